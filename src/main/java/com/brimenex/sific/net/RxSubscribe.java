/*
 * Base subscriber for API streams that ties each request to a view. It registers the disposable
 * with the view, shows the chosen loading indicator on subscribe, switches the view to its success
 * state before handing the value to onSuccess, and turns failures into a user message. Subclasses
 * implement only onSuccess.
 */
package com.brimenex.sific.net;

import android.content.Context;

import com.brimenex.sific.R;
import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.util.ToastUtils;
import com.brimenex.sific.common.widget.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class RxSubscribe<T> implements Observer<T> {
    
    /**
     * Null when built with the Context constructor; every view-related step then falls back to
     * toasts and the dialog.
     */
    private MvpContract.View baseView;
    private Context context;
    private LoadingDialog loadingDialog;
    private LoadingType loadingType;
    
    
    public enum LoadingType {
        TYPE_LOADSIR,
        TYPE_DIALOG,
        TYPE_NOTHING
    }
    
    protected RxSubscribe(MvpContract.View baseView) {
        this(baseView, LoadingType.TYPE_LOADSIR);
    }
    
    protected RxSubscribe(Context mContext, LoadingType loadingType) {
        this.context = mContext;
        this.loadingType = loadingType;
    }
    
    protected RxSubscribe(MvpContract.View baseView, LoadingType loadingType) {
        this.baseView = baseView;
        this.loadingType = loadingType;
        this.context = this.baseView.getContext();
    }
    
    protected abstract void onSuccess(T t);
    
    @Override
    public void onSubscribe(Disposable d) {
        // Registering the disposable lets the view dispose the request later.
        if (this.baseView != null) {
            this.baseView.addSubscribe(d);
        }
        
        switch (loadingType) {
            case TYPE_LOADSIR:
                if (this.baseView != null) {
                    this.baseView.showLoading();
                }
                break;
            
            case TYPE_DIALOG:
                // The dialog is built once and reused if this subscriber is subscribed again.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog.Builder(context)
                            .setMessage(R.string.loading)
                            .build();
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                } else {
                    loadingDialog.show();
                }
                break;
            
            case TYPE_NOTHING:
                break;
            
            default:
                break;
        }
    }
    
    
    @Override
    public void onNext(T t) {
        if (loadingType.equals(LoadingType.TYPE_LOADSIR)) {
            if (this.baseView != null) {
                this.baseView.showSuccess();
            }
        }
        onSuccess(t);
    }
    
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        String error = ErrorMessageMapper.toUserMessage(e);
        
        
        // When the device has no network, that message replaces whatever the mapper produced.
        if (!AppUtils.isNetworkAvailable(context)) {
            error = context.getString(R.string.net_not);
        }
        
        
        if (this.baseView != null) {
            // In LOADSIR mode the view shows an error state. The other paths call onComplete
            // themselves, because RxJava never calls it after onError, and only that call
            // dismisses the dialog.
            if (this.loadingType == LoadingType.TYPE_LOADSIR) {
                this.baseView.showError(error);
            } else {
                onComplete();
                this.baseView.showToast(error);
            }
        } else {
            onComplete();
            ToastUtils.show(context, error);
        }
        
    }
    
    @Override
    public void onComplete() {
        // Only the dialog needs closing here; the LOADSIR state is changed by showSuccess or
        // showError instead.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
