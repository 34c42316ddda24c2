/*
 * Item decoration that picks a divider strategy from the RecyclerView's layout manager and
 * forwards every drawing and offset request to it. The strategy is built on the first onDraw or
 * getItemOffsets call and then kept. A later change of layout manager therefore still uses the
 * strategy chosen first.
 */
package com.brimenex.sific.common.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private int width;
    private int height;
    /**
     * Stays 0 with the two-argument constructor, which leaves the strategy without a drawable.
     */
    private int color;

    private BaseDividerDecoration decoration;

    public DividerDecoration(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public DividerDecoration(int width, int height, int color) {
        this(width, height);
        this.color = color;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Either callback may run first, so both create the strategy when it is still missing.
        if (decoration == null) {
            decoration = createDecoration(parent.getLayoutManager());
        }
        decoration.draw(c, parent, state);
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (decoration == null) {
            decoration = createDecoration(parent.getLayoutManager());
        }
        decoration.computeOffsets(outRect, view, parent, state);
    }

    /**
     * 判断是 LinearLayoutManager 还是 GridLayoutManager
     */
    private BaseDividerDecoration createDecoration(RecyclerView.LayoutManager manager) {

        // Anything that is not a GridLayoutManager gets the linear strategy, which casts the
        // manager to LinearLayoutManager.
        return manager instanceof GridLayoutManager ?
                new GridDividerDecoration(width, height, color) :
                new LinearDividerDecoration(width, height, color);
    }
}
