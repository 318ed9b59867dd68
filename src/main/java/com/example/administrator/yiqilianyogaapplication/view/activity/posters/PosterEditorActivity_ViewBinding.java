/*
 * Connects PosterEditorActivity's view fields to the views found under a root view and routes
 * clicks on four of them (the start and end time rows and the toolbar back and menu items) to the
 * activity's onViewClicked. The constructor does every lookup at once, and unbind may then be
 * called once: it nulls the activity's fields, detaches the four click listeners and leaves this
 * object unusable.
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

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * binds PosterEditorActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class PosterEditorActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private PosterEditorActivity target;

  /**
   * The four clickable views are kept here, apart from the activity's fields, so unbind can still
   * reach them to detach their listeners after those fields are nulled.
   */
  private View posterEditorStartTimeLayoutView;
  private View posterEditorEndTimeLayoutView;
  private View toolbarGeneralBackView;
  private View toolbarGeneralMenuView;

  /**
   * Uses the window's decor view as the root, so every id below is looked up across the whole
   * activity layout.
   */
  public PosterEditorActivity_ViewBinding(PosterEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws when the id is missing under source or the view is of another
   * type, naming the field in its message, so a layout that drops one of these views fails here
   * instead of leaving a null field.
   */
  public PosterEditorActivity_ViewBinding(final PosterEditorActivity target, View source) {
    this.target = target;

    View view;
    target.posterEditorActivityName = Utils.findRequiredViewAsType(source, R.id.poster_editor_activity_name, "field 'posterEditorActivityName'", AutoRightEditText.class);
    target.posterEditorOriginalPrice = Utils.findRequiredViewAsType(source, R.id.poster_editor_original_price, "field 'posterEditorOriginalPrice'", TextView.class);
    target.posterEditorActivityPrice = Utils.findRequiredViewAsType(source, R.id.poster_editor_activity_price, "field 'posterEditorActivityPrice'", TextView.class);
    target.posterEditorStartTime = Utils.findRequiredViewAsType(source, R.id.poster_editor_start_time, "field 'posterEditorStartTime'", TextView.class);
    target.posterEditorEndTime = Utils.findRequiredViewAsType(source, R.id.poster_editor_end_time, "field 'posterEditorEndTime'", TextView.class);
    target.posterEditorAnniversary = Utils.findRequiredViewAsType(source, R.id.poster_editor_anniversary, "field 'posterEditorAnniversary'", AutoRightEditText.class);
    target.posterEditorPhone = Utils.findRequiredViewAsType(source, R.id.poster_editor_phone, "field 'posterEditorPhone'", AutoRightEditText.class);
    target.posterEditorAddress = Utils.findRequiredViewAsType(source, R.id.poster_editor_address, "field 'posterEditorAddress'", AutoRightEditText.class);
    target.posterEditorAnniversaryLayout = Utils.findRequiredViewAsType(source, R.id.poster_editor_anniversary_layout, "field 'posterEditorAnniversaryLayout'", LinearLayout.class);
    // Clickable views are found untyped first so the same View can both be cast into the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.poster_editor_start_time_layout, "field 'posterEditorStartTimeLayout' and method 'onViewClicked'");
    target.posterEditorStartTimeLayout = Utils.castView(view, R.id.poster_editor_start_time_layout, "field 'posterEditorStartTimeLayout'", LinearLayout.class);
    posterEditorStartTimeLayoutView = view;
    // The debouncing listener ignores taps that arrive before the previous one has finished, so
    // rapid repeated taps do not call onViewClicked several times; the tapped view is passed on so
    // onViewClicked can tell the four apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_editor_end_time_layout, "field 'posterEditorEndTimeLayout' and method 'onViewClicked'");
    target.posterEditorEndTimeLayout = Utils.castView(view, R.id.poster_editor_end_time_layout, "field 'posterEditorEndTimeLayout'", LinearLayout.class);
    posterEditorEndTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu' and method 'onViewClicked'");
    target.toolbarGeneralMenu = Utils.castView(view, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    toolbarGeneralMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.posterEditorVenueName = Utils.findRequiredViewAsType(source, R.id.poster_editor_venue_name, "field 'posterEditorVenueName'", AutoRightEditText.class);
  }

  /**
   * Clears target first so a second call throws instead of touching released views; removing the
   * listeners afterwards stops the views holding the activity through the anonymous listener
   * classes.
   */
  @Override
  public void unbind() {
    PosterEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.posterEditorActivityName = null;
    target.posterEditorOriginalPrice = null;
    target.posterEditorActivityPrice = null;
    target.posterEditorStartTime = null;
    target.posterEditorEndTime = null;
    target.posterEditorAnniversary = null;
    target.posterEditorPhone = null;
    target.posterEditorAddress = null;
    target.posterEditorAnniversaryLayout = null;
    target.posterEditorStartTimeLayout = null;
    target.posterEditorEndTimeLayout = null;
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.posterEditorVenueName = null;

    // The constructor either sets all four of these views or throws, so they are non-null here.
    posterEditorStartTimeLayoutView.setOnClickListener(null);
    posterEditorStartTimeLayoutView = null;
    posterEditorEndTimeLayoutView.setOnClickListener(null);
    posterEditorEndTimeLayoutView = null;
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    toolbarGeneralMenuView.setOnClickListener(null);
    toolbarGeneralMenuView = null;
  }
}
