/*
 * Obtains an ApiService from RetrofitClient when constructed and keeps it for the home loading
 * method.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.HomeBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

public class HomeRepository {
    private final ApiService api;

    public HomeRepository() {
        this.api = RetrofitClient.getApiService();
    }

    public void loadHome(RxSubscribe<HomeBean> mTrainingCallback) {

    }
}
