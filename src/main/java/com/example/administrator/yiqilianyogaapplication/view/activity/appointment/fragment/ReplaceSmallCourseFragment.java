package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment;

/**
 * 代约课 page of course type 4 (小班课).
 */
public class ReplaceSmallCourseFragment extends ReplaceOrdinaryFragment {

    public static ReplaceSmallCourseFragment newInstance(String date) {
        // Wraps the date for the small-class page. Its course type is fixed at "4" below.
        return withDate(new ReplaceSmallCourseFragment(), date);
    }

    @Override
    protected String courseType() {
        // Sent as "type" in each course_daiYueke request and passed as the "type" extra when
        // booking.
        return "4";
    }
}
