/*
 * Fetches pages of purchase history, 20 per page, and deletes orders, handing each reply through
 * ResultTransformers to the caller's subscriber.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.PurchaseHistoryBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

public class PurchaseHistoryRepository {
    /**
     * Taken from RetrofitClient once per instance.
     */
    private final ApiService api;

    public PurchaseHistoryRepository() {
        this.api = RetrofitClient.getApiService();
    }

    /**
     * page is sent as given, and the page size is always 20.
     */
    public void loadPurchaseHistory(int page, RxSubscribe<PurchaseHistoryBean> rxSubscribe) {
        api.getPurchaseHistory(page, 20).compose(ResultTransformers.resultTransformer())
                .subscribe(rxSubscribe);
    }

    /**
     * orderIds is passed through unchanged with the fixed kind "order", and the reply is a plain
     * string.
     */
    public void deleteOrders(String orderIds, RxSubscribe<String> rxSubscribe) {
        api.deleteItem("order", orderIds).compose(ResultTransformers.stringResultTransformer())
                .subscribe(rxSubscribe);
    }
}
