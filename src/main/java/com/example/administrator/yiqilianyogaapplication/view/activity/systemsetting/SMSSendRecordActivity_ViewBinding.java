/*
 * Connects SMSSendRecordActivity's annotated fields to the views found by id in a source view. It
 * routes clicks on the back button, both date fields and the type field to onViewClicked. The four
 * clickable views are kept in their own fields so that unbind can detach their listeners. unbind
 * clears every bound field and listener, and calling it a second time throws.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class SMSSendRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a repeated unbind is detected.
   */
  private SMSSendRecordActivity target;

  private View toolbarGeneralBackView;

  private View smsSendStartTimeView;

  private View smsSendEndTimeView;

  private View smsSendTypeView;

  @UiThread
  public SMSSendRecordActivity_ViewBinding(SMSSendRecordActivity target) {
    // Looks up views from the window's decor view, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SMSSendRecordActivity_ViewBinding(final SMSSendRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent, and castView then
    // checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previously handled click is
    // re-enabled on the main thread, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers are found and type-checked in a single step.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.smsSendRecordRecycler = Utils.findRequiredViewAsType(source, R.id.sms_send_record_recycler, "field 'smsSendRecordRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sms_send_start_time, "field 'smsSendStartTime' and method 'onViewClicked'");
    target.smsSendStartTime = Utils.castView(view, R.id.sms_send_start_time, "field 'smsSendStartTime'", TextView.class);
    smsSendStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_send_end_time, "field 'smsSendEndTime' and method 'onViewClicked'");
    target.smsSendEndTime = Utils.castView(view, R.id.sms_send_end_time, "field 'smsSendEndTime'", TextView.class);
    smsSendEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_send_type, "field 'smsSendType' and method 'onViewClicked'");
    target.smsSendType = Utils.castView(view, R.id.sms_send_type, "field 'smsSendType'", TextView.class);
    smsSendTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.smsSendCount = Utils.findRequiredViewAsType(source, R.id.sms_send_count, "field 'smsSendCount'", TextView.class);
    target.smsSendScreeningLayout = Utils.findRequiredViewAsType(source, R.id.sms_send_screening_layout, "field 'smsSendScreeningLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSSendRecordActivity target = this.target;
    // Because target is cleared before any view is released, a second call fails here instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.smsSendRecordRecycler = null;
    target.smsSendStartTime = null;
    target.smsSendEndTime = null;
    target.smsSendType = null;
    target.smsSendCount = null;
    target.smsSendScreeningLayout = null;

    // Removes the listeners from the retained views so that their anonymous handlers no longer
    // hold a reference to target.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    smsSendStartTimeView.setOnClickListener(null);
    smsSendStartTimeView = null;
    smsSendEndTimeView.setOnClickListener(null);
    smsSendEndTimeView = null;
    smsSendTypeView.setOnClickListener(null);
    smsSendTypeView = null;
  }
}
