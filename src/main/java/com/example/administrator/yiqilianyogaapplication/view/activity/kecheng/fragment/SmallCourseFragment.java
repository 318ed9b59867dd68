/*
 * Fixes the shared course page to type id "4", used by its request, row adapter and edit form.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.fragment;

/**
 * 课程管理 page of course type 4 (小班课).
 */
public class SmallCourseFragment extends CourseTypeFragment {

    public static SmallCourseFragment getInstance() {
        return new SmallCourseFragment();
    }

    @Override
    protected String courseType() {
        return "4";
    }
}
