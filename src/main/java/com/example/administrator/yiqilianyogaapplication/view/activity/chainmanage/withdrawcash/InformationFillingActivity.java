/*
 * Edits the brand's withdrawal details in five EditTexts that match KEYS (request fields) and
 * HINTS (prompts) by index. initView fetches the saved details with brand_getWithdrawInfo. 保存
 * checks each field in order and then posts brand_setWithdrawInfo. Both requests go through post,
 * and its save flag decides whether a 200 reply fills the fields or closes the screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * The brand's withdrawal account: holder, ID card, bank, card number and phone, loaded from the
 * server and saved back; every field is required.
 */
public class InformationFillingActivity extends BaseActivity {
    /**
     * Entry i of KEYS, HINTS and fields describes the same input, so all three need the same order
     * and the same length of five.
     */
    private static final String[] KEYS = {"realname", "idcard", "bank_name", "bank_card", "phone"};
    private static final String[] HINTS = {"请填写开户人姓名", "请填写身份证号", "请填写开户银行", "请填写银行卡号", "请填写手机号"};
    private EditText[] fields;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, InformationFillingActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_information_filling;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("提现信息");
        TextView toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        toolbarGeneralMenu.setText("保存");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        // This order must match KEYS: name, ID card, bank, card number, phone.
        fields = new EditText[]{findViewById(R.id.information_filling_name), findViewById(R.id.information_filling_id_card),
                findViewById(R.id.information_filling_bank), findViewById(R.id.information_filling_bank_card),
                findViewById(R.id.information_filling_phone)};
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
        // Loading sends an empty pdata map.
        post("brand_getWithdrawInfo", new HashMap<>(), false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back arrow and the 保存 menu have listeners, so every other click here is a save.
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
            return;
        }
        Map<String, Object> pdata = new HashMap<>();
        // Stops at the first field that is blank after trimming. A name of only spaces shows
        // 请填写开户人姓名 and sends nothing. The values sent are the trimmed texts.
        for (int i = 0; i < fields.length; i++) {
            if (StringUtil.isEmpty(fields[i].getText().toString().trim())) {
                toast(HINTS[i]);
                return;
            }
            pdata.put(KEYS[i], fields[i].getText().toString().trim());
        }
        post("brand_setWithdrawInfo", pdata, true);
    }

    /** Loads (get) or saves (set) the account; a loaded one fills the fields, a saved one closes the screen. */
    private void post(String mca, Map<String, Object> pdata, boolean save) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", mca);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    // On load, a 200 reply copies each KEYS value from tdata into its field by
                    // index. On save, a 200 reply toasts and closes the screen. Code 199 shows
                    // nothing, and any other code shows msg.
                    if ("200".equals(code) && !save) {
                        String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                        for (int i = 0; i < fields.length; i++) {
                            fields[i].setText(GsonUtil.getJsonFromKey(tdata, KEYS[i]));
                        }
                    } else if ("200".equals(code)) {
                        toast("保存成功");
                        finish();
                    } else if (!"199".equals(code)) {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) e -> toast(e.getErrorMsg()));
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
