/*
 * Tests the maintenance screens: the paged and searchable list of a department's units, a unit's
 * configuration editor and its read-only view, and the grid where valves are grouped. Helpers
 * store the chosen unit under the dev_bh preference, turn WheelView dialogs to given items, send
 * pull gestures and read stored units and valves back from the store. A test must call choose()
 * before building a screen that reads dev_bh. Wheel items are given as indices; the count wheels
 * show an index plus one.
 */
package com.valrobex.timelyrains;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrobex.timelyrains.activity.MainActivity;
import com.valrobex.timelyrains.activity.MainTainBasicInfoActivity;
import com.valrobex.timelyrains.activity.MainTainIrrigateActivity;
import com.valrobex.timelyrains.activity.MainTainIrrigateInfoActivity;
import com.valrobex.timelyrains.activity.MainTainIrrigationInfoActivity;
import com.valrobex.timelyrains.activity.MainTainPresentIrrigateActivity;
import com.valrobex.timelyrains.activity.MineIrrigationEquipmentActivity;
import com.valrobex.timelyrains.utils.SharedPreferencesUtil;
import com.valrobex.timelyrains.view.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import growers.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Maintenance: my units, a unit's configuration, grouping its valves, its current groups. */
public class MaintenanceTest extends AppTestBase {

    /** The unit the screens work on, kept as MainTainIrrigateActivity (or the hub) keeps it. */
    private void choose(String devBh) {
        // This has to run before the activity is built, because the screens read the key while
        // starting.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "dev_bh", devBh);
    }

    /**
     * Reads one column of the units row with that dev_bh, as the string State.str gives back;
     * tests use it to see what a save wrote.
     */
    private String unit(String devBh, String key) {
        return State.str(state().find("units", "dev_bh", devBh), key);
    }

    /**
     * Valves are looked up by their own code, such as H1002A01, held in the valves table's dev_bh
     * column. An empty irri_group_name means the valve belongs to no group.
     */
    private String group(String valve) {
        return State.str(state().find("valves", "dev_bh", valve), "irri_group_name");
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void dragUp(View view) {
        // Pulling up from y 600 to y 100 asks the list for its next page. drag(view, 100, 600)
        // pulls down instead and reloads the list from the start.
        drag(view, 600, 100);
    }

    private static void drag(View view, float fromY, float toY) {
        // Only a DOWN and an UP are sent, 100 ms apart and at the same x, with no MOVE between
        // them. The tests rely on the pull view acting on these two events alone.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Taps a row of the editor, turns the wheels of the dialog it opens to the items given, confirms. */
    private static void dial(android.app.Activity a, int row, int[] wheels, int[] items, int sure) {
        a.findViewById(row).performClick();
        // The dialog is taken as the latest one, so it must be the one the row's click just
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // wheels and items are paired by index, so items must be at least as long as wheels.
        for (int i = 0; i < wheels.length; i++) {
            ((WheelView) dialog.findViewById(wheels[i])).setCurrentItem(items[i]);
        }
        dialog.findViewById(sure).performClick();
    }

    private static void count(android.app.Activity a, int row, int item) {
        // The count wheels show their index plus one: item 5 gives 6, as
        // editAndSaveTheConfigurationOfAUnit stores.
        dial(a, row, new int[]{R.id.wheelview_hour}, new int[]{item}, R.id.chose_time_sures);
    }

    private static void confirm() {
        // Confirms the newest dialog, which must carry a custom_dialog_confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm).performClick();
    }

    private static int icon(GridView grid, int position) {
        // The cell is built fresh, with a null convertView, so its icon reflects the adapter's
        // current selection rather than a recycled view.
        View cell = grid.getAdapter().getView(position, null, grid);
        ImageView image = cell.findViewById(R.id.imageAdapter_image);
        // The background's resource id tells a selected valve (icon_2) from one that is not
        // selected (icon_1).
        return shadowOf(image.getBackground()).getCreatedFromResId();
    }

    // --- my units ---

    @Test
    @Config(qualifiers = "h2000dp")
    public void myUnitsLoadMoreAndOpenTheLastOne() {
        // The tall-screen qualifier above gives the list room to lay out its rows. After addUnits
        // the department has twelve units, two more than the first page of ten holds.
        signIn("1", "10");
        addUnits();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_entry_maintain).performClick();
        MainTainIrrigateActivity units = started(main, MainTainIrrigateActivity.class);
        ListView list = units.findViewById(R.id.list_maintain_water_add);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);

        dragUp(units.findViewById(R.id.maintain_water_add_pulltorefresh));
        // The pull up appends the second page, bringing the list from 10 rows to 12.
        waitFor(() -> list.getAdapter().getCount() == 12);
        // the twelfth row is on the second page: its tap opens that unit (§6.9)
        list.performItemClick(null, 11, 11);
        MainTainIrrigateInfoActivity info = started(units, MainTainIrrigateInfoActivity.class);
        waitFor(() -> "12号灌溉单元".equals(text(info, R.id.text_maintain_irrigat_info_unit)));
        // 1012 is the twelfth unit's dev_bh, so the tap used that row's data from the second page.
        assertEquals("1012", text(info, R.id.tv_maintain_irrigat_info_id));
    }

