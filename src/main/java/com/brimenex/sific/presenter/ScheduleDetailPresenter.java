package com.brimenex.sific.presenter;

import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.ScheduleDetailBean;
import com.brimenex.sific.contract.ScheduleDetailContract;
import com.brimenex.sific.api.ScheduleRepository;
import com.brimenex.sific.net.RxSubscribe;

public class ScheduleDetailPresenter extends BasePresenter<ScheduleDetailContract.View> implements ScheduleDetailContract.Presenter {
    private final ScheduleRepository scheduleModel;

    /**
     * subjectId and userId are fixed in the repository for loadDetail. The other calls pass their
     * own subjectId.
     */
    public ScheduleDetailPresenter(int subjectId, int userId) {
        super();
        scheduleModel = new ScheduleRepository(subjectId, userId);
    }

    @Override
    public void loadDetail() {
        scheduleModel.loadScheduleDetail(new RxSubscribe<ScheduleDetailBean>(getView()) {
            @Override
            protected void onSuccess(ScheduleDetailBean bean) {
                getView().resultScheduleDetail(bean);
            }
        });
    }

    @Override
    public void increaseSchedule(int subjectId) {
        // Only the room info part of the returned bean reaches the view.
        scheduleModel.loadScheduleInfo(subjectId, new RxSubscribe<ScheduleDetailBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(ScheduleDetailBean bean) {
                getView().resultScheduleLocation(bean.getRoomInfoBean());
            }
        });
    }

    @Override
    public void changeLocation(int subjectId, String text) {
        // Sends text for subjectId. The server's message is toasted, then resultScheduleIncrease
        // is called.
        scheduleModel.submitSchedule(subjectId, text, new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(String result) {
                getView().showToast(result);
                getView().resultScheduleIncrease();
            }
        });
    }
}
