/*
 * Maps each ViewPagerBean to a fragment of the bean's class and passes the bean's own bundle as
 * the fragment's arguments. destroyItem is overridden with an empty body, so pages that leave the
 * pager's window skip the base class's teardown.
 */
package com.brimenex.sific.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.brimenex.sific.bean.ViewPagerBean;

import java.util.List;

public class BeanPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<ViewPagerBean> beans;

    public BeanPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void setBeans(List<ViewPagerBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        ViewPagerBean bean = beans.get(position);
        // Arguments come straight from bean.getBundle(); no position or other value is added here.
        return Fragment.instantiate(context, bean.getMClass().getName(), bean.getBundle());
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * super.destroyItem is not called, so FragmentPagerAdapter does not detach the fragment when
     * its page leaves the pager's window.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
