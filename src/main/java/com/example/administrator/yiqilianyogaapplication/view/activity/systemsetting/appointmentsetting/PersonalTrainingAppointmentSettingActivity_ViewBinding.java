/*
 * Binds the views of a personal-training appointment settings screen to fields of the activity and
 * sends clicks on eighteen of them to the activity's single onClick method. The constructor looks
 * up each view by resource id under a root view, checks its type, and stores it on the activity.
 * For every clickable view it also keeps its own reference and installs a debouncing listener.
 * unbind reverses both steps and must be called at most once per binding, after construction; the
 * target field is shared state that marks whether the binding is still live.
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
 * Holds the activity being bound plus one View reference per click-bound view, so the listeners
 * can still be detached after the activity's own fields have been cleared.
 */
public class PersonalTrainingAppointmentSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and used as the only flag that tells a live binding
   * from a cleared one.
   */
  private PersonalTrainingAppointmentSettingActivity target;

  /**
   * Each of these View fields mirrors a view that received a click listener, and unbind uses them
   * to remove those listeners.
   */
  private View toolbarGeneralBackView;

  private View personalModeLlView;

  private View coachGoWorkTimeView;

  private View coachAfterWorkTimeView;

  private View coachLunchTimeCheckView;

  private View coachLunchStartTimeView;

  private View coachLunchEndTimeView;

  private View coachDinnerTimeCheckView;

  private View coachDinnerStartTimeView;

  private View coachDinnerEndTimeView;

  private View coachTimeCalibrationLayoutView;

  private View coachRecessLayoutView;

  private View subscribeSettingPersonalCanCancelLlView;

  private View memberIndependentSigninPrivateCheckView;

  private View subscribeSettingPersonalCanSignStatusLlView;

  private View privateSubscribeMoreLlView;

  private View subscribeSettingPrivateMaxDaysCheckView;

  /**
   * Holds the only reference to the save button, since the activity has no field for it and only
   * its click handler is bound.
   */
  private View bottomSaveBtnView;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * window; the activity's content must already be set, or the required lookups below fail on the
   * first missing id.
   */
  public PersonalTrainingAppointmentSettingActivity_ViewBinding(
      PersonalTrainingAppointmentSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in layout order, and the first id that cannot be found or has the wrong class stops the
   * constructor, leaving any later fields unset.
   */
  public PersonalTrainingAppointmentSettingActivity_ViewBinding(
      final PersonalTrainingAppointmentSettingActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for every view that needs both a field and a listener.
    View view;
    // Click-bound views use a two-step lookup: findRequiredView returns the raw View to keep and
    // attach the listener to, then castView checks it against the field's class; the quoted
    // description goes into the error message if either step fails.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onClick'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // The debouncing listener drops further clicks until the main thread runs its posted reset, so
    // a quick double tap on this or any other bound view reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same target.onClick, so the activity has to tell the
        // sources apart, for example by v.getId().
        target.onClick(v);
      }
    });
    // Views that only need a field use a single lookup that finds and type-checks in one call,
    // with no listener and no extra reference kept.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.personalMode = Utils.findRequiredViewAsType(source, R.id.personal_mode, "field 'personalMode'", TextView.class);
    // The whole row is made clickable rather than the text inside it, so a tap anywhere in the row
    // reaches onClick.
    view = Utils.findRequiredView(source, R.id.personal_mode_ll, "field 'personalModeLl' and method 'onClick'");
    target.personalModeLl = Utils.castView(view, R.id.personal_mode_ll, "field 'personalModeLl'", LinearLayout.class);
    personalModeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout must declare this view as AutoRightEditText itself or a subclass; a plain
    // EditText under this id fails the type check.
    target.subscribeSettingPrivateBeforeOrder = Utils.findRequiredViewAsType(source, R.id.subscribe_setting_private_before_order, "field 'subscribeSettingPrivateBeforeOrder'", AutoRightEditText.class);
    target.arrangingModelLayout = Utils.findRequiredViewAsType(source, R.id.arranging_model_layout, "field 'arrangingModelLayout'", LinearLayout.class);
    target.privateGroupConsistent = Utils.findRequiredViewAsType(source, R.id.private_group_consistent, "field 'privateGroupConsistent'", CheckBox.class);
    // The start and end time texts are clickable, so onClick receives them directly as the sources
    // for picking those times.
    view = Utils.findRequiredView(source, R.id.coach_go_work_time, "field 'coachGoWorkTime' and method 'onClick'");
    target.coachGoWorkTime = Utils.castView(view, R.id.coach_go_work_time, "field 'coachGoWorkTime'", TextView.class);
    coachGoWorkTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The divider is bound as a plain View with no class check, so any view type under this id is
    // accepted.
    target.coachDivide = Utils.findRequiredView(source, R.id.coach_divide, "field 'coachDivide'");
    view = Utils.findRequiredView(source, R.id.coach_after_work_time, "field 'coachAfterWorkTime' and method 'onClick'");
    target.coachAfterWorkTime = Utils.castView(view, R.id.coach_after_work_time, "field 'coachAfterWorkTime'", TextView.class);
    coachAfterWorkTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.coachGoWorkTimeLayout = Utils.findRequiredViewAsType(source, R.id.coach_go_work_time_layout, "field 'coachGoWorkTimeLayout'", LinearLayout.class);
    // For a CheckBox the platform toggles the checked state before calling the listener, so
    // onClick already sees the new value: a box that was unchecked reports isChecked() as true.
    view = Utils.findRequiredView(source, R.id.coach_lunch_time_check, "field 'coachLunchTimeCheck' and method 'onClick'");
    target.coachLunchTimeCheck = Utils.castView(view, R.id.coach_lunch_time_check, "field 'coachLunchTimeCheck'", CheckBox.class);
    coachLunchTimeCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coach_lunch_start_time, "field 'coachLunchStartTime' and method 'onClick'");
    target.coachLunchStartTime = Utils.castView(view, R.id.coach_lunch_start_time, "field 'coachLunchStartTime'", TextView.class);
    coachLunchStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.coachLunchDivide = Utils.findRequiredView(source, R.id.coach_lunch_divide, "field 'coachLunchDivide'");
    view = Utils.findRequiredView(source, R.id.coach_lunch_end_time, "field 'coachLunchEndTime' and method 'onClick'");
    target.coachLunchEndTime = Utils.castView(view, R.id.coach_lunch_end_time, "field 'coachLunchEndTime'", TextView.class);
    coachLunchEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The lunch layout is stored but not click-bound, so its visibility or content can be driven
    // from the lunch check box handler.
    target.coachLunchTimeLayout = Utils.findRequiredViewAsType(source, R.id.coach_lunch_time_layout, "field 'coachLunchTimeLayout'", LinearLayout.class);
    // The dinner check box follows the same pattern as lunch: the toggle happens first, then
    // onClick runs with the updated state.
    view = Utils.findRequiredView(source, R.id.coach_dinner_time_check, "field 'coachDinnerTimeCheck' and method 'onClick'");
    target.coachDinnerTimeCheck = Utils.castView(view, R.id.coach_dinner_time_check, "field 'coachDinnerTimeCheck'", CheckBox.class);
    coachDinnerTimeCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coach_dinner_start_time, "field 'coachDinnerStartTime' and method 'onClick'");
    target.coachDinnerStartTime = Utils.castView(view, R.id.coach_dinner_start_time, "field 'coachDinnerStartTime'", TextView.class);
    coachDinnerStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.coachDinnerDivide = Utils.findRequiredView(source, R.id.coach_dinner_divide, "field 'coachDinnerDivide'");
    view = Utils.findRequiredView(source, R.id.coach_dinner_end_time, "field 'coachDinnerEndTime' and method 'onClick'");
    target.coachDinnerEndTime = Utils.castView(view, R.id.coach_dinner_end_time, "field 'coachDinnerEndTime'", TextView.class);
    coachDinnerEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.coachDinnerTimeLayout = Utils.findRequiredViewAsType(source, R.id.coach_dinner_time_layout, "field 'coachDinnerTimeLayout'", LinearLayout.class);
    target.coachTimeCalibration = Utils.findRequiredViewAsType(source, R.id.coach_time_calibration, "field 'coachTimeCalibration'", TextView.class);
    // Here the layout is clickable while its inner text view is bound separately above without a
    // listener, so the text can be updated and the whole row still takes the tap.
    view = Utils.findRequiredView(source, R.id.coach_time_calibration_layout, "field 'coachTimeCalibrationLayout' and method 'onClick'");
    target.coachTimeCalibrationLayout = Utils.castView(view, R.id.coach_time_calibration_layout, "field 'coachTimeCalibrationLayout'", LinearLayout.class);
    coachTimeCalibrationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.coachRecess = Utils.findRequiredViewAsType(source, R.id.coach_recess, "field 'coachRecess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coach_recess_layout, "field 'coachRecessLayout' and method 'onClick'");
    target.coachRecessLayout = Utils.castView(view, R.id.coach_recess_layout, "field 'coachRecessLayout'", LinearLayout.class);
    coachRecessLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.freeModelLayout = Utils.findRequiredViewAsType(source, R.id.free_model_layout, "field 'freeModelLayout'", LinearLayout.class);
    target.personalModeFree = Utils.findRequiredViewAsType(source, R.id.personal_mode_free, "field 'personalModeFree'", TextView.class);
    target.subscribeSettingPersonalCanCancel = Utils.findRequiredViewAsType(source, R.id.subscribe_setting_personal_can_cancel, "field 'subscribeSettingPersonalCanCancel'", TextView.class);
    // The cancel-rule row is clickable, and the text it shows is bound just above as a separate
    // field for the handler to update.
    view = Utils.findRequiredView(source, R.id.subscribe_setting_personal_can_cancel_ll, "field 'subscribeSettingPersonalCanCancelLl' and method 'onClick'");
    target.subscribeSettingPersonalCanCancelLl = Utils.castView(view, R.id.subscribe_setting_personal_can_cancel_ll, "field 'subscribeSettingPersonalCanCancelLl'", LinearLayout.class);
    subscribeSettingPersonalCanCancelLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.subscribeSettingPersonalNoLater = Utils.findRequiredViewAsType(source, R.id.subscribe_setting_personal_no_later, "field 'subscribeSettingPersonalNoLater'", AutoRightEditText.class);
    // Like the other check boxes, this one reaches onClick after it has already flipped its
    // checked state.
    view = Utils.findRequiredView(source, R.id.member_independent_signin_private_check, "field 'memberIndependentSigninPrivateCheck' and method 'onClick'");
    target.memberIndependentSigninPrivateCheck = Utils.castView(view, R.id.member_independent_signin_private_check, "field 'memberIndependentSigninPrivateCheck'", CheckBox.class);
    memberIndependentSigninPrivateCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.subscribeSettingPersonalCanSignStatus = Utils.findRequiredViewAsType(source, R.id.subscribe_setting_personal_can_sign_status, "field 'subscribeSettingPersonalCanSignStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subscribe_setting_personal_can_sign_status_ll, "field 'subscribeSettingPersonalCanSignStatusLl' and method 'onClick'");
    target.subscribeSettingPersonalCanSignStatusLl = Utils.castView(view, R.id.subscribe_setting_personal_can_sign_status_ll, "field 'subscribeSettingPersonalCanSignStatusLl'", LinearLayout.class);
    subscribeSettingPersonalCanSignStatusLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.privateSubscribeMoreTitle = Utils.findRequiredViewAsType(source, R.id.private_subscribe_more_title, "field 'privateSubscribeMoreTitle'", TextView.class);
    target.privateSubscribeMore = Utils.findRequiredViewAsType(source, R.id.private_subscribe_more, "field 'privateSubscribeMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.private_subscribe_more_ll, "field 'privateSubscribeMoreLl' and method 'onClick'");
    target.privateSubscribeMoreLl = Utils.castView(view, R.id.private_subscribe_more_ll, "field 'privateSubscribeMoreLl'", LinearLayout.class);
    privateSubscribeMoreLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.subscribeSettingPrivateMaxDays = Utils.findRequiredViewAsType(source, R.id.subscribe_setting_private_max_days, "field 'subscribeSettingPrivateMaxDays'", AutoRightEditText.class);
    // The max-days check box is click-bound, while its edit text above and its layout below are
    // plain fields the handler can enable or show.
    view = Utils.findRequiredView(source, R.id.subscribe_setting_private_max_days_check, "field 'subscribeSettingPrivateMaxDaysCheck' and method 'onClick'");
    target.subscribeSettingPrivateMaxDaysCheck = Utils.castView(view, R.id.subscribe_setting_private_max_days_check, "field 'subscribeSettingPrivateMaxDaysCheck'", CheckBox.class);
    subscribeSettingPrivateMaxDaysCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.subscribeSettingPrivateMaxDaysLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_setting_private_max_days_layout, "field 'subscribeSettingPrivateMaxDaysLayout'", LinearLayout.class);
    target.advanceReservationSetting = Utils.findRequiredViewAsType(source, R.id.advance_reservation_setting, "field 'advanceReservationSetting'", TextView.class);
    target.personalTrainerSetting = Utils.findRequiredViewAsType(source, R.id.personal_trainer_setting, "field 'personalTrainerSetting'", TextView.class);
    target.personalTrainerAppointment = Utils.findRequiredViewAsType(source, R.id.personal_trainer_appointment, "field 'personalTrainerAppointment'", TextView.class);
    target.personalTrainerCancel = Utils.findRequiredViewAsType(source, R.id.personal_trainer_cancel, "field 'personalTrainerCancel'", TextView.class);
    target.personalTrainerSignin = Utils.findRequiredViewAsType(source, R.id.personal_trainer_signin, "field 'personalTrainerSignin'", TextView.class);
    // The save button is bound only for its click, and its description names only the method
    // because no activity field receives it.
    view = Utils.findRequiredView(source, R.id.bottom_save_btn, "method 'onClick'");
    bottomSaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every field set by the constructor and removes all eighteen listeners. A second call
   * throws instead of doing nothing.
   */
  @Override
  public void unbind() {
    PersonalTrainingAppointmentSettingActivity target = this.target;
    // Reads target into a local before clearing the field, so the nulling below can proceed while
    // the binding already counts as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to the views, so code that runs
    // after unbind sees null rather than views from a discarded layout.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.personalMode = null;
    target.personalModeLl = null;
    target.subscribeSettingPrivateBeforeOrder = null;
    target.arrangingModelLayout = null;
    target.privateGroupConsistent = null;
    target.coachGoWorkTime = null;
    target.coachDivide = null;
    target.coachAfterWorkTime = null;
    target.coachGoWorkTimeLayout = null;
    target.coachLunchTimeCheck = null;
    target.coachLunchStartTime = null;
    target.coachLunchDivide = null;
    target.coachLunchEndTime = null;
    target.coachLunchTimeLayout = null;
    target.coachDinnerTimeCheck = null;
    target.coachDinnerStartTime = null;
    target.coachDinnerDivide = null;
    target.coachDinnerEndTime = null;
    target.coachDinnerTimeLayout = null;
    target.coachTimeCalibration = null;
    target.coachTimeCalibrationLayout = null;
    target.coachRecess = null;
    target.coachRecessLayout = null;
    target.freeModelLayout = null;
    target.personalModeFree = null;
    target.subscribeSettingPersonalCanCancel = null;
    target.subscribeSettingPersonalCanCancelLl = null;
    target.subscribeSettingPersonalNoLater = null;
    target.memberIndependentSigninPrivateCheck = null;
    target.subscribeSettingPersonalCanSignStatus = null;
    target.subscribeSettingPersonalCanSignStatusLl = null;
    target.privateSubscribeMoreTitle = null;
    target.privateSubscribeMore = null;
    target.privateSubscribeMoreLl = null;
    target.subscribeSettingPrivateMaxDays = null;
    target.subscribeSettingPrivateMaxDaysCheck = null;
    target.subscribeSettingPrivateMaxDaysLayout = null;
    target.advanceReservationSetting = null;
    target.personalTrainerSetting = null;
    target.personalTrainerAppointment = null;
    target.personalTrainerCancel = null;
    target.personalTrainerSignin = null;

    // The listeners captured the activity as final, so they are removed here to release it; if
    // they stayed, a later click would still call onClick on an activity whose view fields are now
    // null.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    personalModeLlView.setOnClickListener(null);
    personalModeLlView = null;
    coachGoWorkTimeView.setOnClickListener(null);
    coachGoWorkTimeView = null;
    coachAfterWorkTimeView.setOnClickListener(null);
    coachAfterWorkTimeView = null;
    coachLunchTimeCheckView.setOnClickListener(null);
    coachLunchTimeCheckView = null;
    coachLunchStartTimeView.setOnClickListener(null);
    coachLunchStartTimeView = null;
    coachLunchEndTimeView.setOnClickListener(null);
    coachLunchEndTimeView = null;
    coachDinnerTimeCheckView.setOnClickListener(null);
    coachDinnerTimeCheckView = null;
    coachDinnerStartTimeView.setOnClickListener(null);
    coachDinnerStartTimeView = null;
    coachDinnerEndTimeView.setOnClickListener(null);
    coachDinnerEndTimeView = null;
    coachTimeCalibrationLayoutView.setOnClickListener(null);
    coachTimeCalibrationLayoutView = null;
    coachRecessLayoutView.setOnClickListener(null);
    coachRecessLayoutView = null;
    subscribeSettingPersonalCanCancelLlView.setOnClickListener(null);
    subscribeSettingPersonalCanCancelLlView = null;
    memberIndependentSigninPrivateCheckView.setOnClickListener(null);
    memberIndependentSigninPrivateCheckView = null;
    subscribeSettingPersonalCanSignStatusLlView.setOnClickListener(null);
    subscribeSettingPersonalCanSignStatusLlView = null;
    privateSubscribeMoreLlView.setOnClickListener(null);
    privateSubscribeMoreLlView = null;
    subscribeSettingPrivateMaxDaysCheckView.setOnClickListener(null);
    subscribeSettingPrivateMaxDaysCheckView = null;
    // The save button's listener is removed last, even though no activity field pointed to this
    // view.
    bottomSaveBtnView.setOnClickListener(null);
    bottomSaveBtnView = null;
  }
}
