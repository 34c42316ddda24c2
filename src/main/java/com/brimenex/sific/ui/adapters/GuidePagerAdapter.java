/*
 * A plain PagerAdapter for guide pages, where each page inflates a layout showing one drawable
 * from the image id array at its position. The page view itself is the key object, which
 * isViewFromObject compares and destroyItem removes.
 */
package com.brimenex.sific.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brimenex.sific.R;

/**
 * 引导页适配器
 */

public class GuidePagerAdapter extends PagerAdapter {

    private Context context;
    private Integer[] guideImages;

    public GuidePagerAdapter(Context context, Integer[] guideImages) {
        this.context = context;
        this.guideImages = guideImages;
    }

    @Override
    public int getCount() {
        // guideImages must be non-null, and its length is the page count.
        return guideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout is inflated without a parent and then added to the container by hand, so
        // instantiateItem owns the add and destroyItem the removal.
        View view = View.inflate(context, R.layout.layout_guide_page, null);
        ImageView icon = view.findViewById(R.id.layout_guide_icon);
        icon.setImageResource(guideImages[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
