/*
 * Stateless helpers for Activity lookup, device and package queries, size formatting, window flags
 * and tab padding, plus one process-wide click timestamp. The window helpers all find their
 * Activity through getActivity, so they throw for a Context that doesn't wrap one.
 */
package com.brimenex.sific.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;

/**
 * 应用相关的工具方法
 */
public final class AppUtils {

    /* 两次点击的最短间隔(毫秒) */
    private static final long DOUBLE_CLICK_INTERVAL = 500;

    /**
     * Time of the last click accepted by isFastDoubleClick, shared by every caller; it starts at
     * 0, so the first click always passes.
     */
    private static long lastClickTime;

    private AppUtils() {
    }

    /**
     * 取得context背后的Activity, 没有时抛出IllegalArgumentException
     */
    public static Activity getActivity(Context context) {
        Context ctx = context;
        // Unwraps nested wrappers, such as a themed context from a view, until an Activity
        // appears; an application context ends the loop and throws.
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        throw new IllegalArgumentException("The context is not attached to an Activity: " + context);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when an active network exists and reports isConnected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 版本号(versionCode)
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 and the empty name are returned when getPackageInfo maps a missing package to null.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 版本名(versionName)
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Looks up this app's own package with flags 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 文件大小格式化, 如 1536 -> "1.50KB"
     */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        // Thresholds are binary (1024). Negative sizes fall into this branch unchanged, so -5
        // gives "-5B".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Always two decimals; 1048575 bytes gives "1024.00KB" after rounding.
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            // 1024 * 1024 * 1024 is 1073741824, still within int range, and the long size is
            // compared against it.
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        // Everything from 1 GiB upward stays in GB; 2147483648 gives "2.00GB".
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 沉浸式: 隐藏状态栏和导航栏, 从边缘滑动时暂时显示
     */
    public static void setImmersiveMode(Context context) {
        Window window = getActivity(context).getWindow();
        // The LAYOUT_* flags keep content laid out full screen so it doesn't jump when the bars
        // appear; IMMERSIVE_STICKY lets an edge swipe show the bars briefly without clearing the
        // hide flags.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 只隐藏状态栏, 导航栏保持显示
     */
    public static void hideStatusBar(Context context) {
        Window window = getActivity(context).getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setSystemUiVisibility replaces the whole flag set, so this also undoes the
        // navigation-bar hiding done by setImmersiveMode.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * 恢复状态栏和导航栏
     */
    public static void showStatusBar(Context context) {
        Window window = getActivity(context).getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // SYSTEM_UI_FLAG_VISIBLE is 0, which clears every flag set by the two methods above.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * 调整TabLayout当前每个tab的内边距: 去掉最小宽度, 左右各10dp, tab宽度跟随文字
     */
    public static void adjustTabPadding(TabLayout tabLayout) {
        // TabLayout的第一个子View是放置各tab的横向布局
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        // 10dp is converted with the density of the tab layout's own context.
        int padding = DisplayUtils.dpToPx(tabLayout.getContext(), 10.0F);
        // Only tabs present now are changed; tabs added later keep their own padding and minimum
        // width.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            // Without this, short labels would still be widened to the minimum width set on the
            // tab view.
            tabView.setMinimumWidth(0);
            tabView.setPadding(padding, tabView.getPaddingTop(), padding, tabView.getPaddingBottom());
        }
        // Padding changes on children need a new layout pass of the strip before the tabs resize.
        tabStrip.requestLayout();
    }

    /**
     * 是否快速重复点击: 距上次点击不到500毫秒时返回true
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // A rejected click leaves lastClickTime unchanged. With clicks at 0, 300, 600 and 900 ms,
        // the clicks at 300 and 900 return true, so steady clicking every 300 ms is accepted every
        // other time.
        if (time - lastClickTime < DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
