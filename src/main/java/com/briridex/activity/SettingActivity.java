/*
 * A settings menu. Three rows open the user info, avatar and password screens on top of this one
 * without finishing it, so back returns here. Logout is the only path that finishes this screen.
 */
package com.briridex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briridex.R;
import com.briridex.utils.SpUtils;

/**
 * 设置: opens the screens that edit the user's info, avatar and password, and logs out.
 */
public class SettingActivity extends Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        tvTitle.setText("设置");
    }

    @OnClick({R.id.ll_back, R.id.ll_userinfo, R.id.ll_touxiang, R.id.ll_password, R.id.btn_logout})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_userinfo:
                intent = new Intent(this, EditUserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_touxiang:
                intent = new Intent(this, EditUserTouXiangActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_password:
                intent = new Intent(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_logout:
                //退出登录：清除token，回到登录页
                SpUtils.putString(this, "token", null);
                intent = new Intent(this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, including the
                // screens beneath this one, so back from the login screen cannot return to the
                // logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }
}
