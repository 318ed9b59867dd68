/*
 * Resets an account password by confirming a phone number with an SMS code. initView wires the
 * views and input limits, then reads the "loginType" extra to decide whether the phone field is
 * editable. Tapping the code button calls getVerificationCodeChannel, which on success chains into
 * getMsg to send the SMS and start a 60-second countdown. The submit button runs local checks,
 * then regPass posts the phone, code and new password, and closes the screen when the server
 * returns "200". The two flag fields hold the show-or-mask state of the two password fields across
 * taps.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.ErrorInfo;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.MaxTextLengthFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.UnableBlankFilter;
import com.example.administrator.yiqilianyogaapplication.util.Validator;
import com.example.administrator.yiqilianyogaapplication.widget.CountDownTextView;
import com.example.administrator.yiqilianyogaapplication.widget.RegexEditText;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

public class ChangePassWordActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;

    private EditText changePwdCode;
    private CountDownTextView mCountDownTextView;//验证码
    private ImageView icShowOrNot;
    private ImageView icShowOrNot2;

    private Button btnLogin;
    private RegexEditText changePwdPhone;
    private EditText changePwdPass;
    private EditText changePwdPassConfirm;

    /**
     * false means the next tap on the matching eye icon switches that password field to plain
     * text; true means the next tap masks it again.
     */
    private boolean flag = false;
    private boolean flag2 = false;

    /**
     * Read once in initView. "1" keeps the phone field editable, and "2" makes regPass call
     * doLogin on success. Any other value, including null, locks the field to the stored phone.
     */
    private String loginType;
    /**
     * In the shown code this field is only ever set to false. getMsg's success branch reads this
     * field, not its own parameter of the same name.
     */
    private boolean isMobVerificationCode = false;


    /**
     * Set by regPass from the server's result code: true for every non-"200" code except "97",
     * which sets it to false.
     */
    private boolean isPasswordAuthenticationFailed = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_pass_word;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        _context = this;

        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);

        changePwdPhone = findViewById(R.id.change_pwd_phone);
        changePwdCode = findViewById(R.id.change_pwd_code);
        mCountDownTextView = findViewById(R.id.change_pwd_getcode);
        changePwdPass = findViewById(R.id.change_pwd_pass);
        icShowOrNot = findViewById(R.id.ic_show_or_not);
        changePwdPassConfirm = findViewById(R.id.change_pwd_pass_confirm);
        icShowOrNot2 = findViewById(R.id.ic_show_or_not2);
        btnLogin = findViewById(R.id.btn_login);


        // The code field is capped at 4 characters and each password at 21, matching the upper
        // bound in the "6-21" message shown on submit.
        changePwdCode.setFilters(new InputFilter[]{new MaxTextLengthFilter(4), new UnableBlankFilter()});
        changePwdPass.setFilters(new InputFilter[]{new MaxTextLengthFilter(21), new UnableBlankFilter()});
        changePwdPassConfirm.setFilters(new InputFilter[]{new MaxTextLengthFilter(21), new UnableBlankFilter()});
        toolbarGeneralTitle.setText("修改密码");
        initVerification();

        loginType = getIntent().getStringExtra("loginType");
        // Comparing with the literal first means a missing extra (null) falls to the else branch
        // instead of throwing.
        if ("1".equals(loginType)) {
            changePwdPhone.setEnabled(true);
        } else {
            changePwdPhone.setEnabled(false);
            changePwdPhone.setText(MainApplication.getPhone(this));
        }
        // The code-request view is not in this list because initVerification gives it its own
        // click listener.
        setOnClickListener(
                new int[]{
                        R.id.toolbar_general_back,
                        R.id.btn_login,
                        R.id.ic_show_or_not,
                        R.id.ic_show_or_not2,
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.toolbar_general_back) {
            ChangePassWordActivity.this.finish();
        } else if (i == R.id.btn_login) {
            // The checks run in a fixed order and the first failure shows a toast and returns, so
            // regPass runs only when every check passes.
            if (StringUtil.isEmpty(changePwdPhone.getText().toString())) {
                ToastUtil.showLong(_context, "请输入手机号码");
                return;
            }

            if (!Validator.isPhoneLength(changePwdPhone.getText().toString())) {
                toast("请输入正确的手机号码");
                return;
            }

            // The code is trimmed only for this emptiness check; regPass sends the untrimmed text.
            if (StringUtil.isEmpty(changePwdCode.getText().toString().trim())) {
                ToastUtil.showLong(_context, "请输入验证码");
                return;
            }

            //密码提交判断
            if (!changePwdPass.getText().toString().equals(changePwdPassConfirm.getText().toString())) {
                ToastUtil.showLong(_context, "两次密码输入不一致");
                return;
            }
            // The equality check has already passed, so both trimmed lengths are the same here.
            // For example, "abc12" (5) is rejected and "abc123" (6) passes.
            if (changePwdPass.getText().toString().trim().length() < 6 && changePwdPassConfirm.getText().toString().trim().length() < 6) {
                ToastUtil.showLong(_context, "请输入正确的密码,6-21位");
                return;
            }
            // No separate code-check request is made first; the code goes to the server together
            // with the new password, which reports a wrong code as "97".
            regPass();
        } else if (i == R.id.ic_show_or_not) {
            // With flag true the text is visible, so this branch masks it and shows the hide icon;
            // the else branch does the reverse.
            if (flag) {
                changePwdPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                icShowOrNot.setImageResource(R.mipmap.hide_psw);
                flag = false;
            } else {
                changePwdPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                icShowOrNot.setImageResource(R.mipmap.show_psw);
                flag = true;
            }
            // Changing the transformation method can move the cursor, so it is put back at the
            // end; a 6-character password leaves it at index 6.
            changePwdPass.setSelection(changePwdPass.getText().toString().length());
        } else if (i == R.id.ic_show_or_not2) {
            if (flag2) {
                changePwdPassConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                icShowOrNot2.setImageResource(R.mipmap.hide_psw);
                flag2 = false;
            } else {
                changePwdPassConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                icShowOrNot2.setImageResource(R.mipmap.show_psw);
                flag2 = true;
            }
            changePwdPassConfirm.setSelection(changePwdPassConfirm.getText().toString().length());
        }
    }

    private void initVerification() {
        // Sets up the countdown button: idle label, suffix text shown after the remaining number,
        // plain second counts rather than formatted time, and no clicks while counting.
        mCountDownTextView
                .setNormalText("获取验证码")
                .setCountDownText("", "秒后重新获取")
                .setCloseKeepCountDown(false)
                .setCountDownClickable(false)
                .setShowFormatTime(false)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only emptiness is checked before requesting a code; the length check is
                        // applied only on submit.
                        if (StringUtil.isEmpty(changePwdPhone.getText().toString().trim())) {
                            ToastUtil.showLong(_context, "请输入手机号码");
                            return;
                        }
                        getVerificationCodeChannel();
                    }
                });

    }

    /**
     * 获取验证码接口
     */
    private void getVerificationCodeChannel() {
        // Every request carries the same Android marker and session token, and "MCA" names the
        // server action; here it is admin_getMessageSet.
        Map<String, String> params = new HashMap<>();
        params.put("Android", "Y");//标志请求来自Android端
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "admin_getMessageSet");
        // RxLife.asOnMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle, so callbacks can touch views directly.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe((Response response) -> {
                    switch (response.getCode()) {
                        // A 199 reply is ignored with no message; any code other than 199 or 200
                        // shows the server's text.
                        case 199:
                            break;
                        case 200:
                            Object tdata = response.getTdata();
                            // Cleared before getMsg so that its success branch takes the countdown
                            // path rather than calling regPass.
                            isMobVerificationCode = false;
                            getMsg(false);
                            break;
                        default:
                            toast(response.getMsg());
                            break;
                    }
                }, (OnError) (ErrorInfo info) -> {
                    toast(info.getErrorMsg());
                });
    }

    /**
     * 验证码
     *
     * @param isMobVerificationCode 是否同时提交验证码
     */

    private void getMsg(boolean isMobVerificationCode) {
        // Typed Object because "pdata" holds a nested map rather than a string.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");//标志请求来自Android端
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "admin_regMsg");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("phone", changePwdPhone.getText().toString());
        // The only caller passes false, so this request carries just the phone number.
        if (isMobVerificationCode) {
            pdata.put("mcode", changePwdCode.getText().toString());
        }
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe((Response response) -> {
                    switch (response.getCode()) {
                        case 200:
                            // Reads the field, which getVerificationCodeChannel has just set to
                            // false, so a 200 here shows the "sent" toast and starts the
                            // countdown.
                            if (this.isMobVerificationCode) {
                                regPass();
                            } else {
                                ToastUtil.showLong(_context, "验证码已发送");
                                // The interval unit set in initVerification is seconds, so this
                                // counts down 60 seconds, during which the button cannot be
                                // clicked.
                                mCountDownTextView.startCountDown(60);
                            }
                            break;
                        case 199:
                            break;
                        default:
                            toast(response.getMsg());
                            break;
                    }
                }, (OnError) (ErrorInfo info) -> {
                    toast(info.getErrorMsg());
                });
    }

    /**
     * 提交密码
     */

    private void regPass() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "admin_restPasswd");

        // The server expects the phone, the code typed by the user and the new password together
        // in one nested "pdata" map; the confirm field is not sent.
        Map<String, String> pdata = new HashMap<>();
        pdata.put("mcode", changePwdCode.getText().toString());
        pdata.put("phone", changePwdPhone.getText().toString());
        pdata.put("newpasswd", changePwdPass.getText().toString());
        params.put("pdata", pdata);

        // Unlike the other requests, the reply is read as a raw string, and "code" and "msg" are
        // pulled out with GsonUtil, so the cases below compare strings.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");

                    switch (code) {
                        case "200":

                            // Only loginType "2" stores the new credentials before the screen
                            // closes; loginType "1" closes without storing anything.
                            if ("2".equals(loginType)) {
                                doLogin();
                            }
                            ToastUtil.showLong(this, "修改成功");
                            // The activity closes only on "200"; every other result leaves the
                            // form filled in so the user can correct it and submit again.
                            finish();
                            break;

                        // Known failure codes map to fixed messages; the default branch shows the
                        // server's own "msg" text.
                        case "11":
                            isPasswordAuthenticationFailed = true;
                            ToastUtil.showLong(_context, "账号已注册");
                            break;
                        case "12":
                            isPasswordAuthenticationFailed = true;
                            ToastUtil.showLong(_context, "账号未注册");
                            break;
                        case "13":
                            isPasswordAuthenticationFailed = true;
                            ToastUtil.showLong(_context, "密码不能与之前一致");
                            break;
                        case "97":
                            // A wrong code is the only failure that leaves the flag false.
                            isPasswordAuthenticationFailed = false;
                            ToastUtil.showLong(_context, "验证码错误");
                            break;
                        case "199":
                            isPasswordAuthenticationFailed = true;
                            ToastUtil.showLong(_context, "修改密码未完成，请重新验证");
                            break;

                        default:
                            isPasswordAuthenticationFailed = true;
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                }, (OnError) (ErrorInfo info) -> {
                    toast(info.getErrorMsg());
                });
    }

    /**
     * Passes the current phone text and the new password to FileUtil.saveToPre; no request is made
     * here.
     */
    public void doLogin() {
        FileUtil.saveToPre(this, changePwdPhone.getText().toString(), changePwdPass.getText().toString());
    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }

    /**
     * 打开修改密码页面
     */

    public static void startChangePassWordIntent(Context context, String loginType) {
        Intent intent = new Intent(context, ChangePassWordActivity.class);
        intent.putExtra("loginType", loginType);
        context.startActivity(intent);
    }
}
