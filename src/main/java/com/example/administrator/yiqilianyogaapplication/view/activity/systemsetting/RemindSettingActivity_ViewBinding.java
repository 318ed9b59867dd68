/*
 * Binds RemindSettingActivity's views from a root view and wires the clickable ones to its
 * onViewClicked, then undoes all of it in unbind. The second constructor looks up each id and
 * casts it, assigning the result straight into the activity's fields, so those fields must be
 * reachable from this package. Ten views get a click listener, and only those ten are also kept in
 * fields here, because unbind needs them to remove the listeners; the twenty bind-only views are
 * not kept. unbind may be called once: it clears the activity's thirty fields, then detaches the
 * ten listeners.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * binds RemindSettingActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class RemindSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; held until unbind.
   */
  private RemindSettingActivity target;

  /**
   * Each of these is kept only so that unbind can remove its click listener.
   */
  private View toolbarGeneralBackView;
  private View remindMemberBirthdayOpenView;
  private View remindNotHaveClassOpenView;
  private View remindInitiationOpenView;
  private View remindValidityOpenView;
  private View remindCountBalanceOpenView;
  private View remindStoredValueBalanceOpenView;
  private View remindOpenCardCbView;
  private View remindLeaveExpireCbView;
  private View remindSettingSaveView;

  /**
   * Searches the window's decor view, so it works only after the activity has set its content
   * view; before that, every required lookup fails and the constructor throws.
   */
  public RemindSettingActivity_ViewBinding(RemindSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root to search. Every lookup is required, so a layout that lacks any of these
   * ids, or holds one as a different view class, throws with the quoted field description, and no
   * later binding runs.
   */
  public RemindSettingActivity_ViewBinding(final RemindSettingActivity target, View source) {
    this.target = target;

    // Reused as scratch for each view that needs a listener: the view is found, cast into the
    // activity, stored in its own field here, then given the click handler.
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView before assigning it; a mismatch throws
    // instead of leaving a wrongly typed field.
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // ButterKnife's debouncing listener lets one click through and ignores further clicks until a
    // posted task re-enables it. That flag is shared by every such listener, so a quick double tap
    // across these views calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten handlers call the same method, which has to tell the views apart by their ids.
        target.onViewClicked(p0);
      }
    });
    // Bind-only views are found and cast in one call, with no listener and no field kept here.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    // For a CheckBox the checked state flips before the click listener runs, so a click dropped by
    // debouncing still toggles the box; only the onViewClicked call is skipped.
    view = Utils.findRequiredView(source, R.id.remind_member_birthday_open, "field 'remindMemberBirthdayOpen' and method 'onViewClicked'");
    target.remindMemberBirthdayOpen = Utils.castView(view, R.id.remind_member_birthday_open, "field 'remindMemberBirthdayOpen'", CheckBox.class);
    remindMemberBirthdayOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The birthday row's RelativeLayout is bound only, so taps on it reach no handler set by this
    // class.
    target.remindMemberBirthdayLayout = Utils.findRequiredViewAsType(source, R.id.remind_member_birthday_layout, "field 'remindMemberBirthdayLayout'", RelativeLayout.class);
    // The same four steps repeat for each remaining checkbox: find it, cast it to CheckBox, keep
    // the view, set the debouncing listener.
    view = Utils.findRequiredView(source, R.id.remind_not_have_class_open, "field 'remindNotHaveClassOpen' and method 'onViewClicked'");
    target.remindNotHaveClassOpen = Utils.castView(view, R.id.remind_not_have_class_open, "field 'remindNotHaveClassOpen'", CheckBox.class);
    remindNotHaveClassOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remindNotHaveClassOpenLayout = Utils.findRequiredViewAsType(source, R.id.remind_not_have_class_open_layout, "field 'remindNotHaveClassOpenLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.remind_initiation_open, "field 'remindInitiationOpen' and method 'onViewClicked'");
    target.remindInitiationOpen = Utils.castView(view, R.id.remind_initiation_open, "field 'remindInitiationOpen'", CheckBox.class);
    remindInitiationOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remindInitiationOpenLayout = Utils.findRequiredViewAsType(source, R.id.remind_initiation_open_layout, "field 'remindInitiationOpenLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.remind_validity_open, "field 'remindValidityOpen' and method 'onViewClicked'");
    target.remindValidityOpen = Utils.castView(view, R.id.remind_validity_open, "field 'remindValidityOpen'", CheckBox.class);
    remindValidityOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remindValidityOpenLayout = Utils.findRequiredViewAsType(source, R.id.remind_validity_open_layout, "field 'remindValidityOpenLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.remind_count_balance_open, "field 'remindCountBalanceOpen' and method 'onViewClicked'");
    target.remindCountBalanceOpen = Utils.castView(view, R.id.remind_count_balance_open, "field 'remindCountBalanceOpen'", CheckBox.class);
    remindCountBalanceOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remindCountBalanceOpenLayout = Utils.findRequiredViewAsType(source, R.id.remind_count_balance_open_layout, "field 'remindCountBalanceOpenLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.remind_stored_value_balance_open, "field 'remindStoredValueBalanceOpen' and method 'onViewClicked'");
    target.remindStoredValueBalanceOpen = Utils.castView(view, R.id.remind_stored_value_balance_open, "field 'remindStoredValueBalanceOpen'", CheckBox.class);
    remindStoredValueBalanceOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remindStoredValueBalanceOpenLayout = Utils.findRequiredViewAsType(source, R.id.remind_stored_value_balance_open_layout, "field 'remindStoredValueBalanceOpenLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.remind_open_card_cb, "field 'remindOpenCardCb' and method 'onViewClicked'");
    target.remindOpenCardCb = Utils.castView(view, R.id.remind_open_card_cb, "field 'remindOpenCardCb'", CheckBox.class);
    remindOpenCardCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remindOpenCardLayout = Utils.findRequiredViewAsType(source, R.id.remind_open_card_layout, "field 'remindOpenCardLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.remind_leave_expire_cb, "field 'remindLeaveExpireCb' and method 'onViewClicked'");
    target.remindLeaveExpireCb = Utils.castView(view, R.id.remind_leave_expire_cb, "field 'remindLeaveExpireCb'", CheckBox.class);
    remindLeaveExpireCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remindLeaveExpireLayout = Utils.findRequiredViewAsType(source, R.id.remind_leave_expire_layout, "field 'remindLeaveExpireLayout'", RelativeLayout.class);
    // The eight AutoRightEditText inputs are listed in the same order as the checkboxes. None of
    // them gets a listener, so reading their text is left to the activity.
    target.remindMemberBirthdayInput = Utils.findRequiredViewAsType(source, R.id.remind_member_birthday_input, "field 'remindMemberBirthdayInput'", AutoRightEditText.class);
    target.remindNotHaveClassInput = Utils.findRequiredViewAsType(source, R.id.remind_not_have_class_input, "field 'remindNotHaveClassInput'", AutoRightEditText.class);
    target.remindInitiationInput = Utils.findRequiredViewAsType(source, R.id.remind_initiation_input, "field 'remindInitiationInput'", AutoRightEditText.class);
    target.remindValidityInput = Utils.findRequiredViewAsType(source, R.id.remind_validity_input, "field 'remindValidityInput'", AutoRightEditText.class);
    target.remindCountBalanceInput = Utils.findRequiredViewAsType(source, R.id.remind_count_balance_input, "field 'remindCountBalanceInput'", AutoRightEditText.class);
    target.remindStoredValueBalanceInput = Utils.findRequiredViewAsType(source, R.id.remind_stored_value_balance_input, "field 'remindStoredValueBalanceInput'", AutoRightEditText.class);
    target.remindOpenCardInput = Utils.findRequiredViewAsType(source, R.id.remind_open_card_input, "field 'remindOpenCardInput'", AutoRightEditText.class);
    target.remindLeaveExpireInput = Utils.findRequiredViewAsType(source, R.id.remind_leave_expire_input, "field 'remindLeaveExpireInput'", AutoRightEditText.class);
    // The save button is the tenth and last clickable view, and it also goes through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.remind_setting_save, "field 'remindSettingSave' and method 'onViewClicked'");
    target.remindSettingSave = Utils.castView(view, R.id.remind_setting_save, "field 'remindSettingSave'", TextView.class);
    remindSettingSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Final lookup: the NestedScrollView, which is bound only.
    target.remindNestedScroll = Utils.findRequiredViewAsType(source, R.id.remind_nested_scroll, "field 'remindNestedScroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so that the activity's fields below can still
    // be nulled.
    RemindSettingActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all thirty fields assigned in the constructor, so the activity holds no bound views
    // after unbinding.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.remindMemberBirthdayOpen = null;
    target.remindMemberBirthdayLayout = null;
    target.remindNotHaveClassOpen = null;
    target.remindNotHaveClassOpenLayout = null;
    target.remindInitiationOpen = null;
    target.remindInitiationOpenLayout = null;
    target.remindValidityOpen = null;
    target.remindValidityOpenLayout = null;
    target.remindCountBalanceOpen = null;
    target.remindCountBalanceOpenLayout = null;
    target.remindStoredValueBalanceOpen = null;
    target.remindStoredValueBalanceOpenLayout = null;
    target.remindOpenCardCb = null;
    target.remindOpenCardLayout = null;
    target.remindLeaveExpireCb = null;
    target.remindLeaveExpireLayout = null;
    target.remindMemberBirthdayInput = null;
    target.remindNotHaveClassInput = null;
    target.remindInitiationInput = null;
    target.remindValidityInput = null;
    target.remindCountBalanceInput = null;
    target.remindStoredValueBalanceInput = null;
    target.remindOpenCardInput = null;
    target.remindLeaveExpireInput = null;
    target.remindSettingSave = null;
    target.remindNestedScroll = null;

    // Detaches each of the ten kept listeners and then drops the view. The anonymous listeners
    // capture the activity, so this removes the views' path back to it.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    remindMemberBirthdayOpenView.setOnClickListener(null);
    remindMemberBirthdayOpenView = null;
    remindNotHaveClassOpenView.setOnClickListener(null);
    remindNotHaveClassOpenView = null;
    remindInitiationOpenView.setOnClickListener(null);
    remindInitiationOpenView = null;
    remindValidityOpenView.setOnClickListener(null);
    remindValidityOpenView = null;
    remindCountBalanceOpenView.setOnClickListener(null);
    remindCountBalanceOpenView = null;
    remindStoredValueBalanceOpenView.setOnClickListener(null);
    remindStoredValueBalanceOpenView = null;
    remindOpenCardCbView.setOnClickListener(null);
    remindOpenCardCbView = null;
    remindLeaveExpireCbView.setOnClickListener(null);
    remindLeaveExpireCbView = null;
    // The save button is detached last; views that never got a listener need no step here.
    remindSettingSaveView.setOnClickListener(null);
    remindSettingSaveView = null;
  }
}
