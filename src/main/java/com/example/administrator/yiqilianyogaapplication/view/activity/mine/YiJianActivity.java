/*
 * Takes feedback text and a contact phone and submits them. The phone field is prefilled from
 * MainApplication.getPhone. onClick rejects blank content and otherwise calls submit, which posts
 * both trimmed values. On a 200 code the screen sets RESULT_OK and closes; any other code shows
 * the server's msg and keeps the form for another try. Only the content is checked before sending;
 * the phone may be empty.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
 * 意见反馈：填写反馈内容与联系方式提交，成功后关闭。
 */
public class YiJianActivity extends BaseActivity {

    private EditText yiJianContent;
    private EditText yiJianPhone;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yi_jian;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("意见反馈");
        yiJianContent = findViewById(R.id.yi_jian_content);
        yiJianPhone = findViewById(R.id.yi_jian_phone);
        // This only prefills the field. The user can change it, and whatever text is there when
        // sending is what goes out.
        yiJianPhone.setText(MainApplication.getPhone(this));
        setOnClickListener(R.id.toolbar_general_back, R.id.yi_jian_submit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        } else if (v.getId() == R.id.yi_jian_submit) {
            // Whitespace-only content counts as empty, so no request is made for it.
            if (StringUtil.isEmpty(yiJianContent.getText().toString().trim())) {
                toast("请输入反馈内容");
                return;
            }
            submit();
        }
    }

    /**
     * Both values are read and trimmed when the request is built, not when the fields were edited.
     */
    private void submit() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "admin_addFeedback");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("content", yiJianContent.getText().toString().trim());
        pdata.put("phone", yiJianPhone.getText().toString().trim());
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        toast("感谢您的反馈");
                        // RESULT_OK tells a caller that used startActivityForResult that the
                        // feedback was accepted.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // On failure the form stays open with its text, so the user can submit
                        // again.
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
