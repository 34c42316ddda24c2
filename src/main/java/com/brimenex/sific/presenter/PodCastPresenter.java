package com.brimenex.sific.presenter;

import android.text.TextUtils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.PodCastBean;
import com.brimenex.sific.bean.PraiseBean;
import com.brimenex.sific.contract.PodCastContract;
import com.brimenex.sific.api.PodCastRepository;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

public class PodCastPresenter extends BasePresenter<PodCastContract.View> implements PodCastContract.Presenter {
    private final PodCastRepository podCastModel;
    /**
     * 1-based page number. refresh sets it to 1; loadMore increments it first and decrements it on
     * error.
     */
    private int pageIndex;

    public PodCastPresenter(int subjectId) {
        super();
        podCastModel = new PodCastRepository(subjectId);
        pageIndex = 1;
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        pageIndex = 1;
        // An empty first page shows the empty-state error instead of an empty list.
        podCastModel.loadPodCasts(pageIndex, new RxSubscribe<PodCastBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(PodCastBean bean) {
                final List<PodCastBean.PodCastListBean> data = bean.getPodCastListBeans();
                if (data.isEmpty()) {
                    getView().showError(getContext().getString(R.string.net_empty));
                } else {
                    getView().resultPodCast(data);
                }
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        pageIndex++;
        podCastModel.loadPodCasts(pageIndex, new RxSubscribe<PodCastBean>(getView(), RxSubscribe.LoadingType.TYPE_NOTHING) {
            @Override
            protected void onSuccess(PodCastBean bean) {
                final List<PodCastBean.PodCastListBean> data = bean.getPodCastListBeans();
                getView().resultPodCast(data);
                // Fewer than 20 items means the last page. Exactly 20 leaves loading more enabled.
                if (data.size() < 20) {
                    getView().resultLoadMoreEnd();
                } else {
                    getView().resultLoadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Undo the increment so a retry requests the same page again.
                pageIndex--;
                getView().resultLoadMoreFail();
            }
        });
    }

    /**
     * 点赞播客
     */
    @Override
    public void loadPodCasts(int subjectId, int podCastId, int userId) {
        // Sends a praise for podCastId on behalf of userId and passes the PraiseBean to the view.
        podCastModel.praisePodCast(subjectId, podCastId, userId, new RxSubscribe<PraiseBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(PraiseBean bean) {
                getView().resultPraise(bean);
            }
        });
    }

    /**
     * 发送评论
     */
    @Override
    public void sendComment(int subjectId, int podCastId, int userId, String content) {
        // Null or empty content only shows a toast, and no request is made.
        if (TextUtils.isEmpty(content)) {
            getView().showToast(getView().getContext().getString(R.string.comment_empty));
        } else {
            podCastModel.fetchComments(subjectId, podCastId, userId, content, new RxSubscribe<PodCastBean.CommentListBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
                @Override
                protected void onSuccess(PodCastBean.CommentListBean bean) {
                    getView().resultComment(bean);
                }
            });
        }
    }

    /**
     * 移除评论
     */
    @Override
    public void removeComment(int subjectId, int podCastId, int commentId, int userId) {
        // Calls replyComment. The returned string is unused, and only resultCommentRemove is
        // reported.
        podCastModel.replyComment(subjectId, podCastId, commentId, userId, new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(String result) {
                getView().resultCommentRemove();
            }
        });
    }

    /**
     * 删除播客
     */
    @Override
    public void deletePodCast(int podCastId) {
        // Calls recordPodCastPlay. On success the view gets resultDeletePodCast, and the returned
        // string is unused.
        podCastModel.recordPodCastPlay(podCastId, new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(String result) {
                getView().resultDeletePodCast();
            }
        });
    }
}
