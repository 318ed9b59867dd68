/*
 * Butter Knife view binder for MemberChannelActivity. The constructor looks up each annotated view
 * under the source view, casts it to the field's type and assigns it to the activity. It also
 * wires the back button's clicks to onViewClicked through a debouncing listener. unbind undoes
 * this by clearing every bound field and removing the click listener, and it may run only once per
 * binder.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.memberchannel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.tab.SegmentTabLayout;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.NoScrollViewPager;

public class MemberChannelActivity_ViewBinding implements Unbinder {
  private MemberChannelActivity target;

  private View toolbarGeneralBackView;

  @UiThread
  public MemberChannelActivity_ViewBinding(MemberChannelActivity target) {
    // Searches from the window's decor view, so each id is found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberChannelActivity_ViewBinding(final MemberChannelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names the field and method so
    // a layout mismatch fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    // Kept so unbind can detach the listener from the same view.
    toolbarGeneralBackView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.memberChannelTab = Utils.findRequiredViewAsType(source, R.id.member_channel_tab, "field 'memberChannelTab'", SegmentTabLayout.class);
    target.memberChannelPage = Utils.findRequiredViewAsType(source, R.id.member_channel_page, "field 'memberChannelPage'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberChannelActivity target = this.target;
    // The first unbind nulls target, so any second call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.memberChannelTab = null;
    target.memberChannelPage = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
  }
}
