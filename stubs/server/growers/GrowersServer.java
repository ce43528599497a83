// Part of the stand-in for the growers REST server: a small in-memory replacement for the server
// the app talks to at http://<host>:8088/growers/rest/..., for tests and the start script.
package growers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves /growers/rest/ on 127.0.0.1. Endpoints are grouped by area, each area a class with
 * {@code static void register(GrowersServer s)} that calls {@link #route}; the constructor
 * registers every area, one line each.
 */
public class GrowersServer {
    public static final String CONTEXT = "/growers/rest/";
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final State state = new State();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private ExecutorService executor;

    private GrowersServer() {
        state.load();
        UserApi.register(this);
        HelpApi.register(this);
        EventsApi.register(this);
        ProfileApi.register(this);
        UnitApi.register(this);
        EquipmentApi.register(this);
        ConfigApi.register(this);
        GroupApi.register(this);
        ValveApi.register(this);
        PlanApi.register(this);
    }

    /** Starts a server with the seeded state on 127.0.0.1:port. */
    public static GrowersServer start(int port) throws IOException {
        GrowersServer s = new GrowersServer();
        String address = System.getProperty("growers.address", "127.0.0.1");
        s.http = HttpServer.create(new InetSocketAddress(address, port), 0);
        s.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "growers-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext(CONTEXT, s::serve);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Back to the seed: tables reloaded, captchas and sessions dropped. */
    public void reset() {
        state.load();
    }

    public State state() {
        return state;
    }

    /**
     * Registers a handler for a method and a path prefix such as "user/noLanding" (relative to
     * /growers/rest/). The longest matching prefix wins; the path segments after it become
     * {@code req.params}.
     */
    public void route(String method, String prefix, Handler handler) {
        routes.add(new Route(method, segments(prefix), handler));
    }

    private static final class Route {
        final String method;
        final List<String> prefix;
        final Handler handler;

        Route(String method, List<String> prefix, Handler handler) {
            this.method = method;
            this.prefix = prefix;
            this.handler = handler;
        }
    }

    /** Splits a path on "/", dropping empty segments (the app sometimes writes "//"). */
    private static List<String> segments(String path) {
        List<String> segs = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                segs.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
        return segs;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            List<String> segs = segments(ex.getRequestURI().getRawPath().substring(CONTEXT.length()));
            Route best = null;
            for (Route r : routes) {
                if (r.method.equalsIgnoreCase(method) && r.prefix.size() <= segs.size()
                        && segs.subList(0, r.prefix.size()).equals(r.prefix)
                        && (best == null || r.prefix.size() > best.prefix.size())) {
                    best = r;
                }
            }
            String path = String.join("/", segs);
            if (state.down) {
                reply = new Reply(503, "text/html;charset=UTF-8",
                        "<html><body><h1>503 Service Unavailable</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            } else if (best == null) {
                reply = Reply.text(404, "no route for " + method + " " + path);
            } else {
                Req req = new Req(method, path, new ArrayList<>(segs.subList(best.prefix.size(), segs.size())),
                        body, ex.getRequestHeaders(), ex.getRequestURI().getRawQuery());
                Object result;
                synchronized (state) {
                    result = best.handler.handle(req);
                }
                reply = result instanceof Reply ? (Reply) result : Reply.json(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, e.getMessage() != null ? e.getMessage() : e.toString());
        }
        for (Map.Entry<String, List<String>> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().put(h.getKey(), new ArrayList<>(h.getValue()));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    /** Runs the stand-in on 127.0.0.1:8088 (or the port given) until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        start(port);
        System.out.println("growers stand-in listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
