/*
 * Manages a sign-up list: refresh loads page 1, loadMore delivers the following pages, and
 * deleteSignUp removes the selected entries. ConventionSignUpApi is built with no arguments.
 * pageIndex is the only state; loadMore moves it forward before its request and back on error.
 */
package com.brimenex.sific.presenter;

import android.text.TextUtils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.ConventionSignUpBean;
import com.brimenex.sific.api.ConventionSignUpApi;
import com.brimenex.sific.contract.ConventionSignUpContract;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

public class SignUpPresenter extends BasePresenter<ConventionSignUpContract.View> implements ConventionSignUpContract.Presenter {

    private final ConventionSignUpApi model;
    private int pageIndex;

    public SignUpPresenter() {
        model = new ConventionSignUpApi();
        pageIndex = 1;
    }

    @Override
    public void refresh() {
        pageIndex = 1;
        // pageIndex is reset on the line above, so passing it here always sends page 1.
        model.loadSignUps(pageIndex, new RxSubscribe<ConventionSignUpBean>(getView(), RxSubscribe.LoadingType.TYPE_LOADSIR) {
            @Override
            protected void onSuccess(ConventionSignUpBean signUpBeen) {
                // The response bean is unwrapped, and only its DataBean list reaches the view.
                List<ConventionSignUpBean.DataBean> dataBeans = signUpBeen.getDataBeans();
                if (dataBeans.isEmpty()) {
                    getView().showError(getContext().getString(R.string.net_empty));
                } else {
                    getView().resultSignUp(dataBeans);
                }
            }
        });
    }

    @Override
    public void loadMore() {
        pageIndex++;
        model.loadSignUps(pageIndex, new RxSubscribe<ConventionSignUpBean>(getView(), RxSubscribe.LoadingType.TYPE_NOTHING) {
            @Override
            protected void onSuccess(ConventionSignUpBean signUpBeen) {
                List<ConventionSignUpBean.DataBean> dataBeans = signUpBeen.getDataBeans();
                // Later pages use the same resultSignUp callback as the first page.
                getView().resultSignUp(dataBeans);

                // Fewer than 20 rows ends paging; exactly 20 keeps it open.
                if (dataBeans.size() < 20) {
                    getView().resultLoadMoreEnd();
                } else {
                    getView().resultLoadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Roll back so that the failed page is requested again on the next loadMore.
                pageIndex--;
                getView().resultLoadMoreFail();
            }
        });
    }

    @Override
    public void deleteSignUp(String ids) {
        // Null or empty ids show a toast and skip the request.
        if (TextUtils.isEmpty(ids)) {
            getView().showToast("您还未选择!");
        } else {
            model.deleteSignUps(ids, new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
                @Override
                protected void onSuccess(String s) {
                    // The server's message is shown first, and then the view is told the deletion
                    // succeeded.
                    getView().showToast(s);
                    getView().resultSignUpDelete();
                }
            });
        }
    }
}
