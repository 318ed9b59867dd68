/*
 * Connects the fields of ScanCadeSettingActivity to views found by id in a source view, and routes
 * clicks on the back button, the save menu and both check boxes to its onViewClicked. The
 * constructor fills the fields and keeps each clickable view in a field of its own. unbind later
 * clears the activity's fields and removes those listeners, and it may run only once per binding.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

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

public class ScanCadeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which marks this binding as cleared.
   */
  private ScanCadeSettingActivity target;

  /**
   * These views are kept only so that unbind can remove the click listeners attached in the
   * constructor.
   */
  private View view2131301229;

  private View view2131301231;

  private View view2131300544;

  private View view2131300537;

  /**
   * Uses the window's decor view as the source, so the activity's layout must already be set
   * before this runs.
   */
  public ScanCadeSettingActivity_ViewBinding(ScanCadeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanCadeSettingActivity_ViewBinding(final ScanCadeSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the source, and the description text
    // goes into that error message.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    view2131301229 = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one
    // before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title and layout are only looked up and typed, with no listener, so no view for them is
    // kept.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu' and method 'onViewClicked'");
    target.toolbarGeneralMenu = Utils.castView(view, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    view2131301231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.scan_code_manually_refresh, "field 'scanCodeManuallyRefresh' and method 'onViewClicked'");
    target.scanCodeManuallyRefresh = Utils.castView(view, R.id.scan_code_manually_refresh, "field 'scanCodeManuallyRefresh'", CheckBox.class);
    view2131300544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_code_auto_refresh, "field 'scanCodeAutoRefresh' and method 'onViewClicked'");
    target.scanCodeAutoRefresh = Utils.castView(view, R.id.scan_code_auto_refresh, "field 'scanCodeAutoRefresh'", CheckBox.class);
    view2131300537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scanCodeAutoTime = Utils.findRequiredViewAsType(source, R.id.scan_code_auto_time, "field 'scanCodeAutoTime'", AutoRightEditText.class);
    target.scanCodeAutoRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scan_code_auto_refresh_layout, "field 'scanCodeAutoRefreshLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScanCadeSettingActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, because target is already null
    // after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.scanCodeManuallyRefresh = null;
    target.scanCodeAutoRefresh = null;
    target.scanCodeAutoTime = null;
    target.scanCodeAutoRefreshLayout = null;

    // Removing the listeners stops the kept views from reaching the activity through these
    // anonymous listeners.
    view2131301229.setOnClickListener(null);
    view2131301229 = null;
    view2131301231.setOnClickListener(null);
    view2131301231 = null;
    view2131300544.setOnClickListener(null);
    view2131300544 = null;
    view2131300537.setOnClickListener(null);
    view2131300537 = null;
  }
}
