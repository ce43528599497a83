// Part of the stand-in for the growers REST server (see GrowersServer): support contacts, help and
// agreement pages, and feedback.
package growers;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * softCommonManage/findCommonHelps/{sw_bh} (rows of table helps), findSoftHelpDocument/{sw_bh} and
 * findSoftServiceAgreement/{sw_bh}/{0 terms|1 privacy} (HTML pages from table soft_documents), and
 * addSoftFeedback {user_bh, sw_bh, feedback_content} (a row in table feedbacks).
 */
public class HelpApi {
    private static final String[] HELP_KEYS = {"official_tel", "official_qq", "official_weChat", "official_email"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static void register(GrowersServer s) {
        State st = s.state();
        s.route("GET", "softCommonManage/findCommonHelps", req -> helps(st, req));
        s.route("GET", "softCommonManage/findSoftHelpDocument", req -> page(st, req.param(0), "help"));
        s.route("GET", "softCommonManage/findSoftServiceAgreement", req -> page(st, req.param(0), req.param(1)));
        s.route("POST", "softCommonManage/addSoftFeedback", req -> feedback(st, req));
    }

    /** The contacts of the app {sw_bh}; code 0 with an empty list when it has none. */
    static Object helps(State st, Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject help : st.findAll("helps", "sw_bh", req.param(0))) {
            JsonObject row = new JsonObject();
            for (String key : HELP_KEYS) {
                row.addProperty(key, State.str(help, key));
            }
            rows.add(row);
        }
        return Reply.result(rows.isEmpty() ? 0 : 1, rows.isEmpty() ? "暂无客服信息" : "查询成功", rows);
    }

    /** The document {doc} of the app {sw_bh} as a small HTML page (one paragraph per line), or 404. */
    static Object page(State st, String sw_bh, String doc) {
        for (JsonObject row : st.findAll("soft_documents", "sw_bh", sw_bh)) {
            if (State.str(row, "doc").equals(doc)) {
                StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                        .append(escape(State.str(row, "title"))).append("</title></head><body><h3>")
                        .append(escape(State.str(row, "title"))).append("</h3>");
                for (String line : State.str(row, "content").split("\n")) {
                    html.append("<p>").append(escape(line)).append("</p>");
                }
                return Reply.html(html.append("</body></html>").toString());
            }
        }
        return Reply.text(404, "no document " + doc + " for " + sw_bh);
    }

    /** Stores the feedback of a known user; empty text or an unknown user is code 0. */
    static Object feedback(State st, Req req) {
        JsonObject body = req.json();
        String content = State.str(body, "feedback_content").trim();
        if (content.isEmpty()) {
            return Reply.result(0, "反馈内容不能为空", null);
        }
        if (st.find("users", "user_bh", State.str(body, "user_bh")) == null) {
            return Reply.result(0, "用户不存在", null);
        }
        JsonObject row = new JsonObject();
        row.addProperty("feedback_bh", st.nextId("feedbacks", "feedback_bh"));
        row.addProperty("user_bh", State.str(body, "user_bh"));
        row.addProperty("sw_bh", State.str(body, "sw_bh"));
        row.addProperty("feedback_content", content);
        row.addProperty("feedback_time", LocalDateTime.now().format(TIME));
        st.table("feedbacks").add(row);
        return Reply.result(1, "提交成功，感谢您的反馈", null);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
