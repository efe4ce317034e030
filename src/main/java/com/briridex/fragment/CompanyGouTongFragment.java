/*
 * Lists the communication records of one company and lets the user add new ones. The company
 * detail bean comes in through the fragment arguments, and its schedules are copied into
 * CompanySchedules items that back a RecyclerView. Adding a record opens a dialog with a text
 * field and a time picker. It then posts the text, the company id and the picked time, and fetches
 * the company detail again to rebuild the list. Both network callbacks return early once the view
 * is gone, and the views bound in onCreateView are released in onDestroyView.
 */
package com.briridex.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.activity.LoginActivity;
import com.briridex.bean.CompanyDetailBean;
import com.briridex.bean.CompanySchedules;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;
import com.briridex.viewholder.GouTongViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 沟通信息
public class CompanyGouTongFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * Starts as the bean from the arguments and is replaced by each successful refresh, so later
     * posts use the company id from the latest answer.
     */
    private CompanyDetailBean bean;
    /**
     * Company id taken once in onCreateView and sent as the query parameter of every refresh.
     */
    private String id;
    /**
     * The single list instance handed to the adapter; refreshes clear and refill it rather than
     * replacing it.
     */
    private List<CompanySchedules> list;
    private MyAdapter adapter;

    /**
     * Set by the time picker and read when the record is posted. It stays empty until a time is
     * picked, and it lives on the fragment so it outlives the dialog that set it.
     */
    private String createDate = "";

    /**
     * Copies each schedule of the bean into a CompanySchedules item, in the order the server sent
     * them, and attaches the adapter. It needs recyclerView bound, so it runs after
     * ButterKnife.bind. An empty schedule list gives an empty RecyclerView.
     */
    private void initData() {
        list = new ArrayList<>();
        for (int i = 0; i < bean.getResult().getSchedules().size(); i++) {
            CompanySchedules companySchedules = new CompanySchedules();
            // The creator account goes into name and the creator's display name into realName; the
            // adapter shows only realName.
            companySchedules.setName(bean.getResult().getSchedules().get(i).getCreateBy());
            companySchedules.setRealName(bean.getResult().getSchedules().get(i).getCreateUserName());
            companySchedules.setId(bean.getResult().getSchedules().get(i).getId());
            companySchedules.setContent(bean.getResult().getSchedules().get(i).getContent());
            companySchedules.setCreateTime(bean.getResult().getSchedules().get(i).getCreateTime());
            companySchedules.setSysOrgName(bean.getResult().getSchedules().get(i).getSysOrgName());
            list.add(companySchedules);
        }
        adapter = new MyAdapter(R.layout.goutong_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);


    }


    /**
     * Only the add button is routed here, so the switch has one case.
     */
    @OnClick(R.id.btn_addSchedule)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_addSchedule:
                showAddRiZhiDialog();
                break;
        }

    }

    /**
     * Posts the record as JSON, with the saved token as the access header. The body carries the
     * content, the company id from the current bean and the picked time.
     */
    private void newRiZhi(String content) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("crmCompanyId", bean.getResult().getId());
        map.put("createDate",createDate);
        OkGo.<String>post(InterfaceConstants.ADD_COMPANY_SCHEDULE)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .upJson(JSON.toJSONString(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // An answer after the view was destroyed has nothing left to show.
                        if (getView() == null) return;
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // The server message is shown whatever it says, success or not. The
                            // list is refreshed even when the body was not valid JSON.
                            AlertUtils.showAlert(getActivity(), object.optString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        updateData();
                    }
                });
    }

    /**
     * The dialog is hidden while the time picker is open and shown again when the picker closes,
     * whether a time was picked or not.
     */
    private void showAddRiZhiDialog() {
        // Created on each click, so every dialog starts with an empty text field and time label.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_new_company_rizhi, null, false);
        builder.setView(layout);
        Dialog dialog = builder.create();

        EditText et_neirong = layout.findViewById(R.id.et_neirong);
        TextView tv_time = layout.findViewById(R.id.tv_time);
        Button confirm = layout.findViewById(R.id.confirm);

        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on every click of the time label, so each pick starts with a fresh picker.
                TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The pattern keeps seconds, so a picked time is shown and sent with all
                        // six fields, year to second.
                        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String format = sim.format(date);
                        tv_time.setText(format);
                        createDate = format;
                        dialog.show();
                    }
                }).setType(new boolean[]{true, true, true, true, true, true})
                        .build();
                pvTime.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        dialog.show();
                    }
                });
                pvTime.show();
            // Dismissing only hides the dialog; the same Dialog and its views are shown again by
            // the picker callbacks above.
            dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field is still posted as an empty string; nothing here blocks it.
                String content = "";
                if (et_neirong.getText() != null) {
                    content = et_neirong.getText().toString();
                }
                // The dialog closes at once without waiting for the post, and the result arrives
                // later as an alert.
                newRiZhi(content);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the company detail by id and, when the code is 200, rebuilds the list from the
     * returned schedules.
     */
    private void updateData() {
        OkGo.<String>get(InterfaceConstants.GET_COMPANY_DETAIL)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (getView() == null) return;
                        // fastjson parses the body straight into the bean, and the code check
                        // below relies on that parse succeeding.
                        CompanyDetailBean answer = com.alibaba.fastjson.JSONObject.parseObject(response.body(), CompanyDetailBean.class);
                        // Any code other than 200 leaves the list as it was and, as on the details
                        // screen, shows the server message and opens the login screen.
                        if (answer.getCode() != 200) {
                            Toast.makeText(getActivity(), answer.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // Clearing before the loop keeps the old rows from doubling up with the
                        // fetched ones.
                        list.clear();
                        bean = answer;

                        for (int i = 0; i < bean.getResult().getSchedules().size(); i++) {
                            CompanySchedules companySchedules = new CompanySchedules();
                            companySchedules.setName(bean.getResult().getSchedules().get(i).getCreateBy());
                            companySchedules.setRealName(bean.getResult().getSchedules().get(i).getCreateUserName());
                            companySchedules.setId(bean.getResult().getSchedules().get(i).getId());
                            companySchedules.setContent(bean.getResult().getSchedules().get(i).getContent());
                            companySchedules.setCreateTime(bean.getResult().getSchedules().get(i).getCreateTime());
                            companySchedules.setSysOrgName(bean.getResult().getSchedules().get(i).getSysOrgName());
                            list.add(companySchedules);
                        }
                        // The refilled list is the same instance the adapter already holds;
                        // handing it back makes the adapter redraw.
                        adapter.setNewData(list);
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must carry a CompanyDetailBean under "bean". Without it the cast or the
        // call after it fails before any view is bound.
        View view = inflater.inflate(R.layout.fragment_company_goutong, container, false);
        bean = (CompanyDetailBean) getArguments().getSerializable("bean");
        id = bean.getResult().getId();
        Log.e("沟通信息", bean.toString());
        // Binding has to come before initData, which uses recyclerView.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; callbacks that arrive afterward see a null view and stop.
        unbinder.unbind();
    }

    /**
     * Binds each CompanySchedules to a goutong_item row through GouTongViewHolder, showing the
     * creator name, the organisation name, the content and the time.
     */
    private class MyAdapter extends BaseQuickAdapter<CompanySchedules, GouTongViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<CompanySchedules> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GouTongViewHolder helper, CompanySchedules item) {

            helper.setText(R.id.tv_name, item.getRealName());
            helper.setText(R.id.tv_realname, item.getSysOrgName());
            helper.setText(R.id.tv_content, item.getContent());
            helper.setText(R.id.tv_time, item.getCreateTime());
            // The first row gets its time text and the view2 strip colored #007AFF, which marks
            // the top of the list.
            if (helper.getLayoutPosition() == 0) {
                TextView time = helper.getView(R.id.tv_time);
                time.setTextColor(Color.parseColor("#007AFF"));
                helper.getView(R.id.view2).setBackgroundColor(Color.parseColor("#007AFF"));
            }

        }
    }
}
