/*
 * Lets the user change their real name and phone. Confirm posts both as JSON with the stored token
 * and shows the server's message; back closes the screen. The screen stays open after saving,
 * whatever the reply.
 */
package com.briridex.activity;

import android.app.Activity;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoActivity extends Activity {
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        ButterKnife.bind(this);
        tvTitle.setText("修改用户信息");
    }

    @OnClick({R.id.btn_comfirm, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_comfirm:
                // Both fields are sent as typed, empty strings included, with no check before
                // posting.
                String name = this.name.getText().toString();
                String phone = this.phone.getText().toString();

                Map map = new HashMap();
                map.put("realname", name);
                map.put("phone", phone);

                JSONObject jsonObject = new JSONObject(map);
                OkGo.<String>post(InterfaceConstants.UPDATE_USERINFO)
                        .headers("X-Access-Token", SpUtils.getString(EditUserInfoActivity.this, "token"))
                        .upJson(jsonObject)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                JSONObject object = null;
                                try {
                                    object = new JSONObject(response.body());
                                    String message = object.optString("message");
                                    // The server message is shown for success and failure alike; a
                                    // reply that is not JSON only prints a stack trace.
                                    Toast.makeText(EditUserInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
            case R.id.ll_back:
                finish();
        }
    }
}
