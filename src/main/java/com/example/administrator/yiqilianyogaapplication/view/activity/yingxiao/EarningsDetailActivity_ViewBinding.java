/*
 * Connects the earnings-detail layout to its activity. Each required view is looked up in the
 * source tree and stored in the activity's field. The back button and the settlement view get
 * debounced listeners that pass the clicked view to onViewClicked. unbind clears every field,
 * detaches both listeners, and throws if called a second time.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * binds EarningsDetailActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class EarningsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses its null value to reject a repeat call.
   */
  private EarningsDetailActivity target;

  /**
   * References kept only so unbind can detach the two click listeners.
   */
  private View toolbarGeneralBackView;
  private View settlementView;

  public EarningsDetailActivity_ViewBinding(EarningsDetailActivity target) {
    // Searches the window's decor view, so the ids may sit anywhere in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public EarningsDetailActivity_ViewBinding(final EarningsDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, throws IllegalStateException here, naming the
    // field from the quoted text.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvKeshi = Utils.findRequiredViewAsType(source, R.id.tv_keshi, "field 'tvKeshi'", TextView.class);
    // settlement gets the same forwarding listener as the back button, so onViewClicked tells the
    // two apart by the view's id.
    view = Utils.findRequiredView(source, R.id.settlement, "field 'settlement' and method 'onViewClicked'");
    target.settlement = Utils.castView(view, R.id.settlement, "field 'settlement'", TextView.class);
    settlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views, the RecyclerView included, are bound as fields only; this binding sets
    // no adapter or listener on them.
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceLayout'", LinearLayout.class);
    target.jie = Utils.findRequiredViewAsType(source, R.id.jie, "field 'jie'", TextView.class);
    target.earningsDetailRecycler = Utils.findRequiredViewAsType(source, R.id.earnings_detail_recycler, "field 'earningsDetailRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EarningsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.tvPrice = null;
    target.tvKeshi = null;
    target.settlement = null;
    target.priceLayout = null;
    target.jie = null;
    target.earningsDetailRecycler = null;

    // Detaching the listeners releases the activity reference that each anonymous listener
    // captured.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    settlementView.setOnClickListener(null);
    settlementView = null;
  }
}
