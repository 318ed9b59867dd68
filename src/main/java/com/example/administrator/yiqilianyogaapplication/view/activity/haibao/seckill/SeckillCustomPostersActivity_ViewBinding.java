/*
 * Binds the view fields of a SeckillCustomPostersActivity to views found by id under a root view,
 * and routes clicks on five of them (the toolbar back and menu buttons, the custom start and end
 * time layouts and the gift picture layout) to the activity's onViewClicked. The constructor
 * performs every lookup and listener setup; unbind, called once afterwards, clears the activity's
 * fields and removes the listeners. The clickable views are also held by this class so that unbind
 * can reach them after the activity's fields are nulled.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.haibao.seckill;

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
 * binds SeckillCustomPostersActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class SeckillCustomPostersActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what makes a repeated unbind throw.
   */
  private SeckillCustomPostersActivity target;

  /**
   * One reference per view that received a listener, kept so unbind can detach each listener
   * without relying on the activity's fields.
   */
  private View toolbarGeneralMenuView;
  private View toolbarGeneralBackView;
  private View customStartTimeLayoutView;
  private View customEndTimeLayoutView;
  private View distributionGiftsPicturesLayoutView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set on the activity; a
   * missing id throws IllegalStateException from the first failing lookup.
   */
  public SeckillCustomPostersActivity_ViewBinding(SeckillCustomPostersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom and stop at the first id that is absent or has the wrong view class,
   * leaving later fields unassigned; the quoted text becomes part of that exception's message.
   */
  public SeckillCustomPostersActivity_ViewBinding(final SeckillCustomPostersActivity target, View source) {
    this.target = target;

    View view;
    // Here the title is bound before the menu and back buttons; the order only changes which
    // missing view is reported first.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    // The untyped view is kept so it can both be cast into toolbarGeneralMenu as a TextView and be
    // given a listener.
    view = Utils.findRequiredView(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu' and method 'onViewClicked'");
    target.toolbarGeneralMenu = Utils.castView(view, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    toolbarGeneralMenuView = view;
    // Debounced: after one click is delivered, further clicks are ignored until the main thread
    // re-enables them, and the listener keeps the activity reachable through the captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These TextView and EditText fields are only looked up; the activity reads or fills them
    // itself.
    target.changguanmingcheng = Utils.findRequiredViewAsType(source, R.id.changguanmingcheng, "field 'changguanmingcheng'", TextView.class);
    target.houdongmingcheng = Utils.findRequiredViewAsType(source, R.id.houdongmingcheng, "field 'houdongmingcheng'", TextView.class);
    target.houDongRenShuTi = Utils.findRequiredViewAsType(source, R.id.hou_dong_ren_shu_ti, "field 'houDongRenShuTi'", TextView.class);
    target.houDongRenShu = Utils.findRequiredViewAsType(source, R.id.hou_dong_ren_shu, "field 'houDongRenShu'", TextView.class);
    target.lianxidianhua = Utils.findRequiredViewAsType(source, R.id.lianxidianhua, "field 'lianxidianhua'", TextView.class);
    target.changguandizhi = Utils.findRequiredViewAsType(source, R.id.changguandizhi, "field 'changguandizhi'", TextView.class);
    target.seckillPosterName = Utils.findRequiredViewAsType(source, R.id.seckill_poster_name, "field 'seckillPosterName'", EditText.class);
    target.seckillPosterPhone = Utils.findRequiredViewAsType(source, R.id.seckill_poster_phone, "field 'seckillPosterPhone'", EditText.class);
    target.seckillPosterStartTime = Utils.findRequiredViewAsType(source, R.id.seckill_poster_start_time, "field 'seckillPosterStartTime'", TextView.class);
    target.seckillPosterEndTime = Utils.findRequiredViewAsType(source, R.id.seckill_poster_end_time, "field 'seckillPosterEndTime'", TextView.class);
    target.seckillPosterVenueAddress = Utils.findRequiredViewAsType(source, R.id.seckill_poster_venue_address, "field 'seckillPosterVenueAddress'", EditText.class);
    target.seckillPosterOriginalPrice = Utils.findRequiredViewAsType(source, R.id.seckill_poster_original_price, "field 'seckillPosterOriginalPrice'", TextView.class);
    target.seckillPosterPrice = Utils.findRequiredViewAsType(source, R.id.seckill_poster_price, "field 'seckillPosterPrice'", TextView.class);
    target.seckillPosterPeopleCount = Utils.findRequiredViewAsType(source, R.id.seckill_poster_people_count, "field 'seckillPosterPeopleCount'", EditText.class);
    target.seckillPosterCityName = Utils.findRequiredViewAsType(source, R.id.seckill_poster_city_name, "field 'seckillPosterCityName'", EditText.class);
    target.seckillPosterCityLayout = Utils.findRequiredViewAsType(source, R.id.seckill_poster_city_layout, "field 'seckillPosterCityLayout'", RelativeLayout.class);
    target.seckillPosterVenueName = Utils.findRequiredViewAsType(source, R.id.seckill_poster_venue_name, "field 'seckillPosterVenueName'", EditText.class);
    // Both time layouts deliver the RelativeLayout itself to onViewClicked, so the handler must
    // branch on its id; seckillPosterStartTime and seckillPosterEndTime receive no listener.
    view = Utils.findRequiredView(source, R.id.custom_start_time_layout, "field 'customStartTimeLayout' and method 'onViewClicked'");
    target.customStartTimeLayout = Utils.castView(view, R.id.custom_start_time_layout, "field 'customStartTimeLayout'", RelativeLayout.class);
    customStartTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_end_time_layout, "field 'customEndTimeLayout' and method 'onViewClicked'");
    target.customEndTimeLayout = Utils.castView(view, R.id.custom_end_time_layout, "field 'customEndTimeLayout'", RelativeLayout.class);
    customEndTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The single gift group: a name EditText, a picture count TextView, and a clickable layout
    // bound just below.
    target.seckillGiftsNameInputEd = Utils.findRequiredViewAsType(source, R.id.seckill_gifts_name_input_ed, "field 'seckillGiftsNameInputEd'", EditText.class);
    target.distributionGiftsPicturesCount = Utils.findRequiredViewAsType(source, R.id.distribution_gifts_pictures_count, "field 'distributionGiftsPicturesCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.distribution_gifts_pictures_layout, "field 'distributionGiftsPicturesLayout' and method 'onViewClicked'");
    target.distributionGiftsPicturesLayout = Utils.castView(view, R.id.distribution_gifts_pictures_layout, "field 'distributionGiftsPicturesLayout'", RelativeLayout.class);
    distributionGiftsPicturesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // distributionPosterPicturesLayout is a LinearLayout, unlike the RelativeLayout rows around
    // it, so a layout with another class under that id fails the cast.
    target.distributionPosterPicturesLayout = Utils.findRequiredViewAsType(source, R.id.distribution_poster_pictures_layout, "field 'distributionPosterPicturesLayout'", LinearLayout.class);
    target.distributionGiftsRight = Utils.findRequiredViewAsType(source, R.id.distribution_gifts_right, "field 'distributionGiftsRight'", ImageView.class);
    target.chengShi = Utils.findRequiredViewAsType(source, R.id.cheng_shi, "field 'chengShi'", TextView.class);
    target.seckillPosterOriginalPriceLayout = Utils.findRequiredViewAsType(source, R.id.seckill_poster_original_price_layout, "field 'seckillPosterOriginalPriceLayout'", RelativeLayout.class);
    target.seckillPosterPriceLayout = Utils.findRequiredViewAsType(source, R.id.seckill_poster_price_layout, "field 'seckillPosterPriceLayout'", RelativeLayout.class);
  }

  /**
   * Undoes the constructor: every activity field it assigned is nulled and every listener it
   * attached is removed.
   */
  @Override
  public void unbind() {
    SeckillCustomPostersActivity target = this.target;
    // Calling unbind twice throws here, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // One null assignment per field bound in the constructor; adding a field there without a line
    // here leaves the view referenced by the activity after unbind.
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.toolbarGeneralBack = null;
    target.changguanmingcheng = null;
    target.houdongmingcheng = null;
    target.houDongRenShuTi = null;
    target.houDongRenShu = null;
    target.lianxidianhua = null;
    target.changguandizhi = null;
    target.seckillPosterName = null;
    target.seckillPosterPhone = null;
    target.seckillPosterStartTime = null;
    target.seckillPosterEndTime = null;
    target.seckillPosterVenueAddress = null;
    target.seckillPosterOriginalPrice = null;
    target.seckillPosterPrice = null;
    target.seckillPosterPeopleCount = null;
    target.seckillPosterCityName = null;
    target.seckillPosterCityLayout = null;
    target.seckillPosterVenueName = null;
    target.customStartTimeLayout = null;
    target.customEndTimeLayout = null;
    target.seckillGiftsNameInputEd = null;
    target.distributionGiftsPicturesCount = null;
    target.distributionGiftsPicturesLayout = null;
    target.distributionPosterPicturesLayout = null;
    target.distributionGiftsRight = null;
    target.chengShi = null;
    target.seckillPosterOriginalPriceLayout = null;
    target.seckillPosterPriceLayout = null;

    // Uses the binding's own references because the matching activity fields are already null;
    // after removing each listener, the reference is dropped too.
    toolbarGeneralMenuView.setOnClickListener(null);
    toolbarGeneralMenuView = null;
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    customStartTimeLayoutView.setOnClickListener(null);
    customStartTimeLayoutView = null;
    customEndTimeLayoutView.setOnClickListener(null);
    customEndTimeLayoutView = null;
    distributionGiftsPicturesLayoutView.setOnClickListener(null);
    distributionGiftsPicturesLayoutView = null;
  }
}
