/*
 * Static format checks that need no network.
 */
package com.valrobex.timelyrains.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class CommonUtil {

    /**
     * A mobile number: 11 digits starting with 13, 14, 15, 17 or 18 (the rule LoginActivity uses).
     */
    public static boolean checkPhoneNum(String phone) {
        if (phone == null) {
            return false;
        }
        // matches needs the whole string to fit: "13800138000" passes, while "+8613800138000" and
        // the 10-digit "1380013800" fail.
        return Pattern.matches("[1][34578]\\d{9}", phone);
    }
}
