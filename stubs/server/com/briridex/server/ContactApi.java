/* Part of the backend replacement (see CrmServer): the external contacts (table contacts). */
package com.briridex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class ContactApi {
    static final String[] FIELDS = {"name", "telphone", "phone", "email", "address", "job", "crmInvestCompanyId", "crmInvestCompanyName"};

    static void register(CrmServer s) {
        s.route("GET", "app/base/investUser/all", req -> Req.ok(byPinyin(req.db.table("contacts"))));
        s.route("GET", "app/base/investUser/list", req -> {
            String name = req.param("name", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : byPinyin(req.db.table("contacts"))) {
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
        s.route("GET", "app/usercenter/addressBook", ContactApi::addressBook);
    }

    /** The contacts in the order of their names' pinyin, so that the directory's letter groups are contiguous. */
    private static List<JSONObject> byPinyin(List<JSONObject> rows) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing(c -> Pinyin.toPinyin(c.getString("name") == null ? "" : c.getString("name"), "")));
        return sorted;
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

    /**
     * The address book: the departments of the logged-in user's organisation (users sharing its
     * companyId), each with its users whose realname contains the optional "realname" filter.
     * Departments left without users are omitted.
     */
    static Object addressBook(Req req) {
        JSONObject me = req.user();
        String filter = req.param("realname", "");
        JSONArray groups = new JSONArray();
        for (JSONObject depart : req.db.table("departs")) {
            JSONArray users = new JSONArray();
            for (JSONObject u : req.db.where("users", "departId", depart.getString("id"))) {
                if (!Objects.equals(me.getString("companyId"), u.getString("companyId"))) continue;
                if (!u.getString("realname").contains(filter)) continue;
                JSONArray roles = u.getJSONArray("roles");
                JSONObject row = new JSONObject(true);
                row.put("id", u.getString("id"));
                row.put("realname", u.getString("realname"));
                row.put("dptName", depart.getString("departName"));
                row.put("roleName", roles == null || roles.isEmpty() ? "" : AuthApi.roleName(req.db, roles.getString(0)));
                row.put("phone", u.getString("phone"));
                users.add(row);
            }
            if (users.isEmpty()) continue;
            JSONObject group = new JSONObject(true);
            group.put("id", depart.getString("id"));
            group.put("departName", depart.getString("departName"));
            group.put("orgCode", depart.getString("orgCode"));
            group.put("users", users);
            groups.add(group);
        }
        return Req.ok(groups);
    }
}
