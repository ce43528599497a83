// Part of the stand-in for the growers REST server (see GrowersServer).
package growers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's data: tables of JSON rows seeded from seed.json ({"users":[...], "units":[...]}),
 * plus the captchas issued. Handlers run one at a time while holding this object's lock, so they
 * may read and change it freely; tests may read and change it between requests.
 */
public class State {
    static final String RESOURCE = "/growers/seed.json";
    static final String FILE = "stubs/server/growers/seed.json";

    /** Table name → rows, e.g. "users", "deps", "units". */
    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Phone → the last captcha issued for it. */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** JSESSIONID → the phone the captcha of that session was sent to. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** While true the server is down for maintenance: every request gets its 503 error page. */
    public volatile boolean down;

    /** Drops everything and reloads the seed. */
    public synchronized void load() {
        tables.clear();
        captchas.clear();
        sessions.clear();
        down = false;
        JsonObject seed = readSeed();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
    }

    private static JsonObject readSeed() {
        try (InputStream in = State.class.getResourceAsStream(RESOURCE)) {
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(r).getAsJsonObject();
                }
            }
            return JsonParser.parseString(Files.readString(Path.of(FILE), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed " + RESOURCE + " or " + FILE, e);
        }
    }

    /** The rows of a table; an unknown table is created empty, so areas can add their own. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose key, read as text, equals value (1 matches "1"), or null. */
    public JsonObject find(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, key))) {
                return row;
            }
        }
        return null;
    }

    /** All rows whose key, read as text, equals value. */
    public List<JsonObject> findAll(String table, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, key))) {
                found.add(row);
            }
        }
        return found;
    }

    /** One more than the largest numeric key in the table (1 for an empty table). */
    public int nextId(String table, String key) {
        int max = 0;
        for (JsonObject row : table(table)) {
            try {
                max = Math.max(max, Integer.parseInt(str(row, key)));
            } catch (NumberFormatException ignored) {
                // non-numeric keys do not count
            }
        }
        return max + 1;
    }

    /** A member as text: "" when absent or null; numbers and booleans as written. */
    public static String str(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
