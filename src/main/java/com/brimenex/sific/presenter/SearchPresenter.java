package com.brimenex.sific.presenter;

import com.brimenex.sific.api.HomeApi;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.HomeBean;
import com.brimenex.sific.contract.SearchContract;
import com.brimenex.sific.net.RxSubscribe;

public class SearchPresenter extends BasePresenter<SearchContract.View2> implements SearchContract.Presenter {

    private final HomeApi model;

    public SearchPresenter() {
        model = new HomeApi();
    }

    @Override
    public void search() {
        // No request is made here; the view goes straight to its success state.
        getView().showSuccess();
    }

    @Override
    public void clearSearchHistory() {
        // A dialog shows while loading, and resultSearch is called only once the home data
        // arrives.
        model.loadHome(new RxSubscribe<HomeBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(HomeBean result) {
                getView().resultSearch();
            }
        });
    }
}
