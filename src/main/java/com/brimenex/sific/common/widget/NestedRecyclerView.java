/*
 * A RecyclerView that sizes itself from its content rather than the parent's limit, taking the
 * content height from a FlowLayoutManager.
 */
package com.brimenex.sific.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NestedRecyclerView extends RecyclerView {
    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // The layout manager must be a FlowLayoutManager, or this cast fails.
        FlowLayoutManager layoutManager = (FlowLayoutManager) getLayoutManager();
        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthVal = MeasureSpec.getSize(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightVal = MeasureSpec.getSize(heightSpec);
        // Widths that are not exact fall back to the full display width in pixels.
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthVal : getContext().getResources().getDisplayMetrics().widthPixels;
        // Outside EXACTLY mode the parent's bound is ignored: with AT_MOST 500, a total height of
        // 300 and padding of 10 top and bottom, the result is 320, and a total of 600 gives 620.
        int measuredHeight = heightMode == MeasureSpec.EXACTLY ? heightVal : layoutManager.getTotalHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
