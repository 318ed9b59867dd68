/*
 * Finds the activity's toolbar and list views by id, stores them in its fields, and routes
 * back-button clicks to onViewClicked. unbind clears those fields and removes the listener.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class RecommendCourseChooseActivity_ViewBinding implements Unbinder {
  private RecommendCourseChooseActivity target;

  private View toolbarGeneralBackView;

  @UiThread
  public RecommendCourseChooseActivity_ViewBinding(RecommendCourseChooseActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendCourseChooseActivity_ViewBinding(final RecommendCourseChooseActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The view is kept so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // A DebouncingOnClickListener drops rapid repeat clicks, so finish() is not triggered twice by
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.chooseCurriculumRecycler = Utils.findRequiredViewAsType(source, R.id.choose_curriculum_recycler, "field 'chooseCurriculumRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendCourseChooseActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.chooseCurriculumRecycler = null;

    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
  }
}
