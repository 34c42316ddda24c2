/*
 * Pages through the exhibitors of one convention. The convention id is fixed in
 * ConventionExhibitorApi at construction, so each request varies only by page number. refresh
 * resets to page 1 and fills the view, and loadMore delivers the next page. pageIndex is shared by
 * both; it is advanced before each loadMore request and restored if that request fails.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.ConventionExhibitorBean;
import com.brimenex.sific.api.ConventionExhibitorApi;
import com.brimenex.sific.contract.ConventionExhibitorContract;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

public class ExhibitorPresenter extends BasePresenter<ConventionExhibitorContract.View> implements ConventionExhibitorContract.Presenter {

    private final ConventionExhibitorApi model;
    private int pageIndex;

    public ExhibitorPresenter(int conventionId) {
        model = new ConventionExhibitorApi(conventionId);
        pageIndex = 1;
    }

    @Override
    public void refresh() {
        pageIndex = 1;
        model.loadExhibitors(1, new RxSubscribe<ConventionExhibitorBean>(getView()) {
            @Override
            protected void onSuccess(ConventionExhibitorBean exhibitorBeen) {
                // The list is unwrapped from the response bean, so the view only ever receives the
                // inner ExhibitorBean list.
                List<ConventionExhibitorBean.ExhibitorBean> exhibitorBeans = exhibitorBeen.getExhibitorBeans();
                if (exhibitorBeans.isEmpty()) {
                    getView().showError(getContext().getString(R.string.net_empty));
                } else {
                    getView().resultExhibitor(exhibitorBeans);
                }
            }
        });
    }

    @Override
    public void loadMore() {
        pageIndex++;
        model.loadExhibitors(pageIndex, new RxSubscribe<ConventionExhibitorBean>(getView(), RxSubscribe.LoadingType.TYPE_NOTHING) {
            @Override
            protected void onSuccess(ConventionExhibitorBean exhibitorBeen) {
                List<ConventionExhibitorBean.ExhibitorBean> exhibitorBeans = exhibitorBeen.getExhibitorBeans();
                // Later pages use resultMoreExhibitor, not resultExhibitor, and no empty check is
                // made here.
                getView().resultMoreExhibitor(exhibitorBeans);

                // A page of under 20 items ends paging; a full 20 leaves it open.
                if (exhibitorBeans.size() < 20) {
                    getView().resultLoadMoreEnd();
                } else {
                    getView().resultLoadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Restoring the index keeps the counter in step with the last page that actually
                // loaded.
                pageIndex--;
                getView().resultLoadMoreFail();
            }
        });
    }
}
