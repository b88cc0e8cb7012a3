/*
 * Part of the backend replacement (stubs/server): the HTTP side that the app's ApiClient talks to,
 * on the JDK's HTTP server. POST /api/event dispatches on the body's "eventName", POST /api/upload
 * (multipart) on its "action" part, GET routes on their path pattern ("{name}" binds a segment, a
 * route "*" catches every GET no other route takes). Anything unrouted answers 404.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpApi {
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** What a handler gets: the JSON body (or the text parts of a multipart body), query, path values. */
    public static final class Request {
        public final String path;
        /** Host header as sent ("127.0.0.1:8187"), for building absolute media addresses. */
        public final String host;
        public final JsonObject body;
        public final Map<String, String> query;
        public final Map<String, String> params = new HashMap<>();
        /** Multipart file parts by part name, and their file names. */
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        Request(String path, String host, JsonObject body, Map<String, String> query) {
            this.path = path;
            this.host = host;
            this.body = body;
            this.query = query;
        }

        /** A value from the body, else the query, else the path. */
        public String str(String key) {
            String v = Json.str(body, key);
            if (v == null) {
                v = query.get(key);
            }
            return v != null ? v : params.get(key);
        }

        public int num(String key, int def) {
            return Json.toInt(str(key), def);
        }

        /** "http://" + host + "/", the server's own root as the client reached it. */
        public String root() {
            return "http://" + host + "/";
        }
    }

    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] bytes;

        private Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        public static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }

        /** 200 {"data": data}: the shape the app's response models read. */
        public static Reply ok(Object data) {
            return json(200, Json.of("data", data));
        }

        /** 200 {"message": "ok"}, for events whose reply the app does not read. */
        public static Reply ok() {
            return json(200, Json.of("message", "ok"));
        }

        /** A refusal: non-2xx status with {"message": message}; the app checks isSuccessful(). */
        public static Reply refuse(int status, String message) {
            return json(status, Json.of("message", message));
        }

        public static Reply notFound() {
            return refuse(404, "not found");
        }

        public static Reply bytes(String type, byte[] bytes) {
            return new Reply(200, type, bytes);
        }
    }

    private final Store store;
    private final Map<String, Handler> events = new HashMap<>();
    private final Map<String, Handler> uploads = new HashMap<>();
    private final Map<String, Handler> gets = new LinkedHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    HttpApi(Store store) {
        this.store = store;
    }

    /** Handles POST api/event bodies whose eventName is name. */
    public void event(String name, Handler handler) {
        put(events, name, handler);
    }

    /** Handles POST api/upload whose "action" part is action. */
    public void upload(String action, Handler handler) {
        put(uploads, action, handler);
    }

    /** Handles GET pattern, e.g. "/api/gifts", "/api/host/{masterId}/balance", or "*". */
    public void get(String pattern, Handler handler) {
        put(gets, pattern, handler);
    }

    private static void put(Map<String, Handler> map, String key, Handler handler) {
        if (map.putIfAbsent(key, handler) != null) {
            throw new IllegalStateException("already registered: " + key);
        }
    }

    void start(int port) throws IOException {
        server = HttpServer.create();
        // HttpServer's channel sets SO_REUSEADDR on Unix, so a port is free again right after stop()
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
    }

    void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.refuse(500, String.valueOf(e));
        }
        BackendServer.log("HTTP %s %s -> %d", ex.getRequestMethod(), ex.getRequestURI(), reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Reply route(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
        }
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (method.equals("POST") && path.equals("/api/event")) {
            JsonElement body;
            try {
                body = Json.parse(new String(raw, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                return Reply.refuse(400, "body is not JSON");
            }
            if (!body.isJsonObject() || Json.str(body.getAsJsonObject(), "eventName") == null) {
                return Reply.refuse(400, "no eventName");
            }
            Request r = new Request(path, host, body.getAsJsonObject(), query);
            return dispatch(events.get(r.str("eventName")), r);
        }
        if (method.equals("POST") && path.equals("/api/upload")) {
            Request r = new Request(path, host, new JsonObject(), query);
            parseMultipart(ex.getRequestHeaders(), raw, r);
            return dispatch(r.str("action") == null ? null : uploads.get(r.str("action")), r);
        }
        if (method.equals("GET")) {
            Request r = new Request(path, host, new JsonObject(), query);
            for (Map.Entry<String, Handler> route : gets.entrySet()) {
                if (!route.getKey().equals("*") && matches(route.getKey(), path, r.params)) {
                    return dispatch(route.getValue(), r);
                }
            }
            return dispatch(gets.get("*"), r);
        }
        return Reply.notFound();
    }

    private Reply dispatch(Handler handler, Request r) throws Exception {
        if (handler == null) {
            return Reply.notFound();
        }
        synchronized (store) {
            Reply reply = handler.handle(r);
            return reply != null ? reply : Reply.notFound();
        }
    }

    private static boolean matches(String pattern, String path, Map<String, String> params) {
        String[] p = pattern.split("/");
        String[] s = path.split("/");
        if (p.length != s.length) {
            return false;
        }
        for (int i = 0; i < p.length; i++) {
            if (p[i].startsWith("{") && p[i].endsWith("}")) {
                params.put(p[i].substring(1, p[i].length() - 1), s[i]);
            } else if (!p[i].equals(s[i])) {
                params.clear();
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return q;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Text parts go into r.body, file parts (with a filename) into r.files. */
    private static void parseMultipart(Headers headers, byte[] raw, Request r) {
        String type = String.valueOf(headers.getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = indexOf(raw, delimiter, 0); i >= 0; i = indexOf(raw, delimiter, i + delimiter.length)) {
            marks.add(i);
        }
        for (int k = 0; k + 1 < marks.size(); k++) {
            int start = marks.get(k) + delimiter.length + 2;            // after the delimiter's CRLF
            int end = marks.get(k + 1) - 2;                             // before the CRLF of the next one
            int split = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (split < 0 || split > end) {
                continue;
            }
            String head = new String(raw, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, split + 4, end);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                r.files.put(name, content);
                r.fileNames.put(name, fileName);
            } else {
                r.body.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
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
