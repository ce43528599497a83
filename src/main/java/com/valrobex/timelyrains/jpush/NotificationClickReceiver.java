/*
 * Handles a tap on a notification posted by JPushReceiver, or by JPushReceiver2 below Android 8.0.
 * If the app process is running, it starts ActionActivity with the push fields taken from
 * JPushReceiver's static fields, which hold the last custom message that class parsed. Otherwise
 * it starts the package's launch activity with no extras. Values are read at tap time, not when
 * the notification was posted.
 */
package com.valrobex.timelyrains.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valrobex.timelyrains.activity.ActionActivity;
import com.valrobex.timelyrains.bean.JPushBean;
import com.valrobex.timelyrains.utils.SystemUtils;

public class NotificationClickReceiver extends BroadcastReceiver {
    private JPushBean jPushBean;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (SystemUtils.isRunningApp(context, "com.valrobex.timelyrains")) {
            Log.i("NotificationReceiver",
                    "the app process is alive");
            Intent eventsIntent = new Intent(context, ActionActivity.class);
            eventsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // push_type is passed as a String made by concatenation, while user_bh stays an int
            // extra. The receiving activity must read each extra with the matching type.
            eventsIntent.putExtra("push_type",""+JPushReceiver.push_type);
            eventsIntent.putExtra("push_memo",JPushReceiver.push_content);
            eventsIntent.putExtra("op_name",JPushReceiver.push_title);
            eventsIntent.putExtra("sp_user_bh",JPushReceiver.user_bh);
            eventsIntent.putExtra("push_bh",JPushReceiver.push_primary_key);
            context.startActivity(eventsIntent);
        } else {
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.valrobex.timelyrains");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(launchIntent);
        }
    }
}
