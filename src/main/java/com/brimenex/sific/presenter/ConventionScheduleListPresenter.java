/*
 * Drives a paged convention schedule list through ConventionRepository. refresh loads page 1 with
 * TYPE_LOADSIR loading, and loadMore fetches the next page with no indicator. Both hand items to
 * the view's resultSchedule. After that, loadMore also tells the view whether pages remain or the
 * load failed. page is the only shared state and tracks the last page requested.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.R;
import com.brimenex.sific.api.ConventionRepository;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.ConventionBean;
import com.brimenex.sific.contract.ConventionScheduleListContract;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

public class ConventionScheduleListPresenter extends BasePresenter<ConventionScheduleListContract.View> implements
        ConventionScheduleListContract.Presenter {

    private final ConventionRepository model;
    /**
     * 1-based page number, shared by refresh and loadMore.
     */
    private int page = 1;

    public ConventionScheduleListPresenter() {
        model = new ConventionRepository();
    }

    @Override
    public void refresh() {
        // A refresh always restarts from the first page and discards any load-more progress.
        page = 1;
        // Only onSuccess is overridden, so a failed refresh is left to RxSubscribe's default error
        // handling and page stays at 1.
        model.loadConventions(page, new RxSubscribe<ConventionBean>(getView(), RxSubscribe.LoadingType.TYPE_LOADSIR) {
            @Override
            protected void onSuccess(ConventionBean result) {
                List<ConventionBean.ConventionListBean> conventionListBeans = result.getConventionListBeans();
                // An empty first page shows the net_empty message in the error view instead of an
                // empty list.
                if (conventionListBeans.isEmpty()) {
                    getView().showError(getContext().getString(R.string.net_empty));
                } else {
                    getView().resultSchedule(conventionListBeans);
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request. onError steps it back so a retry asks for the
        // same page again.
        ++page;
        model.loadConventions(page, new RxSubscribe<ConventionBean>(getView(), RxSubscribe.LoadingType.TYPE_NOTHING) {
            @Override
            protected void onSuccess(ConventionBean list) {
                List<ConventionBean.ConventionListBean> conventionListBeans = list.getConventionListBeans();
                // Items are passed on before the end check, so a short final page is still shown.
                getView().resultSchedule(conventionListBeans);
                int size = conventionListBeans.size();
                // Fewer than 20 items marks the last page. With 19 items loading more ends; with
                // 20 another request is allowed.
                if (size < 20)
                    getView().resultLoadMoreEnd();
                else
                    getView().resultLoadMoreComplete();
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first so RxSubscribe's usual error handling still happens
                // before the page is rolled back and the view is told.
                super.onError(e);
                --page;
                getView().resultLoadMoreFail();
            }
        });

    }
}
