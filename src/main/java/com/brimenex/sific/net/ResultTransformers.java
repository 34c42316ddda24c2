/*
 * Provides RxJava transformers that unwrap the server's ResultBean envelope. A success is emitted
 * as a plain value, an expired login completes silently after a toast and logout, and any other
 * result becomes an error carrying the server message. Both transformers subscribe on the io
 * scheduler and deliver on the Android main thread, so callers only compose them onto an
 * ApiService call.
 */
package com.brimenex.sific.net;

import com.brimenex.sific.bean.ResultBean;
import com.brimenex.sific.common.support.AppHolder;
import com.brimenex.sific.common.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ResultTransformers {
    
    public static <T> ObservableTransformer<ResultBean<T>, T> resultTransformer() {
        return new ObservableTransformer<ResultBean<T>, T>() {
            @Override
            public ObservableSource<T> apply(final Observable<ResultBean<T>> upstream) {
                return upstream.flatMap(new Function<ResultBean<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(ResultBean<T> tResult) throws Exception {
                        // A success with null data falls through to the login check and otherwise
                        // becomes an error, so this branch never emits null.
                        if (tResult.isSuccess() && tResult.getData() != null) {
                            return emitValue(tResult.getData());
                        } else if (tResult.isLogin()) {
                            // The stream completes with no value and no error, so a subscriber's
                            // onSuccess and onError are both skipped.
                            return emitMessageAndClearSession(tResult.getMsg());
                        }
                        return Observable.error(new Exception(tResult.getMsg()));
                    }
                }).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
    
    /**
     * For responses whose payload does not matter: on success it emits the message text instead of
     * the data, and it does not check for null.
     */
    public static ObservableTransformer<ResultBean, String> stringResultTransformer() {
        return new ObservableTransformer<ResultBean, String>() {
            @Override
            public ObservableSource<String> apply(final Observable<ResultBean> upstream) {
                return upstream.flatMap(new Function<ResultBean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(ResultBean stringResult) throws Exception {
                        if (stringResult.isSuccess()) {
                            return emitValue(stringResult.getMsg());
                        } else if (stringResult.isLogin()) {
                            return emitMessageAndClearSession(stringResult.getMsg());
                        }
                        return Observable.error(new Exception(stringResult.getMsg()));
                    }
                }).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
    
    /**
     * Emits one value and then completes; an exception thrown by a downstream onNext is passed on
     * as onError.
     */
    private static <T> Observable<T> emitValue(final T value) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                try {
                    e.onNext(value);
                    e.onComplete();
                } catch (Exception exception) {
                    e.onError(exception);
                }
            }
        });
    }
    
    private static <T> Observable<T> emitMessageAndClearSession(final String message) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                // Completion is signalled first; the message is then shown and the session ended
                // through AppHolder.
                e.onComplete();
                ToastUtils.show(AppHolder.getInstance().getApplication(), message);
                AppHolder.getInstance().logout();
            }
        });
    }
    
}
