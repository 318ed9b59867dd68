/*
 * Fixes the shared course page to type id "2", used by its request, row adapter and edit form.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.fragment;

/**
 * 课程管理 page of course type 2 (私教课).
 */
public class PrivateCourceFragment extends CourseTypeFragment {

    public static PrivateCourceFragment getInstance() {
        return new PrivateCourceFragment();
    }

    @Override
    protected String courseType() {
        return "2";
    }
}
