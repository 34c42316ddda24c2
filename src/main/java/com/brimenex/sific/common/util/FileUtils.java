/*
 * Maps a download URL to a file under external storage and opens an APK with the system installer.
 * getFile builds every path, so the existence checks and the cache lookup always agree on one
 * location. installFile needs a file under a root shared by the FileProvider, otherwise
 * getUriForFile throws.
 */
package com.brimenex.sific.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 下载文件的路径工具. 文件位于 外部存储根目录/dir/链接最后一段, 与FileProvider的external-path同根.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 链接最后一个"/"之后的部分
     */
    public static String getFileName(String url) {
        // With no '/', the index is -1 and the whole string is returned; a trailing '/' gives an
        // empty name, and a query string stays part of the name.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * 不带"."的扩展名, 没有扩展名时为""
     */
    public static String getFileExtension(String fileName) {
        int index = fileName.lastIndexOf('.');
        // Only the last dot counts, so "app.v2.apk" gives "apk".
        return index == -1 ? "" : fileName.substring(index + 1);
    }

    /**
     * url对应的下载文件
     */
    public static File getFile(String dir, String url) {
        // Dir "download" and a url ending in "/files/app.apk" give <external
        // storage>/download/app.apk.
        return new File(new File(Environment.getExternalStorageDirectory(), dir), getFileName(url));
    }

    public static File getCacheFile(String dir, String url) {
        // Same path as getFile.
        return getFile(dir, url);
    }

    public static boolean isFileExists(String dir, String url) {
        return getFile(dir, url).exists();
    }

    public static boolean fileExists(String dir, String url) {
        // fileExists and checkFileExists both return the same result as isFileExists.
        return isFileExists(dir, url);
    }

    public static boolean checkFileExists(String dir, String url) {
        return isFileExists(dir, url);
    }

    /**
     * 打开系统安装界面安装apk. 7.0起通过FileProvider(authority: 包名 + ".fileprovider")提供文件.
     */
    public static void installFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // Gives the installer temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
