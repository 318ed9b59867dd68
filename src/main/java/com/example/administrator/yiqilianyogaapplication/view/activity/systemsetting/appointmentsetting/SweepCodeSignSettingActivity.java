/*
 * Loads the scan-code sign-in settings from the server, shows them in an on/off check box and four
 * numeric fields, and saves them back. initView looks up the views and attaches the click and
 * input-limit setup; initData then calls getData. getData posts a request whose MCA value is
 * system_scanQrcodeList and fills the check box, the body visibility, the fields and the id from
 * its tdata. The save button calls setAboutBeBeforehand, which posts system_scanQrcodeSign with
 * the same id, the open flag and the four values. On success it closes the screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.InputFilterMinMax;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Both requests post to YogaUrl.URL with the token from MainApplication, and both bind their
 * results to this activity's lifecycle.
 */
public class SweepCodeSignSettingActivity extends AppActivity {
    private AppCompatTextView mBottomSaveBtn;
    private AutoRightEditText mQrCodeValidity;
    private LinearLayoutCompat mSettingBody;
    /**
     * Set from the load response and sent unchanged in the save request, so a save refers to the
     * record the screen last loaded.
     */
    private String id;
    private AutoRightEditText mSweepCodeSignSettingBeforehand;
    private AutoRightEditText mSweepCodeSignSettingSignbefor;
    private AutoRightEditText mSweepCodeSignSettingSignafter;

