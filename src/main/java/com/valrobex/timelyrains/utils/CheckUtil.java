/*
 * One static test covers every kind of value the screens check.
 */
package com.valrobex.timelyrains.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness test for any value the screens check before using it.
 */
public class CheckUtil {

    /**
     * True for null, a blank String, an empty Collection, Map or array. Every other value,
     * including the number 0, is not empty.
     */
    public static boolean IsEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // trim makes whitespace-only text count as empty: " " gives true, "0" gives false.
            return obj.toString().trim().length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // isArray also covers primitive arrays, which Array.getLength reads without a cast.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }
}
