/*
 * Connects AddNewAndEditorSecondsKillActivity's view fields to its layout and sends their clicks
 * to onViewClicked. The one-argument constructor searches the window's decor view. The
 * two-argument constructor walks the ids in a fixed order: it assigns each field, and for the ten
 * clickable ids it also keeps the view and attaches a debouncing listener. unbind reverses this
 * and may run only once: it nulls all 29 fields and detaches each stored listener. Between the
 * two, the activity's fields are non-null as long as the layout holds every id.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.seckill;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * binds AddNewAndEditorSecondsKillActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class AddNewAndEditorSecondsKillActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind clears it and uses the null to detect a second call.
   */
  private AddNewAndEditorSecondsKillActivity target;

  /**
   * Clickable views are kept here only so that unbind can remove the listeners set on them.
   */
  private View toolbarGeneralBackView;
  private View addSecondKillGoodsView;
  private View addSecondKillStartTimeView;
  private View addSecondKillEndTimeView;
  private View addSecondKillBuyMemberView;
  private View addSecondKillBuyVisitorsView;
  private View addSecondsSaveView;
  private View addSecondKillGoodsPicView;
  private View addSecondKillDetailsImageView;
  private View addSecondKillOpenSettingView;

  /**
   * Searches the activity's whole window. The content layout must already be attached, or the
   * first required lookup fails.
   */
  public AddNewAndEditorSecondsKillActivity_ViewBinding(AddNewAndEditorSecondsKillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of another class, throws IllegalStateException carrying the quoted
   * field name. There is no rollback, so fields bound before the failure stay assigned and their
   * listeners stay set.
   */
  public AddNewAndEditorSecondsKillActivity_ViewBinding(final AddNewAndEditorSecondsKillActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used where the raw view is also stored for its
    // listener; findRequiredViewAsType covers the fields that take no click.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has finished
    // handling the previous one. That state is shared by all such listeners, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title, menu and toolbar layout are bound as fields only, with no listener.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.addSecondKillName = Utils.findRequiredViewAsType(source, R.id.add_second_kill_name, "field 'addSecondKillName'", AutoRightEditText.class);
    // Goods is a TextView that takes clicks. Because p0 is the clicked view, onViewClicked can
    // tell it apart from the other ids by v.getId().
    view = Utils.findRequiredView(source, R.id.add_second_kill_goods, "field 'addSecondKillGoods' and method 'onViewClicked'");
    target.addSecondKillGoods = Utils.castView(view, R.id.add_second_kill_goods, "field 'addSecondKillGoods'", TextView.class);
    addSecondKillGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addSecondKillPrice = Utils.findRequiredViewAsType(source, R.id.add_second_kill_price, "field 'addSecondKillPrice'", AutoRightEditText.class);
    target.addSecondKillInventory = Utils.findRequiredViewAsType(source, R.id.add_second_kill_inventory, "field 'addSecondKillInventory'", AutoRightEditText.class);
    // Start and end time each get their own listener instance, but both call the same
    // onViewClicked; the clicked view's id is what separates them.
    view = Utils.findRequiredView(source, R.id.add_second_kill_start_time, "field 'addSecondKillStartTime' and method 'onViewClicked'");
    target.addSecondKillStartTime = Utils.castView(view, R.id.add_second_kill_start_time, "field 'addSecondKillStartTime'", TextView.class);
    addSecondKillStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_second_kill_end_time, "field 'addSecondKillEndTime' and method 'onViewClicked'");
    target.addSecondKillEndTime = Utils.castView(view, R.id.add_second_kill_end_time, "field 'addSecondKillEndTime'", TextView.class);
    addSecondKillEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The limit radio buttons and their group are bound without listeners, so checking one never
    // calls onViewClicked; their checked state has to be read or listened to separately.
    target.addSecondKillBuyNotLimitCk = Utils.findRequiredViewAsType(source, R.id.add_second_kill_buy_not_limit_ck, "field 'addSecondKillBuyNotLimitCk'", RadioButton.class);
    target.addSecondKillBuyLimitCk = Utils.findRequiredViewAsType(source, R.id.add_second_kill_buy_limit_ck, "field 'addSecondKillBuyLimitCk'", RadioButton.class);
    target.addSecondKillBuyLimitGroup = Utils.findRequiredViewAsType(source, R.id.add_second_kill_buy_limit_group, "field 'addSecondKillBuyLimitGroup'", RadioGroup.class);
    // The limit count input is bound whichever limit option is selected.
    target.addSecondKillBuyLimitCount = Utils.findRequiredViewAsType(source, R.id.add_second_kill_buy_limit_count, "field 'addSecondKillBuyLimitCount'", AutoRightEditText.class);
    // On a CheckBox, a click first toggles the checked state and then runs the listener, so
    // onViewClicked sees the new state. A debounced repeat still toggles the box but is not
    // reported.
    view = Utils.findRequiredView(source, R.id.add_second_kill_buy_member, "field 'addSecondKillBuyMember' and method 'onViewClicked'");
    target.addSecondKillBuyMember = Utils.castView(view, R.id.add_second_kill_buy_member, "field 'addSecondKillBuyMember'", CheckBox.class);
    addSecondKillBuyMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same toggle-then-report order as the member box; nothing in this binding ties the two boxes
    // together.
    view = Utils.findRequiredView(source, R.id.add_second_kill_buy_visitors, "field 'addSecondKillBuyVisitors' and method 'onViewClicked'");
    target.addSecondKillBuyVisitors = Utils.castView(view, R.id.add_second_kill_buy_visitors, "field 'addSecondKillBuyVisitors'", CheckBox.class);
    addSecondKillBuyVisitorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_seconds_save, "field 'addSecondsSave' and method 'onViewClicked'");
    target.addSecondsSave = Utils.castView(view, R.id.add_seconds_save, "field 'addSecondsSave'", TextView.class);
    addSecondsSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The goods layout, second price and sold-count views bound next are display or input fields
    // only.
    target.addSecondKillGoodsLayout = Utils.findRequiredViewAsType(source, R.id.add_second_kill_goods_layout, "field 'addSecondKillGoodsLayout'", LinearLayout.class);
    target.addSecondPrice = Utils.findRequiredViewAsType(source, R.id.add_second_price, "field 'addSecondPrice'", AutoRightEditText.class);
    target.addSecondKillSoldCountTitleHint = Utils.findRequiredViewAsType(source, R.id.add_second_kill_sold_count_title_hint, "field 'addSecondKillSoldCountTitleHint'", TextView.class);
    target.addSecondKillSoldCountTitle = Utils.findRequiredViewAsType(source, R.id.add_second_kill_sold_count_title, "field 'addSecondKillSoldCountTitle'", TextView.class);
    target.addSecondKillSoldCount = Utils.findRequiredViewAsType(source, R.id.add_second_kill_sold_count, "field 'addSecondKillSoldCount'", AutoRightEditText.class);
    target.addSecondKillSoldCountHint = Utils.findRequiredViewAsType(source, R.id.add_second_kill_sold_count_hint, "field 'addSecondKillSoldCountHint'", TextView.class);
    target.addSecondKillStartTimeLayout = Utils.findRequiredViewAsType(source, R.id.add_second_kill_start_time_layout, "field 'addSecondKillStartTimeLayout'", LinearLayout.class);
    // The goods picture is an ImageView that both shows an image and takes clicks.
    view = Utils.findRequiredView(source, R.id.add_second_kill_goods_pic, "field 'addSecondKillGoodsPic' and method 'onViewClicked'");
    target.addSecondKillGoodsPic = Utils.castView(view, R.id.add_second_kill_goods_pic, "field 'addSecondKillGoodsPic'", ImageView.class);
    addSecondKillGoodsPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The picture hint and the description input carry no listener.
    target.addSecondKillGoodsPicHint = Utils.findRequiredViewAsType(source, R.id.add_second_kill_goods_pic_hint, "field 'addSecondKillGoodsPicHint'", TextView.class);
    target.addSecondKillContent = Utils.findRequiredViewAsType(source, R.id.add_second_kill_content, "field 'addSecondKillContent'", AutoRightEditText.class);
    // The details image entry is a TextView, not an ImageView; castView would throw during binding
    // if the layout used a class that is not a TextView.
    view = Utils.findRequiredView(source, R.id.add_second_kill_details_image, "field 'addSecondKillDetailsImage' and method 'onViewClicked'");
    target.addSecondKillDetailsImage = Utils.castView(view, R.id.add_second_kill_details_image, "field 'addSecondKillDetailsImage'", TextView.class);
    addSecondKillDetailsImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last clickable id. Ten views carry a listener in all, matching the ten stored View fields
    // and the ten detach steps in unbind.
    view = Utils.findRequiredView(source, R.id.add_second_kill_open_setting, "field 'addSecondKillOpenSetting' and method 'onViewClicked'");
    target.addSecondKillOpenSetting = Utils.castView(view, R.id.add_second_kill_open_setting, "field 'addSecondKillOpenSetting'", TextView.class);
    addSecondKillOpenSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Runs at most once, when the views are no longer needed; a second call throws.
   */
  @Override
  public void unbind() {
    AddNewAndEditorSecondsKillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a later call hits the guard even if a step
    // below fails.
    this.target = null;

    // Nulls all 29 view fields, so the activity no longer references the views.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.addSecondKillName = null;
    target.addSecondKillGoods = null;
    target.addSecondKillPrice = null;
    target.addSecondKillInventory = null;
    target.addSecondKillStartTime = null;
    target.addSecondKillEndTime = null;
    target.addSecondKillBuyNotLimitCk = null;
    target.addSecondKillBuyLimitCk = null;
    target.addSecondKillBuyLimitGroup = null;
    target.addSecondKillBuyLimitCount = null;
    target.addSecondKillBuyMember = null;
    target.addSecondKillBuyVisitors = null;
    target.addSecondsSave = null;
    target.addSecondKillGoodsLayout = null;
    target.addSecondPrice = null;
    target.addSecondKillSoldCountTitleHint = null;
    target.addSecondKillSoldCountTitle = null;
    target.addSecondKillSoldCount = null;
    target.addSecondKillSoldCountHint = null;
    target.addSecondKillStartTimeLayout = null;
    target.addSecondKillGoodsPic = null;
    target.addSecondKillGoodsPicHint = null;
    target.addSecondKillContent = null;
    target.addSecondKillDetailsImage = null;
    target.addSecondKillOpenSetting = null;

    // Detaching each listener drops the anonymous listener's reference to the activity; after
    // that, the stored view itself is released.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    addSecondKillGoodsView.setOnClickListener(null);
    addSecondKillGoodsView = null;
    addSecondKillStartTimeView.setOnClickListener(null);
    addSecondKillStartTimeView = null;
    addSecondKillEndTimeView.setOnClickListener(null);
    addSecondKillEndTimeView = null;
    addSecondKillBuyMemberView.setOnClickListener(null);
    addSecondKillBuyMemberView = null;
    addSecondKillBuyVisitorsView.setOnClickListener(null);
    addSecondKillBuyVisitorsView = null;
    addSecondsSaveView.setOnClickListener(null);
    addSecondsSaveView = null;
    addSecondKillGoodsPicView.setOnClickListener(null);
    addSecondKillGoodsPicView = null;
    addSecondKillDetailsImageView.setOnClickListener(null);
    addSecondKillDetailsImageView = null;
    addSecondKillOpenSettingView.setOnClickListener(null);
    addSecondKillOpenSettingView = null;
  }
}