    @Test
    public void searchMyUnitsByName() {
        signIn("1", "10");
        // The spare unit joins department 10, which brings the list to four rows.
        JsonObject spare = new JsonObject();
        spare.addProperty("dev_bh", "1004");
        spare.addProperty("dev_memo", "东区备用单元");
        spare.addProperty("dep_bh", "10");
        state().table("units").add(spare);
        MainTainIrrigateActivity units = Robolectric.buildActivity(MainTainIrrigateActivity.class).setup().get();
        ListView list = units.findViewById(R.id.list_maintain_water_add);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

        units.findViewById(R.id.image_maintain_water_add).performClick();
        // An empty keyword is refused with a toast before any query is sent.
        assertEquals("请输入需要查询的关键字！", toast());

        ((EditText) units.findViewById(R.id.ed_maintain_water_add)).setText("东区");
        units.findViewById(R.id.image_maintain_water_add).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Both matches appear, the seeded 东区灌溉单元 before the spare unit.
        assertTrue(texts(units).contains("东区灌溉单元\n东区备用单元\n"));
        list.performItemClick(null, 1, 1);
        started(units, MainTainIrrigateInfoActivity.class);
        // Opening a unit from the list stores its dev_bh under the same key that choose() writes
        // in the other tests.
        assertEquals("1004", SharedPreferencesUtil.getData(units, "dev_bh", ""));
    }

