/*
 * Builds one ConventionScheduleFragment for each date entry in the inherited mData, titled with
 * that entry's date string. getCount is not overridden, so the page count comes from
 * BaseViewPagerAdapter.
 */
package com.brimenex.sific.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.brimenex.sific.bean.ConventionScheduleBean;
import com.brimenex.sific.common.adapter.BaseViewPagerAdapter;
import com.brimenex.sific.ui.fragments.ConventionScheduleFragment;

/**
 * Each page is one selectable date. conventionId and scheduleType are shared by every page, so only
 * the date differs between fragments.
 */
public class ConventionSchedulePagerAdapter extends BaseViewPagerAdapter<ConventionScheduleBean.SelectDateBean> {

    private int conventionId;
    private int scheduleType;

    public ConventionSchedulePagerAdapter(FragmentManager fm, int conventionId, int scheduleType) {
        super(fm);
        this.conventionId = conventionId;
        this.scheduleType = scheduleType;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getSelectDate();
    }

    @Override
    public Fragment getItem(int position) {
        // The date string used as the tab title is also the fragment's date argument, so each
        // title matches its page content.
        return ConventionScheduleFragment.newInstance(conventionId, mData.get(position).getSelectDate(), scheduleType);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Delegates unchanged, so the base class's page teardown still applies.
        super.destroyItem(container, position, object);
    }
}
