/*
 * Binds the add-member screen's widgets into fields of AddNewMemberActivity and wires its
 * clickable rows. The constructor looks up each id under a root view, casts it to the declared
 * widget class and stores it on the target. For eight of those views it also installs a debounced
 * listener that passes the clicked view to target.onViewClicked. unbind undoes both steps, so it
 * must run only once and only after the constructor has finished.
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
 * binds AddNewMemberActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class AddNewMemberActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private AddNewMemberActivity target;

  /**
   * Each of these View fields exists only so unbind can detach a listener later. The eight fields
   * match the eight views that get a DebouncingOnClickListener in the constructor.
   */
  private View addNewMemberBirthdayView;
  private View addNewMemberSaveView;
  private View addNewMemberSourceView;
  private View addNewMemberSexView;
  private View addNewMemberConsultantView;
  private View addNewMemberJoiningTimeView;
  private View addNewMemberHeadImView;
  private View toolbarGeneralBackView;

  /**
   * Searches the whole window through its decor view. If this runs before the layout is set, the
   * first required lookup finds nothing and throws.
   */
  public AddNewMemberActivity_ViewBinding(AddNewMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is required: a missing id, or a view of another class than the one named, makes Utils
   * throw IllegalStateException with the description string in the message. Fields bound before
   * the failing id stay assigned.
   */
  public AddNewMemberActivity_ViewBinding(final AddNewMemberActivity target, View source) {
    this.target = target;

    View view;
    // Views that also take a listener use findRequiredView followed by castView rather than
    // findRequiredViewAsType, because the uncast View has to be kept for unbind.
    view = Utils.findRequiredView(source, R.id.add_new_member_birthday, "field 'addNewMemberBirthday' and method 'onViewClicked'");
    target.addNewMemberBirthday = Utils.castView(view, R.id.add_new_member_birthday, "field 'addNewMemberBirthday'", SettingBar.class);
    addNewMemberBirthdayView = view;
    // ButterKnife's debouncing listener ignores further debounced clicks, on this view or any
    // other, until the main thread has handled the current one. A quick double tap on a row
    // therefore reaches onViewClicked once. Passing p0 lets the activity tell the rows apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_new_member_save, "field 'addNewMemberSave' and method 'onViewClicked'");
    target.addNewMemberSave = Utils.castView(view, R.id.add_new_member_save, "field 'addNewMemberSave'", TextView.class);
    addNewMemberSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_new_member_source, "field 'addNewMemberSource' and method 'onViewClicked'");
    target.addNewMemberSource = Utils.castView(view, R.id.add_new_member_source, "field 'addNewMemberSource'", SettingBar.class);
    addNewMemberSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_new_member_sex, "field 'addNewMemberSex' and method 'onViewClicked'");
    target.addNewMemberSex = Utils.castView(view, R.id.add_new_member_sex, "field 'addNewMemberSex'", SettingBar.class);
    addNewMemberSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display and input widgets are bound by type with no listener. They have no matching View
    // field, so unbind only nulls them.
    target.addNewMemberVenueName = Utils.findRequiredViewAsType(source, R.id.add_new_member_venue_name, "field 'addNewMemberVenueName'", TextView.class);
    target.addNewMemberMobile = Utils.findRequiredViewAsType(source, R.id.add_new_member_mobile, "field 'addNewMemberMobile'", RegexEditText.class);
    target.addNewMemberName = Utils.findRequiredViewAsType(source, R.id.add_new_member_name, "field 'addNewMemberName'", AutoRightEditText.class);
    target.addNewMemberRemark = Utils.findRequiredViewAsType(source, R.id.add_new_member_remark, "field 'addNewMemberRemark'", AutoRightEditText.class);
    view = Utils.findRequiredView(source, R.id.add_new_member_consultant, "field 'addNewMemberConsultant' and method 'onViewClicked'");
    target.addNewMemberConsultant = Utils.castView(view, R.id.add_new_member_consultant, "field 'addNewMemberConsultant'", SettingBar.class);
    addNewMemberConsultantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_new_member_joining_time, "field 'addNewMemberJoiningTime' and method 'onViewClicked'");
    target.addNewMemberJoiningTime = Utils.castView(view, R.id.add_new_member_joining_time, "field 'addNewMemberJoiningTime'", SettingBar.class);
    addNewMemberJoiningTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.memberNestedScroll = Utils.findRequiredViewAsType(source, R.id.member_nested_scroll, "field 'memberNestedScroll'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.add_new_member_head_im, "field 'addNewMemberHeadIm' and method 'onViewClicked'");
    target.addNewMemberHeadIm = Utils.castView(view, R.id.add_new_member_head_im, "field 'addNewMemberHeadIm'", CircleImageView.class);
    addNewMemberHeadImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar back button also goes to onViewClicked rather than to a handler of its own.
    // onViewClicked must recognise toolbar_general_back by its id alongside the form rows.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar container, title and menu are bound without listeners, so clicks on the menu
    // text are not routed anywhere by this binding.
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work. A repeat
    // call then fails at the null check instead of running into fields that are already null.
    AddNewMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity holding references to the view tree. Code that
    // reads these fields after unbind gets null.
    target.addNewMemberBirthday = null;
    target.addNewMemberSave = null;
    target.addNewMemberSource = null;
    target.addNewMemberSex = null;
    target.addNewMemberVenueName = null;
    target.addNewMemberMobile = null;
    target.addNewMemberName = null;
    target.addNewMemberRemark = null;
    target.addNewMemberConsultant = null;
    target.addNewMemberJoiningTime = null;
    target.memberNestedScroll = null;
    target.addNewMemberHeadIm = null;
    target.toolbarGeneralBack = null;
    target.toolbarGeneralLayout = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;

    // Clearing each listener drops the anonymous class, which captures target, from its view. The
    // fields are dereferenced without null checks, so this relies on the constructor having
    // completed.
    addNewMemberBirthdayView.setOnClickListener(null);
    addNewMemberBirthdayView = null;
    addNewMemberSaveView.setOnClickListener(null);
    addNewMemberSaveView = null;
    addNewMemberSourceView.setOnClickListener(null);
    addNewMemberSourceView = null;
    addNewMemberSexView.setOnClickListener(null);
    addNewMemberSexView = null;
    addNewMemberConsultantView.setOnClickListener(null);
    addNewMemberConsultantView = null;
    addNewMemberJoiningTimeView.setOnClickListener(null);
    addNewMemberJoiningTimeView = null;
    addNewMemberHeadImView.setOnClickListener(null);
    addNewMemberHeadImView = null;
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
  }
}
