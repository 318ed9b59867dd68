/*
 * Fetches the site domain first, then builds the campaign page's address from it, the intent's
 * type and id, and the ven_id value, and loads it in a WebView. start is the way in, packing "id"
 * and "type" as extras. The toolbar back button walks the WebView's history before closing the
 * screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Preview of a campaign's member-side page: type 1 buy-gift, 2 seckill, the same pages the list
 * screens share, opened under the domain from article_getDomainNameUrl.
 */
public class BianJiActivity extends BaseActivity {
    private WebView bianJiWeb;

    public static void start(Activity activity, String id, int type) {
        Intent intent = new Intent(activity, BianJiActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bian_ji;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("活动预览");
        bianJiWeb = findViewById(R.id.bian_ji_web);
        // JavaScript is switched on for the loaded page, and the plain WebViewClient keeps links
        // opening inside this view rather than in an external browser.
        bianJiWeb.getSettings().setJavaScriptEnabled(true);
        bianJiWeb.setWebViewClient(new WebViewClient());
        setOnClickListener(R.id.toolbar_general_back);
        // The address is unknown until the domain arrives, so nothing loads before this request
        // answers.
        getDomain();
    }

    private void getDomain() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "article_getDomainNameUrl");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        // Any type other than 2, including a missing extra, picks the buy-gift
                        // page.
                        String page = getIntent().getIntExtra("type", 1) == 2 ? "Miaosha/mscard_xq" : "Maizeng/maizeng_xq";
                        // With a tdata domain D, type 2, ven_id 7 and id 42, the address is D
                        // followed by "index.php?s=wxacomm/Miaosha/mscard_xq&ven_id=7&mkid=42";
                        // nothing is inserted between them, so D must end with a slash.
                        bianJiWeb.loadUrl(GsonUtil.getJsonFromKey(s, "tdata") + "index.php?s=wxacomm/" + page + "&ven_id="
                                + MainApplication.getven_id(_context) + "&mkid=" + getString("id"));
                    } else if (!"199".equals(code)) {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) e -> toast(e.getErrorMsg()));
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back button is registered, so every click here is a back press.
        super.onClick(v);
        if (bianJiWeb.canGoBack()) {
            bianJiWeb.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
