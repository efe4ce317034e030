/*
 * Screen for editing an existing company record. onCreate starts three dictionary requests that
 * fill the capital-type, industry and company-type spinners, then fetches the record whose id came
 * in the launching intent. setData copies that record into the text fields, the spinners and two
 * horizontal lists of labels and contacts. The spinner code fields are shared by setData, the
 * dictionary callbacks and the spinner listeners, so whichever of them runs last still shows the
 * loaded code. The confirm button gathers fields, lists and codes into one JSON body, posts it,
 * and closes the screen when the reply reports success.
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
import android.text.Editable;
import android.text.TextWatcher;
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
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.bean.CompanyDetailBean;
import com.briridex.bean.CrmUserBean;
import com.briridex.bean.SpinnerBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds the record id and the loaded bean for the whole screen. adapter1 and adapter2 stay null
 * until setData runs, and the click handler checks for that.
 */
public class EditCompanyActivity extends Activity {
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
     * cityCode is set only by onActivityResult. zibenLiexing, qiyeHangye and qiyeLeixing take the
     * loaded codes in setData and the picked ones when the user picks from a spinner.
     */
    private String companyName, zhuceZiben, qiyeDizhi, cityCode, zibenLiexing, qiyeHangye, qiyeLeixing;
    /**
     * adapter1 shows list1, the label strings; clicking a row removes that label.
     */
    private MyAdapter1 adapter1;
    private List<String> list1;
    /**
     * adapter2 shows list2, the contacts; clicking a row removes that contact.
     */
    private MyAdapter2 adapter2;
    private List<CrmUserBean> list2;
    /**
     * Each list keeps its dictionary entries in spinner order, so a spinner position maps straight
     * to the entry holding its code.
     */
    private List<SpinnerBean> zhuceList;
    private List<SpinnerBean> hangyeList;
    private List<SpinnerBean> leixingList;
    /**
     * Last detail reply, set in getCompanyData before setData reads it.
     */
    private CompanyDetailBean bean;
    /**
     * Record id from the intent extra "id"; it is sent with both the detail request and the save.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dictionary requests and the detail request run at the same time, and this code does
        // not fix the order in which their responses arrive: a spinner whose list comes after the
        // record selects the loaded code then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_company);
        ButterKnife.bind(this);
        tvTitle.setText("编辑企业");
        search.setVisibility(View.GONE);
        getZiDianData();
        id = getIntent().getStringExtra("id");
        getCompanyData();
    }

    /**
     * Fetches the record by id, with the stored token as X-Access-Token. onSuccess parses the
     * reply into bean and, on code 200, hands it to setData.
     */
    private void getCompanyData() {
        OkGo.<String>get(InterfaceConstants.GET_COMPANY_DETAIL)
                .headers("X-Access-Token", SpUtils.getString(EditCompanyActivity.this, "token"))
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        bean = JSONObject.parseObject(response.body(), CompanyDetailBean.class);
                        // Any code other than 200 has no record: the server message is shown and
                        // the login screen opened, as on the details screen.
                        if (bean.getCode() != 200) {
                            Toast.makeText(EditCompanyActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(EditCompanyActivity.this, LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        setData();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a failed request only a toast shows; the adapters stay null, so the
                        // label, contact and save buttons do nothing.
                        Toast.makeText(EditCompanyActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        super.onError(response);
                    }
                });
    }

    /**
     * Rebuilds both lists from bean and binds them to new adapters, so any earlier adapter and its
     * edits are replaced.
     */
    private void setData() {
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        String label = bean.getResult().getLabelListText();
        // labelListText is comma-separated: "a,b" gives the rows "a" and "b"; a null or empty
        // value gives no labels.
        if (label != null && !label.equals("")) {
            List<String> lableList = Arrays.asList(label.split(","));
            for (int i = 0; i < lableList.size(); i++) {
                list1.add(lableList.get(i));
            }
        }

        List<CompanyDetailBean.ResultEntity.UsersEntity> list = bean.getResult().getUsers();
        if (list != null && !list.equals("")) {
            for (int i = 0; i < list.size(); i++) {
                // Loaded contacts keep their server id, which goes back out in crmUserList;
                // contacts added in the dialog carry no id.
                CrmUserBean crmUserBean = new CrmUserBean();
                crmUserBean.setId(list.get(i).getId());
                crmUserBean.setName(list.get(i).getName());
                crmUserBean.setTelphone(list.get(i).getTelphone());
                crmUserBean.setJob(list.get(i).getJob());
                list2.add(crmUserBean);
            }
        }

        etQiyemingcheng.setText(bean.getResult().getName());
        etZhuceziben.setText(bean.getResult().getRegisteredCapital());
        etQiyedizhi.setText(bean.getResult().getAddress());
        tvChooseshengshi.setText(bean.getResult().getAreaText());

        String zibenCode = bean.getResult().getRegisteredCapitalType();
        String hangyeCode = bean.getResult().getIndustry();
        String leixingCode = bean.getResult().getType();

        // Codes are treated as 1-based positions in the dictionary list: code "3" selects index 2.
        // An empty code selects index 0 and leaves the field null.
        if (zibenCode == null || zibenCode.length() == 0) {
            niceSpinner1.setSelectedIndex(0);
        } else {
            niceSpinner1.setSelectedIndex(Integer.valueOf(zibenCode) - 1);
            zibenLiexing = zibenCode;
        }

        if (hangyeCode == null || hangyeCode.length() == 0) {
            niceSpinner2.setSelectedIndex(0);
        } else {
            niceSpinner2.setSelectedIndex(Integer.valueOf(hangyeCode) - 1);
            qiyeHangye = hangyeCode;
        }

        if (leixingCode == null || leixingCode.length() == 0) {
            niceSpinner3.setSelectedIndex(0);
        } else {
            niceSpinner3.setSelectedIndex(Integer.valueOf(leixingCode) - 1);
            qiyeLeixing = leixingCode;
        }

        // Both lists use the same row layout. The adapters hold list1 and list2, which the click
        // handlers change directly.
        adapter1 = new MyAdapter1(R.layout.biaoqian_item, list1);
        adapter2 = new MyAdapter2(R.layout.biaoqian_item, list2);

        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions after the removed row shift down, so every row is redrawn rather than
                // just one.
                list1.remove(position);
                adapter.notifyDataSetChanged();
            }
        });

        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                list2.remove(position);
                adapter.notifyDataSetChanged();
            }
        });

        // Each RecyclerView gets its own layout manager, because one instance cannot be attached
        // to two views.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView1.setLayoutManager(linearLayoutManager);
        recyclerView1.setAdapter(adapter1);

        recyclerView2.setLayoutManager(linearLayoutManager2);
        recyclerView2.setAdapter(adapter2);

        // The watcher is added after setText, so the loaded capital is not filtered; only later
        // edits are.
        etZhuceziben.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int length = s.toString().length();
                // Only a one-character text is checked: typing "0" into an empty field clears it,
                // but "10" is kept.
                if (length == 1 && text.equals("0")) {
                    s.clear();
                } else if (length == 1 && text.equals("-")) {
                    s.clear();
                }
            }
        });
    }

    /**
     * Starts three GET requests, one per dictionary. Each reply holds a result array of text/value
     * items. The lists are created fresh before the requests go out.
     */
    private void getZiDianData() {
        zhuceList = new ArrayList<>();
        hangyeList = new ArrayList<>();
        leixingList = new ArrayList<>();

        OkGo.<String>get(InterfaceConstants.REGISTEREDCAPITALTYPE)
                .headers("X-Access-Token", SpUtils.getString(EditCompanyActivity.this, "token")).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONArray array;
                        try {
                            org.json.JSONObject json = new org.json.JSONObject(response.body());
                            // A reply without a result array, such as an error reply, throws here
                            // and leaves the spinner empty.
                            array = json.getJSONArray("result");
                            // names holds the display texts in the same order as zhuceList, so
                            // spinner position i matches entry i.
                            List<String> names = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                org.json.JSONObject item = (org.json.JSONObject) array.get(i);
                                SpinnerBean bean = new SpinnerBean();
                                String text = item.optString("text");
                                String value = item.optString("value");
                                bean.setName(text);
                                bean.setCode(value);
                                names.add(text);
                                zhuceList.add(bean);
                            }
                            niceSpinner1.attachDataSource(names);
                            // attachDataSource selects index 0, so a code the record loaded
                            // earlier is selected again.
                            if (zibenLiexing != null) {
                                niceSpinner1.setSelectedIndex(Integer.valueOf(zibenLiexing) - 1);
                            }
                            niceSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // The picked entry's value becomes the code that save sends.
                                    zibenLiexing = zhuceList.get(position).getCode();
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

        // Same pattern as the capital-type request, filling hangyeList and niceSpinner2 and
        // keeping qiyeHangye.
        OkGo.<String>get(InterfaceConstants.INDUSTRY)
                .headers("X-Access-Token", SpUtils.getString(EditCompanyActivity.this, "token")).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONArray array;
                        try {
                            org.json.JSONObject json = new org.json.JSONObject(response.body());
                            array = json.getJSONArray("result");
                            List<String> names = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                org.json.JSONObject item = (org.json.JSONObject) array.get(i);
                                SpinnerBean bean = new SpinnerBean();
                                String text = item.optString("text");
                                String value = item.optString("value");
                                bean.setName(text);
                                bean.setCode(value);
                                names.add(text);
                                hangyeList.add(bean);
                            }
                            niceSpinner2.attachDataSource(names);
                            if (qiyeHangye != null) {
                                niceSpinner2.setSelectedIndex(Integer.valueOf(qiyeHangye) - 1);
                            }
                            niceSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    qiyeHangye = hangyeList.get(position).getCode();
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

        // Same pattern again for company type, filling leixingList and niceSpinner3 and keeping
        // qiyeLeixing.
        OkGo.<String>get(InterfaceConstants.COMPANYTYPE)
                .headers("X-Access-Token", SpUtils.getString(EditCompanyActivity.this, "token")).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONArray array;
                        try {
                            org.json.JSONObject json = new org.json.JSONObject(response.body());
                            array = json.getJSONArray("result");
                            List<String> names = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                org.json.JSONObject item = (org.json.JSONObject) array.get(i);
                                SpinnerBean bean = new SpinnerBean();
                                String text = item.optString("text");
                                String value = item.optString("value");
                                bean.setName(text);
                                bean.setCode(value);
                                names.add(text);
                                leixingList.add(bean);
                            }
                            niceSpinner3.attachDataSource(names);
                            if (qiyeLeixing != null) {
                                niceSpinner3.setSelectedIndex(Integer.valueOf(qiyeLeixing) - 1);
                            }
                            niceSpinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    qiyeLeixing = leixingList.get(position).getCode();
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

    /**
     * One click handler for back, cancel, save, label, contact and area views; back and cancel
     * both finish without saving.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_define, R.id.tv_chooseshengshi, R.id.iv_newbiaoqian,
            R.id.iv_lianxiren, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_newbiaoqian:
                // The label and contact lists, and what saving sends, exist only once the record
                // has loaded.
                if (adapter1 == null) break;
                showBiaoqianDialog();
                break;
            case R.id.iv_lianxiren:
                if (adapter2 == null) break;
                showLianxirenDialog();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_define:
                if (adapter1 == null) break;
                // The text fields are read only at save time, so edits need no listeners.
                companyName = etQiyemingcheng.getText().toString();
                zhuceZiben = etZhuceziben.getText().toString();
                qiyeDizhi = etQiyedizhi.getText().toString();
                String lableListText = "";//标签

                // Labels are joined with commas and the trailing comma is cut off: ["a","b"]
                // builds "a,b," and sends "a,b". No labels sends "".
                List<String> sublist = adapter1.getData();
                if (sublist != null && sublist.size() != 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < sublist.size(); i++) {
                        stringBuffer.append(sublist.get(i)).append(",");
                    }
                    lableListText = stringBuffer.substring(0, stringBuffer.length() - 1);
                }

                // A spinner with no loaded code that the user never picked from sends "1", the
                // code for index 0 that it shows.
                if (zibenLiexing == null) {
                    zibenLiexing = "1";
                }
                if (qiyeHangye == null) {
                    qiyeHangye = "1";
                }
                if (qiyeLeixing == null) {
                    qiyeLeixing = "1";
                }

                //联系人列表
                Object crmuserList = JSON.toJSON(adapter2.getData());

                Map map = new HashMap();
                map.put("id", id);
                map.put("name", companyName);
                map.put("registeredCapital", zhuceZiben);
                map.put("address", qiyeDizhi);
                map.put("area", cityCode);
                map.put("labelList", lableListText);
                map.put("registeredCapitalType", zibenLiexing);//注册资本类别
                map.put("industry", qiyeHangye);//所属行业
                map.put("type", qiyeLeixing);//企业类型
                map.put("crmUserList", crmuserList);

                // The map is wrapped as an org.json object and posted as the JSON body, together
                // with the record id.
                org.json.JSONObject jsonObject = new org.json.JSONObject(map);
                Log.e("json", jsonObject.toString());
                OkGo.<String>post(InterfaceConstants.ADD_COMPANY)
                        .headers("X-Access-Token", SpUtils.getString(EditCompanyActivity.this, "token"))
                        .upJson(jsonObject)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                org.json.JSONObject json = null;
                                try {
                                    json = new org.json.JSONObject(response.body());
                                    String message = json.optString("message");
                                    String success = json.optString("success");
                                    // success is read as a string, so both a boolean true and the
                                    // text "true" match. Any other reply keeps the screen open
                                    // with a prompt to fill in the required fields.
                                    if (success.equals("true")) {
                                        Toast.makeText(EditCompanyActivity.this, message, Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        AlertUtils.showAlert(EditCompanyActivity.this, "请填写必要信息");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // A failed request shows a toast and leaves the form as it was, so
                                // it can be sent again.
                                Toast.makeText(EditCompanyActivity.this, "新建失败", Toast.LENGTH_SHORT).show();
                                super.onError(response);
                            }
                        });
                break;
            case R.id.tv_chooseshengshi:
                // Request code 1 ties the result to onActivityResult; startName marks this screen
                // as the caller.
                Intent intent = new Intent(EditCompanyActivity.this, ChooseShengShiActivity.class);
                intent.putExtra("startName", "EditCompanyActivity");
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 3 is used; any other result leaves the area text and
        // cityCode unchanged.
        if (requestCode == 1 && resultCode == 3) {
            String name = data.getStringExtra("name");
            Log.e("编辑企业", name);
            cityCode = data.getStringExtra("code");
            tvChooseshengshi.setText(name);
        }
    }

    /**
     * Opens a dialog for a new contact. Confirm adds it with whatever was typed, and an empty
     * field becomes an empty string.
     */
    private void showLianxirenDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//AlertDialog.Builder需要传入一个上下文
        View view = LayoutInflater.from(EditCompanyActivity.this).inflate(R.layout.dialog_newlianxiren, null, false);
        builder.setView(view);
        final Dialog dialog = builder.create();
        final EditText et_name = view.findViewById(R.id.et_name);
        final EditText et_phone = view.findViewById(R.id.et_phone);
        final EditText et_job = view.findViewById(R.id.et_job);
        final Button confirm = view.findViewById(R.id.confirm);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name, phone, job;
                if (et_name.getText() == null) {
                    name = "";
                } else {
                    name = et_name.getText().toString();
                }
                if (et_phone.getText() == null) {
                    phone = "";
                } else {
                    phone = et_phone.getText().toString();
                }
                if (et_job.getText() == null) {
                    job = "";
                } else {
                    job = et_job.getText().toString();
                }

                // The new contact gets only name, phone and job; no id is set.
                CrmUserBean bean = new CrmUserBean();
                bean.setName(name);
                bean.setTelphone(phone);
                bean.setJob(job);
                adapter2.addData(bean);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens a dialog for one label. An empty entry shows an alert instead of adding anything, and
     * the dialog closes either way.
     */
    private void showBiaoqianDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//AlertDialog.Builder需要传入一个上下文
        View view = LayoutInflater.from(EditCompanyActivity.this).inflate(R.layout.dialog_newbiaoqian, null, false);
        builder.setView(view);
        final Dialog dialog = builder.create();
        final EditText edt = view.findViewById(R.id.edt);
        final Button confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String label = edt.getText().toString();
                if (label != null && !label.equals("")) {
                    // addData appends to the adapter's list and refreshes it, so the label is
                    // included at the next save.
                    adapter1.addData(label);
                } else {
                    AlertUtils.showAlert(EditCompanyActivity.this, "未输入标签内容");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows each label string in the row's name view.
     */
    private class MyAdapter1 extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyAdapter1(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.name, item);
        }
    }

    /**
     * Shows only each contact's name; phone and job stay in the bean and are sent when saving.
     */
    private class MyAdapter2 extends BaseQuickAdapter<CrmUserBean, BaseViewHolder> {

        public MyAdapter2(int layoutResId, @Nullable List<CrmUserBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CrmUserBean item) {
            helper.setText(R.id.name, item.getName());
        }
    }
}
