/*
 * Shows one company's details, fetched again on every resume using the "id" extra and the saved
 * token. On a 200 answer, initData fills in the name and first contact and rebuilds a five-tab
 * pager whose fragments each receive the loaded bean as "bean". It also sets the status spinner
 * and, when an archive id exists, links the header to CompanyArchivesWebViewActivity. Picking a
 * spinner status other than the first sends it with a PUT, and the more menu asks the server for a
 * company report and shows the reply. One progress dialog covers the detail request and is closed
 * by its callbacks or by onDestroy.
 */
package com.briridex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.bean.CompanyDetailBean;
import com.briridex.fragment.CompanyGouTongFragment;
import com.briridex.fragment.CompanyJibenFragment;
import com.briridex.fragment.CompanyLianxirenFragment;
import com.briridex.fragment.CompanyWenjianFragment;
import com.briridex.fragment.CompanyXianSuoFragment;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.json.JSONException;

import zhangphil.iosdialog.widget.ActionSheetDialog;

/**
 * 企业详情
 */
public class CompanyDetailsActivity extends FragmentActivity {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Refilled by initData on each load. The pager adapter hands out these fragments by page
     * index.
     */
    List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.more)
    LinearLayout more;
    @BindView(R.id.name)
    TextView tv_name;
    @BindView(R.id.tv_lianxiren)
    TextView tvLianxiren;
    /**
     * Replaced on each successful load. initData, the pager's getItem and createCompanyReport all
     * read it, so each of them needs a load to have finished.
     */
    private CompanyDetailBean bean;
    @BindView(R.id.nice_spinner)
    NiceSpinner niceSpinner;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);
        ButterKnife.bind(this);
        // Read before onResume, which sends it as the request's id parameter.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void onResume() {
        // Reloads each time the screen comes back to the front, for example after the archive page
        // closes.
        getCompanyData();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the screen goes would leak its window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * One dialog is made lazily and reused, with only the message changing. For example, "请求数据"
     * shows "正在请求数据...". Back cannot cancel it, so only the request callbacks and onDestroy
     * close it.
     */
    private void showDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);// 1.创建一个ProgressDialog的实例
            // 2.设置进度条风格，风格为圆形，旋转的
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // 3.设置ProgressDialog 的进度条是否不明确
            progressDialog.setIcon(android.R.drawable.btn_star);
            progressDialog.setIndeterminate(false);
            // 4.设置ProgressDialog 是否可以按退回按键取消
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage("正在" + msg + "...");
        progressDialog.show();
    }

    /**
     * Company id from the starting intent, used by the detail, status and report requests.
     */
    private String id;

    private void getCompanyData() {
        showDialog("请求数据");
        // Only onSuccess and onError are handled, and both close the dialog.
        OkGo.<String>get(InterfaceConstants.GET_COMPANY_DETAIL).headers("X-Access-Token", SpUtils.getString(CompanyDetailsActivity.this, "token")).params("id", id).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // An answer after the screen was destroyed has no views left to fill.
                if (isDestroyed()) return;
                bean = JSONObject.parseObject(response.body(), CompanyDetailBean.class);
                // Any code other than 200 shows the server message and opens the login screen, as
                // the company list does.
                if (bean.getCode() != 200) {
                    Toast.makeText(CompanyDetailsActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(CompanyDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                    progressDialog.dismiss();
                    return;
                }
                // A 200 answer is read as carrying a result: its id is logged here and initData
                // reads the rest.
                Log.e("details", bean.getResult().getId());
                initData();
                progressDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(CompanyDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                super.onError(response);
            }
        });
    }

    private void initData() {
        // Runs on every resume: the new pager gets five new fragments made from the new bean.
        fragments.clear();
        fragments.add(new CompanyJibenFragment());
        fragments.add(new CompanyXianSuoFragment());
        fragments.add(new CompanyGouTongFragment());
        fragments.add(new CompanyLianxirenFragment());
        fragments.add(new CompanyWenjianFragment());
        tvTitle.setText("企业详情");
        more.setVisibility(View.VISIBLE);
        tv_name.setText(bean.getResult().getName());
        // The status is a numeric string that picks the spinner entry; null becomes "0", the first
        // entry.
        String tempStatus = bean.getResult().getStatus();
        try {
            // Shows the first user as name:phone. With no users the exception is swallowed and the
            // text stays as it was.
            tvLianxiren.setText(bean.getResult().getUsers().get(0).getName() + ":" + bean.getResult().getUsers().get(0).getTelphone());
        } catch (Exception e) {

        }
        if (tempStatus == null) {
            tempStatus = "0";
        }
        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager()));
        // initData runs on each resume, so old listeners are removed first; otherwise each return
        // would add another tab-syncing listener.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        niceSpinner.setBackgroundResource(R.drawable.spinner_company_details);
        List<String> dataList = new ArrayList<>();
        dataList.add("暂无状态");
        dataList.add("已关注");
        dataList.add("已沟通");
        dataList.add("有意向");
        dataList.add("无意向");
        dataList.add("已落地");
        niceSpinner.attachDataSource(dataList);
        // Integer.valueOf throws on a status that is not a number. The index follows dataList, so
        // "3" selects 有意向 and "5" selects 已落地.
        niceSpinner.setSelectedIndex(Integer.valueOf(tempStatus));
        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Entry 0 is never sent. Entries 1 to 5 are sent as that number, so choosing 无意向
                // sends status 4.
                if (position != 0) {
                    updataStatus(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        final String companyArchiveId = bean.getResult().getCompanyArchiveId();
        Log.e("companyArchiveId", "" + companyArchiveId);
        // With no archive id the arrow is hidden; otherwise the row opens the archive page for
        // that id.
        if (companyArchiveId == null || companyArchiveId.length() == 0) {
            ivMore.setVisibility(View.INVISIBLE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
            rlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CompanyDetailsActivity.this, CompanyArchivesWebViewActivity.class);
                    intent.putExtra("id", companyArchiveId);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Sends a PUT with a JSON body such as {"id":…, "status":2}. The reply is only logged, and the
     * spinner keeps the chosen entry in either case.
     */
    private void updataStatus(int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("status", status);
        OkGo.<String>put(InterfaceConstants.UPDATE_COMPANY).headers("X-Access-Token", SpUtils.getString(CompanyDetailsActivity.this, "token")).upJson(JSON.toJSONString(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("状态", response.body());
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.more:
                // An action sheet with one item, closed by back or a tap outside. Its item starts
                // the report request.
                new ActionSheetDialog(CompanyDetailsActivity.this).builder()
                        .setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem("生成企业报告", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        createCompanyReport();
                                    }
                                }).show();
                break;
        }
    }

    private void createCompanyReport() {
        // The company id, company name and saved userId are appended after GET_COMPANY_REPORT as
        // path segments. This request sends no token header.
        OkGo.<String>get(InterfaceConstants.GET_COMPANY_REPORT + id + "/" + bean.getResult().getName() + "/" + SpUtils.getString(CompanyDetailsActivity.this, "userId")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("response", response.body());
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response.body());
                    // optString yields an empty message when the field is absent. A reply that is
                    // not JSON is ignored, and no toast appears.
                    String message = jsonObject.optString("message");
                    Toast.makeText(CompanyDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * FragmentStatePagerAdapter may destroy pages that are off screen and later call getItem
     * again. Each call returns the same list fragment with the most recently loaded bean.
     */
    private class FragmentViewPagerAdapter extends FragmentStatePagerAdapter {
        private String[] mTitle = {"基本信息", "关联线索项目", "沟通内容", "联系人", "文件"};

        public FragmentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Five titles match the five fragments initData adds, so position must be below 5.
            return mTitle[position];
        }

        @Override
        public int getCount() {
            return mTitle.length;
        }
    }


}
