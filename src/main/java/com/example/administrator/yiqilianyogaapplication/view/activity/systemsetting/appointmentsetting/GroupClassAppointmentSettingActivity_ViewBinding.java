/*
 * Connects the views of a group-class appointment settings screen to fields of
 * GroupClassAppointmentSettingActivity and sends clicks on twelve of those views to the activity's
 * single onClick(View). The constructor looks up each id under a root view, stores typed
 * references in the activity's fields, and attaches listeners. It also keeps the twelve clickable
 * views in its own fields so unbind can detach their listeners later. unbind must run once, after
 * binding, when the views are no longer in use. After that it clears both the activity's fields
 * and its own fields.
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
 * Holds the bound activity only between construction and unbind; a null target marks the bindings
 * as already released.
 */
public class GroupClassAppointmentSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind, so a second unbind call finds null
   * and throws instead of clearing twice.
   */
  private GroupClassAppointmentSettingActivity target;

  /**
   * Each of these View fields keeps a clicked view so unbind can remove its listener. The listener
   * captures the activity, so a view that outlives the screen would otherwise keep the activity
   * reachable.
   */
  private View toolbarBackView;

  private View wxEveryDayStartTimeCheckView;

  private View wechatOrderView;

  private View wechatOrderEndView;

  private View wechatOrderLlView;

  private View canCancelLlView;

  private View memberSigninGroupCheckView;

  private View canSignStatusLlView;

  private View courseAutoCancelLayoutView;

  private View allowIndependentCheckView;

  private View beforeDaysCheckView;

  private View bottomSaveBtnView;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * window. It must be called after the activity has set its content view, or the required lookups
   * fail.
   */
  public GroupClassAppointmentSettingActivity_ViewBinding(
      GroupClassAppointmentSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the same bindings can be applied to any view tree holding these
   * ids. Every lookup is required, so one missing id stops the whole binding with an exception.
   */
  public GroupClassAppointmentSettingActivity_ViewBinding(
      final GroupClassAppointmentSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent. The description string
    // names the field and the method, which makes the failure message point to the binding that
    // broke.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onClick'");
    // The lookup and the cast are split because the same untyped view is also needed for the
    // listener and for the field below. castView fails if the layout's view is not an ImageView.
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarBackView = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself after
    // the previous one. A fast double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes to the same onClick, so the activity has to tell views apart
        // by v's id. A new clickable view needs a matching case there.
        target.onClick(v);
      }
    });
    // A view used only through its field gets no listener and is not kept here. unbind only nulls
    // its field on the activity.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    // AutoRightEditText is the app's own widget type; the lookup fails if the layout's view has a
    // different class.
    target.subscribeSettingBeforeOrder = Utils.findRequiredViewAsType(source, R.id.subscribe_setting_before_order, "field 'subscribeSettingBeforeOrder'", AutoRightEditText.class);
    target.wechatStartTitle = Utils.findRequiredViewAsType(source, R.id.wechat_start_title, "field 'wechatStartTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wx_every_day_start_time_check, "field 'wxEveryDayStartTimeCheck' and method 'onClick'");
    target.wxEveryDayStartTimeCheck = Utils.castView(view, R.id.wx_every_day_start_time_check, "field 'wxEveryDayStartTimeCheck'", CheckBox.class);
    wxEveryDayStartTimeCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribe_setting_wechat_order, "field 'subscribeSettingWechatOrder' and method 'onClick'");
    target.subscribeSettingWechatOrder = Utils.castView(view, R.id.subscribe_setting_wechat_order, "field 'subscribeSettingWechatOrder'", TextView.class);
    wechatOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribe_setting_wechat_order_end, "field 'subscribeSettingWechatOrderEnd' and method 'onClick'");
    target.subscribeSettingWechatOrderEnd = Utils.castView(view, R.id.subscribe_setting_wechat_order_end, "field 'subscribeSettingWechatOrderEnd'", TextView.class);
    wechatOrderEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribe_setting_wechat_order_ll, "field 'subscribeSettingWechatOrderLl' and method 'onClick'");
    target.subscribeSettingWechatOrderLl = Utils.castView(view, R.id.subscribe_setting_wechat_order_ll, "field 'subscribeSettingWechatOrderLl'", LinearLayout.class);
    wechatOrderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two checkboxes are bound without a click handler, so toggling them does not call
    // onClick. Their state can only be read or set through the fields.
    target.wxSubscribeDisplayNumberCheck = Utils.findRequiredViewAsType(source, R.id.wx_subscribe_display_number_check, "field 'wxSubscribeDisplayNumberCheck'", CheckBox.class);
    target.lookOverOtherMemberCheck = Utils.findRequiredViewAsType(source, R.id.look_over_other_member_check, "field 'lookOverOtherMemberCheck'", CheckBox.class);
    target.subscribeSettingCanCancel = Utils.findRequiredViewAsType(source, R.id.subscribe_setting_can_cancel, "field 'subscribeSettingCanCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subscribe_setting_can_cancel_ll, "field 'subscribeSettingCanCancelLl' and method 'onClick'");
    target.subscribeSettingCanCancelLl = Utils.castView(view, R.id.subscribe_setting_can_cancel_ll, "field 'subscribeSettingCanCancelLl'", LinearLayout.class);
    canCancelLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The lookups follow the layout's order of use, but order does not matter for correctness
    // because each id is resolved on its own under the same root.
    target.subscribeSettingNoLater = Utils.findRequiredViewAsType(source, R.id.subscribe_setting_no_later, "field 'subscribeSettingNoLater'", AutoRightEditText.class);
    view = Utils.findRequiredView(source, R.id.member_independent_signin_group_check, "field 'memberIndependentSigninGroupCheck' and method 'onClick'");
    target.memberIndependentSigninGroupCheck = Utils.castView(view, R.id.member_independent_signin_group_check, "field 'memberIndependentSigninGroupCheck'", CheckBox.class);
    memberSigninGroupCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.subscribeSettingCanSignStatus = Utils.findRequiredViewAsType(source, R.id.subscribe_setting_can_sign_status, "field 'subscribeSettingCanSignStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subscribe_setting_can_sign_status_ll, "field 'subscribeSettingCanSignStatusLl' and method 'onClick'");
    target.subscribeSettingCanSignStatusLl = Utils.castView(view, R.id.subscribe_setting_can_sign_status_ll, "field 'subscribeSettingCanSignStatusLl'", LinearLayout.class);
    canSignStatusLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The queue-related inputs and the layout that wraps them are plain field bindings. Any
    // showing, hiding or checking of them happens in the activity.
    target.maxQueueLine = Utils.findRequiredViewAsType(source, R.id.max_queue_line, "field 'maxQueueLine'", AutoRightEditText.class);
    target.beforeCourseStopQueue = Utils.findRequiredViewAsType(source, R.id.before_course_stop_queue, "field 'beforeCourseStopQueue'", AutoRightEditText.class);
    target.beforeCourseStopQueueAdd = Utils.findRequiredViewAsType(source, R.id.before_course_stop_queue_add, "field 'beforeCourseStopQueueAdd'", AutoRightEditText.class);
    target.wechatUseQueueLineLl = Utils.findRequiredViewAsType(source, R.id.wechat_use_queue_line_ll, "field 'wechatUseQueueLineLl'", LinearLayout.class);
    target.courseAutoCancelTv = Utils.findRequiredViewAsType(source, R.id.course_auto_cancel_tv, "field 'courseAutoCancelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_auto_cancel_layout, "field 'courseAutoCancelLayout' and method 'onClick'");
    target.courseAutoCancelLayout = Utils.castView(view, R.id.course_auto_cancel_layout, "field 'courseAutoCancelLayout'", LinearLayout.class);
    courseAutoCancelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout is bound as a field only, while the checkbox inside it, bound next, is the view
    // that takes clicks.
    target.allowIndependentAppointmentLayout = Utils.findRequiredViewAsType(source, R.id.allow_independent_appointment_layout, "field 'allowIndependentAppointmentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.allow_independent_appointment_check, "field 'allowIndependentAppointmentCheck' and method 'onClick'");
    target.allowIndependentAppointmentCheck = Utils.castView(view, R.id.allow_independent_appointment_check, "field 'allowIndependentAppointmentCheck'", CheckBox.class);
    allowIndependentCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.subscribeSettingBeforeDays = Utils.findRequiredViewAsType(source, R.id.subscribe_setting_before_days, "field 'subscribeSettingBeforeDays'", AutoRightEditText.class);
    view = Utils.findRequiredView(source, R.id.subscribe_setting_before_days_check, "field 'subscribeSettingBeforeDaysCheck' and method 'onClick'");
    target.subscribeSettingBeforeDaysCheck = Utils.castView(view, R.id.subscribe_setting_before_days_check, "field 'subscribeSettingBeforeDaysCheck'", CheckBox.class);
    beforeDaysCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.subscribeSettingBeforeDaysLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_setting_before_days_layout, "field 'subscribeSettingBeforeDaysLayout'", LinearLayout.class);
    target.advanceReservationSetting = Utils.findRequiredViewAsType(source, R.id.advance_reservation_setting, "field 'advanceReservationSetting'", TextView.class);
    // The save button has no field on the activity, only a click binding. Its reference lives
    // solely in bottomSaveBtnView, and its description names just the method.
    view = Utils.findRequiredView(source, R.id.bottom_save_btn, "method 'onClick'");
    // Storing the view is required here because the activity has no field through which unbind
    // could reach it.
    bottomSaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Order matters: target is cleared first so a repeated call fails at the check. The activity's
   * fields are released next, then each stored view's listener is removed.
   */
  @Override
  public void unbind() {
    GroupClassAppointmentSettingActivity target = this.target;
    // A second unbind, or one after the first finished, reaches this line with a null target and
    // throws IllegalStateException rather than dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty view fields set in the constructor are nulled so the activity no longer holds the
    // old view tree after unbinding.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.subscribeSettingBeforeOrder = null;
    target.wechatStartTitle = null;
    target.wxEveryDayStartTimeCheck = null;
    target.subscribeSettingWechatOrder = null;
    target.subscribeSettingWechatOrderEnd = null;
    target.subscribeSettingWechatOrderLl = null;
    target.wxSubscribeDisplayNumberCheck = null;
    target.lookOverOtherMemberCheck = null;
    target.subscribeSettingCanCancel = null;
    target.subscribeSettingCanCancelLl = null;
    target.subscribeSettingNoLater = null;
    target.memberIndependentSigninGroupCheck = null;
    target.subscribeSettingCanSignStatus = null;
    target.subscribeSettingCanSignStatusLl = null;
    target.maxQueueLine = null;
    target.beforeCourseStopQueue = null;
    target.beforeCourseStopQueueAdd = null;
    target.wechatUseQueueLineLl = null;
    target.courseAutoCancelTv = null;
    target.courseAutoCancelLayout = null;
    target.allowIndependentAppointmentLayout = null;
    target.allowIndependentAppointmentCheck = null;
    target.subscribeSettingBeforeDays = null;
    target.subscribeSettingBeforeDaysCheck = null;
    target.subscribeSettingBeforeDaysLayout = null;
    target.advanceReservationSetting = null;

    // Setting the listener to null drops the anonymous listener and, with it, the captured
    // activity. Nulling the field then releases the view from this object.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    wxEveryDayStartTimeCheckView.setOnClickListener(null);
    wxEveryDayStartTimeCheckView = null;
    wechatOrderView.setOnClickListener(null);
    wechatOrderView = null;
    wechatOrderEndView.setOnClickListener(null);
    wechatOrderEndView = null;
    wechatOrderLlView.setOnClickListener(null);
    wechatOrderLlView = null;
    canCancelLlView.setOnClickListener(null);
    canCancelLlView = null;
    memberSigninGroupCheckView.setOnClickListener(null);
    memberSigninGroupCheckView = null;
    canSignStatusLlView.setOnClickListener(null);
    canSignStatusLlView = null;
    courseAutoCancelLayoutView.setOnClickListener(null);
    courseAutoCancelLayoutView = null;
    allowIndependentCheckView.setOnClickListener(null);
    allowIndependentCheckView = null;
    beforeDaysCheckView.setOnClickListener(null);
    beforeDaysCheckView = null;
    // The last pair mirrors the last binding in the constructor. Every stored view must be
    // non-null here, which holds only because the constructor finished without throwing.
    bottomSaveBtnView.setOnClickListener(null);
    bottomSaveBtnView = null;
  }
}
