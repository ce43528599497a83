/*
 * Checks the events list, the event detail screen and the push receivers against the in-process
 * server. events signs in, builds the list through a kept controller and waits for its first page,
 * so tests can later pause and resume it to force a reload. row renders an adapter view off
 * screen, pullUp scrolls to the end and drags to ask for the next page, and event and user read
 * server rows by number. Push tests send broadcasts to the app and read posted notifications and
 * started activities from Robolectric's shadows.
 */
package com.valrobex.timelyrains;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrobex.timelyrains.activity.ActionActivity;
import com.valrobex.timelyrains.activity.ActionItemInfoActivity;
import com.valrobex.timelyrains.activity.MainActivity;
import com.valrobex.timelyrains.activity.WelcomeActivity;
import com.valrobex.timelyrains.jpush.JPushReceiver;
import com.valrobex.timelyrains.jpush.NotificationClickReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Events (ActionActivity, ActionItemInfoActivity) and push messages (JPushReceiver2). */
public class EventsTest extends AppTestBase {

    /**
     * Set by events(); tests call pause().resume() on it after the detail screen closes, to make
     * the list reload.
     */
    private ActivityController<ActionActivity> controller;

    /** The events screen of a signed-in user, once its first page has loaded. */
    private ActionActivity events(String user_bh, int rows) {
        signIn(user_bh, "10");
        controller = Robolectric.buildActivity(ActionActivity.class).setup();
        ActionActivity events = controller.get();
        // rows is the expected first page, e.g. 10 for user 1, whose 12 events span two pages, or
        // 3 for user 2.
        waitFor(() -> list(events).getAdapter() != null && list(events).getAdapter().getCount() == rows);
        return events;
    }

    private static ListView list(ActionActivity events) {
        return events.findViewById(R.id.event_listview);
    }

    private static String row(ActionActivity events, int position, int id) {
        // A fresh view with nothing to reuse, so rows off screen, such as position 11, are read
        // without scrolling.
        View row = list(events).getAdapter().getView(position, null, list(events));
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private ActionItemInfoActivity open(ActionActivity events, int position) {
        // No row view is passed; position doubles as the id.
        list(events).performItemClick(null, position, position);
        return started(events, ActionItemInfoActivity.class);
    }

    /** A drag upwards from the end of the list, which asks for the next page. */
    private static void pullUp(ActionActivity events) {
        if (list(events).getAdapter() != null) {
            // Jumps to the last row and runs the layout so the drag starts at the list's end;
            // skipped while no adapter is set, as after a failed first page.
            list(events).setSelection(list(events).getAdapter().getCount() - 1);
            shadowOf(getMainLooper()).idle();
        }
        View layout = events.findViewById(R.id.action_swipe_container);
        long t = SystemClock.uptimeMillis();
        // A 350 px upward drag, y=400 to y=50, over 100 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    private String event(int push_bh, String key) {
        // The number becomes the string key find compares with; the value comes back as a string.
        return growers.State.str(state().find("events", "push_bh", "" + push_bh), key);
    }

    private String user(int user_bh, String key) {
        return growers.State.str(state().find("users", "user_bh", "" + user_bh), key);
    }

    @Test
    public void hubOpensMyEventsNewestFirstPageByPage() {
        signIn("1", "10");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_entry_events).performClick();
        ActionActivity events = started(main, ActionActivity.class);
        waitFor(() -> list(events).getAdapter() != null && list(events).getAdapter().getCount() == 10);
        // Newest first: row 0 is pending approval 12, row 9 the oldest on page 1.
        assertEquals("王五申请加入东方红农场", row(events, 0, R.id.event_content));
        assertEquals("审批事件", row(events, 0, R.id.event_type));
        assertEquals("未审批", row(events, 0, R.id.event_isreader));
        assertEquals("南区灌溉单元通讯异常", row(events, 1, R.id.event_content));
        assertEquals("李四申请加入东方红农场", row(events, 9, R.id.event_content));

        // Page 2 holds the last 2 of 12; a third pull finds none and only toasts.
        pullUp(events);
        waitFor(() -> list(events).getAdapter().getCount() == 12);
        assertEquals("东区灌溉单元完成本轮灌溉", row(events, 11, R.id.event_content));

        pullUp(events);
        waitFor(() -> "没有更多可更新数据了...".equals(toast()));
        assertEquals(12, list(events).getAdapter().getCount());
    }

