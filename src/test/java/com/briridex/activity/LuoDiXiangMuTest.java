/*
 * Covers the project list, the new and edit screens, and the six-tab project details screen,
 * tapping through them and checking both views and rows in Backend.db(). detailsController opens a
 * project with its stored status and waits for its name. tab waits for the resumed fragment of a
 * class to have a view, and list waits for an adapter and lays out its rows. Tests reach failure
 * paths by pointing static InterfaceConstants URLs at an unreachable port, restored in finally, or
 * by expiring the token. A test with no assertions passes by throwing nothing.
 */
package com.briridex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.briridex.Backend.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briridex.Backend;
import com.briridex.R;
import com.briridex.fragment.XiangMuChengYuanFragment;
import com.briridex.fragment.XiangMuJiBenFragment;
import com.briridex.fragment.XiangMuJieDuanFragment;
import com.briridex.fragment.XiangMuWenJianFragment;
import com.briridex.fragment.XiangMuYaoSuFragment;
import com.briridex.fragment.XiangMuZiJinFragment;
import com.briridex.server.ProjectApi;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import org.angmarch.views.NiceSpinner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The landed-project screens (落地项目) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LuoDiXiangMuTest {
    /**
     * The stored status of a closed project, compared with project records and with the extra
     * passed to the details screen.
     */
    private static final String CLOSE = "crm_project_status_close";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // The bare Activity serves only as the context the login saves its token into.
        Backend.login(Robolectric.setupActivity(Activity.class), "zhangsan");
    }

    // ---- helpers ----


    private static void clickRow(RecyclerView list, int position) {
        // Scrolling first gives the row a view holder, since findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static int rows(View list) {
        RecyclerView.Adapter a = ((RecyclerView) list).getAdapter();
        // -1 tells a list whose adapter is not set yet apart from an empty list.
        return a == null ? -1 : a.getItemCount();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void clickItem(String text) {
        AlertDialog d = (AlertDialog) dialog();
        ListView items = d.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are compared through String.valueOf, and a text that matches no item fails the
            // test with that text.
            if (text.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                shadowOf(d).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static JSONObject project(String id) {
        return Backend.db().find("projects", id);
    }

    private LuoDiXiangMuDetailsActivity details(String id) throws Exception {
        return detailsController(id).get();
    }

    /** The project's screen once it shows the project. */
    private ActivityController<LuoDiXiangMuDetailsActivity> detailsController(String id) throws Exception {
        // The status extra is read from the stored project, so a closed project opens as closed.
        Intent intent = new Intent().putExtra("projectId", id).putExtra("status", project(id).getString("status"));
        ActivityController<LuoDiXiangMuDetailsActivity> c = Robolectric.buildActivity(LuoDiXiangMuDetailsActivity.class, intent).setup();
        Backend.waitFor(() -> Backend.shows(c.get(), project(id).getString("name")));
        return c;
    }

    /** Shows the tab and returns its (newest) fragment's view, once the fragment has a view. */
    @SuppressWarnings("unchecked")
    private <F extends Fragment> View tab(LuoDiXiangMuDetailsActivity a, int index, Class<F> type) throws Exception {
        a.viewPager.setCurrentItem(index);
        // A one-element array is used because the lambda cannot assign a local. Every match
        // overwrites it, so the last resumed fragment of that class in the manager's list wins.
        final View[] view = new View[1];
        Backend.waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isResumed() && f.getView() != null) view[0] = f.getView();
            }
            return view[0] != null;
        });
        return view[0];
    }

    private static RecyclerView list(View root, int id) throws Exception {
        RecyclerView rv = root.findViewById(id);
        // The adapter is set when the first answer arrives, and idling then lays out its rows so
        // holders exist.
        Backend.waitFor(() -> rv.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    // ---- jobs ----

    @Test
    public void browsesByStatusPagesSearchesAndOpensAProject() throws Exception {
        // Eight created projects plus the seeded ones make 12 under the first tab, so after the
        // first page of 10 a second page brings the last 2.
        for (int i = 1; i <= 8; i++) {
            ProjectApi.createProject(Backend.db(), "批量项目" + i, "PL-" + i, null, 100, Backend.db().find("users", "u1"));
        }
        ActivityController<LuoDiXiangMuActivity> c = Robolectric.buildActivity(LuoDiXiangMuActivity.class).setup();
        LuoDiXiangMuActivity a = c.get();
        RecyclerView all = list(a.fragments.get(0).getView(), R.id.recyclerView);
        assertEquals(10, rows(all));
        all.scrollToPosition(9);
        // Scrolling to row 9, the last of the page, asks for the next page.
        Backend.waitFor(() -> rows(all) == 12);

        a.viewPager.setCurrentItem(1);
        RecyclerView processing = list(a.fragments.get(1).getView(), R.id.recyclerView);
        // The processing tab also fills a full first page of 10.
        assertEquals(10, rows(processing));
        a.viewPager.setCurrentItem(3);
        RecyclerView closed = list(a.fragments.get(3).getView(), R.id.recyclerView);
        // Only xm4 is closed.
        assertEquals(1, rows(closed));
        assertTrue(Backend.shows(a, "旅游度假区项目"));
        assertTrue(Backend.shows(a, "关闭"));

        clickRow(closed, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(LuoDiXiangMuDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("xm4", open.getStringExtra("projectId"));
        // The row passes its id and stored status to the details screen.
        assertEquals(CLOSE, open.getStringExtra("status"));

        // Back from the project, the search still reaches the lists.
        c.pause().stop().restart().start().resume();
        a.viewPager.setCurrentItem(0);
        click(a.findViewById(R.id.ll_search));
        a.etSearch.setText("纺织");
        // Typing alone starts the search, and the first tab drops to the one matching project.
        Backend.waitFor(() -> rows(all) == 1);
        assertTrue(Backend.shows(a, "纺织产业园项目"));
        assertTrue(Backend.shows(a, "投资方：华纺集团"));
    }

    @Test
    public void listsOutliveFailedAndRefusedAnswers() throws Exception {
        for (int i = 1; i <= 8; i++) {
            ProjectApi.createProject(Backend.db(), "批量项目" + i, "PL-" + i, null, 100, Backend.db().find("users", "u1"));
        }
        String url = InterfaceConstants.GET_XIANGMU_LIST;
        try {
            // A search after the first load failed.
            InterfaceConstants.GET_XIANGMU_LIST = "http://127.0.0.1:1/x";
            // Nothing listens on port 1, so the first load fails.
            LuoDiXiangMuActivity failed = Robolectric.buildActivity(LuoDiXiangMuActivity.class).setup().get();
            Backend.settle();
            // Restored before the search, so only the first load met the failing URL.
            InterfaceConstants.GET_XIANGMU_LIST = url;
            click(failed.findViewById(R.id.ll_search));
            failed.etSearch.setText("纺织");
            Backend.settle();

            // A page that fails, then one refused for an expired session, is asked for again.
            LuoDiXiangMuActivity a = Robolectric.buildActivity(LuoDiXiangMuActivity.class).setup().get();
            RecyclerView all = list(a.fragments.get(0).getView(), R.id.recyclerView);
            // Tab 1's list is waited for too, so its first load is done before the URL changes.
            list(a.fragments.get(1).getView(), R.id.recyclerView);
            // The failing URL is in place only while the scroll fires the page request, then it is
            // restored so every retry reaches the server.
            InterfaceConstants.GET_XIANGMU_LIST = "http://127.0.0.1:1/x";
            all.scrollToPosition(9);
            shadowOf(Looper.getMainLooper()).idle();
            InterfaceConstants.GET_XIANGMU_LIST = url;
            // The next retry must then meet a refusal for the expired session.
            SpUtils.putString(a, "token", "expired");
            // scrollAgain always returns true. It sits in the condition so that each check rebinds
            // row 9 and asks for the page again.
            Backend.waitFor(() -> scrollAgain(all, 9) && "Token失效，请重新登录!".equals(toast()));
            Backend.login(a, "zhangsan");
            // After a new login a retry loads the last 2 projects, giving 10 + 2 = 12.
            Backend.waitFor(() -> scrollAgain(all, 9) && rows(all) == 12);

            // A search that fails closes its loading dialog.
            InterfaceConstants.GET_XIANGMU_LIST = "http://127.0.0.1:1/x";
            click(a.findViewById(R.id.ll_search));
            a.etSearch.setText("纺织");
            // Only dialogs whose base context is this activity count, since the screen from the
            // first part of the test also left dialogs in the shown list.
            Backend.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> ((ContextWrapper) d.getContext()).getBaseContext() == a && d.isShowing()));
        } finally {
            InterfaceConstants.GET_XIANGMU_LIST = url;
        }
    }

    @Test
    public void aListLeftBeforeItsFirstAnswer() throws Exception {
        // The server answers once the screen is gone.
        synchronized (Backend.db()) {
            Robolectric.buildActivity(LuoDiXiangMuActivity.class).setup().pause().stop().destroy();
        }
        Backend.settle();
    }

    /** Scrolls the list back to its top and down to that row again; with no view cache the row is bound anew. */
    private static boolean scrollAgain(RecyclerView list, int position) {
        list.setItemViewCacheSize(0);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    @Test
    public void createsAProjectWithAnInvestorThatShowsInProgress() throws Exception {
        LuoDiXiangMuActivity list = Robolectric.buildActivity(LuoDiXiangMuActivity.class).setup().get();
        click(list.findViewById(R.id.add));
        Intent started = shadowOf(list).getNextStartedActivity();
        // Built from the Intent the add button started, so any extras it carries arrive.
        NewLuoDiXiangMuActivity a = Robolectric.buildActivity(NewLuoDiXiangMuActivity.class, started).setup().get();
        // The introducer and contact fields start from the logged-in user.
        assertEquals("zhangsan", a.etYinjinfang.getText().toString());
        assertEquals("张三", a.etLianxirenName.getText().toString());
        a.etName.setText("风电装备制造项目");
        a.etBianhao.setText("XM-2026-09");
        a.etTouzizonge.setText("6000");
        a.etJiuyegangwei.setText("300");
        a.etNeirong.setText("风机叶片生产线");
        // Spinner indexes are stored one higher: index 1 saves industryClassification "2", and
        // index 6 saves projectArea "7".
        a.niceSpinner1.setSelectedIndex(1);
        a.niceSpinner2.setSelectedIndex(6);
        click(a.shi);
        click(a.fou1);
        click(a.tvLixiangshijian);
        // Months count from zero, so month 5 shows as 06 in the field.
        pickDate(2026, 5, 1);
        assertEquals("2026-06-01", a.tvLixiangshijian.getText().toString());

        click(a.findViewById(R.id.tv_addtouzifang));
        Dialog investor = dialog();
        ((EditText) investor.findViewById(R.id.et_name)).setText("金风科技");
        ((NiceSpinner) investor.findViewById(R.id.ns_qiyeleixing)).setSelectedIndex(1);
        ((NiceSpinner) investor.findViewById(R.id.ns_lingyu)).setSelectedIndex(6);
        click(investor.findViewById(R.id.tv_dialog_diyu));
        // The region field starts the picker for a result, and its Intent is used to build the
        // picker itself.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ChooseShengShiActivity picker = Robolectric.buildActivity(ChooseShengShiActivity.class, pick).setup().get();
        ListView provinces = picker.findViewById(R.id.lv_shengfen);
        Backend.waitFor(() -> provinces.getAdapter() != null);
        shadowOf(provinces).performItemClick(0);
        shadowOf((ListView) picker.findViewById(R.id.lv_chengshi)).performItemClick(0);
        // Picking the first province and then the first city sets the picker's result, which is
        // handed back by hand to the new-project screen.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String code = shadowOf(picker).getResultIntent().getStringExtra("code");
        assertEquals(shadowOf(picker).getResultIntent().getStringExtra("name"), ((TextView) investor.findViewById(R.id.tv_dialog_diyu)).getText().toString());
        click(investor.findViewById(R.id.confirm));
        assertTrue(Backend.shows(a, "金风科技"));

        // New projects are appended, so this one sits at index before.
        int before = Backend.db().table("projects").size();
        click(a.findViewById(R.id.confirm));
        Backend.waitFor(() -> Backend.db().table("projects").size() == before + 1);
        Backend.waitFor(() -> "添加成功！".equals(toast()));
        JSONObject p = Backend.db().table("projects").get(before);
        assertEquals("风电装备制造项目", p.getString("name"));
        assertEquals("2026-06-01", p.getString("projectTime"));
        assertEquals("2", p.getString("industryClassification"));
        assertEquals("7", p.getString("projectArea"));
        assertEquals("1", p.getString("industrialProject"));
        // Clicking shi and fou1 stores industrialProject "1" and njFarmAndPark "0".
        assertEquals("0", p.getString("njFarmAndPark"));
        // A new project starts as processing, which is why it shows under tab 1 below.
        assertEquals("crm_project_status_processing", p.getString("status"));
        JSONObject in = Backend.db().where("projectInvestors", "projectId", p.getString("id")).get(0);
        assertEquals("金风科技", in.getString("name"));
        // The investor spinners follow the same index-plus-one rule: index 1 gives type "2", and
        // index 6 gives investorField "7".
        assertEquals("2", in.getString("type"));
        assertEquals("7", in.getString("investorField"));
        assertEquals(code, in.getString("area"));

        LuoDiXiangMuActivity again = Robolectric.buildActivity(LuoDiXiangMuActivity.class).setup().get();
        again.viewPager.setCurrentItem(1);
        list(again.fragments.get(1).getView(), R.id.recyclerView);
        assertTrue(Backend.shows(again, "风电装备制造项目"));
        assertTrue(Backend.shows(again, "投资方：金风科技"));
    }

    @Test
    public void detailsChangeTheBuildStatusAndCloseAndAClosedProjectRefusesEdits() throws Exception {
        LuoDiXiangMuDetailsActivity a = details("xm1");
        // The header joins the status and the build status in one text.
        assertTrue(Backend.shows(a, "进行中  建设状态：新"));
        tab(a, 0, XiangMuJiBenFragment.class);
        assertTrue(Backend.shows(a, "建设50兆瓦光伏电站及配套升压站"));
        assertTrue(Backend.shows(a, "二、采矿业，制造业，电力、燃气及水的生产和供应业，建筑业"));

        click(a.findViewById(R.id.more));
        // Each menu choice is saved at once and updates the header.
        clickItem("建设状态：续");
        Backend.waitFor(() -> Backend.shows(a, "建设状态：续"));
        assertEquals("crm_project_build_status_continue", project("xm1").getString("buildStatus"));

        click(a.findViewById(R.id.more));
        clickItem("关闭项目");
        Backend.waitFor(() -> Backend.shows(a, "关闭  建设状态：续"));
        assertEquals(CLOSE, project("xm1").getString("status"));

        View jiben = tab(a, 0, XiangMuJiBenFragment.class);
        click(jiben.findViewById(R.id.btn_edit));
        // Once the project is closed, edit shows a refusal and starts nothing.
        assertTrue(Backend.shows(a, "该项目已关闭，无法编辑"));
        assertNull(shadowOf(a).getNextStartedActivity());
        View zijin = tab(a, 1, XiangMuZiJinFragment.class);
        Dialog before = dialog();
        click(zijin.findViewById(R.id.btn_xinjian));
        // Compared by identity: neither the funds add button nor the more menu opens a new dialog.
        assertTrue(before == dialog());
        click(a.findViewById(R.id.more));
        assertTrue(before == dialog());
        // The server refuses as well.
        ProjectApiCall refused = new ProjectApiCall();
        // The call goes around the app, so the refusal comes from the server's own check on a
        // closed project.
        assertEquals("该项目已关闭，无法编辑", refused.post("app/base/crmProject/addProjectMemberMessage", "{\"projectId\":\"xm1\",\"content\":\"x\"}"));
    }

    /** A direct call to the server, as the app would send it. */
    private static class ProjectApiCall {
        String post(String path, String json) throws Exception {
            // Builds the URL from the base the server publishes in the crm.baseurl property, and
            // sends the token the app saved.
            okhttp3.Request r = new okhttp3.Request.Builder()
                    .url(System.getProperty("crm.baseurl") + path)
                    .header("X-Access-Token", com.briridex.utils.SpUtils.getString(org.robolectric.RuntimeEnvironment.getApplication(), "token"))
                    .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build();
            // Returns only the answer's "message" field.
            return com.alibaba.fastjson.JSON.parseObject(new okhttp3.OkHttpClient().newCall(r).execute().body().string()).getString("message");
        }
    }

    @Test
    public void editsAProjectAndAddsAnInvestorWhereThereWasNone() throws Exception {
        // A project made for this test, owned by u2, linked to c1, with its investment given as
        // the string "300".
        JSONObject p = ProjectApi.createProject(Backend.db(), "审批转化项目", "XM-2026-10", "c1", "300", Backend.db().find("users", "u2"));
        p.put("projectTime", "2026-01-05");
        LuoDiXiangMuDetailsActivity d = details(p.getString("id"));
        View jiben = tab(d, 0, XiangMuJiBenFragment.class);
        click(jiben.findViewById(R.id.btn_edit));
        Intent started = shadowOf(d).getNextStartedActivity();
        assertEquals(p.getString("id"), started.getStringExtra("id"));
        EditLuoDiXiangMuActivity a = Robolectric.buildActivity(EditLuoDiXiangMuActivity.class, started).setup().get();
        Backend.waitFor(() -> "审批转化项目".equals(a.etName.getText().toString()));
        // The amount "300" comes back as a number and is shown as 300.0.
        assertEquals("300.0", a.etTouzizonge.getText().toString());
        a.etName.setText("审批转化项目（一期）");

        click(a.findViewById(R.id.tv_addtouzifang));
        Dialog investor = dialog();
        ((EditText) investor.findViewById(R.id.et_name)).setText("新疆投资集团");
        click(investor.findViewById(R.id.confirm));
        assertTrue(Backend.shows(a, "新疆投资集团"));

        click(a.findViewById(R.id.confirm));
        Backend.waitFor(a::isFinishing);
        assertEquals("编辑成功！", toast());
        assertEquals("审批转化项目（一期）", p.getString("name"));
        // The project time set before the screen opened is unchanged by the edit.
        assertEquals("2026-01-05", p.getString("projectTime"));
        assertEquals(300.0, p.getDoubleValue("investmentAmount"), 0);
        assertEquals("新疆投资集团", Backend.db().where("projectInvestors", "projectId", p.getString("id")).get(0).getString("name"));
    }

    @Test
    public void anInvestorAddedWithoutARegionGetsNone() throws Exception {
        // New project: the first investor's region doesn't pass to the second.
        NewLuoDiXiangMuActivity a = Robolectric.buildActivity(NewLuoDiXiangMuActivity.class).setup().get();
        a.etName.setText("双投资方项目");
        a.etTouzizonge.setText("100");
        click(a.findViewById(R.id.tv_addtouzifang));
        Dialog first = dialog();
        ((EditText) first.findViewById(R.id.et_name)).setText("甲方投资");
        click(first.findViewById(R.id.tv_dialog_diyu));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // Result code 4 with a region name and code, as the picker would send them.
        shadowOf(a).receiveResult(pick, 4, new Intent().putExtra("name", "乌鲁木齐市").putExtra("code", "650100"));
        click(first.findViewById(R.id.confirm));
        click(a.findViewById(R.id.tv_addtouzifang));
        Dialog second = dialog();
        ((EditText) second.findViewById(R.id.et_name)).setText("乙方投资");
        click(second.findViewById(R.id.confirm));
        click(a.findViewById(R.id.confirm));
        Backend.waitFor(() -> !Backend.db().where("projectInvestors", "name", "乙方投资").isEmpty());
        assertEquals("650100", Backend.db().where("projectInvestors", "name", "甲方投资").get(0).getString("area"));
        // The second investor, added without a region, is saved with none and does not take the
        // first one's.
        assertNull(Backend.db().where("projectInvestors", "name", "乙方投资").get(0).getString("area"));

        // Edit: an investor edited first doesn't pass its region to one added next.
        EditLuoDiXiangMuActivity e = Robolectric.buildActivity(EditLuoDiXiangMuActivity.class, new Intent().putExtra("id", "xm1")).setup().get();
        RecyclerView investors = e.findViewById(R.id.rv_touzifang);
        // xm1 has two seeded investors.
        Backend.waitFor(() -> rows(investors) == 2);
        shadowOf(Looper.getMainLooper()).idle();
        click(investors.findViewHolderForAdapterPosition(0).itemView);
        // Confirming the edit dialog unchanged keeps the first investor's region.
        click(dialog().findViewById(R.id.confirm));
        click(e.findViewById(R.id.tv_addtouzifang));
        Dialog added = dialog();
        ((EditText) added.findViewById(R.id.et_name)).setText("丙方投资");
        click(added.findViewById(R.id.confirm));
        click(e.findViewById(R.id.confirm));
        Backend.waitFor(e::isFinishing);
        assertEquals("650100", Backend.db().where("projectInvestors", "name", "华能新能源集团").get(0).getString("area"));
        assertNull(Backend.db().where("projectInvestors", "name", "丙方投资").get(0).getString("area"));
    }

    @Test
    public void addsFundsAndTheStatisticsFollow() throws Exception {
        LuoDiXiangMuDetailsActivity a = details("xm1");
        View zijin = tab(a, 1, XiangMuZiJinFragment.class);
        RecyclerView year = list(zijin, R.id.recyclerView);
        // The seeded funds total 2000.
        Backend.waitFor(() -> Backend.shows(a, "累计到位资金：2000万"));
        // The week's figures come in their own answer.
        Backend.waitFor(() -> Backend.shows(a, "本周到位：0.0万    累计到位：40.0%"));
        // Two seeded funds records.
        assertEquals(2, rows(year));

        click(zijin.findViewById(R.id.btn_xinjian));
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.et_daowei)).setText("100");
        ((EditText) add.findViewById(R.id.et_guding)).setText("60");
        ((EditText) add.findViewById(R.id.et_yuanjiang)).setText("10");
        ((EditText) add.findViewById(R.id.et_rongzi)).setText("10");
        ((EditText) add.findViewById(R.id.et_liudong)).setText("20");
        ((EditText) add.findViewById(R.id.et_qita)).setText("0");
        ((EditText) add.findViewById(R.id.et_beizhu)).setText("三期资金到位");
        click(add.findViewById(R.id.tv_time));
        java.util.Calendar today = java.util.Calendar.getInstance();
        // Today's date places the new record in the current week, so the week's figure moves from
        // 0.0 to 100.0.
        pickDate(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH));
        assertTrue(add.isShowing());
        click(add.findViewById(R.id.confirm));

        // 2000 + 100 = 2100. Since 2000 was 40%, the total investment is 5000, so 2100 / 5000 =
        // 42%.
        Backend.waitFor(() -> Backend.shows(a, "累计到位资金：2100万 占比总投资42.0%"));
        Backend.waitFor(() -> Backend.shows(a, "本周到位：100.0万    累计到位：42.0%"));
        assertTrue(Backend.shows(a, "备注：三期资金到位"));
        // The 60 entered as fixed assets raises that total by 60, to 1460.
        assertTrue(Backend.shows(a, "固定资产投资：1460万"));
        Backend.waitFor(() -> rows(list(zijin, R.id.recyclerView)) == 3);
        // Two seeded records plus the new one.
        assertEquals(3, Backend.db().where("projectInvestments", "projectId", "xm1").size());
    }

    @Test
    public void addsMembersWithTheirRoleAndMessages() throws Exception {
        LuoDiXiangMuDetailsActivity a = details("xm1");
        View members = tab(a, 2, XiangMuChengYuanFragment.class);
        RecyclerView strip = list(members, R.id.recyclerView1);
        RecyclerView log = list(members, R.id.recyclerView);
        assertEquals(3, rows(strip));
        assertEquals(2, rows(log));
        assertTrue(Backend.shows(a, "环评材料已提交"));

        click(members.findViewById(R.id.iv_add_lianxiren));
        Dialog sheet = dialog();
        // The role sheet comes first, and the user list opens as a new dialog once its answer
        // arrives.
        clickItem("一般角色");
        Backend.waitFor(() -> dialog() != sheet);
        clickItem("李四");
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Three members plus the new one.
        Backend.waitFor(() -> rows(strip) == 4);
        assertTrue(Backend.shows(a, "李四"));
        JSONObject added = Backend.db().where("projectMembers", "userId", "u3").stream()
                .filter(m -> "xm1".equals(m.getString("projectId"))).findFirst().get();
        // The role chosen here stores leader 0.
        assertEquals(0, added.getIntValue("leader"));
        // Adding a member also posts an announcement to that user.
        assertFalse(Backend.db().where("announcements", "userId", "u3").isEmpty());

        click(members.findViewById(R.id.btn_add_rizhi));
        Dialog message = dialog();
        ((EditText) message.findViewById(R.id.et_name)).setText("签约仪式已完成");
        click(message.findViewById(R.id.confirm));
        Backend.waitFor(() -> rows(log) == 3);
        assertTrue(Backend.shows(a, "签约仪式已完成"));
    }

    @Test
    public void addsAStageThatMovesTheProject() throws Exception {
        LuoDiXiangMuDetailsActivity a = details("xm1");
        View stages = tab(a, 3, XiangMuJieDuanFragment.class);
        RecyclerView log = list(stages, R.id.recyclerView);
        assertEquals(2, rows(log));
        assertTrue(Backend.shows(a, "现场照片"));

        click(stages.findViewById(R.id.btn_add_rizhi));
        // With no stage chosen, no dialog opens and only this toast appears.
        assertEquals("请先选择顶部项目阶段", toast());
        // Choosing row 3 of the stage strip makes the new record move the project to stage "5".
        clickRow(stages.findViewById(R.id.recyclerView1), 3);
        click(stages.findViewById(R.id.btn_add_rizhi));
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.et_name)).setText("碰头会确定用地");
        click(add.findViewById(R.id.confirm));
        Backend.waitFor(() -> rows(log) == 3);
        assertTrue(Backend.shows(a, "碰头会确定用地"));
        assertTrue(Backend.shows(a, "碰头会"));
        assertEquals("5", project("xm1").getString("stage"));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void savesElementStatusesAndOpensTheirDocuments() throws Exception {
        LuoDiXiangMuDetailsActivity a = details("xm1");
        View elements = tab(a, 4, XiangMuYaoSuFragment.class);
        RecyclerView rows = list(elements, R.id.recyclerView);
        assertEquals(5, rows(rows));
        assertTrue(Backend.shows(a, "用地红线图.png"));

        rows.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 2 holds element type "3", and the choice made here is saved as status "2".
        click(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.nice_spinner));
        clickItem("进行");
        click(elements.findViewById(R.id.btn_save));
        Backend.waitFor(() -> Backend.db().where("projectElements", "projectId", "xm1").stream()
                .anyMatch(e -> "3".equals(e.getString("type")) && "2".equals(e.getString("status"))));
        Backend.waitFor(() -> Backend.shows(a, "修改成功"));

        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0's document is an image and row 1's is a PDF, and each opens in its own screen.
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_wendang));
        Intent image = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        // download returns the first four bytes as text, so an image starts with the PNG
        // signature.
        assertTrue(download(image.getStringExtra("url")).startsWith("\u0089PNG"));
        click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_wendang));
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getStringExtra("pdf").endsWith("/xm-p4"));
        assertTrue(download(pdf.getStringExtra("pdf")).startsWith("%PDF"));
    }

    @Test
    public void listsTheFilesAndOpensThem() throws Exception {
        LuoDiXiangMuDetailsActivity a = details("xm1");
        View files = tab(a, 5, XiangMuWenJianFragment.class);
        RecyclerView rows = list(files, R.id.recyclerView);
        assertEquals(4, rows(rows));
        assertTrue(Backend.shows(a, "可行性研究报告.pdf"));
        clickRow(rows, 0);
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertTrue(download(pdf.getStringExtra("pdf")).startsWith("%PDF"));
        clickRow(rows, 1);
        Intent image = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertTrue(image.getStringExtra("url").endsWith("/xm-a1"));
        assertTrue(download(image.getStringExtra("url")).startsWith("\u0089PNG"));
    }

    /** The refreshes after the adds find no list yet and leave it be. */
    @Test
    public void addsMembersLogsAndStagesWhereTheFirstListsFailedToLoad() throws Exception {
        LuoDiXiangMuDetailsActivity a = details("xm1");
        String members = InterfaceConstants.GET_XIANGMU_CHENGYUAN;
        String log = InterfaceConstants.GET_XIANGMU_LIUYAN;
        String stages = InterfaceConstants.GET_XIANGMU_JIEDUAN;
        View chengyuan;
        try {
            // The member, log and stage lists all fail on their first load.
            InterfaceConstants.GET_XIANGMU_CHENGYUAN = "http://127.0.0.1:1/x";
            InterfaceConstants.GET_XIANGMU_LIUYAN = "http://127.0.0.1:1/x";
            InterfaceConstants.GET_XIANGMU_JIEDUAN = "http://127.0.0.1:1/x";
            chengyuan = tab(a, 2, XiangMuChengYuanFragment.class);
            Backend.settle();
        } finally {
            InterfaceConstants.GET_XIANGMU_CHENGYUAN = members;
            InterfaceConstants.GET_XIANGMU_LIUYAN = log;
            InterfaceConstants.GET_XIANGMU_JIEDUAN = stages;
        }
        click(chengyuan.findViewById(R.id.iv_add_lianxiren));
        Dialog sheet = dialog();
        clickItem("一般角色");
        Backend.waitFor(() -> dialog() != sheet);
        clickItem("李四");
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With no list shown, the test reads the stored rows: three members plus the new one.
        Backend.waitFor(() -> Backend.db().where("projectMembers", "projectId", "xm1").size() == 4);
        click(chengyuan.findViewById(R.id.btn_add_rizhi));
        ((EditText) dialog().findViewById(R.id.et_name)).setText("签约仪式已完成");
        click(dialog().findViewById(R.id.confirm));
        // Two seeded messages plus the new one.
        Backend.waitFor(() -> Backend.db().where("projectMessages", "projectId", "xm1").size() == 3);
        View jieduan = tab(a, 3, XiangMuJieDuanFragment.class);
        clickRow(jieduan.findViewById(R.id.recyclerView1), 3);
        click(jieduan.findViewById(R.id.btn_add_rizhi));
        ((EditText) dialog().findViewById(R.id.et_name)).setText("碰头会确定用地");
        click(dialog().findViewById(R.id.confirm));
        Backend.waitFor(() -> "5".equals(project("xm1").getString("stage")));
        // Settles the refreshes after the adds, and the test passes if they throw nothing.
        Backend.settle();
    }

    @Test
    public void tabsOpenTheLoginScreenForAnExpiredSession() throws Exception {
        LuoDiXiangMuDetailsActivity a = details("xm1");
        tab(a, 0, XiangMuJiBenFragment.class);
        // The token expires only after tab 0 has loaded, so only the loads from here on are
        // refused.
        SpUtils.putString(a, "token", "expired");
        // 成员 (members and log) and 阶段 load for an expired session.
        View members = tab(a, 2, XiangMuChengYuanFragment.class);
        Backend.opensLogin(a, 3);
        // A member list asked for, a member added and a log entry added, each answered so.
        click(members.findViewById(R.id.iv_add_lianxiren));
        clickItem("一般角色");
        Backend.opensLogin(a, 1);
        // Logging in again lets the role and user lists load, so only the add itself meets the
        // token expired just before it.
        Backend.login(a, "zhangsan");
        click(members.findViewById(R.id.iv_add_lianxiren));
        Dialog sheet = dialog();
        clickItem("一般角色");
        Backend.waitFor(() -> dialog() != sheet);
        clickItem("李四");
        SpUtils.putString(a, "token", "expired");
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.opensLogin(a, 1);
        click(members.findViewById(R.id.btn_add_rizhi));
        ((EditText) dialog().findViewById(R.id.et_name)).setText("签约仪式已完成");
        click(dialog().findViewById(R.id.confirm));
        Backend.opensLogin(a, 1);
        // A stage record added; then 文件 loads, and 资金 and 成员 again on the way back.
        View stages = tab(a, 3, XiangMuJieDuanFragment.class);
        // 要素 loads beside it.
        Backend.opensLogin(a, 1);
        clickRow(stages.findViewById(R.id.recyclerView1), 3);
        click(stages.findViewById(R.id.btn_add_rizhi));
        ((EditText) dialog().findViewById(R.id.et_name)).setText("碰头会确定用地");
        click(dialog().findViewById(R.id.confirm));
        Backend.opensLogin(a, 1);
        // false skips the smooth scroll, so each tab switch happens at once.
        a.viewPager.setCurrentItem(5, false);
        Backend.opensLogin(a, 1);
        a.viewPager.setCurrentItem(1, false);
        Backend.opensLogin(a, 3);
        // 要素 without its list: a save sends nothing.
        a.viewPager.setCurrentItem(4, false);
        Backend.opensLogin(a, 3);
        click(tab(a, 4, XiangMuYaoSuFragment.class).findViewById(R.id.btn_save));
        Backend.settle();
        // With no list loaded the save sends nothing, so nothing is started, not even the login
        // screen.
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void answersThatComeAfterTheScreenClosedAreDropped() throws Exception {
        // Each tab asks for its lists as its view is made (资金 again on the way back); the screen
        // closes before the answers.
        ActivityController<LuoDiXiangMuDetailsActivity> c = detailsController("xm1");
        tab(c.get(), 0, XiangMuJiBenFragment.class);
        // Jumping through the tabs makes each one create its view and ask for its lists, with the
        // answers still pending when the screen is destroyed.
        for (int i : new int[] {2, 3, 4, 5, 1}) c.get().viewPager.setCurrentItem(i, false);
        c.pause().stop().destroy();
        Backend.settle();

        // A funds record, a log entry and an elements save, the screen closed before their answers.
        c = detailsController("xm1");
        LuoDiXiangMuDetailsActivity a = c.get();
        View zijin = tab(a, 1, XiangMuZiJinFragment.class);
        list(zijin, R.id.recyclerView);
        View members = tab(a, 2, XiangMuChengYuanFragment.class);
        list(members, R.id.recyclerView);
        click(zijin.findViewById(R.id.btn_xinjian));
        Dialog funds = dialog();
        ((EditText) funds.findViewById(R.id.et_daowei)).setText("100");
        click(members.findViewById(R.id.btn_add_rizhi));
        Dialog message = dialog();
        ((EditText) message.findViewById(R.id.et_name)).setText("签约仪式已完成");
        // performClick sends both entries without letting their answers in, so the answers arrive
        // after destroy.
        funds.findViewById(R.id.confirm).performClick();
        message.findViewById(R.id.confirm).performClick();
        c.pause().stop().destroy();
        Backend.settle();
        // Both are stored: each table had two seeded rows and gained one.
        assertEquals(3, Backend.db().where("projectInvestments", "projectId", "xm1").size());
        assertEquals(3, Backend.db().where("projectMessages", "projectId", "xm1").size());

        c = detailsController("xm1");
        View yaosu = tab(c.get(), 4, XiangMuYaoSuFragment.class);
        list(yaosu, R.id.recyclerView);
        yaosu.findViewById(R.id.btn_save).performClick();
        c.pause().stop().destroy();
        Backend.settle();
    }

    @Test
    public void aRecycledLogRowShowsItsOwnAvatarAndFile() throws Exception {
        // Gives u2 an avatar so one log row and one stage row have an image to load.
        Backend.db().find("users", "u2").put("avatar", "xm-a1");
        LuoDiXiangMuDetailsActivity a = details("xm1");
        // Log rows: 0 by 赵六 (no avatar), 1 by 张三 (an avatar).
        RecyclerView log = list(tab(a, 2, XiangMuChengYuanFragment.class), R.id.recyclerView);
        RecyclerView.ViewHolder row = log.findViewHolderForAdapterPosition(0);
        ImageView avatar = row.itemView.findViewById(R.id.touxiang);
        // Binding one holder to row 1 and then row 0 is what recycling does. The image started for
        // row 1 must not remain once row 0, which has no avatar, is bound.
        log.getAdapter().onBindViewHolder(row, 1);
        Backend.waitFor(() -> avatar.getDrawable() != null);
        log.getAdapter().onBindViewHolder(row, 0);
        Backend.settle();
        assertNull(avatar.getDrawable());

        // Stage rows: 0 by 王建国 with a file and no avatar, 1 by 张三 with an avatar and no file.
        RecyclerView stages = list(tab(a, 3, XiangMuJieDuanFragment.class), R.id.recyclerView);
        row = stages.findViewHolderForAdapterPosition(0);
        ImageView creator = row.itemView.findViewById(R.id.iv_touxiang);
        stages.getAdapter().onBindViewHolder(row, 1);
        Backend.waitFor(() -> creator.getDrawable() != null);
        stages.getAdapter().onBindViewHolder(row, 0);
        Backend.settle();
        assertNull(creator.getDrawable());
        // The rebound stage row shows row 0's file and not row 1's lack of one.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_wendang).getVisibility());
        assertEquals("现场照片", ((TextView) row.itemView.findViewById(R.id.tv_wendang)).getText().toString());
    }

    @Test
    public void savesElementStatusesPickedOffScreenAndNoneBeforeTheList() throws Exception {
        for (int i = 6; i <= 20; i++) {
            // Fifteen more element types make the list long enough that scrolling to row 19
            // recycles row 0.
            Backend.db().insert("projectElementTypes", new JSONObject().fluentPut("typeValue", "" + i).fluentPut("typeText", "要素" + i));
        }
        String elements = InterfaceConstants.GET_XIANGMU_YAOSU;
        try {
            InterfaceConstants.GET_XIANGMU_YAOSU = "http://127.0.0.1:1/x";
            View failed = tab(details("xm1"), 4, XiangMuYaoSuFragment.class);
            Backend.settle();
            // With the list failed to load, save has nothing to send and must not throw.
            click(failed.findViewById(R.id.btn_save));
        } finally {
            InterfaceConstants.GET_XIANGMU_YAOSU = elements;
        }

        LuoDiXiangMuDetailsActivity a = details("xm1");
        View yaosu = tab(a, 4, XiangMuYaoSuFragment.class);
        RecyclerView rows = list(yaosu, R.id.recyclerView);
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nice_spinner));
        clickItem("无需");
        rows.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 has no holder now, so the save must take its choice from the data held for the
        // list and not from the view.
        assertNull(rows.findViewHolderForAdapterPosition(0));
        click(yaosu.findViewById(R.id.btn_save));
        Backend.waitFor(() -> Backend.db().where("projectElements", "projectId", "xm1").stream()
                .anyMatch(e -> "1".equals(e.getString("type")) && "1".equals(e.getString("status"))));
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolled back into view, row 0 still shows the choice.
        assertEquals("无需", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nice_spinner)).getText().toString());

        // A save refused for an expired session says so.
        SpUtils.putString(a, "token", "expired");
        click(yaosu.findViewById(R.id.btn_save));
        Backend.waitFor(() -> Backend.shows(a, "Token失效，请重新登录!"));
    }

    /** The first bytes at the URL, without a token, as Glide and the PDF pager fetch them. */
    private static String download(String url) throws Exception {
        byte[] bytes = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().bytes();
        return new String(bytes, 0, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private static void pickDate(int year, int month, int day) {
        AlertDialog d = (AlertDialog) dialog();
        // The AlertDialog gives no direct handle to its DatePicker, so the picker is found in the
        // dialog's view tree.
        DatePicker picker = find(d.getWindow().getDecorView(), DatePicker.class);
        picker.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the picked date reach the field before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <V extends View> V find(View v, Class<V> type) {
        // Depth-first search that tests the view itself first and returns the first match in child
        // order, or null when there is none.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
