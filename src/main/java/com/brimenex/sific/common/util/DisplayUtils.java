/*
 * Converts dp and sp to whole pixels through TypedValue, rounding half away from zero, and reads
 * the screen width in pixels.
 */
package com.brimenex.sific.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 尺寸换算
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * dp转px, 使用系统的屏幕密度, 不需要Context
     */
    public static int dpToPxStatic(float dp) {
        // Resources.getSystem uses the device's display metrics and works where no Context is at
        // hand.
        return applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem());
    }

    public static int dpToPx(Context context, float dp) {
        return applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources());
    }

    /**
     * sp转px, 跟随系统字体缩放
     */
    public static int spToPx(Context context, float sp) {
        // Uses the scaled density, so a larger system font gives more pixels for the same sp.
        return applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources());
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int applyDimension(int unit, float value, Resources resources) {
        // 10dp at density 2.625 is 26.25px and rounds to 26; -10dp is -26.25px and rounds to -26.
        float px = TypedValue.applyDimension(unit, value, resources.getDisplayMetrics());
        // 四舍五入, 负值同样处理
        return (int) (px >= 0 ? px + 0.5F : px - 0.5F);
    }
}