    @Test
    public void accountWithoutEventsShowsTheEmptyViewUntilAFilterFindsANewOne() {
        // User 3 has no events and an empty dep.
        signIn("3", "");
        ActionActivity events = Robolectric.buildActivity(ActionActivity.class).setup().get();
        waitFor(() -> texts(events).contains("暂无数据"));
        assertFalse(list(events).isShown());

        // A copy, so seed row 1 stays unchanged; push_bh 99 and to_user_bh 3 make it a new event
        // for user 3.
        JsonObject arrived = state().find("events", "push_bh", "1").deepCopy();
        arrived.addProperty("push_bh", 99);
        arrived.addProperty("to_user_bh", 3);
        state().table("events").add(arrived);
        // The filter reloads from the server, so it finds the event added after the first load and
        // replaces the empty view with the list.
        events.findViewById(R.id.fab4).performClick(); // 普通
        waitFor(() -> list(events).isShown() && list(events).getAdapter().getCount() == 1);
        assertEquals("东区灌溉单元完成本轮灌溉", row(events, 0, R.id.event_content));
    }

    @Test
    public void loadMoreAfterAFailedFirstPageShowsWhatArrives() {
        signIn("1", "10");
        // down makes the server fail requests until cleared, so the first page never arrives.
        state().down = true;
        ActionActivity events = Robolectric.buildActivity(ActionActivity.class).setup().get();
        waitFor(() -> "服务器异常".equals(toast()));
        state().down = false;
        // With no adapter pullUp skips scrolling; the drag alone asks for page 2, whose 2 rows
        // become the whole list.
        pullUp(events);
        waitFor(() -> list(events).getAdapter() != null && list(events).getAdapter().getCount() == 2);
        assertEquals("东区灌溉单元完成本轮灌溉", row(events, 1, R.id.event_content));
    }

    @Test
    public void floatingButtonsFilterByType() {
        ActionActivity events = events("1", 10);
        // fab3 keeps only 提醒事件 rows; user 1 has three, less than a page, so the next pull finds no
        // more.
        events.findViewById(R.id.fab3).performClick();
        waitFor(() -> list(events).getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals("提醒事件", row(events, i, R.id.event_type));
        }
        assertEquals("西区灌溉单元灌溉计划即将结束", row(events, 0, R.id.event_content));

        pullUp(events);
        waitFor(() -> "没有更多可更新数据了...".equals(toast()));
        assertEquals(3, list(events).getAdapter().getCount());
    }

    @Test
    public void filterWithoutSuchEventsShowsTheEmptyView() {
        ActionActivity events = events("2", 3);
        // User 2 has none of fab2's type among its three events.
        events.findViewById(R.id.fab2).performClick();
        waitFor(() -> texts(events).contains("暂无数据"));
    }

    @Test
    public void openingAnEventShowsItAndMarksItRead() {
        ActionActivity events = events("1", 10);
        // Row 1 is event 11, not yet read.
        assertEquals("未读", row(events, 1, R.id.event_isreader));
        ActionItemInfoActivity item = open(events, 1);
        String screen = texts(item);
        assertTrue(screen, screen.contains("警告事件") && screen.contains("南区灌溉单元通讯异常")
                && screen.contains("网关连续3次未响应") && screen.contains("删除"));
        // Not an approval, so the pass/reject bar is hidden.
        assertFalse(item.findViewById(R.id.ll_pass_button).isShown());
        // Opening marks the event read on the server.
        waitFor(() -> "1".equals(event(11, "is_read")));

        item.finish();
        // Reloads the list so the new read state shows.
        controller.pause().resume();
        waitFor(() -> "已读".equals(row(events, 1, R.id.event_isreader)));
    }

    @Test
    public void deletingAnEventRemovesItFromTheServerAndTheList() {
        ActionActivity events = events("1", 10);
        ActionItemInfoActivity item = open(events, 1);
        item.findViewById(R.id.right).performClick();
        waitFor(item::isFinishing);
        assertNull(state().find("events", "push_bh", "11"));

        controller.pause().resume();
        // With 11 gone, the next event moves up to row 1.
        waitFor(() -> "西区灌溉单元灌溉计划即将结束".equals(row(events, 1, R.id.event_content)));
    }

    @Test
    public void deletingAnEventGoneFromTheServerShowsItsMessage() {
        ActionActivity events = events("1", 10);
        ActionItemInfoActivity item = open(events, 1);
        // Waits for the mark-read request to land, so only the delete meets the missing row.
        waitFor(() -> "1".equals(event(11, "is_read")));
        // The row vanishes behind the screen's back; the delete answer carries the server's
        // message and the screen stays open.
        state().table("events").remove(state().find("events", "push_bh", "11"));
        item.findViewById(R.id.right).performClick();
        waitFor(() -> "事件不存在".equals(toast()));
        assertFalse(item.isFinishing());
    }

