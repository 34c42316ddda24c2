// Stand-in for the LiteAV player (com.tencent.rtmp), written for this app: LiteAV is not served.
package com.tencent.rtmp;

/**
 * 直播配置（缓冲时间，秒）。MediaPlayer 自己管理缓冲，这里只保存取值
 */
public class TXLivePlayConfig {
    private boolean autoAdjustCacheTime = true;
    private float minAutoAdjustCacheTime = 1;
    private float maxAutoAdjustCacheTime = 5;

    public void setAutoAdjustCacheTime(boolean autoAdjustCacheTime) {
        this.autoAdjustCacheTime = autoAdjustCacheTime;
    }

    public void setMinAutoAdjustCacheTime(float time) {
        this.minAutoAdjustCacheTime = time;
    }

    public void setMaxAutoAdjustCacheTime(float time) {
        this.maxAutoAdjustCacheTime = time;
    }
}
