/*
 * Implements the bottom control bar of the video player, built from an inflated layout with a
 * full-screen button, a restart/pause button, position and duration texts and a seek bar. User
 * actions are forwarded to a MediaControl callback, so setMediaControl must be called before the
 * controls are used. Seek drags arrive as a START, DOING, STOP sequence in which only DOING
 * carries the position. The public setters let the owner update the icons, the texts and both
 * seek-bar progress layers, and one progress setter clamps its values to the bar's range.
 */
package com.brimenex.sific.common.videoplayer;

import android.content.Context;
import android.support.constraint.Group;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brimenex.sific.R;

public class VideoPlayerBottom extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private Group vodMenu;
    private ImageView fullscreenButton;
    private ImageView restartPauseButton;
    private TextView positionText;
    private TextView durationText;
    private SeekBar seekBar;

    private MediaControl mediaControl;
    /**
     * Taken from the inflated seek bar's max and used as the upper clamp bound for progress
     * updates.
     */
    private int maxProgress;

    public void setMediaControl(MediaControl mediaControl) {
        this.mediaControl = mediaControl;
    }

    public VideoPlayerBottom(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayerBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayerBottom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.layout_video_player_bottom, this);
        vodMenu = findViewById(R.id.video_vod_menu);
        fullscreenButton = findViewById(R.id.video_fullscreen);
        restartPauseButton = findViewById(R.id.video_restart_or_pause);
        positionText = findViewById(R.id.video_position);
        durationText = findViewById(R.id.video_duration);
        seekBar = findViewById(R.id.video_seek);
        maxProgress = seekBar.getMax();
        restartPauseButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        fullscreenButton.setOnClickListener(this);
    }

    public void setChangeIcon(int resId) {
        fullscreenButton.setImageResource(resId);
    }

    public void setIsVod(boolean isVod) {
        // Showing or hiding the Group changes all the on-demand-only views together.
        vodMenu.setVisibility(isVod ? View.VISIBLE : View.GONE);
    }

    public void setRestartPause(boolean playing) {
        // Shows the pause icon while playing and the start icon otherwise.
        restartPauseButton.setImageResource(playing ? R.mipmap.icon_player_pause : R.mipmap.icon_player_start);
    }

    public void setProgressBar(int progress) {
        // Passes the value through without clamping, unlike the two-argument overload.
        seekBar.setProgress(progress);
    }

    /**
     * Clamps both values into 0..maxProgress before applying them; with a max of 100, progress 120
     * and secondary -5 become 100 and 0.
     */
    public void setProgressBar(int progress, int secondaryProgress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (secondaryProgress < 0) {
            secondaryProgress = 0;
        }
        if (secondaryProgress > maxProgress) {
            secondaryProgress = maxProgress;
        }
        seekBar.setProgress(progress);
        seekBar.setSecondaryProgress(secondaryProgress);
    }

    public void setPositionText(String position) {
        positionText.setText(position);
    }

    public void setPlayProgressText(String position, String duration) {
        positionText.setText(position);
        durationText.setText(duration);
    }

    @Override
    public void onClick(View v) {
        if (v == fullscreenButton) {
            mediaControl.onFullscreenClick();
        } else if (v == restartPauseButton) {
            mediaControl.onRestartPauseClick();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are forwarded, so programmatic setProgress calls from the player do not
        // feed back as seeks.
        if (fromUser) {
            mediaControl.onProgressChange(ProgressState.DOING, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // START and STOP carry 0 because the position arrives through the DOING calls in between.
        mediaControl.onProgressChange(ProgressState.START, 0);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mediaControl.onProgressChange(ProgressState.STOP, 0);
    }

    public enum ProgressState {
        START, DOING, STOP
    }

    /**
     * Package-private callback through which the bar reports clicks and seek-bar changes to its
     * owner.
     */
    interface MediaControl {

        void onRestartPauseClick();

        void onProgressChange(ProgressState state, int progress);

        void onFullscreenClick();

    }

}
