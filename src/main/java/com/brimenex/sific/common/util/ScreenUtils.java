/*
 * Reads the system's status bar and navigation bar heights in pixels by looking up the framework
 * dimension resources by name, giving 0 where the running system does not define them.
 */
package com.brimenex.sific.common.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 系统栏尺寸
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 状态栏高度(px), 取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    /**
     * 导航栏高度(px), 取不到时为0
     */
    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no such resource exists, so a missing name falls back to 0
        // before getDimensionPixelSize is ever called.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
