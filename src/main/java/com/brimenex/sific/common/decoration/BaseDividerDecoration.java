/*
 * Base for the divider strategies. It holds the divider thickness along each axis and an optional
 * fill, and declares the drawing and offset steps that each layout-specific subclass supplies.
 */
package com.brimenex.sific.common.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

abstract class BaseDividerDecoration {
    int width;
    int height;
    /**
     * Stays null when color is 0. The subclasses' draw methods then return early, so space is
     * reserved but nothing is painted.
     */
    Drawable drawable;

    BaseDividerDecoration(int width, int height, int color) {
        this.width = width;
        this.height = height;
        if (color != 0) {
            drawable = new ColorDrawable(color);
        }
    }

    abstract void draw(Canvas c, RecyclerView parent, RecyclerView.State state);

    abstract void computeOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);
}
