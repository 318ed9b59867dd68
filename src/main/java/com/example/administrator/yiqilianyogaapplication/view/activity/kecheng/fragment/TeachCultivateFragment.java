/*
 * Fixes the shared course page to type id "3", which its request, row adapter and edit form all
 * use.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.fragment;

/**
 * 课程管理 page of course type 3 (培训课).
 */
public class TeachCultivateFragment extends CourseTypeFragment {

    public static TeachCultivateFragment getInstance() {
        return new TeachCultivateFragment();
    }

    @Override
    protected String courseType() {
        return "3";
    }
}
