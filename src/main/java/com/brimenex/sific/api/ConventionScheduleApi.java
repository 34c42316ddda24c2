/*
 * Queries one convention's schedule for a date, search type and "ismy" flag, all fixed when the
 * object is built. The caller can add search text. loadSchedule uses the stored search type, and
 * searchSchedule lets a single call use another one.
 */
package com.brimenex.sific.api;

import android.text.TextUtils;

import com.brimenex.sific.bean.ConventionScheduleBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.HashMap;
import java.util.Map;

public class ConventionScheduleApi {

    private final ApiService apiService;
    private final int conventionId;
    private final String selectDate;
    private final int isMy;
    /**
     * Set once in the constructor and read only by loadSchedule; searchSchedule never changes it.
     */
    private String searchType;

    public ConventionScheduleApi(int conventionId, String selectDate, String searchType,
                                 int isMy) {
        apiService = RetrofitClient.getApiService();
        this.conventionId = conventionId;
        this.selectDate = selectDate;
        this.searchType = searchType;
        this.isMy = isMy;
    }

    /**
     * Delegates with the stored search type, so the only thing that varies between calls is the
     * text.
     */
    public void loadSchedule(String searchText, RxSubscribe<ConventionScheduleBean> subscribe) {
        searchSchedule(searchText, searchType, subscribe);
    }

    /**
     * The searchType parameter hides the field, so an explicit type applies to this request only.
     */
    public void searchSchedule(String searchText, String searchType,
                               RxSubscribe<ConventionScheduleBean> subscribe) {
        Map<String, String> params = new HashMap<>(4);
        // The map holds strings, so the numeric ids go through String.valueOf.
        params.put("convention_id", String.valueOf(conventionId));
        params.put("selectdate", selectDate);
        params.put("search_type", searchType);
        params.put("ismy", String.valueOf(isMy));
        // TextUtils.isEmpty is true for null and for "", so in both cases the "search" key is left
        // out and only the fixed filters are sent.
        if (!TextUtils.isEmpty(searchText)) {
            params.put("search", searchText);
        }
        apiService.getScheduleList(params)
                .compose(ResultTransformers.<ConventionScheduleBean>resultTransformer())
                .subscribe(subscribe);
    }
}
