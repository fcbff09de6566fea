// Part of the stand-in for the app's backend server: HTTP transport, routing and the JSON envelope.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement of the app's backend: every endpoint is a POST under {@link #baseUrl()}
 * answering {"status","msg","data"}; uploaded files and the web pages the config names are served over GET.
 */
public final class StubServer {

    /** One endpoint: returns the data payload (or an {@link Ok} / {@link Raw}), or throws {@link ApiError}. */
    interface Handler {
        Object handle(Req r);
    }

    /** A refused request: the client reads status (a numeric string) and shows msg. */
    static final class ApiError extends RuntimeException {
        final String status;

        ApiError(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A success whose msg the client shows (withdraw, exchange, revoke...). */
    static final class Ok {
        final String msg;
        final Object data;

        Ok(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** A non-envelope answer: files, web pages, the signed chunk upload. */
    static final class Raw {
        final int code;
        final String type;
        final byte[] body;

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** One multipart part. */
    static final class Part {
        String name, filename, type;
        byte[] data;
    }

    /** The parsed request; handlers read fields with {@link #p(String...)}. */
    final class Req {
        String method, path;
        Map<String, String> headers = new LinkedHashMap<>();
        Map<String, String> form = new LinkedHashMap<>();
        List<Part> parts = new ArrayList<>();
        byte[] body;

        /** The first present field among the names (old generations send other keys), trimmed, or "". */
        String p(String... names) {
            for (String n : names) {
                String v = form.get(n);
                if (v != null) return v.trim();
            }
            return "";
        }

        String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null ? "" : v.trim();
        }

        /** The logged-in user; the token travels only as a header. */
        Store.User user() {
            String token = header("token");
            if (token.isEmpty()) throw new ApiError("400", "请先登录");
            Store.User u = store.userByToken(token);
            if (u == null) throw new ApiError("400", "登录过期，请重新登录");
            return u;
        }

        /** The user if a valid token came, else null (screens that work logged out too). */
        Store.User userOrNull() {
            String token = header("token");
            return token.isEmpty() ? null : store.userByToken(token);
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final java.util.Set<String> getRoutes = new java.util.HashSet<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        UserApi.register(this);
        TaskApi.register(this);
        MoneyApi.register(this);
        MiscApi.register(this);
        Uploads.register(this);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** e.g. http://127.0.0.1:8090/ */
    public String baseUrl() {
        return store.base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code "sent" to a phone (any purpose), or null; tests read it as a phone would. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastCode.get(phone);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StubServer s = start(port);
        System.out.println(s.baseUrl());
    }

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** A route also answering GET (web pages, files). */
    void getRoute(String path, Handler h) {
        routes.put(path, h);
        getRoutes.add(path);
    }

    void prefixRoute(String prefix, Handler h) {
        prefixRoutes.put(prefix, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        int code = 200;
        try {
            Req r = parse(ex);
            Handler h = routes.get(r.path);
            boolean getOk = getRoutes.contains(r.path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                    if (r.path.startsWith(e.getKey())) {
                        h = e.getValue();
                        getOk = true;
                        break;
                    }
                }
            }
            if (h == null) {
                code = 404;
                out = envelope("404", "接口不存在", null);
            } else if (!"POST".equals(r.method) && !getOk) {
                code = 405;
                out = envelope("405", "请使用POST请求", null);
            } else {
                Object result;
                // One lock over the whole state: requests are short and the state is shared.
                synchronized (store) {
                    store.tick();
                    result = h.handle(r);
                }
                if (result instanceof Raw) {
                    send(ex, (Raw) result);
                    return;
                }
                if (result instanceof Ok) {
                    Ok ok = (Ok) result;
                    out = envelope("1", ok.msg, ok.data == null ? new LinkedHashMap<>() : ok.data);
                } else {
                    out = envelope("1", "请求成功", result == null ? new LinkedHashMap<>() : result);
                }
            }
        } catch (ApiError e) {
            out = envelope(e.status, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = envelope("500", "服务器错误：" + e, null);
        }
        send(ex, new Raw(code, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8)));
    }

    private static Map<String, Object> envelope(String status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg == null ? "" : msg);
        m.put("data", data);
        return m;
    }

    private static void send(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.code, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        path = path.replaceAll("^/+", "").replaceAll("/+$", "");
        // The formal base URL ends in index.php/; accept that prefix too.
        if (path.startsWith("index.php/")) path = path.substring("index.php/".length());
        r.path = path;
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            r.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        r.body = readAll(ex.getRequestBody());
        decodeForm(ex.getRequestURI().getRawQuery(), r.form);
        String type = r.header("content-type").toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(r.body, StandardCharsets.UTF_8), r.form);
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(r.header("content-type"));
            if (m.find()) {
                for (Part p : parseMultipart(r.body, m.group(1))) {
                    if (p.filename == null) r.form.put(p.name, new String(p.data, StandardCharsets.UTF_8));
                    else r.parts.add(p);
                }
            }
        }
        return r;
    }

    private static void decodeForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException e) {
                // Not form text (e.g. raw bytes sent with a form content type): skip it.
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static List<Part> parseMultipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int headEnd = indexOf(body, blank, start);
            if (headEnd < 0) break;
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = find(head, "(?i)(?:^|;|\\s)name=\"([^\"]*)\"");
            p.filename = find(head, "(?i)filename=\"([^\"]*)\"");
            p.type = find(head, "(?i)content-type:\\s*([^\\r\\n]+)");
            int dataEnd = Math.max(headEnd + 4, next - 2);
            p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, dataEnd);
            if (p.name != null) parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static String find(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
