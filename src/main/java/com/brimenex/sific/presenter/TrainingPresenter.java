package com.brimenex.sific.presenter;

import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.CommentListBean;
import com.brimenex.sific.bean.TrainingBean;
import com.brimenex.sific.contract.TrainingContract;
import com.brimenex.sific.api.TrainingRepository;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

public class TrainingPresenter extends BasePresenter<TrainingContract.View> implements TrainingContract.Presenter {
    private final TrainingRepository trainingModel;

    /**
     * type and trainingId are fixed in the repository; the comment calls also pass a videoId
     * per request.
     */
    public TrainingPresenter(int type, int trainingId) {
        super();
        trainingModel = new TrainingRepository(type, trainingId);
    }

    @Override
    public void loadTraining() {
        trainingModel.loadTraining(new RxSubscribe<TrainingBean>(getView()) {
            @Override
            protected void onSuccess(TrainingBean bean) {
                getView().resultTraining(bean);
            }
        });
    }

    @Override
    public void collectTraining() {
        // Calls collectTraining. The server's string is shown as a toast, then resultCollect is
        // called.
        trainingModel.collectTraining(new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(String result) {
                getView().showToast(result);
                getView().resultCollect();
            }
        });
    }

    @Override
    public void loadCommentList(int videoId) {
        // Requests comments for the given videoId and hands the whole list to resultCommentList.
        trainingModel.loadComments(videoId, new RxSubscribe<List<CommentListBean>>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(List<CommentListBean> bean) {
                getView().resultCommentList(bean);
            }
        });
    }

    @Override
    public void praiseComment(int videoId, int commentId) {
        // Calls praiseComment. On success the server's message is toasted, then
        // resultCommentPraise is called.
        trainingModel.praiseComment(videoId, commentId, new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(String result) {
                getView().showToast(result);
                getView().resultCommentPraise();
            }
        });
    }

    @Override
    public void sendComment(int videoId, String comment) {
        // The comment bean the server returns is passed to resultSendComment.
        trainingModel.addComment(videoId, comment, new RxSubscribe<CommentListBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(CommentListBean bean) {
                getView().resultSendComment(bean);
            }
        });
    }
}