    @Test
    public void aSearchWithoutMatchShowsTheEmptyViewUntilAPullDown() {
        signIn("1", "10");
        MainTainIrrigateActivity units = Robolectric.buildActivity(MainTainIrrigateActivity.class).setup().get();
        ListView list = units.findViewById(R.id.list_maintain_water_add);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        ((EditText) units.findViewById(R.id.ed_maintain_water_add)).setText("北区");
        units.findViewById(R.id.image_maintain_water_add).performClick();
        // A search without matches hides the list and shows the empty text in its place.
        waitFor(() -> list.getVisibility() == View.GONE);
        assertTrue(texts(units).contains("暂无数据"));

        // Pulling down drops the keyword's results and reloads the whole list, so all three units
        // show again.
        drag(units.findViewById(R.id.maintain_water_add_pulltorefresh), 100, 600);
        waitFor(() -> list.isShown() && list.getChildCount() == 3);
        assertFalse(texts(units).contains("暂无数据"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aSearchLoadsMoreOfItsOwnMatches() {
        signIn("1", "10");
        addUnits();
        // Units 13 and 14 bring the matches for 号 to eleven, one past the search's first page.
        for (int i = 13; i <= 14; i++) {
            JsonObject unit = new JsonObject();
            unit.addProperty("dev_bh", String.valueOf(1000 + i));
            unit.addProperty("dev_memo", i + "号灌溉单元");
            unit.addProperty("dep_bh", "10");
            state().table("units").add(unit);
        }
        MainTainIrrigateActivity units = Robolectric.buildActivity(MainTainIrrigateActivity.class).setup().get();
        ListView list = units.findViewById(R.id.list_maintain_water_add);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // 4号 .. 14号 match: ten on the search's first page, one on its second
        ((EditText) units.findViewById(R.id.ed_maintain_water_add)).setText("号");
        units.findViewById(R.id.image_maintain_water_add).performClick();
        waitFor(() -> texts(units).contains("13号灌溉单元"));
        // The search's first page holds ten rows, the same page size as the unfiltered list.
        assertEquals(10, list.getAdapter().getCount());
        dragUp(units.findViewById(R.id.maintain_water_add_pulltorefresh));
        // getChildCount counts only rows that are laid out, which is why this test needs the tall
        // screen. The settle() that follows shows that no further page arrives.
        waitFor(() -> list.getChildCount() == 11);
        settle();
        assertEquals(11, list.getAdapter().getCount());
        assertTrue(texts(units).contains("13号灌溉单元\n14号灌溉单元\n"));
        // The second page kept the keyword, so the unmatched 东区 unit did not come in with it.
        assertFalse(texts(units).contains("东区灌溉单元"));
    }

    @Test
    public void anAccountWithoutUnitsIsOfferedEquipmentAssociation() {
        // Account 3 in department 0 owns no units, so the list offers to associate equipment
        // instead.
        signIn("3", "0");
        MainTainIrrigateActivity units = Robolectric.buildActivity(MainTainIrrigateActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that anything the button queued has run before the started
        // activity is checked.
        shadowOf(getMainLooper()).idle();
        started(units, MineIrrigationEquipmentActivity.class);
    }

    // --- configuration ---

    @Test
    public void editAndSaveTheConfigurationOfAUnit() {
        signIn("1", "10");
        choose("1001");
        // The controller is kept so the info screen can be paused while the editor is in front and
        // resumed afterwards, as when returning to it.
        ActivityController<MainTainIrrigateInfoActivity> shown = Robolectric.buildActivity(MainTainIrrigateInfoActivity.class).setup();
        MainTainIrrigateInfoActivity info = shown.get();
        waitFor(() -> "4".equals(text(info, R.id.text_maintain_basic_info_max_irrigat_group_examine)));
        assertEquals("2", text(info, R.id.text_maintain_basic_info_max_orroagte_valve_examine));
        assertEquals("01小时30分钟", text(info, R.id.text_maintain_basic_info_filter_examine));
        assertEquals("01小时00分钟", text(info, R.id.text_maintain_basic_info_max_orroagte_restStart_examine));
        assertEquals("04-01", text(info, R.id.text_maintain_basic_info_max_orroagte_season_start_examine));

        // Pausing the info screen after the right button opens the editor mimics it going to the
        // background.
        info.findViewById(R.id.right).performClick();
        shown.pause();
        MainTainBasicInfoActivity edit = started(info, MainTainBasicInfoActivity.class);
        waitFor(() -> "4".equals(text(edit, R.id.text_maintain_basic_info_max_irrigat_group)));
        // Each count is its index plus one: group index 5 stores 6, max valve index 2 stores 3,
        // min valve index 1 stores 2.
        count(edit, R.id.layout_maintain_basic_info_max_irrigat_group, 5);
        count(edit, R.id.layout_maintain_basic_info_max_orroagte_valve, 2);
        count(edit, R.id.layout_maintain_basic_info_min_orroagte_valve, 1);
        // The flush time is set to 2 hours 15 minutes. The next dial sets the rest to 0 hours 45
        // minutes, which is stored as 2700 seconds (45 × 60).
        dial(edit, R.id.layout_maintain_basic_info_fanchunxi_time, new int[]{R.id.hour_filter, R.id.minute_filter},
                new int[]{2, 15}, R.id.time_sures_filter);
        dial(edit, R.id.text_apply_irriagte_project_single_rest_time, new int[]{R.id.hour_filter, R.id.minute_filter},
                new int[]{0, 45}, R.id.time_sures_filter);
        // season from 05-10, lasting 3 months and 5 days
        dial(edit, R.id.layout_maintain_basic_info_season,
                new int[]{R.id.month_resean, R.id.day_resean, R.id.hours_resean, R.id.minutes_resean},
                new int[]{4, 9, 3, 5}, R.id.time_sure_resean);
        // Month index 4 and day index 9 give a start of 05-10. Adding 3 months and 5 days gives an
        // end of 08-15, which the editor shows before saving.
        assertEquals("05-10", text(edit, R.id.text_maintain_basic_info_max_orroagte_season_start));
        assertEquals("08-15", text(edit, R.id.text_maintain_basic_info_max_orroagte_season_end));
        edit.findViewById(R.id.btn_basic_info_save).performClick();
        // A successful save finishes the editor, so the toast and the store are read only after
        // that.
        waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());

        assertEquals("6", unit("1001", "max_group"));
        assertEquals("3", unit("1001", "max_open_value"));
        assertEquals("2", unit("1001", "min_open_value"));
        assertEquals("02小时15分钟", unit("1001", "flush_time"));
        // rest_time is stored in seconds; the info screen formats it back as 00小时45分钟.
        assertEquals("2700", unit("1001", "rest_time"));
        assertEquals("05-10", unit("1001", "irri_season_start"));
        assertEquals("08-15", unit("1001", "irri_season_end"));

        shown.resume(); // back on the info screen
        // Resuming makes the info screen reload, and it then shows the saved values.
        waitFor(() -> "6".equals(text(info, R.id.text_maintain_basic_info_max_irrigat_group_examine)));
        assertEquals("3", text(info, R.id.text_maintain_basic_info_max_orroagte_valve_examine));
        assertEquals("02小时15分钟", text(info, R.id.text_maintain_basic_info_filter_examine));
        assertEquals("00小时45分钟", text(info, R.id.text_maintain_basic_info_max_orroagte_restStart_examine));
        assertEquals("08-15", text(info, R.id.text_maintain_basic_info_max_orroagte_season_end_examine));
    }

    @Test
    public void moreValvesAtLeastThanAtMostIsRefused() {
        signIn("1", "10");
        choose("1001");
        MainTainBasicInfoActivity edit = Robolectric.buildActivity(MainTainBasicInfoActivity.class).setup().get();
        // The loaded maximum is 2, so a minimum index of 2, meaning the value 3, is larger than
        // it.
        waitFor(() -> "2".equals(text(edit, R.id.text_maintain_basic_info_max_orroagte_valve)));
        count(edit, R.id.layout_maintain_basic_info_min_orroagte_valve, 2);
        edit.findViewById(R.id.btn_basic_info_save).performClick();
        waitFor(() -> "最小阀门数不能大于最大阀门数".equals(toast()));
        assertFalse(edit.isFinishing());
        // The refused save leaves the stored minimum at 1.
        assertEquals("1", unit("1001", "min_open_value"));
    }

    @Test
    public void pressureFilterIsTypedAndAnUnsetSeasonStaysUnset() {
        signIn("1", "10");
        choose("1002");
        MainTainBasicInfoActivity edit = Robolectric.buildActivity(MainTainBasicInfoActivity.class).setup().get();
        // Unit 1002 has a pressure-differential filter, so a typed threshold field stands in for
        // the flush-time row. The field becomes visible once the load returns.
        EditText pressure = edit.findViewById(R.id.et_apply_irrigate_project_press_num);
        waitFor(() -> pressure.getVisibility() == View.VISIBLE);
        assertEquals("0.05", pressure.getText().toString());
        assertEquals("暂无", text(edit, R.id.text_maintain_basic_info_max_orroagte_season_start));
        // A lone dot is refused at once, before any request, and the editor stays open.
        pressure.setText(".");
        edit.findViewById(R.id.btn_basic_info_save).performClick();
        assertEquals("请输入正确的压差过滤器阀值！", toast());
        assertFalse(edit.isFinishing());
        pressure.setText("0.08");
        edit.findViewById(R.id.btn_basic_info_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals("0.08", unit("1002", "differential_pressure"));
        // The season that was never set stays empty and the rest stays 0; neither is filled in
        // from the wheels.
        assertEquals("", unit("1002", "irri_season_start"));
        assertEquals("0", unit("1002", "rest_time"));
    }

    @Test
    public void anEditorWhoseLoadFailedStillOffersItsCounts() {
        signIn("1", "10");
        choose("1009"); // no such unit: the load answers no row
        MainTainBasicInfoActivity edit = Robolectric.buildActivity(MainTainBasicInfoActivity.class).setup().get();
        // settle() lets the empty load finish first, so the wheels below work from defaults rather
        // than loaded values.
        settle();
        count(edit, R.id.layout_maintain_basic_info_max_irrigat_group, 3);
        count(edit, R.id.layout_maintain_basic_info_max_orroagte_valve, 2);
        count(edit, R.id.layout_maintain_basic_info_min_orroagte_valve, 0);
        // Values still follow index plus one: 3 gives 4, 2 gives 3, 0 gives 1.
        assertEquals("4", text(edit, R.id.text_maintain_basic_info_max_irrigat_group));
        assertEquals("3", text(edit, R.id.text_maintain_basic_info_max_orroagte_valve));
        assertEquals("1", text(edit, R.id.text_maintain_basic_info_min_orroagte_valve));
    }

    @Test
    public void aUnitWithoutFilterCannotSetIt() {
        signIn("1", "10");
        choose("1003");
        MainTainBasicInfoActivity edit = Robolectric.buildActivity(MainTainBasicInfoActivity.class).setup().get();
        // Unit 1003 has no filter, so its row reads 暂无设备 and refuses to open a dialog.
        waitFor(() -> "暂无设备".equals(text(edit, R.id.text_maintain_basic_info_filter)));
        edit.findViewById(R.id.layout_maintain_basic_info_fanchunxi_time).performClick();
        assertEquals("暂无设备不能进行设置！", toast());
    }

    // --- groups ---

    @Test
    public void groupFreeValvesAsNewGroupsThenResetAll() {
        signIn("1", "10");
        choose("1002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_entry_maintain_groups).performClick();
        MainTainIrrigationInfoActivity screen = started(main, MainTainIrrigationInfoActivity.class);
        GridView grid = screen.findViewById(R.id.grid_maintain_irrigate_infos);
        // Unit 1002 has three valves, one grid cell each.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        screen.findViewById(R.id.right).performClick();
        // Grouping with no valve selected is refused with a toast.
        assertEquals("当前尚未选中需要编组的阀门，请您选中之后再进行编组！", toast());

        // Selecting cells 0 and 2 gives them icon_2, while the unselected cell 1 keeps icon_1.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        assertEquals(R.mipmap.icon_2, icon(grid, 0));
        assertEquals(R.mipmap.icon_1, icon(grid, 1));
        screen.findViewById(R.id.right).performClick();
        // The grouping asks for confirmation first. Once confirmed, the two valves form 组A and the
        // round count shows 1.
        confirm();
        waitFor(() -> "1".equals(text(screen, R.id.text_maintain_irrigat_round)));
        assertEquals("编组成功：组A", toast());
        assertEquals("组A", group("H1002A01"));
        assertEquals("", group("H1002A02"));
        assertEquals("组A", group("H1002A03"));

        // Valve 1 is the only one still free. Grouped alone it becomes 组B, and the count goes to
        // 2.
        grid.performItemClick(null, 1, 1);
        screen.findViewById(R.id.right).performClick();
        confirm();
        waitFor(() -> "2".equals(text(screen, R.id.text_maintain_irrigat_round)));
        assertEquals("组B", group("H1002A02"));
        assertTrue(texts(screen).contains("1号阀\n组A\n"));
        assertTrue(texts(screen).contains("2号阀\n组B\n"));

        // The reset button clears every group of the unit once confirmed, dropping the count to 0.
        screen.findViewById(R.id.btn_main_irrigate_info_group).performClick();
        confirm();
        waitFor(() -> "0".equals(text(screen, R.id.text_maintain_irrigat_round)));
        assertEquals("重置成功", toast());
        assertEquals("", group("H1002A01"));
        assertEquals("", group("H1002A02"));
    }

    @Test
    public void seeTheCurrentGroupsOfAController() {
        signIn("1", "10");
        choose("1001");
        MainTainIrrigationInfoActivity screen = Robolectric.buildActivity(MainTainIrrigationInfoActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.grid_maintain_irrigate_infos);
        // 4 valves of the first controller, 3 of the second and one blank cell to fill its row
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8);
        grid.performItemClick(null, 0, 0);
        // Unit 1001's valves are already grouped, so tapping one is refused until the groups are
        // reset.
        assertEquals("您已经设置了灌溉组，要想重新设置灌溉组，需要重设伦冠组", toast());

        screen.findViewById(R.id.text_maintain_irrigat_info_round_of_irrigation_group).performClick();
        MainTainPresentIrrigateActivity present = started(screen, MainTainPresentIrrigateActivity.class);
        GridView groups = present.findViewById(R.id.list_maintain_irrigat_info_group);
        // There are four cells, two valves each in 组A and 组B, in the order the text assertion
        // lists.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 4);
        assertEquals("2", text(present, R.id.text_maintain_irrigat_info_group));
        assertEquals("东区1号控制器", text(present, R.id.text_maintain_irrigat_info_unit));
        assertTrue(texts(present).contains("组A\n1号阀\n组A\n2号阀\n组B\n3号阀\n组B\n4号阀\n"));
    }

    @Test
    public void aUnitWithoutValvesHasNoGroupsToSee() {
        signIn("1", "10");
        choose("1003");
        MainTainIrrigationInfoActivity screen = Robolectric.buildActivity(MainTainIrrigationInfoActivity.class).setup().get();
        // Unit 1003 has no valves, so the grid's empty view shows instead.
        waitFor(() -> screen.findViewById(R.id.tv_lunguanzu_weihu_empty).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.text_maintain_irrigat_info_round_of_irrigation_group).performClick();
        assertEquals("暂无轮灌组可供查看", toast());
        // Only a toast answers the tap; no activity is started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