    //标题
    private TextView mSweepCodeSignSettingTitle;
    //checkBox
    private CheckBox mSweepCodeSignSettingCheck;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sweep_code_sign;
    }

    @Override
    protected void initView() {
        mSweepCodeSignSettingTitle = findViewById(R.id.sweep_code_sign_setting_title);
        mSweepCodeSignSettingCheck = findViewById(R.id.sweep_code_sign_setting_check);
        mBottomSaveBtn = findViewById(R.id.bottom_save_btn);
        mQrCodeValidity = findViewById(R.id.qr_code_validity);
        mSweepCodeSignSettingBeforehand = findViewById(R.id.sweep_code_sign_setting_listnum);
        mSweepCodeSignSettingSignbefor = findViewById(R.id.sweep_code_sign_setting_signbefor);
        mSweepCodeSignSettingSignafter = findViewById(R.id.sweep_code_sign_setting_signafter);
        mSettingBody = findViewById(R.id.setting_body);

        // The check box and the save button are the only views onClick reacts to.
        setOnClickListener(mSweepCodeSignSettingCheck, mBottomSaveBtn);
        // Only the validity field gets a limit, built from a minimum of 0 and a maximum of 650000;
        // the other three numeric fields accept any input their layout allows.
        InputFilterMinMax inputFilterMinMax = new InputFilterMinMax(0, 650000);
        mQrCodeValidity.setFilters(new InputFilter[]{inputFilterMinMax});

    }


    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A CheckBox toggles before its click is delivered, so isChecked already holds the new
        // state and the settings body follows it.
        if (view == mSweepCodeSignSettingCheck) {
            if (mSweepCodeSignSettingCheck.isChecked()) {
                mSettingBody.setVisibility(View.VISIBLE);
            } else {
                mSettingBody.setVisibility(View.GONE);
            }
        } else if (view == mBottomSaveBtn) {
            setAboutBeBeforehand();
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The MCA value selects the server operation, and the same Android and _token pair is sent
        // with every request on this screen.
        Map<String, String> rootMap = new HashMap<>();
        rootMap.put("Android", "Y");
        rootMap.put("_token", MainApplication.getTOKEN(this));
        rootMap.put("MCA", "system_scanQrcodeList");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(rootMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(res -> {
                    String code = GsonUtil.getJsonFromKey(res, "code");
                    String msg = GsonUtil.getJsonFromKey(res, "msg");
                    String tdata = GsonUtil.getJsonFromKey(res, "tdata");
                    switch (code) {
                        case "200":
                            // The values in tdata are read as strings, then passed straight to
                            // setText.
                            String open = GsonUtil.getJsonFromKey(tdata, "open");
                            String period = GsonUtil.getJsonFromKey(tdata, "period");//有效时长
                            id = GsonUtil.getJsonFromKey(tdata, "id");
                            String listnum = GsonUtil.getJsonFromKey(tdata, "listnum");
                            String signbefore = GsonUtil.getJsonFromKey(tdata, "signbefor");
                            String signafter = GsonUtil.getJsonFromKey(tdata, "signafter");
                            // Only the string "1" turns the setting on; "0", any other value or a
                            // missing key shows it off and hides the body.
                            if ("1".equals(open)) {
                                mSweepCodeSignSettingCheck.setChecked(true);
                                mSettingBody.setVisibility(View.VISIBLE);
                            } else {
                                mSweepCodeSignSettingCheck.setChecked(false);
                                mSettingBody.setVisibility(View.GONE);
                            }
                            mQrCodeValidity.setText(period);
                            mSweepCodeSignSettingBeforehand.setText(listnum);
                            mSweepCodeSignSettingSignbefor.setText(signbefore);
                            mSweepCodeSignSettingSignafter.setText(signafter);

                            break;
                        // Code 199 is ignored on purpose, with no toast and no change to the
                        // screen.
                        case "199":

                            break;
                        default:
                            // The empty-string prefix turns a null msg into the text "null"
                            // instead of passing null to toast.
                            toast("" + msg);
                            break;
                    }
                }, throwable -> toast("" + throwable.getMessage()));
    }

    /**
     * 保存扫码签到设置
     */
    private void setAboutBeBeforehand() {
        // The values are typed Object because pdata holds a nested map, and the empty-field
        // defaults are Integer while filled fields are String.
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("Android", "Y");
        rootMap.put("_token", MainApplication.getTOKEN(this));
        rootMap.put("MCA", "system_scanQrcodeSign");
        Map<String, Object> pDataMap = new HashMap<>();
        pDataMap.put("id", id);
        // The open flag mirrors the check box even when the body is hidden, and the four values
        // are sent either way.
        if (mSweepCodeSignSettingCheck.isChecked()) {
            pDataMap.put("open", "1");
        } else {
            pDataMap.put("open", "0");
        }
        // Each empty field is sent as the integer 0, otherwise its raw text is sent: an empty
        // field gives 0, and "15" gives "15".
        if (StringUtil.isEmpty(mQrCodeValidity.getText().toString())) {
            pDataMap.put("period", 0);
        } else {
            pDataMap.put("period", mQrCodeValidity.getText().toString());
        }
        if (StringUtil.isEmpty(mSweepCodeSignSettingBeforehand.getText().toString())) {
            pDataMap.put("listnum", 0);
        } else {
            pDataMap.put("listnum", mSweepCodeSignSettingBeforehand.getText().toString());
        }
        if (StringUtil.isEmpty(mSweepCodeSignSettingSignbefor.getText().toString())) {
            pDataMap.put("signbefor", 0);
        } else {
            pDataMap.put("signbefor", mSweepCodeSignSettingSignbefor.getText().toString());
        }
        if (StringUtil.isEmpty(mSweepCodeSignSettingSignafter.getText().toString())) {
            pDataMap.put("signafter", 0);
        } else {
            pDataMap.put("signafter", mSweepCodeSignSettingSignafter.getText().toString());
        }
        // All settings travel nested under the single pdata key, next to the request keys.
        rootMap.put("pdata", pDataMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(rootMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(res -> {
                    String code = GsonUtil.getJsonFromKey(res, "code");
                    String msg = GsonUtil.getJsonFromKey(res, "msg");
                    switch (code) {
                        case "200":
                            // A successful save shows a confirmation and closes the screen, so the
                            // user returns to the previous page without a reload here.
                            toast("设置成功");
                            finish();
                            break;
                        case "199":

                            break;
                        default:
                            toast("" + msg);
                            break;
                    }
                }, throwable -> toast("" + throwable.getMessage()));
    }

    /**
     * Opens this screen from any Context; no extras are passed, because the data comes from
     * getData.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SweepCodeSignSettingActivity.class));
    }
}
