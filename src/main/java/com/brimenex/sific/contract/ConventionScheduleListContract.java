/*
 * Declares the schedule list MVP pair with argument-free refresh and loadMore; its View receives
 * ConventionBean.ConventionListBean items and LoadMoreView's paging callbacks.
 */
package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ConventionBean;

import java.util.List;

public interface ConventionScheduleListContract {

    interface Presenter extends MvpContract.Presenter<ConventionScheduleListContract.View> {

        void refresh();

        void loadMore();

    }

    interface View extends LoadMoreView, MvpContract.View {

        void resultSchedule(List<ConventionBean.ConventionListBean> schedule);
    }

}
