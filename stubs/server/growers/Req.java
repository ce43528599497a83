// Part of the stand-in for the growers REST server (see GrowersServer).
package growers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request as a handler sees it. */
public class Req {
    public final String method;
    /** Path after /growers/rest/, empty segments removed, e.g. "eventManage/findUserEvents/1/1". */
    public final String path;
    /** The path segments after the matched route prefix (URL-decoded). */
    public final List<String> params;
    public final byte[] bytes;
    /** The body as UTF-8 text. */
    public final String body;
    public final Headers headers;
    /** Raw query string, or null. */
    public final String query;

    public Req(String method, String path, List<String> params, byte[] bytes, Headers headers, String query) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.bytes = bytes;
        this.body = new String(bytes, StandardCharsets.UTF_8);
        this.headers = headers;
        this.query = query;
    }

    /** params.get(i), or null when the path is shorter. */
    public String param(int i) {
        return i < params.size() ? params.get(i) : null;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** A cookie from the Cookie header ("a=1; JSESSIONID=x"), or null. */
    public String cookie(String name) {
        String all = header("Cookie");
        if (all == null) {
            return null;
        }
        for (String c : all.split(";")) {
            int eq = c.indexOf('=');
            if (eq > 0 && c.substring(0, eq).trim().equals(name)) {
                return c.substring(eq + 1).trim();
            }
        }
        return null;
    }

    /** A query parameter (?a=b), or null. */
    public String query(String name) {
        if (query == null) {
            return null;
        }
        for (String kv : query.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            if (URLDecoder.decode(k, StandardCharsets.UTF_8).equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The body as a JSON object; an empty body gives an empty object. Throws if it is not an object. */
    public JsonObject json() {
        return body.isBlank() ? new JsonObject() : jsonTree().getAsJsonObject();
    }

    /** The body as any JSON value. */
    public JsonElement jsonTree() {
        return JsonParser.parseString(body);
    }

    /** One part of a multipart/form-data body: a file (filename set) or a text field. */
    public static class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body by name (empty if the body is not multipart). */
    public Map<String, Part> parts() {
        Map<String, Part> parts = new LinkedHashMap<>();
        String type = header("Content-Type");
        String boundary = type == null ? null : attribute(type, "boundary");
        if (boundary == null) {
            return parts;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(bytes, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < bytes.length && bytes[start] == '-' && bytes[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineBreak(start);
            int headEnd = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) {
                break;
            }
            int next = indexOf(bytes, delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && bytes[end - 2] == '\r' && bytes[end - 1] == '\n') {
                end -= 2;
            }
            String name = null, filename = null, partType = null;
            String head = new String(bytes, start, headEnd - start, StandardCharsets.UTF_8);
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                parts.put(name, new Part(name, filename, partType, Arrays.copyOfRange(bytes, headEnd + 4, Math.max(end, headEnd + 4))));
            }
            pos = next;
        }
        return parts;
    }

    private int skipLineBreak(int i) {
        if (i < bytes.length && bytes[i] == '\r') {
            i++;
        }
        if (i < bytes.length && bytes[i] == '\n') {
            i++;
        }
        return i;
    }

    /** Value of key=value or key="value" among the ';'-separated attributes of a header. */
    private static String attribute(String header, String key) {
        for (String a : header.split(";")) {
            a = a.trim();
            if (a.regionMatches(true, 0, key + "=", 0, key.length() + 1)) {
                String v = a.substring(key.length() + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
