/*
 * Collects one contact from a form and any number of extra entries, then saves them all to the
 * server in a single JSON array sent by HTTP PUT. Each extra entry is added through a dialog and
 * holds its own unit, job, landline, email and address, plus the name and mobile number copied
 * from the main form. The shared list feeds both the horizontal strip on screen and the upload;
 * tapping a strip item removes it. The screen closes on back, on cancel, or when the server
 * reports success.
 */
package com.briridex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddLianXiRenActivity extends Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_zuoji)
    EditText etZuoji;
    @BindView(R.id.et_youxiang)
    EditText etYouxiang;
    @BindView(R.id.et_zhiwei)
    EditText etZhiwei;
    @BindView(R.id.et_danwei)
    EditText etDanwei;
    @BindView(R.id.et_dizhi)
    EditText etDizhi;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds only the extra entries added through the dialog; the entry built from the main form is
     * never stored here, only appended to a copy at upload time.
     */
    private List<XinJianBean> list;
    private MyAdapter1 adapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lian_xi_ren);
        ButterKnife.bind(this);
        tvTitle.setText("添加联系人");

        list = new ArrayList<>();
        // The adapter wraps this same list object, so changing the list and then calling
        // notifyDataSetChanged is enough to redraw the strip.
        adapter1 = new MyAdapter1(R.layout.biaoqian_item, list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter1);

        // Tapping an extra contact removes it from the list
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter, which wraps this list, so it indexes the
                // same entry that was tapped.
                list.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class MyAdapter1 extends BaseQuickAdapter<XinJianBean,BaseViewHolder> {

        public MyAdapter1(int layoutResId, @Nullable List<XinJianBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, XinJianBean item) {
            // Only the unit name is shown, so an entry saved with an empty unit appears as a blank
            // item in the strip.
            helper.setText(R.id.name,item.getCrmInvestCompanyName());
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_add, R.id.btn_baocun,R.id.btn_quxiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_quxiao:
                finish();
                break;
            case R.id.tv_add:
                // The name is required before adding an extra entry because each entry copies it
                // from the main form.
                if (etName.getText().length() == 0) {
                    AlertUtils.showAlert(AddLianXiRenActivity.this, "请先填写姓名");
                    return;
                }
                showAddDialog();
                break;
            case R.id.btn_baocun:
                // Only the name is checked; an empty mobile number or other empty field is still
                // sent as an empty string.
                if (etName.getText().length() == 0) {
                    AlertUtils.showAlert(AddLianXiRenActivity.this, "请填写姓名");
                    return;
                }
                commitData();
                break;
        }
    }

    /**
     * Builds a dialog whose fields are looked up in the inflated dialog view, so they are separate
     * from the activity's fields with the same ids.
     */
    private void showAddDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(AddLianXiRenActivity.this).inflate(R.layout.dialog_lianxiren_addmore, null, false);
        builder.setView(view);
        final Dialog dialog = builder.create();

        final EditText et_danwei = view.findViewById(R.id.et_danwei);
        final EditText et_zhiwei = view.findViewById(R.id.et_zhiwei);
        final EditText et_zuoji = view.findViewById(R.id.et_zuoji);
        final EditText et_youxiang = view.findViewById(R.id.et_youxiang);
        final EditText et_dizhi = view.findViewById(R.id.et_dizhi);
        Button confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null text becomes an empty string, so every extra entry carries non-null
                // values for these five fields.
                String danwei = et_danwei.getText()==null?"":et_danwei.getText().toString();
                String zhiwei = et_zhiwei.getText()==null?"":et_zhiwei.getText().toString();
                String zuoji = et_zuoji.getText()==null?"":et_zuoji.getText().toString();
                String youxiang = et_youxiang.getText()==null?"":et_youxiang.getText().toString();
                String address = et_dizhi.getText()==null?"":et_dizhi.getText().toString();
                XinJianBean bean = new XinJianBean();
                // Name and mobile are read from the main form when confirm is pressed; editing the
                // form later does not change entries already in the list.
                bean.setName(etName.getText().toString());
                bean.setTelphone(etPhone.getText().toString());
                bean.setCrmInvestCompanyName(danwei);
                bean.setPhone(zuoji);
                bean.setEmail(youxiang);
                bean.setJob(zhiwei);
                bean.setAddress(address);
                list.add(bean);
                adapter1.notifyDataSetChanged();


                // The dialog is dismissed only here, after the entry is added; closing it any
                // other way adds nothing.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds the main entry from the form, adds it after the extra entries and uploads the whole
     * array along with the stored token.
     */
    private void commitData() {
        XinJianBean bean = new XinJianBean();
        bean.setName(etName.getText().toString());
        bean.setTelphone(etPhone.getText().toString());
        bean.setPhone(etZuoji.getText().toString());
        bean.setEmail(etYouxiang.getText().toString());
        bean.setJob(etZhiwei.getText().toString());
        bean.setCrmInvestCompanyName(etDanwei.getText().toString());
        bean.setAddress(etDizhi.getText().toString());
        // Send a copy so a failed save does not leave the main contact in the list
        List<XinJianBean> commitList = new ArrayList<>(list);
        // The main entry always goes last: with two extras in the list, the array holds three
        // entries and the main one is at index 2.
        commitList.add(bean);
        String json = JSON.toJSONString(commitList);
        Log.e("json", json);

        // The token saved under the key "token" is sent as the X-Access-Token header on each save.
        OkGo.<String>put(InterfaceConstants.ADD_TONGXUNLU).headers("X-Access-Token", SpUtils.getString(AddLianXiRenActivity.this, "token"))
                .upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The server message is shown whether or not the save worked; a missing or
                    // false success flag leaves the screen open, so the user can try again.
                    JSONObject jsonObject = new JSONObject(response.body());
                    String message = jsonObject.optString("message");
                    boolean success = jsonObject.optBoolean("success");
                    AlertUtils.showAlert(AddLianXiRenActivity.this, message);
                    if (success) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a transport error the list is left as it was, so pressing save again resends
                // the same entries.
                AlertUtils.showAlert(AddLianXiRenActivity.this, "网络错误");
            }
        });


    }

    /**
     * Plain holder for one contact; telphone holds the mobile number from et_phone, while phone
     * holds the landline from the zuoji field.
     */
    private class XinJianBean {
        private String name;
        private String telphone;
        private String phone;
        private String email;
        private String address;
        private String job;
        private String crmInvestCompanyName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getCrmInvestCompanyName() {
            return crmInvestCompanyName;
        }

        public void setCrmInvestCompanyName(String crmInvestCompanyName) {
            this.crmInvestCompanyName = crmInvestCompanyName;
        }
    }
}
