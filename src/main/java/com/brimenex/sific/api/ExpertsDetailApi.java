package com.brimenex.sific.api;

import com.brimenex.sific.bean.ExpertsDetailBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

public class ExpertsDetailApi {

    private final int expertId;
    private final ApiService apiService;

    public ExpertsDetailApi(int expertId) {
        this.expertId = expertId;
        apiService = RetrofitClient.getApiService();
    }

    public void loadExpertDetail(int conventionId, RxSubscribe<ExpertsDetailBean> subscribe) {
        // An expertId of -1 selects the live expert route, which takes only the convention id. Any
        // other value queries that expert within the convention.
        if (expertId != -1) {
            apiService.getConventionExpertDetail(expertId, conventionId)
                    .compose(ResultTransformers.<ExpertsDetailBean>resultTransformer())
                    .subscribe(subscribe);
        } else {
            apiService.getLiveExpertDetail(conventionId)
                    .compose(ResultTransformers.<ExpertsDetailBean>resultTransformer())
                    .subscribe(subscribe);
        }
    }
}
