/*
 * Opens the company archive H5 page in a WebView, passing the stored token and the archive id as
 * query parameters.
 */
package com.briridex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briridex.R;
import com.briridex.utils.DialogUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.MyWebViewClient;
import com.briridex.utils.SpUtils;

/**
 * The H5 archive page of the company whose archive id is the "id" extra.
 */
public class CompanyArchivesWebViewActivity extends Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_archives_web_view);
        ButterKnife.bind(this);
        tvTitle.setText("企业档案");
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for any script the H5 page runs, and the default text encoding is
        // set to UTF-8 for the page's text.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new MyWebViewClient(new DialogUtils(this)));
        // The query is built by plain concatenation, so id "42" gives
        // html/companyArchives.html?source=ANDROID&token=<stored token>&id=42 after the base URL.
        webView.loadUrl(InterfaceConstants.WEBBASEURL + "html/companyArchives.html?source=ANDROID&token="
                + SpUtils.getString(this, "token") + "&id=" + getIntent().getStringExtra("id"));
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
