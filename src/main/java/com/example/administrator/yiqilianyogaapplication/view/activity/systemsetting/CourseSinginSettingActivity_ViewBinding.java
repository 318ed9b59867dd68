/*
 * Binds a CourseSinginSettingActivity to its views in the same way as the auto-cancel binding. The
 * constructor finds each required id under the root view, fills the activity's fields, and sends
 * clicks on the back icon, the manual and auto checkboxes and the save button to onViewClicked.
 * Any missing id makes the lookup throw. unbind runs once: it clears the eight activity fields and
 * removes the four listeners, and a second call throws.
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

public class CourseSinginSettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is how a repeated unbind is detected.
   */
  private CourseSinginSettingActivity target;

  private View toolbarGeneralBackView;

  /**
   * Kept only so unbind can remove the listener. These checkbox views are also in the activity's
   * fields, but those fields are cleared separately.
   */
  private View singinSettingManuallyRefreshView;

  private View singinSettingAutoRefreshView;

  private View bottomSaveBtnView;

  public CourseSinginSettingActivity_ViewBinding(CourseSinginSettingActivity target) {
    // Uses the decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public CourseSinginSettingActivity_ViewBinding(final CourseSinginSettingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // The debounced listener stops a fast double tap from running onViewClicked twice, which would
    // toggle the paired checkbox back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    // The description names both the field and the method, so a missing id reports that both
    // bindings failed.
    view = Utils.findRequiredView(source, R.id.singin_setting_manually_refresh, "field 'singinSettingManuallyRefresh' and method 'onViewClicked'");
    target.singinSettingManuallyRefresh = Utils.castView(view, R.id.singin_setting_manually_refresh, "field 'singinSettingManuallyRefresh'", CheckBox.class);
    singinSettingManuallyRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singin_setting_auto_refresh, "field 'singinSettingAutoRefresh' and method 'onViewClicked'");
    target.singinSettingAutoRefresh = Utils.castView(view, R.id.singin_setting_auto_refresh, "field 'singinSettingAutoRefresh'", CheckBox.class);
    singinSettingAutoRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The minute field and its layout get no listener and are only assigned to fields.
    target.singinSettingAutoTime = Utils.findRequiredViewAsType(source, R.id.singin_setting_auto_time, "field 'singinSettingAutoTime'", AutoRightEditText.class);
    target.singinSettingAutoRefreshLayout = Utils.findRequiredViewAsType(source, R.id.singin_setting_auto_refresh_layout, "field 'singinSettingAutoRefreshLayout'", LinearLayout.class);
    // The save button is found just to attach a listener. The activity has no field for it.
    view = Utils.findRequiredView(source, R.id.bottom_save_btn, "method 'onViewClicked'");
    bottomSaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseSinginSettingActivity target = this.target;
    // Reading the field into a local before clearing it lets the rest of unbind work on the
    // activity after this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.singinSettingManuallyRefresh = null;
    target.singinSettingAutoRefresh = null;
    target.singinSettingAutoTime = null;
    target.singinSettingAutoRefreshLayout = null;

    // Detaching the listeners drops the views' references to the activity that each anonymous
    // listener captured.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    singinSettingManuallyRefreshView.setOnClickListener(null);
    singinSettingManuallyRefreshView = null;
    singinSettingAutoRefreshView.setOnClickListener(null);
    singinSettingAutoRefreshView = null;
    bottomSaveBtnView.setOnClickListener(null);
    bottomSaveBtnView = null;
  }
}
