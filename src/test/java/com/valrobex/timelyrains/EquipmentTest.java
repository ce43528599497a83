/*
 * Drives the equipment and plant screens, from the hub or directly, against the in-process server,
 * and checks both the UI and the server rows afterwards. Private helpers read a unit's
 * info_status, fake a location fix, open the add-devices screen from the equipment list, tick list
 * rows and fake an upward drag that asks a pull-to-refresh layout for more. Each test signs in,
 * builds the activity, then waits on the adapter or a toast before acting, since every list fills
 * only after its answer is handled on the main looper.
 */
package com.valrobex.timelyrains;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.valrobex.timelyrains.activity.MainActivity;
import com.valrobex.timelyrains.activity.MineIrrigationAddActivity;
import com.valrobex.timelyrains.activity.MineIrrigationEquipmentActivity;
import com.valrobex.timelyrains.activity.PlantActivity;
import com.valrobex.timelyrains.activity.PlantInfoActivity;
import com.valrobex.timelyrains.bean.UserReleIrrInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import growers.GrowersServer;
import growers.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My equipment (switch on/off, add nearby devices) and the plant screens (units → plan summary). */
public class EquipmentTest extends AppTestBase {

    /**
     * Returns info_status as a string; the toggle test expects "1" for on and "0" for off.
     */
    private String status(String devBh) {
        return State.str(state().find("units", "dev_bh", devBh), "info_status");
    }

