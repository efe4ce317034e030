/*
 * Shows the basic information of one company from the CompanyDetailBean passed in the fragment
 * arguments. Industry and company type arrive as numeric string codes and are turned into Chinese
 * labels, while registered capital, address and labels are shown as given. The edit button opens
 * EditCompanyActivity with the company id. The bean is read once, when the view is created, so the
 * fields show what was passed in.
 */
package com.briridex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.briridex.R;
import com.briridex.activity.EditCompanyActivity;
import com.briridex.bean.CompanyDetailBean;

// 基本信息
public class CompanyJibenFragment extends Fragment {


    @BindView(R.id.hangye)
    TextView tv_hangye;
    @BindView(R.id.leixing)
    TextView tv_leixing;
    @BindView(R.id.ziben)
    TextView tv_ziben;
    @BindView(R.id.dizhi)
    TextView tv_dizhi;
    @BindView(R.id.tv_biaoqian)
    TextView tv_biaoqian;
    Unbinder unbinder;
    /**
     * Read from the arguments in onCreateView; used by setData and by the edit button.
     */
    private CompanyDetailBean bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_jiben, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read after binding, because setData writes straight into the bound TextViews.
        bean = (CompanyDetailBean) getArguments().getSerializable("bean");
        Log.e("bean", bean.toString());
        setData();
        return view;
    }

    /**
     * Fills the five TextViews from the bean, mapping the industry and type codes through the two
     * switches.
     */
    private void setData() {
        // Codes outside the listed cases keep the 未知 label. For example, an industry code of "18"
        // matches no case and shows 未知.
        String hangye = "未知";
        String leixing = "未知";
        String ziben = "";
        String dizhi = "";
        String tempHangye = bean.getResult().getIndustry();
        String tempLeixing = bean.getResult().getType();
        // Capital is shown with 万元 appended, so a value of "500" reads 500万元.
        ziben = bean.getResult().getRegisteredCapital();
        dizhi = bean.getResult().getAddress();
        // A null industry or type code makes its switch throw. The catch then skips every setText
        // below, so all five views keep their layout text.
        try {
            switch (tempHangye) {
                case "1":
                    hangye = "IT|通信|电子|互联网";
                    break;
                case "2":
                    hangye = "租赁和商务服务业";
                    break;
                case "3":
                    hangye = "文化艺术与传媒";
                    break;
                case "4":
                    hangye = "教育";
                    break;
                case "5":
                    hangye = "批发和零售业";
                    break;
                case "6":
                    hangye = "制造业";
                    break;
                case "7":
                    hangye = "房地产|建筑业";
                    break;
                case "8":
                    hangye = "科技推广和应用服务业";
                    break;
                case "9":
                    hangye = "交通运输|仓储|邮政业";
                    break;
                case "10":
                    hangye = "研究和试验发展";
                    break;
                case "11":
                    hangye = "专业技术服务业";
                    break;
                case "12":
                    hangye = "居民服务、修理和其他服务业";
                    break;
                case "13":
                    hangye = "水利、环境和公共设施管理业";
                    break;
                case "14":
                    hangye = "农林牧渔业";
                    break;
                case "15":
                    hangye = "采矿业";
                    break;
                case "16":
                    hangye = "电力、热力、燃气及水生产和供应业";
                    break;
                case "17":
                    hangye = "其他";
                    break;
            }
            // Type codes run from "1" to "6", and the same fallback applies to any other value.
            switch (tempLeixing) {
                case "1":
                    leixing = "国有企业";
                    break;
                case "2":
                    leixing = "股份有限公司";
                    break;
                case "3":
                    leixing = "私营企业";
                    break;
                case "4":
                    leixing = "港澳台商投资企业";
                    break;
                case "5":
                    leixing = "外商投资企业";
                    break;
                case "6":
                    leixing = "其他";
                    break;
            }
            tv_hangye.setText(hangye);
            tv_leixing.setText(leixing);
            tv_ziben.setText(ziben + "万元");
            tv_dizhi.setText(dizhi);
            tv_biaoqian.setText(bean.getResult().getLabelListText());
        } catch (Exception e) {

        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Sends only the company id, as the "id" extra, and not the whole bean.
     */
    @OnClick(R.id.btn_edit)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), EditCompanyActivity.class);
        intent.putExtra("id", bean.getResult().getId());
        startActivity(intent);
    }
}
