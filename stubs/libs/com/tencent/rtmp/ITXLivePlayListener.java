// Stand-in for the LiteAV player (com.tencent.rtmp), written for this app: LiteAV is not served.
package com.tencent.rtmp;

import android.os.Bundle;

/**
 * 直播播放事件回调
 */
public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
