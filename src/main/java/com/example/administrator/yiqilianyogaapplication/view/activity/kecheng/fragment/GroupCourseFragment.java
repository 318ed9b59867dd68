/*
 * Fixes the shared course page to type id "1", used by its request, row adapter and edit form.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.fragment;

/**
 * 课程管理 page of course type 1 (团课).
 */
public class GroupCourseFragment extends CourseTypeFragment {

    public static GroupCourseFragment getInstance() {
        return new GroupCourseFragment();
    }

    @Override
    protected String courseType() {
        return "1";
    }
}
