/*
 * A view that fills its bounds with one shape at a time and cycles circle, triangle, square on
 * each changeShape call. The current shape is its only state: changeShape advances it and
 * invalidates, and onDraw reads it to choose colour and geometry. One Paint and one Path are kept
 * as fields and reused on every draw.
 */
package com.brimenex.sific.common.videoplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载动画中跳动的图形：圆形、三角形、正方形轮流切换，由 LoadingView 驱动
 */
public class CustomLoadingView extends View {

    public enum Shape {
        SHAPE_CIRCLE, SHAPE_TRIANGLE, SHAPE_RECT
    }

    /**
     * One fixed ARGB colour per shape, set on the shared paint just before that shape is drawn.
     */
    private static final int COLOR_CIRCLE = 0xFFE84E40;
    private static final int COLOR_TRIANGLE = 0xFF5677FC;
    private static final int COLOR_RECT = 0xFFFFC107;

    private Shape shape = Shape.SHAPE_CIRCLE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public CustomLoadingView(Context context) {
        super(context);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Shape getShape() {
        return shape;
    }

    /**
     * 切换到下一个图形：圆形 → 三角形 → 正方形 → 圆形
     */
    public void changeShape() {
        switch (shape) {
            case SHAPE_CIRCLE:
                shape = Shape.SHAPE_TRIANGLE;
                break;
            case SHAPE_TRIANGLE:
                shape = Shape.SHAPE_RECT;
                break;
            // The default branch handles SHAPE_RECT and wraps the cycle back to the circle.
            default:
                shape = Shape.SHAPE_CIRCLE;
                break;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        switch (shape) {
            case SHAPE_CIRCLE:
                paint.setColor(COLOR_CIRCLE);
                // The radius comes from the shorter side so the circle fits. A 40×60 view gets
                // radius 20, centred at (20, 30).
                canvas.drawCircle(width / 2, height / 2, Math.min(width, height) / 2, paint);
                break;
            case SHAPE_TRIANGLE:
                paint.setColor(COLOR_TRIANGLE);
                // The path is a reused field, so it is reset before each draw; otherwise every
                // triangle would be appended to the previous one. The apex sits at top centre and
                // the base runs along the bottom edge.
                path.reset();
                path.moveTo(width / 2, 0);
                path.lineTo(width, height);
                path.lineTo(0, height);
                path.close();
                canvas.drawPath(path, paint);
                break;
            case SHAPE_RECT:
                paint.setColor(COLOR_RECT);
                canvas.drawRect(0, 0, width, height, paint);
                break;
        }
    }
}
