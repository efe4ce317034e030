/*
 * Exercises company search against the Backend's seeded enterprises: the keyword box in two modes,
 * paging, the industry, capital, chain-category and region panels, the province view opened from
 * the home map, and recovery from failed or refused requests. The helpers read the adapter's data
 * rather than its views, so lists can be checked whether or not their rows are laid out. seeded()
 * turns enterprise ids into names, so every expectation names exactly which enterprises match.
 * click and tap are package-visible statics that ShaiXuanActivityTest reuses, and both run pending
 * main-looper work before they act.
 */
package com.briridex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briridex.Backend;
import com.briridex.R;
import com.briridex.bean.SearchListBean;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "zhangsan");
    }



    static List<SearchListBean.DataEntity> rows(RecyclerView rv) {
        // With no adapter yet this gives an empty list, so waits can poll from the start; the cast
        // assumes a BaseQuickAdapter of search rows.
        return rv.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<SearchListBean.DataEntity, ?>) rv.getAdapter()).getData();
    }

    static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (SearchListBean.DataEntity e : rows(rv)) out.add(e.getName());
        return out;
    }

    /** The names of the seeded enterprises with these ids. */
    static List<String> seeded(String... ids) {
        List<String> out = new ArrayList<>();
        // Every id must exist in the table, since an unknown one would make getString fail.
        for (String id : ids) out.add(Backend.db().find("enterprises", id).getString("name"));
        return out;
    }

    static void click(View v) {
        // Runs the tasks already due on the main looper, so answers and layout queued earlier are
        // applied before the click.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    /** Taps the row of the list that shows this text, once the list holds it. */
    static void tap(RecyclerView rv, String text) throws Exception {
        Backend.waitFor(() -> {
            // Checks each adapter position in order and clicks the first row whose text matches
            // exactly; the null check lets the wait start before any answer.
            for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                if (h == null) {
                    // A row that is not bound yet is scrolled into view, and 20 ms of looper time
                    // lay it out.
                    rv.scrollToPosition(i);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    h = rv.findViewHolderForAdapterPosition(i);
                }
                // Click the row now, before the looper runs again: an answer that replaces the
                // adapter would leave this holder stale, and a stale row ignores the click.
                if (h != null && h.getAdapterPosition() == i && shows(h.itemView, text)) {
                    h.itemView.performClick();
                    return true;
                }
            }
            // False makes the wait check again, which covers a list whose answer has not arrived
            // yet.
            return false;
        });
    }

    static boolean shows(View v, String text) {
        // Matches the whole text exactly, searching the view and then its children depth-first.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void searchesByKeywordInBothModesPagesAndOpensACompany() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Backend.waitFor(() -> rows(a.recyclerView).size() == 10);
        assertEquals(seeded("e01", "e02", "e03", "e04", "e05", "e06", "e07", "e08", "e09", "e10"), names(a.recyclerView));

        // Reaching the last row loads the next page after it, not the first again.
        a.recyclerView.scrollToPosition(9);
        Backend.waitFor(() -> rows(a.recyclerView).size() == 20);
        assertEquals(seeded("e11", "e12"), names(a.recyclerView).subList(10, 12));
        // A set of 20 distinct names shows that the appended page repeats no row.
        assertEquals(20, new HashSet<>(names(a.recyclerView)).size());

        // 企业 mode: the keyword is matched on the name.
        a.editText.setText("硅");
        Backend.waitFor(() -> rows(a.recyclerView).size() == 2);
        assertEquals(seeded("e03", "e37"), names(a.recyclerView));

        // 产业 mode: on the chain categories.
        click(a.findViewById(R.id.iv_qiehuan));
        // Item 1 of the mode dialog switches to 产业 mode, and the same keyword runs again.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Backend.waitFor(() -> rows(a.recyclerView).size() == 5);
        assertEquals(seeded("e01", "e02", "e03", "e32", "e37"), names(a.recyclerView));

        // The row is tapped by its displayed name, but the launch carries the enterprise id.
        tap(a.recyclerView, seeded("e32").get(0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CompanyArchivesWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("e32", next.getStringExtra("id"));
    }

    @Test
    public void eachFilterNarrowsTheResults() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Backend.waitFor(() -> rows(a.recyclerView).size() == 10);

        // Industry and capital: AND across the lists, OR within one.
        click(a.btn_hangye);
        tap(a.hangyeRecyclerView, "农、林、牧、渔业");
        click(a.findViewById(R.id.hangye_confirm));
        // Industry alone leaves four enterprises.
        Backend.waitFor(() -> rows(a.recyclerView).size() == 4);
        assertEquals(seeded("e08", "e12", "e38", "e41"), names(a.recyclerView));
        click(a.findViewById(R.id.btn_ziben));
        tap(a.zibenRecyclerView, "100万以下");
        // Two capital ranges widen within the capital list, yet the industry filter still applies,
        // which leaves three of the four.
        tap(a.zibenRecyclerView, "100万-500万");
        click(a.findViewById(R.id.ziben_confirm));
        Backend.waitFor(() -> rows(a.recyclerView).size() == 3);
        assertEquals(seeded("e08", "e12", "e41"), names(a.recyclerView));
        // Confirming closes the capital panel.
        assertEquals(View.GONE, a.llZiben.getVisibility());

        // Cleared, then the chain category and the region: a city, then 不限 for the whole province.
        click(a.btn_hangye);
        click(a.findViewById(R.id.hangye_qingkong));
        click(a.findViewById(R.id.dismiss3));
        click(a.findViewById(R.id.btn_ziben));
        click(a.findViewById(R.id.ziben_qingkong));
        click(a.findViewById(R.id.btn_chanye));
        tap(a.chanyeRecyclerView, "中医药产业");
        click(a.findViewById(R.id.chanye_confirm));
        // The chain category alone gives seven.
        Backend.waitFor(() -> rows(a.recyclerView).size() == 7);
        click(a.findViewById(R.id.btn_chengshi));
        tap(a.rvShengfen, "新疆维吾尔自治区");
        tap(a.rvChengshi, "乌鲁木齐市");
        click(a.findViewById(R.id.chengshi_confirm));
        // Adding the city narrows the result to one.
        Backend.waitFor(() -> rows(a.recyclerView).size() == 1);
        assertEquals(seeded("e13"), names(a.recyclerView));
        click(a.findViewById(R.id.btn_chengshi));
        tap(a.rvShengfen, "新疆维吾尔自治区");
        // tv_buxian swaps the city for the whole province, which widens the result to two.
        click(a.tv_buxian);
        click(a.findViewById(R.id.chengshi_confirm));
        Backend.waitFor(() -> rows(a.recyclerView).size() == 2);
        assertEquals(seeded("e12", "e13"), names(a.recyclerView));
    }

    @Test
    public void listsTheCompaniesOfAProvinceFromTheHomeMap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("sheng", "新疆维吾尔自治区");
        intent.putStringArrayListExtra("chanyeList", new ArrayList<>(Arrays.asList("光伏发电产业")));
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The first page holds that industry's companies of that province, as the server counts them.
        List<String> expected = new ArrayList<>();
        // The expected names come from the server's own rows: enterprises of the province whose
        // comma-separated cqcat holds the category, kept in table order.
        for (com.alibaba.fastjson.JSONObject e : Backend.db().where("enterprises", "province", "新疆维吾尔自治区")) {
            if (Arrays.asList(e.getString("cqcat").split(",")).contains("光伏发电产业")) expected.add(e.getString("name"));
        }
        // More than one and fewer than ten keeps the check meaningful and the whole result on the
        // first page.
        assertTrue(expected.size() > 1 && expected.size() < 10);
        Backend.waitFor(() -> rows(a.recyclerView).size() == expected.size());
        assertEquals(expected, names(a.recyclerView));
        // Opened from the map, the screen takes its title from the category and hides the industry
        // button and the search row.
        assertEquals("光伏发电产业:企业分布", a.tvTitle.getText().toString());
        assertEquals(View.GONE, a.btn_hangye.getVisibility());
        assertEquals(View.GONE, a.ll_search.getVisibility());
        click(a.findViewById(R.id.ll_back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFailedFirstSearchClosesItsDialogAndAFilterThenLoadsTheList() throws Exception {
        String url = InterfaceConstants.SEARCH_COMPANY_CHANYE;
        // The address is broken only while the activity is built, so only its first search fails.
        InterfaceConstants.SEARCH_COMPANY_CHANYE = "http://127.0.0.1:1/x";
        final SearchActivity a;
        try {
            a = Robolectric.buildActivity(SearchActivity.class).setup().get();
            Backend.settle();
            // The failed first search must leave its loading dialog closed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            InterfaceConstants.SEARCH_COMPANY_CHANYE = url;
        }
        // With an expired token, confirming the industry panel is refused, and Backend.opensLogin
        // checks the result of that refusal for this screen.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "token", "expired");
        click(a.findViewById(R.id.hangye_confirm));
        Backend.opensLogin(a, 1);

        // After a fresh login the same confirm loads the first page, and the keyword search works
        // too.
        Backend.login(RuntimeEnvironment.getApplication(), "zhangsan");
        click(a.findViewById(R.id.hangye_confirm));
        Backend.waitFor(() -> rows(a.recyclerView).size() == 10);
        a.editText.setText("硅");
        Backend.waitFor(() -> rows(a.recyclerView).size() == 2);
    }

    @Test
    public void aFailedOrExpiredPageIsAskedForAgain() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Backend.waitFor(() -> rows(a.recyclerView).size() == 10);
        // The helper is given the name of the InterfaceConstants field that serves this list;
        // afterwards the second page must still arrive, in order.
        Backend.nextPageFailsThenIsRefused(a, a.recyclerView, "SEARCH_COMPANY_CHANYE");
        Backend.waitFor(() -> rows(a.recyclerView).size() == 20);
        assertEquals(seeded("e11", "e12"), names(a.recyclerView).subList(10, 12));
    }

    @Test
    public void clearingAPanelBeforeItsOptionsLoad() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // Started with one chain category chosen, so the list first shows that category's seven
        // matches.
        intent.putStringArrayListExtra("chanyeList", new ArrayList<>(Arrays.asList("中医药产业")));
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        Backend.waitFor(() -> rows(a.recyclerView).size() == 7);
        String[] urls = {InterfaceConstants.GET_SHAIXUAN_CHANYE, InterfaceConstants.GET_SHAIXUAN_HANGYE, InterfaceConstants.GET_SHAIXUAN_ZIBEN};
        // All three option addresses point at an unreachable port, so each panel opens while its
        // options cannot load.
        InterfaceConstants.GET_SHAIXUAN_CHANYE = InterfaceConstants.GET_SHAIXUAN_HANGYE = InterfaceConstants.GET_SHAIXUAN_ZIBEN = "http://127.0.0.1:1/x";
        try {
            click(a.findViewById(R.id.btn_hangye));
            click(a.findViewById(R.id.hangye_qingkong));
            click(a.findViewById(R.id.btn_ziben));
            click(a.findViewById(R.id.ziben_qingkong));
            click(a.findViewById(R.id.btn_chanye));
            click(a.findViewById(R.id.chanye_qingkong));
        } finally {
            InterfaceConstants.GET_SHAIXUAN_CHANYE = urls[0];
            InterfaceConstants.GET_SHAIXUAN_HANGYE = urls[1];
            InterfaceConstants.GET_SHAIXUAN_ZIBEN = urls[2];
        }
        // After clearing, confirming searches without the initial category and shows a full first
        // page of ten.
        click(a.findViewById(R.id.chanye_confirm));
        Backend.waitFor(() -> rows(a.recyclerView).size() == 10);
    }

    @Test
    public void aLabelWithATrailingSeparatorShowsAsOne() throws Exception {
        Backend.db().find("enterprises", "e01").put("cqcat", "光伏发电产业,");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Backend.waitFor(() -> rows(a.recyclerView).size() == 10);
        // e01 is the first seeded enterprise, so its row sits at position 0.
        View row = a.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // The trailing comma must give a single label, so the second label slot stays invisible.
        assertEquals("光伏发电产业", ((TextView) row.findViewById(R.id.biaoqian1)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.biaoqian2).getVisibility());
    }
}
