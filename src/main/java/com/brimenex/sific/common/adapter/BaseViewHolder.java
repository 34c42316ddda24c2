/*
 * Row view holder for RecyclerView that lazily caches child views by id, so a found view is looked
 * up once per holder rather than on every bind. Every setter finds its view through getView and
 * returns the holder, so calls can be chained, e.g. holder.setText(id, "a").setVisible(id2,
 * false).
 */
package com.brimenex.sific.common.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    //用来存放子View
    private SparseArray<View> mViews;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    /**
     * 通过id获得View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A cache miss, or an id cached as null because findViewById found nothing, falls through
        // to a fresh lookup.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }

        // Unchecked cast: asking for the wrong view type fails with a ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    /**
     * 设置TextView的值
     */
    public BaseViewHolder setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * 设置TextView的值
     */
    public BaseViewHolder setText(int viewId, int textId) {
        // textId is a string resource id, not a number to display; an int that is not a string
        // resource makes the lookup throw Resources.NotFoundException.
        TextView view = getView(viewId);
        view.setText(textId);
        return this;
    }

    /**
     * 设置字体颜色
     *
     * @param viewId    控件id
     * @param textColor 颜色
     */
    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setTextSize(int viewId, int size) {
        TextView view = getView(viewId);
        // TextView.setTextSize(float) reads the size as scaled pixels (sp).
        view.setTextSize(size);
        return this;
    }

    /**
     * 设置ImageView
     */
    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 设置Bitmap
     */
    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置Drawable
     */
    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * 设置背景颜色
     */
    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置背景Resource
     */
    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * 设置是否可见 true显示，false隐藏
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // false uses GONE, so the view also gives up its space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setInVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Unlike setVisible, false here uses INVISIBLE, which hides the view but keeps its space
        // in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, int visibility) {
        View view = getView(viewId);
        // Takes a raw visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
        view.setVisibility(visibility);
        return this;
    }

}
