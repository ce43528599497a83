// Part of the stand-in for the growers REST server (see GrowersServer): grouping the valves of a
// unit into irrigation groups (maintenance), over the valves table.
package growers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * irriGroupManage/findIrriGroupsConfigPage, addIrriGroup, removeIrriGroups and
 * findIrriGroupDetials. A group is the set of valves of one unit with the same irri_group_name
 * and irri_group_bh; names run 组A..组Z, then 组AA, 组BB .. 组ZZ. head_dev_bh may name a
 * controller (its unit is meant) or the unit itself.
 */
public class GroupApi {

    public static void register(GrowersServer s) {
        State st = s.state();
        s.route("GET", "irriGroupManage/findIrriGroupsConfigPage", req -> configPage(st, req));
        s.route("POST", "irriGroupManage/addIrriGroup", req -> add(st, req));
        s.route("POST", "irriGroupManage/removeIrriGroups", req -> remove(st, req));
        s.route("GET", "irriGroupManage/findIrriGroupDetials", req -> details(st, req));
    }

    /** The unit a head_dev_bh belongs to: a controller's unit, or the unit itself. */
    static String unitOfHead(State st, String head) {
        JsonObject valve = st.find("valves", "head_dev_bh", head);
        if (valve != null) {
            return State.str(valve, "unit_bh");
        }
        return st.find("units", "dev_bh", head) != null ? head : null;
    }

    /** The distinct group names among the valves. */
    static Set<String> groups(List<JsonObject> valves) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject v : valves) {
            if (!State.str(v, "irri_group_name").isEmpty()) {
                names.add(State.str(v, "irri_group_name"));
            }
        }
        return names;
    }

    /**
     * {dev_bh}/{user_bh}: one row per valve of the unit (MainTainIrrigationInfoBean), with the
     * unit's group count as groupNum and total_chan_num at least 1.
     */
    static Object configPage(State st, Req req) {
        JsonObject unit = ConfigApi.unitOf(st, req.param(0), req.param(1));
        if (unit == null) {
            return Reply.result(0, "灌溉单元不存在", new JsonArray());
        }
        List<JsonObject> valves = ValveApi.valvesOf(st, State.str(unit, "dev_bh"));
        int groupNum = groups(valves).size();
        JsonArray rows = new JsonArray();
        for (JsonObject v : valves) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"dev_bh", "dev_memo", "head_dev_bh", "head_dev_memo", "irri_group_name"}) {
                row.addProperty(key, State.str(v, key));
            }
            row.addProperty("groupNum", groupNum);
            row.addProperty("total_chan_num", Math.max(1, (int) ConfigApi.number(v, "total_chan_num")));
            row.addProperty("is_allocation_group", State.str(v, "irri_group_name").isEmpty() ? "0" : "1");
            row.addProperty("max_group", (int) ConfigApi.number(unit, "max_group"));
            row.addProperty("max_open_value", (int) ConfigApi.number(unit, "max_open_value"));
            rows.add(row);
        }
        return Reply.result(1, rows.isEmpty() ? "暂无数据" : "查询成功", rows);
    }

    /**
     * {user_bh, head_dev_bh, dev_bh: "{v1,v2}", groupNum}: the listed free valves of the unit
     * become the next group (the first unused name of 组A, 组B, ...). Code 0 when nothing is
     * listed, a valve is not one of the unit's or is already grouped.
     */
    static Object add(State st, Req req) {
        JsonObject body = req.json();
        String unitBh = unitOfHead(st, State.str(body, "head_dev_bh"));
        JsonObject unit = unitBh == null ? null : ConfigApi.unitOf(st, unitBh, State.str(body, "user_bh"));
        if (unit == null) {
            return Reply.result(0, "控制器不存在", null);
        }
        List<JsonObject> valves = ValveApi.valvesOf(st, unitBh);
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : State.str(body, "dev_bh").replace("{", "").replace("}", "").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject valve = null;
            for (JsonObject v : valves) {
                if (State.str(v, "dev_bh").equals(id.trim())) {
                    valve = v;
                }
            }
            if (valve == null) {
                return Reply.result(0, "阀门不存在：" + id.trim(), null);
            }
            if (!State.str(valve, "irri_group_name").isEmpty()) {
                return Reply.result(0, State.str(valve, "dev_memo") + "已编组", null);
            }
            if (!chosen.contains(valve)) {
                chosen.add(valve);
            }
        }
        if (chosen.isEmpty()) {
            return Reply.result(0, "请选择需要编组的阀门", null);
        }
        Set<String> used = groups(valves);
        String name = null;
        for (int i = 0; i < 52 && name == null; i++) {
            String letter = String.valueOf((char) ('A' + i % 26));
            String candidate = "组" + (i < 26 ? letter : letter + letter);
            if (!used.contains(candidate)) {
                name = candidate;
            }
        }
        if (name == null) {
            return Reply.result(0, "轮灌组已满", null);
        }
        int groupBh = st.nextId("valves", "irri_group_bh");
        for (JsonObject v : chosen) {
            v.addProperty("irri_group_name", name);
            v.addProperty("irri_group_bh", groupBh);
        }
        int groupNum = used.size() + 1;
        for (JsonObject v : valves) {
            v.addProperty("groupNum", groupNum);
        }
        return Reply.result(1, "编组成功：" + name, null);
    }

    /** {user_bh, head_dev_bh}: every group of the unit is dissolved. */
    static Object remove(State st, Req req) {
        JsonObject body = req.json();
        String unitBh = unitOfHead(st, State.str(body, "head_dev_bh"));
        JsonObject unit = unitBh == null ? null : ConfigApi.unitOf(st, unitBh, State.str(body, "user_bh"));
        if (unit == null) {
            return Reply.result(0, "控制器不存在", null);
        }
        for (JsonObject v : ValveApi.valvesOf(st, unitBh)) {
            v.addProperty("irri_group_name", "");
            v.addProperty("irri_group_bh", "");
            v.addProperty("groupNum", 0);
        }
        return Reply.result(1, "重置成功", null);
    }

    /**
     * {head_dev_bh}/{user_bh}: the grouped valves of the controller (or of the unit, if a unit is
     * named), by group (MainTainPresentIrrigateGridBean); groupNum counts their groups.
     */
    static Object details(State st, Req req) {
        String head = req.param(0);
        String unitBh = unitOfHead(st, head);
        JsonObject unit = unitBh == null ? null : ConfigApi.unitOf(st, unitBh, req.param(1));
        if (unit == null) {
            return Reply.result(0, "控制器不存在", new JsonArray());
        }
        List<JsonObject> valves = new ArrayList<>();
        for (JsonObject v : ValveApi.valvesOf(st, unitBh)) {
            if ((head.equals(unitBh) || head.equals(State.str(v, "head_dev_bh")))
                    && !State.str(v, "irri_group_name").isEmpty()) {
                valves.add(v);
            }
        }
        valves.sort((a, b) -> {
            String ga = State.str(a, "irri_group_name"), gb = State.str(b, "irri_group_name");
            return ga.length() != gb.length() ? ga.length() - gb.length() : ga.compareTo(gb);
        });
        int groupNum = groups(valves).size();
        JsonArray rows = new JsonArray();
        for (JsonObject v : valves) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"dev_bh", "dev_memo", "head_dev_bh", "head_dev_memo", "irri_group_name"}) {
                row.addProperty(key, State.str(v, key));
            }
            row.addProperty("groupNum", groupNum);
            row.addProperty("is_allocation_group", "1");
            rows.add(row);
        }
        return Reply.result(1, rows.isEmpty() ? "暂无数据" : "查询成功", rows);
    }
}
