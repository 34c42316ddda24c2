/*
 * Pages through the exhibitors of one convention, whose id is fixed when the object is built. Each
 * page request goes through the shared ApiService, and the result reaches the subscriber as a
 * ConventionExhibitorBean.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.ConventionExhibitorBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.HashMap;
import java.util.Map;

public class ConventionExhibitorApi {

    private final ApiService apiService;
    /**
     * Every request from this instance is scoped to this convention.
     */
    private final int conventionId;

    public ConventionExhibitorApi(int conventionId) {
        this.conventionId = conventionId;
        apiService = RetrofitClient.getApiService();
    }

    public void loadExhibitors(int page, RxSubscribe<ConventionExhibitorBean> subscribe) {
        Map<String, Integer> params = new HashMap<>(3);
        params.put("convention_id", conventionId);
        params.put("page", page);
        // Fixed page size of 20; the caller supplies only the page number.
        params.put("pagesize", 20);

        apiService.getExhibitors(params)
                .compose(ResultTransformers.<ConventionExhibitorBean>resultTransformer())
                .subscribe(subscribe);
    }
}
