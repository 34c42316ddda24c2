/*
 * Fetches conventions for the view in two forms. loadConvention gets a single ConventionBean
 * without paging, while loadConventions and loadMoreConventions page through the conventions of
 * one class id. pageIndex is shared by the paged pair. Only the page number is kept here, so the
 * caller must pass loadMoreConventions the same classId it gave loadConventions.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.ConventionBean;
import com.brimenex.sific.api.ConventionApi;
import com.brimenex.sific.contract.ConventionContract;
import com.brimenex.sific.net.RxSubscribe;

public class ConventionPresenter extends BasePresenter<ConventionContract.View> implements ConventionContract.Presenter {

    private final ConventionApi model;
    private int pageIndex;

    public ConventionPresenter() {
        model = new ConventionApi();
        pageIndex = 1;
    }

    @Override
    public void loadConvention() {
        model.loadConvention(new RxSubscribe<ConventionBean>(getView()) {
            @Override
            protected void onSuccess(ConventionBean conventionBeen) {
                getView().resultConvention(conventionBeen);
            }
        });
    }

    @Override
    public void loadConventions(int classId) {
        pageIndex = 1;
        // Page 1 is passed literally right after pageIndex is reset, so the two agree.
        model.loadConventionsByClass(1, classId, new RxSubscribe<ConventionBean>(getView()) {
            @Override
            protected void onSuccess(ConventionBean conventionBeen) {
                // Emptiness is judged on the nested convention list, not on the bean itself.
                if (conventionBeen.getConventionListBeans().isEmpty()) {
                    getView().showError(getContext().getString(R.string.net_empty));
                } else {
                    getView().resultConvention(conventionBeen);
                }
            }
        });
    }

    @Override
    public void loadMoreConventions(int classId) {
        pageIndex++;
        model.loadConventionsByClass(pageIndex, classId, new RxSubscribe<ConventionBean>(getView(), RxSubscribe.LoadingType.TYPE_NOTHING) {
            @Override
            protected void onSuccess(ConventionBean conventionBeen) {
                // Later pages go to resultMoreConventions rather than resultConvention, and they
                // are delivered before the end-of-list check.
                getView().resultMoreConventions(conventionBeen);

                // Fewer than 20 entries, for example 12, marks the last page; exactly 20 means
                // another page may follow.
                if (conventionBeen.getConventionListBeans().size() < 20) {
                    getView().resultLoadMoreEnd();
                } else {
                    getView().resultLoadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Roll back the page so that a retry requests the same page number.
                pageIndex--;
                getView().resultLoadMoreFail();
            }
        });
    }
}
