/*
 * Runs the login screen against the server's captcha and login answers, and setUp waits for the
 * captcha image so each test starts with a screen ready for input. logIn types the three fields
 * and idles the main looper before the click, while issuedCaptcha reads the text the server keeps
 * for the captcha issued. One test walks a wrong captcha, a wrong password and a good login
 * through to the saved session and the main screen. The other opens the agreement page and closes
 * it.
 */
package com.briridex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.briridex.Backend;
import com.briridex.R;
import com.briridex.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The captcha comes in an answer, and a BitmapDrawable in the image view is the sign it
        // arrived.
        Backend.waitFor(() -> activity.ivYanzhengma.getDrawable() instanceof BitmapDrawable);
    }

    private String issuedCaptcha() {
        // Reads whichever captcha the map yields first, which is the one on screen only while a
        // single captcha has been issued.
        return Backend.db().captchas.values().iterator().next();
    }

    private void logIn(String user, String password, String captcha) {
        activity.etZhanghao.setText(user);
        activity.etMima.setText(password);
        activity.etYanzhengma.setText(captcha);
        // Idling runs anything the text changes posted on the main looper before the login button
        // reads the fields.
        shadowOf(Looper.getMainLooper()).idle();
        activity.denglu.performClick();
    }

    @Test
    public void logsInWithCaptchaAndReachesTheMainScreen() throws Exception {
        assertTrue(((BitmapDrawable) activity.ivYanzhengma.getDrawable()).getBitmap().getWidth() > 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        logIn("zhangsan", "123456", "zzzz");
        // A wrong captcha is refused, and no token is stored.
        assertTrue(Backend.shows(activity, "验证码错误"));
        assertNull(SpUtils.getString(activity, "token"));

        // The lower-cased captcha passes the captcha check, so the refusal names the password
        // instead, which shows the check ignores case.
        logIn("zhangsan", "wrong", issuedCaptcha().toLowerCase());
        Backend.waitFor(() -> Backend.shows(activity, "用户名或密码错误"));
        assertNull(SpUtils.getString(activity, "token"));

        logIn("zhangsan", "123456", issuedCaptcha());
        Backend.waitFor(() -> activity.isFinishing());
        String token = SpUtils.getString(activity, "token");
        // On the server, the stored token maps to user u2.
        assertEquals("u2", Backend.db().tokens.get(token));
        // substring(5) being "," means the stored list is six characters long and ends in a comma.
        assertEquals(",", SpUtils.getString(activity, "roleCodeList").substring(5));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The user id is saved by a later answer than the one that finishes the screen, so the
        // test waits for it.
        Backend.waitFor(() -> "u2".equals(SpUtils.getString(activity, "userId")));
        assertEquals("张三", SpUtils.getString(activity, "realname"));
    }

    @Test
    public void opensTheAgreement() {
        activity.findViewById(R.id.tv_xieyi).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XieYiActivity.class.getName(), next.getComponent().getClassName());
        XieYiActivity xieYi = Robolectric.buildActivity(XieYiActivity.class, next).setup().get();
        assertTrue(Backend.shows(xieYi, "隐私政策"));
        xieYi.findViewById(R.id.ll_back).performClick();
        assertTrue(xieYi.isFinishing());
    }
}
