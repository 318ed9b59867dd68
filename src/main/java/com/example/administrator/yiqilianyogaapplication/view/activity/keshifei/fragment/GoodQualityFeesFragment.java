package com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.fragment;

/**
 * 课时费 page of course type 5 (精品课).
 */
public class GoodQualityFeesFragment extends CourseFeesFragment {

    @Override
    protected String courseType() {
        return "5";
    }
}
