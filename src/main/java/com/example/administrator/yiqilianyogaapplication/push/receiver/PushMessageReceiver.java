/*
 * Receives JPush callbacks and turns two of them into app actions. A custom message whose extras
 * carry type "12" shows a logout popup over the top activity and posts admin_logout; the server's
 * 200 reply clears the stored session. Opening a notification reads type and ven_id from its
 * extras. With no ven_id, or the current venue's id, it opens the matching reminder screen over
 * the home page; otherwise it first switches venue by chaining admin_getAdminId and then
 * admin_Login. Tag, alias and mobile-number results go to TagAliasOperatorHelper, and the
 * remaining callbacks only log or do nothing.
 */
package com.example.administrator.yiqilianyogaapplication.push.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.SPStaticUtils;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.MainActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.ActivityStackManager;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.HuiFangTixingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.LeaveExpireRemindActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.MemBirthActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.MemDaoQiActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.NoClassActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.OpenCardRemindActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.PrivateAppointmentRemindActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.QuXiaoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.RuHuiActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.SendCardListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.YuEActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomOutLoginPopup;
import com.lxj.xpopup.XPopup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;

/**
 * 自定义接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onRegister(Context context, String registrationId) {
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        //用于处理自定消息
        String message = customMessage.message;//内容
        String extras = customMessage.extra;//extra信息

        // 收到消息清空角标
        JPushInterface.setBadgeNumber(context,0);

        // A message with empty extras is ignored apart from the badge reset above. If extras is
        // not JSON or has no "type" key, the JSONException is caught and printed, so nothing else
        // happens.
        if (!StringUtil.isEmpty(extras)) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                String type = jsonObject.getString("type");
                // Only type "12" acts; any other type string falls through with no effect.
                if ("12".equals(type)) {
                    // 弹出下线提示并退出登录
                    Activity activity = ActivityStackManager.getInstance().getTopActivity();
                    // IS_JUMP is a static flag on MainActivity. It is set to false here before the
                    // popup appears and set back to true only in the popup's confirm handler.
                    if ( activity instanceof MainActivity) {
                        MainActivity.IS_JUMP = false;
                    }
                    // The popup is shown before the logout request is sent. The request runs
                    // asynchronously, so the local session may already be cleared while the popup
                    // is still on screen.
                    logOutPopup(message, activity);
                    loginOut(context);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back and outside touches are both disabled, so confirming is the only way to close the
     * popup; confirming opens LoginActivity from the same activity, passing true.
     */
    private void logOutPopup(String content, Activity activity) {
        new XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new CustomOutLoginPopup(activity, content, new CustomOutLoginPopup.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        MainActivity.IS_JUMP = true;
                        LoginActivity.start(activity, true);
                    }
                }))
                .show();
    }

    @Override
    public void onNotifyMessageOpened(Context context, final NotificationMessage message) {
        // 收到消息清空角标
        JPushInterface.setBadgeNumber(context,0);
        // Everything thrown synchronously in this block, including starting activities, is caught
        // and printed, so a bad extra just leaves the notification opened with no screen shown.
        try {
            String notiExtras = message.notificationExtras;
            String type = GsonUtil.getJsonFromKey(notiExtras, "type");
            // 跳转到指定的场馆页面
            String ven_id = GsonUtil.getJsonFromKey(notiExtras, "ven_id");
            // 场馆id为空或与当前场馆相同时直接跳转，否则先切换场馆
            if (StringUtil.isEmpty(ven_id)) {
                switchActivity(type, context);
            } else {
                // The id is compared with the venue stored in MainApplication. With venue "A"
                // active, a notification for "A" jumps straight to its screen, while one for "B"
                // first logs in to "B" through switchVenues.
                if (ven_id.equals(MainApplication.getven_id(context))) {
                    switchActivity(type, context);
                } else {
                    switchVenues(context, ven_id, type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        XLog.e("[onMultiActionClicked] 用户点击了通知栏按钮");
        // Each notification button is told apart only by the extra string attached to it, and
        // every recognised value merely logs here.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            XLog.e("ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            // With no action extra there is nothing to tell the buttons apart by, so the method
            // stops after logging.
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            XLog.e("[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            XLog.e("[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            XLog.e("[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            XLog.e("[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    //通知到达
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        XLog.e("收到通知信息:" + message);
    }

    //通知删除
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        XLog.e("解除通知消息" + message);
    }

    //tag alias 新接口
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Each operator result goes to TagAliasOperatorHelper first and then on to the superclass;
        // the three handlers below keep the same order.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    //查询tag
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    //alias 新接口
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    //手机号新接口
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /****************************************************************************************************
     * 登出到登入
     *****************************************************************************************************/

    private void loginOut(Context context) {
        // The logout form carries only the platform marker, the stored token and the action name,
        // with no pdata.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(context));
        map.put("MCA", "admin_logout");
        // Every request in this class goes to the same API address. The "MCA" value selects the
        // server action. A receiver has no lifecycle, so the replies are only brought to the main
        // thread.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext -> {
                    // Only code 200 clears local state. Any other code, or a body with no code,
                    // leaves the token and ids stored even though the popup has already asked the
                    // user to log in again.
                    String code = GsonUtil.getJsonFromKey(onNext, "code");
                    switch (code) {
                        case "200":

                            // An empty string is written over the entry FileUtil saves under
                            // getName, then ven_id, admin_id, UID and token are wiped. This forces
                            // a fresh login and venue choice.
                            FileUtil.saveToPre(context, FileUtil.getName(context), "");
                            PreferenceUtil.getInstance().saveData("ven_id", "");
                            PreferenceUtil.getInstance().saveData("admin_id", "");
                            MainApplication.cleanUiD(context);
                            MainApplication.cleanTOKEN(context);

                            //清楚直播、视频提示第一次进入状态
                            SPStaticUtils.remove("isLiveFirst");
                            // The first-visit flags for the live and video screens are removed so
                            // their first-entry prompts show again after the next login.
                            SPStaticUtils.remove("isVideoFirst");
                            break;
                        default:
                            break;
                    }
                });
    }

    /**
     * 写一个switch跳转指定页面
     *
     * @param type    跳转判断
     * @param context 上下文
     */
    private void switchActivity(String type, Context context) {
        // Maps the notification type to a reminder screen. Any type not listed in the cases, "12"
        // included, leaves this intent without a target class.
        Intent intent = new Intent();
        switch (type) {
            case "1":
                intent.setClass(context, MemDaoQiActivity.class);
                break;
            case "2":
                intent.setClass(context, YuEActivity.class);
                break;
            case "3":
                intent.setClass(context, MemBirthActivity.class);
                break;
            case "4":
                intent.setClass(context, NoClassActivity.class);
                break;
            case "5":
                intent.setClass(context, RuHuiActivity.class);
                break;
            case "6":
                intent.setClass(context, QuXiaoActivity.class);
                break;
            case "7":
                intent.setClass(context, SendCardListActivity.class);
                break;
            case "8":
                intent.setClass(context, HuiFangTixingActivity.class);
                break;
            case "9":
                intent.setClass(context, PrivateAppointmentRemindActivity.class);
                break;
            case "13":
                intent.setClass(context, OpenCardRemindActivity.class);
                break;
            case "14":
                intent.setClass(context, LeaveExpireRemindActivity.class);
                break;
            default:
                break;
        }
        // startActivities builds a two-level back stack: HomePageActivity at the bottom and the
        // reminder screen on top, so Back from the reminder lands on the home page. NEW_TASK lets
        // the start work from a non-activity context such as the receiver's, and CLEAR_TOP removes
        // any copies already above them in the task.
        context.startActivities(new Intent[]{
                new Intent(context, HomePageActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK),

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK)
        });
    }

    /**
     * 切换场馆
     *
     * @param context 上下文
     * @param ven_id  id
     */
    private void switchVenues(Context context, String ven_id, String type) {
        // First step of a venue switch. It asks the server for the admin id that the stored phone
        // number has at the target venue; pdata nests phone and ven_id as a map inside the form.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(context));
        map.put("MCA", "admin_getAdminId");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("phone", MainApplication.getPhone(context));
        map1.put("ven_id", ven_id);
        map.put("pdata", map1);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext -> {
                    String code = GsonUtil.getJsonFromKey(onNext, "code");
                    switch (code) {
                        case "200":
                            // On 200 the whole tdata value is taken as the admin id and passed to
                            // chooseID along with the requested ven_id and the notification type.
                            // Any other code ends the chain and no screen opens.
                            String admin_id = GsonUtil.getJsonFromKey(onNext, "tdata");
                            chooseID(ven_id, admin_id, context, type);
                            break;
                        default:
                            break;
                    }
                });
    }

    /**
     * 选择进入ID
     *
     * @param ven_id 场馆id
     * @param admin  管理员id
     */
    private void chooseID(String ven_id, String admin, Context context, String type) {
        // Second step of a venue switch. It logs in to the target venue with the password FileUtil
        // has stored and the admin id that switchVenues obtained.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(context));
        map.put("MCA", "admin_Login");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("ven_id", ven_id);
        map1.put("passwd", FileUtil.getPass(context));
        map1.put("admin_id", admin);
        map.put("pdata", map1);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext -> {
                    String code = GsonUtil.getJsonFromKey(onNext, "code");
                    String msg = GsonUtil.getJsonFromKey(onNext, "msg");
                    String tdata = GsonUtil.getJsonFromKey(onNext, "tdata");
                    switch (code) {
                        case "200":
                            // On success the fields of tdata are read one by one, so a reply whose
                            // tdata lacks a key leaves that value to whatever GsonUtil returns for
                            // a missing key.
                            String UID = GsonUtil.getJsonFromKey(tdata, "UID");
                            String brandlogo = GsonUtil.getJsonFromKey(tdata, "brandlogo");
                            String venId = GsonUtil.getJsonFromKey(tdata, "ven_id");
                            String venuename = GsonUtil.getJsonFromKey(tdata, "venuename");
                            String fuid = GsonUtil.getJsonFromKey(tdata, "fuid");
                            String Ycode = GsonUtil.getJsonFromKey(tdata, "ycode");
                            String rcode = GsonUtil.getJsonFromKey(tdata, "rcode");
                            String brandname = GsonUtil.getJsonFromKey(tdata, "brandname");

                            // These calls write the new venue's session into MainApplication, so
                            // later requests and screens use it instead of the old one.
                            MainApplication.setBrandName(context, brandname);
                            Log.d("Mira", "UID" + UID);
                            MainApplication.setUiD(context, UID);
                            MainApplication.setYCode(context, Ycode);
                            MainApplication.setRcode(context, rcode);
                            // The stored venue id comes from the server's reply (venId), not from
                            // the ven_id this method sent.
                            MainApplication.setven_id(context, venId);
                            MainApplication.setVenuename(context, venuename);
                            Intent intent = new Intent(context, HomePageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            MainApplication.setChooseCG(context, "1");
                            // The home page is started on its own here, and switchActivity then
                            // starts its own home-plus-reminder stack with CLEAR_TOP, so the
                            // reminder ends up on top.
                            context.startActivity(intent);
                            switchActivity(type, context);
                            break;
                        // Code "1" sends the user to LoginActivity. Any other non-200 code opens
                        // ChooseActivity and shows the server's msg as a long toast.
                        case "1":
                            context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            break;
                        default:
                            ChooseActivity.start(context, true);
                            ToastUtil.showLong(context, msg);
                            break;
                    }
                });
    }
}
