package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 群发短信：显示场馆短信余额，选收信人（全部会员 urole 10 / 全部访客 urole 1）并填写内容后由服务器群发，成功后关闭。
 */
public class MassTextingActivity extends BaseActivity {

    private TextView massTextingBalance;
    private RadioGroup massTextingTarget;
    private EditText massTextingContent;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MassTextingActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mass_texting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("群发短信");
        massTextingBalance = findViewById(R.id.mass_texting_balance);
        massTextingTarget = findViewById(R.id.mass_texting_target);
        massTextingContent = findViewById(R.id.mass_texting_content);
        setOnClickListener(R.id.toolbar_general_back, R.id.mass_texting_send);
        post("system_messageAccount", null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        } else if (v.getId() == R.id.mass_texting_send) {
            String content = massTextingContent.getText().toString().trim();
            if (StringUtil.isEmpty(content)) {
                toast("请输入短信内容");
                return;
            }
            Map<String, Object> pdata = new HashMap<>();
            pdata.put("urole", massTextingTarget.getCheckedRadioButtonId() == R.id.mass_texting_visitor ? "1" : "10");
            pdata.put("content", content);
            post("system_sendMassMessage", pdata);
        }
    }

    /**
     * Without pdata it reads the balance (tdata.val); with pdata it sends and finishes on 200.
     */
    private void post(String action, Map<String, Object> pdata) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", action);
        if (pdata != null) {
            params.put("pdata", pdata);
        }
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if (pdata == null) {
                        String val = GsonUtil.getJsonFromKey(GsonUtil.getJsonFromKey(s, "tdata"), "val");
                        massTextingBalance.setText("短信余额：" + ("200".equals(code) ? val : "0") + "条");
                    } else if ("200".equals(code)) {
                        toast("发送成功");
                        finish();
                    } else {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
