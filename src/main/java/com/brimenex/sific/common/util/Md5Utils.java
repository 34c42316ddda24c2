/*
 * Computes the MD5 of a string's UTF-8 bytes as lowercase hex.
 */
package com.brimenex.sific.common.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public final class Md5Utils {

    private Md5Utils() {
    }

    /**
     * UTF-8字节的MD5, 32位小写十六进制
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            // 16 digest bytes give 32 characters.
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // High nibble first, then low. The mask drops the sign bits that a negative byte
                // brings after the shift, so byte -1 gives "ff".
                builder.append(Character.forDigit((b >> 4) & 0xF, 16));
                builder.append(Character.forDigit(b & 0xF, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // 每个Java平台都带MD5
            throw new IllegalStateException(e);
        }
    }
}
