/*
 * Shows toasts from any thread. Every public overload funnels into one private method that picks a
 * short or long duration and, when called off the main thread, posts the toast to a Handler bound
 * to the main looper. String resource ids are resolved on the calling thread before that hop.
 */
package com.brimenex.sific.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Toast提示. 可在任意线程调用, 不在主线程时切到主线程显示.
 */
public final class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so posts always run on the main thread
     * whichever thread first uses this class.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(Context context, String message) {
        showShort(context, message);
    }

    public static void show(Context context, @StringRes int resId) {
        showShort(context, context.getString(resId));
    }

    public static void showToast(Context context, String message) {
        showShort(context, message);
    }

    public static void showToast(Context context, @StringRes int resId) {
        showShort(context, context.getString(resId));
    }

    /**
     * 错误信息显示时间长一些
     */
    public static void showErrorToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    private static void showShort(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, final CharSequence message, final int duration) {
        // 用application context, 提示可以比页面活得久
        final Context appContext = context.getApplicationContext();
        // Looper.myLooper is null on a thread without a looper, and that case also takes the
        // posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, duration).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, message, duration).show();
                }
            });
        }
    }
}
