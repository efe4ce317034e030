/*
 * Fetches one project's details, shows its name and a status line, and passes the same bean and
 * status to six tab fragments through their arguments. Control runs onResume, then getData, then
 * initData. Each more-menu action posts a change, and MessageCallback then calls getData again, so
 * every change goes back through the same path. Fragments see only the bean they were given when
 * created, so a reload must replace them: initData bumps version and notifies the adapter, whose
 * item ids and POSITION_NONE make the pager build new fragments.
 */
package com.briridex.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.bean.LuoDiXiangDetailsBean;
import com.briridex.fragment.XiangMuChengYuanFragment;
import com.briridex.fragment.XiangMuJiBenFragment;
import com.briridex.fragment.XiangMuJieDuanFragment;
import com.briridex.fragment.XiangMuWenJianFragment;
import com.briridex.fragment.XiangMuYaoSuFragment;
import com.briridex.fragment.XiangMuZiJinFragment;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import zhangphil.iosdialog.widget.ActionSheetDialog;

/**
 * 落地项目详情: loads the project by the "projectId" extra and hosts its six tabs, each given the
 * "bean" and the "status". The more button changes the build status (未/新/续) or closes the
 * project. Details are loaded on every resume, so the tabs show an edit made meanwhile.
 */
public class LuoDiXiangMuDetailsActivity extends FragmentActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.tv_zhuangtai)
    TextView tvZhuangtai;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private String projectId;
    /**
     * Starts as the "status" extra and is overwritten by the server's status on each successful
     * load. That value is what the tabs receive and what the more button checks.
     */
    private String status;
    /**
     * Null until the first successful load; the more button does nothing while it is null.
     */
    private LuoDiXiangDetailsBean bean;
    /**
     * Created on the first load only; later loads reuse it and call notifyDataSetChanged.
     */
    private FragmentViewPagerAdapter adapter;
    /** Bumped on each load, so the pager makes fresh tabs from the new bean. */
    private int version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luodixiangmu_details);
        ButterKnife.bind(this);
        tvTitle.setText("项目详情");
        projectId = getIntent().getStringExtra("projectId");
        status = getIntent().getStringExtra("status");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load also happens here, since onResume always follows onCreate.
        getData();
    }

    private void getData() {
        // The project id is appended to the URL path rather than sent as a parameter; the POST
        // carries only the token header.
        OkGo.<String>post(InterfaceConstants.GET_XIANGMU_JIBEN + projectId)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        bean = JSON.parseObject(response.body(), LuoDiXiangDetailsBean.class);
                        // A response without a result still replaces bean, shows the server
                        // message and skips initData, so the header and tabs keep their previous
                        // content.
                        if (bean.getResult() == null) {
                            Toast.makeText(LuoDiXiangMuDetailsActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        status = bean.getResult().getStatus();
                        initData();
                    }
                });
    }

    private void initData() {
        tvName.setText(bean.getResult().getName());
        // Example: status "crm_project_status_processing" with build status
        // "crm_project_build_status_new" gives "进行中  建设状态：新"; unknown codes map to empty text.
        tvZhuangtai.setText(statusText(status) + "  建设状态：" + buildStatusText(bean.getResult().getBuildStatus()));
        // Must change before notifyDataSetChanged, so that getItemId yields ids the
        // FragmentManager has not seen yet. This forces getItem to build the fragments from the
        // new bean.
        version++;
        if (adapter == null) {
            adapter = new FragmentViewPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            // The page listener moves the tab indicator when the pager is swiped;
            // setupWithViewPager then creates one tab for each page title.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setupWithViewPager(viewPager);
        } else {
            // Because getItemPosition returns POSITION_NONE, this makes the pager drop all current
            // pages and create them again under the new ids.
            adapter.notifyDataSetChanged();
        }
    }

    private String statusText(String s) {
        if ("crm_project_status_processing".equals(s)) {
            return "进行中";
        } else if ("crm_project_status_end".equals(s)) {
            return "完结";
        } else if ("crm_project_status_close".equals(s)) {
            return "关闭";
        }
        return "";
    }

    private String buildStatusText(String s) {
        if ("crm_project_build_status_not_built".equals(s)) {
            return "未";
        } else if ("crm_project_build_status_new".equals(s)) {
            return "新";
        } else if ("crm_project_build_status_continue".equals(s)) {
            return "续";
        }
        return "";
    }

    @OnClick({R.id.ll_back, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.more:
                if (bean == null) {
                    return;
                }
                // Once a project is closed, it accepts neither a build status change nor another
                // close.
                if (status.equals("crm_project_status_close")) {
                    AlertUtils.showAlert(this, "该项目已关闭，无法编辑");
                    return;
                }
                // No sheet item updates the screen directly; the refresh comes from
                // MessageCallback reloading the project.
                new ActionSheetDialog(this).builder()
                        .setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem("建设状态：未", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        changeBuildStatus("crm_project_build_status_not_built");
                                    }
                                })
                        .addSheetItem("建设状态：新", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        changeBuildStatus("crm_project_build_status_new");
                                    }
                                })
                        .addSheetItem("建设状态：续", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        changeBuildStatus("crm_project_build_status_continue");
                                    }
                                })
                        .addSheetItem("关闭项目", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        closeProject();
                                    }
                                })
                        .show();
                break;
        }
    }

    private void changeBuildStatus(String buildStatus) {
        // Sent as the form parameters id and buildStatus, unlike the detail load, which puts the
        // id in the URL path.
        OkGo.<String>post(InterfaceConstants.CHANGE_XIANGMU_STATUS)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .params("id", projectId)
                .params("buildStatus", buildStatus)
                .execute(new MessageCallback());
    }

    private void closeProject() {
        OkGo.<String>post(InterfaceConstants.CLOSE_XIANGMU)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .params("id", projectId)
                .execute(new MessageCallback());
    }

    /** Shows the server's message and loads the project again. */
    private class MessageCallback extends StringCallback {
        @Override
        public void onSuccess(Response<String> response) {
            try {
                // The message is shown and the reload runs whether or not the server reports
                // success; only a body that is not JSON skips both.
                String message = new JSONObject(response.body()).optString("message");
                Toast.makeText(LuoDiXiangMuDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                getData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class FragmentViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order of titles must match the cases in getItem: index 0 is 基本信息 and index 5 is 文件.
         */
        private String[] mTitle = {"基本信息", "资金", "成员", "阶段", "要素", "文件"};

        public FragmentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new XiangMuJiBenFragment();
                    break;
                case 1:
                    fragment = new XiangMuZiJinFragment();
                    break;
                case 2:
                    fragment = new XiangMuChengYuanFragment();
                    break;
                case 3:
                    fragment = new XiangMuJieDuanFragment();
                    break;
                case 4:
                    fragment = new XiangMuYaoSuFragment();
                    break;
                // Position 5 and anything above it fall to the file tab; getCount keeps positions
                // within 0 to 5.
                default:
                    fragment = new XiangMuWenJianFragment();
                    break;
            }
            Bundle bundle = new Bundle();
            // Each new fragment gets the bean and status as they are at the moment it is created;
            // later loads reach it only by creating it again.
            bundle.putSerializable("bean", bean);
            bundle.putString("status", status);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags its fragments by this id, so a new id for each load means
            // a fresh fragment instead of the cached one. Positions stay below 10, so ids never
            // collide: version 3 at position 4 gives 34, and the next load gives 44.
            return version * 10L + position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells the pager that every existing page is gone on each notifyDataSetChanged, so
            // all six pages are rebuilt.
            return PagerAdapter.POSITION_NONE;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }

        @Override
        public int getCount() {
            return mTitle.length;
        }
    }
}
