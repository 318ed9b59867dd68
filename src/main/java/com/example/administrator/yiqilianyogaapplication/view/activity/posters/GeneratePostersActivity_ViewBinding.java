/*
 * Connects a GeneratePostersActivity to the views in its layout through ButterKnife. Each bound
 * field is looked up by id under a root view, cast to its declared type and assigned on the
 * activity. Six of those views also get a debounced click listener that forwards to the activity's
 * onViewClicked. Those six views are kept in fields of this binder so that unbind can later detach
 * their listeners. Every lookup is required, so the layout must already be in place and contain
 * each id, or construction throws. After unbind runs once, all of the activity's bound fields are
 * null.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.makeramen.roundedimageview.RoundedImageView;

public class GeneratePostersActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private GeneratePostersActivity target;

  /**
   * Each of these six fields holds a view that got a click listener: view7f09136d is
   * toolbar_general_back, view7f09136f is toolbar_general_menu, view7f09092e is the start-time
   * layout, view7f090929 is the end-time layout, view7f09092c is the QR code image and
   * view7f09092f is the type text. They are kept only so that unbind can clear each listener and
   * drop the reference.
   */
  private View view7f09136d;

  private View view7f09136f;

  private View view7f09092e;

  private View view7f090929;

  private View view7f09092c;

  private View view7f09092f;

  /**
   * Searches from the window's decor view, so an id anywhere in the activity's window is found.
   * The activity must already have set its content view before this runs.
   */
  public GeneratePostersActivity_ViewBinding(GeneratePostersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GeneratePostersActivity_ViewBinding(final GeneratePostersActivity target, View source) {
    this.target = target;

    // view is reused for every id that needs both a field and a click listener: it is found
    // untyped first, then cast, stored for unbind and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    // castView checks the found view against the requested class and throws with the quoted field
    // description if the type differs, so a layout mismatch fails here rather than later at a use
    // site.
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    view7f09136d = view;
    // All six listeners call the same onViewClicked, so that method must tell the views apart by
    // the View it receives. The debouncing base class suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener are found and cast in one step. They are not kept on this binder,
    // since unbind only needs to null the activity's field.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu' and method 'onViewClicked'");
    target.toolbarGeneralMenu = Utils.castView(view, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    view7f09136f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.generatePosterEditorVenueName = Utils.findRequiredViewAsType(source, R.id.generate_poster_editor_venue_name, "field 'generatePosterEditorVenueName'", AutoRightEditText.class);
    target.generatePosterEditorActivityName = Utils.findRequiredViewAsType(source, R.id.generate_poster_editor_activity_name, "field 'generatePosterEditorActivityName'", AutoRightEditText.class);
    target.generatePosterEditorOriginalPrice = Utils.findRequiredViewAsType(source, R.id.generate_poster_editor_original_price, "field 'generatePosterEditorOriginalPrice'", AutoRightEditText.class);
    target.generatePosterEditorActivityPrice = Utils.findRequiredViewAsType(source, R.id.generate_poster_editor_activity_price, "field 'generatePosterEditorActivityPrice'", AutoRightEditText.class);
    target.generatePosterEditorStartTime = Utils.findRequiredViewAsType(source, R.id.generate_poster_editor_start_time, "field 'generatePosterEditorStartTime'", TextView.class);
    // The whole start-time row takes the click, not just its TextView, so onViewClicked receives
    // the LinearLayout.
    view = Utils.findRequiredView(source, R.id.generate_poster_editor_start_time_layout, "field 'generatePosterEditorStartTimeLayout' and method 'onViewClicked'");
    target.generatePosterEditorStartTimeLayout = Utils.castView(view, R.id.generate_poster_editor_start_time_layout, "field 'generatePosterEditorStartTimeLayout'", LinearLayout.class);
    view7f09092e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.generatePosterEditorEndTime = Utils.findRequiredViewAsType(source, R.id.generate_poster_editor_end_time, "field 'generatePosterEditorEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.generate_poster_editor_end_time_layout, "field 'generatePosterEditorEndTimeLayout' and method 'onViewClicked'");
    target.generatePosterEditorEndTimeLayout = Utils.castView(view, R.id.generate_poster_editor_end_time_layout, "field 'generatePosterEditorEndTimeLayout'", LinearLayout.class);
    view7f090929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.generatePosterEditorPhone = Utils.findRequiredViewAsType(source, R.id.generate_poster_editor_phone, "field 'generatePosterEditorPhone'", AutoRightEditText.class);
    target.generatePosterEditorAddress = Utils.findRequiredViewAsType(source, R.id.generate_poster_editor_address, "field 'generatePosterEditorAddress'", AutoRightEditText.class);
    view = Utils.findRequiredView(source, R.id.generate_poster_editor_qrcode, "field 'generatePosterEditorQrcode' and method 'onViewClicked'");
    // Typed as RoundedImageView, so the layout must use that class or castView throws.
    target.generatePosterEditorQrcode = Utils.castView(view, R.id.generate_poster_editor_qrcode, "field 'generatePosterEditorQrcode'", RoundedImageView.class);
    view7f09092c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.generate_poster_editor_type, "field 'generatePosterEditorType' and method 'onViewClicked'");
    target.generatePosterEditorType = Utils.castView(view, R.id.generate_poster_editor_type, "field 'generatePosterEditorType'", TextView.class);
    view7f09092f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.posterEditorAnniversaryLayout = Utils.findRequiredViewAsType(source, R.id.poster_editor_anniversary_layout, "field 'posterEditorAnniversaryLayout'", LinearLayout.class);
    target.posterEditorAnniversary = Utils.findRequiredViewAsType(source, R.id.poster_editor_anniversary, "field 'posterEditorAnniversary'", AutoRightEditText.class);
  }

  @Override
  public void unbind() {
    GeneratePostersActivity target = this.target;
    // A second unbind throws IllegalStateException instead of running again, because the first
    // call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the activity is null, so code that runs after unbind must
    // not touch them.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.generatePosterEditorVenueName = null;
    target.generatePosterEditorActivityName = null;
    target.generatePosterEditorOriginalPrice = null;
    target.generatePosterEditorActivityPrice = null;
    target.generatePosterEditorStartTime = null;
    target.generatePosterEditorStartTimeLayout = null;
    target.generatePosterEditorEndTime = null;
    target.generatePosterEditorEndTimeLayout = null;
    target.generatePosterEditorPhone = null;
    target.generatePosterEditorAddress = null;
    target.generatePosterEditorQrcode = null;
    target.generatePosterEditorType = null;
    target.posterEditorAnniversaryLayout = null;
    target.posterEditorAnniversary = null;

    // Each anonymous listener captures the final target, so removing it stops clicks from reaching
    // the activity after unbind.
    view7f09136d.setOnClickListener(null);
    view7f09136d = null;
    view7f09136f.setOnClickListener(null);
    view7f09136f = null;
    view7f09092e.setOnClickListener(null);
    view7f09092e = null;
    view7f090929.setOnClickListener(null);
    view7f090929 = null;
    view7f09092c.setOnClickListener(null);
    view7f09092c = null;
    view7f09092f.setOnClickListener(null);
    view7f09092f = null;
  }
}
