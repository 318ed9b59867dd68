/*
 * Connects the quick-entry screen's layout to its activity. The constructor looks up each required
 * view in the source tree and stores it in the activity's field. Four views (the toolbar back
 * button, the two pictures and save) also get debounced click listeners that pass the clicked view
 * to onViewClicked. The binding keeps the activity and those four views so that unbind can later
 * clear every activity field and remove the listeners. unbind may run once; a second call throws.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.weixin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * binds QuickEntryActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class QuickEntryActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private QuickEntryActivity target;

  /**
   * The four clickable views are kept here only so unbind can detach their listeners; plain fields
   * need no such reference.
   */
  private View toolbarGeneralBackView;
  private View quickEntryLeftPicView;
  private View quickEntrySaveView;
  private View quickEntryRightPicView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's whole view tree.
   */
  public QuickEntryActivity_ViewBinding(QuickEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The parameter is final so each anonymous listener can call back into the activity; the
   * listeners hold that reference until unbind removes them.
   */
  public QuickEntryActivity_ViewBinding(final QuickEntryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent; the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    // castView checks the type, so a layout that uses another view class for this id fails here
    // rather than at first use.
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // a re-enable it posts to the main looper has run, so a fast double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so onViewClicked must branch on its id; all four listeners in
        // this file call the same method.
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.quick_entry_left_pic, "field 'quickEntryLeftPic' and method 'onViewClicked'");
    target.quickEntryLeftPic = Utils.castView(view, R.id.quick_entry_left_pic, "field 'quickEntryLeftPic'", RoundedImageView.class);
    quickEntryLeftPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ten RadioButtons are bound one by one and their two RadioGroups last; this binding
    // attaches no listener to any radio button or group.
    target.quickEntryLeftLinkGroup = Utils.findRequiredViewAsType(source, R.id.quick_entry_left_link_group, "field 'quickEntryLeftLinkGroup'", RadioButton.class);
    target.quickEntryLeftLinkPrivate = Utils.findRequiredViewAsType(source, R.id.quick_entry_left_link_private, "field 'quickEntryLeftLinkPrivate'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.quick_entry_save, "field 'quickEntrySave' and method 'onViewClicked'");
    target.quickEntrySave = Utils.castView(view, R.id.quick_entry_save, "field 'quickEntrySave'", TextView.class);
    quickEntrySaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_entry_right_pic, "field 'quickEntryRightPic' and method 'onViewClicked'");
    target.quickEntryRightPic = Utils.castView(view, R.id.quick_entry_right_pic, "field 'quickEntryRightPic'", RoundedImageView.class);
    quickEntryRightPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.quickEntryLeftLinkSmall = Utils.findRequiredViewAsType(source, R.id.quick_entry_left_link_small, "field 'quickEntryLeftLinkSmall'", RadioButton.class);
    target.quickEntryLeftLinkTeach = Utils.findRequiredViewAsType(source, R.id.quick_entry_left_link_teach, "field 'quickEntryLeftLinkTeach'", RadioButton.class);
    target.quickEntryLeftLinkGood = Utils.findRequiredViewAsType(source, R.id.quick_entry_left_link_good, "field 'quickEntryLeftLinkGood'", RadioButton.class);
    target.quickEntryRightLinkGroup = Utils.findRequiredViewAsType(source, R.id.quick_entry_right_link_group, "field 'quickEntryRightLinkGroup'", RadioButton.class);
    target.quickEntryRightLinkPrivate = Utils.findRequiredViewAsType(source, R.id.quick_entry_right_link_private, "field 'quickEntryRightLinkPrivate'", RadioButton.class);
    target.quickEntryRightLinkSmall = Utils.findRequiredViewAsType(source, R.id.quick_entry_right_link_small, "field 'quickEntryRightLinkSmall'", RadioButton.class);
    target.quickEntryRightLinkTeach = Utils.findRequiredViewAsType(source, R.id.quick_entry_right_link_teach, "field 'quickEntryRightLinkTeach'", RadioButton.class);
    target.quickEntryRightLinkGood = Utils.findRequiredViewAsType(source, R.id.quick_entry_right_link_good, "field 'quickEntryRightLinkGood'", RadioButton.class);
    // The groups are bound after their buttons; the order does not matter here because each lookup
    // stands alone by id.
    target.quickEntryLeftRadioGroup = Utils.findRequiredViewAsType(source, R.id.quick_entry_left_radio_group, "field 'quickEntryLeftRadioGroup'", RadioGroup.class);
    target.quickEntryRightRadioGroup = Utils.findRequiredViewAsType(source, R.id.quick_entry_right_radio_group, "field 'quickEntryRightRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    QuickEntryActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields so the binding can never
    // be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.quickEntryLeftPic = null;
    target.quickEntryLeftLinkGroup = null;
    target.quickEntryLeftLinkPrivate = null;
    target.quickEntrySave = null;
    target.quickEntryRightPic = null;
    target.quickEntryLeftLinkSmall = null;
    target.quickEntryLeftLinkTeach = null;
    target.quickEntryLeftLinkGood = null;
    target.quickEntryRightLinkGroup = null;
    target.quickEntryRightLinkPrivate = null;
    target.quickEntryRightLinkSmall = null;
    target.quickEntryRightLinkTeach = null;
    target.quickEntryRightLinkGood = null;
    target.quickEntryLeftRadioGroup = null;
    target.quickEntryRightRadioGroup = null;

    // Removing the listeners drops their captured reference to the activity, so a view that
    // outlives this screen does not keep the activity alive.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    quickEntryLeftPicView.setOnClickListener(null);
    quickEntryLeftPicView = null;
    quickEntrySaveView.setOnClickListener(null);
    quickEntrySaveView = null;
    quickEntryRightPicView.setOnClickListener(null);
    quickEntryRightPicView = null;
  }
}
