package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ScheduleDetailBean;

/**
 * increaseSchedule and changeLocation take an int id. A location change answers with a
 * RoomInfoBean, and an increase answers with no payload.
 */
public interface ScheduleDetailContract {

    interface Presenter extends MvpContract.Presenter<ScheduleDetailContract.View> {

        void loadDetail();

        void increaseSchedule(int id);

        void changeLocation(int id, String location);
    }

    interface View extends MvpContract.View {

        void resultScheduleDetail(ScheduleDetailBean schedule);

        void resultScheduleIncrease();

        void resultScheduleLocation(ScheduleDetailBean.RoomInfoBean room);

    }

}
