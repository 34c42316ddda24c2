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
     * subjectId and userId are fixed in the repository, though some calls also pass a subjectId
     * per request.
     */
    public TrainingPresenter(int subjectId, int userId) {
        super();
        trainingModel = new TrainingRepository(subjectId, userId);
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
        // Calls loadTrainingStatus. The server's string is shown as a toast, then resultCollect is
        // called.
        trainingModel.loadTrainingStatus(new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(String result) {
                getView().showToast(result);
                getView().resultCollect();
            }
        });
    }

    @Override
    public void loadCommentList(int subjectId) {
        // Requests comments for the given subjectId and hands the whole list to resultCommentList.
        trainingModel.loadComments(subjectId, new RxSubscribe<List<CommentListBean>>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(List<CommentListBean> bean) {
                getView().resultCommentList(bean);
            }
        });
    }

    @Override
    public void praiseComment(int subjectId, int commentId) {
        // Calls deleteComment. On success the server's message is toasted, then
        // resultCommentPraise is called.
        trainingModel.deleteComment(subjectId, commentId, new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(String result) {
                getView().showToast(result);
                getView().resultCommentPraise();
            }
        });
    }

    @Override
    public void sendComment(int subjectId, String comment) {
        // The comment bean the server returns is passed to resultSendComment.
        trainingModel.addComment(subjectId, comment, new RxSubscribe<CommentListBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(CommentListBean bean) {
                getView().resultSendComment(bean);
            }
        });
    }
}
