/*
 * Part of the backend replacement (see CrmServer): the current user's settings: name and phone,
 * avatar (stored as an attachment, served by the download route), password.
 */
package com.briridex.server;

import com.alibaba.fastjson.JSONObject;

public class UserApi {
    static void register(CrmServer s) {
        s.route("POST", "app/usercenter/edit", UserApi::edit);
        s.route("POST", "app/usercenter/updateAvatar", UserApi::updateAvatar);
        s.route("POST", "app/usercenter/updatePassword", UserApi::updatePassword);
    }

    private static Object edit(Req req) {
        JSONObject body = req.json();
        JSONObject user = req.user();
        if (body.containsKey("realname")) user.put("realname", body.getString("realname"));
        if (body.containsKey("phone")) user.put("phone", body.getString("phone"));
        return Req.ok("修改成功!", AuthApi.userData(user));
    }

    private static Object updateAvatar(Req req) {
        Req.Download file = req.file("file");
        if (file == null) throw new Req.Refused("请选择图片");
        JSONObject user = req.user();
        user.put("avatar", req.db.addFile(file));
        return Req.ok("头像修改成功!", user.getString("avatar"));
    }

    private static Object updatePassword(Req req) {
        JSONObject user = req.user();
        if (!user.getString("password").equals(req.param("oldpass"))) throw new Req.Refused("旧密码输入错误");
        String newpass = req.param("newpass");
        if (newpass == null || !newpass.equals(req.param("confirmpass"))) throw new Req.Refused("两次输入的密码不一致");
        user.put("password", newpass);
        return Req.ok("密码重置成功!", null);
    }
}
