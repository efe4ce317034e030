/*
 * Backend replacement for the CRM API the app calls (see README): a small working server on the
 * JDK's com.sun.net.httpserver, written from what the app sends and reads. Its data lives in memory
 * (Db), seeded from the JSON files in stubs/server/seed. Every answer is computed from what it holds
 * and what it is sent. Each area of the API registers its routes from its own class.
 *
 * Start alone: mvn -q compile && mvn -q exec:java -Dexec.args=8080  (then BASEURL is http://127.0.0.1:8080/apiv1/)
 */
package com.briridex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class CrmServer {
    /** Every API path starts with this; the rest is the route. */
    public static final String PREFIX = "/apiv1/";

    /** One route: the request in, the answer out. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> prefixed = new LinkedHashMap<>();
    private final Map<String, Boolean> open = new LinkedHashMap<>();
    private HttpServer http;
    /** The data; reset() loads the seed again. */
    public volatile Db db;

    public CrmServer(Db db) {
        this.db = db;
        AuthApi.register(this);
        UserApi.register(this);
        DictApi.register(this);
        CompanyApi.register(this);
        ClueApi.register(this);
        ApprovalApi.register(this);
        ProjectApi.register(this);
        SearchApi.register(this);
        ContactApi.register(this);
        MessageApi.register(this);
        HomeApi.register(this);
    }

    /**
     * Adds a route for a method ("GET", "POST", "PUT", or "*" for any) and a path under PREFIX. A path
     * ending in "/" takes the rest of the URL as its argument (Req.tail).
     */
    public void route(String method, String path, Handler handler) {
        (path.endsWith("/") ? prefixed : exact).put(method + " " + path, handler);
    }

    /** Like route, for the calls the app makes without a token. */
    public void openRoute(String method, String path, Handler handler) {
        route(method, path, handler);
        open.put(path, true);
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public void reset() throws IOException {
        db = Db.load(Db.seedDir());
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) throw new Req.NotFound();
            path = path.substring(PREFIX.length());
            String method = ex.getRequestMethod();
            Handler h = null;
            String route = null;
            for (String m : new String[]{method, "*"}) {
                if (h == null && (h = exact.get(m + " " + path)) != null) route = path;
            }
            if (h == null) {
                for (Map.Entry<String, Handler> e : prefixed.entrySet()) {
                    String key = e.getKey();
                    String p = key.substring(key.indexOf(' ') + 1);
                    String m = key.substring(0, key.indexOf(' '));
                    if ((m.equals(method) || m.equals("*")) && path.startsWith(p) && path.length() > p.length()) {
                        h = e.getValue();
                        route = p;
                        break;
                    }
                }
            }
            if (h == null) throw new Req.NotFound();
            Db db = this.db;
            Req req = new Req(ex, db, route == null ? "" : path.substring(route.length()));
            synchronized (db) {
                if (!open.containsKey(route) && req.user() == null) {
                    answer = Req.fail(401, "Token失效，请重新登录!");
                } else {
                    answer = h.handle(req);
                }
            }
        } catch (Req.NotFound e) {
            status = 404;
            answer = Req.fail(404, "接口不存在");
        } catch (Req.Refused e) {
            answer = Req.fail(500, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = Req.fail(500, "操作失败：" + e);
        }
        byte[] bytes;
        String type;
        if (answer instanceof Req.Download) {
            bytes = ((Req.Download) answer).bytes;
            type = ((Req.Download) answer).contentType;
        } else {
            bytes = Req.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=utf-8";
        }
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        CrmServer server = new CrmServer(Db.load(Db.seedDir()));
        port = server.start(port);
        System.out.println("CRM backend replacement on http://127.0.0.1:" + port + PREFIX);
    }
}
