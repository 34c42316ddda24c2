/*
 * Base fragment pager adapter that holds the page data list. Subclasses build their fragments from
 * mData, and setNewData swaps the list and refreshes the pager.
 */
package com.brimenex.sific.common.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewPagerAdapter<T> extends FragmentPagerAdapter {
    protected List<T> mData;

    public BaseViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setNewData(List<T> data) {
        // null is replaced by an empty list, so mData is never null after this call; a non-null
        // list is kept as the same reference, not copied.
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before the first setNewData the list is null, so the pager shows zero pages.
        return mData == null ? 0 : mData.size();
    }
}
