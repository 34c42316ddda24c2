/*
 * Draws section headers for a list backed by items. getItemOffsets reserves titleHeight above
 * position 0 and above each item whose section name differs from the previous one, and onDraw
 * paints a band with the name into that space. onDrawOver paints a pinned header for the first
 * visible item. When the next item starts a new section and the first visible child's bottom rises
 * above titleHeight, the pinned header moves up with it, so the next section appears to push it
 * out. items is indexed by layout position, so it must match the adapter's order and size.
 */
package com.brimenex.sific.common.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.brimenex.sific.common.adapter.entity.IComparatorLetters;

import java.util.List;

/**
 * 吸顶功能
 *
 */

public class StickyHeaderDecoration<T> extends RecyclerView.ItemDecoration {
    private int titleHeight;
    private int backgroundColor = Color.parseColor("#F1F4F6");
    private int textColor = Color.parseColor("#999999");
    private int textSize;
    private Paint paint;
    private Rect textBounds;
    private List<T> items;

    public StickyHeaderDecoration(Context context, List<T> items) {
        this.items = items;
        paint = new Paint();
        textBounds = new Rect();
        // The defaults are a 20 dp band and 15 sp text, both converted to pixels with the
        // context's display metrics.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        //子View 的其实X位置
        final int left = parent.getPaddingLeft();
        //子View 的 绘制宽度
        final int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            //当前View大的position
            int position = layoutParams.getViewLayoutPosition();

            // Views with a negative layout position get no header.
            if (position > -1) {
                if (position == 0) {
                    drawHeader(canvas, left, right, view, layoutParams, position);

                } else {
                    // A header is drawn only where the name changes. With names A, A, B, headers
                    // sit above positions 0 and 2.
                    if (getSectionName(items.get(position)) != null) {
                        if (!getSectionName(items.get(position)).equals(getSectionName(items.get(position - 1)))) {
                            drawHeader(canvas, left, right, view, layoutParams, position);
                        }
                    }
                }
            }
        }
    }

    private void drawHeader(Canvas canvas, int left, int right, View view, RecyclerView.LayoutParams layoutParams, int position) {
        paint.setColor(backgroundColor);//画笔颜色
        //左 上 右 下
        canvas.drawRect(left, view.getTop() - layoutParams.topMargin - titleHeight, right, view.getTop() - layoutParams.topMargin, paint);
        paint.setColor(textColor);
        paint.getTextBounds(getSectionName(items.get(position)), 0, getSectionName(items.get(position)).length(), textBounds);
        // The baseline sits (titleHeight / 2 - textHeight / 2) above the band's bottom, which
        // centres the text bounds. With titleHeight 60 and text height 30, the baseline is 15
        // pixels up, so the text spans 15 to 45.
        canvas.drawText(getSectionName(items.get(position)), view.getPaddingLeft(), view.getTop() - layoutParams.topMargin - (titleHeight / 2 - textBounds.height() / 2), paint);//左x y
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Requires a LinearLayoutManager. The position is -1 when nothing is visible.
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (pos == -1) {
            return;
        }
        String sectionName = getSectionName(items.get(pos));

        View child = parent.findViewHolderForLayoutPosition(pos).itemView;
        boolean translated = false;
        // For example, with titleHeight 60 and the child's bottom at 40, the canvas shifts by -20,
        // so the pinned band ends exactly at the child's bottom.
        if (pos + 1 < items.size()) {
            if (sectionName != null && !sectionName.equals(getSectionName(items.get(pos + 1)))) {
                if ((child.getHeight() + child.getTop()) < titleHeight) {
                    canvas.save();
                    translated = true;
                    canvas.translate(0, child.getHeight() + child.getTop() - titleHeight);
                }
            }
        }
        paint.setColor(backgroundColor);
        // Drawn in onDrawOver so the pinned band covers the item views beneath it.
        canvas.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + titleHeight, paint);
        paint.setColor(textColor);
        if (sectionName != null) {
            paint.getTextBounds(sectionName, 0, sectionName.length(), textBounds);
            canvas.drawText(sectionName, child.getPaddingLeft(), parent.getPaddingTop() + titleHeight - (titleHeight / 2 - textBounds.height() / 2), paint);//左x y
            // Undoes the save taken before translating.
            if (translated) {
                canvas.restore();
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();

        if (position > -1) {
            if (position == 0) {
                // Position 0 always starts a section.
                outRect.set(0, titleHeight, 0, 0);
            } else {
                if (getSectionName(items.get(position)) != null && !getSectionName(items.get(position)).equals(getSectionName(items.get(position - 1)))) {
                    outRect.set(0, titleHeight, 0, 0);
                } else {
                    // Offsets are reset explicitly for items that continue a section.
                    outRect.set(0, 0, 0, 0);
                }
            }
        }
    }


    /**
     * Takes Object so any T fits. Null items and null letters give "", IComparatorLetters gives
     * its letters, and anything else gives toString.
     */
    private String getSectionName(Object item) {
        if (item == null) {
            return "";
        }

        if (item instanceof IComparatorLetters) {
            String letters = ((IComparatorLetters) item).getLetters();

            return letters == null ? "" : letters;
        } else {

            return item.toString();
        }
    }

    /**
     * Takes pixels, unlike the dp default, and is read by the next offset and draw passes.
     */
    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    /**
     * Read at every draw, since the paint colour is set each time.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Also updates the paint, whose text size is otherwise set only in the constructor. Paint
     * sizes are in pixels.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        paint.setTextSize(textSize);
    }


}
