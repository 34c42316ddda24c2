/*
 * Declares an MVP pair that loads one convention's details by int id, whose View receives a
 * ConventionInfoBean.
 */
package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ConventionInfoBean;

public interface ConventionInfoContract {

    interface Presenter extends MvpContract.Presenter<ConventionInfoContract.View> {

        void loadInfo(int id);
    }

    interface View extends MvpContract.View {

        void resultConventionInfo(ConventionInfoBean convention);
    }

}
