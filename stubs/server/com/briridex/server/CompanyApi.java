/*
 * Part of the backend replacement (see CrmServer): the Company routes. Companies (table
 * "companies"), their contacts ("contacts", linked by crmInvestCompanyId), their communication log
 * ("companySchedules"), their files ("companyFiles", each naming an attachment by pid) and the
 * company reports asked for from the details screen ("reports").
 */
package com.briridex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CompanyApi {
    static void register(CrmServer s) {
        s.route("GET", "app/base/investCompany/listWithDict", CompanyApi::list);
        s.route("GET", "app/base/investCompany/queryById", req -> Req.ok(detail(req.db, req.db.get("companies", req.param("id")))));
        s.route("POST", "app/base/investCompany/add", CompanyApi::add);
        s.route("PUT", "app/base/investCompany/updateById", CompanyApi::updateById);
        s.route("POST", "app/base/investCompany/addSchedule", CompanyApi::addSchedule);
        s.openRoute("GET", "app/crmUserDemand/getFileFormat/", CompanyApi::report);
    }

    /** Newest first, filtered by status ("" = all) and a part of the name. */
    private static Object list(Req req) {
        String status = req.param("status", "");
        String name = req.param("name", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : req.db.table("companies")) {
            if (!status.isEmpty() && !status.equals(c.getString("status"))) continue;
            if (!name.isEmpty() && !c.getString("name").contains(name)) continue;
            rows.add(c);
        }
        rows.sort(Comparator.comparing((JSONObject c) -> c.getString("createTime")).reversed());
        return Req.ok(req.page(rows));
    }

    /** The company with its contacts, log (newest first), files, and its clues and projects. */
    static JSONObject detail(Db db, JSONObject company) {
        JSONObject r = new JSONObject(true);
        r.putAll(company);
        r.put("users", db.where("contacts", "crmInvestCompanyId", company.getString("id")));
        List<JSONObject> schedules = db.where("companySchedules", "crmCompanyId", company.getString("id"));
        Collections.reverse(schedules);
        schedules.sort(Comparator.comparing((JSONObject o) -> o.getString("createTime")).reversed());
        r.put("schedules", schedules);
        r.put("fileList", db.where("companyFiles", "crmCompanyId", company.getString("id")));
        List<String> clueNames = new ArrayList<>();
        Set<String> clueIds = new HashSet<>();
        for (JSONObject link : db.where("clueCompanies", "crmCompanyId", company.getString("id"))) {
            clueIds.add(link.getString("crmClueId"));
            JSONObject clue = db.find("clues", link.getString("crmClueId"));
            if (clue != null) clueNames.add(clue.getString("name"));
        }
        int projects = 0;
        for (JSONObject p : db.table("projects")) {
            if (clueIds.contains(p.getString("clueId"))) projects++;
        }
        r.put("clue", String.join(",", clueNames));
        r.put("clueCount", clueIds.size());
        r.put("projectCount", projects);
        return r;
    }

    /** Creates a company, or updates the one with the given id; crmUserList is its full contact list. */
    private static Object add(Req req) {
        JSONObject body = req.json();
        String name = body.getString("name");
        if (name == null || name.trim().isEmpty()) return Req.fail(500, "企业名称不能为空");
        String id = body.getString("id");
        JSONObject company = id == null || id.isEmpty() ? null : req.db.get("companies", id);
        boolean created = company == null;
        if (created) {
            company = new JSONObject(true);
            company.put("status", null);
            company.put("companyArchiveId", "");
            company.put("createBy", req.user().getString("username"));
            company.put("createTime", Db.now());
            req.db.insert("companies", company);
        }
        for (String key : new String[]{"name", "registeredCapital", "address", "registeredCapitalType", "industry", "type", "labelList"}) {
            if (body.get(key) != null) company.put(key, body.getString(key));
        }
        company.put("labelListText", company.getString("labelList"));
        if (body.get("area") != null) {
            company.put("area", body.getString("area"));
            company.put("areaText", DictApi.areaText(req.db, body.getString("area")));
        }
        company.put("updateTime", Db.now());
        JSONArray users = body.getJSONArray("crmUserList");
        if (users != null) saveContacts(req.db, company, users);
        return Req.ok(created ? "添加成功！" : "编辑成功！", company.getString("id"));
    }

    /** Updates the listed contacts that have an id, creates the rest, and unlinks those left out. */
    private static void saveContacts(Db db, JSONObject company, JSONArray users) {
        Set<String> kept = new HashSet<>();
        for (int i = 0; i < users.size(); i++) {
            JSONObject u = users.getJSONObject(i);
            JSONObject contact = db.find("contacts", u.getString("id"));
            if (contact == null) {
                contact = new JSONObject(true);
                contact.put("createTime", Db.now());
                db.insert("contacts", contact);
            }
            for (String key : new String[]{"name", "telphone", "job"}) {
                if (u.get(key) != null) contact.put(key, u.getString(key));
            }
            contact.put("crmInvestCompanyId", company.getString("id"));
            contact.put("crmInvestCompanyName", company.getString("name"));
            kept.add(contact.getString("id"));
        }
        for (JSONObject c : db.where("contacts", "crmInvestCompanyId", company.getString("id"))) {
            if (!kept.contains(c.getString("id"))) {
                c.put("crmInvestCompanyId", null);
                c.put("crmInvestCompanyName", null);
            }
        }
    }

    /** Partial update: the fields sent, e.g. the status from the details screen. */
    private static Object updateById(Req req) {
        JSONObject body = req.json();
        JSONObject company = req.db.get("companies", body.getString("id"));
        for (String key : body.keySet()) {
            if (!key.equals("id") && body.get(key) != null) company.put(key, body.getString(key));
        }
        company.put("updateTime", Db.now());
        return Req.ok("编辑成功！", null);
    }

    /** One entry of the communication log, by the current user; createDate is the time given or now. */
    private static Object addSchedule(Req req) {
        JSONObject body = req.json();
        JSONObject company = req.db.get("companies", body.getString("crmCompanyId"));
        JSONObject user = req.user();
        String date = body.getString("createDate");
        JSONObject s = new JSONObject(true);
        s.put("content", body.getString("content"));
        s.put("crmCompanyId", company.getString("id"));
        s.put("createBy", user.getString("username"));
        s.put("createUserName", user.getString("realname"));
        s.put("sysOrgCode", user.getString("orgCode"));
        s.put("sysOrgName", user.getString("depart"));
        s.put("createTime", Db.now());
        s.put("createDate", date == null || date.isEmpty() ? Db.now() : date);
        req.db.insert("companySchedules", s);
        return Req.ok("添加成功！", s.getString("id"));
    }

    /** GET .../{companyId}/{companyName}/{userId}: records a report of that company for that user. */
    private static Object report(Req req) {
        String tail = req.tail;
        int first = tail.indexOf('/');
        int last = tail.lastIndexOf('/');
        if (first < 0 || last <= first) throw new Req.Refused("参数错误");
        JSONObject company = req.db.get("companies", tail.substring(0, first));
        JSONObject user = req.db.find("users", tail.substring(last + 1));
        if (user == null) throw new Req.Refused("用户不存在");
        JSONObject report = new JSONObject(true);
        report.put("companyId", company.getString("id"));
        report.put("companyName", tail.substring(first + 1, last));
        report.put("userId", user.getString("id"));
        report.put("createTime", Db.now());
        req.db.insert("reports", report);
        return Req.ok("企业报告生成成功，请到报表中查看", report.getString("id"));
    }
}
