/* Part of the backend replacement (see CrmServer): the external contacts (table contacts). */
package com.briridex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ContactApi {
    static final String[] FIELDS = {"name", "telphone", "phone", "email", "address", "job", "crmInvestCompanyId", "crmInvestCompanyName"};

    static void register(CrmServer s) {
        s.route("GET", "app/base/investUser/all", req -> Req.ok(req.db.table("contacts")));
        s.route("GET", "app/base/investUser/list", req -> {
            String name = req.param("name", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : req.db.table("contacts")) {
                if (c.getString("name") != null && c.getString("name").contains(name)) rows.add(c);
            }
            return Req.ok(req.param("pageSize") == null ? pageOfAll(req, rows) : req.page(rows));
        });
        s.route("PUT", "app/base/investUser/batchUpdate", req -> {
            JSONArray list = req.jsonArray();
            for (int i = 0; i < list.size(); i++) {
                String name = list.getJSONObject(i).getString("name");
                if (name == null || name.trim().isEmpty()) return Req.fail(500, "联系人姓名不能为空");
            }
            for (int i = 0; i < list.size(); i++) save(req.db, list.getJSONObject(i));
            return Req.ok("保存成功！", null);
        });
    }

    private static JSONObject pageOfAll(Req req, List<JSONObject> rows) {
        JSONObject page = req.page(new ArrayList<>());
        page.put("records", rows);
        page.put("total", rows.size());
        page.put("size", rows.size());
        return page;
    }

    /**
     * Inserts the contact, or updates the one with its id, linking it to a company by
     * crmInvestCompanyId or else by the exact company name.
     */
    public static JSONObject save(Db db, JSONObject in) {
        JSONObject contact = db.find("contacts", in.getString("id"));
        if (contact == null) {
            contact = new JSONObject(true);
            contact.put("createTime", Db.now());
            db.insert("contacts", contact);
        }
        for (String f : FIELDS) {
            if (in.containsKey(f)) contact.put(f, in.get(f));
        }
        JSONObject company = db.find("companies", contact.getString("crmInvestCompanyId"));
        if (company == null) {
            for (JSONObject c : db.where("companies", "name", contact.getString("crmInvestCompanyName"))) company = c;
        }
        if (company != null) {
            contact.put("crmInvestCompanyId", company.getString("id"));
            contact.put("crmInvestCompanyName", company.getString("name"));
        }
        return contact;
    }
}
