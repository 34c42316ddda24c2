package com.brimenex.sific.api;

import com.brimenex.sific.bean.ExpertsDetailBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

public class ExpertsDetailApi {

    private final int conventionId;
    private final ApiService apiService;

    public ExpertsDetailApi(int conventionId) {
        this.conventionId = conventionId;
        apiService = RetrofitClient.getApiService();
    }

    public void loadExpertDetail(int expertId, RxSubscribe<ExpertsDetailBean> subscribe) {
        // A conventionId of -1 selects the live expert route, which takes only the expert id. Any
        // other value queries that expert within the convention.
        if (conventionId != -1) {
            apiService.getConventionExpertDetail(conventionId, expertId)
                    .compose(ResultTransformers.<ExpertsDetailBean>resultTransformer())
                    .subscribe(subscribe);
        } else {
            apiService.getLiveExpertDetail(expertId)
                    .compose(ResultTransformers.<ExpertsDetailBean>resultTransformer())
                    .subscribe(subscribe);
        }
    }
}
