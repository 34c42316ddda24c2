/*
 * Holds the app-wide list of state pages and hands out one LoadService per registered screen.
 * beginBuilder collects Callback instances, and commit installs that builder in the lazily created
 * singleton. register then passes the builder's list to each new LoadService, so commit must run
 * before any screen registers.
 */
package com.brimenex.sific.common.loadsir.core;

import com.brimenex.sific.common.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面状态（加载中、错误、成功）管理。
 * The state pages are set once through beginBuilder()...commit(), then each screen registers its
 * target with getDefault().register.
 */
public class LoadSir {
    private static volatile LoadSir loadSir;
    /**
     * An empty builder until commit replaces it; a screen registered before commit gets an empty
     * list, and its showCallback throws for every class.
     */
    private Builder builder;

    public static LoadSir getDefault() {
        // Double-checked locking: because the field is volatile, other threads see the instance
        // only once it is fully built.
        if (loadSir == null) {
            synchronized (LoadSir.class) {
                if (loadSir == null) {
                    loadSir = new LoadSir();
                }
            }
        }
        return loadSir;
    }

    private LoadSir() {
        this.builder = new Builder();
    }

    private void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * @param target an Activity (its content view is wrapped) or a View (replaced in its parent
     *               by the load layout that holds it)
     */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        // The builder's list is passed itself, not a copy, so callbacks added to it after
        // registration are also found by existing services.
        return new LoadService(target, onReloadListener, builder.callbacks);
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        /**
         * 设为默认配置
         */
        public void commit() {
            getDefault().setBuilder(this);
        }
    }
}
