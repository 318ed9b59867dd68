package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment;

/**
 * 未签到: today's bookings not yet signed in, each with a sign-in button.
 */
public class ReplaceNotSigninFragment extends ReplaceSigninFragment {

    public static ReplaceNotSigninFragment newInstance() {
        return new ReplaceNotSigninFragment();
    }

    @Override
    protected String isSign() {
        return "0";
    }
}
