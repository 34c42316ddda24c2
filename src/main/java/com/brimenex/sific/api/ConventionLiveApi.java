/*
 * Pages through the live sessions of one convention, whose id is fixed at construction. Each page
 * goes through the shared ApiService, and the result reaches the subscriber as a list of
 * ConventionLiveBean.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.ConventionLiveBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConventionLiveApi {

    private final ApiService apiService;
    private final int conventionId;

    public ConventionLiveApi(int conventionId) {
        this.conventionId = conventionId;
        apiService = RetrofitClient.getApiService();
    }

    public void loadLives(int page, RxSubscribe<List<ConventionLiveBean>> subscribe) {
        // Three entries fit a capacity of 4, whose threshold at load factor 0.75 is 3.
        Map<String, Integer> params = new HashMap<>(4);
        params.put("convention_id", conventionId);
        params.put("page", page);
        params.put("pagesize", 20);
        apiService.getConventionLive(params)
                .compose(ResultTransformers.<List<ConventionLiveBean>>resultTransformer())
                .subscribe(subscribe);
    }
}
