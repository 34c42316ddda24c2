package com.brimenex.sific.base;

import android.content.Context;

/**
 * Mvp契约类
 */
public interface MvpContract {

    /**
     * View side of the MVP contract. Presenters reach the screen only through these calls.
     */
    interface View {

        /**
         * 显示Loading动画
         */
        void showLoading();

        /**
         * 显示成功
         */
        void showSuccess();

        /**
         * 显示错误文字
         *
         * @param msg 错误文字
         */
        void showError(String msg);

        /**
         * 显示吐司
         *
         * @param msg 吐司文字
         */
        void showToast(String msg);

        /**
         * Rx订阅
         *
         * @param d {@link io.reactivex.disposables.Disposable}
         */
        void addSubscribe(io.reactivex.disposables.Disposable d);

        /**
         * 返回上下文
         *
         * @return {@link android.content.Context}
         */
        Context getContext();
    }

    /**
     * A presenter is bound to one view between attachView and detachView.
     */
    interface Presenter<V extends View> {
        void attachView(V view);

        void detachView();
    }

}
