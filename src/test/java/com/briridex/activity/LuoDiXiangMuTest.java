package com.briridex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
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

import org.angmarch.views.NiceSpinner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The landed-project screens (落地项目) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LuoDiXiangMuTest {
    private static final String CLOSE = "crm_project_status_close";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login(Robolectric.setupActivity(Activity.class), "zhangsan");
    }

    // ---- helpers ----

    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static int rows(View list) {
        RecyclerView.Adapter a = ((RecyclerView) list).getAdapter();
        return a == null ? -1 : a.getItemCount();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void clickItem(String text) {
        AlertDialog d = (AlertDialog) dialog();
        ListView items = d.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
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
        Intent intent = new Intent().putExtra("projectId", id).putExtra("status", project(id).getString("status"));
        LuoDiXiangMuDetailsActivity a = Robolectric.buildActivity(LuoDiXiangMuDetailsActivity.class, intent).setup().get();
        Backend.waitFor(() -> Backend.shows(a, project(id).getString("name")));
        return a;
    }

    /** Shows the tab and returns its (newest) fragment's view, once the fragment has a view. */
    @SuppressWarnings("unchecked")
    private <F extends Fragment> View tab(LuoDiXiangMuDetailsActivity a, int index, Class<F> type) throws Exception {
        a.viewPager.setCurrentItem(index);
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
        Backend.waitFor(() -> rv.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    // ---- jobs ----

    @Test
    public void browsesByStatusPagesSearchesAndOpensAProject() throws Exception {
        for (int i = 1; i <= 8; i++) {
            ProjectApi.createProject(Backend.db(), "批量项目" + i, "PL-" + i, null, 100, Backend.db().find("users", "u1"));
        }
        ActivityController<LuoDiXiangMuActivity> c = Robolectric.buildActivity(LuoDiXiangMuActivity.class).setup();
        LuoDiXiangMuActivity a = c.get();
        RecyclerView all = list(a.fragments.get(0).getView(), R.id.recyclerView);
        assertEquals(10, rows(all));
        all.scrollToPosition(9);
        Backend.waitFor(() -> rows(all) == 12);

        a.viewPager.setCurrentItem(1);
        RecyclerView processing = list(a.fragments.get(1).getView(), R.id.recyclerView);
        assertEquals(10, rows(processing));
        a.viewPager.setCurrentItem(3);
        RecyclerView closed = list(a.fragments.get(3).getView(), R.id.recyclerView);
        assertEquals(1, rows(closed));
        assertTrue(Backend.shows(a, "旅游度假区项目"));
        assertTrue(Backend.shows(a, "关闭"));

        clickRow(closed, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(LuoDiXiangMuDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("xm4", open.getStringExtra("projectId"));
        assertEquals(CLOSE, open.getStringExtra("status"));

        // Back from the project, the search still reaches the lists.
        c.pause().stop().restart().start().resume();
        a.viewPager.setCurrentItem(0);
        click(a.findViewById(R.id.ll_search));
        a.etSearch.setText("纺织");
        Backend.waitFor(() -> rows(all) == 1);
        assertTrue(Backend.shows(a, "纺织产业园项目"));
        assertTrue(Backend.shows(a, "投资方：华纺集团"));
    }

    @Test
    public void createsAProjectWithAnInvestorThatShowsInProgress() throws Exception {
        LuoDiXiangMuActivity list = Robolectric.buildActivity(LuoDiXiangMuActivity.class).setup().get();
        click(list.findViewById(R.id.add));
        Intent started = shadowOf(list).getNextStartedActivity();
        NewLuoDiXiangMuActivity a = Robolectric.buildActivity(NewLuoDiXiangMuActivity.class, started).setup().get();
        assertEquals("zhangsan", a.etYinjinfang.getText().toString());
        assertEquals("张三", a.etLianxirenName.getText().toString());
        a.etName.setText("风电装备制造项目");
        a.etBianhao.setText("XM-2026-09");
        a.etTouzizonge.setText("6000");
        a.etJiuyegangwei.setText("300");
        a.etNeirong.setText("风机叶片生产线");
        a.niceSpinner1.setSelectedIndex(1);
        a.niceSpinner2.setSelectedIndex(6);
        click(a.shi);
        click(a.fou1);
        click(a.tvLixiangshijian);
        pickDate(2026, 5, 1);
        assertEquals("2026-06-01", a.tvLixiangshijian.getText().toString());

        click(a.findViewById(R.id.tv_addtouzifang));
        Dialog investor = dialog();
        ((EditText) investor.findViewById(R.id.et_name)).setText("金风科技");
        ((NiceSpinner) investor.findViewById(R.id.ns_qiyeleixing)).setSelectedIndex(1);
        ((NiceSpinner) investor.findViewById(R.id.ns_lingyu)).setSelectedIndex(6);
        click(investor.findViewById(R.id.tv_dialog_diyu));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ChooseShengShiActivity picker = Robolectric.buildActivity(ChooseShengShiActivity.class, pick).setup().get();
        ListView provinces = picker.findViewById(R.id.lv_shengfen);
        Backend.waitFor(() -> provinces.getAdapter() != null);
        shadowOf(provinces).performItemClick(0);
        shadowOf((ListView) picker.findViewById(R.id.lv_chengshi)).performItemClick(0);
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String code = shadowOf(picker).getResultIntent().getStringExtra("code");
        assertEquals(shadowOf(picker).getResultIntent().getStringExtra("name"), ((TextView) investor.findViewById(R.id.tv_dialog_diyu)).getText().toString());
        click(investor.findViewById(R.id.confirm));
        assertTrue(Backend.shows(a, "金风科技"));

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
        assertEquals("0", p.getString("njFarmAndPark"));
        assertEquals("crm_project_status_processing", p.getString("status"));
        JSONObject in = Backend.db().where("projectInvestors", "projectId", p.getString("id")).get(0);
        assertEquals("金风科技", in.getString("name"));
        assertEquals("2", in.getString("type"));
        assertEquals("7", in.getString("investorField"));
        assertEquals(code, in.getString("area"));

        LuoDiXiangMuActivity again = Robolectric.buildActivity(LuoDiXiangMuActivity.class).setup().get();
        again.viewPager.setCurrentItem(1);
        list(again.fragments.get(1).getView(), R.id.recyclerView);
        assertTrue(Backend.shows(again, "风电装备制造项目"));
        assertTrue(Backend.shows(again, "投资方：金风科技"));
    }

    private static void pickDate(int year, int month, int day) {
        AlertDialog d = (AlertDialog) dialog();
        DatePicker picker = find(d.getWindow().getDecorView(), DatePicker.class);
        picker.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <V extends View> V find(View v, Class<V> type) {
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
