/*
 * ButterKnife binding for FifthFragment: the constructor requires renewal_confirm in the source
 * view and attaches a debouncing listener that calls onViewClicked. unbind detaches that listener
 * and drops both references, and calling it a second time throws IllegalStateException.
 */
package com.example.administrator.yiqilianyogaapplication.view.frgment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class FifthFragment_ViewBinding implements Unbinder {
  private FifthFragment target;

  private View renewalConfirmView;

  public FifthFragment_ViewBinding(final FifthFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.renewal_confirm, "method 'onViewClicked'");
    renewalConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    renewalConfirmView.setOnClickListener(null);
    renewalConfirmView = null;
  }
}
