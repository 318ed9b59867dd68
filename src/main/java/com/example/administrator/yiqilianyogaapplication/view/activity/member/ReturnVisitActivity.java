/*
 * Records one follow-up note for a user through user_addVisitLog, with an optional reminder date.
 * The reminder checkbox shows or hides the date field. The date picker writes a yyyy-MM-dd string
 * into that field. The "完成" menu checks the content, and the date only when the reminder is
 * checked, before addVisit posts both and closes the screen on success.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.rxjava.rxlife.RxLife;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 添加回访：为会员/访客 (user_id) 记一条回访内容，可选下次回访提醒日期；成功后关闭，详情页回来时重新加载回访记录。
 */
public class ReturnVisitActivity extends BaseActivity {

    private EditText returnVisitContent;
    private CheckBox returnVisitRemind;
    private TextView returnVisitDate;
    /**
     * Taken from the "user_id" extra and sent as the owner of the note.
     */
    private String userId;

    public static void start(Activity activity, String listId, String userId, boolean others) {
        Intent intent = new Intent(activity, ReturnVisitActivity.class);
        intent.putExtra("id", listId);
        intent.putExtra("user_id", userId);
        intent.putExtra("others", others);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_return_visit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("添加回访");
        TextView menu = findViewById(R.id.toolbar_general_menu);
        menu.setText("完成");
        menu.setVisibility(View.VISIBLE);
        userId = getIntent().getStringExtra("user_id");
        returnVisitContent = findViewById(R.id.return_visit_content);
        returnVisitRemind = findViewById(R.id.return_visit_remind);
        returnVisitDate = findViewById(R.id.return_visit_date);
        // Hiding the field does not clear its text. A date picked before unchecking stays in the
        // view but is not sent.
        returnVisitRemind.setOnCheckedChangeListener((button, checked) -> returnVisitDate.setVisibility(checked ? View.VISIBLE : View.GONE));
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.return_visit_date);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.return_visit_date) {
            // The boolean array enables only year, month and day. The earliest selectable day is
            // today, and no upper bound is given.
            new TimePickerBuilder(this, (date, view) -> returnVisitDate.setText(TimeUtils.date2String(date, "yyyy-MM-dd")))
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setRangDate(Calendar.getInstance(), null)
                    .setTitleText("下次回访日期")
                    .build()
                    .show();
        } else if (id == R.id.toolbar_general_menu) {
            // Trimmed, so a note made only of spaces is rejected.
            if (StringUtil.isEmpty(returnVisitContent.getText().toString().trim())) {
                toast("请输入回访内容");
            } else if (returnVisitRemind.isChecked() && StringUtil.isEmpty(returnVisitDate.getText().toString())) {
                toast("请选择提醒日期");
            } else {
                addVisit();
            }
        }
    }

    private void addVisit() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_addVisitLog");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("user_id", userId);
        // Trimmed again, so the stored note matches the text that passed the check.
        pdata.put("note", returnVisitContent.getText().toString().trim());
        // Sends an empty visittime when the reminder is off, even if a date was picked earlier.
        pdata.put("visittime", returnVisitRemind.isChecked() ? returnVisitDate.getText().toString() : "");
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Only code 200 counts as success. Any other code shows the server's msg and
                    // keeps the screen open so the user can try again.
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        toast("添加完成");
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
