package com.briridex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.briridex.Backend;
import com.briridex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user's own settings: name and phone, password. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        user = Backend.login(RuntimeEnvironment.getApplication(), "zhangsan");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static void waitForToast(String text) throws Exception {
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editsRealNameAndPhone() throws Exception {
        EditUserInfoActivity activity = Robolectric.setupActivity(EditUserInfoActivity.class);
        type(activity, R.id.name, "张小三");
        type(activity, R.id.phone, "13912345678");
        click(activity, R.id.btn_comfirm);
        waitForToast("修改成功!");
        assertEquals("张小三", user.getString("realname"));
        assertEquals("13912345678", user.getString("phone"));
    }

    @Test
    public void changesPasswordOnlyWithTheOldOneAndTwoEqualNewOnes() throws Exception {
        ChangePasswordActivity activity = Robolectric.setupActivity(ChangePasswordActivity.class);
        type(activity, R.id.oldpass, "654321");
        type(activity, R.id.newpass, "abc123");
        type(activity, R.id.confirmpass, "abc123");
        click(activity, R.id.btn_comfirm);
        waitForToast("旧密码输入错误");
        type(activity, R.id.oldpass, "123456");
        type(activity, R.id.confirmpass, "abc124");
        click(activity, R.id.btn_comfirm);
        waitForToast("两次输入的密码不一致");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("123456", user.getString("password"));

        type(activity, R.id.confirmpass, "abc123");
        click(activity, R.id.btn_comfirm);
        waitForToast("密码重置成功!");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        Backend.waitFor(() -> login.ivYanzhengma.getDrawable() instanceof BitmapDrawable);
        logIn(login, "123456");
        Backend.waitFor(() -> Backend.shows(login, "用户名或密码错误"));
        logIn(login, "abc123");
        Backend.waitFor(login::isFinishing);
    }

    private static void logIn(LoginActivity login, String password) {
        login.etZhanghao.setText("zhangsan");
        login.etMima.setText(password);
        login.etYanzhengma.setText(Backend.db().captchas.values().iterator().next());
        click(login, R.id.denglu);
    }
}
