/*
 * Loads the details of one convention by id through ConventionInfoApi and passes the result
 * straight to the view, keeping no state and making no empty check.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.ConventionInfoBean;
import com.brimenex.sific.api.ConventionInfoApi;
import com.brimenex.sific.contract.ConventionInfoContract;
import com.brimenex.sific.net.RxSubscribe;

public class ConventionInfoPresenter extends BasePresenter<ConventionInfoContract.View> implements ConventionInfoContract.Presenter {

    private final ConventionInfoApi model;

    public ConventionInfoPresenter() {
        model = new ConventionInfoApi();
    }

    @Override
    public void loadInfo(int conventionId) {
        // The presenter's context is passed along with the id, and RxSubscribe is built with the
        // view only, without a loading type argument.
        model.loadConventionInfo(getContext(), conventionId, new RxSubscribe<ConventionInfoBean>(getView()) {
            @Override
            protected void onSuccess(ConventionInfoBean conventionInfo) {
                getView().resultConventionInfo(conventionInfo);
            }
        });
    }
}
