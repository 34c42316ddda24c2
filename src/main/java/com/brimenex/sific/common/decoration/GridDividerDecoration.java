/*
 * Divider strategy for GridLayoutManager. computeOffsets gives the outer edges the full thickness
 * and splits each inner gap between two neighbours. draw paints the drawable into those gaps. In
 * vertical orientation width is the gap between spans and height the gap between rows; horizontal
 * orientation swaps the two roles. draw derives its positions from the decoration sizes the layout
 * manager recorded from computeOffsets, so the two methods must stay in step.
 */
package com.brimenex.sific.common.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDividerDecoration extends BaseDividerDecoration {

    GridDividerDecoration(int width, int height, int color) {
        super(width, height, color);
    }

    @Override
    public void draw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        // Nothing is drawn without a colour or while no children are attached.
        if (drawable == null || layoutManager.getChildCount() == 0) {
            return;
        }
        int n = layoutManager.getSpanCount();
        int count = parent.getChildCount();
        View child;
        float space;
        float firstSpace;
        int left;
        int top;
        int right;
        int bottom;
        if (layoutManager.getOrientation() == OrientationHelper.VERTICAL) {
            for (int i = 0; i < count; i++) {
                child = parent.getChildAt(i);
                // Scales the child's summed side insets back to about one width. For example, n =
                // 3 and width = 6 give insets summing to 8, then 8 * 3 / 4 + 1 - 6 = 1, and
                // firstSpace = 0.5. The int cast then starts the line at the child's right edge,
                // so it fills the 2 + 4 pixel gap exactly.
                space = (float) (layoutManager.getLeftDecorationWidth(child) + layoutManager.getRightDecorationWidth(child)) * n / (n + 1) + 1 - width;
                firstSpace = space / 2;
                // With a bottom inset equal to height this is (height + 1 - height) / 2 = 0. Lines
                // then sit flush against the child.
                int bottomSpace = (layoutManager.getBottomDecorationHeight(child) + 1 - height) / 2;
                int position = parent.getChildAdapterPosition(child);
                int spanSize = spanSizeLookup.getSpanSize(position);
                int spanIndex = spanSizeLookup.getSpanIndex(position, layoutManager.getSpanCount());
                boolean isFirstRow = layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, n) == 0;
                // Only the first span of each row after the first draws the full-width line above
                // its row, so each row gap is painted once. The line is inset on both sides by the
                // child's left decoration width.
                if (!isFirstRow && spanIndex == 0) {
                    top = child.getTop() - bottomSpace - height;
                    left = layoutManager.getLeftDecorationWidth(child);
                    bottom = top + height;
                    right = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
                    drawable.setBounds(left, top, right, bottom);
                    drawable.draw(c);
                }
                // The last span of a row has no inner gap to its right.
                if (spanIndex + spanSize == n) {
                    continue;
                }
                left = (int) (child.getRight() + firstSpace);
                // Items below the first row stretch their vertical line up by bottomSpace, and
                // every item stretches it down by bottomSpace, so lines of adjacent rows meet.
                top = isFirstRow ? child.getTop() : child.getTop() - bottomSpace;
                right = left + width;
                bottom = child.getBottom() + bottomSpace;
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            }
        } else {
            for (int i = 0; i < count; i++) {
                child = parent.getChildAt(i);
                // With a right inset equal to width this evaluates to 0.
                int leftSpace = (layoutManager.getRightDecorationWidth(child) + 1 - width) / 2;
                // The same scaling as the vertical branch, without the +1. For example, n = 3 and
                // height = 6 give insets summing to 8, then 8 * 3 / 4 - 6 = 0.
                space = (float) (layoutManager.getTopDecorationHeight(child) + layoutManager.getBottomDecorationHeight(child)) * n / (n + 1) - height;
                float bottomSpace = space / 2;
                int position = parent.getChildAdapterPosition(child);
                int spanSize = spanSizeLookup.getSpanSize(position);
                int spanIndex = spanSizeLookup.getSpanIndex(position, layoutManager.getSpanCount());
                boolean isFirstRow = layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, n) == 0;
                // Each column after the first gets one full-height line in the gap to the left of
                // its first span.
                if (!isFirstRow && spanIndex == 0) {
                    right = child.getLeft() - leftSpace;
                    top = layoutManager.getRightDecorationWidth(child);
                    bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(child);
                    left = right - width;
                    drawable.setBounds(left, top, right, bottom);
                    drawable.draw(c);
                }
                if (spanIndex + spanSize == n) {
                    continue;
                }
                // A horizontal line goes under every item except the last span of its column.
                left = isFirstRow ? child.getLeft() : child.getLeft() - leftSpace;
                top = (int) (child.getBottom() + bottomSpace);
                right = child.getRight() + leftSpace;
                bottom = top + height;
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            }
        }


    }

    @Override
    public void computeOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // Span size and index come from the child's layout params, while the first-row test asks
        // the lookup with the adapter position.
        GridLayoutManager.LayoutParams childLayoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int childPosition = parent.getChildAdapterPosition(view);
        int n = layoutManager.getSpanCount();
        if (layoutManager.getOrientation() == OrientationHelper.VERTICAL) {
            // Only the first row gets a top inset, and every item gets a bottom inset, so each row
            // gap is a single height.
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(childPosition, n) == 0) {
                outRect.top = height;
            }
            outRect.bottom = height;
            // An item whose span size equals n gets the full width on both sides.
            if (childLayoutParams.getSpanSize() == n) {
                outRect.left = width;
                outRect.right = width;
            } else {
                // Left and right always sum to (n + 1) * width / n, and the sides of neighbours
                // add up to width. With n = 3 and width = 6, span index 0, 1 and 2 gives left 6, 4, 2
                // and right 2, 4, 6, so each inner gap is 2 + 4 = 6.
                outRect.left = (int) ((float) (n - childLayoutParams.getSpanIndex()) / n * width);
                outRect.right = (int) ((float) (n + 1) * width / n - outRect.left);
            }
        } else {
            // Roles are swapped: the first column gets a left inset and every item a right inset.
            // For n = 2 and height = 4, span index 0 gets top 4 and bottom 2, and index 1 gets top
            // 2 and bottom 4.
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(childPosition, n) == 0) {
                outRect.left = width;
            }
            outRect.right = width;
            if (childLayoutParams.getSpanSize() == n) {
                outRect.top = height;
                outRect.bottom = height;
            } else {
                outRect.top = (int) ((float) (n - childLayoutParams.getSpanIndex()) / n * height);
                outRect.bottom = (int) ((float) (n + 1) * height / n - outRect.top);
            }
        }
    }


}
