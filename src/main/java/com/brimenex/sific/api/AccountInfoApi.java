/*
 * Fetches the user's account info from getUserInfo, which takes no arguments, and hands it to the
 * caller's subscriber as an AccountBean. The service reference is taken once in the constructor.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

public class AccountInfoApi {

    private final ApiService apiService;

    public AccountInfoApi() {
        apiService = RetrofitClient.getApiService();
    }

    public void loadAccountInfo(RxSubscribe<AccountBean> subscribe) {
        apiService.getUserInfo()
                .compose(ResultTransformers.<AccountBean>resultTransformer())
                .subscribe(subscribe);
    }

}
