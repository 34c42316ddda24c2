// Stand-in for the LiteAV player (com.tencent.rtmp), written for this app: LiteAV is not served.
package com.tencent.rtmp;

/**
 * 播放器常量：渲染模式、事件码和事件参数的键，取值与 LiteAV 相同
 */
public class TXLiveConstants {

    /** 按视频比例完整显示，可能留黑边 */
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    /** 网络断开或地址无法打开 */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
    /** 已连接，开始拉流 */
    public static final int PLAY_EVT_RTMP_STREAM_BEGIN = 2002;
    /** 开始播放 */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /** 播放进度 */
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    /** 播放结束 */
    public static final int PLAY_EVT_PLAY_END = 2006;
    /** 缓冲中 */
    public static final int PLAY_EVT_PLAY_LOADING = 2007;

    /** 事件说明 */
    public static final String EVT_DESCRIPTION = "EVT_MSG";
    /** 播放位置，毫秒 */
    public static final String EVT_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS";
    /** 总时长，毫秒 */
    public static final String EVT_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS";
}
