/*
 * Appends one weak reference per call. The list only grows, and adding the same activity twice
 * keeps both entries.
 */
package com.valrobex.timelyrains.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that have been created. Nothing removes them or reads them back, so they
 * are held weakly and a finished activity can still be collected.
 */
public class ActivityUtils {

    /**
     * Static, so the list lasts as long as the process; references that have been cleared stay in
     * it.
     */
    private static final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    public static void addActivity(Activity activity) {
        activities.add(new WeakReference<Activity>(activity));
    }
}
