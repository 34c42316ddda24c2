/*
 * Lists the user's convention sign-up records page by page and deletes them by id through the
 * shared ApiService. Results reach the caller's subscriber as typed values.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.ConventionSignUpBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

public class ConventionSignUpApi {

    private final ApiService apiService;

    public ConventionSignUpApi() {
        apiService = RetrofitClient.getApiService();
    }

    public void loadSignUps(int page, RxSubscribe<ConventionSignUpBean> subscribe) {
        // The page size is fixed at 20; the page number is passed through unchanged.
        apiService.getSignUpRecords(page, 20)
                .compose(ResultTransformers.<ConventionSignUpBean>resultTransformer())
                .subscribe(subscribe);
    }

    /**
     * Sends deleteItem with type "signconvention" and these ids; the reply is a plain string.
     */
    public void deleteSignUps(String signUpIds, RxSubscribe<String> subscribe) {
        apiService.deleteItem("signconvention", signUpIds)
                .compose(ResultTransformers.stringResultTransformer())
                .subscribe(subscribe);

    }

}
