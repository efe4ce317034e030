/*
 * Runs ChanYeLianActivity against the seeded Backend as zhangsan: the three-level filter, paging
 * of the companies, failed and expired searches and pages, and resets around a second-level
 * request. Each test opens the activity with the industry name in the position extra and waits on
 * the looper for the expected row count before comparing names through SearchActivityTest's
 * helpers. Failures come from pointing a public static InterfaceConstants URL at a closed loopback
 * port, and a finally always puts the real URL back.
 */
package com.briridex.activity;

import static com.briridex.activity.SearchActivityTest.click;
import static com.briridex.activity.SearchActivityTest.names;
import static com.briridex.activity.SearchActivityTest.rows;
import static com.briridex.activity.SearchActivityTest.seeded;
import static com.briridex.activity.SearchActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.briridex.Backend;
import com.briridex.R;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ChanYeLianActivityTest {

    /**
     * start comes first, because login reads users and stores its token through Backend.db.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "zhangsan");
    }

    private ChanYeLianActivity open(String industry) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChanYeLianActivity.class);
        intent.putExtra("position", industry);
        // setup runs create, start and resume, so the first list request is already sent when the
        // activity is returned.
        return Robolectric.buildActivity(ChanYeLianActivity.class, intent).setup().get();
    }

    @Test
    public void filtersTheChainOnThreeLevelsAndOpensACompany() throws Exception {
        // A user of another organisation: its apps tab offers this industry, with the third level shown.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "companyId", "another-organisation");
        ChanYeLianActivity a = open("电池新材料产业");
        // Waits for the unfiltered list, which has six rows for this industry in the seed.
        Backend.waitFor(() -> rows(a.recyclerView).size() == 6);
        assertEquals("电池新材料产业", a.tvTitle.getText().toString());

        // Tapping a top-level stage opens the filter panel, as the next assertion checks.
        tap(a.recyclerViewTop, "中游");
        assertEquals(View.VISIBLE, a.llShaixuan.getVisibility());
        tap(a.shaixuanRecyclerView, "电解液");
        // Its third level answers before the next pick asks for another, so it can't land last.
        Backend.waitFor(() -> a.shaixuanRecyclerView1.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) a.shaixuanRecyclerView1.getAdapter()).getData().contains("六氟磷酸锂"));
        // Confirm applies the levels picked in the panel.
        click(a.findViewById(R.id.confirm));
        Backend.waitFor(() -> rows(a.recyclerView).size() == 1);
        assertEquals(seeded("e19"), names(a.recyclerView));

        tap(a.recyclerViewTop, "中游");
        tap(a.shaixuanRecyclerView, "电芯");
        click(a.findViewById(R.id.confirm));
        Backend.waitFor(() -> rows(a.recyclerView).size() == 2);
        assertEquals(seeded("e28", "e34"), names(a.recyclerView));
        // The panel reopens with 电芯 still picked, so its third level is listed and 储能电池 narrows
        // the two rows to one.
        tap(a.recyclerViewTop, "中游");
        tap(a.shaixuanRecyclerView1, "储能电池");
        click(a.findViewById(R.id.confirm));
        Backend.waitFor(() -> rows(a.recyclerView).size() == 1);
        assertEquals(seeded("e34"), names(a.recyclerView));

        tap(a.recyclerViewTop, "下游");
        // Reset clears every pick; the confirm that follows brings back all six rows and closes
        // the panel.
        click(a.findViewById(R.id.qingkong));
        click(a.findViewById(R.id.confirm));
        Backend.waitFor(() -> rows(a.recyclerView).size() == 6);
        assertEquals(View.GONE, a.llShaixuan.getVisibility());

        // Tapping a company row opens its web archive with the company id as an extra.
        tap(a.recyclerView, seeded("e19").get(0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CompanyArchivesWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("e19", next.getStringExtra("id"));
    }

    @Test
    public void pagesTheCompaniesOfAnIndustryWithTwoLevels() throws Exception {
        ChanYeLianActivity a = open("光伏发电产业");
        // For an industry with two levels, the third-level column gets no weight.
        assertEquals(0f, ((LinearLayout.LayoutParams) a.shaixuanRecyclerView1.getLayoutParams()).weight, 0f);
        Backend.waitFor(() -> rows(a.recyclerView).size() == 10);
        // Bringing the tenth row into view triggers the next page, which adds two rows: 10 + 2 =
        // 12.
        a.recyclerView.scrollToPosition(9);
        Backend.waitFor(() -> rows(a.recyclerView).size() == 12);
        assertEquals(seeded("e37", "e39"), names(a.recyclerView).subList(10, 12));
        // Twelve distinct names show that the pages do not overlap.
        assertEquals(12, new HashSet<>(names(a.recyclerView)).size());
        click(a.findViewById(R.id.ll_back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFailedOrExpiredSearchClosesItsDialogAndConfirmThenLoadsTheList() throws Exception {
        String url = InterfaceConstants.GET_CHANYELIAN;
        // The first search goes to the closed port while the activity opens.
        InterfaceConstants.GET_CHANYELIAN = "http://127.0.0.1:1/x";
        final ChanYeLianActivity a;
        try {
            a = open("光伏发电产业");
            Backend.settle();
            // A failed search must not leave the progress dialog showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            InterfaceConstants.GET_CHANYELIAN = url;
        }
        // With the real URL back, confirm sends the search again and the list loads.
        click(a.findViewById(R.id.confirm));
        Backend.waitFor(() -> rows(a.recyclerView).size() == 10);

        // A failure after the list has loaded must close the dialog as well.
        InterfaceConstants.GET_CHANYELIAN = "http://127.0.0.1:1/x";
        try {
            click(a.findViewById(R.id.confirm));
            Backend.settle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            InterfaceConstants.GET_CHANYELIAN = url;
        }

        // A refused search opens the login screen once, and the ten rows already shown stay.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "token", "expired");
        click(a.findViewById(R.id.confirm));
        Backend.opensLogin(a, 1);
        assertEquals(10, rows(a.recyclerView).size());
    }

    @Test
    public void aFailedOrExpiredPageIsAskedForAgain() throws Exception {
        ChanYeLianActivity a = open("光伏发电产业");
        Backend.waitFor(() -> rows(a.recyclerView).size() == 10);
        // The last row asks again after both the failure and the refusal, so page 2 still arrives
        // once.
        Backend.nextPageFailsThenIsRefused(a, a.recyclerView, "GET_CHANYELIAN");
        Backend.waitFor(() -> rows(a.recyclerView).size() == 12);
        assertEquals(seeded("e37", "e39"), names(a.recyclerView).subList(10, 12));
    }

    @Test
    public void resetBeforeAndAfterTheSecondLevelAnswers() throws Exception {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "companyId", "another-organisation");
        ChanYeLianActivity a = open("电池新材料产业");
        Backend.waitFor(() -> rows(a.recyclerView).size() == 6);
        // The second-level endpoint is broken only while 中游 is tapped and reset is pressed, so the
        // reset happens while that request fails.
        String url = InterfaceConstants.GET_CHANYELIAN_SHAIXUAN;
        InterfaceConstants.GET_CHANYELIAN_SHAIXUAN = "http://127.0.0.1:1/x";
        try {
            tap(a.recyclerViewTop, "中游");
            click(a.findViewById(R.id.qingkong));
        } finally {
            InterfaceConstants.GET_CHANYELIAN_SHAIXUAN = url;
        }

        // Reset keeps the second level shown; a pick there asks for that item's third level.
        tap(a.recyclerViewTop, "中游");
        Backend.waitFor(() -> a.shaixuanRecyclerView.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) a.shaixuanRecyclerView.getAdapter()).getData().contains("电解液"));
        // This time the reset comes after the second level has answered, and the second level must
        // stay available to pick from.
        click(a.findViewById(R.id.qingkong));
        tap(a.shaixuanRecyclerView, "电解液");
        Backend.waitFor(() -> a.shaixuanRecyclerView1.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) a.shaixuanRecyclerView1.getAdapter()).getData().contains("六氟磷酸锂"));
        click(a.findViewById(R.id.confirm));
        Backend.waitFor(() -> rows(a.recyclerView).size() == 1);
        assertEquals(seeded("e19"), names(a.recyclerView));
    }
}
