package com.valrobex.timelyrains.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valrobex.timelyrains.activity.ActionActivity;
import com.valrobex.timelyrains.bean.JPushBean;
import com.valrobex.timelyrains.utils.SystemUtils;

/**
 * Handles taps on notifications that target this receiver. The data comes from JPushReceiver's
 * static fields, meaning the latest message processed in this process, not necessarily the one
 * tapped.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    private JPushBean jPushBean;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (SystemUtils.isRunningApp(context, "com.valrobex.timelyrains")) {
            Log.i("NotificationReceiver",
                    "the app process is alive");
            Intent intents = new Intent(context, ActionActivity.class);
            intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // push_type is passed as a String and sp_user_bh as an int, so the reading side must
            // use matching getters.
            intents.putExtra("push_type",""+JPushReceiver.push_type);
            intents.putExtra("push_memo",JPushReceiver.push_content);
            intents.putExtra("op_name",JPushReceiver.push_title);
            intents.putExtra("sp_user_bh",JPushReceiver.user_bh);
            intents.putExtra("push_bh",JPushReceiver.push_primary_key);
            context.startActivity(intents);
        } else {
            Intent intent2 = context.getPackageManager()
                    .getLaunchIntentForPackage("com.valrobex.timelyrains");
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent2);
        }
    }
}
