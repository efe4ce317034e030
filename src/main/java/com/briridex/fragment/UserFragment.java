/*
 * Profile tab that shows the signed-in user's name, real name, department, phone and avatar, and
 * links to the contact list and settings. onCreateView binds the views and creates the dialog
 * helper. Each onResume then fetches the user record with the stored token and fills the bound
 * views. A reply that arrives after the view is gone is dropped, and the request's onFinish
 * dismisses the dialog helper.
 */
package com.briridex.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.activity.SettingActivity;
import com.briridex.activity.WoDeTongXunLuActivity;
import com.briridex.bean.UserInfoBean;
import com.briridex.utils.DialogUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

public class UserFragment extends Fragment {

    /**
     * Created in onCreateView and dismissed when the user request finishes.
     */
    private DialogUtils dialogUtils;
    @BindView(R.id.iv_touxiang)
    ImageView iv_touxiang;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.zhiwei)
    TextView zhiwei;
    @BindView(R.id.gongsi)
    TextView gongsi;
    @BindView(R.id.dianhua)
    TextView dianhua;

    Unbinder unbinder;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the profile is reloaded each time the tab comes back into view.
        getUserData();
    }

    private void getUserData() {
        OkGo.<String>get(InterfaceConstants.GET_USERDATA)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The views are unbound in onDestroyView, so a late reply must not write
                        // to them.
                        if (getView() == null) return;
                        UserInfoBean userInfoBean = JSON.parseObject(response.body(), UserInfoBean.class);
                        // An answer without a user (an expired token) leaves the fields as they
                        // are; the home tab opens the login screen.
                        if (userInfoBean.getCode() != 200) return;
                        name.setText(userInfoBean.getResult().getUsername());
                        zhiwei.setText(userInfoBean.getResult().getRealname());
                        gongsi.setText(userInfoBean.getResult().getDepart());
                        dianhua.setText(userInfoBean.getResult().getPhone());
                        String touxiang = userInfoBean.getResult().getAvatar();
                        // A non-empty avatar path is appended to the picture download base URL. A
                        // null or empty path leaves the image view as it is. Glide draws the
                        // avatar circle-cropped and shows the default head picture while loading
                        // and if loading fails.
                        if(touxiang!=null&&touxiang.length()!=0){
                            Glide.with(getActivity())
                                    .load(InterfaceConstants.DOWNLOAD_PICTURE+touxiang)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .placeholder(R.mipmap.touxiang)
                                    .error(R.mipmap.touxiang)
                                    .into(iv_touxiang);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both success and error, so the dialog is dismissed in
                        // either case.
                        dialogUtils.dismiss();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        unbinder = ButterKnife.bind(this, view);

        dialogUtils = new DialogUtils(getActivity());

        return view;
    }

    /**
     * Each row starts its own screen; a click id not listed in the switch starts nothing.
     */
    @OnClick({R.id.ll_tongxunlu, R.id.ll_setting})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_tongxunlu:
                intent = new Intent(getActivity(), WoDeTongXunLuActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the request callback checks getView() so it won't use them
        // afterwards.
        unbinder.unbind();
    }
}
