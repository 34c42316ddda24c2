package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ConventionScheduleBean;

/**
 * loadSchedule takes the date as a String. Results arrive as one ConventionScheduleBean.
 */
public interface ConventionScheduleContract {

    interface Presenter extends MvpContract.Presenter<ConventionScheduleContract.View2> {

        void loadSchedule(String date);

        void refreshSchedule();
    }

    interface View2 extends MvpContract.View2 {

        void resultSchedule(ConventionScheduleBean schedule);
    }

}
