/*
 * Exercises the irrigation plan screen and the screens it opens: adding a season, single or custom
 * round, editing one group's times through TimeDialogActivity, deleting a round and switching the
 * rest between groups. Each test opens the plan through openPlan, which signs in and stores the
 * unit before building the activity. openPlan keeps the controller so that backToPlan can replay
 * the pause and resume a return would cause. Screens started for a result are built from the
 * recorded intent and their result is handed back with receiveResult. Rounds are read from the
 * ViewPager's ListViews through Myadapter's mType, and saved rows from the plans table by unit,
 * round and group number.
 */
package com.valrobex.timelyrains;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrobex.timelyrains.activity.ApplyIrrigateProjectSeasonActivity;
import com.valrobex.timelyrains.activity.ApplyIrrigateProjectSingleActivity;
import com.valrobex.timelyrains.activity.IrrigateManagerActivity;
import com.valrobex.timelyrains.activity.IrrigatePlanActivity;
import com.valrobex.timelyrains.activity.MainActivity;
import com.valrobex.timelyrains.activity.MainTainBasicInfoActivity;
import com.valrobex.timelyrains.activity.TimeDialogActivity;
import com.valrobex.timelyrains.adapter.Myadapter;
import com.valrobex.timelyrains.bean.ApplyIrrigateProjectActivityBean_planList;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.view.CustomDialog;
import com.valrobex.timelyrains.view.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import growers.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the irrigation plan (IrrigatePlanActivity and its screens). */
public class PlanTest extends AppTestBase {

    /**
     * Read once, when the class loads. Year wheels start at the current year, so a year is chosen
     * by its offset from this value.
     */
    private static final int THIS_YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Set by openPlan and used by backToPlan, so it always refers to the plan opened last.
     */
    private ActivityController<IrrigatePlanActivity> planController;

