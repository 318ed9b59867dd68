/*
 * The constructor finds ten required views under source and attaches a debouncing listener to
 * each. All ten forward to target.onViewClicked, which has to tell them apart by the clicked
 * view's id. The views are kept in fields only so unbind can detach their listeners. unbind clears
 * target first and throws if it is called again.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.holiday;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * routes clicks on the listed ids to onViewClicked.
 */
public class AddNewAndEditorHolidayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on this.
   */
  private AddNewAndEditorHolidayActivity target;

  /**
   * Each of these fields holds a bound view only so unbind can remove its listener.
   */
  private View toolbarGeneralBackView;
  private View addHolidaySaveView;
  private View addHolidayOpenSettingView;
  private View addHolidayGoodsView;
  private View addHolidayGoodsPicView;
  private View addHolidayDetailsImageView;
  private View addHolidayStartTimeView;
  private View addHolidayEndTimeView;
  private View addHolidayBuyMemberView;
  private View addHolidayBuyVisitorsView;

  public AddNewAndEditorHolidayActivity_ViewBinding(AddNewAndEditorHolidayActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public AddNewAndEditorHolidayActivity_ViewBinding(final AddNewAndEditorHolidayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id isn't under source, and puts the quoted text in its error
    // message.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "method 'onViewClicked'");
    toolbarGeneralBackView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same find-store-listen steps repeat for each id. Adding a view means adding a field here
    // and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.add_holiday_save, "method 'onViewClicked'");
    addHolidaySaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_holiday_open_setting, "method 'onViewClicked'");
    addHolidayOpenSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_holiday_goods, "method 'onViewClicked'");
    addHolidayGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_holiday_goods_pic, "method 'onViewClicked'");
    addHolidayGoodsPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_holiday_details_image, "method 'onViewClicked'");
    addHolidayDetailsImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_holiday_start_time, "method 'onViewClicked'");
    addHolidayStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_holiday_end_time, "method 'onViewClicked'");
    addHolidayEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_holiday_buy_member, "method 'onViewClicked'");
    addHolidayBuyMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_holiday_buy_visitors, "method 'onViewClicked'");
    addHolidayBuyVisitorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddNewAndEditorHolidayActivity target = this.target;
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops the anonymous listener objects, which hold a reference to the
    // activity.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    addHolidaySaveView.setOnClickListener(null);
    addHolidaySaveView = null;
    addHolidayOpenSettingView.setOnClickListener(null);
    addHolidayOpenSettingView = null;
    addHolidayGoodsView.setOnClickListener(null);
    addHolidayGoodsView = null;
    addHolidayGoodsPicView.setOnClickListener(null);
    addHolidayGoodsPicView = null;
    addHolidayDetailsImageView.setOnClickListener(null);
    addHolidayDetailsImageView = null;
    addHolidayStartTimeView.setOnClickListener(null);
    addHolidayStartTimeView = null;
    addHolidayEndTimeView.setOnClickListener(null);
    addHolidayEndTimeView = null;
    addHolidayBuyMemberView.setOnClickListener(null);
    addHolidayBuyMemberView = null;
    addHolidayBuyVisitorsView.setOnClickListener(null);
    addHolidayBuyVisitorsView = null;
  }
}
