/*
 * The three calls differ in how loading is shown: the detail uses RxSubscribe's default, sending a
 * chat shows a dialog, and chat polling shows nothing. Every result arrives as a LiveBean.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.LiveBean;
import com.brimenex.sific.contract.LiveContract;
import com.brimenex.sific.api.LiveApi;
import com.brimenex.sific.net.RxSubscribe;

/**
 * Presenter bound to one live through LiveApi. Each request reports to its own view callback.
 */
public class LiveRoomPresenter extends BasePresenter<LiveContract.View> implements LiveContract.Presenter {
    private final LiveApi liveModel;

    public LiveRoomPresenter(int liveId) {
        super();
        liveModel = new LiveApi(liveId);
    }

    /**
     * 加载直播详情
     */
    @Override
    public void loadLiveDetail() {
        // The one-argument RxSubscribe constructor leaves the loading style at its default, and
        // errors go to RxSubscribe's own handling.
        liveModel.loadLive(new RxSubscribe<LiveBean>(getView()) {
            @Override
            protected void onSuccess(LiveBean result) {
                getView().resultLiveDetail(result);
            }
        });
    }

    /**
     * 发送直播聊天
     */
    @Override
    public void sendChat(String content) {
        // Sending shows a dialog. Its result goes to resultLiveSendChat, not to the
        // detail callback.
        liveModel.sendChat(content, new RxSubscribe<LiveBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(LiveBean result) {
                getView().resultLiveSendChat(result);
            }
        });
    }

    /**
     * 同步直播聊天
     */
    @Override
    public void loadChat() {
        // TYPE_NOTHING keeps repeated polling from showing any loading indicator.
        liveModel.pollLive(new RxSubscribe<LiveBean>(getView(), RxSubscribe.LoadingType.TYPE_NOTHING) {
            @Override
            protected void onSuccess(LiveBean result) {
                // Each poll hands the whole returned LiveBean to resultLiveChat. Nothing here
                // merges it with earlier polls.
                getView().resultLiveChat(result);
            }
        });
    }
}
