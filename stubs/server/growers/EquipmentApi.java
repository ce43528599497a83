// Part of the stand-in for the growers REST server (see GrowersServer): equipment and plant.
package growers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * comEquManage/findRelaComEqus, modifyRelaIrriEqus, findNRelaComEqus, findNRelaComEqusVague,
 * addRelaIrriEqus and irriPlanManage/findIrriPlanSummaryDetail.
 * The equipment related to a dep is its units (table "units", info_status "1" on, "0" off); the
 * devices no dep has related yet are table "devices" (dev_bh, dev_memo, dev_coor_x longitude,
 * dev_coor_y latitude, ...). Relating a device moves its row from "devices" to "units".
 */
public class EquipmentApi {

    /** Keys of UserReleIrrInfoBeanAdd.Response sent as text ("" if unset); depUsers is a list there. */
    private static final String[] DEVICE_KEYS = {"bud_bh", "bud_point_bh", "dep_bh", "dep_name", "dev_memo",
            "is_use_login", "pj_bh", "qxz_bh", "dev_bh", "qx_type", "qx_z_memo", "qx_z_name", "user_bh", "memo",
            "param", "dev_type"};

    public static void register(GrowersServer s) {
        State st = s.state();
        // the same rows as the units list (findConfRelaComEqus2): the dep's related equipment
        s.route("GET", "comEquManage/findRelaComEqus", req -> UserApi.units(st, req));
        s.route("POST", "comEquManage/modifyRelaIrriEqus", req -> modify(st, req));
        s.route("GET", "comEquManage/findNRelaComEqus", req -> unrelated(st, req));
        s.route("POST", "comEquManage/findNRelaComEqusVague", req -> unrelatedByName(st, req));
        s.route("POST", "comEquManage/addRelaIrriEqus", req -> add(st, req));
        s.route("POST", "irriPlanManage/findIrriPlanSummaryDetail", req -> planSummary(st, req));
    }

