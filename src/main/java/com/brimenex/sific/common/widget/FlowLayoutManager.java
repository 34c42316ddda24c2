/*
 * A RecyclerView layout manager that places every adapter item in rows inside the padded width and
 * starts a new row when the next item would overflow. Each layout pass scraps all views and
 * rebuilds them from position 0. The only state kept between passes is totalHeight, which
 * getTotalHeight exposes.
 */
package com.brimenex.sific.common.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：items run left to right and wrap to a new row when the next one does not fit. All
 * items are laid out; there is no scrolling. A LinearLayoutManager (vertical) only in type, as the
 * list's DividerDecoration takes it for one.
 */
public class FlowLayoutManager extends LinearLayoutManager {

    /**
     * 所有行的总高度，不含上下内边距
     */
    private int totalHeight;

    public FlowLayoutManager() {
        // The Context argument is passed as null. The orientation stays at LinearLayoutManager's
        // default, vertical.
        super(null);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Lets a wrap_content RecyclerView take the height of the rows.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All attached views are scrapped first, so every pass places each item again.
        // getViewForPosition reuses scrapped views where it can.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount == 0) {
            totalHeight = 0;
            return;
        }
        int startLeft = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int left = startLeft;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            // 放不下时换行；a row always takes at least one item.
            if (left + width > right && left > startLeft) {
                left = startLeft;
                top += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            left += width;
            rowHeight = Math.max(rowHeight, height);
        }
        totalHeight = top + rowHeight - getPaddingTop();
    }

    public int getTotalHeight() {
        return totalHeight;
    }
}
