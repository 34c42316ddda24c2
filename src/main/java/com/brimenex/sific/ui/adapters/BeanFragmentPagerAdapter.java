/*
 * Turns a list of ViewPagerBean entries into fragment pages, one per entry. Each page's fragment
 * class comes from the bean, and its argument bundle carries the bean's fragment value under
 * "itemLayoutID" plus the page position. Until setBeans is called the pager has zero pages.
 */
package com.brimenex.sific.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brimenex.sific.bean.ViewPagerBean;

import java.util.List;

public class BeanFragmentPagerAdapter extends FragmentPagerAdapter{
    private Context context;
    private List<ViewPagerBean> beans;

    public BeanFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void setBeans(List<ViewPagerBean> beans) {
        this.beans = beans;
        // Refreshing after the swap makes the pager re-read getCount and the page titles.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        ViewPagerBean bean = beans.get(position);
        Bundle bundle = new Bundle();
        // getFragment() is cast to Integer and unboxed, so a null or non-Integer value throws
        // here.
        bundle.putInt("itemLayoutID", (Integer) bean.getFragment());
        bundle.putInt("position", position);
        return Fragment.instantiate(context, bean.getMClass().getName(), bundle);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager requests no items or titles before
        // setBeans.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return beans.get(position).getName();
    }
}
