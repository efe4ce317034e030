/*
 * Tests WoDeTongXunLuActivity under Robolectric against the Backend's users, with a user logged in
 * before each test. open builds the screen and waits for an exact row count before letting layout
 * run. call taps a row, checks the label of the first item in the sheet it opens, then picks that
 * item. The CALL_PHONE permission is granted or denied before the screen opens, because opening it
 * is when the screen asks for the permission.
 */
package com.briridex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.briridex.Backend;
import com.briridex.R;
import com.briridex.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** My address book: colleagues by department, search by real name, calling one. */
@RunWith(RobolectricTestRunner.class)
public class WoDeTongXunLuActivityTest {
    private WoDeTongXunLuActivity activity;
    private RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "zhangsan");
    }

    private void open(int rows) throws Exception {
        // The list loads asynchronously. After the count matches, the 100 ms idle lets rows be
        // laid out, so that call can find their view holders.
        activity = Robolectric.buildActivity(WoDeTongXunLuActivity.class).setup().get();
        rv = activity.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the row and picks the sheet's "拨打：phone". */
    private void call(int position, String phone) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The sheet's first item must read the prefix followed by the number before it is picked.
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拨打：" + phone, shadowOf(sheet).getItems()[0].toString());
        shadowOf(sheet).clickOnItem(0);
    }

    @Test
    public void listsColleaguesSearchesAndCalls() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        open(4);
        // The names, departments and roles of the listed colleagues must all appear.
        for (String s : new String[]{"王建国", "招商一部", "领导", "李四", "招商二部", "部门管理员"}) {
            assertTrue(s, Backend.shows(activity, s));
        }
        ((EditText) activity.findViewById(R.id.editText)).setText("张");
        // The search narrows the list to one colleague, whose role then shows.
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(Backend.shows(activity, "招商专员"));

        call(0, "13800000002");
        // With the permission granted, picking the item starts ACTION_CALL for the tel: URI of
        // that number.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void listsAColleagueWithoutARealName() throws Exception {
        // An empty real name for u3 must not drop the row: all four rows still load and the other
        // names still show.
        Backend.db().get("users", "u3").put("realname", "");
        open(4);
        assertTrue(Backend.shows(activity, "王建国"));
    }

    @Test
    public void anExpiredSessionOpensTheLoginScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        open(4);
        SpUtils.putString(activity, "token", "expired");
        ((EditText) activity.findViewById(R.id.editText)).setText("张");
        // The search's answer must start the login screen and leave the four rows. A newly opened
        // screen must do the same on its first load.
        Backend.opensLogin(activity, 1);
        assertEquals(4, rv.getAdapter().getItemCount());

        WoDeTongXunLuActivity again = Robolectric.buildActivity(WoDeTongXunLuActivity.class).setup().get();
        Backend.opensLogin(again, 1);
    }

    @Test
    public void callingWithoutThePermissionAsksForItFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        open(4);
        // Opening the screen with the permission denied requests CALL_PHONE, which Robolectric
        // records and answers by starting the system's permission activity.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        call(0, "13800000001");
        // Without the permission, calling starts nothing and shows the refusal message.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(Backend.shows(activity, "未获得拨打电话权限"));

        // The user allows it in the system's dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Robolectric shows no system dialog, so the grant is made in the shadow and the result is
        // delivered to the activity directly. Afterwards the same call goes through.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        call(0, "13800000001");
        assertEquals("tel:13800000001", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
