/*
 * Binds the shared leave list to type "1", which also turns on the agree and refuse buttons.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.leavemanagement;

/**
 * 待审批: leave requests waiting for approval.
 */
public class PendingFragment extends LeaveListFragment {

    public static PendingFragment getInstance() {
        return new PendingFragment();
    }

    @Override
    protected String leaveType() {
        return "1";
    }
}
