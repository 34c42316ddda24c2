/*
 * Pages through the live entries of one convention, whose id is fixed in ConventionLiveApi at
 * construction. refresh loads page 1 and shows the empty state when nothing comes back. loadMore
 * advances pageIndex before its request and rolls it back on failure. Both send their lists to the
 * same resultList callback.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.ConventionLiveBean;
import com.brimenex.sific.api.ConventionLiveApi;
import com.brimenex.sific.contract.ConventionLiveContract;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

public class LivePresenter extends BasePresenter<ConventionLiveContract.View> implements ConventionLiveContract.Presenter {

    private final ConventionLiveApi model;
    private int pageIndex;

    public LivePresenter(int conventionId) {
        model = new ConventionLiveApi(conventionId);
        pageIndex = 1;
    }

    @Override
    public void refresh() {
        pageIndex = 1;
        model.loadLives(1, new RxSubscribe<List<ConventionLiveBean>>(getView()) {
            @Override
            protected void onSuccess(List<ConventionLiveBean> conventionLiveBeen) {
                if (conventionLiveBeen.isEmpty()) {
                    getView().showError(getContext().getString(R.string.net_empty));
                } else {
                    getView().resultList(conventionLiveBeen);
                }
            }
        });
    }

    @Override
    public void loadMore() {
        pageIndex++;
        model.loadLives(pageIndex, new RxSubscribe<List<ConventionLiveBean>>(getView(), RxSubscribe.LoadingType.TYPE_NOTHING) {
            @Override
            protected void onSuccess(List<ConventionLiveBean> liveBeen) {
                // The same callback as refresh is used here, so the call alone does not tell the
                // view whether it got a first page or a later one.
                getView().resultList(liveBeen);

                // Under 20 entries ends paging: pages of 20 and then 5 mean the second loadMore
                // reports the end.
                if (liveBeen.size() < 20) {
                    getView().resultLoadMoreEnd();
                } else {
                    getView().resultLoadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Restore the page number so the next loadMore requests the page that failed.
                pageIndex--;
                getView().resultLoadMoreFail();
            }
        });
    }
}
