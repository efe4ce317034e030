/*
 * Part of the backend replacement (see CrmServer): the data it holds, in memory. Tables of JSON
 * rows, seeded from every *.json file in the seed folder (each an object of table name to rows);
 * attachments with their bytes; tokens and captchas it has issued.
 */
package com.briridex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Db {
    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    /** Attachments by id: seeded ones (an "attachments" row naming a file in the seed folder) and uploads. */
    public final Map<String, Req.Download> files = new HashMap<>();
    /** Issued token to user id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Issued captcha key to code. */
    public final Map<String, String> captchas = new HashMap<>();

    public static File seedDir() {
        return new File(System.getProperty("crm.seed", "stubs/server/seed"));
    }

    public static Db load(File dir) throws IOException {
        Db db = new Db();
        File[] seeds = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (seeds == null) throw new IOException("no seed folder at " + dir.getAbsolutePath());
        Arrays.sort(seeds);
        for (File f : seeds) {
            JSONObject o = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            for (String name : o.keySet()) {
                JSONArray rows = o.getJSONArray(name);
                for (int i = 0; i < rows.size(); i++) db.table(name).add(rows.getJSONObject(i));
            }
        }
        for (JSONObject a : db.table("attachments")) {
            if (a.getString("file") != null) {
                byte[] bytes = Files.readAllBytes(new File(dir, a.getString("file")).toPath());
                db.files.put(a.getString("id"), new Req.Download(a.getString("name"), contentType(a.getString("file")), bytes));
            }
        }
        return db;
    }

    public List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<>());
        return t;
    }

    /** The row of the table with that id, or null. */
    public JSONObject find(String table, String id) {
        if (id == null) return null;
        for (JSONObject row : table(table)) {
            if (id.equals(row.getString("id"))) return row;
        }
        return null;
    }

    /** Like find, but refuses an unknown id. */
    public JSONObject get(String table, String id) {
        JSONObject row = find(table, id);
        if (row == null) throw new Req.Refused("数据不存在");
        return row;
    }

    /** The rows of the table whose field equals the value. */
    public List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (value != null && value.toString().equals(row.getString(field))) out.add(row);
        }
        return out;
    }

    /** Adds the row under a new id (unless it has one) and returns it. */
    public JSONObject insert(String table, JSONObject row) {
        if (row.getString("id") == null) row.put("id", newId());
        table(table).add(row);
        return row;
    }

    /** Stores an uploaded file as an attachment and returns its id. */
    public String addFile(Req.Download file) {
        String id = newId();
        files.put(id, file);
        JSONObject row = new JSONObject(true);
        row.put("id", id);
        row.put("name", file.name);
        insert("attachments", row);
        return id;
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }
}
