package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.CommentListBean;
import com.brimenex.sific.bean.TrainingBean;

import java.util.List;

/**
 * sendComment takes an int id and the text, and praiseComment takes an id plus a position.
 * resultCollect and resultCommentPraise carry no data.
 */
public interface TrainingContract {

    interface Presenter extends MvpContract.Presenter<TrainingContract.View> {

        void loadTraining();

        void loadCommentList(int id);

        void collectTraining();

        void sendComment(int id, String name);

        void praiseComment(int id, int position);

    }

    interface View extends MvpContract.View {

        void resultTraining(TrainingBean training);

        void resultCollect();

        void resultCommentList(List<CommentListBean> comments);

        void resultSendComment(CommentListBean comment);

        void resultCommentPraise();

    }

}
