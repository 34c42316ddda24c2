package com.brimenex.sific.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.brimenex.sific.bean.ConventionScheduleBean;
import com.brimenex.sific.common.adapter.BaseViewPagerAdapter;
import com.brimenex.sific.ui.fragments.ConventionScheduleFragment;

/**
 * Each page is one selectable date. fragmentType and scheduleId are shared by every page, so only
 * the date differs between fragments.
 */
public class ConventionSchedulePagerAdapter extends BaseViewPagerAdapter<ConventionScheduleBean.SelectDateBean> {

    private int fragmentType;
    private int scheduleId;

    public ConventionSchedulePagerAdapter(FragmentManager fm, int fragmentType, int scheduleId) {
        super(fm);
        this.fragmentType = fragmentType;
        this.scheduleId = scheduleId;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getSelectDate();
    }

    @Override
    public Fragment getItem(int position) {
        // The date string is both the tab title and the fragment's date argument, so both must use
        // the same format.
        return ConventionScheduleFragment.newInstance(fragmentType, mData.get(position).getSelectDate(), scheduleId);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only delegates to the base class and adds no behaviour.
        super.destroyItem(container, position, object);
    }
}
