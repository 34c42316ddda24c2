package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ScheduleDetailBean;

/**
 * loadRoomLocation takes a room id, increaseSchedule a schedule id and its sub-schedule ids. A
 * room location answers with a RoomInfoBean, and an increase answers with no payload.
 */
public interface ScheduleDetailContract {

    interface Presenter extends MvpContract.Presenter<ScheduleDetailContract.View> {

        void loadDetail();

        void loadRoomLocation(int roomId);

        void increaseSchedule(int scheduleId, String scheduleIds);
    }

    interface View extends MvpContract.View {

        void resultScheduleDetail(ScheduleDetailBean schedule);

        void resultScheduleIncrease();

        void resultScheduleLocation(ScheduleDetailBean.RoomInfoBean room);

    }

}
