/*
 * Adds a name field, and for 1077 a status group, to the time filter inherited from
 * SellCardScreeningActivity; reset and putResult extend the parent's reset and result steps.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.SellCardScreeningActivity;

/**
 * 推广/结算筛选，"typescreen"：1075 员工结算、1076 会员结算、1077 推广明细（多一项结算状态 cstatus）。
 * 时间与姓名（及 cstatus）以传入时的键 stime、etime、timeType、name、cstatus 返回 RESULT_OK。
 */
public class ShaiXuanActivity extends SellCardScreeningActivity {

    private EditText shaiXuanName;
    private RadioGroup shaiXuanStatusGroup;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shai_xuan;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTime();
        shaiXuanName = findViewById(R.id.shai_xuan_name);
        shaiXuanStatusGroup = findViewById(R.id.shai_xuan_status_group);
        String type = getIntent().getStringExtra("typescreen");
        // 1075 and 1076 pick their own hint; any other value, null included, shows 推广人姓名.
        shaiXuanName.setHint("1075".equals(type) ? "员工姓名" : "1076".equals(type) ? "会员姓名" : "推广人姓名");
        // Prefilled from the caller, so a reopened filter shows the name last chosen.
        shaiXuanName.setText(getIntent().getStringExtra("name"));
        if ("1077".equals(type)) {
            fillGroup(shaiXuanStatusGroup, new String[]{"全部", "未结算", "已结算"}, new String[]{"", "0", "1"},
                    getIntent().getStringExtra("cstatus"));
        } else {
            // For other types the group stays empty, which is why reset checks its child count.
            findViewById(R.id.shai_xuan_status_title).setVisibility(View.GONE);
        }
    }

    @Override
    protected void reset() {
        shaiXuanName.setText("");
        if (shaiXuanStatusGroup.getChildCount() > 0) {
            // Checks the first option, which for 1077 is 全部 with the value "".
            shaiXuanStatusGroup.check(shaiXuanStatusGroup.getChildAt(0).getId());
        }
    }

    @Override
    protected void putResult(Intent intent) {
        // Trimmed, so a name of spaces alone is sent as empty.
        intent.putExtra("name", shaiXuanName.getText().toString().trim());
        intent.putExtra("cstatus", checkedValue(shaiXuanStatusGroup));
    }
}
