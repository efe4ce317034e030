/*
 * Shows the contacts of one company as a vertical list and lets the user add a contact. The
 * contacts come from a CompanyDetailBean passed in the fragment arguments under "bean".
 * onCreateView binds the views, reads the bean and calls initData, which copies each user into a
 * LianxirenBean and wires the adapter and the row click that opens TongXunLuDetailsActivity. The
 * add button opens a dialog whose confirm stores the typed values in the lianxirenBean field and
 * calls addLianXiRen. addLianXiRen PUTs them to the server and, on success, appends that field's
 * bean to the list.
 */
package com.briridex.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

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
import com.briridex.activity.TongXunLuDetailsActivity;
import com.briridex.bean.CompanyDetailBean;
import com.briridex.bean.LianxirenBean;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyLianxirenFragment extends Fragment {

    /**
     * Deserialized from the arguments in onCreateView; initData and addLianXiRen both read its
     * result, so it must be set before either runs.
     */
    private CompanyDetailBean bean;
    /**
     * Rows built by initData and handed to the adapter.
     */
    private List<LianxirenBean> list;
    private MyAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Written by the dialog's confirm and read by addLianXiRen and its success callback; it holds
     * whatever contact the latest confirm entered.
     */
    private LianxirenBean lianxirenBean;

    /**
     * Builds one row per user in the bean's result, in server order; an empty user list gives an
     * empty RecyclerView. It must run after ButterKnife.bind because it configures recyclerView.
     */
    private void initData() {
        list = new ArrayList<>();
        for (int i = 0; i < bean.getResult().getUsers().size(); i++) {
            LianxirenBean lianxirenBean = new LianxirenBean();
            lianxirenBean.setName(bean.getResult().getUsers().get(i).getName());
            // The server's telphone goes into the row's phone and its phone into zuoji; the detail
            // screen gets them back as "number" and "phone", so keep these pairs matched if either
            // side changes.
            lianxirenBean.setPhone(bean.getResult().getUsers().get(i).getTelphone());
            lianxirenBean.setZuoji(bean.getResult().getUsers().get(i).getPhone());
            lianxirenBean.setEmail(bean.getResult().getUsers().get(i).getEmail());
            lianxirenBean.setAddress(bean.getResult().getUsers().get(i).getAddress());
            lianxirenBean.setGongsi(bean.getResult().getUsers().get(i).getCrmInvestCompanyName());
            lianxirenBean.setZhiwei(bean.getResult().getUsers().get(i).getJob());
            list.add(lianxirenBean);
        }

        adapter = new MyAdapter(R.layout.lianxiren_item, list);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's own data rather than the outer list, so rows appended by
                // addLianXiRen after setup are found at their positions too.
                List<LianxirenBean> list = adapter.getData();
                Intent intent = new Intent(getActivity(), TongXunLuDetailsActivity.class);
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("number", list.get(position).getPhone());
                intent.putExtra("job", list.get(position).getZhiwei());
                intent.putExtra("address", list.get(position).getAddress());
                intent.putExtra("email", list.get(position).getEmail());
                intent.putExtra("phone", list.get(position).getZuoji());
                intent.putExtra("company", list.get(position).getGongsi());
                startActivity(intent);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_lianxiren, container, false);
        // Binding has to come before initData, which uses recyclerView.
        unbinder = ButterKnife.bind(this, view);
        // The arguments must hold a CompanyDetailBean under "bean"; initData dereferences its
        // result and user list directly.
        bean = (CompanyDetailBean) getArguments().getSerializable("bean");
        initData();
        return view;
    }


    /**
     * Bound to the add button; the switch handles only that one id.
     */
    @OnClick(R.id.btn_addLianxiren)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_addLianxiren:
                showAddLianXiRenDialog();
                break;
        }
    }

    /**
     * Inflates the new-contact form into an AlertDialog; the dialog is final so the confirm
     * listener can dismiss it.
     */
    private void showAddLianXiRenDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_newlianxiren, null, false);
        builder.setView(view);
        final Dialog dialog = builder.create();


        final EditText et_name = view.findViewById(R.id.et_name);
        final EditText et_phone = view.findViewById(R.id.et_phone);
        final EditText et_job = view.findViewById(R.id.et_job);

        Button confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null Editable becomes "", so the request always carries strings for the three
                // fields.
                String name = et_name.getText() == null ? "" : et_name.getText().toString();
                String phone = et_phone.getText() == null ? "" : et_phone.getText().toString();
                String job = et_job.getText() == null ? "" : et_job.getText().toString();

                // Fields other than name, phone and job stay unset on this bean, so the row
                // appended later shows no company.
                lianxirenBean = new LianxirenBean();
                lianxirenBean.setName(name);
                lianxirenBean.setPhone(phone);
                lianxirenBean.setZhiwei(job);

                // addLianXiRen is asynchronous, so the dialog closes at once, before the server
                // answers.
                addLianXiRen();
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    /**
     * 添加联系人
     */
    private void addLianXiRen() {
        // The endpoint takes a JSON array, so the single contact is wrapped in a one-element list,
        // tied to the company by the result's id and name.
        List<XinJianBean> list = new ArrayList<>();
        XinJianBean xinJianBean = new XinJianBean();
        xinJianBean.setName(lianxirenBean.getName());
        xinJianBean.setTelphone(lianxirenBean.getPhone());
        xinJianBean.setJob(lianxirenBean.getZhiwei());
        xinJianBean.setCrmInvestCompanyId(bean.getResult().getId());
        xinJianBean.setCrmInvestCompanyName(bean.getResult().getName());
        list.add(xinJianBean);
        // PUT with the saved token in the X-Access-Token header and the list serialized by
        // fastjson as the body.
        OkGo.<String>put(InterfaceConstants.ADD_TONGXUNLU)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .upJson(JSON.toJSONString(list))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The row is appended from the lianxirenBean field as it is when the
                        // answer arrives; only onSuccess is overridden, so a failed request adds
                        // nothing.
                        Log.e("新建联系人", response.body());
                        adapter.addData(lianxirenBean);
                    }
                });
    }

    /**
     * Request body for one new contact; fastjson writes its fields under the names of these
     * getters.
     */
    private class XinJianBean {
        private String crmInvestCompanyId;
        private String crmInvestCompanyName;
        private String name;
        private String telphone;
        private String job;


        public String getCrmInvestCompanyId() {
            return crmInvestCompanyId;
        }

        public void setCrmInvestCompanyId(String crmInvestCompanyId) {
            this.crmInvestCompanyId = crmInvestCompanyId;
        }

        public String getCrmInvestCompanyName() {
            return crmInvestCompanyName;
        }

        public void setCrmInvestCompanyName(String crmInvestCompanyName) {
            this.crmInvestCompanyName = crmInvestCompanyName;
        }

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

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }
    }

    /**
     * Fills lianxiren_item rows with each contact's name, job, mobile phone and company; email,
     * address and landline are only passed on in the row click.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings from onCreateView; recyclerView must not be used after this.
        unbinder.unbind();
    }
}
