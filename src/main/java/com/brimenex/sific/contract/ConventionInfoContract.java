package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ConventionInfoBean;

/**
 * A single request and a single result: loadInfo by int id, answered with a ConventionInfoBean.
 */
public interface ConventionInfoContract {

    interface Presenter extends MvpContract.Presenter<ConventionInfoContract.View2> {

        void loadInfo(int id);
    }

    interface View2 extends MvpContract.View2 {

        void resultConventionInfo(ConventionInfoBean convention);
    }

}
