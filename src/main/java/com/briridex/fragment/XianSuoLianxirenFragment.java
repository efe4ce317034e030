/*
 * Lists the contacts of one record and lets the user add more. It fetches the same detail JSON by
 * id as the basic fragment, copies each contact's name, phone, company and job into a list, and
 * shows that list through a RecyclerView adapter. The add button opens a chooser for a result; the
 * returned people are posted to the edit endpoint together with the id, and on success the detail
 * is fetched again so the new contacts appear.
 */
package com.briridex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.activity.LoginActivity;
import com.briridex.activity.XianSuoChooseCompanyActivity;
import com.briridex.bean.LianxirenBean;
import com.briridex.bean.XianSuoDetailBean;
import com.briridex.bean.XianSuoRenYuan;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XianSuoLianxirenFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MyAdapter adapter;

    /**
     * Rebuilt from scratch on every load, so it always mirrors the last fetched response.
     */
    private List<LianxirenBean> list;
    private XianSuoDetailBean bean;
    private String id;
    private String status;

    /**
     * Copies each contact into a flat LianxirenBean in server order, then installs a new adapter;
     * the null check skips the view setup when the response arrives after the view was unbound.
     */
    private void initData() {
        list = new ArrayList<>();
        for (int i = 0; i < bean.getResult().getInvestUsers().size(); i++) {

            LianxirenBean lianxiren = new LianxirenBean();
            lianxiren.setName(bean.getResult().getInvestUsers().get(i).getInvestUser().getName());
            lianxiren.setPhone(bean.getResult().getInvestUsers().get(i).getInvestUser().getTelphone());
            lianxiren.setGongsi(bean.getResult().getInvestUsers().get(i).getInvestUser().getCrmInvestCompanyName());
            lianxiren.setZhiwei(bean.getResult().getInvestUsers().get(i).getInvestUser().getJob());
            list.add(lianxiren);
        }

        adapter = new MyAdapter(R.layout.lianxiren_item, list);
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_lianxiren, container, false);
        // Views are bound before the request starts, so recyclerView is already set when the
        // callback reaches initData.
        unbinder = ButterKnife.bind(this, view);
        id = getArguments().getString("id");
        status = getArguments().getString("status");
        getData();
        return view;
    }

    private void getData() {
        OkGo.<String>get(InterfaceConstants.GET_XIANSUO_DETAIL)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        bean = JSON.parseObject(response.body(), XianSuoDetailBean.class);
                        // Non-200 codes toast the server message and open the login screen without
                        // touching the list.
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


    /**
     * Only status "4" blocks adding, with an alert saying the record is closed. Request code 1
     * ties the chooser's reply to onActivityResult.
     */
    @OnClick(R.id.btn_addLianxiren)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_addLianxiren:
                if (status.equals("4")) {
                    AlertUtils.showAlert(getActivity(), "该线索已关闭,不可编辑");
                } else {
                    Intent intent = new Intent(getActivity(), XianSuoChooseCompanyActivity.class);
                    startActivityForResult(intent, 1);
                }

                break;
        }
    }

    /**
     * People returned by the chooser, kept until commitRenYuan serializes them.
     */
    List<XianSuoRenYuan> renyuan;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a reply to request 1 with result code 2 counts as a selection; its "renyuan" extra
        // must hold the list of chosen people.
        if (requestCode == 1 && resultCode == 2) {
            renyuan = (List<XianSuoRenYuan>) data.getSerializableExtra("renyuan");
            Log.e("renyuan", renyuan.toString());
            //这里要上传给服务器
            commitRenYuan();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void commitRenYuan() {
        // fastjson turns the list into a JSON array, which goes with the id into an org.json
        // object sent as the JSON request body.
        Object jsonArray = JSON.toJSON(renyuan);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", id);
        hashMap.put("crmClueContactsList", jsonArray);
        JSONObject object = new JSONObject(hashMap);
            OkGo.<String>post(InterfaceConstants.EDIT_XIANSUO)
                    .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                    .upJson(object)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Ignores the reply once the view is gone. Otherwise the server
                            // message is shown and the detail is fetched again; a body that is not
                            // JSON only has its stack trace printed, with no toast and no reload.
                            if (getView() == null) return;
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response.body());
                                String msg = jsonObject.optString("message");
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                getData();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Binds one contact per row, putting name, job, phone and company into the four text views of
     * lianxiren_item.
     */
    private class MyAdapter extends BaseQuickAdapter<LianxirenBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<LianxirenBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LianxirenBean item) {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_job, item.getZhiwei());
            helper.setText(R.id.tv_phone, item.getPhone());
            helper.setText(R.id.tv_company, item.getGongsi());
        }
    }
}
