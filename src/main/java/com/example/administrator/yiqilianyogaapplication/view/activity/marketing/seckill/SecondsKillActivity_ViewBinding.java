/*
 * Binds SecondsKillActivity's annotated fields to views found by ID, and routes clicks on the back
 * and menu views to onViewClicked through ButterKnife's DebouncingOnClickListener. The constructor
 * does all of the binding. unbind clears the fields and removes both click listeners, and a second
 * call throws IllegalStateException.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.seckill;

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

public class SecondsKillActivity_ViewBinding implements Unbinder {
  private SecondsKillActivity target;

  private View toolbarGeneralBackView;

  private View toolbarGeneralMenuView;

  public SecondsKillActivity_ViewBinding(SecondsKillActivity target) {
    // The window's decor view is used as the lookup root, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SecondsKillActivity_ViewBinding(final SecondsKillActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent; the string names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    // Kept only so that unbind can remove this click listener later.
    toolbarGeneralBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu' and method 'onViewClicked'");
    target.toolbarGeneralMenu = Utils.castView(view, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    toolbarGeneralMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.seckillRecycler = Utils.findRequiredViewAsType(source, R.id.seckill_recycler, "field 'seckillRecycler'", RecyclerView.class);
    target.seckillRefreshLayout = Utils.findRequiredViewAsType(source, R.id.seckill_refreshLayout, "field 'seckillRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SecondsKillActivity target = this.target;
    // target doubles as the bound flag: it is cleared on the first unbind, so a repeat call
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.seckillRecycler = null;
    target.seckillRefreshLayout = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    toolbarGeneralMenuView.setOnClickListener(null);
    toolbarGeneralMenuView = null;
  }
}
