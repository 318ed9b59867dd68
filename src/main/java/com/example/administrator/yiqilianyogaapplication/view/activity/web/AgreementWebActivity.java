/*
 * Shows the agreement page in a WebView whose address is fetched from the server when the screen
 * opens. initView sets the title and then posts article_protocUser with pdata.type 3. On code 200
 * it reads url from inside tdata and passes it, together with this page's WebView, to
 * WebShowActivity.showUrl. Any other code, or a failed request, only shows a toast and leaves the
 * WebView blank.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.WebShowActivity;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 分销门店入驻协议：协议地址向服务器取（article_protocUser，type 3），在本页的 WebView 中显示。
 */
public class AgreementWebActivity extends BaseActivity {

    private WebView agreementWeb;

    /**
     * Opens the page with no extras, since everything it shows is fetched.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AgreementWebActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        // Shares activity_web_show, which must contain web_show_web and the general toolbar ids
        // looked up below.
        return R.layout.activity_web_show;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("入驻协议");
        agreementWeb = findViewById(R.id.web_show_web);
        setOnClickListener(R.id.toolbar_general_back);
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "article_protocUser");
        Map<String, Object> pdata = new HashMap<>();
        // type is sent as the number 3, not as a string.
        pdata.put("type", 3);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        // url sits one level down: tdata is first extracted as a JSON string, then
                        // url is read from that string.
                        WebShowActivity.showUrl(agreementWeb, GsonUtil.getJsonFromKey(GsonUtil.getJsonFromKey(s, "tdata"), "url"));
                    } else {
                        // The WebView stays blank when the address could not be fetched.
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            // Back only finishes; no result is returned.
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
