/*
 * Chooses each page's fragment class from the entry's type code: one code yields a LiveFragment
 * and another a TrainingFragment, each given that code. getPageTitle is not overridden, so titles
 * come from BaseViewPagerAdapter.
 */
package com.brimenex.sific.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brimenex.sific.bean.ProductBean;
import com.brimenex.sific.common.adapter.BaseViewPagerAdapter;
import com.brimenex.sific.ui.fragments.LiveFragment;
import com.brimenex.sific.ui.fragments.TrainingFragment;

public class LivePagerAdapter extends BaseViewPagerAdapter<ProductBean.ClassListBean> {

    public LivePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        int type = mData.get(position).getType();
        switch (type) {
            case -65521:    // 直播课
                fragment = LiveFragment.newInstance(type);
                break;

            case -65522:    // 系统培训
                fragment = TrainingFragment.newInstance(type);
                break;

            // Any other type makes getItem return null, so mData must hold only the two handled
            // codes.
            default:
                break;
        }
        return fragment;
    }
}
