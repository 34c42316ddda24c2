/*
 * Provides a video view that plays either on-demand video through TXVodPlayer or a live RTMP
 * stream through TXLivePlayer, behind a VideoPlayerController overlay. It builds a black container
 * at construction; setController adds the controller, requests audio focus and inflates the
 * TXCloudVideoView with the player selected by playerType. setPlayerType must therefore be called
 * before setController, and setVideoUrl before play. The player listeners translate SDK events
 * into play-state integers sent to controller.updatePlayState, and on-demand progress is sent to
 * updateProgress. Entering and leaving full screen switches the activity orientation and the
 * status bar, and swaps the layout height between MATCH_PARENT and the remembered portrait height.
 */
package com.brimenex.sific.common.videoplayer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brimenex.sific.R;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.util.ToastUtils;
import com.brimenex.sific.net.ApiConfig;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoPlayer extends FrameLayout implements MediaPlayerControl {
    // 911: 点播, 其他: 直播
    private int playerType = 922;
    private FrameLayout container;
    private Context context;

    private VideoPlayerController controller;
    private TXCloudVideoView playerView;

    private TXLivePlayer livePlayer;
    private TXVodPlayer vodPlayer;
    private String videoUrl;

    // 933: 竖屏, 944: 全屏
    private int screenType = 933;
    private AudioManager audioManager;
    /**
     * Saved on entering full screen and written back as the layout height on exit.
     */
    private int portraitHeight;

    public VideoPlayer(Context context) {
        super(context);
        this.context = context;
        initContainer();
    }

    public VideoPlayer(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initContainer();
    }

    private void initContainer() {
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        // -1 is MATCH_PARENT for both width and height, so the container fills this view and hosts
        // both the video view and the controller.
        LayoutParams params = new LayoutParams(-1, -1);
        addView(container, params);
    }

    public void setController(VideoPlayerController controller) {
        // Removes any previously set controller before the new one is added and given this player
        // as its control.
        container.removeView(this.controller);
        this.controller = controller;
        this.controller.setPlayerControl(this);
        LayoutParams params = new LayoutParams(-1, -1);
        container.addView(this.controller, params);

        requestAudioFocus();
        // Each call creates a new player and a new video view; audio focus is requested only the
        // first time because it is guarded by audioManager being null.
        initPlayerView();
    }

    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            assert audioManager != null;
            // Focus is requested with a null listener, matching the null passed to
            // abandonAudioFocus in release.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    private void initPlayerView() {
        View view = View.inflate(context, R.layout.layout_video_player, null);
        playerView = view.findViewById(R.id.video_player);
        if (playerType == 911) {
            initVodPlayer();
        } else {
            initLivePlayer();
        }
        LayoutParams params = new LayoutParams(-1, -1, Gravity.CENTER);
        // Index 0 puts the video view beneath the controller, which was added to the container
        // first, so the controls draw on top.
        container.addView(view, 0, params);
    }

    private void initVodPlayer() {
        vodPlayer = new TXVodPlayer(context);
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        // Caches on-demand video in liveCache under the external storage root, keeping at most 5
        // items.
        mPlayConfig.setCacheFolderPath(getInnerSDCardPath() + "/liveCache");
        mPlayConfig.setMaxCacheItems(5);
        vodPlayer.setConfig(mPlayConfig);
        vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        vodPlayer.enableHardwareDecode(true);
        vodPlayer.setPlayerView(playerView);
        vodPlayer.setVodListener(vodPlayListener);
    }

    private void initLivePlayer() {
        livePlayer = new TXLivePlayer(context);
        TXLivePlayConfig config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);
        // Lets the live player adjust its buffer automatically between the bounds 1 and 5.
        config.setMinAutoAdjustCacheTime(1);
        config.setMaxAutoAdjustCacheTime(5);
        livePlayer.setPlayerView(playerView);
        livePlayer.setConfig(config);
        livePlayer.setPlayListener(livePlayListener);
        livePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public void setPlayerType(int playerType) {
        // Read only by initPlayerView, startPlayback, resume, pause and release, so a change after
        // setController does not rebuild the player.
        this.playerType = playerType;
    }

    @Override
    public boolean isFullScreen() {
        return screenType == 944;
    }

    @Override
    public boolean isNormalScreen() {
        return screenType == 933;
    }

    @Override
    public boolean isPlaying() {
        // When the on-demand player exists its state is used; otherwise the live player's is.
        if (vodPlayer != null) {
            return vodPlayer.isPlaying();
        }
        return livePlayer.isPlaying();
    }

    public void setPlayState(int playState) {
        controller.updatePlayState(playState);
    }

    @Override
    public void resume() {
        if (livePlayer != null) {
            livePlayer.resume();
        }
        if (vodPlayer != null) {
            vodPlayer.resume();
        }
        // The restart/pause control is updated only for on-demand playback, while the
        // keep-screen-on flag follows resume and pause for both types.
        if (controller != null && playerType == 911) {
            controller.showRestartPause();
        }
        container.setKeepScreenOn(true);
    }

    @Override
    public void pause() {
        if (livePlayer != null) {
            livePlayer.pause();
        }
        if (vodPlayer != null) {
            vodPlayer.pause();
        }
        if (controller != null && playerType == 911) {
            controller.hideRestartPause();
        }
        container.setKeepScreenOn(false);
    }

    public void release() {
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
            livePlayer.setPlayListener(null);
            playerView.removeVideoView();
        }
        // The on-demand player is stopped only while playerType is still 911.
        if (vodPlayer != null && playerType == 911) {
            vodPlayer.setVodListener(null);
            vodPlayer.stopPlay(false);
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
        // Requires setController to have been called, since the controller is used without a null
        // check.
        controller.release();
    }

    @Override
    public int getMaxVolume() {
        // Before setController no AudioManager exists, so the volume methods return 0 or do
        // nothing.
        if (audioManager != null) {
            return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    @Override
    public int getVolume() {
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    @Override
    public void setVolume(int volume) {
        if (audioManager != null) {
            // Flag 0 changes the music stream volume without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    @Override
    public void setSeek(long seekRate) {
        if (vodPlayer == null) {
            return;
        }
        float currentDuration = vodPlayer.getDuration();
        // seekRate is a percentage of the duration; with a 200-second duration and seekRate 25 the
        // player seeks to 50 seconds.
        float seekTime = seekRate * currentDuration / 100;
        vodPlayer.seek(seekTime);
    }

    @Override
    public long getDuration() {
        // The SDK duration is in seconds and is converted to milliseconds, for example 12.5
        // becomes 12500.
        return vodPlayer != null ? (long) (vodPlayer.getDuration() * 1000) : 0;
    }

    @Override
    public long getCurrentPosition() {
        return vodPlayer != null ? (long) (vodPlayer.getCurrentPlaybackTime() * 1000) : 0;
    }

    @Override
    public void enterFullScreen() {
        if (screenType == 944) {
            return;
        }
        // The current height is captured before it is replaced with MATCH_PARENT; the early return
        // above keeps a second call from overwriting it with the full-screen height.
        portraitHeight = getHeight();
        AppUtils.hideStatusBar(context);
        AppUtils.getActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        screenType = 944;
        controller.updateScreenMode(screenType);
    }

    @Override
    public boolean exitFullScreen() {
        // Returns true only when it actually left full screen, so callers can tell whether
        // anything changed.
        if (screenType == 944) {
            AppUtils.showStatusBar(context);
            AppUtils.getActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = portraitHeight;
            setLayoutParams(params);
            screenType = 933;
            controller.updateScreenMode(screenType);
            return true;
        }
        return false;
    }

    @Override
    public void play() {
        // startPlayback returns 0 on success, and then state 1 is sent to the controller; any
        // other value shows the URL error toast.
        if (startPlayback() == 0) {
            setPlayState(1);
        } else {
            ToastUtils.showToast(context, R.string.play_url_error);
        }
    }

    // 开始播放
    private int startPlayback() {
        if (playerType == 911) {
            // A URL that is not a full web address is prefixed with HOST_URL and stored back in
            // videoUrl, so a later play finds a matching URL and does not prefix it again.
            if (!Patterns.WEB_URL.matcher(videoUrl).matches()) {
                videoUrl = ApiConfig.HOST_URL + videoUrl;
            }
            vodPlayer.setAutoPlay(true);
            return vodPlayer.startPlay(videoUrl);
        } else {
            // Live playback always uses the RTMP play type, whatever form videoUrl has.
            return livePlayer.startPlay(videoUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        }
    }

    // 全屏时退出全屏
    public boolean exitFullScreenIfNeeded() {
        // exitFullScreen runs only when already in full screen, thanks to the short-circuit, and
        // the result tells whether it exited.
        return isFullScreen() && exitFullScreen();
    }

    // 直播相关事件回调
    private ITXLivePlayListener livePlayListener = new ITXLivePlayListener() {
        @Override
        public void onPlayEvent(int event, Bundle bundle) {
            switch (event) {
                // For live playback a network disconnect and the end of play both map to state 4,
                // while the on-demand listener maps a disconnect to -1.
                case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                case TXLiveConstants.PLAY_EVT_PLAY_END:
                    setPlayState(4);
                    break;
                case 0:
                    setPlayState(-1);
                    // Shows the EVT_MSG text carried in the event bundle.
                    ToastUtils.showToast(context, bundle.getString("EVT_MSG"));
                    break;
                case TXLiveConstants.PLAY_EVT_RTMP_STREAM_BEGIN:
                case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                    setPlayState(2);
                    break;
                case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                    setPlayState(3);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }
    };

    private ITXVodPlayListener vodPlayListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
            switch (event) {
                case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                    setPlayState(-1);
                    break;
                case 0:
                    setPlayState(-1);
                    ToastUtils.showErrorToast(context, bundle.getString("EVT_MSG"));
                    break;
                case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                    setPlayState(2);
                    break;
                case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                    // Progress and duration come from the bundle in milliseconds; the buffer
                    // duration is read from the player in seconds and scaled to milliseconds to
                    // match.
                    int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                    int duration = bundle.getInt("EVT_PLAY_DURATION_MS");
                    int bufdur = (int) (vodPlayer.getBufferDuration() * 1000);
                    controller.updateProgress(progress, duration, bufdur);
                    break;
                case TXLiveConstants.PLAY_EVT_PLAY_END:
                    setPlayState(4);
                    break;
                case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                    setPlayState(3);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
        }
    };

    public String getInnerSDCardPath() {
        // Root of the external storage, used as the base of the on-demand cache folder.
        return Environment.getExternalStorageDirectory().getPath();
    }

}
