/*
 * Shows one schedule of a convention (its time, room, title, experts and sub-items) and lets the
 * user choose which parts to add to their own schedule. The ids arrive as intent extras, are read
 * in canStart, and are passed to the presenter and to both adapters. initData asks the presenter
 * for the detail, which comes back through resultScheduleDetail; the position view asks for a
 * location, which opens LocationActivity. The my-schedule button either enters edit mode or sends
 * the selection, and resultScheduleIncrease ends edit mode.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimenex.sific.R;
import com.brimenex.sific.contract.ScheduleDetailContract;
import com.brimenex.sific.presenter.ScheduleDetailPresenter;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.ScheduleDetailBean;
import com.brimenex.sific.common.util.TimeUtils;
import com.brimenex.sific.ui.adapters.ScheduleDetailAdapter;
import com.brimenex.sific.ui.adapters.ScheduleDetailExpertsAdapter;

public class ScheduleDetailActivity extends BasePresenterActivity<ScheduleDetailContract.Presenter> implements ScheduleDetailContract.View {

    @BindView(R.id.schedule_detail_time)
    TextView mScheduleDetailTime;
    @BindView(R.id.schedule_detail_location)
    TextView mScheduleDetailLocation;
    @BindView(R.id.schedule_detail_title)
    CheckBox mScheduleDetailTitle;
    @BindView(R.id.schedule_detail_experts)
    RecyclerView mRecyclerExperts;
    @BindView(R.id.schedule_detail_checkbox)
    TextView mAddSchedule;
    @BindView(R.id.schedule_detail)
    RecyclerView mRecyclerSchedule;
    /**
     * Room of the loaded schedule. It stays 0 until resultScheduleDetail runs and is sent as-is
     * when the position view is clicked.
     */
    private int roomId;
    private ScheduleDetailAdapter scheduleAdapter;
    private ScheduleDetailExpertsAdapter expertsAdapter;
    /**
     * True while the checkboxes are shown; decides whether a my-schedule click enters edit mode or
     * submits.
     */
    private boolean editing;
    private int conventionId;
    private int scheduleId;

    /**
     * Extras missing from the intent are read back as 0 by canStart.
     */
    public static void getInstance(Context context, int conventionId, int scheduleId) {
        Intent intent = new Intent(context, ScheduleDetailActivity.class);
        intent.putExtra("CONVENTION_ID", conventionId);
        intent.putExtra("SCHEDULE_ID", scheduleId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_detail;
    }

    @Override
    public ScheduleDetailContract.Presenter initPresenter() {
        // Reads conventionId and scheduleId, so canStart must already have set them when this
        // runs.
        return new ScheduleDetailPresenter(conventionId, scheduleId);
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        conventionId = bundle.getInt("CONVENTION_ID");
        scheduleId = bundle.getInt("SCHEDULE_ID");
        return super.canStart(bundle);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.schedule_detail_title);
        initExpertList();
        initScheduleList();
    }

    private void initExpertList() {
        expertsAdapter = new ScheduleDetailExpertsAdapter(R.layout.item_schedule_detail_experts, conventionId);
        // Nested scrolling is turned off, so the experts list does not take part in nested
        // scrolling with its parent.
        mRecyclerExperts.setNestedScrollingEnabled(false);
        mRecyclerExperts.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerExperts.setAdapter(expertsAdapter);
    }

    private void initScheduleList() {
        scheduleAdapter = new ScheduleDetailAdapter(R.layout.item_schedule_detail, conventionId);
        scheduleAdapter.setEmptyView(R.layout.layout_error, (ViewGroup) mRecyclerSchedule.getParent());
        mRecyclerSchedule.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerSchedule.setAdapter(scheduleAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.loadDetail();
    }

    @Override
    public void resultScheduleDetail(ScheduleDetailBean bean) {
        ScheduleDetailBean.ScheduleInfoBean infoBean = bean.getInfoBean();
        roomId = infoBean.getRoomId();
        String startDate = infoBean.getStartDate();
        // Example: a start at 09:00 and an end at 11:30 give the full start date with weekday and
        // 09:00, followed by -11:30, so only the end's time is shown.
        startDate = TimeUtils.convertDateFormat(startDate, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日EEEE HH:mm");
        String endDate = infoBean.getEndDate();
        endDate = TimeUtils.convertDateFormat(endDate, "yyyy-MM-dd HH:mm:ss", "-HH:mm");
        endDate = startDate + endDate;
        mScheduleDetailTime.setText(endDate);
        // The title checkbox is ticked only when increaseType is 1; any other value leaves it
        // unticked.
        mScheduleDetailTitle.setChecked(infoBean.getIncreaseType() == 1);
        mScheduleDetailLocation.setText(infoBean.getRoomName());
        mScheduleDetailTitle.setText(infoBean.getScheduleName());
        expertsAdapter.setNewData(infoBean.getExpertList());
        scheduleAdapter.setNewData(bean.getListBeans());
    }

    @Override
    public void resultScheduleLocation(ScheduleDetailBean.RoomInfoBean bean) {
        LocationActivity.getInstance(this, bean.getRoomName(), bean.getAppImageUrl());
    }

    /**
     * Leaves edit mode: the title and the list are locked and the checkbox icon is removed.
     * Because editing is false again, the next click re-enters edit mode.
     */
    @Override
    public void resultScheduleIncrease() {
        editing = false;
        mScheduleDetailTitle.setEnabled(false);
        mScheduleDetailTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        scheduleAdapter.setEditable(false);
        mAddSchedule.setText(R.string.schedule_detail_my_schedule);
    }

    @OnClick({R.id.schedule_detail_position, R.id.schedule_detail_my_schedule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.schedule_detail_position:
                presenter.loadRoomLocation(roomId);
                break;
            case R.id.schedule_detail_my_schedule:
                if (editing) {
                    // Builds the id string for the request. Checked sub-items are sent exactly as
                    // getCheckedIds returns them, whatever the title state; with none checked, the
                    // title state chooses between -1 and -2.
                    String scheduleIds = scheduleAdapter.getCheckedIds();
                    if (TextUtils.isEmpty(scheduleIds) && mScheduleDetailTitle.isChecked()) {
                        scheduleIds = "-1";//代表只选择了会议主会场
                    } else if (TextUtils.isEmpty(scheduleIds) && !mScheduleDetailTitle.isChecked()) {
                        scheduleIds = "-2";//代表两个都没有选
                    }
                    // Edit mode stays on until the presenter calls resultScheduleIncrease, so a
                    // request that never reports success leaves the checkboxes editable.
                    presenter.increaseSchedule(scheduleId, scheduleIds);
                } else {
                    // Enters edit mode: the title becomes tickable with a checkbox icon, the
                    // sub-items become selectable, and the button text switches to complete.
                    mScheduleDetailTitle.setEnabled(true);
                    mScheduleDetailTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_schedule_checkbox, 0, 0, 0);
                    scheduleAdapter.setEditable(true);
                    mAddSchedule.setText(R.string.complete);
                    editing = true;
                }
                break;
        }
    }

    @Override
    protected void onReload(View view) {
        // The reload view repeats the detail request with the same ids.
        presenter.loadDetail();
    }
}
