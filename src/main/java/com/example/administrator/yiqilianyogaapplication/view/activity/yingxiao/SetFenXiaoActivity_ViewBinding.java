/*
 * Connects SetFenXiaoActivity's layout to its fields. The constructor finds each required view
 * under the source root, casts it to its declared class and stores it in the activity. Only the
 * toolbar back button receives a listener, a debounced one that calls onViewClicked with no
 * argument. unbind nulls every stored field and removes that single listener; it may run once per
 * binding, and a second call throws.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Written in the form ButterKnife generates (no annotation processor runs here): it
 * binds SetFenXiaoActivity's annotated views and routes clicks on the listed ids to onViewClicked.
 */
public class SetFenXiaoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind nulls it, which is how a second unbind is detected.
   */
  private SetFenXiaoActivity target;

  /**
   * Kept only so unbind can remove the back button's listener; no other view here gets one.
   */
  private View toolbarGeneralBackView;

  public SetFenXiaoActivity_ViewBinding(SetFenXiaoActivity target) {
    // Uses the window's decor view as the root, so ids are resolved across the whole activity
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public SetFenXiaoActivity_ViewBinding(final SetFenXiaoActivity target, View source) {
    // The parameter is final because the back listener captures it.
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing, using the quoted field
    // and method names in its message.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    // castView turns a ClassCastException into an IllegalStateException, so a layout that changes
    // this view's class fails at bind time.
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // DebouncingOnClickListener ignores clicks until a re-enable, posted to the main looper after
    // the previous click, has run; a fast double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, so onViewClicked cannot branch on it; the back button is the only
        // view wired to that method.
        target.onViewClicked();
      }
    });
    // From here on every view is bound with findRequiredViewAsType, which combines the lookup and
    // the type check and throws the same IllegalStateException on either failure.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.setFenDetailsPicCount = Utils.findRequiredViewAsType(source, R.id.set_fen_details_pic_count, "field 'setFenDetailsPicCount'", TextView.class);
    target.setFenDetailsPicCountLayout = Utils.findRequiredViewAsType(source, R.id.set_fen_details_pic_count_layout, "field 'setFenDetailsPicCountLayout'", RelativeLayout.class);
    target.tvCardEdu = Utils.findRequiredViewAsType(source, R.id.tv_cardEdu, "field 'tvCardEdu'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_cardName, "field 'tvCardName'", TextView.class);
    target.tvCardTime = Utils.findRequiredViewAsType(source, R.id.tv_cardTime, "field 'tvCardTime'", TextView.class);
    target.tvCardPrice = Utils.findRequiredViewAsType(source, R.id.tv_cardPrice, "field 'tvCardPrice'", TextView.class);
    // ivCardtype is a RoundedImageView; the layout must use that class for this id or binding
    // fails.
    target.ivCardtype = Utils.findRequiredViewAsType(source, R.id.iv_cardtype, "field 'ivCardtype'", RoundedImageView.class);
    // The two radio buttons and their group are bound as separate fields; no checked state or
    // listener is set here.
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
    // Most inputs are AutoRightEditText, but etPercent further down is a plain EditText; each cast
    // must match the layout.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", AutoRightEditText.class);
    target.cbMem = Utils.findRequiredViewAsType(source, R.id.cb_mem, "field 'cbMem'", CheckBox.class);
    target.cbFangke = Utils.findRequiredViewAsType(source, R.id.cb_fangke, "field 'cbFangke'", CheckBox.class);
    target.etEmprice = Utils.findRequiredViewAsType(source, R.id.et_emprice, "field 'etEmprice'", AutoRightEditText.class);
    target.yuan = Utils.findRequiredViewAsType(source, R.id.yuan, "field 'yuan'", TextView.class);
    target.cbPri = Utils.findRequiredViewAsType(source, R.id.cb_pri, "field 'cbPri'", CheckBox.class);
    target.etMemprice = Utils.findRequiredViewAsType(source, R.id.et_memprice, "field 'etMemprice'", AutoRightEditText.class);
    target.myuan = Utils.findRequiredViewAsType(source, R.id.myuan, "field 'myuan'", TextView.class);
    target.cbWupin = Utils.findRequiredViewAsType(source, R.id.cb_wupin, "field 'cbWupin'", CheckBox.class);
    target.etWupin = Utils.findRequiredViewAsType(source, R.id.et_wupin, "field 'etWupin'", AutoRightEditText.class);
    target.etErpercent = Utils.findRequiredViewAsType(source, R.id.et_erpercent, "field 'etErpercent'", AutoRightEditText.class);
    target.sb2 = Utils.findRequiredViewAsType(source, R.id.sb2, "field 'sb2'", TextView.class);
    target.etNotice = Utils.findRequiredViewAsType(source, R.id.et_notice, "field 'etNotice'", AutoRightEditText.class);
    // Four picture slots follow the same trio of container, image and delete icon. The first
    // slot's image is a RoundedImageView while slots 1 to 3 use ImageView, so the classes are not
    // interchangeable between slots.
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", RoundedImageView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.rlPic1 = Utils.findRequiredViewAsType(source, R.id.rl_pic1, "field 'rlPic1'", RelativeLayout.class);
    target.ivShop1 = Utils.findRequiredViewAsType(source, R.id.iv_shop1, "field 'ivShop1'", ImageView.class);
    target.ivDel1 = Utils.findRequiredViewAsType(source, R.id.iv_del1, "field 'ivDel1'", ImageView.class);
    target.rlPic2 = Utils.findRequiredViewAsType(source, R.id.rl_pic2, "field 'rlPic2'", RelativeLayout.class);
    target.ivShop2 = Utils.findRequiredViewAsType(source, R.id.iv_shop2, "field 'ivShop2'", ImageView.class);
    target.ivDel2 = Utils.findRequiredViewAsType(source, R.id.iv_del2, "field 'ivDel2'", ImageView.class);
    target.rlPic3 = Utils.findRequiredViewAsType(source, R.id.rl_pic3, "field 'rlPic3'", RelativeLayout.class);
    target.ivShop3 = Utils.findRequiredViewAsType(source, R.id.iv_shop3, "field 'ivShop3'", ImageView.class);
    target.ivDel3 = Utils.findRequiredViewAsType(source, R.id.iv_del3, "field 'ivDel3'", ImageView.class);
    target.etPercent = Utils.findRequiredViewAsType(source, R.id.et_percent, "field 'etPercent'", EditText.class);
    target.sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb'", TextView.class);
    // setFenWhetherAttendOpen is bound as a CheckBox; like the other check boxes here, it receives
    // no change listener from this binding.
    target.setFenWhetherAttendOpen = Utils.findRequiredViewAsType(source, R.id.set_fen_whether_attend_open, "field 'setFenWhetherAttendOpen'", CheckBox.class);
    target.etMoneyInput = Utils.findRequiredViewAsType(source, R.id.et_money_input, "field 'etMoneyInput'", AutoRightEditText.class);
    target.etPointsInput = Utils.findRequiredViewAsType(source, R.id.et_points_input, "field 'etPointsInput'", AutoRightEditText.class);
    target.ermem = Utils.findRequiredViewAsType(source, R.id.ermem, "field 'ermem'", TextView.class);
    target.baifen = Utils.findRequiredViewAsType(source, R.id.baifen, "field 'baifen'", TextView.class);
    target.etSort = Utils.findRequiredViewAsType(source, R.id.et_sort, "field 'etSort'", AutoRightEditText.class);
    target.selectCardCount = Utils.findRequiredViewAsType(source, R.id.select_card_count, "field 'selectCardCount'", TextView.class);
    // btnOk is bound as a field only; this binding attaches no click listener to it.
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    target.etMprice = Utils.findRequiredViewAsType(source, R.id.et_mprice, "field 'etMprice'", AutoRightEditText.class);
    target.yuan2 = Utils.findRequiredViewAsType(source, R.id.yuan2, "field 'yuan2'", TextView.class);
    target.openCardSetting = Utils.findRequiredViewAsType(source, R.id.open_card_setting, "field 'openCardSetting'", TextView.class);
    // This is the last lookup; if any earlier one throws, the activity is left with only some of
    // its fields set.
    target.selectCardLayout = Utils.findRequiredViewAsType(source, R.id.select_card_layout, "field 'selectCardLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so the binding's own reference can be cleared before the views
    // are released.
    SetFenXiaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references after unbinding; any of these
    // fields read afterwards is null.
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.setFenDetailsPicCount = null;
    target.setFenDetailsPicCountLayout = null;
    target.tvCardEdu = null;
    target.tvCardName = null;
    target.tvCardTime = null;
    target.tvCardPrice = null;
    target.ivCardtype = null;
    target.rbYes = null;
    target.rbNo = null;
    target.rgGroup = null;
    target.etNum = null;
    target.cbMem = null;
    target.cbFangke = null;
    target.etEmprice = null;
    target.yuan = null;
    target.cbPri = null;
    target.etMemprice = null;
    target.myuan = null;
    target.cbWupin = null;
    target.etWupin = null;
    target.etErpercent = null;
    target.sb2 = null;
    target.etNotice = null;
    target.rlPic = null;
    target.ivShop = null;
    target.ivDel = null;
    target.rlPic1 = null;
    target.ivShop1 = null;
    target.ivDel1 = null;
    target.rlPic2 = null;
    target.ivShop2 = null;
    target.ivDel2 = null;
    target.rlPic3 = null;
    target.ivShop3 = null;
    target.ivDel3 = null;
    target.etPercent = null;
    target.sb = null;
    target.setFenWhetherAttendOpen = null;
    target.etMoneyInput = null;
    target.etPointsInput = null;
    target.ermem = null;
    target.baifen = null;
    target.etSort = null;
    target.selectCardCount = null;
    target.btnOk = null;
    target.cbWeixin = null;
    target.etMprice = null;
    target.yuan2 = null;
    target.openCardSetting = null;
    target.selectCardLayout = null;

    // Removing the listener drops the back button's captured reference to the activity.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
  }
}
