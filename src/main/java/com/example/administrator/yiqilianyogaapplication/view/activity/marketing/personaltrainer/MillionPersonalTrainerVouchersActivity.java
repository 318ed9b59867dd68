/*
 * Edits one campaign voucher and returns it to the caller as a form result. The static starter
 * opens the screen for a result with the current values, and initView pre-fills the two inputs and
 * the card summary from those extras. The card row opens the card chooser, whose reply refreshes
 * the summary. Save validates the form and returns the values as strings; back finishes without
 * setting a result.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.personaltrainer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;

/**
 * The voucher of a million personal-trainer campaign: face value, days of validity and the cards
 * it may be used with (comma-joined ids, picked in ChooseVouchersSupportCardActivity). All three
 * come in and go back as "vouchersAmount", "vouchersValidity" and "supportCardId".
 */
public class MillionPersonalTrainerVouchersActivity extends BaseActivity {
    /**
     * Tags the chooser request, so doActivityResult acts only on that reply.
     */
    private static final int CHOOSE_SUPPORT_CARD_REQUEST_CODE = 0x1013;
    private EditText vouchersAmount;
    private EditText vouchersValidity;
    private TextView vouchersSupportCard;
    /**
     * Comma-joined ids of the cards picked so far; only showSupportCard writes it, which keeps it
     * in step with the summary text.
     */
    private String supportCardId;

    /**
     * isEditor only switches the toolbar title between edit and set. requestCode is the caller's
     * own, and the values come back under the same keys they were sent with.
     */
    public static void startMillionPersonalTrainerVouchersIntent(Activity activity, String vouchersAmount, String vouchersValidity,
                                                                 String supportCardId, boolean isEditor, int requestCode) {
        Intent intent = new Intent(activity, MillionPersonalTrainerVouchersActivity.class);
        intent.putExtra("vouchersAmount", vouchersAmount);
        intent.putExtra("vouchersValidity", vouchersValidity);
        intent.putExtra("supportCardId", supportCardId);
        intent.putExtra("isEditor", isEditor);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_million_personal_trainer_vouchers;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText(
                getIntent().getBooleanExtra("isEditor", false) ? "编辑代金券" : "设置代金券");
        TextView toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        toolbarGeneralMenu.setText("保存");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        vouchersAmount = findViewById(R.id.vouchers_amount);
        vouchersValidity = findViewById(R.id.vouchers_validity);
        vouchersSupportCard = findViewById(R.id.vouchers_support_card);
        vouchersAmount.setText(getString("vouchersAmount"));
        vouchersValidity.setText(getString("vouchersValidity"));
        // Goes through showSupportCard so the field and the summary start from the same ids.
        showSupportCard(getString("supportCardId"));
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.vouchers_support_card);
    }

    /**
     * Counts ids by splitting on commas: "3,7,9" shows 已选择3张卡, and a single id shows 1. When
     * StringUtil.isEmpty accepts the ids, the summary is cleared.
     */
    private void showSupportCard(String ids) {
        supportCardId = ids;
        vouchersSupportCard.setText(StringUtil.isEmpty(ids) ? "" : "已选择" + ids.split(",").length + "张卡");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.vouchers_support_card) {
            // The chooser preselects the earlier ids only when told it edits.
            ChooseVouchersSupportCardActivity.startChooseVouchersSupportCardIntent(this, null, supportCardId,
                    !StringUtil.isEmpty(supportCardId), CHOOSE_SUPPORT_CARD_REQUEST_CODE);
        } else if (id == R.id.toolbar_general_menu) {
            // Checks run in order and stop at the first failure, each with its own toast. The
            // amount only has to be non-empty. The validity must be a whole number from 1 up with
            // no leading zero ("30" passes; "0" and "07" fail). A card choice must exist.
            if (StringUtil.isEmpty(vouchersAmount.getText())) {
                toast("请输入代金券面额");
            } else if (!vouchersValidity.getText().toString().matches("[1-9]\\d*")) {
                toast("请输入有效天数");
            } else if (StringUtil.isEmpty(supportCardId)) {
                toast("请选择支持的卡");
            } else {
                // Values go back as the typed strings, so any number parsing is left to the
                // caller.
                Intent intent = new Intent();
                intent.putExtra("vouchersAmount", vouchersAmount.getText().toString());
                intent.putExtra("vouchersValidity", vouchersValidity.getText().toString());
                intent.putExtra("supportCardId", supportCardId);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        if (requestCode == CHOOSE_SUPPORT_CARD_REQUEST_CODE) {
            // The chooser's reply replaces the ids outright; it is not merged with the earlier
            // ones.
            showSupportCard(data.getStringExtra("supportCardId"));
        }
    }
}
