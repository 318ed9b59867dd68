/*
 * Connects SaoMaActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each view by id, requires that it exists and has the expected type, and
 * stores it on the target. It also attaches click listeners to the back, timing and type views
 * that forward to onViewClicked. unbind clears those fields and listeners, and a second call
 * throws.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SaoMaActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null serves as the marker that bindings are already cleared.
   */
  private SaoMaActivity target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View toolbarGeneralBackView;

  private View sweepCodeTimingView;

  private View sweepCodeTypeView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window.
   */
  public SaoMaActivity_ViewBinding(SaoMaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaoMaActivity_ViewBinding(final SaoMaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the message names both the field and the
    // handler that need it.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.sweepCodeVenuesName = Utils.findRequiredViewAsType(source, R.id.sweep_code_venues_name, "field 'sweepCodeVenuesName'", TextView.class);
    target.sweepCodeVenuesPic = Utils.findRequiredViewAsType(source, R.id.sweep_code_venues_pic, "field 'sweepCodeVenuesPic'", RoundedImageView.class);
    target.sweepCodeValidity = Utils.findRequiredViewAsType(source, R.id.sweep_code_validity, "field 'sweepCodeValidity'", TextView.class);
    // This view both fills sweepCodeTiming and forwards clicks, so it goes through the same find,
    // cast and listen steps as the back button.
    view = Utils.findRequiredView(source, R.id.sweep_code_timing, "field 'sweepCodeTiming' and method 'onViewClicked'");
    target.sweepCodeTiming = Utils.castView(view, R.id.sweep_code_timing, "field 'sweepCodeTiming'", TextView.class);
    sweepCodeTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The type view also forwards clicks to onViewClicked, which has no case for its id.
    view = Utils.findRequiredView(source, R.id.sweep_code_type, "field 'sweepCodeType' and method 'onViewClicked'");
    target.sweepCodeType = Utils.castView(view, R.id.sweep_code_type, "field 'sweepCodeType'", TextView.class);
    sweepCodeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scanCodeCard = Utils.findRequiredViewAsType(source, R.id.scan_code_card, "field 'scanCodeCard'", CardView.class);
    target.scanCodeRulesOne = Utils.findRequiredViewAsType(source, R.id.sweep_code_rules_one, "field 'scanCodeRulesOne'", TextView.class);
    target.scanCodeRulesTwo = Utils.findRequiredViewAsType(source, R.id.sweep_code_rules_two, "field 'scanCodeRulesTwo'", TextView.class);
    target.scanCodeRulesThree = Utils.findRequiredViewAsType(source, R.id.sweep_code_rules_three, "field 'scanCodeRulesThree'", TextView.class);
  }

  @Override
  public void unbind() {
    SaoMaActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes any later unbind call fail the null check above.
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.sweepCodeVenuesName = null;
    target.sweepCodeVenuesPic = null;
    target.sweepCodeValidity = null;
    target.sweepCodeTiming = null;
    target.sweepCodeType = null;
    target.scanCodeCard = null;
    target.scanCodeRulesOne = null;
    target.scanCodeRulesTwo = null;
    target.scanCodeRulesThree = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that refer to
    // the activity.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    sweepCodeTimingView.setOnClickListener(null);
    sweepCodeTimingView = null;
    sweepCodeTypeView.setOnClickListener(null);
    sweepCodeTypeView = null;
  }
}
