/*
 * Builds vertical slide animations for showing and hiding bars. Each public method picks a start
 * and an end offset, measured in multiples of the view's own height, and translateY turns them
 * into a 300 ms TranslateAnimation.
 */
package com.brimenex.sific.common.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 控制栏显示/隐藏的平移动画, 距离为View自身高度
 */
public final class AnimUtils {

    private static final long DURATION = 300;

    private AnimUtils() {
    }

    /**
     * 从顶部滑入
     */
    public static Animation enterFromTop(Context context) {
        // -1 starts one full view height above the laid-out position, so the view slides down into
        // place.
        return translateY(-1.0F, 0.0F);
    }

    /**
     * 向顶部滑出
     */
    public static Animation exitFromTop(Context context) {
        return translateY(0.0F, -1.0F);
    }

    /**
     * 从底部滑入
     */
    public static Animation enterFromBottom(Context context) {
        return translateY(1.0F, 0.0F);
    }

    /**
     * 向底部滑出
     */
    public static Animation exitFromBottom(Context context) {
        return translateY(0.0F, 1.0F);
    }

    private static Animation translateY(float fromY, float toY) {
        // RELATIVE_TO_SELF makes the values fractions of the view's own size, so 1.0 on a 120px
        // bar means 120px; x stays 0 throughout.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
