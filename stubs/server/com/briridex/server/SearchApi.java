/*
 * Part of the backend replacement (see CrmServer): the enterprise library and the industry chains
 * (seed/search.json: tables enterprises, industryChains, regions). Searches filter the library by
 * every list the app sends (exact text, OR within a list, AND across lists) and a fuzzy keyword, and
 * answer a page (from = 1-based page number, size) with top-level data and count.
 */
package com.briridex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchApi {
    static void register(CrmServer s) {
        s.route("POST", "app/companyQuery/result", SearchApi::search);
        s.route("GET", "app/companyQuery/getProvincesOrCitys", SearchApi::provincesOrCitys);
        s.route("GET", "app/industryChainMap/types", SearchApi::chainTypes);
        s.route("POST", "app/industryChainMap/result", SearchApi::chainCompanies);
    }

    /** The chain categories of an enterprise ("a,b"). */
    private static List<String> cqcats(JSONObject e) {
        String s = e.getString("cqcat");
        return s == null || s.isEmpty() ? new ArrayList<>() : Arrays.asList(s.split(","));
    }

    /** True when the list filter is empty or one of the values is among its texts. */
    private static boolean anyOf(JSONArray filter, Collection<String> values) {
        if (filter == null || filter.isEmpty()) return true;
        for (Object f : filter) if (values.contains(String.valueOf(f))) return true;
        return false;
    }

    private static boolean anyOf(JSONArray filter, String value) {
        return anyOf(filter, value == null ? new ArrayList<>() : Arrays.asList(value));
    }

    private static Object search(Req req) {
        JSONObject q = req.json();
        String kw = q.getString("kw");
        boolean chainMode = "2".equals(q.getString("searchType"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject e : req.db.table("enterprises")) {
            if (!anyOf(q.getJSONArray("province"), e.getString("province"))) continue;
            if (!anyOf(q.getJSONArray("city"), e.getString("city"))) continue;
            if (!anyOf(q.getJSONArray("capital"), e.getString("capital"))) continue;
            if (!anyOf(q.getJSONArray("cat"), e.getString("cat"))) continue;
            if (!anyOf(q.getJSONArray("cqcat"), cqcats(e))) continue;
            if (kw != null && !kw.trim().isEmpty()) {
                String in = chainMode ? e.getString("cqcat") + "," + String.join(",", chainNodes(e)) : e.getString("name");
                if (in == null || !in.contains(kw.trim())) continue;
            }
            found.add(e);
        }
        return page(found, req.intParam("from", 1), req.intParam("size", 10));
    }

    private static List<String> chainNodes(JSONObject e) {
        JSONArray a = e.getJSONArray("chain");
        return a == null ? new ArrayList<>() : a.toJavaList(String.class);
    }

    /** The data-envelope answer of a search: one page of rows and the count of all. */
    private static JSONObject page(List<JSONObject> rows, int from, int size) {
        size = Math.max(1, size);
        int start = Math.min(rows.size(), (Math.max(1, from) - 1) * size);
        JSONArray data = new JSONArray();
        for (JSONObject e : rows.subList(start, Math.min(rows.size(), start + size))) {
            JSONObject row = (JSONObject) e.clone();
            row.remove("chain");
            data.add(row);
        }
        JSONObject o = dataAnswer(data);
        o.put("count", rows.size());
        return o;
    }

    private static JSONObject dataAnswer(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("success", true);
        o.put("message", "");
        o.put("code", 200);
        o.put("data", data);
        return o;
    }

    private static Object provincesOrCitys(Req req) {
        JSONArray data = new JSONArray();
        for (JSONObject r : req.db.where("regions", "parentCode", req.param("provinceCode", ""))) {
            JSONObject row = new JSONObject(true);
            row.put("text", r.getString("text"));
            row.put("code", r.getString("code"));
            data.add(row);
        }
        return dataAnswer(data);
    }

    /** The children of the named node among these nodes (names or {name, children}), or null. */
    private static JSONArray children(JSONArray nodes, String name) {
        if (nodes == null || name == null) return null;
        for (Object n : nodes) {
            if (n instanceof JSONObject && name.equals(((JSONObject) n).getString("name"))) {
                return ((JSONObject) n).getJSONArray("children");
            }
        }
        return null;
    }

    private static String name(Object node) {
        return node instanceof JSONObject ? ((JSONObject) node).getString("name") : String.valueOf(node);
    }

    /**
     * firstType alone: the top row of that industry's chain; with secondType: the items under that
     * top item; with thirdType too: the items under that second-level item.
     */
    private static Object chainTypes(Req req) {
        JSONArray level = new JSONArray(new ArrayList<>(req.db.table("industryChains")));
        for (String key : new String[]{"firstType", "secondType", "thirdType"}) {
            if (req.param(key) == null) break;
            level = children(level, req.param(key));
        }
        List<String> data = new ArrayList<>();
        if (level != null) for (Object n : level) data.add(name(n));
        return dataAnswer(data);
    }

    /** Adds the names of the nodes named kw and of everything under them. */
    private static boolean collect(JSONArray nodes, String kw, boolean under, Set<String> out) {
        boolean hit = false;
        if (nodes == null) return false;
        for (Object n : nodes) {
            boolean here = under || name(n).equals(kw);
            if (here) out.add(name(n));
            if (n instanceof JSONObject) hit |= collect(((JSONObject) n).getJSONArray("children"), kw, here, out);
            hit |= here;
        }
        return hit;
    }

    /** The companies of a chain node (an industry, a segment or an item): tagged with it or anything under it. */
    private static Object chainCompanies(Req req) {
        JSONObject q = req.json();
        String kw = q.getString("kw");
        Set<String> nodes = new HashSet<>();
        if (!collect(new JSONArray(new ArrayList<>(req.db.table("industryChains"))), kw, false, nodes) && kw != null) {
            nodes.add(kw);
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject e : req.db.table("enterprises")) {
            Set<String> tags = new HashSet<>(cqcats(e));
            tags.addAll(chainNodes(e));
            tags.retainAll(nodes);
            if (!tags.isEmpty()) found.add(e);
        }
        int from = q.containsKey("from") ? q.getIntValue("from") : req.intParam("from", 1);
        int size = q.containsKey("size") ? q.getIntValue("size") : req.intParam("size", 10);
        return page(found, from, size);
    }
}
