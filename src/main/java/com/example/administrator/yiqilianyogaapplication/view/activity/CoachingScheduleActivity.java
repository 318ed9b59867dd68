/*
 * Reuses the calendar-driven schedule screen for one coach, given by the admin_id extra, with its
 * own title and request type.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * 授课安排（"我的"页）：指定教练 (admin_id) 在所选日期当天的课程（type 1），日历选日期。
 */
public class CoachingScheduleActivity extends CoachScheduleActivity {

    public static void start(Context context, String adminId) {
        Intent intent = new Intent(context, CoachingScheduleActivity.class);
        intent.putExtra("admin_id", adminId);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        toolbarGeneralTitle.setText("授课安排");
    }

    @Override
    protected void putParams(Map<String, Object> pdata) {
        // Replaces the parent's type 2 instead of adding to it, since super is not called;
        // admin_id is read from the intent on every request.
        pdata.put("type", 1);
        pdata.put("admin_id", getIntent().getStringExtra("admin_id"));
    }
}
