// Part of the stand-in for the growers REST server (see GrowersServer): running a unit:
// its live state, its devices (pump, filter, fertiliser) and the pause / resume of its round.
package growers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One state per unit, kept on its row of the units table (all fields optional, read with
 * defaults): plan_round, round_stat ("-1" none, "0" waiting, "1" running, "2" finished,
 * "3" paused), start_time, end_time, water_consumption, power_consumption; the pump (pump_bh,
 * pump_state 1 running / 2 paused / 3 sleeping / 4 fault, pump_voltage_a..c, pump_current_a..c,
 * pump_pressure, pump_flow: readings while it runs), the filter (filter_bh, filter_state
 * 1 backflushing / 2 closed / 3 between / 4 fault, filter_set_value, filter_current_value) and the
 * fertiliser (fertilizer_bh, fertilizer_state 1 fertilising / 2 paused / 3 between / 4 fault,
 * fertilizer_total, fertilizer_already, fertilizer_remaining_time s); an empty *_bh means the
 * unit has no such device. Season totals: first_irri_time, season_* ; planting_times
 * {crop: date}. Valves (unit_bh) give the crops, groups and valve counts, contr_area the area.
 * <p>
 * The device switches come in two forms: IrrigateManagerActivity sends {pump_bh, pump_state
 * "1"|"2"} (and filter_*, fertilizer_*), ApplyirrigatePreludeActivity sends {pump_dev_bh,
 * pump_dev_status 1|0} (and filter_dev_*, fer_dev_*); 1 is "1" (running), 0 is "2".
 */
public class UnitApi {

    public static void register(GrowersServer s) {
        State st = s.state();
        s.route("GET", "irriApplicationManage/findIrriUnitDetails", req -> details(st, req));
        s.route("GET", "irriApplicationManage/findIrriUnitDataDetails", req -> dataDetails(st, req));
        s.route("GET", "irriImmControlManage/findIrriUnitAdditionalInfo", req -> additionalInfo(st, req));
        s.route("POST", "irriImmControlManage/modifyPumpDevStatus", req -> modifyDevice(st, req, "pump", "pump", "水泵"));
        s.route("POST", "irriImmControlManage/modifyFilterDevStatus", req -> modifyDevice(st, req, "filter", "filter", "过滤器"));
        s.route("POST", "irriImmControlManage/modifyFerDevStatus", req -> modifyDevice(st, req, "fertilizer", "fer", "施肥机"));
        s.route("POST", "irriImmControlManage/modifyIrriPlanPauseOrOpen", req -> pauseOrOpen(st, req));
    }

    /** {dev_bh}/{user_bh}: the live state, with the fields of both readers (Manager and UnitControl). */
    static Object details(State st, Req req) {
        JsonObject unit = st.find("units", "dev_bh", req.param(0));
        if (unit == null) {
            return Reply.result(0, "灌溉单元不存在", new JsonArray());
        }
        JsonObject row = new JsonObject();
        row.addProperty("dev_bh", State.str(unit, "dev_bh"));
        row.addProperty("dev_memo", State.str(unit, "dev_memo"));
        row.addProperty("on_line_stat", num(unit, "on_line_stat"));
        row.addProperty("plan_round", (int) num(unit, "plan_round"));
        String roundStat = roundStat(unit);
        row.addProperty("round_stat", roundStat);
        // Manager's plan_stat: the same codes, except finished is "4" there
        row.addProperty("plan_stat", "2".equals(roundStat) ? "4" : roundStat);
        row.addProperty("start_time", State.str(unit, "start_time"));
        row.addProperty("end_time", State.str(unit, "end_time"));
        row.addProperty("water_consumption", num(unit, "water_consumption"));
        row.addProperty("power_consumption", num(unit, "power_consumption"));
        row.addProperty("full_name", manager(st, unit));
        row.addProperty("area", State.str(unit, "contr_area"));
        row.addProperty("groupNum", String.valueOf(groups(st, unit).size()));
        JsonArray crops = new JsonArray();
        JsonObject planted = unit.has("planting_times") && unit.get("planting_times").isJsonObject()
                ? unit.getAsJsonObject("planting_times") : new JsonObject();
        for (String crop : crops(st, unit)) {
            JsonObject c = new JsonObject();
            c.addProperty("crops_name", crop);
            c.addProperty("planting_time", State.str(planted, crop));
            crops.add(c);
        }
        row.add("crops_plan_List", crops);

        boolean pumpOn = "1".equals(State.str(unit, "pump_state"));
        JsonObject pump = new JsonObject();
        pump.addProperty("pump_bh", State.str(unit, "pump_bh"));
        pump.addProperty("pump_state", State.str(unit, "pump_state"));
        for (String phase : new String[]{"a", "b", "c"}) {
            pump.addProperty("pump_voltage_" + phase, num(unit, "pump_voltage_" + phase));
            pump.addProperty("pump_current_" + phase, pumpOn ? num(unit, "pump_current_" + phase) : 0);
        }
        pump.addProperty("pump_pressure", pumpOn ? num(unit, "pump_pressure") : 0);
        pump.addProperty("pump_flow", pumpOn ? num(unit, "pump_flow") : 0);
        pump.addProperty("pump_tips_message", tips(unit, "pump", "水泵", "开启", "关闭"));
        row.add("pump", pump);

        JsonObject filter = new JsonObject();
        filter.addProperty("filter_bh", State.str(unit, "filter_bh"));
        filter.addProperty("filter_state", State.str(unit, "filter_state"));
        filter.addProperty("filter_type", filterType(unit));
        filter.addProperty("filter_set_value", filterSetValue(unit));
        filter.addProperty("filter_current_value", num(unit, "filter_current_value"));
        filter.addProperty("filter_tips_message", tips(unit, "filter", "过滤器", "开始反冲洗", "停止反冲洗"));
        row.add("filter", filter);

        JsonObject fertilizer = new JsonObject();
        fertilizer.addProperty("fertilizer_bh", State.str(unit, "fertilizer_bh"));
        fertilizer.addProperty("fertilizer_state", State.str(unit, "fertilizer_state"));
        fertilizer.addProperty("fertilizer_total", num(unit, "fertilizer_total"));
        fertilizer.addProperty("fertilizer_already", num(unit, "fertilizer_already"));
        fertilizer.addProperty("fertilizer_remaining_time", (long) num(unit, "fertilizer_remaining_time"));
        fertilizer.addProperty("fertilizer_tips_message", tips(unit, "fertilizer", "施肥机", "开始施肥", "暂停施肥"));
        row.add("fertilizer", fertilizer);
        return Reply.result(1, "查询成功", List.of(row));
    }

