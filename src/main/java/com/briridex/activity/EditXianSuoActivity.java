/*
 * Edits an existing clue record named by the "id" intent extra. onCreate fills five spinners with
 * fixed options and sets up a horizontal label list, while getData fetches the record. initData
 * then maps the server's numeric codes to spinner positions, splits the comma-joined labels and
 * seeds the person and company lists. Person and company pickers, started with request codes 1 and
 * 4, replace those lists. comfirmData turns the form back into codes, joins the labels with commas
 * and posts everything as JSON. It closes the screen once a reply parses.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.briridex.bean.XianSuoDetailBean;
import com.briridex.bean.XianSuoRenYuan;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;
import com.briridex.utils.YiShiConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.json.JSONException;
import org.json.JSONObject;

public class EditXianSuoActivity extends Activity {

    @BindView(R.id.fou)
    RadioButton fou;
    @BindView(R.id.shi)
    RadioButton shi;
    /**
     * Holds shi and fou; comfirmData reads the checked id to set industry.
     */
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.nice_spinner)
    NiceSpinner niceSpinner;
    @BindView(R.id.nice_spinner1)
    NiceSpinner niceSpinner1;
    @BindView(R.id.nice_spinner2)
    NiceSpinner niceSpinner2;
    @BindView(R.id.nice_spinner3)
    NiceSpinner niceSpinner3;
    @BindView(R.id.nice_spinner4)
    NiceSpinner niceSpinner4;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_qiye)
    TextView tvQiye;

    @BindView(R.id.tv_renyuan)
    TextView tvRenyuan;

    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;

    @BindView(R.id.et_touzizonge)
    EditText etTouzizonge;
    @BindView(R.id.et_neirong)
    EditText etNeirong;


    /**
     * Built over biaoqianList, so removals, additions and getData all work on that one list.
     */
    private MyAdapter1 biaoqianAdapter;

    /**
     * Seeded from the record's investUsers and replaced wholesale by the person picker's result.
     */
    private List<XianSuoRenYuan> renyuanList;//人员
    /**
     * Holds crm company id strings; comfirmData wraps each in a CrmCompany before posting.
     */
    private List<String> companyList;//企业集合

    private List<String> biaoqianList;

    /**
     * Null until getData's response arrives; initData reads it.
     */
    private XianSuoDetailBean bean;
    /**
     * Sent as the query parameter for the detail fetch and again as "id" in the saved JSON.
     */
    private String id;


    /**
     * Renders each label string into R.id.name of biaoqian_item.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_xian_suo);
        ButterKnife.bind(this);

        tvTitle.setText("编辑线索");
        search.setVisibility(View.GONE);

        // getData is asynchronous. initData runs later from the callback and fills renyuanList,
        // companyList and biaoqianList, so those lists are created below before any response can
        // arrive.
        id = getIntent().getStringExtra("id");
        getData();

        renyuanList = new ArrayList<>();
        companyList = new ArrayList<>();


        List<String> dataList = new ArrayList<>();
        dataList.add("人民币");
        dataList.add("美元");
        // Option order is a contract: initData and comfirmData convert between positions and
        // server codes, e.g. 人民币 is index 0 and code 1.
        niceSpinner.attachDataSource(dataList);

        List<String> dataList1 = new ArrayList<>();
        dataList1.add("未开始");
        dataList1.add("跟踪");
        niceSpinner1.attachDataSource(dataList1);

        List<String> dataList2 = new ArrayList<>();
        dataList2.add("1石油化工");
        dataList2.add("2农林牧渔");
        dataList2.add("3能源、矿业开发及冶炼加工");
        dataList2.add("4轻工、农副产品加工");
        dataList2.add("5文化、旅游");
        dataList2.add("6纺织");
        dataList2.add("7机械电子");
        dataList2.add("8建材");
        dataList2.add("9基础设施");
        dataList2.add("10商贸、物流");
        dataList2.add("11房地产");
        dataList2.add("12环保、节能");
        dataList2.add("13其他");
        // The number prefix of each option equals its code, so index 6 is code 7 (7机械电子) and index
        // 12 (13其他) is the fallback.
        niceSpinner2.attachDataSource(dataList2);

        List<String> dataList3 = new ArrayList<>();
        dataList3.add("一、农业、林业、渔业、畜牧业和采集业");
        dataList3.add("二、采矿业，制造业，电力、燃气及水的生产和供应业，建筑业");
        dataList3.add("三、除第一、二产业以外的其它行业");
        niceSpinner3.attachDataSource(dataList3);

        List<String> dataList4 = new ArrayList<>();
        dataList4.add("一级");
        dataList4.add("二级");
        dataList4.add("三级");
        niceSpinner4.attachDataSource(dataList4);
        biaoqianList = new ArrayList<>();

        biaoqianAdapter = new MyAdapter1(R.layout.biaoqian_item, biaoqianList);
        // Tapping a label removes it from biaoqianList.
        biaoqianAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                biaoqianList.remove(position);
                adapter.notifyDataSetChanged();
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(linearLayoutManager);
        recyclerView1.setAdapter(biaoqianAdapter);
        if (YiShiConfig.getInstance().getShouleHide(this)) {
            findViewById(R.id.nice_all3).setVisibility(View.GONE);
        }

    }

    private void getData() {
        OkGo.<String>get(InterfaceConstants.GET_XIANSUO_DETAIL)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // On any non-200 code initData is skipped, so the form stays at its
                        // defaults.
                        bean = JSON.parseObject(response.body(), XianSuoDetailBean.class);
                        if (bean.getCode() != 200) {
                            Toast.makeText(EditXianSuoActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(EditXianSuoActivity.this, LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        initData();
                    }
                });
    }

    private void initData() {
        etName.setText(bean.getResult().getName());
        etTouzizonge.setText(bean.getResult().getInvestment() + "");
        etNeirong.setText(bean.getResult().getDescription());

        //币种
        if (Integer.parseInt(bean.getResult().getMoneyType()) <= 1
                && Integer.parseInt(bean.getResult().getMoneyType()) != 0) {
            niceSpinner.setSelectedIndex(Integer.parseInt(bean.getResult().getMoneyType()) - 1);
        } else {
            niceSpinner.setSelectedIndex(1);
        }

        //状态
        if (Integer.parseInt(bean.getResult().getStatus()) > 1) {
            niceSpinner1.setSelectedIndex(1);
        } else {
            niceSpinner1.setSelectedIndex(Integer.parseInt(bean.getResult().getStatus()));
        }

        //类型
        String industryType = bean.getResult().getIndustryType();
        // A null code leaves the first option selected; 1 to 13 map to index code minus one, and 0
        // or above 13 fall back to index 12.
        if (industryType != null) {
            if (Integer.parseInt(bean.getResult().getIndustryType()) <= 13
                    && Integer.parseInt(bean.getResult().getIndustryType()) != 0) {
                niceSpinner2.setSelectedIndex(Integer.parseInt(bean.getResult().getIndustryType()) - 1);
            } else {
                niceSpinner2.setSelectedIndex(12);
            }
        }


        //领域
        String area = bean.getResult().getArea();
        // Same scheme with three options: 1 to 3 map to index 0 to 2, other codes to index 2, and
        // null leaves the default.
        if (area != null) {
            if (Integer.parseInt(bean.getResult().getArea()) <= 3
                    && Integer.parseInt(bean.getResult().getArea()) != 0) {
                niceSpinner3.setSelectedIndex(Integer.parseInt(bean.getResult().getArea()) - 1);
            } else {
                niceSpinner3.setSelectedIndex(2);
            }
        }

        //等级
        if (Integer.parseInt(bean.getResult().getLevel()) <= 3
                && Integer.parseInt(bean.getResult().getLevel()) != 0) {
            niceSpinner4.setSelectedIndex(Integer.parseInt(bean.getResult().getLevel()) - 1);
        } else {
            niceSpinner4.setSelectedIndex(2);
        }


        // Labels arrive as one comma-joined string, e.g. "a,b" becomes two entries in the
        // adapter's list.
        String label = bean.getResult().getLabelListText();
        //标签
        if (label != null && !label.equals("")) {
            List<String> labelList = Arrays.asList(label.split(","));
            for (int i = 0; i < labelList.size(); i++) {
                biaoqianList.add(labelList.get(i));
            }
            biaoqianAdapter.notifyDataSetChanged();
        }
        // Each user is rebuilt in the shape the picker returns, so an untouched form posts the
        // same people back in crmClueContactsList.
        List<XianSuoDetailBean.ResultEntity.InvestUsersEntity> list = bean.getResult().getInvestUsers();
        for (int i = 0; i < list.size(); i++) {
            XianSuoRenYuan xianSuoRenYuan = new XianSuoRenYuan();
            xianSuoRenYuan.setCompanyId(list.get(i).getCompanyId());
            xianSuoRenYuan.setUserId(list.get(i).getUserId());
            xianSuoRenYuan.setLeaderType("0");
            xianSuoRenYuan.setUserType("1");
            renyuanList.add(xianSuoRenYuan);
        }


        // Keeps only the ids, matching the strings the company picker returns.
        for (int i = 0; i < bean.getResult().getInvestCompanies().size(); i++) {
            companyList.add(bean.getResult().getInvestCompanies().get(i).getCrmCompanyId());
        }

        tvRenyuan.setText("已选择" + bean.getResult().getInvestUsers().size() + "人");

        tvQiye.setText("已选择" + bean.getResult().getInvestCompanies().size() + "家");


        // "0" checks fou and any other value checks shi; comfirmData maps shi back to "1" and
        // everything else to "0".
        if (bean.getResult().getIndustry().equals("0")) {
            shi.setChecked(false);
            fou.setChecked(true);

        } else {
            shi.setChecked(true);
            fou.setChecked(false);
        }


        // Added after the amount is set, so the loaded value is not filtered. Later, text that is
        // exactly "0" or "-" is cleared, e.g. typing "0" first empties the field while "10" stays.
        etTouzizonge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int len = s.toString().length();
                if (len == 1 && text.equals("0")) {
                    s.clear();
                } else if (len == 1 && text.equals("-")) {
                    s.clear();
                }
            }
        });


    }


    @OnClick({R.id.tv_renyuan, R.id.tv_qiye, R.id.iv_biaoqian, R.id.ll_back, R.id.confirm, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_biaoqian:
                //添加标签
                showBiaoqianDialog();
                break;

            case R.id.tv_qiye:
                Intent intent1 = new Intent(this, ChooseCompanyActivity.class);
                // Both pickers must answer with result code 2 for onActivityResult to take their
                // lists.
                startActivityForResult(intent1, 4);
                break;
            case R.id.tv_renyuan:
                Intent intent = new Intent(this, XianSuoChooseCompanyActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.confirm:
                comfirmData();
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picked lists replace the seeded ones entirely, and data must be non-null for these
        // reads.
        if (requestCode == 1 && resultCode == 2) {
            renyuanList = (List<XianSuoRenYuan>) data.getSerializableExtra("renyuan");
            tvRenyuan.setText("已选择人数:" + renyuanList.size());
        } else if (requestCode == 4 && resultCode == 2) {
            companyList = data.getStringArrayListExtra("companyList");
            tvQiye.setText("已选择企业数量：" + companyList.size());
        }

    }

    /**
     * Set by comfirmData just before the request body is built.
     */
    private String industry = "0";//是否收录进线索库

    /**
     * Gives each company id the crmCompanyId key when the list is turned into JSON for
     * crmClueCompanyList.
     */
    private class CrmCompany {
        private String crmCompanyId;

        public String getCrmCompanyId() {
            return crmCompanyId;
        }

        public void setCrmCompanyId(String crmCompanyId) {
            this.crmCompanyId = crmCompanyId;
        }
    }

    private void comfirmData() {

        // With nothing checked the id is -1, which falls to the default and gives "0".
        int checkedID = radioGroup1.getCheckedRadioButtonId();
        switch (checkedID) {
            case R.id.shi:
                //是否收录进线索库？否是
                industry = "1";
                break;
            default:
                industry = "0";
                break;

        }


        List<CrmCompany> list = new ArrayList<>();
        for (int i = 0; i < companyList.size(); i++) {
            CrmCompany crmCompany = new CrmCompany();
            crmCompany.setCrmCompanyId(companyList.get(i));
            list.add(crmCompany);
        }


        String name = etName.getText().toString();
        String zonge = etTouzizonge.getText().toString();
        String neirong = etNeirong.getText().toString();
        String biaoqian;
        List<String> data = biaoqianAdapter.getData();
        // An empty list gives an empty string; otherwise each label gets a trailing comma and the
        // last one is cut, e.g. [a, b] gives "a,b," and then "a,b".
        if (data == null || data.size() == 0 || data.equals("")) {
            biaoqian = "";
        } else {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < data.size(); i++) {
                buf.append(data.get(i)).append(",");
            }
            biaoqian = buf.substring(0, buf.length() - 1);
        }

        // Inverse of initData: positions become codes by adding one, except status, which is the
        // raw index, e.g. 美元 at index 1 becomes moneyType 2.
        int bizhong = niceSpinner.getSelectedIndex() + 1;
        int zhuangtai = niceSpinner1.getSelectedIndex();
        int fenlei = niceSpinner2.getSelectedIndex() + 1;
        int lingyu = niceSpinner3.getSelectedIndex() + 1;
        int dengji = niceSpinner4.getSelectedIndex() + 1;


        Object contactsJson = JSON.toJSON(renyuanList);
        Object companyJson = JSON.toJSON(list);

        Map map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        // The amount is sent as the raw field text, which is empty if the user cleared it.
        map.put("investment", zonge);
        map.put("description", neirong);
        map.put("labelList", biaoqian);
        map.put("moneyType", bizhong);
        map.put("status", zhuangtai);
        map.put("industryType", fenlei);
        map.put("area", lingyu);
        map.put("level", dengji);
        map.put("industry", industry);
        map.put("crmClueContactsList", contactsJson);
        map.put("crmClueCompanyList", companyJson);

        // The map mixes plain values with the fastjson objects built just above.
        JSONObject jsonObject = new JSONObject(map);
        Log.e("json", jsonObject.toString());

        OkGo.<String>post(InterfaceConstants.EDIT_XIANSUO)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // finish runs only when the reply parses, so an unreadable reply leaves
                        // the form open.
                        try {
                            JSONObject json = new JSONObject(response.body());
                            String message = json.optString("message");
                            Toast.makeText(EditXianSuoActivity.this, message, Toast.LENGTH_SHORT).show();
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //添加标签
    private void showBiaoqianDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // confirm is looked up inside the dialog's view, so it is the dialog's button and not the
        // activity's R.id.confirm.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_newbiaoqian, null, false);
        builder.setView(view);
        //添加dialog
        final Dialog dialog = builder.create();

        final EditText edt = view.findViewById(R.id.edt);
        Button confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // addData appends to biaoqianList, the list the adapter was built on, so comfirmData
                // sees new labels through getData.
                String biaoqian = edt.getText() == null ? "" : edt.getText().toString();
                biaoqianAdapter.addData(biaoqian);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

}
