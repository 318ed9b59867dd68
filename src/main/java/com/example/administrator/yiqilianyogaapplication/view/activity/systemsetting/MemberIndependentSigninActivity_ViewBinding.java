/*
 * Connects the views of MemberIndependentSigninActivity's layout to its annotated fields and
 * routes their clicks to onViewClicked, using Butter Knife's Utils lookups and
 * DebouncingOnClickListener. The constructor fills every field and registers five click listeners.
 * Each clickable view is also kept in a private viewSource field so that unbind can detach its
 * listener. unbind clears the target's view fields and those listeners, and may be called only
 * once.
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

public class MemberIndependentSigninActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it; a null value here marks the bindings as already cleared.
   */
  private MemberIndependentSigninActivity target;

  /**
   * The five clickable views, in binding order: back icon, the three option rows and the save
   * button. They are kept only so unbind can remove their listeners.
   */
  private View viewSource;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  /**
   * Binds against the activity window's decor view, so it must run after the content view has been
   * set.
   */
  public MemberIndependentSigninActivity_ViewBinding(MemberIndependentSigninActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from source. The description string names the
   * field or method, for that error message.
   */
  public MemberIndependentSigninActivity_ViewBinding(final MemberIndependentSigninActivity target,
      View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click target are found first and then cast, so the same
    // View can be both stored and given a listener.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    viewSource = view;
    // The debouncing listener ignores further clicks posted before the first has been handled, so
    // a fast double tap does not, for example, finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.allFreeCk = Utils.findRequiredViewAsType(source, R.id.all_free_ck, "field 'allFreeCk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.all_free_ll, "field 'allFreeLl' and method 'onViewClicked'");
    target.allFreeLl = Utils.castView(view, R.id.all_free_ll, "field 'allFreeLl'", LinearLayout.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.beforeCourseCk = Utils.findRequiredViewAsType(source, R.id.before_course_ck, "field 'beforeCourseCk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.before_course_ll, "field 'beforeCourseLl' and method 'onViewClicked'");
    target.beforeCourseLl = Utils.castView(view, R.id.before_course_ll, "field 'beforeCourseLl'", LinearLayout.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.afterCourseCk = Utils.findRequiredViewAsType(source, R.id.after_course_ck, "field 'afterCourseCk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.after_course_ll, "field 'afterCourseLl' and method 'onViewClicked'");
    target.afterCourseLl = Utils.castView(view, R.id.after_course_ll, "field 'afterCourseLl'", LinearLayout.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.afterCourseEt = Utils.findRequiredViewAsType(source, R.id.after_course_et, "field 'afterCourseEt'", AutoRightEditText.class);
    target.afterCourseEndEt = Utils.findRequiredViewAsType(source, R.id.after_course_end_et, "field 'afterCourseEndEt'", AutoRightEditText.class);
    // The save button has no field in the activity; only its listener is bound, so unbind has
    // nothing to null for it.
    view = Utils.findRequiredView(source, R.id.bottom_save_btn, "method 'onViewClicked'");
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called once at most, after the constructor: a second call throws IllegalStateException
   * because target is already null.
   */
  @Override
  public void unbind() {
    MemberIndependentSigninActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer references its views after unbinding.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.allFreeCk = null;
    target.allFreeLl = null;
    target.beforeCourseCk = null;
    target.beforeCourseLl = null;
    target.afterCourseCk = null;
    target.afterCourseLl = null;
    target.afterCourseEt = null;
    target.afterCourseEndEt = null;

    // Listeners are removed as well, because each one captures the activity and would otherwise
    // keep it reachable from the views.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
  }
}
