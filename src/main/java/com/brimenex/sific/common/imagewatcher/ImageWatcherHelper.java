/*
 * Shows a list of image URLs in a full-screen dialog holding a ViewPager, with one page per
 * picture loaded through the given loader. Each show call first dismisses any open dialog and
 * builds a new pager, so each helper has at most one viewer open. handleBackPressed and a tap on a
 * page both close it through dismiss, which also drops the dialog reference.
 */
package com.brimenex.sific.common.imagewatcher;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 全屏图片查看器：a full-screen dialog over the activity with one page per picture. A tap on a
 * picture or back closes it.
 */
public class ImageWatcherHelper {
    private final Activity activity;
    private final ImageWatcherLoader loader;
    /**
     * 图片上方留出的高度（如状态栏），像素
     */
    private int offset;
    /**
     * Non-null from show until dismiss; isShowing and dismiss rely on it.
     */
    private Dialog dialog;

    private ImageWatcherHelper(Activity activity, ImageWatcherLoader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcherLoader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * 查看单张图片
     */
    public void show(String url) {
        show(Collections.singletonList(url), 0);
    }

    /**
     * Opens at the picture of the tapped view: its key in imageViews is its index in urls.
     */
    public void show(ImageView clicked, SparseArray<ImageView> imageViews, List<String> urls) {
        // E.g. if the tapped view is stored under key 3, the viewer opens at urls[3]; a view not
        // in the array opens the first picture.
        int index = imageViews.indexOfValue(clicked);
        show(urls, index < 0 ? 0 : imageViews.keyAt(index));
    }

    public void show(List<String> urls, int position) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        dismiss();
        // Copied, so later changes to the caller's list do not change the pager's count.
        final List<String> pictures = new ArrayList<>(urls);

        ViewPager pager = new ViewPager(activity);
        pager.setPadding(0, offset, 0, 0);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // Pictures load only as the pager creates pages, which by default are the current
                // page and its neighbours.
                loader.load(activity, pictures.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clamped into range; e.g. position 7 with 3 pictures opens the last one, and negative
        // values open the first.
        pager.setCurrentItem(Math.min(Math.max(position, 0), pictures.size() - 1), false);

        // The theme's own window background is black and hides the status bar.
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(pager, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * 查看器打开时关闭它并返回 true，否则返回 false
     */
    public boolean handleBackPressed() {
        if (isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
