package com.brimenex.sific.api;

import com.brimenex.sific.bean.PurchaseHistoryBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

public class PurchaseHistoryRepository {
    private final ApiService api;

    public PurchaseHistoryRepository() {
        this.api = RetrofitClient.getApiService();
    }

    /**
     * Pages are fixed at 20 entries.
     */
    public void loadPurchaseHistory(int page, RxSubscribe<PurchaseHistoryBean> rxSubscribe) {
        api.getPurchaseHistory(page, 20).compose(ResultTransformers.resultTransformer())
                .subscribe(rxSubscribe);
    }

    /**
     * baseOut is passed through unchanged with the fixed kind "order", and the reply is a plain
     * string.
     */
    public void confirmOrder(String baseOut, RxSubscribe<String> rxSubscribe) {
        api.deleteItem("order", baseOut).compose(ResultTransformers.stringResultTransformer())
                .subscribe(rxSubscribe);
    }
}
