/*
 * Shows the sign-in screen. It fetches a captcha image and its expected answer from the server,
 * checks the typed answer locally, then posts username, password, captcha and key as JSON to the
 * login endpoint. On success the token, username, company id and role codes go into SpUtils. A
 * second request then fetches phone, real name and user id with that token, and MainActivity
 * replaces this screen. A "Remember" preferences file holds the remember-me flag and, when it is
 * set, the last name and password, which onCreate reads back into the fields.
 */
package com.briridex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.bean.LoginInfoBean;
import com.briridex.bean.UserInfoBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

    @BindView(R.id.et_zhanghao)
    EditText etZhanghao;
    @BindView(R.id.et_mima)
    EditText etMima;
    @BindView(R.id.et_yanzhengma)
    EditText etYanzhengma;
    @BindView(R.id.iv_yanzhengma)
    ImageView ivYanzhengma;
    @BindView(R.id.denglu)
    Button denglu;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;
    /**
     * Expected captcha answer and its server key from the latest setYanZhengMa response; code
     * stays null until the first response arrives, and each refresh overwrites both.
     */
    private String code;
    private String key;
    private RadioButton rbMember;
    /**
     * Mirror of the remember-me button's checked state; the click listener toggles it by hand and
     * the login callback reads it to decide whether to save credentials.
     */
    private boolean isSelect =false;
    private boolean firstOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Starts the captcha request before anything else; the answer arrives asynchronously, so
        // an early tap on the login button can still find code null.
        setYanZhengMa();
        showXieYiDialogOnFirstOpen();
        rbMember = findViewById(R.id.rb_member);
       // Toggles through isSelect because a radio button on its own cannot be unchecked by tapping
       // it; a second tap therefore unchecks it.
       rbMember.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               isSelect=!isSelect;
               rbMember.setChecked(isSelect);
           }
       });
        rbMember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferences preferences = getSharedPreferences("Remember", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("select", b);
                // Unchecking wipes the stored name and password by writing empty strings, so the
                // next launch starts with empty fields.
                if (!b) {
                    editor.putString("name","");
                    editor.putString("password", "");
                    editor.apply();
                }
            }
        });
        // Restores the remember-me state; the fields are filled only when the flag was saved as
        // true, with both values defaulting to empty strings.
        SharedPreferences preferences = getSharedPreferences("Remember", MODE_PRIVATE);
        isSelect = preferences.getBoolean("select", false);
        rbMember.setChecked(isSelect);
        if (isSelect) {
            String name = preferences.getString("name","");
            String password = preferences.getString("password","");
            etZhanghao.setText(name);
            etMima.setText(password);
        }
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the agreement link counts as having seen it, so the first-open dialog
                // stops appearing on later launches.
                SpUtils.putBoolean(LoginActivity.this,"firstopen",false);
                Intent intent = new Intent(LoginActivity.this,XieYiActivity.class);
                startActivity(intent);
            }
        });
        // Colours characters 0 to 13 gray and 15 to 24 blue, leaving character 14 in its default
        // colour; the text must be at least 25 characters long or setSpan throws.
        SpannableStringBuilder style=new SpannableStringBuilder(tv_xieyi.getText());
        style.setSpan(new ForegroundColorSpan(Color.GRAY),0,14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.BLUE),15,25,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_xieyi.setText(style);
    }


    private void showXieYiDialogOnFirstOpen(){
        // The flag defaults to true, so the dialog shows on every launch until the agreement link
        // has been tapped.
        firstOpen = SpUtils.getBoolean(LoginActivity.this,"firstopen",true);
        if(firstOpen){
            showXieYiDialog();
        }
    }

    private void showXieYiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_yinsixieyi,null,false);
        builder.setView(view);
        final Dialog dialog =  builder.create();
        // Not cancellable, so back presses and outside taps do nothing; only the confirm button
        // closes it.
        dialog.setCancelable(false);

        Button confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Requests a new captcha; on success it replaces code, key and the shown image, while
     * malformed JSON only prints a stack trace and keeps the previous values.
     */
    private void setYanZhengMa(){
        OkGo.<String>get(InterfaceConstants.GETCHECKCODE)     // 请求方式和请求url
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // 请求成功

                        try {
                            JSONObject json = new JSONObject(response.body());
                            JSONObject   result = (JSONObject) json.get("result");

                            String img = result.getString("img");
                            code = result.getString("code");
                            key = result.getString("key");
                            Log.e("base64",img);
                            // Decodes the text after the first comma, the payload of a data-URI
                            // style value, as base64; a value with no comma throws an
                            // out-of-bounds exception here.
                            byte[] imageBytes = Base64.decode(img.split(",")[1], Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);


                            ivYanzhengma.setImageBitmap(bitmap);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_refresh, R.id.iv_yanzhengma, R.id.denglu})
    public void onViewClicked(View view) {
        // Tapping either the refresh icon or the captcha image itself fetches a new captcha.
        switch (view.getId()) {
            case R.id.iv_refresh:
            case R.id.iv_yanzhengma:
                setYanZhengMa();
                break;
            case R.id.denglu:

                final ProgressDialog pd = new ProgressDialog(this);
                pd.setMessage("登录中...");
                pd.show();

                final String zh = etZhanghao.getText().toString();
                final String mm = etMima.getText().toString();
                // The check that follows compares case-insensitively, so a typed aB3x matches an
                // expected AB3X; a mismatch shows an alert and sends no request.
                final String yzm = etYanzhengma.getText().toString();
                // the captcha may not have loaded yet
                if(code == null || !code.toLowerCase().equals(yzm.toLowerCase())){
                    AlertUtils.showAlert(LoginActivity.this,"验证码错误");
                    pd.dismiss();
                    return;
                }

                // The typed answer travels with the key that identifies which captcha it answers;
                // the map is wrapped in a JSONObject and sent as the POST body.
                Map<String,String> map = new HashMap<>();
                map.put("username",zh);
                map.put("password",mm);
                map.put("captcha",yzm);
                map.put("checkKey",key);

                JSONObject jsonObject = new JSONObject(map);
                OkGo.<String>post(InterfaceConstants.LOGIN)
                        .upJson(jsonObject)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                LoginInfoBean loginInfoBean = JSON.parseObject(response.body(), LoginInfoBean.class);
                                // Only a code of 500 is treated as failure and shows the server
                                // message; any other code goes down the success path and reads
                                // result.
                                if(loginInfoBean.getCode()==500){
                                    AlertUtils.showAlert(LoginActivity.this,loginInfoBean.getMessage());
                                    pd.dismiss();
                                }else{
                                    SpUtils.putString(LoginActivity.this,"username",loginInfoBean.getResult().getUserInfo().getUsername());
                                    // The token has to be stored before getUserData runs, because
                                    // that request reads it back from SpUtils for its header.
                                    SpUtils.putString(LoginActivity.this,"token",loginInfoBean.getResult().getToken());
                                    SpUtils.putString(LoginActivity.this,"companyId",loginInfoBean.getResult().getCompany().getId());
                                    // Joins role codes with a trailing comma: roles A and B give
                                    // "A,B,", and an empty role list stores an empty string.
                                    String roleCodeList = "";
                                    for(int i=0;i<loginInfoBean.getResult().getRoleList().size();i++){
                                        roleCodeList= roleCodeList+loginInfoBean.getResult().getRoleList().get(i).getRoleCode()+",";
                                    }
                                    SpUtils.putString(LoginActivity.this,"roleCodeList",roleCodeList);
                                    pd.dismiss();
                                    // Fired without waiting; its callback writes to SpUtils later,
                                    // possibly after this activity has finished.
                                    getUserData();
                                    Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                                    startActivity(intent);
                                    // Saves the exact strings that were sent, only when
                                    // remember-me is on.
                                    if (isSelect) {
                                        SharedPreferences preferences = getSharedPreferences("Remember", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putBoolean("select", true);
                                        editor.putString("name", zh);
                                        editor.putString("password", mm);
                                        editor.apply();
                                    }
                                    // Removes the login screen, so going back from MainActivity
                                    // does not return here.
                                    finish();
                                }
                            }
                        });

                break;
        }
    }

    /**
     * Fetches profile fields with the stored token in the X-Access-Token header and saves phone,
     * real name and user id into SpUtils; nothing is done when the request fails.
     */
    private void getUserData() {
        OkGo.<String>get(InterfaceConstants.GET_USERDATA)
                .headers("X-Access-Token",SpUtils.getString(LoginActivity.this,"token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        UserInfoBean userInfoBean = JSON.parseObject(response.body(), UserInfoBean.class);
                        SpUtils.putString(LoginActivity.this,"phone",userInfoBean.getResult().getPhone());
                        SpUtils.putString(LoginActivity.this,"realname",userInfoBean.getResult().getRealname());
                        SpUtils.putString(LoginActivity.this,"userId",userInfoBean.getResult().getId());
                    }
                });
    }
}
