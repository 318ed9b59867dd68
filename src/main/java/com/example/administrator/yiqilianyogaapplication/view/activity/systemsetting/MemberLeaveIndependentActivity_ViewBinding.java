/*
 * Connects MemberLeaveIndependentActivity's layout views to its annotated fields and sends clicks
 * on the back icon, the option row and the save text to onClick. The constructor resolves every
 * required view and attaches debounced listeners. unbind reverses this once, nulling the fields
 * and detaching the three stored listeners.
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

public class MemberLeaveIndependentActivity_ViewBinding implements Unbinder {
  private MemberLeaveIndependentActivity target;

  /**
   * The three clickable views, kept so unbind can remove their listeners.
   */
  private View viewSource;

  private View viewSource2;

  private View viewSource3;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  public MemberLeaveIndependentActivity_ViewBinding(MemberLeaveIndependentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberLeaveIndependentActivity_ViewBinding(final MemberLeaveIndependentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the message names both the field and the
    // onClick method.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onClick'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    viewSource = view;
    // Debouncing drops clicks that arrive before an earlier one has been handled, which stops a
    // double tap on save from sending the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.memberLeaveIndependentCheck = Utils.findRequiredViewAsType(source, R.id.member_leave_independent_check, "field 'memberLeaveIndependentCheck'", CheckBox.class);
    target.memberLeaveIndependentChoose = Utils.findRequiredViewAsType(source, R.id.member_leave_independent_choose, "field 'memberLeaveIndependentChoose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_leave_independent_choose_ll, "field 'memberLeaveIndependentChooseLl' and method 'onClick'");
    target.memberLeaveIndependentChooseLl = Utils.castView(view, R.id.member_leave_independent_choose_ll, "field 'memberLeaveIndependentChooseLl'", LinearLayout.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_leave_independent_save, "field 'memberLeaveIndependentSave' and method 'onClick'");
    target.memberLeaveIndependentSave = Utils.castView(view, R.id.member_leave_independent_save, "field 'memberLeaveIndependentSave'", TextView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is set to null on the first.
   */
  @Override
  public void unbind() {
    MemberLeaveIndependentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.memberLeaveIndependentCheck = null;
    target.memberLeaveIndependentChoose = null;
    target.memberLeaveIndependentChooseLl = null;
    target.memberLeaveIndependentSave = null;

    // Clearing each listener drops the anonymous classes' captured reference to the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
  }
}
