/*
 * Loads one training's detail and its video comments, and sends collect, comment and praise
 * requests, all keyed by the training id fixed at construction. loadTraining picks the live or
 * regular detail endpoint by type. A map step then turns the video groups into the bean's
 * multi-item entries: each group gets its children as sub items and an item type, and is added to
 * the bean in list order before the subscriber sees it.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.CommentListBean;
import com.brimenex.sific.bean.TrainingBean;
import com.brimenex.sific.bean.TrainingBean.VideoListBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class TrainingRepository {
    /**
     * Only -65521 is tested. It selects getLivingDetail and TYPE_LIVE, and every other value
     * selects getTrainingDetail and TYPE_GROUP.
     */
    private final int type;
    private final int trainingId;
    private final ApiService api;

    public TrainingRepository(int type, int trainingId) {
        this.type = type;
        this.trainingId = trainingId;
        this.api = RetrofitClient.getApiService();
    }

    public void loadTraining(RxSubscribe<TrainingBean> subscribe) {
        Observable<TrainingBean> observable;

        if (type == -65521) {
            observable = api.getLivingDetail(trainingId)
                    .compose(ResultTransformers.resultTransformer());
        } else {
            observable = api.getTrainingDetail(trainingId)
                    .compose(ResultTransformers.resultTransformer());
        }

        observable.map(new Function<TrainingBean, TrainingBean>() {

            @Override
            public TrainingBean apply(TrainingBean trainingBean) throws Exception {
                List<VideoListBean> videoListBeans = trainingBean.getVideoListBeans();
                VideoListBean videoListBean;
                List<VideoListBean.ChildrenBean> children;
                int childrenSize;
                VideoListBean.ChildrenBean childrenBean;
                // A null video list throws here and reaches the subscriber as an error, and an
                // empty one adds no entries.
                int size = videoListBeans.size();
                for (int i = 0; i < size; i++) {
                    videoListBean = videoListBeans.get(i);
                    children = videoListBean.getChildren();
                    // A group with null children still gets its item type and is added, just with
                    // no sub items.
                    if (children != null) {
                        childrenSize = children.size();
                        for (int j = 0; j < childrenSize; j++) {
                            childrenBean = children.get(j);
                            // the last child of each group draws a divider line
                            if (j == childrenSize - 1) {
                                childrenBean.setLine(true);
                            }

                            // Children are added in list order; for a group of three, indices 0, 1
                            // and 2 are added, and only index 2 has its line set first.
                            videoListBean.addSubItem(childrenBean);
                        }
                    }

                    // This item type must follow the same branch as the endpoint above: TYPE_LIVE
                    // for type -65521, TYPE_GROUP otherwise.
                    if (type == -65521) {
                        videoListBean.setItemType(VideoListBean.TYPE_LIVE);
                    } else {
                        videoListBean.setItemType(VideoListBean.TYPE_GROUP);
                    }

                    trainingBean.addMultiItemEntity(videoListBean);
                }

                return trainingBean;
            }
        }).subscribe(subscribe);
    }

    /**
     * Sends only the training id, and the reply is read as a plain string.
     */
    public void collectTraining(RxSubscribe<String> subscribe) {
        api.collectTraining(trainingId)
                .compose(ResultTransformers.stringResultTransformer())
                .subscribe(subscribe);
    }

    /**
     * Only videoId is sent, and the subscriber receives the comment list for that video.
     */
    public void loadComments(int videoId, RxSubscribe<List<CommentListBean>> subscribe) {
        api.getTrainingComments(videoId).compose(ResultTransformers.resultTransformer())
                .subscribe(subscribe);
    }

    /**
     * The ids are sent as strings next to content, and the reply is read as a CommentListBean.
     */
    public void addComment(int videoId, String content, RxSubscribe<CommentListBean> subscribe) {
        Map<String, String> params = new HashMap<>(3);
        params.put("video_id", String.valueOf(videoId));
        params.put("training_id", String.valueOf(trainingId));
        params.put("content", content);

        api.postTrainingComment(params).compose(ResultTransformers.resultTransformer())
                .subscribe(subscribe);
    }

    /**
     * Sends the same video and training ids as addComment, but as Integer values, plus comment_id;
     * the reply is a plain string.
     */
    public void praiseComment(int videoId, int commentId, RxSubscribe<String> subscribe) {
        Map<String, Integer> params = new HashMap<>(3);
        params.put("video_id", videoId);
        params.put("training_id", trainingId);
        params.put("comment_id", commentId);

        api.praiseTrainingComment(params).compose(ResultTransformers.stringResultTransformer())
                .subscribe(subscribe);
    }
}
