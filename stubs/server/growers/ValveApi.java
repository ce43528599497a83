// Part of the stand-in for the growers REST server (see GrowersServer): valve and group control,
// over the valves table.
package growers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * irriImmControlManage/findIrriValueAll, findIrriValueDetails, findIrriGroupImmDetails,
 * modifyValueSwitchStatus, modifyValueSwitchStatus/cancelWait and modifyIrriGroupStat.
 * <p>
 * A valve row holds dev_status "0" closed, "1" open, "2" waiting. A command reaches the valves at
 * once when their unit is online (units.on_line_stat 1); otherwise the valve waits: dev_status "2",
 * down_limit "0" (waiting to open) or "1" (waiting to close), the status before it in
 * prev_status. A waiting command is carried out on the next read once the unit is online, and
 * cancelWait restores prev_status. Other valve fields (optional): duration "HH:mm" of the last
 * opening ("00:00" = no limit), irri_count, total_irri_time, total_irri_water, contr_area,
 * full_name.
 */
public class ValveApi {

    public static void register(GrowersServer s) {
        State st = s.state();
        s.route("GET", "irriImmControlManage/findIrriValueAll", req -> valueAll(st, req));
        s.route("GET", "irriImmControlManage/findIrriValueDetails", req -> valueDetails(st, req));
        s.route("GET", "irriImmControlManage/findIrriGroupImmDetails", req -> groupDetails(st, req));
        s.route("POST", "irriImmControlManage/modifyValueSwitchStatus", req -> switchValve(st, req));
        s.route("POST", "irriImmControlManage/modifyValueSwitchStatus/cancelWait", req -> cancelWait(st, req));
        s.route("POST", "irriImmControlManage/modifyIrriGroupStat", req -> groupStat(st, req));
    }

    static boolean online(State st, JsonObject valve) {
        return "1".equals(State.str(st.find("units", "dev_bh", State.str(valve, "unit_bh")), "on_line_stat"));
    }

    /** The unit's valves, controller by controller, waiting commands of an online unit carried out. */
    static List<JsonObject> valvesOf(State st, String unitBh) {
        List<JsonObject> valves = st.findAll("valves", "unit_bh", unitBh);
        Set<String> heads = new LinkedHashSet<>();
        for (JsonObject v : valves) {
            heads.add(State.str(v, "head_dev_bh"));
            settle(st, v);
        }
        List<JsonObject> ordered = new ArrayList<>();
        for (String head : heads) {
            for (JsonObject v : valves) {
                if (head.equals(State.str(v, "head_dev_bh"))) {
                    ordered.add(v);
                }
            }
        }
        return ordered;
    }

