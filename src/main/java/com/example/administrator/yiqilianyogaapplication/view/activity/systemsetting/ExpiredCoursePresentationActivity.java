/*
 * Configures a SwitchSettingActivity for the 过期课程展示 switch by returning its title, its two texts
 * and the action names it uses for get and set.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.app.Activity;
import android.content.Intent;

/**
 * 过期课程展示: 开启后,会员端课程表展示已结束的课程
 */
public class ExpiredCoursePresentationActivity extends SwitchSettingActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ExpiredCoursePresentationActivity.class));
    }

    @Override
    protected String title() {
        return "过期课程展示";
    }

    @Override
    protected String[] texts() {
        // The label comes first, then the line explaining what turning the switch on does.
        return new String[]{"会员端展示已过期课程", "开启后,会员端课程表展示已结束的课程"};
    }

    @Override
    protected String getAction() {
        return "system_getExpiredCourseShow";
    }

    @Override
    protected String setAction() {
        return "system_expiredCourseShowSet";
    }
}
