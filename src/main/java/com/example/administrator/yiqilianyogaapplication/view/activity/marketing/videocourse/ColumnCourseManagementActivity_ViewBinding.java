/*
 * Connects the activity's layout views to its fields, sends taps on the back and save views to
 * onViewClicked, and undoes all of it in unbind. The two-argument constructor looks up each id
 * under source, fails if a required view is missing, and casts it to the field's type. The
 * one-argument form uses the window's decor view as source. The two clickable views are also kept
 * in their own fields so unbind can remove their listeners.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ColumnCourseManagementActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ColumnCourseManagementActivity target;

  private View toolbarGeneralBackView;

  private View columnCourseSaveView;

  public ColumnCourseManagementActivity_ViewBinding(ColumnCourseManagementActivity target) {
    // Views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ColumnCourseManagementActivity_ViewBinding(final ColumnCourseManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the message names the field and method so a
    // layout mismatch shows clearly.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // DebouncingOnClickListener drops a tap that follows another too closely, then forwards the
    // clicked view so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.columnCourseRecycler = Utils.findRequiredViewAsType(source, R.id.column_course_recycler, "field 'columnCourseRecycler'", RecyclerView.class);
    target.columnRefreshLayout = Utils.findRequiredViewAsType(source, R.id.column_refreshLayout, "field 'columnRefreshLayout'", SmartRefreshLayout.class);
    // The save view gets the same lookup, cast and click forwarding as the back view.
    view = Utils.findRequiredView(source, R.id.column_course_save, "field 'columnCourseSave' and method 'onViewClicked'");
    target.columnCourseSave = Utils.castView(view, R.id.column_course_save, "field 'columnCourseSave'", Button.class);
    columnCourseSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ColumnCourseManagementActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.columnCourseRecycler = null;
    target.columnRefreshLayout = null;
    target.columnCourseSave = null;

    // Listeners are removed from the saved views, since the activity's fields are already null by
    // this point.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    columnCourseSaveView.setOnClickListener(null);
    columnCourseSaveView = null;
  }
}