    /** The distinct group names of the valves, in order of appearance. */
    static List<String> groupNames(List<JsonObject> valves) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject v : valves) {
            if (!State.str(v, "irri_group_name").isEmpty()) {
                names.add(State.str(v, "irri_group_name"));
            }
        }
        return new ArrayList<>(names);
    }

    static int intOf(JsonObject row, String key) {
        try {
            return (int) Double.parseDouble(State.str(row, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double numberOf(JsonObject row, String key) {
        try {
            return Double.parseDouble(State.str(row, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A waiting valve of an online unit takes the state it waits for. */
    static void settle(State st, JsonObject valve) {
        if ("2".equals(State.str(valve, "dev_status")) && online(st, valve)) {
            apply(valve, "0".equals(State.str(valve, "down_limit")) ? "1" : "0", State.str(valve, "pending_duration"));
        }
    }

    static void apply(JsonObject valve, String status, String duration) {
        if ("1".equals(status) && !"1".equals(State.str(valve, "dev_status"))) {
            valve.addProperty("irri_count", intOf(valve, "irri_count") + 1);
        }
        valve.addProperty("dev_status", status);
        valve.addProperty("duration", "1".equals(status) && !duration.isEmpty() ? duration : "00:00");
        valve.addProperty("down_limit", "");
        valve.remove("prev_status");
        valve.remove("pending_duration");
    }

    /** Sends "1" (open, for duration "HH:mm") or "0" (close) to a valve: at once or waiting. */
    static void command(State st, JsonObject valve, String status, String duration) {
        if (online(st, valve)) {
            apply(valve, status, duration);
            return;
        }
        if (!"2".equals(State.str(valve, "dev_status"))) {
            valve.addProperty("prev_status", State.str(valve, "dev_status"));
        }
        valve.addProperty("dev_status", "2");
        valve.addProperty("down_limit", "1".equals(status) ? "0" : "1");
        valve.addProperty("pending_duration", duration);
    }

    /**
     * {dev_bh}/{user_bh}: every valve of the unit (ApplyIrrigateSingleValveBean), controller by
     * controller; total_chan_num is the number of rows of that controller.
     */
    static Object valueAll(State st, Req req) {
        if (ConfigApi.unitOf(st, req.param(0), req.param(1)) == null) {
            return Reply.result(0, "灌溉单元不存在", new JsonArray());
        }
        List<JsonObject> valves = valvesOf(st, req.param(0));
        JsonArray rows = new JsonArray();
        for (JsonObject v : valves) {
            int chans = 0;
            for (JsonObject w : valves) {
                if (State.str(w, "head_dev_bh").equals(State.str(v, "head_dev_bh"))) {
                    chans++;
                }
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"dev_bh", "dev_memo", "dev_status", "full_name", "crops_name",
                    "irri_group_name", "head_dev_bh", "head_dev_memo"}) {
                row.addProperty(key, State.str(v, key));
            }
            row.addProperty("total_chan_num", chans);
            row.addProperty("groupNum", State.str(v, "groupNum"));
            rows.add(row);
        }
        return Reply.result(1, rows.isEmpty() ? "暂无数据" : "查询成功", rows);
    }

    /** {dev_bh}/{head_dev_bh}/{user_bh}: one valve (ApplyIrrigateControlValueBean). */
    static Object valueDetails(State st, Req req) {
        JsonObject valve = st.find("valves", "dev_bh", req.param(0));
        if (valve == null || !State.str(valve, "head_dev_bh").equals(req.param(1))
                || ConfigApi.unitOf(st, State.str(valve, "unit_bh"), req.param(2)) == null) {
            return Reply.result(0, "阀门不存在", new JsonArray());
        }
        settle(st, valve);
        JsonObject row = new JsonObject();
        for (String key : new String[]{"dev_bh", "dev_memo", "dev_status", "down_limit", "head_dev_bh", "full_name"}) {
            row.addProperty(key, State.str(valve, key));
        }
        row.addProperty("total_irri_time", State.str(valve, "total_irri_time").isEmpty() ? "00:00:00" : State.str(valve, "total_irri_time"));
        row.addProperty("duration", State.str(valve, "duration").isEmpty() ? "00:00" : State.str(valve, "duration"));
        row.addProperty("contr_area", numberOf(valve, "contr_area"));
        row.addProperty("total_irri_water", numberOf(valve, "total_irri_water"));
        row.addProperty("irri_count", intOf(valve, "irri_count"));
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Reply.result(1, "查询成功", rows);
    }

    /**
     * {dev_bh}/{组X}/{user_bh}: the valves of one group (ApplyIrrigateControlNewBean) with the
     * unit's group count as group_num, the group's number as irri_group_bh, and the state of its
     * plan (plans table, if any: running or paused first, then waiting) as plan_stat, start_time,
     * end_time. A group without valves gets code 1 and no rows.
     */
    static Object groupDetails(State st, Req req) {
        if (ConfigApi.unitOf(st, req.param(0), req.param(2)) == null) {
            return Reply.result(0, "灌溉单元不存在", new JsonArray());
        }
        List<JsonObject> valves = valvesOf(st, req.param(0));
        List<String> names = groupNames(valves);
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject v : valves) {
            if (State.str(v, "irri_group_name").equals(req.param(1))) {
                members.add(v);
            }
        }
        if (members.isEmpty()) {
            return Reply.result(names.isEmpty() ? 0 : 1, names.isEmpty() ? "当前单元尚未设置灌溉组" : "暂无数据", new JsonArray());
        }
        JsonObject plan = null;
        for (String wanted : new String[]{"1", "3", "0"}) {
            for (JsonObject p : st.findAll("plans", "dev_bh", req.param(0))) {
                if (plan == null && wanted.equals(State.str(p, "plan_stat"))
                        && State.str(p, "irri_group_bh").equals(State.str(members.get(0), "irri_group_bh"))) {
                    plan = p;
                }
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject v : members) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"dev_bh", "dev_memo", "dev_status", "down_limit", "head_dev_bh", "irri_group_name"}) {
                row.addProperty(key, State.str(v, key));
            }
            row.addProperty("irri_group_bh", intOf(v, "irri_group_bh"));
            row.addProperty("group_num", String.valueOf(names.size()));
            row.addProperty("plan_stat", plan == null ? "-1" : State.str(plan, "plan_stat"));
            row.addProperty("start_time", State.str(plan, "start_time"));
            row.addProperty("end_time", State.str(plan, "end_time"));
            rows.add(row);
        }
        return Reply.result(1, "查询成功", rows);
    }

    /** {user_bh, dev_bh, head_dev_bh, dev_status "1"|"0", duration seconds}: one valve. */
    static Object switchValve(State st, Req req) {
        JsonObject body = req.json();
        JsonObject valve = st.find("valves", "dev_bh", State.str(body, "dev_bh"));
        if (valve == null || !State.str(valve, "head_dev_bh").equals(State.str(body, "head_dev_bh"))
                || ConfigApi.unitOf(st, State.str(valve, "unit_bh"), State.str(body, "user_bh")) == null) {
            return Reply.result(0, "阀门不存在", null);
        }
        String status = State.str(body, "dev_status");
        if (!"1".equals(status) && !"0".equals(status)) {
            return Reply.result(0, "阀门状态错误", null);
        }
        settle(st, valve);
        if ("2".equals(State.str(valve, "dev_status"))) {
            return Reply.result(0, "阀门正在等待执行，请先取消等待", null);
        }
        long seconds = (long) numberOf(body, "duration");
        command(st, valve, status, String.format("%02d:%02d", seconds / 3600, seconds % 3600 / 60));
        return Reply.result(1, "1".equals(status) ? "开阀指令已发送" : "关阀指令已发送", null);
    }

    /**
     * {user_bh, head_dev_bh, dev_bhs: [..], duration} or {user_bh, dev_bh: "[a, b]"}: the listed
     * valves' waiting commands are dropped and their states restored. A valve not on the
     * head_dev_bh given is not found.
     */
    static Object cancelWait(State st, Req req) {
        JsonObject body = req.json();
        List<String> ids = new ArrayList<>();
        JsonElement list = body.get("dev_bhs");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                ids.add(e.isJsonNull() ? "" : e.getAsString());
            }
        } else {
            for (String id : State.str(body, "dev_bh").replace("[", "").replace("]", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        if (ids.isEmpty()) {
            return Reply.result(0, "请选择阀门", null);
        }
        List<JsonObject> valves = new ArrayList<>();
        String head = State.str(body, "head_dev_bh");
        for (String id : ids) {
            JsonObject valve = st.find("valves", "dev_bh", id);
            if (valve == null || ConfigApi.unitOf(st, State.str(valve, "unit_bh"), State.str(body, "user_bh")) == null
                    || !head.isEmpty() && !head.equals(State.str(valve, "head_dev_bh"))) {
                return Reply.result(0, "阀门不存在", null);
            }
            settle(st, valve);
            valves.add(valve);
        }
        int cancelled = 0;
        for (JsonObject v : valves) {
            if ("2".equals(State.str(v, "dev_status"))) {
                v.addProperty("dev_status", State.str(v, "prev_status").isEmpty() ? "0" : State.str(v, "prev_status"));
                v.addProperty("down_limit", "");
                v.remove("prev_status");
                v.remove("pending_duration");
                cancelled++;
            }
        }
        return cancelled == 0 ? Reply.result(0, "没有等待执行的指令", null) : Reply.result(1, "已取消等待", null);
    }

    /**
     * {user_bh, dev_bh (unit), irri_group_bh, plan_stat "1"|"0" (or 1|0), duration "HH:mm" or
     * none}: every valve of the group is opened or closed.
     */
    static Object groupStat(State st, Req req) {
        JsonObject body = req.json();
        String unitBh = State.str(body, "dev_bh");
        if (ConfigApi.unitOf(st, unitBh, State.str(body, "user_bh")) == null) {
            return Reply.result(0, "灌溉单元不存在", null);
        }
        int groupBh = intOf(body, "irri_group_bh");
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject v : valvesOf(st, unitBh)) {
            if (groupBh != 0 && !State.str(v, "irri_group_name").isEmpty() && intOf(v, "irri_group_bh") == groupBh) {
                members.add(v);
            }
        }
        if (members.isEmpty()) {
            return Reply.result(0, "灌溉组不存在", null);
        }
        String status = State.str(body, "plan_stat");
        if (!"1".equals(status) && !"0".equals(status)) {
            return Reply.result(0, "灌溉组状态错误", null);
        }
        for (JsonObject v : members) {
            command(st, v, status, State.str(body, "duration"));
        }
        return Reply.result(1, "1".equals(status) ? "灌溉组已开启" : "灌溉组已关闭", null);
    }
}
