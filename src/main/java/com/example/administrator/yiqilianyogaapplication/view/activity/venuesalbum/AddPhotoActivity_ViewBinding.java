/*
 * Butter Knife view binder for AddPhotoActivity. The constructor finds each annotated view under
 * the source view and assigns it to the activity's field. It routes clicks on both the back button
 * and the upload menu to the single onViewClicked(View), which tells them apart by id. Both click
 * listeners are debounced. The two clicked views are kept so that unbind can detach their
 * listeners after nulling the fields, and a second unbind throws.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.venuesalbum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class AddPhotoActivity_ViewBinding implements Unbinder {
  private AddPhotoActivity target;

  private View toolbarGeneralBackView;

  private View toolbarGeneralMenuView;

  @UiThread
  public AddPhotoActivity_ViewBinding(AddPhotoActivity target) {
    // Searches from the decor view, so ids anywhere in the activity's layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPhotoActivity_ViewBinding(final AddPhotoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, naming both the field and the click method that depend
    // on it.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu' and method 'onViewClicked'");
    target.toolbarGeneralMenu = Utils.castView(view, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    toolbarGeneralMenuView = view;
    // The debouncing listener drops a quick second tap, so the upload request is not sent twice
    // from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.addPhotoRecycler = Utils.findRequiredViewAsType(source, R.id.add_photo_recycler, "field 'addPhotoRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPhotoActivity target = this.target;
    // The first unbind nulls target, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.addPhotoRecycler = null;

    // Detaching both listeners drops the anonymous classes' references to the activity.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    toolbarGeneralMenuView.setOnClickListener(null);
    toolbarGeneralMenuView = null;
  }
}
