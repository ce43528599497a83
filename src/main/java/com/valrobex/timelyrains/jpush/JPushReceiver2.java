/*
 * Receives the same JPush broadcasts as JPushReceiver and copies custom-message fields into its
 * own set of static fields. How it posts the notification depends on the platform version. On
 * Android 8.0 and later it registers a high-importance channel named after the package, and a tap
 * opens ActionActivity directly with the original JPush extras. On older versions a tap broadcasts
 * to NotificationClickReceiver, which reads JPushReceiver's statics, not the ones held here.
 * Opening a JPush notification launches ActionActivity or the launch activity, both with "flag"
 * set to 1.
 */
package com.valrobex.timelyrains.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.valrobex.timelyrains.R;
import com.valrobex.timelyrains.activity.ActionActivity;
import com.valrobex.timelyrains.bean.JPushBean;
import com.valrobex.timelyrains.utils.CheckUtil;
import com.valrobex.timelyrains.utils.SystemUtils;

public class JPushReceiver2 extends BroadcastReceiver {

    private Context context;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private PendingIntent pendingIntent;
    private int notifyId = 1;
    public JPushBean pushMessageVO;
    private static String TAG = "JPushReceiver2";
    /**
     * These public constants are not referenced by the channel code below, which uses the package
     * name and a literal string instead.
     */
    public static final String channelId = "channel_1";
    public static final String channelName = "channel_name_1";

    /**
     * These statics are shared across receiver instances and keep the last non-empty value of each
     * field. They are separate from JPushReceiver's fields of the same names.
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



    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        bundle.getString(JPushInterface.EXTRA_TITLE);
        String messages = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        bundle.getString(JPushInterface.EXTRA_ALERT);
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            System.out.println("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            Log.d("INFOS", "message=" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // Only a body that CheckUtil.IsEmpty does not reject is parsed and notified.
            if (!CheckUtil.IsEmpty(messages)) {
                Gson gson = new Gson();
                // A parse failure is logged and posts nothing. The statics then keep whatever an
                // earlier message left.
                try {
                    // Because the catch covers Exception, any error while copying the fields also
                    // ends the call without a notification, not just a JSON syntax error.
                    pushMessageVO = gson.fromJson(messages, JPushBean.class);
                    // The ints are always overwritten, while the Strings change only when the new
                    // value is non-empty. A message without content therefore reuses the previous
                    // content in its notification.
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

                }catch (Exception e){
                    e.printStackTrace();
                    return;
                }

                // This runs after the statics are filled, because the notification title and text
                // come from push_title and push_content.
                receivingNotification(context,intent);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            System.out.println("收到了通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            System.out.println("用户点击打开了通知");
            // Unlike JPushReceiver, both branches here put "flag" = 1, so the launch activity also
            // receives it when the app was not running.
            if (SystemUtils.isRunningApp(context, "com.valrobex.timelyrains")) {
                Log.d("info","context="+messages);
                Log.d("extra","extra="+extras);
                Intent eventsIntent = new Intent(context, ActionActivity.class);
                eventsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                eventsIntent.putExtra("flag",1);
                context.startActivity(eventsIntent);
            } else {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.valrobex.timelyrains");
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                launchIntent.putExtra("flag",1);
                context.startActivity(launchIntent);
            }
        }
    }

    /**
     * Posts the notification, with the Android 8.0 and later path and the older path kept
     * separate. Any exception, such as a failing system call, is logged rather than thrown out of
     * onReceive.
     */
    private void receivingNotification(Context context,Intent intent){
        try {
            Bundle bundle = intent.getExtras();
            // NotificationChannel exists only from API 26, and on those versions a notification
            // must name a registered channel to be shown.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Log.e(TAG, "8.0处理了");
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Bundle.getInt returns 0 when the key is absent, so messages without this extra
                // all share id 0 and replace one another.
                int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                // The channel id is the package name. Creating a channel again with the same id on
                // every message is allowed and does not reset the importance the user may have
                // changed.
                String CHANNEL_ID = context.getPackageName();//channelId
                String CHANNEL_NAME = "消息通知";//channelName
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(true);
                // The pattern alternates off and on durations in milliseconds, starting with a 100
                // ms delay before the first vibration.
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                notificationManager.createNotificationChannel(channel);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                Intent clickNotificatIntent = new Intent(context, NotificationClickReceiver.class);
                clickNotificatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                bundle.getString(JPushInterface.EXTRA_ALERT);
                bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                bundle.getString(JPushInterface.EXTRA_EXTRA);

                Intent eventsIntent = new Intent(context, ActionActivity.class);
                // The whole incoming JPush bundle, including the message and extras, is handed to
                // ActionActivity as extras.
                eventsIntent.putExtras(bundle);

                // This path starts the activity directly, so NotificationClickReceiver is not
                // involved here.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, eventsIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // setChannelId must match the channel created above, or the system will not show
                // the notification on 8.0 and later.
                builder.setContentTitle(push_title).setContentText(push_content).
                        setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.logo).
                        setChannelId(CHANNEL_ID).setDefaults(Notification.DEFAULT_ALL).setContentIntent(pendingIntent);
                Notification notification = builder.build();
                // Setting FLAG_AUTO_CANCEL on the built Notification has the same effect as
                // setAutoCancel(true): the notification is removed when tapped.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;//点击后自动取消
                if (notificationManager != null) {
                    notificationManager.notify(notificationId, notification);
                }
            } else {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // Below API 26 the channel id has no effect. setOngoing stops the user from
                // swiping the notification away, while auto-cancel still removes it when tapped.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setContentTitle(push_title)
                        .setContentText(push_content)
                        .setSmallIcon(R.mipmap.logo)
                        .setOngoing(true)
                        .setChannelId("channel_001")
                        .setAutoCancel(true);

                Intent clickIntent = new Intent(context, NotificationClickReceiver.class);
                Bundle b = new Bundle();
                b.putSerializable("info_station", pushMessageVO);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses a single broadcast PendingIntent.
                // The click receiver reads JPushReceiver's statics, so it shows whatever that
                // class last parsed.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.setContentIntent(pendingIntent);

                Notification notification = builder.build();
                // The fixed id 1 means each message on this path replaces the previous
                // notification.
                notificationManager.notify(1, notification);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"极光推送出错:"+e.getMessage());
        }
    }

}
