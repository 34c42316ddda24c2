/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools.PictureFileUtils), written for this
 * app: the library is not served. Holds only the members the app and the stand-in use.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

/**
 * The picker's files (camera shots, copies of picked pictures, compressed copies) live in the
 * "picture" folder of the app's cache. The camera reaches it through the FileProvider declared
 * in the manifest (a cache-path for "picture/").
 */
public final class PictureFileUtils {
    private static final String CACHE_DIR = "picture";

    private PictureFileUtils() {
    }

    /**
     * A new, not yet written file in the picture cache folder.
     */
    public static File createCacheFile(Context context, String extension) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        dir.mkdirs();
        return new File(dir, "IMG_" + System.nanoTime() + "." + extension);
    }

    /**
     * Deletes every file the picker wrote.
     */
    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), CACHE_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
