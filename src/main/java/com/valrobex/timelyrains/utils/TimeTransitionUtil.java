/*
 * Converts between a duration in seconds and the two texts the duration pickers use. "HH:mm" text
 * is parsed into seconds, and seconds are formatted as hours and minutes.
 */
package com.valrobex.timelyrains.utils;

import android.text.TextUtils;

/**
 * Conversions between seconds and the duration texts of the pickers.
 */
public class TimeTransitionUtil {

    /**
     * "HH:mm" (for example "01:05") to seconds: h * 3600 + m * 60. 0 for an empty value.
     */
    public static long stringToSecond2(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        long hours = Long.parseLong(parts[0].trim());
        // Text without a colon is all hours, so "2" gives 7200; a part that is not a number throws
        // NumberFormatException.
        long minutes = parts.length > 1 ? Long.parseLong(parts[1].trim()) : 0;
        return hours * 3600 + minutes * 60;
    }

    /**
     * Seconds to the pickers' display text "H小时M分钟", for example 3900 to "1小时5分钟".
     */
    public static String secondToString2(long second) {
        // Integer division drops leftover seconds, so 3959 gives "1小时5分钟", and minutes are not
        // padded.
        return second / 3600 + "小时" + second % 3600 / 60 + "分钟";
    }
}
