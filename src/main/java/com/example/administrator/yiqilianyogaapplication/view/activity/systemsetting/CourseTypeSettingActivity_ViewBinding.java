/*
 * Connects CourseTypeSettingActivity's fields to the views of a given source. Five course kinds
 * (group, personal training, training, small class, boutique) each have a show, a hide and an
 * arranging radio button; with the save button and the toolbar back button, all seventeen send
 * their clicks to the single onViewClicked. Three more toolbar views are bound without listeners.
 * The constructor needs the activity's layout already in place, and unbind undoes every binding
 * once, throwing on a second call.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * binds CourseTypeSettingActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class CourseTypeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  private CourseTypeSettingActivity target;

  /**
   * Each …View field keeps a view that got a listener, so unbind can remove that listener after
   * the target's own fields are nulled.
   */
  private View groupCourseShowCkView;
  private View groupCourseHideCkView;
  private View groupCourseArrangingCkView;
  private View personalTrainingCourseShowCkView;
  private View personalTrainingCourseHideCkView;
  private View personalTrainingCourseArrangingCkView;
  private View trainingCourseShowCkView;
  private View trainingCourseHideCkView;
  private View trainingCourseArrangingCkView;
  private View smallClassCourseShowCkView;
  private View smallClassCourseHideCkView;
  private View smallClassCourseArrangingCkView;
  private View boutiqueCourseShowCkView;
  private View boutiqueCourseHideCkView;
  private View boutiqueCourseArrangingCkView;
  private View courseTypeSettingSaveView;
  private View toolbarGeneralBackView;

  /**
   * Searches the whole window from the decor view, so setContentView must already have run or the
   * first lookup throws.
   */
  public CourseTypeSettingActivity_ViewBinding(CourseTypeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view that contains every id below, e.g. an inflated root; target is final
   * because the anonymous listeners capture it.
   */
  public CourseTypeSettingActivity_ViewBinding(final CourseTypeSettingActivity target, View source) {
    this.target = target;

    // view is reused for each lookup: found, cast into the target field, kept in a …View field,
    // then given a listener.
    View view;
    // findRequiredView throws IllegalStateException with this description in its message when the
    // id is not found under source.
    view = Utils.findRequiredView(source, R.id.group_course_show_ck, "field 'groupCourseShowCk' and method 'onViewClicked'");
    // castView throws IllegalStateException if the found view is not a RadioButton.
    target.groupCourseShowCk = Utils.castView(view, R.id.group_course_show_ck, "field 'groupCourseShowCk'", RadioButton.class);
    groupCourseShowCkView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run, using one flag shared by all these listeners, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onViewClicked learns which of the seventeen views was
        // pressed.
        target.onViewClicked(p0);
      }
    });
    // Hide button of group courses; same steps and the same shared handler.
    view = Utils.findRequiredView(source, R.id.group_course_hide_ck, "field 'groupCourseHideCk' and method 'onViewClicked'");
    target.groupCourseHideCk = Utils.castView(view, R.id.group_course_hide_ck, "field 'groupCourseHideCk'", RadioButton.class);
    groupCourseHideCkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Arranging button of group courses, the last of this kind's three.
    view = Utils.findRequiredView(source, R.id.group_course_arranging_ck, "field 'groupCourseArrangingCk' and method 'onViewClicked'");
    target.groupCourseArrangingCk = Utils.castView(view, R.id.group_course_arranging_ck, "field 'groupCourseArrangingCk'", RadioButton.class);
    groupCourseArrangingCkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The personal training buttons start here and are bound exactly like the group ones.
    view = Utils.findRequiredView(source, R.id.personal_training_course_show_ck, "field 'personalTrainingCourseShowCk' and method 'onViewClicked'");
    target.personalTrainingCourseShowCk = Utils.castView(view, R.id.personal_training_course_show_ck, "field 'personalTrainingCourseShowCk'", RadioButton.class);
    personalTrainingCourseShowCkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Personal training hide button.
    view = Utils.findRequiredView(source, R.id.personal_training_course_hide_ck, "field 'personalTrainingCourseHideCk' and method 'onViewClicked'");
    target.personalTrainingCourseHideCk = Utils.castView(view, R.id.personal_training_course_hide_ck, "field 'personalTrainingCourseHideCk'", RadioButton.class);
    personalTrainingCourseHideCkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Personal training arranging button.
    view = Utils.findRequiredView(source, R.id.personal_training_course_arranging_ck, "field 'personalTrainingCourseArrangingCk' and method 'onViewClicked'");
    target.personalTrainingCourseArrangingCk = Utils.castView(view, R.id.personal_training_course_arranging_ck, "field 'personalTrainingCourseArrangingCk'", RadioButton.class);
    personalTrainingCourseArrangingCkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Training course buttons: show, then hide, then arranging, in the same pattern.
    view = Utils.findRequiredView(source, R.id.training_course_show_ck, "field 'trainingCourseShowCk' and method 'onViewClicked'");
    target.trainingCourseShowCk = Utils.castView(view, R.id.training_course_show_ck, "field 'trainingCourseShowCk'", RadioButton.class);
    trainingCourseShowCkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.training_course_hide_ck, "field 'trainingCourseHideCk' and method 'onViewClicked'");
    target.trainingCourseHideCk = Utils.castView(view, R.id.training_course_hide_ck, "field 'trainingCourseHideCk'", RadioButton.class);
    trainingCourseHideCkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.training_course_arranging_ck, "field 'trainingCourseArrangingCk' and method 'onViewClicked'");
    target.trainingCourseArrangingCk = Utils.castView(view, R.id.training_course_arranging_ck, "field 'trainingCourseArrangingCk'", RadioButton.class);
    trainingCourseArrangingCkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Small class buttons follow the same show, hide, arranging order.
    view = Utils.findRequiredView(source, R.id.small_class_course_show_ck, "field 'smallClassCourseShowCk' and method 'onViewClicked'");
    target.smallClassCourseShowCk = Utils.castView(view, R.id.small_class_course_show_ck, "field 'smallClassCourseShowCk'", RadioButton.class);
    smallClassCourseShowCkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.small_class_course_hide_ck, "field 'smallClassCourseHideCk' and method 'onViewClicked'");
    target.smallClassCourseHideCk = Utils.castView(view, R.id.small_class_course_hide_ck, "field 'smallClassCourseHideCk'", RadioButton.class);
    smallClassCourseHideCkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.small_class_course_arranging_ck, "field 'smallClassCourseArrangingCk' and method 'onViewClicked'");
    target.smallClassCourseArrangingCk = Utils.castView(view, R.id.small_class_course_arranging_ck, "field 'smallClassCourseArrangingCk'", RadioButton.class);
    smallClassCourseArrangingCkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Boutique buttons close the set of fifteen radio buttons.
    view = Utils.findRequiredView(source, R.id.boutique_course_show_ck, "field 'boutiqueCourseShowCk' and method 'onViewClicked'");
    target.boutiqueCourseShowCk = Utils.castView(view, R.id.boutique_course_show_ck, "field 'boutiqueCourseShowCk'", RadioButton.class);
    boutiqueCourseShowCkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.boutique_course_hide_ck, "field 'boutiqueCourseHideCk' and method 'onViewClicked'");
    target.boutiqueCourseHideCk = Utils.castView(view, R.id.boutique_course_hide_ck, "field 'boutiqueCourseHideCk'", RadioButton.class);
    boutiqueCourseHideCkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.boutique_course_arranging_ck, "field 'boutiqueCourseArrangingCk' and method 'onViewClicked'");
    target.boutiqueCourseArrangingCk = Utils.castView(view, R.id.boutique_course_arranging_ck, "field 'boutiqueCourseArrangingCk'", RadioButton.class);
    boutiqueCourseArrangingCkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Save is cast to Button; it shares onViewClicked with the radio buttons, so only the view's
    // id tells a save apart from a choice.
    view = Utils.findRequiredView(source, R.id.course_type_setting_save, "field 'courseTypeSettingSave' and method 'onViewClicked'");
    target.courseTypeSettingSave = Utils.castView(view, R.id.course_type_setting_save, "field 'courseTypeSettingSave'", Button.class);
    courseTypeSettingSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow is an ImageView and also routes to onViewClicked rather than to a handler of
    // its own.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar title, menu and layout are only found and cast; findRequiredViewAsType does both
    // steps and throws the same way when the id is missing or the type differs.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local lets the method clear the field first and still null the
    // activity's fields below.
    CourseTypeSettingActivity target = this.target;
    // A second unbind finds target null and throws, so the binding must be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so any later unbind fails at once.
    this.target = null;

    // Drops the activity's references to its bound views, including the three toolbar views that
    // had no listener.
    target.groupCourseShowCk = null;
    target.groupCourseHideCk = null;
    target.groupCourseArrangingCk = null;
    target.personalTrainingCourseShowCk = null;
    target.personalTrainingCourseHideCk = null;
    target.personalTrainingCourseArrangingCk = null;
    target.trainingCourseShowCk = null;
    target.trainingCourseHideCk = null;
    target.trainingCourseArrangingCk = null;
    target.smallClassCourseShowCk = null;
    target.smallClassCourseHideCk = null;
    target.smallClassCourseArrangingCk = null;
    target.boutiqueCourseShowCk = null;
    target.boutiqueCourseHideCk = null;
    target.boutiqueCourseArrangingCk = null;
    target.courseTypeSettingSave = null;
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;

    // Removing each listener also drops the anonymous listener, and with it the captured target,
    // from the view before the reference is cleared.
    groupCourseShowCkView.setOnClickListener(null);
    groupCourseShowCkView = null;
    groupCourseHideCkView.setOnClickListener(null);
    groupCourseHideCkView = null;
    groupCourseArrangingCkView.setOnClickListener(null);
    groupCourseArrangingCkView = null;
    personalTrainingCourseShowCkView.setOnClickListener(null);
    personalTrainingCourseShowCkView = null;
    personalTrainingCourseHideCkView.setOnClickListener(null);
    personalTrainingCourseHideCkView = null;
    personalTrainingCourseArrangingCkView.setOnClickListener(null);
    personalTrainingCourseArrangingCkView = null;
    trainingCourseShowCkView.setOnClickListener(null);
    trainingCourseShowCkView = null;
    trainingCourseHideCkView.setOnClickListener(null);
    trainingCourseHideCkView = null;
    trainingCourseArrangingCkView.setOnClickListener(null);
    trainingCourseArrangingCkView = null;
    // Same two steps for every remaining clickable view, in binding order.
    smallClassCourseShowCkView.setOnClickListener(null);
    smallClassCourseShowCkView = null;
    smallClassCourseHideCkView.setOnClickListener(null);
    smallClassCourseHideCkView = null;
    smallClassCourseArrangingCkView.setOnClickListener(null);
    smallClassCourseArrangingCkView = null;
    boutiqueCourseShowCkView.setOnClickListener(null);
    boutiqueCourseShowCkView = null;
    boutiqueCourseHideCkView.setOnClickListener(null);
    boutiqueCourseHideCkView = null;
    boutiqueCourseArrangingCkView.setOnClickListener(null);
    boutiqueCourseArrangingCkView = null;
    courseTypeSettingSaveView.setOnClickListener(null);
    courseTypeSettingSaveView = null;
    // The back arrow is released last, matching its place in the constructor.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
  }
}
