/*
 * Publishes a podcast entry for one convention and prepares the returned entry for display.
 * publishPodCast sends the convention id, text and image id as string form fields and passes the
 * reply through ResultTransformers.resultTransformer. A map step then copies each image URL into
 * the entry with addImageString before the subscriber receives it. The convention id is fixed per
 * instance, so posting to another convention needs a new publisher.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.PodCastBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function;

public class PodCastPublisher {
    /**
     * Set once in the constructor and sent as convention_id with every post.
     */
    private final int conventionId;
    private final ApiService api;

    public PodCastPublisher(int conventionId) {
        this.conventionId = conventionId;
        this.api = RetrofitClient.getApiService();
    }

    public void publishPodCast(String content, String imageId,
                               RxSubscribe<PodCastBean.PodCastListBean> subscribe) {
        Map<String, String> params = new HashMap<>(4);
        params.put("convention_id", String.valueOf(conventionId));
        params.put("content", content);
        params.put("image_id", imageId);
        // Errors from the request, the transformer or the map step all end at the same
        // subscriber's error path.
        api.postPodcast(params).compose(ResultTransformers.resultTransformer())
                .map(new Function<PodCastBean.PodCastListBean, PodCastBean.PodCastListBean>() {

                    @Override
                    public PodCastBean.PodCastListBean apply(PodCastBean.PodCastListBean
                                                                     podCastListBean) throws Exception {
                        List<PodCastBean.ImageListBean> imageListBeans = podCastListBean.getImageList();
                        // Each image URL goes to addImageString once, in list order; a null image
                        // list throws inside map and reaches the subscriber as an error.
                        for (PodCastBean.ImageListBean imageListBean : imageListBeans) {
                            podCastListBean.addImageString(imageListBean.getImageUrl());
                        }
                        return podCastListBean;
                    }
                }).subscribe(subscribe);
    }
}
