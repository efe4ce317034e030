/*
 * Lets the user pick contacts from companies and returns them to the calling screen. A paged
 * company list loads from GET_COMPANY_LIST, and tapping a company fetches its detail from
 * GET_COMPANY_DETAIL and opens a multi-choice dialog of its users. Each confirmed pick is appended
 * to shangChuanList as a XianSuoRenYuan, so picks from several companies accumulate and
 * tv_yixuanze shows the running total. The confirm button returns the whole list under the extra
 * "renyuan" with result code 2.
 */
package com.briridex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.adapter.CompanyListAdapter;
import com.briridex.bean.CompanyDetailBean;
import com.briridex.bean.CompanyListBean;
import com.briridex.bean.XianSuoRenYuan;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XianSuoChooseCompanyActivity extends Activity {
    CompanyListBean companyListBean;
    CompanyDetailBean companyDetailBean;
    /**
     * Last page requested; getData sets it to 1 and getMoreData pre-increments it.
     */
    private int pageNum;
    /**
     * A page with fewer records than this ends loading more.
     */
    private final int PAGE_SIZE = 10;


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_yixuanze)
    TextView tvYixuanze;

    private CompanyListAdapter adapter;

    /**
     * Selections from every dialog confirmed on this screen; nothing removes entries, so a user
     * picked in two dialogs appears twice.
     */
    private List<XianSuoRenYuan> shangChuanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiansuo_choose_company);
        ButterKnife.bind(this);
        tvTitle.setText("选择关联联系人");
        // With the back row hidden, the screen is left through the confirm button or the system
        // back key, which sets no "renyuan" result.
        llBack.setVisibility(View.GONE);
        getData();
    }

    private void getMoreData() {
        // Called from the adapter's load-more callback; ++pageNum makes the first call ask for
        // page 2, since getData's request counts as page 1.
        OkGo.<String>get(InterfaceConstants.GET_COMPANY_LIST)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .params("pageNo", ++pageNum)
                .params("pageSize", PAGE_SIZE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        companyListBean = JSON.parseObject(response.body(), CompanyListBean.class);
                        adapter.addData(companyListBean.getResult().getRecords());
                        // With PAGE_SIZE 10, a page of 7 records or an empty page ends loading,
                        // while a full page of 10 allows another request.
                        if (companyListBean.getResult().getRecords().size()<PAGE_SIZE){
                            adapter.loadMoreEnd();
                        }else {
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    private void getData() {
        pageNum = 1;
        // The first request sends no pageNo or pageSize, so the server's defaults decide its size;
        // later pages are asked for as page 2, 3 and so on with size 10.
        OkGo.<String>get(InterfaceConstants.GET_COMPANY_LIST)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        companyListBean = JSON.parseObject(response.body(), CompanyListBean.class);
                        // The adapter and its listeners exist only after this response, so
                        // load-more and item clicks cannot fire before it arrives.
                        adapter = new CompanyListAdapter(R.layout.company_item, companyListBean.getResult().getRecords());
                        adapter.setContext(XianSuoChooseCompanyActivity.this);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(XianSuoChooseCompanyActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(adapter);
                        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                            @Override
                            public void onLoadMoreRequested() {
                                getMoreData();
                            }
                        }, recyclerView);
                        // Keeps load-more from firing when the first page does not fill the list.
                        adapter.disableLoadMoreIfNotFullPage();

                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The adapter parameter shadows the field; its getData() includes
                                // records appended by later pages, so taps on those rows resolve
                                // too.
                                List<CompanyListBean.ResultEntity.RecordsEntity> list = adapter.getData();
                                String id = list.get(position).getId();
                                getCompanyData(id);
                            }
                        });
                    }
                });

    }

    private void getCompanyData(String id) {
        OkGo.<String>get(InterfaceConstants.GET_COMPANY_DETAIL)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Each tap replaces companyDetailBean, which the dialog built next reads
                        // for names and ids.
                        companyDetailBean = JSONObject.parseObject(response.body(), CompanyDetailBean.class);
                        showMultiChoiceDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure only a toast is shown; the list and earlier selections stay
                        // as they were.
                        Toast.makeText(XianSuoChooseCompanyActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        super.onError(response);
                    }
                });
    }


    @OnClick({R.id.ll_back, R.id.btn_queding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_queding:
                // Reuses the launching intent as the result and adds the list; ArrayList is
                // Serializable, so the cast holds. The caller must check for result code 2.
                Intent intent = getIntent();
                intent.putExtra("renyuan", ((Serializable) shangChuanList));
                setResult(2, intent);
                finish();
                break;
        }
    }

    public void showMultiChoiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择人员");
        // One entry per user of the tapped company, in server order; the index i links names,
        // checked and the users list.
        String[] names = new String[companyDetailBean.getResult().getUsers().size()];

        for (int i = 0; i < companyDetailBean.getResult().getUsers().size(); i++) {
            names[i] = companyDetailBean.getResult().getUsers().get(i).getName();
        }
        // Fresh all-false flags for each dialog, so earlier picks are not shown as ticked.
        final boolean[] checked = new boolean[names.length];
        builder.setMultiChoiceItems(names, checked,
                new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Appends only users still ticked when OK is pressed; userType "1" and leaderType
                // "0" are the same for every entry, and companyId is the detail's id.
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        XianSuoRenYuan xianSuoRenYuan = new XianSuoRenYuan();
                        xianSuoRenYuan.setCompanyId(companyDetailBean.getResult().getId());
                        xianSuoRenYuan.setUserType("1");
                        xianSuoRenYuan.setLeaderType("0");
                        xianSuoRenYuan.setUserId(companyDetailBean.getResult().getUsers().get(i).getId());
                        shangChuanList.add(xianSuoRenYuan);
                    }
                }
                // Running total across all dialogs: 2 picked from one company and then 3 from
                // another shows 5.
                tvYixuanze.setText("已选择："+shangChuanList.size()+"人");
                dialog.dismiss();
            }
        });
        // Cancel drops the ticks of this dialog; entries from earlier dialogs stay in
        // shangChuanList.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
