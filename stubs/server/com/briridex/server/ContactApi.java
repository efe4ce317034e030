/* Part of the backend replacement (see CrmServer): the Contact routes. */
package com.briridex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

public class ContactApi {
    static void register(CrmServer s) {
        s.route("GET", "app/usercenter/addressBook", ContactApi::addressBook);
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
