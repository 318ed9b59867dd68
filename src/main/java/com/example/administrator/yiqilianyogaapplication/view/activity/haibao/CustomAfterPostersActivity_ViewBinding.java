/*
 * Looks up every view CustomAfterPostersActivity needs by id inside a root view, assigns each one
 * to the matching field, and routes clicks on five of them to the activity's onViewClicked. The
 * constructor must run after the activity's layout is set, because each lookup throws if its id is
 * missing or the view has another type. unbind() reverses all of it: it nulls every bound field
 * and removes the five listeners, and it may run only once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.haibao;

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

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * binds CustomAfterPostersActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class CustomAfterPostersActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null target marks the binding as already released.
   */
  private CustomAfterPostersActivity target;

  /**
   * The five clickable views are kept here so unbind can remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View customAfterGiftsPicturesLayoutView;
  private View toolbarGeneralBackView;
  private View toolbarGeneralMenuView;
  private View customAfterStartTimeLayoutView;
  private View customAfterEndTimeLayoutView;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity content.
   */
  public CustomAfterPostersActivity_ViewBinding(CustomAfterPostersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root that is searched. Each description string names the field, and the method
   * for clickable views, in the exception thrown when a lookup fails.
   */
  public CustomAfterPostersActivity_ViewBinding(final CustomAfterPostersActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, throwing if the id is absent or the view
    // is not of the given class.
    target.tianSs = Utils.findRequiredViewAsType(source, R.id.tian_ss, "field 'tianSs'", TextView.class);
    target.customAfterEditorPosterTitle = Utils.findRequiredViewAsType(source, R.id.custom_after_editor_poster_title, "field 'customAfterEditorPosterTitle'", EditText.class);
    target.biaoti = Utils.findRequiredViewAsType(source, R.id.biaoti, "field 'biaoti'", TextView.class);
    target.customAfterGiftsPicturesCount = Utils.findRequiredViewAsType(source, R.id.custom_after_gifts_pictures_count, "field 'customAfterGiftsPicturesCount'", TextView.class);
    // Clickable views are found untyped first so the raw View can keep the listener, then cast
    // into the field.
    view = Utils.findRequiredView(source, R.id.custom_after_gifts_pictures_layout, "field 'customAfterGiftsPicturesLayout' and method 'onViewClicked'");
    target.customAfterGiftsPicturesLayout = Utils.castView(view, R.id.custom_after_gifts_pictures_layout, "field 'customAfterGiftsPicturesLayout'", RelativeLayout.class);
    customAfterGiftsPicturesLayoutView = view;
    // DebouncingOnClickListener drops any click that arrives before its posted re-enable has run,
    // and that flag is shared by all bound views. A quick double tap therefore calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five click targets call this same method, so onViewClicked must tell them apart by
        // the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.customAfterEditorPosterVenueName = Utils.findRequiredViewAsType(source, R.id.custom_after_editor_poster_venue_name, "field 'customAfterEditorPosterVenueName'", EditText.class);
    target.changguanmingcheng = Utils.findRequiredViewAsType(source, R.id.changguanmingcheng, "field 'changguanmingcheng'", TextView.class);
    target.customAfterEditorPosterName = Utils.findRequiredViewAsType(source, R.id.custom_after_editor_poster_name, "field 'customAfterEditorPosterName'", EditText.class);
    target.afterEditorPosterNameLayout = Utils.findRequiredViewAsType(source, R.id.after_editor_poster_name_layout, "field 'afterEditorPosterNameLayout'", RelativeLayout.class);
    target.houdongmingcheng = Utils.findRequiredViewAsType(source, R.id.houdongmingcheng, "field 'houdongmingcheng'", TextView.class);
    target.customAfterEditorPosterStartTime = Utils.findRequiredViewAsType(source, R.id.custom_after_editor_poster_start_time, "field 'customAfterEditorPosterStartTime'", TextView.class);
    target.changguangbiaoyu = Utils.findRequiredViewAsType(source, R.id.changguangbiaoyu, "field 'changguangbiaoyu'", TextView.class);
    target.customAfterEditorPosterEndTime = Utils.findRequiredViewAsType(source, R.id.custom_after_editor_poster_end_time, "field 'customAfterEditorPosterEndTime'", TextView.class);
    target.customAfterGiftsNameInputEd = Utils.findRequiredViewAsType(source, R.id.custom_after_gifts_name_input_ed, "field 'customAfterGiftsNameInputEd'", EditText.class);
    target.customAfterPosterVenuesSloganLayout = Utils.findRequiredViewAsType(source, R.id.custom_after_poster_venues_slogan_layout, "field 'customAfterPosterVenuesSloganLayout'", RelativeLayout.class);
    target.customAfterEditorPosterOriginalPrice = Utils.findRequiredViewAsType(source, R.id.custom_after_editor_poster_original_price, "field 'customAfterEditorPosterOriginalPrice'", TextView.class);
    target.customEditorPosterOriginalPriceLayout = Utils.findRequiredViewAsType(source, R.id.custom_editor_poster_original_price_layout, "field 'customEditorPosterOriginalPriceLayout'", RelativeLayout.class);
    target.customAfterEditorPosterPrice = Utils.findRequiredViewAsType(source, R.id.custom_after_editor_poster_price, "field 'customAfterEditorPosterPrice'", TextView.class);
    target.customAfterEditorPosterPriceLayout = Utils.findRequiredViewAsType(source, R.id.custom_after_editor_poster_price_layout, "field 'customAfterEditorPosterPriceLayout'", RelativeLayout.class);
    target.lianxidianhua = Utils.findRequiredViewAsType(source, R.id.lianxidianhua, "field 'lianxidianhua'", TextView.class);
    target.customAfterEditorPosterPhone = Utils.findRequiredViewAsType(source, R.id.custom_after_editor_poster_phone, "field 'customAfterEditorPosterPhone'", EditText.class);
    target.changguandizhi = Utils.findRequiredViewAsType(source, R.id.changguandizhi, "field 'changguandizhi'", TextView.class);
    target.customAfterEditorPosterVenueAddress = Utils.findRequiredViewAsType(source, R.id.custom_after_editor_poster_venue_address, "field 'customAfterEditorPosterVenueAddress'", EditText.class);
    // The toolbar's back and menu views are bound both as fields and as click targets.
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
    view = Utils.findRequiredView(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu' and method 'onViewClicked'");
    target.toolbarGeneralMenu = Utils.castView(view, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    toolbarGeneralMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; no listener is attached.
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    // The start-time and end-time rows are click targets; the text views showing the chosen times
    // were bound as plain fields above.
    view = Utils.findRequiredView(source, R.id.custom_after_start_time_layout, "field 'customAfterStartTimeLayout' and method 'onViewClicked'");
    target.customAfterStartTimeLayout = Utils.castView(view, R.id.custom_after_start_time_layout, "field 'customAfterStartTimeLayout'", RelativeLayout.class);
    customAfterStartTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_after_end_time_layout, "field 'customAfterEndTimeLayout' and method 'onViewClicked'");
    target.customAfterEndTimeLayout = Utils.castView(view, R.id.custom_after_end_time_layout, "field 'customAfterEndTimeLayout'", RelativeLayout.class);
    customAfterEndTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is already null.
   */
  @Override
  public void unbind() {
    CustomAfterPostersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding drops its own reference to the activity.
    this.target = null;

    // Every field assigned in the constructor is set back to null, so the activity holds no views
    // after unbinding.
    target.tianSs = null;
    target.customAfterEditorPosterTitle = null;
    target.biaoti = null;
    target.customAfterGiftsPicturesCount = null;
    target.customAfterGiftsPicturesLayout = null;
    target.customAfterEditorPosterVenueName = null;
    target.changguanmingcheng = null;
    target.customAfterEditorPosterName = null;
    target.afterEditorPosterNameLayout = null;
    target.houdongmingcheng = null;
    target.customAfterEditorPosterStartTime = null;
    target.changguangbiaoyu = null;
    target.customAfterEditorPosterEndTime = null;
    target.customAfterGiftsNameInputEd = null;
    target.customAfterPosterVenuesSloganLayout = null;
    target.customAfterEditorPosterOriginalPrice = null;
    target.customEditorPosterOriginalPriceLayout = null;
    target.customAfterEditorPosterPrice = null;
    target.customAfterEditorPosterPriceLayout = null;
    target.lianxidianhua = null;
    target.customAfterEditorPosterPhone = null;
    target.changguandizhi = null;
    target.customAfterEditorPosterVenueAddress = null;
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.customAfterStartTimeLayout = null;
    target.customAfterEndTimeLayout = null;

    // Removing each listener detaches the anonymous listener, and the activity it captured, from
    // the view. The held view reference is then released as well.
    customAfterGiftsPicturesLayoutView.setOnClickListener(null);
    customAfterGiftsPicturesLayoutView = null;
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    toolbarGeneralMenuView.setOnClickListener(null);
    toolbarGeneralMenuView = null;
    customAfterStartTimeLayoutView.setOnClickListener(null);
    customAfterStartTimeLayoutView = null;
    customAfterEndTimeLayoutView.setOnClickListener(null);
    customAfterEndTimeLayoutView = null;
  }
}
