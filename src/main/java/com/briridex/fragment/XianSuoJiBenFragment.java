/*
 * Shows the basic details of one record: it reads an id and a status from the fragment arguments,
 * fetches the detail JSON over HTTP with the stored token, and fills seven text views from the
 * parsed response once it arrives. A response whose code is not 200 shows the server message and
 * opens the login screen instead of filling the views. The edit button either shows an alert,
 * depending on the status argument, or opens the edit screen with the same id.
 */
package com.briridex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.activity.EditXianSuoActivity;
import com.briridex.activity.LoginActivity;
import com.briridex.bean.XianSuoDetailBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;
import com.briridex.utils.YiShiConfig;

public class XianSuoJiBenFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.fenlei)
    TextView fenlei;
    @BindView(R.id.lingyu)
    TextView lingyu;
    @BindView(R.id.gongye)
    TextView gongye;
    @BindView(R.id.biaoqian)
    TextView biaoqian;
    @BindView(R.id.xiangqing)
    TextView xiangqing;
    @BindView(R.id.tv_lianxiren)
    TextView tvLianxiren;
    @BindView(R.id.touziqiye)
    TextView touziqiye;
    /**
     * Both come from the arguments: id keys the detail request and the edit screen, and status
     * decides whether editing is allowed.
     */
    private String id;
    /**
     * Set by the request callback before initData runs, and initData reads only from it.
     */
    private XianSuoDetailBean bean;
    private String status;

    /**
     * Each block below falls back to a fixed label when its input is null or empty, so a sparse
     * response still fills the views.
     */
    private void initData() {
        // Only the first contact is shown, as name and telephone joined by a dash; an absent or
        // empty list shows a "no contact added" label.
        if (bean.getResult().getInvestUsers() != null && bean.getResult().getInvestUsers().size() != 0) {
            String lianxiren = bean.getResult().getInvestUsers().get(0).getInvestUser().getName() + "-" + bean.getResult().getInvestUsers().get(0).getInvestUser().getTelphone();
            tvLianxiren.setText(lianxiren);
        } else {
            tvLianxiren.setText("未添加联系人");

        }

        if (bean.getResult().getInvestCompanies() != null && bean.getResult().getInvestCompanies().size() != 0) {
            // Every name is followed by a comma, so companies A and B display as "A,B,"; entries
            // whose company object is null are skipped, and if all are null the view is set to an
            // empty string.
            String qiye = "";
            for (int i = 0; i < bean.getResult().getInvestCompanies().size(); i++) {
                if (bean.getResult().getInvestCompanies().get(i).getInvestCompany() != null) {
                    qiye += bean.getResult().getInvestCompanies().get(i).getInvestCompany().getName() + ",";
                }
            }
            touziqiye.setText(qiye);
        } else {
            touziqiye.setText("未设置投资企业");

        }
        // Maps type codes "1" to "13" to fixed labels; a non-empty code outside that range matches
        // no case and leaves the view's current text unchanged.
        if (bean.getResult().getIndustryType() != null && bean.getResult().getIndustryType().length() != 0) {
            switch (bean.getResult().getIndustryType()) {
                case "1":
                    fenlei.setText("石油化工");
                    break;
                case "2":
                    fenlei.setText("农林牧渔");
                    break;
                case "3":
                    fenlei.setText("能源、矿业开发及冶炼加工");
                    break;
                case "4":
                    fenlei.setText("轻工、农副产品加工");
                    break;
                case "5":
                    fenlei.setText("文化、旅游");
                    break;
                case "6":
                    fenlei.setText("纺织");
                    break;
                case "7":
                    fenlei.setText("机械电子");
                    break;
                case "8":
                    fenlei.setText("建材");
                    break;
                case "9":
                    fenlei.setText("基础设施");
                    break;
                case "10":
                    fenlei.setText("商贸、物流");
                    break;
                case "11":
                    fenlei.setText("房地产");
                    break;
                case "12":
                    fenlei.setText("环保、节能");
                    break;
                case "13":
                    fenlei.setText("其他");
                    break;
            }
        } else {
            fenlei.setText("未设置分类");

        }
        // Codes "1" and "2" pick their own labels; any other code, and a missing or empty one, all
        // show the third label.
        if (bean.getResult().getArea() != null && bean.getResult().getArea().length() != 0) {
            switch (bean.getResult().getArea()) {
                case "1":
                    lingyu.setText("农业、林业、渔业、畜牧业和采集业");
                    break;
                case "2":
                    lingyu.setText("采矿业，制造业，电力、燃气及水的生产和供应业，建筑业");
                    break;
                case "3":
                    lingyu.setText("除第一、二产业以外的其它行业");
                    break;
                default:
                    lingyu.setText("除第一、二产业以外的其它行业");
                    break;
            }
        } else {
            lingyu.setText("除第一、二产业以外的其它行业");
        }

        // "0" shows no, "1" shows yes, and any other value, or none, shows not set.
        if (bean.getResult().getIndustry() != null && bean.getResult().getIndustry().length() != 0) {
            switch (bean.getResult().getIndustry()) {
                case "0":
                    gongye.setText("否");
                    break;
                case "1":
                    gongye.setText("是");
                    break;
                default:
                    gongye.setText("未设置");
                    break;
            }
        } else {
            gongye.setText("未设置");

        }
        biaoqian.setText(bean.getResult().getLabelListText());
        xiangqing.setText(bean.getResult().getDescription());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiansuo_jiben, container, false);
        // The arguments must carry id and status; both are read once here.
        Bundle arguments = getArguments();
        id = arguments.getString("id");
        status = arguments.getString("status");
        getData();
        unbinder = ButterKnife.bind(this, view);
        LinearLayout layoutHide = view.findViewById(R.id.LinearLayoutHide);
        // When YiShiConfig.getShouleHide returns true, the whole LinearLayoutHide section is
        // removed from the layout.
        if(YiShiConfig.getInstance().getShouleHide(getContext())){
            layoutHide.setVisibility(View.GONE);
        }

        return view;
    }

    private void getData() {
        OkGo.<String>get(InterfaceConstants.GET_XIANSUO_DETAIL)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Drops the response if the view was destroyed in the meantime, because
                        // initData writes into bound views that unbind has set to null.
                        if (getView() == null) return;
                        bean = JSON.parseObject(response.body(), XianSuoDetailBean.class);
                        // Any code other than 200 toasts the server message and opens the login
                        // screen, leaving the views unfilled.
                        if (bean.getCode() != 200) {
                            Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        initData();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the edit button listener; unbinding a second time
        // throws.
        unbinder.unbind();
    }

    /**
     * Status "4" and status "2" each only show an alert, saying the record is closed or under
     * approval; any other status opens the edit screen for the same id.
     */
    @OnClick(R.id.btn_edit)
    public void onViewClicked() {
        if (status.equals("4")) {
            AlertUtils.showAlert(getActivity(), "该线索已关闭,不可编辑");

        } else if (status.equals("2")) {
            AlertUtils.showAlert(getActivity(), "该线索正在审批中,不可编辑");
        } else {
            Intent intent = new Intent(getActivity(), EditXianSuoActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }

    }

}
