/*
 * Wires the views of the teaching appointment settings screen to fields of
 * TeachingAppointmentSettingActivity and routes clicks back to it, as a ButterKnife Unbinder. The
 * constructor looks up each required view under a root view, stores it in the activity's field,
 * and attaches a debounced click listener to ten of those views, all forwarding to the single
 * target.onClick. Views that carry a listener are also held here so that unbind can detach them
 * later. unbind clears every field and listener; it is meant to run once per binding, and a second
 * call throws.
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
 * Each instance binds exactly one activity; create it after the layout is inflated and call unbind
 * before the views are discarded.
 */
public class TeachingAppointmentSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so a null value marks this binding as
   * already released.
   */
  private TeachingAppointmentSettingActivity target;

  /**
   * Each view field like this one keeps a view that received a click listener, only so unbind can
   * remove that listener again.
   */
  private View view2131232257;

  private View view2131230880;

  private View view2131230885;

  private View view2131230886;

  private View view2131230887;

  private View view2131230874;

  private View view2131230873;

  private View view2131230868;

  private View view2131230869;

  private View view2131232063;

  public TeachingAppointmentSettingActivity_ViewBinding(TeachingAppointmentSettingActivity target) {
    // Uses the window's decor view as the search root so every id in the activity's content is
    // reachable, which requires the content view to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TeachingAppointmentSettingActivity_ViewBinding(
      final TeachingAppointmentSettingActivity target, View source) {
    this.target = target;

    View view;
    // Views with both a field and a click handler are found with findRequiredView and then cast
    // separately, because the uncast View is also needed for the listener; the quoted description
    // only feeds the exception thrown when the id is absent or has the wrong type.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onClick'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    view2131232257 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // re-enabled on the main thread, and that gate is shared by all such listeners, so a quick tap
    // on a second view right after the first can be ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this binding calls the same onClick, so the activity must tell the
        // views apart by the id of clickedView.
        target.onClick(clickedView);
      }
    });
    // Fields that need no click handler are looked up and type-checked in one call; a missing id
    // or a mismatched class throws right away instead of leaving a null field.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.teachingAppointmentTitle = Utils.findRequiredViewAsType(source, R.id.teaching_appointment_title, "field 'teachingAppointmentTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.teaching_appointment_check, "field 'teachingAppointmentCheck' and method 'onClick'");
    target.teachingAppointmentCheck = Utils.castView(view, R.id.teaching_appointment_check, "field 'teachingAppointmentCheck'", CheckBox.class);
    view2131230880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // AutoRightEditText fields are only bound here; reading and validating their text is up to the
    // activity.
    target.teachingSubscribeSettingBeforeOrder = Utils.findRequiredViewAsType(source, R.id.teaching_subscribe_setting_before_order, "field 'teachingSubscribeSettingBeforeOrder'", AutoRightEditText.class);
    target.wechatStartTitle = Utils.findRequiredViewAsType(source, R.id.wechat_start_title, "field 'wechatStartTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.teaching_wx_every_day_start_time_check, "field 'teachingWxEveryDayStartTimeCheck' and method 'onClick'");
    target.teachingWxEveryDayStartTimeCheck = Utils.castView(view, R.id.teaching_wx_every_day_start_time_check, "field 'teachingWxEveryDayStartTimeCheck'", CheckBox.class);
    view2131230885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.teachingBeforeDays = Utils.findRequiredViewAsType(source, R.id.teaching_before_days, "field 'teachingBeforeDays'", AutoRightEditText.class);
    view = Utils.findRequiredView(source, R.id.teaching_wechat_order, "field 'teachingWechatOrder' and method 'onClick'");
    target.teachingWechatOrder = Utils.castView(view, R.id.teaching_wechat_order, "field 'teachingWechatOrder'", TextView.class);
    view2131230886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.teaching_wechat_order_end, "field 'teachingWechatOrderEnd' and method 'onClick'");
    target.teachingWechatOrderEnd = Utils.castView(view, R.id.teaching_wechat_order_end, "field 'teachingWechatOrderEnd'", TextView.class);
    view2131230887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Container layouts are bound as plain fields with no listener, so the activity can only show,
    // hide or fill them itself.
    target.teachingWechatOrderLl = Utils.findRequiredViewAsType(source, R.id.teaching_wechat_order_ll, "field 'teachingWechatOrderLl'", LinearLayout.class);
    target.teachingAppointmentLayout = Utils.findRequiredViewAsType(source, R.id.teaching_appointment_layout, "field 'teachingAppointmentLayout'", LinearLayout.class);
    // These two check boxes get no click listener in this binding, so toggling them never reaches
    // onClick.
    target.teachingDisplayNumberCheck = Utils.findRequiredViewAsType(source, R.id.teaching_display_number_check, "field 'teachingDisplayNumberCheck'", CheckBox.class);
    target.teachingLookOverOtherMemberCheck = Utils.findRequiredViewAsType(source, R.id.teaching_look_over_other_member_check, "field 'teachingLookOverOtherMemberCheck'", CheckBox.class);
    // The text view shows the value, while the surrounding row bound next receives the click, so
    // taps anywhere on the row are delivered with the row's id rather than this text view's id.
    target.teachingSubscribeSettingCanCancel = Utils.findRequiredViewAsType(source, R.id.teaching_subscribe_setting_can_cancel, "field 'teachingSubscribeSettingCanCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.teaching_subscribe_setting_can_cancel_ll, "field 'teachingSubscribeSettingCanCancelLl' and method 'onClick'");
    target.teachingSubscribeSettingCanCancelLl = Utils.castView(view, R.id.teaching_subscribe_setting_can_cancel_ll, "field 'teachingSubscribeSettingCanCancelLl'", LinearLayout.class);
    view2131230874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.teachingSubscribeSettingNoLater = Utils.findRequiredViewAsType(source, R.id.teaching_subscribe_setting_no_later, "field 'teachingSubscribeSettingNoLater'", AutoRightEditText.class);
    view = Utils.findRequiredView(source, R.id.teaching_member_independent_signin_group_check, "field 'teachingMemberIndependentSigninGroupCheck' and method 'onClick'");
    target.teachingMemberIndependentSigninGroupCheck = Utils.castView(view, R.id.teaching_member_independent_signin_group_check, "field 'teachingMemberIndependentSigninGroupCheck'", CheckBox.class);
    view2131230873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Same split as the cancel row: the status text is a passive field and the enclosing row is
    // the clickable part.
    target.teachingSubscribeSettingCanSignStatus = Utils.findRequiredViewAsType(source, R.id.teaching_subscribe_setting_can_sign_status, "field 'teachingSubscribeSettingCanSignStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.teaching_subscribe_setting_can_sign_status_ll, "field 'teachingSubscribeSettingCanSignStatusLl' and method 'onClick'");
    target.teachingSubscribeSettingCanSignStatusLl = Utils.castView(view, R.id.teaching_subscribe_setting_can_sign_status_ll, "field 'teachingSubscribeSettingCanSignStatusLl'", LinearLayout.class);
    view2131230868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.teachingMaxQueueLine = Utils.findRequiredViewAsType(source, R.id.teaching_max_queue_line, "field 'teachingMaxQueueLine'", AutoRightEditText.class);
    target.teachingBeforeCourseStopQueue = Utils.findRequiredViewAsType(source, R.id.teaching_before_course_stop_queue, "field 'teachingBeforeCourseStopQueue'", AutoRightEditText.class);
    target.teachingBeforeCourseStopQueueAdd = Utils.findRequiredViewAsType(source, R.id.teaching_before_course_stop_queue_add, "field 'teachingBeforeCourseStopQueueAdd'", AutoRightEditText.class);
    target.teachingWechatUseQueueLineLl = Utils.findRequiredViewAsType(source, R.id.teaching_wechat_use_queue_line_ll, "field 'teachingWechatUseQueueLineLl'", LinearLayout.class);
    // This check box is bound after the queue fields, but binding order does not matter to the
    // activity because all fields are filled before the constructor returns.
    view = Utils.findRequiredView(source, R.id.teaching_before_days_check, "field 'teachingBeforeDaysCheck' and method 'onClick'");
    target.teachingBeforeDaysCheck = Utils.castView(view, R.id.teaching_before_days_check, "field 'teachingBeforeDaysCheck'", CheckBox.class);
    view2131230869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.teachingBeforeDaysLayout = Utils.findRequiredViewAsType(source, R.id.teaching_before_days_layout, "field 'teachingBeforeDaysLayout'", LinearLayout.class);
    target.advanceReservationSetting = Utils.findRequiredViewAsType(source, R.id.advance_reservation_setting, "field 'advanceReservationSetting'", TextView.class);
    // The save button is bound only for its click, with no activity field, so this held reference
    // is the only one kept.
    view = Utils.findRequiredView(source, R.id.bottom_save_btn, "method 'onClick'");
    view2131232063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field into a local before checking it so the rest of the method works on that
    // local once this.target has been cleared.
    TeachingAppointmentSettingActivity target = this.target;
    // A second unbind, or an unbind on a binding whose target was never set, fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so a nested or repeated call already sees the binding as
    // released.
    this.target = null;

    // Nulling every bound field drops the activity's references to these views; any code in the
    // activity that reads them after unbind will see null.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.teachingAppointmentTitle = null;
    target.teachingAppointmentCheck = null;
    target.teachingSubscribeSettingBeforeOrder = null;
    target.wechatStartTitle = null;
    target.teachingWxEveryDayStartTimeCheck = null;
    target.teachingBeforeDays = null;
    target.teachingWechatOrder = null;
    target.teachingWechatOrderEnd = null;
    target.teachingWechatOrderLl = null;
    target.teachingAppointmentLayout = null;
    target.teachingDisplayNumberCheck = null;
    target.teachingLookOverOtherMemberCheck = null;
    target.teachingSubscribeSettingCanCancel = null;
    target.teachingSubscribeSettingCanCancelLl = null;
    target.teachingSubscribeSettingNoLater = null;
    target.teachingMemberIndependentSigninGroupCheck = null;
    target.teachingSubscribeSettingCanSignStatus = null;
    target.teachingSubscribeSettingCanSignStatusLl = null;
    target.teachingMaxQueueLine = null;
    target.teachingBeforeCourseStopQueue = null;
    target.teachingBeforeCourseStopQueueAdd = null;
    target.teachingWechatUseQueueLineLl = null;
    target.teachingBeforeDaysCheck = null;
    target.teachingBeforeDaysLayout = null;
    target.advanceReservationSetting = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // listener, then the held reference is dropped as well.
    view2131232257.setOnClickListener(null);
    view2131232257 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131230885.setOnClickListener(null);
    view2131230885 = null;
    view2131230886.setOnClickListener(null);
    view2131230886 = null;
    view2131230887.setOnClickListener(null);
    view2131230887 = null;
    view2131230874.setOnClickListener(null);
    view2131230874 = null;
    view2131230873.setOnClickListener(null);
    view2131230873 = null;
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
    view2131230869.setOnClickListener(null);
    view2131230869 = null;
    // The save button is handled here like the other clickable views, even though it never had a
    // matching activity field to clear above.
    view2131232063.setOnClickListener(null);
    view2131232063 = null;
  }
}
