// Stand-in for the vendor's backend server (not served), written from the app's calls: the HTTPS
// plumbing (localhost only, all paths under /server/), the route table and shared helpers.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Server {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    interface Handler { void handle(Call c) throws Exception; }

    /** A refusal: HTTP status plus the error body the app parses (ServerErrorResponse: code, message, data). */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonObject extra;
        Fail(int status, String message) { this(status, message, null); }
        Fail(int status, String message, JsonObject extra) { super(message); this.status = status; this.extra = extra; }
    }

    /** One request: its method, path below /server/, query, body, and the ways to answer it. */
    static final class Call {
        final HttpExchange ex;
        final String method, path;
        final String[] seg;
        final Map<String, String> query;
        final byte[] body;

        Call(HttpExchange ex, String path, byte[] body) {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.seg = path.isEmpty() ? new String[0] : path.split("/");
            this.query = parseQuery(ex.getRequestURI().getRawQuery());
            this.body = body;
        }

        String q(String name) { return query.get(name); }

        String need(String name) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) throw new Fail(400, "Missing parameter " + name);
            return v;
        }

        JsonElement json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) return JsonNull.INSTANCE;
            try {
                return JsonParser.parseString(s);
            } catch (RuntimeException e) {
                throw new Fail(400, "Malformed JSON body");
            }
        }

        JsonObject obj() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new Fail(400, "A JSON object is expected");
            return e.getAsJsonObject();
        }

        JsonArray arr() {
            JsonElement e = json();
            if (!e.isJsonArray()) throw new Fail(400, "A JSON array is expected");
            return e.getAsJsonArray();
        }

        /** The session named by the token query parameter; an unknown or expired one is a 401. */
        Accounts.Session session() { return Accounts.session(q("token")); }

        /** Form fields (application/x-www-form-urlencoded body). */
        Map<String, String> form() { return parseQuery(new String(body, StandardCharsets.UTF_8)); }

        List<Part> parts() {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            int i = type == null ? -1 : type.indexOf("boundary=");
            if (i < 0) throw new Fail(400, "A multipart body is expected");
            return multipart(body, type.substring(i + 9).replace("\"", "").split(";")[0].trim());
        }

        void ok() throws IOException { send(200, null, null); }

        void ok(Object o) throws IOException {
            JsonElement e = o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o);
            send(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        void send(int status, String type, byte[] data) throws IOException {
            if (type != null) ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, data == null || data.length == 0 ? -1 : data.length);
            if (data != null && data.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(data); }
            ex.close();
        }
    }

    static final class Part {
        String name, fileName, type;
        byte[] data;
        String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    private static final Map<String, Handler> ROUTES = new HashMap<>();

    static void route(String methodAndPath, Handler h) { ROUTES.put(methodAndPath, h); }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        String keystore = args.length > 1 ? args[1] : System.getProperty("backend.keystore", "target/backend-server/keystore.p12");
        char[] password = (args.length > 2 ? args[2] : System.getProperty("backend.password", "changeit")).toCharArray();
        HttpsServer server = start(port, keystore, password);
        System.out.println("Backend stand-in listening on https://localhost:" + server.getAddress().getPort() + "/server/");
        // the S3 host of the app's updates, on its own port when one is given
        if (args.length > 3) S3.start(Integer.parseInt(args[3]), ssl(keystore, password));
    }

    /** A TLS context serving the key in the PKCS12 keystore. */
    static SSLContext ssl(String keystore, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) { ks.load(in, password); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    /** Starts the server on localhost (port 0: a free one) with the key in the PKCS12 keystore; stop() ends it. */
    public static synchronized HttpsServer start(int port, String keystore, char[] password) throws Exception {
        SSLContext ssl = ssl(keystore, password);
        if (ROUTES.isEmpty()) {
            Accounts.register();
            Store.register();
            Geo.register();
        }

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/server/", Server::serve);
        server.createContext("/outbox", Server::serve);
        server.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    private static void serve(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawPath();
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        String path = raw.startsWith("/server/") ? raw.substring(8) : raw.substring(1);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        path = decode(path.replaceAll("/+", "/"));
        Call c = new Call(ex, path, body);
        try {
            synchronized (Server.class) {
                Handler h = raw.startsWith("/server/") ? find(c) : ROUTES.get("GET outbox");
                if (h == null) throw new Fail(404, "No such endpoint: " + c.method + " " + path);
                h.handle(c);
            }
        } catch (Fail f) {
            JsonObject err = o("code", f.status, "message", f.getMessage(), "data", null);
            if (f.extra != null) f.extra.entrySet().forEach(e -> err.add(e.getKey(), e.getValue()));
            c.send(f.status, "application/json; charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            c.send(500, "application/json; charset=utf-8",
                    GSON.toJson(o("code", 500, "message", String.valueOf(e), "data", null)).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println(c.method + " /" + path + " -> " + ex.getResponseCode());
    }

    /** Exact routes first; then the routes whose last segments are parameters. */
    private static Handler find(Call c) {
        Handler h = ROUTES.get(c.method + " " + c.path);
        if (h != null) return h;
        String[] s = c.seg;
        for (int keep = s.length - 1; keep >= 1; keep--) {
            StringBuilder key = new StringBuilder(c.method + " ");
            for (int i = 0; i < s.length; i++) key.append(i == 0 ? "" : "/").append(i < keep ? s[i] : "*");
            h = ROUTES.get(key.toString());
            if (h != null) return h;
            h = ROUTES.get(c.method + " " + String.join("/", Arrays.copyOf(s, keep)) + "/**");
            if (h != null) return h;
        }
        return null;
    }

    // ---- shared helpers ----

    /** A JSON object from key/value pairs; values may be JSON, strings, numbers, lists, maps, objects. */
    static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) obj.add((String) kv[i], j(kv[i + 1]));
        return obj;
    }

    static JsonElement j(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(j(i));
        return a;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String needStr(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null || s.isBlank()) throw new Fail(400, "Missing field " + key);
        return s.trim();
    }

    static double num(JsonObject o, String key, double dflt) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? dflt : e.getAsDouble();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    static JsonObject objAt(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arrAt(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonPrimitive()) out.add(e.getAsString());
        return out;
    }

    static String token() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String sha1(byte[] data) { return digest("SHA-1", data); }

    static String digest(String algorithm, byte[] data) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A page in the paging shape the app's list responses share. */
    static JsonObject page(List<?> rows, int page, int pageSize) {
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * pageSize));
        List<?> slice = rows.subList(from, Math.min(rows.size(), from + pageSize));
        return o("totalCount", rows.size(), "startIndex", from, "rows", arr(slice), "page", page,
                "pageSize", pageSize, "totalPage", Math.max(1, (rows.size() + pageSize - 1) / pageSize));
    }

    static String decode(String s) { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) m.put(decode(kv), "");
            else m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Splits a multipart/form-data body at its boundary into named parts. */
    static List<Part> multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            Part p = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attribute(line, "name");
                    p.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.type = line.substring(13).trim();
                }
            }
            p.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(name + "=")) return t.substring(name.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int k = 0; k < pattern.length; k++) if (data[i + k] != pattern[k]) continue outer;
            return i;
        }
        return -1;
    }
}
