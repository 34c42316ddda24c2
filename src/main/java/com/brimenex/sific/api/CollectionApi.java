/*
 * Lists collections page by page and deletes them by id through the shared ApiService. Each call
 * hands a typed result to the caller's RxSubscribe and keeps no state between calls.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.CollectionBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

public class CollectionApi {

    private final ApiService apiService;

    public CollectionApi() {
        apiService = RetrofitClient.getApiService();
    }

    public void loadCollections(int page, RxSubscribe<List<CollectionBean>> subscribe) {
        // The page size is fixed at 20 and the page number is passed through unchanged, so callers
        // step the page themselves.
        apiService.getCollections(page, 20)
                .compose(ResultTransformers.<List<CollectionBean>>resultTransformer())
                .subscribe(subscribe);
    }

    /**
     * Sends deleteItem with type "collect" and these ids; the reply is a plain string.
     */
    public void deleteCollections(String collectionIds, RxSubscribe<String> subscribe) {
        apiService.deleteItem("collect", collectionIds)
                .compose(ResultTransformers.stringResultTransformer())
                .subscribe(subscribe);
    }

}
