/*
 * Binds the add-visitor form's widgets into AddNewVisitorsActivity and sets up its click handling,
 * in the same steps as the member form but over the visitor ids. The constructor resolves each
 * required id under a root view and casts it to the field's widget class. For eight of the views
 * it also attaches a debounced listener that forwards the clicked view to target.onViewClicked.
 * unbind clears every field and detaches those eight listeners, and it can be called only once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.example.administrator.yiqilianyogaapplication.widget.RegexEditText;
import com.example.administrator.yiqilianyogaapplication.widget.SettingBar;

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * binds AddNewVisitorsActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class AddNewVisitorsActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind. The second unbind call checks for that null and throws.
   */
  private AddNewVisitorsActivity target;

  /**
   * These fields hold the eight clickable views so their listeners can be removed in unbind. If a
   * clickable id is added to the constructor, it needs a matching field and a matching clean-up
   * line here.
   */
  private View toolbarGeneralBackView;
  private View addNewVisitorsHeadImView;
  private View addNewVisitorsSexView;
  private View addNewVisitorsBirthdayView;
  private View addNewVisitorsConsultantView;
  private View addNewVisitorsSourceView;
  private View addNewVisitorsExperienceClassView;
  private View addNewVisitorsSaveView;

  /**
   * The root is the window's decor view, so construct this only after the activity's content view
   * is in place. Otherwise the first required lookup throws.
   */
  public AddNewVisitorsActivity_ViewBinding(AddNewVisitorsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final because each anonymous listener captures it. A missing id or a
   * wrong widget class throws IllegalStateException, and the message names the field from the
   * description string.
   */
  public AddNewVisitorsActivity_ViewBinding(final AddNewVisitorsActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar back button is bound first and is sent to the same onViewClicked as the form
    // rows. onViewClicked has to recognise it by the id of the passed view.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // Repeated taps within the same main-thread turn are dropped by ButterKnife's debouncing,
    // across all debounced views. A double tap on a row therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Toolbar title, menu and layout are bound for the activity to use, but get no listener here.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.add_new_visitors_head_im, "field 'addNewVisitorsHeadIm' and method 'onViewClicked'");
    target.addNewVisitorsHeadIm = Utils.castView(view, R.id.add_new_visitors_head_im, "field 'addNewVisitorsHeadIm'", CircleImageView.class);
    addNewVisitorsHeadImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name, mobile and remark inputs are bound by type only. Their values are read by the
    // activity, not routed through onViewClicked.
    target.addNewVisitorsName = Utils.findRequiredViewAsType(source, R.id.add_new_visitors_name, "field 'addNewVisitorsName'", AutoRightEditText.class);
    view = Utils.findRequiredView(source, R.id.add_new_visitors_sex, "field 'addNewVisitorsSex' and method 'onViewClicked'");
    target.addNewVisitorsSex = Utils.castView(view, R.id.add_new_visitors_sex, "field 'addNewVisitorsSex'", SettingBar.class);
    addNewVisitorsSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addNewVisitorsMobile = Utils.findRequiredViewAsType(source, R.id.add_new_visitors_mobile, "field 'addNewVisitorsMobile'", RegexEditText.class);
    view = Utils.findRequiredView(source, R.id.add_new_visitors_birthday, "field 'addNewVisitorsBirthday' and method 'onViewClicked'");
    target.addNewVisitorsBirthday = Utils.castView(view, R.id.add_new_visitors_birthday, "field 'addNewVisitorsBirthday'", SettingBar.class);
    addNewVisitorsBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_new_visitors_consultant, "field 'addNewVisitorsConsultant' and method 'onViewClicked'");
    target.addNewVisitorsConsultant = Utils.castView(view, R.id.add_new_visitors_consultant, "field 'addNewVisitorsConsultant'", SettingBar.class);
    addNewVisitorsConsultantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_new_visitors_source, "field 'addNewVisitorsSource' and method 'onViewClicked'");
    target.addNewVisitorsSource = Utils.castView(view, R.id.add_new_visitors_source, "field 'addNewVisitorsSource'", SettingBar.class);
    addNewVisitorsSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The experience-class row is clickable like the other setting rows. Like them, it is kept in
    // a View field for clean-up.
    view = Utils.findRequiredView(source, R.id.add_new_visitors_experience_class, "field 'addNewVisitorsExperienceClass' and method 'onViewClicked'");
    target.addNewVisitorsExperienceClass = Utils.castView(view, R.id.add_new_visitors_experience_class, "field 'addNewVisitorsExperienceClass'", SettingBar.class);
    addNewVisitorsExperienceClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addNewVisitorsRemark = Utils.findRequiredViewAsType(source, R.id.add_new_visitors_remark, "field 'addNewVisitorsRemark'", AutoRightEditText.class);
    // The save button uses the same handler as the rows, so saving is triggered from onViewClicked
    // when the passed view's id is add_new_visitors_save.
    view = Utils.findRequiredView(source, R.id.add_new_visitors_save, "field 'addNewVisitorsSave' and method 'onViewClicked'");
    target.addNewVisitorsSave = Utils.castView(view, R.id.add_new_visitors_save, "field 'addNewVisitorsSave'", TextView.class);
    addNewVisitorsSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scroll container and the venue-name text are bound last. They have no listener, so
    // unbind only nulls them.
    target.visitorsNestedScroll = Utils.findRequiredViewAsType(source, R.id.visitors_nested_scroll, "field 'visitorsNestedScroll'", NestedScrollView.class);
    target.addNewVisitorsVenueName = Utils.findRequiredViewAsType(source, R.id.add_new_visitors_venue_name, "field 'addNewVisitorsVenueName'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the null check can be
    // reached again. A second call therefore throws IllegalStateException at the check.
    AddNewVisitorsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled, so the activity no longer refers to the views
    // once unbind returns.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.addNewVisitorsHeadIm = null;
    target.addNewVisitorsName = null;
    target.addNewVisitorsSex = null;
    target.addNewVisitorsMobile = null;
    target.addNewVisitorsBirthday = null;
    target.addNewVisitorsConsultant = null;
    target.addNewVisitorsSource = null;
    target.addNewVisitorsExperienceClass = null;
    target.addNewVisitorsRemark = null;
    target.addNewVisitorsSave = null;
    target.visitorsNestedScroll = null;
    target.addNewVisitorsVenueName = null;

    // Each listener is removed before its view field is cleared, so no view keeps the listener
    // that captures the activity. There are no null checks, so a partly failed constructor would
    // make these calls throw.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    addNewVisitorsHeadImView.setOnClickListener(null);
    addNewVisitorsHeadImView = null;
    addNewVisitorsSexView.setOnClickListener(null);
    addNewVisitorsSexView = null;
    addNewVisitorsBirthdayView.setOnClickListener(null);
    addNewVisitorsBirthdayView = null;
    addNewVisitorsConsultantView.setOnClickListener(null);
    addNewVisitorsConsultantView = null;
    addNewVisitorsSourceView.setOnClickListener(null);
    addNewVisitorsSourceView = null;
    addNewVisitorsExperienceClassView.setOnClickListener(null);
    addNewVisitorsExperienceClassView = null;
    addNewVisitorsSaveView.setOnClickListener(null);
    addNewVisitorsSaveView = null;
  }
}
