/*
 * Loads and saves the member-side headline through one helper, post, which sends either
 * article_getTouTiao with an empty pdata or article_setTouTiao with the edited text. The id field
 * links the two calls: a load fills it from tdata, and a save includes it only when it is set.
 * initView turns the toolbar's menu text into the save button and starts the load.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.weixin;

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
 * 会员端头条：读出当前头条内容，修改后保存，成功后关闭。
 */
public class EditTouTiaoActivity extends BaseActivity {

    /**
     * Filled by the load and read by save.
     */
    private EditText editTouTiaoContent;
    /**
     * Id of the loaded headline; null until a load returns 200, and sent with a save only when it
     * is not empty.
     */
    private String id;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_tou_tiao;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("头条设置");
        TextView menu = findViewById(R.id.toolbar_general_menu);
        menu.setText("保存");
        // The menu view is made visible here because it serves as the save button.
        menu.setVisibility(View.VISIBLE);
        editTouTiaoContent = findViewById(R.id.edit_tou_tiao_content);
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
        // The load starts at once; if the user saves before it returns, the save is sent without
        // an id.
        post("article_getTouTiao", new HashMap<>());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        } else if (v.getId() == R.id.toolbar_general_menu) {
            String content = editTouTiaoContent.getText().toString().trim();
            // The text is trimmed, so text made only of spaces is rejected and nothing is sent.
            if (StringUtil.isEmpty(content)) {
                toast("请输入头条内容");
                return;
            }
            Map<String, Object> pdata = new HashMap<>();
            if (!StringUtil.isEmpty(id)) {
                pdata.put("id", id);
            }
            // The trimmed text is saved, so leading and trailing spaces are dropped.
            pdata.put("content", content);
            post("article_setTouTiao", pdata);
        }
    }

    /**
     * Loading fills the text from tdata {id, content}; saving finishes on 200.
     */
    private void post(String action, Map<String, Object> pdata) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", action);
        // pdata goes as a nested map, and it is empty for the load.
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    // The action name picks the branch: a 200 on the load fills the form, and a
                    // 200 on any other action counts as a save and closes the page.
                    if ("200".equals(code) && "article_getTouTiao".equals(action)) {
                        String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                        // Kept so the next save updates this headline.
                        id = GsonUtil.getJsonFromKey(tdata, "id");
                        editTouTiaoContent.setText(GsonUtil.getJsonFromKey(tdata, "content"));
                    } else if ("200".equals(code)) {
                        toast("保存成功");
                        finish();
                    } else if (!"199".equals(code)) {
                        // Code 199 shows nothing for either action; other codes show msg, and the
                        // page stays open.
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
