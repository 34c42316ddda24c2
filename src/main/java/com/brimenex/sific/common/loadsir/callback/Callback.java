/*
 * Base for state pages: a subclass names a layout and can turn on tap-to-reload. createView turns
 * that into a new view on every call.
 */
package com.brimenex.sific.common.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 状态页：每个子类给出自己的布局。
 * One instance is registered in LoadSir and shared; the views it inflates belong to each
 * LoadService, so the callback itself keeps no view.
 */
public abstract class Callback {

    /**
     * 状态页的布局id
     */
    protected abstract int onCreateView();

    /**
     * 点击状态页时是否触发重新加载
     */
    protected boolean reloadOnClick() {
        return false;
    }

    /**
     * Inflates a fresh page into parent's layout params (not attached). When reloadOnClick is
     * true, a tap on the page calls the listener with the page view.
     */
    public View createView(Context context, ViewGroup parent, final OnReloadListener listener) {
        // A new view on every call, so two services never share one page.
        View view = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        // Without a listener, or while reloadOnClick keeps its default of false, the page gets no
        // click listener at all.
        if (reloadOnClick() && listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReload(v);
                }
            });
        }
        return view;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
