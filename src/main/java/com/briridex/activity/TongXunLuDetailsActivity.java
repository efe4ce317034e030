/*
 * Shows one contact's details, read from the Intent extras that TongXunLu1Activity's row click
 * puts (name, number, job, email, address, phone, company), under a title and an initial taken
 * from the name.
 */
package com.briridex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briridex.R;
import com.briridex.utils.AlertUtils;

public class TongXunLuDetailsActivity extends Activity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.zuoji)
    TextView zuoji;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.tv_xing)
    TextView tvXing;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.danwei)
    TextView danwei;
    @BindView(R.id.zhiwei)
    TextView zhiwei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_xun_lu_details);
        ButterKnife.bind(this);
        tvTitle.setText("联系人详情");
        try {
            // The first character of the name becomes the avatar letter. A missing name extra
            // makes charAt fail on null, and an empty one throws an index error. Both land in the
            // catch below, which leaves the remaining fields unset.
            tvXing.setText(getIntent().getStringExtra("name").charAt(0) + "");
            name.setText(getIntent().getStringExtra("name"));
            phone.setText(getIntent().getStringExtra("number"));
            zhiwei.setText(getIntent().getStringExtra("job"));
            if (email==null){
                email.setText(getIntent().getStringExtra("未设置邮箱"));
            }else {
                email.setText(getIntent().getStringExtra("email"));
            }
            if (address == null) {
                address.setText(getIntent().getStringExtra("未设置地址"));
            } else {
                address.setText(getIntent().getStringExtra("address"));
            }
            if (zuoji == null) {
                zuoji.setText(getIntent().getStringExtra("未设置座机"));
            } else {
                // The landline view shows the "phone" extra, while the phone view above shows
                // "number", which the list filled from the server's telphone field.
                zuoji.setText(getIntent().getStringExtra("phone"));
            }
            if (danwei == null) {
                danwei.setText(getIntent().getStringExtra("未设置单位名称"));
            } else {
                danwei.setText(getIntent().getStringExtra("company"));
            }
        }catch (Exception e){
            AlertUtils.showAlert(this,"新建联系人时未添加联系人姓名");
        }


    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
