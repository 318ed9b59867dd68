/*
 * Signs a staff account in with phone and password and hands over to the venue chooser. On opening
 * it prefills the phone field and, when no usable token is stored, fetches one first, since the
 * login post sends it. onClick checks that both fields are filled before signIn posts them; a 200
 * reply saves the credentials and opens ChooseActivity, while known failure codes map to fixed
 * messages.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.login.ChangePassWordActivity;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Sign-in with phone and password (admin_selectLogin). Accepted credentials are stored with
 * FileUtil, then ChooseActivity lists the venues of this account.
 */
public class LoginActivity extends BaseActivity {

    private EditText loginPhone;
    private EditText loginPass;

    /**
     * @param clearTask true when the screens under it belong to a finished session (logout,
     *                  forced logout): they are closed and the login screen starts a new task.
     */
    public static void start(Context context, boolean clearTask) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (clearTask) {
            // CLEAR_TASK takes effect only together with NEW_TASK, and it removes every activity
            // of the task before this one starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        loginPhone = findViewById(R.id.login_phone);
        loginPass = findViewById(R.id.login_pass);
        // Only the phone is prefilled; the password must be typed again.
        loginPhone.setText(FileUtil.getName(this));
        setOnClickListener(R.id.btn_login, R.id.login_forget);
        // Every post carries a token; after a logout or on a first start none is stored yet.
        if ("0".equals(MainApplication.getTOKEN(this)) || StringUtil.isEmpty(MainApplication.getTOKEN(this))) {
            // A stored "0" counts as no token, the same as an empty value.
            getToken();
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, then this one handles the two buttons
        // registered in initView.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_login) {
            // Both fields are checked after trimming, so input of only spaces is rejected; the
            // phone is checked first, so at most one message shows per tap.
            if (StringUtil.isEmpty(loginPhone.getText().toString().trim())) {
                ToastUtil.showLong(_context, "请输入手机号码");
                return;
            }
            if (StringUtil.isEmpty(loginPass.getText().toString().trim())) {
                ToastUtil.showLong(_context, "请输入密码");
                return;
            }
            signIn();
        } else if (i == R.id.login_forget) {
            ChangePassWordActivity.startChangePassWordIntent(this, "1");
        }
    }

    /**
     * Requests a fresh token tied to this device's push registration id; this request itself
     * carries no _token.
     */
    private void getToken() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("MCA", "GET_TOKEN");
        Map<String, Object> map_ = new HashMap<>();
        map_.put("register_id", JPushInterface.getRegistrationID(getApplicationContext()));
        map.put("pdata", map_);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    // This action reports success as "1", unlike the "200" of the other actions
                    // here; any other code leaves the stored token untouched and shows nothing.
                    if ("1".equals(GsonUtil.getJsonFromKey(json, "code"))) {
                        MainApplication.cleanTOKEN(this);
                        MainApplication.setTOKEN(this, GsonUtil.getJsonFromKey(json, "_token"));
                    }
                }, (OnError) info -> toast(info.getErrorMsg()));
    }

    private void signIn() {
        // Trimmed again here, so the same strings that passed the checks are sent and, on success,
        // saved.
        String username = loginPhone.getText().toString().trim();
        String passwd = loginPass.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        // Read at send time; if getToken has not answered yet, this is still the old or empty
        // value.
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "admin_selectLogin");
        Map<String, Object> map_ = new HashMap<>();
        map_.put("username", username);
        map_.put("passwd", passwd);
        map.put("pdata", map_);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String msg = GsonUtil.getJsonFromKey(json, "msg");
                    // The codes and their texts are those MainActivity and SplashScreenActivity
                    // read from the same action.
                    switch (code) {
                        case "200":
                            // The venue chooser and later starts sign in again with these.
                            FileUtil.saveToPre(this, username, passwd);
                            // Opened only after the credentials have been saved.
                            ChooseActivity.start(this, true);
                            break;
                        case "12":
                            ToastUtil.showLong(_context, "账号未注册");
                            break;
                        case "15":
                            ToastUtil.showLong(_context, "该账号员工已离职");
                            break;
                        case "110":
                            ToastUtil.showLong(_context, "该场馆已经过期");
                            break;
                        case "2":
                            ToastUtil.showLong(_context, "该场馆正在审核中...");
                            break;
                        default:
                            // Codes not listed above show the server's msg text as is.
                            toast(msg);
                            break;
                    }
                }, (OnError) info -> info.show());
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
