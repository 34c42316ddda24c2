/*
 * MVP base fragment that creates the presenter in onAttach. When a subclass names a LoadSir
 * target, the status layout is registered over that target during view setup. Without a target,
 * isLoadSirBound stays false, so BaseFragment's wrapWithLoadSir wraps the whole root view instead.
 * The view methods switch the status page through loadService, and onDestroy detaches the
 * presenter and disposes Rx subscriptions.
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
import com.brimenex.sific.common.loadsir.core.LoadSir;
import com.brimenex.sific.common.loadsir.core.ViewCustomizer;
import com.brimenex.sific.common.util.ToastUtils;
import com.brimenex.sific.common.widget.LoadingView;

/**
 * MVP 设计Fragment
 */
public abstract class BasePresenterFragment<Presenter extends MvpContract.Presenter> extends
        BaseFragment implements MvpContract.View {
    protected Presenter presenter;//MVP
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;//管理订阅者者
    /**
     * Becomes true once getLoadSirTarget returns a view. It then tells BaseFragment not to wrap
     * the root, so only one wrapper exists.
     */
    private boolean hasLoadSirTarget;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = initPresenter();
        // initPresenter may return null here. The null checks let a fragment run without a
        // presenter.
        if (presenter != null) presenter.attachView(this);
    }

    public abstract Presenter initPresenter();

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // initToolbar runs in onCreateView after binding and before wrapWithLoadSir, so the flag
        // set here decides whether the root is wrapped.
        if (getLoadSirTarget() != null) {
            hasLoadSirTarget = true;
            initLoadSir();
        }
    }

    protected View getLoadSirTarget() {
        return null;
    }

    @Override
    protected Boolean isLoadSirEnabled() {
        return true;
    }

    @Override
    protected Boolean isLoadSirBound() {
        return hasLoadSirTarget;
    }

    private void initLoadSir() {
        if (isLoadSirEnabled() && isLoadSirBound()) {
            // Registers the subclass's target, whose views are bound by now. getLoadSirTarget is
            // called a second time here.
            loadService = LoadSir.getDefault().register(getLoadSirTarget(), new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    BasePresenterFragment.this.onReload(v);
                }
            });
        }
    }

    @Override
    public void showLoading() {
        if (isLoadSirEnabled() && loadService != null) {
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
        // An icon of 0 selects the network-error image.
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
        // Only two images are possible: 0 gives icon_net_error and any other value gives
        // icon_net_not.
        imageView.setImageResource(icon == 0 ? R.mipmap.icon_net_error : R.mipmap.icon_net_not);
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
    public Context getContext() {
        // Returns the host activity, which is null before attach and after detach.
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check matches onAttach, where initPresenter may give null.
        if (presenter != null) presenter.detachView();
        if (compositeDisposable != null)
            compositeDisposable.dispose();
    }
}
