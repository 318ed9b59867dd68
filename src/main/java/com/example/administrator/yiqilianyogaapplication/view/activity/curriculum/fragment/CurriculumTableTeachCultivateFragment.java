/*
 * Fixes the course type at "3" for the shared timetable page. newInstance stores the given date
 * through withDate as its starting day.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.fragment;

/**
 * Timetable page of course type 3 (培训课).
 */
public class CurriculumTableTeachCultivateFragment extends CurriculumTableCourseFragment {

    public static CurriculumTableTeachCultivateFragment newInstance(String date) {
        return withDate(new CurriculumTableTeachCultivateFragment(), date);
    }

    @Override
    protected String courseType() {
        return "3";
    }
}
