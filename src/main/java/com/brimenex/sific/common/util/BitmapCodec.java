/*
 * Turns a bitmap into single-line Base64 text of its JPEG encoding, and forwards decode to
 * UrlCodec.
 */
package com.brimenex.sific.common.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转Base64文字, 用于上传
 */
public final class BitmapCodec {

    private BitmapCodec() {
    }

    /**
     * JPEG压缩后的Base64 (不换行)
     */
    public static String encodeToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail at the cost of size; the whole JPEG is held in memory
        // before encoding.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // NO_WRAP leaves out line breaks, so the text fits in a single field.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 直播地址与点播地址同样编码, 见UrlCodec.decode
     */
    public static String decode(String encoded) {
        return UrlCodec.decode(encoded);
    }
}
