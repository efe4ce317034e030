/*
 * Wraps one non-cancelable spinner progress dialog built at construction with a fixed loading
 * message; show and dismiss only toggle it, so callers pair them.
 */
package com.briridex.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 对话框工具类
 */
public class DialogUtils{
    private Context context;
    private ProgressDialog progressDialog;
    private String msg;

    public DialogUtils(Context context) {
        msg = "加载中";
        this.context = context;
        initData();
    }

    private void initData() {
        // Called only from the constructor, so the dialog is always null here and always gets
        // built.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
            progressDialog.setIcon(android.R.drawable.btn_star);// 设置图标
            progressDialog.setIndeterminate(false);
            // Touching outside or pressing back does not close it; only dismiss() does.
            progressDialog.setCancelable(false);// 设置点击屏幕不消失
        }

        progressDialog.setMessage("正在" + msg + "...");
    }

    public void show(){
        progressDialog.show();
    }

    public void dismiss(){
        progressDialog.dismiss();
    }
}
