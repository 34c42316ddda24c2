/*
 * Loads product classes and paged product lists, choosing the endpoint and filters from the type
 * fixed at construction. Types 1 and -65521 pair with live, and 2 and -65522 pair with training,
 * while -65521 and -65522 also add vip=1 to product requests.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.ProductBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.HashMap;
import java.util.Map;

public class ProductRepository {
    private final int type;
    private ApiService api;

    public ProductRepository(int type) {
        this.type = type;
        this.api = RetrofitClient.getApiService();
    }

    /**
     * Any type other than 1, 2, -65521 or -65522 sends no request, so the subscriber is never
     * called.
     */
    public void loadProductTypes(RxSubscribe<ProductBean> rxSubscribe) {
        if (type == 1 || type == -65521) {
            api.getLiveClasses().compose(ResultTransformers.resultTransformer())
                    .subscribe(rxSubscribe);
        } else if (type == 2 || type == -65522) {
            api.getTrainingClasses().compose(ResultTransformers.resultTransformer())
                    .subscribe(rxSubscribe);
        }
    }

    public void loadProducts(int page, int classId, RxSubscribe<ProductBean> rxSubscribe) {
        Map<String, Integer> params = new HashMap<>(4);
        params.put("page", page);
        params.put("pagesize", 20);
        params.put("class_id", classId);

        // product_type is 1 for type 1 or -65521 and 2 for type 2 or -65522; any other type leaves
        // the key out.
        if (type == 1 || type == -65521) {
            params.put("product_type", 1);
        } else if (type == 2 || type == -65522) {
            params.put("product_type", 2);
        }
        if (type == -65521 || type == -65522) {
            params.put("vip", 1);
        }

        // -65522, -65521 and 2 all use getTrainingList, and only 1 uses getLiveList, so for -65521
        // that request carries product_type 1 and vip 1. Any other type sends nothing.
        switch (type) {
            case -65522:
            case -65521:
            case 2:
                api.getTrainingList(params).compose(ResultTransformers.resultTransformer())
                        .subscribe(rxSubscribe);
                break;
            case 1:
                api.getLiveList(params).compose(ResultTransformers.resultTransformer())
                        .subscribe(rxSubscribe);
                break;
        }
    }
}
