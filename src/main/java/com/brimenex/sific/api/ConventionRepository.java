/*
 * Requests one page of the convention schedule with a fixed page size of 20. The reply goes
 * through ResultTransformers.resultTransformer and then to the caller's subscriber, using an
 * ApiService taken from RetrofitClient once per instance.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.ConventionBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

public class ConventionRepository {
    private final ApiService api;

    public ConventionRepository() {
        this.api = RetrofitClient.getApiService();
    }

    public void loadConventions(int page, RxSubscribe<ConventionBean> rxSubscribe) {
        api.getConventionSchedule(page, 20).compose(ResultTransformers.resultTransformer())
                .subscribe(rxSubscribe);
    }
}
