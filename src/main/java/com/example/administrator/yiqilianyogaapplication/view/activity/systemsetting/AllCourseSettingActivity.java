/*
 * Switch setting screen built on SwitchSettingActivity: it supplies the toolbar title, two display
 * texts and the two MCA action names the base class works with.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.app.Activity;
import android.content.Intent;

/**
 * 全部课程展示: 开启后,会员端课程列表展示场馆全部课程
 */
public class AllCourseSettingActivity extends SwitchSettingActivity {

    /**
     * Takes no extras; every difference from other switch screens lies in the overrides below.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AllCourseSettingActivity.class));
    }

    @Override
    protected String title() {
        return "全部课程展示";
    }

    @Override
    protected String[] texts() {
        return new String[]{"会员端展示全部课程", "开启后,会员端课程列表展示场馆全部课程"};
    }

    @Override
    protected String getAction() {
        return "system_getAllCourseShow";
    }

    @Override
    protected String setAction() {
        return "system_allCourseShowSet";
    }
}
