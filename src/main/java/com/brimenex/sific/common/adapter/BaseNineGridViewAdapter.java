/*
 * Set of hooks for a grid of images. Subclasses must supply onDisplayImage to fill each ImageView
 * with an item. They may also override the view factory and the click and long-click callbacks,
 * whose defaults do nothing.
 */
package com.brimenex.sific.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.widget.ImageView;

import java.util.List;

public abstract class BaseNineGridViewAdapter<T> {

    /**
     * 如果不想用Imageview
     * 可以继承此类，返回自定义View
     */
    ImageView generateImageView(Context context) {
        // Package-private default that gives each cell a plain ImageView.
        return new ImageView(context);
    }

    /**
     * 实现展示图片的接口
     */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * 可重写以对图片点击事件
     * @param view Adapter中指定的View
     * @param imageViews 所有的ImageView
     */
    @SuppressWarnings({"unused", "unchecked"})
    protected void onItemImageClick(Context context, ImageView view, SparseArray<ImageView> imageViews, List<T> list) {

    }

    /**
     * 如果需要对图片长按，就重写
     * @param view Adapter中指定的View
     */
    @SuppressWarnings({"unused", "unchecked"})
    boolean onItemImageLongClick(Context context, ImageView view, int index, List<T> list) {
        // Returning false reports the long press as not handled.
        return false;
    }

}
