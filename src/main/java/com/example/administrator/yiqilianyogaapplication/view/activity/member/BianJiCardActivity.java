/*
 * Shows one membership card passed in extra Bean for editing and sends the edited values to the
 * server. initView fills the views from the bean and, by its status and card_type, locks some
 * rows, sets the balance unit and limits balance input. The two date rows open chooseTime, which
 * writes the picked date back into that row's text. The save button checks card number and
 * balance, then addCard reads the views, turns the placeholder text into 0 and posts
 * user_editUserCard, closing this screen and the two card management screens on code 200.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MembershipCardBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.ActivityStackManager;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.rxjava.rxlife.RxLife;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class BianJiCardActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.tv_cardName)
    TextView tvCardName;
    @BindView(R.id.et_num)
    AutoRightEditText etNum;
    @BindView(R.id.tv_cardstart)
    TextView tvCardstart;
    @BindView(R.id.card_editor_send_layout)
    RelativeLayout cardEditorSendLayout;
    @BindView(R.id.tv_kaika)
    TextView tvKaika;
    @BindView(R.id.card_editor_open_time_layout)
    RelativeLayout cardEditorOpenTimeLayout;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.card_editor_validity_layout)
    RelativeLayout cardEditorValidityLayout;
    @BindView(R.id.et_paynum)
    TextView etPaynum;
    @BindView(R.id.card_editor_pay_layout)
    RelativeLayout cardEditorPayLayout;
    @BindView(R.id.et_yue)
    AutoRightEditText etYue;
    @BindView(R.id.card_editor_balance_unit)
    TextView cardEditorBalanceUnit;
    @BindView(R.id.card_editor_balance_layout)
    RelativeLayout cardEditorBalanceLayout;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.card_editor_save)
    TextView cardEditorSave;
    @BindView(R.id.beizhu)
    TextView beizhu;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.et_reason)
    EditText etReason;

    /**
     * Set from the intent in initView; addCard sends its id as cardid.
     */
    MembershipCardBean.TdataBean perCardListBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bian_ji_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle.setText("编辑");
        // When the extra is missing, the views keep their layout text and none of the status or
        // type rules below apply, though the listeners are still attached.
        perCardListBean = getIntent().getParcelableExtra("Bean");
        if (perCardListBean != null) {
            etDesc.setText(perCardListBean.getRemark());
            tvCardName.setText(perCardListBean.getCard_name());
            etNum.setText(perCardListBean.getCard_number());
            tvCardstart.setText(perCardListBean.getHairpin_time());
            tvKaika.setText(perCardListBean.getOpencard_time());
            // The amount is shown with a ¥ prefix and is not sent back by addCard.
            etPaynum.setText("¥" + perCardListBean.getAmount());
            if (!StringUtil.isEmpty(perCardListBean.getBalance())) {
                // Example: balance 100.00 shows as 100 and 12.50 as 12.5; toPlainString keeps 100
                // from turning into 1E+2.
                BigDecimal bigDecimal = new BigDecimal(perCardListBean.getBalance());
                etYue.setText(bigDecimal.stripTrailingZeros().toPlainString());
            }
            tvTime.setText(perCardListBean.getValid_till());
            // Status 101 and status 4 both lock and grey the open time and validity rows; a
            // disabled row does not deliver its click, so chooseTime never opens for them.
            if ("101".equals(perCardListBean.getStatus())) {
                cardEditorOpenTimeLayout.setEnabled(false);
                cardEditorValidityLayout.setEnabled(false);
                cardEditorOpenTimeLayout.setBackgroundColor(getResources().getColor(R.color.dedede));
                cardEditorValidityLayout.setBackgroundColor(getResources().getColor(R.color.dedede));
                // Only status 101 swaps an empty or 0 date for the placeholder 未开卡, which addCard
                // turns back into 0 and chooseTime skips when parsing.
                if (StringUtil.isEmpty(perCardListBean.getOpencard_time()) || perCardListBean.getOpencard_time().equals("0")) {
                    tvKaika.setText("未开卡");
                } else {
                    tvKaika.setText(perCardListBean.getOpencard_time());
                }
                if (StringUtil.isEmpty(perCardListBean.getValid_till()) || perCardListBean.getValid_till().equals("0")) {
                    tvTime.setText("未开卡");
                } else {
                    tvTime.setText(perCardListBean.getValid_till());
                }
                // Card type 1 shows the unit (次) and 3 shows (元); any other type shows (天) and
                // locks the balance field.
                if ("1".equals(perCardListBean.getCard_type())){
                    cardEditorBalanceUnit.setText("(次)");
                }else if ("3".equals(perCardListBean.getCard_type())){
                    cardEditorBalanceUnit.setText("(元)");
                }else {
                    cardEditorBalanceUnit.setText("(天)");
                    etYue.setEnabled(false);
                    cardEditorBalanceLayout.setBackgroundColor(getResources().getColor(R.color.dedede));
                }
            } else if ("4".equals(perCardListBean.getStatus())) {
                cardEditorOpenTimeLayout.setEnabled(false);
                cardEditorOpenTimeLayout.setBackgroundColor(getResources().getColor(R.color.dedede));
                cardEditorValidityLayout.setEnabled(false);
                cardEditorValidityLayout.setBackgroundColor(getResources().getColor(R.color.dedede));
                if ("1".equals(perCardListBean.getCard_type())){
                    cardEditorBalanceUnit.setText("(次)");
                }else if ("3".equals(perCardListBean.getCard_type())){
                    cardEditorBalanceUnit.setText("(元)");
                }else {
                    cardEditorBalanceUnit.setText("(天)");
                    etYue.setEnabled(false);
                    cardEditorBalanceLayout.setBackgroundColor(getResources().getColor(R.color.dedede));
                }
            }else if("1".equals(perCardListBean.getCard_type())){
                cardEditorBalanceUnit.setText("(次)");
                etYue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                MoneyInputFilter cashierInputFilter = new MoneyInputFilter();
                cashierInputFilter.setDecimalLength(2);
                cashierInputFilter.setMaxValue(10000000.00d);
                InputFilter[] filters = {cashierInputFilter};
                etYue.setFilters(filters);
            } else if ("3".equals(perCardListBean.getCard_type())) {
                cardEditorBalanceUnit.setText("(元)");
                etYue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                cardEditorBalanceUnit.setText("(天)");
                etYue.setEnabled(false);
                cardEditorBalanceLayout.setBackgroundColor(getResources().getColor(R.color.dedede));
            }
            // Runs for each loaded card and replaces any filter set in the branches: the balance
            // filter is set to 2 decimal places and a maximum of 10000000.00.
            MoneyInputFilter cashierInputFilter = new MoneyInputFilter();
            cashierInputFilter.setDecimalLength(2);
            cashierInputFilter.setMaxValue(10000000.00d);
            InputFilter[] filters = {cashierInputFilter};
            etYue.setFilters(filters);
        }

        cardEditorOpenTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true caps the picker's range at the current date, so an opening date later than
                // today cannot be picked.
                chooseTime(tvKaika, true);
            }
        });
        cardEditorValidityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false leaves the validity date without an upper bound.
                chooseTime(tvTime, false);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cardEditorSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only card number and balance are required; the dates, remark and note are sent
                // as they stand.
                if (StringUtil.isEmpty(etNum.getText().toString())) {
                    toast("请输入卡号");
                    return;
                }
                if (StringUtil.isEmpty(etYue.getText().toString())) {
                    toast("请输入余额");
                    return;
                }
                addCard();
            }
        });
    }

    private String parsTime(String timeStm) {
        long lt = Long.parseLong(timeStm);
        Date date = new Date(lt);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * 编辑卡数据
     */
    @SuppressLint("CheckResult")
    private void addCard() {

        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_editUserCard");
        Map<String, Object> pdata = new HashMap<>();
        // Dates go as the yyyy-MM-dd text that chooseTime wrote or that was loaded from the bean.
        pdata.put("cardid", perCardListBean.getId());
        pdata.put("cardnumber", etNum.getText().toString());
        // The placeholder is sent as 0, the same value initView turned into the placeholder.
        if ("未开卡".equals(tvKaika.getText().toString())) {
            pdata.put("opencard_time", "0");
        } else {
            pdata.put("opencard_time", tvKaika.getText().toString());
        }
        if ("未开卡".equals(tvTime.getText().toString())) {
            pdata.put("valid_till", "0");
        } else {
            pdata.put("valid_till", tvTime.getText().toString());
        }
        // Balance is sent as typed, so a value shown as 12.5 stays 12.5 unless edited.
        pdata.put("balance", etYue.getText().toString());
        pdata.put("remark", etDesc.getText().toString());
        pdata.put("note", etReason.getText().toString());
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            ToastUtil.showLong(this, "修改成功");
                            ActivityStackManager.getInstance().finishSpecifiedActivities(MemberCardManageActivity.class, CardManageActivity.class);
                            finish();
                            break;
                        // Code 199 keeps the screen open with no message; other codes show the
                        // server msg and also keep the screen open, so the user can save again.
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                });
    }

    private void chooseTime(TextView tvTime, boolean ismax) {
        Calendar cal = Calendar.getInstance();
        // Starts the picker at the row's current date; the placeholders and empty text leave it at
        // now. Calendar months count from 0, so a text month of 05 sets month 4.
        if (!"未开卡".equals(tvTime.getText().toString()) && !"请选择".equals(tvTime.getText().toString()) && !StringUtil.isEmpty(tvTime.getText().toString())) {
            String[] time = tvTime.getText().toString().split("-");
            cal.set(Integer.parseInt(time[0]), Integer.parseInt(time[1]) - 1, Integer.parseInt(time[2]));
        }
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Writes back in the same yyyy-MM-dd form that the parse above splits on '-' and
                // that addCard sends.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                tvTime.setText(simpleDateFormat.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setContentTextSize(21)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)
                .setLineSpacingMultiplier(1.2f)//设置两横线之间的间隔倍数
                .setTextXOffset(0, 0, 0, 0, 0, 0)//设置选中项的偏移量
                .setRangDate(null, ismax ? Calendar.getInstance() : null)
                .setOutSideColor(0x00FFFFFF)
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Opens the wheels at cal; the picker shows year, month and day only, with the labels set
        // in the builder.
        pvTime.setDate(cal);
        pvTime.show();
    }

    /**
     * The back arrow, like the cancel text, closes the screen without saving.
     */
    @OnClick(R.id.toolbar_general_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
