/*
 * Shows short toasts through one static call.
 */
package com.valrobex.timelyrains.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. Called on the main thread.
 */
public class MToastUtils {

    public static void showToast(Context context, String msg) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
