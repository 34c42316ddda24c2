/*
 * Loads the schedule of one convention, with the date, search type and isMy flag fixed in
 * ConventionScheduleApi at construction. refreshSchedule requests with an empty keyword and shows
 * the empty state when there are no first-level entries. searchSchedule sends the user's keyword.
 * Both deliver through resultSchedule.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.ConventionScheduleBean;
import com.brimenex.sific.api.ConventionScheduleApi;
import com.brimenex.sific.contract.ConventionScheduleContract;
import com.brimenex.sific.net.RxSubscribe;

public class SchedulePresenter extends BasePresenter<ConventionScheduleContract.View> implements ConventionScheduleContract.Presenter {

    private final ConventionScheduleApi model;

    public SchedulePresenter(int conventionId, String date, String searchType, int isMy) {
        model = new ConventionScheduleApi(conventionId, date, searchType, isMy);
    }

    @Override
    public void refreshSchedule() {
        model.loadSchedule("", new RxSubscribe<ConventionScheduleBean>(getView()) {
            @Override
            protected void onSuccess(ConventionScheduleBean scheduleBeen) {
                // Emptiness is judged on the first-level schedule list only.
                if (scheduleBeen.getScheduleFirstBeans().isEmpty()) {
                    getView().showError(getContext().getString(R.string.net_empty));
                } else {
                    getView().resultSchedule(scheduleBeen);
                }
            }
        });
    }

    @Override
    public void searchSchedule(String keyword) {
        // Search passes the fixed argument "4" alongside the keyword and has no empty check, so an
        // empty result is handed to the view as it is.
        model.searchSchedule(keyword, "4", new RxSubscribe<ConventionScheduleBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(ConventionScheduleBean conventionScheduleBean) {
                getView().resultSchedule(conventionScheduleBean);
            }
        });
    }
}
