/*
 * Stores DownloadManager ids in one private preferences file, keyed by the caller's tag, so a
 * download can be found again later.
 */
package com.brimenex.sific.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存下载任务的id (DownloadManager), 按tag区分
 */
public final class DownloadPrefs {

    private DownloadPrefs() {
    }

    private static SharedPreferences getPrefs(Context context) {
        // The file is named after this class, so all three methods share it.
        return context.getSharedPreferences(DownloadPrefs.class.getName(), Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过时返回-1
     */
    public static long getDownloadId(Context context, String tag) {
        // -1 marks a tag with no stored id.
        return getPrefs(context).getLong(tag, -1);
    }

    public static void saveDownloadId(Context context, String tag, long downloadId) {
        // apply writes to disk asynchronously, but the in-memory value is visible to getDownloadId
        // at once.
        getPrefs(context).edit().putLong(tag, downloadId).apply();
    }

    public static void removeDownloadId(Context context, String tag) {
        getPrefs(context).edit().remove(tag).apply();
    }
}
