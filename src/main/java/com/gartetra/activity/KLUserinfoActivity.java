/*
 * Screen that shows one web page. It inflates a layout looked up by name through GlobalConfig,
 * finds the web view by id name, and loads the URL passed in the "url" extra.
 */
package com.gartetra.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartetra.config.GlobalConfig;

/**
 * 用户中心、协议等网页，地址来自 "url" extra
 */
public class KLUserinfoActivity extends KLBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GlobalConfig.getResourceId(this, "lx_view_userinfo", "layout"));
        WebView webView = (WebView) findViewById(GlobalConfig.getResourceId(this, "webview", "id"));
        // A plain WebViewClient keeps link navigation inside this view rather than handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
