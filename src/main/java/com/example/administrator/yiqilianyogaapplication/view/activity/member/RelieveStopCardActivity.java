/*
 * Collects the options for a card-stop request and posts it to the server. initView reads the card
 * id from the launching intent and sets up the charge field. onViewClicked is wired up by the
 * binding class: it shows or hides the fee section, picks a payment method through a popup and, on
 * save, validates the input and calls tiKa. tiKa builds the request from whatever the checkboxes
 * and text fields show at the moment of the tap. On a 200 reply it closes this screen together
 * with the card-management screens in the activity stack.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.ActivityStackManager;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.InputFilterMinMax;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomCentreListPopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 停卡
 */

public class RelieveStopCardActivity extends BaseActivity {
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.relieve_stop_card_validity_postpone_check)
    CheckBox relieveStopCardValidityPostponeCheck;
    @BindView(R.id.relieve_stop_card_save)
    TextView relieveStopCardSave;
    @BindView(R.id.relieve_stop_card_poundage_check)
    CheckBox relieveStopCardPoundageCheck;
    @BindView(R.id.relieve_stop_card_pay_type)
    TextView relieveStopCardPayType;
    @BindView(R.id.relieve_stop_card_pay_layout)
    LinearLayout relieveStopCardPayLayout;
    @BindView(R.id.relieve_stop_card_charges_hint)
    TextView relieveStopCardChargesHint;
    @BindView(R.id.relieve_stop_card_charges)
    AutoRightEditText relieveStopCardCharges;
    @BindView(R.id.relieve_stop_card_charges_unit_hint)
    TextView relieveStopCardChargesUnitHint;
    @BindView(R.id.relieve_stop_card_charges_layout)
    RelativeLayout relieveStopCardChargesLayout;
    @BindView(R.id.relieve_stop_card_desc)
    EditText relieveStopCardDesc;

    private String cardName;
    /**
     * Card id read from the intent extra "cardId" in initView. It goes into the request unchanged
     * as cardid, even when the caller supplied none and it is null.
     */
    private String cardId;
    /**
     * Labels shown in the payment popup. tiKa maps the chosen label back to an stype code by
     * string comparison, so a label that matches no branch there falls into its final else.
     */
    String[] payTypes = {"现金","储蓄卡","信用卡","支付宝","微信","其他"};

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_relieve_stop_card;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Stored in the BaseActivity field that tiKa passes to MainApplication.getTOKEN when it
        // builds the request headers.
        _context = RelieveStopCardActivity.this;
        toolbarGeneralTitle.setText("停卡");
        relieveStopCardCharges.setFilters(new InputFilter[]{new InputFilterMinMax(0,99999999)});


        cardId = getIntent().getStringExtra("cardId");

        // setFilters replaces the whole filter array, so once the call below runs, the charge
        // field keeps only this money filter, configured with a decimal length of 2 and a max
        // value of 1E07.
        MoneyInputFilter filter =new MoneyInputFilter();
        filter.setDecimalLength(2);
        filter.setMaxValue(1E07);
        InputFilter[] inputFilters = new InputFilter[]{filter};
        relieveStopCardCharges.setFilters(inputFilters);

    }


    /**
     * Single handler for the four views the binding class registers, with the view id choosing the
     * branch.
     */
    @OnClick({R.id.toolbar_general_back, R.id.relieve_stop_card_save, R.id.relieve_stop_card_poundage_check, R.id.relieve_stop_card_pay_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.relieve_stop_card_save:
                // Payment type and amount are required only when the fee checkbox is ticked. With
                // it unticked, save goes straight to tiKa, which then leaves stype and money out
                // of the request.
                if (relieveStopCardPoundageCheck.isChecked()){
                    if (StringUtil.isEmpty(relieveStopCardPayType.getText().toString())){
                        toast("请选择支付方式");
                        return;
                    }
                    if (StringUtil.isEmpty(relieveStopCardCharges.getText().toString())){
                        toast("请输入收费金额");
                        return;
                    }
                }

                tiKa(cardId);

                break;
            case R.id.relieve_stop_card_poundage_check:
                // The click arrives after the CheckBox has toggled, so isChecked already holds the
                // new state. Hiding the layouts does not clear the entered amount or method, but
                // tiKa ignores them while the box is unticked.
                if (relieveStopCardPoundageCheck.isChecked()){
                    relieveStopCardChargesLayout.setVisibility(View.VISIBLE);
                    relieveStopCardPayLayout.setVisibility(View.VISIBLE);
                }else {
                    relieveStopCardChargesLayout.setVisibility(View.GONE);
                    relieveStopCardPayLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.relieve_stop_card_pay_type:
                // A new popup is built on each tap. The chosen name is written into the pay type
                // TextView, which is the only place tiKa reads it from.
                CustomCentreListPopup popup = new CustomCentreListPopup(this, "支付方式", payTypes);
                popup.setOnCentreListListener(new CustomCentreListPopup.onCentreListListener() {
                    @Override
                    public void onCentreList(int position, String name) {
                        relieveStopCardPayType.setText(name);

                    }
                });
                new XPopup.Builder(this)
                        .asCustom(popup)
                        .show();
                break;
        }


    }

    /**
     * Builds a two-level map and posts it with RxHttp. The top-level keys are the platform flag,
     * the session token and the MCA action name, and a nested pdata map holds the card fields. The
     * parameter carries the card id from the intent, sent as cardid.
     */
    private void tiKa(String memberId) {
        Map<String, Object> commonMapHeader = new HashMap<String, Object>();
        commonMapHeader.put("Android", "Y");
        commonMapHeader.put("_token", MainApplication.getTOKEN(_context));
        commonMapHeader.put("MCA", "user_stopUserCard");
        Map<String, Object> commonPdata = new HashMap<String, Object>();
        commonPdata.put("cardid", memberId);
        // delay is always sent: "1" when the postpone-validity box is ticked, otherwise "0".
        if (relieveStopCardValidityPostponeCheck.isChecked()) {
            //延长有效期
            commonPdata.put("delay", "1");
        } else {
            commonPdata.put("delay", "0");
        }

        if (relieveStopCardPoundageCheck.isChecked()){
            // Example: choosing 支付宝 sends stype 22. Choosing 其他, or any text that matches none of
            // the five labels, sends 33. money is the raw text of the charge field, sent as a
            // string.
            if ("现金".equals(relieveStopCardPayType.getText().toString())){
                commonPdata.put("stype", 18);
            }else if ("储蓄卡".equals(relieveStopCardPayType.getText().toString())){
                commonPdata.put("stype", 19);
            }else if ("信用卡".equals(relieveStopCardPayType.getText().toString())){
                commonPdata.put("stype", 20);
            }else if ("微信".equals(relieveStopCardPayType.getText().toString())){
                commonPdata.put("stype", 21);
            }else if ("支付宝".equals(relieveStopCardPayType.getText().toString())){
                commonPdata.put("stype", 22);
            }else {
                commonPdata.put("stype", 33);
            }

            commonPdata.put("money", relieveStopCardCharges.getText().toString());

        }

        // note is always sent, as an empty string when no description was typed.
        commonPdata.put("note", relieveStopCardDesc.getText().toString());
        commonMapHeader.put("pdata", commonPdata);
        // RxLife.asOnMain delivers the reply on the main thread and ties the subscription to this
        // activity's lifecycle, so the toast and finish calls below run on the UI thread.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(commonMapHeader)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // code and msg are read from the JSON reply. 200 closes this screen and the
                    // two card-management screens. 199 does nothing, so the form stays open with
                    // no message. Any other code shows the server's msg. A failed request shows a
                    // fixed network-failure toast instead.
                    switch (code) {
                        case "200":
                            toast("停卡完成");
                            ActivityStackManager.getInstance().finishSpecifiedActivities(MemberCardManageActivity.class, CardManageActivity.class);
                            finish();
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络请求失败"));
    }


}
