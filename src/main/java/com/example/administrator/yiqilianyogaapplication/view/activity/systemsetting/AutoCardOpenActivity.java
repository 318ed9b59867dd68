/*
 * Another SwitchSettingActivity screen: only the title, the two texts and the two MCA action names
 * differ from the other switch settings.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.app.Activity;
import android.content.Intent;

/**
 * 会员自主开卡: 开启后,会员可在会员端自行开启未开卡的会员卡
 */
public class AutoCardOpenActivity extends SwitchSettingActivity {

    /**
     * Started without extras, like the other switch screens.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AutoCardOpenActivity.class));
    }

    @Override
    protected String title() {
        return "会员自主开卡";
    }

    @Override
    protected String[] texts() {
        return new String[]{"会员端展示开卡入口", "开启后,会员可在会员端自行开启未开卡的会员卡"};
    }

    @Override
    protected String getAction() {
        return "system_getOpenCardShow";
    }

    @Override
    protected String setAction() {
        return "system_openCardShowSet";
    }
}