    /** {dev_bh}/{user_bh}: basic data and season totals; valve and group counts from the valves. */
    static Object dataDetails(State st, Req req) {
        JsonObject unit = st.find("units", "dev_bh", req.param(0));
        if (unit == null) {
            return Reply.result(0, "灌溉单元不存在", new JsonArray());
        }
        List<JsonObject> valves = ValveApi.valvesOf(st, State.str(unit, "dev_bh"));
        int open = 0;
        for (JsonObject v : valves) {
            if ("1".equals(State.str(v, "dev_status"))) {
                open++;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("dev_bh", State.str(unit, "dev_bh"));
        row.addProperty("dev_memo", State.str(unit, "dev_memo"));
        row.addProperty("first_irri_time", State.str(unit, "first_irri_time"));
        row.addProperty("area", num(unit, "contr_area"));
        row.addProperty("crops_name", String.join("、", crops(st, unit)));
        row.addProperty("user_name", manager(st, unit));
        row.addProperty("irri_group_num", groups(st, unit).size());
        row.addProperty("season_runtime_length", num(unit, "season_runtime_length"));
        row.addProperty("season_water_consumption", num(unit, "season_water_consumption"));
        row.addProperty("season_power_consumption", num(unit, "season_power_consumption"));
        row.addProperty("season_fertilizer_amount", num(unit, "season_fertilizer_amount"));
        row.addProperty("season_irri_times", (int) num(unit, "season_irri_times"));
        row.addProperty("season_fertilizer_times", (int) num(unit, "season_fertilizer_times"));
        row.addProperty("total_value_num", valves.size());
        row.addProperty("open_value_num", open);
        return Reply.result(1, "查询成功", List.of(row));
    }

    /**
     * {dev_bh}/{user_bh}: the devices as on/off for the settings screen, from the same state as
     * details: status "-1" no such device, "1" running (state "1"), else "0".
     */
    static Object additionalInfo(State st, Req req) {
        JsonObject unit = st.find("units", "dev_bh", req.param(0));
        if (unit == null) {
            return Reply.result(0, "灌溉单元不存在", new JsonArray());
        }
        boolean pumpOn = "1".equals(State.str(unit, "pump_state"));
        JsonObject row = new JsonObject();
        row.addProperty("dev_name", State.str(unit, "dev_memo"));
        row.addProperty("dev_bh", State.str(unit, "dev_bh"));
        row.addProperty("pump_dev_bh", State.str(unit, "pump_bh"));
        row.addProperty("pump_dev_status", onOff(unit, "pump"));
        row.addProperty("filter_dev_bh", State.str(unit, "filter_bh"));
        row.addProperty("filter_dev_status", onOff(unit, "filter"));
        row.addProperty("fer_dev_bh", State.str(unit, "fertilizer_bh"));
        row.addProperty("fer_dev_status", onOff(unit, "fertilizer"));
        row.addProperty("work_pressure", pumpOn ? num(unit, "pump_pressure") : 0);
        row.addProperty("filter_diff_pressure", num(unit, "filter_current_value"));
        row.addProperty("instant_flow", pumpOn ? num(unit, "pump_flow") : 0);
        row.addProperty("total_water", num(unit, "water_consumption"));
        row.addProperty("total_electricity", num(unit, "power_consumption"));
        return Reply.result(1, "查询成功", List.of(row));
    }

    /**
     * Switches one device of the unit in either form (see the class comment). Code 0 for an
     * unknown unit, a device the unit does not have or another id, and a state other than
     * "1"/"2" (1/0).
     */
    static Object modifyDevice(State st, Req req, String device, String dialect, String label) {
        JsonObject body = req.json();
        JsonObject unit = st.find("units", "dev_bh", State.str(body, "dev_bh"));
        if (unit == null) {
            return Reply.result(0, "灌溉单元不存在", null);
        }
        String bh, state;
        if (body.has(dialect + "_dev_bh") || body.has(dialect + "_dev_status")) {
            bh = State.str(body, dialect + "_dev_bh");
            String status = State.str(body, dialect + "_dev_status");
            state = "1".equals(status) ? "1" : "0".equals(status) ? "2" : status;
        } else {
            bh = State.str(body, device + "_bh");
            state = State.str(body, device + "_state");
        }
        String own = State.str(unit, device + "_bh");
        if (own.isEmpty() || !own.equals(bh)) {
            return Reply.result(0, "当前灌溉单元没有该" + label, null);
        }
        if (!"1".equals(state) && !"2".equals(state)) {
            return Reply.result(0, label + "状态错误", null);
        }
        unit.addProperty(device + "_state", state);
        return Reply.result(1, "操作成功", null);
    }

    /**
     * Pauses (round_stat "0") the running round or resumes ("1") the paused one, in either form
     * ({plan_round, round_stat} or {planRound, roundStat}). Code 0 for an unknown unit, another
     * round, or a round not running (pause) / not paused (resume).
     */
    static Object pauseOrOpen(State st, Req req) {
        JsonObject body = req.json();
        JsonObject unit = st.find("units", "dev_bh", State.str(body, "dev_bh"));
        if (unit == null) {
            return Reply.result(0, "灌溉单元不存在", null);
        }
        String round = body.has("planRound") ? State.str(body, "planRound") : State.str(body, "plan_round");
        String action = body.has("roundStat") ? State.str(body, "roundStat") : State.str(body, "round_stat");
        if (!String.valueOf((int) num(unit, "plan_round")).equals(round)) {
            return Reply.result(0, "灌溉轮次不存在", null);
        }
        String now = roundStat(unit);
        if ("0".equals(action) && "1".equals(now)) {
            unit.addProperty("round_stat", "3");
            return Reply.result(1, "暂停成功", null);
        }
        if ("1".equals(action) && "3".equals(now)) {
            unit.addProperty("round_stat", "1");
            return Reply.result(1, "开启成功", null);
        }
        return Reply.result(0, "0".equals(action) ? "当前轮次未在执行" : "当前轮次未暂停", null);
    }

    private static String roundStat(JsonObject unit) {
        String s = State.str(unit, "round_stat");
        return s.isEmpty() ? "-1" : s;
    }

    private static double num(JsonObject row, String key) {
        try {
            return Double.parseDouble(State.str(row, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "-1" no such device, "1" running, "0" otherwise. */
    private static String onOff(JsonObject unit, String device) {
        if (State.str(unit, device + "_bh").isEmpty()) {
            return "-1";
        }
        return "1".equals(State.str(unit, device + "_state")) ? "1" : "0";
    }

    /** The confirm text of a device tap; "" (the tap does nothing) when the unit has none. */
    private static String tips(JsonObject unit, String device, String label, String on, String off) {
        if (State.str(unit, device + "_bh").isEmpty()) {
            return "";
        }
        return "您确定要" + ("1".equals(State.str(unit, device + "_state")) ? off : on) + label + "吗？";
    }

    /** Manager's filter_type ("1" time, "2" pressure difference) from the configured wash type ("1" pressure, "2" timed). */
    private static String filterType(JsonObject unit) {
        String wash = State.str(unit, "filter_wash_type");
        return "1".equals(wash) ? "2" : "2".equals(wash) ? "1" : "";
    }

    private static double filterSetValue(JsonObject unit) {
        return "1".equals(State.str(unit, "filter_wash_type")) ? num(unit, "differential_pressure") : num(unit, "filter_set_value");
    }

    /** The full name of the manager of the unit's dep ("" if none). */
    private static String manager(State st, JsonObject unit) {
        for (JsonObject user : st.findAll("users", "dep_bh", State.str(unit, "dep_bh"))) {
            if ("true".equals(State.str(user, "isManager"))) {
                return State.str(user, "full_name");
            }
        }
        return "";
    }

    /** The unit's distinct irrigation groups (irri_group_bh of its valves). */
    private static Set<String> groups(State st, JsonObject unit) {
        Set<String> groups = new LinkedHashSet<>();
        for (JsonObject v : st.findAll("valves", "unit_bh", State.str(unit, "dev_bh"))) {
            if (!State.str(v, "irri_group_bh").isEmpty()) {
                groups.add(State.str(v, "irri_group_bh"));
            }
        }
        return groups;
    }

    /** The unit's distinct crops (crops_name of its valves), in valve order. */
    private static Set<String> crops(State st, JsonObject unit) {
        Set<String> crops = new LinkedHashSet<>();
        for (JsonObject v : st.findAll("valves", "unit_bh", State.str(unit, "dev_bh"))) {
            if (!State.str(v, "crops_name").isEmpty()) {
                crops.add(State.str(v, "crops_name"));
            }
        }
        return crops;
    }
}
