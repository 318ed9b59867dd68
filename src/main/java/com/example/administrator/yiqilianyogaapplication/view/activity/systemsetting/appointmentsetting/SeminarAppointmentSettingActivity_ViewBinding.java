/*
 * Binds the views of the seminar appointment settings screen to fields of
 * SeminarAppointmentSettingActivity, and sends clicks on ten of those views to the activity's
 * single onClick method. The two-argument constructor does all the lookups through ButterKnife's
 * Utils, which throw when a required view is missing or has the wrong type. The one-argument
 * constructor starts the search at the activity window's decor view. Each clickable view is also
 * kept in a private field of this class so that unbind can later detach its listener. unbind works
 * once: it clears the target first, so a second call throws IllegalStateException.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;

/**
 * Holds the activity being bound plus one reference per clickable view; the view references exist
 * only so unbind can remove listeners.
 */
public class SeminarAppointmentSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value here as the sign that
     * bindings were already cleared.
     */
    private SeminarAppointmentSettingActivity target;

    /**
     * Each of these ten fields holds a view that received a click listener in the constructor, and
     * nothing else reads them except unbind.
     */
    private View view7f09136d;
    private View view7f091193;
    private View view7f0911a9;
    private View view7f0911a5;
    private View view7f0911a6;
    private View view7f0911a1;
    private View view7f09119e;
    private View view7f0911a3;
    private View view7f091199;
    private View view7f090362;

    public SeminarAppointmentSettingActivity_ViewBinding(SeminarAppointmentSettingActivity target) {
        // Using the decor view as root makes every lookup search the whole window content, so the
        // activity's layout must already be set or the required-view lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public SeminarAppointmentSettingActivity_ViewBinding(final SeminarAppointmentSettingActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the exception message when the view is missing, naming
        // both the field and the method that needed it.
        view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onClick'");
        target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
        view7f09136d = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view forwards to the same onClick, so the activity must tell
                // them apart by the view it receives.
                target.onClick(p0);
            }
        });
        // Views that need only a field and no listener are found and cast in one call instead of
        // the find-then-cast pair used for clickable views.
        target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
        target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
        target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
        target.seminarAppointmentTitle = Utils.findRequiredViewAsType(source, R.id.seminar_appointment_title, "field 'seminarAppointmentTitle'", TextView.class);
        // Clicks on this check box reach onClick after the box has toggled, so the activity sees
        // the new checked state.
        view = Utils.findRequiredView(source, R.id.seminar_appointment_check, "field 'seminarAppointmentCheck' and method 'onClick'");
        target.seminarAppointmentCheck = Utils.castView(view, R.id.seminar_appointment_check, "field 'seminarAppointmentCheck'", CheckBox.class);
        view7f091193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.seminarSubscribeSettingBeforeOrder = Utils.findRequiredViewAsType(source, R.id.seminar_subscribe_setting_before_order, "field 'seminarSubscribeSettingBeforeOrder'", AutoRightEditText.class);
        target.wechatStartTitle = Utils.findRequiredViewAsType(source, R.id.wechat_start_title, "field 'wechatStartTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.seminar_wx_every_day_start_time_check, "field 'seminarWxEveryDayStartTimeCheck' and method 'onClick'");
        target.seminarWxEveryDayStartTimeCheck = Utils.castView(view, R.id.seminar_wx_every_day_start_time_check, "field 'seminarWxEveryDayStartTimeCheck'", CheckBox.class);
        view7f0911a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.seminarBeforeDays = Utils.findRequiredViewAsType(source, R.id.seminar_before_days, "field 'seminarBeforeDays'", AutoRightEditText.class);
        view = Utils.findRequiredView(source, R.id.seminar_wechat_order, "field 'seminarWechatOrder' and method 'onClick'");
        target.seminarWechatOrder = Utils.castView(view, R.id.seminar_wechat_order, "field 'seminarWechatOrder'", TextView.class);
        view7f0911a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.seminar_wechat_order_end, "field 'seminarWechatOrderEnd' and method 'onClick'");
        target.seminarWechatOrderEnd = Utils.castView(view, R.id.seminar_wechat_order_end, "field 'seminarWechatOrderEnd'", TextView.class);
        view7f0911a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This and the other layout fields bound without listeners give the activity containers it
        // can show or hide; they do not react to taps themselves.
        target.seminarWechatOrderLl = Utils.findRequiredViewAsType(source, R.id.seminar_wechat_order_ll, "field 'seminarWechatOrderLl'", LinearLayout.class);
        target.seminarAppointmentLayout = Utils.findRequiredViewAsType(source, R.id.seminar_appointment_layout, "field 'seminarAppointmentLayout'", LinearLayout.class);
        // Unlike the other check boxes, these two get no click listener here, so their state
        // changes do not trigger onClick.
        target.seminarDisplayNumberCheck = Utils.findRequiredViewAsType(source, R.id.seminar_display_number_check, "field 'seminarDisplayNumberCheck'", CheckBox.class);
        target.seminarLookOverOtherMemberCheck = Utils.findRequiredViewAsType(source, R.id.seminar_look_over_other_member_check, "field 'seminarLookOverOtherMemberCheck'", CheckBox.class);
        target.seminarSubscribeSettingCanCancel = Utils.findRequiredViewAsType(source, R.id.seminar_subscribe_setting_can_cancel, "field 'seminarSubscribeSettingCanCancel'", TextView.class);
        // Clicks on this row land on the whole LinearLayout rather than only on its inner text
        // view, so the tap area covers the full row.
        view = Utils.findRequiredView(source, R.id.seminar_subscribe_setting_can_cancel_ll, "field 'seminarSubscribeSettingCanCancelLl' and method 'onClick'");
        target.seminarSubscribeSettingCanCancelLl = Utils.castView(view, R.id.seminar_subscribe_setting_can_cancel_ll, "field 'seminarSubscribeSettingCanCancelLl'", LinearLayout.class);
        view7f0911a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.seminarSubscribeSettingNoLater = Utils.findRequiredViewAsType(source, R.id.seminar_subscribe_setting_no_later, "field 'seminarSubscribeSettingNoLater'", AutoRightEditText.class);
        view = Utils.findRequiredView(source, R.id.seminar_member_independent_signin_group_check, "field 'seminarMemberIndependentSigninGroupCheck' and method 'onClick'");
        target.seminarMemberIndependentSigninGroupCheck = Utils.castView(view, R.id.seminar_member_independent_signin_group_check, "field 'seminarMemberIndependentSigninGroupCheck'", CheckBox.class);
        view7f09119e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.seminarSubscribeSettingCanSignStatus = Utils.findRequiredViewAsType(source, R.id.seminar_subscribe_setting_can_sign_status, "field 'seminarSubscribeSettingCanSignStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.seminar_subscribe_setting_can_sign_status_ll, "field 'seminarSubscribeSettingCanSignStatusLl' and method 'onClick'");
        target.seminarSubscribeSettingCanSignStatusLl = Utils.castView(view, R.id.seminar_subscribe_setting_can_sign_status_ll, "field 'seminarSubscribeSettingCanSignStatusLl'", LinearLayout.class);
        view7f0911a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three queue-related inputs use AutoRightEditText, the same input type as the other
        // numeric fields on this screen.
        target.seminarMaxQueueLine = Utils.findRequiredViewAsType(source, R.id.seminar_max_queue_line, "field 'seminarMaxQueueLine'", AutoRightEditText.class);
        target.seminarBeforeCourseStopQueue = Utils.findRequiredViewAsType(source, R.id.seminar_before_course_stop_queue, "field 'seminarBeforeCourseStopQueue'", AutoRightEditText.class);
        target.seminarBeforeCourseStopQueueAdd = Utils.findRequiredViewAsType(source, R.id.seminar_before_course_stop_queue_add, "field 'seminarBeforeCourseStopQueueAdd'", AutoRightEditText.class);
        target.seminarWechatUseQueueLineLl = Utils.findRequiredViewAsType(source, R.id.seminar_wechat_use_queue_line_ll, "field 'seminarWechatUseQueueLineLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.seminar_before_days_check, "field 'seminarBeforeDaysCheck' and method 'onClick'");
        target.seminarBeforeDaysCheck = Utils.castView(view, R.id.seminar_before_days_check, "field 'seminarBeforeDaysCheck'", CheckBox.class);
        view7f091199 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.seminarBeforeDaysLayout = Utils.findRequiredViewAsType(source, R.id.seminar_before_days_layout, "field 'seminarBeforeDaysLayout'", LinearLayout.class);
        target.advanceReservationSetting = Utils.findRequiredViewAsType(source, R.id.advance_reservation_setting, "field 'advanceReservationSetting'", TextView.class);
        // The save button gets a listener but no field on the activity, so the description names
        // only the method; the view is kept only in view7f090362 for unbinding.
        view = Utils.findRequiredView(source, R.id.bottom_save_btn, "method 'onClick'");
        view7f090362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken so the field can be cleared before the activity's references are
        // nulled.
        SeminarAppointmentSettingActivity target = this.target;
        // A second unbind, or one after a failed constructor left target unset, ends here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the view hierarchy be freed even while the activity
        // object stays reachable; every field the constructor set on the activity is cleared here.
        target.toolbarGeneralBack = null;
        target.toolbarGeneralTitle = null;
        target.toolbarGeneralMenu = null;
        target.toolbarGeneralLayout = null;
        target.seminarAppointmentTitle = null;
        target.seminarAppointmentCheck = null;
        target.seminarSubscribeSettingBeforeOrder = null;
        target.wechatStartTitle = null;
        target.seminarWxEveryDayStartTimeCheck = null;
        target.seminarBeforeDays = null;
        target.seminarWechatOrder = null;
        target.seminarWechatOrderEnd = null;
        target.seminarWechatOrderLl = null;
        target.seminarAppointmentLayout = null;
        target.seminarDisplayNumberCheck = null;
        target.seminarLookOverOtherMemberCheck = null;
        target.seminarSubscribeSettingCanCancel = null;
        target.seminarSubscribeSettingCanCancelLl = null;
        target.seminarSubscribeSettingNoLater = null;
        target.seminarMemberIndependentSigninGroupCheck = null;
        target.seminarSubscribeSettingCanSignStatus = null;
        target.seminarSubscribeSettingCanSignStatusLl = null;
        target.seminarMaxQueueLine = null;
        target.seminarBeforeCourseStopQueue = null;
        target.seminarBeforeCourseStopQueueAdd = null;
        target.seminarWechatUseQueueLineLl = null;
        target.seminarBeforeDaysCheck = null;
        target.seminarBeforeDaysLayout = null;
        target.advanceReservationSetting = null;

        // Each anonymous listener captured the activity, so detaching the listeners stops the
        // views from keeping the activity reachable; dropping the local references lets the views
        // go as well.
        view7f09136d.setOnClickListener(null);
        view7f09136d = null;
        view7f091193.setOnClickListener(null);
        view7f091193 = null;
        view7f0911a9.setOnClickListener(null);
        view7f0911a9 = null;
        view7f0911a5.setOnClickListener(null);
        view7f0911a5 = null;
        view7f0911a6.setOnClickListener(null);
        view7f0911a6 = null;
        view7f0911a1.setOnClickListener(null);
        view7f0911a1 = null;
        view7f09119e.setOnClickListener(null);
        view7f09119e = null;
        view7f0911a3.setOnClickListener(null);
        view7f0911a3 = null;
        view7f091199.setOnClickListener(null);
        view7f091199 = null;
        view7f090362.setOnClickListener(null);
        view7f090362 = null;
    }
}
