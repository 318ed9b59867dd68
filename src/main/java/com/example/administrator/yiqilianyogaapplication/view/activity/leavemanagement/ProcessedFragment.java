/*
 * Binds the shared leave list to type "2"; rows here show their outcome with no action buttons.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.leavemanagement;

/**
 * 已处理: approved and refused leave requests.
 */
public class ProcessedFragment extends LeaveListFragment {

    public static ProcessedFragment getInstance() {
        return new ProcessedFragment();
    }

    @Override
    protected String leaveType() {
        return "2";
    }
}
