/*
 * Declares the experts MVP pair; the View's only callback takes a whole ConventionExpertsBean, and
 * it has no LoadMoreView paging callbacks.
 */
package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ConventionExpertsBean;

/**
 * loadExpertMeetings takes an expert id, while refreshExperts takes no arguments.
 */
public interface ConventionExpertsContract {

    interface Presenter extends MvpContract.Presenter<ConventionExpertsContract.View> {

        void loadExpertMeetings(int expertId);

        void refreshExperts();
    }

    interface View extends MvpContract.View {

        void resultExperts(ConventionExpertsBean experts);
    }

}
