/*
 * Converts between Date, epoch millis and text, mostly in the "yyyy-MM-dd HH:mm" form of plan
 * times, always in the default locale and time zone. Each method builds its own SimpleDateFormat,
 * so no formatter is shared between calls or threads. On bad text, some methods return null or 0
 * and the others throw ParseException.
 */
package com.valrobex.timelyrains.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time conversions. The plan times are "yyyy-MM-dd HH:mm" text.
 */
public class TimeUtils {

    /**
     * "yyyy-MM-dd HH:mm" to a Date; anything after the minutes (such as seconds) is ignored.
     * null when the text is null or does not start with such a time.
     */
    public static Date strToDateLong(String strDate) {
        if (strDate == null) {
            return null;
        }
        // The ParsePosition form of parse returns null instead of throwing when the text does not
        // match from position 0.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(strDate, new ParsePosition(0));
    }

    /**
     * A Date as "yyyy-MM-dd HH:mm".
     */
    public static String dateToStrLong(Date dateDate) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(dateDate);
    }

    /**
     * A Date as "yyyy-MM-dd".
     */
    public static String dateToStr(Date dateDate) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dateDate);
    }

    /**
     * "yyyy-MM-dd HH:mm" to epoch millis; 0 when the text is null or not such a time.
     */
    public static Long convertTimeToLong(String time) {
        Date date = strToDateLong(time);
        // Parsing goes through strToDateLong, so text after the minutes is accepted here too.
        return date == null ? 0L : date.getTime();
    }

    /**
     * Text in formatType to epoch millis.
     */
    public static long stringToLong(String strTime, String formatType) throws ParseException {
        // Throws ParseException when strTime does not begin with text matching formatType.
        return new SimpleDateFormat(formatType, Locale.getDefault()).parse(strTime).getTime();
    }

    /**
     * Epoch millis as text in formatType.
     */
    public static String longToString(long currentTime, String formatType) {
        return new SimpleDateFormat(formatType, Locale.getDefault()).format(new Date(currentTime));
    }

    /**
     * Epoch millis to a Date cut to the precision of formatType.
     */
    public static Date longToDate(long currentTime, String formatType) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(formatType, Locale.getDefault());
        // Formatting and then parsing back drops every field the pattern lacks: with "yyyy-MM-dd"
        // the result is midnight of that day in the default time zone.
        return format.parse(format.format(new Date(currentTime)));
    }

    /**
     * A Date as text in formatType.
     */
    public static String dateToString(Date data, String formatType) {
        return new SimpleDateFormat(formatType, Locale.getDefault()).format(data);
    }

    /**
     * The rest gap in seconds as "HH小时MM分钟" (the text the rest-time picker writes), or "" when
     * it is 0 or less, which callers read as "not set".
     */
    public static String setIrrigateTime2(long second) {
        if (second <= 0) {
            return "";
        }
        // "00" pads each part to at least two digits: 3900 gives "01小时05分钟" and 360000 gives
        // "100小时00分钟", while 59 gives "00小时00分钟" rather than "".
        DecimalFormat df = new DecimalFormat("00");
        return df.format(second / 3600) + "小时" + df.format(second % 3600 / 60) + "分钟";
    }
}
