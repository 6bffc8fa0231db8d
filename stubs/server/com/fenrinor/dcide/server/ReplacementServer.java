// Replacement of the app's backend server (maker's HTTP backend) for tests, written from the app's
// calls (see /work/shared/gaps/server.md); it is not the maker's server.
// Start command (from /work/main; binds 127.0.0.1 only, default port 18088; the optional second
// argument is a JSON file that keeps accounts and tokens across restarts):
//   GSON=~/.m2/repository/com/google/code/gson/gson/2.13.2/gson-2.13.2.jar
//   javac -d /tmp/srvout -cp $GSON $(find stubs/server -name '*.java') &&
//   java -cp /tmp/srvout:$GSON com.fenrinor.dcide.server.ReplacementServer 18088 [/tmp/dcide-accounts.json]
// In tests: ReplacementServer s = ReplacementServer.start(0); ... s.stop();
package com.fenrinor.dcide.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * HTTP server on 127.0.0.1. POST endpoints answer HTTP 200 with the envelope
 * {"code":int,"reason":String,"msg_data":object}; code 1 is success. Request bodies are UTF-8 JSON,
 * gunzipped first when they start with 1f 8b. An unknown path answers HTTP 404.
 */
public final class ReplacementServer {

    /** A POST endpoint: returns msg_data on success (code 1) or throws {@link ApiError}. */
    public interface Endpoint { JsonObject handle(Request r); }

    /** A raw GET endpoint under a path prefix; {@code rest} is the path after the prefix. */
    public interface RawGet { void handle(HttpExchange ex, String rest) throws IOException; }

    /** An application refusal: answered as HTTP 200 {"code":code,"reason":reason,"msg_data":{}}. */
    public static final class ApiError extends RuntimeException {
        final int code;
        public ApiError(int code, String reason) { super(reason); this.code = code; }
    }

    /**
     * A decoded request: the JSON body plus headers, with lenient field readers. A multipart/form-data
     * body gives its text parts as string fields of {@code body} and its file parts in {@code files}.
     */
    public static final class Request {
        public final JsonObject body;
        public final Map<String, byte[]> files = new HashMap<>();
        private final HttpExchange ex;
        Request(JsonObject body, HttpExchange ex) { this.body = body; this.ex = ex; }

        /** The field as text; "" when absent or null. Numbers give their text. */
        public String str(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) return "";
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** A number or numeric string; {@code def} when absent, null or ""; code 400 otherwise. */
        public long num(String key, long def) {
            String s = str(key).trim();
            if (s.isEmpty()) return def;
            try {
                return new java.math.BigDecimal(s).longValueExact();
            } catch (ArithmeticException | NumberFormatException e) {
                throw new ApiError(400, "bad number in " + key);
            }
        }

