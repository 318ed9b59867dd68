/*
 * Binds the view fields of a HolidayPosterEditorFourActivity to the views found by id under a root
 * view, and wires eight of those views so their clicks reach the activity's single onViewClicked
 * handler. The constructor does all the lookups and listener setup at once; unbind later undoes
 * both, and the two must be called in that order, once each. Each clickable view is kept in a
 * field of this class as well as on the activity, so unbind can still reach it after the
 * activity's fields are cleared. The activity must tell the clicked views apart by their id, since
 * they all share one handler.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.haibao.holiday;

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
 * binds HolidayPosterEditorFourActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class HolidayPosterEditorFourActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set in the constructor and set back to null by unbind, which is how
   * a second unbind call is detected.
   */
  private HolidayPosterEditorFourActivity target;

  /**
   * The binding's own references to the views that got a click listener, one per listener; unbind
   * uses them to remove the listeners after it has already nulled the matching activity fields.
   */
  private View toolbarGeneralBackView;
  private View toolbarGeneralMenuView;
  private View distributionGiftsPicturesOneLayoutView;
  private View distributionGiftsPicturesTwoLayoutView;
  private View distributionGiftsPicturesThreeLayoutView;
  private View distributionGiftsPicturesFourLayoutView;
  private View startTimeLayoutView;
  private View endTimeLayoutView;

  /**
   * Looks views up under the window's decor view, so the activity's content view must already be
   * set; otherwise the first required lookup throws and no field is bound.
   */
  public HolidayPosterEditorFourActivity_ViewBinding(HolidayPosterEditorFourActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, so the same bindings can run over a view other than the
   * activity's window. Lookups stop at the first failure: ButterKnife's Utils throws
   * IllegalStateException when an id is absent or the view is not of the expected class, and the
   * quoted text names the field (and method) in that message.
   */
  public HolidayPosterEditorFourActivity_ViewBinding(final HolidayPosterEditorFourActivity target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is found once, cast into the activity field,
    // and the same instance is stored in a binding field and given a listener.
    View view;
    // findRequiredView then castView is used instead of findRequiredViewAsType because the untyped
    // view is also needed for the listener; for example, toolbar_general_back must be an ImageView
    // or castView throws.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // DebouncingOnClickListener calls doClick only while clicks are enabled and disables them
    // until the main thread runs again, so a rapid second tap is dropped; the anonymous class
    // captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener use the one-step typed lookup; nothing else in this class keeps a
    // reference to them.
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
    target.titleNumberDay = Utils.findRequiredViewAsType(source, R.id.title_number_day, "field 'titleNumberDay'", EditText.class);
    target.posterVenueNameLayout = Utils.findRequiredViewAsType(source, R.id.poster_venue_name_layout, "field 'posterVenueNameLayout'", RelativeLayout.class);
    // Each of the four gift groups binds the same trio in order: a name EditText, a count
    // TextView, and a clickable RelativeLayout whose clicks go to onViewClicked.
    target.distributionGiftsNameInputOneEd = Utils.findRequiredViewAsType(source, R.id.distribution_gifts_name_input_one_ed, "field 'distributionGiftsNameInputOneEd'", EditText.class);
    target.distributionGiftsPicturesOneCount = Utils.findRequiredViewAsType(source, R.id.distribution_gifts_pictures_one_count, "field 'distributionGiftsPicturesOneCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.distribution_gifts_pictures_one_layout, "field 'distributionGiftsPicturesOneLayout' and method 'onViewClicked'");
    target.distributionGiftsPicturesOneLayout = Utils.castView(view, R.id.distribution_gifts_pictures_one_layout, "field 'distributionGiftsPicturesOneLayout'", RelativeLayout.class);
    distributionGiftsPicturesOneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.distributionGiftsNameInputTwoEd = Utils.findRequiredViewAsType(source, R.id.distribution_gifts_name_input_two_ed, "field 'distributionGiftsNameInputTwoEd'", EditText.class);
    target.distributionGiftsPicturesTwoCount = Utils.findRequiredViewAsType(source, R.id.distribution_gifts_pictures_two_count, "field 'distributionGiftsPicturesTwoCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.distribution_gifts_pictures_two_layout, "field 'distributionGiftsPicturesTwoLayout' and method 'onViewClicked'");
    target.distributionGiftsPicturesTwoLayout = Utils.castView(view, R.id.distribution_gifts_pictures_two_layout, "field 'distributionGiftsPicturesTwoLayout'", RelativeLayout.class);
    distributionGiftsPicturesTwoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.distributionGiftsNameInputThreeEd = Utils.findRequiredViewAsType(source, R.id.distribution_gifts_name_input_three_ed, "field 'distributionGiftsNameInputThreeEd'", EditText.class);
    target.distributionGiftsPicturesThreeCount = Utils.findRequiredViewAsType(source, R.id.distribution_gifts_pictures_three_count, "field 'distributionGiftsPicturesThreeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.distribution_gifts_pictures_three_layout, "field 'distributionGiftsPicturesThreeLayout' and method 'onViewClicked'");
    target.distributionGiftsPicturesThreeLayout = Utils.castView(view, R.id.distribution_gifts_pictures_three_layout, "field 'distributionGiftsPicturesThreeLayout'", RelativeLayout.class);
    distributionGiftsPicturesThreeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.distributionGiftsNameInputFourEd = Utils.findRequiredViewAsType(source, R.id.distribution_gifts_name_input_four_ed, "field 'distributionGiftsNameInputFourEd'", EditText.class);
    target.distributionGiftsPicturesFourCount = Utils.findRequiredViewAsType(source, R.id.distribution_gifts_pictures_four_count, "field 'distributionGiftsPicturesFourCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.distribution_gifts_pictures_four_layout, "field 'distributionGiftsPicturesFourLayout' and method 'onViewClicked'");
    target.distributionGiftsPicturesFourLayout = Utils.castView(view, R.id.distribution_gifts_pictures_four_layout, "field 'distributionGiftsPicturesFourLayout'", RelativeLayout.class);
    distributionGiftsPicturesFourLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are plain lookups, except start_time_layout and end_time_layout, which
    // also get click listeners.
    target.editorPosterVenueName = Utils.findRequiredViewAsType(source, R.id.editor_poster_venue_name, "field 'editorPosterVenueName'", EditText.class);
    target.editorPosterVenuesPeople = Utils.findRequiredViewAsType(source, R.id.editor_poster_venues_people, "field 'editorPosterVenuesPeople'", EditText.class);
    target.changguanmingcheng = Utils.findRequiredViewAsType(source, R.id.changguanmingcheng, "field 'changguanmingcheng'", TextView.class);
    target.editorPosterVenueAddress = Utils.findRequiredViewAsType(source, R.id.editor_poster_venue_address, "field 'editorPosterVenueAddress'", EditText.class);
    target.changguandizhi = Utils.findRequiredViewAsType(source, R.id.changguandizhi, "field 'changguandizhi'", TextView.class);
    target.editorPosterOriginalPrice = Utils.findRequiredViewAsType(source, R.id.editor_poster_original_price, "field 'editorPosterOriginalPrice'", TextView.class);
    target.houDongRenShuTi = Utils.findRequiredViewAsType(source, R.id.hou_dong_ren_shu_ti, "field 'houDongRenShuTi'", TextView.class);
    // houdongrenshu here and houDongRenShu at the end are different fields bound to different ids,
    // so both ids must exist in the layout.
    target.houdongrenshu = Utils.findRequiredViewAsType(source, R.id.houdongrenshu, "field 'houdongrenshu'", TextView.class);
    target.houDongRenShuLayout = Utils.findRequiredViewAsType(source, R.id.hou_dong_ren_shu_layout, "field 'houDongRenShuLayout'", RelativeLayout.class);
    // Clicking this layout reaches onViewClicked with the layout itself as the argument, not with
    // editorPosterStartTime, which is only looked up.
    view = Utils.findRequiredView(source, R.id.start_time_layout, "field 'startTimeLayout' and method 'onViewClicked'");
    target.startTimeLayout = Utils.castView(view, R.id.start_time_layout, "field 'startTimeLayout'", RelativeLayout.class);
    startTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editorPosterStartTime = Utils.findRequiredViewAsType(source, R.id.editor_poster_start_time, "field 'editorPosterStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.end_time_layout, "field 'endTimeLayout' and method 'onViewClicked'");
    target.endTimeLayout = Utils.castView(view, R.id.end_time_layout, "field 'endTimeLayout'", RelativeLayout.class);
    endTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editorPosterEndTime = Utils.findRequiredViewAsType(source, R.id.editor_poster_end_time, "field 'editorPosterEndTime'", TextView.class);
    target.lianxidianhua = Utils.findRequiredViewAsType(source, R.id.lianxidianhua, "field 'lianxidianhua'", TextView.class);
    target.editorPosterPhone = Utils.findRequiredViewAsType(source, R.id.editor_poster_phone, "field 'editorPosterPhone'", EditText.class);
    target.editorPosterPrice = Utils.findRequiredViewAsType(source, R.id.editor_poster_price, "field 'editorPosterPrice'", TextView.class);
    target.posterVenuesPeopleLayout = Utils.findRequiredViewAsType(source, R.id.poster_venues_people_layout, "field 'posterVenuesPeopleLayout'", RelativeLayout.class);
    target.houDongRenShu = Utils.findRequiredViewAsType(source, R.id.hou_dong_ren_shu, "field 'houDongRenShu'", TextView.class);
  }

  /**
   * Releases every reference this binding set: the activity's view fields and the click listeners,
   * which hold the activity through the captured target.
   */
  @Override
  public void unbind() {
    HolidayPosterEditorFourActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the binding's own reference also lets the activity be collected even if this
    // binding object stays alive.
    this.target = null;

    // Every field the constructor assigned is set back to null, one line per field; a field added
    // to the constructor needs a matching line here, or the activity keeps that view after unbind.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.titleNumberDay = null;
    target.posterVenueNameLayout = null;
    target.distributionGiftsNameInputOneEd = null;
    target.distributionGiftsPicturesOneCount = null;
    target.distributionGiftsPicturesOneLayout = null;
    target.distributionGiftsNameInputTwoEd = null;
    target.distributionGiftsPicturesTwoCount = null;
    target.distributionGiftsPicturesTwoLayout = null;
    target.distributionGiftsNameInputThreeEd = null;
    target.distributionGiftsPicturesThreeCount = null;
    target.distributionGiftsPicturesThreeLayout = null;
    target.distributionGiftsNameInputFourEd = null;
    target.distributionGiftsPicturesFourCount = null;
    target.distributionGiftsPicturesFourLayout = null;
    target.editorPosterVenueName = null;
    target.editorPosterVenuesPeople = null;
    target.changguanmingcheng = null;
    target.editorPosterVenueAddress = null;
    target.changguandizhi = null;
    target.editorPosterOriginalPrice = null;
    target.houDongRenShuTi = null;
    target.houdongrenshu = null;
    target.houDongRenShuLayout = null;
    target.startTimeLayout = null;
    target.editorPosterStartTime = null;
    target.endTimeLayout = null;
    target.editorPosterEndTime = null;
    target.lianxidianhua = null;
    target.editorPosterPhone = null;
    target.editorPosterPrice = null;
    target.posterVenuesPeopleLayout = null;
    target.houDongRenShu = null;

    // Listeners are removed through the binding's own view references, since the activity fields
    // were nulled just above; each view reference is then dropped as well.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    toolbarGeneralMenuView.setOnClickListener(null);
    toolbarGeneralMenuView = null;
    distributionGiftsPicturesOneLayoutView.setOnClickListener(null);
    distributionGiftsPicturesOneLayoutView = null;
    distributionGiftsPicturesTwoLayoutView.setOnClickListener(null);
    distributionGiftsPicturesTwoLayoutView = null;
    distributionGiftsPicturesThreeLayoutView.setOnClickListener(null);
    distributionGiftsPicturesThreeLayoutView = null;
    distributionGiftsPicturesFourLayoutView.setOnClickListener(null);
    distributionGiftsPicturesFourLayoutView = null;
    startTimeLayoutView.setOnClickListener(null);
    startTimeLayoutView = null;
    endTimeLayoutView.setOnClickListener(null);
    endTimeLayoutView = null;
  }
}
