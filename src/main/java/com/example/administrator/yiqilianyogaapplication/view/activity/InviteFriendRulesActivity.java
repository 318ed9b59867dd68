/*
 * Loads the invite activity rules once when the screen opens and shows them in a single text view.
 * getRules posts the request, and its reply sets either the HTML rules or a fixed placeholder, or
 * shows a toast with the server message.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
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
 * 邀请好友活动规则：规则正文（HTML）来自服务器 tdata.content。
 */
public class InviteFriendRulesActivity extends BaseActivity {

    private TextView toolbarGeneralTitle;
    private TextView inviteRulesContent;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteFriendRulesActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invite_friend_rules;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        inviteRulesContent = findViewById(R.id.invite_rules_content);
        toolbarGeneralTitle.setText("活动规则");
        setOnClickListener(R.id.toolbar_general_back);
        // Called only from initView; nothing here reloads the rules while the screen stays open.
        getRules();
    }

    private void getRules() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "article_recommendRule");
        // No pdata is sent; the request carries only the token and the action name.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    switch (code) {
                        case "200":
                            // content is nested inside tdata, so the key lookup runs twice.
                            String content = GsonUtil.getJsonFromKey(GsonUtil.getJsonFromKey(s, "tdata"), "content");
                            // Empty content becomes empty text instead of being passed to
                            // Html.fromHtml; otherwise the markup is rendered as styled text
                            // rather than shown raw.
                            inviteRulesContent.setText(StringUtil.isEmpty(content) ? "" : Html.fromHtml(content));
                            break;
                        case "199":
                            // 199 means there is nothing to show, so a placeholder fills the view
                            // instead of a toast.
                            inviteRulesContent.setText("暂无活动规则");
                            break;
                        default:
                            // Other codes leave the text view as it was and show the server's msg.
                            toast(GsonUtil.getJsonFromKey(s, "msg"));
                            break;
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
