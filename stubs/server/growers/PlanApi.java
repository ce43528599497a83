// Part of the stand-in for the growers REST server (see GrowersServer): a unit's irrigation plan,
// over the plans table.
package growers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * irriPlanManage/findIrriPlanList, findIrriGroupInfos, addIrriPlans, removeOneRoundIrriPlan,
 * modifyRoundIrriPlanRestSwitch and modifyCustomRoundIrriPlans. A plans row is one group of one
 * round of a unit: {dev_bh, plan_round, irri_group_bh (int), irri_group_name, start_time,
 * end_time ("yyyy-MM-dd HH:mm", "" when not set), duration and rest_time (seconds), rest_switch
 * "0"|"1", plan_stat ("-1" no time, "0" waiting, 1 running, 2 done, 3 paused, 4 stopped,
 * 5 overdue), wp_modi_bh (unique, non-zero)}. Rounds of a unit stay numbered 1..N; max_group_num
 * (rows in the round) is worked out when the plan is read. A group is the irri_group_bh of the
 * unit's valves (valves.unit_bh), with their irri_group_name.
 */
public class PlanApi {

    public static void register(GrowersServer s) {
        State st = s.state();
        s.route("GET", "irriPlanManage/findIrriPlanList", req -> list(st, req));
        s.route("GET", "irriPlanManage/findIrriGroupInfos", req -> groups(st, req));
        s.route("POST", "irriPlanManage/addIrriPlans", req -> add(st, req));
        s.route("POST", "irriPlanManage/removeOneRoundIrriPlan", req -> removeRound(st, req));
        s.route("POST", "irriPlanManage/modifyRoundIrriPlanRestSwitch", req -> restSwitch(st, req));
        s.route("POST", "irriPlanManage/modifyCustomRoundIrriPlans", req -> modify(st, req));
    }

