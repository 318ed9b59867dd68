/*
 * Binds the views of the general appointment settings screen to fields of
 * GeneralAppointmentSettingActivity and routes their clicks back to it. The constructor looks up
 * each view by id under a root view, checks its type, stores it in the activity, and for ten of
 * them installs a debouncing listener that forwards to the activity's single onClick(View). Each
 * clickable view is also kept in a field here, so unbind() can detach its listener and clear every
 * reference. unbind() is meant to be called once, after construction; a second call throws.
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

public class GeneralAppointmentSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() sets it to null; a null value marks the binding as
   * already cleared.
   */
  private GeneralAppointmentSettingActivity target;

  /**
   * The ten ...ClickView fields keep the views that got a listener, so unbind() can remove those
   * listeners even though the activity's own fields are already null by then.
   */
  private View toolbarGeneralBackClickView;

  private View timeLimitPunishmentCheckClickView;

  private View cancellationPunishmentCheckClickView;

  private View punishmentSettingCountCheckClickView;

  private View punishmentSettingTimeLimitCheckClickView;

  private View punishmentSettingStoredCheckClickView;

  private View scanCodeLayoutClickView;

  private View courseSigninLayoutClickView;

  private View courseAutoCancelLayoutClickView;

  /**
   * The save button is stored only here, not in any activity field, so this field is the only way
   * unbind() can reach it to detach its listener.
   */
  private View bottomSaveBtnClickView;

  /**
   * Uses the window's decor view as the search root, so every id below must be found somewhere in
   * the activity's current window hierarchy.
   */
  public GeneralAppointmentSettingActivity_ViewBinding(GeneralAppointmentSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id must exist under source; if one is missing or has the wrong widget type, a ButterKnife
   * lookup throws, and construction stops partway with only the earlier fields set. The activity
   * fields are assigned directly, so they cannot be private in GeneralAppointmentSettingActivity.
   */
  public GeneralAppointmentSettingActivity_ViewBinding(final GeneralAppointmentSettingActivity target,
          View source) {
    this.target = target;

    View view;
    // The quoted description names the field and method that need this view; ButterKnife puts it
    // in the exception message when the id is not found.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onClick'");
    // castView checks that the view found is an ImageView, so a layout change to another widget
    // type fails here instead of at a later use.
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackClickView = view;
    // DebouncingOnClickListener drops further clicks after one click until the main thread
    // re-enables it, so rapid double taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same target.onClick(p0), so the activity
        // must tell the views apart by p0, for example by its id.
        target.onClick(p0);
      }
    });
    // Views with no click handler only need a typed lookup, so there is no ClickView field and
    // nothing to detach for them in unbind().
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.subscribeSettingCanBeforeDays = Utils.findRequiredViewAsType(source, R.id.subscribe_setting_can_before_days, "field 'subscribeSettingCanBeforeDays'", AutoRightEditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Changing this checkbox to a non-CheckBox widget, or removing its onClick handling, means
    // changing this binding, the field type in the activity and the unbind() cleanup together.
    view = Utils.findRequiredView(source, R.id.time_limit_punishment_check, "field 'timeLimitPunishmentCheck' and method 'onClick'");
    target.timeLimitPunishmentCheck = Utils.castView(view, R.id.time_limit_punishment_check, "field 'timeLimitPunishmentCheck'", CheckBox.class);
    timeLimitPunishmentCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.subscribeSettingUnsignCount = Utils.findRequiredViewAsType(source, R.id.subscribe_setting_unsign_count, "field 'subscribeSettingUnsignCount'", AutoRightEditText.class);
    target.subscribeSettingCanNotOrder = Utils.findRequiredViewAsType(source, R.id.subscribe_setting_can_not_order, "field 'subscribeSettingCanNotOrder'", AutoRightEditText.class);
    target.punishLl = Utils.findRequiredViewAsType(source, R.id.punish_ll, "field 'punishLl'", LinearLayout.class);
    target.memberCardPunishmentTitle = Utils.findRequiredViewAsType(source, R.id.member_card_punishment_title, "field 'memberCardPunishmentTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancellation_punishment_check, "field 'cancellationPunishmentCheck' and method 'onClick'");
    target.cancellationPunishmentCheck = Utils.castView(view, R.id.cancellation_punishment_check, "field 'cancellationPunishmentCheck'", CheckBox.class);
    cancellationPunishmentCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.punishmentSettingUnsignCount = Utils.findRequiredViewAsType(source, R.id.punishment_setting_unsign_count, "field 'punishmentSettingUnsignCount'", AutoRightEditText.class);
    target.punishmentSettingCanNotOrder = Utils.findRequiredViewAsType(source, R.id.punishment_setting_can_not_order, "field 'punishmentSettingCanNotOrder'", AutoRightEditText.class);
    // Three punishment-setting checkboxes in a row (count, time limit, stored) all report to the
    // same onClick; each needs its own ClickView field so all three listeners can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.punishment_setting_count_check, "field 'punishmentSettingCountCheck' and method 'onClick'");
    target.punishmentSettingCountCheck = Utils.castView(view, R.id.punishment_setting_count_check, "field 'punishmentSettingCountCheck'", CheckBox.class);
    punishmentSettingCountCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.punishment_setting_time_limit_check, "field 'punishmentSettingTimeLimitCheck' and method 'onClick'");
    target.punishmentSettingTimeLimitCheck = Utils.castView(view, R.id.punishment_setting_time_limit_check, "field 'punishmentSettingTimeLimitCheck'", CheckBox.class);
    punishmentSettingTimeLimitCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.punishment_setting_stored_check, "field 'punishmentSettingStoredCheck' and method 'onClick'");
    target.punishmentSettingStoredCheck = Utils.castView(view, R.id.punishment_setting_stored_check, "field 'punishmentSettingStoredCheck'", CheckBox.class);
    punishmentSettingStoredCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.punishmentLl = Utils.findRequiredViewAsType(source, R.id.punishment_ll, "field 'punishmentLl'", LinearLayout.class);
    target.scanCodeTv = Utils.findRequiredViewAsType(source, R.id.scan_code_tv, "field 'scanCodeTv'", TextView.class);
    // Here the clickable view is the whole LinearLayout row, not the TextView inside it, so a tap
    // anywhere on the row reaches onClick.
    view = Utils.findRequiredView(source, R.id.scan_code_layout, "field 'scanCodeLayout' and method 'onClick'");
    target.scanCodeLayout = Utils.castView(view, R.id.scan_code_layout, "field 'scanCodeLayout'", LinearLayout.class);
    scanCodeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.courseSigninTv = Utils.findRequiredViewAsType(source, R.id.course_signin_tv, "field 'courseSigninTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_signin_layout, "field 'courseSigninLayout' and method 'onClick'");
    target.courseSigninLayout = Utils.castView(view, R.id.course_signin_layout, "field 'courseSigninLayout'", LinearLayout.class);
    courseSigninLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_auto_cancel_layout, "field 'courseAutoCancelLayout' and method 'onClick'");
    target.courseAutoCancelLayout = Utils.castView(view, R.id.course_auto_cancel_layout, "field 'courseAutoCancelLayout'", LinearLayout.class);
    courseAutoCancelLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the other layout and text pairs, the auto-cancel TextView is bound after its row;
    // lookup order does not matter, because each lookup is independent.
    target.courseAutoCancelTv = Utils.findRequiredViewAsType(source, R.id.course_auto_cancel_tv, "field 'courseAutoCancelTv'", TextView.class);
    target.advanceReservationSetting = Utils.findRequiredViewAsType(source, R.id.advance_reservation_setting, "field 'advanceReservationSetting'", TextView.class);
    // The save button has a click handler but no activity field, so only the listener is set up
    // and the view is kept in bottomSaveBtnClickView.
    view = Utils.findRequiredView(source, R.id.bottom_save_btn, "method 'onClick'");
    bottomSaveBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local and clearing the field before any other work makes a repeated
    // unbind() fail at the null check below instead of running the cleanup twice.
    GeneralAppointmentSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twenty-five view fields in the activity, so it no longer holds views after
    // unbinding.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.subscribeSettingCanBeforeDays = null;
    target.title = null;
    target.timeLimitPunishmentCheck = null;
    target.subscribeSettingUnsignCount = null;
    target.subscribeSettingCanNotOrder = null;
    target.punishLl = null;
    target.memberCardPunishmentTitle = null;
    target.cancellationPunishmentCheck = null;
    target.punishmentSettingUnsignCount = null;
    target.punishmentSettingCanNotOrder = null;
    target.punishmentSettingCountCheck = null;
    target.punishmentSettingTimeLimitCheck = null;
    target.punishmentSettingStoredCheck = null;
    target.punishmentLl = null;
    target.scanCodeTv = null;
    target.scanCodeLayout = null;
    target.courseSigninTv = null;
    target.courseSigninLayout = null;
    target.courseAutoCancelLayout = null;
    target.courseAutoCancelTv = null;
    target.advanceReservationSetting = null;

    // Setting the listener to null drops the anonymous listener, which holds a reference to the
    // activity through the captured final target; without it, a view that outlives the activity
    // would keep it reachable.
    toolbarGeneralBackClickView.setOnClickListener(null);
    toolbarGeneralBackClickView = null;
    timeLimitPunishmentCheckClickView.setOnClickListener(null);
    timeLimitPunishmentCheckClickView = null;
    cancellationPunishmentCheckClickView.setOnClickListener(null);
    cancellationPunishmentCheckClickView = null;
    punishmentSettingCountCheckClickView.setOnClickListener(null);
    punishmentSettingCountCheckClickView = null;
    punishmentSettingTimeLimitCheckClickView.setOnClickListener(null);
    punishmentSettingTimeLimitCheckClickView = null;
    punishmentSettingStoredCheckClickView.setOnClickListener(null);
    punishmentSettingStoredCheckClickView = null;
    scanCodeLayoutClickView.setOnClickListener(null);
    scanCodeLayoutClickView = null;
    courseSigninLayoutClickView.setOnClickListener(null);
    courseSigninLayoutClickView = null;
    courseAutoCancelLayoutClickView.setOnClickListener(null);
    courseAutoCancelLayoutClickView = null;
    // The save button is cleared last, like the other nine click views; all ten ClickView fields
    // are set to null, so this binding no longer references any view.
    bottomSaveBtnClickView.setOnClickListener(null);
    bottomSaveBtnClickView = null;
  }
}
