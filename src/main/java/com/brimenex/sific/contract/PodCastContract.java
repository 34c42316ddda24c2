package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.PodCastBean;
import com.brimenex.sific.bean.PraiseBean;

import java.util.List;

/**
 * loadPodCasts takes page, unread and praise as ints. A comment names the pod cast, parent and
 * reply ids. Removal takes id, parentId, grandId and a position. The removal and deletion results
 * carry no payload.
 */
public interface PodCastContract {

    interface Presenter extends MvpContract.Presenter<PodCastContract.View> {

        void refresh();

        void loadMore();

        void loadPodCasts(int page, int unread, int praise);

        void sendComment(int podCastId, int parentId, int replyId, String content);

        void removeComment(int id, int parentId, int grandId, int position);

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
