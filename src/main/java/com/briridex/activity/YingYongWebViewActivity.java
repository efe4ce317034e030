/*
 * Shows an H5 page in a WebView and links it to native screens. onCreate sets the layout, binds
 * the views and calls initWebView, which reads the "url" and "form" intent extras, appends source
 * and token query parameters (plus userId or hide for two forms) and loads the page. The page
 * calls back into appPreviewFile, appLogout and appAlert through this object, registered as
 * "andJS", and its alert() calls become native dialogs. The add button, shown only for the "企业探查"
 * form, runs the page's addEnterpriseReport() function.
 */
package com.briridex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briridex.R;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.SpUtils;
import com.briridex.utils.YiShiConfig;

public class YingYongWebViewActivity extends Activity {
    /**
     * Base page URL as passed in the intent; the query parameters are added only to the string
     * handed to loadUrl, not stored here.
     */
    private String url;

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.add)
    LinearLayout add;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_web_view);
        ButterKnife.bind(this);
        initWebView();

    }

    /**
     * 执行js代码 添加报告 -适合企业探查
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void addEnterpriseReport() {
        //webview控件调用js的方法
        webView.loadUrl("javascript:addEnterpriseReport()");

    }

    /**
     * 初始化webview
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed both for the andJS bridge and for the javascript: URL that
        // addEnterpriseReport loads.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置支持JavaScript打开一个新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //原生与JS交互：把当前对象以 andJS 的名称提供给H5调用
        webView.addJavascriptInterface(this,"andJS");
        // Pages are always fetched from the network, never from the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //获取 URL
        url = getIntent().getStringExtra("url");
        // Both "url" and "form" must be present; a null in either throws at the contains or equals
        // call below.
        String form = getIntent().getStringExtra("form");
        // A page URL may already carry a query (统计 gives ?roleCodes=): append the app's own with &.
        String sep = url.contains("?") ? "&" : "?";
        tvTitle.setText(form);
        // An exact title match picks the query: "企业探查" adds userId and shows the add button, "报表"
        // adds hide, and any other form gets only source and token.
        if(form.equals("企业探查")){
            add.setVisibility(View.VISIBLE);
            Log.e("企业探查",url+ "?source=ANDROID&userId="+ SpUtils.getString(this,"userId"));
            webView.loadUrl( url+ sep + "source=ANDROID&token=" + SpUtils.getString(this, "token")+"&userId="+ SpUtils.getString(this,"userId"));

        }else if(form.equals("报表")){
            add.setVisibility(View.INVISIBLE);
            // hide is 1 when YiShiConfig says to hide, else 0; a url without "?" becomes url +
            // "?source=ANDROID&token=<token>&hide=1".
            webView.loadUrl( url+ sep + "source=ANDROID&token=" + SpUtils.getString(this, "token")+ "&hide=" + (YiShiConfig.getInstance().getShouleHide(this)==true ?1:0));

        }else{
            add.setVisibility(View.INVISIBLE);
            webView.loadUrl( url+ sep + "source=ANDROID&token=" + SpUtils.getString(this, "token"));

        }
        Log.e("wmz",webView.getUrl());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(YingYongWebViewActivity.this);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                // Not cancelable, so OK is the only way out and confirm() is always reached.
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }
        });
    }


    /**
     * Runs when the page calls andJS.appPreviewFile; the format match is exact and case-sensitive,
     * so "png" and "jpg" open ImageActivity with extra "url", "pdf" opens PDFActivity with extra
     * "pdf", and anything else, "PNG" included, shows an alert naming the format.
     */
    @JavascriptInterface
    public void appPreviewFile(String url, String fileFormat){
        Log.e("url",url);
        if(fileFormat.equals("png") || fileFormat.equals("jpg")){
            //开启图片浏览页面
            Intent intent = new Intent(YingYongWebViewActivity.this,ImageActivity.class);
            intent.putExtra("url",url);
            startActivity(intent);
        }else if(fileFormat.equals("pdf")){
            //开启pdf浏览页面
            Intent intent = new Intent(YingYongWebViewActivity.this,PDFActivity.class);
            intent.putExtra("pdf",url);
            startActivity(intent);
        }else{
            AlertUtils.showAlert(this,"不支持此格式"+fileFormat);
        }
    }


    @JavascriptInterface
    public void appLogout(){
      //此方法由H5调用（原生提供给H5使用的方法），H5退出登录时跳转到登录界面
        Intent intent = new Intent(this,LoginActivity.class);
        // Starts LoginActivity without finishing this activity, which stays in the back stack.
        startActivity(intent);
    }

    @JavascriptInterface
    public void appAlert(String message){
        //此方法由H5调用（原生提供给H5使用的方法），弹出提示信息
        AlertUtils.showAlert(YingYongWebViewActivity.this,message);
    }




    @OnClick({R.id.add, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The add button is visible only for "企业探查", so only that page receives
            // addEnterpriseReport().
            case R.id.add://为企业探查添加报表
                //调取js 添加企业探查报表
                addEnterpriseReport();
                break;
            case R.id.ll_back://返回
                finish();
                break;
        }
    }

}
