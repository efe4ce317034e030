/*
 * Lets a signed-in user change their password: the three fields are posted as form parameters with
 * the stored token, and the message the server returns is shown as a toast.
 */
package com.briridex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.oldpass)
    EditText oldpass;
    @BindView(R.id.newpass)
    EditText newpass;
    @BindView(R.id.confirmpass)
    EditText confirmpass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        tvTitle.setText("修改密码");
    }

    @OnClick({R.id.ll_back, R.id.btn_comfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_comfirm:
                // No check runs here; all three strings are sent to the server as entered.
                String oldpassStr = oldpass.getText().toString();
                String newpassStr = newpass.getText().toString();
                String confirmPassStr = confirmpass.getText().toString();
                // The token is read under the same preference key the other screens use.
                OkGo.<String>post(InterfaceConstants.CHANGE_PASSWORD)
                        .headers("X-Access-Token", SpUtils.getString(this, "token"))
                        .params("oldpass", oldpassStr)
                        .params("newpass", newpassStr)
                        .params("confirmpass", confirmPassStr)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    // optString gives an empty string when message is absent, so
                                    // the toast and the check below still run.
                                    String message = jsonObject.optString("message");
                                    Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                                    // Success is recognised only by this exact message text, not
                                    // by a status code; on a match the login screen opens so the
                                    // user signs in again.
                                    if(message.equals("密码重置成功!")) {
                                        Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
        }
    }
}
