/*
 * Shows a project's member strip and its log list, and lets the user add members or log entries.
 * onCreateView reads the project id and status from the arguments and calls initData, which sends
 * two independent POST requests: one fills a horizontal list of XieZuo rows built from members and
 * leaders, the other fills a vertical list of log records. Adding members runs getXieZuoRenYuan,
 * showChooseXieZuoDialog, commitXieZuoList, then updateChengYuanData; adding a log runs
 * showAddRiZhiDialog, newRiZhi, then updateRizhi. Each list request sends the stored token as
 * X-Access-Token, and any code other than 200 shows the server message and opens LoginActivity.
 */
package com.briridex.fragment;

import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.activity.LoginActivity;
import com.briridex.bean.LuoDiXiangDetailsBean;
import com.briridex.bean.XiangMuChengYuanListBean;
import com.briridex.bean.XiangMuLiuYanListBean;
import com.briridex.bean.XiangMuXieZuoListBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;
import com.briridex.viewholder.GouTongViewHolder;
import com.briridex.viewholder.RiZhiViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zhangphil.iosdialog.widget.ActionSheetDialog;

/**
 * Fragment whose two lists are filled only from network callbacks, so both stay empty until the
 * first responses arrive.
 */
public class XiangMuChengYuanFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.iv_add_lianxiren)
    ImageView ivAddLianxiren;
    @BindView(R.id.btn_add_rizhi)
    Button btnAddRizhi;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Log-list adapter, created by the log request in initData and refilled by updateRizhi.
     */
    private MyAdapter adapter;
    private XiangMuLiuYanListBean xiangMuLiuYanListBean;
    /**
     * Last parsed member response, overwritten by both initData and updateChengYuanData.
     */
    private XiangMuChengYuanListBean xiangMuChengYuanListBean;
    /**
     * Member-strip adapter, created by the member request in initData and refilled by
     * updateChengYuanData.
     */
    private MyAdapter1 adapter1;
    /**
     * Project id taken from the "bean" argument; it is appended to both list URLs and written into
     * every submitted log and member entry.
     */
    private String id;
    /**
     * Project status string from the arguments; the value crm_project_status_close blocks both add
     * actions in onViewClicked.
     */
    private String status;
    /**
     * Candidate list filled by getXieZuoRenYuan and read by showChooseXieZuoDialog, so the dialog
     * must only open after that response has been stored.
     */
    private XiangMuXieZuoListBean xiangMuXieZuoListBean;
    /**
     * Pending member submission: rebuilt each time the choose dialog opens, filled on confirm and
     * serialized by commitXieZuoList.
     */
    private List<XieZuo> list;

    /**
     * Refreshes the member strip after a submission. It reuses adapter1, which the first member
     * request from initData creates; before that there is no strip to refresh. Leaders go first
     * here, while initData puts members first, so the strip order changes after a refresh.
     */
    private void updateChengYuanData() {
        OkGo.<String>post(InterfaceConstants.GET_XIANGMU_CHENGYUAN + id)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A code other than 200 is treated like a lost session: the server message
                        // is shown and the login screen is opened instead of updating the strip.
                        xiangMuChengYuanListBean = JSON.parseObject(response.body(), XiangMuChengYuanListBean.class);
                        if (xiangMuChengYuanListBean.getCode() != 200) {
                            Toast.makeText(getActivity(), xiangMuChengYuanListBean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // This local list shadows the field list, so building display rows never
                        // touches the pending submission.
                        List<XieZuo> list = new ArrayList<>();
                        for (int i = 0; i < xiangMuChengYuanListBean.getResult().getLeaders().size(); i++) {
                            XieZuo xieZuo = new XieZuo();
                            xieZuo.setRealname(xiangMuChengYuanListBean.getResult().getLeaders().get(i).getUserInfo().getRealname());
                            xieZuo.setDptName(xiangMuChengYuanListBean.getResult().getLeaders().get(i).getUserInfo().getDptName());
                            if (xiangMuChengYuanListBean.getResult().getLeaders().get(i).getUserInfo().getAvatar() != null) {
                                xieZuo.setTouxiangUrl(xiangMuChengYuanListBean.getResult().getLeaders().get(i).getUserInfo().getAvatar());
                            }
                            list.add(xieZuo);
                        }
                        for (int i = 0; i < xiangMuChengYuanListBean.getResult().getMembers().size(); i++) {
                            XieZuo xieZuo = new XieZuo();
                            // A member without user info still gets a row, labelled with
                            // placeholder name and position texts instead of being skipped.
                            if (xiangMuChengYuanListBean.getResult().getMembers().get(i).getUserInfo() == null) {
                                xieZuo.setRealname("未设置姓名");
                                xieZuo.setDptName("未设置职位");
                            } else {
                                xieZuo.setRealname(xiangMuChengYuanListBean.getResult().getMembers().get(i).getUserInfo().getRealname());
                                xieZuo.setDptName(xiangMuChengYuanListBean.getResult().getMembers().get(i).getUserInfo().getDptName());
                                if (xiangMuChengYuanListBean.getResult().getMembers().get(i).getUserInfo().getAvatar() != null) {
                                    xieZuo.setTouxiangUrl(xiangMuChengYuanListBean.getResult().getMembers().get(i).getUserInfo().getAvatar());
                                }
                            }
                            list.add(xieZuo);
                        }
                        if (adapter1 != null) {
                            adapter1.setNewData(list);
                        }
                    }
                });
    }

    private void initData() {
        OkGo.<String>post(InterfaceConstants.GET_XIANGMU_CHENGYUAN + id)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The view may already be destroyed when the response arrives; returning
                        // here keeps the callback away from the list views.
                        if (getView() == null) return;
                        xiangMuChengYuanListBean = JSON.parseObject(response.body(), XiangMuChengYuanListBean.class);
                        if (xiangMuChengYuanListBean.getCode() != 200) {
                            Toast.makeText(getActivity(), xiangMuChengYuanListBean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // Members are added before leaders, so with 2 members and 1 leader the
                        // strip shows the members at positions 0 and 1 and the leader at 2.
                        List<XieZuo> list = new ArrayList<>();
                        for (int i = 0; i < xiangMuChengYuanListBean.getResult().getMembers().size(); i++) {
                            XieZuo xieZuo = new XieZuo();
                            if (xiangMuChengYuanListBean.getResult().getMembers().get(i).getUserInfo() == null) {
                                xieZuo.setRealname("未设置姓名");
                                xieZuo.setDptName("未设置职位");
                            } else {
                                xieZuo.setRealname(xiangMuChengYuanListBean.getResult().getMembers().get(i).getUserInfo().getRealname());
                                xieZuo.setDptName(xiangMuChengYuanListBean.getResult().getMembers().get(i).getUserInfo().getDptName());
                                if (xiangMuChengYuanListBean.getResult().getMembers().get(i).getUserInfo().getAvatar() != null) {
                                    xieZuo.setTouxiangUrl(xiangMuChengYuanListBean.getResult().getMembers().get(i).getUserInfo().getAvatar());
                                }
                            }
                            list.add(xieZuo);
                        }
                        for (int i = 0; i < xiangMuChengYuanListBean.getResult().getLeaders().size(); i++) {
                            XieZuo xieZuo = new XieZuo();
                            xieZuo.setRealname(xiangMuChengYuanListBean.getResult().getLeaders().get(i).getUserInfo().getRealname());
                            xieZuo.setDptName(xiangMuChengYuanListBean.getResult().getLeaders().get(i).getUserInfo().getDptName());
                            if (xiangMuChengYuanListBean.getResult().getLeaders().get(i).getUserInfo().getAvatar() != null) {
                                xieZuo.setTouxiangUrl(xiangMuChengYuanListBean.getResult().getLeaders().get(i).getUserInfo().getAvatar());
                            }
                            list.add(xieZuo);
                        }
                        // A new adapter is built on every response, so calling initData again
                        // replaces the strip instead of appending to it.
                        adapter1 = new MyAdapter1(R.layout.xiansuo_lianxiren_item, list);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        // Horizontal orientation makes the member rows scroll sideways as a strip.
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recyclerView1.setLayoutManager(linearLayoutManager);
                        recyclerView1.setAdapter(adapter1);
                    }
                });
        // This request is sent right after the first without waiting for it, so the two lists can
        // fill in either order.
        OkGo.<String>post(InterfaceConstants.GET_XIANGMU_LIUYAN + id)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (getView() == null) return;
                        xiangMuLiuYanListBean = JSON.parseObject(response.body(), XiangMuLiuYanListBean.class);
                        if (xiangMuLiuYanListBean.getCode() != 200) {
                            Toast.makeText(getActivity(), xiangMuLiuYanListBean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // The records list from the response is handed to the adapter as its
                        // backing data.
                        adapter = new MyAdapter(R.layout.goutong_item, xiangMuLiuYanListBean.getResult().getRecords());
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                    }
                });
    }

    /**
     * Reloads the log list after a new entry. It relies on adapter, which the first log request in
     * initData creates; before that there is no list to reload.
     */
    private void updateRizhi() {
        OkGo.<String>post(InterfaceConstants.GET_XIANGMU_LIUYAN + id)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        xiangMuLiuYanListBean = JSON.parseObject(response.body(), XiangMuLiuYanListBean.class);
                        if (xiangMuLiuYanListBean.getCode() != 200) {
                            Toast.makeText(getActivity(), xiangMuLiuYanListBean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        if (adapter != null) {
                            adapter.setNewData(xiangMuLiuYanListBean.getResult().getRecords());
                        }
                    }
                });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiansuo_goutong, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        // The arguments must hold a serializable LuoDiXiangDetailsBean under "bean" and a status
        // string under "status"; both are read before any request is sent.
        LuoDiXiangDetailsBean bean = (LuoDiXiangDetailsBean) arguments.getSerializable("bean");
        id = bean.getResult().getId();
        status = arguments.getString("status");
        // Called after ButterKnife.bind so the bound list views exist before any response can use
        // them.
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. Responses that arrive after this point touch none of
        // the unbound fields.
        unbinder.unbind();
    }


    @OnClick({R.id.iv_add_lianxiren, R.id.btn_add_rizhi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_lianxiren:
                // A closed project shows an alert and returns before any dialog opens; the log
                // button below applies the same check.
                if (status.equals("crm_project_status_close")) {
                    AlertUtils.showAlert(getActivity(), "该项目已关闭，无法编辑");
                    return;
                }
                new ActionSheetDialog(getActivity())
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("领导人", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Passes 1 so every chosen person is submitted as a
                                        // leader.
                                        getXieZuoRenYuan(1);
                                    }
                                })
                        .addSheetItem("一般角色", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Passes 0 so every chosen person is submitted with the
                                        // ordinary role.
                                        getXieZuoRenYuan(0);
                                    }
                                })
                        .show();
                break;
            case R.id.btn_add_rizhi:
                if (status.equals("crm_project_status_close")) {
                    AlertUtils.showAlert(getActivity(), "该项目已关闭，无法编辑");
                    return;
                }
                showAddRiZhiDialog();
                break;
        }
    }

    /**
     * 获取可选协作人员列表，并弹出选择框
     *
     * @param type 1 为领导人，0 为一般角色
     */
    private void getXieZuoRenYuan(int type) {
        // Fetches all candidates with GET; unlike the list requests, this URL carries no project
        // id.
        OkGo.<String>get(InterfaceConstants.GET_XIANGMU_XIEZUOLIST)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (getView() == null) return;
                        xiangMuXieZuoListBean = JSON.parseObject(response.body(), XiangMuXieZuoListBean.class);
                        if (xiangMuXieZuoListBean.getCode() != 200) {
                            Toast.makeText(getActivity(), xiangMuXieZuoListBean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // The role chosen in the action sheet is carried through to the dialog and
                        // stored on each selected entry.
                        showChooseXieZuoDialog(type);
                    }
                });

    }

    private void showAddRiZhiDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_newrizhi, null, false);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final EditText et_name = view.findViewById(R.id.et_name);
        Button confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null editor text becomes an empty string, so an empty log entry can still be
                // sent.
                String content = et_name.getText() == null ? "" : et_name.getText().toString();
                newRiZhi(content);
                // The dialog closes as soon as the request is sent, before any response is known.
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void newRiZhi(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("projectId", id);
        // Serialized with fastjson into an object with the fields content and projectId.
        String json = JSON.toJSONString(map);
        OkGo.<String>post(InterfaceConstants.ADD_XIANGMU_RIZHI)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (getView() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // optString yields an empty string when "message" is absent; the toast
                            // is shown whatever the response code is.
                            String message = jsonObject.optString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            // Reloads the log list after every parsed response, whether or not the
                            // server accepted the entry.
                            updateRizhi();
                        } catch (JSONException e) {
                            // A body that is not a JSON object is only logged, so neither a toast
                            // nor a reload follows.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 选择协作人员
     */
    public void showChooseXieZuoDialog(final int type) {
        // Starts a fresh submission list, so choices from an earlier dialog are never submitted
        // again.
        list = new ArrayList<>();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle("选择协作人员");
        // Index i in realnames matches index i in the records, which lets the confirm handler map
        // a checked row back to its record id.
        final String[] realnames = new String[xiangMuXieZuoListBean.getResult().getRecords().size()];
        for (int i = 0; i < xiangMuXieZuoListBean.getResult().getRecords().size(); i++) {
            realnames[i] = xiangMuXieZuoListBean.getResult().getRecords().get(i).getRealname();
        }
        // Starts with no boxes checked; the listener keeps this array in step with the user's
        // taps.
        final boolean[] checked = new boolean[realnames.length];
        builder.setMultiChoiceItems(realnames, checked, new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which,
                                boolean isChecked) {
                checked[which] = isChecked;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With checked = [true, false, true] and type 1, two entries are built from
                // records 0 and 2, each with leader 1 and the current project id.
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        XieZuo xieZuo = new XieZuo();
                        xieZuo.setUserId(xiangMuXieZuoListBean.getResult().getRecords().get(i).getId());
                        xieZuo.setLeader(type);
                        xieZuo.setProjectId(id);
                        list.add(xieZuo);
                    }
                }
                Log.e("协作人员：", list.toString());
                // Submits even when nothing is checked, in which case an empty JSON array is sent.
                commitXieZuoList();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 提交协作人员
     */
    private void commitXieZuoList() {
        // The body is the JSON array built from the field list by the confirm handler.
        OkGo.<String>post(InterfaceConstants.ADD_XIANGMU_XIEZUOLIST)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .upJson(JSON.toJSONString(list))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (getView() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String message = jsonObject.optString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            // Refreshes the strip after any parsed response, success or not, using
                            // the message only for the toast.
                            updateChengYuanData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Binds log records: author name, time, position text and content, plus a round avatar.
     */
    private class MyAdapter extends BaseQuickAdapter<XiangMuLiuYanListBean.ResultEntity.RecordsEntity, RiZhiViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<XiangMuLiuYanListBean.ResultEntity.RecordsEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(RiZhiViewHolder helper, XiangMuLiuYanListBean.ResultEntity.RecordsEntity item) {
            helper.setText(R.id.tv_name, item.getUserInfo().getRealname());
            helper.setText(R.id.tv_time, item.getCreateTime());
            helper.setText(R.id.tv_realname, item.getUserInfo().getDptName());
            helper.setText(R.id.tv_content, item.getContent());
            // Only the row at position 0 gets its time text and view2 background coloured #007AFF.
            if (helper.getLayoutPosition() == 0) {
                TextView tv_time = helper.getView(R.id.tv_time);
                tv_time.setTextColor(Color.parseColor("#007AFF"));
                helper.getView(R.id.view2).setBackgroundColor(Color.parseColor("#007AFF"));
            }
            // When there is no avatar the view is cleared, so a recycled row does not keep the
            // previous person's picture.
            if (item.getUserInfo().getAvatar() != null) {
                Glide.with(getActivity()).load(InterfaceConstants.DOWNLOAD_PICTURE + item.getUserInfo().getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(helper.touxiang);
            } else {
                Glide.with(getActivity()).clear(helper.touxiang);
            }
        }
    }

    /**
     * Binds XieZuo rows of the member strip, showing either a round avatar or a one-letter badge.
     */
    private class MyAdapter1 extends BaseQuickAdapter<XieZuo, GouTongViewHolder> {

        public MyAdapter1(int layoutResId, @Nullable List<XieZuo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GouTongViewHolder helper, XieZuo item) {
            helper.setText(R.id.name, item.getRealname());
            helper.setText(R.id.zhiwei, item.getDptName());
            // Without an avatar the first character of the name is shown instead, e.g. "Alex"
            // becomes "A", and the image view is hidden.
            if (item.getTouxiangUrl() == null) {
                helper.xing.setText(item.getRealname().charAt(0) + "");
                helper.xing.setVisibility(View.VISIBLE);
                helper.touxiang.setVisibility(View.GONE);
            } else {
                helper.xing.setVisibility(View.GONE);
                helper.touxiang.setVisibility(View.VISIBLE);
                // The stored avatar value is appended to the DOWNLOAD_PICTURE prefix to form the
                // image address.
                Glide.with(getActivity()).load(InterfaceConstants.DOWNLOAD_PICTURE + item.getTouxiangUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(helper.touxiang);
            }
        }

    }

    /**
     * 协作人员实体类
     */
    private class XieZuo {
        /**
         * userId, projectId and leader are filled only for submission entries in the choose
         * dialog.
         */
        private String userId;
        private String projectId;
        private int leader;
        /**
         * realname, dptName and touxiangUrl are filled only for strip display rows; touxiangUrl
         * stays null when the user has no avatar.
         */
        private String realname;
        private String dptName;
        private String touxiangUrl;

        public String getTouxiangUrl() {
            return touxiangUrl;
        }

        public void setTouxiangUrl(String touxiangUrl) {
            this.touxiangUrl = touxiangUrl;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getDptName() {
            return dptName;
        }

        public void setDptName(String dptName) {
            this.dptName = dptName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public int getLeader() {
            return leader;
        }

        public void setLeader(int leader) {
            this.leader = leader;
        }

        /**
         * Prints only the submission fields, which is what the log line in the confirm handler
         * shows.
         */
        @Override
        public String toString() {
            return "XieZuo{" +
                    "userId='" + userId + '\'' +
                    ", projectId='" + projectId + '\'' +
                    ", leader='" + leader + '\'' +
                    '}';
        }
    }
}
