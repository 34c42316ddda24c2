/*
 * Builds one LiveListFragment for each class entry, titled by the class name. Each fragment gets
 * the entry's fid plus the liveType fixed at construction, and the page count is inherited from
 * BaseViewPagerAdapter.
 */
package com.brimenex.sific.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brimenex.sific.bean.ProductBean;
import com.brimenex.sific.common.adapter.BaseViewPagerAdapter;
import com.brimenex.sific.ui.fragments.LiveListFragment;

public class LiveListPagerAdapter extends BaseViewPagerAdapter<ProductBean.ClassListBean> {

    private int liveType;

    public LiveListPagerAdapter(FragmentManager fm, int liveType) {
        super(fm);
        this.liveType = liveType;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getClassName();
    }

    @Override
    public Fragment getItem(int position) {
        // liveType is the same for every page, so only the fid differs between fragments.
        return LiveListFragment.newInstance(mData.get(position).getFid(), liveType);
    }
}
