/*
 * Connects ApplyCardReferralsActivity's annotated fields to the views in its window and routes
 * taps on the cancel text to onViewClicked, then undoes both in unbind.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class ApplyCardReferralsActivity_ViewBinding implements Unbinder {
  private ApplyCardReferralsActivity target;

  private View referralsCardCancelView;

  public ApplyCardReferralsActivity_ViewBinding(ApplyCardReferralsActivity target) {
    // The one-argument form searches the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyCardReferralsActivity_ViewBinding(ApplyCardReferralsActivity target, View source) {
    this.target = target;

    View view;
    target.advanceAboutSearchIm = Utils.findRequiredViewAsType(source, R.id.advance_about_search_im, "field 'advanceAboutSearchIm'", ImageView.class);
    target.referralsCardSearchEd = Utils.findRequiredViewAsType(source, R.id.referrals_card_search_ed, "field 'referralsCardSearchEd'", EditText.class);
    target.chainSearchLayout = Utils.findRequiredViewAsType(source, R.id.chain_search_layout, "field 'chainSearchLayout'", RelativeLayout.class);
    // Looked up as a plain view first because it both fills a field and gets the click listener;
    // the reference is kept so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.referrals_card_cancel, "field 'referralsCardCancel' and method 'onViewClicked'");
    target.referralsCardCancel = Utils.castView(view, R.id.referrals_card_cancel, "field 'referralsCardCancel'", TextView.class);
    referralsCardCancelView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.referralsCardRecycler = Utils.findRequiredViewAsType(source, R.id.referrals_card_recycler, "field 'referralsCardRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ApplyCardReferralsActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advanceAboutSearchIm = null;
    target.referralsCardSearchEd = null;
    target.chainSearchLayout = null;
    target.referralsCardCancel = null;
    target.referralsCardRecycler = null;

    // Removing the listener stops the view from holding the activity after unbinding.
    referralsCardCancelView.setOnClickListener(null);
    referralsCardCancelView = null;
  }
}
