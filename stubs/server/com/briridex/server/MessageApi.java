/*
 * Part of the backend replacement (see CrmServer): the Message routes. Announcements are rows of
 * the "announcements" table, one per receiver ({id, userId, sender, titile, msgContent, sendTime,
 * readFlag "0"|"1"}); any area notifies a user through send.
 */
package com.briridex.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MessageApi {
    static void register(CrmServer s) {
        s.route("GET", "app/sys/sysAnnouncementSend/getMyAnnouncementSend", MessageApi::mine);
        s.route("PUT", "app/sys/sysAnnouncementSend/editByAnntIdAndUserId", MessageApi::readOne);
        s.route("PUT", "app/sys/sysAnnouncementSend/readAll", MessageApi::readAll);
        s.route("GET", "app/sys/annountCement/unReadCount", MessageApi::unreadCount);
    }

    /** Sends the user an unread announcement from the current user. */
    static void send(Req req, Object userId, String titile, String msgContent) {
        JSONObject a = new JSONObject(true);
        a.put("userId", userId);
        a.put("sender", req.user().getString("realname"));
        a.put("titile", titile);
        a.put("msgContent", msgContent);
        a.put("sendTime", Db.now());
        a.put("readFlag", "0");
        req.db.insert("announcements", a);
    }

    /** The user's announcements, newest first; a large page since the app asks for no paging. */
    private static Object mine(Req req) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : req.db.where("announcements", "userId", req.userId())) {
            JSONObject r = new JSONObject(true);
            r.put("id", a.getString("id"));
            r.put("anntId", a.getString("id"));
            r.put("sender", a.getString("sender"));
            r.put("titile", a.getString("titile"));
            r.put("msgContent", a.getString("msgContent"));
            r.put("sendTime", a.getString("sendTime"));
            r.put("readFlag", a.getString("readFlag"));
            rows.add(r);
        }
        rows.sort((x, y) -> y.getString("sendTime").compareTo(x.getString("sendTime")));
        return Req.ok(pageOfAll(rows));
    }

    private static JSONObject pageOfAll(List<JSONObject> rows) {
        JSONObject p = new JSONObject(true);
        p.put("records", rows);
        p.put("total", rows.size());
        p.put("size", rows.size());
        p.put("current", 1);
        p.put("pages", 1);
        return p;
    }

    private static Object readOne(Req req) {
        JSONObject a = req.db.get("announcements", req.param("anntId"));
        if (!a.getString("userId").equals(req.userId())) throw new Req.Refused("数据不存在");
        a.put("readFlag", "1");
        return Req.ok("已读", null);
    }

    private static Object readAll(Req req) {
        for (JSONObject a : req.db.where("announcements", "userId", req.userId())) a.put("readFlag", "1");
        return Req.ok("全部已读", null);
    }

    private static Object unreadCount(Req req) {
        int n = 0;
        for (JSONObject a : req.db.where("announcements", "userId", req.userId())) {
            if (!"1".equals(a.getString("readFlag"))) n++;
        }
        return Req.ok(n);
    }
}
