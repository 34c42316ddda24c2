// Stand-in for the LiteAV player (com.tencent.rtmp), written for this app: LiteAV is not served.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;

/**
 * TXVodPlayer 和 TXLivePlayer 共用的播放核心：用 android.media.MediaPlayer 播放，画面画在
 * TXCloudVideoView 里的 SurfaceView 上，状态按 LiteAV 的事件码回调（都在主线程）。
 */
class MediaPlayerCore implements MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, SurfaceHolder.Callback {

    interface EventListener {
        void onPlayEvent(int event, Bundle param);
    }

    private final EventListener eventListener;
    /** 点播每秒回调一次进度，直播不回调 */
    private final boolean reportProgress;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaPlayer mediaPlayer;
    private VideoSurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private int renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
    private boolean prepared;
    /** 准备好后是否播放；pause 清除，resume 设置 */
    private boolean playWhenReady;
    /** 本次 startPlay 是否已回调过开始播放 */
    private boolean begun;
    /** 播放中发起的 seek 完成后回调开始播放，结束缓冲提示 */
    private boolean seeking;
    /** 已播放到结尾，resume 不再从头播放，需重新 startPlay */
    private boolean ended;
    private int bufferPercent;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            Bundle param = new Bundle();
            param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, mediaPlayer.getCurrentPosition());
            param.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, mediaPlayer.getDuration());
            eventListener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
            handler.postDelayed(this, 1000);
        }
    };

    MediaPlayerCore(EventListener eventListener, boolean reportProgress) {
        this.eventListener = eventListener;
        this.reportProgress = reportProgress;
    }

    void setPlayerView(TXCloudVideoView playerView) {
        surfaceView = new VideoSurfaceView(playerView.getContext());
        surfaceView.keepRatio = renderMode == TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        surfaceView.getHolder().addCallback(this);
        playerView.addView(surfaceView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
    }

    void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        if (surfaceView != null) {
            surfaceView.keepRatio = renderMode == TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
            surfaceView.requestLayout();
        }
    }

    /**
     * @return 0 成功，-1 地址为空；打不开的地址在返回后回调 PLAY_ERR_NET_DISCONNECT
     */
    int startPlay(String url, boolean autoPlay) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        stopPlay(false);
        playWhenReady = autoPlay;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        if (surfaceView != null) {
            surfaceView.setVideoSize(0, 0);
            surfaceView.setVisibility(View.VISIBLE);
        }
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // MediaPlayer 打不开的地址（如 rtmp://）按网络断开回调
            mediaPlayer.release();
            mediaPlayer = null;
            postEvent(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, errorParam(e.toString()));
        }
        return 0;
    }

    void pause() {
        playWhenReady = false;
        handler.removeCallbacks(progressTask);
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    void resume() {
        playWhenReady = true;
        if (prepared && !ended && !mediaPlayer.isPlaying()) {
            startPlayback();
        }
    }

    void seek(float seconds) {
        if (!prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            seeking = true;
            postEvent(TXLiveConstants.PLAY_EVT_PLAY_LOADING, new Bundle());
        }
        mediaPlayer.seekTo((int) (seconds * 1000));
    }

    boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /** 总时长，秒 */
    float getDuration() {
        return prepared ? mediaPlayer.getDuration() / 1000f : 0;
    }

    /** 当前播放位置，秒 */
    float getCurrentPlaybackTime() {
        return prepared ? mediaPlayer.getCurrentPosition() / 1000f : 0;
    }

    /** 已缓冲到的位置，秒 */
    float getBufferDuration() {
        return prepared ? bufferPercent * (mediaPlayer.getDuration() / 1000f) / 100 : 0;
    }

    /**
     * @param clearLastFrame 是否清掉最后一帧画面
     */
    int stopPlay(boolean clearLastFrame) {
        // 停止后不再回调任何事件
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        begun = false;
        seeking = false;
        ended = false;
        bufferPercent = 0;
        if (clearLastFrame && surfaceView != null) {
            surfaceView.setVisibility(View.INVISIBLE);
        }
        return 0;
    }

    private void startPlayback() {
        mediaPlayer.start();
        if (!begun) {
            begun = true;
            eventListener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        }
        if (reportProgress) {
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    private void postEvent(final int event, final Bundle param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                eventListener.onPlayEvent(event, param);
            }
        });
    }

    private Bundle errorParam(String message) {
        Bundle param = new Bundle();
        param.putString(TXLiveConstants.EVT_DESCRIPTION, message);
        return param;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (playWhenReady) {
            startPlayback();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            eventListener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_LOADING, new Bundle());
            return true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // 和 LiteAV 一样，缓冲结束再报一次开始播放
            eventListener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            return true;
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (seeking) {
            seeking = false;
            eventListener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (surfaceView != null) {
            surfaceView.setVideoSize(width, height);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ended = true;
        handler.removeCallbacks(progressTask);
        eventListener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(progressTask);
        mediaPlayer.release();
        mediaPlayer = null;
        prepared = false;
        eventListener.onPlayEvent(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, errorParam("MediaPlayer error " + what + ", " + extra));
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    /**
     * 画面：RENDER_MODE_ADJUST_RESOLUTION 时按视频比例缩在容器内居中，否则铺满容器
     */
    private static class VideoSurfaceView extends SurfaceView {
        boolean keepRatio;
        private int videoWidth;
        private int videoHeight;

        VideoSurfaceView(Context context) {
            super(context);
        }

        void setVideoSize(int videoWidth, int videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Any mode other than RENDER_MODE_ADJUST_RESOLUTION stretches the picture to fill the
            // container, unlike LiteAV's full-fill mode, which keeps the video's ratio and cuts
            // off what overflows.
            if (keepRatio && videoWidth > 0 && videoHeight > 0) {
                if ((long) videoWidth * height > (long) width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                } else {
                    width = height * videoWidth / videoHeight;
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
