/*
 * Wraps the podcast calls of one convention: listing, praising, commenting, deleting comments and
 * deleting entries. Every call adds the instance's convention id and sends the reply through
 * ResultTransformers to the caller's subscriber, and calls whose reply is plain text use
 * stringResultTransformer. loadPodCasts also walks the page in a map step, copying each entry's
 * image URLs into that entry with addImageString, so the subscriber gets entries ready to show.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.PodCastBean;
import com.brimenex.sific.bean.PraiseBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function;

public class PodCastRepository {
    /**
     * Fixed at construction; each request here sends it as convention_id.
     */
    private final int conventionId;
    private final ApiService api;

    public PodCastRepository(int conventionId) {
        this.conventionId = conventionId;
        this.api = RetrofitClient.getApiService();
    }

    /**
     * page is passed as given with a fixed pagesize of 20. The map step runs once per page reply,
     * so every page's entries get their image strings filled before delivery.
     */
    public void loadPodCasts(int page, RxSubscribe<PodCastBean> rxSubscribe) {
        Map<String, Integer> params = new HashMap<>(4);
        params.put("convention_id", conventionId);
        params.put("page", page);
        params.put("pagesize", 20);

        api.getPodcastList(params).compose(ResultTransformers.resultTransformer())
                .map(new Function<PodCastBean, PodCastBean>() {

                    @Override
                    public PodCastBean apply(PodCastBean podCastBean) throws Exception {
                        List<PodCastBean.PodCastListBean> podCastListBeans = podCastBean
                                .getPodCastListBeans();
                        List<PodCastBean.ImageListBean> imageListBeans;
                        // Each entry's image URLs go to addImageString in list order; a null entry
                        // list or image list throws inside map and reaches the subscriber as an
                        // error.
                        for (PodCastBean.PodCastListBean podCastListBean : podCastListBeans) {
                            imageListBeans =  podCastListBean.getImageList();
                            for (PodCastBean.ImageListBean imageListBean : imageListBeans) {
                                podCastListBean.addImageString(imageListBean.getImageUrl());
                            }
                        }
                        return podCastBean;
                    }
                }).subscribe(rxSubscribe);
    }

    /**
     * Sends the convention, podcast, sender and receiver ids as integer fields, and the reply is
     * read as a PraiseBean.
     */
    public void praisePodCast(int podCastId, int fromId, int toId,
                              RxSubscribe<PraiseBean> rxSubscribe) {
        // The map is typed to Integer, so the ids go out without conversion, unlike deletePodCast,
        // which sends strings.
        Map<String, Integer> params = new HashMap<>(4);
        params.put("convention_id", conventionId);
        params.put("podcast_id", podCastId);
        params.put("from_id", fromId);
        params.put("to_id", toId);
        api.praisePodcast(params).compose(ResultTransformers.resultTransformer())
                .subscribe(rxSubscribe);
    }

    /**
     * The ids go in the field map, and content goes as its own argument to postPodcastComment, the
     * same call deleteComment reuses with an empty string.
     */
    public void postComment(int podCastId, int fromId, int toId, String content,
                              RxSubscribe<PodCastBean.CommentListBean> rxSubscribe) {
        Map<String, Integer> params = new HashMap<>(4);
        params.put("convention_id", conventionId);
        params.put("podcast_id", podCastId);
        params.put("from_id", fromId);
        params.put("to_id", toId);
        api.postPodcastComment(params, content).compose(ResultTransformers.resultTransformer())
                .subscribe(rxSubscribe);
    }

    /**
     * Uses the same endpoint as postComment, adding comment_id and an empty content string, and
     * reads the reply as a plain string.
     */
    public void deleteComment(int podCastId, int fromId, int toId, int commentId,
                             RxSubscribe<String> rxSubscribe) {
        Map<String, Integer> params = new HashMap<>(4);
        params.put("convention_id", conventionId);
        params.put("podcast_id", podCastId);
        params.put("from_id", fromId);
        params.put("to_id", toId);
        params.put("comment_id", commentId);
        api.postPodcastComment(params, "").compose(ResultTransformers.stringResultTransformer())
                .subscribe(rxSubscribe);
    }

    /**
     * Goes through the same postPodcast call that PodCastPublisher uses to publish, but sends only
     * convention_id and podcast_id as strings, with no content or image_id, and reads the reply as
     * a plain string.
     */
    public void deletePodCast(int podCastId, RxSubscribe<String> rxSubscribe) {
        Map<String, String> params = new HashMap<>(4);
        params.put("convention_id", String.valueOf(conventionId));
        params.put("podcast_id", String.valueOf(podCastId));

        api.postPodcast(params).compose(ResultTransformers.stringResultTransformer())
                .subscribe(rxSubscribe);
    }
}
