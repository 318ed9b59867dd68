/*
 * Switches the session to a chosen venue. It posts brand_changeVenue with the venue id, stores the
 * venue id and name from the reply, and restarts the task at HomePageActivity. When the permission
 * extra is "0", it stops before sending any request. Every outcome ends in finish(), so the screen
 * never outlives the reply or the error.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Intent;
import android.os.Bundle;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Enters a branch venue from the chain's venue list ("venueId", "venuePermission"): switches the
 * session to it with brand_changeVenue and opens its home page. Shows only a waiting text.
 */
public class YQLApplication extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yql_application;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        // A venuePermission of "0" means no access, so the screen closes with a message and no
        // request is sent.
        if ("0".equals(getString("venuePermission"))) {
            toast("您没有该场馆的权限");
            finish();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "brand_changeVenue");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("ven_id", getString("venueId"));
        // ven_id is sent nested inside pdata, not as a top-level field.
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                        // The stored venue comes from the reply's tdata, not from the id that was
                        // sent, and it is saved before the home page opens.
                        MainApplication.setven_id(this, GsonUtil.getJsonFromKey(tdata, "ven_id"));
                        MainApplication.setVenuename(this, GsonUtil.getJsonFromKey(tdata, "venuename"));
                        Intent intent = new Intent(this, HomePageActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the current
                        // task, so back from the new home page cannot return to the previous
                        // venue's screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                    // Runs for every reply code, whether success or failure.
                    finish();
                }, (OnError) e -> {
                    toast(e.getErrorMsg());
                    finish();
                });
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
