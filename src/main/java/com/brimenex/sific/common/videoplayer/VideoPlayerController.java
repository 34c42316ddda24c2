/*
 * Inflates the player controller layout, switches the cover, loading, error and prompt views
 * according to integer play states, and forwards toolbar, bottom bar, tap, drag and network events
 * to playerControl. playState, userSeeking, seekPercent and duration are shared by the seek paths
 * and updateProgress, so a drag or bar move stops progress updates until the seek is committed.
 * One SafeHandler runs both the six-second auto-hide task and a one-second counter. The network
 * receiver is registered when preparation starts, and the battery/time receiver while in full
 * screen; release unregisters whichever is active and stops both handler tasks.
 */
package com.brimenex.sific.common.videoplayer;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.common.support.SafeHandler;
import com.brimenex.sific.common.util.AnimUtils;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.util.ImageLoader;
import com.brimenex.sific.common.util.ScreenUtils;
import com.brimenex.sific.common.util.TimeUtils;
import com.brimenex.sific.common.util.ToastUtils;
import com.brimenex.sific.receiver.NetWorkStateReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Overlay that turns toolbar, bottom bar, gesture and network callbacks into calls on
 * playerControl. Call setPlayerControl before any state update, gesture or click reaches this view,
 * because most paths use playerControl without a null check.
 */
public class VideoPlayerController extends FrameLayout implements View.OnClickListener, VideoPlayerBottom.MediaControl, VideoPlayerGestureController.GestureListener, VideoPlayerToolbar.MediaControl, NetWorkStateReceiver.NetworkStateListener {

    /** 播放布局类型 */
    private static final int STATE_NONE = 0;
    /**
     * Set when the prepared state (2) arrives; single tap toggles the bottom bar and double tap
     * toggles play/pause only in this state.
     */
    private static final int STATE_PLAYING = 1;
    /**
     * Set by completion (4) and trial end (5); blocks gestures and makes a later prepared state
     * (2) a no-op until preparing (1) resets to STATE_NONE.
     */
    private static final int STATE_FINISHED = 2;

    private Context context;
    private NetWorkStateReceiver networkReceiver;
    /**
     * Holds both hideControlsTask and progressTask, so cancelling one through removeCallbacks
     * never touches the other.
     */
    private SafeHandler delayedHandler;
    private VideoPlayerToolbar toolbar;
    private VideoPlayerBottom bottomBar;
    private VideoPlayerGesture gestureView;
    private VideoPlayerGestureController gestureController;
    private ProgressBar loadingBar;
    private ImageView coverImage;
    private ImageView playButton;
    private RelativeLayout errorLayout;
    private TextView messageText;
    private TextView promptText;
    private ImageView wifiIcon;
    private TextView wifiPrompt;
    private LinearLayout wifiMenu;
    /**
     * May be null; every use is guarded by a null check.
     */
    private PlayerListener playListener;
    private MediaPlayerControl playerControl;
    private Window window;

    /** 播放地址 */
    private String videoUrl;
    private String content;
    /**
     * Compared against 922 to skip seek drags, double tap and the elapsed-seconds timer, and to
     * pick the completion view; 911 is the value for which the bottom bar gets setIsVod(true).
     */
    private int playerType = 922;

    /** 播放进度 */
    private long progress;

    /** 总时长 */
    private long duration;
    /** 快进百分比 */
    private int seekPercent;

    /** 手势开始时的播放位置 */
    private long startPosition = 0;

    /** 屏幕宽度 */
    private int screenWidth;

    /** 播放状态 */
    private int playState = STATE_NONE;

    /** 用户控制滑动 */
    private boolean userSeeking;

    /** 电池和时间广播是否已注册 */
    private boolean receiverRegistered;
    /**
     * Resume point in the same unit as playerControl.getDuration; consumed once by the first
     * prepared state and then reset to 0.
     */
    private long playbackPosition;

    /** 开始音量 */
    private int startVolume = 0;
    /**
     * Read from playerControl at gesture start and used as the divisor that turns drag pixels into
     * volume steps.
     */
    private int maxVolume = 0;

