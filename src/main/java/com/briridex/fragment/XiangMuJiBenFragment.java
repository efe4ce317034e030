/*
 * Shows one project's basic details and opens an edit screen for it. The details come from a
 * serialized bean passed in the fragment arguments. onCreateView binds the views and reads the
 * "bean" and "status" arguments, then fills the text through initData. When the config hide flag
 * is set, it also collapses four sections. initData checks the same flag and skips the three
 * yes/no fields when it is set. The edit button checks the status string before it opens the
 * editor.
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
import com.briridex.activity.EditLuoDiXiangMuActivity;
import com.briridex.bean.LuoDiXiangDetailsBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.YiShiConfig;

public class XiangMuJiBenFragment extends Fragment {


    @BindView(R.id.yuanjiang)
    TextView yuanjiang;
    @BindView(R.id.gongye)
    TextView gongye;
    @BindView(R.id.gangwei)
    TextView gangwei;
    @BindView(R.id.nanjiang)
    TextView nanjiang;
    @BindView(R.id.suoshulingyu)
    TextView suoshulingyu;
    @BindView(R.id.chanyefenlei)
    TextView chanyefenlei;
    @BindView(R.id.neirong)
    TextView neirong;
    /**
     * Set in onCreateView from the "bean" argument; initData and the edit click both read its
     * result.
     */
    private LuoDiXiangDetailsBean bean;
    private String status;

    Unbinder unbinder;



    /**
     * Needs bean to be set first. With the hide flag off, each of three string flags becomes 否
     * when it is null or "0" and 是 for any other value, so "1" shows 是. The four remaining fields
     * are filled in every case.
     */
    private void initData() {
        if (!YiShiConfig.getInstance().getShouleHide(getContext())){
            String aidXinjiang =bean.getResult().getAidXinjiang();
            if (aidXinjiang != null) {
                if (aidXinjiang.equals("0")) {
                    yuanjiang.setText("否");
                } else {
                    yuanjiang.setText("是");
                }
            }else{
                yuanjiang.setText("否");
            }

            String njFarmAndParkStr = bean.getResult().getNjFarmAndPark();
            if (njFarmAndParkStr != null) {
                if (njFarmAndParkStr.equals("0")){
                    nanjiang.setText("否");
                }else {
                    nanjiang.setText("是");
                }
            }else{
                nanjiang.setText("否");
            }

            String industrialProjectStr = bean.getResult().getIndustrialProject();
            if (industrialProjectStr != null) {
                if (industrialProjectStr.equals("0")){
                    gongye.setText("否");
                }else {
                    gongye.setText("是");
                }
            }else{
                gongye.setText("否");
            }

        }

        // Appending "" turns the job count into a String. If the count is numeric, passing it
        // directly would pick the TextView overload that takes a string resource id.
        gangwei.setText(bean.getResult().getEstimatedJobsOffered() + "");
        suoshulingyu.setText(bean.getResult().getProjectAreaText());
        chanyefenlei.setText(bean.getResult().getIndustryClassificationText());
        neirong.setText(bean.getResult().getMainConstructionContent());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiangmu_jiben, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // Assumes the fragment was created with arguments holding "bean" and "status"; nothing
        // here checks for missing arguments.
        bean = (LuoDiXiangDetailsBean) bundle.getSerializable("bean");
        status = bundle.getString("status");
        // An exception in initData, such as a missing result in the bean, is logged. Fields filled
        // before the failure stay filled, and the view is still returned.
        try {
            initData();
        } catch (Exception e) {
            Log.e("wmz", e.getMessage());
        }

        // Uses the same flag that made initData skip the yes/no fields.
        if (YiShiConfig.getInstance().getShouleHide(getContext())){
            view.findViewById(R.id.luodiDetailHide1).setVisibility(View.GONE);
            view.findViewById(R.id.luodiDetailHide2).setVisibility(View.GONE);
            view.findViewById(R.id.luodiDetailHide3).setVisibility(View.GONE);
            view.findViewById(R.id.luodiDetailHide4).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_edit)
    public void onViewClicked() {
        // Requires status to be non-null. A closed project gets an alert instead of the editor.
        // Otherwise only the project id is handed to the edit activity, as extra "id".
        if(status.equals("crm_project_status_close")){
            AlertUtils.showAlert(getActivity(),"该项目已关闭，无法编辑");
        }else {
            Intent intent = new Intent(getActivity(), EditLuoDiXiangMuActivity.class);
            intent.putExtra("id", bean.getResult().getId());
            startActivity(intent);
        }
    }
}
