package com.brimenex.sific.presenter;

import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.ExpertsDetailBean;
import com.brimenex.sific.contract.ExpertsDetailContract;
import com.brimenex.sific.api.ExpertsDetailApi;
import com.brimenex.sific.net.RxSubscribe;

public class ExpertsDetailPresenter extends BasePresenter<ExpertsDetailContract.View> implements ExpertsDetailContract.Presenter {
    private final ExpertsDetailApi expertsModel;

    /**
     * The id given here is bound to the API object. loadExpertsDetail also passes an id with each
     * call.
     */
    public ExpertsDetailPresenter(int id) {
        super();
        expertsModel = new ExpertsDetailApi(id);
    }

    @Override
    public void loadExpertsDetail(int id) {
        // On success the bean goes to the view unchanged.
        expertsModel.loadExpertDetail(id, new RxSubscribe<ExpertsDetailBean>(getView()) {
            @Override
            protected void onSuccess(ExpertsDetailBean bean) {
                getView().resultExperts(bean);
            }
        });
    }
}
