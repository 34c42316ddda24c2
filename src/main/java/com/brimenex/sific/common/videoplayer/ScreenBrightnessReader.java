/*
 * Reads the system screen brightness setting through the context's content resolver, and returns
 * 255 when that setting is missing or is not an integer.
 */
package com.brimenex.sific.common.videoplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class ScreenBrightnessReader {
    private ContentResolver contentResolver;

    ScreenBrightnessReader(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    int getBrightness() {
        return Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255);
    }
}
