/*
 * Connects AddNewAndEditorSpellGroupActivity's 38 view fields to its layout and points eleven
 * clickable ids at onViewClicked. Construction walks the ids in a fixed order. A clickable id is
 * looked up, cast, stored in a View field and given a debouncing listener; every other id is
 * looked up and cast in one call. unbind reverses this exactly once: it nulls the activity's
 * fields and detaches the eleven listeners. The sale-steps row is a clickable LinearLayout, and
 * three fixed step rows each bind a layout, a count and a price view.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * binds AddNewAndEditorSpellGroupActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class AddNewAndEditorSpellGroupActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; a null here after unbind is what guards against a second unbind.
   */
  private AddNewAndEditorSpellGroupActivity target;

  /**
   * One stored view per listener, eleven in all, kept so unbind can detach them.
   */
  private View toolbarGeneralBackView;
  private View addSpellGroupGoodsView;
  private View addSpellGroupGoodsPicView;
  private View addSpellGroupDetailsImageView;
  private View addSpellGroupStartTimeView;
  private View addSpellGroupEndTimeView;
  private View addSpellGroupBuyMemberView;
  private View addSpellGroupBuyVisitorsView;
  private View addSpellGroupSaleStepsSettingLayoutView;
  private View addSpellGroupSaveView;
  private View addSpellOpenSettingView;

  /**
   * Uses the decor view as the search root, so every id must exist somewhere in the activity's
   * window when this runs.
   */
  public AddNewAndEditorSpellGroupActivity_ViewBinding(AddNewAndEditorSpellGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A lookup throws IllegalStateException naming the field when an id is absent or has the wrong
   * class. With no rollback, whatever was assigned before the throw stays assigned.
   */
  public AddNewAndEditorSpellGroupActivity_ViewBinding(final AddNewAndEditorSpellGroupActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable id goes through findRequiredView and then castView, because the raw View is
    // also needed for the listener field.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // Each listener is a separate anonymous instance holding the target. Debouncing, shared across
    // all such listeners, drops a tap that arrives before the main thread has handled the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Toolbar title and menu are bound with no click handling; the back arrow above is the only
    // toolbar listener.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.addSpellGroupName = Utils.findRequiredViewAsType(source, R.id.add_spell_group_name, "field 'addSpellGroupName'", AutoRightEditText.class);
    // The goods entry shares onViewClicked with every other clickable id, so the view passed in is
    // what tells them apart.
    view = Utils.findRequiredView(source, R.id.add_spell_group_goods, "field 'addSpellGroupGoods' and method 'onViewClicked'");
    target.addSpellGroupGoods = Utils.castView(view, R.id.add_spell_group_goods, "field 'addSpellGroupGoods'", TextView.class);
    addSpellGroupGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addSpellGroupGoodsLayout = Utils.findRequiredViewAsType(source, R.id.add_spell_group_goods_layout, "field 'addSpellGroupGoodsLayout'", LinearLayout.class);
    // The goods picture is bound as an ImageView that takes clicks; its hint TextView below is
    // display only.
    view = Utils.findRequiredView(source, R.id.add_spell_group_goods_pic, "field 'addSpellGroupGoodsPic' and method 'onViewClicked'");
    target.addSpellGroupGoodsPic = Utils.castView(view, R.id.add_spell_group_goods_pic, "field 'addSpellGroupGoodsPic'", ImageView.class);
    addSpellGroupGoodsPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addSpellGroupGoodsPicHint = Utils.findRequiredViewAsType(source, R.id.add_spell_group_goods_pic_hint, "field 'addSpellGroupGoodsPicHint'", TextView.class);
    // The details image entry is a TextView; if the layout used another class, castView would
    // throw during binding.
    view = Utils.findRequiredView(source, R.id.add_spell_group_details_image, "field 'addSpellGroupDetailsImage' and method 'onViewClicked'");
    target.addSpellGroupDetailsImage = Utils.castView(view, R.id.add_spell_group_details_image, "field 'addSpellGroupDetailsImage'", TextView.class);
    addSpellGroupDetailsImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The start time and its layout are separate fields: only the time text takes clicks, and the
    // surrounding LinearLayout is a plain field.
    view = Utils.findRequiredView(source, R.id.add_spell_group_start_time, "field 'addSpellGroupStartTime' and method 'onViewClicked'");
    target.addSpellGroupStartTime = Utils.castView(view, R.id.add_spell_group_start_time, "field 'addSpellGroupStartTime'", TextView.class);
    addSpellGroupStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addSpellGroupStartTimeLayout = Utils.findRequiredViewAsType(source, R.id.add_spell_group_start_time_layout, "field 'addSpellGroupStartTimeLayout'", LinearLayout.class);
    // End time has its own listener instance but the same handler as start time.
    view = Utils.findRequiredView(source, R.id.add_spell_group_end_time, "field 'addSpellGroupEndTime' and method 'onViewClicked'");
    target.addSpellGroupEndTime = Utils.castView(view, R.id.add_spell_group_end_time, "field 'addSpellGroupEndTime'", TextView.class);
    addSpellGroupEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Valid time is an input with no listener.
    target.addSpellGroupValidTime = Utils.findRequiredViewAsType(source, R.id.add_spell_group_valid_time, "field 'addSpellGroupValidTime'", AutoRightEditText.class);
    // Checking the member box toggles its state before the listener runs, so onViewClicked reads
    // the new state. A debounced extra tap still flips the box without reporting it.
    view = Utils.findRequiredView(source, R.id.add_spell_group_buy_member, "field 'addSpellGroupBuyMember' and method 'onViewClicked'");
    target.addSpellGroupBuyMember = Utils.castView(view, R.id.add_spell_group_buy_member, "field 'addSpellGroupBuyMember'", CheckBox.class);
    addSpellGroupBuyMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The visitors box behaves the same way and is independent of the member box in this binding.
    view = Utils.findRequiredView(source, R.id.add_spell_group_buy_visitors, "field 'addSpellGroupBuyVisitors' and method 'onViewClicked'");
    target.addSpellGroupBuyVisitors = Utils.castView(view, R.id.add_spell_group_buy_visitors, "field 'addSpellGroupBuyVisitors'", CheckBox.class);
    addSpellGroupBuyVisitorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The limit radio buttons, their group and the count input are fields only; selecting a limit
    // option does not reach onViewClicked.
    target.addSpellGroupBuyLimitCk = Utils.findRequiredViewAsType(source, R.id.add_spell_group_buy_limit_ck, "field 'addSpellGroupBuyLimitCk'", RadioButton.class);
    target.addSpellGroupBuyLimitGroup = Utils.findRequiredViewAsType(source, R.id.add_spell_group_buy_limit_group, "field 'addSpellGroupBuyLimitGroup'", RadioGroup.class);
    target.addSpellGroupBuyLimitCount = Utils.findRequiredViewAsType(source, R.id.add_spell_group_buy_limit_count, "field 'addSpellGroupBuyLimitCount'", AutoRightEditText.class);
    target.addSpellGroupBuyNotLimitCk = Utils.findRequiredViewAsType(source, R.id.add_spell_group_buy_not_limit_ck, "field 'addSpellGroupBuyNotLimitCk'", RadioButton.class);
    target.addSpellGroupPrice = Utils.findRequiredViewAsType(source, R.id.add_spell_group_price, "field 'addSpellGroupPrice'", AutoRightEditText.class);
    // Here the whole sale-steps row, a LinearLayout, takes the click, so a tap on the row is
    // routed, not only a tap on its text.
    view = Utils.findRequiredView(source, R.id.add_spell_group_sale_steps_setting_layout, "field 'addSpellGroupSaleStepsSettingLayout' and method 'onViewClicked'");
    target.addSpellGroupSaleStepsSettingLayout = Utils.castView(view, R.id.add_spell_group_sale_steps_setting_layout, "field 'addSpellGroupSaleStepsSettingLayout'", LinearLayout.class);
    addSpellGroupSaleStepsSettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The inventory input is bound as a field only.
    target.addSpellGroupInventory = Utils.findRequiredViewAsType(source, R.id.add_spell_group_inventory, "field 'addSpellGroupInventory'", AutoRightEditText.class);
    view = Utils.findRequiredView(source, R.id.add_spell_group_save, "field 'addSpellGroupSave' and method 'onViewClicked'");
    target.addSpellGroupSave = Utils.castView(view, R.id.add_spell_group_save, "field 'addSpellGroupSave'", TextView.class);
    addSpellGroupSaveView = view;
    // A fast double tap on save reaches onViewClicked once, because the shared debounce state is
    // still closed from the first tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar layout and the root view are bound after the save button. The order only matters
    // for which fields are already set if an earlier lookup throws.
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.addSpellGroupRootView = Utils.findRequiredViewAsType(source, R.id.add_spell_group_root_view, "field 'addSpellGroupRootView'", RelativeLayout.class);
    target.addSpellGroupContent = Utils.findRequiredViewAsType(source, R.id.add_spell_group_content, "field 'addSpellGroupContent'", AutoRightEditText.class);
    // The sale-steps summary text is a plain field; only its enclosing row takes the click.
    target.addSpellGroupSaleStepsSetting = Utils.findRequiredViewAsType(source, R.id.add_spell_group_sale_steps_setting, "field 'addSpellGroupSaleStepsSetting'", TextView.class);
    // Three fixed step rows, each a layout with a count TextView and a price TextView, are bound
    // unconditionally, so the layout must contain all three.
    target.addSpellGroupSaleStepsFirstLayout = Utils.findRequiredViewAsType(source, R.id.add_spell_group_sale_steps_first_layout, "field 'addSpellGroupSaleStepsFirstLayout'", LinearLayout.class);
    target.addSpellGroupSaleStepsFirstNum = Utils.findRequiredViewAsType(source, R.id.add_spell_group_sale_steps_first_num, "field 'addSpellGroupSaleStepsFirstNum'", TextView.class);
    target.addSpellGroupSaleStepsFirstPrice = Utils.findRequiredViewAsType(source, R.id.add_spell_group_sale_steps_first_price, "field 'addSpellGroupSaleStepsFirstPrice'", TextView.class);
    target.addSpellGroupSaleStepsSecondLayout = Utils.findRequiredViewAsType(source, R.id.add_spell_group_sale_steps_second_layout, "field 'addSpellGroupSaleStepsSecondLayout'", LinearLayout.class);
    target.addSpellGroupSaleStepsSecondNum = Utils.findRequiredViewAsType(source, R.id.add_spell_group_sale_steps_second_num, "field 'addSpellGroupSaleStepsSecondNum'", TextView.class);
    target.addSpellGroupSaleStepsSecondPrice = Utils.findRequiredViewAsType(source, R.id.add_spell_group_sale_steps_second_price, "field 'addSpellGroupSaleStepsSecondPrice'", TextView.class);
    target.addSpellGroupSaleStepsThirdLayout = Utils.findRequiredViewAsType(source, R.id.add_spell_group_sale_steps_third_layout, "field 'addSpellGroupSaleStepsThirdLayout'", LinearLayout.class);
    target.addSpellGroupSaleStepsThirdNum = Utils.findRequiredViewAsType(source, R.id.add_spell_group_sale_steps_third_num, "field 'addSpellGroupSaleStepsThirdNum'", TextView.class);
    target.addSpellGroupSaleStepsThirdPrice = Utils.findRequiredViewAsType(source, R.id.add_spell_group_sale_steps_third_price, "field 'addSpellGroupSaleStepsThirdPrice'", TextView.class);
    // Sold count is an input bound without a listener.
    target.addSpellGroupSoldCount = Utils.findRequiredViewAsType(source, R.id.add_spell_group_sold_count, "field 'addSpellGroupSoldCount'", AutoRightEditText.class);
    // The open-setting entry gets the eleventh and last listener.
    view = Utils.findRequiredView(source, R.id.add_spell_open_setting, "field 'addSpellOpenSetting' and method 'onViewClicked'");
    target.addSpellOpenSetting = Utils.castView(view, R.id.add_spell_open_setting, "field 'addSpellOpenSetting'", TextView.class);
    addSpellOpenSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Allowed once: the first call clears and releases everything, and a second throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    AddNewAndEditorSpellGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a later call hits the guard even if a step below fails.
    this.target = null;

    // Sets all 38 view fields of the activity to null; dereferencing any of them afterwards throws
    // NullPointerException.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.addSpellGroupName = null;
    target.addSpellGroupGoods = null;
    target.addSpellGroupGoodsLayout = null;
    target.addSpellGroupGoodsPic = null;
    target.addSpellGroupGoodsPicHint = null;
    target.addSpellGroupDetailsImage = null;
    target.addSpellGroupStartTime = null;
    target.addSpellGroupStartTimeLayout = null;
    target.addSpellGroupEndTime = null;
    target.addSpellGroupValidTime = null;
    target.addSpellGroupBuyMember = null;
    target.addSpellGroupBuyVisitors = null;
    target.addSpellGroupBuyLimitCk = null;
    target.addSpellGroupBuyLimitGroup = null;
    target.addSpellGroupBuyLimitCount = null;
    target.addSpellGroupBuyNotLimitCk = null;
    target.addSpellGroupPrice = null;
    target.addSpellGroupSaleStepsSettingLayout = null;
    target.addSpellGroupInventory = null;
    target.addSpellGroupSave = null;
    target.toolbarGeneralLayout = null;
    target.addSpellGroupRootView = null;
    target.addSpellGroupContent = null;
    target.addSpellGroupSaleStepsSetting = null;
    target.addSpellGroupSaleStepsFirstLayout = null;
    target.addSpellGroupSaleStepsFirstNum = null;
    target.addSpellGroupSaleStepsFirstPrice = null;
    target.addSpellGroupSaleStepsSecondLayout = null;
    target.addSpellGroupSaleStepsSecondNum = null;
    target.addSpellGroupSaleStepsSecondPrice = null;
    target.addSpellGroupSaleStepsThirdLayout = null;
    target.addSpellGroupSaleStepsThirdNum = null;
    target.addSpellGroupSaleStepsThirdPrice = null;
    target.addSpellGroupSoldCount = null;
    target.addSpellOpenSetting = null;

    // Removing each listener ends its reference to the activity; the stored view is then dropped.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    addSpellGroupGoodsView.setOnClickListener(null);
    addSpellGroupGoodsView = null;
    addSpellGroupGoodsPicView.setOnClickListener(null);
    addSpellGroupGoodsPicView = null;
    addSpellGroupDetailsImageView.setOnClickListener(null);
    addSpellGroupDetailsImageView = null;
    addSpellGroupStartTimeView.setOnClickListener(null);
    addSpellGroupStartTimeView = null;
    addSpellGroupEndTimeView.setOnClickListener(null);
    addSpellGroupEndTimeView = null;
    addSpellGroupBuyMemberView.setOnClickListener(null);
    addSpellGroupBuyMemberView = null;
    addSpellGroupBuyVisitorsView.setOnClickListener(null);
    addSpellGroupBuyVisitorsView = null;
    addSpellGroupSaleStepsSettingLayoutView.setOnClickListener(null);
    addSpellGroupSaleStepsSettingLayoutView = null;
    addSpellGroupSaveView.setOnClickListener(null);
    addSpellGroupSaveView = null;
    addSpellOpenSettingView.setOnClickListener(null);
    addSpellOpenSettingView = null;
  }
}
