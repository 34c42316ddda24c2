/*
 * Loads one expert's detail for a convention. The conventionId is fixed when ExpertsDetailApi is
 * built in the constructor, and each loadExpertsDetail call passes only the expertId and forwards
 * the ExpertsDetailBean to resultExperts.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.ExpertsDetailBean;
import com.brimenex.sific.contract.ExpertsDetailContract;
import com.brimenex.sific.api.ExpertsDetailApi;
import com.brimenex.sific.net.RxSubscribe;

public class ExpertsDetailPresenter extends BasePresenter<ExpertsDetailContract.View> implements ExpertsDetailContract.Presenter {
    private final ExpertsDetailApi expertsModel;

    public ExpertsDetailPresenter(int conventionId) {
        super();
        expertsModel = new ExpertsDetailApi(conventionId);
    }

    @Override
    public void loadExpertsDetail(int expertId) {
        // Uses RxSubscribe's default loading type, and errors are not overridden here.
        expertsModel.loadExpertDetail(expertId, new RxSubscribe<ExpertsDetailBean>(getView()) {
            @Override
            protected void onSuccess(ExpertsDetailBean bean) {
                getView().resultExperts(bean);
            }
        });
    }
}
