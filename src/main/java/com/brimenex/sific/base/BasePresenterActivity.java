/*
 * MVP base screen. It creates and attaches the presenter before views are bound, then registers a
 * LoadSir status layout over the content so the view methods can switch between loading, error and
 * content pages. The presenter drives the screen through the MvpContract.View calls here. Rx
 * subscriptions handed to addSubscribe are gathered and disposed together on destroy, after the
 * presenter is detached.
 */
package com.brimenex.sific.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.common.loadsir.callback.Callback;
import com.brimenex.sific.common.loadsir.callback.ErrorCallback;
import com.brimenex.sific.common.loadsir.callback.LoadingCallback;
import com.brimenex.sific.common.loadsir.core.LoadService;
import com.brimenex.sific.common.loadsir.core.LoadSir;
import com.brimenex.sific.common.loadsir.core.ViewCustomizer;
import com.brimenex.sific.common.util.ToastUtils;
import com.brimenex.sific.common.widget.LoadingView;

/**
 * MVP 设计activity
 */

public abstract class BasePresenterActivity<Presenter extends MvpContract.Presenter> extends BaseActivity implements
        MvpContract.View {

    protected Presenter presenter;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;//管理订阅者者
    protected LoadService loadService;

    @Override
    protected void prepareComponents() {
        super.prepareComponents();
        // attachView is called directly on the result, so initPresenter must not return null.
        presenter = initPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Runs after super.bindViews, so the content exists and the toolbar is set up before
        // LoadSir wraps the content.
        initLoadSir();
    }

    protected Boolean isLoadSirEnabled() {
        return true;
    }

    private void initLoadSir() {
        if (isLoadSirEnabled()) {
            Object target = getLoadSirTarget();
            // Without an override, the target is the layout below the toolbar, or the activity
            // itself when there is no toolbar. Status pages therefore leave the toolbar in view.
            if (target == null) {
                target = getContentView();
            }

            loadService = LoadSir.getDefault().register(target, new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    BasePresenterActivity.this.onReload(v);
                }
            });
        }
    }

    protected void onReload(View v) {

    }

    protected View getLoadSirTarget() {
        return null;
    }

    @Override
    public void showLoading() {

        if (isLoadSirEnabled() && loadService != null) {
            // Shows the loading page first, then makes its LoadingView visible through the
            // customizer passed to setCallback.
            loadService.showCallback(LoadingCallback.class);
            loadService.setCallback(LoadingCallback.class, new ViewCustomizer() {

                @Override
                public void customize(Context context, View view) {
                    LoadingView loadingView = view.findViewById(R.id.loadView);
                    loadingView.setVisibility(View.VISIBLE);

                }
            });
        }
    }

    @Override
    public void showSuccess() {

        if (isLoadSirEnabled() && loadService != null) {
            loadService.showSuccess();
        }
    }

    @Override
    public void showError(String message) {
        // An icon of 0 picks the network-error image in showErrorView.
        showError(message, 0);
    }

    public void showError(String message, int icon) {
        if (isLoadSirEnabled() && loadService != null) {
            loadService.showCallback(ErrorCallback.class);
            loadService.setCallback(ErrorCallback.class, new ViewCustomizer() {
                @Override
                public void customize(Context context, View view) {
                    showErrorView(view, message, icon);
                }
            });
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(getContext(), message);
    }

    protected void showErrorView(View view, String message, int icon) {
        TextView errMsgView = view.findViewById(R.id.error_msg);
        ImageView imageView = view.findViewById(R.id.error_icon);
        errMsgView.setText(message);
        // icon only chooses between two images: 0 gives icon_net_error and any other value gives
        // icon_net_not.
        imageView.setImageResource(icon == 0 ? R.mipmap.icon_net_error : R.mipmap.icon_net_not);
    }

    /**
     * 初始化Presenter
     */
    public abstract Presenter initPresenter();

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 添加订阅者
     */
    @Override
    public void addSubscribe(io.reactivex.disposables.Disposable subscribe) {
        // A container is made when none exists. Once disposed at destroy, it disposes what is added.
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add(subscribe);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching cuts the presenter off from this screen, and disposing then stops pending Rx
        // work from calling back.
        presenter.detachView();
        if (compositeDisposable != null)
            compositeDisposable.dispose();
    }


}
