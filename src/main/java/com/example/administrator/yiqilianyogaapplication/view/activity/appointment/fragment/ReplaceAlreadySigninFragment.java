/*
 * Fixes is_sign at "1", so the shared sign-in page loads signed bookings with disabled "已签到"
 * buttons.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment;

/**
 * 已签到: today's bookings already signed in.
 */
public class ReplaceAlreadySigninFragment extends ReplaceSigninFragment {

    public static ReplaceAlreadySigninFragment newInstance() {
        return new ReplaceAlreadySigninFragment();
    }

    @Override
    protected String isSign() {
        return "1";
    }
}