    /** 原始亮度 */
    private float initialBrightness;

    /** 窗口属性 */
    private WindowManager.LayoutParams windowParams;

    /** 亮度辅助类 */
    private ScreenBrightnessReader brightnessHelper;

    /** 试看 */
    private boolean trySee;
    /**
     * Compared with the playback position in whole seconds in updateProgress to end the trial.
     */
    private int trySeeSeconds;


    /** 广播进度 */
    private long broadcastSeconds;

    /** wifi提示框 */
    private Dialog wifiDialog;

    /** 广播状态监听 */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        // Registered only while in full screen; updates the toolbar clock each minute tick and
        // picks a battery icon from the status extras.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
                toolbar.setTime(simpleDateFormat.format(new Date()));
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)) {
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        toolbar.setBatteryImg(R.drawable.icon_battery_charging);
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        toolbar.setBatteryImg(R.drawable.icon_battery_full);
                        break;
                    default:
                        // Level is scaled by EXTRA_SCALE before the icon thresholds, e.g. level 45
                        // of scale 100 gives 45 percent, which falls in the 50 bucket.
                        int current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                        int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                        int percent = (int) (((float) current / total) * 100);
                        if (percent <= 10) {
                            toolbar.setBatteryImg(R.drawable.icon_battery_10);
                        } else if (percent <= 20) {
                            toolbar.setBatteryImg(R.drawable.icon_battery_20);
                        } else if (percent <= 50) {
                            toolbar.setBatteryImg(R.drawable.icon_battery_50);
                        } else if (percent <= 80) {
                            toolbar.setBatteryImg(R.drawable.icon_battery_80);
                        } else if (percent <= 100) {
                            toolbar.setBatteryImg(R.drawable.icon_battery_100);
                        }
                        break;
                }
            }
        }
    };

    /**
     * In full screen both bars hide and immersive mode is restored; otherwise only the bottom bar
     * hides and the toolbar stays.
     */
    private final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (playerControl.isFullScreen()) {
                setControlsVisible(false);
            } else {
                setBottomVisible(false);
            }
            delayedHandler.removeCallbacks(hideControlsTask);
        }
    };

    /**
     * Counts seconds since preparation by reposting itself every second until stopProgressTimer
     * removes it; getBroadcastTime turns the count into milliseconds.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            broadcastSeconds++;
            delayedHandler.postDelayed(this, 1000);
        }
    };

    public void setPlayerListener(PlayerListener listener) {
        this.playListener = listener;
    }

    /**
     * Only stores the URL; playerControl receives it in setPlayerControl or playVideo.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    /**
     * coverImage is shown during preparation and, for type 922, again on completion.
     */
    public void setImgUrl(String imgUrl) {
        ImageLoader.loadImageCropped(context, imgUrl, coverImage);
    }

    public void setPlayButtonVisible(boolean visible) {
        playButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPlayBackPosition(long playbackPosition) {
        this.playbackPosition = playbackPosition;
    }

    public void configureTrySee(boolean trySee, int trySeeSeconds) {
        this.trySee = trySee;
        this.trySeeSeconds = trySeeSeconds;
    }

    /**
     * Call before setPlayerControl, which copies playerType and videoUrl into the control; a later
     * change reaches the bottom bar but not playerControl.
     */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
        bottomBar.setIsVod(this.playerType == 911);
    }

    public void setPlayerControl(MediaPlayerControl playerControl) {
        this.playerControl = playerControl;
        this.playerControl.setPlayerType(playerType);
        this.playerControl.setVideoUrl(videoUrl);
    }

    /**
     * Views must exist before any setter that touches toolbar, bottomBar or coverImage, so
     * initViews runs in the constructor.
     */
    public VideoPlayerController(Context context) {
        super(context);
        this.context = context;
        delayedHandler = new SafeHandler();
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Passing this as the root attaches the layout to this view, so findViewById on view and
        // on this find the same children.
        View view = View.inflate(context, R.layout.layout_video_player_controller, this);
        gestureController = view.findViewById(R.id.video_gesture_controller);
        gestureView = view.findViewById(R.id.video_gesture);
        toolbar = view.findViewById(R.id.video_toolbar);
        bottomBar = view.findViewById(R.id.video_bottom);
        coverImage = view.findViewById(R.id.video_img);
        playButton = view.findViewById(R.id.video_play);
        loadingBar = view.findViewById(R.id.video_loading);
        errorLayout = findViewById(R.id.video_error_complete);
        messageText = findViewById(R.id.video_message);
        ImageView retryButton = findViewById(R.id.video_retry);
        promptText = findViewById(R.id.video_prompt_message);
        brightnessHelper = new ScreenBrightnessReader(context);
        // Brightness drags edit windowParams in place and write it back to this host activity
        // window.
        window = AppUtils.getActivity(context).getWindow();
        windowParams = window.getAttributes();
        // May be -1, which Android uses to mean the window follows the system brightness;
        // onGestureStart handles that case.
        initialBrightness = windowParams.screenBrightness;
        toolbar.setMediaControl(this);
        bottomBar.setMediaControl(this);
        playButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        gestureController.setVideoGestureListener(this);
        // Used by onSeekScroll to turn horizontal drag distance into a time offset.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        setToolbarVisible(true);
    }

    /**
     * 更新状态
     *
     * @param state 状态
     */
    public void updatePlayState(int state) {
        switch (state) {
            // 播放错误
            case -1:
                messageText.setText(R.string.video_error);
                showViews(errorLayout);
                break;
            // 准备中
            case 1:
                // Starting a new preparation clears STATE_FINISHED, saves progress, registers the
                // network receiver once and restarts the elapsed-seconds count.
                playState = STATE_NONE;
                if (playListener != null) {
                    playListener.onSaveProgress();
                }
                showViews(loadingBar, coverImage);
                hideViews(playButton, errorLayout, promptText);
                registerNetworkReceiver();
                broadcastSeconds = 0;
                break;
            // 准备完成
            case 2:
                // After completion or trial end, a late prepared callback must not hide the prompt
                // or restart the timer.
                if (playState == STATE_FINISHED) {
                    return;
                }
                playState = STATE_PLAYING;
                userSeeking = false;
                hideViews(promptText, loadingBar, coverImage, playButton, errorLayout);
                toolbar.updatePromptVisibility(trySee, trySeeSeconds);
                bottomBar.setRestartPause(true);
                startProgressTimer();
                // Resume seek, e.g. playbackPosition 30000 of duration 120000 gives setSeek(25);
                // skipped during a trial and cleared so only the first prepare seeks.
                if (playbackPosition > 0 && !trySee) {
                    duration = playerControl.getDuration();
                    seekPercent = duration <= 0 ? 0 : (int) (playbackPosition * 100 / duration);
                    if (seekPercent <= 0) {
                        seekPercent = 0;
                    }
                    playerControl.setSeek(seekPercent);
                    playbackPosition = 0;
                }
                break;
            // 缓冲中
            case 3:
                stopProgressTimer();
                showViews(loadingBar);
                bottomBar.setRestartPause(false);
                break;
            // 播放完成
            case 4:
                playState = STATE_FINISHED;
                // Type 922 shows the end prompt over the cover; other types stop the timer, show
                // content in the error layout, hide the bottom bar and save progress.
                if (playerType == 922) {
                    promptText.setText(R.string.video_end);
                    showViews(coverImage, promptText);
                } else {
                    stopProgressTimer();
                    messageText.setText(content);
                    showViews(errorLayout);
                    setBottomVisible(false);
                    if (playListener != null) {
                        playListener.onSaveProgress();
                    }
                }
                hideViews(loadingBar);
                playerControl.exitFullScreen();
                break;
            // 试看结束
            case 5:
                // Pausing here keeps updateProgress from firing state 5 again while the prompt
                // stays up.
                playState = STATE_FINISHED;
                promptText.setText(R.string.video_try_see);
                showViews(promptText);
                hideViews(loadingBar);
                setBottomVisible(false);
                playerControl.pause();
                playerControl.exitFullScreen();
                break;
            default:
                break;
        }
    }

    /**
     * 更新屏幕模式
     *
     * @param screenMode 模式
     */
    public void updateScreenMode(int screenMode) {
        // Normal mode drops the battery/time receiver; full screen registers it and sets the clock
        // at once, because ACTION_TIME_TICK only arrives on the next minute.
        switch (screenMode) {
            // 普通模式
            case 933:
                toolbar.setTitleVisibility(false);
                toolbar.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                bottomBar.setChangeIcon(R.mipmap.icon_video_fullscreen);
                bottomBar.setPadding(0, 0, 0, 0);
                toolbar.setPadding(0, 0, 0, 0);
                setToolbarVisible(true);
                if (receiverRegistered) {
                    context.unregisterReceiver(statusReceiver);
                    receiverRegistered = false;
                }
                break;
            // 全屏模式
            case 944:
                toolbar.setTitleVisibility(true);
                toolbar.setBackgroundResource(R.drawable.icon_video_top);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
                toolbar.setTime(simpleDateFormat.format(new Date()));
                bottomBar.setChangeIcon(R.mipmap.icon_video_shrink);
                // Right padding equal to the navigation bar height keeps the bar contents clear of
                // it in landscape.
                bottomBar.setPadding(0, 0, ScreenUtils.getNavigationBarHeight(context), 0);
                toolbar.setPadding(0, 0, ScreenUtils.getNavigationBarHeight(context), 0);
                if (!receiverRegistered) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_BATTERY_CHANGED);
                    filter.addAction(Intent.ACTION_TIME_TICK);
                    // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current
                    // battery state at once and the icon is set without waiting.
                    context.registerReceiver(statusReceiver, filter);
                    receiverRegistered = true;
                }
                break;
        }
    }

    /**
     * 注册网络状态监听
     */
    private void registerNetworkReceiver() {
        // The null check keeps one registration across repeated preparations; release clears it so
        // the next preparation registers again.
        if (networkReceiver == null) {
            networkReceiver = new NetWorkStateReceiver();
            networkReceiver.setNetworkStateListener(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, filter);
        }
    }

    @Override
    public void onNetworkChanged(int networkType) {
        // No network shows the dialog without its menu, mobile data shows pause/continue choices,
        // and both pause; WiFi dismisses any dialog and resumes.
        switch (networkType) {
            // 无网络
            case -1:
                setWifiDialog(true);
                playerControl.pause();
                break;
            // 移动网络
            case 0:
                setWifiDialog(false);
                playerControl.pause();
                break;
            // WiFi
            case 1:
                if (wifiDialog != null && wifiDialog.isShowing()) {
                    wifiDialog.dismiss();
                }
                playerControl.resume();
                break;
            default:
                break;
        }
    }

    /**
     * WiFi弹出框
     *
     * @param isNetworkDisable 无网络
     */
    private void setWifiDialog(boolean isNetworkDisable) {
        // Built once and reused; later calls only swap the icon, text and menu visibility before
        // showing it.
        if (wifiDialog == null) {
            wifiDialog = new Dialog(context);
            View view = View.inflate(context, R.layout.dialog_layout_wifi, null);
            // Content width is fixed at 280dp while the window wraps it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 280.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
            wifiDialog.setContentView(view, params);
            Window window = wifiDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            wifiIcon = view.findViewById(R.id.dialog_wifi_icon);
            wifiPrompt = view.findViewById(R.id.dialog_wifi_prompt);
            wifiMenu = view.findViewById(R.id.dialog_wifi_menu);
            TextView pauseText = view.findViewById(R.id.dialog_wifi_pause);
            TextView playText = view.findViewById(R.id.dialog_wifi_play);
            pauseText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    playerControl.pause();
                    wifiDialog.dismiss();
                }
            });
            // Continuing on mobile data resumes playback and shows a toast before closing the
            // dialog.
            playText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    playerControl.resume();
                    ToastUtils.show(context, context.getString(R.string.dialog_mobile_prompt));
                    wifiDialog.dismiss();
                }
            });
        }
        if (isNetworkDisable) {
            wifiIcon.setImageResource(R.mipmap.icon_net_not);
            wifiPrompt.setText(R.string.net_not);
            wifiMenu.setVisibility(GONE);
        } else {
            wifiIcon.setImageResource(R.mipmap.icon_wifi);
            wifiPrompt.setText(R.string.dialog_mobile);
            wifiMenu.setVisibility(VISIBLE);
        }
        wifiDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_play:
                if (playListener != null) {
                    playListener.onPlay();
                }
                break;
            case R.id.video_retry:
                // Retry replays the stored videoUrl, which playVideo and setVideoUrl keep current.
                hideViews(errorLayout);
                playVideo(videoUrl);
                break;
            default:
                break;
        }
    }

    /**
     * 播放视频
     *
     * @param videoUrl 播放地址
     */
    public void playVideo(String videoUrl) {
        // Stores the URL first so a later retry replays this one.
        setVideoUrl(videoUrl);
        playerControl.setVideoUrl(videoUrl);
        playerControl.play();
    }

    /**
     * 显示提示
     *
     * @param message 提示内容
     */
    public void showPrompt(String message) {
        promptText.setText(message);
        promptText.setVisibility(VISIBLE);
    }

    @Override
    public void onBackClick() {
        // 全屏时退出全屏，非全屏直接finish当前Activity
        if (playerControl.isFullScreen()) {
            playerControl.exitFullScreen();
        } else {
            AppUtils.getActivity(context).finish();
        }
    }

    @Override
    public void onFullscreenClick() {
        // When the control reports neither normal nor full screen, the click does nothing.
        if (playerControl.isNormalScreen()) {
            playerControl.enterFullScreen();
        } else if (playerControl.isFullScreen()) {
            playerControl.exitFullScreen();
        }
    }

    @Override
    public void onRestartPauseClick() {
        togglePlayPause();
    }

    @Override
    public void onProgressChange(VideoPlayerBottom.ProgressState state, int percent) {
        // START takes a duration snapshot, each move updates only the text and seekPercent, and
        // STOP performs a single seek. Progress updates are suppressed from the first move until
        // STOP.
        if (state.equals(VideoPlayerBottom.ProgressState.START)) {
            duration = playerControl.getDuration();
        } else if (state.equals(VideoPlayerBottom.ProgressState.STOP)) {
            userSeeking = false;
            playerControl.setSeek(seekPercent);
            gestureView.setGestureVisible(false);
        } else {
            userSeeking = true;
            seekPercent = percent;
            // The label is derived from the duration captured at START, e.g. duration 200000 at 30
            // percent gives 60000.
            String time = TimeUtils.formatDuration((long) (duration * percent / 100f));
            bottomBar.setPositionText(time);
            gestureView.setCurrent(time, seekPercent);
            gestureView.setGestureVisible(true);
        }
    }

    /**
     * 更新播放进度
     *
     * @param position 播放位置
     * @param duration 总进度
     * @param progress 缓冲进度
     */
    public void updateProgress(long position, long duration, long progress) {
        // progress is stored even while seeking so getProgress stays current; the bar and text are
        // left alone so they do not jump back under the user's drag.
        this.progress = position;
        if (userSeeking) {
            return;
        }
        bottomBar.setPlayProgressText(TimeUtils.formatDuration(position), TimeUtils.formatDuration(duration));
        if (duration > 0) {
            // E.g. position 30000, buffered 60000, duration 120000 gives play 25 and buffer 50;
            // skipped when duration is 0 to avoid dividing by it.
            int playPercent = (int) (position * 100 / duration);
            int bufferPercent = (int) (progress * 100 / duration);
            bottomBar.setProgressBar(playPercent, bufferPercent);
        }
        // E.g. trySeeSeconds 60 ends the trial once the position reaches 60000.
        long playSeconds = position / 1000;
        if (trySee && playSeconds >= trySeeSeconds) {
            updatePlayState(5);
        }
    }

    /**
     * 切换暂停播放
     */
    private void togglePlayPause() {
        // Pausing stops the elapsed-seconds timer; resuming here does not restart it.
        if (playerControl.isPlaying()) {
            playerControl.pause();
            stopProgressTimer();
        } else {
            playerControl.resume();
        }
    }

    public void showRestartPause() {
        bottomBar.setRestartPause(true);
    }

    public void hideRestartPause() {
        bottomBar.setRestartPause(false);
    }

    public long getProgress() {
        return progress;
    }

    /**
     * Seconds counted by progressTask, returned in milliseconds.
     */
    public long getBroadcastTime() {
        return broadcastSeconds * 1000;
    }

    /**
     * 设置控制器隐藏或显示
     */
    private void setControlsVisible(boolean isVisible) {
        // Showing the controls hides the status bar, while hiding them switches to immersive mode.
        setToolbarVisible(isVisible);
        setBottomVisible(isVisible);
        if (isVisible) {
            AppUtils.hideStatusBar(context);
        } else {
            AppUtils.setImmersiveMode(context);
        }
    }

    /**
     * 设置Toolbar隐藏或显示
     *
     * @param isVisible 是否显示
     */
    private void setToolbarVisible(boolean isVisible) {
        toolbar.setVisibility(isVisible ? VISIBLE : GONE);
        if (isVisible) {
            toolbar.setAnimation(AnimUtils.enterFromTop(context));
        } else {
            toolbar.setAnimation(AnimUtils.exitFromTop(context));
        }
    }

    private void setBottomVisible(boolean isVisible) {
        // Showing the bottom bar starts the six-second auto-hide countdown, while hiding it
        // cancels any pending one.
        bottomBar.setVisibility(isVisible ? VISIBLE : GONE);
        if (isVisible) {
            scheduleHideControls();
            bottomBar.setAnimation(AnimUtils.enterFromBottom(context));
        } else {
            cancelHideControls();
            bottomBar.setAnimation(AnimUtils.exitFromBottom(context));
        }
    }

    /**
     * 延迟隐藏控制器
     */
    public void scheduleHideControls() {
        // Removing first means each call restarts the six-second countdown rather than queueing a
        // second hide.
        delayedHandler.removeCallbacks(hideControlsTask);
        delayedHandler.postDelayed(hideControlsTask, 1000 * 6);
    }

    /**
     * 移除隐藏控制器
     */
    public void cancelHideControls() {
        delayedHandler.removeCallbacks(hideControlsTask);
    }

    /**
     * 开始时间计时
     */
    public void startProgressTimer() {
        // The elapsed-seconds count does not run during a trial or for type 922.
        if (trySee) {
            return;
        }
        if (playerType == 922) {
            return;
        }
        delayedHandler.removeCallbacks(progressTask);
        delayedHandler.postDelayed(progressTask, 1000);
    }

    /**
     * 停止时间计时
     */
    public void stopProgressTimer() {
        delayedHandler.removeCallbacks(progressTask);
    }

    @Override
    public void onBrightnessScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (playState == STATE_FINISHED) {
            return;
        }
        // Offset is the total vertical drag since gesture start as a fraction of the gesture area
        // height, upward positive; e.g. height 1000, drag up 250 from 0.4 gives 0.65, shown as 65.
        float offset = (e1.getY() - e2.getY()) / gestureController.getHeight();
        float brightness = initialBrightness + offset;
        if (brightness < 0) {
            brightness = 0;
        } else if (brightness > 1) {
            brightness = 1;
        }
        windowParams.screenBrightness = brightness;
        window.setAttributes(windowParams);
        gestureView.setProgress((int) (brightness * 100));
        gestureView.setImageResource(R.mipmap.icon_video_brightness);
        gestureView.setGestureVisible(true);
    }

    @Override
    public void onVolumeScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (playState == STATE_FINISHED) {
            return;
        }
        // step is pixels per volume unit, e.g. height 900 and maxVolume 15 give 60; dragging up
        // 120 from volume 5 sets 7, shown as 46 percent.
        int step = gestureController.getHeight() / maxVolume;
        int index = (int) ((e1.getY() - e2.getY()) / step + startVolume);
        playerControl.setVolume(index);
        int percent = (int) ((float) index / maxVolume * 100);
        gestureView.setImageResource(R.mipmap.icon_video_volume);
        gestureView.setProgress(percent);
        gestureView.setGestureVisible(true);
    }

    @Override
    public void onSeekScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (playerType == 922) {
            return;
        }
        if (playState == STATE_FINISHED) {
            return;
        }
        // Suppresses updateProgress until onScrollEnd commits the seek.
        userSeeking = true;
        // 滑动距离缩小5倍后按屏幕宽度换算为时长
        long position = (int) (startPosition + (e2.getX() - e1.getX()) / 5.0F * duration / screenWidth);
        if (position > duration) {
            position = duration;
        }
        // Position is capped at duration above, and a negative result is floored to 0 percent
        // below.
        seekPercent = duration <= 0 ? 0 : (int) (position * 100 / duration);
        if (seekPercent <= 0) {
            seekPercent = 0;
        }
        String positionText = TimeUtils.formatDuration(position);
        bottomBar.setPositionText(positionText);
        bottomBar.setProgressBar(seekPercent);
        gestureView.setCurrent(positionText, seekPercent);
        gestureView.setGestureVisible(true);
    }

    @Override
    public void onGestureStart(MotionEvent event) {
        if (playState == STATE_FINISHED) {
            return;
        }
        // Snapshots duration, position, volume range and brightness so each scroll event is
        // computed from the gesture start, not from the previous event.
        duration = playerControl.getDuration();
        startPosition = playerControl.getCurrentPosition();
        startVolume = playerControl.getVolume();
        maxVolume = playerControl.getMaxVolume();
        initialBrightness = windowParams.screenBrightness;
        // -1 means the window follows the system setting, so the 0 to 255 system value is scaled
        // to 0 to 1.
        if (initialBrightness == -1) {
            initialBrightness = brightnessHelper.getBrightness() / 255.0f;
        }
    }

    @Override
    public void onSingleTap(MotionEvent event) {
        // Full screen toggles both bars; otherwise only the bottom bar, and only while playing.
        if (playerControl.isFullScreen()) {
            setControlsVisible(!(bottomBar.getVisibility() == VISIBLE));
        } else if (playState == STATE_PLAYING) {
            setBottomVisible(!(bottomBar.getVisibility() == VISIBLE));
        }
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        if (playerType == 922) {
            return;
        }
        if (playState == STATE_PLAYING) {
            togglePlayPause();
        }
    }

    @Override
    public void onScrollEnd(MotionEvent event) {
        if (playState == STATE_FINISHED) {
            return;
        }
        if (playerType == 922) {
            return;
        }
        userSeeking = false;
        // Commits the seekPercent left by the last seek drag and lets updateProgress refresh the
        // bar again.
        playerControl.setSeek(seekPercent);
        gestureView.setGestureVisible(false);
    }

    @Override
    public void onGestureCancel(MotionEvent event) {
        gestureView.setGestureVisible(false);
    }

    /**
     * 释放资源
     */
    public void release() {
        /** 取消网络状态监听 */
        if (networkReceiver != null) {
            // Cleared so a later preparation registers a fresh receiver.
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        // The battery and time receiver is still registered when released in full screen.
        if (receiverRegistered) {
            context.unregisterReceiver(statusReceiver);
            receiverRegistered = false;
        }
        /** 取消隐藏控制器计时 */
        cancelHideControls();
        /** 取消时间更新计时 */
        stopProgressTimer();
    }

    /**
     * 隐藏控件
     *
     * @param views 需要隐藏的控件
     */
    public void hideViews(View... views) {
        // Null entries are skipped, so callers can pass views that may be absent.
        for (View view : views) {
            if (view != null) {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * 显示控件
     *
     * @param views 需要显示的控件
     */
    public void showViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(VISIBLE);
            }
        }
    }
}
