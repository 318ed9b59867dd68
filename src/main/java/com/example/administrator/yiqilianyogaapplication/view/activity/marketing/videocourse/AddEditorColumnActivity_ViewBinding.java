/*
 * Looks up the activity's views by id in one pass, stores them in its fields, and gives each
 * clickable view a debouncing listener that forwards the clicked view to target.onViewClicked.
 * Because all clicks share that one method, onViewClicked has to tell the sources apart by view
 * id. Views that take a listener are also kept in fields of this class, so that unbind can detach
 * them after clearing the activity's fields. A missing id or a view of the wrong type stops
 * binding with an IllegalStateException, so the layout must contain every id listed. unbind
 * reverses both halves and may run only once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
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
 * binds AddEditorColumnActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class AddEditorColumnActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are already
   * released.
   */
  private AddEditorColumnActivity target;

  /**
   * Each of these fields holds a view that carries a listener, so that unbind can detach it. Views
   * bound only to an activity field have no entry here.
   */
  private View addColumnPayTypeLayoutView;
  private View toolbarGeneralBackView;
  private View toolbarGeneralMenuView;
  private View addColumnIllustrationLayoutView;
  private View addColumnDescribeView;
  private View addColumnBuyMemberView;
  private View addColumnMemberPriceFreeView;
  private View addColumnMemberPriceChargeView;
  private View addColumnBuyVisitorsView;
  private View addColumnVisitorsPriceFreeView;
  private View addColumnVisitorsPriceChargeView;
  private View addColumnPayTypeView;
  private View addColumnCourseView;
  private View addColumnSaveView;
  /**
   * This view is bound only for its click, by a raw numeric id and with no field in the activity,
   * so this is the only reference kept to it.
   */
  private View view2131296476;

  /**
   * The search starts from the window's decor view, which covers both the toolbar and the content.
   * This constructor must run after the activity's content view is set, or the first lookup
   * throws.
   */
  public AddEditorColumnActivity_ViewBinding(AddEditorColumnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable view goes through the same four steps: find it, cast it into the activity
   * field, keep it here, and attach a listener. Every listener captures the final target, which is
   * why unbind must detach them.
   */
  public AddEditorColumnActivity_ViewBinding(final AddEditorColumnActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception that is thrown when the id is missing or
    // the view is not a LinearLayout.
    target.addColumnCommissionLayout = Utils.findRequiredViewAsType(source, R.id.add_column_commission_layout, "field 'addColumnCommissionLayout'", LinearLayout.class);
    // The description names both the field and the method, because this view serves both.
    view = Utils.findRequiredView(source, R.id.add_column_pay_type_layout, "field 'addColumnPayTypeLayout' and method 'onViewClicked'");
    target.addColumnPayTypeLayout = Utils.castView(view, R.id.add_column_pay_type_layout, "field 'addColumnPayTypeLayout'", LinearLayout.class);
    addColumnPayTypeLayoutView = view;
    // The debouncing listener drops a click that follows another one before the main thread
    // re-enables clicks. As a result, a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three layouts are bound to fields only, so clicks on them never reach onViewClicked.
    target.addColumnMemberPriceLayout = Utils.findRequiredViewAsType(source, R.id.add_column_member_price_layout, "field 'addColumnMemberPriceLayout'", RelativeLayout.class);
    target.addColumnVisitorsPriceLayout = Utils.findRequiredViewAsType(source, R.id.add_column_visitors_price_layout, "field 'addColumnVisitorsPriceLayout'", RelativeLayout.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    // The toolbar's back arrow and menu text go to the same onViewClicked as the form views.
    // Neither has a separate handler here.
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
    // The layout, not the image inside it, takes the click. The two image views bound next are
    // fields only.
    view = Utils.findRequiredView(source, R.id.add_column_illustration_layout, "field 'addColumnIllustrationLayout' and method 'onViewClicked'");
    target.addColumnIllustrationLayout = Utils.castView(view, R.id.add_column_illustration_layout, "field 'addColumnIllustrationLayout'", RelativeLayout.class);
    addColumnIllustrationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addVideoCourseIllustrationPic = Utils.findRequiredViewAsType(source, R.id.add_video_course_illustration_pic, "field 'addVideoCourseIllustrationPic'", ImageView.class);
    target.addColumnIllustration = Utils.findRequiredViewAsType(source, R.id.add_column_illustration, "field 'addColumnIllustration'", RoundedImageView.class);
    // This view is bound as a field and as a click source at once, so the same object is stored
    // both in the activity and in this class.
    view = Utils.findRequiredView(source, R.id.add_column_describe, "field 'addColumnDescribe' and method 'onViewClicked'");
    target.addColumnDescribe = Utils.castView(view, R.id.add_column_describe, "field 'addColumnDescribe'", AppCompatTextView.class);
    addColumnDescribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addColumnName = Utils.findRequiredViewAsType(source, R.id.add_column_name, "field 'addColumnName'", AutoRightEditText.class);
    // A checkbox toggles its own checked state before the listener runs, so onViewClicked reads
    // the state after the tap.
    view = Utils.findRequiredView(source, R.id.add_column_buy_member, "field 'addColumnBuyMember' and method 'onViewClicked'");
    target.addColumnBuyMember = Utils.castView(view, R.id.add_column_buy_member, "field 'addColumnBuyMember'", AppCompatCheckBox.class);
    addColumnBuyMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A radio button clicked while it is already checked stays checked, but its listener still
    // fires.
    view = Utils.findRequiredView(source, R.id.add_column_member_price_free, "field 'addColumnMemberPriceFree' and method 'onViewClicked'");
    target.addColumnMemberPriceFree = Utils.castView(view, R.id.add_column_member_price_free, "field 'addColumnMemberPriceFree'", RadioButton.class);
    addColumnMemberPriceFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_column_member_price_charge, "field 'addColumnMemberPriceCharge' and method 'onViewClicked'");
    target.addColumnMemberPriceCharge = Utils.castView(view, R.id.add_column_member_price_charge, "field 'addColumnMemberPriceCharge'", RadioButton.class);
    addColumnMemberPriceChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addColumnMemberPrice = Utils.findRequiredViewAsType(source, R.id.add_column_member_price, "field 'addColumnMemberPrice'", AutoRightEditText.class);
    // The visitor checkbox follows the same pattern as the member one: it toggles first, then
    // calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.add_column_buy_visitors, "field 'addColumnBuyVisitors' and method 'onViewClicked'");
    target.addColumnBuyVisitors = Utils.castView(view, R.id.add_column_buy_visitors, "field 'addColumnBuyVisitors'", AppCompatCheckBox.class);
    addColumnBuyVisitorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_column_visitors_price_free, "field 'addColumnVisitorsPriceFree' and method 'onViewClicked'");
    target.addColumnVisitorsPriceFree = Utils.castView(view, R.id.add_column_visitors_price_free, "field 'addColumnVisitorsPriceFree'", RadioButton.class);
    addColumnVisitorsPriceFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_column_visitors_price_charge, "field 'addColumnVisitorsPriceCharge' and method 'onViewClicked'");
    target.addColumnVisitorsPriceCharge = Utils.castView(view, R.id.add_column_visitors_price_charge, "field 'addColumnVisitorsPriceCharge'", RadioButton.class);
    addColumnVisitorsPriceChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addColumnVisitorsPrice = Utils.findRequiredViewAsType(source, R.id.add_column_visitors_price, "field 'addColumnVisitorsPrice'", AutoRightEditText.class);
    // Both this view and the pay-type layout bound first reach onViewClicked, which tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.add_column_pay_type, "field 'addColumnPayType' and method 'onViewClicked'");
    target.addColumnPayType = Utils.castView(view, R.id.add_column_pay_type, "field 'addColumnPayType'", AppCompatTextView.class);
    addColumnPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The course count and both commission inputs get no listener here.
    target.addColumnCourseCount = Utils.findRequiredViewAsType(source, R.id.add_column_course_count, "field 'addColumnCourseCount'", AutoRightEditText.class);
    target.addColumnOneCommission = Utils.findRequiredViewAsType(source, R.id.add_column_one_commission, "field 'addColumnOneCommission'", AutoRightEditText.class);
    target.addColumnTwoCommission = Utils.findRequiredViewAsType(source, R.id.add_column_two_commission, "field 'addColumnTwoCommission'", AutoRightEditText.class);
    view = Utils.findRequiredView(source, R.id.add_column_course, "field 'addColumnCourse' and method 'onViewClicked'");
    target.addColumnCourse = Utils.castView(view, R.id.add_column_course, "field 'addColumnCourse'", AppCompatTextView.class);
    addColumnCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button passes through onViewClicked like every other click. This class does no
    // validation.
    view = Utils.findRequiredView(source, R.id.add_column_save, "field 'addColumnSave' and method 'onViewClicked'");
    target.addColumnSave = Utils.castView(view, R.id.add_column_save, "field 'addColumnSave'", Button.class);
    addColumnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is found by a numeric id rather than an R.id name. It is not cast, because no
    // activity field receives it, and the description mentions only the method.
    view = Utils.findRequiredView(source, 2131296476, "method 'onViewClicked'");
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Call this once, when the activity no longer needs its views. A second call throws.
   */
  @Override
  public void unbind() {
    AddEditorColumnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call fail fast at the check above,
    // before it reaches the listener fields, which are null by then.
    this.target = null;

    // Nulling every bound field lets the views be released even while the activity object still
    // lives.
    target.addColumnCommissionLayout = null;
    target.addColumnPayTypeLayout = null;
    target.addColumnMemberPriceLayout = null;
    target.addColumnVisitorsPriceLayout = null;
    target.toolbarGeneralLayout = null;
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.addColumnIllustrationLayout = null;
    target.addVideoCourseIllustrationPic = null;
    target.addColumnIllustration = null;
    target.addColumnDescribe = null;
    target.addColumnName = null;
    target.addColumnBuyMember = null;
    target.addColumnMemberPriceFree = null;
    target.addColumnMemberPriceCharge = null;
    target.addColumnMemberPrice = null;
    target.addColumnBuyVisitors = null;
    target.addColumnVisitorsPriceFree = null;
    target.addColumnVisitorsPriceCharge = null;
    target.addColumnVisitorsPrice = null;
    target.addColumnPayType = null;
    target.addColumnCourseCount = null;
    target.addColumnOneCommission = null;
    target.addColumnTwoCommission = null;
    target.addColumnCourse = null;
    target.addColumnSave = null;

    // Each listener refers back to the captured activity. Detaching it breaks the link from the
    // view to the activity, and the kept reference is dropped right after. For example,
    // addColumnSaveView holds the activity through its listener until these lines run.
    addColumnPayTypeLayoutView.setOnClickListener(null);
    addColumnPayTypeLayoutView = null;
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    toolbarGeneralMenuView.setOnClickListener(null);
    toolbarGeneralMenuView = null;
    addColumnIllustrationLayoutView.setOnClickListener(null);
    addColumnIllustrationLayoutView = null;
    addColumnDescribeView.setOnClickListener(null);
    addColumnDescribeView = null;
    addColumnBuyMemberView.setOnClickListener(null);
    addColumnBuyMemberView = null;
    addColumnMemberPriceFreeView.setOnClickListener(null);
    addColumnMemberPriceFreeView = null;
    addColumnMemberPriceChargeView.setOnClickListener(null);
    addColumnMemberPriceChargeView = null;
    addColumnBuyVisitorsView.setOnClickListener(null);
    addColumnBuyVisitorsView = null;
    addColumnVisitorsPriceFreeView.setOnClickListener(null);
    addColumnVisitorsPriceFreeView = null;
    addColumnVisitorsPriceChargeView.setOnClickListener(null);
    addColumnVisitorsPriceChargeView = null;
    addColumnPayTypeView.setOnClickListener(null);
    addColumnPayTypeView = null;
    addColumnCourseView.setOnClickListener(null);
    addColumnCourseView = null;
    addColumnSaveView.setOnClickListener(null);
    addColumnSaveView = null;
    // The view without a field is detached the same way as the others.
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
  }
}
