/*
 * Binds OnLineCoursesActivity's toolbar, recycler and refresh layout fields to views found by id
 * under a given root. Only the back button gets a click listener, and its view is kept so that
 * unbind can detach that listener. unbind nulls every bound field and may run once per binding
 * object.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * binds OnLineCoursesActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class OnLineCoursesActivity_ViewBinding implements Unbinder {
  private OnLineCoursesActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View toolbarGeneralBackView;

  public OnLineCoursesActivity_ViewBinding(OnLineCoursesActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's window are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public OnLineCoursesActivity_ViewBinding(final OnLineCoursesActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used in the exception ButterKnife throws when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.onlineCourseRecycler = Utils.findRequiredViewAsType(source, R.id.online_course_recycler, "field 'onlineCourseRecycler'", RecyclerView.class);
    target.onlineCourseRefreshLayout = Utils.findRequiredViewAsType(source, R.id.online_course_refreshLayout, "field 'onlineCourseRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OnLineCoursesActivity target = this.target;
    // A second call throws, because target was nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.onlineCourseRecycler = null;
    target.onlineCourseRefreshLayout = null;

    // Removing the listener drops the view's reference to the target held by the anonymous
    // listener.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
  }
}
