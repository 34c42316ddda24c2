/*
 * Shows the schedule of one convention for a selected date and schedule type. newInstance puts
 * those three values in the arguments, initArgs copies them into fields, and createPresenter
 * builds a SchedulePresenter from the fields. initToolbar sets up the recycler, and loadData,
 * pull-to-refresh and reload all call refreshSchedule. resultSchedule either shows the empty-state
 * error or replaces the adapter's data. A tap opens ScheduleDetailActivity with the convention id
 * and the tapped entry's fid.
 */
package com.brimenex.sific.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterFragment;
import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ConventionScheduleBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;
import com.brimenex.sific.contract.ConventionScheduleContract;
import com.brimenex.sific.presenter.SchedulePresenter;
import com.brimenex.sific.ui.activists.ScheduleDetailActivity;
import com.brimenex.sific.ui.adapters.ConventionScheduleListAdapter;

/**
 * 会议日程
 */
public class ConventionScheduleFragment extends BasePresenterFragment
        implements SwipeRefreshLayout.OnRefreshListener, ConventionScheduleContract.View,
        BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.schedule_refreshLayout)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.schedule_recycler)
    RecyclerView mRecyclerView;

    private int conventionId;
    private int scheduleType;
    private String selectDate;

    private ConventionScheduleListAdapter adapter;

    @Override
    public MvpContract.Presenter initPresenter() {
        return createPresenter();
    }


    /**
     * selectDate is stored as a string and passed unchanged to the presenter.
     */
    public static Fragment newInstance(int conventionId, String selectDate, int scheduleType) {
        Bundle bundle = new Bundle();
        bundle.putInt("CONVENTION_ID", conventionId);
        bundle.putInt("SCHEDULE_TYPE", scheduleType);
        bundle.putString("SELECT_DATE", selectDate);
        Fragment fragment = new ConventionScheduleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ConventionScheduleContract.Presenter createPresenter() {
        // Reads fields that initArgs fills, so it must run after initArgs; before that they would
        // still be 0, null and 0. The "3" is passed as it stands.
        return new SchedulePresenter(conventionId, selectDate, "3", scheduleType);
    }


    @Override
    protected void loadData() {
        //直接加载数据
        ((ConventionScheduleContract.Presenter) presenter).refreshSchedule();
    }

    @Override
    protected void initArgs(Bundle bundle) {
        //初始化fragment参数
        super.initArgs(bundle);
        //获取参数
        conventionId = bundle.getInt("CONVENTION_ID");
        selectDate = bundle.getString("SELECT_DATE");
        // A missing type gives -1, while a missing convention id gives 0.
        scheduleType = bundle.getInt("SCHEDULE_TYPE", -1);
    }


    @Override
    protected void initToolbar() {
        super.initToolbar();
        setupRecycler();
    }

    private void setupRecycler() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The adapter gets the pattern "时间：HH:mm", a time label followed by hour and minute, for
        // formatting each entry's time.
        adapter = new ConventionScheduleListAdapter(R.layout.item_convention_schedule, "时间：HH:mm");
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Entries are cast to ScheduleFirstBean, so the adapter's data must hold only that type.
        ConventionScheduleBean.ScheduleFirstBean scheduleFirstBean = (ConventionScheduleBean.ScheduleFirstBean) this.adapter.getData().get(position);
        ScheduleDetailActivity.getInstance(getContext(), conventionId, scheduleFirstBean.getFid());
    }


    @Override
    public void resultSchedule(ConventionScheduleBean conventionScheduleBean) {
        // With no entries, the error view shows the net_empty message and the adapter keeps its
        // earlier rows rather than being cleared.
        if(conventionScheduleBean.getScheduleFirstBeans().isEmpty()) {
            showError(getString(R.string.net_empty));
            return;
        }
        adapter.setNewData(conventionScheduleBean.getScheduleFirstBeans());
    }

    @Override
    public void onRefresh() {
        // Stops the spinner at once; the reply arrives later in resultSchedule.
        mSwipeRefreshLayout.setRefreshing(false);
        ((ConventionScheduleContract.Presenter) presenter).refreshSchedule();
    }

    @Override
    protected void onReload(View v) {
        ((ConventionScheduleContract.Presenter) presenter).refreshSchedule();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_convention_schedule;
    }

}
