/*
 * Binds a CourseAutoCancelSettingActivity to its views. The constructor looks up each required id
 * under a root view, stores the result in the activity's field, and sends clicks on the back icon,
 * the close and open checkboxes and the save button to the activity's one onViewClicked handler.
 * Binding must happen after the layout is in place, because a missing id makes the lookup throw
 * instead of leaving the field null. unbind undoes this once: it clears every activity field,
 * detaches the four click listeners and drops the views it kept for that.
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

public class CourseAutoCancelSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private CourseAutoCancelSettingActivity target;

  /**
   * Only views that got a click listener are kept here, so unbind can detach the listener later.
   * Views that are only copied into activity fields need no reference of their own.
   */
  private View toolbarGeneralBackView;

  private View courseAutoCancelCloseView;

  private View courseAutoCancelOpenView;

  private View bottomSaveBtnView;

  public CourseAutoCancelSettingActivity_ViewBinding(CourseAutoCancelSettingActivity target) {
    // Binds against the window's decor view, so the activity's content view has to be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CourseAutoCancelSettingActivity_ViewBinding(final CourseAutoCancelSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The description text only feeds the error message thrown when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // The debouncing listener keeps a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this handler, and it tells them apart by the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.course_auto_cancel_close, "field 'courseAutoCancelClose' and method 'onViewClicked'");
    target.courseAutoCancelClose = Utils.castView(view, R.id.course_auto_cancel_close, "field 'courseAutoCancelClose'", CheckBox.class);
    courseAutoCancelCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_auto_cancel_open, "field 'courseAutoCancelOpen' and method 'onViewClicked'");
    target.courseAutoCancelOpen = Utils.castView(view, R.id.course_auto_cancel_open, "field 'courseAutoCancelOpen'", CheckBox.class);
    courseAutoCancelOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseAutoCancelNumber = Utils.findRequiredViewAsType(source, R.id.course_auto_cancel_number, "field 'courseAutoCancelNumber'", AutoRightEditText.class);
    target.courseAutoCancelTime = Utils.findRequiredViewAsType(source, R.id.course_auto_cancel_time, "field 'courseAutoCancelTime'", AutoRightEditText.class);
    target.courseAutoCancelLayout = Utils.findRequiredViewAsType(source, R.id.course_auto_cancel_layout, "field 'courseAutoCancelLayout'", LinearLayout.class);
    target.advanceReservationSetting = Utils.findRequiredViewAsType(source, R.id.advance_reservation_setting, "field 'advanceReservationSetting'", TextView.class);
    // The save button has no field in the activity, so it is only looked up to attach its
    // listener. Nothing is cast or assigned.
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
    CourseAutoCancelSettingActivity target = this.target;
    // A second unbind throws instead of doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.courseAutoCancelClose = null;
    target.courseAutoCancelOpen = null;
    target.courseAutoCancelNumber = null;
    target.courseAutoCancelTime = null;
    target.courseAutoCancelLayout = null;
    target.advanceReservationSetting = null;

    // Each anonymous listener holds the activity. Removing the listeners keeps the views from
    // holding on to the activity after unbind.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    courseAutoCancelCloseView.setOnClickListener(null);
    courseAutoCancelCloseView = null;
    courseAutoCancelOpenView.setOnClickListener(null);
    courseAutoCancelOpenView = null;
    bottomSaveBtnView.setOnClickListener(null);
    bottomSaveBtnView = null;
  }
}
