package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ConventionScheduleBean;

/**
 * searchSchedule takes the keyword as a String. Results arrive as one ConventionScheduleBean.
 */
public interface ConventionScheduleContract {

    interface Presenter extends MvpContract.Presenter<ConventionScheduleContract.View> {

        void searchSchedule(String keyword);

        void refreshSchedule();
    }

    interface View extends MvpContract.View {

        void resultSchedule(ConventionScheduleBean schedule);
    }

}
