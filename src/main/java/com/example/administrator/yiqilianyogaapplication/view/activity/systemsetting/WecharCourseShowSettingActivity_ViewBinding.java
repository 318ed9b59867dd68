/*
 * Binds the course show settings screen's fields to views found by id and wires the back and save
 * views to its onViewClicked handler, then undoes all of it in unbind. The one-argument
 * constructor searches the activity's decor view, so it must run after the content view is set.
 * unbind may run only once, because a second call throws.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

/**
* 会员端课程展示设置
*/
public class WecharCourseShowSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that it can null the activity's fields; a null value here marks the
   * binding as cleared.
   */
  private WecharCourseShowSettingActivity target;

  /**
   * The clickable views are kept in their own fields so that unbind can remove their listeners
   * after the activity's fields are nulled.
   */
  private View toolbarGeneralBackView;

  private View wxCourseShowSaveView;

  @UiThread
  public WecharCourseShowSettingActivity_ViewBinding(WecharCourseShowSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WecharCourseShowSettingActivity_ViewBinding(final WecharCourseShowSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails with a message naming the field and method if the layout lacks this id, and
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so rapid taps on
    // back or save reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.wxCourseShowHint = Utils.findRequiredViewAsType(source, R.id.wx_course_show_hint, "field 'wxCourseShowHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wx_course_show_save, "field 'wxCourseShowSave' and method 'onViewClicked'");
    target.wxCourseShowSave = Utils.castView(view, R.id.wx_course_show_save, "field 'wxCourseShowSave'", TextView.class);
    wxCourseShowSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox gets no listener, because the activity reads its checked state only when save
    // is tapped.
    target.wxCourseShowCheck = Utils.findRequiredViewAsType(source, R.id.wx_course_show_check, "field 'wxCourseShowCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WecharCourseShowSettingActivity target = this.target;
    // Copying target into a local first lets the activity's fields still be cleared after
    // this.target is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.wxCourseShowHint = null;
    target.wxCourseShowSave = null;
    target.wxCourseShowCheck = null;

    // Detaching the listeners drops the reference to the activity that the anonymous listeners
    // hold through target.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    wxCourseShowSaveView.setOnClickListener(null);
    wxCourseShowSaveView = null;
  }
}
