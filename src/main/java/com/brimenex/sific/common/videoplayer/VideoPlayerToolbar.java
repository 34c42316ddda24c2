/*
 * Top bar of the video player. It inflates its own layout, shows a title, a battery icon and a
 * clock as one group, and passes back-button clicks to a MediaControl callback. It also shows a
 * trial-viewing prompt with a minute count. A delayed runnable on the bar's own handler hides that
 * prompt four seconds later, and showing the prompt again restarts the delay.
 */
package com.brimenex.sific.common.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.common.support.SafeHandler;
import com.brimenex.sific.common.util.AnimUtils;

public class VideoPlayerToolbar extends FrameLayout implements View.OnClickListener{

    private TextView titleView;
    private ImageView batteryImage;
    private TextView timeView;
    private TextView promptView;

    /**
     * Receives back clicks. onClick calls it without a null check, so it must be set before the
     * back button can be tapped.
     */
    private MediaControl mediaControl;
    private Context context;
    private SafeHandler handler;

    public void setMediaControl(MediaControl mediaControl) {
        this.mediaControl = mediaControl;
    }

    public VideoPlayerToolbar(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayerToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayerToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        handler = new SafeHandler();

        inflate(context, R.layout.layout_video_player_toolbar, this);
        RadioButton backButton = findViewById(R.id.video_back);
        titleView = findViewById(R.id.video_title);
        batteryImage = findViewById(R.id.video_battery);
        timeView = findViewById(R.id.video_time);
        promptView = (TextView) findViewById(R.id.video_prompt);

        // The title, battery and clock start hidden. The prompt view keeps whatever visibility the
        // layout gives it.
        setTitleVisibility(false);
        backButton.setOnClickListener(this);
    }

    /**
     * Switches the title, battery icon and clock together: true shows all three, and false removes
     * them from the layout.
     */
    public void setTitleVisibility(boolean visible) {
        batteryImage.setVisibility(visible ? VISIBLE: GONE);
        timeView.setVisibility(visible ? VISIBLE: GONE);
        titleView.setVisibility(visible ? VISIBLE: GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public void setBatteryImg(int imgId) {
        batteryImage.setImageResource(imgId);
    }

    /**
     * 设置是否有试看提示部分
     *
     * @param isVisible true有, false没有
     * @param minute    试看时间，分钟为单位
     */
    public void updatePromptVisibility(boolean isVisible, int minute) {
        if(isVisible) {
            // 定时隐藏，之前会先取消原先的隐藏，最终会保留新的隐藏指令。
            scheduleHidePrompt();
            // The minute count goes into the prompt text as given, so 0 or a negative value
            // appears unchanged.
            String prompt = "可试看" + minute + "分钟";
            promptView.setText(prompt);

            promptView.setVisibility(VISIBLE);
            promptView.setAnimation(AnimUtils.enterFromTop(context));
        } else {
            promptView.setVisibility(GONE);
            promptView.setAnimation(AnimUtils.exitFromTop(context));
        }
    }

    /**
     * Hides the prompt with the exit animation, then drops any other queued copy of itself so that
     * no second hide follows.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            updatePromptVisibility(false, 0);
            handler.removeCallbacks(hideRunnable);
        }
    };

    /**
     * Removing first keeps at most one hide pending, so each call restarts the full delay.
     */
    public void scheduleHidePrompt() {
        handler.removeCallbacks(hideRunnable);
        // 4秒后隐藏“试看提示”部分
        handler.postDelayed(hideRunnable, 4000);
    }

    @Override
    public void onClick(View v) {
        mediaControl.onBackClick();
    }

    public interface MediaControl {
        void onBackClick();
    }
}
