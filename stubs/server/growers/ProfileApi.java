// Part of the stand-in for the growers REST server (see GrowersServer): the profile screens
// (MineUserInfoActivity, MineUserUnitActivity, MineUserTelActivity).
package growers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/**
 * irriUserManage/findUserBasicInfo, userInfo/updateBasic, userInfo/updatePict (+ GET of the stored
 * photo at the path it returns), userInfo/sendCaptcha, userInfo/updateIphone,
 * irriUserManage/findAuthorizesUnits and irriUserManage/applyUnit. Uploaded photos are kept in the
 * table "photos" {path, content_type, data (base64)}. applyUnit adds approval events to "events".
 */
public class ProfileApi {
    static final String PHOTO_PREFIX = "userInfo/photo";

    public static void register(GrowersServer s) {
        State st = s.state();
        s.route("GET", "irriUserManage/findUserBasicInfo", req -> basicInfo(st, req));
        s.route("POST", "userInfo/updateBasic", req -> updateBasic(st, req));
        s.route("POST", "userInfo/updatePict", req -> updatePict(st, req));
        s.route("GET", PHOTO_PREFIX, req -> photo(st, req));
        s.route("POST", "userInfo/sendCaptcha", req -> UserApi.sendCaptcha(st, req));
        s.route("POST", "userInfo/updateIphone", req -> updateIphone(st, req));
        s.route("GET", "irriUserManage/findAuthorizesUnits", req -> authorizesUnits(st, req));
        s.route("POST", "irriUserManage/applyUnit", req -> applyUnit(st, req));
    }