    /** The phone stands at (longitude x, latitude y), as Android's location service would tell. */
    private void standAt(double x, double y) {
        // Permission first so the screen may read the location; every provider is enabled with the
        // same fix, so whichever one the screen asks gives (x, y).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : lm.getAllProviders()) {
            shadowOf(lm).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLongitude(x);
            location.setLatitude(y);
            shadowOf(lm).setLastKnownLocation(provider, location);
        }
    }

    private MineIrrigationAddActivity openAdd(ActivityController<MineIrrigationEquipmentActivity> equipment) {
        equipment.get().findViewById(R.id.but_add_equipment).performClick();
        // Pausing mirrors what Android does to the list while another screen is on top, so a later
        // resume() is a valid lifecycle step and the list reloads.
        equipment.pause();
        return started(equipment.get(), MineIrrigationAddActivity.class);
    }

    private ListView addList(MineIrrigationAddActivity add) {
        return add.findViewById(R.id.list_irrigation_add);
    }

    private void tick(ListView list, int position) {
        // getChildAt counts laid-out rows, so position matches the adapter position only while the
        // list is at its top.
        list.getChildAt(position).findViewById(R.id.ck_equipment_add).performClick();
    }

    private static void dragUp(View view) {
        long t = SystemClock.uptimeMillis();
        // A 500 px upward drag, down at y=600 and up at y=100 100 ms later, with no move events
        // between.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void switchEquipmentOffAndOnAgain() {
        signIn("1", "10");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_entry_equipment).performClick();
        MineIrrigationEquipmentActivity screen = started(main, MineIrrigationEquipmentActivity.class);
        ListView list = screen.findViewById(R.id.list_irrigation_equipment);
        // Three rows are the seed units of dep 10.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        String texts = texts(screen);
        assertTrue(texts, texts.contains("东区灌溉单元") && texts.contains("西区灌溉单元") && texts.contains("南区灌溉单元"));

        View toggle = list.getChildAt(1).findViewById(R.id.toggle_persona_menstruation_message_sets);
        // Row 1 is unit 1002; the first click turns it off, the second back on.
        toggle.performClick();
        waitFor(() -> "修改成功".equals(toast()));
        assertEquals("0", status("1002"));
        // Without clearing, the second waitFor would pass at once on the first toast's text.
        ShadowToast.reset();
        toggle.performClick();
        waitFor(() -> "修改成功".equals(toast()));
        assertEquals("1", status("1002"));
        // Unit 1001 proves the toggle changed only its own row.
        assertEquals("1", status("1001"));
    }

    @Test
    public void noEquipmentShowsTheEmptyView() {
        signIn("1", "10");
        // With no unit rows the screen must swap the list for its empty view.
        state().table("units").clear();
        MineIrrigationEquipmentActivity screen = Robolectric.buildActivity(MineIrrigationEquipmentActivity.class).setup().get();
        waitFor(() -> texts(screen).contains("暂无数据"));
        assertFalse(screen.findViewById(R.id.list_irrigation_equipment).isShown());
    }

    @Test
    public void aRefusedLoadShowsTheServersMessage() {
        // User 99 is unknown to the server, which refuses the load with its own message; the
        // screen must show that toast and its failure text, not stay on the loading one.
        signIn("99", "10");
        MineIrrigationEquipmentActivity screen = Robolectric.buildActivity(MineIrrigationEquipmentActivity.class).setup().get();
        waitFor(() -> "用户不存在".equals(toast()));
        assertTrue(texts(screen).contains("加载失败"));
        assertFalse(texts(screen).contains("加载中"));
    }

    @Test
    public void addNearbyDevicesFoundByName() {
        signIn("1", "10");
        // The point from which the nearest-first order below is judged.
        standAt(86.19, 44.39);
        ActivityController<MineIrrigationEquipmentActivity> equipment = Robolectric.buildActivity(MineIrrigationEquipmentActivity.class).setup();
        MineIrrigationAddActivity add = openAdd(equipment);
        ListView list = addList(add);
        // Four rows: the four seed devices not yet related to a unit.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 4);
        // nearest first from where the phone stands
        assertEquals("温室首部", ((TextView) list.getChildAt(0).findViewById(R.id.tv_equipment_add)).getText().toString());

        ((EditText) add.findViewById(R.id.ed_irrigation_add)).setText("北区");
        add.findViewById(R.id.image_irrigation_add).performClick();
        // Both counts are awaited so the two matches are laid out before tick reads them.
        waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        tick(list, 0);
        tick(list, 1);
        add.findViewById(R.id.text_irrigation_add).performClick();
        waitFor(add::isFinishing);
        assertEquals("关联成功", toast());
        // Relating moves each device: its unit row turns on and its devices row is gone.
        assertEquals("1", status("2001"));
        assertEquals("1", status("2002"));
        assertNull(state().find("devices", "dev_bh", "2001"));

        // Resuming the paused list reloads it: 3 seed units plus the 2 related give 5.
        equipment.resume();
        ListView mine = equipment.get().findViewById(R.id.list_irrigation_equipment);
        waitFor(() -> mine.getAdapter().getCount() == 5);
        String texts = texts(equipment.get());
        assertTrue(texts, texts.contains("北区1号首部") && texts.contains("北区2号首部"));
    }

    @Test
    public void cancelClearsTheTicks() {
        signIn("1", "10");
        standAt(86.19, 44.39);
        MineIrrigationAddActivity add = openAdd(Robolectric.buildActivity(MineIrrigationEquipmentActivity.class).setup());
        ListView list = addList(add);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 4);
        tick(list, 0);
        // Two rows are ticked so cancel has more than one tick to clear.
        tick(list, 2);
        add.findViewById(R.id.text_irrigation_canel).performClick();
        add.findViewById(R.id.text_irrigation_add).performClick();
        // The empty-selection toast comes at once, before any request; settle then shows none went
        // out: the screen stays open and all four devices remain.
        assertEquals("尚未选择任何灌溉单元！", toast());
        settle();
        assertFalse(add.isFinishing());
        assertEquals(4, state().table("devices").size());
    }

    @Test
    public void searchWithoutMatchShowsNoRowsThenAMatchIsRelated() {
        signIn("1", "10");
        standAt(86.19, 44.39);
        MineIrrigationAddActivity add = openAdd(Robolectric.buildActivity(MineIrrigationEquipmentActivity.class).setup());
        ListView list = addList(add);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 4);
        add.findViewById(R.id.image_irrigation_add).performClick();
        // An empty keyword is refused on the spot, so no wait is needed.
        assertEquals("请输入需要查询的关键字！", toast());

        ((EditText) add.findViewById(R.id.ed_irrigation_add)).setText("不存在的设备");
        add.findViewById(R.id.image_irrigation_add).performClick();
        waitFor(() -> "未能找到匹配的设备，请输入正确的设备名称！".equals(toast()));
        // A search without match empties the list rather than keeping the nearby rows.
        waitFor(() -> list.getChildCount() == 0);

        ((EditText) add.findViewById(R.id.ed_irrigation_add)).setText("北区");
        add.findViewById(R.id.image_irrigation_add).performClick();
        waitFor(() -> list.getChildCount() == 2);
        // The name is read before ticking so the related unit can be found by dev_memo, whichever
        // match comes second.
        String ticked = ((TextView) list.getChildAt(1).findViewById(R.id.tv_equipment_add)).getText().toString();
        tick(list, 1);
        add.findViewById(R.id.text_irrigation_add).performClick();
        waitFor(add::isFinishing);
        assertEquals("1", State.str(state().find("units", "dev_memo", ticked), "info_status"));
        // One of the four devices has moved to units.
        assertEquals(3, state().table("devices").size());
    }

    /**
     * A 2000dp-tall screen gives the list room for all its rows, so the drag starts with the list
     * at its end.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void aSearchAfterLoadMorePagesThroughItsOwnMatches() {
        signIn("1", "10");
        standAt(86.19, 44.39);
        // i runs 3..10, adding eight devices 2013..2020 at latitude 44.3 + i/100, e.g. 44.33 for i
        // = 3; with the four seed devices that is 12, a first page of 10 plus 2.
        for (int i = 3; i <= 10; i++) {
            JsonObject device = new JsonObject();
            device.addProperty("dev_bh", String.valueOf(2010 + i));
            device.addProperty("dev_memo", "北区" + i + "号首部");
            device.addProperty("dev_coor_x", 86.1);
            device.addProperty("dev_coor_y", 44.3 + i / 100.0);
            state().table("devices").add(device);
        }
        MineIrrigationAddActivity add = openAdd(Robolectric.buildActivity(MineIrrigationEquipmentActivity.class).setup());
        ListView list = addList(add);
        View pull = add.findViewById(R.id.pull_to_refresh_add_equipment);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        dragUp(pull);
        waitFor(() -> list.getAdapter().getCount() == 12);

        // the ten 北区 devices fill the search's first page
        ((EditText) add.findViewById(R.id.ed_irrigation_add)).setText("北区");
        add.findViewById(R.id.image_irrigation_add).performClick();
        // Ten matches, the eight added plus two seed devices; the search replaces the 12 rows with
        // its own first page.
        waitFor(() -> list.getAdapter().getCount() == 10);
        dragUp(pull);
        // The drag now asks for the search's page 2, which is empty, so the count stays 10 and no
        // non-matching device slips in.
        waitFor(() -> "暂无更多数据".equals(toast()));
        assertEquals(10, list.getAdapter().getCount());
        assertFalse(texts(add).contains("果园首部") || texts(add).contains("温室首部"));
    }

    @Test
    public void openAUnitsPlanSummaryFromTheHub() {
        signIn("1", "10");
        // Unit 1002's seed plans are dropped so only the three rows below feed its summary.
        state().table("plans").removeIf(p -> "1002".equals(State.str(p, "dev_bh")));
        // 组A appears in both rounds, 3600 + 3600 = 7200 seconds, 组B once with 1800; the summary
        // must show two rows, 组A spanning from its first start to its last end.
        String[][] plans = {
                {"1", "组A", "2024-05-01 08:00", "2024-05-01 09:00", "3600"},
                {"1", "组B", "2024-05-01 09:00", "2024-05-01 09:30", "1800"},
                {"2", "组A", "2024-05-02 08:00", "2024-05-02 09:00", "3600"}};
        for (String[] p : plans) {
            JsonObject row = new JsonObject();
            row.addProperty("dev_bh", "1002");
            row.addProperty("plan_round", Integer.parseInt(p[0]));
            row.addProperty("irri_group_name", p[1]);
            row.addProperty("start_time", p[2]);
            row.addProperty("end_time", p[3]);
            row.addProperty("duration", Long.parseLong(p[4]));
            state().table("plans").add(row);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_entry_plant).performClick();
        PlantActivity plant = started(main, PlantActivity.class);
        ListView units = plant.findViewById(R.id.plant_listview);
        waitFor(() -> units.getAdapter() != null && units.getChildCount() == 3);

        // Row 1 is the 西区 unit, 1002.
        units.performItemClick(units.getChildAt(1), 1, 1);
        PlantInfoActivity info = started(plant, PlantInfoActivity.class);
        ListView rows = info.findViewById(R.id.plant_info_listview);
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
        String texts = texts(info);
        assertTrue(texts, texts.contains("西区灌溉单元") && texts.contains("组A") && texts.contains("7200")
                && texts.contains("2024-05-01 08:00") && texts.contains("2024-05-02 09:00")
                && texts.contains("组B") && texts.contains("1800") && texts.contains("张三"));
    }

    @Test
    public void unitWithoutPlansShowsNoRows() {
        signIn("1", "10");
        // Unit 1003, the third row, loses its plans, so its detail screen never sets an adapter.
        state().table("plans").removeIf(p -> "1003".equals(State.str(p, "dev_bh")));
        PlantActivity plant = Robolectric.buildActivity(PlantActivity.class).setup().get();
        ListView units = plant.findViewById(R.id.plant_listview);
        waitFor(() -> units.getAdapter() != null && units.getChildCount() == 3);
        units.performItemClick(units.getChildAt(2), 2, 2);
        PlantInfoActivity info = started(plant, PlantInfoActivity.class);
        settle();
        assertNull(((ListView) info.findViewById(R.id.plant_info_listview)).getAdapter());
    }

    @Test
    public void unknownUserGetsTheServersMessage() {
        signIn("99", "10");
        PlantActivity plant = Robolectric.buildActivity(PlantActivity.class).setup().get();
        waitFor(() -> "用户不存在".equals(toast()));
        assertNull(((ListView) plant.findViewById(R.id.plant_listview)).getAdapter());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void loadMoreAppendsTheNextPageOfUnits() throws Exception {
        signIn("1", "10");
        addUnits();
        PlantActivity plant = Robolectric.buildActivity(PlantActivity.class).setup().get();
        ListView units = plant.findViewById(R.id.plant_listview);
        waitFor(() -> units.getAdapter() != null && units.getAdapter().getCount() == 10);
        PullToRefreshLayout pull = plant.findViewById(R.id.plant_pull_to_refresh);
        // with the server out of reach the next page does not come; the next pull asks for it again
        server.stop();
        try {
            dragUp(pull);
            waitFor(() -> "服务器出现异常！".equals(toast()));
        } finally {
            server = GrowersServer.start(8088);
        }
        // The test expects the restarted server to hold only its seed, so the nine units are added
        // again; the retried pull must append page 2, giving 10 + 2 = 12.
        addUnits();
        dragUp(pull);
        waitFor(() -> units.getAdapter().getCount() == 12);
        // Order holds across pages: the first seed unit stays first and the last added unit ends
        // the list.
        assertEquals("东区灌溉单元", ((UserReleIrrInfoBean.Response) units.getAdapter().getItem(0)).getDev_memo());
        assertEquals("12号灌溉单元", ((UserReleIrrInfoBean.Response) units.getAdapter().getItem(11)).getDev_memo());
    }
}
