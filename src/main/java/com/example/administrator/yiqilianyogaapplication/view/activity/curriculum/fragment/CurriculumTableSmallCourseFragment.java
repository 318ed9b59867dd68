/*
 * Fixes the course type at "4" for the shared timetable page. newInstance stores the given date
 * through withDate as the starting day.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.fragment;

/**
 * Timetable page of course type 4 (小班课).
 */
public class CurriculumTableSmallCourseFragment extends CurriculumTableCourseFragment {

    public static CurriculumTableSmallCourseFragment newInstance(String date) {
        return withDate(new CurriculumTableSmallCourseFragment(), date);
    }

    @Override
    protected String courseType() {
        return "4";
    }
}
