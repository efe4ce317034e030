/*
 * Part of the backend replacement (see CrmServer): the clues (table clues) with their links to
 * companies (clueCompanies) and people (clueContacts).
 */
package com.briridex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ClueApi {
    static void register(CrmServer s) {
        s.route("POST", "app/crmClue/add", ClueApi::add);
    }

    /** Creates a clue from the form, with the current user as its creator, and links its companies and contacts. */
    private static Object add(Req req) {
        JSONObject in = req.json();
        if (in.getString("name") == null || in.getString("name").trim().isEmpty()) throw new Req.Refused("线索名称不能为空");
        JSONObject user = req.user();
        long now = System.currentTimeMillis();
        JSONObject clue = new JSONObject(true);
        for (String f : new String[]{"name", "description", "labelList", "industry"}) clue.put(f, in.getString(f));
        for (String f : new String[]{"level", "status", "moneyType", "industryType", "area"}) clue.put(f, in.getString(f));
        if (clue.getString("status") == null) clue.put("status", "0");
        clue.put("labelListText", in.getString("labelList"));
        String investment = in.getString("investment");
        clue.put("investment", investment == null || investment.trim().isEmpty() ? 0d : Double.parseDouble(investment.trim()));
        clue.put("sticky", "0");
        clue.put("createBy", user.getString("username"));
        clue.put("creatorId", user.getString("id"));
        clue.put("createByName", user.getString("realname"));
        clue.put("sysOrgCode", user.getString("orgCode"));
        clue.put("createTime", now);
        clue.put("updateTime", now);
        req.db.insert("clues", clue);
        linkCompanies(req.db, clue.getString("id"), in.getJSONArray("crmClueCompanyList"));
        linkContacts(req.db, clue.getString("id"), in.getJSONArray("crmClueContactsList"));
        return Req.ok("添加成功！", null);
    }

    /** Links the companies ({crmCompanyId}) to the clue, each once. */
    static void linkCompanies(Db db, String clueId, JSONArray companies) {
        if (companies == null) return;
        for (int i = 0; i < companies.size(); i++) {
            String companyId = companies.getJSONObject(i).getString("crmCompanyId");
            boolean linked = false;
            for (JSONObject l : db.where("clueCompanies", "crmClueId", clueId)) linked |= companyId.equals(l.getString("crmCompanyId"));
            if (linked || companyId == null) continue;
            JSONObject link = new JSONObject(true);
            link.put("crmClueId", clueId);
            link.put("crmCompanyId", companyId);
            link.put("createTime", System.currentTimeMillis());
            db.insert("clueCompanies", link);
        }
    }

    /** Links the contacts ({userId, companyId, userType, leaderType}) to the clue, each once. */
    static void linkContacts(Db db, String clueId, JSONArray contacts) {
        if (contacts == null) return;
        for (int i = 0; i < contacts.size(); i++) {
            JSONObject in = contacts.getJSONObject(i);
            String userType = in.getString("userType") == null ? "1" : in.getString("userType");
            boolean linked = false;
            for (JSONObject l : db.where("clueContacts", "clueId", clueId)) {
                linked |= in.getString("userId") != null && in.getString("userId").equals(l.getString("userId")) && userType.equals(l.getString("userType"));
            }
            if (linked) continue;
            JSONObject link = new JSONObject(true);
            link.put("clueId", clueId);
            link.put("companyId", in.getString("companyId"));
            link.put("userId", in.getString("userId"));
            link.put("userType", userType);
            link.put("leaderType", in.getString("leaderType") == null ? "0" : in.getString("leaderType"));
            link.put("admin", false);
            link.put("createTime", System.currentTimeMillis());
            db.insert("clueContacts", link);
        }
    }
}
