// Stand-in for the LiteAV player (com.tencent.rtmp), written for this app: LiteAV is not served.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 点播播放器：用 MediaPlayer 播放，开始、缓冲、每秒进度、结束和出错按 LiteAV 事件码回调
 */
public class TXVodPlayer {
    private final MediaPlayerCore core;
    private ITXVodPlayListener vodListener;
    private TXVodPlayConfig config;
    private boolean autoPlay = true;

    public TXVodPlayer(Context context) {
        core = new MediaPlayerCore(new MediaPlayerCore.EventListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (vodListener != null) {
                    vodListener.onPlayEvent(TXVodPlayer.this, event, param);
                }
            }
        }, true);
    }

    public void setConfig(TXVodPlayConfig config) {
        // The config is only stored and never passed to the core, so its cache folder and item
        // limit have no effect, whereas LiteAV uses them to cache played files on disk.
        this.config = config;
    }

    public void setRenderMode(int renderMode) {
        core.setRenderMode(renderMode);
    }

    /**
     * MediaPlayer 由系统选择解码器，无需切换
     */
    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setPlayerView(TXCloudVideoView playerView) {
        core.setPlayerView(playerView);
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.vodListener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * @return 0 成功，-1 地址为空
     */
    public int startPlay(String playUrl) {
        return core.startPlay(playUrl, autoPlay);
    }

    public void pause() {
        core.pause();
    }

    public void resume() {
        core.resume();
    }

    /**
     * @param time 播放位置，秒
     */
    public void seek(float time) {
        core.seek(time);
    }

    /** 总时长，秒 */
    public float getDuration() {
        return core.getDuration();
    }

    /** 当前播放位置，秒 */
    public float getCurrentPlaybackTime() {
        return core.getCurrentPlaybackTime();
    }

    /** 已缓冲到的位置，秒 */
    public float getBufferDuration() {
        return core.getBufferDuration();
    }

    public boolean isPlaying() {
        return core.isPlaying();
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        return core.stopPlay(isNeedClearLastImg);
    }
}
