/*
 * Lists messages for the stored token. getData fetches the records under a progress dialog and
 * binds them to a vertical RecyclerView through MyAdapter. Tapping a row sends a request that
 * marks that one message read by its anntId. The btn_yidu button sends a separate request for all
 * messages. Server replies are shown as an alert or a toast. If the list cannot be bound, the
 * activity opens LoginActivity.
 */
package com.briridex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.bean.XiaoXiBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.DialogUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.List;

import org.json.JSONException;

public class XiaoXiListActivity extends Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private XiaoXiBean xiaoXiBean;
    /**
     * Shown when getData starts; dismissed in onFinish, and also in the catch block if binding
     * fails.
     */
    private DialogUtils dialogUtils;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_xi_list);
        ButterKnife.bind(this);
        tvTitle.setText("消息列表");
        dialogUtils = new DialogUtils(this);
        llBack.setVisibility(View.VISIBLE);
        getData();

    }

    private void getData() {
        dialogUtils.show();
        OkGo.<String>get(InterfaceConstants.GET_XIAOXI_LIST)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Any exception while binding, for example a response without a result,
                        // dismisses the progress dialog and starts LoginActivity without finishing
                        // this activity.
                        xiaoXiBean = JSON.parseObject(response.body(), XiaoXiBean.class);
                        try{
                            adapter = new MyAdapter(R.layout.xiaoxi_item, xiaoXiBean.getResult().getRecords());
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(XiaoXiListActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Reads the adapter's own data so that the position maps to
                                    // the record shown in that row.
                                    List<XiaoXiBean.ResultEntity.RecordsEntity> list = adapter.getData();
                                    String anntId = list.get(position).getAnntId();

                                    readOneXiaoxi(anntId);


                                }
                            });
                        }catch (Exception e){
                            dialogUtils.dismiss();
                            Intent intent = new Intent(XiaoXiListActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the progress dialog never
                        // stays open after a reply.
                        dialogUtils.dismiss();
                    }
                });
    }

    private void readOneXiaoxi(String anntId) {
        // The anntId goes into the URL query and is also added as a parameter, with an empty JSON
        // object as the body.
        OkGo.<String>put(InterfaceConstants.READ_ONE_XIAOXI+"?anntId="+anntId)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .upJson("{}")
                .params("anntId",anntId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String message = new org.json.JSONObject(response.body()).optString("message");
                            // Only the message is shown; the list is not reloaded after marking a
                            // message read.
                            AlertUtils.showAlert(XiaoXiListActivity.this,message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.btn_yidu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_yidu:
                // Sent without any id, so it applies to all of the user's messages on the server
                // side; the reply's message is shown as a toast.
                OkGo.<String>put(InterfaceConstants.YIDU_XIAOXI)
                        .headers("X-Access-Token", SpUtils.getString(this, "token"))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    String message = new org.json.JSONObject(response.body()).optString("message");
                                    Toast.makeText(XiaoXiListActivity.this, message, Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
        }
    }

    private class MyAdapter extends BaseQuickAdapter<XiaoXiBean.ResultEntity.RecordsEntity, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<XiaoXiBean.ResultEntity.RecordsEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, XiaoXiBean.ResultEntity.RecordsEntity entity) {
            // Fills one row from a record. tv_xing shows the sender's first character, so a sender
            // of "Li" shows "L".
            helper.setText(R.id.name, entity.getSender());
            helper.setText(R.id.neirong, entity.getTitile());
            helper.setText(R.id.time, entity.getSendTime());
            helper.setText(R.id.tv_xing, entity.getSender().charAt(0) + "");
        }
    }
}
