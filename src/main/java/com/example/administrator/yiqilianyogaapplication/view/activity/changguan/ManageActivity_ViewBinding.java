/*
 * Finds six views by id in the activity's window, or in a given root view, and assigns them to
 * ManageActivity's fields; unbind later sets them back to null. The one-argument constructor uses
 * the decor view, so setContentView must have run first. unbind may be called only once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * binds ManageActivity's annotated views.
 */
public class ManageActivity_ViewBinding implements Unbinder {
  private ManageActivity target;

  public ManageActivity_ViewBinding(ManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageActivity_ViewBinding(ManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.toolbarGeneralBack = Utils.findRequiredViewAsType(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.jianjie = Utils.findRequiredViewAsType(source, R.id.jianjie, "field 'jianjie'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", View.class);
  }

  @Override
  public void unbind() {
    ManageActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the activity is dropped first, so this binding stops holding it.
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.jianjie = null;
    target.toolbarGeneralLayout = null;
    target.view = null;
  }
}
