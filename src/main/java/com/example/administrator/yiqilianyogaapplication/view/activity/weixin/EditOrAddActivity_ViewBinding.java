/*
 * Binds each view field of EditOrAddActivity by id and type and wires the back button to
 * onViewClicked; a required view that is missing fails with the field name in its message. unbind
 * reverses this by clearing every field and the back button's listener, and throws if called a
 * second time.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.weixin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class EditOrAddActivity_ViewBinding implements Unbinder {
  private EditOrAddActivity target;

  private View view7f09136d;

  /**
   * Uses the window's decor view as the root to search, so the layout must already be set when
   * this runs.
   */
  public EditOrAddActivity_ViewBinding(EditOrAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditOrAddActivity_ViewBinding(final EditOrAddActivity target, View source) {
    this.target = target;

    View view;
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.tvTixing = Utils.findRequiredViewAsType(source, R.id.tv_tixing, "field 'tvTixing'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
    target.rbPic = Utils.findRequiredViewAsType(source, R.id.rb_pic, "field 'rbPic'", RadioButton.class);
    target.rbKebiao = Utils.findRequiredViewAsType(source, R.id.rb_kebiao, "field 'rbKebiao'", RadioButton.class);
    target.rbXiangce = Utils.findRequiredViewAsType(source, R.id.rb_xiangce, "field 'rbXiangce'", RadioButton.class);
    target.rbFenxiao = Utils.findRequiredViewAsType(source, R.id.rb_fenxiao, "field 'rbFenxiao'", RadioButton.class);
    target.rbPintuan = Utils.findRequiredViewAsType(source, R.id.rb_pintuan, "field 'rbPintuan'", RadioButton.class);
    target.rbMiaosha = Utils.findRequiredViewAsType(source, R.id.rb_miaosha, "field 'rbMiaosha'", RadioButton.class);
    target.rbKanjia = Utils.findRequiredViewAsType(source, R.id.rb_kanjia, "field 'rbKanjia'", RadioButton.class);
    target.rbMaizeng = Utils.findRequiredViewAsType(source, R.id.rb_maizeng, "field 'rbMaizeng'", RadioButton.class);
    // The back button is found as a plain View first so the same reference can be cast into the
    // field and kept for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    // Kept only so unbind can detach the listener from this exact view.
    view7f09136d = view;
    // The debouncing listener guards against several clicks in quick succession each calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.rbStore = Utils.findRequiredViewAsType(source, R.id.rb_store, "field 'rbStore'", RadioButton.class);
  }

  @Override
  public void unbind() {
    EditOrAddActivity target = this.target;
    // A null target marks bindings already cleared, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later call fail at the check above.
    this.target = null;

    target.tvTittle = null;
    target.tvTixing = null;
    target.ivBanner = null;
    target.tvFinish = null;
    target.rgGroup = null;
    target.rbPic = null;
    target.rbKebiao = null;
    target.rbXiangce = null;
    target.rbFenxiao = null;
    target.rbPintuan = null;
    target.rbMiaosha = null;
    target.rbKanjia = null;
    target.rbMaizeng = null;
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.rbStore = null;

    // Removing the listener keeps the view from holding a reference back to the activity after
    // unbinding.
    view7f09136d.setOnClickListener(null);
    view7f09136d = null;
  }
}
