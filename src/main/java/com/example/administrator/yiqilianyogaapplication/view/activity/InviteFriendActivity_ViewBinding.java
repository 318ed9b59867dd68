/*
 * Connects InviteFriendActivity's annotated fields and click handler to the views in its layout.
 * The one-argument constructor searches from the window's decor view. The two-argument constructor
 * looks up each required view by id, casts it to its field's type, and gives the back, menu and
 * share views a debouncing listener that forwards to onViewClicked. The clickable views are kept
 * in fields so unbind can remove their listeners.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.example.administrator.yiqilianyogaapplication.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings are already cleared.
   */
  private InviteFriendActivity target;

  private View toolbarGeneralBackView;

  private View toolbarGeneralMenuView;

  private View inviteFriendsBtnView;

  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a missing
    // view shows up at bind time instead of as a later NullPointerException.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // DebouncingOnClickListener ignores taps that come right after one it has just handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu' and method 'onViewClicked'");
    target.toolbarGeneralMenu = Utils.castView(view, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", AppCompatImageView.class);
    toolbarGeneralMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.inviteFriendsShowImage = Utils.findRequiredViewAsType(source, R.id.invite_friends_show_image, "field 'inviteFriendsShowImage'", AppCompatImageView.class);
    target.inviteFriendsTable = Utils.findRequiredViewAsType(source, R.id.invite_friends_table, "field 'inviteFriendsTable'", SmartTable.class);
    view = Utils.findRequiredView(source, R.id.invite_friends_btn, "field 'inviteFriendsBtn' and method 'onViewClicked'");
    target.inviteFriendsBtn = Utils.castView(view, R.id.invite_friends_btn, "field 'inviteFriendsBtn'", AppCompatTextView.class);
    inviteFriendsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.inviteFriendsEmpty = Utils.findRequiredViewAsType(source, R.id.invite_friends_empty, "field 'inviteFriendsEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InviteFriendActivity target = this.target;
    // A second call throws instead of running again on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.inviteFriendsShowImage = null;
    target.inviteFriendsTable = null;
    target.inviteFriendsBtn = null;
    target.inviteFriendsEmpty = null;

    // The listeners hold a reference to target, so removing them lets the activity be collected
    // even if the views outlive it.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    toolbarGeneralMenuView.setOnClickListener(null);
    toolbarGeneralMenuView = null;
    inviteFriendsBtnView.setOnClickListener(null);
    inviteFriendsBtnView = null;
  }
}
