/*
 * Pull-to-refresh container with a fixed trigger distance and spinner colour. It stops claiming a
 * gesture once the finger moves far enough sideways, so children that scroll horizontally keep
 * their swipes.
 */
package com.brimenex.sific.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.brimenex.sific.R;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

	private float lastTouchX;
	/**
	 * System touch slop in pixels, scaled for screen density; the sideways threshold is this value
	 * plus 60.
	 */
	private int touchSlop;

	public CustomSwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
	}

	private void initView() {
		setDistanceToTriggerSync(600);// 设置手指在屏幕下拉多少距离会触发下拉刷新
		setColorSchemeResources(R.color.color_F45C0C);// 设置圆圈的颜色
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				// Only the down event records X, so each move is measured from where the gesture
				// began, not from the previous move.
				lastTouchX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// 横向滑动超过阈值时不拦截，交给子View处理
				if (Math.abs(ev.getX() - lastTouchX) > (touchSlop+60)){
					return false;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

}
