/*
 * Reads the user's base info and updates profile data through the shared ApiService: one field, a
 * caller-built map of fields, or the profile image. Each update returns the changed data as a
 * UserInfoBean. Gson is kept to encode the image list.
 */
package com.brimenex.sific.api;

import com.google.gson.Gson;
import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.bean.BaseInfoBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserApi {

    private final ApiService apiService;
    private final Gson gson;

    public UserApi() {
        apiService = RetrofitClient.getApiService();
        gson = new Gson();
    }

    public void loadBaseInfo(RxSubscribe<BaseInfoBean> subscribe) {
        // The same base-info request that AccountApi.checkCode sends, here on its own.
        apiService.getBaseInfo()
                .compose(ResultTransformers.<BaseInfoBean>resultTransformer())
                .subscribe(subscribe);
    }

    /**
     * Sends a one-entry map whose key is the server field name the caller passes.
     */
    public void updateUserInfo(String field, String value,
                                    RxSubscribe<AccountBean.UserInfoBean> subscribe) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put(field, value);
        apiService.updateBaseInfo(params)
                .compose(ResultTransformers.<AccountBean.UserInfoBean>resultTransformer())
                .subscribe(subscribe);
    }

    /**
     * The caller's map is sent as given, so its keys must already be server field names.
     */
    public void updateUserInfo(HashMap<String, String> params,
                             RxSubscribe<AccountBean.UserInfoBean> subscribe) {
        apiService.updateBaseInfo(params)
                .compose(ResultTransformers.<AccountBean.UserInfoBean>resultTransformer())
                .subscribe(subscribe);
    }

    /**
     * The image is wrapped in a one-element JSON array, so "a.jpg" becomes ["a.jpg"]. It is sent
     * together with imageId.
     */
    public void updateUserImage(String image, int imageId,
                                  RxSubscribe<AccountBean.UserInfoBean> subscribe) {
        // Builds a list holding only this image so that Gson writes a JSON array.
        List<String> list = new ArrayList<>();
        list.add(image);
        String images = gson.toJson(list);
        apiService.updateUserImage(images, imageId)
                .compose(ResultTransformers.<AccountBean.UserInfoBean>resultTransformer())
                .subscribe(subscribe);
    }
}
