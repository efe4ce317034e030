/*
 * Drives the company list screen (CompanyActivity) against the server that Backend starts, and
 * reads counts and rows from each tab fragment's views through the static helpers total, rows and
 * rowName. CompanyDetailsActivityTest reuses those helpers. One test walks a tab through its first
 * page, a refused next page, a failed next page, a restart, a name search and opening a company.
 * The other checks three cases: a failing first load, a search after that failure, and an answer
 * that arrives after the screen is gone. None of them may leave an open dialog or throw.
 * InterfaceConstants.GET_COMPANY_LIST is a static field shared by every later test, so each change
 * to it is undone in a finally block.
 */
package com.briridex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.briridex.Backend.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briridex.Backend;
import com.briridex.R;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompanyActivityTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Each test logs in afresh, so the saved token is valid before any screen asks for data.
        Backend.login(RuntimeEnvironment.getApplication(), "zhangsan");
    }

    /** A user's tap, with the answers of earlier and of its own work let in. */

    static TextView total(CompanyActivity activity, int tab) {
        // The tab index is both the ViewPager position and the index into activity.fragments, and
        // that tab's fragment must already have a view.
        return activity.fragments.get(tab).getView().findViewById(R.id.tv_number);
    }

    static RecyclerView rows(CompanyActivity activity, int tab) {
        return activity.fragments.get(tab).getView().findViewById(R.id.recyclerView);
    }

    static String rowName(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so position
        // must be on screen or this throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void browsesATabPagesSearchesAndOpensACompany() throws Exception {
        // Ten inserted status "1" companies plus the seeded one make 11, one more than a first
        // page holds, so the total reads 11 while the list shows 10.
        for (int i = 0; i < 10; i++) {
            JSONObject c = new JSONObject();
            c.put("name", "测试企业" + i);
            c.put("status", "1");
            c.put("createTime", "2019-01-01 00:00:0" + i);
            Backend.db().insert("companies", c);
        }
        ActivityController<CompanyActivity> controller = Robolectric.buildActivity(CompanyActivity.class,
                new Intent().putExtra("position", 1)).setup();
        CompanyActivity activity = controller.get();
        assertEquals(1, activity.viewPager.getCurrentItem());
        Backend.waitFor(() -> total(activity, 1).getText().toString().equals("共有企业：11家"));
        RecyclerView list = rows(activity, 1);
        assertEquals(10, list.getAdapter().getItemCount());
        // The seeded company sorts ahead of the ten inserted ones.
        assertEquals("天山新能源有限公司", rowName(list, 0));

        // A second page refused or failed is asked for again on the next scroll to the end.
        String token = SpUtils.getString(activity, "token");
        // With this token the next-page request comes back refused, which must show the session
        // toast and start LoginActivity.
        SpUtils.putString(activity, "token", "expired");
        list.scrollToPosition(9);
        Backend.waitFor(() -> "Token失效，请重新登录!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The real token goes back before the retries, so from here only the URL decides whether a
        // request fails.
        SpUtils.putString(activity, "token", token);
        String url = InterfaceConstants.GET_COMPANY_LIST;
        // Nothing listens on port 1 of loopback, so the page request fails.
        InterfaceConstants.GET_COMPANY_LIST = "http://127.0.0.1:1/x";
        try {
            bindLastRowAgain(list);
            Backend.settle();
        } finally {
            InterfaceConstants.GET_COMPANY_LIST = url;
        }
        // The failed page adds nothing, and the list keeps its first 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        bindLastRowAgain(list);
        // With the real URL, the rebind loads the 11th company.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 11);

        // Back from a company, the search box still reaches the list.
        controller.pause().stop().restart().resume();
        Backend.waitFor(() -> rows(activity, 1).getAdapter().getItemCount() == 10);
        click(activity.ll_search);
        assertEquals(View.VISIBLE, activity.etSearch.getVisibility());
        activity.etSearch.setText("新能源");
        Backend.waitFor(() -> total(activity, 1).getText().toString().equals("共有企业：1家"));
        assertEquals(1, rows(activity, 1).getAdapter().getItemCount());
        // The search filters tab 0 as well as the tab in view.
        Backend.waitFor(() -> total(activity, 0).getText().toString().equals("共有企业：1家"));

        // Back from a company, the list keeps the name filter.
        RecyclerView.Adapter<?> filtered = rows(activity, 1).getAdapter();
        controller.pause().stop().restart().resume();
        // A new adapter is the sign that the reload after restart has happened, and its total must
        // still count only the filtered company.
        Backend.waitFor(() -> rows(activity, 1).getAdapter() != filtered);
        assertEquals("共有企业：1家", total(activity, 1).getText().toString());

        click(rows(activity, 1).findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The row's record id travels to the details screen as the "id" extra.
        assertEquals("c1", next.getStringExtra("id"));
    }

    /** Binds the last row again, as scrolling back to it does once its view was recycled. */
    private static void bindLastRowAgain(RecyclerView list) {
        list.getAdapter().notifyItemChanged(list.getAdapter().getItemCount() - 1);
        // The change is applied by a layout pass posted to the main looper, and idling runs that
        // pass and the rebind before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedOrLateFirstPageLeavesNoDialogAndNoCrash() throws Exception {
        String url = InterfaceConstants.GET_COMPANY_LIST;
        InterfaceConstants.GET_COMPANY_LIST = "http://127.0.0.1:1/x";
        try {
            CompanyActivity activity = Robolectric.buildActivity(CompanyActivity.class).setup().get();
            Backend.settle();
            // The first page fails, so the screen only reports it with this toast.
            assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
            click(activity.ll_search);
            activity.etSearch.setText("新能源");
            Backend.settle();
            // Every dialog seen shown, the loading one included, must be closed after the failure
            // and the search.
            for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        } finally {
            InterfaceConstants.GET_COMPANY_LIST = url;
        }

        // With the token expired, the held answer is a refusal that arrives after destroy, and the
        // test passes if that path throws nothing.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "token", "expired");
        // Holding the server's data keeps its answers back until the screen is gone.
        synchronized (Backend.db()) {
            Robolectric.buildActivity(CompanyActivity.class).setup().pause().stop().destroy();
        }
        Backend.settle();
    }
}
