package com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.fragment;

/**
 * 课时费 page of course type 4 (小班课).
 */
public class SmallCourseFeesFragment extends CourseFeesFragment {

    @Override
    protected String courseType() {
        return "4";
    }
}
