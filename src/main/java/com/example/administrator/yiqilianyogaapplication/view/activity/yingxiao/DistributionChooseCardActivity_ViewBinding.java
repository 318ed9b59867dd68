/*
 * Binds the card chooser screen's views and clicks. It looks up each annotated view by id in the
 * given root and assigns it to the activity's field, then routes clicks on the back arrow and the
 * Save button to onViewClicked. unbind reverses all of this and may be called only once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class DistributionChooseCardActivity_ViewBinding implements Unbinder {
  private DistributionChooseCardActivity target;

  /**
   * Kept so unbind can remove the click listeners, which hold a reference to the target.
   */
  private View toolbarGeneralBackView;

  private View distributionChooseCardSaveView;

  public DistributionChooseCardActivity_ViewBinding(DistributionChooseCardActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DistributionChooseCardActivity_ViewBinding(final DistributionChooseCardActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string appears in the error thrown when the id is not found in the layout.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession, so a fast
    // double tap on Save does not post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.distributionChooseCardRecycler = Utils.findRequiredViewAsType(source, R.id.distribution_choose_card_recycler, "field 'distributionChooseCardRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.distribution_choose_card_save, "field 'distributionChooseCardSave' and method 'onViewClicked'");
    target.distributionChooseCardSave = Utils.castView(view, R.id.distribution_choose_card_save, "field 'distributionChooseCardSave'", TextView.class);
    distributionChooseCardSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DistributionChooseCardActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.distributionChooseCardRecycler = null;
    target.distributionChooseCardSave = null;

    // Listeners are cleared so the views no longer reference the activity after unbinding.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    distributionChooseCardSaveView.setOnClickListener(null);
    distributionChooseCardSaveView = null;
  }
}
