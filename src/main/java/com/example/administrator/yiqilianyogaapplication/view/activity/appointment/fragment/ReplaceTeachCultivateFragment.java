package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment;

/**
 * 代约课 page of course type 3 (培训课).
 */
public class ReplaceTeachCultivateFragment extends ReplaceOrdinaryFragment {

    public static ReplaceTeachCultivateFragment newInstance(String date) {
        // Wraps the date for the training-course page. Its course type is fixed at "3" below.
        return withDate(new ReplaceTeachCultivateFragment(), date);
    }

    @Override
    protected String courseType() {
        // Sent as "type" in each course_daiYueke request and passed as the "type" extra when
        // booking.
        return "3";
    }
}
