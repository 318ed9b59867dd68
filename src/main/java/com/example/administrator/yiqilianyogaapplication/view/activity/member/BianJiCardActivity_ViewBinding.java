/*
 * Binds BianJiCardActivity's card-edit form into its fields. Only the toolbar back button receives
 * a click handler. The constructor resolves every required id under a root view, casts it to the
 * field's class and assigns it. The back button gets a debounced listener that calls
 * target.onViewClicked with no arguments. unbind nulls all the fields and removes that one
 * listener, and it may run only once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * binds BianJiCardActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class BianJiCardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A second unbind finds it null and throws.
   */
  private BianJiCardActivity target;

  /**
   * The only stored view, because the back button is the only view given a listener here.
   */
  private View toolbarGeneralBackView;

  /**
   * Uses the window's decor view as the root. The content layout must already be set, or the first
   * lookup throws.
   */
  public BianJiCardActivity_ViewBinding(BianJiCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id, or a view that is not the expected class, throws IllegalStateException naming
   * the field. Lookups earlier in the list will already have been assigned when that happens.
   */
  public BianJiCardActivity_ViewBinding(final BianJiCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // The debounced listener ignores repeat taps until the main thread has handled the current
    // one. The handler takes no View because only one view uses it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Everything from here on is bound by type without a listener. That includes the save and
    // cancel texts, so any click handling for them is not set up by this binding.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    // The card name, open and validity times, payment and balance texts, and their row layouts are
    // bound in pairs. This lets the activity fill the text and show or hide the whole row.
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_cardName, "field 'tvCardName'", TextView.class);
    // etNum and etYue are AutoRightEditText, while etPaynum is a plain TextView despite its
    // prefix. The class named in each call must match the widget in the layout, or the cast check
    // throws.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", AutoRightEditText.class);
    target.tvCardstart = Utils.findRequiredViewAsType(source, R.id.tv_cardstart, "field 'tvCardstart'", TextView.class);
    target.cardEditorSendLayout = Utils.findRequiredViewAsType(source, R.id.card_editor_send_layout, "field 'cardEditorSendLayout'", RelativeLayout.class);
    target.tvKaika = Utils.findRequiredViewAsType(source, R.id.tv_kaika, "field 'tvKaika'", TextView.class);
    target.cardEditorOpenTimeLayout = Utils.findRequiredViewAsType(source, R.id.card_editor_open_time_layout, "field 'cardEditorOpenTimeLayout'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.cardEditorValidityLayout = Utils.findRequiredViewAsType(source, R.id.card_editor_validity_layout, "field 'cardEditorValidityLayout'", RelativeLayout.class);
    target.etPaynum = Utils.findRequiredViewAsType(source, R.id.et_paynum, "field 'etPaynum'", TextView.class);
    target.cardEditorPayLayout = Utils.findRequiredViewAsType(source, R.id.card_editor_pay_layout, "field 'cardEditorPayLayout'", RelativeLayout.class);
    target.etYue = Utils.findRequiredViewAsType(source, R.id.et_yue, "field 'etYue'", AutoRightEditText.class);
    target.cardEditorBalanceUnit = Utils.findRequiredViewAsType(source, R.id.card_editor_balance_unit, "field 'cardEditorBalanceUnit'", TextView.class);
    target.cardEditorBalanceLayout = Utils.findRequiredViewAsType(source, R.id.card_editor_balance_layout, "field 'cardEditorBalanceLayout'", RelativeLayout.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.cardEditorSave = Utils.findRequiredViewAsType(source, R.id.card_editor_save, "field 'cardEditorSave'", TextView.class);
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    // The description and reason inputs are plain EditText, so their text is read directly by the
    // activity.
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copying and clearing target first is what makes a repeated call throw IllegalStateException
    // instead of running again.
    BianJiCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the activity drops its references to the views. Reading
    // a field after unbind gives null.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralLayout = null;
    target.tvCardName = null;
    target.etNum = null;
    target.tvCardstart = null;
    target.cardEditorSendLayout = null;
    target.tvKaika = null;
    target.cardEditorOpenTimeLayout = null;
    target.tvTime = null;
    target.cardEditorValidityLayout = null;
    target.etPaynum = null;
    target.cardEditorPayLayout = null;
    target.etYue = null;
    target.cardEditorBalanceUnit = null;
    target.cardEditorBalanceLayout = null;
    target.tvCancle = null;
    target.cardEditorSave = null;
    target.beizhu = null;
    target.etDesc = null;
    target.etReason = null;

    // Removing the listener drops the anonymous class holding target. The field is used without a
    // null check, so this assumes the constructor completed.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
  }
}
