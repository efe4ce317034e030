/*
 * Exercises TongXunLu1Activity under Robolectric against the Backend's contacts table, which every
 * full count is checked against. setUp logs in, builds one activity kept in controller and waits
 * until the list holds one row per contact, so each test starts from a loaded list. Tests touch
 * the letter bar with synthetic events, then read positions and header heights from the
 * LinearLayoutManager once layout has let posted frames run. Cycling controller through pause,
 * stop and restart is how a test makes the screen load again.
 */
package com.briridex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briridex.Backend;
import com.briridex.R;
import com.briridex.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** The contact directory (A–Z with index bar and sticky headers), its search and card, and adding contacts. */
@RunWith(RobolectricTestRunner.class)
public class TongXunLuTest {
    /**
     * Kept so that a test can send the same activity through pause, stop and restart to make it
     * load again.
     */
    private ActivityController<TongXunLu1Activity> controller;
    private TongXunLu1Activity activity;
    private RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "zhangsan");
        controller = Robolectric.buildActivity(TongXunLu1Activity.class).setup();
        activity = controller.get();
        rv = activity.findViewById(R.id.rvContacts);
        // The load is asynchronous, and a full list has exactly as many rows as the contacts
        // table.
        Backend.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == Backend.db().table("contacts").size());
    }

    /** Lets the next frames run, so that the screens are laid out again. */
    private static void layout() {
        // idleFor advances the clock, so delayed posts run as well as those already due, which
        // idle() alone would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    private void touchLetter(View bar, int index) {
        // The bar is taken as 27 equal slots from the top, with A at index 0, and the touch lands
        // mid-slot. With a 540-pixel bar, index 7 gives y = 7.5 × 540 / 27 = 150. A down and an up
        // at the same point make one tap.
        float y = (index + 0.5f) * bar.getHeight() / 27;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }

    @Test
    public void groupsByLetterJumpsWithTheIndexAndOpensTheCard() throws Exception {
        layout();
        LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
        // Before any jump, the list starts at its first row.
        assertEquals("安海涛", name(rv.getChildAt(0)));

        // 'H' - 'A' is 7, and the first H row lands at position 7, below the seven rows of earlier
        // letters.
        touchLetter(activity.findViewById(R.id.qiBar), 'H' - 'A');
        layout();
        assertEquals(7, manager.findFirstVisibleItemPosition());
        // Sorted by pinyin, with a header above the first row of each letter only (韩冰, 黄永红 share H).
        assertEquals("韩冰", name(manager.findViewByPosition(7)));
        assertTrue(manager.getTopDecorationHeight(manager.findViewByPosition(7)) > 0);
        assertEquals(0, manager.getTopDecorationHeight(manager.findViewByPosition(8)));
        rv.draw(new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888))); // headers drawn, H pinned
        touchLetter(activity.findViewById(R.id.qiBar), 'E' - 'A'); // no E: the list stays
        layout();
        assertEquals(7, manager.findFirstVisibleItemPosition());

        // Position 8 is the second H row, and tapping it starts the details screen, which is built
        // here with that intent.
        manager.findViewByPosition(8).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(TongXunLuDetailsActivity.class.getName(), card.getComponent().getClassName());
        TongXunLuDetailsActivity details = Robolectric.buildActivity(TongXunLuDetailsActivity.class, card).setup().get();
        // Every field of the tapped contact must appear on the card.
        for (String s : new String[]{"黄永红", "13900000109", "销售经理", "哈密市天山北路9号", "huangyonghong@example.com",
                "0902-2210109", "哈密煤电投资有限公司"}) {
            assertTrue(s, Backend.shows(details, s));
        }
    }

    @Test
    public void anExpiredSessionOpensTheLoginAndTheListWorksAfterIt() throws Exception {
        // The search's answer for an expired session opens the login screen and keeps the list.
        SpUtils.putString(activity, "token", "expired");
        ((EditText) activity.findViewById(R.id.mEtSearch)).setText("海");
        // Expects the login screen to be started, while the list must still hold every row.
        Backend.opensLogin(activity, 1);
        layout();
        assertEquals(Backend.db().table("contacts").size(), rv.getAdapter().getItemCount());
        assertEquals("安海涛", name(rv.getChildAt(0)));

        // The first load's answer opens the login screen; after logging in, search and coming back work.
        ActivityController<TongXunLu1Activity> c = Robolectric.buildActivity(TongXunLu1Activity.class).setup();
        // The new screen's first load ends by starting the login screen. Logging in again stores a
        // valid token for the requests that follow.
        Backend.waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        Backend.login(RuntimeEnvironment.getApplication(), "zhangsan");
        RecyclerView list = c.get().findViewById(R.id.rvContacts);
        ((EditText) c.get().findViewById(R.id.mEtSearch)).setText("海");
        // Two contacts match the search, and coming back to the screen reloads the full list.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        c.pause().stop().restart().start().resume();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == Backend.db().table("contacts").size());
    }

    @Test
    public void searchesByNameAndShowsAddedContactsWhenShownAgain() throws Exception {
        ((EditText) activity.findViewById(R.id.mEtSearch)).setText("海");
        // The search narrows the list to the two matching contacts. The search icon afterwards
        // brings the whole list back.
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        layout();
        assertEquals("安海涛", name(rv.getChildAt(0)));
        assertEquals("王海燕", name(rv.getChildAt(1)));
        assertTrue(Backend.shows(activity, "巴州物流园有限公司"));
        activity.findViewById(R.id.iv_search).performClick();
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == Backend.db().table("contacts").size());

        // Saving with no name keeps the add screen open and shows the name-required message.
        activity.findViewById(R.id.add).performClick();
        AddLianXiRenActivity add = Robolectric.buildActivity(AddLianXiRenActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.btn_baocun).performClick();
        assertTrue(Backend.shows(add, "请填写姓名"));
        // ids and values run in the same order, so each field gets the value at its own index.
        int[] ids = {R.id.et_name, R.id.et_phone, R.id.et_zuoji, R.id.et_youxiang, R.id.et_zhiwei, R.id.et_danwei, R.id.et_dizhi};
        String[] values = {"曹丽", "13911112222", "0991-1234567", "caoli@example.com", "经理", "天山新能源有限公司", "乌鲁木齐市"};
        for (int i = 0; i < ids.length; i++) ((EditText) add.findViewById(ids[i])).setText(values[i]);
        shadowOf(Looper.getMainLooper()).idle();
        // tv_add opens a dialog for a further company and job. Confirming closes it and shows the
        // company on the add screen.
        add.findViewById(R.id.tv_add).performClick();
        android.app.Dialog more = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) more.findViewById(R.id.et_danwei)).setText("昌吉光伏科技有限公司");
        ((EditText) more.findViewById(R.id.et_zhiwei)).setText("顾问");
        more.findViewById(R.id.confirm).performClick();
        assertFalse(more.isShowing());
        layout();
        assertTrue(Backend.shows(add, "昌吉光伏科技有限公司"));
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.btn_baocun).performClick();
        Backend.waitFor(add::isFinishing);

        // Saving stores two contacts with the same name: the first holds the extra company and
        // job, the second the phone numbers.
        List<JSONObject> saved = Backend.db().where("contacts", "name", "曹丽");
        assertEquals(2, saved.size());
        assertEquals("13911112222", saved.get(1).getString("telphone"));
        assertEquals("0991-1234567", saved.get(1).getString("phone"));
        assertEquals("昌吉光伏科技有限公司", saved.get(0).getString("crmInvestCompanyName"));
        assertEquals("顾问", saved.get(0).getString("job"));

        controller.pause().stop().restart().start().resume();
        // The 17 rows, the two saved contacts included, appear only after the screen is resumed.
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 17);
        // C is index 2. Both saved contacts sort there, ahead of the existing C contact at
        // position 4.
        touchLetter(activity.findViewById(R.id.qiBar), 'C' - 'A');
        layout();
        LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
        assertEquals(2, manager.findFirstVisibleItemPosition());
        assertEquals("曹丽", name(manager.findViewByPosition(2)));
        assertEquals("曹丽", name(manager.findViewByPosition(3)));
        assertEquals("陈立明", name(manager.findViewByPosition(4)));
    }
}
