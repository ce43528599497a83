// Part of the stand-in for the growers REST server (see GrowersServer): the events pushed to a
// user.
package growers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * eventManage/findUserEvents, findUserEventsType, modifyPushEventRead, removePushEvent and
 * depApproval, on the table "events" (rows {push_bh, to_user_bh (recipient), user_bh (who it is
 * about), push_type, push_time, ..., sw_bh, is_read, dep_bh}). A request for an event that is not
 * the user's, or an approval already settled, gets code 0.
 */
public class EventsApi {

    public static void register(GrowersServer s) {
        State st = s.state();
        // {sw_bh}/{user_bh}/{page}/{pageSize} and {sw_bh}/{type}/{user_bh}/{page}/{pageSize}
        s.route("GET", "eventManage/findUserEvents",
                req -> list(st, req.param(0), null, req.param(1), req.param(2), req.param(3)));
        s.route("GET", "eventManage/findUserEventsType",
                req -> list(st, req.param(0), req.param(1), req.param(2), req.param(3), req.param(4)));
        s.route("POST", "eventManage/modifyPushEventRead", req -> read(st, req));
        s.route("POST", "eventManage/removePushEvent", req -> remove(st, req));
        s.route("POST", "eventManage/depApproval", req -> approve(st, req));
    }

    /** The user's events (of one push_type when type is set), newest first, page from 1. */
    static Object list(State st, String sw, String type, String user, String pageText, String sizeText) {
        int page, size;
        try {
            page = Integer.parseInt(pageText);
            size = Integer.parseInt(sizeText);
        } catch (NumberFormatException e) {
            return Reply.result(0, "参数错误", new JsonArray());
        }
        if (page < 1 || size < 1) {
            return Reply.result(0, "参数错误", new JsonArray());
        }
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject row : st.findAll("events", "to_user_bh", user)) {
            String rowSw = State.str(row, "sw_bh");
            if ((rowSw.isEmpty() ? "119" : rowSw).equals(sw)
                    && (type == null || type.equals(State.str(row, "push_type")))) {
                events.add(row);
            }
        }
        events.sort(Comparator.comparing((JsonObject row) -> State.str(row, "push_time"))
                .thenComparingInt(row -> Integer.parseInt(State.str(row, "push_bh"))).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(events.size(), page * size); i++) {
            rows.add(events.get(i).deepCopy());
        }
        return Reply.result(1, rows.isEmpty() ? "暂无数据" : "查询成功", rows);
    }

    /** The event named by the body's push_bh whose recipient is the body's user_bh, or null. */
    private static JsonObject event(State st, JsonObject body) {
        for (JsonObject row : st.findAll("events", "push_bh", State.str(body, "push_bh"))) {
            if (State.str(row, "to_user_bh").equals(State.str(body, "user_bh"))) {
                return row;
            }
        }
        return null;
    }

    /** {push_bh, user_bh}: marks the event read. */
    static Object read(State st, Req req) {
        JsonObject event = event(st, req.json());
        if (event == null) {
            return Reply.result(0, "事件不存在", null);
        }
        event.addProperty("is_read", "1");
        return Reply.result(1, "修改成功", null);
    }

    /** {push_bh, user_bh}: deletes the event. */
    static Object remove(State st, Req req) {
        JsonObject event = event(st, req.json());
        if (event == null) {
            return Reply.result(0, "事件不存在", null);
        }
        st.table("events").remove(event);
        return Reply.result(1, "删除成功", null);
    }

    /**
     * {user_bh, status "1" pass / "0" reject, r_user_bh, push_bh}: settles a pending approval
     * (push_type "1", is_read "0") as is_read "1" or "2". When it is about a user who has no unit
     * yet (a unit application), that user joins the event's dep (info_status "1") or is left
     * without unit (info_status "").
     */
    static Object approve(State st, Req req) {
        JsonObject body = req.json();
        JsonObject event = event(st, body);
        if (event == null || !"1".equals(State.str(event, "push_type")) || !"0".equals(State.str(event, "is_read"))) {
            return Reply.result(0, event == null ? "事件不存在" : "该事件已处理", null);
        }
        boolean pass = "1".equals(State.str(body, "status"));
        event.addProperty("is_read", pass ? "1" : "2");
        JsonObject applicant = st.find("users", "user_bh", State.str(event, "user_bh"));
        if (applicant != null && !"1".equals(State.str(applicant, "info_status"))
                && !State.str(event, "dep_bh").isEmpty()) {
            applicant.addProperty("info_status", pass ? "1" : "");
            applicant.addProperty("dep_bh", pass ? State.str(event, "dep_bh") : "");
        }
        return Reply.result(1, pass ? "审批通过" : "审批驳回", null);
    }
}
