/*
 * Static conversions that build a new formatter on every call.
 */
package com.valrobex.timelyrains.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between Date and the "yyyy-MM-dd HH:mm" text the server uses.
 */
public class DateUtil {

    public static String DATE_2_YYYY_MM_DD_HH_MM(Date date) {
        // A new SimpleDateFormat per call avoids sharing one, since SimpleDateFormat is not
        // thread-safe; the default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    public static Date YYYY_MM_DD_HH_MM_2_DATE(String str) throws ParseException {
        // parse reads from the start of str and throws ParseException when that start does not fit
        // the pattern.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(str);
    }
}