    /** The plan of a unit, opened as IrrigateManagerActivity does once the hub has stored the unit. */
    private IrrigatePlanActivity openPlan(String devBh) {
        signIn("1", "10");
        // Both values must be stored before the plan is built. An empty dev_bh is how
        // aUnitNotSetUpOffersTheMaintenance gets a plan with no unit.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "dev_bh", devBh);
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "dev_memo", "东区灌溉单元");
        planController = Robolectric.buildActivity(IrrigatePlanActivity.class).setup();
        return planController.get();
    }

    /** Back on the plan after a screen it opened has finished. */
    private void backToPlan() {
        // Pausing and then resuming the kept controller runs the plan's resume path, as finishing
        // a screen on top of it would.
        planController.pause().resume();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list the pager shows for a round. */
    private static ListView page(ViewPager pager, int round) {
        ListView lv = pageOrNull(pager, round);
        assertNotNull("no page for round " + round, lv);
        return lv;
    }

    private static ListView pageOrNull(ViewPager pager, int round) {
        List<ListView> lists = new ArrayList<>();
        // The pager may hold pages besides the current one, so every ListView under it is
        // collected and each one is matched by the round of its first row.
        collectLists(pager, lists);
        for (ListView lv : lists) {
            Myadapter a = (Myadapter) lv.getAdapter();
            // An empty page cannot be matched and is skipped. Pages are told apart by plan_round,
            // not by their position in the pager.
            if (a.getCount() > 0 && a.mType.get(0).getPlan_round() == round) {
                return lv;
            }
        }
        return null;
    }

    /** The rows the pager shows for a round (none while it has no such page). */
    private static List<ApplyIrrigateProjectActivityBean_planList> rows(ViewPager pager, int round) {
        ListView lv = pageOrNull(pager, round);
        // mType is the adapter's own list, so callers see the rows the page shows now, and an
        // empty list while the round has no page.
        return lv == null ? new ArrayList<>() : ((Myadapter) lv.getAdapter()).mType;
    }

    private static void collectLists(View v, List<ListView> out) {
        // A ListView is taken without looking into its rows, so lists nested inside rows are never
        // collected.
        if (v instanceof ListView) {
            out.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectLists(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps a row (group) of the round's page. */
    private static void tapRow(Activity a, int pagerId, int round, int row) {
        ListView lv = page(a.findViewById(pagerId), round);
        // The view passed is a row built by the adapter, so a listener that reads the clicked view
        // finds a real row. Both position and id are the row index, counted from 0.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
    }

    private static void wheels(View root, int[] ids, int... items) {
        for (int i = 0; i < ids.length; i++) {
            ((WheelView) root.findViewById(ids[i])).setCurrentItem(items[i]);
        }
    }

    private static final int[] TIME_DIALOG = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.minute, R.id.hours, R.id.minutes};
    private static final int[] CHOSE_TIME = {R.id.chose_year, R.id.chose_month, R.id.chose_day, R.id.chose_hour, R.id.chose_minute};

    /** Sets the start (year, month, day, hour, minute) and the duration of the time dialog, and confirms. */
    private static void setTime(Activity dialog, int year, int month, int day, int hour, int minute, int hours, int minutes) {
        // The year is given as an offset from THIS_YEAR and the month and day minus one. For
        // example, setTime(time, 2035, 5, 1, 9, 0, 0, 30) turns the seven wheels to 2035 −
        // THIS_YEAR, 4, 0, 9, 0, 0 and 30.
        wheels(dialog.getWindow().getDecorView(), TIME_DIALOG, year - THIS_YEAR, month - 1, day - 1, hour, minute, hours, minutes);
        dialog.findViewById(R.id.time_sure).performClick();
    }

    /** Answers the CustomDialog on top. */
    private void answerCustomDialog(boolean confirm) {
        // The wait requires the latest dialog to be a CustomDialog that is showing, so a click
        // made too early cannot hit some other dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(confirm ? R.id.custom_dialog_confirm : R.id.custom_dialog_cancel).performClick();
    }

    private static AlertDialog alert() {
        // This can still be an earlier alert, so callers compare against the one they hold where
        // that matters.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private List<JsonObject> plans(String devBh) {
        return state().findAll("plans", "dev_bh", devBh);
    }

    private JsonObject plan(String devBh, int round, int group) {
        for (JsonObject row : plans(devBh)) {
            // Rounds and group numbers are read as strings, so the ints are compared in decimal
            // form. Group numbers count from 1 while page rows count from 0: row 2 is group 3.
            if (State.str(row, "plan_round").equals("" + round) && State.str(row, "irri_group_bh").equals("" + group)) {
                return row;
            }
        }
        return null;
    }

    private static String times(JsonObject row) {
        // The duration is in seconds; a one-hour row reads "2035-05-01 08:00 2035-05-01 09:00
        // 3600".
        return State.str(row, "start_time") + " " + State.str(row, "end_time") + " " + State.str(row, "duration");
    }

    private void clearPlans(String devBh) {
        // Removes only this unit's rows, so other units keep their seeded plans.
        state().table("plans").removeIf(r -> devBh.equals(State.str(r, "dev_bh")));
    }

    // ---- IrrigatePlanActivity ----

    @Test
    public void showsTheRoundsOfTheUnit() {
        signIn("1", "10");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView units = main.findViewById(R.id.main_listview);
        // Row 0 of the hub's unit list leads through IrrigateManagerActivity to the plan, the same
        // path a user takes.
        waitFor(() -> units.getAdapter().getCount() == 3);
        units.performItemClick(null, 0, 0);
        IrrigateManagerActivity manager = started(main, IrrigateManagerActivity.class);
        manager.findViewById(R.id.activity_irrigate_control_plant).performClick();
        IrrigatePlanActivity plan = started(manager, IrrigatePlanActivity.class);
        waitFor(() -> "第1轮/共2轮".equals(text(plan, R.id.tv_show_lunci)));
        String shown = texts(plan);
        // This is the first row of round 1: group A, one hour from 08:00, with no rest and still
        // waiting to irrigate.
        assertTrue(shown, shown.contains("组A\n开始 2035-05-01 08:00\n结束 2035-05-01 09:00\n持续 1小时0分钟\n休息0小时0分钟\n等待灌溉"));
        ViewPager pager = plan.findViewById(R.id.viewpager_irrigate_plan);
        // Each round has a row for each of the three groups.
        assertEquals(3, page(pager, 1).getAdapter().getCount());

        // Moving the pager updates both the round counter and the round number field.
        pager.setCurrentItem(1);
        waitFor(() -> "第2轮/共2轮".equals(text(plan, R.id.tv_show_lunci)));
        assertEquals("2", text(plan, R.id.tv_lunci));
        Myadapter round2 = (Myadapter) page(pager, 2).getAdapter();
        // In round 2, group C (row index 2) starts at 12:00 on 05-03.
        assertEquals("组C", round2.mType.get(2).getIrri_group_name());
        assertEquals("2035-05-03 12:00", round2.mType.get(2).getStart_time());
    }

    @Test
    public void aUnitNotSetUpOffersTheMaintenance() {
        // With no dev_bh stored, the plan prompts for the maintenance screens. Accepting finishes
        // the plan and opens MainTainIrrigateActivity.
        IrrigatePlanActivity plan = openPlan("");
        waitFor(() -> alert() != null && alert().isShowing());
        AlertDialog prompt = alert();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(plan::isFinishing);
        assertEquals("com.valrobex.timelyrains.activity.MainTainIrrigateActivity",
                shadowOf(plan).getNextStartedActivity().getComponent().getClassName());

        // the prompt closed by a tap beside it: the add menu still opens
        IrrigatePlanActivity again = openPlan("");
        // The new prompt is told apart from the one accepted above by identity.
        waitFor(() -> alert() != prompt && alert().isShowing());
        AlertDialog closed = alert();
        // cancel() closes the prompt without choosing a button, as a tap beside it would. The plan
        // stays open, and its add button still shows a three-item menu.
        closed.cancel();
        again.findViewById(R.id.tv_irrigate_plan_add).performClick();
        assertTrue(alert() != closed && alert().isShowing());
        assertEquals(3, shadowOf(alert()).getItems().length);
    }

    @Test
    public void seasonPlanWithAnEditedRowIsSaved() {
        // With the unit's plans removed, the round number reads 0. The add menu's first item then
        // starts the season screen for a result with request code 1.
        clearPlans("1001");
        IrrigatePlanActivity plan = openPlan("1001");
        waitFor(() -> "0".equals(text(plan, R.id.tv_lunci)));
        plan.findViewById(R.id.tv_irrigate_plan_add).performClick();
        shadowOf(alert()).clickOnItem(0);
        waitFor(() -> shadowOf(plan).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(plan).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        // The season screen is built from the recorded intent, so it receives exactly what the
        // plan sent.
        ApplyIrrigateProjectSeasonActivity season = Robolectric.buildActivity(ApplyIrrigateProjectSeasonActivity.class, request.intent).setup().get();

        season.findViewById(R.id.button_apply_irriagte_project_season).performClick();
        // Saving before a start time is set is refused with a toast.
        assertEquals("您尚未设置开始时间，请您设置完开始时间再进行操作！", toast());

        season.findViewById(R.id.layout_apply_irriagte_project_season_time_start).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Wheel indexes 1, 5, 9, 8 and 0 give a start of THIS_YEAR + 1, June 10, 08:00, which
        // matches the saved rows below.
        wheels(d.getWindow().getDecorView(), CHOSE_TIME, 1, 5, 9, 8, 0);
        d.findViewById(R.id.chose_time_sure).performClick();
        season.findViewById(R.id.layout_apply_irriagte_project_season_time_number).performClick();
        d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wheelview_hour)).setCurrentItem(1);
        d.findViewById(R.id.chose_time_sures).performClick();
        season.findViewById(R.id.layout_apply_irriagte_project_season_time_interval).performClick();
        d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wheelview_hour)).setCurrentItem(0);
        d.findViewById(R.id.chose_time_sures).performClick();
        season.findViewById(R.id.layout_apply_irriagte_project_season_time_continue).performClick();
        // Confirming the duration dialog without turning a wheel leaves the duration unset, so the
        // next save is refused.
        ShadowDialog.getLatestDialog().findViewById(R.id.time_sures_filter).performClick();
        season.findViewById(R.id.button_apply_irriagte_project_season).performClick();
        assertEquals("您尚未设置灌溉持续时间，请您设置完灌溉持续时间再进行操作！", toast());

        season.findViewById(R.id.layout_apply_irriagte_project_season_time_continue).performClick();
        d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.hour_filter)).setCurrentItem(1);
        d.findViewById(R.id.time_sures_filter).performClick();
        // the rest between groups switched on, then off again
        season.findViewById(R.id.toggle_apply_irriagte_project_season_time_night).performClick();
        // Switching the rest on shows the unit's one-hour rest. Switching it off again leaves it
        // out of the summary asserted next.
        waitFor(() -> text(season, R.id.tv_season_project_time).contains("01小时00分钟"));
        season.findViewById(R.id.toggle_apply_irriagte_project_season_time_night).performClick();
        assertEquals("1小时0分钟 2次 1天", text(season, R.id.text_apply_irriagte_project_season_time_continue) + " "
                + text(season, R.id.text_apply_irriagte_project_season_time_number) + " "
                + text(season, R.id.text_apply_irriagte_project_season_time_interval));
        season.findViewById(R.id.button_apply_irriagte_project_season).performClick();
        // A valid season finishes the screen with a result, which receiveResult hands to the plan
        // as if the screen had returned.
        assertTrue(season.isFinishing());
        shadowOf(plan).receiveResult(request.intent, shadowOf(season).getResultCode(), shadowOf(season).getResultIntent());
        // The season produced two rounds, matching the count of 2.
        assertEquals("第1轮/共2轮", text(plan, R.id.tv_show_lunci));

        // round 1, group C: from 10:00 for two hours instead of one
        tapRow(plan, R.id.viewpager_irrigate_plan, 1, 2);
        // Tapping a row starts TimeDialogActivity with a normal start, not for a result.
        TimeDialogActivity time = started(plan, TimeDialogActivity.class);
        // Group C is moved to 10:00 for two hours. Nothing overlaps, so the dialog finishes at
        // once without asking.
        setTime(time, THIS_YEAR + 1, 6, 10, 10, 0, 2, 0);
        assertTrue(time.isFinishing());
        backToPlan();

        plan.findViewById(R.id.but_irrigate_plan_save).performClick();
        // Saving writes 2 rounds × 3 groups = 6 rows, then the plan shows round 1 again.
        waitFor(() -> plans("1001").size() == 6 && "第1轮/共2轮".equals(text(plan, R.id.tv_show_lunci)));
        int y = THIS_YEAR + 1;
        assertEquals(y + "-06-10 08:00 " + y + "-06-10 09:00 3600", times(plan("1001", 1, 1)));
        // Group C now ends at 12:00 after 7200 seconds, while group A keeps its 08:00–09:00 slot.
        assertEquals(y + "-06-10 10:00 " + y + "-06-10 12:00 7200", times(plan("1001", 1, 3)));
        // Round 2 starts on the next day, June 11.
        assertEquals(y + "-06-11 11:00 " + y + "-06-11 12:00 3600", times(plan("1001", 2, 1)));
        assertEquals("0", State.str(plan("1001", 2, 3), "plan_stat"));
    }

    @Test
    public void singleRoundIsAddedAfterTheOthers() {
        IrrigatePlanActivity plan = openPlan("1001");
        // Unit 1001 starts with its seeded two rounds.
        waitFor(() -> "第1轮/共2轮".equals(text(plan, R.id.tv_show_lunci)));
        plan.findViewById(R.id.tv_irrigate_plan_add).performClick();
        // On a unit that already has rounds, the same first menu item opens the single-round
        // screen, which numbers the new round 3.
        shadowOf(alert()).clickOnItem(0);
        waitFor(() -> shadowOf(plan).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(plan).getNextStartedActivityForResult();
        ApplyIrrigateProjectSingleActivity single = Robolectric.buildActivity(ApplyIrrigateProjectSingleActivity.class, request.intent).setup().get();
        assertEquals("3", text(single, R.id.text_apply_irriagte_project_single_time_plant));

        single.findViewById(R.id.layout_apply_irriagte_project_single_time_start).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Year offset 2036 − THIS_YEAR, month index 5 and day index 9 give 2036-06-10 08:00.
        wheels(d.getWindow().getDecorView(), CHOSE_TIME, 2036 - THIS_YEAR, 5, 9, 8, 0);
        d.findViewById(R.id.chose_time_sure).performClick();
        single.findViewById(R.id.button_apply_irriagte_project_single_this).performClick();
        // Saving with a start but no duration is refused.
        assertEquals("请设置灌溉时长", toast());

        single.findViewById(R.id.layout_apply_irriagte_project_single_time_continue).performClick();
        d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.minute_filter)).setCurrentItem(30);
        d.findViewById(R.id.time_sures_filter).performClick();
        // the rest between groups switched on, then off again
        single.findViewById(R.id.toggle_apply_irriagte_project_single_time_night).performClick();
        waitFor(() -> text(single, R.id.tv_single_project_time).contains("01小时00分钟"));
        single.findViewById(R.id.toggle_apply_irriagte_project_single_time_night).performClick();
        single.findViewById(R.id.button_apply_irriagte_project_single_this).performClick();
        shadowOf(plan).receiveResult(request.intent, shadowOf(single).getResultCode(), shadowOf(single).getResultIntent());
        // The new round is appended as the third of three even before the plan is saved.
        assertEquals("第3轮/共3轮", text(plan, R.id.tv_show_lunci));

        plan.findViewById(R.id.but_irrigate_plan_save).performClick();
        // Saving writes 3 rounds × 3 groups = 9 rows and returns the plan to round 1.
        waitFor(() -> plans("1001").size() == 9 && "第1轮/共3轮".equals(text(plan, R.id.tv_show_lunci)));
        assertEquals("2036-06-10 08:00 2036-06-10 08:30 1800", times(plan("1001", 3, 1)));
        // With the rest off, the groups follow each other directly: A 08:00–08:30, then B from
        // 08:30, then C 09:00–09:30.
        assertEquals("2036-06-10 09:00 2036-06-10 09:30 1800", times(plan("1001", 3, 3)));
        // The rows of the older rounds keep their times.
        assertEquals("2035-05-01 08:00 2035-05-01 09:00 3600", times(plan("1001", 1, 1)));
        // wp_modi_bh of the new rows is above 6, the number of rows the unit had before.
        assertTrue(Integer.parseInt(State.str(plan("1001", 3, 3), "wp_modi_bh")) > 6);
    }

    @Test
    public void savedRowIsEditedThroughTheTimeDialog() {
        IrrigatePlanActivity plan = openPlan("1001");
        waitFor(() -> "第1轮/共2轮".equals(text(plan, R.id.tv_show_lunci)));
        // Row 1 is group B, group number 2.
        tapRow(plan, R.id.viewpager_irrigate_plan, 1, 1);
        TimeDialogActivity time = started(plan, TimeDialogActivity.class);
        setTime(time, 2035, 5, 1, 9, 0, 0, 0);
        // A zero duration is refused with a toast, and the dialog stays open for another try.
        assertEquals("请设置正确的持续时间！", toast());

        // A 30-minute duration passes the checks and is then confirmed in the CustomDialog.
        setTime(time, 2035, 5, 1, 9, 0, 0, 30);
        answerCustomDialog(true);
        waitFor(time::isFinishing);
        // The store holds the new times before the plan is shown again: 09:00 to 09:30, 1800
        // seconds.
        assertEquals("2035-05-01 09:00 2035-05-01 09:30 1800", times(plan("1001", 1, 2)));
        backToPlan();
        // backToPlan makes the plan reload, and it then shows group B's new times.
        waitFor(() -> texts(plan).contains("组B\n开始 2035-05-01 09:00\n结束 2035-05-01 09:30\n持续 0小时30分钟"));

        // only the duration changed: the start stays the one the wheels show
        tapRow(plan, R.id.viewpager_irrigate_plan, 1, 2);
        TimeDialogActivity groupC = started(plan, TimeDialogActivity.class);
        // Only the duration wheels are turned, so the start wheels keep group C's stored start of
        // 10:00.
        wheels(groupC.getWindow().getDecorView(), new int[]{R.id.hours, R.id.minutes}, 0, 30);
        groupC.findViewById(R.id.time_sure).performClick();
        answerCustomDialog(true);
        waitFor(groupC::isFinishing);
        // 10:00 plus 30 minutes gives 10:30, or 1800 seconds.
        assertEquals("2035-05-01 10:00 2035-05-01 10:30 1800", times(plan("1001", 1, 3)));
    }

    @Test
    public void overlappingEditIsAppliedOnceConfirmed() {
        IrrigatePlanActivity plan = openPlan("1001");
        waitFor(() -> "第1轮/共2轮".equals(text(plan, R.id.tv_show_lunci)));
        tapRow(plan, R.id.viewpager_irrigate_plan, 1, 0);
        TimeDialogActivity time = started(plan, TimeDialogActivity.class);
        // Group A from 08:00 for 1 hour 30 minutes would end at 09:30, past group B's 09:00 start.
        setTime(time, 2035, 5, 1, 8, 0, 1, 30);
        answerCustomDialog(true);
        // After the CustomDialog, an AlertDialog asks about the overlap. Until it is accepted, the
        // dialog stays open and the store is unchanged.
        waitFor(() -> alert() != null && alert().isShowing());
        assertFalse(time.isFinishing());
        assertEquals("2035-05-01 08:00 2035-05-01 09:00 3600", times(plan("1001", 1, 1)));

        // Accepting moves round 1's later groups back by 30 minutes so each follows the previous
        // one: B 09:30–10:30, C 10:30–11:30. Round 2 keeps its 05-03 08:00 start.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(time::isFinishing);
        assertEquals("2035-05-01 08:00 2035-05-01 09:30 5400", times(plan("1001", 1, 1)));
        assertEquals("2035-05-01 09:30 2035-05-01 10:30 3600", times(plan("1001", 1, 2)));
        assertEquals("2035-05-01 10:30 2035-05-01 11:30 3600", times(plan("1001", 1, 3)));
        assertEquals("2035-05-03 08:00 2035-05-03 09:00 3600", times(plan("1001", 2, 1)));
    }

    @Test
    public void deletedRoundRenumbersTheRest() {
        IrrigatePlanActivity empty = openPlan("1003");
        waitFor(() -> "0".equals(text(empty, R.id.tv_lunci)));
        // Unit 1003 has no plan, so deleting is refused with a toast.
        empty.findViewById(R.id.tv_irrigate_plan_delete).performClick();
        assertEquals("目前还未设定灌溉计划，暂时不能进行该操作！", toast());

        IrrigatePlanActivity plan = openPlan("1001");
        waitFor(() -> "第1轮/共2轮".equals(text(plan, R.id.tv_show_lunci)));
        // After the alert is accepted, deleting removes the round shown, round 1.
        plan.findViewById(R.id.tv_irrigate_plan_delete).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "第1轮/共1轮".equals(text(plan, R.id.tv_show_lunci)));
        assertEquals("删除成功", toast());
        // Three rows remain, and the former round 2 is renumbered as round 1 with its 05-03 start.
        assertEquals(3, plans("1001").size());
        assertEquals("2035-05-03 08:00 2035-05-03 09:00 3600", times(plan("1001", 1, 1)));
        assertTrue(texts(plan).contains("开始 2035-05-03 08:00"));
    }

    @Test
    public void restBetweenGroupsIsSwitchedPerRound() {
        IrrigatePlanActivity plan = openPlan("1001");
        waitFor(() -> "第1轮/共2轮".equals(text(plan, R.id.tv_show_lunci)));
        // The toggle asks first. The negative button leaves rest_switch at 0.
        plan.findViewById(R.id.toggle_is_rest).performClick();
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("0", State.str(plan("1001", 1, 1), "rest_switch"));

        plan.findViewById(R.id.toggle_is_rest).performClick();
        // Accepting switches the rest on for every group of round 1, each with a 3600-second rest.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewPager pager = plan.findViewById(R.id.viewpager_irrigate_plan);
        // The wait is on the page's own rows, so the refreshed list is checked and not only the
        // store.
        waitFor(() -> rows(pager, 1).size() == 3 && rows(pager, 1).get(0).getRest_time() == 3600);
        assertEquals("1", State.str(plan("1001", 1, 3), "rest_switch"));
        assertEquals("3600", State.str(plan("1001", 1, 3), "rest_time"));

        pager.setCurrentItem(1);
        waitFor(() -> "第2轮/共2轮".equals(text(plan, R.id.tv_show_lunci)));
        // The toggle acts on the round shown: switching round 2 sets its rest to 0 and leaves
        // round 1 on.
        plan.findViewById(R.id.toggle_is_rest).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "0".equals(State.str(plan("1001", 2, 2), "rest_switch")));
        assertEquals("0", State.str(plan("1001", 2, 2), "rest_time"));
        assertEquals("1", State.str(plan("1001", 1, 1), "rest_switch"));
    }

    @Test
    public void withoutRestTimeThePlanOffersTheSettings() {
        IrrigatePlanActivity configured = openPlan("1001");
        waitFor(() -> "第1轮/共2轮".equals(text(configured, R.id.tv_show_lunci)));
        // settle() lets any prompt from loading appear, so the check that no CustomDialog is
        // latest shows something.
        settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);

        // Unit 1002 has no rest time, so its plan opens a CustomDialog whose confirm starts
        // MainTainBasicInfoActivity.
        IrrigatePlanActivity plan = openPlan("1002");
        answerCustomDialog(true);
        assertEquals(MainTainBasicInfoActivity.class.getName(),
                shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customPlanOfThreeGroupsIsTimedInTurnAndSaved() {
        clearPlans("1001");
        IrrigatePlanActivity plan = openPlan("1001");
        waitFor(() -> "0".equals(text(plan, R.id.tv_lunci)));
        plan.findViewById(R.id.tv_irrigate_plan_add).performClick();
        // The third menu item creates one round with the unit's three groups and no times.
        shadowOf(alert()).clickOnItem(2);
        waitFor(() -> "第1轮/共1轮".equals(text(plan, R.id.tv_show_lunci)));
        int y = THIS_YEAR + 1;

        // 组A from 08:00, then 组C from 09:00 while 组B has no time yet
        tapRow(plan, R.id.viewpager_irrigate_plan, 1, 0);
        // Group A is set to 08:00 for one hour on June 10 of next year.
        setTime(started(plan, TimeDialogActivity.class), y, 6, 10, 8, 0, 1, 0);
        backToPlan();
        waitFor(() -> texts(plan).contains("组A\n开始 " + y + "-06-10 08:00"));
        // Nothing is left under the preference key obj after the edit.
        assertNull(SharedPreferencesUtil.getObject(plan, "obj", null));
        tapRow(plan, R.id.viewpager_irrigate_plan, 1, 2);
        TimeDialogActivity groupC = started(plan, TimeDialogActivity.class);
        // Group C at 09:00 starts just as group A ends, so no confirmation is needed and the
        // dialog finishes at once.
        setTime(groupC, y, 6, 10, 9, 0, 1, 0);
        assertTrue(groupC.isFinishing());
        backToPlan();
        plan.findViewById(R.id.but_irrigate_plan_save).performClick();
        // Saving while group B still has no time is refused, and settle() then shows that nothing
        // was written.
        assertEquals("您当前灌溉计划中有时间尚未设置", toast());
        settle();
        assertEquals(0, plans("1001").size());

        // 组B from 08:30 overlaps 组A: once the move is confirmed, 组C follows 组B
        tapRow(plan, R.id.viewpager_irrigate_plan, 1, 1);
        TimeDialogActivity groupB = started(plan, TimeDialogActivity.class);
        setTime(groupB, y, 6, 10, 8, 30, 1, 0);
        answerCustomDialog(true);
        waitFor(groupB::isFinishing);
        backToPlan();

        plan.findViewById(R.id.but_irrigate_plan_save).performClick();
        waitFor(() -> plans("1001").size() == 3);
        // Group A keeps 08:00–09:00 and group B keeps 08:30 even though they overlap. Only group
        // C, which comes after B, moves from 09:00 to 09:30.
        assertEquals(y + "-06-10 08:00 " + y + "-06-10 09:00 3600", times(plan("1001", 1, 1)));
        assertEquals(y + "-06-10 08:30 " + y + "-06-10 09:30 3600", times(plan("1001", 1, 2)));
        assertEquals(y + "-06-10 09:30 " + y + "-06-10 10:30 3600", times(plan("1001", 1, 3)));

        IrrigatePlanActivity again = openPlan("1001");
        // Reopening reads the single saved round back from the store.
        waitFor(() -> "第1轮/共1轮".equals(text(again, R.id.tv_show_lunci)));
    }
}
