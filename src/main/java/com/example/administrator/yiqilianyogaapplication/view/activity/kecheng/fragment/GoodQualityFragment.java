/*
 * Fixes the shared course page to type id "5" for its request, its row adapter and the edit form.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.fragment;

/**
 * 课程管理 page of course type 5 (精品课).
 */
public class GoodQualityFragment extends CourseTypeFragment {

    public static GoodQualityFragment getInstance() {
        return new GoodQualityFragment();
    }

    @Override
    protected String courseType() {
        return "5";
    }
}
