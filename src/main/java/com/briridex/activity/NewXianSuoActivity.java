/*
 * Collects the fields of a new record on one screen, checks them and posts them as JSON to
 * InterfaceConstants.NEW_XIANSUO. onCreate fills five NiceSpinner controls with fixed options and
 * wires a horizontal list of free-text entries. Companies and contacts are chosen in two child
 * activities, and onActivityResult stores their results in companyList and renyuanList. The
 * confirm button runs comfirmData, which reads that shared state plus the form fields and spinner
 * indices, builds one map and sends it with the stored token. When YiShiConfig.getShouleHide is
 * true, niceAll3 is hidden and "area" is left out of the request.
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
import com.briridex.utils.YiShiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.json.JSONException;
import org.json.JSONObject;

public class NewXianSuoActivity extends Activity {


    @BindView(R.id.tv_qiye)
    TextView tvQiye;
    @BindView(R.id.tv_renyuan)
    TextView tvRenyuan;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_touzizonge)
    EditText etTouzizonge;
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
    @BindView(R.id.et_neirong)
    EditText etNeirong;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.shi)
    RadioButton shi;
    @BindView(R.id.fou)
    RadioButton fou;
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;
    @BindView(R.id.nice_all3)
    LinearLayout niceAll3;
    @BindView(R.id.search)
    LinearLayout search;
    private CompanyDetailBean companyDetailBean;
    /**
     * Starts empty, so the contact check in comfirmData fails until request 1 returns a list,
     * which then replaces this field as a whole.
     */
    private List<XianSuoRenYuan> renyuanList;

    /**
     * Backing list for biaoqianAdapter. The item click listener removes from this list directly
     * and then notifies the adapter, so both must refer to the same entries.
     */
    private List<String> biaoqianList;

    private MyAdapter1 biaoqianAdapter;
    /**
     * Company ids returned by request 4, replaced as a whole on each result; each id is wrapped in
     * a CrmCompany when the request is built.
     */
    List<String> companyList=new ArrayList<>();
    /**
     * Sent as "industry"; it stays a string "0" or "1" rather than a number.
     */
    private String industry="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_xian_suo);
        ButterKnife.bind(this);
        tvTitle.setText("新建线索");
        search.setVisibility(View.GONE);
        // comfirmData repeats this same check to drop "area", so the hidden block and the request
        // keys stay in step.
        if (YiShiConfig.getInstance().getShouleHide(this)){
            niceAll3.setVisibility(View.GONE);
        }
        companyDetailBean = (CompanyDetailBean) getIntent().getSerializableExtra("companyDetails");

        renyuanList = new ArrayList<>();

        // Only the selected index of each spinner is sent, so the order of these options decides
        // the value. For example, picking "美元" at index 1 sends moneyType 2.
        List<String> dataList = new ArrayList<>();
        dataList.add("人民币");
        dataList.add("美元");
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
        // Tapping an entry deletes it at once, with no confirmation, and redraws the whole list.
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

        // Reject a single leading "0" or "-" in the investment amount
        etTouzizonge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs only when the whole text is one character. So a 0 or - typed
                // first is undone, while later characters and longer pasted text are kept.
                String str = s.toString();
                int length = s.toString().length();
                if (length == 1 && str.equals("0")){
                    s.clear();
                }else if (length == 1 && str.equals("-")){
                    s.clear();
                }
            }
        });
    }

    /**
     * Request codes 4 and 1 must match the branches in onActivityResult. Both back and cancel
     * leave without saving anything.
     */
    @OnClick({R.id.ll_back, R.id.tv_qiye, R.id.tv_renyuan, R.id.confirm, R.id.cancel, R.id.iv_biaoqian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_qiye:
                Intent intent1 = new Intent(this, ChooseCompanyActivity.class);
                startActivityForResult(intent1, 4);
                break;
            case R.id.tv_renyuan:
                Intent intent = new Intent(this, XianSuoChooseCompanyActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.confirm:
                comfirmData();
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.iv_biaoqian:
                showBiaoqianDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 2 is taken. Any other result, such as leaving the child screen with
        // back, keeps the previous selection and its label.
        if (requestCode == 1 && resultCode == 2) {
            renyuanList = (List<XianSuoRenYuan>) data.getSerializableExtra("renyuan");
            tvRenyuan.setText("已选择人数:" + renyuanList.size());
        }else if (requestCode == 4 && resultCode == 2){
            companyList=data.getStringArrayListExtra("companyList");
            tvQiye.setText("已选择企业数量："+companyList.size());
        }
    }


    /**
     * Checks companies, contacts, name, amount and content in that order. The first empty one
     * shows an alert and returns, so nothing is sent until all pass.
     */
    private void comfirmData() {
        // "industry" is "1" for the shi button and "0" for the fou button. If neither is checked,
        // the last value stays, starting at "0".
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
        // Pick up the current choice as well, the listeners only see later changes
        if (fou.isChecked()) {
            industry = "0";
        } else if (shi.isChecked()) {
            industry = "1";
        }
        // Each selected id becomes a CrmCompany, so crmClueCompanyList is built from objects with
        // a crmCompanyId property instead of bare strings.
        List<CrmCompany> list=new ArrayList<>();
        for (int i=0;i<companyList.size();i++){
            CrmCompany crmCompany=new CrmCompany();
            crmCompany.setCrmCompanyId(companyList.get(i));
            list.add(crmCompany);
        }
        // list is empty exactly when no company was returned, so the company alert comes before
        // the contact one.
        if (list.size()==0){
            AlertUtils.showAlert(this,"请选择关联企业");
            return;
        }else if (renyuanList.size()==0){
            AlertUtils.showAlert(this,"请选择关联人员");
            return;
        }
        String name = etName.getText().toString();
        if (name==null || name.equals("")){
            AlertUtils.showAlert(this,"请填写线索名称");
            return;
        }
        String zonge = etTouzizonge.getText().toString();
        if (zonge==null || zonge.equals("")){
            AlertUtils.showAlert(this,"请填写投资总额");
            return;
        }
        String neirong = etNeirong.getText().toString();
        if (neirong==null || neirong.equals("")){
            AlertUtils.showAlert(this,"请填写线索内容");
            return;
        }
        List<String> data = biaoqianAdapter.getData();
        // Entries are joined with commas and the trailing comma is cut. For example, ["a","b"]
        // gives "a,b", ["a",""] gives "a,", and no entries give "".
        String biaoqian="";
        if (data==null||data.size()==0||data.equals("")){
             biaoqian="";
        }else {
            StringBuffer buf = new StringBuffer();
            for (int i=0;i<data.size();i++){
                buf.append(data.get(i)).append(",");
            }
            biaoqian = buf.substring(0, buf.length() - 1);
        }
        // moneyType, industryType, area and level are 1-based, while status stays 0-based. So
        // "未开始" sends status 0 and "跟踪" sends 1.
        int bizhong = niceSpinner.getSelectedIndex()+1;
        int zhuangtai = niceSpinner1.getSelectedIndex();
        int fenlei = niceSpinner2.getSelectedIndex()+1;
        int lingyu = niceSpinner3.getSelectedIndex()+1;
        int dengji = niceSpinner4.getSelectedIndex()+1;
        // fastjson turns the bean lists into JSON structures, which then sit inside the plain map
        // wrapped by org.json's JSONObject.
        Object renyuanjsons = JSON.toJSON(renyuanList);
        Object qiyejsons = JSON.toJSON(list);
        Map<String, Object> map = new HashMap<>();
        map.put("name",name);
        map.put("investment",zonge);
        map.put("description",neirong);
        map.put("labelList",biaoqian);
        map.put("moneyType",bizhong);
        map.put("status",zhuangtai);
        map.put("industryType",fenlei);
        // Same condition that hid niceAll3 in onCreate; when hidden, no "area" key is sent at all.
        if (!YiShiConfig.getInstance().getShouleHide(this)) {
            map.put("area", lingyu);
        }
        map.put("level",dengji);
        map.put("industry",industry);
        map.put("crmClueContactsList",renyuanjsons);
        map.put("crmClueCompanyList",qiyejsons);
        JSONObject jsonObject = new JSONObject(map);
        // The token stored under "token" goes in the X-Access-Token header. Only onSuccess is
        // handled: the response's "message" is shown whatever it says, the screen stays open, and
        // a body that is not JSON is only printed.
        OkGo.<String>post(InterfaceConstants.NEW_XIANSUO).headers("X-Access-Token", SpUtils.getString(NewXianSuoActivity.this,"token")).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    String message = json.optString("message");
                    Toast.makeText(NewXianSuoActivity.this, message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Builds a dialog from dialog_newbiaoqian. Its confirm button appends the typed text as a new
     * entry, even when empty, and then closes the dialog.
     */
    private void showBiaoqianDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_newbiaoqian, null,false);
        builder.setView(view);
        final Dialog dialog = builder.create();
        final EditText edt = view.findViewById(R.id.edt);
        final Button confirm = view.findViewById(R.id.confirm);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A null Editable is treated as empty text, so an empty entry is still added.
                String biaoqian = (edt.getText() == null)?"":edt.getText().toString();
                biaoqianAdapter.addData(biaoqian);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Binds each entry string to the R.id.name view of biaoqian_item.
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
     * Carries one selected company id so that it is serialized as a crmCompanyId property.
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

}
