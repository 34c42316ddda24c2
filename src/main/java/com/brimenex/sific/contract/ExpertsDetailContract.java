/*
 * Declares an MVP pair that requests one expert's detail by int id; the View receives an
 * ExpertsDetailBean.
 */
package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ExpertsDetailBean;

public interface ExpertsDetailContract {

    interface Presenter extends MvpContract.Presenter<ExpertsDetailContract.View> {

        void loadExpertsDetail(int expertId);
    }

    interface View extends MvpContract.View {

        void resultExperts(ExpertsDetailBean experts);
    }

}
