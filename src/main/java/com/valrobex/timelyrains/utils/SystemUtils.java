/*
 * Reports whether a package has a task among those the ActivityManager returns. It matches on
 * either the top or the base activity of each task.
 */
package com.valrobex.timelyrains.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * System state.
 */
public class SystemUtils {

    /**
     * True when a task of packageName is known to the ActivityManager (its top or base activity
     * belongs to the package).
     */
    public static boolean isRunningApp(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the service, the package reads as not running.
        if (am == null) {
            return false;
        }
        // Asks for at most 100 tasks, so a package whose task lies beyond them is reported as not
        // running.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo info : tasks) {
                if ((info.topActivity != null && packageName.equals(info.topActivity.getPackageName()))
                        || (info.baseActivity != null && packageName.equals(info.baseActivity.getPackageName()))) {
                    return true;
                }
            }
        }
        return false;
    }
}
