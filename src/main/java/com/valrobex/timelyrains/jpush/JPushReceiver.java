/*
 * Handles JPush broadcasts by action. A custom message's JSON body is parsed into a JPushBean, and
 * its values are copied into the static fields declared below. A notification is then posted,
 * built from those statics, and tapping it sends a broadcast to NotificationClickReceiver, which
 * reads the same statics. When JPush reports that one of its own notifications was opened, the app
 * is brought forward: ActionActivity if the app process is running, otherwise the package's launch
 * activity. Because all state sits in statics, each message overwrites what the previous one left.
 */
package com.valrobex.timelyrains.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.activity.ActionActivity;
import com.valrobex.timelyrains.bean.JPushBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.SystemUtils;

public class JPushReceiver extends BroadcastReceiver {

    public JPushBean pushMessageVO;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        bundle.getString(JPushInterface.EXTRA_TITLE);
        String messages = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        bundle.getString(JPushInterface.EXTRA_EXTRA);
        bundle.getString(JPushInterface.EXTRA_ALERT);

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            System.out.println("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // Only a body that CheckUtil.IsEmpty does not reject is parsed; an empty custom
            // message posts nothing.
            if (!CheckUtil.IsEmpty(messages)) {
                Gson gson = new Gson();
                // A malformed body ends onReceive without a notification, leaving the static
                // fields as they were.
                try {
                    pushMessageVO = gson.fromJson(messages, JPushBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return;
                }
                // The two int fields are overwritten on every message, while each String field is
                // replaced only when the new value is non-empty. For example, if message one has
                // title "A" and message two has no title, the second notification still shows "A".
                push_type = pushMessageVO.getPush_type();
                user_bh = pushMessageVO.getUser_bh();

                if (!CheckUtil.IsEmpty(pushMessageVO.getFull_name())) {
                    full_name = pushMessageVO.getFull_name();
                }
                if (!CheckUtil.IsEmpty(pushMessageVO.getPush_title())) {
                    push_title = pushMessageVO.getPush_title();
                }

                if (!CheckUtil.IsEmpty(pushMessageVO.getPush_content())) {
                    push_content = pushMessageVO.getPush_content();
                }

                if (!CheckUtil.IsEmpty(pushMessageVO.getPush_primary_key())) {
                    push_primary_key = pushMessageVO.getPush_primary_key();
                }

                if (!CheckUtil.IsEmpty(pushMessageVO.getCustom_field_1())) {
                    custom_field_1 = pushMessageVO.getCustom_field_1();
                }

                if (!CheckUtil.IsEmpty(pushMessageVO.getCustom_field_2())) {
                    custom_field_2 = pushMessageVO.getCustom_field_2();
                }

                if (!CheckUtil.IsEmpty(pushMessageVO.getCustom_field_3())) {
                    custom_field_3 = pushMessageVO.getCustom_field_3();
                }

                if (!CheckUtil.IsEmpty(pushMessageVO.getCustom_field_4())) {
                    custom_field_4 = pushMessageVO.getCustom_field_4();
                }

                if (!CheckUtil.IsEmpty(pushMessageVO.getCustom_field_5())) {
                    custom_field_5 = pushMessageVO.getCustom_field_5();
                }

                if (!CheckUtil.IsEmpty(pushMessageVO.getCustom_field_6())) {
                    custom_field_6 = pushMessageVO.getCustom_field_6();
                }
                // This must run after the assignments above, because receivingNotification reads
                // push_title and push_content from the statics, not from the parsed bean.
                receivingNotification(context);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            System.out.println("收到了通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            System.out.println("用户点击打开了通知");

            // The check uses the package name, so the same test works whether or not an activity
            // of the app is visible.
            if (SystemUtils.isRunningApp(context, "com.valrobex.timelyrains")) {
                Log.i("NotificationReceiver",
                        "the app process is alive");
                // NEW_TASK is needed because a receiver's Context is not an Activity. The "flag"
                // extra set to 1 is the only data passed on this path.
                Intent eventsIntent = new Intent(context, ActionActivity.class);
                eventsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                eventsIntent.putExtra("flag", 1);
                context.startActivity(eventsIntent);
            } else {
                Intent launchIntent = context.getPackageManager()
                        .getLaunchIntentForPackage("com.valrobex.timelyrains");
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(launchIntent);
            }

        }
    }

    /**
     * These are static, so they outlive this receiver instance, which lasts only for one onReceive
     * call. NotificationClickReceiver reads them when the posted notification is tapped.
     */
    public static String full_name;         //姓名
    public static String push_title;        //标题
    public static String push_content;      //内容
    public static int push_type;         //推送类型
    public static int user_bh;           //用户编号

    public static String push_primary_key;          //推送主键
    public static String custom_field_1;            //自定义字段1
    public static String custom_field_2;            //自定义字段2
    public static String custom_field_3;            //自定义字段3
    public static String custom_field_4;            //自定义字段4
    public static String custom_field_5;            //自定义字段5
    public static String custom_field_6;            //自定义字段6

    /**
     * Builds a sound-only notification from the current push_title and push_content. Tapping it
     * cancels it and fires a broadcast to NotificationClickReceiver.
     */
    private void receivingNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context);
        mBuilder.setContentText(push_content)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(push_title);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        mBuilder.setAutoCancel(true);

        Intent clickIntent = new Intent(context, NotificationClickReceiver.class);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 and FLAG_UPDATE_CURRENT reuse one PendingIntent for every notification.
        // The click receiver carries no extras and reads the statics at click time, so an older
        // notification shows data from the newest message.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        mBuilder.setContentIntent(pendingIntent);

        Notification notification = mBuilder.build();

        // The fixed id 1 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(1, notification);
    }
}
