/*
 * Connects the fields of WechaMenuOrderActivity to views found by id in a source view, and routes
 * clicks on the back button and the bottom save button to its onViewClicked. The save button gets
 * a listener but no activity field. Its view is kept here only so that unbind can remove the
 * listener after clearing the activity's fields.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class WechaMenuOrderActivity_ViewBinding implements Unbinder {
  private WechaMenuOrderActivity target;

  private View view2131301229;

  private View view2131297122;

  /**
   * Binds against the window's decor view, so the content view must be set first.
   */
  public WechaMenuOrderActivity_ViewBinding(WechaMenuOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WechaMenuOrderActivity_ViewBinding(final WechaMenuOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    view2131301229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    // The menu, layout, both recyclers and root are only looked up and typed, with no listeners
    // attached.
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.orderRecycler = Utils.findRequiredViewAsType(source, R.id.order_recycler, "field 'orderRecycler'", RecyclerView.class);
    target.preRecycler = Utils.findRequiredViewAsType(source, R.id.pre_recycler, "field 'preRecycler'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // The description names only a method because this view goes into no activity field;
    // findRequiredView still throws when the id is absent.
    view = Utils.findRequiredView(source, R.id.bottom_save_btn, "method 'onViewClicked'");
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WechaMenuOrderActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.orderRecycler = null;
    target.preRecycler = null;
    target.root = null;

    // Detaching both listeners drops their references to the activity before the kept views are
    // released.
    view2131301229.setOnClickListener(null);
    view2131301229 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
  }
}
