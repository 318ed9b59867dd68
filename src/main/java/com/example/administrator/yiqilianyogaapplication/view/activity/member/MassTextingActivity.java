/*
 * Collects a message text and a recipient group, loads that group's users from the server, and
 * passes all their phone numbers to PhoneUtils.sendSms as one message. onClick checks the text and
 * maps the radio choice to a urole value before calling send. send joins the non-empty mobile
 * numbers and hands them over together with the text. The server only supplies the numbers; the
 * message goes out through the phone.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MemberAndVisitorsBaen;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 群发短信：选收信人（全部会员 urole 10 / 全部访客 urole 1）并填写内容，取场馆的这些人
 * (user_getUserList) 后用手机短信发给他们的手机号，同详情页的单发短信。
 */
public class MassTextingActivity extends BaseActivity {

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
        massTextingTarget = findViewById(R.id.mass_texting_target);
        massTextingContent = findViewById(R.id.mass_texting_content);
        setOnClickListener(R.id.toolbar_general_back, R.id.mass_texting_send);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        } else if (v.getId() == R.id.mass_texting_send) {
            // Trimming means whitespace-only input is rejected as empty.
            String content = massTextingContent.getText().toString().trim();
            if (StringUtil.isEmpty(content)) {
                toast("请输入短信内容");
                return;
            }
            // Any checked id other than the visitor button, including no selection at all, sends
            // "10".
            send(massTextingTarget.getCheckedRadioButtonId() == R.id.mass_texting_visitor ? "1" : "10", content);
        }
    }

    private void send(String urole, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_getUserList");
        Map<String, Object> pdata = new HashMap<>();
        // Only page 1 with at most 5000 users is requested, so a venue with more users has the
        // rest left out.
        pdata.put("num", 5000);
        pdata.put("page", 1);
        pdata.put("urole", urole);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        List<String> phones = new ArrayList<>();
                        for (MemberAndVisitorsBaen.TdataBean bean : GsonUtil.getBeanFromJson(s, MemberAndVisitorsBaen.class).getTdata()) {
                            // Entries with an empty mobile are skipped so the joined string has no
                            // blank slots. Duplicates are kept.
                            if (!StringUtil.isEmpty(bean.getMoblie())) phones.add(bean.getMoblie());
                        }
                        // The numbers are joined with ";". For example, numbers A and B become
                        // "A;B" as the recipient string.
                        PhoneUtils.sendSms(TextUtils.join(";", phones), content);
                        // The screen closes as soon as the numbers are handed off; it does not
                        // wait for the message to be sent.
                        finish();
                    } else if ("199".equals(code)) {
                        // Code 199 gets a message that names the chosen group, using the same
                        // urole value that was sent in the request.
                        toast("1".equals(urole) ? "场馆暂无访客" : "场馆暂无会员");
                    } else {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
