/*
 * Displays one web page in a WebView, taking the toolbar title from the "From" extra and the
 * address from the "URL" extra. The back paths (toolbar and system) first step back through the
 * WebView's own history and close the screen only when no history is left.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;

/**
 * 网页展示：标题取 "From"，地址取 "URL"（关于我们、联系我们、用户协议、隐私政策等）。
 */
public class WebShowActivity extends BaseActivity {

    private TextView toolbarGeneralTitle;
    private WebView webShowWeb;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_show;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        webShowWeb = findViewById(R.id.web_show_web);
        toolbarGeneralTitle.setText(getIntent().getStringExtra("From"));
        // showUrl is static and uses only the given WebView.
        showUrl(webShowWeb, getIntent().getStringExtra("URL"));
        setOnClickListener(R.id.toolbar_general_back);
    }

    /**
     * Loads url inside the WebView itself (links stay in the page) with JavaScript and DOM storage on.
     */
    public static void showUrl(WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps navigation inside this WebView, so the history that
        // onBackPressed walks builds up here.
        webView.setWebViewClient(new WebViewClient());
        // With a null address the settings are still applied but nothing is loaded, which leaves a
        // blank page.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            // Going through onBackPressed makes the toolbar arrow behave exactly like the system
            // back key.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (webShowWeb.canGoBack()) {
            webShowWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
