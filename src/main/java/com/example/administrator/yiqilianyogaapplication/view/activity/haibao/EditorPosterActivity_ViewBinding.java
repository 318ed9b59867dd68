/*
 * Looks up EditorPosterActivity's views from one root, writes 28 of them into the activity's
 * fields, and connects three of them (back, menu and the gifts picture row) to the shared
 * onViewClicked handler. The constructor must complete before the activity uses its fields. unbind
 * reverses it once: it nulls every field, then removes the three listeners through private View
 * references kept for that purpose.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.haibao;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * binds EditorPosterActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class EditorPosterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private EditorPosterActivity target;

  /**
   * Only the three views that received a listener are remembered here, because unbind must still
   * reach them after the activity's fields are nulled.
   */
  private View toolbarGeneralBackView;
  private View toolbarGeneralMenuView;
  private View giftsPicLayoutView;

  /**
   * Uses the window decor view as the search root, so the content layout must already be set. Any
   * id below that is absent makes the lookup throw.
   */
  public EditorPosterActivity_ViewBinding(EditorPosterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom. The first id that is missing from source, or found on a view of
   * another class, throws IllegalStateException with the quoted field description; fields assigned
   * earlier stay set.
   */
  public EditorPosterActivity_ViewBinding(final EditorPosterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // The debouncing listener ignores a click that lands before the main thread re-enables clicks
    // after the previous one. It forwards the clicked view so onViewClicked can tell which source
    // fired.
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
    // From here through giftsPicturesLayout, views are bound for reading and display only.
    // startTimeLayout, endTimeLayout and ivDelGifts get no listener in this binding, so taps on
    // them do not reach onViewClicked.
    target.editorPosterName = Utils.findRequiredViewAsType(source, R.id.editor_poster_name, "field 'editorPosterName'", EditText.class);
    target.editorPosterOriginalPrice = Utils.findRequiredViewAsType(source, R.id.editor_poster_original_price, "field 'editorPosterOriginalPrice'", TextView.class);
    target.editorPosterPrice = Utils.findRequiredViewAsType(source, R.id.editor_poster_price, "field 'editorPosterPrice'", TextView.class);
    target.editorPosterStartTime = Utils.findRequiredViewAsType(source, R.id.editor_poster_start_time, "field 'editorPosterStartTime'", TextView.class);
    target.editorPosterEndTime = Utils.findRequiredViewAsType(source, R.id.editor_poster_end_time, "field 'editorPosterEndTime'", TextView.class);
    target.editorPosterPhone = Utils.findRequiredViewAsType(source, R.id.editor_poster_phone, "field 'editorPosterPhone'", EditText.class);
    target.editorPosterVenuesSlogan = Utils.findRequiredViewAsType(source, R.id.editor_poster_venues_slogan, "field 'editorPosterVenuesSlogan'", EditText.class);
    target.editorPosterVenueAddress = Utils.findRequiredViewAsType(source, R.id.editor_poster_venue_address, "field 'editorPosterVenueAddress'", EditText.class);
    target.editorPosterVenueName = Utils.findRequiredViewAsType(source, R.id.editor_poster_venue_name, "field 'editorPosterVenueName'", EditText.class);
    target.posterVenueNameLayout = Utils.findRequiredViewAsType(source, R.id.poster_venue_name_layout, "field 'posterVenueNameLayout'", RelativeLayout.class);
    target.posterVenuesPeopleLayout = Utils.findRequiredViewAsType(source, R.id.poster_venues_people_layout, "field 'posterVenuesPeopleLayout'", RelativeLayout.class);
    target.posterVenuesSloganLayout = Utils.findRequiredViewAsType(source, R.id.poster_venues_slogan_layout, "field 'posterVenuesSloganLayout'", RelativeLayout.class);
    target.editorPosterVenuesPeople = Utils.findRequiredViewAsType(source, R.id.editor_poster_venues_people, "field 'editorPosterVenuesPeople'", EditText.class);
    target.changguangbiaoyu = Utils.findRequiredViewAsType(source, R.id.changguangbiaoyu, "field 'changguangbiaoyu'", TextView.class);
    target.changguanmingcheng = Utils.findRequiredViewAsType(source, R.id.changguanmingcheng, "field 'changguanmingcheng'", TextView.class);
    target.houdongmingcheng = Utils.findRequiredViewAsType(source, R.id.houdongmingcheng, "field 'houdongmingcheng'", TextView.class);
    target.changguandizhi = Utils.findRequiredViewAsType(source, R.id.changguandizhi, "field 'changguandizhi'", TextView.class);
    target.lianxidianhua = Utils.findRequiredViewAsType(source, R.id.lianxidianhua, "field 'lianxidianhua'", TextView.class);
    target.startTimeLayout = Utils.findRequiredViewAsType(source, R.id.start_time_layout, "field 'startTimeLayout'", RelativeLayout.class);
    target.endTimeLayout = Utils.findRequiredViewAsType(source, R.id.end_time_layout, "field 'endTimeLayout'", RelativeLayout.class);
    target.giftsNameInputEd = Utils.findRequiredViewAsType(source, R.id.gifts_name_input_ed, "field 'giftsNameInputEd'", EditText.class);
    target.ivShopGifts = Utils.findRequiredViewAsType(source, R.id.iv_shop_gifts, "field 'ivShopGifts'", ImageView.class);
    target.ivDelGifts = Utils.findRequiredViewAsType(source, R.id.iv_del_gifts, "field 'ivDelGifts'", ImageView.class);
    target.giftsPicturesLayout = Utils.findRequiredViewAsType(source, R.id.gifts_pictures_layout, "field 'giftsPicturesLayout'", RelativeLayout.class);
    // gifts_pic_layout is the only view below the toolbar that forwards clicks. It uses the same
    // find-then-cast path, so the untyped view can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.gifts_pic_layout, "field 'giftsPicLayout' and method 'onViewClicked'");
    target.giftsPicLayout = Utils.castView(view, R.id.gifts_pic_layout, "field 'giftsPicLayout'", RelativeLayout.class);
    giftsPicLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target before anything else, so a repeated call throws at the null check instead of
   * running twice.
   */
  @Override
  public void unbind() {
    EditorPosterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's bound fields hold no references into the view tree,
    // and reading any of them yields null.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.editorPosterName = null;
    target.editorPosterOriginalPrice = null;
    target.editorPosterPrice = null;
    target.editorPosterStartTime = null;
    target.editorPosterEndTime = null;
    target.editorPosterPhone = null;
    target.editorPosterVenuesSlogan = null;
    target.editorPosterVenueAddress = null;
    target.editorPosterVenueName = null;
    target.posterVenueNameLayout = null;
    target.posterVenuesPeopleLayout = null;
    target.posterVenuesSloganLayout = null;
    target.editorPosterVenuesPeople = null;
    target.changguangbiaoyu = null;
    target.changguanmingcheng = null;
    target.houdongmingcheng = null;
    target.changguandizhi = null;
    target.lianxidianhua = null;
    target.startTimeLayout = null;
    target.endTimeLayout = null;
    target.giftsNameInputEd = null;
    target.ivShopGifts = null;
    target.ivDelGifts = null;
    target.giftsPicturesLayout = null;
    target.giftsPicLayout = null;

    // Each listener closed over the constructor's target parameter, so removing the listener is
    // what releases the view's hold on the activity. The private reference is dropped after that.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    toolbarGeneralMenuView.setOnClickListener(null);
    toolbarGeneralMenuView = null;
    giftsPicLayoutView.setOnClickListener(null);
    giftsPicLayoutView = null;
  }
}
