// Part of the stand-in for the growers REST server (see GrowersServer): a unit's configuration and
// the name search of the account's units (maintenance).
package growers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.List;

/**
 * irriConfigManage/findConfiIrriRunInfo, modifyIrriConfig and findConfRelaComEqusVague2. The
 * configuration lives on the units rows (max_group, max_open_value, min_open_value,
 * filter_wash_type, differential_pressure, flush_time, rest_time in seconds with 0 meaning "not
 * set", irri_season_start/_end "MM-dd" with "" meaning unset, dev_coor_x/y, contr_area,
 * up_dev_memo); a missing field reads as 0 or "".
 */
public class ConfigApi {
    private static final String[] NUMBERS = {"contr_area", "dev_coor_x", "dev_coor_y", "differential_pressure"};
    private static final String[] WHOLE_NUMBERS = {"rest_time", "max_group", "max_open_value", "min_open_value"};
    private static final String[] TEXTS = {"dev_bh", "dev_memo", "flush_time", "up_dev_bh", "up_dev_memo",
            "filter_wash_type", "irri_season_start", "irri_season_end"};

    public static void register(GrowersServer s) {
        State st = s.state();
        s.route("GET", "irriConfigManage/findConfiIrriRunInfo", req -> runInfo(st, req));
        s.route("POST", "irriConfigManage/modifyIrriConfig", req -> modify(st, req));
        s.route("POST", "irriConfigManage/findConfRelaComEqusVague2", req -> vague(st, req));
    }

    /** The unit, if the user exists and belongs to the unit's dep; otherwise null. */
    static JsonObject unitOf(State st, String devBh, String userBh) {
        JsonObject unit = st.find("units", "dev_bh", devBh);
        JsonObject user = st.find("users", "user_bh", userBh);
        if (unit == null || user == null || !State.str(unit, "dep_bh").equals(State.str(user, "dep_bh"))) {
            return null;
        }
        return unit;
    }

    /** {dev_bh}/{user_bh}: [one row] with the unit's configuration (UserReleIrrInfoToOneBean). */
    static Object runInfo(State st, Req req) {
        JsonObject unit = unitOf(st, req.param(0), req.param(1));
        if (unit == null) {
            return Reply.result(0, "灌溉单元不存在", new JsonArray());
        }
        JsonObject row = new JsonObject();
        for (String key : NUMBERS) {
            row.addProperty(key, number(unit, key));
        }
        for (String key : WHOLE_NUMBERS) {
            row.addProperty(key, (long) number(unit, key));
        }
        for (String key : TEXTS) {
            row.addProperty(key, State.str(unit, key));
        }
        row.addProperty("help_bh", req.param(1));
        return Reply.result(1, "查询成功", List.of(row));
    }

    /**
     * WeiHuPostBean {help_bh, dev_bh, max_group, max_open_value, min_open_value, filter_wash_type,
     * differential_pressure, flush_time, rest_time, irri_season_start, irri_season_end}. Code 0
     * when the unit or user is unknown, a count is outside 1..54 or min exceeds max; "暂无"
     * stores an unset season.
     */
    static Object modify(State st, Req req) {
        JsonObject body = req.json();
        JsonObject unit = unitOf(st, State.str(body, "dev_bh"), State.str(body, "help_bh"));
        if (unit == null) {
            return Reply.result(0, "灌溉单元不存在", null);
        }
        int maxGroup = (int) number(body, "max_group");
        int maxOpen = (int) number(body, "max_open_value");
        int minOpen = (int) number(body, "min_open_value");
        if (maxGroup < 1 || maxGroup > 54 || maxOpen < 1 || maxOpen > 54 || minOpen < 1 || minOpen > 54) {
            return Reply.result(0, "灌溉组数与阀门数须在1到54之间", null);
        }
        if (minOpen > maxOpen) {
            return Reply.result(0, "最小阀门数不能大于最大阀门数", null);
        }
        unit.addProperty("max_group", maxGroup);
        unit.addProperty("max_open_value", maxOpen);
        unit.addProperty("min_open_value", minOpen);
        String type = State.str(body, "filter_wash_type");
        if (!type.isEmpty()) {
            unit.addProperty("filter_wash_type", type);
        }
        if ("1".equals(type) && body.has("differential_pressure")) {
            unit.addProperty("differential_pressure", number(body, "differential_pressure"));
        }
        if ("2".equals(type) && body.has("flush_time")) {
            unit.addProperty("flush_time", State.str(body, "flush_time"));
        }
        unit.addProperty("rest_time", Math.max(0, (long) number(body, "rest_time")));
        unit.addProperty("irri_season_start", season(State.str(body, "irri_season_start")));
        unit.addProperty("irri_season_end", season(State.str(body, "irri_season_end")));
        return Reply.result(1, "修改成功", null);
    }

    /**
     * ConnectionEqumentFuzzySearchBean {param, user_bh, dep_bh, page, pageSize}: the rows of
     * findConfRelaComEqus2 whose dev_memo contains param, paged the same way.
     */
    static Object vague(State st, Req req) {
        JsonObject body = req.json();
        int page = (int) number(body, "page");
        int size = (int) number(body, "pageSize");
        if (page < 1 || size < 1) {
            return Reply.result(0, "参数错误", new JsonArray());
        }
        // every unit of the account, as the unfiltered list gives them
        Req all = new Req("GET", req.path, List.of(State.str(body, "dep_bh"), State.str(body, "user_bh"),
                "1", String.valueOf(Integer.MAX_VALUE)), new byte[0], new Headers(), null);
        JsonObject list = (JsonObject) UserApi.units(st, all);
        if (list.get("code").getAsInt() != 1) {
            return list;
        }
        String param = State.str(body, "param").trim();
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement row : list.getAsJsonArray("response")) {
            if (State.str(row.getAsJsonObject(), "dev_memo").contains(param)) {
                found.add(row);
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject row = found.get(i).getAsJsonObject();
            row.addProperty("param", param);
            row.addProperty("page", String.valueOf(page));
            row.addProperty("pageSize", String.valueOf(size));
            rows.add(row);
        }
        return Reply.result(1, rows.isEmpty() ? "暂无数据" : "查询成功", rows);
    }

    /** A member as a number: 0 when absent, empty or not numeric. */
    static double number(JsonObject row, String key) {
        try {
            return Double.parseDouble(State.str(row, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String season(String value) {
        return "暂无".equals(value) ? "" : value;
    }
}
