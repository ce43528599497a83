/*
 * Static input check for push aliases and tags.
 */
package com.valrobex.timelyrains.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks for the push client.
 */
public class ExampleUtil {

    /**
     * A push alias or tag may hold only letters, digits, '_', Chinese characters and @!#$&*+=.|
     */
    public static boolean isValidTagAndAlias(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        return Pattern.matches("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$", s);
    }
}
