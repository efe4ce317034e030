/*
 * Collects a new company's fields, posts them as one JSON object, and closes the screen on
 * success. Three dictionary requests fill the spinners and record each picked code in codes. The
 * city comes back from ChooseShengShiActivity through onActivityResult into cityCode, and labels
 * and contacts are gathered into two horizontal lists through dialogs. save() reads all of this
 * state when the confirm button is tapped, so a field left unpicked goes out as null or as the
 * fallback code.
 */
package com.briridex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.briridex.bean.CrmUserBean;
import com.briridex.bean.SpinnerBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 新增企业: the create twin of EditCompanyActivity, on the same layout, without a preload. Saving
 * posts the record without an id.
 */
public class NewCompanyActivity extends Activity {
    @BindView(R.id.et_qiyemingcheng)
    EditText etQiyemingcheng;
    @BindView(R.id.et_zhuceziben)
    EditText etZhuceziben;
    @BindView(R.id.et_qiyedizhi)
    EditText etQiyedizhi;
    @BindView(R.id.tv_chooseshengshi)
    TextView tvChooseshengshi;
    @BindView(R.id.iv_newbiaoqian)
    ImageView ivNewbiaoqian;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.nice_spinner1)
    NiceSpinner niceSpinner1;
    @BindView(R.id.nice_spinner2)
    NiceSpinner niceSpinner2;
    @BindView(R.id.nice_spinner3)
    NiceSpinner niceSpinner3;
    @BindView(R.id.iv_lianxiren)
    ImageView ivLianxiren;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_define)
    TextView btnDefine;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.search)
    LinearLayout search;
    /**
     * The spinner codes stay null until the user picks; an untouched spinner shows index 0 and
     * sends "1", its code.
     */
    private String cityCode;
    /**
     * Index 0 holds the registered capital type, 1 the industry and 2 the company type, matching
     * the which argument of the three getZiDian calls in onCreate.
     */
    private String[] codes = new String[3];
    /**
     * Its data is the list of labels, sent as one comma-joined string.
     */
    private MyAdapter1 adapter1;
    /**
     * Its data is the list of contacts, sent as the crmUserList array.
     */
    private MyAdapter2 adapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_company);
        ButterKnife.bind(this);
        tvTitle.setText("新增企业");
        // The layout's search bar is hidden on this screen.
        search.setVisibility(View.GONE);
        // The three dictionary loads run side by side and may finish in any order; each one writes
        // only its own spinner and its own slot in codes.
        getZiDian(InterfaceConstants.REGISTEREDCAPITALTYPE, niceSpinner1, 0);
        getZiDian(InterfaceConstants.INDUSTRY, niceSpinner2, 1);
        getZiDian(InterfaceConstants.COMPANYTYPE, niceSpinner3, 2);

        adapter1 = new MyAdapter1(R.layout.biaoqian_item, new ArrayList<String>());
        adapter2 = new MyAdapter2(R.layout.biaoqian_item, new ArrayList<CrmUserBean>());
        // Tapping a label or a contact removes it.
        BaseQuickAdapter.OnItemClickListener remove = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the item from the adapter's backing list directly, then
                // notifyDataSetChanged redraws the whole list.
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
            }
        };
        adapter1.setOnItemClickListener(remove);
        adapter2.setOnItemClickListener(remove);
        // Each RecyclerView needs its own layout manager, since one manager cannot be attached to
        // two views.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(linearLayoutManager);
        recyclerView1.setAdapter(adapter1);
        recyclerView2.setLayoutManager(linearLayoutManager2);
        recyclerView2.setAdapter(adapter2);
    }

    /**
     * Fills one spinner from a dictionary; a pick stores the code of that entry in codes[which].
     */
    private void getZiDian(String url, final NiceSpinner spinner, final int which) {
        OkGo.<String>get(url)
                .headers("X-Access-Token", SpUtils.getString(NewCompanyActivity.this, "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Each entry's "text" is shown and its "value" is kept as the code.
                            // beans and names are filled in the same order, so one spinner
                            // position indexes both.
                            JSONArray array = new org.json.JSONObject(response.body()).optJSONArray("result");
                            final List<SpinnerBean> beans = new ArrayList<>();
                            List<String> names = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                org.json.JSONObject item = array.getJSONObject(i);
                                SpinnerBean bean = new SpinnerBean();
                                bean.setName(item.optString("text"));
                                bean.setCode(item.optString("value"));
                                names.add(bean.getName());
                                beans.add(bean);
                            }
                            spinner.attachDataSource(names);
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Example: if the industry dictionary's third entry has value
                                    // "7", picking it sets codes[1] to "7".
                                    codes[which] = beans.get(position).getCode();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.btn_cancel, R.id.btn_define, R.id.tv_chooseshengshi, R.id.iv_newbiaoqian,
            R.id.iv_lianxiren, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.iv_newbiaoqian:
                showBiaoqianDialog();
                break;
            case R.id.iv_lianxiren:
                showLianxirenDialog();
                break;
            case R.id.btn_define:
                save();
                break;
            case R.id.tv_chooseshengshi:
                Intent intent = new Intent(NewCompanyActivity.this, ChooseShengShiActivity.class);
                // With this start name, the picker answers with result code 3, which is what
                // onActivityResult expects.
                intent.putExtra("startName", "EditCompanyActivity");
                // Request code 1 is how onActivityResult recognises this pick.
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void save() {
        // Labels are joined with commas: ["a", "b"] becomes "a,b"; no labels give "".
        StringBuffer labels = new StringBuffer();
        for (String s : adapter1.getData()) {
            // A comma goes before every label except the first, so the string has no leading or
            // trailing comma.
            labels.append(labels.length() == 0 ? "" : ",").append(s);
        }
        Map map = new HashMap();
        map.put("name", etQiyemingcheng.getText().toString());
        map.put("registeredCapital", etZhuceziben.getText().toString());
        map.put("address", etQiyedizhi.getText().toString());
        // Null if no city was picked.
        map.put("area", cityCode);
        map.put("labelList", labels.toString());
        map.put("registeredCapitalType", codes[0] == null ? "1" : codes[0]);//注册资本类别
        map.put("industry", codes[1] == null ? "1" : codes[1]);//所属行业
        map.put("type", codes[2] == null ? "1" : codes[2]);//企业类型
        // JSON.toJSON converts the contact beans into fastjson's JSON form before they are put in
        // the body.
        map.put("crmUserList", JSON.toJSON(adapter2.getData()));//联系人列表
        org.json.JSONObject jsonObject = new org.json.JSONObject(map);
        Log.e("json", jsonObject.toString());
        // upJson sends the object as the request body rather than as form fields.
        OkGo.<String>post(InterfaceConstants.ADD_COMPANY)
                .headers("X-Access-Token", SpUtils.getString(NewCompanyActivity.this, "token"))
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            org.json.JSONObject json = new org.json.JSONObject(response.body());
                            // optString turns a boolean true into "true", so both a boolean flag
                            // and a string flag pass. Anything else, including a missing flag, is
                            // reported as missing required fields.
                            if (json.optString("success").equals("true")) {
                                Toast.makeText(NewCompanyActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                AlertUtils.showAlert(NewCompanyActivity.this, "请填写必要信息");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Covers network and HTTP failures, where onSuccess is never called.
                        Toast.makeText(NewCompanyActivity.this, "新建失败", Toast.LENGTH_SHORT).show();
                        super.onError(response);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: only the city picker uses request 1, and it answers 3 for this
        // caller. A back press returns a different result code with null data, so the fields keep
        // their values.
        if (requestCode == 1 && resultCode == 3) {
            cityCode = data.getStringExtra("code");
            tvChooseshengshi.setText(data.getStringExtra("name"));
        }
    }

    private void showLianxirenDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(NewCompanyActivity.this).inflate(R.layout.dialog_newlianxiren, null, false);
        builder.setView(view);
        // The dialog is created before the click listener is set, so the listener can dismiss it.
        final Dialog dialog = builder.create();
        final EditText et_name = view.findViewById(R.id.et_name);
        final EditText et_phone = view.findViewById(R.id.et_phone);
        final EditText et_job = view.findViewById(R.id.et_job);
        Button confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each confirm builds a new contact from the three fields exactly as typed and
                // appends it to the contact list.
                CrmUserBean bean = new CrmUserBean();
                bean.setName(et_name.getText().toString());
                bean.setTelphone(et_phone.getText().toString());
                bean.setJob(et_job.getText().toString());
                adapter2.addData(bean);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showBiaoqianDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(NewCompanyActivity.this).inflate(R.layout.dialog_newbiaoqian, null, false);
        builder.setView(view);
        final Dialog dialog = builder.create();
        final EditText edt = view.findViewById(R.id.edt);
        Button confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String label = edt.getText().toString();
                // An empty label is refused with an alert. The dialog closes either way, so the
                // user has to reopen it to try again.
                if (!label.equals("")) {
                    adapter1.addData(label);
                } else {
                    AlertUtils.showAlert(NewCompanyActivity.this, "未输入标签内容");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private class MyAdapter1 extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyAdapter1(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.name, item);
        }
    }

    private class MyAdapter2 extends BaseQuickAdapter<CrmUserBean, BaseViewHolder> {

        public MyAdapter2(int layoutResId, @Nullable List<CrmUserBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CrmUserBean item) {
            // A contact chip shows only the name, though the whole bean is sent on save.
            helper.setText(R.id.name, item.getName());
        }
    }
}
