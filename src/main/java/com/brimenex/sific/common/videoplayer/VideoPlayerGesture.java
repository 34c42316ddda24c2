/*
 * Gesture hint overlay that starts hidden and shows either an icon with a progress bar for
 * brightness and volume, or a time label with a progress bar for seeking.
 */
package com.brimenex.sific.common.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimenex.sific.R;

/**
 * desc   : 滑动手势提示视图
 */
public class VideoPlayerGesture extends RelativeLayout {

    private ImageView iconView;
    private TextView currentText;
    private ProgressBar progressBar;

    public VideoPlayerGesture(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayerGesture(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 布局初始化
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_video_player_gesture, this);
        iconView = findViewById(R.id.icon_type);
        currentText = findViewById(R.id.current);
        progressBar = findViewById(R.id.progress);
        // Stays hidden until a gesture calls setGestureVisible(true).
        setVisibility(GONE);
    }

    public void setGestureVisible(boolean isVisible) {
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Icon mode: the caller sets the icon separately with setImageResource.
     */
    public void setProgress(int percent) {
        iconView.setVisibility(VISIBLE);
        currentText.setVisibility(GONE);
        progressBar.setProgress(percent);
    }

    /**
     * Text mode replaces the icon with the formatted position; progress is a 0 to 100 percent.
     */
    public void setCurrent(String current, int progress) {
        iconView.setVisibility(GONE);
        currentText.setVisibility(VISIBLE);
        currentText.setText(current);
        progressBar.setProgress(progress);
    }

    public void setImageResource(int resId) {
        iconView.setImageResource(resId);
    }
}
