/*
 * Backs feedback submission and the version check, both through VersionApi and both reporting to a
 * VersionContract view. Submission validates the text locally first, and a successful submit
 * closes the hosting activity.
 */
package com.brimenex.sific.presenter;

import android.text.TextUtils;

import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.VersionInfoBean;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.api.VersionApi;
import com.brimenex.sific.contract.VersionContract;
import com.brimenex.sific.net.RxSubscribe;

public class FeedbackPresenter extends BasePresenter<VersionContract.View> implements VersionContract.Presenter {

    private final VersionApi model;

    public FeedbackPresenter() {
        model = new VersionApi();
    }

    @Override
    public void submitFeedback(String content) {
        // Null or empty content is rejected with a toast, and no request is made.
        if (TextUtils.isEmpty(content)) {
            getView().showToast("您还没有输入内容...");
        } else {
            model.submitFeedback(content, new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
                @Override
                protected void onSuccess(String s) {
                    getView().showToast(s);
                    // Closes the activity resolved from the presenter's context after the server's
                    // message is shown.
                    AppUtils.getActivity(getContext()).finish();
                }
            });
        }
    }

    @Override
    public void checkVersion() {
        // The version info is passed to the view unchanged, with no comparison made here.
        model.getLatestVersion(new RxSubscribe<VersionInfoBean>(getView()) {
            @Override
            protected void onSuccess(VersionInfoBean versionInfoBean) {
                getView().resultVersionInfo(versionInfoBean);
            }
        });
    }
}
