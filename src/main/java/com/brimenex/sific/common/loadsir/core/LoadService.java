/*
 * Switches one screen between its real content and cached state pages such as loading and error.
 * The constructor moves the target into a new FrameLayout at the target's old index in its parent.
 * After that, showCallback hides the target and adds the chosen page on top, and showSuccess
 * removes the page and shows the target again. Pages are created lazily from the Callback list
 * that LoadSir passes in and are kept per class. Each page is therefore inflated at most once and
 * keeps any change made through setCallback.
 */
package com.brimenex.sific.common.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brimenex.sific.common.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个页面的状态切换。The target sits in a FrameLayout (the load layout) that took its place and
 * layout params in the parent; a state page is added over it while the target is hidden.
 */
public class LoadService {
    private final Context context;
    private final FrameLayout loadLayout;
    private final View successView;
    private final Callback.OnReloadListener onReloadListener;
    private final List<Callback> callbacks;
    /**
     * 已创建的状态页，按 callback 类缓存
     */
    private final Map<Class<? extends Callback>, View> callbackViews = new HashMap<>();
    /**
     * The state page now attached to loadLayout, or null while the target is showing; at most one
     * page is attached at a time.
     */
    private View currentView;

    /**
     * Must run after the target has been added to its parent; for an Activity, setContentView must
     * already have run, because child 0 of the content frame is taken as the target.
     */
    LoadService(Object target, Callback.OnReloadListener onReloadListener, List<Callback> callbacks) {
        this.onReloadListener = onReloadListener;
        this.callbacks = callbacks;

        ViewGroup parent;
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            context = activity;
            // For an Activity the target is the first child of android.R.id.content, which is the
            // root of the layout given to setContentView.
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
            successView = parent.getChildAt(0);
        } else if (target instanceof View) {
            successView = (View) target;
            context = successView.getContext();
            parent = (ViewGroup) successView.getParent();
        } else {
            throw new IllegalArgumentException("The target must be an Activity or a View");
        }

        loadLayout = new FrameLayout(context);
        // The target's params are read before it is removed, so the load layout takes exactly the
        // same slot and size; a 48dp-high child of a LinearLayout stays 48dp high.
        ViewGroup.LayoutParams params = successView.getLayoutParams();
        if (parent != null) {
            // Removing and re-adding at the same index keeps sibling order, so a view that was
            // third in a LinearLayout stays third.
            int index = parent.indexOfChild(successView);
            parent.removeViewAt(index);
            if (params != null) {
                parent.addView(loadLayout, index, params);
            } else {
                parent.addView(loadLayout, index);
            }
        } else if (params != null) {
            // No parent yet (a fragment's root): the load layout takes the view's params and is
            // returned by getLoadLayout to be attached instead.
            loadLayout.setLayoutParams(params);
        }
        // Added only after the parent swap, because a view can have only one parent; MATCH_PARENT
        // makes the target fill the load layout, whose size came from the target's old params.
        loadLayout.addView(successView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示某个状态页
     */
    public void showCallback(Class<? extends Callback> callbackClass) {
        View view = obtainView(callbackClass);
        // Asking for the page already on screen does nothing, so repeated calls don't remove and
        // re-add it.
        if (currentView == view) {
            return;
        }
        if (currentView != null) {
            loadLayout.removeView(currentView);
        }
        // The target is set GONE rather than removed, so it keeps its state and showSuccess only
        // has to flip visibility.
        successView.setVisibility(View.GONE);
        // Added last, so the page sits above the hidden target in the FrameLayout.
        loadLayout.addView(view);
        currentView = view;
    }

    /**
     * 显示原页面
     */
    public void showSuccess() {
        if (currentView != null) {
            loadLayout.removeView(currentView);
            currentView = null;
        }
        successView.setVisibility(View.VISIBLE);
    }

    /**
     * 修改状态页的视图，立即执行
     */
    public LoadService setCallback(Class<? extends Callback> callbackClass, ViewCustomizer customizer) {
        // The page is created now if it was never shown, so the change is in place before it
        // appears; because views are cached, the change also holds for later showCallback calls.
        customizer.customize(context, obtainView(callbackClass));
        return this;
    }

    /**
     * 包裹目标视图的布局
     */
    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    private View obtainView(Class<? extends Callback> callbackClass) {
        View view = callbackViews.get(callbackClass);
        if (view == null) {
            Callback callback = findCallback(callbackClass);
            // Inflated with loadLayout as the container; every page receives the same reload
            // listener given to register.
            view = callback.createView(context, loadLayout, onReloadListener);
            callbackViews.put(callbackClass, view);
        }
        return view;
    }

    private Callback findCallback(Class<? extends Callback> callbackClass) {
        for (Callback callback : callbacks) {
            // Matches the exact class only: a subclass of ErrorCallback must be requested by its
            // own class.
            if (callback.getClass() == callbackClass) {
                return callback;
            }
        }
        // Thrown when the class was not passed to Builder.addCallback before commit.
        throw new IllegalArgumentException(callbackClass.getSimpleName() + " is not added to LoadSir");
    }
}
