// Replacement of the app's server for runs and tests here: an HTTP server on 127.0.0.1 that answers the
// app's API under /api/ with {code, msg, data}, and serves /images/, /files/ and the ip_* pages.
package server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api = new Api();

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on 127.0.0.1 at port, or at a free port when port is 0. */
    public static AppServer start(int port) {
        try {
            return new AppServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/api/", the value for the sific.api setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    // ---------------------------------------------------------------- test hooks

    /** Records that the user with this phone bought a product (type 1 live, 2 recorded training); returns the order id. */
    public int recordOrder(String tel, int productId, int productType) {
        synchronized (api) {
            return api.recordOrder(tel, productId, productType);
        }
    }

    /** Oldest allowed app version: a request whose appVersion is below it gets "9999" with the newest version. */
    public void setMinVersion(int versionCode) {
        synchronized (api) {
            api.minVersion = versionCode;
        }
    }

    /** The last SMS code sent to this phone, or null. */
    public String lastSmsCode(String tel) {
        synchronized (api) {
            return api.lastSmsCode(tel);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), q);
            if ("POST".equals(ex.getRequestMethod())) form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), q);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + http.getAddress().getPort() : host) + "/";
            synchronized (api) {
                if (path.startsWith("/api/")) {
                    String json = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(Json.absolute(call(path.substring(5), q, base), base));
                    send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/images/") && api.images.containsKey(path.substring(1))) {
                    byte[] b = api.images.get(path.substring(1));
                    send(ex, 200, b[0] == (byte) 0xFF ? "image/jpeg" : "image/png", b);
                } else if (path.startsWith("/files/") && !path.contains("..") && Api.resource(path.substring(1)) != null) {
                    send(ex, 200, type(path), Api.resource(path.substring(1)));
                } else if (path.startsWith("/ip_") && api.page(path.substring(1), q, false) != null) {
                    String html = api.page(path.substring(1), q, "POST".equals(ex.getRequestMethod()));
                    send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain; charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Checks what SignInterceptor adds, the forced update and the session, then runs the path's handler. */
    private JsonElement call(String name, Map<String, String> p, String base) {
        Api.Reply reply;
        try {
            Api.Route route = api.routes.get(name);
            if (route == null) throw new Json.Fail("404", "接口不存在");
            String time = p.getOrDefault("time", "");
            if (!"123".equals(p.get("key")) || !"android".equals(p.get("devicetype")) || !time.matches("\\d+")
                    || !p.containsKey("uid") || !p.containsKey("token") || !p.getOrDefault("appVersion", "").matches("\\d{1,9}")) {
                throw new Json.Fail("403", "请求参数不完整");
            }
            if (!Json.md5("key123time" + time + "321").toUpperCase().equals(p.get("sign"))) throw new Json.Fail("403", "签名校验失败");
            if (Integer.parseInt(p.get("appVersion")) < api.minVersion) {
                reply = new Api.Reply("9999", "当前版本过低，请更新到最新版本", api.seed.get("version"));
            } else {
                JsonObject user = route.auth == Api.NONE ? null : api.userByToken(p.get("uid"), p.get("token"));
                if (route.auth == Api.REQ && user == null) {
                    throw new Json.Fail("420", p.get("token").isEmpty() ? "请先登录" : "登录已失效，请重新登录");
                }
                Object out = route.h.run(new Api.Req(p, user, base));
                reply = out instanceof Api.Reply ? (Api.Reply) out
                        : out instanceof String ? new Api.Reply("200", (String) out, null)
                        : new Api.Reply("200", "成功", (JsonElement) out);
            }
        } catch (Json.Fail f) {
            reply = new Api.Reply(f.code, f.getMessage(), null);
        }
        return Json.o("code", reply.code, "msg", reply.msg, "data", reply.data);
    }

    private static void form(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String type(String path) {
        if (path.endsWith(".txt")) return "text/plain; charset=UTF-8";
        if (path.endsWith(".pdf")) return "application/pdf";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (path.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
