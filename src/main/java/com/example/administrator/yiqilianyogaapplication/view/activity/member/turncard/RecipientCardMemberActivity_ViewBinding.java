/*
 * Finds each view of the recipient-picking screen in the layout, stores it in the matching field
 * of the activity, and routes clicks on the back, add, search and filter views to onViewClicked.
 * The constructors must run before any of those fields are used. unbind reverses the work: it
 * nulls the fields and removes the four click listeners, and it may run only once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member.turncard;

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
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

/**
 * Holds the activity and the four clickable views so unbind can reach them later.
 */
public class RecipientCardMemberActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  private RecipientCardMemberActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View toolbarGeneralBackView;

  private View toolbarGeneralMenuView;

  private View chooseMemberBtSearchView;

  private View chooseMemberShaixuanLayoutView;

  public RecipientCardMemberActivity_ViewBinding(RecipientCardMemberActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public RecipientCardMemberActivity_ViewBinding(final RecipientCardMemberActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the layout has no view with this id,
    // so a missing view fails at bind time rather than on use.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, then hands
    // the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are looked up and cast in one call.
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
    target.chooseMemberSearchImage = Utils.findRequiredViewAsType(source, R.id.choose_member_search_image, "field 'chooseMemberSearchImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.choose_member_bt_search, "field 'chooseMemberBtSearch' and method 'onViewClicked'");
    target.chooseMemberBtSearch = Utils.castView(view, R.id.choose_member_bt_search, "field 'chooseMemberBtSearch'", RelativeLayout.class);
    chooseMemberBtSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_member_shaixuan_layout, "field 'chooseMemberShaixuanLayout' and method 'onViewClicked'");
    target.chooseMemberShaixuanLayout = Utils.castView(view, R.id.choose_member_shaixuan_layout, "field 'chooseMemberShaixuanLayout'", RelativeLayout.class);
    chooseMemberShaixuanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.chooseMemberSearchLayout = Utils.findRequiredViewAsType(source, R.id.choose_member_search_layout, "field 'chooseMemberSearchLayout'", RelativeLayout.class);
    target.chooseMemberRvMain = Utils.findRequiredViewAsType(source, R.id.choose_member_rv_main, "field 'chooseMemberRvMain'", RecyclerView.class);
    target.chooseMemberIndexBar = Utils.findRequiredViewAsType(source, R.id.choose_member_indexBar, "field 'chooseMemberIndexBar'", IndexBar.class);
    target.chooseMemberTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.choose_member_tvSideBarHint, "field 'chooseMemberTvSideBarHint'", TextView.class);
    target.kong = Utils.findRequiredViewAsType(source, R.id.kong, "field 'kong'", ImageView.class);
    target.tvBlank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tvBlank'", TextView.class);
    target.rlBlank = Utils.findRequiredViewAsType(source, R.id.rl_blank, "field 'rlBlank'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RecipientCardMemberActivity target = this.target;
    // Guards against a second unbind after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.chooseMemberSearchImage = null;
    target.chooseMemberBtSearch = null;
    target.chooseMemberShaixuanLayout = null;
    target.chooseMemberSearchLayout = null;
    target.chooseMemberRvMain = null;
    target.chooseMemberIndexBar = null;
    target.chooseMemberTvSideBarHint = null;
    target.kong = null;
    target.tvBlank = null;
    target.rlBlank = null;

    // Removing the listeners drops their references to the activity; each view field is nulled
    // afterward.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    toolbarGeneralMenuView.setOnClickListener(null);
    toolbarGeneralMenuView = null;
    chooseMemberBtSearchView.setOnClickListener(null);
    chooseMemberBtSearchView = null;
    chooseMemberShaixuanLayoutView.setOnClickListener(null);
    chooseMemberShaixuanLayoutView = null;
  }
}