    /** [{user_bh, dep_bh, dev_bh, info_status "0"|"1"}]: switches the dep's equipment off or on. */
    static Object modify(State st, Req req) {
        JsonArray items = req.jsonTree().getAsJsonArray();
        if (items.size() == 0) {
            return Reply.result(0, "请选择设备", null);
        }
        List<JsonObject> units = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String status = State.str(item, "info_status");
            if (!"0".equals(status) && !"1".equals(status)) {
                return Reply.result(0, "设备状态错误", null);
            }
            JsonObject unit = st.find("units", "dev_bh", State.str(item, "dev_bh"));
            if (unit == null || !State.str(unit, "dep_bh").equals(State.str(item, "dep_bh"))) {
                return Reply.result(0, "设备不存在", null);
            }
            units.add(unit);
        }
        for (int i = 0; i < units.size(); i++) {
            units.get(i).addProperty("info_status", State.str(items.get(i).getAsJsonObject(), "info_status"));
        }
        return Reply.result(1, "修改成功", null);
    }

    /** {dep_bh}/{user_bh}/{x}/{y}/{page}/{pageSize}: unrelated devices, nearest to (x, y) first. */
    static Object unrelated(State st, Req req) {
        double x, y;
        int page, size;
        try {
            x = Double.parseDouble(req.param(2));
            y = Double.parseDouble(req.param(3));
            page = Integer.parseInt(req.param(4));
            size = Integer.parseInt(req.param(5));
        } catch (NullPointerException | NumberFormatException e) {
            return Reply.result(0, "参数错误", new JsonArray());
        }
        return devices(st, req.param(1), "", x, y, page, size);
    }

    /** {dep_bh, user_bh, param, coor_x, coor_y, page, pageSize}: the same, dev_memo containing param. */
    static Object unrelatedByName(State st, Req req) {
        JsonObject body = req.json();
        String param = State.str(body, "param").trim();
        if (param.isEmpty()) {
            return Reply.result(0, "请输入关键字", new JsonArray());
        }
        double x, y;
        int page, size;
        try {
            x = Double.parseDouble(State.str(body, "coor_x"));
            y = Double.parseDouble(State.str(body, "coor_y"));
            page = Integer.parseInt(State.str(body, "page"));
            size = Integer.parseInt(State.str(body, "pageSize"));
        } catch (NumberFormatException e) {
            return Reply.result(0, "参数错误", new JsonArray());
        }
        return devices(st, State.str(body, "user_bh"), param, x, y, page, size);
    }

    private static Object devices(State st, String userBh, String param, double x, double y, int page, int size) {
        if (st.find("users", "user_bh", userBh) == null) {
            return Reply.result(0, "用户不存在", new JsonArray());
        }
        if (page < 1 || size < 1) {
            return Reply.result(0, "参数错误", new JsonArray());
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : st.table("devices")) {
            if (State.str(d, "dev_memo").contains(param)) {
                found.add(d);
            }
        }
        found.sort(Comparator.comparingDouble(d -> Math.hypot(number(d, "dev_coor_x") - x, number(d, "dev_coor_y") - y)));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject row = new JsonObject();
            for (String key : DEVICE_KEYS) {
                row.addProperty(key, State.str(found.get(i), key));
            }
            row.addProperty("info_status", "0");
            row.addProperty("page", String.valueOf(page));
            row.addProperty("pageSize", String.valueOf(size));
            rows.add(row);
        }
        return Reply.result(1, rows.isEmpty() ? "暂无数据" : "查询成功", rows);
    }

    /** {user_bh, dep_bh, info_status, dev_bhs:[...]}: relates the devices to the dep (all or none). */
    static Object add(State st, Req req) {
        JsonObject body = req.json();
        JsonObject user = st.find("users", "user_bh", State.str(body, "user_bh"));
        String dep = State.str(body, "dep_bh");
        if (user == null || dep.isEmpty() || !dep.equals(State.str(user, "dep_bh"))) {
            return Reply.result(0, "用户未加入该单位", null);
        }
        JsonArray bhs = body.has("dev_bhs") && body.get("dev_bhs").isJsonArray() ? body.getAsJsonArray("dev_bhs") : new JsonArray();
        if (bhs.size() == 0) {
            return Reply.result(0, "请选择设备", null);
        }
        Map<String, JsonObject> devices = new LinkedHashMap<>();
        for (JsonElement bh : bhs) {
            JsonObject device = st.find("devices", "dev_bh", bh.getAsString());
            if (device == null) {
                return Reply.result(0, "设备不存在或已关联", null);
            }
            devices.put(bh.getAsString(), device);
        }
        String status = State.str(body, "info_status").isEmpty() ? "1" : State.str(body, "info_status");
        for (JsonObject device : devices.values()) {
            st.table("devices").remove(device);
            JsonObject unit = device.deepCopy();
            unit.addProperty("dep_bh", dep);
            unit.addProperty("info_status", status);
            st.table("units").add(unit);
        }
        return Reply.result(1, "关联成功", null);
    }

    /**
     * {user_bh, dep_bh (holding the unit's dev_bh)}: the unit's plan (table "plans") summed per
     * group: total duration in seconds, the first start and the last end, and the user's name.
     */
    static Object planSummary(State st, Req req) {
        JsonObject body = req.json();
        JsonObject user = st.find("users", "user_bh", State.str(body, "user_bh"));
        JsonObject unit = st.find("units", "dev_bh", State.str(body, "dep_bh"));
        if (user == null || unit == null) {
            return Reply.result(0, user == null ? "用户不存在" : "灌溉单元不存在", new JsonArray());
        }
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject plan : st.findAll("plans", "dev_bh", State.str(unit, "dev_bh"))) {
            String name = State.str(plan, "irri_group_name");
            JsonObject row = groups.get(name);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("dev_bh", State.str(unit, "dev_bh"));
                row.addProperty("irri_group_name", name);
                row.addProperty("duration", "0");
                row.addProperty("full_name", State.str(user, "full_name"));
                row.addProperty("start_time", "");
                row.addProperty("end_time", "");
                groups.put(name, row);
            }
            row.addProperty("duration", String.valueOf(Long.parseLong(State.str(row, "duration")) + (long) number(plan, "duration")));
            String start = State.str(plan, "start_time");
            String end = State.str(plan, "end_time");
            if (!start.isEmpty() && (State.str(row, "start_time").isEmpty() || start.compareTo(State.str(row, "start_time")) < 0)) {
                row.addProperty("start_time", start);
            }
            if (end.compareTo(State.str(row, "end_time")) > 0) {
                row.addProperty("end_time", end);
            }
        }
        return Reply.result(1, groups.isEmpty() ? "暂无计划" : "查询成功", new ArrayList<>(groups.values()));
    }

    /** A member as a number; 0 when absent or not numeric. */
    private static double number(JsonObject row, String key) {
        try {
            return Double.parseDouble(State.str(row, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
