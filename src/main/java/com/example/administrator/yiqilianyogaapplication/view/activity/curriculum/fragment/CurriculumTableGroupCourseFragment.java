/*
 * Fixes the course type at "1" for the shared timetable page. newInstance stores the given date
 * through withDate as the starting day.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.fragment;

/**
 * Timetable page of course type 1 (团课).
 */
public class CurriculumTableGroupCourseFragment extends CurriculumTableCourseFragment {

    public static CurriculumTableGroupCourseFragment newInstance(String date) {
        return withDate(new CurriculumTableGroupCourseFragment(), date);
    }

    @Override
    protected String courseType() {
        return "1";
    }
}
