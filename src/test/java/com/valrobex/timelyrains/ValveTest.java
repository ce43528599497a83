/*
 * Covers the valves and irrigation groups of a unit against the fake server: the grid of valves by
 * controller, one valve's open and close with a duration, group control picked by a wheel or a
 * pager swipe, the group plan screen, and the panorama. chooseUnit stores the unit in preferences
 * as the hub does, and the helpers open the grid and go on from it. Opening and closing go through
 * alert dialogs and a wheel duration picker. offline() sets the unit's on_line_stat to 2, and
 * commands given then leave valves waiting with dev_status "2" until the wait is cancelled or the
 * unit comes back. Assertions read valve rows from state() by dev_bh.
 */
package com.valrobex.timelyrains;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrobex.timelyrains.activity.ApplyIrrigateControlActivity;
import com.valrobex.timelyrains.activity.ApplyIrrigateControlValveActivity;
import com.valrobex.timelyrains.activity.ApplyIrrigatePanoramicActivity;
import com.valrobex.timelyrains.activity.ApplyIrrigateSingleValveActivity;
import com.valrobex.timelyrains.activity.IrrigateGroupPlanActivity;
import com.valrobex.timelyrains.activity.IrrigateManagerActivity;
import com.valrobex.timelyrains.activity.MainTainIrrigateInfoActivity;
import com.valrobex.timelyrains.bean.ApplyIrrigateControlNewBean;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.view.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import growers.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Valves and groups: the valve grid, one valve's control, group control and the panorama. */
public class ValveTest extends AppTestBase {

