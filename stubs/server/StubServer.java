// The one stand-in server for the app's back ends, on 127.0.0.1 with a free port (JDK
// com.sun.net.httpserver). Each route computes its answer from the request and what the server stores.
// Route classes per area live in server.routes (InfraRoutes, StartRoutes, LoginRoutes, PayRoutes,
// LegacyRoutes): each has `public static void register(StubServer server)` and is picked up by start().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {

    /** Route classes picked up by start(); a missing one is skipped. */
    static final String[] ROUTE_CLASSES = {
            "server.routes.InfraRoutes",
            "server.routes.StartRoutes",
            "server.routes.LoginRoutes",
            "server.routes.PayRoutes",
            "server.routes.LegacyRoutes",
            "server.routes.ReportRoutes",
    };

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** One received request. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;
        private Map<String, String> params;

        Request(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as JSON (an empty object when it is not JSON). */
        public JSONObject json() {
            try {
                return new JSONObject(bodyText());
            } catch (JSONException e) {
                return new JSONObject();
            }
        }

        /** Query parameters and url-encoded form fields. */
        public synchronized Map<String, String> params() {
            if (params == null) {
                params = new LinkedHashMap<>();
                parseInto(params, query);
                String type = header("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parseInto(params, bodyText());
                }
            }
            return params;
        }

        public String param(String name) {
            return params().get(name);
        }

        private static void parseInto(Map<String, String> map, String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    map.put(key, value);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** An answer. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(int status, Object json) {
            return new Response(status, "application/json; charset=utf-8", String.valueOf(json).getBytes(StandardCharsets.UTF_8));
        }

        public static Response json(Object json) {
            return json(200, json);
        }

        public static Response text(int status, String contentType, String text) {
            return new Response(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response html(String html) {
            return text(200, "text/html; charset=utf-8", html);
        }

        public static Response bytes(String contentType, byte[] data) {
            return new Response(200, contentType, data);
        }
    }

    private static StubServer instance;

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();
    /** Every request received, in order (tests read it). */
    public final List<Request> received = new CopyOnWriteArrayList<>();
    /** Data the routes store, by name. */
    private final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server once (later calls return the same one) and sets stub.server to it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            for (String name : ROUTE_CLASSES) {
                try {
                    Class.forName(name).getMethod("register", StubServer.class).invoke(null, instance);
                } catch (ClassNotFoundException ignored) {
                } catch (Exception e) {
                    throw new IllegalStateException("routes of " + name, e);
                }
            }
        }
        System.setProperty("stub.server", instance.url());
        return instance;
    }

    public static synchronized StubServer get() {
        return instance;
    }

    /** Forgets stored data and received requests (routes stay). */
    public synchronized void reset() {
        received.clear();
        tables.clear();
        values.clear();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Adds a route for an exact path, or for every path under a prefix ending in "*". */
    public void register(String path, Handler handler) {
        if (path.endsWith("*")) {
            prefixRoutes.put(path.substring(0, path.length() - 1), handler);
        } else {
            routes.put(path, handler);
        }
    }

    /** A stored table (created empty on first use). */
    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    public JSONArray tableJson(String name) {
        JSONArray array = new JSONArray();
        synchronized (table(name)) {
            for (JSONObject o : table(name)) {
                array.put(o);
            }
        }
        return array;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object value(String key) {
        return values.get(key);
    }

    public List<Request> received(String path) {
        List<Request> list = new ArrayList<>();
        for (Request r : received) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) {
            return h;
        }
        String best = null;
        for (String prefix : prefixRoutes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : prefixRoutes.get(best);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body);
            received.add(request);
            Handler handler = find(request.path);
            if (handler == null) {
                response = Response.json(404, new JSONObject().put("code", 404).put("msg", "no route " + request.path));
            } else {
                response = handler.handle(request);
            }
        } catch (Exception e) {
            String msg = String.valueOf(e);
            response = Response.json(500, "{\"code\":500,\"msg\":" + JSONObject.quote(msg) + "}");
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
