/*
 * Fixes the course type at "5" for the shared timetable page. newInstance stores the given date
 * through withDate as the starting day.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.fragment;

/**
 * Timetable page of course type 5 (精品课).
 */
public class CurriculumTableGoodQualityFragment extends CurriculumTableCourseFragment {

    public static CurriculumTableGoodQualityFragment newInstance(String date) {
        return withDate(new CurriculumTableGoodQualityFragment(), date);
    }

    @Override
    protected String courseType() {
        return "5";
    }
}