    /** Signed in as user 1 with a unit chosen, as the hub stores it. */
    private void chooseUnit(String dev_bh, String dev_memo) {
        signIn("1", "10");
        // Written to the application's preferences, so every screen built afterwards reads this
        // unit as the chosen one.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "dev_bh", dev_bh);
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "dev_memo", dev_memo);
    }

    private ApplyIrrigateSingleValveActivity valveGrid(String dev_bh) {
        chooseUnit(dev_bh, "东区灌溉单元");
        return Robolectric.buildActivity(ApplyIrrigateSingleValveActivity.class).setup().get();
    }

    private String valve(String dev_bh, String key) {
        return State.str(state().find("valves", "dev_bh", dev_bh), key);
    }

    private void offline(String unit) {
        // Sets the number 2 on the unit's row; valveOpenedWithoutLimitWhenTheUnitComesOnline sets
        // it back to 1 to bring the unit online.
        state().find("units", "dev_bh", unit).addProperty("on_line_stat", 2);
    }

    private static int icon(View cell, int imageId) {
        return shadowOf(((ImageView) cell.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    private static void click(int which) {
        // Runs the main looper after the click, so a dialog the click opens, such as the duration
        // picker, already exists when the next step looks for it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Picks hours and minute item in the latest time_crop dialog and confirms it. */
    private static void pickDuration(int hours, int minuteItem) {
        // Takes the latest dialog as the picker, so it must run right after the step that showed
        // it. The values are wheel item indexes, not minutes: (1, 29) gives "01:30" here.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.hour_filter)).setCurrentItem(hours);
        ((WheelView) picker.findViewById(R.id.minute_filter)).setCurrentItem(minuteItem);
        picker.findViewById(R.id.time_sures_filter).performClick();
    }

    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Fetches the listener that SwipeRefreshLayout keeps in its private mListener field and
        // calls it, which is the callback a pull gesture ends in, without any gesture or spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    // --- the valve grid ---

    @Test
    public void gridShowsEveryValveOfTheUnitByControllerAndRefreshes() throws Exception {
        chooseUnit("1001", "东区灌溉单元");
        IrrigateManagerActivity manager = Robolectric.buildActivity(IrrigateManagerActivity.class).setup().get();
        // The manager's control entry opens the valve grid of the stored unit.
        manager.findViewById(R.id.activity_irrigate_control_control).performClick();
        ApplyIrrigateSingleValveActivity grid = started(manager, ApplyIrrigateSingleValveActivity.class);
        GridView cells = grid.findViewById(R.id.grid_maintain_irrigate_infos_single);
        waitFor(() -> cells.getAdapter() != null);
        // controllers of 4 and 3 valves: two rows of 4 columns, the short row padded
        assertEquals(8, cells.getAdapter().getCount());
        assertEquals(4, cells.getNumColumns());
        String screen = texts(grid);
        assertTrue(screen, screen.contains("东区1号控制器") && screen.contains("组A") && screen.contains("组C")
                && screen.contains("玉米") && screen.contains("小麦"));
        View first = cells.getAdapter().getView(0, null, cells);
        // Cell 0 is H1001A01, which the fixture has open; it shows icon_4 and its name from
        // dev_memo.
        assertEquals(R.mipmap.icon_4, icon(first, R.id.text_apply_irrigate_single_valve_list));
        assertEquals("1号阀", ((TextView) first.findViewById(R.id.text_apply_irrigate_single_valve_list_text)).getText().toString());

        // H1001A03 is opened behind the screen. Its cell, position 2, shows icon_4 only after the
        // refresh reloads the grid.
        state().find("valves", "dev_bh", "H1001A03").addProperty("dev_status", "1");
        pullToRefresh(grid.findViewById(R.id.dfxs_refresh_main));
        waitFor(() -> icon(cells.getAdapter().getView(2, null, cells), R.id.text_apply_irrigate_single_valve_list) == R.mipmap.icon_4);
    }

    @Test
    public void unitWithoutValvesShowsTheEmptyGridAndNoGroupControlUntilAValveComes() throws Exception {
        // Unit 1003 has no valves, so the grid hides its scroll view and shows the empty view.
        ApplyIrrigateSingleValveActivity grid = valveGrid("1003");
        View empty = grid.findViewById(R.id.empty_view_fragment_apply_irrigate_single_value);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.findViewById(R.id.scrollView_single).getVisibility());
        grid.findViewById(R.id.right).performClick();
        // Group control is refused with a toast, and no activity is started.
        assertEquals("您当前尚未设置灌溉组，请您前去设备维护中设置完灌溉组再进行操作！", toast());
        assertEquals(null, shadowOf(grid).getNextStartedActivity());

        // A valve of unit 1002 is copied into unit 1003 under a new number and controller. After a
        // refresh the grid replaces the empty view, and the group header and legend appear.
        JsonObject valve = state().find("valves", "dev_bh", "H1002A01").deepCopy();
        valve.addProperty("dev_bh", "H1003A01");
        valve.addProperty("unit_bh", "1003");
        valve.addProperty("head_dev_bh", "H1003A");
        state().table("valves").add(valve);
        pullToRefresh(grid.findViewById(R.id.dfxs_refresh_main));
        waitFor(() -> grid.findViewById(R.id.scrollView_single).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.rl_show_irrigate_group_name).getVisibility());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.ll_show_state).getVisibility());
    }

    // --- one valve ---

    private ApplyIrrigateControlValveActivity openValve(String unit, int position) {
        ApplyIrrigateSingleValveActivity grid = valveGrid(unit);
        GridView cells = grid.findViewById(R.id.grid_maintain_irrigate_infos_single);
        waitFor(() -> cells.getAdapter() != null);
        // Positions follow the padded grid: 2 is H1001A03, 4 is H1001B01, the first valve of
        // controller B, and 7 is the blank cell.
        cells.performItemClick(cells.getAdapter().getView(position, null, cells), position, position);
        return started(grid, ApplyIrrigateControlValveActivity.class);
    }

    @Test
    public void valveShowsItsDetailsOpensForADurationAndCloses() {
        ApplyIrrigateControlValveActivity valve = openValve("1001", 2);
        TextView duration = valve.findViewById(R.id.text_apply_irriagte_valve_control);
        ImageView switchIcon = valve.findViewById(R.id.image_apply_irriagte_valve_control_unit);
        waitFor(() -> "3号阀".equals(((TextView) valve.findViewById(R.id.tv_ChanNum)).getText().toString()));
        assertEquals("张三", ((TextView) valve.findViewById(R.id.text_apply_irriagte_valve_control_name)).getText().toString());
        assertEquals("40.0 亩", ((TextView) valve.findViewById(R.id.text_apply_irriagte_valve_control_area)).getText().toString());
        assertEquals("东区灌溉单元", ((TextView) valve.findViewById(R.id.text_apply_irriagte_valve_control_unit)).getText().toString());

        switchIcon.performClick();
        // On a closed valve the tap offers a duration. After "01:30" is picked, the valve is open
        // and its irri_count is 1.
        click(DialogInterface.BUTTON_POSITIVE); // 设置时长
        pickDuration(1, 29); // 1 h 30 min
        waitFor(() -> "01:30".equals(duration.getText().toString()));
        assertEquals("1", valve("H1001A03", "dev_status"));
        assertEquals("1", valve("H1001A03", "irri_count"));
        assertEquals(R.mipmap.icon_4, shadowOf(switchIcon.getDrawable()).getCreatedFromResId());

        // On an open valve the tap asks to close it. Closing resets the duration to 00:00 and the
        // icon to icon_1.
        switchIcon.performClick();
        click(DialogInterface.BUTTON_POSITIVE); // 确定 关闭
        waitFor(() -> "0".equals(valve("H1001A03", "dev_status")) && "00:00".equals(duration.getText().toString()));
        assertEquals(R.mipmap.icon_1, shadowOf(switchIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void valveOfAnOfflineUnitWaitsAndItsWaitIsCancelled() {
        offline("1001");
        ApplyIrrigateControlValveActivity valve = openValve("1001", 4);
        ImageView switchIcon = valve.findViewById(R.id.image_apply_irriagte_valve_control_unit);
        waitFor(() -> "1号阀".equals(((TextView) valve.findViewById(R.id.tv_ChanNum)).getText().toString()));

        switchIcon.performClick();
        // While the unit is offline, the opening waits: the valve's status is "2", its icon is
        // icon_7, and no limit is set, so down_limit is "0".
        click(DialogInterface.BUTTON_NEGATIVE); // 不设置: open without limit
        waitFor(() -> shadowOf(switchIcon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_7);
        assertEquals("2", valve("H1001B01", "dev_status"));
        assertEquals("0", valve("H1001B01", "down_limit"));

        switchIcon.performClick();
        // On a waiting valve the tap offers to cancel the wait, which returns the valve to "0".
        click(DialogInterface.BUTTON_POSITIVE); // 确定 取消等待
        waitFor(() -> "已取消等待".equals(toast()));
        waitFor(() -> shadowOf(switchIcon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_1);
        assertEquals("0", valve("H1001B01", "dev_status"));
    }

    @Test
    public void valveOpenedWithoutLimitWhenTheUnitComesOnline() throws Exception {
        offline("1001");
        ApplyIrrigateControlValveActivity valve = openValve("1001", 4);
        ImageView switchIcon = valve.findViewById(R.id.image_apply_irriagte_valve_control_unit);
        waitFor(() -> "1号阀".equals(((TextView) valve.findViewById(R.id.tv_ChanNum)).getText().toString()));
        switchIcon.performClick();
        click(DialogInterface.BUTTON_NEGATIVE); // 不设置
        waitFor(() -> "2".equals(valve("H1001B01", "dev_status")));

        // Once the unit is online again, a refresh shows the waiting valve opened: status "1",
        // icon_4 and no duration.
        state().find("units", "dev_bh", "1001").addProperty("on_line_stat", 1);
        pullToRefresh(valve.findViewById(R.id.ggfmkz_refresh_main));
        waitFor(() -> shadowOf(switchIcon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_4);
        assertEquals("1", valve("H1001B01", "dev_status"));
        assertEquals("00:00", ((TextView) valve.findViewById(R.id.text_apply_irriagte_valve_control)).getText().toString());
    }

    @Test
    public void blankCellOfTheGridIsNoValve() {
        // The padding cell holds no valve, so the screen toasts 阀门不存在 and fills no details.
        ApplyIrrigateControlValveActivity valve = openValve("1001", 7);
        waitFor(() -> "阀门不存在".equals(toast()));
        assertEquals("", ((TextView) valve.findViewById(R.id.tv_ChanNum)).getText().toString());
    }

    // --- group control ---

    private ApplyIrrigateControlActivity groupControl(String unit) {
        ApplyIrrigateSingleValveActivity grid = valveGrid(unit);
        // Waits for the grid to load first, because with no valves loaded the right button is
        // refused, as the test of unit 1003 shows.
        waitFor(() -> ((GridView) grid.findViewById(R.id.grid_maintain_irrigate_infos_single)).getAdapter() != null);
        grid.findViewById(R.id.right).performClick();
        return started(grid, ApplyIrrigateControlActivity.class);
    }

    private static String label(ApplyIrrigateControlActivity control) {
        return ((TextView) control.findViewById(R.id.text_apply_irrigate_control_group_cut)).getText().toString();
    }

    private static String firstValve(GridView valves) {
        // The grid's items are ApplyIrrigateControlNewBean.Response rows, and the first item's
        // number shows which group's valves are listed.
        return ((ApplyIrrigateControlNewBean.Response) valves.getAdapter().getItem(0)).getDev_bh();
    }

    @Test
    public void groupPickedWithTheWheelIsOpenedForATimeAndClosed() {
        ApplyIrrigateControlActivity control = groupControl("1001");
        Button operation = control.findViewById(R.id.button_apply_irriagte_control_operation);
        GridView valves = control.findViewById(R.id.grid_apply_irrigate_control_fm);
        // 组A is shown first and its valves are open, so the button offers 立即关闭. The pager has one
        // page for each of the three groups.
        waitFor(() -> "立即关闭".equals(operation.getText().toString()));
        assertEquals(2, valves.getAdapter().getCount());
        assertEquals(3, ((ViewPager) control.findViewById(R.id.viewpager_control)).getAdapter().getCount());

        control.findViewById(R.id.image_apply_irrigate_control).performClick();
        AlertDialog wheelDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((WheelView) shadowOf(wheelDialog).getView()).setCurrentItem(2);
        wheelDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 组C
        shadowOf(getMainLooper()).idle();
        assertEquals("组C", label(control));
        waitFor(() -> "立即开启".equals(operation.getText().toString()) && "H1001B01".equals(firstValve(valves)));
        assertEquals(2, ((ViewPager) control.findViewById(R.id.viewpager_control)).getCurrentItem());
        // Opening 组C for a duration turns on B01 and B02, both with the duration stored. B03 is in
        // no group and stays "0".
        operation.performClick();
        click(DialogInterface.BUTTON_POSITIVE); // 设置时长
        pickDuration(2, 15);
        waitFor(() -> "1".equals(valve("H1001B01", "dev_status")) && "1".equals(valve("H1001B02", "dev_status")));
        assertEquals("02:15", valve("H1001B02", "duration"));
        assertEquals("0", valve("H1001B03", "dev_status"));

        settle(); // the group is shown again after the opening
        assertEquals("组C", label(control));
        assertEquals("H1001B01", firstValve(valves));
        // Closing now turns off 组C's valves and leaves H1001A01 of 组A open.
        operation.performClick();
        click(DialogInterface.BUTTON_POSITIVE); // 确定: close 组C
        waitFor(() -> "0".equals(valve("H1001B01", "dev_status")) && "0".equals(valve("H1001B02", "dev_status")));
        assertEquals("1", valve("H1001A01", "dev_status"));
    }

    @Test
    public void swipedGroupIsShownAndItsWaitIsCancelledOnItsController() {
        offline("1001");
        ApplyIrrigateControlActivity control = groupControl("1001");
        Button operation = control.findViewById(R.id.button_apply_irriagte_control_operation);
        GridView valves = control.findViewById(R.id.grid_apply_irrigate_control_fm);
        waitFor(() -> "立即关闭".equals(operation.getText().toString()));
        settle(); // the pager laid out before the swipe, as on a phone
        ((ViewPager) control.findViewById(R.id.viewpager_control)).setCurrentItem(2); // swipe to 组C
        waitFor(() -> "H1001B01".equals(firstValve(valves)));
        assertEquals("组C", label(control));

        operation.performClick();
        // Opening without a limit while offline leaves 组C waiting: the button offers 立即取消, and 组A
        // is untouched.
        click(DialogInterface.BUTTON_NEGATIVE); // 仅开阀
        waitFor(() -> "立即取消".equals(operation.getText().toString()));
        assertEquals("2", valve("H1001B01", "dev_status"));
        assertEquals("0", valve("H1001B02", "down_limit"));
        assertEquals("1", valve("H1001A01", "dev_status"));

        operation.performClick();
        click(DialogInterface.BUTTON_POSITIVE); // 确定: cancel the wait, on 组C's controller
        // The cancel goes to 组C's controller, and both of its valves return to "0".
        waitFor(() -> "立即开启".equals(operation.getText().toString()));
        assertEquals("0", valve("H1001B01", "dev_status"));
        assertEquals("0", valve("H1001B02", "dev_status"));
    }

    @Test
    public void swipeToAGroupWithoutValvesLeavesTheShownValvesToOpen() {
        for (String v : new String[]{"H1001A03", "H1001A04"}) { // 组B's valves taken out of it
            state().find("valves", "dev_bh", v).addProperty("irri_group_name", "");
        }
        ApplyIrrigateControlActivity control = groupControl("1001");
        GridView valves = control.findViewById(R.id.grid_apply_irrigate_control_fm);
        // 组B is now empty, so the pager still has a page for it, but that page's reply lists no
        // valves.
        waitFor(() -> valves.getAdapter() != null && valves.getAdapter().getCount() == 2);
        settle(); // the pager laid out before the swipe, as on a phone
        ((ViewPager) control.findViewById(R.id.viewpager_control)).setCurrentItem(1); // swipe to 组B
        assertEquals("组B", label(control));
        settle(); // 组B's reply: no valves
        // The grid still holds 组A's two valves, so position 1 opens 2号阀, H1001A02.
        valves.performItemClick(valves.getAdapter().getView(1, null, valves), 1, 1);
        ApplyIrrigateControlValveActivity valve = started(control, ApplyIrrigateControlValveActivity.class);
        waitFor(() -> "2号阀".equals(((TextView) valve.findViewById(R.id.tv_ChanNum)).getText().toString()));
    }

    @Test
    public void scrolledGroupShowsNoIconForAValveWithoutStatus() {
        JsonObject first = state().find("valves", "dev_bh", "H1001A01");
        for (int i = 3; i <= 40; i++) { // 组A of 40 valves, the last one not yet reporting
            JsonObject valve = first.deepCopy();
            valve.addProperty("dev_bh", "H1001A" + i);
            valve.addProperty("dev_memo", i + "号阀");
            valve.addProperty("dev_status", i == 40 ? "" : "1");
            state().table("valves").add(valve);
        }
        ApplyIrrigateControlActivity control = groupControl("1001");
        GridView valves = control.findViewById(R.id.grid_apply_irrigate_control_fm);
        waitFor(() -> valves.getAdapter() != null && valves.getAdapter().getCount() == 40);
        settle();
        valves.setSelection(20); // scrolled down in two steps: the last rows take the first rows' views
        settle();
        valves.setSelection(39);
        settle();
        // The last child is the row of position 39, the valve with an empty status. Its recycled
        // view came from a row that had an icon, and it must now show none.
        View last = valves.getChildAt(valves.getChildCount() - 1);
        assertEquals(39, valves.getPositionForView(last));
        assertEquals(null, ((ImageView) last.findViewById(R.id.text_irriagte_control_list)).getDrawable());
    }

    @Test
    public void groupOfAnOfflineUnitWaitsAndItsWaitIsCancelled() {
        offline("1001");
        ApplyIrrigateControlActivity control = groupControl("1001");
        Button operation = control.findViewById(R.id.button_apply_irriagte_control_operation);
        waitFor(() -> "立即关闭".equals(operation.getText().toString()));
        operation.performClick();
        // Closing 组A while offline leaves it waiting: H1001A01 gets status "2" and the limit is
        // kept as "1".
        click(DialogInterface.BUTTON_POSITIVE); // 确定: close 组A
        waitFor(() -> "立即取消".equals(operation.getText().toString()));
        assertEquals("2", valve("H1001A01", "dev_status"));
        assertEquals("1", valve("H1001A02", "down_limit"));

        operation.performClick();
        // After the cancel, both valves of 组A are open again with status "1".
        click(DialogInterface.BUTTON_POSITIVE); // 确定: cancel the wait
        waitFor(() -> "立即关闭".equals(operation.getText().toString()));
        assertEquals("1", valve("H1001A01", "dev_status"));
        assertEquals("1", valve("H1001A02", "dev_status"));
    }

    @Test
    public void unitWithoutGroupsHasNoGroupToControl() {
        ApplyIrrigateControlActivity control = groupControl("1002");
        // Unit 1002 has no groups. A toast says so, the wheel is refused with a second toast, and
        // the valve grid stays empty.
        waitFor(() -> "当前单元尚未设置灌溉组".equals(toast()));
        control.findViewById(R.id.image_apply_irrigate_control).performClick();
        assertEquals("当前未获取到灌溉组信息，请重试！", toast());
        assertEquals(0, ((GridView) control.findViewById(R.id.grid_apply_irrigate_control_fm)).getCount());
    }

    @Test
    public void groupPlanScreenOpensAPickedGroupForATimeClosesItAndCancelsTheWait() {
        chooseUnit("1001", "东区灌溉单元");
        // The plan screen is built directly and uses the same view ids as group control.
        IrrigateGroupPlanActivity plan = Robolectric.buildActivity(IrrigateGroupPlanActivity.class).setup().get();
        Button operation = plan.findViewById(R.id.button_apply_irriagte_control_operation);
        GridView valves = plan.findViewById(R.id.grid_apply_irrigate_control_fm);
        waitFor(() -> "立即关闭".equals(operation.getText().toString()));
        plan.findViewById(R.id.image_apply_irrigate_control).performClick();
        AlertDialog wheelDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((WheelView) shadowOf(wheelDialog).getView()).setCurrentItem(2);
        wheelDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 组C
        waitFor(() -> "立即开启".equals(operation.getText().toString()) && "H1001B01".equals(firstValve(valves)));

        // Here the operation opens the duration picker directly, with no choice dialog before it.
        operation.performClick();
        pickDuration(2, 15);
        waitFor(() -> "1".equals(valve("H1001B01", "dev_status")) && "1".equals(valve("H1001B02", "dev_status")));
        assertEquals("02:15", valve("H1001B02", "duration"));
        settle(); // the group is shown again after the opening
        assertEquals("H1001B01", firstValve(valves));
        assertEquals(2, ((ViewPager) plan.findViewById(R.id.viewpager_control)).getCurrentItem());

        // Going offline after the opening makes the close wait: the button offers 立即取消, and B01
        // keeps its limit "1".
        offline("1001");
        operation.performClick(); // 立即关闭: 组C waits
        waitFor(() -> "立即取消".equals(operation.getText().toString()));
        assertEquals("1", valve("H1001B01", "down_limit"));
        // Cancelling the wait keeps 组C open, and 组A's H1001A01 stays open too.
        operation.performClick(); // 立即取消
        waitFor(() -> "立即关闭".equals(operation.getText().toString()));
        assertEquals("1", valve("H1001B01", "dev_status"));
        assertEquals("1", valve("H1001A01", "dev_status"));
    }

    // --- panorama ---

    @Test
    public void panoramaShowsTheUnitsValvesColouredByGroup() {
        chooseUnit("1001", "东区灌溉单元");
        MainTainIrrigateInfoActivity info = Robolectric.buildActivity(MainTainIrrigateInfoActivity.class).setup().get();
        settle();
        // The panorama opens from the maintenance info screen, after settle() lets that screen
        // load.
        info.findViewById(R.id.btn_maintain_panoramic).performClick();
        ApplyIrrigatePanoramicActivity panorama = started(info, ApplyIrrigatePanoramicActivity.class);
        GridView cells = panorama.findViewById(R.id.grid_apply_irrigate_panoramic);
        waitFor(() -> cells.getAdapter() != null);
        assertEquals(8, cells.getAdapter().getCount());
        // The grid has the same 8 padded cells as the valve grid, but its column count is set
        // later, so the test waits for it.
        waitFor(() -> cells.getNumColumns() == 4);
        int image = R.id.text_apply_irrigate_single_valve_list;
        // Each valve is coloured by its group rather than by its state: icon_2 for 组A, icon_3 for
        // 组B and icon_4 for 组C.
        assertEquals(R.mipmap.icon_2, icon(cells.getAdapter().getView(0, null, cells), image)); // 组A
        assertEquals(R.mipmap.icon_3, icon(cells.getAdapter().getView(2, null, cells), image)); // 组B
        assertEquals(R.mipmap.icon_4, icon(cells.getAdapter().getView(4, null, cells), image)); // 组C
        View blank = cells.getAdapter().getView(7, null, cells); // padding of the 3-valve controller
        assertEquals(null, ((ImageView) blank.findViewById(image)).getDrawable());
        assertEquals("", ((TextView) blank.findViewById(R.id.text_apply_irrigate_single_valve_list_text)).getText().toString());
        String screen = texts(panorama);
        assertTrue(screen, screen.contains("工况全景") && screen.contains("东区1号控制器") && screen.contains("组B"));
    }

    @Test
    public void panoramaOfAUnitWithoutValvesIsEmpty() {
        // Unit 1003 has no valves, so the panorama shows the empty view and its scroll view is not
        // shown.
        chooseUnit("1003", "南区灌溉单元");
        ApplyIrrigatePanoramicActivity panorama = Robolectric.buildActivity(ApplyIrrigatePanoramicActivity.class).setup().get();
        View empty = panorama.findViewById(R.id.empty_view_apply_irrigate_panoramic);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertFalse(panorama.findViewById(R.id.scrollView_panoramic).isShown());
    }
}
