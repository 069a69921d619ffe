/*
 * Stand-in for the nursery's PHP backend, which can't be had here: a small HTTP server that answers
 * the app's URLs (reached through the JVM proxy setting), computing every answer from the data
 * seeded from data/seed.json and from what the app has sent since.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Backend {

    /** One endpoint: answers a request with a JSON tree, a String (HTML or text) or bytes. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** What the app sent: host, path, and the query and form parameters together. */
    public static class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params;

        Request(String host, String path, Map<String, String> params) {
            this.host = host;
            this.path = path;
            this.params = params;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        }
    }

    /** A small picture (a green square, PNG) for every image path the data names. */
    public static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGUlEQVR42mPQWxv9nxLMMGrAqAGjBgwXAwDetjUfskaqqwAAAABJRU5ErkJggg==");

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The data: seed.json as loaded, changed by what the app posts. */
    public final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    /** Files (pictures, pages, packages) served at any host under their path. */
    public final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;
    /** How many requests have come in. */
    public volatile int requests;

    public Backend() {
        InputStream seed = Backend.class.getResourceAsStream("/seed.json");
        data = new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        CoreRoutes.register(this);
        FeedRoutes.register(this);
        AttendanceRoutes.register(this);
        AssessmentRoutes.register(this);
        LeaveRoutes.register(this);
        WebsiteRoutes.register(this);
        FeedbackRoutes.register(this);
        ContactRoutes.register(this);
        PersonRoutes.register(this);
    }

    /** Registers an endpoint under its dmobile.php route ("/Module/action") or its plain path. */
    public void route(String key, Route route) {
        routes.put(normalize(key), route);
    }

    /** Starts on a free port of this machine and points the JVM's HTTP proxy at it. */
    public Backend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String normalize(String key) {
        String k = key.toLowerCase();
        while (k.endsWith("/")) {
            k = k.substring(0, k.length() - 1);
        }
        return k;
    }

    private void serve(HttpExchange exchange) throws IOException {
        requests++;
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(uri.getRawQuery(), params);
            parseQuery(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            String path = uri.getPath();
            Route route = routes.get(normalize(params.containsKey("s") ? params.get("s") : path));
            if (route == null && files.containsKey(path)) {
                body = files.get(path);
                type = path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
            } else if (route == null) {
                code = 404;
                body = ("no route for " + path + " " + params.get("s")).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer = route.handle(new Request(host, path, params));
                if (answer instanceof byte[]) {
                    body = (byte[]) answer;
                    type = "application/octet-stream";
                } else if (answer instanceof String) {
                    body = ((String) answer).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    // ---- helpers for the routes ----

    public JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    /** The element of data[name] whose field equals value, or null. */
    public JsonObject find(String name, String field, String value) {
        return find(array(name), field, value);
    }

    /** The element of rows whose field equals value, or null. */
    public static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement element : rows) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** The head whose deanid and deanpwd were sent, or null. */
    public JsonObject dean(Request request) {
        JsonObject dean = find("deans", "id", String.valueOf(request.param("deanid")));
        return dean != null && dean.get("password").getAsString().equals(request.param("deanpwd")) ? dean : null;
    }

    public static Map<String, Object> status(boolean success, String info) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", success ? "success" : "error");
        answer.put("info", info);
        return answer;
    }

    /** The next id for a new element of data[name]. */
    public int nextId(String name) {
        return nextId(array(name));
    }

    /** The next id for a new element of rows. */
    public static int nextId(JsonArray rows) {
        int max = 0;
        for (JsonElement element : rows) {
            max = Math.max(max, element.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }
}
