package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.CommentListBean;
import com.brimenex.sific.bean.TrainingBean;

import java.util.List;

/**
 * sendComment takes a video id and the text, and praiseComment a video id and a comment id.
 * resultCollect and resultCommentPraise carry no data.
 */
public interface TrainingContract {

    interface Presenter extends MvpContract.Presenter<TrainingContract.View> {

        void loadTraining();

        void loadCommentList(int videoId);

        void collectTraining();

        void sendComment(int videoId, String content);

        void praiseComment(int videoId, int commentId);

    }

    interface View extends MvpContract.View {

        void resultTraining(TrainingBean training);

        void resultCollect();

        void resultCommentList(List<CommentListBean> comments);

        void resultSendComment(CommentListBean comment);

        void resultCommentPraise();

    }

}
