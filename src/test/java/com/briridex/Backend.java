/*
 * Keeps one in-process CrmServer in a static field for all tests in the JVM. start launches it
 * once on a free loopback port and publishes its address through system properties; later calls
 * only reset its data. login puts a token into the server's token table and the matching session
 * keys into SpUtils, so the app's requests carry a token the server knows. waitFor, click and
 * settle run Robolectric's main looper so the network callbacks posted there get to run, and texts
 * and shows walk the visible view tree.
 */
package com.briridex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import butterknife.internal.DebouncingOnClickListener;
import com.briridex.activity.LoginActivity;
import com.briridex.server.CrmServer;
import com.briridex.server.Db;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test helper: the backend replacement on loopback, started once (before InterfaceConstants reads
 * its address) and loaded again from the seed for each test; waiting on the main looper; what a
 * screen shows.
 */
public final class Backend {
    /**
     * Null until the first start; because it is static, later tests in the same JVM reuse it.
     */
    public static CrmServer server;

    /**
     * Starts the server the first time, and gives every test fresh seed data. Also turns ButterKnife's
     * static click debounce back on, which a test that ended right after a click leaves off.
     */
    public static CrmServer start() throws Exception {
        // enabled is a private static field, so it is reached by reflection and set with a null
        // instance.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        if (server == null) {
            server = new CrmServer(Db.load(Db.seedDir()));
            // Asks for port 0 and then uses the port that start returns to build both addresses.
            int port = server.start(0);
            // Set only on the first start; later tests keep the same port, so the published
            // address stays valid.
            System.setProperty("crm.baseurl", "http://127.0.0.1:" + port + CrmServer.PREFIX);
            System.setProperty("crm.webbaseurl", "http://127.0.0.1:" + port + "/web/");
        } else {
            server.reset();
        }
        return server;
    }

    public static Db db() {
        return server.db;
    }

    /** Stores a session for that user, as a login does. */
    public static JSONObject login(Context context, String username) {
        // Uses the first user with that username in the seed.
        JSONObject user = db().where("users", "username", username).get(0);
        // Every login makes a new token; the tokens stored earlier stay in the map.
        String token = Db.newId();
        db().tokens.put(token, user.getString("id"));
        SpUtils.putString(context, "token", token);
        SpUtils.putString(context, "username", username);
        SpUtils.putString(context, "userId", user.getString("id"));
        SpUtils.putString(context, "realname", user.getString("realname"));
        SpUtils.putString(context, "phone", user.getString("phone"));
        SpUtils.putString(context, "companyId", user.getString("companyId"));
        // Joins the roles with a trailing comma, e.g. roles a and b give "a,b,".
        StringBuilder roles = new StringBuilder();
        for (Object r : user.getJSONArray("roles")) roles.append(r).append(',');
        SpUtils.putString(context, "roleCodeList", roles.toString());
        return user;
    }

    /** Runs the main looper until the condition holds (answers come back from the server). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 2000 rounds with 10 ms sleeps, so the wait lasts at least about 20 s before it fails.
        for (int i = 0; i < 2000; i++) {
            // Runs every task now queued on the main looper, then checks the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Clicks as a user does: ButterKnife's debounce lets a click through once the main looper ran. */
    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        // Runs whatever the click posted, so its effects are visible when click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity (or a fragment of it) to open the login screen that many times. */
    public static void opensLogin(Activity a, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            // peekNextStartedActivity leaves the start in place; getNextStartedActivity below
            // consumes it, so the next round waits for another start.
            waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Brings the list's last row (of 10) back while its next page fails (the InterfaceConstants
     * field named points at a closed port), then while it is refused for an expired session, which
     * opens the login screen; then logs zhangsan in again and brings the last row back once more.
     * Rows scrolled away are bound again when they come back, so the last row asks each time.
     */
    public static void nextPageFailsThenIsRefused(Activity a, RecyclerView rv, String endpoint) throws Exception {
        rv.setItemViewCacheSize(0);
        Field field = InterfaceConstants.class.getField(endpoint);
        String url = (String) field.get(null);
        // Port 1 on loopback is taken as closed, so the next-page request fails; the field is
        // public and static, hence set with a null instance.
        field.set(null, "http://127.0.0.1:1/x");
        try {
            rv.scrollToPosition(9);
            settle();
        } finally {
            // The finally restores the real address even if settle throws, so later tests are not
            // left pointing at the closed port.
            field.set(null, url);
        }
        // A token that login never stored, so the server refuses the next request.
        SpUtils.putString(a, "token", "expired");
        // Scrolling to the top and back makes the last row bind again and ask again.
        rv.scrollToPosition(0);
        settle();
        rv.scrollToPosition(9);
        opensLogin(a, 1);

        login(a, "zhangsan");
        rv.scrollToPosition(0);
        settle();
        rv.scrollToPosition(9);
    }

    /** Lets the answers of the requests under way come back. */
    public static void settle() throws Exception {
        // A fixed wait of about 300 ms with no condition, unlike waitFor.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Every text that the activity's window shows. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Whether a visible text below that view contains the text (a dialog's window, say). */
    public static boolean shows(View root, String text) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        for (String t : out) if (t.contains(text)) return true;
        return false;
    }

    private static void collect(View v, List<String> out) {
        // An invisible or gone view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts extend TextView, so their texts are collected too.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        // Depth-first, so the texts come out in view-tree order.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
