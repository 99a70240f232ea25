/*
 * Stands for: the app's REST server (the base URLs of com.sec.penup.common.server.Url).
 *
 * A small working replacement that keeps everything in memory: what a client posts is kept, and
 * lists, counts, searches and pages are computed from what it holds. It binds to 127.0.0.1 only.
 * Every answer is the app's envelope {"code", "message", "result"}; "SCOM_0000" is success, any
 * other code is the error the app checks for. Paths are answered both at the root and under the
 * app's API prefix "/artapp/v1", so the app's base may be set either way.
 *
 *   java -cp <test class path> stubs.server.StubServer [PORT]   (standalone; 0 or none = free port)
 *   String base = StubServer.start(0); ... StubServer.stop();     (tests and the start command)
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The app's API prefix (Url's bases end with it); stripped from request paths when present. */
    public static final String API_PREFIX = "/artapp/v1";
    /** The system property that the app reads its server base from. */
    public static final String BASE_PROPERTY = "penup.server";
    /**
     * The request headers that may name the signed-in artist, first found wins: the app sends its
     * auth header (named by the account's getAuthHeaderName()) with the account's user id as value;
     * app.cache.CachedHttpClient sends the account's token header (getTokenHeaderName(), x-osp-authToken
     * for the phone's account; x-fb-authToken, x-gp-authToken, x-tw-authToken for a social account) with the
     * token, which the sign-in stand-in (or a test, as the social network) hands out as the user id.
     */
    public static final String[] USER_HEADERS = {"userId", "accessToken", "Authorization", "x-osp-authToken",
            "x-fb-authToken", "x-gp-authToken", "x-tw-authToken"};

    /**
     * A token (in any of USER_HEADERS) that starts with this is refused as expired (SCOM_6301, which the app takes
     * for an expired token), whatever it asks: a test's token that the server keeps refusing.
     */
    public static final String EXPIRED_TOKEN = "expired-";

    private static StubServer running;

    /**
     * Test-only switch, a system property (the server runs in the test runner's class loader, the
     * tests in Robolectric's, which has its own copy of this class): a request whose path (less the
     * API prefix) starts with its value is answered as the server's failure (HTTP 500, code
     * SCOM_9999) until it is cleared. One server per test JVM: a test that sets it clears it.
     */
    public static final String FAIL_PROPERTY = "penup.server.fail";

    /** Makes requests under the given path fail (null: none fail); see FAIL_PROPERTY. */
    public static void failRequestsTo(String pathPrefix) {
        if (pathPrefix == null) {
            System.clearProperty(FAIL_PROPERTY);
        } else {
            System.setProperty(FAIL_PROPERTY, pathPrefix);
        }
    }

    /**
     * Test-only request log: GET on this path answers {"requestList": ["GET /path?query", ...]}, every
     * request this server was asked (files aside) in order, so a test can count what a screen asked.
     */
    public static final String REQUESTS_PATH = "/stub/requests";

    private final List<String> requests = new java.util.ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Routes routes;
    private final TwitterOAuth twitter;
    private final AccountServer account = new AccountServer();
    private final String base;

    private StubServer(int port, Store store) throws IOException {
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        this.base = "http://127.0.0.1:" + http.getAddress().getPort();
        this.store = store;
        this.store.base = base;
        this.routes = new Routes(store);
        this.twitter = new TwitterOAuth(store);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server from the shipped seed data; returns its base URL (http://127.0.0.1:PORT). */
    public static synchronized String start(int port) {
        return start(port, Store.seeded());
    }

    /** Starts the server with the given data (Store.empty() for an empty server). */
    public static synchronized String start(int port, Store store) {
        stop();
        try {
            running = new StubServer(port, store);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not bind 127.0.0.1:" + port, e);
        }
        return running.base;
    }

    /** Starts the server and points the app at it (sets the penup.server system property). */
    public static synchronized String startForApp(int port) {
        String base = start(port);
        System.setProperty(BASE_PROPERTY, base);
        TwitterOAuth.configure(base);
        return base;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    public static synchronized String baseUrl() {
        return running == null ? null : running.base;
    }

    /** The data of the running server, for tests that check what a client posted. */
    public static synchronized Store store() {
        return running == null ? null : running.store;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String base = start(port);
        System.out.println("Stub server listening on " + base + " (also under " + base + API_PREFIX + ")");
        System.out.println("Point the app at it with -D" + BASE_PROPERTY + "=" + base);
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith(API_PREFIX)) {
                path = path.substring(API_PREFIX.length());
            }
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            String failing = System.getProperty(FAIL_PROPERTY);
            if (path.startsWith("/file/") && !(failing != null && path.startsWith(failing))) {
                serveFile(ex, path.substring("/file/".length()));
                return;
            }
            if (path.equals(REQUESTS_PATH)) {
                JsonObject result = new JsonObject();
                synchronized (requests) {
                    result.add("requestList", new com.google.gson.Gson().toJsonTree(requests));
                }
                send(ex, 200, "application/json; charset=utf-8", envelope("SCOM_0000", "OK", result).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            String raw = ex.getRequestURI().getRawQuery();
            synchronized (requests) {
                requests.add(ex.getRequestMethod().toUpperCase() + " " + path + (raw == null ? "" : "?" + raw));
            }
            if (path.startsWith(TwitterOAuth.PREFIX + "/")) {
                twitter.serve(ex, path);
                return;
            }
            if (path.startsWith(AccountServer.PREFIX + "/")) {
                account.serve(ex, path);
                return;
            }
            if (failing != null && path.startsWith(failing)) {
                JsonObject answer = envelope("SCOM_9999", "failing (test switch)", null);
                send(ex, 500, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Routes.Req req = new Routes.Req();
            req.method = ex.getRequestMethod().toUpperCase();
            req.path = path;
            req.query = parseQuery(ex.getRequestURI().getRawQuery());
            for (String name : USER_HEADERS) {
                if (req.user == null && header(ex, name) != null) {
                    req.user = header(ex, name).replaceFirst("^Bearer ", "");
                }
            }
            req.guestId = header(ex, "guestId");
            req.body = parseBody(ex, req);

            JsonObject answer;
            int status;
            try {
                JsonElement result;
                synchronized (store) {
                    if (req.user != null && req.user.startsWith(EXPIRED_TOKEN)) {
                        throw new Routes.ApiError("SCOM_6301", 401);
                    }
                    result = routes.dispatch(req);
                }
                answer = envelope("SCOM_0000", "OK", result == null ? new JsonObject() : result);
                status = 200;
            } catch (Routes.ApiError e) {
                answer = envelope(e.code, e.code, e.result);
                status = e.status;
            }
            send(ex, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject answer = envelope("SCOM_9999", String.valueOf(e), null);
            send(ex, 500, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonObject envelope(String code, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (result != null) {
            o.add("result", result);
        }
        return o;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        String type;
        synchronized (store) {
            Store.Blob blob = store.blob(name);
            data = blob.data;
            type = blob.type;
        }
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null || v.isEmpty() ? null : v;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /**
     * Reads a JSON body, a form body or a multipart body (the app's MultiPartValues: text fields,
     * a "json" field holding the metadata, and file parts) into one JSON object. File parts are kept
     * as blobs and stand in the object as {"blob": id} under their field name.
     */
    private JsonObject parseBody(HttpExchange ex, Routes.Req req) throws IOException {
        byte[] data = readAll(ex.getRequestBody());
        JsonObject body = new JsonObject();
        if (data.length == 0) {
            return body;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            if (b < 0) {
                return body;
            }
            String boundary = type.substring(b + "boundary=".length()).replace("\"", "");
            for (Multipart.Part part : Multipart.parse(data, boundary)) {
                if (part.fileName != null || (part.type != null && !part.type.startsWith("text") && !part.type.contains("json"))) {
                    String id;
                    synchronized (store) {
                        id = store.putBlob(part.data, part.type == null ? "application/octet-stream" : part.type);
                    }
                    JsonObject ref = new JsonObject();
                    ref.addProperty("blob", id);
                    body.add(part.name, ref);
                } else {
                    String text = new String(part.data, StandardCharsets.UTF_8);
                    JsonElement parsed = tryJson(text);
                    if (parsed != null && parsed.isJsonObject() && ("json".equals(part.name) || "data".equals(part.name))) {
                        for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
                            body.add(e.getKey(), e.getValue());
                        }
                    } else {
                        body.addProperty(part.name, text);
                    }
                }
            }
            return body;
        }
        String text = new String(data, StandardCharsets.UTF_8);
        JsonElement parsed = tryJson(text);
        if (parsed != null && parsed.isJsonObject()) {
            return parsed.getAsJsonObject();
        }
        if (type.startsWith("text/plain")) {
            // A plain list of values (the app's StringValues: "a, b").
            body.addProperty("text", text);
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, String> e : parseQuery(text).entrySet()) {
                body.addProperty(e.getKey(), e.getValue());
            }
        }
        return body;
    }

    private static JsonElement tryJson(String text) {
        String t = text.trim();
        if (!t.startsWith("{") && !t.startsWith("[")) {
            return null;
        }
        try {
            return JsonParser.parseString(t);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Splits a multipart/form-data body into its parts. */
    static final class Multipart {
        static final class Part {
            String name;
            String fileName;
            String type;
            byte[] data;
        }

        static List<Part> parse(byte[] body, String boundary) {
            List<Part> parts = new java.util.ArrayList<>();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) {
                    pos = next;
                    continue;
                }
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataStart = headerEnd + 4;
                int dataEnd = next;
                if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                    dataEnd -= 2;
                }
                Part part = new Part();
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        part.name = attribute(line, "name");
                        part.fileName = attribute(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.type = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                part.data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
                if (part.name != null) {
                    parts.add(part);
                }
                pos = next;
            }
            return parts;
        }

        private static String attribute(String line, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(line);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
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
}
