/*
 * Shows the signed-in user's avatar and lets them replace it with a cropped picture from the
 * gallery. onCreate configures the image picker for a single cropped selection. onResume fetches
 * the profile with the saved token and draws the avatar as a circle through Glide. The select
 * button opens the picker grid with request code 0. onActivityResult uploads the chosen file as
 * multipart, shows the server's message, then fetches the profile again so the new avatar appears.
 */
package com.briridex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.bean.UserInfoBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.DialogUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SelectPictureImageLoader;
import com.briridex.utils.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑用户头像
 */
public class EditUserTouXiangActivity extends Activity {


    /**
     * Filled by getUserTouXiang each time the profile loads; until then it keeps the layout's own
     * image.
     */
    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Dismissed when the profile request finishes, whether it succeeded or failed.
     */
    private DialogUtils dialogUtils;
    /**
     * Configured in onCreate, before btn_select can open ImageGridActivity, which applies these
     * settings to the pick.
     */
    private ImagePicker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_tou_xiang);
        ButterKnife.bind(this);

        tvTitle.setText("修改用户头像");
        dialogUtils = new DialogUtils(this);


        //配置图片选择器信息
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new SelectPictureImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);                      //设置单选
        imagePicker.setShowCamera(false);                     //不显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop box is 800 by 800 pixels on screen and the saved file is 1000 by 1000, so a
        // square selection is scaled up when written.
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素

    }


    @Override
    protected void onResume() {
        // onActivityResult runs before onResume, so after the picker returns this fetch starts
        // before the upload ends; the upload's success handler fetches again to show the new
        // avatar.
        getUserTouXiang();
        super.onResume();
    }

    private void getUserTouXiang(){
        // Authenticates with the token stored under "token" and parses the body into UserInfoBean.
        OkGo.<String>get(InterfaceConstants.GET_USERDATA)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        UserInfoBean userInfoBean = JSON.parseObject(response.body(), UserInfoBean.class);
                        // Any code other than 200 (an expired token) shows the server message and
                        // opens the login screen.
                        if (userInfoBean.getCode() != 200) {
                            Toast.makeText(EditUserTouXiangActivity.this, userInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(EditUserTouXiangActivity.this, LoginActivity.class));
                            return;
                        }
                        // The avatar is a path relative to DOWNLOAD_PICTURE; when it is null or
                        // empty nothing is loaded and the current image stays.
                        String touxiang = userInfoBean.getResult().getAvatar();
                        if (touxiang != null && touxiang.length() != 0) {
                            // CircleCrop trims the bitmap to a circle, and the touxiang mipmap is
                            // shown while loading and if the load fails.
                            Glide.with(EditUserTouXiangActivity.this)
                                    .load(InterfaceConstants.DOWNLOAD_PICTURE + touxiang)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .placeholder(R.mipmap.touxiang)
                                    .error(R.mipmap.touxiang)
                                    .into(imageView);
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialogUtils.dismiss();
                    }
                });
    }


    @OnClick({R.id.btn_select, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_select:
                //打开选择
                Intent intent = new Intent(this, ImageGridActivity.class);
                // Request code 0 is the one onActivityResult accepts.
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, is ignored silently; the "没有数据" toast
        // appears only for a picker result with no data or another request code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 0) {
                // Single mode is set, so only the first picked item is used, through its local
                // file path.
                final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                List<File> list = new ArrayList<>();
                File file = new File(images.get(0).path, "");
                list.add(file);

                // Sends the image as the multipart field "file", with the same token header as the
                // profile request.
                OkGo.<String>post(InterfaceConstants.EDIT_USER_TOUXIANG)
                        .isMultipart(true)
                        .headers("X-Access-Token", SpUtils.getString(EditUserTouXiangActivity.this, "token"))
                        .addFileParams("file", list)
                        .isMultipart(true)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Whatever the server's "message" says is shown, success or not; a
                                // body that is not JSON is only logged.
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    String message = jsonObject.optString("message");
                                    AlertUtils.showAlert(EditUserTouXiangActivity.this, message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Runs even when the reply could not be parsed, so the avatar
                                // always reflects the server's current state.
                                getUserTouXiang();


                            }

                            @Override
                            public void onError(Response<String> response) {
                            }
                        });


            } else {
                Toast.makeText(EditUserTouXiangActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
