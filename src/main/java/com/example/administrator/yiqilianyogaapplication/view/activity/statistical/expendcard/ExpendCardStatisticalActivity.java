/*
 * Reuses the whole statistics screen of ClassFeesStatisticalActivity and overrides only the
 * toolbar title, the MCA action and the count unit, so requests, date tabs and reply handling are
 * inherited unchanged.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.expendcard;

import android.app.Activity;
import android.content.Intent;

import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.classfees.ClassFeesStatisticalActivity;

/**
 * 耗卡统计：按日/周/月统计各卡的消耗次数与消耗金额，布局与取数方式同课时费统计。
 */
public class ExpendCardStatisticalActivity extends ClassFeesStatisticalActivity {

    public static void startExpendCardStatisticalIntent(Activity activity, boolean isChain) {
        Intent intent = new Intent(activity, ExpendCardStatisticalActivity.class);
        intent.putExtra("isChain", isChain);
        activity.startActivity(intent);
    }

    @Override
    protected String title() {
        return "耗卡统计";
    }

    @Override
    protected String action() {
        return "tongji_huaKaCount";
    }

    @Override
    protected String unit() {
        // Rows and the total line then read e.g. "8次".
        return "次";
    }
}
