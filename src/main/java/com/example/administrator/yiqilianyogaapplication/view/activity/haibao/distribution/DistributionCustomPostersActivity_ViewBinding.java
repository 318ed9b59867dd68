/*
 * Looks up DistributionCustomPostersActivity's views from one root, writes 38 of them into the
 * activity's fields, and attaches the activity's onViewClicked handler to three: the gifts
 * pictures row and the toolbar's back and menu views. The constructor must finish before the
 * activity reads its fields. unbind is its single counterpart: it nulls all 38 fields, then
 * detaches the three listeners through the private View references kept for that step. Lookups run
 * top to bottom and stop at the first one that fails.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.haibao.distribution;

import android.view.View;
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

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * binds DistributionCustomPostersActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class DistributionCustomPostersActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which treats null here as proof that it already ran and
   * throws.
   */
  private DistributionCustomPostersActivity target;

  /**
   * Clickable views are remembered separately from the activity's fields, because those fields are
   * nulled before the listeners are removed. The three are declared in the order they are bound.
   */
  private View distributionGiftsPicturesLayoutView;
  private View toolbarGeneralBackView;
  private View toolbarGeneralMenuView;

  /**
   * Binds against the whole window's decor view, so the layout must already be in the window;
   * otherwise the first lookup throws.
   */
  public DistributionCustomPostersActivity_ViewBinding(DistributionCustomPostersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every findRequired call throws IllegalStateException, with the quoted description in its
   * message, when the id is absent or its view is not the requested class. Assignments happen one
   * at a time, so a failure leaves the earlier fields set and returns no binding object.
   */
  public DistributionCustomPostersActivity_ViewBinding(final DistributionCustomPostersActivity target, View source) {
    this.target = target;

    View view;
    // The first four views are bound without listeners: three EditTexts and
    // distributionGiftsPicturesCount, which is a plain TextView.
    target.distributionPosterCityName = Utils.findRequiredViewAsType(source, R.id.distribution_poster_city_name, "field 'distributionPosterCityName'", EditText.class);
    target.distributionPosterPeopleCount = Utils.findRequiredViewAsType(source, R.id.distribution_poster_people_count, "field 'distributionPosterPeopleCount'", EditText.class);
    target.distributionPosterDaysInput = Utils.findRequiredViewAsType(source, R.id.distribution_poster_days_input, "field 'distributionPosterDaysInput'", EditText.class);
    target.distributionGiftsPicturesCount = Utils.findRequiredViewAsType(source, R.id.distribution_gifts_pictures_count, "field 'distributionGiftsPicturesCount'", TextView.class);
    // The gifts pictures row is a click source, so it takes the find-then-cast path. The untyped
    // View is kept for unbind, and the typed RelativeLayout goes to the activity.
    view = Utils.findRequiredView(source, R.id.distribution_gifts_pictures_layout, "field 'distributionGiftsPicturesLayout' and method 'onViewClicked'");
    target.distributionGiftsPicturesLayout = Utils.castView(view, R.id.distribution_gifts_pictures_layout, "field 'distributionGiftsPicturesLayout'", RelativeLayout.class);
    distributionGiftsPicturesLayoutView = view;
    // The library debounces clicks: a tap that arrives before the main thread re-enables clicks
    // after the previous tap is dropped. A double tap therefore calls onViewClicked once, with
    // this view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here through the venue address are bound for reading or display only, and
    // none of them gets a listener.
    target.distributionEditorPosterName = Utils.findRequiredViewAsType(source, R.id.distribution_editor_poster_name, "field 'distributionEditorPosterName'", EditText.class);
    target.customAfterEditorPosterVenuesSlogan = Utils.findRequiredViewAsType(source, R.id.custom_after_editor_poster_venues_slogan, "field 'customAfterEditorPosterVenuesSlogan'", EditText.class);
    target.customAfterPosterVenuesSloganLayout = Utils.findRequiredViewAsType(source, R.id.custom_after_poster_venues_slogan_layout, "field 'customAfterPosterVenuesSloganLayout'", RelativeLayout.class);
    target.distributionPosterOriginalPrice = Utils.findRequiredViewAsType(source, R.id.distribution_poster_original_price, "field 'distributionPosterOriginalPrice'", TextView.class);
    target.distributionPosterOriginalPriceLayout = Utils.findRequiredViewAsType(source, R.id.distribution_poster_original_price_layout, "field 'distributionPosterOriginalPriceLayout'", RelativeLayout.class);
    target.distributionPosterPrice = Utils.findRequiredViewAsType(source, R.id.distribution_poster_price, "field 'distributionPosterPrice'", TextView.class);
    target.distributionPosterPriceLayout = Utils.findRequiredViewAsType(source, R.id.distribution_poster_price_layout, "field 'distributionPosterPriceLayout'", RelativeLayout.class);
    target.distributionPosterTotalValueInput = Utils.findRequiredViewAsType(source, R.id.distribution_poster_total_value_input, "field 'distributionPosterTotalValueInput'", EditText.class);
    target.distributionPosterTotalValueLayout = Utils.findRequiredViewAsType(source, R.id.distribution_poster_total_value_layout, "field 'distributionPosterTotalValueLayout'", RelativeLayout.class);
    target.distributionPosterPhone = Utils.findRequiredViewAsType(source, R.id.distribution_poster_phone, "field 'distributionPosterPhone'", EditText.class);
    target.distributionPosterVenueAddress = Utils.findRequiredViewAsType(source, R.id.distribution_poster_venue_address, "field 'distributionPosterVenueAddress'", EditText.class);
    // distributionPosterPicturesLayout is the only LinearLayout here; binding it as any other
    // class would make castView throw.
    target.distributionPosterPicturesLayout = Utils.findRequiredViewAsType(source, R.id.distribution_poster_pictures_layout, "field 'distributionPosterPicturesLayout'", LinearLayout.class);
    // The toolbar's back and menu views use the same onViewClicked handler as the gifts pictures
    // row, so the handler has to tell them apart by the view it receives.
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
    // The remaining views are bound without listeners. This includes customAfterStartTimeLayout
    // and customAfterEndTimeLayout, so taps on those rows do not reach onViewClicked through this
    // binding.
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.distributionEditorPosterVenueName = Utils.findRequiredViewAsType(source, R.id.distribution_editor_poster_venue_name, "field 'distributionEditorPosterVenueName'", EditText.class);
    target.distributionGiftsNameInputEd = Utils.findRequiredViewAsType(source, R.id.distribution_gifts_name_input_ed, "field 'distributionGiftsNameInputEd'", EditText.class);
    target.customAfterStartTimeLayout = Utils.findRequiredViewAsType(source, R.id.custom_after_start_time_layout, "field 'customAfterStartTimeLayout'", RelativeLayout.class);
    target.customAfterEndTimeLayout = Utils.findRequiredViewAsType(source, R.id.custom_after_end_time_layout, "field 'customAfterEndTimeLayout'", RelativeLayout.class);
    target.customAfterEditorPosterStartTime = Utils.findRequiredViewAsType(source, R.id.custom_after_editor_poster_start_time, "field 'customAfterEditorPosterStartTime'", TextView.class);
    target.customAfterEditorPosterEndTime = Utils.findRequiredViewAsType(source, R.id.custom_after_editor_poster_end_time, "field 'customAfterEditorPosterEndTime'", TextView.class);
    target.distributionPosterDayLayout = Utils.findRequiredViewAsType(source, R.id.distribution_poster_day_layout, "field 'distributionPosterDayLayout'", RelativeLayout.class);
    // distributionGiftsRight is the one ImageView outside the toolbar. Like the TextViews after
    // it, it is display-only here.
    target.distributionGiftsRight = Utils.findRequiredViewAsType(source, R.id.distribution_gifts_right, "field 'distributionGiftsRight'", ImageView.class);
    target.changguanmingcheng = Utils.findRequiredViewAsType(source, R.id.changguanmingcheng, "field 'changguanmingcheng'", TextView.class);
    target.changguandizhi = Utils.findRequiredViewAsType(source, R.id.changguandizhi, "field 'changguandizhi'", TextView.class);
    target.houdongmingcheng = Utils.findRequiredViewAsType(source, R.id.houdongmingcheng, "field 'houdongmingcheng'", TextView.class);
    target.lianxidianhua = Utils.findRequiredViewAsType(source, R.id.lianxidianhua, "field 'lianxidianhua'", TextView.class);
    target.chengShi = Utils.findRequiredViewAsType(source, R.id.cheng_shi, "field 'chengShi'", TextView.class);
    target.changguangbiaoyu = Utils.findRequiredViewAsType(source, R.id.changguangbiaoyu, "field 'changguangbiaoyu'", TextView.class);
    target.houDongRenShuTi = Utils.findRequiredViewAsType(source, R.id.hou_dong_ren_shu_ti, "field 'houDongRenShuTi'", TextView.class);
    target.houDongRenShu = Utils.findRequiredViewAsType(source, R.id.hou_dong_ren_shu, "field 'houDongRenShu'", TextView.class);
    target.zongJiaZhi = Utils.findRequiredViewAsType(source, R.id.zong_jia_zhi, "field 'zongJiaZhi'", TextView.class);
  }

  /**
   * Clears target first, so a second call fails at the null check and nothing is nulled or
   * detached twice.
   */
  @Override
  public void unbind() {
    DistributionCustomPostersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 38 bound fields are nulled, so activity code that reads them after unbind sees null.
    target.distributionPosterCityName = null;
    target.distributionPosterPeopleCount = null;
    target.distributionPosterDaysInput = null;
    target.distributionGiftsPicturesCount = null;
    target.distributionGiftsPicturesLayout = null;
    target.distributionEditorPosterName = null;
    target.customAfterEditorPosterVenuesSlogan = null;
    target.customAfterPosterVenuesSloganLayout = null;
    target.distributionPosterOriginalPrice = null;
    target.distributionPosterOriginalPriceLayout = null;
    target.distributionPosterPrice = null;
    target.distributionPosterPriceLayout = null;
    target.distributionPosterTotalValueInput = null;
    target.distributionPosterTotalValueLayout = null;
    target.distributionPosterPhone = null;
    target.distributionPosterVenueAddress = null;
    target.distributionPosterPicturesLayout = null;
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.distributionEditorPosterVenueName = null;
    target.distributionGiftsNameInputEd = null;
    target.customAfterStartTimeLayout = null;
    target.customAfterEndTimeLayout = null;
    target.customAfterEditorPosterStartTime = null;
    target.customAfterEditorPosterEndTime = null;
    target.distributionPosterDayLayout = null;
    target.distributionGiftsRight = null;
    target.changguanmingcheng = null;
    target.changguandizhi = null;
    target.houdongmingcheng = null;
    target.lianxidianhua = null;
    target.chengShi = null;
    target.changguangbiaoyu = null;
    target.houDongRenShuTi = null;
    target.houDongRenShu = null;
    target.zongJiaZhi = null;

    // Each listener captured the constructor's final target parameter rather than the field, so
    // setting it to null is what stops the view from referencing the activity. The View references
    // are dropped afterwards.
    distributionGiftsPicturesLayoutView.setOnClickListener(null);
    distributionGiftsPicturesLayoutView = null;
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    toolbarGeneralMenuView.setOnClickListener(null);
    toolbarGeneralMenuView = null;
  }
}
