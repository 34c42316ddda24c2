/*
 * Presenter for one schedule's detail screen. It loads the detail and a room's location, and adds
 * schedules, all through one ScheduleRepository, with each result going to its own view callback.
 * Loading the detail uses RxSubscribe's default loading style; the room lookup and the add request
 * show a dialog.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.ScheduleDetailBean;
import com.brimenex.sific.contract.ScheduleDetailContract;
import com.brimenex.sific.api.ScheduleRepository;
import com.brimenex.sific.net.RxSubscribe;

public class ScheduleDetailPresenter extends BasePresenter<ScheduleDetailContract.View> implements ScheduleDetailContract.Presenter {
    private final ScheduleRepository scheduleModel;

    /**
     * conventionId and scheduleId are fixed in the repository for loadDetail. The other calls pass
     * their own ids.
     */
    public ScheduleDetailPresenter(int conventionId, int scheduleId) {
        super();
        scheduleModel = new ScheduleRepository(conventionId, scheduleId);
    }

    @Override
    public void loadDetail() {
        // The one-argument RxSubscribe constructor keeps the default loading style. With no
        // onError override, failures are left to RxSubscribe's own handling.
        scheduleModel.loadScheduleDetail(new RxSubscribe<ScheduleDetailBean>(getView()) {
            @Override
            protected void onSuccess(ScheduleDetailBean bean) {
                getView().resultScheduleDetail(bean);
            }
        });
    }

    @Override
    public void loadRoomLocation(int roomId) {
        // Only the room info part of the returned bean reaches the view.
        scheduleModel.loadRoomLocation(roomId, new RxSubscribe<ScheduleDetailBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(ScheduleDetailBean bean) {
                getView().resultScheduleLocation(bean.getRoomInfoBean());
            }
        });
    }

    @Override
    public void increaseSchedule(int scheduleId, String scheduleIds) {
        // Sends scheduleIds for scheduleId. The server's message is toasted, then
        // resultScheduleIncrease is called.
        scheduleModel.increaseSchedule(scheduleId, scheduleIds, new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(String result) {
                // Only a successful request reaches here. The server's message is toasted before
                // the view reacts in resultScheduleIncrease.
                getView().showToast(result);
                getView().resultScheduleIncrease();
            }
        });
    }
}
