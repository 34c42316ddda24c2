/*
 * Loads expert data for one convention, whose id is fixed at construction: either all experts at
 * once, or one expert's meetings. Both paths return a ConventionExpertsBean to the caller's
 * subscriber.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.ConventionExpertsBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.HashMap;
import java.util.Map;

public class ConventionExpertsApi {

    private final ApiService apiService;
    /**
     * Scopes both the expert list and the meeting lookup to this convention.
     */
    private final int conventionId;

    public ConventionExpertsApi(int conventionId) {
        this.conventionId = conventionId;
        apiService = RetrofitClient.getApiService();
    }

    public void loadAllExperts(RxSubscribe<ConventionExpertsBean> subscribe) {
        Map<String, Integer> params = new HashMap<>(3);
        params.put("convention_id", conventionId);
        // Page 1 with a page size of Integer.MAX_VALUE asks for the whole list in a single page,
        // so callers never page.
        params.put("page", 1);
        params.put("pagesize", Integer.MAX_VALUE);
        apiService.getConventionExperts(params)
                .compose(ResultTransformers.<ConventionExpertsBean>resultTransformer())
                .subscribe(subscribe);
    }

    /**
     * Loads the expert's meetings within this instance's convention; no paging parameters are sent.
     */
    public void loadExpertMeetings(int expertId, RxSubscribe<ConventionExpertsBean> subscribe) {
        apiService.meetExpert(conventionId, expertId)
                .compose(ResultTransformers.<ConventionExpertsBean>resultTransformer())
                .subscribe(subscribe);
    }

}
