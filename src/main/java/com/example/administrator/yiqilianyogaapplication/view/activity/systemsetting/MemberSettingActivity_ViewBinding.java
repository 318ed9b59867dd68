/*
 * Connects MemberSettingActivity to its views and clicks. The constructor looks up each view by
 * id, casts it into the matching activity field, and for the thirteen clickable views also keeps a
 * private reference and attaches a listener that forwards to onViewClicked. unbind reverses this:
 * it clears the activity's fields and detaches and drops every listener, and it may be called only
 * once. Lookups and casts fail fast, so a layout that lacks an id or uses a different view type
 * breaks at bind time rather than on first use.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class MemberSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, and that null is what marks the binding as
   * already cleared.
   */
  private MemberSettingActivity target;

  /**
   * The clickable views are also held here so that unbind can remove their listeners even after
   * the activity's fields have been nulled.
   */
  private View toolbarBackView;
  private View bannerMenuCardView;
  private View aboutMenuCardView;
  private View topMenuCardView;
  private View wxMenuCardView;
  private View wxCourseShowCardView;
  private View wxRecommendCourseCardView;
  private View wxCelebrityTrainerCardView;
  private View courseTypeSettingView;
  private View memberLeaveIndependentSettingView;
  private View memberExpiredCoursePresentationView;
  private View memberAllCourseShowView;
  private View memberOpenCardShowView;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole
   * activity window.
   */
  public MemberSettingActivity_ViewBinding(MemberSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root used for every lookup. The order of the steps below does not
   * matter, as each view is handled on its own.
   */
  public MemberSettingActivity_ViewBinding(final MemberSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent. The description string
    // names the field and method so that the error message points to the binding that failed.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    // castView checks that the view is an ImageView and throws if it is not, so the layout and the
    // field type must agree.
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap cannot start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that onViewClicked can tell the cards apart by id.
        target.onViewClicked(p0);
      }
    });
    // Views that are not clickable only need a lookup and a type check in one call, with no
    // listener and no extra reference.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    // The carousel image is bound only as a field; clicks are wired to the banner card next to it.
    target.lunBoTu = Utils.findRequiredViewAsType(source, R.id.lun_bo_tu, "field 'lunBoTu'", ImageView.class);
    // Clickable cards follow the same four steps as the back arrow: look up, cast into the field,
    // keep the view, attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.banner_menu_card, "field 'bannerMenuCard' and method 'onViewClicked'");
    target.bannerMenuCard = Utils.castView(view, R.id.banner_menu_card, "field 'bannerMenuCard'", CardView.class);
    bannerMenuCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aboutClassItemPic = Utils.findRequiredViewAsType(source, R.id.about_class_item_pic, "field 'aboutClassItemPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.about_menu_card, "field 'aboutMenuCard' and method 'onViewClicked'");
    target.aboutMenuCard = Utils.castView(view, R.id.about_menu_card, "field 'aboutMenuCard'", CardView.class);
    aboutMenuCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topItemPic = Utils.findRequiredViewAsType(source, R.id.top_item_pic, "field 'topItemPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.top_menu_card, "field 'topMenuCard' and method 'onViewClicked'");
    target.topMenuCard = Utils.castView(view, R.id.top_menu_card, "field 'topMenuCard'", CardView.class);
    topMenuCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wxMenuPic = Utils.findRequiredViewAsType(source, R.id.wx_menu_pic, "field 'wxMenuPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wx_menu_card, "field 'wxMenuCard' and method 'onViewClicked'");
    target.wxMenuCard = Utils.castView(view, R.id.wx_menu_card, "field 'wxMenuCard'", CardView.class);
    wxMenuCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These cards have no paired image field, so only the card itself is bound.
    view = Utils.findRequiredView(source, R.id.wx_course_show_card, "field 'wxCourseShowCard' and method 'onViewClicked'");
    target.wxCourseShowCard = Utils.castView(view, R.id.wx_course_show_card, "field 'wxCourseShowCard'", CardView.class);
    wxCourseShowCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_recommend_course_card, "field 'wxRecommendCourseCard' and method 'onViewClicked'");
    target.wxRecommendCourseCard = Utils.castView(view, R.id.wx_recommend_course_card, "field 'wxRecommendCourseCard'", CardView.class);
    wxRecommendCourseCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_celebrity_trainer_card, "field 'wxCelebrityTrainerCard' and method 'onViewClicked'");
    target.wxCelebrityTrainerCard = Utils.castView(view, R.id.wx_celebrity_trainer_card, "field 'wxCelebrityTrainerCard'", CardView.class);
    wxCelebrityTrainerCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The course and member cards below use the same wiring; each one also has a case in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.course_type_setting, "field 'courseTypeSetting' and method 'onViewClicked'");
    target.courseTypeSetting = Utils.castView(view, R.id.course_type_setting, "field 'courseTypeSetting'", CardView.class);
    courseTypeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_leave_independent_setting, "field 'memberLeaveIndependentSetting' and method 'onViewClicked'");
    target.memberLeaveIndependentSetting = Utils.castView(view, R.id.member_leave_independent_setting, "field 'memberLeaveIndependentSetting'", CardView.class);
    memberLeaveIndependentSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_expired_course_presentation, "field 'memberExpiredCoursePresentation' and method 'onViewClicked'");
    target.memberExpiredCoursePresentation = Utils.castView(view, R.id.member_expired_course_presentation, "field 'memberExpiredCoursePresentation'", CardView.class);
    memberExpiredCoursePresentationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_all_course_show, "field 'memberAllCourseShow' and method 'onViewClicked'");
    target.memberAllCourseShow = Utils.castView(view, R.id.member_all_course_show, "field 'memberAllCourseShow'", CardView.class);
    memberAllCourseShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last clickable view. The thirteen listeners attached here match the thirteen ids
    // in the @OnClick list.
    view = Utils.findRequiredView(source, R.id.member_open_card_show, "field 'memberOpenCardShow' and method 'onViewClicked'");
    target.memberOpenCardShow = Utils.castView(view, R.id.member_open_card_show, "field 'memberOpenCardShow'", CardView.class);
    memberOpenCardShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once, after the activity no longer needs its views.
   */
  @Override
  public void unbind() {
    MemberSettingActivity target = this.target;
    // A second call finds target already null and throws instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails the check above even if the rest of
    // this method throws.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.lunBoTu = null;
    target.bannerMenuCard = null;
    target.aboutClassItemPic = null;
    target.aboutMenuCard = null;
    target.topItemPic = null;
    target.topMenuCard = null;
    target.wxMenuPic = null;
    target.wxMenuCard = null;
    target.wxCourseShowCard = null;
    target.wxRecommendCourseCard = null;
    target.wxCelebrityTrainerCard = null;
    target.courseTypeSetting = null;
    target.memberLeaveIndependentSetting = null;
    target.memberExpiredCoursePresentation = null;
    target.memberAllCourseShow = null;
    target.memberOpenCardShow = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, and the view reference is then dropped as well.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    bannerMenuCardView.setOnClickListener(null);
    bannerMenuCardView = null;
    aboutMenuCardView.setOnClickListener(null);
    aboutMenuCardView = null;
    topMenuCardView.setOnClickListener(null);
    topMenuCardView = null;
    wxMenuCardView.setOnClickListener(null);
    wxMenuCardView = null;
    wxCourseShowCardView.setOnClickListener(null);
    wxCourseShowCardView = null;
    wxRecommendCourseCardView.setOnClickListener(null);
    wxRecommendCourseCardView = null;
    wxCelebrityTrainerCardView.setOnClickListener(null);
    wxCelebrityTrainerCardView = null;
    courseTypeSettingView.setOnClickListener(null);
    courseTypeSettingView = null;
    memberLeaveIndependentSettingView.setOnClickListener(null);
    memberLeaveIndependentSettingView = null;
    memberExpiredCoursePresentationView.setOnClickListener(null);
    memberExpiredCoursePresentationView = null;
    memberAllCourseShowView.setOnClickListener(null);
    memberAllCourseShowView = null;
    memberOpenCardShowView.setOnClickListener(null);
    memberOpenCardShowView = null;
  }
}
