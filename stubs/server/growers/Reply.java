// Part of the stand-in for the growers REST server (see GrowersServer).
package growers;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A response written as given: status, content type, bytes and extra headers. */
public class Reply {
    public static final String JSON = "application/json;charset=UTF-8";

    public final int status;
    public final String contentType;
    public final byte[] bytes;
    public final Map<String, List<String>> headers = new LinkedHashMap<>();

    public Reply(int status, String contentType, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /** 200 with body as JSON (Gson). */
    public static Reply json(Object body) {
        return new Reply(200, JSON, GrowersServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String text) {
        return new Reply(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Adds a header (repeatable, e.g. Set-Cookie); returns this for chaining. */
    public Reply header(String name, String value) {
        headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        return this;
    }

    /**
     * The envelope every endpoint of the app reads: {code, msg, response}. response is left out
     * when null; pass an empty list where the app dereferences it.
     */
    public static JsonObject result(int code, String msg, Object response) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (response != null) {
            o.add("response", GrowersServer.GSON.toJsonTree(response));
        }
        return o;
    }
}
