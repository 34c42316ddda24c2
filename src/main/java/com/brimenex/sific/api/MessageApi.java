/*
 * Lists notices page by page and marks one notice read through the shared ApiService; the
 * mark-read reply reaches the subscriber as a string.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.MessageBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

public class MessageApi {

    private final ApiService apiService;

    public MessageApi() {
        apiService = RetrofitClient.getApiService();
    }

    public void loadMessageList(int page, RxSubscribe<List<MessageBean>> subscribe) {
        // The page size is fixed at 20; the page number is passed through unchanged.
        apiService.getNoticeList(page, 20)
                .compose(ResultTransformers.<List<MessageBean>>resultTransformer())
                .subscribe(subscribe);
    }

    public void markNoticeRead(int noticeId, int conventionId, RxSubscribe<String> subscribe) {
        // The notice id is sent together with a convention id.
        apiService.markNoticeRead(noticeId, conventionId)
                .compose(ResultTransformers.stringResultTransformer())
                .subscribe(subscribe);
    }

}
