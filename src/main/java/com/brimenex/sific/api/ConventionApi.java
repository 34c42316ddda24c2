/*
 * Loads convention data through the shared ApiService: first the class list, then the conventions
 * in one class, page by page. Both results reach the caller's subscriber as a ConventionBean.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.ConventionBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.HashMap;
import java.util.Map;

public class ConventionApi {

    private final ApiService apiService;

    public ConventionApi() {
        apiService = RetrofitClient.getApiService();
    }

    public void loadConvention(RxSubscribe<ConventionBean> subscribe) {
        apiService.getConventionClasses()
                .compose(ResultTransformers.<ConventionBean>resultTransformer())
                .subscribe(subscribe);
    }

    public void loadConventionsByClass(int page, int classId,
                                       RxSubscribe<ConventionBean> subscribe) {
        // Three entries fit a capacity of 4, whose resize threshold at load factor 0.75 is 3, so
        // the map never grows.
        Map<String, Integer> params = new HashMap<>(4);
        params.put("page", page);
        params.put("pagesize", 20);
        params.put("class_id", classId);
        apiService.getConventionList(params)
                .compose(ResultTransformers.<ConventionBean>resultTransformer())
                .subscribe(subscribe);
    }

}
