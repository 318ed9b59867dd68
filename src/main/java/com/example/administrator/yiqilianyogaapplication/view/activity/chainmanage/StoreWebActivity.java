/*
 * Loads the shop URL passed by startStoreWebIntent into a WebView with JavaScript and DOM storage
 * turned on, and keeps link navigation inside it. The toolbar arrow and the system back key both
 * go through onBackPressed. That method walks back through the WebView's history and closes the
 * screen only when no history is left.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;

/**
 * The opened online shop's H5 pages ("storeUrl"); back steps back through them before closing.
 */
public class StoreWebActivity extends BaseActivity {
    private WebView storeWeb;

    public static void startStoreWebIntent(Activity activity, String storeUrl) {
        Intent intent = new Intent(activity, StoreWebActivity.class);
        intent.putExtra("storeUrl", storeUrl);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("商城");
        storeWeb = findViewById(R.id.store_web);
        storeWeb.getSettings().setJavaScriptEnabled(true);
        storeWeb.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links loading in this WebView instead of handing them to an
        // outside browser.
        storeWeb.setWebViewClient(new WebViewClient());
        storeWeb.loadUrl(getString("storeUrl"));
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Routes the toolbar arrow through the same history-first logic as the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (storeWeb.canGoBack()) {
            storeWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
