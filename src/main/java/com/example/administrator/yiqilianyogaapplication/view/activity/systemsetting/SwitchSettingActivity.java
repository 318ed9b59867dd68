/*
 * Shows one on/off setting whose title, label, hint and two request actions come from a subclass
 * through five abstract methods. initView fills the labels and then calls getSetting, which posts
 * the get action and sets the checkbox from the reply. The save button calls setSetting, which
 * posts the checkbox state under pdata.is_show to the set action. Both requests send the same
 * Android, _token and MCA fields and are tied to this activity's lifecycle through RxLife, with
 * results handled on the main thread.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * A member-side on/off setting, as WecharCourseShowSettingActivity does it: the get action's tdata
 * "1" checks the switch; 保存 sends is_show "1"/"0" to the set action and closes on 200.
 */
public abstract class SwitchSettingActivity extends BaseActivity {

    /**
     * Holds the only state of the page; the server value is loaded into it and the save request is
     * built from it.
     */
    private CheckBox switchSettingCheck;

    protected abstract String title();

    /** The switch's label and the line explaining it. */
    protected abstract String[] texts();

    /**
     * MCA value of the request that reads the current state; the box is on only when that reply's
     * tdata is "1".
     */
    protected abstract String getAction();

    /**
     * MCA value of the request that stores the state as is_show.
     */
    protected abstract String setAction();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_switch_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set before any request, because both requests read the token through _context.
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText(title());
        switchSettingCheck = findViewById(R.id.switch_setting_check);
        // texts() must return at least two entries: index 0 labels the checkbox and index 1 fills
        // the hint line.
        switchSettingCheck.setText(texts()[0]);
        ((TextView) findViewById(R.id.switch_setting_hint)).setText(texts()[1]);
        setOnClickListener(R.id.toolbar_general_back, R.id.switch_setting_save);
        // The box starts unchecked until the reply arrives, so saving before the load finishes
        // sends "0".
        getSetting();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        } else if (v.getId() == R.id.switch_setting_save) {
            setSetting();
        }
    }

    /**
     * Called once from initView to load the saved state into the checkbox.
     */
    private void getSetting() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", getAction());
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    // Code 200 sets the box, 199 is ignored without a message, and any other code
                    // shows the server's msg.
                    if ("200".equals(code)) {
                        // Any tdata other than the string "1" leaves the box unchecked.
                        switchSettingCheck.setChecked("1".equals(GsonUtil.getJsonFromKey(s, "tdata")));
                    } else if (!"199".equals(code)) {
                        ToastUtil.showLong(_context, GsonUtil.getJsonFromKey(s, "msg"));
                    }
                });
    }

    /**
     * Sends the checkbox's state at the moment save is tapped.
     */
    private void setSetting() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", setAction());
        Map<String, Object> pdata = new HashMap<>();
        // Checked becomes "1" and unchecked becomes "0", the same values getSetting reads back.
        pdata.put("is_show", switchSettingCheck.isChecked() ? "1" : "0");
        // pdata is nested as a map inside the form rather than sent as flat fields.
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        toast("保存成功");
                        // The page closes only on 200; on any other code it stays open, so the
                        // user can tap save again.
                        finish();
                    } else if (!"199".equals(code)) {
                        ToastUtil.showLong(_context, GsonUtil.getJsonFromKey(s, "msg"));
                    }
                });
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
