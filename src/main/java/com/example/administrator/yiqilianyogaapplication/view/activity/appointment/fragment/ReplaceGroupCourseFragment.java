package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment;

/**
 * 代约课 page of course type 1 (团课).
 */
public class ReplaceGroupCourseFragment extends ReplaceOrdinaryFragment {

    public static ReplaceGroupCourseFragment newInstance(String date) {
        // Wraps the date in arguments for the group-course page. The type is fixed at "1" below.
        return withDate(new ReplaceGroupCourseFragment(), date);
    }

    @Override
    protected String courseType() {
        // Sent as "type" in each course_daiYueke request and passed as the "type" extra when
        // booking.
        return "1";
    }
}
