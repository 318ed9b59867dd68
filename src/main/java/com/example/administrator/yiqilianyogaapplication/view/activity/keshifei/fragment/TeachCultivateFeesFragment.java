package com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.fragment;

/**
 * 课时费 page of course type 3 (培训课).
 */
public class TeachCultivateFeesFragment extends CourseFeesFragment {

    @Override
    protected String courseType() {
        return "3";
    }
}
