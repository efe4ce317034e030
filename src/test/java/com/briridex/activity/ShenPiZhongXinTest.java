/*
 * Drives the approval centre screens under Robolectric against the Backend helper, whose db()
 * holds the clues, approvals, projects and announcements that the screens read and change. Each
 * test seeds rows with apply and logs a user in, through a throwaway Activity or the application.
 * It then opens ShenPiZhongXinLingDaoActivity or ShenPiZhongXinZhiYuanActivity and reaches into
 * the ViewPager's pages and RecyclerView rows with page and row to click and read. Loading is
 * asynchronous, so every check after a click waits with Backend.waitFor or Backend.settle instead
 * of asserting at once. Two tests point static URLs in InterfaceConstants elsewhere and put them
 * back in finally blocks, because every later request and test reads those same fields.
 */
package com.briridex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briridex.Backend;
import com.briridex.R;
import com.briridex.bean.ShenPiListBean;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShenPiZhongXinTest {

    /**
     * Runs before each test and ahead of any seeding or login, since apply and Backend.login both
     * go through the Backend.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** A clue of zhangsan's waiting for admin's decision. */
    private JSONObject apply(String name) {
        // Seeds a clue with status "2" and then its approval. The clue must be inserted first,
        // because the other overload reads the "id" that db().insert gave it. The approval
        // returned is the object the tests later put into and read back, and they expect it to
        // follow the changes the screens make.
        JSONObject clue = new JSONObject();
        clue.put("name", name);
        clue.put("description", name + "的内容");
        clue.put("status", "2");
        clue.put("industryType", "7");
        clue.put("investment", 800d);
        Backend.db().insert("clues", clue);
        return apply(clue);
    }

    /**
     * Adds one approval to an existing clue, created by u2 with u1 as its only approver and status
     * "1". Its projectCode is "XM-" plus the clue name, so a clue named abc gives "XM-abc". Called
     * directly, it adds a second approval for the same clue, as the resubmit test needs.
     */
    private JSONObject apply(JSONObject clue) {
        String name = clue.getString("name");
        JSONObject approval = new JSONObject();
        approval.put("clueId", clue.getString("id"));
        approval.put("projectCode", "XM-" + name);
        approval.put("status", "1");
        approval.put("createBy", "u2");
        approval.put("createByName", "张三");
        approval.put("createTime", "2026-12-01 10:00:00");
        approval.put("approverIds", new JSONArray().fluentAdd("u1"));
        return Backend.db().insert("approvals", approval);
    }

    /**
     * Searches depth-first for the first EditText under v, v itself included, and returns null
     * when there is none. Dialog fields and the tabs' search boxes are found this way instead of
     * by id. A view that is not a ViewGroup ends the loop before its first pass.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The list of the pager's page at that position. */
    private static RecyclerView page(Activity activity, int position) {
        // Idling the main looper after the page change lets the pager create and attach the
        // fragment, whose view would otherwise be null. The fragment is then taken by the same
        // index, which assumes the fragment manager lists fragments in pager order.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(position);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Gives the list an exact 480 by 800 layout first, because view holders exist only for rows
     * that are laid out. A row outside those 800 pixels has no holder, so the lookup then throws a
     * NullPointerException.
     */
    private static View row(RecyclerView rv, int position, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Two pending applications come from u2. The leader passes one and returns the other with a
     * reason, then a fresh screen's record tab shows both decisions.
     */
    @Test
    public void leaderPassesAndReturnsApplicationsAndSeesTheRecord() throws Exception {
        JSONObject pass = apply("光伏线索");
        JSONObject back = apply("纺织线索");
        // Counted before any decision, so that the final check can expect exactly two new
        // announcements for u2, one per decision.
        int notices = Backend.db().where("announcements", "userId", "u2").size();
        Backend.login(Robolectric.setupActivity(Activity.class), "admin");
        ShenPiZhongXinLingDaoActivity activity = Robolectric.setupActivity(ShenPiZhongXinLingDaoActivity.class);
        // The pending list loads asynchronously, and seeing the second seeded name means both rows
        // have arrived.
        Backend.waitFor(() -> Backend.shows(activity, "纺织线索"));
        RecyclerView pending = page(activity, 0);
        assertEquals(2, pending.getAdapter().getItemCount());
        assertTrue(Backend.shows(activity, "机械电子"));

        // Row 1 is the first-seeded application, as the checks on pass show. Passing it must
        // update the approval and its clue and create exactly one project for that clue.
        row(pending, 1, R.id.btn_tongguo).performClick();
        Backend.waitFor(() -> pending.getAdapter().getItemCount() == 1);
        assertEquals("3", pass.getString("status"));
        assertEquals("3", Backend.db().get("clues", pass.getString("clueId")).getString("status"));
        assertEquals(1, Backend.db().where("projects", "clueId", pass.getString("clueId")).size());

        // Lets the list rebind after the removal, so that row 0 is now the remaining application.
        shadowOf(Looper.getMainLooper()).idle();
        row(pending, 0, R.id.btn_tuihui).performClick();
        // Returning asks for a reason in a dialog, and the reason typed here is what the approval
        // stores as approveInfo.
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(reason.getWindow().getDecorView()).setText("材料不全");
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> pending.getAdapter().getItemCount() == 0);
        assertEquals("2", back.getString("status"));
        assertEquals("材料不全", back.getString("approveInfo"));
        assertEquals("5", Backend.db().get("clues", back.getString("clueId")).getString("status"));
        assertEquals(notices + 2, Backend.db().where("announcements", "userId", "u2").size());

        // A new screen reloads from the server, and its record tab fills asynchronously, hence the
        // wait on its adapter.
        ShenPiZhongXinLingDaoActivity again = Robolectric.setupActivity(ShenPiZhongXinLingDaoActivity.class);
        Backend.waitFor(() -> page(again, 1).getAdapter() != null);
        RecyclerView record = page(again, 1);
        assertEquals(2, record.getAdapter().getItemCount());
        // Row 0 is the returned application, and tapping its status shows the stored reason.
        TextView status = (TextView) row(record, 0, R.id.btn_status);
        assertEquals("退回", status.getText().toString());
        status.performClick();
        assertTrue(Backend.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "材料不全"));
    }

    /** Lays the list out short at its top, then at its last row, so that the last row is bound again. */
    private static void toEnd(RecyclerView rv) {
        // With no view cache, rows scrolled away go to the recycled pool and must be bound again.
        // The 100-pixel height keeps only a few rows laid out, so jumping to the last row binds it
        // afresh. Binding the last row is what makes the list ask for its next page, as the paging
        // test's counts show.
        rv.setItemViewCacheSize(0);
        rv.scrollToPosition(0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 100);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // row re-measures the list at 800 pixels and lays it out, which carries out the pending
        // scroll; it is called only to force that binding.
        row(rv, rv.getAdapter().getItemCount() - 1, R.id.name);
    }

    @SuppressWarnings("unchecked")
    private static List<ShenPiListBean.ResultEntity.RecordsEntity> records(RecyclerView rv) {
        // Returns the adapter's own data list, cast unchecked to BaseQuickAdapter, so that the
        // tests read the records as bound instead of reading the views.
        return ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getData();
    }

    /**
     * Forces the staff list request to fail, then checks that every loading dialog was closed, the
     * failure toast was shown and both tabs' searches still work. Last, it leaves a screen while
     * its requests are held back.
     */
    @Test
    public void staffListsCloseTheSpinnerWhenTheyFailOrAreLeft() throws Exception {
        apply("纺织线索").put("status", "2");
        Backend.login(Robolectric.setupActivity(Activity.class), "zhangsan");
        // Points the static URL at a local port where nothing listens, and puts it back in finally
        // even if setup throws.
        String list = InterfaceConstants.ZHIYUAN_SHENPI_LIST;
        InterfaceConstants.ZHIYUAN_SHENPI_LIST = "http://127.0.0.1:1/x";
        ShenPiZhongXinZhiYuanActivity centre;
        try {
            centre = Robolectric.setupActivity(ShenPiZhongXinZhiYuanActivity.class);
            Backend.settle();
        } finally {
            InterfaceConstants.ZHIYUAN_SHENPI_LIST = list;
        }
        // Two loading dialogs were shown, and both must be closed again after the failure.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        // Each tab's search box still loads its list.
        for (int p = 0; p < 2; p++) {
            RecyclerView rv = page(centre, p);
            editText((View) rv.getParent()).setText("纺织");
            Backend.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        }

        // Left before the answers come: the server answers once the test lets go of its data.
        synchronized (Backend.db()) {
            // Built and destroyed while the test holds the db's lock, so its requests are still
            // unanswered when the screen goes away. The wait below then requires that the late
            // answers leave no dialog showing.
            Robolectric.buildActivity(ShenPiZhongXinZhiYuanActivity.class).setup().pause().stop().destroy();
        }
        Backend.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /**
     * With the token replaced, each tab's search and a newly opened screen's first load must each
     * open the login screen. The search must also leave the rows already shown.
     */
    @Test
    public void staffListsOpenTheLoginScreenForAnExpiredSession() throws Exception {
        apply("纺织线索");
        Activity start = Robolectric.setupActivity(Activity.class);
        Backend.login(start, "zhangsan");
        ShenPiZhongXinZhiYuanActivity centre = Robolectric.setupActivity(ShenPiZhongXinZhiYuanActivity.class);
        Backend.waitFor(() -> page(centre, 0).getAdapter() != null && page(centre, 1).getAdapter() != null);
        // The token is kept in shared preferences through SpUtils, so the screen's next request
        // uses this value.
        SpUtils.putString(start, "token", "expired");
        for (int p = 0; p < 2; p++) {
            RecyclerView rv = page(centre, p);
            int shown = rv.getAdapter().getItemCount();
            editText((View) rv.getParent()).setText("纺织");
            Backend.opensLogin(centre, 1);
            assertEquals(shown, rv.getAdapter().getItemCount());
        }
        ShenPiZhongXinZhiYuanActivity again = Robolectric.setupActivity(ShenPiZhongXinZhiYuanActivity.class);
        Backend.opensLogin(again, 1);
        // Lets the remaining requests finish before the test ends.
        Backend.settle();
    }

    @Test
    public void staffListsPageOnAfterAFailedPageAndWithinASearch() throws Exception {
        // Seeds 24 applications. The values of i divisible by 3 (0, 3, … 21) give eight of the
        // first kind, and the other sixteen are of the second kind, which the search matches. With
        // pages of ten, the search shows 10 rows, then 16 once the second page of six arrives.
        for (int i = 0; i < 24; i++) apply((i % 3 == 0 ? "纺织线索" : "光伏线索") + i).put("status", "2");
        Activity start = Robolectric.setupActivity(Activity.class);
        Backend.login(start, "zhangsan");
        ShenPiZhongXinZhiYuanActivity centre = Robolectric.setupActivity(ShenPiZhongXinZhiYuanActivity.class);
        Backend.waitFor(() -> page(centre, 0).getAdapter() != null && page(centre, 1).getAdapter() != null);
        for (int p = 0; p < 2; p++) {
            RecyclerView rv = page(centre, p);
            editText((View) rv.getParent()).setText("光伏");
            // The check on index 2 tells the search's first page from the unfiltered one. In the
            // order that the later check on index 10 implies (highest i first), the unfiltered
            // page has i = 21, a non-matching clue, at index 2.
            Backend.waitFor(() -> rv.getAdapter().getItemCount() == 10 && !records(rv).get(2).getClueName().startsWith("纺织"));
            // The search's page 2 refused (an expired session), then not reached, then had.
            String token = SpUtils.getString(start, "token");
            SpUtils.putString(start, "token", "expired");
            toEnd(rv);
            Backend.settle();
            SpUtils.putString(start, "token", token);
            // The second attempt fails at the network, because the search URL points at a closed
            // port. The count must stay 10, so neither failure may add rows or stop later paging.
            String search = InterfaceConstants.SHENPI_JILU;
            InterfaceConstants.SHENPI_JILU = "http://127.0.0.1:1/x";
            try {
                toEnd(rv);
                Backend.settle();
            } finally {
                InterfaceConstants.SHENPI_JILU = search;
            }
            assertEquals(10, rv.getAdapter().getItemCount());
            // The third attempt loads page 2. Settling after the wait makes sure that no further
            // page or duplicate arrives past 16.
            toEnd(rv);
            Backend.waitFor(() -> rv.getAdapter().getItemCount() == 16);
            Backend.settle();
            assertEquals(16, rv.getAdapter().getItemCount());
            // The matching values of i, from 23 down, are 23, 22, 20, 19, 17, 16, 14, 13, 11, 10,
            // 8. So index 10 is i = 8, the first row of page 2.
            assertEquals("光伏线索8", records(rv).get(10).getClueName());
            for (ShenPiListBean.ResultEntity.RecordsEntity r : records(rv)) assertTrue(r.getClueName().startsWith("光伏"));
        }
    }

    /**
     * Sets up a clue with one pending and one returned application. The staff user sees both,
     * opens the returned one and resubmits it through the clue's details screen.
     */
    @Test
    public void staffSeesTheirApplicationsAndResubmitsAReturnedOne() throws Exception {
        apply("纺织线索");
        // This is the id the first insert into clues received. Setting the clue's status to "5"
        // before the second apply gives a second approval on the same clue.
        JSONObject clue = Backend.db().get("clues", "xs-clue-1");
        clue.put("status", "5");
        JSONObject returned = apply(clue);
        returned.put("status", "2");
        returned.put("approveInfo", "投资额待核实");
        Activity start = Robolectric.setupActivity(Activity.class);
        Backend.login(start, "zhangsan");
        ShenPiZhongXinZhiYuanActivity centre = Robolectric.setupActivity(ShenPiZhongXinZhiYuanActivity.class);
        Backend.waitFor(() -> page(centre, 0).getAdapter() != null && page(centre, 1).getAdapter() != null);
        RecyclerView mine = page(centre, 0);
        // Row 0 is the returned approval and row 1 the pending one.
        assertEquals(2, mine.getAdapter().getItemCount());
        assertEquals("退回", ((TextView) row(mine, 0, R.id.btn_status)).getText().toString());
        assertEquals("待审批", ((TextView) row(mine, 1, R.id.btn_status)).getText().toString());
        row(mine, 0, R.id.btn_status).performClick();
        assertTrue(Backend.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "投资额待核实"));

        // The second tab lists only the returned approval.
        RecyclerView back = page(centre, 1);
        assertEquals(1, back.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Laid out first, so that the row's view holder exists before its item view is clicked.
        row(back, 0, R.id.name);
        back.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The details screen receives both the clue id and the approval id, and the test later
        // expects that very approval, not a new one, to change.
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals("xs-clue-1", open.getStringExtra("xiansuoid"));
        assertEquals(returned.getString("id"), open.getStringExtra("shenpiid"));

        ActivityController<XianSuoDetailsActivity> c = Robolectric.buildActivity(XianSuoDetailsActivity.class, open);
        // Driven step by step, so that the screen is made visible only after its loading has
        // settled.
        XianSuoDetailsActivity details = c.create().start().postCreate(null).resume().get();
        Backend.waitFor(() -> Backend.shows(details, "光伏电站扩建线索"));
        Backend.settle();
        c.visible();
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.more).performClick();
        android.app.AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(sheet).getItems();
        // The menu item is found by its text instead of by a fixed index.
        for (int i = 0; i < items.length; i++) if ("线索转化项目".contentEquals(items[i])) shadowOf(sheet).clickOnItem(i);
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.tv_choose_renyuan).performClick();
        android.app.AlertDialog approvers = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the first listed approver and confirms before the form is submitted.
        shadowOf(approvers).clickOnItem(0);
        approvers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.confirm).performClick();
        // The returned approval goes back to status "1" and the clue to "2", while the approvals
        // table keeps two rows. So the resubmission reuses the approval instead of adding one.
        Backend.waitFor(() -> "1".equals(returned.getString("status")));
        assertEquals("2", clue.getString("status"));
        assertEquals(2, Backend.db().table("approvals").size());
    }
}