        /** A header value, "" when absent. */
        public String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }
    }

    private static final Map<Integer, ReplacementServer> RUNNING = new HashMap<>();

    private final State state = new State();
    private final Map<String, Endpoint> posts = new HashMap<>();
    private final Map<String, RawGet> gets = new LinkedHashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private volatile boolean verbose;

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "replacement-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        new Handlers(state).register(this);
        new ShareHandlers(state).register(this);
        new ChatHandlers(state).register(this);
        new CommentHandlers(state).register(this);
        new ProfileHandlers(state).register(this);
        new HomeHandlers(state).register(this);
        new SettingsHandlers(state).register(this);
        new LoginHandlers(state).register(this);
        new PollHandlers(state).register(this);
    }

    /** Starts a server on 127.0.0.1:{@code port} (0 = any free port). A port already started in this JVM returns the same server. */
    public static synchronized ReplacementServer start(int port) {
        ReplacementServer s = port == 0 ? null : RUNNING.get(port);
        if (s != null) return s;
        try {
            s = new ReplacementServer(port);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        s.http.start();
        RUNNING.put(s.port(), s);
        return s;
    }

    public void stop() {
        synchronized (ReplacementServer.class) { RUNNING.remove(port(), this); }
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    /** "http://127.0.0.1:PORT": the value for the config keys dcide_service, dcide_regauth and feedback. */
    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    /** The whole state, for state the shortcuts below do not cover. */
    public State state() { return state; }

    // ---- state shortcuts for tests (see State for the rest) -----------------------------------------

    /** {@code password} is the value the app sends (CacheKeyUtil.hash(plain)); the Account carries userId, userToken, accessToken. */
    public State.Account createAccount(String account, String password, String userName) { return state.createAccount(account, password, userName); }

    public void addDictionaryPatch(String version, String table, List<String> columns, List<List<String>> rows) { state.addDictionaryPatch(version, table, columns, rows); }

    public String addNotification(String userId, String content, String action, String type, String pictureId, String pictureAction) {
        return state.addNotification(userId, content, action, type, pictureId, pictureAction);
    }

    public void addFollower(String userId, String followerId) { state.addFollower(userId, followerId); }

    public State.Poll addPoll(String creatorId, Instant created, Instant expires) { return state.addPoll(creatorId, created, expires); }

    public String storeObject(byte[] bytes, String contentType) { return state.storeObject(bytes, contentType); }

    public List<JsonObject> events() { return state.events(); }

    // ---- routing ------------------------------------------------------------------------------------

    /** Adds a POST endpoint at an exact path. */
    public void post(String path, Endpoint e) { posts.put(path, e); }

    /** Adds a GET (and HEAD) endpoint for every path under {@code prefix}. */
    public void get(String prefix, RawGet g) { gets.put(prefix, g); }

    private void dispatch(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            if (verbose) System.err.println(method + " " + path);
            Endpoint e = "POST".equals(method) ? posts.get(path) : null;
            if (e != null) {
                send(ex, 200, "application/json; charset=utf-8", envelope(e, ex).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("GET".equals(method) || "HEAD".equals(method)) {
                for (Map.Entry<String, RawGet> g : gets.entrySet()) {
                    if (path.startsWith(g.getKey())) { g.getValue().handle(ex, path.substring(g.getKey().length())); return; }
                }
            }
            JsonObject nf = reply(404, "no such endpoint: " + method + " " + path, new JsonObject());
            send(ex, 404, "application/json; charset=utf-8", nf.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException t) {
            t.printStackTrace();
        }
    }

    private JsonObject envelope(Endpoint e, HttpExchange ex) {
        try {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                Request r = new Request(new JsonObject(), ex);
                readMultipart(ex, type, r);
                return reply(1, "", e.handle(r));
            }
            return reply(1, "", e.handle(new Request(readJson(ex), ex)));
        } catch (ApiError a) {
            return reply(a.code, a.getMessage(), new JsonObject());
        } catch (RuntimeException | IOException t) {
            t.printStackTrace();
            return reply(500, "server error: " + t.getClass().getSimpleName(), new JsonObject());
        }
    }

    static JsonObject reply(int code, String reason, JsonObject msgData) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("reason", reason == null ? "" : reason);
        o.add("msg_data", msgData == null ? new JsonObject() : msgData);
        return o;
    }

    /** The body as a JSON object: gunzipped when it starts with 1f 8b, decoded as UTF-8; empty = {}. */
    private static JsonObject readJson(HttpExchange ex) throws IOException {
        byte[] b = ex.getRequestBody().readAllBytes();
        if (b.length >= 2 && b[0] == (byte) 0x1f && b[1] == (byte) 0x8b) {
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(b))) { b = in.readAllBytes(); }
        }
        String text = new String(b, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement el = JsonParser.parseString(text);
            if (el.isJsonObject()) return el.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // falls through to the refusal below
        }
        throw new ApiError(400, "body is not a JSON object");
    }

    /** Splits a multipart/form-data body: parts with a filename go to files, the others to body as text. */
    private static void readMultipart(HttpExchange ex, String type, Request r) throws IOException {
        java.util.regex.Matcher bm = java.util.regex.Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!bm.find()) throw new ApiError(400, "multipart without boundary");
        byte[] b = ex.getRequestBody().readAllBytes(), delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(b, delim, 0);
        while (at >= 0) {
            int headStart = at + delim.length + 2; // after the boundary's CRLF ("--" ends the body)
            if (headStart > b.length || b[at + delim.length] == '-') break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(b, delim, headEnd);
            if (headEnd < 0 || next < 0) throw new ApiError(400, "broken multipart body");
            String head = new String(b, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(b, headEnd + 4, next - 2); // the part ends with CRLF
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (head.contains("filename=")) r.files.put(name.group(1), value);
                else r.body.addProperty(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** args[0] = port (default 18088); args[1] = optional accounts file. Blocks until killed. */
    public static void main(String[] args) throws Exception {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18088);
        if (args.length > 1) s.state.persistAccountsTo(Paths.get(args[1]));
        s.verbose = true;
        System.err.println("replacement server listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    static JsonPrimitive text(String s) { return new JsonPrimitive(s == null ? "" : s); }
}
