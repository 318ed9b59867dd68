/*
 * Connects HuiFangActivity's annotated fields to the views in its layout and routes the back and
 * menu toolbar clicks to onViewClicked. The constructor looks up each view by id and casts it to
 * the field's type. It keeps the two clickable views so that unbind can later detach their
 * listeners and null every field.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;

public class HuiFangActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private HuiFangActivity target;

  private View toolbarGeneralBackView;

  private View toolbarGeneralMenuView;

  /**
   * Binds against the window's decor view, so it must run after the activity has set its content
   * view, or the required lookups fail.
   */
  public HuiFangActivity_ViewBinding(HuiFangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HuiFangActivity_ViewBinding(final HuiFangActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has a different type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.rlEt = Utils.findRequiredViewAsType(source, R.id.rl_et, "field 'rlEt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    // Kept so that unbind can clear this listener after the activity's field has been nulled.
    toolbarGeneralBackView = view;
    // The debouncing listener drops further clicks until the main thread runs its posted
    // re-enable, which filters double taps within the same frame.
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
  }

  @Override
  public void unbind() {
    HuiFangActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvNum = null;
    target.etContent = null;
    target.ivShow = null;
    target.ivChoose = null;
    target.tvChoose = null;
    target.rlTime = null;
    target.rlEt = null;
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;

    // Removing the listeners drops the references to the activity that their anonymous classes
    // hold.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    toolbarGeneralMenuView.setOnClickListener(null);
    toolbarGeneralMenuView = null;
  }
}
