/*
 * A ViewPager whose swiping can be switched off: with canScroll false, both touch hooks return
 * false without reaching the ViewPager logic.
 */
package com.brimenex.sific.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerEx extends ViewPager {

    private boolean canScroll = true;

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled, the pager neither takes gestures from its children nor handles touches
        // itself, because the short-circuit skips super entirely.
        return canScroll && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canScroll && super.onTouchEvent(event);
    }

    /**
     * Only touch handling is affected, so page changes made in code still work.
     */
    public void setScrollable(boolean isEnableScroll) {
        this.canScroll = isEnableScroll;
    }
}
