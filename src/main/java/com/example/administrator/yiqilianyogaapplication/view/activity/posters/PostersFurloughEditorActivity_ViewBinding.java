/*
 * Wires the editor activity's fields and click handling to its layout. The constructor looks up
 * each required view under the given root (the window's decor view by default), casts it to the
 * field's type and assigns it. The back button, the menu and the QR layout also get a debouncing
 * listener that forwards to onViewClicked. Those three views are kept so that unbind can detach
 * their listeners after it nulls every bound field.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;

public class PostersFurloughEditorActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private PostersFurloughEditorActivity target;

  /**
   * This field and the two below are kept only so that unbind can remove their click listeners.
   */
  private View backView;

  private View qrLayoutView;

  private View menuView;

  public PostersFurloughEditorActivity_ViewBinding(PostersFurloughEditorActivity target) {
    // Uses the whole decor view as the search root, so it must run after the activity's layout is
    // set, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public PostersFurloughEditorActivity_ViewBinding(final PostersFurloughEditorActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup message names both the field and the method, so a missing id reports everything
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    backView = view;
    // All three listeners call the same onViewClicked, which switches on the view id. The
    // debouncing base ignores rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu' and method 'onViewClicked'");
    target.toolbarGeneralMenu = Utils.castView(view, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.furloughEditorVenueTitle = Utils.findRequiredViewAsType(source, R.id.furlough_editor_venue_title, "field 'furloughEditorVenueTitle'", AutoRightEditText.class);
    target.furloughEditorVenueQR = Utils.findRequiredViewAsType(source, R.id.furlough_editor_venue_QR, "field 'furloughEditorVenueQR'", ImageView.class);
    target.furloughEditorVenueContent = Utils.findRequiredViewAsType(source, R.id.furlough_editor_venue_content, "field 'furloughEditorVenueContent'", AutoRightEditText.class);
    target.posterEditorVenueName = Utils.findRequiredViewAsType(source, R.id.poster_editor_venue_name, "field 'posterEditorVenueName'", AutoRightEditText.class);
    view = Utils.findRequiredView(source, R.id.furlough_editor_venue_QR_layout, "field 'furloughEditorVenueQRLayout' and method 'onViewClicked'");
    target.furloughEditorVenueQRLayout = Utils.castView(view, R.id.furlough_editor_venue_QR_layout, "field 'furloughEditorVenueQRLayout'", RelativeLayout.class);
    qrLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.furloughEditorVenueQRHint = Utils.findRequiredViewAsType(source, R.id.furlough_editor_venue_QR_hint, "field 'furloughEditorVenueQRHint'", TextView.class);
  }

  @Override
  public void unbind() {
    PostersFurloughEditorActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.furloughEditorVenueTitle = null;
    target.furloughEditorVenueQR = null;
    target.furloughEditorVenueContent = null;
    target.posterEditorVenueName = null;
    target.furloughEditorVenueQRLayout = null;
    target.furloughEditorVenueQRHint = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    qrLayoutView.setOnClickListener(null);
    qrLayoutView = null;
  }
}
