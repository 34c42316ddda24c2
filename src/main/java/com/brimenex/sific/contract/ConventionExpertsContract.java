package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ConventionExpertsBean;

/**
 * loadExperts takes an int id, while refreshExperts takes no arguments.
 */
public interface ConventionExpertsContract {

    interface Presenter extends MvpContract.Presenter<ConventionExpertsContract.View2> {

        void loadExperts(int id);

        void refreshExperts();
    }

    interface View2 extends MvpContract.View2 {

        void resultExperts(ConventionExpertsBean experts);
    }

}
