/*
 * Builds a form for creating a clue record tied to one company, which arrives in the launching
 * intent as a CompanyDetailBean. Five spinners offer fixed choices, a multi-choice dialog picks
 * people from the company's user list into shangChuanList, and a text dialog appends free-text
 * tags to a horizontal row where tapping a tag removes it. On confirm, comfirmData reads every
 * field, turns spinner positions into numeric codes, converts the chosen people and the company id
 * to JSON with fastjson, and posts one JSON object with the stored token in a header through OkGo.
 * The response's message is shown as a toast.
 */
package com.briridex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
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
import com.briridex.bean.CompanyDetailBean;
import com.briridex.bean.XianSuoRenYuan;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.json.JSONException;
import org.json.JSONObject;

public class NewXianSuoWithCompanyActivity extends Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_neirong)
    EditText etNeirong;
    @BindView(R.id.tv_renyuan)
    TextView tvRenyuan;
    @BindView(R.id.et_touzizonge)
    EditText etTouzizonge;
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;
    @BindView(R.id.shi)
    RadioButton shi;
    @BindView(R.id.fou)
    RadioButton fou;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    private NiceSpinner niceSpinner, niceSpinner1, niceSpinner2, niceSpinner3, niceSpinner4;
    private List renyuanList;
    /**
     * Null until the people dialog has been confirmed once; each confirm replaces it, and it is
     * sent as crmClueContactsList.
     */
    private List<XianSuoRenYuan> shangChuanList;
    private CompanyDetailBean companyDetailBean;
    /**
     * Comma-joined names of the chosen users, each followed by a comma; picking two users gives
     * "A,B,". Only used as display text.
     */
    private String choiceRenYuanNames = "";
    /**
     * Holds "1", "0" or null. It is only written in comfirmData and is sent as the industry field.
     */
    private String industry; // 是否工业项目


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_xian_suo_with_company);
        ButterKnife.bind(this);
        tvTitle.setText("新建线索");
        search.setVisibility(View.GONE);
        // Every dialog and the submit path dereference companyDetailBean.getResult(), so the
        // activity must be started with this extra.
        companyDetailBean = (CompanyDetailBean) getIntent().getSerializableExtra("companyDetails");
        renyuanList = new ArrayList();
        niceSpinner = findViewById(R.id.nice_spinner);
        List<String> dataset = new ArrayList<>();
        dataset.add("人民币");
        dataset.add("美元");
        // Order matters in every spinner, because comfirmData sends the selected position rather
        // than the text.
        niceSpinner.attachDataSource(dataset);
        niceSpinner1 = findViewById(R.id.nice_spinner1);
        List<String> dataset1 = new ArrayList<>();
        dataset1.add("未开始");
        dataset1.add("跟踪");
        dataset1.add("审批中");
        dataset1.add("项目");
        dataset1.add("关闭");
        dataset1.add("退回");
        niceSpinner1.attachDataSource(dataset1);
        niceSpinner2 = findViewById(R.id.nice_spinner2);
        List<String> dataset2 = new ArrayList<>();
        // fenlei is the index plus one, so each entry's code equals its leading number: index 0,
        // "1石油化工", is sent as 1.
        dataset2.add("1石油化工");
        dataset2.add("2农林牧渔");
        dataset2.add("3能源、矿业开发及冶炼加工");
        dataset2.add("4轻工、农副产品加工");
        dataset2.add("5文化、旅游");
        dataset2.add("6纺织");
        dataset2.add("7机械电子");
        dataset2.add("8建材");
        dataset2.add("9基础设施");
        dataset2.add("10商贸、物流");
        dataset2.add("11房地产");
        dataset2.add("12环保、节能");
        dataset2.add("13其他");
        niceSpinner2.attachDataSource(dataset2);
        niceSpinner3 = findViewById(R.id.nice_spinner3);
        List<String> dataset3 = new ArrayList<>();
        dataset3.add("一、农业、林业、渔业、畜牧业和采集业");
        dataset3.add("二、采矿业，制造业，电力、燃气及水的生产和供应业，建筑业");
        dataset3.add("三、除第一、二产业以外的其它行业");
        niceSpinner3.attachDataSource(dataset3);
        niceSpinner4 = findViewById(R.id.nice_spinner4);
        List<String> dataset4 = new ArrayList<>();
        dataset4.add("一级");
        dataset4.add("二级");
        dataset4.add("三级");
        niceSpinner4.attachDataSource(dataset4);
        // biaoqianList backs the horizontal tag row. Its entries are joined into labelList on
        // submit.
        biaoqianList = new ArrayList<>();
        biaoqianAdapter = new MyAdapter1(R.layout.biaoqian_item, biaoqianList);
        // Tapping a tag deletes it at once, with no confirmation; the next submit no longer
        // includes it.
        biaoqianAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                biaoqianList.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal so the tags sit on a single scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(linearLayoutManager);
        recyclerView1.setAdapter(biaoqianAdapter);
    }

    /**
     * Declared here but created in onCreate before any click can reach them.
     */
    private List<String> biaoqianList;
    private MyAdapter1 biaoqianAdapter;

    /**
     * ButterKnife routes the listed view ids here; back and cancel both close the screen without
     * sending anything.
     */
    @OnClick({R.id.ll_back, R.id.tv_renyuan, R.id.cancel, R.id.confirm, R.id.iv_biaoqian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_renyuan:
                showMultiChoiceDialog();
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.confirm:
                comfirmData();
                break;
            case R.id.iv_biaoqian:
                showBiaoqianDialog();
                break;

        }
    }

    /**
     * Every confirm resets choiceRenYuanNames and shangChuanList, so confirming replaces the earlier
     * selection rather than adding to it, and cancelling keeps it. Boxes always start unchecked.
     */
    public void showMultiChoiceDialog() {
        final AlertDialog.Builder multiChoiceDialog = new AlertDialog.Builder(this);
        multiChoiceDialog.setTitle("选择人员");
        // Position i in names and checkedItems is position i in getUsers(). The confirm
        // handler relies on this to fetch the matching user id.
        final String[] names = new String[companyDetailBean.getResult().getUsers().size()];
        for (int i = 0; i < companyDetailBean.getResult().getUsers().size(); i++) {
            names[i] = companyDetailBean.getResult().getUsers().get(i).getName();
        }
        // All false each time, so no earlier choice is pre-checked.
        final boolean[] checkedItems = new boolean[names.length];

        multiChoiceDialog.setMultiChoiceItems(names, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Only records toggles; nothing is built until the positive button is pressed.
                checkedItems[which] = isChecked;
            }
        });
        multiChoiceDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                choiceRenYuanNames = "";   // 清空上次选择的内容
                shangChuanList = new ArrayList<>();
                for (int i = 0; i < checkedItems.length; i++) {
                    if (checkedItems[i]) {
                        // The trailing comma is kept in the displayed text.
                        choiceRenYuanNames += names[i] + ",";
                        XianSuoRenYuan xianSuoRenYuan = new XianSuoRenYuan();
                        xianSuoRenYuan.setCompanyId(companyDetailBean.getResult().getId());
                        // Every chosen user gets the same fixed userType "1", leaderType "0" and
                        // the current company id; only userId differs.
                        xianSuoRenYuan.setUserType("1");
                        xianSuoRenYuan.setLeaderType("0");
                        xianSuoRenYuan.setUserId(companyDetailBean.getResult().getUsers().get(i).getId());
                        shangChuanList.add(xianSuoRenYuan);
                    }
                }
                tvRenyuan.setText(choiceRenYuanNames);
                Log.e("选择人员", choiceRenYuanNames);
                dialog.dismiss();
            }
        });
        multiChoiceDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        multiChoiceDialog.show();
    }

    /**
     * Binds each tag string to the name view of biaoqian_item; used only for the tag row.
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
     * Holds only the company id, so crmClueCompanyList is sent as a one-element list of objects
     * carrying crmCompanyId.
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

    /**
     * Validates the name, builds the request body from every field and posts it. Nothing is sent
     * when the name is empty.
     */
    private void comfirmData() {
        // These listeners only react to later check changes; the current state is read explicitly
        // below.
        shi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    industry = "1";
                }
            }
        });
        fou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    industry = "0";
                }
            }
        });
        // 读取当前选中项
        if (shi.isChecked()) {
            // shi maps to "1" and fou to "0". If neither is checked, industry keeps its previous
            // value, or null on the first call.
            industry = "1";
        } else if (fou.isChecked()) {
            industry = "0";
        }
        // Always exactly one entry, the company passed to this screen.
        List<CrmCompany> list = new ArrayList<>();
        CrmCompany crmCompany = new CrmCompany();
        crmCompany.setCrmCompanyId(companyDetailBean.getResult().getId());
        list.add(crmCompany);
        final String name = etName.getText().toString();
        // Name is the only required field; investment, description, tags and people may be empty.
        if (name == null || name.equals("")) {
            AlertUtils.showAlert(NewXianSuoWithCompanyActivity.this, "请填写必要信息");
        } else {
            String zonge = etTouzizonge.getText().toString();
            String neirong = etNeirong.getText().toString();
            List<String> biaoqian = biaoqianAdapter.getData();
            String biaoqianText = "";
            // Tags ["a","b"] give "a,b," and the substring drops the last comma, giving "a,b". The
            // size check keeps the buffer non-empty before the cut; with no tags biaoqianText
            // stays "".
            if (biaoqian != null && biaoqian.size() != 0 && !biaoqian.equals("")) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < biaoqian.size(); i++) {
                    sb.append(biaoqian.get(i)).append(",");
                }
                biaoqianText = sb.substring(0, sb.length() - 1);
            }
            // Currency, industry type, area and level are sent one-based (first entry is 1), but
            // status is sent zero-based, so its first entry is sent as 0.
            int bizhong = niceSpinner.getSelectedIndex() + 1;
            int zhuangtai = niceSpinner1.getSelectedIndex();
            int fenlei = niceSpinner2.getSelectedIndex() + 1;
            int lingyu = niceSpinner3.getSelectedIndex() + 1;
            int dengji = niceSpinner4.getSelectedIndex() + 1;
            Object contactsJson = JSON.toJSON(shangChuanList);
            Object companyJson = JSON.toJSON(list);
            Map map1 = new HashMap();
            map1.put("name", name);
            map1.put("investment", zonge);
            map1.put("description", neirong);
            map1.put("labelList", biaoqianText);
            map1.put("moneyType", bizhong);
            map1.put("status", zhuangtai);
            map1.put("industryType", fenlei);
            map1.put("area", lingyu);
            map1.put("level", dengji);
            map1.put("industry", industry);
            map1.put("crmClueContactsList", contactsJson);
            map1.put("crmClueCompanyList", companyJson);

            JSONObject jsonObject = new JSONObject(map1);
            // The token saved under "token" by SpUtils is sent as X-Access-Token, and the map goes
            // as the JSON request body.
            OkGo.<String>post(InterfaceConstants.NEW_XIANSUO)
                    .headers("X-Access-Token", SpUtils.getString(NewXianSuoWithCompanyActivity.this, "token"))
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(response.body());
                                String message = json.optString("message");
                                Toast.makeText(NewXianSuoWithCompanyActivity.this, message, Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Shows a dialog built from dialog_newbiaoqian whose confirm button appends the typed text as
     * a new tag.
     */
    private void showBiaoqianDialog() {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(NewXianSuoWithCompanyActivity.this);
        View inflate = LayoutInflater.from(NewXianSuoWithCompanyActivity.this).inflate(R.layout.dialog_newbiaoqian, null, false);
        builder.setView(inflate);
        final Dialog dialog = builder.create();
        final EditText edt = inflate.findViewById(R.id.edt);
        Button confirm = inflate.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field still adds an empty tag.
                String biaoqian = edt.getText() == null ? "" : edt.getText().toString();
                // addData appends to the end of the row, and the new tag is then included in
                // getData() on the next submit.
                biaoqianAdapter.addData(biaoqian);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
