/*
 * Grid item offsets that give the outer columns the full horizontal spacing and split each inner
 * gap half to each neighbour. Every item gets half the vertical spacing above and below. Items
 * whose span size is 2 are skipped, and left and right are swapped in right-to-left layouts.
 */
package com.brimenex.sific.common.decoration;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格布局添加边距
 *
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so items returned early below keep no offsets.
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildLayoutPosition(view);

        GridLayoutManager.SpanSizeLookup spanSizeLookup=  ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();
        int spanSize = spanSizeLookup.getSpanSize(position);
        if (spanSize == 2) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = layoutParams.getSpanIndex();
        // The early check uses the lookup, while the edge test below uses the span size recorded
        // in the layout params.
        spanSize = layoutParams.getSpanSize();
        if (spanIndex == 0) {
            outRect.left = horizontalSpacing;
        } else {
            outRect.left = horizontalSpacing / 2;
        }

        // With spanCount 3 and spacing 8, index 0 gets left 8 and right 4, index 1 gets 4 and 4,
        // and index 2 gets 4 and 8. An odd spacing loses a pixel per gap: 7 / 2 = 3, so the gap is
        // 6.
        if (spanIndex + spanSize == spanCount) {
            outRect.right = horizontalSpacing;
        } else {
            outRect.right = horizontalSpacing / 2;
        }
        // Neighbouring rows together get the full vertical spacing, but the list's top and bottom
        // edges get only half.
        outRect.top = verticalSpacing / 2;
        outRect.bottom = verticalSpacing / 2;
        if (isRtl(parent)) {
            int left = outRect.left;
            outRect.left = outRect.right;
            outRect.right = left;
        }
    }

    /**
     * View.getLayoutDirection exists only from API level 17, and lint's NewApi and WrongConstant
     * checks are suppressed for it here.
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    private boolean isRtl(RecyclerView parent) {
        return parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
