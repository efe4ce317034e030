/*
 * Part of the backend replacement (see CrmServer): the home tab's counters, computed from the stored
 * companies, clues, projects and external contacts; and the read-only project library (table
 * "projectLibrary", seeded), listed in snake_case with int ids.
 */
package com.briridex.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HomeApi {
    static void register(CrmServer s) {
        s.route("GET", "app/base/index/statistics", HomeApi::statistics);
        s.route("GET", "app/projectLibrary/list", HomeApi::libraryList);
        s.route("GET", "app/projectLibrary/queryById", HomeApi::libraryItem);
    }

    private static Object statistics(Req req) {
        JSONObject company = counter("0", "1", "2", "3", "4", "5");
        for (JSONObject c : req.db.table("companies")) count(company, c.getString("status"));
        JSONObject clue = counter("0", "1", "2", "3", "4", "5");
        for (JSONObject c : req.db.table("clues")) count(clue, c.getString("status"));
        JSONObject stage = counter("0", "3", "4", "5", "6", "7", "8");
        for (JSONObject p : req.db.table("projects")) {
            // A project not yet past its first stage (none, "1", or "2" 线索) counts as "0".
            String s = p.getString("stage");
            count(stage, s == null || s.equals("1") || s.equals("2") ? "0" : s);
        }
        JSONObject result = new JSONObject(true);
        result.put("company", company);
        result.put("clue", clue);
        result.put("projectStage", stage);
        result.put("user", req.db.table("contacts").size());
        return Req.ok(result);
    }

    private static JSONObject counter(String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k, 0);
        return o;
    }

    private static void count(JSONObject counter, String key) {
        if (key == null || key.isEmpty()) key = "0";
        counter.put(key, counter.getIntValue(key) + 1);
    }

    private static Object libraryList(Req req) {
        String name = req.param("name", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : req.db.table("projectLibrary")) {
            if (!p.getString("name").contains(name)) continue;
            JSONObject r = new JSONObject(true);
            r.put("id", p.getIntValue("id"));
            r.put("name", p.getString("name"));
            r.put("intent_area", p.getString("intentArea"));
            r.put("industry", p.getString("industry"));
            r.put("investment_amount", p.getDoubleValue("investmentAmount"));
            r.put("tax_amount", p.getDoubleValue("taxAmount"));
            r.put("demand_type", p.getString("demandType"));
            rows.add(r);
        }
        return Req.ok(req.page(rows));
    }

    private static Object libraryItem(Req req) {
        return Req.ok(req.db.get("projectLibrary", req.param("id")));
    }
}
