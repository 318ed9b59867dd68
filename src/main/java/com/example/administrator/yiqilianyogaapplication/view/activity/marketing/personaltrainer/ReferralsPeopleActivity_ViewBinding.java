/*
 * Connects the activity's fields to views in its layout by id and hooks a click on the toolbar
 * back view to onViewClicked. The constructors find each required view and cast it to the field's
 * type. unbind undoes this by clearing the fields and the stored click listener, and can run only
 * once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReferralsPeopleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private ReferralsPeopleActivity target;

  /**
   * Holds the back view so unbind can remove its click listener.
   */
  private View view2131301229;

  @UiThread
  public ReferralsPeopleActivity_ViewBinding(ReferralsPeopleActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReferralsPeopleActivity_ViewBinding(final ReferralsPeopleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    view2131301229 = view;
    // The debouncing listener drops taps that come too close together before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.referralsRecycler = Utils.findRequiredViewAsType(source, R.id.referrals_recycler, "field 'referralsRecycler'", RecyclerView.class);
    target.referralsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.referrals_refreshLayout, "field 'referralsRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferralsPeopleActivity target = this.target;
    // A second unbind call throws here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.referralsRecycler = null;
    target.referralsRefreshLayout = null;

    // Removing the listener stops it from keeping a reference to the activity.
    view2131301229.setOnClickListener(null);
    view2131301229 = null;
  }
}
