/*
 * Forwards a key and a value of any type unchanged to SharedPreferencesUtil.saveData, which
 * decides how it is stored.
 */
package com.valrobex.timelyrains.utils;

import android.content.Context;

/**
 * Generic store of a value; the same preferences file as SharedPreferencesUtil.
 */
public class SharedUtils {

    public static void setParam(Context context, String key, Object object) {
        SharedPreferencesUtil.saveData(context, key, object);
    }
}
