/*
 * Helper with a single decode step for play addresses; the result text is built from the decoded
 * bytes as UTF-8.
 */
package com.brimenex.sific.common.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 服务器下发的播放地址是地址文字(UTF-8)的Base64 (NO_WRAP)
 */
public final class UrlCodec {

    private UrlCodec() {
    }

    /**
     * Base64文字还原为播放地址, 空值原样返回
     */
    public static String decode(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return encoded;
        }
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, and nothing here
        // catches it, so it reaches the caller.
        return new String(Base64.decode(encoded, Base64.NO_WRAP), Charset.forName("UTF-8"));
    }
}
