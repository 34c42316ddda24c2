/*
 * Lists training history page by page and deletes entries by id through the shared ApiService,
 * handing typed results to the caller's subscriber.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.TrainingHistoryBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

public class TrainingApi {

    private final ApiService apiService;

    public TrainingApi() {
        apiService = RetrofitClient.getApiService();
    }

    public void loadTrainingHistory(int page, RxSubscribe<TrainingHistoryBean> subscribe) {
        // The page size is fixed at 20; the page number is passed through unchanged.
        apiService.getTrainingHistory(page, 20)
                .compose(ResultTransformers.<TrainingHistoryBean>resultTransformer())
                .subscribe(subscribe);
    }

    /**
     * Sends deleteItem with type "training" and the given ids; the reply is a plain string.
     */
    public void deleteTrainingHistory(String trainingIds, RxSubscribe<String> subscribe) {
        apiService.deleteItem("training", trainingIds)
                .compose(ResultTransformers.stringResultTransformer())
                .subscribe(subscribe);
    }

}
