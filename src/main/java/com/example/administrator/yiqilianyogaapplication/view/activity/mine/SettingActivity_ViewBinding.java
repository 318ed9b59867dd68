/*
 * Finds SettingActivity's views under a root view, stores them in the activity's fields, and sends
 * clicks on the clickable ones to onViewClicked through debounced listeners. Each clickable view
 * is also kept in a private field here so that unbind can detach its listener later. The privacy
 * permission and privacy agreement entries are click-bound only and have no field on the activity.
 * unbind undoes everything and can run once; a second call throws.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.SettingBar;

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * binds SettingActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind also uses it as the already-cleared flag.
   */
  private SettingActivity target;

  /**
   * These references exist only so unbind can remove the listeners. Each one is set in the
   * constructor, right after its view is found.
   */
  private View toolbarGeneralBackView;
  private View settingFeedbackView;
  private View settingChangePasswordView;
  private View settingUserAgreementView;
  private View settingContactUsView;
  private View settingAboutPeasView;
  private View btnLoginoutView;
  private View settingPushView;
  private View settingDetectNewVersionView;
  private View cancellationAccountView;
  private View settingPersonalInformationCollectionView;
  private View settingInformationSharingView;
  /**
   * Kept here even though the activity has no field for these two views, because their listeners
   * still need removing.
   */
  private View settingPrivacyPermissionView;
  private View settingPrivacyAgreementView;

  /**
   * Searches the whole window through the decor view, so it must run after the activity's content
   * view is set. Otherwise findRequiredView finds nothing and throws.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // One local variable is reused for every view that gets a click listener.
    View view;
    // If the id is missing, the description string goes into the thrown exception's message.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    // castView checks the view's type, so a layout change that makes this something other than an
    // ImageView fails here, not later.
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // ButterKnife's debouncing drops a click that comes before the previous one's re-enable post
    // has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final parameter, not the field, so unbind nulling this.target does not
        // affect it. unbind removes the listener anyway.
        target.onViewClicked(p0);
      }
    });
    // For views with no click handler, the find and the type check happen in one step.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.setting_feedback, "field 'settingFeedback' and method 'onViewClicked'");
    target.settingFeedback = Utils.castView(view, R.id.setting_feedback, "field 'settingFeedback'", SettingBar.class);
    settingFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_change_password, "field 'settingChangePassword' and method 'onViewClicked'");
    target.settingChangePassword = Utils.castView(view, R.id.setting_change_password, "field 'settingChangePassword'", SettingBar.class);
    settingChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_user_agreement, "field 'settingUserAgreement' and method 'onViewClicked'");
    target.settingUserAgreement = Utils.castView(view, R.id.setting_user_agreement, "field 'settingUserAgreement'", SettingBar.class);
    settingUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_contact_us, "field 'settingContactUs' and method 'onViewClicked'");
    target.settingContactUs = Utils.castView(view, R.id.setting_contact_us, "field 'settingContactUs'", SettingBar.class);
    settingContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about_peas, "field 'settingAboutPeas' and method 'onViewClicked'");
    target.settingAboutPeas = Utils.castView(view, R.id.setting_about_peas, "field 'settingAboutPeas'", SettingBar.class);
    settingAboutPeasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The only Button. Its click goes to the same onViewClicked as the setting bars.
    view = Utils.findRequiredView(source, R.id.btn_loginout, "field 'btnLoginout' and method 'onViewClicked'");
    target.btnLoginout = Utils.castView(view, R.id.btn_loginout, "field 'btnLoginout'", Button.class);
    btnLoginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A CheckBox toggles itself before its click listener runs, so onViewClicked already sees the
    // new checked state.
    view = Utils.findRequiredView(source, R.id.setting_push, "field 'settingPush' and method 'onViewClicked'");
    target.settingPush = Utils.castView(view, R.id.setting_push, "field 'settingPush'", CheckBox.class);
    settingPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_detect_new_version, "field 'settingDetectNewVersion' and method 'onViewClicked'");
    target.settingDetectNewVersion = Utils.castView(view, R.id.setting_detect_new_version, "field 'settingDetectNewVersion'", SettingBar.class);
    settingDetectNewVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the other setting bars, its click reaches the shared onViewClicked, which has to tell
    // the views apart by id.
    view = Utils.findRequiredView(source, R.id.cancellation_account, "field 'cancellationAccount' and method 'onViewClicked'");
    target.cancellationAccount = Utils.castView(view, R.id.cancellation_account, "field 'cancellationAccount'", SettingBar.class);
    cancellationAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_personal_information_collection, "field 'settingPersonalInformationCollection' and method 'onViewClicked'");
    target.settingPersonalInformationCollection = Utils.castView(view, R.id.setting_personal_information_collection, "field 'settingPersonalInformationCollection'", SettingBar.class);
    settingPersonalInformationCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_information_sharing, "field 'settingInformationSharing' and method 'onViewClicked'");
    target.settingInformationSharing = Utils.castView(view, R.id.setting_information_sharing, "field 'settingInformationSharing'", SettingBar.class);
    settingInformationSharingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No field is assigned, so the activity cannot reach this view; only its click is bound.
    view = Utils.findRequiredView(source, R.id.setting_privacy_permission, "method 'onViewClicked'");
    settingPrivacyPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same pattern as the entry above: the view is click-only with no activity field.
    view = Utils.findRequiredView(source, R.id.setting_privacy_agreement, "method 'onViewClicked'");
    settingPrivacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target first, then the activity's fields, then the listeners, so every view set in
   * the constructor is released.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in SettingActivity that uses these fields sees null.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.settingFeedback = null;
    target.settingChangePassword = null;
    target.settingUserAgreement = null;
    target.settingContactUs = null;
    target.settingAboutPeas = null;
    target.btnLoginout = null;
    target.settingPush = null;
    target.settingDetectNewVersion = null;
    target.cancellationAccount = null;
    target.settingPersonalInformationCollection = null;
    target.settingInformationSharing = null;

    // Each listener is removed before its reference is dropped, so a click after unbind no longer
    // reaches onViewClicked.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    settingFeedbackView.setOnClickListener(null);
    settingFeedbackView = null;
    settingChangePasswordView.setOnClickListener(null);
    settingChangePasswordView = null;
    settingUserAgreementView.setOnClickListener(null);
    settingUserAgreementView = null;
    settingContactUsView.setOnClickListener(null);
    settingContactUsView = null;
    settingAboutPeasView.setOnClickListener(null);
    settingAboutPeasView = null;
    btnLoginoutView.setOnClickListener(null);
    btnLoginoutView = null;
    settingPushView.setOnClickListener(null);
    settingPushView = null;
    settingDetectNewVersionView.setOnClickListener(null);
    settingDetectNewVersionView = null;
    cancellationAccountView.setOnClickListener(null);
    cancellationAccountView = null;
    settingPersonalInformationCollectionView.setOnClickListener(null);
    settingPersonalInformationCollectionView = null;
    settingInformationSharingView.setOnClickListener(null);
    settingInformationSharingView = null;
    // The two click-only views are detached here as well, even though no activity field was set
    // for them.
    settingPrivacyPermissionView.setOnClickListener(null);
    settingPrivacyPermissionView = null;
    settingPrivacyAgreementView.setOnClickListener(null);
    settingPrivacyAgreementView = null;
  }
}
