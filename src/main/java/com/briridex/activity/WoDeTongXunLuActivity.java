/*
 * Shows a searchable contact list fetched from WODE_TONGXUNLU and lets the user call any entry.
 * onCreate starts the first fetch and a CALL_PHONE permission request, and neither waits for the
 * other. A successful first response builds the adapter, and only then attaches the search
 * watcher, whose responses refill the same list through updateData. The fields bean and list are
 * shared by the first load, each search result and the click handler, and list is the instance
 * handed to the adapter. A response code other than 200 opens LoginActivity instead of showing
 * data.
 */
package com.briridex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.bean.WoDeTongXunLuListBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import zhangphil.iosdialog.widget.ActionSheetDialog;

public class WoDeTongXunLuActivity extends Activity implements EasyPermissions.PermissionCallbacks  {

    private static final int RC_CALL_PERM = 123;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MyAdapter adapter;

    /**
     * Users flattened from every group of the latest response; the adapter is built on this same
     * instance, and the call sheet reads phone numbers from it by row position.
     */
    private List<WoDeTongXunLuListBean.ResultEntity.UsersEntity> list=new ArrayList<>();
    /**
     * Most recently parsed response, overwritten by the first load and by every search response.
     */
    private WoDeTongXunLuListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_tong_xun_lu);
        ButterKnife.bind(this);
        getData();
        getCallPermisson();



    }

    @AfterPermissionGranted(RC_CALL_PERM)
    private void getCallPermisson() {
        // Only CALL_PHONE is tested, so holding it alone skips the request even though
        // WRITE_EXTERNAL_STORAGE is asked for alongside it; the empty string is the rationale
        // text.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            //请求拨打电话权限
            EasyPermissions.requestPermissions(this, "",
                    RC_CALL_PERM, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which dispatches to onPermissionsGranted or
        // onPermissionsDenied and re-runs the annotated getCallPermisson when all are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shown for a denial of either requested permission; the click handler checks CALL_PHONE
        // again before each call.
        AlertUtils.showAlert(this,"未获得拨打电话权限");
    }

    private void getData() {
        OkGo.<String>get(InterfaceConstants.WODE_TONGXUNLU)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        bean = JSON.parseObject(response.body(),WoDeTongXunLuListBean.class);
                        // Any code other than 200 (an expired token) shows the server message and
                        // opens the login screen.
                        if (bean.getCode() != 200) {
                            Toast.makeText(WoDeTongXunLuActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(WoDeTongXunLuActivity.this, LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // initView must run before initListener: it creates adapter, which
                        // updateData uses whenever a search response arrives through the watcher
                        // attached next.
                        initView();
                        initListener();
                    }
                });
    }

    private void initListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including deleting down to an empty box, sends a new request with
                // the whole current text as realname, so typing three characters sends three
                // requests.
                OkGo.<String>get(InterfaceConstants.WODE_TONGXUNLU)
                        .headers("X-Access-Token", SpUtils.getString(WoDeTongXunLuActivity.this, "token"))
                        .params("realname",(editable.toString()))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                bean = JSON.parseObject(response.body(),WoDeTongXunLuListBean.class);
                                if (bean.getCode() != 200) {
                                    Toast.makeText(WoDeTongXunLuActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(WoDeTongXunLuActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    return;
                                }
                                updateData();
                            }
                        });
            }
        });
    }

    /**
     * Rebuilds list in place, clearing first so results do not pile up; groups holding 2 and 3
     * users give 5 rows. An empty result hides the list with INVISIBLE, which keeps its layout
     * space, and skips setNewData.
     */
    private void updateData() {
        list.clear();
        for (int i=0;i<bean.getResult().size();i++){
            for (int j=0;j<bean.getResult().get(i).getUsers().size();j++){
                list.add(bean.getResult().get(i).getUsers().get(j));
            }
        }
        if (list.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setNewData(list);
        }else {
            recyclerView.setVisibility(View.INVISIBLE);
        }

    }

    private void initView() {

        // Same flattening as updateData, without clearing, since this runs once after the first
        // fetch while list is still empty.
        for (int i=0;i<bean.getResult().size();i++){
            for (int j=0;j<bean.getResult().get(i).getUsers().size();j++){
                list.add(bean.getResult().get(i).getUsers().get(j));
            }
        }
        adapter = new MyAdapter(R.layout.item_phone_contact,list);
        recyclerView.setLayoutManager(new LinearLayoutManager(WoDeTongXunLuActivity.this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                new ActionSheetDialog(WoDeTongXunLuActivity.this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拨打："+list.get(position).getPhone(), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // ACTION_CALL dials at once and throws a SecurityException
                                        // without CALL_PHONE, so the permission is checked again
                                        // at tap time, as it may have been denied at startup.
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:" + list.get(position).getPhone()));
                                        // start new Activity by intent
                                        if (ActivityCompat.checkSelfPermission(WoDeTongXunLuActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            AlertUtils.showAlert(WoDeTongXunLuActivity.this,"未获得拨打电话权限");

                                        }else{
                                            startActivity(intent);
                                        }
                                    }
                                }).show();
            }
        });

    }

    /**
     * Binds each user to item_phone_contact: real name, department name, role name and the initial
     * in tv_xing.
     */
    private class MyAdapter extends BaseQuickAdapter<WoDeTongXunLuListBean.ResultEntity.UsersEntity,BaseViewHolder>{
        public MyAdapter(int layoutResId,  @Nullable List<WoDeTongXunLuListBean.ResultEntity.UsersEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WoDeTongXunLuListBean.ResultEntity.UsersEntity item) {
            helper.setText(R.id.tv_name,item.getRealname());
            helper.setText(R.id.tv_company,item.getDptName());
            helper.setText(R.id.tv_job,item.getRoleName());
            // The first character of the realname; an empty or missing realname leaves it blank.
            helper.setText(R.id.tv_xing,TextUtils.isEmpty(item.getRealname())?"":item.getRealname().charAt(0)+"");
        }
    }


    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        // Closes the screen without setting a result.
        finish();
    }
}
