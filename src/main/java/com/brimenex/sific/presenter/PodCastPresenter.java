/*
 * Manages a convention's paged podcast feed plus praise, comments and deletion, all through
 * PodCastRepository. refresh resets pageIndex to 1 and shows net_empty on an empty first page.
 * loadMore advances pageIndex, reports whether paging has ended, and rolls the index back on
 * failure. The remaining calls each send one request with TYPE_DIALOG and report the outcome to a
 * matching view callback.
 */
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
     * 1-based page of the feed. refresh sets it to 1, and loadMore steps it up before each request
     * and back down on error.
     */
    private int pageIndex;

    public PodCastPresenter(int conventionId) {
        super();
        podCastModel = new PodCastRepository(conventionId);
        pageIndex = 1;
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        pageIndex = 1;
        // The first page is requested with TYPE_DIALOG, while loadMore uses TYPE_NOTHING.
        podCastModel.loadPodCasts(pageIndex, new RxSubscribe<PodCastBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(PodCastBean bean) {
                final List<PodCastBean.PodCastListBean> data = bean.getPodCastListBeans();
                // An empty first page shows the empty-state error instead of passing an empty list
                // to resultPodCast.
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
        // Incremented before the call, so after a refresh, loadMore requests page 2.
        pageIndex++;
        podCastModel.loadPodCasts(pageIndex, new RxSubscribe<PodCastBean>(getView(), RxSubscribe.LoadingType.TYPE_NOTHING) {
            @Override
            protected void onSuccess(PodCastBean bean) {
                final List<PodCastBean.PodCastListBean> data = bean.getPodCastListBeans();
                // Later pages go to the same resultPodCast as refresh, and an empty page is passed
                // on before the end check.
                getView().resultPodCast(data);
                // Fewer than 20 items, for example 7, ends paging. Exactly 20 marks the load as
                // complete.
                if (data.size() < 20) {
                    getView().resultLoadMoreEnd();
                } else {
                    getView().resultLoadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Steps back so the next loadMore retries the failed page. For example, a failure
                // on page 4 leaves pageIndex at 3.
                pageIndex--;
                getView().resultLoadMoreFail();
            }
        });
    }

    /**
     * 点赞播客
     */
    @Override
    public void praisePodCast(int podCastId, int fromId, int toId) {
        // Sends fromId's praise of podCastId and passes the PraiseBean to the view.
        podCastModel.praisePodCast(podCastId, fromId, toId, new RxSubscribe<PraiseBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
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
    public void sendComment(int podCastId, int fromId, int toId, String content) {
        // TextUtils.isEmpty treats null and "" as empty, so those only show the comment_empty
        // toast. Whitespace-only text is still posted.
        if (TextUtils.isEmpty(content)) {
            getView().showToast(getView().getContext().getString(R.string.comment_empty));
        } else {
            podCastModel.postComment(podCastId, fromId, toId, content, new RxSubscribe<PodCastBean.CommentListBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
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
    public void removeComment(int podCastId, int fromId, int toId, int commentId) {
        // Calls deleteComment. The returned string is unused, and only resultCommentRemove is
        // reported.
        podCastModel.deleteComment(podCastId, fromId, toId, commentId, new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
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
        // Calls deletePodCast. On success the view gets resultDeletePodCast, and the returned
        // string is unused.
        podCastModel.deletePodCast(podCastId, new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(String result) {
                getView().resultDeletePodCast();
            }
        });
    }
}
