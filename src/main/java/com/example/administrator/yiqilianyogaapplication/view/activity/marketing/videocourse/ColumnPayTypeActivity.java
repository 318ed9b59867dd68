/*
 * Edits which pay types a column, video or live room accepts and which venue cards can be used to
 * pay. initView restores the four pay-type check boxes from "payment", where box index equals the
 * code, and starts getCardList. Its response builds one CardRow per venue card, pre-checked and
 * pre-filled from the "videos" JSON. Every pay-type toggle calls showCardRows, so a card row is
 * visible only while the box for its card type is checked. On save, onClick builds the payment
 * codes, collects the visible checked rows, checks that each chosen card type has a card, and
 * returns the result.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.bean.ColumnPayCardBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Pay types of a column, video or live room: "payment" is the comma-joined codes (0 WeChat,
 * 1 times card, 2 period card, 3 stored-value card) and "videos" the JSON list of
 * ColumnPayCardBean.TdataBean cards that may pay, each with what one purchase takes from it.
 * Returns both, with "existCard" true when a card was chosen.
 */
public class ColumnPayTypeActivity extends BaseActivity {
    /**
     * Box order must follow the codes, because index i is written out as code i in onClick and
     * showCardRows reads it by card type.
     */
    private CheckBox[] payTypeChecks;
    private LinearLayout payTypeCardLayout;
    /**
     * Card rows in server order; empty until getCardList succeeds, so toggles and saves before
     * then see no cards.
     */
    private final List<CardRow> cardRows = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_column_pay_type;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("支付方式");
        TextView toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        toolbarGeneralMenu.setText("保存");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        payTypeCardLayout = findViewById(R.id.pay_type_card_layout);
        payTypeChecks = new CheckBox[]{findViewById(R.id.pay_type_wx), findViewById(R.id.pay_type_times),
                findViewById(R.id.pay_type_period), findViewById(R.id.pay_type_stored)};
        String payment = getString("payment");
        // Codes are compared as exact strings, so "0,2" checks boxes 0 and 2, while a code such as
        // "02" matches none.
        List<String> codes = StringUtil.isEmpty(payment) ? new ArrayList<>() : Arrays.asList(payment.split(","));
        for (int i = 0; i < payTypeChecks.length; i++) {
            payTypeChecks[i].setChecked(codes.contains(String.valueOf(i)));
            // Each toggle re-evaluates every row; before the cards arrive cardRows is empty and
            // the call changes nothing.
            payTypeChecks[i].setOnCheckedChangeListener((buttonView, isChecked) -> showCardRows());
        }
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
        getCardList();
    }

    private void getCardList() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "card_cardTypeList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("num", 999);
        pdata.put("page", 1);
        pdata.put("typelist", "1");
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        // The saved cards are parsed only once the card list is in, because
                        // addCardRow matches them against it by id; a "199" code adds no rows and
                        // shows no toast.
                        String videos = getString("videos");
                        List<ColumnPayCardBean.TdataBean> chosen = StringUtil.isEmpty(videos) ? new ArrayList<>()
                                : GsonUtils.fromJson(videos, GsonUtils.getListType(ColumnPayCardBean.TdataBean.class));
                        for (CardTypeEntity.TdataBean card : GsonUtil.getBeanFromJson(s, CardTypeEntity.class).getTdata()) {
                            addCardRow(card, chosen);
                        }
                        // Run once after all rows exist, since rows are inflated visible and the
                        // boxes may already be checked from payment.
                        showCardRows();
                    } else if (!"199".equals(code)) {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) e -> toast(e.getErrorMsg()));
    }

    /**
     * Builds one card row. Type "1" gets a whole-number field for times deducted and type "3" an
     * amount field using the layout's input type; other types hide the field, and onClick then
     * stores an empty num. A saved entry with the same card id checks the box and restores its
     * num, and if several match, the last one wins.
     */
    private void addCardRow(CardTypeEntity.TdataBean card, List<ColumnPayCardBean.TdataBean> chosen) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_column_pay_card, payTypeCardLayout, false);
        CheckBox check = row.findViewById(R.id.item_column_pay_card_check);
        EditText num = row.findViewById(R.id.item_column_pay_card_num);
        check.setText(card.getCard_name());
        if ("1".equals(card.getCard_type())) {
            num.setHint("每次扣除次数");
            num.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("3".equals(card.getCard_type())) {
            num.setHint("每次扣除金额");
        } else {
            num.setVisibility(View.GONE);
        }
        for (ColumnPayCardBean.TdataBean bean : chosen) {
            if (card.getId().equals(bean.getCard_id())) {
                check.setChecked(true);
                num.setText(bean.getNum());
            }
        }
        payTypeCardLayout.addView(row);
        cardRows.add(new CardRow(card, check, num, row));
    }

    /** Shows the cards of the checked card types only. */
    private void showCardRows() {
        for (CardRow row : cardRows) {
            String type = row.card.getCard_type();
            // The type must be exactly "1", "2" or "3" before parseInt, so it always indexes a
            // card pay type: a type "2" card shows only while the period box is checked, and a
            // type "0" or unknown card stays hidden.
            boolean shown = type != null && type.matches("[123]") && payTypeChecks[Integer.parseInt(type)].isChecked();
            row.view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back finishes with no result set; every other registered click is the save button.
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
            return;
        }
        // Checked boxes are appended in index order with commas between, so WeChat plus period
        // card gives "0,2".
        StringBuilder payment = new StringBuilder();
        for (int i = 0; i < payTypeChecks.length; i++) {
            if (payTypeChecks[i].isChecked()) {
                payment.append(payment.length() > 0 ? "," : "").append(i);
            }
        }
        if (payment.length() == 0) {
            toast("请选择支付方式");
            return;
        }
        List<ColumnPayCardBean.TdataBean> cards = new ArrayList<>();
        boolean[] typeHasCard = new boolean[4];
        for (CardRow row : cardRows) {
            CardTypeEntity.TdataBean card = row.card;
            EditText num = row.num;
            // Hidden rows belong to unchecked pay types, so a card left ticked under such a type
            // is dropped, not saved.
            if (row.view.getVisibility() != View.VISIBLE || !row.check.isChecked()) {
                continue;
            }
            // A visible deduction field must be filled; the toast joins the card name with the
            // field's hint, and saving stops.
            if (num.getVisibility() == View.VISIBLE && StringUtil.isEmpty(num.getText())) {
                toast("请填写" + card.getCard_name() + num.getHint());
                return;
            }
            // parseInt cannot fail here: a visible row's type has already passed the [123] check
            // in showCardRows. The flag marks that pay type as having at least one card.
            typeHasCard[Integer.parseInt(card.getCard_type())] = true;
            cards.add(new ColumnPayCardBean.TdataBean(card.getId(), card.getCard_name(), card.getCard_type(),
                    num.getVisibility() == View.VISIBLE ? num.getText().toString() : ""));
        }
        // Starts at 1 because WeChat needs no card; any checked card pay type with no chosen card
        // stops the save with a toast naming its box.
        for (int i = 1; i < payTypeChecks.length; i++) {
            if (payTypeChecks[i].isChecked() && !typeHasCard[i]) {
                toast("请选择支持的" + payTypeChecks[i].getText());
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("payment", payment.toString());
        // existCard is true once at least one card is collected; videos is the JSON list of cards
        // in cardRows order.
        intent.putExtra("existCard", !cards.isEmpty());
        intent.putExtra("videos", GsonUtils.toJson(cards));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /** One venue card's row: its check box and the field for what a purchase takes from it. */
    private static class CardRow {
        final CardTypeEntity.TdataBean card;
        final CheckBox check;
        final EditText num;
        /**
         * The whole inflated row, whose visibility onClick reads to tell whether its pay type is
         * currently checked.
         */
        final View view;

        CardRow(CardTypeEntity.TdataBean card, CheckBox check, EditText num, View view) {
            this.card = card;
            this.check = check;
            this.num = num;
            this.view = view;
        }
    }
}
