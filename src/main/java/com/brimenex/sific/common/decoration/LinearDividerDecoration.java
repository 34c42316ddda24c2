/*
 * Divider strategy for LinearLayoutManager. computeOffsets reserves the thickness before each
 * item, on both cross-axis sides, and after the last item. draw paints the drawable into the gap
 * after each attached child except the final one. In a vertical list height is the divider
 * thickness and width the side padding; a horizontal list swaps them. draw places each line from
 * the decoration sizes recorded by computeOffsets.
 */
package com.brimenex.sific.common.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearDividerDecoration extends BaseDividerDecoration {

    public LinearDividerDecoration(int width, int height, int color) {
        super(width, height, color);
    }

    @Override
    public void draw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) parent.getLayoutManager());

        if (drawable == null || layoutManager.getChildCount() == 0) {
            return;
        }

        final int childCount = parent.getChildCount();
        // Each line is drawn after its child, so the loop stops before the last attached child.
        final int lastPosition = childCount - 1;

        int left, top, right, bottom;
        View child;
        if (layoutManager.getOrientation() == OrientationHelper.VERTICAL) {
            for (int i = 0; i < lastPosition; i++) {
                child = parent.getChildAt(i);
                // The +1 before halving rounds up. For example, a top decoration height of 7 and height = 2 give
                // (7 + 1 - 2) / 2 = 3 pixels below the child.
                float space = layoutManager.getTopDecorationHeight(child) + 1 - height;

                int bottomSpace = (int) (space / 2);
                // The line is inset by the child's left decoration width on both ends, matching
                // the side insets of width.
                left = layoutManager.getLeftDecorationWidth(child);
                // When the top inset equals height, bottomSpace is 0, so the line starts at the
                // child's bottom and fills the next item's leading inset.
                top = child.getBottom() + bottomSpace;
                right = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
                bottom = top + height;

                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            }
        } else {
            for (int i = 0; i < lastPosition; i++) {
                child = parent.getChildAt(i);
                // When the left inset equals width, this gives (width + 1 - width) / 2 = 0. For
                // example, width 3 gives 1 / 2 = 0 after the cast, so the line starts at the
                // child's right edge.
                float space = (layoutManager.getLeftDecorationWidth(child) + 1 - width);

                int leftSpace = (int) (space / 2);
                left = child.getRight() + leftSpace;
                // The vertical line is inset top and bottom by the child's top decoration height.
                top = layoutManager.getTopDecorationHeight(child);
                right = left + width;
                bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(child);

                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            }
        }
    }

    @Override
    public void computeOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // Every item gets a leading inset and side insets. Only the last item also gets the
        // trailing inset, so two neighbours are separated by a single inset.
        if (layoutManager.getOrientation() == OrientationHelper.VERTICAL) {
            // The adapter position is compared with the last index; with 5 items, only position 4
            // gets the trailing inset.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.bottom = height;
            }
            outRect.top = height;
            outRect.left = width;
            outRect.right = width;
        } else {
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = width;
            }
            outRect.top = height;
            outRect.left = width;
            outRect.bottom = height;
        }
    }
}
