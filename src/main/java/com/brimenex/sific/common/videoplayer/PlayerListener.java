package com.brimenex.sific.common.videoplayer;

/**
 * 播放器监听接口
 */

public interface PlayerListener {

    /**
     * 保存播放进度
     */
    void onSaveProgress();

    /**
     * 播放中回调接口
     */
    void onPlay();
}
