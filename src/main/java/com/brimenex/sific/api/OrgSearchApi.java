/*
 * Searches organizations within one region, whose province, city and town ids are fixed at
 * construction. Optional text narrows the search. Text made up only of letters is sent as a
 * spelling query, and any other text as a name query.
 */
package com.brimenex.sific.api;

import android.text.TextUtils;

import com.brimenex.sific.bean.UnitListBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.HashMap;
import java.util.List;

public class OrgSearchApi {

    private final ApiService apiService;
    private final int provinceId;
    private final int cityId;
    private final int townId;

    public OrgSearchApi(int provinceId, int cityId, int townId) {
        apiService = RetrofitClient.getApiService();
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.townId = townId;
    }

    public void searchUnits(String searchText, RxSubscribe<List<UnitListBean>> subscribe) {
        HashMap<String, String> params = new HashMap<>(16);
        // The three region ids are sent on every search, as strings.
        params.put("province_id", String.valueOf(provinceId));
        params.put("city_id", String.valueOf(cityId));
        params.put("town_id", String.valueOf(townId));
        // For null or empty text neither text key is sent, so the server gets only the region
        // filters.
        if (!TextUtils.isEmpty(searchText)) {
            // letters only: search by spelling, otherwise by organization name
            if (searchText.matches("^[a-zA-Z]+$")) {
                params.put("spell", searchText);
            } else {
                params.put("org_name", searchText);
            }
        }
        apiService.getOrgList(params)
                .compose(ResultTransformers.<List<UnitListBean>>resultTransformer())
                .subscribe(subscribe);
    }
}
