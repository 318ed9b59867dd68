/*
 * Connects RelieveStopCardActivity to its layout. The constructor finds each required view by id,
 * casts it and stores it in the matching activity field. For the four clickable views it also
 * attaches a listener that forwards to onViewClicked, and keeps each of those views in this
 * object's own fields so that unbind can detach the listener. unbind clears every activity field
 * and listener, and it may be called only once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;

public class RelieveStopCardActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private RelieveStopCardActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The other three View fields below
   * serve the same purpose.
   */
  private View toolbarGeneralBackView;

  private View relieveStopCardSaveView;

  private View relieveStopCardPoundageCheckView;

  private View relieveStopCardPayTypeView;

  /**
   * Uses the window's decor view as the search root, so it has to run after the activity's content
   * view is set, or the required lookups will throw.
   */
  public RelieveStopCardActivity_ViewBinding(RelieveStopCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RelieveStopCardActivity_ViewBinding(final RelieveStopCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and its message uses the description string
    // naming the field and method. castView then checks that the view is of the declared type
    // before it is assigned.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // DebouncingOnClickListener forwards the click to onViewClicked but drops further clicks until
    // its reset has run on the main thread. Two taps on save in quick succession therefore trigger
    // tiKa only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click binding use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.relieveStopCardValidityPostponeCheck = Utils.findRequiredViewAsType(source, R.id.relieve_stop_card_validity_postpone_check, "field 'relieveStopCardValidityPostponeCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.relieve_stop_card_save, "field 'relieveStopCardSave' and method 'onViewClicked'");
    target.relieveStopCardSave = Utils.castView(view, R.id.relieve_stop_card_save, "field 'relieveStopCardSave'", TextView.class);
    relieveStopCardSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relieve_stop_card_poundage_check, "field 'relieveStopCardPoundageCheck' and method 'onViewClicked'");
    target.relieveStopCardPoundageCheck = Utils.castView(view, R.id.relieve_stop_card_poundage_check, "field 'relieveStopCardPoundageCheck'", CheckBox.class);
    relieveStopCardPoundageCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relieve_stop_card_pay_type, "field 'relieveStopCardPayType' and method 'onViewClicked'");
    target.relieveStopCardPayType = Utils.castView(view, R.id.relieve_stop_card_pay_type, "field 'relieveStopCardPayType'", TextView.class);
    relieveStopCardPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relieveStopCardPayLayout = Utils.findRequiredViewAsType(source, R.id.relieve_stop_card_pay_layout, "field 'relieveStopCardPayLayout'", LinearLayout.class);
    target.relieveStopCardChargesHint = Utils.findRequiredViewAsType(source, R.id.relieve_stop_card_charges_hint, "field 'relieveStopCardChargesHint'", TextView.class);
    target.relieveStopCardCharges = Utils.findRequiredViewAsType(source, R.id.relieve_stop_card_charges, "field 'relieveStopCardCharges'", AutoRightEditText.class);
    target.relieveStopCardChargesUnitHint = Utils.findRequiredViewAsType(source, R.id.relieve_stop_card_charges_unit_hint, "field 'relieveStopCardChargesUnitHint'", TextView.class);
    target.relieveStopCardChargesLayout = Utils.findRequiredViewAsType(source, R.id.relieve_stop_card_charges_layout, "field 'relieveStopCardChargesLayout'", RelativeLayout.class);
    target.relieveStopCardDesc = Utils.findRequiredViewAsType(source, R.id.relieve_stop_card_desc, "field 'relieveStopCardDesc'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything else, so a repeated
    // call throws IllegalStateException instead of clearing twice.
    RelieveStopCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views once the binding ends.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.title = null;
    target.relieveStopCardValidityPostponeCheck = null;
    target.relieveStopCardSave = null;
    target.relieveStopCardPoundageCheck = null;
    target.relieveStopCardPayType = null;
    target.relieveStopCardPayLayout = null;
    target.relieveStopCardChargesHint = null;
    target.relieveStopCardCharges = null;
    target.relieveStopCardChargesUnitHint = null;
    target.relieveStopCardChargesLayout = null;
    target.relieveStopCardDesc = null;

    // Removing each listener breaks the path from the view back to the target activity, which the
    // anonymous listener captured.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    relieveStopCardSaveView.setOnClickListener(null);
    relieveStopCardSaveView = null;
    relieveStopCardPoundageCheckView.setOnClickListener(null);
    relieveStopCardPoundageCheckView = null;
    relieveStopCardPayTypeView.setOnClickListener(null);
    relieveStopCardPayTypeView = null;
  }
}
