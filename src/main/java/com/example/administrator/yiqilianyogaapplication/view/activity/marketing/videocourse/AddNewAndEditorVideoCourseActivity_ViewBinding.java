/*
 * Binds the video course editing screen: each view is found by id from the given root, cast to its
 * field type and stored in the activity. Clickable views also get a debouncing listener that
 * passes the view to target.onViewClicked, so that method must branch on view id. The clickable
 * views are also held in this class, because unbind needs them to detach listeners after it has
 * cleared the activity's fields. Binding stops with an IllegalStateException at the first missing
 * or mistyped view, and unbind may run only once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * binds AddNewAndEditorVideoCourseActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class AddNewAndEditorVideoCourseActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and the check at the start of unbind relies on this to refuse a second
   * call.
   */
  private AddNewAndEditorVideoCourseActivity target;

  /**
   * There is one entry per view that gets a listener. Views bound only to a field, such as the
   * toolbar title, have none.
   */
  private View toolbarGeneralMenuView;
  private View toolbarGeneralBackView;
  private View addVideoCourseResourcesView;
  private View addVideoCourseIllustrationView;
  private View addVideoCourseBuyMemberView;
  private View addVideoCourseBuyVisitorsView;
  private View addVideoCourseMemberPriceFreeView;
  private View addVideoCourseMemberPriceChargeView;
  private View addVideoCourseVisitorsPriceFreeView;
  private View addVideoCourseVisitorsPriceChargeView;
  private View addVideoCourseSaveView;
  private View addVideoCourseDescribeView;
  private View addVideoCourseColumnView;
  private View addVideoCourseViewingPeriodView;
  private View addVideoCoursePayTypeView;

  /**
   * Uses the decor view as the root, so this must run after the content view is in place. Any
   * listed view missing from that tree throws.
   */
  public AddNewAndEditorVideoCourseActivity_ViewBinding(AddNewAndEditorVideoCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are bound in the order listed. If an exception occurs part way through, the fields bound
   * so far stay set and the rest are skipped.
   */
  public AddNewAndEditorVideoCourseActivity_ViewBinding(final AddNewAndEditorVideoCourseActivity target, View source) {
    this.target = target;

    View view;
    // Throws naming this field if the id is absent or the view is not a TextView.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    // The menu text is both an activity field and a click source. Its click goes to onViewClicked
    // rather than to a dedicated handler.
    view = Utils.findRequiredView(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu' and method 'onViewClicked'");
    target.toolbarGeneralMenu = Utils.castView(view, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    toolbarGeneralMenuView = view;
    // Debounced: after one click, further clicks are dropped until the main thread re-enables
    // them, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow is routed the same way. Closing the screen is left to onViewClicked.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.addVideoCourseName = Utils.findRequiredViewAsType(source, R.id.add_video_course_name, "field 'addVideoCourseName'", AutoRightEditText.class);
    // This text view is clickable, while the duration and size views after it are fields only.
    view = Utils.findRequiredView(source, R.id.add_video_course_resources, "field 'addVideoCourseResources' and method 'onViewClicked'");
    target.addVideoCourseResources = Utils.castView(view, R.id.add_video_course_resources, "field 'addVideoCourseResources'", TextView.class);
    addVideoCourseResourcesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addVideoCourseDuration = Utils.findRequiredViewAsType(source, R.id.add_video_course_duration, "field 'addVideoCourseDuration'", TextView.class);
    target.addVideoCourseSize = Utils.findRequiredViewAsType(source, R.id.add_video_course_size, "field 'addVideoCourseSize'", TextView.class);
    // The rounded image view itself takes the click, and the same object serves as both the field
    // and the kept reference.
    view = Utils.findRequiredView(source, R.id.add_video_course_illustration, "field 'addVideoCourseIllustration' and method 'onViewClicked'");
    target.addVideoCourseIllustration = Utils.castView(view, R.id.add_video_course_illustration, "field 'addVideoCourseIllustration'", RoundedImageView.class);
    addVideoCourseIllustrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A CheckBox flips its checked state before the listener runs, so onViewClicked sees the state
    // after the tap.
    view = Utils.findRequiredView(source, R.id.add_video_course_buy_member, "field 'addVideoCourseBuyMember' and method 'onViewClicked'");
    target.addVideoCourseBuyMember = Utils.castView(view, R.id.add_video_course_buy_member, "field 'addVideoCourseBuyMember'", CheckBox.class);
    addVideoCourseBuyMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The visitor checkbox works the same way as the member one: it toggles first, then calls
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.add_video_course_buy_visitors, "field 'addVideoCourseBuyVisitors' and method 'onViewClicked'");
    target.addVideoCourseBuyVisitors = Utils.castView(view, R.id.add_video_course_buy_visitors, "field 'addVideoCourseBuyVisitors'", CheckBox.class);
    addVideoCourseBuyVisitorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicking a radio button that is already checked leaves it checked, but the listener is still
    // called.
    view = Utils.findRequiredView(source, R.id.add_video_course_member_price_free, "field 'addVideoCourseMemberPriceFree' and method 'onViewClicked'");
    target.addVideoCourseMemberPriceFree = Utils.castView(view, R.id.add_video_course_member_price_free, "field 'addVideoCourseMemberPriceFree'", RadioButton.class);
    addVideoCourseMemberPriceFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The charge button pairs with the free button above, and both feed the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.add_video_course_member_price_charge, "field 'addVideoCourseMemberPriceCharge' and method 'onViewClicked'");
    target.addVideoCourseMemberPriceCharge = Utils.castView(view, R.id.add_video_course_member_price_charge, "field 'addVideoCourseMemberPriceCharge'", RadioButton.class);
    addVideoCourseMemberPriceChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The price layouts are fields only. The free and charge buttons next to them carry the
    // clicks.
    target.addVideoCourseMemberPriceLayout = Utils.findRequiredViewAsType(source, R.id.add_video_course_member_price_layout, "field 'addVideoCourseMemberPriceLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.add_video_course_visitors_price_free, "field 'addVideoCourseVisitorsPriceFree' and method 'onViewClicked'");
    target.addVideoCourseVisitorsPriceFree = Utils.castView(view, R.id.add_video_course_visitors_price_free, "field 'addVideoCourseVisitorsPriceFree'", RadioButton.class);
    addVideoCourseVisitorsPriceFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The visitor pricing buttons are bound the same way as the member pricing ones.
    view = Utils.findRequiredView(source, R.id.add_video_course_visitors_price_charge, "field 'addVideoCourseVisitorsPriceCharge' and method 'onViewClicked'");
    target.addVideoCourseVisitorsPriceCharge = Utils.castView(view, R.id.add_video_course_visitors_price_charge, "field 'addVideoCourseVisitorsPriceCharge'", RadioButton.class);
    addVideoCourseVisitorsPriceChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addVideoCourseVisitorsPriceLayout = Utils.findRequiredViewAsType(source, R.id.add_video_course_visitors_price_layout, "field 'addVideoCourseVisitorsPriceLayout'", RelativeLayout.class);
    // Save is one more source for onViewClicked. This class neither reads nor checks the form.
    view = Utils.findRequiredView(source, R.id.add_video_course_save, "field 'addVideoCourseSave' and method 'onViewClicked'");
    target.addVideoCourseSave = Utils.castView(view, R.id.add_video_course_save, "field 'addVideoCourseSave'", TextView.class);
    addVideoCourseSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description is a clickable text view, not an input, so its click goes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.add_video_course_describe, "field 'addVideoCourseDescribe' and method 'onViewClicked'");
    target.addVideoCourseDescribe = Utils.castView(view, R.id.add_video_course_describe, "field 'addVideoCourseDescribe'", TextView.class);
    addVideoCourseDescribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Column, viewing period and pay type are text views used as click targets, and each keeps its
    // own reference here.
    view = Utils.findRequiredView(source, R.id.add_video_course_column, "field 'addVideoCourseColumn' and method 'onViewClicked'");
    target.addVideoCourseColumn = Utils.castView(view, R.id.add_video_course_column, "field 'addVideoCourseColumn'", AppCompatTextView.class);
    addVideoCourseColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_video_course_viewing_period, "field 'addVideoCourseViewingPeriod' and method 'onViewClicked'");
    target.addVideoCourseViewingPeriod = Utils.castView(view, R.id.add_video_course_viewing_period, "field 'addVideoCourseViewingPeriod'", TextView.class);
    addVideoCourseViewingPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both price inputs are fields only, with no listener.
    target.addVideoCourseMemberPrice = Utils.findRequiredViewAsType(source, R.id.add_video_course_member_price, "field 'addVideoCourseMemberPrice'", AutoRightEditText.class);
    target.addVideoCourseVisitorsPrice = Utils.findRequiredViewAsType(source, R.id.add_video_course_visitors_price, "field 'addVideoCourseVisitorsPrice'", AutoRightEditText.class);
    view = Utils.findRequiredView(source, R.id.add_video_course_pay_type, "field 'addVideoCoursePayType' and method 'onViewClicked'");
    target.addVideoCoursePayType = Utils.castView(view, R.id.add_video_course_pay_type, "field 'addVideoCoursePayType'", TextView.class);
    addVideoCoursePayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The commission inputs and the commission and pay-type layouts get no listener, so a click on
    // any of them never reaches onViewClicked.
    target.addVideoCourseOneCommission = Utils.findRequiredViewAsType(source, R.id.add_video_course_one_commission, "field 'addVideoCourseOneCommission'", AutoRightEditText.class);
    target.addVideoCourseTwoCommission = Utils.findRequiredViewAsType(source, R.id.add_video_course_two_commission, "field 'addVideoCourseTwoCommission'", AutoRightEditText.class);
    target.addVideoCourseCommissionLayout = Utils.findRequiredViewAsType(source, R.id.add_video_course_commission_layout, "field 'addVideoCourseCommissionLayout'", LinearLayout.class);
    // This is the last lookup. Once it returns, every field and listener is in place.
    target.addVideoCoursePayTypeLayout = Utils.findRequiredViewAsType(source, R.id.add_video_course_pay_type_layout, "field 'addVideoCoursePayTypeLayout'", LinearLayout.class);
  }

  /**
   * Call this once, when the views are no longer needed. A second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    AddNewAndEditorVideoCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call stops at the check above rather than reaching the
    // listener fields, which are null by then.
    this.target = null;

    // Every field set by the constructor is set back to null here, so the activity no longer holds
    // its views.
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralBack = null;
    target.toolbarGeneralLayout = null;
    target.addVideoCourseName = null;
    target.addVideoCourseResources = null;
    target.addVideoCourseDuration = null;
    target.addVideoCourseSize = null;
    target.addVideoCourseIllustration = null;
    target.addVideoCourseBuyMember = null;
    target.addVideoCourseBuyVisitors = null;
    target.addVideoCourseMemberPriceFree = null;
    target.addVideoCourseMemberPriceCharge = null;
    target.addVideoCourseMemberPriceLayout = null;
    target.addVideoCourseVisitorsPriceFree = null;
    target.addVideoCourseVisitorsPriceCharge = null;
    target.addVideoCourseVisitorsPriceLayout = null;
    target.addVideoCourseSave = null;
    target.addVideoCourseDescribe = null;
    target.addVideoCourseColumn = null;
    target.addVideoCourseViewingPeriod = null;
    target.addVideoCourseMemberPrice = null;
    target.addVideoCourseVisitorsPrice = null;
    target.addVideoCoursePayType = null;
    target.addVideoCourseOneCommission = null;
    target.addVideoCourseTwoCommission = null;
    target.addVideoCourseCommissionLayout = null;
    target.addVideoCoursePayTypeLayout = null;

    // Each listener captures the activity. Detaching it stops the view from holding the activity,
    // and the kept reference is dropped right after.
    toolbarGeneralMenuView.setOnClickListener(null);
    toolbarGeneralMenuView = null;
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    addVideoCourseResourcesView.setOnClickListener(null);
    // The clickable views are detached in the order they were declared. This order does not
    // matter, since each step is independent.
    addVideoCourseResourcesView = null;
    addVideoCourseIllustrationView.setOnClickListener(null);
    addVideoCourseIllustrationView = null;
    addVideoCourseBuyMemberView.setOnClickListener(null);
    addVideoCourseBuyMemberView = null;
    addVideoCourseBuyVisitorsView.setOnClickListener(null);
    addVideoCourseBuyVisitorsView = null;
    addVideoCourseMemberPriceFreeView.setOnClickListener(null);
    addVideoCourseMemberPriceFreeView = null;
    addVideoCourseMemberPriceChargeView.setOnClickListener(null);
    addVideoCourseMemberPriceChargeView = null;
    addVideoCourseVisitorsPriceFreeView.setOnClickListener(null);
    addVideoCourseVisitorsPriceFreeView = null;
    addVideoCourseVisitorsPriceChargeView.setOnClickListener(null);
    addVideoCourseVisitorsPriceChargeView = null;
    addVideoCourseSaveView.setOnClickListener(null);
    addVideoCourseSaveView = null;
    addVideoCourseDescribeView.setOnClickListener(null);
    addVideoCourseDescribeView = null;
    addVideoCourseColumnView.setOnClickListener(null);
    addVideoCourseColumnView = null;
    addVideoCourseViewingPeriodView.setOnClickListener(null);
    addVideoCourseViewingPeriodView = null;
    // Pay type is the last clickable view, so after this line the class holds no references at
    // all.
    addVideoCoursePayTypeView.setOnClickListener(null);
    addVideoCoursePayTypeView = null;
  }
}
