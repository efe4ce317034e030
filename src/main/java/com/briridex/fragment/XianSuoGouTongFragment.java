/*
 * Shows one record's schedule log and the people attached to it, and lets the user add log entries
 * and people. The record is chosen by the "id" and "status" arguments. getData fetches the detail
 * with the stored token and hands it to initData, which builds a vertical log list and a
 * horizontal list of leaders followed by cooperators. The add-log path runs showAddRiZhiDialog,
 * then a POST, then getData again. The add-people path runs an action sheet, then
 * getXieZuoRenYuan, showChooseXieZuoDialog and commitData, and ends with updateData. Any response
 * whose code is not 200 shows its message and opens LoginActivity.
 */
package com.briridex.fragment;

import android.app.Dialog;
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
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.activity.LoginActivity;
import com.briridex.bean.XianSuoDetailBean;
import com.briridex.bean.XieZuoListBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;
import com.briridex.viewholder.GouTongViewHolder;
import com.briridex.viewholder.RiZhiViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zhangphil.iosdialog.widget.ActionSheetDialog;

public class XianSuoGouTongFragment extends Fragment {
    @BindView(R.id.iv_add_lianxiren)
    ImageView ivAddLianxiren;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.btn_add_rizhi)
    Button btnAddRizhi;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only valid between
     * those two calls.
     */
    Unbinder unbinder;
    /**
     * Read from the arguments; sent as "id" when fetching the detail and as "clueId" when listing
     * candidates and uploading entries.
     */
    private String id;
    /**
     * Compared with "4" before either edit action; a status of "4" blocks both adding people and
     * adding log entries.
     */
    private String status;
    /**
     * Written only when a time is picked in the log dialog, and it is not reset afterwards. A
     * later log entry reuses the last picked time, or null if none was ever picked.
     */
    private String endTime;
    private MyAdapter adapter;
    private MyAdapter1 adapter1;
    /**
     * Replaced by every detail response; initData and updateData read the lists from it.
     */
    private XianSuoDetailBean bean;
    /**
     * Holds the last candidate list; showChooseXieZuoDialog indexes into it by position, so
     * getXieZuoRenYuan must fill it first.
     */
    private XieZuoListBean xieZuoListBean;
    /**
     * Rebuilt on each confirm in the log dialog; it always holds exactly one entry when posted.
     */
    private List<RiZhi> riZhiList;
    /**
     * Reset every time the people dialog opens, so earlier selections are never posted twice.
     */
    private List<XieZuo> xieZuolist;

    /**
     * Creates fresh adapters on every call, and getData calls it on every successful load, so each
     * reload replaces both adapters rather than updating them. The people list puts leaders first,
     * then cooperators: two leaders and one cooperator give three rows, with the leaders at
     * positions 0 and 1.
     */
    private void initData() {
        adapter = new MyAdapter(R.layout.goutong_item, bean.getResult().getCrmClueSchedules());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        List<XieZuo> list = new ArrayList<>();
        // A null or empty leader list adds nothing, and the cooperator loop below works the same
        // way.
        if (bean.getResult().getLeaders() != null && bean.getResult().getLeaders().size() != 0) {
            for (int i = 0; i < bean.getResult().getLeaders().size(); i++) {
                XieZuo xieZuo = new XieZuo();
                xieZuo.setRealname(bean.getResult().getLeaders().get(i).getSysUser().getRealname());
                xieZuo.setDptName(bean.getResult().getLeaders().get(i).getSysUser().getDptName());
                // A null avatar leaves touxiangUrl null, which makes MyAdapter1 show the name's
                // first character instead of a picture.
                if (bean.getResult().getLeaders().get(i).getSysUser().getAvatar() != null) {
                    xieZuo.setTouxiangUrl(bean.getResult().getLeaders().get(i).getSysUser().getAvatar());
                }
                list.add(xieZuo);
            }
        }
        if (bean.getResult().getCooperaters() != null && bean.getResult().getCooperaters().size() != 0) {
            for (int i = 0; i < bean.getResult().getCooperaters().size(); i++) {
                XieZuo xieZuo = new XieZuo();
                xieZuo.setRealname(bean.getResult().getCooperaters().get(i).getSysUser().getRealname());
                xieZuo.setDptName(bean.getResult().getCooperaters().get(i).getSysUser().getDptName());
                if (bean.getResult().getCooperaters().get(i).getSysUser().getAvatar() != null) {
                    xieZuo.setTouxiangUrl(bean.getResult().getCooperaters().get(i).getSysUser().getAvatar());
                }
                list.add(xieZuo);
            }
        }

        // Horizontal layout, so the people appear as a scrolling row.
        adapter1= new MyAdapter1(R.layout.xiansuo_lianxiren_item, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(linearLayoutManager);
        recyclerView1.setAdapter(adapter1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiansuo_goutong, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The fragment expects arguments carrying both "id" and "status"; both are read
        // unconditionally.
        Bundle arguments = getArguments();
        id = arguments.getString("id");
        status=arguments.getString("status");
        // A page the pager marked visible before its view was made loads now.
        if (getUserVisibleHint()) {
            getData();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The detail is fetched again every time this page becomes visible with its view made, so
        // returning to it shows fresh data.
        if (isVisibleToUser && getView() != null) {
            getData();
        }
    }

    /**
     * Loads the detail for id. Each call triggers initData, which rebuilds both lists from the new
     * bean.
     */
    private void getData() {
        OkGo.<String>get(InterfaceConstants.GET_XIANSUO_DETAIL)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The response can arrive after the view is destroyed; returning here
                        // stops initData from touching unbound RecyclerViews.
                        if (getView() == null) return;
                        Log.e("线索details", response.body());
                        bean = JSON.parseObject(response.body(), XianSuoDetailBean.class);
                        // An expired session shows the server message and opens the login screen.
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
     * Refreshes both lists through the existing adapters with setNewData, so initData must have
     * run once before this. It repeats the leader-then-cooperator build from initData.
     */
    private void updateData() {
        OkGo.<String>get(InterfaceConstants.GET_XIANSUO_DETAIL)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        bean = JSON.parseObject(response.body(), XianSuoDetailBean.class);
                        if (bean.getCode() != 200) {
                            Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // Replaces the log rows in place, keeping the adapter and its scroll
                        // setup.
                        adapter.setNewData(bean.getResult().getCrmClueSchedules());
                        List<XieZuo> list = new ArrayList<>();
                        if (bean.getResult().getLeaders() != null && bean.getResult().getLeaders().size() != 0) {
                            for (int i = 0; i < bean.getResult().getLeaders().size(); i++) {
                                XieZuo xieZuo = new XieZuo();
                                xieZuo.setRealname(bean.getResult().getLeaders().get(i).getSysUser().getRealname());
                                xieZuo.setDptName(bean.getResult().getLeaders().get(i).getSysUser().getDptName());
                                if (bean.getResult().getLeaders().get(i).getSysUser().getAvatar() != null) {
                                    xieZuo.setTouxiangUrl(bean.getResult().getLeaders().get(i).getSysUser().getAvatar());
                                }
                                list.add(xieZuo);
                            }
                        }
                        if (bean.getResult().getCooperaters() != null && bean.getResult().getCooperaters().size() != 0) {
                            for (int i = 0; i < bean.getResult().getCooperaters().size(); i++) {
                                XieZuo xieZuo = new XieZuo();
                                xieZuo.setRealname(bean.getResult().getCooperaters().get(i).getSysUser().getRealname());
                                xieZuo.setDptName(bean.getResult().getCooperaters().get(i).getSysUser().getDptName());
                                if (bean.getResult().getCooperaters().get(i).getSysUser().getAvatar() != null) {
                                    xieZuo.setTouxiangUrl(bean.getResult().getCooperaters().get(i).getSysUser().getAvatar());
                                }
                                list.add(xieZuo);
                            }
                        }
                        // Replaces the people row with the rebuilt list, in the same order
                        // initData uses.
                        adapter1.setNewData(list);

                    }
                });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, since the view fields are stale after the view is
        // destroyed.
        unbinder.unbind();
    }

    /**
     * Both actions first check status and show an alert instead of editing when it equals "4".
     */
    @OnClick({R.id.iv_add_lianxiren, R.id.btn_add_rizhi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_lianxiren:
                if(status.equals("4")){
                    AlertUtils.showAlert(getActivity(),"该线索已关闭,不可编辑");
                    return;
                }
                // The first sheet item passes 1 to getXieZuoRenYuan and the second passes 0; that
                // value later becomes each uploaded entry's leaderType.
                new ActionSheetDialog(getActivity())
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("领导人", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        getXieZuoRenYuan(1);
                                    }
                                }).addSheetItem("一般角色", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getXieZuoRenYuan(0);
                            }
                        }).show();
                break;
            case R.id.btn_add_rizhi:
                if(status.equals("4")){
                    AlertUtils.showAlert(getActivity(),"该线索已关闭,不可编辑");
                    return;
                }
                showAddRiZhiDialog();
                break;
        }
    }

    /**
     * Builds the add-log dialog from dialog_new_xiansuo_rizhi. The dialog, the text field and the
     * time label are captured by the listeners below, so the same dialog instance, and the text
     * typed into it, survives the round trip to the time picker.
     */
    private void showAddRiZhiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_new_xiansuo_rizhi, null, false);
        builder.setView(view);
        Dialog dialog = builder.create();
        EditText et_neirong = view.findViewById(R.id.et_neirong);
        TextView tv_time = view.findViewById(R.id.tv_time);
        Button confirm = view.findViewById(R.id.confirm);
        // 选择时间
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed while the picker is open and shown again from
                // onTimeSelect. The picked time is written to the label and to endTime before the
                // dialog reappears.
                TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The pattern gives year-month-day followed by a 24-hour time with
                        // seconds, each part zero-padded; the same pattern is used by stampToDate.
                        String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                        tv_time.setText(dateStr);
                        endTime = dateStr;
                        dialog.show();
                    }
                }).setType(new boolean[]{true, true, true, true, true, true}).build();
                pvTime.show();
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null text is sent as an empty description instead of failing.
                String neirong = et_neirong.getText() == null ? "" : et_neirong.getText().toString();
                // The endpoint receives a JSON array, so even a single entry is wrapped in a list.
                riZhiList = new ArrayList<>();
                RiZhi riZhi = new RiZhi();
                riZhi.setClueId(id);
                riZhi.setEventTime(endTime);
                riZhi.setEventDesc(neirong);
                riZhiList.add(riZhi);
                OkGo.<String>post(InterfaceConstants.NEW_XIANSUO_RIZHI)
                        .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                        .upJson(JSON.toJSONString(riZhiList))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Skips handling when the view is gone. Otherwise it alerts with
                                // the server's "message", reloads the detail through getData and
                                // closes the dialog.
                                if (getView() == null) return;
                                try {
                                    String message = new JSONObject(response.body()).optString("message");
                                    AlertUtils.showAlert(getActivity(),"线索日志："+message);
                                    getData();
                                    dialog.dismiss();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * Fetches the candidates for this record, stores them in xieZuoListBean, and only then opens
     * the selection dialog with the same type. The dialog depends on that order.
     */
    private void getXieZuoRenYuan(final int type) {
        OkGo.<String>get(InterfaceConstants.CHOOSE_XIANSUO_RENYUAN)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("clueId", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        xieZuoListBean = JSON.parseObject(response.body(), XieZuoListBean.class);
                        // A non-200 code shows the message and opens the login screen, and no
                        // dialog is shown.
                        if (xieZuoListBean.getCode() != 200) {
                            Toast.makeText(getActivity(), xieZuoListBean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        showChooseXieZuoDialog(type);
                    }
                });
    }

    /**
     * 选择多个协作人员
     *
     * @param type 1 为领导人, 0 为一般角色
     */
    public void showChooseXieZuoDialog(final int type) {
        xieZuolist = new ArrayList<>();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle("选择协作人员");
        String[] names = new String[xieZuoListBean.getResult().getRecords().size()];
        for (int i = 0; i < xieZuoListBean.getResult().getRecords().size(); i++) {
            names[i] = xieZuoListBean.getResult().getRecords().get(i).getRealname();
        }
        // All items start unchecked; the listener below keeps this array in step with the ticks.
        final boolean[] checked = new boolean[names.length];
        builder.setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checked[which] = isChecked;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only ticked positions become entries. With records A, B and C and only B ticked,
                // a single entry carrying B's id is built. Each entry gets the current id,
                // userType "0" and the leaderType passed in. If nothing is ticked, an empty list
                // is still sent.
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        XieZuo xieZuo = new XieZuo();
                        xieZuo.setClueId(id);
                        xieZuo.setUserId(xieZuoListBean.getResult().getRecords().get(i).getId());
                        xieZuo.setLeaderType(type);
                        xieZuo.setUserType("0");
                        xieZuolist.add(xieZuo);
                    }
                }
                // The upload runs before the dialog is dismissed; its result is handled
                // asynchronously in commitData.
                commitData(xieZuolist);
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
     * Takes milliseconds since the epoch and formats them in the device's default time zone, using
     * the same pattern as the time picker.
     */
    public static String stampToDate(long timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timeStamp);
        return simpleDateFormat.format(date);
    }

    /**
     * Posts the chosen people as a JSON array, shows the server's "message", then calls updateData
     * so the people row shows the new members.
     */
    private void commitData(List<XieZuo> xieZuolist) {
        OkGo.<String>post(InterfaceConstants.ADD_XIANSUO_RENYUAN)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .upJson(JSON.toJSONString(xieZuolist))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stops if the view has been destroyed, because updateData would write
                        // into the old adapters.
                        if (getView() == null) return;
                        try {
                            String message = new JSONObject(response.body()).optString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            updateData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Used both as a display row (realname, dptName, touxiangUrl) and as an upload record (clueId,
     * userId, userType, leaderType). fastjson serializes it through its getters, so any field left
     * unset goes out as null, or as 0 for leaderType.
     */
    private class XieZuo {
        private String clueId;
        private String dptName;
        private String touxiangUrl;
        private String realname;
        private String userId;
        private String userType;
        private int leaderType;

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

        public String getClueId() {
            return clueId;
        }

        public void setClueId(String clueId) {
            this.clueId = clueId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public int getLeaderType() {
            return leaderType;
        }

        public void setLeaderType(int leaderType) {
            this.leaderType = leaderType;
        }
    }


    /**
     * Binds one schedule entry per row: the creator, the organization, the description, the
     * formatted creation time and the creator's avatar.
     */
    private class MyAdapter extends BaseQuickAdapter<XianSuoDetailBean.ResultEntity.CrmClueSchedulesEntity, RiZhiViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<XianSuoDetailBean.ResultEntity.CrmClueSchedulesEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(RiZhiViewHolder helper, XianSuoDetailBean.ResultEntity.CrmClueSchedulesEntity item) {
            helper.setText(R.id.tv_name, item.getCreateByName());
            helper.setText(R.id.tv_realname, item.getSysOrgName());
            helper.setText(R.id.tv_content, item.getEventDesc());
            // Any exception while formatting the time is swallowed; tv_time then keeps whatever
            // text the view already had.
            try {
                helper.setText(R.id.tv_time, XianSuoGouTongFragment.stampToDate(item.getCreateTime()));
            } catch (Exception e) {

            }
            // The top row is drawn in blue and every other row in grey. Both branches set the
            // colors because views are recycled, and a reused top-row view would otherwise stay
            // blue.
            if (helper.getLayoutPosition() == 0) {
                TextView time = helper.getView(R.id.tv_time);
                time.setTextColor(Color.parseColor("#007AFF"));
                helper.getView(R.id.view2).setBackgroundColor(Color.parseColor("#007AFF"));
            } else {
                TextView time = helper.getView(R.id.tv_time);
                time.setTextColor(Color.parseColor("#CCCCCC"));
                helper.getView(R.id.view2).setBackgroundColor(Color.parseColor("#CCCCCC"));
            }
            // The avatar path is appended to the download base URL and cropped to a circle. With
            // no avatar, the image view is left as it is.
            if (item.getUserVo().getAvatar() != null) {
                Glide.with(getActivity()).load(InterfaceConstants.DOWNLOAD_PICTURE + item.getUserVo().getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang).into(helper.touxiang);
            }
        }
    }

    /**
     * Binds one person per row: the name, the department, and either a picture or the first
     * character of the name.
     */
    private class MyAdapter1 extends BaseQuickAdapter<XieZuo, GouTongViewHolder> {
        public MyAdapter1(int layoutResId, @Nullable List<XieZuo> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(GouTongViewHolder helper, XieZuo item) {
            helper.name.setText(item.getRealname());
            helper.zhiwei.setText(item.getDptName());
            // Without an avatar URL, a text badge replaces the image. A realname starting with "W"
            // shows "W", and the image view is hidden.
            if (item.getTouxiangUrl() == null) {
                helper.xing.setText(item.getRealname().charAt(0)+"");
                helper.xing.setVisibility(View.VISIBLE);
                helper.touxiang.setVisibility(View.GONE);
            } else {
                // Both visibilities are set in each branch, so a recycled row never shows the
                // badge and the picture together.
                helper.xing.setVisibility(View.GONE);
                helper.touxiang.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(InterfaceConstants.DOWNLOAD_PICTURE + item.getTouxiangUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang).into(helper.touxiang);
            }
        }
    }

    /**
     * One log entry as posted to the log endpoint; fastjson serializes its three fields through
     * the getters, giving keys clueId, eventDesc and eventTime.
     */
    private class RiZhi {
        private String clueId;
        private String eventDesc;
        private String eventTime;

        public String getClueId() {
            return clueId;
        }

        public void setClueId(String clueId) {
            this.clueId = clueId;
        }

        public String getEventDesc() {
            return eventDesc;
        }

        public void setEventDesc(String eventDesc) {
            this.eventDesc = eventDesc;
        }

        public String getEventTime() {
            return eventTime;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }
    }
}
