/*
 * Decides at launch which screen follows the splash, based on saved session data. initData checks
 * the stored token; when it is missing, getToken fetches and saves one and then continues into
 * isChooseVenue. isChooseVenue reads the saved ven_id and admin_id: if either is empty, signIn
 * posts the saved username and password; otherwise chooseID logs into that venue directly. On
 * success, chooseID caches venue and brand details and opens the home page. Every request is an
 * encrypted form POST to the same URL, told apart by its MCA value, with its arguments nested
 * under pdata. Each reply is dispatched on its JSON code field and handled on the main thread,
 * bound to this activity's lifecycle.
 */
package com.example.administrator.yiqilianyogaapplication;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Only the splash layout is shown while the requests below decide which activity replaces it, so
 * initView has nothing to set up.
 */
public class SplashScreenActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_screen;
    }

    @Override
    protected void initView() { }

    @Override
    protected void initData() {
        // Both an empty token and the literal "0" count as no token. For example, a stored "0"
        // triggers getToken, while a stored "abc" skips straight to isChooseVenue.
        if("0".equals(MainApplication.getTOKEN(this)) || StringUtil.isEmpty(MainApplication.getTOKEN(this))){
            getToken();
        }else {
            isChooseVenue();
        }
    }
    /**
     * Requests a fresh token. The JPush registration id of this install is sent under
     * pdata.register_id.
     */
    private void getToken(){
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("MCA", "GET_TOKEN");
        Map<String, Object> map_ = new HashMap<>();
        map_.put("register_id", JPushInterface.getRegistrationID(this.getActivity().getApplicationContext()));
        map.put("pdata", map_);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    // Only code "1" moves on. Any other code shows the server's msg on the splash
                    // screen.
                    switch (code) {
                        case "1":
                            String _token = GsonUtil.getJsonFromKey(json, "_token");
                            //保存到文件中
                            MainApplication.cleanTOKEN(SplashScreenActivity.this);
                            MainApplication.setTOKEN(SplashScreenActivity.this, _token);
                            isChooseVenue();
                            break;
                        default:
                            toast(GsonUtil.getJsonFromKey(json, "msg"));
                            break;
                    }
                }, (OnError) info -> {
                    toast(info.getErrorMsg());
                });
    }
    /**
     * Both lookups default to "", so a key that was never saved counts as empty. For example,
     * ven_id "12" with no admin_id still goes through signIn.
     */
    private void isChooseVenue() {
        String ven_id = (String) PreferenceUtil.getInstance().getData("ven_id", "");
        String admin_id = (String) PreferenceUtil.getInstance().getData("admin_id", "");
        if (StringUtil.isEmpty(ven_id) || StringUtil.isEmpty(admin_id)) {
            signIn();
        } else {
            chooseID(ven_id, admin_id);
        }
    }
    /**
     * Signs in again with the credentials kept by FileUtil and the current token. The reply
     * decides whether to pick a venue, return to login, or stay on the splash screen.
     */
    private void signIn() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "admin_selectLogin");
        Map<String, Object> map_ = new HashMap<>();
        map_.put("username", FileUtil.getName(this));
        map_.put("passwd", FileUtil.getPass(this));
        map.put("pdata", map_);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String msg = GsonUtil.getJsonFromKey(json, "msg");
                    // Code "200" opens ChooseActivity without finishing the splash. Codes "15",
                    // "12", "110" and "111" open LoginActivity and finish. Codes "2", "11", "13",
                    // "97" and any unlisted code only show a toast, leaving the user on this
                    // screen.
                    switch (code) {
                        case "200":
                            ChooseActivity.start(this, true);
                            break;
                        case "15":
                            ToastUtil.showLong(SplashScreenActivity.this, "该账号员工已离职");
                            startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                            finish();
                            break;
                        case "12":
                            toast("账号未注册");
                            startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                            finish();
                            break;
                        case "110":
                            ToastUtil.showLong(SplashScreenActivity.this, "该场馆已经过期");
                            startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                            finish();
                            break;
                        case "2":
                            toast("该场馆正在审核中...");
                            break;
                        case "11":
                            toast("账号已注册");
                            break;
                        case "13":
                            toast("密码不能与之前一致");
                            break;
                        case "111":
                            startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                            finish();
                            break;
                        case "97":
                            toast("验证码错误");
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, (OnError) info -> {
                    // Failure handling is left to the error object's own show method, and no
                    // navigation happens.
                    info.show();
                });
    }

    /**
     * Logs straight into a previously chosen venue, using the saved venue and admin ids plus the
     * stored password.
     */
    private void chooseID(String ven_id, String admin_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "admin_Login");
        Map<String, Object> map_ = new HashMap<>();
        map_.put("ven_id", ven_id);
        map_.put("passwd", FileUtil.getPass(this));
        map_.put("admin_id", admin_id);
        map.put("pdata", map_);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String msg = GsonUtil.getJsonFromKey(json, "msg");
                    // tdata is itself a JSON string, and the venue fields below are read out of it
                    // with the same key lookup.
                    String tdata = GsonUtil.getJsonFromKey(json, "tdata");
                    switch (code) {
                        // Code "1" sends the user back to LoginActivity instead of the home page.
                        case "1":
                            startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                            finish();
                            break;
                        case "200":
                            String UID = GsonUtil.getJsonFromKey(tdata, "UID");
                            GsonUtil.getJsonFromKey(tdata, "brandlogo");
                            // The venue id is taken from the reply rather than the ven_id
                            // argument, so the value saved below is whatever the server returned.
                            String ven_ID = GsonUtil.getJsonFromKey(tdata, "ven_id");
                            String venuename = GsonUtil.getJsonFromKey(tdata, "venuename");
                            GsonUtil.getJsonFromKey(tdata, "fuid");
                            String ycode = GsonUtil.getJsonFromKey(tdata, "ycode");
                            String rcode = GsonUtil.getJsonFromKey(tdata, "rcode");
                            String brandname = GsonUtil.getJsonFromKey(tdata, "brandname");
                            String address = GsonUtil.getJsonFromKey(tdata, "address");
                            String brandlogo_ven = GsonUtil.getJsonFromKey(tdata, "brandlogo");
                            String course_alias=GsonUtil.getJsonFromKey(tdata,"course_alias");
                            // These values are saved through MainApplication and PreferenceUtil
                            // before HomePageActivity starts, so later screens can read them.
                            MainApplication.setBrandName(this, brandname);
                            MainApplication.setUiD(this, UID);
                            MainApplication.setYCode(this, ycode);
                            MainApplication.setRcode(this, rcode);
                            PreferenceUtil.getInstance().saveData("course_alias",course_alias);
                            MainApplication.setven_id(this, ven_ID);
                            MainApplication.setVenuename(this, venuename);
                            MainApplication.setAddress(address);
                            MainApplication.setBrandLogo(brandlogo_ven);
                            Intent intent = new Intent(this, HomePageActivity.class);
                            // The choose flag is set to "1" before the home page is launched.
                            MainApplication.setChooseCG(this, "1");
                            startActivity(intent);
                            finish();
                            break;
                        default:
                            // Any code other than "1" or "200" reopens venue selection, finishes
                            // the splash, and then toasts the server's msg.
                            ChooseActivity.start(this, true);
                            finish();
                            toast(msg);
                            break;
                    }
                }, (OnError) info -> {
                    info.show();
                });
    }
}
