/*
 * Shows one lead record named by the "xiansuoid" intent extra. getData fetches its detail with the
 * stored token, fills the header views and stores status and the sticky flag. initData then loads
 * the approver list, wires the sticky spinner and builds the four tab fragments. The "more" action
 * sheet uses status to choose between an alert, the approval-submission dialog (admins only) and a
 * close request. The submission dialog and the approver picker share lingdaoList and
 * tv_choose_renyuan, so the picker is reached only from that dialog, which assigns the text view.
 */
package com.briridex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.bean.XianSuoDetailBean;
import com.briridex.bean.XianSuoShenPiRenYuanListBean;
import com.briridex.fragment.XianSuoGouTongFragment;
import com.briridex.fragment.XianSuoJiBenFragment;
import com.briridex.fragment.XianSuoLianxirenFragment;
import com.briridex.fragment.XianSuoWenjianFragment;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.json.JSONException;
import org.json.JSONObject;

import zhangphil.iosdialog.widget.ActionSheetDialog;

public class XianSuoDetailsActivity extends FragmentActivity {

    @BindView(R.id.dengji)
    TextView dengji;
    @BindView(R.id.tianjiaren)
    TextView tianjiaren;
    @BindView(R.id.tianjiashijian)
    TextView tianjiashijian;
    @BindView(R.id.more)
    LinearLayout more;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.nice_spinner)
    NiceSpinner niceSpinner;
    /**
     * Lead id from the intent. It is sent as the "id" parameter of the detail, sticky and close
     * requests, and handed to every tab fragment.
     */
    private String id;
    /**
     * Last parsed detail response; the conversion item of the action sheet reads isAdmin from it.
     */
    private XianSuoDetailBean xianSuoDetailBean;
    /**
     * Pages behind the ViewPager adapter; position i here must match title i in mTitle.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null until the approver request answers, and the picker refuses to open while it is
     * null.
     */
    private XianSuoShenPiRenYuanListBean shenPiRenYuanListBean;

    @BindView(R.id.biaoti)
    TextView biaoti;
    /**
     * Approvers picked in the last confirmed picker run; serialized into crmCpApplyuserList when
     * the submission is confirmed.
     */
    private List<Lingdao> lingdaoList;
    /**
     * Server status string, null until a detail answer arrives. Values "2", "3" and "4" block
     * conversion, and "4" also blocks closing.
     */
    private String status;
    /**
     * Spinner index taken from the sticky field: 0 for not pinned, 1 for pinned.
     */
    private int zhiding;
    /**
     * Assigned by showshenpiDialog each time it opens; the picker writes the selected count into
     * it.
     */
    private TextView tv_choose_renyuan;
    /**
     * Optional extra; when present the submission carries it as "id" instead of sending the lead
     * id as "clueId".
     */
    private String shenpiid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiansuo_details);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("xiansuoid");
        shenpiid = getIntent().getStringExtra("shenpiid");
        more.setVisibility(View.VISIBLE);
        getData();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the detail is fetched again each time; on the
        // first launch both onCreate and onResume request it.
        getData();
        super.onResume();
    }

    private void getData() {
        OkGo.<String>get(InterfaceConstants.GET_XIANSUO_DETAIL)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // On a response with success false only a toast is shown and the activity
                        // finishes; no field below is set.
                        xianSuoDetailBean = JSON.parseObject(response.body(), XianSuoDetailBean.class);
                        if(!xianSuoDetailBean.isSuccess()){
                            Toast.makeText(XianSuoDetailsActivity.this,"数据异常",Toast.LENGTH_SHORT).show();
                            finish();
                        }else{

                        // Stored before initData so the fragments receive it in their argument
                        // bundle through getItem.
                        status = xianSuoDetailBean.getResult().getStatus();
                        try {
                            // Any parse failure, for a missing or non-numeric value, falls back to
                            // 0. For example "1" selects index 1 and "x" selects 0.
                            zhiding=Integer.parseInt(xianSuoDetailBean.getResult().getSticky());
                                                   }catch (Exception e){
                            zhiding=0;
                        }
                        biaoti.setText(xianSuoDetailBean.getResult().getName());
                        String level = xianSuoDetailBean.getResult().getLevel();
                        // Only "1", "2" and "3" get their own text; every other value shows the
                        // same text as "1".
                        switch (level) {
                            case "1":
                                dengji.setText("等级：一");
                                break;
                            case "2":
                                dengji.setText("等级：二");
                                break;
                            case "3":
                                dengji.setText("等级：三");
                                break;
                            default:
                                dengji.setText("等级：一");
                                break;
                        }
                        tianjiaren.setText("添加人：" + xianSuoDetailBean.getResult().getCreateByName());
                        // createTime is milliseconds since the epoch, formatted by stampToDate.
                        tianjiashijian.setText("添加时间：" + stampToDate(xianSuoDetailBean.getResult().getCreateTime()));
                        // Called only after a successful detail answer, so zhiding is already
                        // known when the spinner is set up.
                        initData();
                    }
                    }
                });
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device default time zone; for
     * example 1000 gives "1970-01-01 00:00:01" when that zone is UTC.
     */
    public static String stampToDate(long timeStamp){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timeStamp);

        return simpleDateFormat.format(date);
    }

    private void initData() {
        // Asynchronous; the answer is only stored, and it is used later when the approver picker
        // opens.
        OkGo.<String>get(InterfaceConstants.CHOOSE_XIANSUO_SHENPI_RENYUAN)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        shenPiRenYuanListBean = JSON.parseObject(response.body(), XianSuoShenPiRenYuanListBean.class);

                    }
                });

        // A list position equals the sticky value sent to the server: 0 for not pinned, 1 for
        // pinned.
        final List<String> dataList = new ArrayList<>();
        dataList.add("未置顶");
        dataList.add("置顶");
        niceSpinner.attachDataSource(dataList);
        // The stored index is applied before the listener is attached.
        niceSpinner.setSelectedIndex(zhiding);
        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Sends the chosen position i as "sticky" and shows the server's message. A body
                // that is not JSON is only logged.
                OkGo.<String>get(InterfaceConstants.ZHIDING_XIANSUO)
                        .headers("X-Access-Token", SpUtils.getString(XianSuoDetailsActivity.this, "token"))
                        .params("id", id)
                        .params("sticky", i)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    String message = new JSONObject(response.body()).optString("message");
                                    AlertUtils.showAlert(XianSuoDetailsActivity.this,message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });



            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The order must match mTitle, because the adapter pairs fragments.get(i) with mTitle[i].
        fragments.add(new XianSuoJiBenFragment());
        fragments.add(new XianSuoGouTongFragment());
        fragments.add(new XianSuoLianxirenFragment());
        fragments.add(new XianSuoWenjianFragment());
        tvTitle.setText("线索详情");
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Together with setupWithViewPager this keeps the selected tab and the visible page in
        // step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);

    }

    @OnClick({R.id.ll_back, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.more:
                // Until a detail answer has given the status there is nothing to submit or close.
                if (status == null) break;
                // A cancelable sheet with two items: convert the lead to a project, or close it.
                new ActionSheetDialog(this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("线索转化项目", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The statuses are checked in the order "4", "2", "3",
                                        // each with its own alert. Any other value, such as "1",
                                        // reaches the admin check and only admins get the
                                        // submission dialog.
                                        if (status.equals("4")) {
                                            AlertUtils.showAlert(XianSuoDetailsActivity.this,"该线索为关闭状态");
                                        } else if (status.equals("2")) {
                                            AlertUtils.showAlert(XianSuoDetailsActivity.this,"该线索正在审批中");
                                        } else if (status.equals("3")) {
                                            AlertUtils.showAlert(XianSuoDetailsActivity.this,"该线索正已转化为项目");
                                        } else {
                                            if(xianSuoDetailBean.getResult().isAdmin()){
                                                showshenpiDialog();
                                            }else {
                                                AlertUtils.showAlert(XianSuoDetailsActivity.this,"该线索Admin为false,无权提交");
                                            }

                                        }
                                    }
                                })
                        .addSheetItem("关闭",ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Only status "4" is refused. Any other status sends the close
                                // request and shows its message; the local status is not changed
                                // here.
                                if (status.equals("4")) {
                                    AlertUtils.showAlert(XianSuoDetailsActivity.this,"该线索已关闭，不可编辑");
                                } else {
                                    OkGo.<String>get(InterfaceConstants.CLOSE_XIANSUO)
                                            .headers("X-Access-Token", SpUtils.getString(XianSuoDetailsActivity.this, "token"))
                                            .params("id", id)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(Response<String> response) {
                                                    try {
                                                        String message = new JSONObject(response.body()).optString("message");
                                                        AlertUtils.showAlert(XianSuoDetailsActivity.this,message);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                }
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Multi-choice picker over the approver records. Opening it clears lingdaoList, so cancelling
     * leaves no approvers selected. Before the approver list has come back it does not open.
     */
    public void showChooseShenPiRenYuanDialog() {
        if (shenPiRenYuanListBean == null) return;
        lingdaoList = new ArrayList<Lingdao>();

        //创建一个复选框对象的多选框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择审批人员");
        //提示的内容
        String[] names = new String[shenPiRenYuanListBean.getResult().getRecords().size()];
        for (int i = 0; i < shenPiRenYuanListBean.getResult().getRecords().size(); i++) {
            names[i] = shenPiRenYuanListBean.getResult().getRecords().get(i).getRealname();
        }
        //设置是否选中状态
        final boolean[] checked = new boolean[names.length];
        //每个State对应索引的值设置对话框多选框的内容
        builder.setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which,
                                boolean isChecked) {
                //将点击的位置值设置为当前点击或取消点击的事件
                checked[which] = isChecked;
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Builds one Lingdao for each checked index, in list order. For example, with
                // three records and checked {true,false,true}, it adds the ids of records 0 and 2,
                // and the label reports 2.
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        Lingdao lingdao = new Lingdao();
                        lingdao.setApproveId(shenPiRenYuanListBean.getResult().getRecords().get(i).getId());
                        lingdaoList.add(lingdao);
                    }
                }
                tv_choose_renyuan.setText("已选择" + lingdaoList.size() + "人");
            }
        });
        //取消按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        //开启对话框
        builder.show();
    }

    private void showshenpiDialog() {
        // Builds the submission dialog from a custom layout; tv_choose_renyuan is rebound here so
        // the picker updates this dialog's label.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(XianSuoDetailsActivity.this);
        View view = LayoutInflater.from(XianSuoDetailsActivity.this).inflate(R.layout.dialog_shenpi_xiansuo, null, false);
        builder.setView(view);
        final Dialog dialog = builder.create();
        final EditText et_bianhao = view.findViewById(R.id.et_bianhao);
        tv_choose_renyuan = view.findViewById(R.id.tv_choose_renyuan);
        Button confirm = view.findViewById(R.id.confirm);
        Button cancel = view.findViewById(R.id.cancel);
        tv_choose_renyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseShenPiRenYuanDialog();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String xiangmubianhao;
                // An empty field yields the empty string as projectCode.
                if (et_bianhao.getText() == null) {
                    xiangmubianhao = "";
                } else {
                    xiangmubianhao = et_bianhao.getText().toString();
                }
                // fastjson turns each Lingdao into an object whose properties come from its
                // getters, so each entry carries approveId.
                Object applyUserList = JSON.toJSON(lingdaoList);

                Map<String, Object> map = new HashMap<>();
                // A shenpiid extra turns the request into one for an existing record ("id");
                // otherwise the lead id is sent as "clueId".
                if(shenpiid==null){
                    map.put("clueId",id);
                }else {
                    map.put("id",shenpiid);
                }
                map.put("projectCode", xiangmubianhao);
                map.put("crmCpApplyuserList", applyUserList);

                // The map is wrapped in an org.json object and posted as the JSON body.
                JSONObject jsonObject = new JSONObject(map);
                OkGo.<String>post(InterfaceConstants.XIANSUO_SHENPI)
                        .headers("X-Access-Token", SpUtils.getString(XianSuoDetailsActivity.this, "token"))
                        .upJson(jsonObject)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    String message = new JSONObject(response.body()).optString("message");
                                    AlertUtils.showAlert(XianSuoDetailsActivity.this,message);
                                    // The dialog closes only after the reply has been parsed; if
                                    // the reply is not JSON it stays open and the error is logged.
                                    dialog.dismiss();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * getItem attaches a fresh bundle with id and status each time it is called.
     * FragmentPagerAdapter calls it only for pages not yet held by the fragment manager.
     */
    private class FragmentViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Its length drives getCount, so fragments must hold at least this many entries.
         */
        private String[] mTitle = {"基本信息", "沟通信息", "关联联系人", "文件"};

        public FragmentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("status", status);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }

        @Override
        public int getCount() {
            return mTitle.length;
        }

    }

    /**
     * One selected approver; only approveId is carried into the submission body.
     */
    private class Lingdao {

        private String approveId;

        public String getApproveId() {
            return approveId;
        }

        public void setApproveId(String approveId) {
            this.approveId = approveId;
        }

        @Override
        public String toString() {
            return "Lingdao{" +
                    "approveId='" + approveId + '\'' +
                    '}';
        }
    }
}
