/*
 * Part of the backend replacement (see CrmServer): one request, read whichever way the app sent it
 * (query string, form, JSON or multipart body, token header), and the shapes of its answers.
 */
package com.briridex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public static class NotFound extends RuntimeException {
    }

    /** A request the server turns down: answered with code 500 and this message. */
    public static class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    /** Raw bytes for a download. */
    public static class Download {
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        public Download(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** What follows the route's path, for a route that ends in "/". */
    public final String tail;
    public final Db db;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Download> files = new LinkedHashMap<>();
    private final String token;
    private String body = "";

    Req(HttpExchange ex, Db db, String tail) throws IOException {
        this.method = ex.getRequestMethod();
        this.db = db;
        this.tail = URLDecoder.decode(tail, "UTF-8");
        this.token = ex.getRequestHeaders().getFirst("X-Access-Token");
        parseQuery(ex.getRequestURI().getRawQuery());
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9));
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(raw, StandardCharsets.UTF_8));
        } else {
            body = new String(raw, StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void parseQuery(String query) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            params.put(k, v);
        }
    }

    private void parseMultipart(byte[] raw, String boundary) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                files.put(name, new Download(filename, Db.contentType(filename), bytes));
            } else if (name != null) {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    /** A query, form or multipart value, or null. */
    public String param(String key) {
        return params.get(key);
    }

    public String param(String key, String def) {
        String v = params.get(key);
        return v == null ? def : v;
    }

    public int intParam(String key, int def) {
        String v = params.get(key);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
    }

    /** A value sent as a query, form or multipart param, or else in a JSON object body. */
    public String arg(String key) {
        String v = params.get(key);
        if (v == null && body.trim().startsWith("{")) v = json().getString(key);
        return v;
    }

    public Download file(String key) {
        return files.get(key);
    }

    public String body() {
        return body;
    }

    public JSONObject json() {
        return body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
    }

    public JSONArray jsonArray() {
        return body.trim().isEmpty() ? new JSONArray() : JSON.parseArray(body);
    }

    /** The user of the token the request carries, or null. */
    public JSONObject user() {
        String userId = token == null ? null : db.tokens.get(token);
        return userId == null ? null : db.find("users", userId);
    }

    public String userId() {
        JSONObject u = user();
        return u == null ? null : u.getString("id");
    }

    // ---- answers ----

    public static JSONObject envelope(boolean success, int code, String message, Object result) {
        JSONObject o = new JSONObject(true);
        o.put("success", success);
        o.put("message", message);
        o.put("code", code);
        o.put("result", result);
        o.put("timestamp", System.currentTimeMillis());
        return o;
    }

    public static JSONObject ok(Object result) {
        return envelope(true, 200, "操作成功！", result);
    }

    public static JSONObject ok(String message, Object result) {
        return envelope(true, 200, message, result);
    }

    public static JSONObject fail(int code, String message) {
        return envelope(false, code, message, null);
    }

    /** One page of rows, as the app's paged beans read it; pageNo and pageSize default to 1 and 10. */
    public JSONObject page(List<?> rows) {
        int pageNo = Math.max(1, intParam("pageNo", 1));
        int pageSize = Math.max(1, intParam("pageSize", 10));
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        JSONObject p = new JSONObject(true);
        p.put("records", new ArrayList<>(rows.subList(from, to)));
        p.put("total", rows.size());
        p.put("size", pageSize);
        p.put("current", pageNo);
        p.put("pages", (rows.size() + pageSize - 1) / pageSize);
        p.put("searchCount", true);
        p.put("orders", new JSONArray());
        return p;
    }

    static String toJson(Object answer) {
        return JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }
}
