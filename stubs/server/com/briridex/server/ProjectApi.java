/*
 * Part of the backend replacement (see CrmServer): the Project routes (落地项目, crmProject).
 * Tables: projects, projectInvestors (investor companies of a project), projectInvestments (funds),
 * projectMembers, projectMessages (member log), projectStages, projectElementTypes (the catalogue
 * of element types every project has), projectElements (status per project and type),
 * projectFiles (a project's own files). Attachments are rows of the shared "attachments" table.
 */
package com.briridex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ProjectApi {
    static final String PROCESSING = "crm_project_status_processing";
    static final String CLOSE = "crm_project_status_close";
    static final String BUILD_NEW = "crm_project_build_status_new";
    static final String[] BUILD_STATUSES = {"crm_project_build_status_not_built", BUILD_NEW, "crm_project_build_status_continue"};
    static final String[] CLASSIFICATIONS = {"一、农业、林业、渔业、畜牧业和采集业", "二、采矿业，制造业，电力、燃气及水的生产和供应业，建筑业", "三、除第一、二产业以外的其它行业"};
    static final String[] AREAS = {"石油化工", "农林牧渔", "能源、矿业开发及冶炼加工", "轻工、农副产品加工", "文化、旅游", "纺织", "机械电子", "建材", "基础设施", "商贸、物流", "房地产", "环保、节能", "其他"};
    static final String[] COMPANY_TYPES = {"A 国有企业", "B股份有限公司", "C私营企业", "D港澳台商投资企业", "E外商投资企业", "F其它"};
    static final String[] ELEMENT_STATUSES = {"无需", "进行", "完成"};
    static final String PATH = "app/base/crmProject/";

    static void register(CrmServer s) {
        s.route("GET", PATH + "list", ProjectApi::list);
        s.route("POST", PATH + "add", ProjectApi::add);
        s.route("*", PATH + "detail/baseInfo/", req -> Req.ok(detail(req.db, project(req))));
        s.route("PUT", PATH + "editBaseInfo", ProjectApi::edit);
        s.route("*", PATH + "changeBuildStatus", ProjectApi::changeBuildStatus);
        s.route("*", PATH + "colse", ProjectApi::close);
        s.route("*", PATH + "detail/investmentStatisticsWeek/", ProjectApi::week);
        s.route("*", PATH + "detail/investmentStatistics/", ProjectApi::total);
        s.route("*", PATH + "detail/investmentStatisticsYear/", ProjectApi::year);
        s.route("POST", PATH + "addProjectInvestment", ProjectApi::addInvestment);
        s.route("*", PATH + "detail/members/", ProjectApi::members);
        s.route("GET", PATH + "listProjectUser", ProjectApi::candidates);
        s.route("POST", PATH + "addProjectMembers", ProjectApi::addMembers);
        s.route("*", PATH + "detail/memberMessages/", ProjectApi::messages);
        s.route("POST", PATH + "addProjectMemberMessage", ProjectApi::addMessage);
        s.route("*", PATH + "detail/stages/", ProjectApi::stages);
        s.route("POST", PATH + "addProjectStage", ProjectApi::addStage);
        s.route("*", PATH + "detail/elements/", ProjectApi::elements);
        s.route("POST", PATH + "editProjectElement", ProjectApi::editElement);
        s.route("*", PATH + "detail/attachments/", ProjectApi::attachments);
    }

    /**
     * Creates a project row the way add does (processing, build status new, the creator a leader
     * member), for the approval of a clue conversion; returns the row.
     */
    public static JSONObject createProject(Db db, String name, String code, String clueId, Object investmentAmount, JSONObject creator) {
        JSONObject p = new JSONObject(true);
        p.put("name", name);
        p.put("code", code);
        p.put("clueId", clueId);
        p.put("investmentAmount", num(investmentAmount));
        return insertProject(db, p, creator);
    }

    private static JSONObject insertProject(Db db, JSONObject p, JSONObject creator) {
        p.put("status", PROCESSING);
        p.put("buildStatus", BUILD_NEW);
        p.put("stage", "0");
        p.put("creator", creator.getString("id"));
        p.put("createTime", Db.now());
        db.insert("projects", p);
        JSONObject m = new JSONObject(true);
        m.put("projectId", p.getString("id"));
        m.put("userId", creator.getString("id"));
        m.put("leader", 1);
        m.put("createTime", Db.now());
        db.insert("projectMembers", m);
        return p;
    }

    // ---- projects ----

    private static Object list(Req req) {
        String status = req.param("projectStatus", "");
        String name = req.param("name", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : newestFirst(req.db.table("projects"))) {
            if (!status.isEmpty() && !status.equals(p.getString("status"))) continue;
            if (!name.isEmpty() && !p.getString("name").contains(name)) continue;
            JSONObject r = new JSONObject(true);
            r.putAll(p);
            fill(req.db, r);
            rows.add(r);
        }
        return Req.ok(req.page(rows));
    }

    private static Object add(Req req) {
        JSONObject body = req.json();
        JSONObject p = new JSONObject(true);
        for (String k : body.keySet()) if (!k.equals("investor") && !k.equals("id")) p.put(k, body.get(k));
        p.put("investmentAmount", num(body.get("investmentAmount")));
        insertProject(req.db, p, req.user());
        putInvestors(req.db, p.getString("id"), body.getJSONArray("investor"));
        return Req.ok("添加成功！", null);
    }

    private static Object edit(Req req) {
        JSONObject body = req.json();
        JSONObject p = open(req.db, body.getString("id"));
        for (String k : body.keySet()) {
            if (k.equals("id") || k.equals("investor") || body.get(k) == null) continue;
            p.put(k, k.equals("investmentAmount") ? num(body.get(k)) : body.get(k));
        }
        if (body.get("investor") != null) {
            req.db.table("projectInvestors").removeAll(req.db.where("projectInvestors", "projectId", p.getString("id")));
            putInvestors(req.db, p.getString("id"), body.getJSONArray("investor"));
        }
        p.put("operator", req.userId());
        p.put("updateTime", Db.now());
        return Req.ok("编辑成功！", null);
    }

    private static Object changeBuildStatus(Req req) {
        JSONObject p = open(req.db, req.arg("id"));
        String build = req.arg("buildStatus");
        boolean known = false;
        for (String b : BUILD_STATUSES) known |= b.equals(build);
        if (!known) throw new Req.Refused("建设状态不正确");
        p.put("buildStatus", build);
        p.put("updateTime", Db.now());
        return Req.ok("修改成功！", null);
    }

    private static Object close(Req req) {
        JSONObject p = open(req.db, req.arg("id"));
        p.put("status", CLOSE);
        p.put("updateTime", Db.now());
        return Req.ok("项目已关闭！", null);
    }

    private static void putInvestors(Db db, String projectId, JSONArray investors) {
        if (investors == null) return;
        for (int i = 0; i < investors.size(); i++) {
            JSONObject in = investors.getJSONObject(i);
            JSONObject c = new JSONObject(true);
            c.put("projectId", projectId);
            c.put("name", in.getString("investorName"));
            c.put("type", in.getString("investmentCompanyType"));
            c.put("area", in.getString("territoryOfInvestor"));
            c.put("investorField", in.getString("investorField"));
            c.put("createTime", System.currentTimeMillis());
            db.insert("projectInvestors", c);
        }
    }

    /** The detail of a project as baseInfo answers it. */
    static JSONObject detail(Db db, JSONObject p) {
        JSONObject r = new JSONObject(true);
        r.putAll(p);
        fill(db, r);
        JSONObject creator = db.find("users", p.getString("creator"));
        r.put("userInfo", creator == null ? null : userInfo(creator));
        JSONArray companies = new JSONArray();
        for (JSONObject c : db.where("projectInvestors", "projectId", p.getString("id"))) {
            JSONObject o = new JSONObject(true);
            o.putAll(c);
            o.put("typeText", label(COMPANY_TYPES, c.getString("type")));
            o.put("areaText", DictApi.areaText(db, c.getString("area")));
            o.put("investorFieldText", label(AREAS, c.getString("investorField")));
            o.put("industryText", o.getString("investorFieldText"));
            o.put("updateTime", c.getLongValue("createTime"));
            companies.add(o);
        }
        r.put("investorCompnays", companies);
        return r;
    }

    /** The figures every project answer carries, computed from what is stored. */
    private static void fill(Db db, JSONObject r) {
        List<String> names = new ArrayList<>();
        for (JSONObject c : db.where("projectInvestors", "projectId", r.getString("id"))) names.add(c.getString("name"));
        r.put("investorNames", String.join(",", names));
        r.put("industryClassificationText", label(CLASSIFICATIONS, r.getString("industryClassification")));
        r.put("projectAreaText", label(AREAS, r.getString("projectArea")));
        double all = 0, week = 0;
        for (JSONObject f : db.where("projectInvestments", "projectId", r.getString("id"))) {
            all += f.getDoubleValue("inPlace");
            if (inThisWeek(f)) week += f.getDoubleValue("inPlace");
        }
        r.put("statisticsInPlace", all);
        r.put("statisticsInPlaceThisWeek", week);
        r.put("investmentAmount", r.getDoubleValue("investmentAmount"));
        r.put("estimatedJobsOffered", (int) num(r.get("estimatedJobsOffered")));
    }

    // ---- funds ----

    private static Object addInvestment(Req req) {
        JSONObject body = req.json();
        JSONObject p = open(req.db, body.getString("projectId"));
        JSONObject f = new JSONObject(true);
        f.put("projectId", p.getString("id"));
        for (String k : new String[]{"inPlace", "investmentInFixedAssets", "aidFunds", "transferFunds", "workingCapital", "otherFunds"}) {
            f.put(k, num(body.get(k)));
        }
        String date = body.getString("inPlaceDate");
        f.put("inPlaceDate", date == null || date.isEmpty() ? Db.now().substring(0, 10) : date);
        f.put("fundingDescription", body.getString("fundingDescription"));
        f.put("creator", req.userId());
        f.put("createTime", Db.now());
        req.db.insert("projectInvestments", f);
        return Req.ok("添加成功！", null);
    }

    private static Object week(Req req) {
        JSONObject p = project(req);
        double[] totals = new double[5];
        String date = null, desc = null, latest = "";
        double all = 0;
        for (JSONObject f : req.db.where("projectInvestments", "projectId", p.getString("id"))) {
            all += f.getDoubleValue("inPlace");
            if (!inThisWeek(f)) continue;
            sum(totals, f);
            String key = f.getString("inPlaceDate") + f.getString("createTime");
            if (key.compareTo(latest) >= 0) {
                latest = key;
                date = f.getString("inPlaceDate");
                desc = f.getString("fundingDescription");
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("totalInPlace", totals[0]);
        r.put("totalInvestmentInFixedAssets", totals[1]);
        r.put("totalAidFunds", totals[2]);
        r.put("totalTransferFunds", totals[3]);
        r.put("totalWorkingCapital", totals[4]);
        r.put("proportion", proportion(all, p));
        r.put("inPlaceDate", date);
        r.put("fundingDescription", desc);
        return Req.ok(r);
    }

    private static Object total(Req req) {
        JSONObject p = project(req);
        double[] totals = new double[5];
        double other = 0;
        for (JSONObject f : req.db.where("projectInvestments", "projectId", p.getString("id"))) {
            sum(totals, f);
            other += f.getDoubleValue("otherFunds");
        }
        JSONObject r = new JSONObject(true);
        r.put("statisticsTime", Db.now().substring(0, 10));
        r.put("investmentAmount", Math.round(p.getDoubleValue("investmentAmount")));
        r.put("totalInPlace", Math.round(totals[0]));
        r.put("totalInvestmentInFixedAssets", Math.round(totals[1]));
        r.put("totalAidFunds", Math.round(totals[2]));
        r.put("totalTransferFunds", Math.round(totals[3]));
        r.put("totalWorkingCapital", Math.round(totals[4]));
        r.put("totalOtherFunds", Math.round(other));
        r.put("proportion", proportion(totals[0], p));
        return Req.ok(r);
    }

    private static Object year(Req req) {
        JSONObject p = project(req);
        String thisYear = Db.now().substring(0, 4);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject f : req.db.where("projectInvestments", "projectId", p.getString("id"))) {
            if (f.getString("inPlaceDate").startsWith(thisYear)) rows.add(f);
        }
        rows.sort(Comparator.comparing((JSONObject f) -> f.getString("inPlaceDate") + f.getString("createTime")).reversed());
        JSONObject r = new JSONObject(true);
        r.put("records", rows);
        return Req.ok(r);
    }

    private static void sum(double[] totals, JSONObject f) {
        totals[0] += f.getDoubleValue("inPlace");
        totals[1] += f.getDoubleValue("investmentInFixedAssets");
        totals[2] += f.getDoubleValue("aidFunds");
        totals[3] += f.getDoubleValue("transferFunds");
        totals[4] += f.getDoubleValue("workingCapital");
    }

    private static double proportion(double inPlace, JSONObject p) {
        double amount = p.getDoubleValue("investmentAmount");
        if (amount <= 0) return 0;
        return new BigDecimal(inPlace * 100 / amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** Whether the funds arrived (their in-place date) in the current Monday-to-Sunday week. */
    private static boolean inThisWeek(JSONObject f) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(f.getString("inPlaceDate"));
            Calendar monday = Calendar.getInstance();
            monday.setFirstDayOfWeek(Calendar.MONDAY);
            monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            monday.set(Calendar.HOUR_OF_DAY, 0);
            monday.set(Calendar.MINUTE, 0);
            monday.set(Calendar.SECOND, 0);
            monday.set(Calendar.MILLISECOND, 0);
            Calendar next = (Calendar) monday.clone();
            next.add(Calendar.DATE, 7);
            return !d.before(monday.getTime()) && d.before(next.getTime());
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    // ---- members and their log ----

    private static Object members(Req req) {
        JSONObject p = project(req);
        JSONArray members = new JSONArray(), leaders = new JSONArray();
        for (JSONObject m : req.db.where("projectMembers", "projectId", p.getString("id"))) {
            JSONObject u = req.db.find("users", m.getString("userId"));
            JSONObject o = new JSONObject(true);
            o.put("userId", m.getString("userId"));
            o.put("leader", m.getIntValue("leader"));
            o.put("userInfo", u == null ? null : userInfo(u));
            if (m.getIntValue("leader") == 1 && u != null) leaders.add(o);
            else if (m.getIntValue("leader") != 1) members.add(o);
        }
        JSONObject r = new JSONObject(true);
        r.put("members", members);
        r.put("leaders", leaders);
        return Req.ok(r);
    }

    private static Object candidates(Req req) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : req.db.table("users")) {
            JSONObject o = new JSONObject(true);
            o.put("id", u.getString("id"));
            o.put("realname", u.getString("realname"));
            rows.add(o);
        }
        JSONObject r = new JSONObject(true);
        r.put("records", rows);
        return Req.ok(r);
    }

    private static Object addMembers(Req req) {
        JSONArray items = req.jsonArray();
        for (int i = 0; i < items.size(); i++) {
            JSONObject in = items.getJSONObject(i);
            open(req.db, in.getString("projectId"));
            if (req.db.find("users", in.getString("userId")) == null) throw new Req.Refused("用户不存在");
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject in = items.getJSONObject(i);
            JSONObject m = null;
            for (JSONObject x : req.db.where("projectMembers", "projectId", in.getString("projectId"))) {
                if (x.getString("userId").equals(in.getString("userId"))) m = x;
            }
            if (m == null) {
                m = new JSONObject(true);
                m.put("projectId", in.getString("projectId"));
                m.put("userId", in.getString("userId"));
                m.put("createTime", Db.now());
                req.db.insert("projectMembers", m);
                MessageApi.send(req, in.getString("userId"), "项目成员通知",
                        "您已被添加为项目“" + req.db.get("projects", in.getString("projectId")).getString("name") + "”的成员");
            }
            m.put("leader", in.getIntValue("leader"));
        }
        return Req.ok("添加成功！", null);
    }

    private static Object messages(Req req) {
        JSONObject p = project(req);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : newestFirst(req.db.where("projectMessages", "projectId", p.getString("id")))) {
            JSONObject o = new JSONObject(true);
            o.putAll(m);
            JSONObject u = req.db.find("users", m.getString("userId"));
            o.put("userInfo", userInfo(u == null ? new JSONObject() : u));
            rows.add(o);
        }
        JSONObject r = new JSONObject(true);
        r.put("records", rows);
        return Req.ok(r);
    }

    private static Object addMessage(Req req) {
        JSONObject body = req.json();
        JSONObject p = open(req.db, body.getString("projectId"));
        JSONObject m = new JSONObject(true);
        m.put("projectId", p.getString("id"));
        m.put("content", body.getString("content"));
        m.put("userId", req.userId());
        m.put("createTime", Db.now());
        req.db.insert("projectMessages", m);
        return Req.ok("添加成功！", null);
    }

    // ---- stages ----

    private static Object stages(Req req) {
        JSONObject p = project(req);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject st : newestFirst(req.db.where("projectStages", "projectId", p.getString("id")))) {
            JSONObject o = new JSONObject(true);
            o.putAll(st);
            JSONObject u = req.db.find("users", st.getString("creator"));
            o.put("creatorInfo", userInfo(u == null ? new JSONObject() : u));
            JSONArray list = new JSONArray();
            for (String aid : ids(st)) {
                JSONObject a = new JSONObject(true);
                a.put("id", aid);
                a.put("attachmentId", aid);
                a.put("attachment", attachment(req.db, aid));
                list.add(a);
            }
            o.put("attachments", list);
            o.remove("attachmentIds");
            rows.add(o);
        }
        return Req.ok(req.page(rows));
    }

    private static Object addStage(Req req) {
        JSONObject p = open(req.db, req.param("projectId"));
        int stage = req.intParam("stage", 0);
        if (stage < 2 || stage > 8) throw new Req.Refused("项目阶段不正确");
        JSONObject st = new JSONObject(true);
        st.put("projectId", p.getString("id"));
        st.put("stage", String.valueOf(stage));
        st.put("remark", req.param("remark"));
        st.put("creator", req.userId());
        st.put("createTime", Db.now());
        st.put("attachmentIds", new JSONArray());
        req.db.insert("projectStages", st);
        p.put("stage", String.valueOf(stage));
        return Req.ok("添加成功！", null);
    }

    // ---- elements ----

    private static Object elements(Req req) {
        JSONObject p = project(req);
        JSONArray out = new JSONArray();
        for (JSONObject t : req.db.table("projectElementTypes")) {
            JSONObject e = element(req.db, p.getString("id"), t.getString("typeValue"));
            JSONObject o = new JSONObject(true);
            o.put("id", e == null ? t.getString("id") : e.getString("id"));
            o.put("projectId", p.getString("id"));
            o.put("type", t.getString("typeValue"));
            o.put("typeValue", t.getString("typeValue"));
            o.put("typeText", t.getString("typeText"));
            String status = e == null ? null : e.getString("status");
            o.put("status", status);
            o.put("statusText", status == null ? "暂无" : label(ELEMENT_STATUSES, status));
            o.put("creator", e == null ? null : e.getString("creator"));
            o.put("createTime", e == null ? null : time(e.getString("createTime")));
            JSONArray list = new JSONArray();
            JSONObject u = e == null ? null : req.db.find("users", e.getString("creator"));
            for (String aid : e == null ? new ArrayList<String>() : ids(e)) {
                JSONObject a = new JSONObject(true);
                a.put("attachmentId", aid);
                a.put("createTime", time(e.getString("createTime")));
                a.put("creatorInfo", userInfo(u == null ? new JSONObject() : u));
                a.put("attachment", attachment(req.db, aid));
                list.add(a);
            }
            o.put("attachments", list);
            out.add(o);
        }
        return Req.ok(out);
    }

    private static Object editElement(Req req) {
        JSONObject p = open(req.db, req.param("projectId"));
        String type = req.param("type");
        if (req.db.where("projectElementTypes", "typeValue", type).isEmpty()) throw new Req.Refused("要素类型不存在");
        int status = req.intParam("status", 0);
        if (status < 1 || status > 3) throw new Req.Refused("要素状态不正确");
        JSONObject e = element(req.db, p.getString("id"), type);
        if (e == null) {
            e = new JSONObject(true);
            e.put("projectId", p.getString("id"));
            e.put("type", type);
            e.put("attachmentIds", new JSONArray());
            req.db.insert("projectElements", e);
        }
        e.put("status", String.valueOf(status));
        e.put("creator", req.userId());
        e.put("createTime", Db.now());
        return Req.ok("修改成功！", null);
    }

    private static JSONObject element(Db db, String projectId, String type) {
        for (JSONObject e : db.where("projectElements", "projectId", projectId)) {
            if (e.getString("type").equals(type)) return e;
        }
        return null;
    }

    // ---- files ----

    /** The project's files: its own, and those of its stages and elements. */
    private static Object attachments(Req req) {
        JSONObject p = project(req);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject f : req.db.where("projectFiles", "projectId", p.getString("id"))) {
            rows.add(file(req.db, p, f.getString("attachmentId"), 0, p.getString("id"), f.getString("creator"), f.getString("createTime")));
        }
        for (JSONObject st : req.db.where("projectStages", "projectId", p.getString("id"))) {
            for (String aid : ids(st)) rows.add(file(req.db, p, aid, 1, st.getString("id"), st.getString("creator"), st.getString("createTime")));
        }
        for (JSONObject e : req.db.where("projectElements", "projectId", p.getString("id"))) {
            for (String aid : ids(e)) rows.add(file(req.db, p, aid, 2, e.getString("id"), e.getString("creator"), e.getString("createTime")));
        }
        return Req.ok(req.page(rows));
    }

    private static JSONObject file(Db db, JSONObject p, String aid, int type, String businessId, String creator, String createTime) {
        JSONObject o = new JSONObject(true);
        o.put("id", aid);
        o.put("projectId", p.getString("id"));
        o.put("attachmentId", aid);
        o.put("relatedBusinessType", type);
        o.put("relatedBusinessId", businessId);
        o.put("creator", creator);
        o.put("createTime", createTime);
        JSONObject u = db.find("users", creator);
        JSONObject info = new JSONObject(true);
        if (u != null) {
            for (String k : new String[]{"id", "username", "realname", "phone"}) info.put(k, u.get(k));
            info.put("dptName", u.getString("depart"));
        }
        o.put("creatorInfo", info);
        o.put("attachment", attachment(db, aid));
        return o;
    }

    /** An attachment as the app reads it: name split into prefix and suffix, its type and size. */
    static JSONObject attachment(Db db, String id) {
        JSONObject a = db.get("attachments", id);
        String name = a.getString("name");
        int dot = name.lastIndexOf('.');
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("pid", a.getString("pid") == null ? id : a.getString("pid"));
        o.put("name", name);
        o.put("namePrefix", dot < 0 ? name : name.substring(0, dot));
        o.put("nameSuffix", dot < 0 ? "" : name.substring(dot + 1).toLowerCase());
        o.put("mime", Db.contentType(name));
        Req.Download d = db.files.get(id);
        o.put("size", d == null ? 0 : d.bytes.length);
        return o;
    }

    // ---- helpers ----

    /** The project named by the path. */
    private static JSONObject project(Req req) {
        return req.db.get("projects", req.tail);
    }

    /** The project, refused when it is closed. */
    private static JSONObject open(Db db, String id) {
        JSONObject p = db.get("projects", id);
        if (CLOSE.equals(p.getString("status"))) throw new Req.Refused("该项目已关闭，无法编辑");
        return p;
    }

    private static JSONObject userInfo(JSONObject u) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.getString("id"));
        o.put("username", u.getString("username"));
        o.put("realname", u.getString("realname"));
        o.put("psnName", u.getString("realname"));
        o.put("dptName", u.getString("depart"));
        String avatar = u.getString("avatar");
        o.put("avatar", avatar == null || avatar.isEmpty() ? null : avatar);
        return o;
    }

    private static List<String> ids(JSONObject row) {
        List<String> out = new ArrayList<>();
        JSONArray a = row.getJSONArray("attachmentIds");
        if (a != null) for (Object o : a) out.add(String.valueOf(o));
        return out;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.getString("createTime"))).reversed());
        return out;
    }

    /** The label of a 1-based code, or "". */
    private static String label(String[] labels, String code) {
        try {
            return labels[Integer.parseInt(code.trim()) - 1];
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static double num(Object v) {
        if (v == null) return 0;
        String s = v.toString().trim();
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static Long time(String s) {
        try {
            return s == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
