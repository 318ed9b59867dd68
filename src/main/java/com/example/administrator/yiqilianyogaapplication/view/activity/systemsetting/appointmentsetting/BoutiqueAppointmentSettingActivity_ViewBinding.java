/*
 * Ties the views of the boutique appointment settings screen to fields of a
 * BoutiqueAppointmentSettingActivity, and sends clicks on ten of those views to the activity's
 * onClick. The constructor looks up each view by id under a root view and casts it to the type of
 * its field. For each clickable view it also keeps its own reference and attaches a debouncing
 * listener. unbind then clears the activity's fields and uses those kept references to detach the
 * listeners. The layout must already be in place when the constructor runs, since every lookup is
 * required.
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
 * Implements ButterKnife's Unbinder, so one instance holds the bindings for one activity until
 * unbind is called.
 */
public class BoutiqueAppointmentSettingActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and doubles as the flag that tells unbind
   * whether it has already run.
   */
  private BoutiqueAppointmentSettingActivity target;

  /**
   * Each of these private View fields holds one view that got a click listener, so unbind can
   * remove the listener from that same instance; there are ten, one per listener set in the
   * constructor.
   */
  private View view7f09136d;

  private View view7f090365;

  private View view7f09037f;

  private View view7f09037b;

  private View view7f09037c;

  private View view7f090377;

  private View view7f090374;

  private View view7f090379;

  private View view7f09036b;

  private View view7f090362;

  /**
   * Searches from the window's decor view, so the activity must have set its content view first,
   * or the first required lookup throws.
   */
  public BoutiqueAppointmentSettingActivity_ViewBinding(BoutiqueAppointmentSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is scoped to source; the quoted description in each call only goes into the
   * exception message when an id is missing or the view has the wrong type.
   */
  public BoutiqueAppointmentSettingActivity_ViewBinding(final BoutiqueAppointmentSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // For clickable views the raw view is fetched once and reused for both the cast field and the
    // listener, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onClick'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    view7f09136d = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the reset it
    // posts after the previous click, so a rapid double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class forwards to this one method with the clicked view, so
        // onClick can only tell the sources apart through v.
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, and is used for views that
    // need no listener.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.boutiqueAppointmentTitle = Utils.findRequiredViewAsType(source, R.id.boutique_appointment_title, "field 'boutiqueAppointmentTitle'", TextView.class);
    // A CheckBox toggles its checked state before the click listener runs, so onClick sees the new
    // state of this box.
    view = Utils.findRequiredView(source, R.id.boutique_appointment_check, "field 'boutiqueAppointmentCheck' and method 'onClick'");
    target.boutiqueAppointmentCheck = Utils.castView(view, R.id.boutique_appointment_check, "field 'boutiqueAppointmentCheck'", CheckBox.class);
    view7f090365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.boutiqueSubscribeSettingBeforeOrder = Utils.findRequiredViewAsType(source, R.id.boutique_subscribe_setting_before_order, "field 'boutiqueSubscribeSettingBeforeOrder'", AutoRightEditText.class);
    target.wechatStartTitle = Utils.findRequiredViewAsType(source, R.id.wechat_start_title, "field 'wechatStartTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.boutique_wx_every_day_start_time_check, "field 'boutiqueWxEveryDayStartTimeCheck' and method 'onClick'");
    target.boutiqueWxEveryDayStartTimeCheck = Utils.castView(view, R.id.boutique_wx_every_day_start_time_check, "field 'boutiqueWxEveryDayStartTimeCheck'", CheckBox.class);
    view7f09037f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.boutiqueBeforeDays = Utils.findRequiredViewAsType(source, R.id.boutique_before_days, "field 'boutiqueBeforeDays'", AutoRightEditText.class);
    view = Utils.findRequiredView(source, R.id.boutique_wechat_order, "field 'boutiqueWechatOrder' and method 'onClick'");
    target.boutiqueWechatOrder = Utils.castView(view, R.id.boutique_wechat_order, "field 'boutiqueWechatOrder'", TextView.class);
    view7f09037b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.boutique_wechat_order_end, "field 'boutiqueWechatOrderEnd' and method 'onClick'");
    target.boutiqueWechatOrderEnd = Utils.castView(view, R.id.boutique_wechat_order_end, "field 'boutiqueWechatOrderEnd'", TextView.class);
    view7f09037c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.boutiqueWechatOrderLl = Utils.findRequiredViewAsType(source, R.id.boutique_wechat_order_ll, "field 'boutiqueWechatOrderLl'", LinearLayout.class);
    target.boutiqueAppointmentLayout = Utils.findRequiredViewAsType(source, R.id.boutique_appointment_layout, "field 'boutiqueAppointmentLayout'", LinearLayout.class);
    // These two checkboxes get no listener here; the activity only sees their state by reading the
    // fields or by registering listeners of its own.
    target.boutiqueDisplayNumberCheck = Utils.findRequiredViewAsType(source, R.id.boutique_display_number_check, "field 'boutiqueDisplayNumberCheck'", CheckBox.class);
    target.boutiqueLookOverOtherMemberCheck = Utils.findRequiredViewAsType(source, R.id.boutique_look_over_other_member_check, "field 'boutiqueLookOverOtherMemberCheck'", CheckBox.class);
    target.boutiqueSubscribeSettingCanCancel = Utils.findRequiredViewAsType(source, R.id.boutique_subscribe_setting_can_cancel, "field 'boutiqueSubscribeSettingCanCancel'", TextView.class);
    // The click target is the row layout rather than the TextView bound just above, so a tap
    // anywhere in the row reaches onClick.
    view = Utils.findRequiredView(source, R.id.boutique_subscribe_setting_can_cancel_ll, "field 'boutiqueSubscribeSettingCanCancelLl' and method 'onClick'");
    target.boutiqueSubscribeSettingCanCancelLl = Utils.castView(view, R.id.boutique_subscribe_setting_can_cancel_ll, "field 'boutiqueSubscribeSettingCanCancelLl'", LinearLayout.class);
    view7f090377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.boutiqueSubscribeSettingNoLater = Utils.findRequiredViewAsType(source, R.id.boutique_subscribe_setting_no_later, "field 'boutiqueSubscribeSettingNoLater'", AutoRightEditText.class);
    // Bound like the other checkboxes with listeners, so this box's state has also flipped by the
    // time onClick runs.
    view = Utils.findRequiredView(source, R.id.boutique_member_independent_signin_group_check, "field 'boutiqueMemberIndependentSigninGroupCheck' and method 'onClick'");
    target.boutiqueMemberIndependentSigninGroupCheck = Utils.castView(view, R.id.boutique_member_independent_signin_group_check, "field 'boutiqueMemberIndependentSigninGroupCheck'", CheckBox.class);
    view7f090374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.boutiqueSubscribeSettingCanSignStatus = Utils.findRequiredViewAsType(source, R.id.boutique_subscribe_setting_can_sign_status, "field 'boutiqueSubscribeSettingCanSignStatus'", TextView.class);
    // As with the cancel row, the listener sits on the enclosing LinearLayout, and the status
    // TextView inside it is bound separately without one.
    view = Utils.findRequiredView(source, R.id.boutique_subscribe_setting_can_sign_status_ll, "field 'boutiqueSubscribeSettingCanSignStatusLl' and method 'onClick'");
    target.boutiqueSubscribeSettingCanSignStatusLl = Utils.castView(view, R.id.boutique_subscribe_setting_can_sign_status_ll, "field 'boutiqueSubscribeSettingCanSignStatusLl'", LinearLayout.class);
    view7f090379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.boutiqueMaxQueueLine = Utils.findRequiredViewAsType(source, R.id.boutique_max_queue_line, "field 'boutiqueMaxQueueLine'", AutoRightEditText.class);
    target.boutiqueBeforeCourseStopQueue = Utils.findRequiredViewAsType(source, R.id.boutique_before_course_stop_queue, "field 'boutiqueBeforeCourseStopQueue'", AutoRightEditText.class);
    target.boutiqueBeforeCourseStopQueueAdd = Utils.findRequiredViewAsType(source, R.id.boutique_before_course_stop_queue_add, "field 'boutiqueBeforeCourseStopQueueAdd'", AutoRightEditText.class);
    target.boutiqueWechatUseQueueLineLl = Utils.findRequiredViewAsType(source, R.id.boutique_wechat_use_queue_line_ll, "field 'boutiqueWechatUseQueueLineLl'", LinearLayout.class);
    // This box gets a listener, but the boutiqueBeforeDaysLayout bound next does not.
    view = Utils.findRequiredView(source, R.id.boutique_before_days_check, "field 'boutiqueBeforeDaysCheck' and method 'onClick'");
    target.boutiqueBeforeDaysCheck = Utils.castView(view, R.id.boutique_before_days_check, "field 'boutiqueBeforeDaysCheck'", CheckBox.class);
    view7f09036b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.boutiqueBeforeDaysLayout = Utils.findRequiredViewAsType(source, R.id.boutique_before_days_layout, "field 'boutiqueBeforeDaysLayout'", LinearLayout.class);
    target.advanceReservationSetting = Utils.findRequiredViewAsType(source, R.id.advance_reservation_setting, "field 'advanceReservationSetting'", TextView.class);
    // The save button has no field on the activity, only a click handler, so view7f090362 is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.bottom_save_btn, "method 'onClick'");
    view7f090362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must run at most once per instance, and only after the constructor has finished.
   */
  @Override
  public void unbind() {
    BoutiqueAppointmentSettingActivity target = this.target;
    // A second call finds target already null and throws, instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before touching any fields, so even if a later step throws, this
    // instance no longer points at the activity.
    this.target = null;

    // After this point the activity's bound fields read as null, so any activity code that uses
    // them after unbind must handle that.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.boutiqueAppointmentTitle = null;
    target.boutiqueAppointmentCheck = null;
    target.boutiqueSubscribeSettingBeforeOrder = null;
    target.wechatStartTitle = null;
    target.boutiqueWxEveryDayStartTimeCheck = null;
    target.boutiqueBeforeDays = null;
    target.boutiqueWechatOrder = null;
    target.boutiqueWechatOrderEnd = null;
    target.boutiqueWechatOrderLl = null;
    target.boutiqueAppointmentLayout = null;
    target.boutiqueDisplayNumberCheck = null;
    target.boutiqueLookOverOtherMemberCheck = null;
    target.boutiqueSubscribeSettingCanCancel = null;
    target.boutiqueSubscribeSettingCanCancelLl = null;
    target.boutiqueSubscribeSettingNoLater = null;
    target.boutiqueMemberIndependentSigninGroupCheck = null;
    target.boutiqueSubscribeSettingCanSignStatus = null;
    target.boutiqueSubscribeSettingCanSignStatusLl = null;
    target.boutiqueMaxQueueLine = null;
    target.boutiqueBeforeCourseStopQueue = null;
    target.boutiqueBeforeCourseStopQueueAdd = null;
    target.boutiqueWechatUseQueueLineLl = null;
    target.boutiqueBeforeDaysCheck = null;
    target.boutiqueBeforeDaysLayout = null;
    target.advanceReservationSetting = null;

    // The listeners are detached through the private view fields rather than the activity's
    // fields, which were just nulled; the save button in particular exists only here.
    view7f09136d.setOnClickListener(null);
    view7f09136d = null;
    view7f090365.setOnClickListener(null);
    view7f090365 = null;
    view7f09037f.setOnClickListener(null);
    view7f09037f = null;
    view7f09037b.setOnClickListener(null);
    view7f09037b = null;
    view7f09037c.setOnClickListener(null);
    view7f09037c = null;
    view7f090377.setOnClickListener(null);
    view7f090377 = null;
    view7f090374.setOnClickListener(null);
    view7f090374 = null;
    view7f090379.setOnClickListener(null);
    view7f090379 = null;
    view7f09036b.setOnClickListener(null);
    view7f09036b = null;
    // Detaching the last listener and nulling the last field leaves this instance with no
    // references to the activity or its views.
    view7f090362.setOnClickListener(null);
    view7f090362 = null;
  }
}
