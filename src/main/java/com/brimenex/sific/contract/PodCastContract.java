package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.PodCastBean;
import com.brimenex.sific.bean.PraiseBean;

import java.util.List;

/**
 * praisePodCast, sendComment and removeComment name the pod cast and the from and to ids;
 * removal adds the comment id. The removal and deletion results carry no payload.
 */
public interface PodCastContract {

    interface Presenter extends MvpContract.Presenter<PodCastContract.View> {

        void refresh();

        void loadMore();

        void praisePodCast(int podCastId, int fromId, int toId);

        void sendComment(int podCastId, int fromId, int toId, String content);

        void removeComment(int podCastId, int fromId, int toId, int commentId);

        void deletePodCast(int podCastId);

    }

    interface View extends LoadMoreView, MvpContract.View {

        void resultPodCast(List<PodCastBean.PodCastListBean> podCast);

        void resultPraise(PraiseBean praise);

        void resultComment(PodCastBean.CommentListBean comment);

        void resultCommentRemove();

        void resultDeletePodCast();

    }

}
