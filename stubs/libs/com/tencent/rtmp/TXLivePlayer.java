// Stand-in for the LiteAV player (com.tencent.rtmp), written for this app: LiteAV is not served.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播播放器：用 MediaPlayer 播放，MediaPlayer 打不开的流（如 RTMP）回调 PLAY_ERR_NET_DISCONNECT
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;

    private final MediaPlayerCore core;
    private ITXLivePlayListener playListener;
    private TXLivePlayConfig config;

    public TXLivePlayer(Context context) {
        core = new MediaPlayerCore(new MediaPlayerCore.EventListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (playListener != null) {
                    playListener.onPlayEvent(event, param);
                }
            }
        }, false);
    }

    public void setConfig(TXLivePlayConfig config) {
        // The config is only stored and never passed to the MediaPlayer core, so its cache times
        // change nothing, whereas LiteAV applies them to live playback.
        this.config = config;
    }

    public void setRenderMode(int renderMode) {
        core.setRenderMode(renderMode);
    }

    public void setPlayerView(TXCloudVideoView playerView) {
        core.setPlayerView(playerView);
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.playListener = listener;
    }

    /**
     * MediaPlayer 按地址的协议打开，不区分 playType
     *
     * @return 0 成功，-1 地址为空
     */
    public int startPlay(String playUrl, int playType) {
        return core.startPlay(playUrl, true);
    }

    public void pause() {
        core.pause();
    }

    public void resume() {
        core.resume();
    }

    public boolean isPlaying() {
        return core.isPlaying();
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        return core.stopPlay(isNeedClearLastImg);
    }
}
