// Stand-in for the LiteAV player (com.tencent.rtmp), written for this app: LiteAV is not served.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 视频显示容器，播放器把画面 SurfaceView 放在里面
 */
public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 移除画面
     */
    public void removeVideoView() {
        removeAllViews();
    }
}
