/*
 * Connects ChooseVouchersSupportCardActivity to its layout. Each view is looked up by id under a
 * root view, cast to its field's type and stored on the activity, and the back and save views
 * forward their clicks to onViewClicked. The activity's fields stay null until a binding runs and
 * become null again after unbind.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.personaltrainer;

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

public class ChooseVouchersSupportCardActivity_ViewBinding implements Unbinder {
  private ChooseVouchersSupportCardActivity target;

  private View toolbarGeneralBackView;

  private View vouchersSupportSaveView;

  @UiThread
  public ChooseVouchersSupportCardActivity_ViewBinding(ChooseVouchersSupportCardActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseVouchersSupportCardActivity_ViewBinding(final ChooseVouchersSupportCardActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    // The raw view is kept so unbind can detach its click listener later.
    toolbarGeneralBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.vouchersSupportRecycler = Utils.findRequiredViewAsType(source, R.id.vouchers_support_recycler, "field 'vouchersSupportRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.vouchers_support_save, "field 'vouchersSupportSave' and method 'onViewClicked'");
    target.vouchersSupportSave = Utils.castView(view, R.id.vouchers_support_save, "field 'vouchersSupportSave'", TextView.class);
    vouchersSupportSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseVouchersSupportCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.vouchersSupportRecycler = null;
    target.vouchersSupportSave = null;

    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    vouchersSupportSaveView.setOnClickListener(null);
    vouchersSupportSaveView = null;
  }
}
