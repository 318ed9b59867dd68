/*
 * Connects AppointmentCourseSettingActivity to its layout. The constructor looks up each annotated
 * view by id and casts it into the matching field. For the back arrow and the two QR images it
 * also installs a debounced click listener that forwards to onViewClicked. The one-argument
 * constructor searches the window's decor view. unbind reverses all of this by nulling the fields
 * and detaching the listeners, and it may be called only once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.weixin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class AppointmentCourseSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AppointmentCourseSettingActivity target;

  /**
   * These views are kept so unbind can remove their click listeners after the activity fields have
   * been nulled.
   */
  private View toolbarGeneralBackView;

  private View yukeSettingQrcodePicView;

  private View smallProgramPicView;

  public AppointmentCourseSettingActivity_ViewBinding(AppointmentCourseSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentCourseSettingActivity_ViewBinding(final AppointmentCourseSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from the layout, so
    // a layout change names the field that broke.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // DebouncingOnClickListener drops repeated taps in quick succession, so a fast double tap on
    // back reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in a single step.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.yukeSettingLink = Utils.findRequiredViewAsType(source, R.id.yuke_setting_link, "field 'yukeSettingLink'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yuke_setting_qrcode_pic, "field 'yukeSettingQrcodePic' and method 'onViewClicked'");
    target.yukeSettingQrcodePic = Utils.castView(view, R.id.yuke_setting_qrcode_pic, "field 'yukeSettingQrcodePic'", ImageView.class);
    yukeSettingQrcodePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.small_program_pic, "field 'smallProgramPic' and method 'onViewClicked'");
    target.smallProgramPic = Utils.castView(view, R.id.small_program_pic, "field 'smallProgramPic'", ImageView.class);
    smallProgramPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentCourseSettingActivity target = this.target;
    // A second call to unbind throws at once instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.yukeSettingLink = null;
    target.yukeSettingQrcodePic = null;
    target.smallProgramPic = null;

    // Listeners are removed so these views no longer call back into the released activity.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    yukeSettingQrcodePicView.setOnClickListener(null);
    yukeSettingQrcodePicView = null;
    smallProgramPicView.setOnClickListener(null);
    smallProgramPicView = null;
  }
}