    @Test
    public void approvingAUnitApplicationLetsTheApplicantIn() {
        ActionActivity events = events("1", 10);
        ActionItemInfoActivity item = open(events, 0);
        String screen = texts(item);
        assertTrue(screen, screen.contains("审批事件") && screen.contains("王五申请加入东方红农场"));
        // Settle first so any request sent on opening has been answered: an approval stays unread
        // until decided.
        settle();
        assertEquals("0", event(12, "is_read"));

        // Approving sets is_read to 1 and gives the applicant, user 3, status 1 and dep 10.
        item.findViewById(R.id.action_pass_button).performClick();
        waitFor(item::isFinishing);
        assertEquals("审批成功", toast());
        assertEquals("1", event(12, "is_read"));
        assertEquals("1", user(3, "info_status"));
        assertEquals("10", user(3, "dep_bh"));
    }

    @Test
    public void rejectingAUnitApplicationLeavesTheApplicantWithoutUnit() {
        ActionActivity events = events("1", 10);
        ActionItemInfoActivity item = open(events, 0);
        // Rejecting sets is_read to 2 and clears the applicant's status.
        item.findViewById(R.id.action_cancel_button).performClick();
        waitFor(item::isFinishing);
        assertEquals("审批成功", toast());
        assertEquals("2", event(12, "is_read"));
        assertEquals("", user(3, "info_status"));
    }

    @Test
    public void approvalOfType58StaysPendingWhenOpened() {
        // A copy of approval 12 under push_bh 99 and type 58; opening must leave it unread with
        // its buttons still wired.
        JsonObject approval = state().find("events", "push_bh", "12").deepCopy();
        approval.addProperty("push_bh", 99);
        approval.addProperty("push_type", "58");
        state().table("events").add(approval);
        ActionActivity events = events("1", 10);
        ActionItemInfoActivity item = open(events, 0);
        assertTrue(texts(item).contains("审批事件"));
        settle();
        assertEquals("0", event(99, "is_read"));
        assertTrue(item.findViewById(R.id.action_pass_button).hasOnClickListeners());
    }

    @Test
    public void approvalSettledMeanwhileFails() {
        ActionActivity events = events("1", 10);
        ActionItemInfoActivity item = open(events, 0);
        // Settled on the server after the screen opened, so the reject is refused; the screen
        // stays open and is_read keeps 1.
        state().find("events", "push_bh", "12").addProperty("is_read", "1");
        item.findViewById(R.id.action_cancel_button).performClick();
        waitFor(() -> "审批失败".equals(toast()));
        assertFalse(item.isFinishing());
        assertEquals("1", event(12, "is_read"));
    }

    @Test
    public void settledApprovalButtonsDoNothing() {
        ActionActivity events = events("1", 10);
        // Row 9 is event 3, an approval already settled; its buttons must send nothing, so no
        // toast, no finish, no change.
        ActionItemInfoActivity item = open(events, 9);
        item.findViewById(R.id.action_pass_button).performClick();
        settle();
        assertFalse(item.isFinishing());
        assertNull(toast());
        assertEquals("1", event(3, "is_read"));
    }

    private static void push(Application app, String message, int id) {
        // The broadcast carries the JSON text and the notification id; idling runs the receiver at
        // once.
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id);
        app.sendBroadcast(intent);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pushMessagesPostNotificationsThatOpenTheEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each notification is posted under the id its broadcast carried, so they are fetched by 7
        // and 8.
        push(app, "{\"push_type\":1,\"user_bh\":3,\"full_name\":\"王五\",\"push_title\":\"审批事件\","
                + "\"push_content\":\"王五申请加入东方红农场\",\"push_primary_key\":\"12\"}", 7);
        push(app, "{\"push_type\":0,\"user_bh\":1,\"push_title\":\"警告事件\",\"push_content\":\"东区1号控制器压力过低\"}", 8);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        assertEquals(2, notifications.size());
        Notification first = notifications.getNotification(7);
        assertEquals("审批事件", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("东区1号控制器压力过低", notifications.getNotification(8).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // posting throws on a device (targetSdk 31+) unless the tap intent states its mutability
        assertTrue(shadowOf(first.contentIntent).isImmutable());
        // Firing the tap intent must start the events screen.
        first.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void notificationTapOpensTheEventsWhileTheAppHasATask() {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent(app, NotificationClickReceiver.class);
        app.sendBroadcast(tap);
        shadowOf(getMainLooper()).idle();
        // With no task, both the click receiver and the opened action start the welcome screen.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        new JPushReceiver().onReceive(app, opened);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A task with MainActivity on top makes the same taps open the events screen directly.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        app.sendBroadcast(tap);
        shadowOf(getMainLooper()).idle();
        assertEquals(ActionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        new JPushReceiver().onReceive(app, opened); // the other receiver, as the push client calls it
        assertEquals(ActionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrMalformedPushMessagePostsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Neither an empty message nor plain text that is not JSON may post a notification.
        app.registerReceiver(new JPushReceiver(), new IntentFilter(JPushInterface.ACTION_MESSAGE_RECEIVED));
        push(app, "", 7);
        push(app, "审批事件", 8);
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).size());
    }
}
