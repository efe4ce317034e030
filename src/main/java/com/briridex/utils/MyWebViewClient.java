/*
 * Shows the given spinner as soon as the client is built and dismisses it whenever the WebView
 * reports that a page finished loading.
 */
package com.briridex.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {
    private DialogUtils dialogUtils;

    public MyWebViewClient(DialogUtils dialogUtils) {
        this.dialogUtils = dialogUtils;
        dialogUtils.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        dialogUtils.dismiss();
    }
}
