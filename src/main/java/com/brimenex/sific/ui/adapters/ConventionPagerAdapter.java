/*
 * Builds one page for each class entry in the inherited mData list. The tab title is the entry's
 * class name, and the page is a ConventionListFragment built from the entry's fid.
 */
package com.brimenex.sific.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brimenex.sific.bean.ConventionBean;
import com.brimenex.sific.common.adapter.BaseViewPagerAdapter;
import com.brimenex.sific.ui.fragments.ConventionListFragment;

public class ConventionPagerAdapter extends BaseViewPagerAdapter<ConventionBean.ClassListBean> {

    public ConventionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getClassName();
    }

    @Override
    public Fragment getItem(int position) {
        return ConventionListFragment.newInstance(mData.get(position).getFid());
    }

    @Override
    public int getCount() {
        // A null mData counts as zero pages, so getItem and getPageTitle are not called before
        // data is set.
        return mData == null ? 0 : mData.size();
    }
}
