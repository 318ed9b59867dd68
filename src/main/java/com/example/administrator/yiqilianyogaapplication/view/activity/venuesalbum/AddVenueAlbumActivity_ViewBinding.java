/*
 * Wires AddVenueAlbumActivity's annotated fields to the views in its layout and routes clicks on
 * the back arrow and the save button to onViewClicked. Binding happens in the constructor. unbind
 * reverses it by clearing every field and detaching both click listeners, and it may run only
 * once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.venuesalbum;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class AddVenueAlbumActivity_ViewBinding implements Unbinder {
  private AddVenueAlbumActivity target;

  /**
   * Kept only so that unbind can remove the listeners set on these two views.
   */
  private View toolbarBackView;
  private View addVenueSaveView;

  @UiThread
  public AddVenueAlbumActivity_ViewBinding(AddVenueAlbumActivity target) {
    // Binds against the window's decor view, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVenueAlbumActivity_ViewBinding(final AddVenueAlbumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description text only
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarBackView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on an earlier one, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.addVenueTitle = Utils.findRequiredViewAsType(source, R.id.add_venue_title, "field 'addVenueTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_venue_save, "field 'addVenueSave' and method 'onViewClicked'");
    target.addVenueSave = Utils.castView(view, R.id.add_venue_save, "field 'addVenueSave'", TextView.class);
    addVenueSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddVenueAlbumActivity target = this.target;
    // Clearing target first makes a second unbind fail here, before it touches views that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.addVenueTitle = null;
    target.addVenueSave = null;

    // Removing the listeners drops their references to the activity, which the views would
    // otherwise keep reachable.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    addVenueSaveView.setOnClickListener(null);
    addVenueSaveView = null;
  }
}
