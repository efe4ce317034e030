/*
 * Part of the backend replacement (see CrmServer): the approval centre. Applications to convert a
 * clue into a project (table approvals, made by crmClue/submitApply) are listed for their approvers
 * and applicants, and decided here.
 */
package com.briridex.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApprovalApi {
    static void register(CrmServer s) {
        s.route("GET", "app/crmClue/myApproveList", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : newestFirst(req.db)) {
                if ("1".equals(a.getString("status")) && isApprover(a, req.userId()) && matches(req, a)) rows.add(record(req.db, a));
            }
            return Req.ok(req.page(rows));
        });
        s.route("GET", "app/crmClue/myApprovedList", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : newestFirst(req.db)) {
                boolean mine = isApprover(a, req.userId()) && !"1".equals(a.getString("status"))
                        || req.userId().equals(a.getString("createBy"));
                if (mine && statusMatches(req, a) && matches(req, a)) rows.add(record(req.db, a));
            }
            return Req.ok(req.page(rows));
        });
        s.route("GET", "app/crmClue/myApplyList", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : newestFirst(req.db)) {
                if (req.userId().equals(a.getString("createBy")) && statusMatches(req, a)) rows.add(record(req.db, a));
            }
            return Req.ok(req.page(rows));
        });
        s.route("*", "app/crmClue/approve", ApprovalApi::approve);
    }

    /**
     * Passes ("3") or returns ("2", with approveInfo) a pending application of which the user is an
     * approver. A pass converts the clue and creates its project; a return sends the clue to 审批退回.
     * Either way the applicant is told.
     */
    private static Object approve(Req req) {
        JSONObject approval = req.db.get("approvals", req.arg("id"));
        if (!isApprover(approval, req.userId())) throw new Req.Refused("您不是该申请的审批人");
        if (!"1".equals(approval.getString("status"))) throw new Req.Refused("该申请已审批");
        String status = req.arg("status");
        JSONObject clue = req.db.get("clues", approval.getString("clueId"));
        String title;
        if ("3".equals(status)) {
            approval.put("status", "3");
            clue.put("status", "3");
            JSONObject applicant = req.db.find("users", approval.getString("createBy"));
            ProjectApi.createProject(req.db, clue.getString("name"), approval.getString("projectCode"), clue.getString("id"), clue.get("investment"), applicant);
            title = "线索转化项目审批通过：" + clue.getString("name");
        } else if ("2".equals(status)) {
            approval.put("status", "2");
            approval.put("approveInfo", req.arg("approveInfo"));
            clue.put("status", "5");
            title = "线索转化项目审批退回：" + clue.getString("name");
        } else {
            throw new Req.Refused("审批状态不正确");
        }
        MessageApi.send(req, approval.getString("createBy"), title, title);
        return Req.ok("审批成功！", null);
    }

    private static List<JSONObject> newestFirst(Db db) {
        List<JSONObject> rows = new ArrayList<>(db.table("approvals"));
        Collections.reverse(rows);
        return rows;
    }

    private static boolean isApprover(JSONObject approval, String userId) {
        return approval.getJSONArray("approverIds") != null && approval.getJSONArray("approverIds").contains(userId);
    }

    /** The status filter of the staff lists: "5" asks for the returned applications. */
    private static boolean statusMatches(Req req, JSONObject approval) {
        String status = req.param("status");
        return status == null || status.isEmpty() || ("5".equals(status) ? "2" : status).equals(approval.getString("status"));
    }

    /** The text search: the clue's name or description contains clueDesc. */
    private static boolean matches(Req req, JSONObject approval) {
        String text = req.param("clueDesc", "");
        JSONObject clue = req.db.find("clues", approval.getString("clueId"));
        return text.isEmpty() || clue != null && (clue.getString("name") + " " + clue.getString("description")).contains(text);
    }

    private static JSONObject record(Db db, JSONObject approval) {
        JSONObject clue = db.find("clues", approval.getString("clueId"));
        JSONObject r = new JSONObject(true);
        r.put("id", approval.getString("id"));
        r.put("clueId", approval.getString("clueId"));
        r.put("clueName", clue == null ? "" : clue.getString("name"));
        r.put("description", clue == null ? "" : clue.getString("description"));
        r.put("industryType", clue == null || clue.getString("industryType") == null ? "13" : clue.getString("industryType"));
        r.put("createByName", approval.getString("createByName"));
        r.put("createTime", approval.getString("createTime"));
        r.put("status", approval.getString("status"));
        r.put("approveInfo", approval.getString("approveInfo"));
        r.put("projectCode", approval.getString("projectCode"));
        return r;
    }
}
