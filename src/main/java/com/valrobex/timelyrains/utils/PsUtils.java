/*
 * Opens the same "config" file, in private mode, that SharedPreferencesUtil.FILE_NAME names, so
 * both see the same values; change the two names together.
 */
package com.valrobex.timelyrains.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Direct access to the app's preferences file, the one SharedPreferencesUtil.saveData writes.
 */
public class PsUtils {

    public static SharedPreferences getShared(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }
}
