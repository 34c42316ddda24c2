package com.brimenex.sific.common.videoplayer;

/**
 * 播放器屏幕控制需实现的接口
 */

public interface MediaPlayerControl {
    /**
     * 设置播放地址/播放信息
     *
     * @param videoUrl 播放地址/播放信息
     */
    void setVideoUrl(String videoUrl);

    /**
     * 开始播放
     */
    void play();

    /**
     * 设置指定播放器类型
     *
     * @param playerType 播放器类型
     */
    void setPlayerType(int playerType);

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 继续播放
     */
    void resume();

    /**
     * 释放资源
     */
    void release();

    /**
     * 获取视频时长
     */
    long getDuration();

    /**
     * 获取当前播放位置
     */
    long getCurrentPosition();

    /**
     * 设置seek
     *
     * @param percent seek位置, 占总时长的百分比
     */
    void setSeek(long percent);

    /**
     * 是否正在播放
     *
     * @return true：是
     */
    boolean isPlaying();

    /**
     * 设置音量
     *
     * @param volume 音量
     */
    void setVolume(int volume);

    /**
     * 获取最大音量
     *
     * @return 最大音量
     */
    int getMaxVolume();

    /**
     * 获取当前音量
     *
     * @return 当前音量
     */
    int getVolume();

    /**
     * 当前是否竖屏（非全屏）
     *
     * @return 当前是否竖屏
     */
    boolean isNormalScreen();

    /**
     * 当前是否全屏
     *
     * @return 当前是否全屏
     */
    boolean isFullScreen();

    /**
     * 进入全屏
     */
    void enterFullScreen();

    /**
     * 退出全屏
     *
     * @return 是否从全屏退出
     */
    boolean exitFullScreen();
}
