/*
 * Shows the user's company list, lets them pick several companies, and hands the chosen ids back
 * to the caller. getData fetches the list with the stored token, builds the adapter on success,
 * and toggles ids in the shared list on each tap. convert reads that same list to shade chosen
 * rows, so a tap must change the list before its row is redrawn. The confirm button puts the ids
 * in the result intent under "companyList" with result code 2 and closes the screen.
 */
package com.briridex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.bean.CompanyListBean;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;
import com.briridex.viewholder.CompanyListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseCompanyActivity extends Activity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set only when the list request succeeds. The click listener finds records in it by row
     * position, which matches the adapter's data because both use the same records list.
     */
    CompanyListBean companyListBean;
    private CompanyListAdapter adapter;
    /**
     * Ids of the chosen companies in tap order, with no duplicates because a second tap removes
     * the id. It is made fresh in getData as an ArrayList, which the cast on confirm relies on.
     */
    private List<String> list;
    @BindView(R.id.tv_yixuanze)
    TextView tvYixuanze;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiansuo_choose_company);
        ButterKnife.bind(this);
        tvTitle.setText("选择关联企业");
        // The back row is hidden, so the confirm button is the on-screen way out.
        llBack.setVisibility(View.GONE);
        getData();
    }

    private void getData() {
        list = new ArrayList<>();
        // Sends the saved token as the X-Access-Token header. Only success is handled, so after a
        // failed request the recycler gets no adapter and the count text is not set.
        OkGo.<String>get(InterfaceConstants.GET_COMPANY_LIST).headers("X-Access-Token", SpUtils.getString(ChooseCompanyActivity.this, "token")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                companyListBean = JSON.parseObject(response.body(), CompanyListBean.class);
                adapter = new CompanyListAdapter(R.layout.company_item, companyListBean.getResult().getRecords());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChooseCompanyActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        String id = companyListBean.getResult().getRecords().get(position).getId();
                        // Toggles the id: tapping row 2 twice adds and then removes its id, so the
                        // count returns to where it was.
                        if (list.contains(id)) {
                            list.remove(id);
                        } else {
                            list.add(id);
                        }
                        tvYixuanze.setText("已选择企业个数" + list.size());
                        // Redraws only the tapped row, so convert re-reads list and switches that
                        // row between grey and white.
                        adapter.notifyItemChanged(position);
                    }
                });
            }
        });
    }


    public class CompanyListAdapter extends BaseQuickAdapter<CompanyListBean.ResultEntity.RecordsEntity, CompanyListViewHolder> {

        public CompanyListAdapter(int layoutResId, @Nullable List<CompanyListBean.ResultEntity.RecordsEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(CompanyListViewHolder helper, CompanyListBean.ResultEntity.RecordsEntity item) {
            helper.setText(R.id.name, item.getName());
            helper.setText(R.id.diqu, item.getAreaText());
            helper.setText(R.id.hangye, item.getRegisteredCapital());
            // Chosen rows are grey (#D4D4D4) and others white, decided on every bind from the
            // shared list.
            if (list.contains(item.getId())) {
                helper.setBackgroundColor(R.id.linearLayout, Color.parseColor("#D4D4D4"));

            } else {
                helper.setBackgroundColor(R.id.linearLayout, Color.parseColor("#ffffff"));
            }
            // A null status makes equals throw; the catch swallows it, and the status view keeps
            // whatever it showed before.
            try {
                // Statuses "1" to "4" each set their own colours and label. Any other value sets
                // only the label 无 and leaves the colours unchanged.
                if (item.getStatus().equals("2")) {
                    helper.tv_zhuangtai.setBackgroundColor(Color.parseColor("#007AFF"));
                    helper.tv_zhuangtai.setTextColor(Color.parseColor("#FFFFFF"));
                    helper.tv_zhuangtai.setText("关注");
                } else if (item.getStatus().equals("1")) {
                    helper.tv_zhuangtai.setBackgroundColor(Color.parseColor("#FCEEEE"));
                    helper.tv_zhuangtai.setTextColor(Color.parseColor("#ED6E6E"));
                    helper.tv_zhuangtai.setText("无意向");
                } else if (item.getStatus().equals("3")) {
                    helper.tv_zhuangtai.setBackgroundColor(Color.parseColor("#D15FEE"));
                    helper.tv_zhuangtai.setTextColor(Color.parseColor("#FFFFFF"));
                    helper.tv_zhuangtai.setText("有意向");
                } else if (item.getStatus().equals("4")) {
                    helper.tv_zhuangtai.setBackgroundColor(Color.parseColor("#EE6AA7"));
                    helper.tv_zhuangtai.setTextColor(Color.parseColor("#EBEBEB"));
                    helper.tv_zhuangtai.setText("项目");
                } else {
                    helper.tv_zhuangtai.setText("无");
                }
            } catch (Exception e) {

            }
        }
    }

    @OnClick(R.id.btn_queding)
    public void onViewClicked() {
        Log.e("选择的企业", list.toString());
        Intent intent = getIntent();
        // The cast holds because getData assigned an ArrayList. The ids are passed in tap order.
        intent.putStringArrayListExtra("companyList", (ArrayList<String>) list);
        // The caller receives result code 2 and the intent this screen was started with, now
        // carrying the ids.
        setResult(2, intent);
        finish();
    }
}
