package com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.fragment;

/**
 * 课时费 page of course type 1 (团课).
 */
public class GroupCourseFeesFragment extends CourseFeesFragment {

    @Override
    protected String courseType() {
        return "1";
    }
}
