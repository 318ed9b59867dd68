/*
 * Renders the account settings screen and routes each tapped row to another screen, a popup or a
 * server request. Every request posts an encrypted form to YogaUrl.URL with the same "Android" and
 * "_token" fields, an "MCA" action name and sometimes a nested "pdata" map. Each reply is read by
 * its "code": "200" runs the success branch, "199" is dropped silently in most handlers, and any
 * other code toasts "msg". Push state is fetched once in initView to set the checkbox, and tapping
 * the checkbox writes the new state back, which may lead to a notification permission prompt.
 * Logging out and cancelling the account run the same teardown, which clears the stored token and
 * ids before returning to LoginActivity.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.UpDateBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.CommonUtils;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.NoticePermissionUtil;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.WebShowActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.login.ChangePassWordActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CancellationAccountPopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.SettingBar;
import com.example.administrator.yiqilianyogaapplication.widget.UpdataPopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Views are bound through ButterKnife from the layout returned by getLayoutResId, so the fields
 * are usable only once BaseActivity has bound them, before initView runs.
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.setting_feedback)
    SettingBar settingFeedback;
    @BindView(R.id.setting_change_password)
    SettingBar settingChangePassword;
    @BindView(R.id.setting_user_agreement)
    SettingBar settingUserAgreement;
    @BindView(R.id.setting_contact_us)
    SettingBar settingContactUs;
    @BindView(R.id.setting_about_peas)
    SettingBar settingAboutPeas;
    @BindView(R.id.btn_loginout)
    Button btnLoginout;
    /**
     * Mirrors the server-side push switch: getPushConfig sets it from the server, and a tap sends
     * its new state back through setPushConfig.
     */
    @BindView(R.id.setting_push)
    CheckBox settingPush;
    @BindView(R.id.setting_detect_new_version)
    SettingBar settingDetectNewVersion;
    @BindView(R.id.cancellation_account)
    SettingBar cancellationAccount;
    @BindView(R.id.setting_personal_information_collection)
    SettingBar settingPersonalInformationCollection;
    @BindView(R.id.setting_information_sharing)
    SettingBar settingInformationSharing;

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_setting;
    }

    /**
     * Nothing is started for a result here, so there is nothing to handle.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be assigned before getPushConfig below, because every request method reads _context
        // for the token and phone.
        _context = this;
        toolbarGeneralTitle.setText("设置");
        toolbarGeneralMenu.setVisibility(View.GONE);
        // Writes the installed version name into the right-hand view of the version row at 14 dp
        // in a grey colour, replacing whatever text that view had.
        SpanUtils.with(settingDetectNewVersion.getRightView()).append("当前版本:" + AppUtils.getAppVersionName())
                .setFontSize(14, true)
                .setForegroundColor(getResources().getColor(R.color.color_9E9E9E))
                .create();
        // Runs on every creation, so the checkbox always starts from the server's state rather
        // than a value saved locally.
        getPushConfig();
    }

    /**
     * Asks the server for the latest published version and either shows the update popup or
     * reports that the app is current.
     */
    private void diyUpdate() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(SettingActivity.this));
        map.put("MCA", "brand_getVer");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            UpDateBean upDateBean = GsonUtil.getBeanFromJson(s, UpDateBean.class);
                            // The check compares the whole version strings as decimal numbers, not
                            // dot by dot: for example, server "2.1" against local "2.0" gives 2.1
                            // > 2.0, so the popup is shown.
                            boolean isHasNewVersin = Double.parseDouble(upDateBean.getTdata().getNewversion()) > Double.parseDouble(CommonUtils.getVersionName(this));
                            if (isHasNewVersin) {
                                UpdataPopup updataPopup = new UpdataPopup(this, upDateBean.getTdata().getContent(), upDateBean.getTdata().getNewversion(),
                                        upDateBean.getTdata().getDownloadurl());
                                // The popup cannot be dismissed by tapping outside it or by
                                // pressing back, so the user must act through the popup's own
                                // controls.
                                new XPopup.Builder(this)
                                        .dismissOnTouchOutside(false)
                                        .dismissOnBackPressed(false)
                                        .asCustom(updataPopup).show();
                            } else {
                                toast("当前为最新版本");
                            }
                            break;

                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Reads the push setting stored on the server for this account's phone number and reflects it
     * in the checkbox.
     */
    private void getPushConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "admin_getJiguangSet");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("phone", MainApplication.getPhone(_context));
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            String status = GsonUtil.getJsonFromKey(tdata, "status");
                            // Any status other than "1" unchecks the box. setChecked fires no
                            // click, so this does not call setPushConfig and send the value back.
                            if (status.equals("1")) {
                                settingPush.setChecked(true);
                            } else {
                                settingPush.setChecked(false);
                            }
                            break;
                        case "199":

                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Sends the push switch state for this phone to the server. The callers pass 1 to turn it on
     * and -1 to turn it off.
     */
    private void setPushConfig(int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "admin_jiGuangOnorOff");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("phone", MainApplication.getPhone(_context));
        pdata.put("status", status);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // Only after the server accepts an "on" request is the system
                            // notification permission checked. If notifications are blocked at the
                            // system level, the user is offered the settings page through
                            // conversionPopup.
                            if (status == 1) {
                                if (!NoticePermissionUtil.checkNotifyPermission(this)) {
                                    conversionPopup();
                                }
                            }
                            break;
                        case "199":

                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Explains that notification permission is off. Confirming opens the system notification
     * settings, while cancelling rolls the switch back.
     */
    private void conversionPopup() {
        CustomGeneralCentrePopup centrePopup = new CustomGeneralCentrePopup(this, "未开启通知权限,请进入系统通知管理页面开启权限", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                NoticePermissionUtil.tryJumpNotifyPage(SettingActivity.this);
            }
        });
        // Cancelling undoes the earlier "on": it unchecks the box and tells the server -1, so the
        // local and server states match again. Confirming leaves both set to on.
        centrePopup.setCancelListener(() -> {
            settingPush.setChecked(false);
            setPushConfig(-1);
        });
        new XPopup.Builder(this)
                .asCustom(centrePopup)
                .show();
    }

    /**
     * Logs out on the server. The local session is cleared only once the server replies "200".
     */
    private void loginOut() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "admin_logout");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        // The teardown order is: clear the token saved under the stored user name,
                        // clear the uid and the ven_id and admin_id preferences, reset the
                        // first-time flags, set the chosen value to "0", clear the token, open
                        // LoginActivity, then close this screen.
                        case "200":
                            doLoginOut();
                            MainApplication.cleanUiD(_context);
                            PreferenceUtil.getInstance().saveData("ven_id", "");
                            PreferenceUtil.getInstance().saveData("admin_id", "");
                            SPStaticUtils.remove("isLiveFirst");
                            SPStaticUtils.remove("isVideoFirst");
                            MainApplication.setChooseCG(_context, "0");
                            MainApplication.cleanTOKEN(_context);
                            LoginActivity.start(this,true);
                            finish();
                            break;
                        // Code "1" clears only ven_id and admin_id and keeps the user on this
                        // screen with the token intact. This handler has no "199" case, so a "199"
                        // reply falls to the default branch and toasts its msg.
                        case "1":
                            PreferenceUtil.getInstance().saveData("ven_id", "");
                            PreferenceUtil.getInstance().saveData("admin_id", "");
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, Throwable::printStackTrace);

    }


    /**
     * Fetches the address of the "about" page from tdata.url and opens it in WebShowActivity, with
     * "From" holding the title shown there.
     */
    private void aboutUs() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "article_aboutUs");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            Intent intent = new Intent(_context, WebShowActivity.class);
                            intent.putExtra("From", "关于豌豆掌管");
                            String UrlS = GsonUtil.getJsonFromKey(tdata, "url");
                            intent.putExtra("URL", UrlS);
                            startActivity(intent);
                            break;
                        case "199":

                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, Throwable::printStackTrace);
    }


    /**
     * Works like aboutUs but requests the contact page and passes that page's title.
     */
    private void contentUs() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "article_contactUs");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            Intent intent = new Intent(_context, WebShowActivity.class);
                            intent.putExtra("From", "联系我们");
                            String UrlS = GsonUtil.getJsonFromKey(tdata, "url");
                            intent.putExtra("URL", UrlS);
                            startActivity(intent);
                            break;
                        case "199":

                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, Throwable::printStackTrace);
    }


    /**
     * Fetches a legal document's address. type is sent as pdata.type and also selects the title: 1
     * gives the user agreement title, and any other value, such as the 2 sent by the privacy row,
     * gives the privacy policy title.
     */
    private void aboutXiYi(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "article_protocUser");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("type", type);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            Intent intent = new Intent(this, WebShowActivity.class);
                            if (type == 1) {
                                intent.putExtra("From", "用户协议");
                            } else {
                                intent.putExtra("From", "隐私政策");
                            }
                            String UrlS = GsonUtil.getJsonFromKey(tdata, "url");
                            intent.putExtra("URL", UrlS);
                            startActivity(intent);
                            break;
                        case "199":

                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Blanks the token in both stores. FileUtil keeps it under the saved user name, for example
     * the value at key username becomes "", and MainApplication's copy is set to "". The callers
     * then also run cleanTOKEN.
     */
    public void doLoginOut() {
        //将TOKEN置为空
        String username = FileUtil.getName(_context);
        FileUtil.saveToPre(_context, username, "");
        MainApplication.setTOKEN(SettingActivity.this, "");
    }


    /**
     * One handler serves every listed view id. Two ids here, the privacy permission and privacy
     * agreement rows, have no bound field and are reached only through this annotation.
     */
    @OnClick({R.id.btn_loginout, R.id.setting_feedback, R.id.setting_change_password,R.id.setting_detect_new_version, R.id.setting_privacy_permission, R.id.toolbar_general_back,
            R.id.setting_user_agreement, R.id.setting_privacy_agreement, R.id.setting_contact_us, R.id.setting_about_peas,R.id.setting_push,R.id.cancellation_account,
            R.id.setting_personal_information_collection,R.id.setting_information_sharing})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_loginout:
                loginOut();
                break;
            //意见反馈
            case R.id.setting_feedback:
                startActivity(new Intent(_context, YiJianActivity.class));
                break;
            case R.id.setting_change_password:
                ChangePassWordActivity.startChangePassWordIntent(this,"2");
                break;
            case R.id.setting_user_agreement:
                aboutXiYi(1);
                break;
            case R.id.setting_privacy_agreement:
                aboutXiYi(2);
                break;
            case R.id.setting_contact_us:
                contentUs();
                break;
            case R.id.setting_about_peas:
                aboutUs();
                break;
            case R.id.toolbar_general_back:
                finish();
                break;
            // A CheckBox toggles itself before its click listener runs, so isChecked already holds
            // the state the user just chose: checked sends 1, unchecked sends -1. The box is not
            // reverted if the request fails.
            case R.id.setting_push:
                if (settingPush.isChecked()){
                    setPushConfig(1);
                }else {
                    setPushConfig(-1);
                }
                break;
            case R.id.setting_detect_new_version:
                diyUpdate();
                break;
            case R.id.cancellation_account:
                // Account cancellation needs a second confirmation: the request is sent only from
                // the popup's onConfirm.
                CancellationAccountPopup cancellationAccountPopup = new CancellationAccountPopup(this);
                cancellationAccountPopup.setOnCancellationAccountClickListener(new CancellationAccountPopup.OnCancellationAccountClickListener() {
                    @Override
                    public void onConfirm() {
                        SettingActivity.this.cancellationAccount();
                    }
                });
                new XPopup.Builder(this)
                        .asCustom(cancellationAccountPopup)
                        .show();
                break;
            case R.id.setting_privacy_permission:
                PrivacyPermissionActivity.start(getActivity());
                break;
            case R.id.setting_personal_information_collection:
                // These two information pages open fixed addresses written here instead of
                // addresses fetched from the server, with the same "From" and "URL" extras as the
                // fetched pages.
                Intent intent_user_information_collection = new Intent(_context, WebShowActivity.class);
                intent_user_information_collection.putExtra("From", "个人信息收集清单");
                String user_information_collection = "https://www.vendor.example/statH5/user_info_collectlist.html";
                intent_user_information_collection.putExtra("URL", user_information_collection);
                startActivity(intent_user_information_collection);
                break;
            case R.id.setting_information_sharing:
                Intent intent_information_sharing = new Intent(_context, WebShowActivity.class);
                intent_information_sharing.putExtra("From", "第三方信息共享清单");
                String information_sharing = "https://www.vendor.example/statH5/thirdparty_info_share.html";
                intent_information_sharing.putExtra("URL", information_sharing);
                startActivity(intent_information_sharing);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to cancel the account. On "200" it runs the same local teardown as loginOut,
     * so any change to one sequence should be made in both.
     */
    private void cancellationAccount() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "admin_userLogOut");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            doLoginOut();
                            MainApplication.cleanUiD(_context);
                            PreferenceUtil.getInstance().saveData("ven_id", "");
                            PreferenceUtil.getInstance().saveData("admin_id", "");
                            SPStaticUtils.remove("isLiveFirst");
                            SPStaticUtils.remove("isVideoFirst");
                            MainApplication.setChooseCG(_context, "0");
                            MainApplication.cleanTOKEN(_context);
                            LoginActivity.start(this,true);
                            finish();
                            break;
                        // A "199" reply does nothing, so the user stays logged in on this screen
                        // with no message.
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, Throwable::printStackTrace);
    }
}
