/*
 * Part of the backend replacement (see CrmServer): the dictionaries (table dictItems: dictCode,
 * value, text) and the province/city tree (table areas: code, title, parentCode).
 */
package com.briridex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class DictApi {
    static void register(CrmServer s) {
        s.route("GET", "app/sys/dict/getDictItems/", req -> {
            JSONArray items = new JSONArray();
            for (JSONObject row : req.db.where("dictItems", "dictCode", req.tail)) {
                JSONObject item = new JSONObject(true);
                item.put("value", row.getString("value"));
                item.put("text", row.getString("text"));
                item.put("title", row.getString("text"));
                items.add(item);
            }
            return Req.ok(items);
        });
        s.route("GET", "app/sys/category/loadTreeData", req -> Req.ok(children(req.db, "")));
    }

    private static JSONArray children(Db db, String parentCode) {
        JSONArray nodes = new JSONArray();
        for (JSONObject area : db.where("areas", "parentCode", parentCode)) {
            JSONObject node = new JSONObject(true);
            node.put("key", area.getString("code"));
            node.put("code", area.getString("code"));
            node.put("value", area.getString("code"));
            node.put("title", area.getString("title"));
            node.put("parentId", parentCode);
            JSONArray children = children(db, area.getString("code"));
            node.put("isLeaf", children.isEmpty());
            node.put("children", children);
            nodes.add(node);
        }
        return nodes;
    }

    /** The province and city names of an area code, as the picker shows them; null for an unknown code. */
    public static String areaText(Db db, String code) {
        for (JSONObject area : db.where("areas", "code", code)) {
            JSONObject parent = null;
            for (JSONObject p : db.where("areas", "code", area.getString("parentCode"))) parent = p;
            return (parent == null ? "" : parent.getString("title")) + area.getString("title");
        }
        return null;
    }
}
