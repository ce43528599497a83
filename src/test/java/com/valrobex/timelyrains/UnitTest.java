/*
 * Drives the screens that run one irrigation unit against the fake server state: the manager's
 * live readings and device switches, pausing and resuming a round, the unit's basic information
 * and summary, and the settings toggles. The helpers sign in as user 1 of department 10 and then
 * either tap a unit on the hub or store its number under "dev_bh" before opening a screen, because
 * these screens find their unit through that preference. Each action is confirmed through its
 * dialog. The test then waits for the screen to show the new state and checks the changed field on
 * the unit's row in state(). Units 1001, 1002 and 1003 are the hub's three rows, in that order.
 */
package com.valrobex.timelyrains;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.valrobex.timelyrains.activity.ApplyIrrigateSingleValveActivity;
import com.valrobex.timelyrains.activity.ApplyIrrigateUnitControlActivity;
import com.valrobex.timelyrains.activity.ApplyirrigatePreludeActivity;
import com.valrobex.timelyrains.activity.IrrigateManagerActivity;
import com.valrobex.timelyrains.activity.IrrigateManagerBasicInfoActivity;
import com.valrobex.timelyrains.activity.IrrigatePlanActivity;
import com.valrobex.timelyrains.activity.MainActivity;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.view.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import growers.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Running a unit: IrrigateManagerActivity, its basic info, ApplyIrrigateUnitControlActivity and the settings screen. */
public class UnitTest extends AppTestBase {

