/*
 * Runs the screen where staff issue a card to a user: either an experience card or, for any other
 * type value, a member card. On start it reads the card type and user id from the launching
 * intent, sets the title and asks the server for a new card number. A watcher on the discount
 * field keeps the actual balance equal to the card limit plus the discount. Popups, date pickers
 * and two chooser screens fill the form and the state fields for payment, new versus old card and
 * activation mode. Save checks the form in a fixed order, then posts everything in one nested
 * request and closes the screen on success.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.AppleCardReferralsBean;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomCentreListPopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * The view fields are found once in initFindView; the plain fields below them carry the choices
 * made in popups and chooser screens until save reads them.
 */
public class SellingMemberAndExperienceActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout; //页眉
    private ImageView toolbarGeneralBack; //返回
    private TextView toolbarGeneralTitle; //标题
    private TextView toolbarGeneralMenu; //菜单
    private TextView sellingCardName;//卡名字选择
    private AutoRightEditText sellingCardNumber;//卡号
    private TextView sellingCardPriceHint;//售卡提示金额
    private TextView sellingCardPrice;//售卡金额
    private TextView sellingCardPriceHintUnit;//售卡提示单位
    private RelativeLayout sellingCardLimitLayout;//卡限制布局
    private TextView sellingCardLimitHint;//卡限制提示
    private TextView sellingCardLimit;//卡限制
    private TextView sellingCardLimitHintUnit;//卡限制单位
    private TextView sellingCardPaidInHint;//实收金额提示
    private AutoRightEditText sellingCardPaidInMoney;//实收金额
    private TextView sellingCardPaidInHintUnit;//实收金额提示单位
    private TextView sellingCardPayment;//付款方式
    private LinearLayout sellingCardCostLayout;//成本布局
    private AutoRightEditText sellingCardCost;//成本
    private TextView sellingCardPreferentialHint;//优惠提示
    private AutoRightEditText sellingCardPreferential;//优惠
    private TextView sellingCardPreferentialHintUnit;//优惠提示单位
    private RelativeLayout sellingCardActualBalanceLayout;//实际余额布局
    private TextView sellingCardActualBalanceHint;//实际余额提示
    private AutoRightEditText sellingCardActualBalance;//实际余额
    private TextView sellingCardActualBalanceHintUnit;//实际余额提示单位
    private TextView sellingCardNewType;//新增方式

    private LinearLayout sellingCardNewCardLayout;//新卡布局
    private TextView sellingCardNewCardActivateType;//新卡激活方式
    private LinearLayout sellingCardNewCardActivateTimeLayout;//新卡选择时间的布局
    private TextView sellingCardNewCardActivateTime;//新卡激活时间

    private LinearLayout sellingCardOldCardLayout;//旧卡信息的布局
    private TextView sellingCardOldSendCardTime;//旧卡发卡时间
    private TextView sellingCardOldOpenCardTime;//旧卡开卡时间
    private TextView sellingCardOldValidity;//旧卡有效期

    private TextView sellingCardRecommend;//推荐人
    private AutoRightEditText sellingCardNote;//备注
    private TextView sellingCardSave;//保存

    /**
     * Stays null until a payment method is picked in the popup, and save refuses to continue while
     * it is empty; it holds a server code, not the label shown.
     */
    private String paymentType;//售卡的付款方式
    /**
     * Read from the intent with a default of 2; only the value 1 gives the experience-card title,
     * and the value is passed on unchanged to the card chooser.
     */
    private int sellingCardType;//售卡的类型。

    /**
     * Set only when the card chooser returns a card, sent as type_id, and handed back to the
     * chooser when it is reopened.
     */
    private String chooseCardId;//选择到的卡的id

    /**
     * Decides which date rows save checks and sends, and is itself sent as oldcard.
     */
    private String old_new_card = "0";//标签0就代表新卡1代表选择了旧卡

    /**
     * Holds "1", "2" or "3" for immediate, booked or fixed-time opening; it is reset to "1"
     * whenever the user switches back to issuing a new card.
     */
    private String new_card_activation_type = "1";//新卡激活的方式

    /**
     * Null until a referrer is chosen, and sent as invest_id either way.
     */
    private String selling_card_recommend_id;//发卡的推荐人id

    private String user_id;//传递过来的用户id

    /**
     * Both values are passed as request codes when the chooser screens are launched, and
     * doActivityResult matches returned results against them.
     */
    private static int CHOOSE_SEND_CARD_RESULT_CODE = 0x2011;
    private static int CHOOSE_REFERRALS_RESULT_CODE = 0x2012;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_selling_member_and_experience;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        initFindView();
        // A missing extra falls back to 2, so a caller that omits it gets the member-card title.
        sellingCardType = getIntent().getIntExtra("sellingCardType", 2);
        user_id = getIntent().getStringExtra("user_id");
        if (sellingCardType == 1) {
            toolbarGeneralTitle.setText("发体验卡");
        } else {
            toolbarGeneralTitle.setText("发会员卡");
        }
        // The number arrives asynchronously and fills an editable field, so the user can still
        // change it before saving.
        getCardNumber();


        // One filter instance is shared by the discount, paid-in and balance fields, set to two
        // decimal places and a maximum of 10000000; the card number, cost and note fields are not
        // given it.
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        moneyInputFilter.setDecimalLength(2);
        moneyInputFilter.setMaxValue(10000000);
        InputFilter[] inputFilters = {moneyInputFilter};
        sellingCardPreferential.setFilters(inputFilters);
        sellingCardPaidInMoney.setFilters(inputFilters);
        sellingCardActualBalance.setFilters(inputFilters);


        // Every edit of the discount rewrites the actual balance, so a balance the user typed by
        // hand is replaced on the next discount change.
        sellingCardPreferential.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(s.toString())) {
                    // Before a card is chosen the limit is empty, so the balance simply copies the
                    // discount.
                    if (StringUtil.isEmpty(sellingCardLimit.getText().toString())) {
                        sellingCardActualBalance.setText(s.toString());
                    } else {
                        // The arithmetic is picked by comparing the balance field's whole input
                        // type; a type matching neither branch leaves the balance as it was.
                        if (sellingCardActualBalance.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                            double limit = Double.parseDouble(s.toString());
                            double balance = Double.parseDouble(sellingCardLimit.getText().toString());
                            double sum = limit + balance;
                            // The pattern always gives two decimals, for example a limit of 10 and
                            // a discount of 2.5 give "12.50".
                            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                            String num = df.format(sum);//返回的是String类型
                            sellingCardActualBalance.setText("" + num);
                        } else if (sellingCardActualBalance.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                            // Whole-number path: a limit of 10 and a discount of 5 give "15", with
                            // no decimal part.
                            int limit = Integer.parseInt(s.toString());
                            int balance = Integer.parseInt(sellingCardLimit.getText().toString());
                            int sum = limit + balance;
                            sellingCardActualBalance.setText("" + sum);
                        }
                    }
                } else {
                    // Clearing the discount puts the balance back to the bare card limit.
                    sellingCardActualBalance.setText(sellingCardLimit.getText().toString());
                }
            }
        });


    }

    private void initFindView() {
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        sellingCardName = findViewById(R.id.selling_card_name);
        sellingCardNumber = findViewById(R.id.selling_card_number);
        sellingCardPriceHint = findViewById(R.id.selling_card_price_hint);
        sellingCardPrice = findViewById(R.id.selling_card_price);
        sellingCardPriceHintUnit = findViewById(R.id.selling_card_price_hint_unit);
        sellingCardLimitLayout = findViewById(R.id.selling_card_limit_layout);
        sellingCardLimitHint = findViewById(R.id.selling_card_limit_hint);
        sellingCardLimit = findViewById(R.id.selling_card_limit);
        sellingCardLimitHintUnit = findViewById(R.id.selling_card_limit_hint_unit);
        sellingCardPaidInHint = findViewById(R.id.selling_card_paid_in_hint);
        sellingCardPaidInMoney = findViewById(R.id.selling_card_paid_in_money);
        sellingCardPaidInHintUnit = findViewById(R.id.selling_card_paid_in_hint_unit);
        sellingCardPayment = findViewById(R.id.selling_card_payment);
        sellingCardCostLayout = findViewById(R.id.selling_card_cost_layout);
        sellingCardCost = findViewById(R.id.selling_card_cost);
        sellingCardPreferentialHint = findViewById(R.id.selling_card_preferential_hint);
        sellingCardPreferential = findViewById(R.id.selling_card_preferential);
        sellingCardPreferentialHintUnit = findViewById(R.id.selling_card_preferential_hint_unit);
        sellingCardActualBalanceLayout = findViewById(R.id.selling_card_actual_balance_layout);
        sellingCardActualBalanceHint = findViewById(R.id.selling_card_actual_balance_hint);
        sellingCardActualBalance = findViewById(R.id.selling_card_actual_balance);
        sellingCardActualBalanceHintUnit = findViewById(R.id.selling_card_actual_balance_hint_unit);
        sellingCardNewType = findViewById(R.id.selling_card_new_type);

        sellingCardNewCardLayout = findViewById(R.id.selling_card_new_card_layout);
        sellingCardNewCardActivateType = findViewById(R.id.selling_card_new_card_activate_type);
        sellingCardNewCardActivateTimeLayout = findViewById(R.id.selling_card_new_card_activate_time_layout);
        sellingCardNewCardActivateTime = findViewById(R.id.selling_card_new_card_activate_time);
        sellingCardOldCardLayout = findViewById(R.id.selling_card_old_card_layout);
        sellingCardOldSendCardTime = findViewById(R.id.selling_card_old_send_card_time);
        sellingCardOldOpenCardTime = findViewById(R.id.selling_card_old_open_card_time);
        sellingCardOldValidity = findViewById(R.id.selling_card_old_validity);
        sellingCardRecommend = findViewById(R.id.selling_card_recommend);
        sellingCardNote = findViewById(R.id.selling_card_note);
        sellingCardSave = findViewById(R.id.selling_card_save);
        // Every listed view sends its clicks to onClick below, where the view id chooses the
        // action.
        setOnClickListener(toolbarGeneralBack, sellingCardName, sellingCardPayment, sellingCardNewType,
                sellingCardNewCardActivateType, sellingCardNewCardActivateTime,
                sellingCardOldSendCardTime, sellingCardOldOpenCardTime, sellingCardOldValidity, sellingCardSave,
                sellingCardRecommend);

    }

    @Override
    public void onClick(View v) {
        // The base handler runs before this screen's own branches.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.selling_card_name) {//会员卡选择
            // Sends the card type and the current card id; the chosen card comes back through
            // doActivityResult under CHOOSE_SEND_CARD_RESULT_CODE.
            ChooseSendCardActivity.startChooseSendCardIntent(SellingMemberAndExperienceActivity.this,
                    sellingCardType, chooseCardId, CHOOSE_SEND_CARD_RESULT_CODE);
        } else if (id == R.id.selling_card_payment) {//付款方式
            String[] titles = {"现金", "储蓄卡", "信用卡", "支付宝", "微信", "其他"};
            CustomCentreListPopup customCleanMemberPopup = new CustomCentreListPopup(this, "付款方式", titles);
            customCleanMemberPopup.setOnCentreListListener(new CustomCentreListPopup.onCentreListListener() {
                @Override
                public void onCentreList(int position, String string) {
                    sellingCardPayment.setText(string);
                    // The code is found from the label text, not from the list position, so the
                    // list order (Alipay before WeChat) does not matter; "微信" gives "21" and any
                    // label not listed, including "其他", gives "33".
                    if ("现金".equals(sellingCardPayment.getText().toString())) {
                        paymentType = "18";
                    } else if ("储蓄卡".equals(sellingCardPayment.getText().toString())) {
                        paymentType = "19";
                    } else if ("信用卡".equals(sellingCardPayment.getText().toString())) {
                        paymentType = "20";
                    } else if ("微信".equals(sellingCardPayment.getText().toString())) {
                        paymentType = "21";
                    } else if ("支付宝".equals(sellingCardPayment.getText().toString())) {
                        paymentType = "22";
                    } else {
                        paymentType = "33";
                    }
                }
            });
            new XPopup.Builder(this).asCustom(customCleanMemberPopup).show();
        } else if (id == R.id.selling_card_new_type) {//新增方式
            String[] newModelTitles = {"发新卡", "补旧卡"};
            CustomCentreListPopup newTypeCustomPopup = new CustomCentreListPopup(this, "新增方式", newModelTitles);
            newTypeCustomPopup.setOnCentreListListener(new CustomCentreListPopup.onCentreListListener() {
                @Override
                public void onCentreList(int position, String string) {
                    sellingCardNewType.setText(string);
                    // Position 1 is the old-card option, which swaps the new-card rows for the
                    // three old-card date rows.
                    if (position == 1) {
                        old_new_card = "1";
                        sellingCardNewCardLayout.setVisibility(View.GONE);
                        sellingCardOldCardLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Going back to a new card also resets the activation label and code to
                        // immediate opening.
                        old_new_card = "0";
                        sellingCardNewCardLayout.setVisibility(View.VISIBLE);
                        sellingCardOldCardLayout.setVisibility(View.GONE);
                        //立即开卡
                        sellingCardNewCardActivateType.setText("立即开卡");
                        new_card_activation_type = "1";
                    }
                }
            });
            new XPopup.Builder(this).asCustom(newTypeCustomPopup).show();
        } else if (id == R.id.selling_card_new_card_activate_type) {//新卡激活方式
            String[] newModelActiveTitles = {"立即开卡", "预约开卡", "特定时间开卡"};
            CustomCentreListPopup activateTypeCustomPopup = new CustomCentreListPopup(this, "激活方式", newModelActiveTitles);
            activateTypeCustomPopup.setOnCentreListListener(new CustomCentreListPopup.onCentreListListener() {
                @Override
                public void onCentreList(int position, String string) {
                    sellingCardNewCardActivateType.setText(string);
                    // Positions 0, 1 and 2 map to codes "1", "2" and "3"; only the fixed-time code
                    // shows the date row, and a date already picked there is sent only while the
                    // code is "3".
                    if (position == 0) {//立即开卡
                        new_card_activation_type = "1";
                        sellingCardNewCardActivateTimeLayout.setVisibility(View.GONE);
                    } else if (position == 1) {//预约开卡
                        new_card_activation_type = "2";
                        sellingCardNewCardActivateTimeLayout.setVisibility(View.GONE);
                    } else if (position == 2) {//特定时间开卡
                        new_card_activation_type = "3";
                        sellingCardNewCardActivateTimeLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            new XPopup.Builder(this).asCustom(activateTypeCustomPopup).show();
        } else if (id == R.id.selling_card_new_card_activate_time) {//新卡激活时间选择
            // All four date rows share chooseTime, which writes the picked date straight into the
            // row that was tapped.
            chooseTime(sellingCardNewCardActivateTime);
        } else if (id == R.id.selling_card_old_send_card_time) {//旧卡发卡时间
            chooseTime(sellingCardOldSendCardTime);
        } else if (id == R.id.selling_card_old_open_card_time) {//旧卡开卡时间
            chooseTime(sellingCardOldOpenCardTime);
        } else if (id == R.id.selling_card_old_validity) {//旧卡有效时间
            chooseTime(sellingCardOldValidity);
        } else if (id == R.id.selling_card_recommend) {//卡推荐人选择
            // Passes the current user id; the chosen referrer comes back through doActivityResult
            // under CHOOSE_REFERRALS_RESULT_CODE.
            ApplyCardReferralsActivity.startApplyCardReferralsIntent(SellingMemberAndExperienceActivity.this, user_id,
                    CHOOSE_REFERRALS_RESULT_CODE);
        } else if (id == R.id.selling_card_save) {//卡保存
            // The checks run in order and stop at the first failure with a toast; each one only
            // tests whether the text or value is empty.
            if (StringUtil.isEmpty(chooseCardId)) {
                toast("请选择卡");
                return;
            }
            if (StringUtil.isEmpty(sellingCardNumber.getText().toString())) {
                toast("请填写卡号");
                return;
            }
            if (StringUtil.isEmpty(sellingCardPaidInMoney.getText().toString())) {
                toast("请填写实收金额");
                return;
            }
            if (StringUtil.isEmpty(paymentType)) {
                toast("请选择付款方式");
                return;
            }
            if (StringUtil.isEmpty(sellingCardActualBalance.getText().toString())) {
                toast("请填写实际余额");
                return;
            }
            // An old card needs all three of its dates, while a new card needs a date only when it
            // opens at a fixed time.
            if ("1".equals(old_new_card)) {//补旧卡
                if (StringUtil.isEmpty(sellingCardOldSendCardTime.getText().toString())) {
                    toast("请选择发卡日期");
                    return;
                }
                if (StringUtil.isEmpty(sellingCardOldOpenCardTime.getText().toString())) {
                    toast("请选择开卡日期");
                    return;
                }
                if (StringUtil.isEmpty(sellingCardOldValidity.getText().toString())) {
                    toast("请选择有效期");
                    return;
                }
            } else {//发新卡
                if (StringUtil.isEmpty(new_card_activation_type)) {
                    toast("请选择激活方式");
                    return;
                }
                if ("3".equals(new_card_activation_type)) {
                    if (StringUtil.isEmpty(sellingCardNewCardActivateTime.getText().toString())) {
                        toast("请选择激活时间");
                        return;
                    }
                }
            }
            // The request is sent only after every check above has passed.
            sellingCard();
        }
    }


    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // Fills the form from the chosen card: name, id, price, limit and paid-in amount, then
        // switches units and row visibility by card kind.
        if (requestCode == CHOOSE_SEND_CARD_RESULT_CODE) {
            CardTypeEntity.TdataBean sendCardBean = data.getParcelableExtra("chooseSendCardBean");
            if (sendCardBean != null) {
                sellingCardName.setText(sendCardBean.getCard_name());

                chooseCardId = sendCardBean.getId();
                sellingCardPrice.setText(sendCardBean.getPrice());

                // The balance is built from the new card's amount, not from the limit field,
                // because the limit field still holds the previous card's value at this point; a
                // discount of 5 and an amount of 10 give "15.0", unformatted here unlike in the
                // watcher.
                if (!StringUtil.isEmpty(sellingCardPreferential.getText().toString())) {
                    double limit = Double.parseDouble(sellingCardPreferential.getText().toString());
                    double balance = Double.parseDouble(sendCardBean.getCard_amount());
                    double sum = limit + balance;
                    sellingCardActualBalance.setText("" + sum);
                } else {
                    sellingCardActualBalance.setText(sendCardBean.getCard_amount());
                }
                sellingCardLimit.setText(sendCardBean.getCard_amount());
                // Paid-in defaults to the card price, and the user can still edit it.
                sellingCardPaidInMoney.setText(sendCardBean.getPrice());

                // Card type "1" counts uses, "2" counts days and any other value counts money;
                // each branch sets the unit labels and which rows are shown.
                if ("1".equals(sendCardBean.getCard_type())) {//次卡
                    sellingCardCostLayout.setVisibility(View.GONE);
                    sellingCardActualBalanceHintUnit.setText("次");
                    sellingCardPreferentialHintUnit.setText("次");
                    sellingCardLimitHintUnit.setText("次");

                    sellingCardLimitLayout.setVisibility(View.VISIBLE);
                    sellingCardActualBalanceLayout.setVisibility(View.VISIBLE);

                    // All three branches set the same decimal number type, so the watcher's
                    // decimal path is the one used after a card is chosen.
                    setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else if ("2".equals(sendCardBean.getCard_type())) {//时间卡
                    sellingCardActualBalanceHintUnit.setText("元");
                    sellingCardPreferentialHintUnit.setText("天");
                    sellingCardLimitHintUnit.setText("天");

                    sellingCardCostLayout.setVisibility(View.VISIBLE);
                    // A time card hides the limit and balance rows and shows the cost row
                    // pre-filled from day_chengben, while the limit text is still set and sent.
                    sellingCardLimitLayout.setVisibility(View.GONE);
                    sellingCardActualBalanceLayout.setVisibility(View.GONE);

                    sellingCardCost.setText(sendCardBean.getDay_chengben());

                    setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else {//金额卡
                    sellingCardCostLayout.setVisibility(View.GONE);
                    sellingCardActualBalanceHintUnit.setText("元");
                    sellingCardPreferentialHintUnit.setText("元");
                    sellingCardLimitHintUnit.setText("元");

                    sellingCardLimitLayout.setVisibility(View.VISIBLE);
                    sellingCardActualBalanceLayout.setVisibility(View.VISIBLE);

                    setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
            }
        } else if (CHOOSE_REFERRALS_RESULT_CODE == requestCode) {
            // Stores the referrer id for the request and shows the referrer's real name.
            AppleCardReferralsBean.TdataBean cardReferralsBean = data.getParcelableExtra("cardReferralsBean");
            selling_card_recommend_id = cardReferralsBean.getId();
            sellingCardRecommend.setText(cardReferralsBean.getRealname());
        }
    }


    /**
     * 设置优惠、实际余额输入框的类型
     *
     * @param type 类型值
     */
    public void setInputType(int type) {
        // Both fields get the same type, because the discount watcher reads the balance field's
        // type to choose between decimal and whole-number sums.
        sellingCardPreferential.setInputType(type);
        sellingCardActualBalance.setInputType(type);

    }

    //获取卡的编号
    private void getCardNumber() {
        // MCA names the server action, and the token is read from the application for each
        // request.
        Map<String, String> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_getNewUserCard");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        // Code 200 puts the returned tdata into the card number field, 199 is
                        // ignored without a message, and any other code shows the server's msg.
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            sellingCardNumber.setText(tdata);
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });

    }

    /**
     * Static launcher; the extra keys must match the ones read in initView.
     */
    public static void startSellingMemberAndExperienceIntent(Context context, int sellingCardType, String user_Id) {
        Intent intent = new Intent(context, SellingMemberAndExperienceActivity.class);
        intent.putExtra("sellingCardType", sellingCardType);
        intent.putExtra("user_id", user_Id);
        context.startActivity(intent);
    }

    /**
     * 选择时间
     */
    private void chooseTime(final TextView chooseView) {
        // Starts from the current date unless the row already holds a date.
        Calendar selectedDate = Calendar.getInstance();
        if (!StringUtil.isEmpty(chooseView.getText().toString())) {
            // The text is split as year-month-day, the same form the picker writes below; the
            // month is reduced by one because Calendar months start at zero, so "03" becomes index
            // 2.
            String[] date = chooseView.getText().toString().split("-");
            selectedDate.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        }

        TimePickerView addDatePickerView = new TimePickerBuilder(SellingMemberAndExperienceActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This pattern must stay in step with the split above, or reopening a filled row
                // would break.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                chooseView.setText(simpleDateFormat.format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(0xffffffff)//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)
                .setDividerColor(0xff888888)
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)//起始终止年月日设定
                .setBackgroundId(0x00FFFFFF)//设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The start date is set before show, so the wheels open on it.
        addDatePickerView.setDate(selectedDate);
        addDatePickerView.show();
    }


    /**
     * 卖卡
     **/
    private void sellingCard() {
        // The outer map holds the session fields, and the card data goes in the nested pdata map
        // under the single key pdata.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_addUserCard");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("type_id", chooseCardId);//会员卡类型id
        pdata.put("cardnumber", sellingCardNumber.getText().toString());//会员卡号码
        pdata.put("user_id", user_id);//用户id
        pdata.put("oldcard", old_new_card);//卡的新旧，0新卡，1旧卡
        // open_opt is sent for old cards too, holding the last activation code, "1" by default.
        pdata.put("open_opt", new_card_activation_type);//开卡方式//1立即开卡，2预约开卡，3指定时间

        // An old card sends its expiry, opening and issue dates; a new card sends an opening date
        // only for fixed-time opening.
        if ("1".equals(old_new_card)) {
            pdata.put("valid_till", sellingCardOldValidity.getText().toString());//到期时间
            pdata.put("opencard_time", sellingCardOldOpenCardTime.getText().toString());//开卡时间
            pdata.put("hairpin_time", sellingCardOldSendCardTime.getText().toString());//发卡时间
        } else {
            if (new_card_activation_type.equals("3")) {//新卡开卡方式只有指定时间需要开卡时间
                pdata.put("opencard_time", sellingCardNewCardActivateTime.getText().toString());//开卡时间
            }
        }

        // The cost is sent only when its row is visible, which happens for time cards, and is
        // filled; otherwise the number 0 is sent.
        if (sellingCardCostLayout.getVisibility() != View.VISIBLE || StringUtil.isEmpty(sellingCardCost.getText().toString())) {
            pdata.put("day_chengben", 0);
        } else {
            pdata.put("day_chengben", sellingCardCost.getText().toString());
        }
        // Sent even when no referrer was chosen, in which case the value is null.
        pdata.put("invest_id", selling_card_recommend_id);//推荐人id
        pdata.put("balance", sellingCardActualBalance.getText().toString());//实际余额
        // The discount and note are sent as typed, so they may be empty strings.
        pdata.put("discount", sellingCardPreferential.getText().toString());//优惠
        // The limit row can be hidden for time cards, but its text still holds the card amount set
        // when the card was chosen.
        pdata.put("card_amount", sellingCardLimit.getText().toString());//售卡限制
        pdata.put("amount", sellingCardPaidInMoney.getText().toString());//实收金额
        pdata.put("stype", paymentType);//付款方式
        pdata.put("remark", sellingCardNote.getText().toString());//备注
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // A reply with no code is treated as a network error and nothing else is done.
                    if (null == code) {
                        toast("网络异常！！！");
                        return;
                    }
                    switch (code) {
                        // Only code 200 closes the screen; 101 and 102 show fixed messages, and
                        // other codes show the server's msg, leaving the form open for another
                        // try.
                        case "200":
                            ToastUtil.showLong(_context, "发卡成功");
                            finish();
                            break;
                        case "101":
                            ToastUtil.showLong(_context, "此卡种未开通");
                            break;
                        case "102":
                            ToastUtil.showLong(_context, "此卡已过期");
                            break;
                        default:
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                });


    }
}
