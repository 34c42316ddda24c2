/*
 * Downloads the messages of one convention, whose id is fixed at construction, and delivers them
 * as a list of ConventionMessageBean.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.ConventionMessageBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

public class ConventionMessageApi {


    private final ApiService apiService;
    private final int conventionId;

    public ConventionMessageApi(int conventionId) {
        this.conventionId = conventionId;
        apiService = RetrofitClient.getApiService();
    }

    public void loadMessages(String lastTime, RxSubscribe<List<ConventionMessageBean>> subscribe) {
        // lastTime is passed to the server unchanged; this class neither checks nor updates it.
        apiService.downloadConventionData(conventionId, lastTime)
                .compose(ResultTransformers.<List<ConventionMessageBean>>resultTransformer())
                .subscribe(subscribe);
    }
}
