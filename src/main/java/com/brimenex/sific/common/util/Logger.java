/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.brimenex.sific.common.util;

import android.util.Log;

/**
 * 调试日志
 */
public final class Logger {

    private static final String TAG = "SIFIC";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
