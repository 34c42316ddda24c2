/*
 * Builds one TrainingListFragment for each class entry, titled by the class name. Each fragment
 * gets the entry's fid and the trainingType fixed at construction, and the page count is inherited
 * from BaseViewPagerAdapter.
 */
package com.brimenex.sific.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brimenex.sific.bean.ProductBean;
import com.brimenex.sific.common.adapter.BaseViewPagerAdapter;
import com.brimenex.sific.ui.fragments.TrainingListFragment;

public class TrainingListPagerAdapter extends BaseViewPagerAdapter<ProductBean.ClassListBean> {

    private int trainingType;

    public TrainingListPagerAdapter(FragmentManager fm, int trainingType) {
        super(fm);
        this.trainingType = trainingType;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getClassName();
    }

    @Override
    public Fragment getItem(int position) {
        // trainingType is the same for every page, so only the fid differs between fragments.
        return TrainingListFragment.newInstance(mData.get(position).getFid(), trainingType);
    }
}
