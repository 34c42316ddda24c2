/*
 * Base fragment that keeps its inflated view across view recreations and loads data lazily.
 * onCreateView inflates once, binds the toolbar fields, hides the back button and may wrap the
 * view in a LoadSir layout. Later calls reuse that cached view after detaching it from its old
 * parent. loadData runs only when the view exists, the user can see the fragment and no load has
 * run since the view was last created; onViewCreated and setUserVisibleHint both try it. Arguments
 * are read in onAttach, and annotated subclasses stay registered with the event bus from onCreate
 * to onDestroy.
 */
package com.brimenex.sific.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimenex.sific.R;
import com.brimenex.sific.common.loadsir.callback.Callback;
import com.brimenex.sific.common.loadsir.core.LoadService;
import com.brimenex.sific.common.loadsir.core.LoadSir;
import com.brimenex.sific.common.support.BindEventBus;
import com.brimenex.sific.common.util.AppUtils;

public abstract class BaseFragment extends Fragment {

    @Nullable
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @Nullable
    @BindView(R.id.toolbar_back)
    RadioButton mToolbarBack;
    @Nullable
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Nullable
    @BindView(R.id.toolbar_menu)
    TextView mToolbarMenu;
    @Nullable
    @BindView(R.id.toolbar_pic_head)
    ImageView mToolbarHead;

    /**
     * Changed only through setUserVisibleHint and starts false, so a fragment that never gets a
     * true hint never loads.
     */
    private boolean isVisibleToUser = false;//是否Fragment对用户可见
    private boolean isViewCreated = false;//界面是否创建完成
    /**
     * Reset to true in onDestroyView, so each new view triggers one more load.
     */
    private boolean isFirstLoad = true;//是否第一次加载

    /**
     * Survives onDestroyView, so the same view, bindings and LoadSir wrapper come back when the
     * view is recreated.
     */
    private View rootView = null;//缓存Fragment view
    /**
     * Set by wrapWithLoadSir, or by a subclass that binds its own target. It stays null when
     * LoadSir is off.
     */
    protected LoadService loadService;

    /**
     * 获取fragment的layout
     *
     * @return layout资源文件id
     */
    protected abstract int getLayoutId();

    /**
     * 接收Activity传过来的参数
     *
     * @param bundle 参数
     */
    protected void initArgs(Bundle bundle) {

    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments is null when no arguments were set, and initArgs then receives null.
        initArgs(getArguments());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // attachToRoot is false because the framework adds the returned view to container
            // itself.
            View view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, view);
            initToolbar();
            // When LoadSir wraps the view, the wrapper is what gets cached and returned, so the
            // fragment's root is the load layout.
            rootView = wrapWithLoadSir(view);
        } else {
            // A cached view still held by a previous container must be detached first, or adding
            // it again throws.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Runs on every view creation and before lazyLoad, so listeners exist when loadData
        // starts.
        initEvents();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            // A true hint before the view exists only records visibility. onViewCreated then
            // triggers the load.
            lazyLoad();
        } else {
            this.isVisibleToUser =false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void lazyLoad() {
        // All three conditions must hold. loadData then runs once, until onDestroyView() resets the flags.
        if (isFirstLoad && isVisibleToUser && isViewCreated) {
            loadData();
            isFirstLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Lets loadData run again for the next view, even though the cached view is reused.
        isFirstLoad = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 初始化控件
     */
    protected void initEvents() {

    }

    /**
     * 是否开启LoadSir
     */
    protected Boolean isLoadSirEnabled() {
        return false;
    }

    /**
     * 是否需要在子类手动绑定状态视图；
     */
    protected Boolean isLoadSirBound() {
        return false;
    }

    protected View wrapWithLoadSir(View view) {
        // Wraps only when LoadSir is enabled and no subclass binds its own target.
        // BasePresenterFragment sets the second flag once it has a target.
        if (isLoadSirEnabled() && !isLoadSirBound()) {
            loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    BaseFragment.this.onReload(v);
                }
            });
            // The load layout is the wrapper around view, and it is this wrapper that onCreateView
            // returns.
            return loadService.getLoadLayout();
        }
        return view;
    }

    protected void onReload(View v) {

    }

    protected void initToolbar() {
        // Fragments hide the back button by default. A subclass shows it again with
        // setToolbarBackVisible(true).
        hideToolbarBack();
    }

    private void hideToolbarBack() {
        if (mToolbar == null) return;
        setToolbarBackVisible(false);
    }

    protected void setToolbarTitle(String titleText) {
        assert (mToolbarTitle != null);
        mToolbarTitle.setText(titleText);
        mToolbarTitle.setSelected(true);
    }

    protected void setToolbarTitle(int resId) {
        setToolbarTitle(getString(resId));
    }

    protected void setMenuClickListener() {
        if (mToolbarMenu == null) return;
        mToolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick(v);
            }
        });
    }

    protected void setToolbarVisible(boolean visible) {
        if (mToolbar == null) return;
        mToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setToolbarHeadVisible(boolean visible) {
        if (mToolbarHead == null) return;
        // INVISIBLE keeps the image's space in the toolbar, while setToolbarVisible uses GONE.
        mToolbarHead.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void setToolbarBackVisible(boolean visible) {
        if (mToolbarBack == null) return;
        mToolbarBack.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void setToolbarMenuVisible(boolean visible) {
        if (mToolbarMenu == null) return;
        // The listener is attached only when showing. Hiding leaves any existing listener in
        // place.
        if (visible) setMenuClickListener();
        mToolbarMenu.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    protected TextView getMenuView() {
        return mToolbarMenu;
    }

    protected ImageView getToolbarHead() {
        return mToolbarHead;
    }

    protected void onMenuClick(View view) {
        AppUtils.hideSoftKeyboard(view);
    }

}
