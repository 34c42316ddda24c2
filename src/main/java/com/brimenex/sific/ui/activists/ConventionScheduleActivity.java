/*
 * Shows a convention's schedule as tabs over a pager whose pages are built from the schedule's
 * date list. The convention id and a schedule type come from the intent and feed both the
 * presenter and the pager adapter. bindViews sets up the tabs and pager before it requests the
 * schedule, so resultSchedule can fill the pager and then adjust the tab padding.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.ConventionScheduleBean;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.widget.ViewPagerEx;
import com.brimenex.sific.contract.ConventionScheduleContract;
import com.brimenex.sific.presenter.SchedulePresenter;
import com.brimenex.sific.ui.adapters.ConventionSchedulePagerAdapter;

public class ConventionScheduleActivity extends BasePresenterActivity<ConventionScheduleContract.Presenter>
        implements ConventionScheduleContract.View {

    @BindView(R.id.convention_schedule_tab)
    TabLayout mScheduleTab;
    @BindView(R.id.convention_schedule_viewpager)
    ViewPagerEx mScheduleViewpager;

    private int conventionId;
    /**
     * Read from SCHEDULE_TYPE, and -1 when the extra is absent. ConventionInfoActivity launches
     * this screen with 0.
     */
    private int scheduleType;
    private ConventionSchedulePagerAdapter pagerAdapter;

    public static void getInstance(Context context, int conventionId, int scheduleType) {
        Intent intent = new Intent(context, ConventionScheduleActivity.class);
        intent.putExtra("CONVENTION_ID", conventionId);
        intent.putExtra("SCHEDULE_TYPE", scheduleType);
        context.startActivity(intent);
    }

    @Override
    public ConventionScheduleContract.Presenter initPresenter() {
        // The empty string and "0" are fixed arguments for this screen. Only the id and the type
        // vary.
        return new SchedulePresenter(conventionId, "", "0", scheduleType);
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        conventionId = bundle.getInt("CONVENTION_ID", -1);
        scheduleType = bundle.getInt("SCHEDULE_TYPE", -1);
        return super.canStart(bundle);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.convention_schedule_title);
        setupViewPager();
        presenter.refreshSchedule();
    }

    private void setupViewPager() {
        // TabLayout follows the pager's adapter changes, so linking it before setAdapter still
        // builds the tabs from pagerAdapter's pages.
        mScheduleTab.setupWithViewPager(mScheduleViewpager);
        pagerAdapter = new ConventionSchedulePagerAdapter(getSupportFragmentManager(), conventionId, scheduleType);
        mScheduleViewpager.setCurrentItem(0);
        mScheduleViewpager.setAdapter(pagerAdapter);
    }

    @Override
    public void resultSchedule(ConventionScheduleBean bean) {
        pagerAdapter.setNewData(bean.getSelectDateBeans());
        // Padding is adjusted after the new data so that it applies to the tabs created for it.
        AppUtils.adjustTabPadding(mScheduleTab);
    }

    @Override
    protected void onReload(View view) {
        presenter.refreshSchedule();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convention_schedule;
    }
}
