/*
 * Binds MyMsgActivity's views. The two-argument constructor looks up each id under source, checks
 * its type and assigns it to the activity's field. It gives the back icon a debounced listener
 * that calls onViewClicked. unbind undoes this by setting every field to null and removing the
 * listener, and it may run only once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;

public class MyMsgActivity_ViewBinding implements Unbinder {
  private MyMsgActivity target;

  private View toolbarGeneralBackView;

  public MyMsgActivity_ViewBinding(MyMsgActivity target) {
    // The search starts from the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyMsgActivity_ViewBinding(final MyMsgActivity target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AutoRightEditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    // The back icon is kept as a View as well as in the field, so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // The debouncing listener ignores repeated clicks that come in quick succession, so a fast
    // double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMsgActivity target = this.target;
    // Stops a second unbind after the fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.etName = null;
    target.btnOk = null;
    target.tvUser = null;
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;

    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
  }
}
