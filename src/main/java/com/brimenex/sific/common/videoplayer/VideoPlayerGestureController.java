/*
 * A touch-only view that turns raw touches on a player into gestures for one GestureListener.
 * onTouchEvent feeds each event to a GestureDetector. The detector's callbacks use the first
 * scroll of a gesture to pick seek, brightness or volume, and send every later scroll to that same
 * callback. The chosen kind is kept in scrollType, so one gesture never switches kind. On up or
 * cancel, onTouchEvent uses it to choose onScrollEnd or onGestureCancel.
 */
package com.brimenex.sific.common.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 播放器手势层：横向滑动快进快退，左半边竖向滑动调亮度，右半边竖向滑动调音量，单击、双击
 */
public class VideoPlayerGestureController extends View {

    /** 本次手势的滑动类型，由第一次滑动的方向和位置决定 */
    private static final int SCROLL_NONE = 0;
    private static final int SCROLL_SEEK = 1;
    private static final int SCROLL_BRIGHTNESS = 2;
    private static final int SCROLL_VOLUME = 3;

    private GestureDetector gestureDetector;
    private GestureListener gestureListener;
    /**
     * Shared between the detector callbacks and onTouchEvent. It is set to none on down and again
     * after up or cancel, so it is none between gestures.
     */
    private int scrollType = SCROLL_NONE;

    public VideoPlayerGestureController(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerGestureController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is what lets the detector go on to report scrolls and
                // taps for the rest of this gesture.
                scrollType = SCROLL_NONE;
                gestureListener.onGestureStart(e);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scrollType == SCROLL_NONE) {
                    // GestureDetector distances are the previous position minus the current one,
                    // so their sign is opposite to the finger's motion. A tie between |dx| and
                    // |dy| counts as vertical. The side comes from e1, the down point, so a drag
                    // that crosses the middle keeps its kind.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        scrollType = SCROLL_SEEK;
                    } else if (e1.getX() < getWidth() / 2f) {
                        scrollType = SCROLL_BRIGHTNESS;
                    } else {
                        scrollType = SCROLL_VOLUME;
                    }
                }
                if (scrollType == SCROLL_SEEK) {
                    gestureListener.onSeekScroll(e1, e2, distanceX, distanceY);
                } else if (scrollType == SCROLL_BRIGHTNESS) {
                    gestureListener.onBrightnessScroll(e1, e2, distanceX, distanceY);
                } else {
                    gestureListener.onVolumeScroll(e1, e2, distanceX, distanceY);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                gestureListener.onSingleTap(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                gestureListener.onDoubleTap(e);
                return true;
            }
        });
    }

    public void setVideoGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector callbacks call gestureListener directly. Returning before the detector is
        // fed keeps them from running while no listener is set.
        if (gestureListener == null) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                // 只有快进快退在抬起时提交，亮度和音量滑动只需隐藏提示
                if (scrollType == SCROLL_SEEK) {
                    gestureListener.onScrollEnd(event);
                } else {
                    gestureListener.onGestureCancel(event);
                }
                scrollType = SCROLL_NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                gestureListener.onGestureCancel(event);
                scrollType = SCROLL_NONE;
                break;
            default:
                break;
        }
        // Every event is consumed, so the detector keeps receiving the rest of each gesture.
        return true;
    }

    public interface GestureListener {

        /** 左半边竖向滑动：亮度 */
        void onBrightnessScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        /** 右半边竖向滑动：音量 */
        void onVolumeScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        /** 横向滑动：快进快退 */
        void onSeekScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        /** 按下 */
        void onGestureStart(MotionEvent event);

        void onSingleTap(MotionEvent event);

        void onDoubleTap(MotionEvent event);

        /** 快进快退滑动后抬起 */
        void onScrollEnd(MotionEvent event);

        /** 其他手势抬起或手势被取消 */
        void onGestureCancel(MotionEvent event);
    }
}
