/*
 * Part of the backend replacement (see CrmServer): the Clue routes. Clues live in table "clues"
 * (camelCase), their company links in "clueCompanies", their people in "clueContacts" (userType "1":
 * an external contact, "0": a staff member, leaderType "1" leader / "0" cooperator), their log in
 * "clueSchedules", their files in "attachments" rows that carry a clueId.
 */
package com.briridex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ClueApi {
    static void register(CrmServer s) {
        s.route("POST", "app/crmClue/add", ClueApi::add);
        s.route("GET", "app/crmClue/listWithDictText", ClueApi::list);
        s.route("GET", "app/crmClue/queryById", ClueApi::queryById);
        s.route("POST", "app/crmClue/edit", ClueApi::edit);
        s.route("GET", "app/crmClue/sticky", ClueApi::sticky);
        s.route("GET", "app/crmClue/close", ClueApi::close);
        s.route("GET", "app/crmClue/queryCrmClueAttchmentsByMainId", ClueApi::attachments);
        s.route("POST", "app/crmClue/updateCrmClueScheduleById", ClueApi::addSchedules);
        s.route("GET", "app/sys/user/listEnableCoperators", ClueApi::enableCooperators);
        s.route("POST", "app/crmClue/updateClueContacts", ClueApi::addStaff);
        s.route("GET", "app/sys/user/listApprover", ClueApi::approvers);
        s.route("POST", "app/crmClue/submitApply", ClueApi::submitApply);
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

    private static final String[] SNAKE = {"id", "id", "name", "name", "description", "description", "level", "level",
            "status", "status", "sticky", "sticky", "investment", "investment", "area", "area", "ssk", "ssk",
            "labelList", "label_list", "moneyType", "money_type", "industryType", "industry_type",
            "createBy", "create_by", "createByName", "create_by_name", "updateBy", "update_by",
            "updateByName", "update_by_name", "sysOrgCode", "sys_org_code"};

    /** Clues of a status ("" or absent: all) whose name or description holds clueDesc; pinned first, then newest. */
    private static Object list(Req req) {
        String status = req.param("status", "");
        String desc = req.param("clueDesc", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : req.db.table("clues")) {
            if (!status.isEmpty() && !status.equals(c.getString("status"))) continue;
            if (!desc.isEmpty() && !(str(c.getString("name")).contains(desc) || str(c.getString("description")).contains(desc))) continue;
            rows.add(c);
        }
        rows.sort(Comparator.comparing((JSONObject c) -> "1".equals(c.getString("sticky")) ? 0 : 1)
                .thenComparing(c -> -millis(c.get("createTime"))));
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject c : rows) {
            JSONObject r = new JSONObject(true);
            for (int i = 0; i < SNAKE.length; i += 2) r.put(SNAKE[i + 1], c.get(SNAKE[i]));
            r.put("label_listText", labelText(c));
            r.put("create_time", date(c.get("createTime")));
            r.put("update_time", c.get("updateTime") == null ? null : date(c.get("updateTime")));
            records.add(r);
        }
        return Req.ok(req.page(records));
    }

    /** The clue with its contacts, companies, log, leaders and cooperators, and whether the caller is its admin. */
    private static Object queryById(Req req) {
        JSONObject c = req.db.get("clues", req.param("id"));
        String me = req.userId();
        JSONObject r = new JSONObject(true);
        r.putAll(c);
        r.put("labelListText", labelText(c));
        r.put("createTime", millis(c.get("createTime")));
        r.put("updateTime", millis(c.get("updateTime")));
        JSONArray users = new JSONArray(), leaders = new JSONArray(), cooperaters = new JSONArray();
        boolean admin = me.equals(c.getString("creatorId")) || req.user().getString("username").equals(c.getString("createBy"));
        for (JSONObject link : req.db.where("clueContacts", "clueId", c.getString("id"))) {
            JSONObject p = new JSONObject(true);
            p.putAll(link);
            p.put("createTime", millis(link.get("createTime")));
            if ("1".equals(link.getString("userType"))) {
                JSONObject contact = req.db.find("contacts", link.getString("userId"));
                if (contact == null) continue;
                p.put("investUser", pick(contact, "id", "name", "telphone", "phone", "email", "address", "job",
                        "crmInvestCompanyId", "crmInvestCompanyName", "sysOrgCode", "owner"));
                users.add(p);
            } else {
                JSONObject user = req.db.find("users", link.getString("userId"));
                if (user == null) continue;
                p.put("sysUser", sysUser(user));
                boolean leader = "1".equals(link.getString("leaderType"));
                if (leader && me.equals(link.getString("userId"))) admin = true;
                (leader ? leaders : cooperaters).add(p);
            }
        }
        JSONArray companies = new JSONArray();
        for (JSONObject link : req.db.where("clueCompanies", "crmClueId", c.getString("id"))) {
            JSONObject p = new JSONObject(true);
            p.putAll(link);
            p.put("createTime", millis(link.get("createTime")));
            JSONObject company = req.db.find("companies", link.getString("crmCompanyId"));
            p.put("investCompany", company == null ? null
                    : pick(company, "id", "name", "area", "type", "status", "investorField", "owner", "sysOrgCode"));
            companies.add(p);
        }
        List<JSONObject> logs = new ArrayList<>(req.db.where("clueSchedules", "clueId", c.getString("id")));
        logs.sort(Comparator.comparing((JSONObject l) -> -millis(l.get("createTime"))));
        JSONArray schedules = new JSONArray();
        for (JSONObject l : logs) {
            JSONObject p = new JSONObject(true);
            p.putAll(l);
            p.put("createTime", millis(l.get("createTime")));
            List<JSONObject> found = req.db.where("users", "username", l.getString("createBy"));
            JSONObject user = found.isEmpty() ? null : found.get(0);
            JSONObject vo = new JSONObject(true);
            vo.put("id", user == null ? null : user.getString("id"));
            vo.put("username", l.getString("createBy"));
            vo.put("realname", user == null ? l.getString("createByName") : user.getString("realname"));
            vo.put("avatar", user == null ? null : avatar(user));
            p.put("userVo", vo);
            p.put("secheduleAttachments", new JSONArray());
            schedules.add(p);
        }
        r.put("investUsers", users);
        r.put("investCompanies", companies);
        r.put("crmClueSchedules", schedules);
        r.put("leaders", leaders);
        r.put("cooperaters", cooperaters);
        r.put("admin", admin);
        r.put("leader", !leaders.isEmpty() && leaders.stream().anyMatch(l -> me.equals(((JSONObject) l).getString("userId"))));
        return Req.ok(r);
    }

    /**
     * The full edit (the add fields plus id: null fields stay, the contact and company links are
     * replaced) or, with only id and contacts, adding contacts to those the clue has.
     */
    private static Object edit(Req req) {
        JSONObject body = req.json();
        JSONObject c = open(req.db, body.getString("id"));
        String status = c.getString("status");
        boolean full = body.containsKey("name");
        if (full && "2".equals(status)) throw new Req.Refused("该线索正在审批中,不可编辑");
        if (full) {
            if (str(body.getString("name")).trim().isEmpty()) throw new Req.Refused("请填写线索名称");
            for (String k : new String[]{"name", "description", "moneyType", "status", "industryType", "area", "level", "industry"}) {
                if (body.get(k) != null) c.put(k, body.getString(k));
            }
            if (body.get("investment") != null) c.put("investment", number(body.getString("investment")));
            if (body.get("labelList") != null) {
                c.put("labelList", body.getString("labelList"));
                c.put("labelListText", body.getString("labelList"));
            }
            if (body.get("crmClueCompanyList") != null) {
                req.db.table("clueCompanies").removeIf(l -> c.getString("id").equals(l.getString("crmClueId")));
                linkCompanies(req.db, c.getString("id"), body.getJSONArray("crmClueCompanyList"));
            }
            if (body.get("crmClueContactsList") != null) {
                req.db.table("clueContacts").removeIf(l -> c.getString("id").equals(l.getString("clueId")) && "1".equals(l.getString("userType")));
            }
        }
        linkContacts(req.db, c.getString("id"), body.getJSONArray("crmClueContactsList"));
        touch(req, c);
        return Req.ok(full ? "编辑成功!" : "联系人已更新", null);
    }

    /** The clue, refused when it is closed: a closed clue takes no edit, log or people. */
    private static JSONObject open(Db db, String id) {
        JSONObject c = db.get("clues", id);
        if ("4".equals(c.getString("status"))) throw new Req.Refused("该线索已关闭,不可编辑");
        return c;
    }

    private static Object sticky(Req req) {
        JSONObject c = req.db.get("clues", req.param("id"));
        String sticky = "1".equals(req.param("sticky")) ? "1" : "0";
        c.put("sticky", sticky);
        touch(req, c);
        return Req.ok(sticky.equals("1") ? "置顶成功" : "已取消置顶", null);
    }

    private static Object close(Req req) {
        JSONObject c = req.db.get("clues", req.param("id"));
        if ("4".equals(c.getString("status"))) throw new Req.Refused("该线索已关闭");
        c.put("status", "4");
        touch(req, c);
        return Req.ok("线索已关闭", null);
    }

    private static Object attachments(Req req) {
        JSONObject c = req.db.get("clues", req.param("id"));
        JSONArray out = new JSONArray();
        for (JSONObject a : req.db.where("attachments", "clueId", c.getString("id"))) {
            String name = str(a.getString("name"));
            JSONObject r = new JSONObject(true);
            r.put("attachmentId", a.getString("id"));
            r.put("name", name);
            r.put("type", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "");
            out.add(r);
        }
        return Req.ok(out);
    }

    /** Adds each entry of the array to its clue's log, by the caller, now. */
    private static Object addSchedules(Req req) {
        JSONObject me = req.user();
        JSONArray entries = req.jsonArray();
        for (Object o : entries) {
            JSONObject e = (JSONObject) o;
            JSONObject c = open(req.db, e.getString("clueId"));
            if (str(e.getString("eventDesc")).trim().isEmpty()) throw new Req.Refused("请填写日志内容");
            JSONObject row = new JSONObject(true);
            row.put("clueId", c.getString("id"));
            row.put("eventDesc", e.getString("eventDesc"));
            row.put("eventTime", e.getString("eventTime"));
            row.put("createBy", me.getString("username"));
            row.put("createByName", me.getString("realname"));
            row.put("createTime", System.currentTimeMillis());
            row.put("sysOrgCode", me.getString("orgCode"));
            row.put("sysOrgName", me.getString("depart"));
            req.db.insert("clueSchedules", row);
        }
        return Req.ok("添加成功", null);
    }

    /** Staff not yet leader or cooperator on the clue. */
    private static Object enableCooperators(Req req) {
        JSONObject c = req.db.get("clues", req.param("clueId"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : req.db.table("users")) {
            if (staffLink(req.db, c.getString("id"), u.getString("id")) == null) out.add(userRecord(u));
        }
        return Req.ok(req.page(out));
    }

    /** Adds staff as leaders or cooperators (a staff member already on the clue keeps one row). */
    private static Object addStaff(Req req) {
        int n = 0;
        for (Object o : req.jsonArray()) {
            JSONObject p = (JSONObject) o;
            JSONObject c = open(req.db, p.getString("clueId"));
            req.db.get("users", p.getString("userId"));
            String leaderType = "1".equals(p.getString("leaderType")) ? "1" : "0";
            JSONObject link = staffLink(req.db, c.getString("id"), p.getString("userId"));
            if (link == null) linkContact(req.db, c.getString("id"), null, p.getString("userId"), "0", leaderType);
            else link.put("leaderType", leaderType);
            n++;
        }
        return Req.ok(n == 0 ? "未选择人员" : "添加成功", null);
    }

    /** Users who may approve a conversion: leaders (00100) and department admins. */
    private static Object approvers(Req req) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : req.db.table("users")) {
            JSONArray roles = u.getJSONArray("roles");
            if (roles != null && (roles.contains("00100") || roles.contains("DEPT_ADMIN"))) out.add(userRecord(u));
        }
        return Req.ok(req.page(out));
    }

    /**
     * Applies to convert the clue into a project: a new approval (clueId) or the returned one reset
     * (id), pending with the chosen approvers; the clue goes to "2"; each approver gets a message.
     */
    private static Object submitApply(Req req) {
        JSONObject body = req.json();
        JSONObject me = req.user();
        JSONObject approval = null;
        JSONObject c;
        if (body.getString("id") != null) {
            approval = req.db.get("approvals", body.getString("id"));
            c = req.db.get("clues", approval.getString("clueId"));
        } else {
            c = req.db.get("clues", body.getString("clueId"));
        }
        String status = c.getString("status");
        if ("4".equals(status)) throw new Req.Refused("该线索为关闭状态");
        if ("2".equals(status)) throw new Req.Refused("该线索正在审批中");
        if ("3".equals(status)) throw new Req.Refused("该线索已转化为项目");
        JSONArray approverIds = new JSONArray();
        JSONArray list = body.getJSONArray("crmCpApplyuserList");
        if (list != null) {
            for (Object o : list) {
                String id = ((JSONObject) o).getString("approveId");
                req.db.get("users", id);
                if (!approverIds.contains(id)) approverIds.add(id);
            }
        }
        if (approverIds.isEmpty()) throw new Req.Refused("请选择审批人员");
        if (approval == null) {
            approval = new JSONObject(true);
            approval.put("clueId", c.getString("id"));
            approval.put("createBy", me.getString("id"));
            approval.put("createByName", me.getString("realname"));
            approval.put("createTime", Db.now());
            req.db.insert("approvals", approval);
        }
        approval.put("projectCode", body.getString("projectCode"));
        approval.put("status", "1");
        approval.put("approveInfo", null);
        approval.put("approverIds", approverIds);
        c.put("status", "2");
        touch(req, c);
        for (Object id : approverIds) {
            MessageApi.send(req, id, "线索转化项目待审批", me.getString("realname") + "提交了线索“" + c.getString("name") + "”转化为项目的申请，请审批");
        }
        return Req.ok("提交成功，等待审批", null);
    }

    // ---- helpers ----

    static void linkContact(Db db, String clueId, String companyId, String userId, String userType, String leaderType) {
        JSONObject row = new JSONObject(true);
        row.put("clueId", clueId);
        row.put("companyId", companyId);
        row.put("userId", userId);
        row.put("userType", userType);
        row.put("leaderType", leaderType);
        row.put("admin", "0");
        row.put("createTime", System.currentTimeMillis());
        db.insert("clueContacts", row);
    }

    private static JSONObject staffLink(Db db, String clueId, String userId) {
        for (JSONObject l : db.where("clueContacts", "clueId", clueId)) {
            if ("0".equals(l.getString("userType")) && str(userId).equals(l.getString("userId"))) return l;
        }
        return null;
    }

    private static void touch(Req req, JSONObject c) {
        c.put("updateBy", req.user().getString("username"));
        c.put("updateByName", req.user().getString("realname"));
        c.put("updateTime", System.currentTimeMillis());
    }

    private static JSONObject userRecord(JSONObject u) {
        JSONObject r = new JSONObject(true);
        r.put("id", u.getString("id"));
        r.put("username", u.getString("username"));
        r.put("realname", u.getString("realname"));
        r.put("depart", u.getString("depart"));
        return r;
    }

    private static JSONObject sysUser(JSONObject u) {
        JSONObject r = new JSONObject(true);
        r.put("id", u.getString("id"));
        r.put("username", u.getString("username"));
        r.put("realname", u.getString("realname"));
        r.put("dptName", u.getString("depart"));
        r.put("avatar", avatar(u));
        r.put("phone", u.getString("phone"));
        return r;
    }

    /** The avatar attachment id, or null for none. */
    private static String avatar(JSONObject u) {
        String a = u.getString("avatar");
        return a == null || a.isEmpty() ? null : a;
    }

    private static JSONObject pick(JSONObject row, String... keys) {
        JSONObject r = new JSONObject(true);
        for (String k : keys) r.put(k, row.get(k));
        return r;
    }

    private static String labelText(JSONObject c) {
        return c.getString("labelListText") != null ? c.getString("labelListText") : c.getString("labelList");
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static double number(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new Req.Refused("投资总额格式不正确");
        }
    }

    /** A time held as epoch ms or as "yyyy-MM-dd HH:mm:ss", in ms (0 if none). */
    static long millis(Object t) {
        if (t == null) return 0;
        if (t instanceof Number) return ((Number) t).longValue();
        String s = t.toString();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
            } catch (ParseException p) {
                return 0;
            }
        }
    }

    private static String date(Object t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(millis(t));
    }
}
