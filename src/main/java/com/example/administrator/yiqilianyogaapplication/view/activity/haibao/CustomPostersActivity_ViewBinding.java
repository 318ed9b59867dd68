/*
 * Looks up every view CustomPostersActivity needs from one root view, stores each one in the
 * activity's fields, and hooks six of them to the activity's single onViewClicked handler. The
 * constructor does all lookups in one pass, so the activity can use its fields only after a
 * binding exists. unbind then nulls those fields and detaches the six listeners, and it can run
 * once per binding. The private View fields exist so unbind can still reach the clickable views
 * after the activity's own fields are cleared.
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
 * binds CustomPostersActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class CustomPostersActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind treats a null value here as proof that it
   * already ran.
   */
  private CustomPostersActivity target;

  /**
   * Each of these six fields holds a view that got a click listener, declared in binding order.
   * They are kept apart from the activity's fields so unbind can still remove each listener after
   * those fields are nulled.
   */
  private View toolbarGeneralBackView;
  private View toolbarGeneralMenuView;
  private View customStartTimeLayoutView;
  private View customEndTimeLayoutView;
  private View customIvDelGiftsView;
  private View customGiftsPicLayoutView;

  /**
   * Binds against the activity's window decor view, so every id below is searched across the whole
   * window. Call it only after the layout is in place, because any id not found makes the lookup
   * throw.
   */
  public CustomPostersActivity_ViewBinding(CustomPostersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If an id is missing under source, or its view has a different type, Utils throws
   * IllegalStateException with the quoted description in its message, and no binding is returned.
   * Fields assigned before that point stay set on the target.
   */
  public CustomPostersActivity_ViewBinding(final CustomPostersActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views use two steps, findRequiredView and then castView. The untyped View is
    // needed for the listener and the private field, and the cast result goes to the activity.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after the previous one, so a double tap reaches onViewClicked once. The clicked view
    // is passed on, and that is the only way the shared handler can tell the six sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which does the lookup and the type check in
    // one call and attaches no listener.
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
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.customEditorPosterOriginalPrice = Utils.findRequiredViewAsType(source, R.id.custom_editor_poster_original_price, "field 'customEditorPosterOriginalPrice'", TextView.class);
    target.customEditorPosterOriginalPriceLayout = Utils.findRequiredViewAsType(source, R.id.custom_editor_poster_original_price_layout, "field 'customEditorPosterOriginalPriceLayout'", RelativeLayout.class);
    target.customEditorPosterName = Utils.findRequiredViewAsType(source, R.id.custom_editor_poster_name, "field 'customEditorPosterName'", EditText.class);
    target.customEditorPosterStartTime = Utils.findRequiredViewAsType(source, R.id.custom_editor_poster_start_time, "field 'customEditorPosterStartTime'", TextView.class);
    // The row layout is the click target here, while the TextView bound just above is a separate
    // field with no listener. The same split is used for the end time.
    view = Utils.findRequiredView(source, R.id.custom_start_time_layout, "field 'customStartTimeLayout' and method 'onViewClicked'");
    target.customStartTimeLayout = Utils.castView(view, R.id.custom_start_time_layout, "field 'customStartTimeLayout'", RelativeLayout.class);
    customStartTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.customEditorPosterEndTime = Utils.findRequiredViewAsType(source, R.id.custom_editor_poster_end_time, "field 'customEditorPosterEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.custom_end_time_layout, "field 'customEndTimeLayout' and method 'onViewClicked'");
    target.customEndTimeLayout = Utils.castView(view, R.id.custom_end_time_layout, "field 'customEndTimeLayout'", RelativeLayout.class);
    customEndTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.customEditorPosterPhone = Utils.findRequiredViewAsType(source, R.id.custom_editor_poster_phone, "field 'customEditorPosterPhone'", EditText.class);
    target.customEditorPosterVenueAddress = Utils.findRequiredViewAsType(source, R.id.custom_editor_poster_venue_address, "field 'customEditorPosterVenueAddress'", EditText.class);
    target.customEditorPosterVenueName = Utils.findRequiredViewAsType(source, R.id.custom_editor_poster_venue_name, "field 'customEditorPosterVenueName'", EditText.class);
    target.customIvShopGifts = Utils.findRequiredViewAsType(source, R.id.custom_iv_shop_gifts, "field 'customIvShopGifts'", ImageView.class);
    // The delete icon and the gifts picture row are separate click sources. The gifts image bound
    // just above gets no listener.
    view = Utils.findRequiredView(source, R.id.custom_iv_del_gifts, "field 'customIvDelGifts' and method 'onViewClicked'");
    target.customIvDelGifts = Utils.castView(view, R.id.custom_iv_del_gifts, "field 'customIvDelGifts'", ImageView.class);
    customIvDelGiftsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_gifts_pic_layout, "field 'customGiftsPicLayout' and method 'onViewClicked'");
    target.customGiftsPicLayout = Utils.castView(view, R.id.custom_gifts_pic_layout, "field 'customGiftsPicLayout'", RelativeLayout.class);
    customGiftsPicLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.customGiftsNameInputEd = Utils.findRequiredViewAsType(source, R.id.custom_gifts_name_input_ed, "field 'customGiftsNameInputEd'", EditText.class);
    target.customGiftsPicturesLayout = Utils.findRequiredViewAsType(source, R.id.custom_gifts_pictures_layout, "field 'customGiftsPicturesLayout'", RelativeLayout.class);
    target.customEditorPosterVenuesSlogan = Utils.findRequiredViewAsType(source, R.id.custom_editor_poster_venues_slogan, "field 'customEditorPosterVenuesSlogan'", EditText.class);
    target.customPosterVenuesSloganLayout = Utils.findRequiredViewAsType(source, R.id.custom_poster_venues_slogan_layout, "field 'customPosterVenuesSloganLayout'", RelativeLayout.class);
    target.customEditorPosterPrice = Utils.findRequiredViewAsType(source, R.id.custom_editor_poster_price, "field 'customEditorPosterPrice'", TextView.class);
    target.customEditorPosterPriceLayout = Utils.findRequiredViewAsType(source, R.id.custom_editor_poster_price_layout, "field 'customEditorPosterPriceLayout'", RelativeLayout.class);
    // The last four lookups bind plain TextViews with no listener. Each lookup is independent of
    // the others, so their relative order does not matter.
    target.changguanmingcheng = Utils.findRequiredViewAsType(source, R.id.changguanmingcheng, "field 'changguanmingcheng'", TextView.class);
    target.lianxidianhua = Utils.findRequiredViewAsType(source, R.id.lianxidianhua, "field 'lianxidianhua'", TextView.class);
    target.changguandizhi = Utils.findRequiredViewAsType(source, R.id.changguandizhi, "field 'changguandizhi'", TextView.class);
    target.changguangbiaoyu = Utils.findRequiredViewAsType(source, R.id.changguangbiaoyu, "field 'changguangbiaoyu'", TextView.class);
  }

  /**
   * Reads and clears target before doing anything else, so a second call throws at the null check
   * instead of running twice.
   */
  @Override
  public void unbind() {
    CustomPostersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references into the view tree. Activity code
    // that dereferences these fields after unbind gets a NullPointerException.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.customEditorPosterOriginalPrice = null;
    target.customEditorPosterOriginalPriceLayout = null;
    target.customEditorPosterName = null;
    target.customEditorPosterStartTime = null;
    target.customStartTimeLayout = null;
    target.customEditorPosterEndTime = null;
    target.customEndTimeLayout = null;
    target.customEditorPosterPhone = null;
    target.customEditorPosterVenueAddress = null;
    target.customEditorPosterVenueName = null;
    target.customIvShopGifts = null;
    target.customIvDelGifts = null;
    target.customGiftsPicLayout = null;
    target.customGiftsNameInputEd = null;
    target.customGiftsPicturesLayout = null;
    target.customEditorPosterVenuesSlogan = null;
    target.customPosterVenuesSloganLayout = null;
    target.customEditorPosterPrice = null;
    target.customEditorPosterPriceLayout = null;
    target.changguanmingcheng = null;
    target.lianxidianhua = null;
    target.changguandizhi = null;
    target.changguangbiaoyu = null;

    // The anonymous listeners captured the constructor's target parameter, not the cleared field.
    // Each view would keep a reference to the activity until its listener is set to null here. The
    // order of these six pairs does not matter.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    toolbarGeneralMenuView.setOnClickListener(null);
    toolbarGeneralMenuView = null;
    customStartTimeLayoutView.setOnClickListener(null);
    customStartTimeLayoutView = null;
    customEndTimeLayoutView.setOnClickListener(null);
    customEndTimeLayoutView = null;
    customIvDelGiftsView.setOnClickListener(null);
    customIvDelGiftsView = null;
    customGiftsPicLayoutView.setOnClickListener(null);
    customGiftsPicLayoutView = null;
  }
}
