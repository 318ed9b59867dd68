/*
 * Connects the appointment settings activity's fields to views in its layout and sends clicks on
 * the back icon to the activity's onClick method. The single-argument constructor looks the views
 * up in the activity's decor view, so the content view must be set first. unbind clears every
 * bound field and the back listener, and it may be called only once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

/**
 * Implements Unbinder, so the caller can release the view references when the activity ends.
 */
public class AboutBeforehandSettingMainActivity_ViewBinding implements Unbinder {
  private AboutBeforehandSettingMainActivity target;

  /**
   * Only the back icon gets a listener, so it is the only view kept here for removal in unbind.
   */
  private View toolbarGeneralBackView;

  @UiThread
  public AboutBeforehandSettingMainActivity_ViewBinding(AboutBeforehandSettingMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout missing any of these ids makes binding fail with a
   * message naming the field.
   */
  @UiThread
  public AboutBeforehandSettingMainActivity_ViewBinding(final AboutBeforehandSettingMainActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onClick'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap on
    // back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    // The card views are bound by type only, and none of them gets a listener here.
    target.generalSetting = Utils.findRequiredViewAsType(source, R.id.general_setting, "field 'generalSetting'", CardView.class);
    target.groupClassSettingSetting = Utils.findRequiredViewAsType(source, R.id.group_class_setting_setting, "field 'groupClassSettingSetting'", CardView.class);
    target.personalTrainingSettingSetting = Utils.findRequiredViewAsType(source, R.id.personal_training_setting_setting, "field 'personalTrainingSettingSetting'", CardView.class);
    target.smallClassSettingSetting = Utils.findRequiredViewAsType(source, R.id.small_class_setting_setting, "field 'smallClassSettingSetting'", CardView.class);
    target.cultureClassSettingSetting = Utils.findRequiredViewAsType(source, R.id.culture_class_setting_setting, "field 'cultureClassSettingSetting'", CardView.class);
    target.qualityClassSettingSetting = Utils.findRequiredViewAsType(source, R.id.quality_class_setting_setting, "field 'qualityClassSettingSetting'", CardView.class);
    target.sweepCodeSignSettingSetting = Utils.findRequiredViewAsType(source, R.id.sweep_code_sign_setting_setting, "field 'sweepCodeSignSettingSetting'", CardView.class);
    // initView uses this field to attach the layout manager and the adapter, so the recycler must
    // be bound before initView runs.
    target.aboutBeforehandSettingRecycler = Utils.findRequiredViewAsType(source, R.id.about_beforehand_setting_recycler, "field 'aboutBeforehandSettingRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutBeforehandSettingMainActivity target = this.target;
    // Guards against a second unbind: after the first call target is null, so this line throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even if the activity object lives
    // on.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.generalSetting = null;
    target.groupClassSettingSetting = null;
    target.personalTrainingSettingSetting = null;
    target.smallClassSettingSetting = null;
    target.cultureClassSettingSetting = null;
    target.qualityClassSettingSetting = null;
    target.sweepCodeSignSettingSetting = null;
    target.aboutBeforehandSettingRecycler = null;

    // Removing the listener ends its reference to the activity through the captured target.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
  }
}