    /** {user_bh}: [{user_bh, full_name, user_name (phone), dep_bh, isManager, dep_name, info_status, photo_path}]. */
    static Object basicInfo(State st, Req req) {
        JsonObject user = st.find("users", "user_bh", req.param(0));
        if (user == null) {
            return Reply.result(0, "用户不存在", new JsonArray());
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_bh", State.str(user, "user_bh"));
        row.addProperty("full_name", State.str(user, "full_name"));
        row.addProperty("user_name", State.str(user, "user_name"));
        row.addProperty("dep_bh", State.str(user, "dep_bh"));
        row.addProperty("isManager", "true".equals(State.str(user, "isManager")));
        row.addProperty("dep_name", State.str(st.find("deps", "dep_bh", State.str(user, "dep_bh")), "dep_name"));
        row.addProperty("info_status", State.str(user, "info_status"));
        row.addProperty("photo_path", State.str(user, "photo_path"));
        return Reply.result(1, "查询成功", List.of(row));
    }

    /** {user_bh, full_name}. */
    static Object updateBasic(State st, Req req) {
        JsonObject body = req.json();
        JsonObject user = st.find("users", "user_bh", State.str(body, "user_bh"));
        if (user == null) {
            return Reply.result(0, "用户不存在", null);
        }
        user.addProperty("full_name", State.str(body, "full_name"));
        return Reply.result(1, "修改成功", null);
    }

    /**
     * Multipart: "JSON" = {user_bh, photo_path (old)}, "files" = the image. Stores the image, drops
     * the user's previous one and answers code 1 with [{user_bh, photo_path}]; code 0 without a
     * known user or an image.
     */
    static Object updatePict(State st, Req req) {
        Req.Part json = req.parts().get("JSON");
        Req.Part file = req.parts().get("files");
        JsonObject user = json == null ? null
                : st.find("users", "user_bh", State.str(JsonParser.parseString(json.text()).getAsJsonObject(), "user_bh"));
        if (user == null || file == null || file.bytes.length == 0) {
            return Reply.result(0, "上传失败", new JsonArray());
        }
        String name = file.filename == null ? "" : file.filename;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        int id = st.nextId("photos", "id");
        String path = "/growers/rest/" + PHOTO_PREFIX + "/" + id + ext;
        String type = URLConnection.guessContentTypeFromName(path);
        st.table("photos").removeIf(p -> State.str(p, "path").equals(State.str(user, "photo_path")));
        JsonObject photo = new JsonObject();
        photo.addProperty("id", id);
        photo.addProperty("path", path);
        photo.addProperty("content_type", type != null ? type : "application/octet-stream");
        photo.addProperty("data", Base64.getEncoder().encodeToString(file.bytes));
        st.table("photos").add(photo);
        user.addProperty("photo_path", path);
        JsonObject row = new JsonObject();
        row.addProperty("user_bh", State.str(user, "user_bh"));
        row.addProperty("photo_path", path);
        return Reply.result(1, "上传成功", List.of(row));
    }

    /** The bytes of a stored photo; 404 when there is none at this path. */
    static Object photo(State st, Req req) {
        JsonObject photo = st.find("photos", "path", "/growers/rest/" + req.path);
        if (photo == null) {
            return Reply.text(404, "no photo " + req.path);
        }
        return new Reply(200, State.str(photo, "content_type"), Base64.getDecoder().decode(State.str(photo, "data")));
    }

    /**
     * {user_bh, user_name (new phone), captchaInput, appBH}: 1 changed, 2 wrong code, 3 no code
     * issued for this phone, 0 unknown user.
     */
    static Object updateIphone(State st, Req req) {
        JsonObject body = req.json();
        JsonObject user = st.find("users", "user_bh", State.str(body, "user_bh"));
        String phone = State.str(body, "user_name").trim();
        if (user == null) {
            return Reply.result(0, "用户不存在", null);
        }
        String code = st.captchas.get(phone);
        if (code == null) {
            return Reply.result(3, "验证码已失效，请重新获取", null);
        }
        if (!code.equals(State.str(body, "captchaInput").trim())) {
            return Reply.result(2, "验证码错误", null);
        }
        st.captchas.remove(phone);
        user.addProperty("user_name", phone);
        return Reply.result(1, "手机号修改成功", null);
    }

    /** {user_bh}: {infoList: [{dep_bh, dep_name}]}, every unit (dep) one may apply to. */
    static Object authorizesUnits(State st, Req req) {
        JsonArray infoList = new JsonArray();
        if (st.find("users", "user_bh", req.param(0)) != null) {
            for (JsonObject dep : st.table("deps")) {
                JsonObject row = new JsonObject();
                row.addProperty("dep_bh", State.str(dep, "dep_bh"));
                row.addProperty("dep_name", State.str(dep, "dep_name"));
                infoList.add(row);
            }
        }
        JsonObject o = Reply.result(1, infoList.size() == 0 ? "暂无数据" : "查询成功", null);
        o.add("infoList", infoList);
        return o;
    }

    /**
     * {user_bh, dep_bh}: the applicant becomes pending ("0") in that dep, and each manager of the
     * dep gets an approval event (push_type "1", is_read "0"). 0 for an unknown user or dep.
     */
    static Object applyUnit(State st, Req req) {
        JsonObject body = req.json();
        JsonObject user = st.find("users", "user_bh", State.str(body, "user_bh"));
        JsonObject dep = st.find("deps", "dep_bh", State.str(body, "dep_bh"));
        if (user == null || dep == null) {
            return Reply.result(0, "申请失败", null);
        }
        String depBh = State.str(dep, "dep_bh");
        user.addProperty("info_status", "0");
        user.addProperty("dep_bh", depBh);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (JsonObject manager : st.findAll("users", "dep_bh", depBh)) {
            if (!"true".equals(State.str(manager, "isManager")) || manager == user) {
                continue;
            }
            String who = State.str(user, "full_name");
            JsonObject event = new JsonObject();
            event.addProperty("push_bh", st.nextId("events", "push_bh"));
            event.add("to_user_bh", manager.get("user_bh").deepCopy());
            event.addProperty("user_bh", Integer.parseInt(State.str(user, "user_bh")));
            event.addProperty("push_type", "1");
            event.addProperty("push_time", time);
            event.addProperty("full_name", who);
            event.addProperty("user_name", State.str(user, "user_name"));
            event.addProperty("op_type", "单位审批");
            event.addProperty("op_obj", State.str(dep, "dep_name"));
            event.addProperty("op_action", "申请加入");
            event.addProperty("op_name", who + "申请加入" + State.str(dep, "dep_name"));
            event.addProperty("push_memo", "申请人：" + who + "，手机号：" + State.str(user, "user_name"));
            event.addProperty("sw_bh", "119");
            event.addProperty("is_read", "0");
            event.addProperty("dep_bh", depBh);
            st.table("events").add(event);
        }
        return Reply.result(1, "申请已提交，请等待审批", null);
    }
}
