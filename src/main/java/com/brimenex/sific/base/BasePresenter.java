/*
 * Keeps the view a presenter drives from attachView until detachView, and hands it and its Context
 * to subclasses.
 */
package com.brimenex.sific.base;

import android.content.Context;

import com.brimenex.sific.base.MvpContract.Presenter;
import com.brimenex.sific.base.MvpContract.View;

import java.lang.ref.WeakReference;

/**
 * Presenter基类
 *
 * @param <V> {@link View}
 */
public class BasePresenter<V extends View> implements Presenter<V> {

    private V view;
    private WeakReference<V> viewReference;

    public final V getView() {
        return view;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
        viewReference = new WeakReference<>(view);
    }

    /**
     * Needs a prior attachView, which creates viewReference. Afterwards getView returns null and
     * getContext throws NullPointerException.
     */
    @Override
    public void detachView() {
        view = null;
        viewReference.clear();
    }

    public Context getContext() {
        return view.getContext();
    }
}
