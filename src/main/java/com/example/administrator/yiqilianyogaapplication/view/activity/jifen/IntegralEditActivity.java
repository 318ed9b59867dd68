/*
 * A form for adding points to, or deducting points from, one user, whose id arrives in the
 * "userId" extra. Two check boxes act as one exclusive choice: each click sets integralType to
 * "other_Add" or "other_jian", checks one box, unchecks the other, and highlights and focuses the
 * matching amount field. Save reads the amount from the field of the checked option, requires both
 * the amount and a remark, and then setIntegralData posts the "user_systemCredit" action. On a
 * "200" reply the screen closes, and the caller's onResume reloads the totals.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.jifen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class IntegralEditActivity extends BaseActivity {


    private TextView toolbarGeneralMenu;
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private CheckBox givingIntegralRadioButton;
    private TextView givingTitle;
    private EditText givingIntegralInput;
    private TextView fen1;
    private CheckBox deductionsIntegralRadioButton;
    private TextView deductionsTitle;
    private EditText deductionsIntegralInput;
    private TextView fen2;
    private EditText noteIntegralInput;
    private TextView integralEditSave;

    private String userId;
    /**
     * Action type sent to the server, changed only by the two check box clicks in onClick. It
     * starts as the add type, to match the giving option.
     */
    private String integralType = "other_Add";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_integral_edit;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        givingIntegralRadioButton = findViewById(R.id.giving_integral_radio_button);
        givingTitle = findViewById(R.id.giving_title);
        givingIntegralInput = findViewById(R.id.giving_integral_input);
        fen1 = findViewById(R.id.fen_1);
        deductionsIntegralRadioButton = findViewById(R.id.deductions_integral_radio_button);
        deductionsTitle = findViewById(R.id.deductions_title);
        deductionsIntegralInput = findViewById(R.id.deductions_integral_input);
        fen2 = findViewById(R.id.fen_2);
        noteIntegralInput = findViewById(R.id.note_integral_input);
        integralEditSave = findViewById(R.id.integral_edit_save);
        toolbarGeneralTitle.setText("积分编辑");
        userId = getIntent().getStringExtra("userId");

        // The debouncing listener collapses rapid repeated taps on save into one click, which
        // keeps a quick double tap from sending the same change twice.
        integralEditSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The amount comes from the giving field when its box is checked, and from the
                // deductions field otherwise. The text is sent as it was typed, for example "50",
                // without being parsed as a number here.
                String integral = givingIntegralRadioButton.isChecked() ? givingIntegralInput.getText().toString()
                        : deductionsIntegralInput.getText().toString();
                if (StringUtil.isEmpty(integral)) {
                    ToastUtil.showLong(_context, "请填写积分数");
                    return;
                }

                if (StringUtil.isEmpty(noteIntegralInput.getText().toString())) {
                    ToastUtil.showLong(_context, "请填写备注");
                    return;
                }

                // The field read above follows the check box state, while the type sent follows
                // integralType. The click handlers in onClick set both together, which keeps them
                // matching.
                setIntegralData(integral, integralType, noteIntegralInput.getText().toString());
            }
        });

        // Sending both check boxes through onClick lets each click set the box states itself, so
        // exactly one option stays checked.
        setOnClickListener(R.id.toolbar_general_back, R.id.giving_integral_radio_button, R.id.deductions_integral_radio_button);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            // A tap that would uncheck the giving box checks it again, so an option can only be
            // switched off by choosing the other one. The highlight background and the focus move
            // to the giving field.
            case R.id.giving_integral_radio_button:
                integralType = "other_Add";
                givingIntegralRadioButton.setChecked(true);
                deductionsIntegralRadioButton.setChecked(false);
                givingIntegralInput.setBackgroundResource(R.drawable.choose_course_time_item_bg);
                deductionsIntegralInput.setBackgroundResource(R.drawable.add_class_room_input_bg);
                givingIntegralInput.setFocusable(true);
                givingIntegralInput.setFocusableInTouchMode(true);
                givingIntegralInput.requestFocus();
                break;
            case R.id.deductions_integral_radio_button:
                deductionsIntegralInput.setFocusable(true);
                deductionsIntegralInput.setFocusableInTouchMode(true);
                deductionsIntegralInput.requestFocus();
                integralType = "other_jian";
                givingIntegralInput.setBackgroundResource(R.drawable.add_class_room_input_bg);
                deductionsIntegralInput.setBackgroundResource(R.drawable.choose_course_time_item_bg);
                givingIntegralRadioButton.setChecked(false);
                deductionsIntegralRadioButton.setChecked(true);
                break;
        }
    }

    /**
     * Sends the amount, type, remark and user id nested under "pdata", with the reply handled on
     * the main thread for as long as this activity is alive. Only a "200" reply closes the screen;
     * other codes keep the form open with what was typed.
     */
    private void setIntegralData(String num, String type, String remark) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "user_systemCredit");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("type", type);
        pdata.put("num", num);
        pdata.put("remark", remark);
        pdata.put("user_id", userId);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        // A "199" reply leaves the form as it is and shows no message.
                        case "199":
                            break;
                        case "200":
                            finish();
                            break;
                        // Any code other than "199" and "200" shows the server's msg text as a
                        // long toast.
                        default:
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                });
    }
}
