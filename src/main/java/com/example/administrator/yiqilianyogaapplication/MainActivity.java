/*
 * Runs the launch screen. When a username and password are stored, it waits about two seconds,
 * makes sure a server token is held, and then sends the ad request and the version request without
 * waiting for either. The version reply either shows an update popup or goes straight to the login
 * step, which re-enters a stored venue (chooseID) or checks the account (signIn). Most login
 * replies set mJoinType to the next screen: home, venue choice or login. If an ad has been loaded
 * by then, the reply fades the ad in and starts its countdown instead of navigating, and a later
 * tap on the skip label or the ad image reads mJoinType to move on. Every request is posted with
 * RxHttp.postEncryptForm to YogaUrl.URL, the MCA key selects the server action, and replies are
 * handled on the main thread, bound to this activity through RxLife.
 */
package com.example.administrator.yiqilianyogaapplication;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.bean.AdvertisingBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.bean.UpDateBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.ErrorInfo;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.CommonUtils;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.AdvertisingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;
import com.example.administrator.yiqilianyogaapplication.widget.UpdataPopup;
import com.hjq.image.ImageLoader;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.rxjava.rxlife.RxLife;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class MainActivity extends BaseActivity {

    String TAG = MainActivity.class.getName();

    private RelativeLayout advertisingLayout;
    private RelativeLayout rl;
    /**
     * Static, so its value is shared by all instances in the process and outlives one launch. An
     * ad reply with code 200 sets it to true and code 199 sets it to false. Every login reply
     * handler reads it to choose between showing the ad and navigating at once.
     */
    public static boolean mShowAdvertising = false;
    /**
     * Ad display length in seconds. It is replaced by the first ad's time_long and then multiplied
     * by 1000 for the ad countdown.
     */
    private int mShowAdvertisingTime = 3;
    /**
     * Sent as the "title" extra to AdvertisingActivity when the ad image is tapped.
     */
    public static String mShowAdvertisingTitle = "";
    /**
     * The ad's jump_url, sent as the "url" extra to AdvertisingActivity.
     */
    private String mJumpUrl;
    /**
     * The ad id that getAdDataCount reports when the ad image is tapped.
     */
    private String mShowAdvertisingId;
    /**
     * Static and true by default. Only some no-ad branches check it before navigating (signIn
     * codes 200 and 111, chooseID codes 1 and 200). The other branches navigate whatever its
     * value.
     */
    public static boolean IS_JUMP = true;
    // 1: 首页, 2: 选择场馆, 3: 登录页
    int mJoinType = 1;
    /**
     * Skip label: it shows the remaining ad seconds and is also one of the two click targets
     * handled in onClick.
     */
    AppCompatTextView advertisingCountdown;
    private AppCompatImageView advertisingIm;
    private LinearLayout advertisingBottomLayout;
    private RelativeLayout rlTime;
    private TextView tvYiqilian;
    private TextView tvBot;
    private TextView tvVersion;
    private RelativeLayout rlShenBG;
    private ImageView ivShenhe;
    private TextView tvShenhe;
    private ImageView ivCir1;
    private ImageView ivCir2;
    private ImageView ivCir3;
    private RelativeLayout rlCen;
    private TextView tvCen;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    // Ad countdown, created when ad data arrives; declared here as its uses require.
    private CountDownTimer advertisingCountDownTimer;
    // Set once the splash delay has been started, so later resumes do not start it again.
    private boolean mSplashStarted = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean isLogin = isLogin();

        if (isLogin) {
            // The first resume with stored credentials starts the splash delay. Without
            // credentials, the user goes to LoginActivity and this screen finishes.
            if (!mSplashStarted) {
                mSplashStarted = true;
                countDownTimer.start();
            }
        } else {
            // finish removes this screen, so pressing back on the login page does not return to
            // the splash.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * A purely local check with no server call. It returns true only when both the stored name and
     * the stored password are non-empty by StringUtil.isEmpty; either one missing gives false.
     */
    private boolean isLogin() {
        String name = FileUtil.getName(_context);
        String pass = FileUtil.getPass(_context);

        if (!StringUtil.isEmpty(pass)) {
            if (!StringUtil.isEmpty(name)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Serves only as a delay. With 2000 ms in total and an onTick that does nothing, onFinish runs
     * about two seconds after start and begins the network chain in joinHome. onDestroy cancels
     * it, so joinHome cannot run after the screen is gone.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            joinHome();
        }

    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context must be set before any use, because isLogin and onClick both read it.
        this._context = this;
        initFindView();

        tvVersion.setText("当前版本: " + AppUtils.getAppVersionName());

        tvBot.setText("示例工作室 Copyright©  " + TimeUtils.getNowString(new SimpleDateFormat("yyyy")));

        // Registers the ad image and the skip label, the two ids that onClick switches on.
        setOnClickListener(R.id.advertising_im, R.id.advertising_countdown);
    }

    /**
     * Binds every view from activity_main. advertisingLayout, advertisingIm, advertisingCountdown,
     * rl, rlShenBG, tvVersion and tvBot are the ones the later steps change.
     */
    private void initFindView() {
        advertisingLayout = (RelativeLayout) findViewById(R.id.advertising_layout);
        advertisingIm = (AppCompatImageView) findViewById(R.id.advertising_im);
        advertisingBottomLayout = (LinearLayout) findViewById(R.id.advertising_bottom_layout);
        advertisingCountdown = (AppCompatTextView) findViewById(R.id.advertising_countdown);
        rl = (RelativeLayout) findViewById(R.id.rl);
        rlTime = (RelativeLayout) findViewById(R.id.rl_time);
        tvYiqilian = (TextView) findViewById(R.id.tv_yiqilian);
        tvBot = (TextView) findViewById(R.id.tv_bot);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        rlShenBG = (RelativeLayout) findViewById(R.id.rl_shenBG);
        ivShenhe = (ImageView) findViewById(R.id.iv_shenhe);
        tvShenhe = (TextView) findViewById(R.id.tv_shenhe);
        ivCir1 = (ImageView) findViewById(R.id.iv_cir1);
        ivCir2 = (ImageView) findViewById(R.id.iv_cir2);
        ivCir3 = (ImageView) findViewById(R.id.iv_cir3);
        rlCen = (RelativeLayout) findViewById(R.id.rl_cen);
        tvCen = (TextView) findViewById(R.id.tv_cen);
        tv1 = (TextView) findViewById(R.id.tv_1);
        tv2 = (TextView) findViewById(R.id.tv_2);
        tv3 = (TextView) findViewById(R.id.tv_3);
        tv4 = (TextView) findViewById(R.id.tv_4);
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {
            // mJoinType holds the target chosen by the latest login reply. If no reply has set it
            // yet, it is still 1, so a skip goes to the home page.
            case R.id.advertising_countdown:  //跳过
                switch (mJoinType) {
                    case 1:
                        intent = new Intent(_context, HomePageActivity.class);
                        // Every path to HomePageActivity stores the "1" flag through setChooseCG
                        // before starting it.
                        MainApplication.setChooseCG(_context, "1");
                        startActivity(intent);
                        finish();
                        break;
                    case 2:
                        // Unlike cases 1 and 3, this case does not finish, so the splash stays
                        // below ChooseActivity in the back stack.
                        ChooseActivity.start(_context, true);
                        break;
                    case 3:
                        intent = new Intent(_context, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                }
                break;

            case R.id.advertising_im:
                // The click is reported first. The request carries mShowAdvertisingId from the ad
                // reply.
                getAdDataCount();
                if (advertisingCountDownTimer != null) {
                    // Stops the ad countdown so its ticks no longer update the label once the
                    // screen is left.
                    advertisingCountDownTimer.cancel();
                }
                switch (mJoinType) {
                    case 1:
                        intent = new Intent(_context, HomePageActivity.class);

                        Intent intent1 = new Intent(_context, AdvertisingActivity.class);
                        intent1.putExtra("url", mJumpUrl);
                        intent1.putExtra("title", mShowAdvertisingTitle);

                        MainApplication.setChooseCG(_context, "1");
                        // startActivities builds a back stack with the target page underneath and
                        // the ad page on top. Closing the ad page therefore lands on the target,
                        // while finish drops the splash.
                        startActivities(new Intent[]{intent, intent1});
                        finish();
                        break;
                    case 2:
                        // ChooseActivity is started here with a plain Intent, not through
                        // ChooseActivity.start as the skip path does, and unlike that path the
                        // splash is finished.
                        Intent intent3 = new Intent(_context, ChooseActivity.class);
                        Intent intent11 = new Intent(_context, AdvertisingActivity.class);
                        intent11.putExtra("url", mJumpUrl);
                        intent11.putExtra("title", mShowAdvertisingTitle);
                        startActivities(new Intent[]{intent3, intent11});
                        finish();
                        break;

                    case 3:
                        Intent intent2 = new Intent(_context, LoginActivity.class);
                        Intent intent22 = new Intent(_context, AdvertisingActivity.class);
                        intent22.putExtra("url", mJumpUrl);
                        intent22.putExtra("title", mShowAdvertisingTitle);
                        startActivities(new Intent[]{intent2, intent22});
                        finish();
                        break;
                }

                break;

        }
    }

    /**
     * 广告点击统计
     */
    private void getAdDataCount() {
        // Top-level keys carry the platform marker and the MCA action, and pdata nests the
        // action's parameters. The reply code and msg are read, but no case acts on them, so only
        // transport errors become visible, as a toast.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Android", "Y");
        hashMap.put("MCA", "article_getAdDataCount");
        Map<String, Object> hashMap2 = new HashMap<>();
        hashMap2.put("id", mShowAdvertisingId);
        hashMap.put("pdata", hashMap2);

        RxHttp.postEncryptForm(YogaUrl.URL).addAll(hashMap).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        default:
                            break;
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    /**
     * 获取token
     */
    private void getToken() {
        // No _token is sent, since this call is what obtains one. The JPush registration id goes
        // in pdata as register_id.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Android", "Y");
        hashMap.put("MCA", "GET_TOKEN");
        Map<String, Object> hashMap2 = new HashMap<>();
        String registrationID = JPushInterface.getRegistrationID(getActivity().getApplicationContext());
        hashMap2.put("register_id", registrationID);
        hashMap.put("pdata", hashMap2);

        RxHttp.postEncryptForm(YogaUrl.URL).addAll(hashMap).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    switch (code) {
                        // This call signals success with "1", not "200". Any other code ends the
                        // startup flow with no navigation and shows the server message.
                        case "1":
                            String _token = GsonUtil.getJsonFromKey(s, "_token");
                            // The old token is cleared before the new one is stored. The ad
                            // request and the version request that follow both send this new
                            // token.
                            MainApplication.cleanTOKEN(this);
                            MainApplication.setTOKEN(this, _token);
                            getAdvertisingData();
                            diyUpdate();
                            break;
                        default:
                            toast(GsonUtil.getJsonFromKey(s, "msg"));
                            break;
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    /**
     * 登录入口
     */
    final void signIn() {

        // The account check used when no venue and admin ids are stored. It sends the stored
        // username and password along with the current token.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Android", "Y");
        hashMap.put("_token", MainApplication.getTOKEN(this));
        hashMap.put("MCA", "admin_selectLogin");
        Map<String, Object> hashMap2 = new HashMap<>();
        hashMap2.put("username", FileUtil.getName(this));
        hashMap2.put("passwd", FileUtil.getPass(this));
        hashMap.put("pdata", hashMap2);

        RxHttp.postEncryptForm(YogaUrl.URL).addAll(hashMap).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        // Code 2 swaps the main panel for the review panel and shows a toast. It
                        // neither navigates nor changes mJoinType, so the user stays on this
                        // screen.
                        case "2":
                            rl.setVisibility(View.GONE);
                            rlShenBG.setVisibility(View.VISIBLE);
                            ToastUtil.showLong(this, "该场馆正在审核中...");
                            break;
                        // This is the pattern shared by codes 12, 15, 110 and 111: mJoinType
                        // becomes 3 (login). If an ad is loaded, only the fade-in runs and the
                        // later skip or image tap performs the navigation; otherwise the login
                        // page opens now.
                        case "12":
                            mJoinType = 3;
                            if (mShowAdvertising) {
                                layoutAnimation();
                            } else {
                                ToastUtil.showLong(this, "账号未注册");
                                startActivity(new Intent(this, LoginActivity.class));
                                finish();
                            }
                            break;
                        // Codes 11, 13 and 97 only show a toast. No navigation follows, so the
                        // launch stays on this screen.
                        case "11":
                            ToastUtil.showLong(this, "账号已注册");
                            break;
                        case "13":
                            ToastUtil.showLong(this, "密码不能与之前一致");
                            break;
                        case "15":
                            mJoinType = 3;
                            if (mShowAdvertising) {
                                layoutAnimation();
                            } else {
                                ToastUtil.showLong(this, "该账号员工已离职");
                                startActivity(new Intent(this, LoginActivity.class));
                                finish();
                            }
                            break;
                        case "97":
                            ToastUtil.showLong(this, "验证码错误");
                            break;
                        // The credentials are valid but there is no venue session, so the target
                        // is venue choice (2). Without an ad, ChooseActivity opens only when
                        // IS_JUMP is true, and the splash is not finished.
                        case "200":
                            mJoinType = 2;
                            if (mShowAdvertising) {
                                layoutAnimation();
                            } else {
                                if (IS_JUMP) {
                                    ChooseActivity.start(this, true);
                                }
                            }
                            break;
                        case "110":
                            mJoinType = 3;
                            if (mShowAdvertising) {
                                layoutAnimation();
                            } else {
                                ToastUtil.showLong(this, "该场馆已经过期");
                                startActivity(new Intent(this, LoginActivity.class));
                                finish();
                            }
                            break;
                        case "111":
                            mJoinType = 3;
                            if (mShowAdvertising) {
                                layoutAnimation();
                            } else {
                                if (IS_JUMP) {
                                    startActivity(new Intent(this, LoginActivity.class));
                                    finish();
                                }
                            }
                            break;
                        // An unlisted code shows the server message and stops the flow here.
                        default:
                            toast(msg);
                            break;
                    }

                }, (OnError) error -> error.show());
    }

    /**
     * Reads the server's latest version. It must finish, including any update popup, before the
     * login step runs, because the login step is started only from inside this reply.
     */
    private void diyUpdate() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Android", "Y");
        hashMap.put("_token", MainApplication.getTOKEN(this));
        hashMap.put("MCA", "brand_getVer");
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(hashMap).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        // Code 199 ends the chain: neither signIn nor chooseID runs, so nothing
                        // leaves this screen from this reply.
                        case "199":
                            break;
                        case "200":
                            UpDateBean upDateBean = GsonUtil.getBeanFromJson(s, UpDateBean.class);
                            // Both version strings are compared as doubles. For example, a server
                            // value of "3.6" parses to 3.6, which exceeds 3.53, so the popup is
                            // shown; "3.53" against "3.53" is not greater, so the popup is
                            // skipped.
                            double newversion = Double.parseDouble(upDateBean.getTdata().getNewversion());//新版本
                            double version = Double.parseDouble(CommonUtils.getVersionName(this));//原本版本

                            boolean yes = newversion > version;

                            // The download url is stored whether or not the update is newer.
                            SPStaticUtils.put("downloadurl", upDateBean.getTdata().getDownloadurl());

                            if (yes) {
                                UpdataPopup updataPopup = new UpdataPopup(this,
                                        upDateBean.getTdata().getContent(),
                                        upDateBean.getTdata().getNewversion(),
                                        upDateBean.getTdata().getDownloadurl());

                                //强制更新启用
                                XPopup.Builder builder = new XPopup.Builder(this)
                                        .dismissOnTouchOutside(false);
                                // An enforce value of "0" blocks dismissal by the back key.
                                // Combined with dismissOnTouchOutside(false), neither back nor an
                                // outside tap can then close the popup.
                                if (upDateBean.getTdata().getEnforce().equals("0")) {
                                    builder.dismissOnBackPressed(false);
                                } else {
                                    builder.dismissOnBackPressed(true);
                                }
                                builder.setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onShow(BasePopupView popupView) {
                                    }

                                    @Override
                                    public void onDismiss(BasePopupView popupView) {
                                        // Closing the popup by any means resumes the same login
                                        // step as the no-update branch. If either stored id is
                                        // empty, signIn runs; otherwise chooseID runs with both
                                        // ids.
                                        String ven_id = (String) PreferenceUtil.getInstance().getData("ven_id", "");
                                        String admin_id = (String) PreferenceUtil.getInstance().getData("admin_id", "");

                                        if (StringUtil.isEmpty(ven_id) || StringUtil.isEmpty(admin_id)) {
                                            signIn();
                                        } else {
                                            chooseID(ven_id, admin_id);
                                        }

                                    }

                                    @Override
                                    public void beforeShow(BasePopupView popupView) {

                                    }

                                    @Override
                                    public void beforeDismiss(BasePopupView popupView) {

                                    }
                                }).asCustom(updataPopup).show();
                            } else {
                                // The same branch as the popup's onDismiss, taken at once when no
                                // newer version exists.
                                String ven_id = (String) PreferenceUtil.getInstance().getData("ven_id", "");
                                String admin_id = (String) PreferenceUtil.getInstance().getData("admin_id", "");
                                if (StringUtil.isEmpty(ven_id) || StringUtil.isEmpty(admin_id)) {
                                    signIn();
                                } else {
                                    chooseID(ven_id, admin_id);
                                }
                            }
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, (OnError) error -> error.show());
    }

    /**
     * Re-enters a stored venue using the saved venue id, admin id and password. A 200 reply stores
     * the session details that the home page depends on, and each reply picks one of the three
     * targets.
     */
    final void chooseID(String ven_id, String admin_id) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Android", "Y");
        hashMap.put("_token", MainApplication.getTOKEN(this));
        hashMap.put("MCA", "admin_Login");
        Map<String, Object> hashMap2 = new HashMap<>();
        hashMap2.put("ven_id", ven_id);
        hashMap2.put("passwd", FileUtil.getPass(this));
        hashMap2.put("admin_id", admin_id);
        hashMap.put("pdata", hashMap2);

        RxHttp.postEncryptForm(YogaUrl.URL).addAll(hashMap).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        // Code 1 sends the user back to login (mJoinType 3). Without an ad, this
                        // happens only when IS_JUMP is true.
                        case "1":
                            mJoinType = 3;
                            if (mShowAdvertising) {
                                layoutAnimation();
                            } else {
                                if (IS_JUMP) {
                                    startActivity(new Intent(this, LoginActivity.class));
                                    finish();
                                }
                            }
                            break;
                        case "200":
                            // These values come from the nested tdata object, read again as JSON
                            // by its own keys.
                            String UID = GsonUtil.getJsonFromKey(tdata, "UID");
                            String brandlogo = GsonUtil.getJsonFromKey(tdata, "brandlogo");
                            String ven_idd = GsonUtil.getJsonFromKey(tdata, "ven_id");
                            String venuename = GsonUtil.getJsonFromKey(tdata, "venuename");
                            String fuid = GsonUtil.getJsonFromKey(tdata, "fuid");
                            String ycode = GsonUtil.getJsonFromKey(tdata, "ycode");
                            String rcode = GsonUtil.getJsonFromKey(tdata, "rcode");
                            String brandname = GsonUtil.getJsonFromKey(tdata, "brandname");
                            String address = GsonUtil.getJsonFromKey(tdata, "address");
                            // brandlogoBean reads the same "brandlogo" key, and it is the value
                            // passed to setBrandLogo.
                            String brandlogoBean = GsonUtil.getJsonFromKey(tdata, "brandlogo");
                            String course_alias = GsonUtil.getJsonFromKey(tdata, "course_alias");

                            MainApplication.setBrandName(this, brandname);
                            MainApplication.setUiD(this, UID);
                            MainApplication.setYCode(this, ycode);
                            MainApplication.setRcode(this, rcode);

                            PreferenceUtil.getInstance().saveData("course_alias", course_alias);

                            MainApplication.setven_id(this, ven_idd);
                            MainApplication.setVenuename(this, venuename);
                            MainApplication.setAddress(address);
                            MainApplication.setBrandLogo(brandlogoBean);
                            // A full session is stored, so the target is the home page (1).
                            mJoinType = 1;
                            if (mShowAdvertising) {
                                layoutAnimation();
                            } else {
                                if (IS_JUMP) {
                                    Intent intent = new Intent(this, HomePageActivity.class);
                                    MainApplication.setChooseCG(this, "1");
                                    startActivity(intent);
                                    finish();
                                }

                            }

                            break;
                        // Any other code, including failures, falls back to venue choice (2).
                        // Without an ad, the splash finishes and the server message is shown as a
                        // toast.
                        default:
                            mJoinType = 2;
                            if (mShowAdvertising) {
                                layoutAnimation();
                            } else {
                                ChooseActivity.start(this, true);
                                finish();
                                ToastUtil.showLong(this, msg);
                            }

                            break;
                    }

                }, (OnError) error -> error.show());
    }

    /**
     * A stored token of "0" or an empty token means none is held. getToken then fetches one and
     * itself sends the ad and version requests, so the return keeps diyUpdate from running a
     * second time.
     */
    private void joinHome() {

        if ("0".equals(MainApplication.getTOKEN(this).toString()) || StringUtil.isEmpty(MainApplication.getTOKEN(this))) {
            getToken();
            return;
        } else {
            // A token is already held, so the ad request goes out right away.
            getAdvertisingData();
        }

        // Sent without waiting for the ad reply; both requests are in flight together.
        diyUpdate();   //版本控制 ---->登录页面
    }

    /**
     * Called only from login replies when mShowAdvertising is true. It cross-fades the main panel
     * out and the ad in, then starts the ad countdown.
     */
    private void layoutAnimation() {
        advertisingLayout.setVisibility(View.VISIBLE);
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(rl, "alpha", 1f, 0f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(advertisingLayout, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(oa1, oa2);
        // Both fades share the 300 ms duration because they play together.
        animatorSet.setDuration(300);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // rl is hidden once its alpha reaches 0, so it no longer takes part in layout or
                // touches.
                rl.setVisibility(View.GONE);
                advertisingLayout.setVisibility(View.VISIBLE);
                // The null check covers a case where mShowAdvertising is true but this instance
                // has not built an ad timer yet.
                if (advertisingCountDownTimer != null) {
                    advertisingCountDownTimer.start();// 开始计时
                }
            }
        });
    }

    /**
     * Fetches the ad list. A 200 reply loads the first ad into the views and builds its countdown
     * but does not start it; layoutAnimation starts it later.
     */
    private void getAdvertisingData() {
        Map<String, Object> hashMap2 = new HashMap<>();
        hashMap2.put("Android", "Y");
        hashMap2.put("_token", MainApplication.getTOKEN(this));
        hashMap2.put("MCA", "article_getAdList");

        RxHttp.postEncryptForm(YogaUrl.URL).addAll(hashMap2).toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(responseBody -> {
                    switch (responseBody.getCode()) {
                        case 200:
                            // Set before parsing, so login replies that arrive after this point
                            // show the ad instead of navigating.
                            mShowAdvertising = true;
                            List<AdvertisingBean.TdataBean> datas = (List<AdvertisingBean.TdataBean>)
                                    GsonUtils.fromJson(responseBody.getTdata(), GsonUtils.getListType(AdvertisingBean.TdataBean.class));
                            // Only the first entry is used, so a 200 reply needs at least one
                            // entry. A time_long of 5, for example, gives a 5-second ad.
                            mShowAdvertisingTime = datas.get(0).getTime_long();
                            mShowAdvertisingTitle = datas.get(0).getTitle();
                            mJumpUrl = datas.get(0).getJump_url();
                            mShowAdvertisingId = datas.get(0).getId();

                            advertisingCountdown.setText("跳过 " + mShowAdvertisingTime);
                            ImageLoader.with(this).load(datas.get(0).getImg_url()).into(advertisingIm);
                            // Any earlier ad timer is cancelled and replaced, so only one
                            // countdown can run.
                            if (advertisingCountDownTimer != null) {
                                advertisingCountDownTimer.cancel();
                                advertisingCountDownTimer = null;
                            }
                            // With 5 seconds this is CountDownTimer(5000, 1000). Each tick shows
                            // the remaining milliseconds divided by 1000 with truncation, so 3,999
                            // ms remaining reads as "跳过 3".
                            advertisingCountDownTimer = new CountDownTimer(mShowAdvertisingTime * 1000, 1000) {
                                @Override
                                public void onTick(long l) {
                                    advertisingCountdown.setText("跳过 " + (int) (l / 1000));
                                }

                                @Override
                                public void onFinish() {
                                }

                            };
                            break;

                        // Code 199 means no ad is shown, so login replies navigate at once.
                        case 199:
                            mShowAdvertising = false;
                            break;

                        default:
                            toast(responseBody.getMsg());
                            break;
                    }
                }, (OnError) error -> error.show());
    }


    /**
     * No result from a started activity is handled here.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled and nulled so that no tick or joinHome call reaches views
        // after the screen is destroyed.
        if (advertisingCountDownTimer != null) {
            advertisingCountDownTimer.cancel();
            advertisingCountDownTimer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
