/*
 * Date text helpers: one reparses a date string from one SimpleDateFormat pattern into another,
 * the other turns a millisecond count into clock-style play time.
 */
package com.brimenex.sific.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式转换
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 把fromPattern格式的时间文字转成toPattern格式 (中文星期等), 为空或格式不符时返回""
     */
    public static String convertDateFormat(String time, String fromPattern, String toPattern) {
        if (time == null || time.isEmpty()) {
            return "";
        }
        try {
            // A new formatter is built on each call. Locale.CHINA sets the weekday and month names
            // in the output text.
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 毫秒转成播放时长 "mm:ss", 满一小时为 "HH:mm:ss"
     */
    public static String formatDuration(long millis) {
        // Negative input clamps to 0 and leftover milliseconds are dropped. 3725999 ms gives 3725
        // s, which is 1 h 2 min 5 s, printed as 01:02:05, and 59000 ms gives 00:59.
        long totalSeconds = Math.max(millis, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
}
