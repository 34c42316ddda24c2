/*
 * Loads the experts of one convention, whose id is fixed at construction, either as the full
 * expert list or as the meetings of one expert. Both results reach the view through the same
 * resultExperts callback, so the view receives a ConventionExpertsBean either way. No paging state
 * is kept.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.ConventionExpertsBean;
import com.brimenex.sific.api.ConventionExpertsApi;
import com.brimenex.sific.contract.ConventionExpertsContract;
import com.brimenex.sific.net.RxSubscribe;

public class ExpertsPresenter extends BasePresenter<ConventionExpertsContract.View> implements ConventionExpertsContract.Presenter {

    private final ConventionExpertsApi model;

    public ExpertsPresenter(int conventionId) {
        model = new ConventionExpertsApi(conventionId);
    }

    @Override
    public void refreshExperts() {
        model.loadAllExperts(new RxSubscribe<ConventionExpertsBean>(getView()) {
            @Override
            protected void onSuccess(ConventionExpertsBean expertsBeen) {
                // Emptiness is judged on the expert list here.
                if (expertsBeen.getExpertBeans().isEmpty()) {
                    getView().showError(getContext().getString(R.string.net_empty));
                } else {
                    getView().resultExperts(expertsBeen);
                }
            }
        });
    }

    @Override
    public void loadExpertMeetings(int expertId) {
        model.loadExpertMeetings(expertId, new RxSubscribe<ConventionExpertsBean>(getView()) {
            @Override
            protected void onSuccess(ConventionExpertsBean conventionExpertsBean) {
                // For meetings the check is on the meeting list instead, so a bean with experts
                // but no meetings still shows the empty state.
                if (conventionExpertsBean.getExpertMeetingBeans().isEmpty()) {
                    getView().showError(getContext().getString(R.string.net_empty));
                } else {
                    getView().resultExperts(conventionExpertsBean);
                }
            }
        });
    }
}
