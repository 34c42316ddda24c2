/*
 * Sends user feedback and asks for the latest app version through the shared ApiService; the
 * feedback reply arrives as a string, the version as a VersionInfoBean.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.VersionInfoBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

public class VersionApi {

    private final ApiService apiService;

    public VersionApi() {
        apiService = RetrofitClient.getApiService();
    }

    /**
     * Sends the feedback text; the reply is reduced to a plain string.
     */
    public void submitFeedback(String content, RxSubscribe<String> subscribe) {
        apiService.submitFeedback(content)
                .compose(ResultTransformers.stringResultTransformer())
                .subscribe(subscribe);
    }

    public void getLatestVersion(RxSubscribe<VersionInfoBean> subscribe) {
        // Always sends the fixed arguments shown; nothing from the caller goes into this request.
        apiService.getVersionInfo(-1, "", "")
                .compose(ResultTransformers.<VersionInfoBean>resultTransformer())
                .subscribe(subscribe);
    }
}
