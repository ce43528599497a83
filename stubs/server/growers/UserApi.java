// Part of the stand-in for the growers REST server (see GrowersServer): sign-in and the account's
// unit list.
package growers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * user/noLanding, user/sendCaptcha, irriUserManage/login and
 * irriConfigManage/findConfRelaComEqus2. Login codes (LoginActivity toasts msg for 2..7):
 * 1 signed in, 2 wrong captcha, 3 captcha not requested or expired, 4 phone differs from the
 * one the captcha was sent to, 5 phone or captcha missing.
 */
public class UserApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Keys of UserReleIrrInfoBean.Response; a unit row carries each of them ("" if unset). */
    private static final String[] UNIT_KEYS = {"bud_bh", "bud_point_bh", "dep_bh", "dep_name", "dev_memo",
            "info_status", "is_use_login", "pj_bh", "qxz_bh", "dev_bh", "qx_type", "qx_z_memo", "qx_z_name",
            "user_bh", "memo", "param", "dev_type", "page", "pageSize", "depUsers"};

    public static void register(GrowersServer s) {
        State st = s.state();
        s.route("POST", "user/noLanding", req -> noLanding(st, req));
        s.route("POST", "user/sendCaptcha", req -> sendCaptcha(st, req));
        s.route("POST", "irriUserManage/login", req -> login(st, req));
        s.route("GET", "irriConfigManage/findConfRelaComEqus2", req -> units(st, req));
    }

    /** Silent sign-in of a remembered user_bh: code 1 with [{user_bh, dep_bh}] if the user exists. */
    static Object noLanding(State st, Req req) {
        JsonObject user = st.find("users", "user_bh", State.str(req.json(), "user_bh"));
        if (user == null) {
            return Reply.result(0, "用户不存在，请重新登录", new JsonArray());
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_bh", State.str(user, "user_bh"));
        row.addProperty("dep_bh", State.str(user, "dep_bh"));
        return Reply.result(1, "登录成功", List.of(row));
    }

    /**
     * Issues a 6-digit code for the phone (no SMS: it stays in st.captchas, and is logged) and a
     * session cookie, sent as a bare JSESSIONID=... without attributes.
     */
    static Object sendCaptcha(State st, Req req) {
        String phone = State.str(req.json(), "user_name").trim();
        if (phone.isEmpty()) {
            return Reply.result(0, "请输入手机号", null);
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        String session = Long.toHexString(RANDOM.nextLong()).toUpperCase() + Long.toHexString(RANDOM.nextLong()).toUpperCase();
        st.captchas.put(phone, code);
        st.sessions.put(session, phone);
        System.out.println("growers stand-in: captcha for " + phone + " is " + code);
        return Reply.json(Reply.result(1, "发送成功", null))
                .header("Set-Cookie", "JSESSIONID=" + session);
    }

    /** Phone + captcha sign-in; an unknown phone with the right code becomes a new user without unit. */
    static Object login(State st, Req req) {
        JsonObject body = req.json();
        String phone = State.str(body, "user_name").trim();
        String input = State.str(body, "captchaInput").trim();
        JsonArray none = new JsonArray();
        if (phone.isEmpty() || input.isEmpty()) {
            return Reply.result(5, "请输入手机号和验证码", none);
        }
        String session = req.cookie("JSESSIONID");
        String sessionPhone = session == null ? null : st.sessions.get(session);
        if (sessionPhone == null || !st.captchas.containsKey(sessionPhone)) {
            return Reply.result(3, "验证码已失效，请重新获取", none);
        }
        if (!sessionPhone.equals(phone)) {
            return Reply.result(4, "手机号与接收验证码的手机号不一致", none);
        }
        if (!st.captchas.get(phone).equals(input)) {
            return Reply.result(2, "验证码错误", none);
        }
        st.captchas.remove(phone);
        st.sessions.remove(session);
        JsonObject user = st.find("users", "user_name", phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_bh", st.nextId("users", "user_bh"));
            user.addProperty("user_name", phone);
            user.addProperty("full_name", "");
            user.addProperty("dep_bh", "");
            user.addProperty("info_status", "");
            user.addProperty("isManager", false);
            user.addProperty("photo_path", "");
            st.table("users").add(user);
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_bh", Integer.parseInt(State.str(user, "user_bh")));
        row.addProperty("dep_bh", State.str(user, "dep_bh"));
        return Reply.result(1, "登录成功", List.of(row));
    }

    /**
     * {dep_bh}/{user_bh}/{page}/{pageSize}: the units of the user's unit (dep), page from 1.
     * A page past the end is code 1 with an empty list (the screens show their empty view).
     */
    static Object units(State st, Req req) {
        int page, size;
        try {
            page = Integer.parseInt(req.param(2));
            size = Integer.parseInt(req.param(3));
        } catch (NumberFormatException e) {
            return Reply.result(0, "参数错误", new JsonArray());
        }
        JsonObject user = st.find("users", "user_bh", req.param(1));
        if (user == null || page < 1 || size < 1) {
            return Reply.result(0, user == null ? "用户不存在" : "参数错误", new JsonArray());
        }
        String dep = State.str(user, "dep_bh");
        // a pending applicant (info_status "0") sees no units until the manager approves
        List<JsonObject> units = dep.isEmpty() || !"1".equals(State.str(user, "info_status")) ? List.of() : st.findAll("units", "dep_bh", dep);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(units.size(), page * size); i++) {
            JsonObject row = new JsonObject();
            for (String key : UNIT_KEYS) {
                row.addProperty(key, "");
            }
            units.get(i).entrySet().forEach(e -> row.add(e.getKey(), e.getValue().deepCopy()));
            row.addProperty("dep_name", State.str(st.find("deps", "dep_bh", dep), "dep_name"));
            row.addProperty("user_bh", State.str(user, "user_bh"));
            row.addProperty("page", String.valueOf(page));
            row.addProperty("pageSize", String.valueOf(size));
            rows.add(row);
        }
        return Reply.result(1, rows.isEmpty() ? "暂无数据" : "查询成功", rows);
    }
}
