/*
 * Loads the notice list page by page through MessageApi and marks single notices read. refresh and
 * loadMore share pageIndex, and both deliver items through resultMessage. refresh turns an empty
 * first page into the view's error state. loadMore reports end, more or failure after each page.
 * markRead does not touch the paging.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.MessageBean;
import com.brimenex.sific.contract.MessageContract;
import com.brimenex.sific.api.MessageApi;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

public class NoticePresenter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter {
    private final MessageApi messageModel;
    /**
     * 1-based page number. refresh resets it to 1; loadMore raises it before the request and
     * lowers it again on failure.
     */
    private int pageIndex;

    public NoticePresenter() {
        super();
        messageModel = new MessageApi();
        pageIndex = 1;
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        pageIndex = 1;
        // Loading shows through TYPE_LOADSIR. No onError is overridden, so a failed first page
        // goes to RxSubscribe's default handling.
        messageModel.loadMessageList(pageIndex, new RxSubscribe<List<MessageBean>>(getView(), RxSubscribe.LoadingType.TYPE_LOADSIR) {
            @Override
            protected void onSuccess(List<MessageBean> result) {
                // An empty first page shows the empty-state error instead of an empty list.
                if (result.isEmpty()) {
                    getView().showError(getContext().getString(R.string.net_empty));
                } else {
                    getView().resultMessage(result);
                }
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        // Example: after refresh pageIndex is 1, so loadMore asks for 2. If that fails, onError
        // puts it back to 1, and the next loadMore asks for 2 again.
        pageIndex++;
        messageModel.loadMessageList(pageIndex, new RxSubscribe<List<MessageBean>>(getView(), RxSubscribe.LoadingType.TYPE_NOTHING) {
            @Override
            protected void onSuccess(List<MessageBean> result) {
                // Items are shown before the end check, so a short last page is still added.
                getView().resultMessage(result);
                // A page shorter than 20 items counts as the last one. Exactly 20 leaves loading
                // more enabled.
                if (result.size() < 20) {
                    getView().resultLoadMoreEnd();
                } else {
                    getView().resultLoadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs before the rollback and the fail callback.
                super.onError(e);
                // Undo the increment so a retry asks for the same page again.
                pageIndex--;
                getView().resultLoadMoreFail();
            }
        });
    }

    @Override
    public void markRead(int noticeId, int conventionId) {
        // The result is ignored, and TYPE_NOTHING keeps this request invisible to the user.
        messageModel.markNoticeRead(noticeId, conventionId, new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_NOTHING) {
            @Override
            protected void onSuccess(String result) {
                //无需处理
            }
        });
    }
}
