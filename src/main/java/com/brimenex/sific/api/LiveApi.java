/*
 * Drives one live session, whose id is fixed at construction: a single load, sending a chat
 * message, and a polling loop. pollLive repeats its request forever. After each response, map
 * stores the next wait in refreshInterval, and repeatWhen reads it to delay the next request, so
 * the two stages share that field.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.LiveBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class LiveApi {

    private final int liveId;
    private final ApiService apiService;
    /**
     * Milliseconds. It is written by pollLive's map step and read by its repeat delay, so each
     * wait uses the value from the latest response.
     */
    private int refreshInterval;
    private int minInterval;

    public LiveApi(int liveId) {
        // The starting value of 10 s, used only until a response has set the interval.
        refreshInterval = 10 * 1000;
        // A lower bound of 1 s; a server interval below it is replaced.
        minInterval = 1000;
        this.liveId = liveId;
        apiService = RetrofitClient.getApiService();
    }

    public void loadLive(RxSubscribe<LiveBean> subscribe) {
        apiService.getLiveDetail(liveId)
                .compose(ResultTransformers.<LiveBean>resultTransformer())
                .subscribe(subscribe);
    }

    public void sendChat(String content, RxSubscribe<LiveBean> subscribe) {
        // A single request with no repeat; the reply reaches the subscriber as a LiveBean.
        apiService.sendLiveChat(liveId, content)
                .compose(ResultTransformers.<LiveBean>resultTransformer())
                .subscribe(subscribe);
    }

    /**
     * Repeats the request, waiting the interval reported by the server between calls.
     */
    public void pollLive(RxSubscribe<LiveBean> subscribe) {
        // An empty chat message is sent on every poll.
        apiService.sendLiveChat(liveId, "")
                .compose(ResultTransformers.<LiveBean>resultTransformer())
                .map(new Function<LiveBean, LiveBean>() {
                    @Override
                    public LiveBean apply(LiveBean liveBean) throws Exception {
                        // The server reports seconds, so 3 becomes 3000 ms.
                        refreshInterval = liveBean.getTimeSpace() * 1000;
                        // A reported 0 gives 0 ms, which is below 1000, so the wait becomes 5000
                        // ms, not the 1000 ms minimum.
                        if (refreshInterval < minInterval) {
                            refreshInterval = 5 * 1000;
                        }
                        return liveBean;
                    }
                })
                .repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Object> notifications) {
                        return notifications.flatMap(new Function<Object, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Object o) {
                                // refreshInterval is read when each completion arrives, so the
                                // delay reflects the response just handled.
                                return Observable.just(1)
                                        .delay(refreshInterval, TimeUnit.MILLISECONDS);

                            }
                        });
                    }
                })
                .subscribe(subscribe);
    }

}
