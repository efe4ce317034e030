/*
 * Shows one project's details. onCreate reads the int "id" extra, sets the title, creates the
 * progress dialog and calls getData, which sends a GET to the details endpoint with the saved
 * token in the X-Access-Token header. On code 200 the parsed bean is stored and initView copies
 * its result into the text views; any other code toasts the server message and opens
 * LoginActivity, and a failed request toasts "请求失败". The dialog is dismissed on every path.
 */
package com.briridex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.briridex.bean.ZhaoXiangMuDetailsBean;
import com.briridex.utils.DialogUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

public class ZhaoXiangMuDetailsActivity extends Activity {


    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.lianxiren)
    TextView lianxiren;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.touzi)
    TextView touzi;
    @BindView(R.id.shuishou)
    TextView shuishou;
    @BindView(R.id.hangye)
    TextView hangye;
    @BindView(R.id.diqu)
    TextView diqu;
    @BindView(R.id.shijian)
    TextView shijian;
    @BindView(R.id.leixing)
    TextView leixing;
    @BindView(R.id.xiangqing)
    TextView xiangqing;
    /**
     * Defaults to 0 when the extra is missing; 0 is still sent as the id parameter.
     */
    private int id;

    private DialogUtils dialogUtils;

    /**
     * Filled in onSuccess; initView reads it, so initView is called only after a parse that
     * returned code 200.
     */
    private ZhaoXiangMuDetailsBean bean;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhao_xiang_mu_details);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id",0);
        tvTitle.setText("项目详情");
        dialogUtils = new DialogUtils(this);
        getData();

    }

    private void getData() {
        dialogUtils.show();
        OkGo.<String>get(InterfaceConstants.GET_ZHAOXIANGMU_DETAILS)
                .headers("X-Access-Token",SpUtils.getString(this,"token"))
                .params("id",id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                       bean =  JSON.parseObject(response.body(),ZhaoXiangMuDetailsBean.class);
                        // Every code other than 200 is handled the same way: the server message,
                        // then the login screen.
                        if (bean.getCode() != 200) {
                            Toast.makeText(ZhaoXiangMuDetailsActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            dialogUtils.dismiss();
                            startActivity(new Intent(ZhaoXiangMuDetailsActivity.this, LoginActivity.class));
                            return;
                        }
                        initView();
                        dialogUtils.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(ZhaoXiangMuDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        dialogUtils.dismiss();
                        // After the toast and dismiss, OkGo's default error handling still runs.
                        super.onError(response);
                    }
                });

    }

    private void initView() {
        ZhaoXiangMuDetailsBean.ResultEntity  entity = bean.getResult();
        name.setText(entity.getName());
        lianxiren.setText(entity.getContactName());
        phone.setText(entity.getContactNumber());
        // The number is followed by its unit, e.g. 500 gives "500(万元)".
        touzi.setText(entity.getInvestmentAmount()+"(万元)");
        shuishou.setText(entity.getTaxAmount()+"(万元)");
        hangye.setText(entity.getIndustry());
        diqu.setText(entity.getIntentArea());
        // The validity period is joined as begin~end, with both values shown as returned.
        shijian.setText(entity.getEffectiveBeginTime()+"~"+entity.getEffectiveEndTime());
        leixing.setText(entity.getDemandType());
        xiangqing.setText(entity.getProjectDetails());
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
