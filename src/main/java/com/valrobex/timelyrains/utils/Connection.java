/*
 * Needs an instance but holds no state.
 */
package com.valrobex.timelyrains.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check as an instance method; the same test as NetStatusUtil.isNetValid.
 */
public class Connection {

    public Connection() {
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null; that case counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null, and that case counts as offline.
        return info != null && info.isConnected();
    }
}
