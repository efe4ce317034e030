/*
 * Part of the backend replacement (see CrmServer): captcha, login, the current user, and file
 * downloads.
 */
package com.briridex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Base64;

import javax.imageio.ImageIO;

public class AuthApi {
    private static final String CHARS = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(CrmServer s) {
        s.openRoute("GET", "app/sys/getCheckCode", AuthApi::checkCode);
        s.openRoute("POST", "app/sys/login", AuthApi::login);
        s.route("GET", "app/usercenter/userData", req -> Req.ok(userData(req.user())));
        s.openRoute("GET", "app/base/crmAttachment/download/", AuthApi::download);
    }

    private static Object checkCode(Req req) throws Exception {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        String key = Db.newId();
        req.db.captchas.put(key, code.toString());
        JSONObject result = new JSONObject(true);
        result.put("img", "data:image/png;base64," + Base64.getEncoder().encodeToString(drawCode(code.toString())));
        result.put("code", code.toString());
        result.put("key", key);
        return Req.ok(result);
    }

    /** A PNG showing the code, dark letters on a light ground. */
    static byte[] drawCode(String code) throws Exception {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(105, 35, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF3FB));
        g.fillRect(0, 0, 105, 35);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(RANDOM.nextInt(120), RANDOM.nextInt(120), 80 + RANDOM.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 8 + i * 24, 26 + RANDOM.nextInt(5) - 2);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Object login(Req req) {
        JSONObject body = req.json();
        String key = body.getString("checkKey");
        String captcha = body.getString("captcha");
        String issued = key == null ? null : req.db.captchas.get(key);
        if (issued == null || captcha == null || !issued.equalsIgnoreCase(captcha)) {
            return Req.fail(500, "验证码错误");
        }
        JSONObject user = null;
        for (JSONObject u : req.db.where("users", "username", body.getString("username"))) user = u;
        if (user == null || !user.getString("password").equals(body.getString("password"))) {
            return Req.fail(500, "用户名或密码错误");
        }
        req.db.captchas.remove(key);
        String token = Db.newId();
        req.db.tokens.put(token, user.getString("id"));
        JSONObject info = new JSONObject(true);
        for (String k : new String[]{"id", "username", "realname", "avatar", "phone", "email", "post", "orgCode"}) {
            info.put(k, user.get(k));
        }
        info.put("dptName", user.getString("depart"));
        info.put("status", 1);
        JSONObject company = new JSONObject();
        company.put("id", user.getString("companyId"));
        JSONArray roles = new JSONArray();
        for (Object code : user.getJSONArray("roles")) {
            JSONObject role = new JSONObject(true);
            role.put("roleCode", code);
            role.put("roleName", roleName(req.db, (String) code));
            roles.add(role);
        }
        JSONObject result = new JSONObject(true);
        result.put("token", token);
        result.put("userInfo", info);
        result.put("company", company);
        result.put("roleList", roles);
        return Req.ok("登录成功", result);
    }

    static String roleName(Db db, String code) {
        for (JSONObject r : db.where("roles", "roleCode", code)) return r.getString("roleName");
        return code;
    }

    static JSONObject userData(JSONObject user) {
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"id", "username", "realname", "phone", "avatar", "depart"}) r.put(k, user.get(k));
        return r;
    }

    /** The bytes of an attachment, by its id or its pid. */
    private static Object download(Req req) {
        Req.Download file = req.db.files.get(req.tail);
        if (file == null) {
            for (JSONObject a : req.db.where("attachments", "pid", req.tail)) file = req.db.files.get(a.getString("id"));
        }
        if (file == null) throw new Req.NotFound();
        return file;
    }
}
