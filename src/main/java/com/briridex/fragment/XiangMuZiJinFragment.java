/*
 * Shows funding figures for one project in three blocks: a latest-week summary, a cumulative
 * total, and a list of yearly records. Each block is filled from its own POST request, keyed by
 * the project id taken from the fragment arguments. onCreateView reads the id and status, starts
 * all three requests through getData, then binds the views. Each success callback parses the body
 * with fastjson into a bean and writes the text views or the list adapter. A button opens a dialog
 * that posts new amounts as JSON and then calls getData again; a YiShiConfig flag hides every
 * yuanjiang field and omits it from the post.
 */
package com.briridex.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.briridex.R;
import com.briridex.activity.LoginActivity;
import com.briridex.bean.LuoDiXiangDetailsBean;
import com.briridex.bean.XiangMuTouZiAllBean;
import com.briridex.bean.XiangMuTouZiWeekBean;
import com.briridex.bean.XiangMuTouZiYearBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;
import com.briridex.utils.YiShiConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XiangMuZiJinFragment extends Fragment {


    @BindView(R.id.rongzi)
    TextView rongzi;
    @BindView(R.id.qita)
    TextView qita;
    @BindView(R.id.yuanjiang)
    TextView yuanjiang;
    @BindView(R.id.zongjine)
    TextView zongjine;
    @BindView(R.id.guding)
    TextView guding;
    @BindView(R.id.liudong)
    TextView liudong;
    @BindView(R.id.jiezhishijian)
    TextView jiezhishijian;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_week_zijin)
    TextView tvWeekZijin;
    @BindView(R.id.tv_week_time)
    TextView tvWeekTime;
    @BindView(R.id.tv_week_guding)
    TextView tvWeekGuding;
    @BindView(R.id.tv_week_yuanjiang)
    TextView tvWeekYuanjiang;
    @BindView(R.id.tv_week_rongzi)
    TextView tvWeekRongzi;
    @BindView(R.id.tv_week_liudong)
    TextView tvWeekLiudong;
    @BindView(R.id.tv_week_beizhu)
    TextView tvWeekBeizhu;
    /**
     * Project id read from the "bean" argument; appended to each fetch URL and sent as projectId
     * when a record is added.
     */
    private String id;
    private XiangMuTouZiWeekBean weekBean;
    private XiangMuTouZiAllBean touZiALL;
    private XiangMuTouZiYearBean touZiYear;
    private MyAdapter adapter;
    /**
     * Set only by the dialog's date picker, as a yyyy-MM-dd string. Being a field, it keeps the
     * last picked date across later dialogs until a new date is picked.
     */
    private String endTime;
    /**
     * Compared against "crm_project_status_close" in onViewClicked to block adding funds.
     */
    private String status;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiangmu_zijin, container, false);

        Bundle arguments = getArguments();
        // Arguments must hold a serializable LuoDiXiangDetailsBean under "bean" and a "status"
        // string; both are read without null checks.
        LuoDiXiangDetailsBean bean = (LuoDiXiangDetailsBean) arguments.getSerializable("bean");
        id = bean.getResult().getId();
        status = arguments.getString("status");
        // The requests are asynchronous and their callbacks write to the bound views, which
        // ButterKnife assigns on the next line.
        getData();
        unbinder = ButterKnife.bind(this, view);


        // With the flag set, the yuanjiang line is hidden in both the total block and the week
        // block.
        if (YiShiConfig.getInstance().getShouleHide(getContext())) {
            view.findViewById(R.id.yuanjiang).setVisibility(View.GONE);
            view.findViewById(R.id.tv_week_yuanjiang).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Starts three independent requests with no ordering between them; each callback writes only
     * its own bean field and views. Called from onCreateView and again after a successful add, so
     * every call rebuilds all three blocks.
     */
    private void getData() {

        // Each URL is a constant followed by the project id; the stored "token" goes in the
        // X-Access-Token header.
        OkGo.<String>post(InterfaceConstants.GET_XIANGMU_WEEK + id)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // Parse errors and view errors are swallowed, so a bad reply leaves the
                        // week block as it was.
                        try {
                            weekBean = JSON.parseObject(response.body(), XiangMuTouZiWeekBean.class);
                            setDataWeek();
                        } catch (Exception e) {
                        }
                    }
                });

        OkGo.<String>post(InterfaceConstants.GET_XIANGMU_TOUZI_ALL + id)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            touZiALL = JSON.parseObject(response.body(), XiangMuTouZiAllBean.class);
                            setDataZongJi();
                        } catch (Exception e) {
                        }
                    }
                });

        OkGo.<String>post(InterfaceConstants.GET_XIANGMU_TOUZI_YEAR + id)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Returns early once the view is destroyed, because recyclerView would
                        // then be unbound.
                        if (getView() == null) return;
                        touZiYear = JSON.parseObject(response.body(), XiangMuTouZiYearBean.class);
                        // Any code other than 200 shows the server message and opens LoginActivity
                        // instead of building the list.
                        if (touZiYear.getCode() != 200) {
                            Toast.makeText(getActivity(), touZiYear.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }

                        // A new adapter is made on each reply, so a refresh after an add replaces
                        // the whole list rather than appending to it.
                        adapter = new MyAdapter(R.layout.xiangmu_zijin_item, touZiYear.getResult().getRecords());
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                    }
                });
    }

    private void setDataWeek() {
        // Amount in 万 from getTotalInPlace, then getProportion shown as a percentage.
        tvWeekZijin.setText("本周到位：" + weekBean.getResult().getTotalInPlace() + "万    累计到位：" + weekBean.getResult().getProportion() + "%");
        tvWeekTime.setText("到位时间：" + weekBean.getResult().getInPlaceDate());
        tvWeekGuding.setText("固定资产投资：" + weekBean.getResult().getTotalInvestmentInFixedAssets() + "万");
        tvWeekYuanjiang.setText("援疆资金：" + weekBean.getResult().getTotalAidFunds() + "万");
        tvWeekRongzi.setText("融资和股权转让类资金：" + weekBean.getResult().getTotalTransferFunds() + "万");
        tvWeekLiudong.setText("流动资金：" + weekBean.getResult().getTotalWorkingCapital() + "万");
        // A null or empty description leaves only the label.
        if (weekBean.getResult().getFundingDescription() == null || weekBean.getResult().getFundingDescription().equals("")) {
            tvWeekBeizhu.setText("备注：");
        } else {
            tvWeekBeizhu.setText("备注：" + weekBean.getResult().getFundingDescription());
        }

    }

    @OnClick(R.id.btn_xinjian)
    public void onViewClicked() {

        // Closed projects get an alert; any other status opens the add dialog.
        if (status.equals("crm_project_status_close")) {
            AlertUtils.showAlert(getActivity(), "该项目已关闭，无法编辑");
        } else {
            showAddZiJinDialog();
        }

    }

    private void setDataZongJi() {
        // Fills the cumulative block from touZiALL; the amounts are suffixed with 万, and the
        // proportion with %.
        jiezhishijian.setText("截至：" + touZiALL.getResult().getStatisticsTime());
        zongjine.setText("投资总金额：" + touZiALL.getResult().getInvestmentAmount() + "万    累计到位资金：" + touZiALL.getResult().getTotalInPlace() + "万 占比总投资" + touZiALL.getResult().getProportion()
                + "%");
        guding.setText("固定资产投资：" + touZiALL.getResult().getTotalInvestmentInFixedAssets() + "万");
        yuanjiang.setText("援疆资金：" + touZiALL.getResult().getTotalAidFunds() + "万");
        rongzi.setText("融资和股权转让类资金：" + touZiALL.getResult().getTotalTransferFunds() + "万");
        liudong.setText("流动资金：" + touZiALL.getResult().getTotalWorkingCapital() + "万");
        qita.setText("其他资金：" + touZiALL.getResult().getTotalOtherFunds() + "万");
    }


    /**
     * Assigned in onCreateView; onDestroyView uses it to clear the bound view fields.
     */
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }


    /**
     * Builds a new dialog from its layout on each call; field values are read only when confirm is
     * pressed.
     */
    private void showAddZiJinDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_new_xiangmuzijin, null, false);
        builder.setView(view);
        final Dialog dialog = builder.create();
        final EditText et_daowei = view.findViewById(R.id.et_daowei);
        final EditText et_rongzi = view.findViewById(R.id.et_rongzi);
        final EditText et_guding = view.findViewById(R.id.et_guding);
        final EditText et_liudong = view.findViewById(R.id.et_liudong);
        final EditText et_beizhu = view.findViewById(R.id.et_beizhu);
        final EditText et_yuanjiang = view.findViewById(R.id.et_yuanjiang);
        final EditText et_qita = view.findViewById(R.id.et_qita);
        final TextView tv_time = view.findViewById(R.id.tv_time);

        if (YiShiConfig.getInstance().getShouleHide(getContext())) {
            view.findViewById(R.id.rele_yuanjiang).setVisibility(View.GONE);
        }

        Button confirm = view.findViewById(R.id.confirm);
        Button cancel = view.findViewById(R.id.cancel);

        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The picker's callback formats the chosen date, stores it in both tv_time and
                // endTime, and shows the dialog again.
                TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only the date part is kept, although the picker type below enables all
                        // six time columns.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String dateStr = format.format(date);
                        tv_time.setText(dateStr);
                        endTime = dateStr;
                        dialog.show();
                    }
                }).setType(new boolean[]{true, true, true, true, true, true}).build();

                pvTime.show();

                // The dialog is hidden while the picker is open and is shown again from
                // onTimeSelect.
                dialog.dismiss();
            }
        });


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String daowei;
                // Each field becomes a string, empty when getText is null; the amounts are sent as
                // text, not parsed as numbers.
                if (et_daowei.getText() == null) {
                    daowei = "";
                } else {
                    daowei = et_daowei.getText().toString();
                }

                String rongzi;
                if (et_rongzi.getText() == null) {
                    rongzi = "";
                } else {
                    rongzi = et_rongzi.getText().toString();
                }

                String guding;
                if (et_guding.getText() == null) {
                    guding = "";
                } else {
                    guding = et_guding.getText().toString();
                }

                String yuanjiang;
                if (et_yuanjiang.getText() == null) {
                    yuanjiang = "";
                } else {
                    yuanjiang = et_yuanjiang.getText().toString();
                }

                String liudong;
                if (et_liudong.getText() == null) {
                    liudong = "";
                } else {
                    liudong = et_liudong.getText().toString();
                }

                String qita;
                if (et_qita.getText() == null) {
                    qita = "";
                } else {
                    qita = et_qita.getText().toString();
                }

                String beizhu;
                if (et_beizhu.getText() == null) {
                    beizhu = "";
                } else {
                    beizhu = et_beizhu.getText().toString();
                }


                // Keys are the request field names; inPlaceDate comes from endTime rather than
                // from the text of tv_time.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("projectId", id);
                map.put("inPlace", daowei);
                map.put("inPlaceDate", endTime);
                map.put("investmentInFixedAssets", guding);
                // aidFunds is left out entirely when the flag hides the yuanjiang input.
                if (!YiShiConfig.getInstance().getShouleHide(getContext())) {
                    map.put("aidFunds", yuanjiang);
                }
                map.put("transferFunds", rongzi);
                map.put("workingCapital", liudong);
                map.put("otherFunds", qita);
                map.put("fundingDescription", beizhu);

                JSONObject jsonObject = new JSONObject(map);

                // upJson sends the map as the JSON request body, with the same token header used
                // by the fetches.
                PostRequest<String> request = OkGo.<String>post(InterfaceConstants.ADD_XIANGMU_ZIJIN)
                        .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                        .upJson(jsonObject);
                request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Skips the reply once the view is gone. Otherwise it shows the "message"
                        // field (optString gives "" when the field is absent) and then refetches
                        // all three blocks.
                        if (getView() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String message = jsonObject.optString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            getData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Binds each year record to a row, prefixing each amount with its label and suffixing it with
     * 万.
     */
    private class MyAdapter extends BaseQuickAdapter<XiangMuTouZiYearBean.ResultEntity.RecordsEntity, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<XiangMuTouZiYearBean.ResultEntity.RecordsEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, XiangMuTouZiYearBean.ResultEntity.RecordsEntity itemBean) {
            helper.setText(R.id.daowei, "到位资金：" + itemBean.getInPlace() + "万");
            helper.setText(R.id.shijian, itemBean.getCreateTime());
            helper.setText(R.id.guding, "固定资产投资：" + itemBean.getInvestmentInFixedAssets() + "万");
            helper.setText(R.id.yuanjiang, "援疆资金：" + itemBean.getAidFunds() + "万");
            helper.setText(R.id.rongzi, "融资和股权转让类资金：" + itemBean.getTransferFunds() + "万");
            helper.setText(R.id.liudong, "流动资金：" + itemBean.getWorkingCapital() + "万");
            helper.setText(R.id.qita, "其他资金：" + itemBean.getOtherFunds() + "万");


            TextView yuanjiang = helper.getView(R.id.yuanjiang);
            // Hides the row's yuanjiang line when the config flag is set, matching the hidden
            // header fields.
            if (YiShiConfig.getInstance().getShouleHide(mContext)) {
                yuanjiang.setVisibility(View.GONE);
            }


            // The row at layout position 0 gets a blue time text and a coloured view2 marker.
            if (helper.getLayoutPosition() == 0) {
                TextView time = helper.getView(R.id.shijian);
                time.setTextColor(Color.parseColor("#007AFF"));
                helper.setBackgroundColor(R.id.view2, Color.parseColor("#63B8FF"));
            }
        }
    }
}
