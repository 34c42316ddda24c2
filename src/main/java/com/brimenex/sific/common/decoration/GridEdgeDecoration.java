/*
 * Grid item offsets for single-span items. Each such item gets a 12 dp margin on one outer side
 * and spacing below it. Items of any other span size are left without offsets. Span size comes
 * from the lookup and layout manager passed in, not from the parent.
 */
package com.brimenex.sific.common.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.util.DisplayUtils;

//网格布局 item 之间 要间隔
public class GridEdgeDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;  //列数
    /**
     * Used only as the bottom offset, never between columns.
     */
    private int spacing;    //item之间的间距值
    private GridLayoutManager layoutManager;
    private BaseRecyclerAdapter.SpanSizeLookup spanSizeLookup;

    public GridEdgeDecoration(int spanCount, int spacing, GridLayoutManager layoutManager, BaseRecyclerAdapter.SpanSizeLookup spanSizeLookup) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.layoutManager = layoutManager;
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        int spanSize = spanSizeLookup.getSpanSize(layoutManager, position);
        if (spanSize ==1) {
            // The side is chosen from the layout position alone. With spanCount 2, positions 0, 2
            // and 4 get the left margin, while 1 and 3 get the right one.
            if (position % spanCount == 0) {

                outRect.left = DisplayUtils.dpToPxStatic(12.0F);
                outRect.bottom = spacing;
            } else {
                outRect.right = DisplayUtils.dpToPxStatic(12.0F);
                outRect.bottom = spacing;
            }
        }
    }
}
