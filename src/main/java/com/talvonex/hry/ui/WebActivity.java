/*
 * Shows a full-screen WebView that loads the URL passed in the "url" extra, with JavaScript
 * enabled.
 */
package com.talvonex.hry.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvonex.hry.dao.BaseActivity;

/**
 * 网页
 */
public class WebActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        mWebView = new WebView(this);
        setContentView(mWebView);
    }

    @Override
    public void initData() {
        // BaseActivity calls initView first, so settings and the client are in place before the
        // page loads.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
    }
}
