// Stand-in for the LiteAV player (com.tencent.rtmp), written for this app: LiteAV is not served.
package com.tencent.rtmp;

import android.os.Bundle;

/**
 * 点播播放事件回调
 */
public interface ITXVodPlayListener {

    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