    /**
     * {dev_bh}/{user_bh}[/{first round}/{last round}]: {planList, irriList}. planList holds the
     * rows of the rounds asked for, by round and group; irriList one {plan_round, rest_switch} per
     * round, highest round first. Code 2 when the unit is unknown to the user (not set up).
     */
    static Object list(State st, Req req) {
        JsonObject unit = ConfigApi.unitOf(st, req.param(0), req.param(1));
        if (unit == null) {
            return Reply.result(2, "当前灌溉单元尚未配置，请先进行设备维护", null);
        }
        int first = req.param(2) == null ? 1 : Integer.parseInt(req.param(2));
        int last = req.param(3) == null ? Integer.MAX_VALUE : Integer.parseInt(req.param(3));
        List<JsonObject> rows = rowsOf(st, req.param(0));
        JsonArray planList = new JsonArray();
        TreeMap<Integer, String> rounds = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject row : rows) {
            int round = round(row);
            rounds.putIfAbsent(round, State.str(row, "rest_switch"));
            if (round >= first && round <= last) {
                JsonObject out = row.deepCopy();
                out.addProperty("max_group_num", countOf(rows, round));
                planList.add(out);
            }
        }
        JsonArray irriList = new JsonArray();
        for (Integer round : rounds.keySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("plan_round", round);
            o.addProperty("rest_switch", rounds.get(round));
            irriList.add(o);
        }
        JsonObject response = new JsonObject();
        response.add("planList", planList);
        response.add("irriList", irriList);
        return Reply.result(1, rows.isEmpty() ? "暂无灌溉计划" : "查询成功", response);
    }

    /** {dev_bh}/{user_bh}: [{irri_group_bh, irri_group_name}] of the unit's groups, by number. */
    static Object groups(State st, Req req) {
        if (ConfigApi.unitOf(st, req.param(0), req.param(1)) == null) {
            return Reply.result(0, "灌溉单元不存在", new JsonArray());
        }
        return Reply.result(1, "查询成功", groupsOf(st, req.param(0)));
    }

    static List<JsonObject> groupsOf(State st, String devBh) {
        TreeMap<Integer, String> names = new TreeMap<>();
        for (JsonObject v : st.findAll("valves", "unit_bh", devBh)) {
            String bh = State.str(v, "irri_group_bh");
            if (!bh.isEmpty()) {
                names.putIfAbsent(Integer.parseInt(bh), State.str(v, "irri_group_name"));
            }
        }
        List<JsonObject> groups = new ArrayList<>();
        for (Integer bh : names.keySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("irri_group_bh", bh);
            g.addProperty("irri_group_name", names.get(bh));
            groups.add(g);
        }
        return groups;
    }

    /**
     * IrrigatePlanPostBean {user_bh, dev_bh, irriPlans: [[rows]]}: each row replaces the unit's row
     * of the same round and group, or is added; then rounds are renumbered 1..N. A row without a
     * start is stored as plan_stat "-1", any other as "0" (end_time = start + duration). Code 2
     * when a row overlaps a row of the unit it does not replace, 5 for a request without unit or
     * rows.
     */
    static Object add(State st, Req req) {
        JsonObject body = req.json();
        String devBh = State.str(body, "dev_bh");
        if (ConfigApi.unitOf(st, devBh, State.str(body, "user_bh")) == null) {
            return Reply.result(5, "灌溉单元不存在", null);
        }
        List<JsonObject> posted = new ArrayList<>();
        if (body.has("irriPlans") && body.get("irriPlans").isJsonArray()) {
            for (JsonElement round : body.getAsJsonArray("irriPlans")) {
                for (JsonElement row : round.getAsJsonArray()) {
                    posted.add(row.getAsJsonObject());
                }
            }
        }
        if (posted.isEmpty()) {
            return Reply.result(5, "灌溉计划为空", null);
        }
        List<JsonObject> kept = new ArrayList<>(rowsOf(st, devBh));
        kept.removeIf(old -> posted.stream().anyMatch(p -> sameSlot(old, p)));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : posted) {
            JsonObject row = new JsonObject();
            row.addProperty("dev_bh", devBh);
            row.addProperty("plan_round", round(p));
            row.addProperty("irri_group_bh", (int) number(p, "irri_group_bh"));
            row.addProperty("irri_group_name", groupName(st, devBh, State.str(p, "irri_group_bh"), State.str(p, "irri_group_name")));
            String start = State.str(p, "start_time");
            long duration = (long) number(p, "duration");
            Date from = time(start);
            row.addProperty("start_time", from == null ? "" : format(from));
            row.addProperty("end_time", from == null ? "" : format(new Date(from.getTime() + duration * 1000)));
            row.addProperty("duration", from == null ? 0 : duration);
            row.addProperty("rest_switch", "1".equals(State.str(p, "rest_switch")) ? "1" : "0");
            row.addProperty("rest_time", (long) number(p, "rest_time"));
            row.addProperty("plan_stat", from == null ? "-1" : "0");
            for (JsonObject other : kept) {
                if (overlaps(row, other)) {
                    return Reply.result(2, "第" + round(row) + "轮计划时间与第" + round(other) + "轮计划时间冲突，请重新设定", null);
                }
            }
            rows.add(row);
        }
        List<JsonObject> table = st.table("plans");
        for (JsonObject row : rows) {
            JsonObject old = null;
            for (JsonObject o : rowsOf(st, devBh)) {
                if (sameSlot(o, row)) {
                    old = o;
                }
            }
            row.addProperty("wp_modi_bh", old != null ? (int) number(old, "wp_modi_bh") : st.nextId("plans", "wp_modi_bh"));
            table.remove(old);
            table.add(row);
        }
        renumber(st, devBh);
        return Reply.result(1, "保存成功", null);
    }

    /** IrrigatePlanRemoveData {dev_bh, user_bh, plan_round}: drops the round, renumbers the rest. */
    static Object removeRound(State st, Req req) {
        JsonObject body = req.json();
        String devBh = State.str(body, "dev_bh");
        List<JsonObject> round = roundOf(st, devBh, State.str(body, "user_bh"), (int) number(body, "plan_round"));
        if (round.isEmpty()) {
            return Reply.result(0, "该轮次计划不存在", null);
        }
        st.table("plans").removeAll(round);
        renumber(st, devBh);
        return Reply.result(1, "删除成功", null);
    }

    /**
     * {dev_bh, user_bh, plan_round, rest_switch "0"|"1" or 0|1}: sets the switch of every row of
     * the round, and rest_time to the unit's rest_time when on, 0 when off.
     */
    static Object restSwitch(State st, Req req) {
        JsonObject body = req.json();
        String devBh = State.str(body, "dev_bh");
        List<JsonObject> round = roundOf(st, devBh, State.str(body, "user_bh"), (int) number(body, "plan_round"));
        if (round.isEmpty()) {
            return Reply.result(0, "该轮次计划不存在", null);
        }
        boolean on = "1".equals(State.str(body, "rest_switch"));
        long restTime = on ? (long) number(st.find("units", "dev_bh", devBh), "rest_time") : 0;
        for (JsonObject row : round) {
            row.addProperty("rest_switch", on ? "1" : "0");
            row.addProperty("rest_time", restTime);
        }
        return Reply.result(1, "修改成功", null);
    }

    /**
     * IrrigatePlantChangedPostBean {user_bh, dev_bh, start_time, duration, irri_group_bh,
     * wp_modi_bh, plan_round, two_confirm}: the row with that wp_modi_bh in that round gets the
     * start and duration (end_time worked out). If it then overlaps another row of the unit, the
     * answer is 2 until two_confirm is 2; then the change is made and the rows that follow it are
     * moved back as far as needed (each after the previous end plus its rest when the switch is
     * on). Code 3 for an unknown row, a row running or done, or a missing start or duration.
     */
    static Object modify(State st, Req req) {
        JsonObject body = req.json();
        JsonObject row = null;
        for (JsonObject r : st.findAll("plans", "wp_modi_bh", String.valueOf((int) number(body, "wp_modi_bh")))) {
            if (State.str(body, "dev_bh").isEmpty() || State.str(body, "dev_bh").equals(State.str(r, "dev_bh"))) {
                row = r;
            }
        }
        if (row == null || round(row) != round(body) || ConfigApi.unitOf(st, State.str(row, "dev_bh"), State.str(body, "user_bh")) == null) {
            return Reply.result(3, "该灌溉计划不存在", null);
        }
        String stat = State.str(row, "plan_stat");
        if ("1".equals(stat) || "2".equals(stat)) {
            return Reply.result(3, "该灌溉组正在灌溉或已完成，无法修改", null);
        }
        Date start = time(State.str(body, "start_time"));
        long duration = (long) number(body, "duration");
        if (start == null || duration <= 0) {
            return Reply.result(3, "请设置正确的开始时间与灌溉时长", null);
        }
        JsonObject changed = row.deepCopy();
        changed.addProperty("start_time", format(start));
        changed.addProperty("end_time", format(new Date(start.getTime() + duration * 1000)));
        changed.addProperty("duration", duration);
        changed.addProperty("plan_stat", "0");
        List<JsonObject> others = new ArrayList<>(rowsOf(st, State.str(row, "dev_bh")));
        others.remove(row);
        boolean conflict = false;
        for (JsonObject other : others) {
            conflict |= overlaps(changed, other);
        }
        if (conflict && (int) number(body, "two_confirm") != 2) {
            return Reply.result(2, "修改后的时间与其它灌溉计划冲突，确认后将顺延之后的计划", null);
        }
        for (String key : new String[]{"start_time", "end_time", "duration", "plan_stat"}) {
            row.add(key, changed.get(key));
        }
        others.removeIf(o -> time(State.str(o, "start_time")) == null || time(State.str(o, "start_time")).before(start));
        others.sort(Comparator.comparing(o -> time(State.str(o, "start_time"))));
        Date free = freeAfter(row);
        for (JsonObject o : others) {
            Date from = time(State.str(o, "start_time"));
            if (from.before(free)) {
                long d = (long) number(o, "duration");
                o.addProperty("start_time", format(free));
                o.addProperty("end_time", format(new Date(free.getTime() + d * 1000)));
            }
            free = freeAfter(o);
        }
        return Reply.result(1, "修改成功", null);
    }

    /** The unit's rows by round, then group number. */
    static List<JsonObject> rowsOf(State st, String devBh) {
        List<JsonObject> rows = st.findAll("plans", "dev_bh", devBh);
        rows.sort(Comparator.comparingInt(PlanApi::round).thenComparingDouble(r -> number(r, "irri_group_bh")));
        return rows;
    }

    /** The rows of one round of the unit, if the user may see the unit. */
    private static List<JsonObject> roundOf(State st, String devBh, String userBh, int round) {
        List<JsonObject> rows = new ArrayList<>();
        if (ConfigApi.unitOf(st, devBh, userBh) != null) {
            for (JsonObject row : rowsOf(st, devBh)) {
                if (round(row) == round) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** Numbers the unit's rounds 1..N in their order. */
    private static void renumber(State st, String devBh) {
        TreeSet<Integer> rounds = new TreeSet<>();
        List<JsonObject> rows = rowsOf(st, devBh);
        for (JsonObject row : rows) {
            rounds.add(round(row));
        }
        for (JsonObject row : rows) {
            row.addProperty("plan_round", rounds.headSet(round(row)).size() + 1);
        }
    }

    private static int countOf(List<JsonObject> rows, int round) {
        int n = 0;
        for (JsonObject row : rows) {
            if (round(row) == round) {
                n++;
            }
        }
        return n;
    }

    private static boolean sameSlot(JsonObject a, JsonObject b) {
        return round(a) == round(b) && number(a, "irri_group_bh") == number(b, "irri_group_bh");
    }

    /** Whether two timed rows share some time (a row without a start shares none). */
    private static boolean overlaps(JsonObject a, JsonObject b) {
        Date s1 = time(State.str(a, "start_time")), e1 = time(State.str(a, "end_time"));
        Date s2 = time(State.str(b, "start_time")), e2 = time(State.str(b, "end_time"));
        return s1 != null && e1 != null && s2 != null && e2 != null && s1.before(e2) && s2.before(e1);
    }

    /** When the next group may start after this row: its end, plus its rest if the switch is on. */
    private static Date freeAfter(JsonObject row) {
        long rest = "1".equals(State.str(row, "rest_switch")) ? (long) number(row, "rest_time") : 0;
        return new Date(time(State.str(row, "end_time")).getTime() + rest * 1000);
    }

    private static String groupName(State st, String devBh, String groupBh, String posted) {
        for (JsonObject g : groupsOf(st, devBh)) {
            if (State.str(g, "irri_group_bh").equals(groupBh)) {
                return State.str(g, "irri_group_name");
            }
        }
        return posted;
    }

    private static int round(JsonObject row) {
        return (int) number(row, "plan_round");
    }

    private static double number(JsonObject row, String key) {
        String s = State.str(row, key);
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd HH:mm" (a trailing ":ss" is ignored) to a Date; null when empty or not a time. */
    static Date time(String s) {
        if (s == null || s.length() < 16) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s.substring(0, 16));
        } catch (ParseException e) {
            return null;
        }
    }

    static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
    }
}