    /** The hub, signed in as the manager of dep 10, with its units listed. */
    private MainActivity hub() {
        signIn("1", "10");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.main_listview);
        // Waits for the laid-out children as well as the adapter count, because getChildAt in
        // openUnit returns null until the list has drawn its rows.
        waitFor(() -> list.getAdapter().getCount() == 3 && list.getChildCount() == 3);
        return main;
    }

    /** Taps the hub's unit at position; it opens IrrigateManagerActivity, loaded. */
    private IrrigateManagerActivity openUnit(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.main_listview);
        // The tap starts the manager. The online-state text starts empty, as
        // unknownUnitShowsNothing shows, so once it is filled the manager's load has ended.
        list.performItemClick(list.getChildAt(position), position, position);
        IrrigateManagerActivity m = started(main, IrrigateManagerActivity.class);
        waitFor(() -> !text(m, R.id.activity_irrigate_control_online_state).isEmpty());
        return m;
    }

    /** The hub's entry "灌溉单元管理", for the unit the hub last stored (as its unit tap does). */
    private ApplyIrrigateUnitControlActivity unitControl(String dev_bh) {
        MainActivity main = hub();
        // Storing dev_bh here has the same effect for the entry as a unit tap, because the entry
        // reads the chosen unit from preferences; an unknown number such as 9999 reaches the
        // screen the same way.
        SharedPreferencesUtil.saveData(main, "dev_bh", dev_bh);
        main.findViewById(R.id.main_entry_unit_control).performClick();
        return started(main, ApplyIrrigateUnitControlActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A text of the list's row at position, as its adapter draws it. */
    private static String row(ListView list, int position, int id) {
        // Asks the adapter for a fresh view of the row instead of reading a ListView child, so a
        // row that is not laid out can still be checked.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private JsonObject unit(String dev_bh) {
        // Returns the unit's row object from the fake server's units table, so assertions see what
        // the app's requests changed, and tests can change the row directly behind a screen.
        return state().find("units", "dev_bh", dev_bh);
    }

    private static int image(ImageView v) {
        // Gives the mipmap resource id the drawable was created from, so icons can be compared
        // with R.mipmap constants.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Confirms the CustomDialog a tap just showed. */
    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless the tap showed a CustomDialog that is still showing, so a refused tap
        // cannot pass by clicking an older dialog.
        assertTrue(d instanceof CustomDialog && d.isShowing());
        d.findViewById(R.id.custom_dialog_confirm).performClick();
    }

    private static void confirmAlert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // On these alert dialogs the confirm label sits on the negative button, and
        // BUTTON_POSITIVE is the cancel used in cancelledPauseSendsNothing.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "确定"
    }

    // --- IrrigateManagerActivity: live state ---

    @Test
    public void liveStateOfTwoUnitsFromTheHub() {
        MainActivity main = hub();
        // Unit 1001 is online and its round state is 1. The pause switch shows, the running pump's
        // icon carries an animation, and each reading is printed with its unit appended.
        IrrigateManagerActivity m = openUnit(main, 0);
        assertEquals("东区灌溉单元", text(m, R.id.activity_irrigate_control_dev_name));
        assertEquals("设备在线", text(m, R.id.activity_irrigate_control_online_state));
        assertEquals("1", text(m, R.id.activity_irrigate_control_irrigate_state));
        assertEquals(View.VISIBLE, m.findViewById(R.id.activity_irrigate_control_switch_irrigate).getVisibility());
        assertEquals("380.0 V", text(m, R.id.activity_irrigate_control_dianya_a));
        assertEquals("12.5 A", text(m, R.id.activity_irrigate_control_dianliu_a));
        assertEquals("0.35 MPa", text(m, R.id.activity_irrigate_control_pump_pressure));
        assertEquals("48.5 m³/h", text(m, R.id.activity_irrigate_control_pump_flow));
        assertNotNull(m.findViewById(R.id.iv_shuibenshanye).getAnimation());
        assertEquals("关闭", text(m, R.id.activity_irrigate_control_filter_state));
        assertEquals("正在施肥", text(m, R.id.activity_irrigate_control_fertilizer_state));
        assertEquals("80.0 kg", text(m, R.id.activity_irrigate_control_fertilizer_already));
        assertEquals("1小时30分", text(m, R.id.activity_irrigate_control_fertilizer_rest_time));
        assertEquals("1250.5 m³", text(m, R.id.activity_irrigate_control_user_water));
        assertEquals("320.8 kW·h", text(m, R.id.activity_irrigate_control_user_power));

        // Unit 1002, opened from the same hub, is offline. Its switch is gone, its pressure reads
        // zero and its pump icon has no animation.
        IrrigateManagerActivity w = openUnit(main, 1);
        assertEquals("西区灌溉单元", text(w, R.id.activity_irrigate_control_dev_name));
        assertEquals("设备不在线", text(w, R.id.activity_irrigate_control_online_state));
        assertEquals(View.GONE, w.findViewById(R.id.activity_irrigate_control_switch_irrigate).getVisibility());
        assertEquals("0.0 MPa", text(w, R.id.activity_irrigate_control_pump_pressure));
        assertNull(w.findViewById(R.id.iv_shuibenshanye).getAnimation());
        assertEquals("设定压差", text(w, R.id.activity_irrigate_control_filter_set_press));
        assertEquals("0.05MPa", text(w, R.id.activity_irrigate_control_filter_set_value));
        // no fertiliser: greyed, "暂无"
        assertEquals("暂无", text(w, R.id.activity_irrigate_control_fertilizer_state));
        // A device the unit lacks is drawn with the _g image, and the test identifies it by that
        // resource id.
        assertEquals(R.mipmap.shifeiji_g, image(w.findViewById(R.id.iv_shifeiji)));
    }

    @Test
    public void unknownUnitShowsNothing() {
        signIn("1", "10");
        // Unit 9999 is not in the units table. The screen leaves its fields empty, and settle() is
        // used because no text appears that could end a wait.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "dev_bh", "9999");
        IrrigateManagerActivity m = Robolectric.buildActivity(IrrigateManagerActivity.class).setup().get();
        settle();
        assertEquals("", text(m, R.id.activity_irrigate_control_dev_name));
        assertEquals("", text(m, R.id.activity_irrigate_control_online_state));
    }

    // --- IrrigateManagerActivity: devices ---

    @Test
    public void switchPumpFilterAndFertiliserAfterConfirm() {
        IrrigateManagerActivity m = openUnit(hub(), 0);
        // Each device icon asks for confirmation first. After it, the pump of 1001 is stored as
        // "2", and the screen shows zero pressure and stops the animation.
        m.findViewById(R.id.iv_shuibenshanye).performClick();
        confirm();
        waitFor(() -> "0.0 MPa".equals(text(m, R.id.activity_irrigate_control_pump_pressure)));
        assertEquals("2", State.str(unit("1001"), "pump_state"));
        assertNull(m.findViewById(R.id.iv_shuibenshanye).getAnimation());

        // The filter goes from off to state "1", shown as 正在反冲洗; the fertiliser below goes to "2",
        // shown as 暂停施肥.
        m.findViewById(R.id.iv_guolvqi).performClick();
        confirm();
        waitFor(() -> "正在反冲洗".equals(text(m, R.id.activity_irrigate_control_filter_state)));
        assertEquals("1", State.str(unit("1001"), "filter_state"));

        m.findViewById(R.id.iv_shifeiji).performClick();
        confirm();
        waitFor(() -> "暂停施肥".equals(text(m, R.id.activity_irrigate_control_fertilizer_state)));
        assertEquals("2", State.str(unit("1001"), "fertilizer_state"));
    }

    @Test
    public void cancelledFaultyOrMissingDeviceIsNotSwitched() {
        // Unit 1003 has a pump in state "4", no filter and its fertiliser in state "2". The three
        // taps below must leave all of these as they are.
        IrrigateManagerActivity m = openUnit(hub(), 2);
        // cancel: nothing sent
        m.findViewById(R.id.iv_shifeiji).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_cancel).performClick();
        // pump in fault: a toast, nothing sent
        m.findViewById(R.id.iv_shuibenshanye).performClick();
        // On the faulty pump the confirm itself ends in a toast, with no wait.
        confirm();
        assertEquals("水泵故障,请您尽快检修！", toast());
        // no filter: greyed, a tap shows no dialog
        assertEquals(R.mipmap.guolvqi_g, image(m.findViewById(R.id.iv_guolvqi)));
        // Keeps the latest dialog so the check below can show that the tap on the greyed filter
        // opened no new one.
        Dialog last = ShadowDialog.getLatestDialog();
        m.findViewById(R.id.iv_guolvqi).performClick();
        assertTrue(last == ShadowDialog.getLatestDialog());
        // settle() gives any request time to reach the server before the states are checked as
        // unchanged.
        settle();
        assertEquals("4", State.str(unit("1003"), "pump_state"));
        assertEquals("2", State.str(unit("1003"), "fertilizer_state"));
    }

    // --- pause and resume ---

    @Test
    public void pauseAndResumeFromTheManager() {
        IrrigateManagerActivity m = openUnit(hub(), 0);
        View sw = m.findViewById(R.id.activity_irrigate_control_switch_irrigate);
        // The switch's background shows the mode: end_but while round state 1 runs, start_but
        // after the pause sets it to 3.
        assertEquals(R.mipmap.end_but, shadowOf(sw.getBackground()).getCreatedFromResId());
        sw.performClick();
        confirm();
        waitFor(() -> "3".equals(text(m, R.id.activity_irrigate_control_irrigate_state)));
        assertEquals("3", State.str(unit("1001"), "round_stat"));
        assertEquals(R.mipmap.start_but, shadowOf(sw.getBackground()).getCreatedFromResId());

        // A second tap on the same switch resumes the round, back to state 1.
        sw.performClick();
        confirm();
        waitFor(() -> "1".equals(text(m, R.id.activity_irrigate_control_irrigate_state)));
        assertEquals("1", State.str(unit("1001"), "round_stat"));
    }

    @Test
    public void pausingARoundPausedElsewhereIsRefused() {
        IrrigateManagerActivity m = openUnit(hub(), 0);
        // The row changes behind the screen, so the screen still offers to pause; the server,
        // which reads the current state, refuses with a toast and the round stays at "3".
        unit("1001").addProperty("round_stat", "3"); // paused meanwhile on another screen
        m.findViewById(R.id.activity_irrigate_control_switch_irrigate).performClick();
        confirm();
        waitFor(() -> "当前轮次未在执行".equals(toast()));
        assertEquals("3", State.str(unit("1001"), "round_stat"));
    }

    @Test
    public void pauseAndResumeFromUnitControl() {
        ApplyIrrigateUnitControlActivity uc = unitControl("1001");
        waitFor(() -> "正在灌溉".equals(text(uc, R.id.text_apply_plan)));
        ImageView plan = uc.findViewById(R.id.unit_control_plan);
        assertEquals(R.mipmap.icon_pause, image(plan));
        plan.performClick();
        // Unit control asks through a system AlertDialog instead of a CustomDialog, hence
        // confirmAlert() here.
        confirmAlert();
        // After the pause the label reads 立即开始; after the resume it reads 立即暂停 again, and the icon
        // goes back to icon_pause.
        waitFor(() -> "立即开始".equals(text(uc, R.id.text_apply_plan_pause)));
        assertEquals("3", State.str(unit("1001"), "round_stat"));

        plan.performClick();
        confirmAlert();
        waitFor(() -> "立即暂停".equals(text(uc, R.id.text_apply_plan_pause)));
        assertEquals("1", State.str(unit("1001"), "round_stat"));
        assertEquals(R.mipmap.icon_pause, image(plan));
    }

    @Test
    public void cancelledPauseSendsNothing() {
        ApplyIrrigateUnitControlActivity uc = unitControl("1001");
        waitFor(() -> "正在灌溉".equals(text(uc, R.id.text_apply_plan)));
        uc.findViewById(R.id.unit_control_plan).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "取消"
        // settle() gives any request time to land before the test checks that the round and the
        // label are still unchanged.
        settle();
        assertEquals("1", State.str(unit("1001"), "round_stat"));
        assertEquals("立即暂停", text(uc, R.id.text_apply_plan_pause));
    }

    @Test
    public void pausingFromUnitControlARoundPausedElsewhereIsRefused() {
        ApplyIrrigateUnitControlActivity uc = unitControl("1001");
        waitFor(() -> "正在灌溉".equals(text(uc, R.id.text_apply_plan)));
        unit("1001").addProperty("round_stat", "3"); // paused meanwhile on another screen
        // The server refuses the same way here, and the label and the plan state stay as they were
        // before the tap.
        uc.findViewById(R.id.unit_control_plan).performClick();
        confirmAlert();
        waitFor(() -> "当前轮次未在执行".equals(toast()));
        assertEquals("立即暂停", text(uc, R.id.text_apply_plan_pause));
        assertEquals("正在灌溉", text(uc, R.id.text_apply_plan));
    }

    // --- basic information ---

    @Test
    public void basicInfoAndSeasonTotals() {
        // The figures are read after H1001B03 is marked with dev_status "1", and the 7 after the
        // slash matches the seven valves of unit 1001.
        state().find("valves", "dev_bh", "H1001B03").addProperty("dev_status", "1");
        IrrigateManagerActivity m = openUnit(hub(), 0);
        // The right button of the title bar opens the basic information. The slash appears in the
        // valve count only once the reply is shown, so its presence ends the wait.
        m.findViewById(R.id.right).performClick();
        IrrigateManagerBasicInfoActivity b = started(m, IrrigateManagerBasicInfoActivity.class);
        waitFor(() -> text(b, R.id.tv_irrigate_manager_basic_info_famen_num).contains("/"));
        assertEquals("3 / 7", text(b, R.id.tv_irrigate_manager_basic_info_famen_num));
        assertEquals("3 组", text(b, R.id.tv_irrigate_manager_basic_info_irrigate_group));
        assertEquals("张三", text(b, R.id.tv_irrigate_manager_basic_info_user_name));
        assertEquals("320.0 亩", text(b, R.id.tv_irrigate_manager_basic_info_irrigate_area));
        assertEquals("玉米、小麦", text(b, R.id.tv_irrigate_manager_basic_info_plant));
        assertEquals("2024-04-20", text(b, R.id.tv_irrigate_manager_basic_info_time));
        assertEquals("86.5", text(b, R.id.tv_irrigate_manager_basic_info_run_time));
        assertEquals("5230.0", text(b, R.id.tv_irrigate_manager_basic_info_use_water));
        assertEquals("1360.2", text(b, R.id.tv_irrigate_manager_basic_info_use_electricity));
        assertEquals("420.0", text(b, R.id.tv_irrigate_manager_basic_info_shifei_num));
        assertEquals("5 / 12", text(b, R.id.tv_irrigate_manager_basic_info_shifei_times));
    }

    @Test
    public void basicInfoOfAnUnknownUnitToastsTheMessage() {
        signIn("1", "10");
        // For an unknown unit the server's message is shown as a toast, and the fields stay empty.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "dev_bh", "9999");
        IrrigateManagerBasicInfoActivity b = Robolectric.buildActivity(IrrigateManagerBasicInfoActivity.class).setup().get();
        waitFor(() -> "灌溉单元不存在".equals(toast()));
        assertEquals("", text(b, R.id.tv_irrigate_manager_basic_info_famen_num));
    }

    // --- unit summary ---

    @Test
    public void unitSummaryWithCropPlansAndItsButtons() {
        ApplyIrrigateUnitControlActivity uc = unitControl("1001");
        ListView crops = uc.findViewById(R.id.list_apply_irrigate_unit_control_plant);
        // The crop list gets its adapter only when the reply arrives, so the wait checks for null
        // before it counts the two crop plans.
        waitFor(() -> crops.getAdapter() != null && crops.getAdapter().getCount() == 2);
        String screen = texts(uc);
        // The strings are searched anywhere on the screen. Area and groups are written here
        // without a space or decimal, unlike basic info's "320.0 亩".
        for (String s : new String[]{"东区灌溉单元", "张三", "320亩", "3组", "正在灌溉", "2024-06-01 08:00",
                "2024-06-01 20:00"}) {
            assertTrue(s + " in\n" + screen, screen.contains(s));
        }
        assertEquals("小麦", row(crops, 1, R.id.text_apply_irrigate_unit_control_crop));
        assertEquals("2024-03-20", row(crops, 1, R.id.text_apply_irrigate_unit_control_time));

        // _trues opens the plan screen, which shows round 1 of 2. _true starts the valve grid,
        // checked only through its intent. The right button opens the settings.
        uc.findViewById(R.id.btn_apply_irrigate_unit_control_trues).performClick();
        IrrigatePlanActivity plan = started(uc, IrrigatePlanActivity.class);
        waitFor(() -> "第1轮/共2轮".equals(text(plan, R.id.tv_show_lunci)));
        uc.findViewById(R.id.btn_apply_irrigate_unit_control_true).performClick();
        assertEquals(ApplyIrrigateSingleValveActivity.class.getName(),
                shadowOf(uc).getNextStartedActivity().getComponent().getClassName());
        uc.findViewById(R.id.right).performClick();
        ApplyirrigatePreludeActivity p = started(uc, ApplyirrigatePreludeActivity.class);
        waitFor(() -> "东区灌溉单元".equals(text(p, R.id.text_prelude_units)));
    }

    @Test
    public void unitEntriesOfTheHubWaitForAChosenUnit() {
        MainActivity main = hub();
        // getNextStartedActivity removes the intent it returns, so each pass of the loop sees only
        // what its own entry started, which must be nothing.
        for (int entry : new int[]{R.id.main_entry_unit_control, R.id.main_entry_maintain_groups}) {
            main.findViewById(entry).performClick();
            assertEquals("请先选择灌溉单元", toast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }

        // Once unit 1002 has been opened from the hub, the same entry opens unit control for that
        // unit.
        openUnit(main, 1);
        main.findViewById(R.id.main_entry_unit_control).performClick();
        ApplyIrrigateUnitControlActivity uc = started(main, ApplyIrrigateUnitControlActivity.class);
        waitFor(() -> texts(uc).contains("西区灌溉单元"));
    }

    // --- settings screen ---

    @Test
    public void switchDevicesFromSettingsShowsInTheManager() {
        ApplyIrrigateUnitControlActivity uc = unitControl("1001");
        waitFor(() -> "正在灌溉".equals(text(uc, R.id.text_apply_plan)));
        uc.findViewById(R.id.right).performClick();
        ApplyirrigatePreludeActivity p = started(uc, ApplyirrigatePreludeActivity.class);
        ToggleButton pump = p.findViewById(R.id.toggle_prelude_water_pump);
        ToggleButton filter = p.findViewById(R.id.Toggle_prelude_filter);
        ToggleButton fer = p.findViewById(R.id.Toggle_prelude_fertilizer_drill);
        // The settings screen writes the pressure as "MP". Its toggles start as the unit's devices
        // stand: pump on, filter off, fertiliser on.
        waitFor(() -> "0.35 MP".equals(text(p, R.id.text_prelude_work_stress)));
        assertEquals("48.5 m³/h", text(p, R.id.text_prelude_flow_rate));
        assertTrue(pump.isChecked() && !filter.isChecked() && fer.isChecked());

        pump.performClick();
        // Each toggle sends a switch. The wait covers both the server's field and the screen's
        // answer, a toast or the toggle's new checked state.
        waitFor(() -> "2".equals(State.str(unit("1001"), "pump_state")) && "关闭成功".equals(toast()));
        filter.performClick();
        waitFor(() -> "1".equals(State.str(unit("1001"), "filter_state")) && filter.isChecked());
        fer.performClick();
        waitFor(() -> "2".equals(State.str(unit("1001"), "fertilizer_state")) && !fer.isChecked());
        assertFalse(pump.isChecked());

        // dev_memo is stored as the hub would store it, and a manager is built directly; it shows
        // the three switches made in settings.
        SharedPreferencesUtil.saveData(p, "dev_memo", "东区灌溉单元");
        IrrigateManagerActivity m = Robolectric.buildActivity(IrrigateManagerActivity.class).setup().get();
        waitFor(() -> "正在反冲洗".equals(text(m, R.id.activity_irrigate_control_filter_state)));
        assertEquals("暂停施肥", text(m, R.id.activity_irrigate_control_fertilizer_state));
        assertEquals("0.0 MPa", text(m, R.id.activity_irrigate_control_pump_pressure));
        assertNull(m.findViewById(R.id.iv_shuibenshanye).getAnimation());
    }

    @Test
    public void settingsRefuseTheFertiliserTheUnitLacks() {
        // Unit 1002 has no plan and no fertiliser, so the wait is for its plan state 无计划.
        ApplyIrrigateUnitControlActivity uc = unitControl("1002");
        waitFor(() -> "无计划".equals(text(uc, R.id.text_apply_plan)));
        uc.findViewById(R.id.right).performClick();
        ApplyirrigatePreludeActivity p = started(uc, ApplyirrigatePreludeActivity.class);
        waitFor(() -> "西区灌溉单元".equals(text(p, R.id.text_prelude_units)));
        ToggleButton fer = p.findViewById(R.id.Toggle_prelude_fertilizer_drill);
        assertFalse(fer.isChecked());
        fer.performClick();
        // The tap is refused at once with a toast and the toggle is unchecked again.
        assertEquals("当前灌溉单元尚未存在水泵！ 无法进行此操作！", toast());
        assertFalse(fer.isChecked());
        settle();
        // After settle() the unit's fertilizer_state still reads empty, so no switch reached the
        // server.
        assertEquals("", State.str(unit("1002"), "fertilizer_state"));
    }

    @Test
    public void settingsOfAUnitWithoutDetailsOpenAndSwitchNothing() {
        ApplyIrrigateUnitControlActivity uc = unitControl("9999");
        settle(); // no entry comes back
        uc.findViewById(R.id.right).performClick();
        ApplyirrigatePreludeActivity p = started(uc, ApplyirrigatePreludeActivity.class);
        settle();
        ToggleButton pump = p.findViewById(R.id.toggle_prelude_water_pump);
        // With no details loaded, every toggle is refused with a toast and stays unchecked.
        pump.performClick();
        assertEquals("当前未获取到灌溉单元信息，请重试！", toast());
        assertFalse(pump.isChecked());
    }
}
