/*
 * Drives the settings screen and the screens it opens under Robolectric, checking both what they
 * show and what the Backend stores. setUp logs in and keeps the user's stored row, which the tests
 * read after each save. open follows an entry from a fresh SettingActivity to the activity it
 * starts and builds that activity with the same intent. For the avatar, Gallery is registered
 * under MediaStore.AUTHORITY so that the image picker finds one image, and the picker's result is
 * handed back to the avatar screen by hand.
 */
package com.briridex.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.briridex.Backend;
import com.briridex.R;
import com.briridex.utils.SpUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The settings screen and what it opens: name and phone, avatar, password, logging out. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {
    /**
     * The logged-in user's row as Backend.login returned it. Assertions read realname, phone,
     * password and avatar from it after the screens save.
     */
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
        // Idling before the click runs pending posts such as text changes, and idling after it
        // runs whatever the click posts.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(String text) throws Exception {
        // Polls until the latest toast has exactly this text; only the latest toast is compared.
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Follows the settings entry to the screen it opens. */
    private static <T extends Activity> T open(int entry, Class<T> screen) {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        click(settings, entry);
        // The entry must start exactly this screen, and building the screen from the same intent
        // carries any extras across.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void logsOut() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        click(settings, R.id.btn_logout);
        // Logging out must clear the stored token and start the login screen.
        assertNull(SpUtils.getString(settings, "token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** The device's gallery as the picker reads it: one image. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself. It must be set before the
         * provider is registered and queried.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its uri, selection or order, answers one row whose only value
            // is path.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void changesAvatarWithAPickedImage() throws Exception {
        // An 8×8 PNG written to a temporary file is the one image the picker will offer.
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = png.getPath();
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);

        EditUserTouXiangActivity activity = open(R.id.ll_touxiang, EditUserTouXiangActivity.class);
        click(activity, R.id.btn_select);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        // The grid is taken as the second child of the picker's layout root, an index that depends
        // on the library's layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf((GridView) root.getChildAt(1)).performItemClick(0);
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are delivered to the avatar screen directly.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Backend.waitFor(() -> Backend.shows(activity, "头像修改成功!"));
        String avatar = user.getString("avatar");
        // The uploaded bytes must equal the file's bytes. The user's avatar value is the key into
        // the stored files.
        assertArrayEquals(Files.readAllBytes(png.toPath()), Backend.db().files.get(avatar).bytes);
    }

    @Test
    public void avatarScreenWithAnExpiredTokenOpensTheLoginScreen() throws Exception {
        // Set before the screen opens, so that its first request already carries the expired
        // token.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "token", "expired");
        EditUserTouXiangActivity activity = Robolectric.setupActivity(EditUserTouXiangActivity.class);
        waitForToast("Token失效，请重新登录!");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editsRealNameAndPhone() throws Exception {
        EditUserInfoActivity activity = open(R.id.ll_userinfo, EditUserInfoActivity.class);
        type(activity, R.id.name, "张小三");
        type(activity, R.id.phone, "13912345678");
        // Saving must write both fields to the user's row.
        click(activity, R.id.btn_comfirm);
        waitForToast("修改成功!");
        assertEquals("张小三", user.getString("realname"));
        assertEquals("13912345678", user.getString("phone"));
    }

    @Test
    public void changesPasswordOnlyWithTheOldOneAndTwoEqualNewOnes() throws Exception {
        // Makes three attempts. A wrong old password and then mismatched new ones must neither
        // change the password nor leave the screen. A valid change then starts the login screen,
        // where the old password fails and the new one logs in.
        ChangePasswordActivity activity = open(R.id.ll_password, ChangePasswordActivity.class);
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
        // The captcha image is loaded asynchronously, and typing before it arrives would leave no
        // captcha to match.
        Backend.waitFor(() -> login.ivYanzhengma.getDrawable() instanceof BitmapDrawable);
        logIn(login, "123456");
        Backend.waitFor(() -> Backend.shows(login, "用户名或密码错误"));
        logIn(login, "abc123");
        Backend.waitFor(login::isFinishing);
    }

    private static void logIn(LoginActivity login, String password) {
        login.etZhanghao.setText("zhangsan");
        login.etMima.setText(password);
        // Uses the first value in the db's captcha map as the answer, which assumes only one
        // captcha was issued.
        login.etYanzhengma.setText(Backend.db().captchas.values().iterator().next());
        click(login, R.id.denglu);
    }
}
