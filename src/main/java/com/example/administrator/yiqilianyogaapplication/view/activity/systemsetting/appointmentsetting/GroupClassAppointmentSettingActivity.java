/*
 * Loads the group-class appointment settings from the server into this screen's checkboxes, edit
 * fields and labels, lets the user change them, and posts them back. getData runs once from
 * initView. It fills the views and the fields that hold the sign-in values. Those fields, and the
 * auto-cancel fields, are then replaced by results from two child settings screens, and
 * setAboutBeBeforehand reads the views and fields when saving. Saving starts only after isEmpty
 * returns true. A 3380 or 3381 reply opens a confirmation popup whose confirm button resubmits
 * with msg_type "2". Each checkbox toggle shows or hides the layout holding its dependent inputs.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.YuekeSettingBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.CourseAutoCancelSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.MemberIndependentSigninActivity;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomTimePickerBuilders;
import com.example.administrator.yiqilianyogaapplication.widget.CustomTimePickerView;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 类说明：团课预约设置
 */
public class GroupClassAppointmentSettingActivity extends BaseActivity {


    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.allow_independent_appointment_check)
    CheckBox allowIndependentAppointmentCheck;
    @BindView(R.id.subscribe_setting_before_order)
    AutoRightEditText subscribeSettingBeforeOrder;//预约时间
    @BindView(R.id.advance_reservation_setting)
    TextView advanceReservationSetting;
    @BindView(R.id.subscribe_setting_before_days)
    AutoRightEditText subscribeSettingBeforeDays;//天数
    @BindView(R.id.subscribe_setting_before_days_check)
    CheckBox subscribeSettingBeforeDaysCheck;//复选框
    @BindView(R.id.subscribe_setting_before_days_layout)
    LinearLayout subscribeSettingBeforeDaysLayout;//隐藏控件
    @BindView(R.id.allow_independent_appointment_layout)
    LinearLayout allowIndependentAppointmentLayout;
    @BindView(R.id.look_over_other_member_check)
    CheckBox lookOverOtherMemberCheck;
    @BindView(R.id.course_auto_cancel_layout)
    LinearLayout courseAutoCancelLayout;
    @BindView(R.id.wx_every_day_start_time_check)
    CheckBox wxEveryDayStartTimeCheck;
    @BindView(R.id.subscribe_setting_wechat_order)
    TextView subscribeSettingWechatOrder;
    @BindView(R.id.wechat_start_title)
    TextView wechatStartTitle;
    @BindView(R.id.subscribe_setting_wechat_order_end)
    TextView subscribeSettingWechatOrderEnd;
    @BindView(R.id.subscribe_setting_wechat_order_ll)
    LinearLayout subscribeSettingWechatOrderLl;
    @BindView(R.id.wx_subscribe_display_number_check)
    CheckBox wxSubscribeDisplayNumberCheck;
    @BindView(R.id.subscribe_setting_can_cancel_ll)
    LinearLayout subscribeSettingCanCancelLl;
    @BindView(R.id.subscribe_setting_can_cancel)
    TextView subscribeSettingCanCancel;
    @BindView(R.id.subscribe_setting_no_later)
    AutoRightEditText subscribeSettingNoLater;//分钟数
    @BindView(R.id.member_independent_signin_group_check)
    CheckBox memberIndependentSigninGroupCheck;
    @BindView(R.id.subscribe_setting_can_sign_status)
    TextView subscribeSettingCanSignStatus;
    @BindView(R.id.subscribe_setting_can_sign_status_ll)
    LinearLayout subscribeSettingCanSignStatusLl;
    @BindView(R.id.wechat_use_queue_line_ll)
    LinearLayout wechatUseQueueLineLl;
    @BindView(R.id.max_queue_line)
    AutoRightEditText maxQueueLine;

    /**
     * Read from the "title" extra in initView, then put in front of the toolbar title, the
     * advance-booking label and the validation toasts.
     */
    private String title;

    /**
     * Rebuilt on every chooseTime call, so it always refers to the most recently opened time
     * picker.
     */
    private CustomTimePickerView timePickerBuilder;

    /**
     * The array index plus one equals the league_cancel code (0 → "1", 1 → "2", 2 → "3"). On save
     * the label text is compared with these same strings, so they must match the texts that
     * getData writes.
     */
    private String[] memberCancelTypes = {"开课前", "开课后", "课程结束后"};
    /**
     * The minute values used when league_sign_type is 3: _4 is the minutes allowed before class
     * start and _3 the minutes allowed after class end, as the status text built from them shows.
     */
    private String league_sign_type_3;
    private String league_sign_type_4;
    /**
     * Holds 1, 2 or 3 once getData or the sign-in screen has set it. Until then it keeps the int
     * default 0, which is still sent on save.
     */
    private int league_sign_type;
    @BindView(R.id.course_auto_cancel_tv)
    TextView courseAutoCancelTv;
    /**
     * Filled only from the CourseAutoCancelSettingActivity result; getData does not set these, so
     * the first launch of that screen passes null extras.
     */
    private String course_auto_cancel_set;
    private String course_auto_deficiency_people;
    private String course_auto_cancel_time;
    @BindView(R.id.before_course_stop_queue)
    AutoRightEditText beforeCourseStopQueue;
    @BindView(R.id.before_course_stop_queue_add)
    AutoRightEditText beforeCourseStopQueueAdd;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_group_class_appointment_setting;
    }

    /**
     * Left empty because both child screens return their results through the OnActivityCallback
     * passed to startActivityForResult in onClick.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is used later by the token lookup and ToastUtil inside the async callbacks.
        _context = this;
        title = getString("title");
        toolbarGeneralTitle.setText(title + "预约设置");
        advanceReservationSetting.setText("仅" + title + "提前预约设置");
        // The request is asynchronous, so the views show their layout defaults until the reply
        // arrives.
        getData();

    }

    /**
     * Puts the title that initView reads back through getString("title"), so callers should open
     * this screen through this method.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, GroupClassAppointmentSettingActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @OnClick({R.id.bottom_save_btn, R.id.allow_independent_appointment_check,
            R.id.subscribe_setting_before_days_check, R.id.look_over_other_member_check,
            R.id.wx_every_day_start_time_check, R.id.subscribe_setting_wechat_order,
            R.id.subscribe_setting_wechat_order_end, R.id.subscribe_setting_can_cancel_ll,
            R.id.member_independent_signin_group_check, R.id.subscribe_setting_can_sign_status_ll,
            R.id.toolbar_general_back, R.id.course_auto_cancel_layout})
    @Override
    public void onClick(View v) {
        // Checkbox cases run after the click has already toggled the box, so isChecked() reports
        // the new state and the matching layout follows it.
        switch (v.getId()) {
            case R.id.allow_independent_appointment_check:
                if (allowIndependentAppointmentCheck.isChecked()) {
                    //显示
                    allowIndependentAppointmentLayout.setVisibility(View.VISIBLE);
                } else {
                    //隐藏
                    allowIndependentAppointmentLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.subscribe_setting_before_days_check:
                if (subscribeSettingBeforeDaysCheck.isChecked()) {
                    //显示
                    subscribeSettingBeforeDaysLayout.setVisibility(View.VISIBLE);
                } else {
                    //隐藏
                    subscribeSettingBeforeDaysLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.subscribe_setting_wechat_order:
                // 选择时间 开
                chooseTime(true, subscribeSettingWechatOrder, 1);
                break;
            case R.id.subscribe_setting_wechat_order_end:
                // 选择时间 结束
                chooseTime(true, subscribeSettingWechatOrderEnd, 1);
                break;
            case R.id.wx_every_day_start_time_check:
                if (wxEveryDayStartTimeCheck.isChecked()) {
                    //显示
                    subscribeSettingWechatOrderLl.setVisibility(View.VISIBLE);
                } else {
                    //隐藏
                    subscribeSettingWechatOrderLl.setVisibility(View.GONE);

                }
                break;
            case R.id.subscribe_setting_can_cancel_ll:
                // Changes only the rule label; the minutes field keeps its current value, which is
                // then saved under the chosen rule's minutes key.
                memberCancel(subscribeSettingCanCancel);
                break;
            case R.id.bottom_save_btn:
                // isEmpty returns true only when every required field is filled. The first submit
                // always uses msg_type "1"; the confirmed resubmit comes from initPopup.
                if (isEmpty()) {
                    setAboutBeBeforehand(false);
                }
                break;
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.member_independent_signin_group_check:
                //会员自主签到设置
                if (memberIndependentSigninGroupCheck.isChecked()) {
                    //显示设置
                    subscribeSettingCanSignStatusLl.setVisibility(View.VISIBLE);
                } else {
                    //隐藏设置
                    subscribeSettingCanSignStatusLl.setVisibility(View.GONE);
                }
                break;
            case R.id.subscribe_setting_can_sign_status_ll:
                // Sends the current sign-in values plus type "1" to the sign-in screen, then
                // rebuilds the status text from what it returns.
                Intent intent1 = new Intent(this, MemberIndependentSigninActivity.class);
                intent1.putExtra("league_sign_type", league_sign_type);
                intent1.putExtra("league_sign_type_3", league_sign_type_3);
                intent1.putExtra("league_sign_type_4", league_sign_type_4);
                intent1.putExtra("type", "1");
                startActivityForResult(intent1, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK && data != null) {
                            // Falls back to 1 when the result lacks the extra. For types 1 and 2
                            // the minute fields keep their earlier values, and those are still
                            // sent on save.
                            league_sign_type = data.getIntExtra("league_sign_type", 1);
                            if (league_sign_type == 1) {
                                subscribeSettingCanSignStatus.setText("课程当天,会员可随时签到");
                            } else if (league_sign_type == 2) {
                                subscribeSettingCanSignStatus.setText("课程当天，会员可在课程结束前签到");
                            } else if (league_sign_type == 3) {
                                league_sign_type_3 = data.getStringExtra("league_sign_type_3");
                                league_sign_type_4 = data.getStringExtra("league_sign_type_4");
                                subscribeSettingCanSignStatus.setText("课程当天,会员可在课程开始前" + league_sign_type_4 + "分钟内签到,结束后" + league_sign_type_3 + "分钟内签到");
                            }
                        }
                    }
                });
                break;
            case R.id.course_auto_cancel_layout://自动取消设置
                // Sends the current auto-cancel values to that screen and shows a summary of
                // whatever it returns.
                Intent intent2 = new Intent(this, CourseAutoCancelSettingActivity.class);
                intent2.putExtra("course_auto_cancel_set", course_auto_cancel_set);
                intent2.putExtra("course_auto_deficiency_people", course_auto_deficiency_people);
                intent2.putExtra("course_auto_cancel_time", course_auto_cancel_time);
                startActivityForResult(intent2, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK && data != null) {
                            course_auto_cancel_set = data.getStringExtra("course_auto_cancel_set");
                            // Only "1" counts as enabled; any other value, including null, shows
                            // the closed text and leaves the people and time fields as they were.
                            if ("1".equals(course_auto_cancel_set)) {
                                course_auto_deficiency_people = data.getStringExtra("course_auto_deficiency_people");
                                course_auto_cancel_time = data.getStringExtra("course_auto_cancel_time");
                                courseAutoCancelTv.setText("已开启,非私教课课程,每节课预约人数不足" + course_auto_deficiency_people + "人,提前" + course_auto_cancel_time + "分钟自动取消");
                            } else {
                                courseAutoCancelTv.setText("已关闭");
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void getData() {
        // Request envelope shared with setAboutBeBeforehand: an Android flag, the session token,
        // the MCA action name, and the parameters nested under "pdata". Here the only parameter is
        // type 1.
        Map<String, Object> maps = new HashMap<>();
        maps.put("Android", "Y");
        maps.put("_token", MainApplication.getTOKEN(_context));
        maps.put("MCA", "system_getAppointmentSetInfo");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("type", 1);
        maps.put("pdata", map1);

        // RxLife.asOnMain delivers the reply on the main thread and ties the subscription to this
        // activity's lifecycle, so the views below can be touched directly.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(maps)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    YuekeSettingBean dataToBean1 = GsonUtil.getBeanFromJson(s, YuekeSettingBean.class);
                    // Every setting below is read from tdata. Each server flag is turned into a
                    // check state, and where a dependent layout exists its visibility is set to
                    // match.
                    YuekeSettingBean.TdataBean tdata = dataToBean1.getTdata();
                    // 团课自主预约开关
                    String league_set = tdata.getLeague_set();
                    if ("1".equals(league_set)) {
                        // 显示
                        allowIndependentAppointmentCheck.setChecked(true);
                        allowIndependentAppointmentLayout.setVisibility(View.VISIBLE);
                    } else {
                        allowIndependentAppointmentCheck.setChecked(false);
                        allowIndependentAppointmentLayout.setVisibility(View.GONE);
                    }
                    //自主预约时间提前X分钟
                    String league_before = tdata.getLeague_before();
                    // Written as received, so an empty value leaves the field empty and isEmpty
                    // will block saving until it is filled.
                    subscribeSettingBeforeOrder.setText(league_before);
                    //仅X天提前预约
                    String league_max_days = tdata.getLeague_max_days();
                    // An empty day count leaves the field with its layout value instead of
                    // clearing it.
                    if (!StringUtil.isEmpty(league_max_days)) {
                        subscribeSettingBeforeDays.setText(league_max_days);
                    }
                    //查看其他会员预约 开关
                    String arranged = tdata.getArranged();
                    // Only "0" unchecks this box. Any other value, including null, checks it, so a
                    // missing flag shows as allowed.
                    if ("0".equals(arranged)) {
                        lookOverOtherMemberCheck.setChecked(false);
                    } else {
                        lookOverOtherMemberCheck.setChecked(true);
                    }
//                    orderlimit    微信端每日预约时间限制，（1=开启 2=关闭）
                    String orderlimit = tdata.getOrderlimit();
                    if ("1".equals(orderlimit)) {
                        wxEveryDayStartTimeCheck.setChecked(true);
                        subscribeSettingWechatOrderLl.setVisibility(View.VISIBLE);
                    } else {
                        wxEveryDayStartTimeCheck.setChecked(false);
                        subscribeSettingWechatOrderLl.setVisibility(View.GONE);
                    }
//                    orderlimit_start_sh    微信端每日预约时间限制开始时间（格式：HH:mm）
                    String orderlimit_start_sh = tdata.getOrderlimit_start_sh();
                    // Defaults of 08:00 and 20:00 ensure both labels always hold HH:mm text, which
                    // chooseTime parses to position its picker.
                    if (StringUtil.isEmpty(orderlimit_start_sh)) {
                        subscribeSettingWechatOrder.setText("08:00");
                    } else {
                        subscribeSettingWechatOrder.setText(orderlimit_start_sh);
                    }
//                    orderlimit_end_sh    微信端每日预约时间限制结束时间（格式：HH:mm）
                    String orderlimit_end_sh = tdata.getOrderlimit_end_sh();
                    if (StringUtil.isEmpty(orderlimit_end_sh)) {
                        subscribeSettingWechatOrderEnd.setText("20:00");
                    } else {
                        subscribeSettingWechatOrderEnd.setText(orderlimit_end_sh);
                    }
//                    showsize    小程序是否显示约课人数（1=显示 0=关闭）
                    String showsize = tdata.getShowsize();
                    if ("1".equals(showsize)) {
                        wxSubscribeDisplayNumberCheck.setChecked(true);
                    } else {
                        wxSubscribeDisplayNumberCheck.setChecked(false);
                    }
//                    league_cancel    团课会员自主取消规则，（1=开课前 2=开课后 3=课程结束后）
                    String league_cancel = tdata.getLeague_cancel();
                    // The rule code decides which of the three per-rule minute values fills the
                    // one shared minutes field. For example, "2" loads league_cancel_mins_2 and
                    // labels the rule 开课后. An unknown code leaves the label and the field as they
                    // were.
                    if ("1".equals(league_cancel)) {
                        subscribeSettingCanCancel.setText("开课前");
                        String s1 = tdata.getLeague_cancel_mins_1();
                        subscribeSettingNoLater.setText(s1);
                    } else if ("2".equals(league_cancel)) {

                        String s1 = tdata.getLeague_cancel_mins_2();
                        subscribeSettingNoLater.setText(s1);
                        subscribeSettingCanCancel.setText("开课后");
                    } else if ("3".equals(league_cancel)) {

                        String s1 = tdata.getLeague_cancel_mins_3();
                        subscribeSettingNoLater.setText(s1);
                        subscribeSettingCanCancel.setText("课程结束后");
                    }

//                    league_sign    团课会员自主签到设置（1=开启 2=关闭）

                    String league_sign = tdata.getLeague_sign();
                    if ("1".equals(league_sign)) {
                        subscribeSettingCanSignStatusLl.setVisibility(View.VISIBLE);
                        memberIndependentSigninGroupCheck.setChecked(true);
                    } else {
                        memberIndependentSigninGroupCheck.setChecked(false);
                        subscribeSettingCanSignStatusLl.setVisibility(View.GONE);
                    }
//                    团课会员自主签到设置类型（1=当天随时 2=课程结束前 3=课程开始前/结束后X分钟内）
                    String league_sign_type = tdata.getLeague_sign_type();
                    if ("1".equals(league_sign_type)) {
                        this.league_sign_type = 1;
                        subscribeSettingCanSignStatus.setText("课程当天,会员可随时签到");
                    } else if ("2".equals(league_sign_type)) {
                        this.league_sign_type = 2;
                        subscribeSettingCanSignStatus.setText("课程当天,会员可在课程结束前签到");
                    } else if ("3".equals(league_sign_type)) {
                        this.league_sign_type = 3;
                        // The minute pair is loaded only for type 3; for types 1 and 2 the fields
                        // stay null.
                        league_sign_type_3 = tdata.getLeague_sign_type_3();
                        league_sign_type_4 = tdata.getLeague_sign_type_4();
                        subscribeSettingCanSignStatus.setText("课程当天,会员可在课程开始前" + league_sign_type_4 + "分钟内签到,结束后" + league_sign_type_3 + "分钟内签到");
                    }
//                    league_dayslimit    是否开启可提前预约X天（1=是 2=否）
                    String league_dayslimit = tdata.getLeague_dayslimit();
                    // Only "1" enables the day limit; any other value hides the days input,
                    // although the typed value is still sent on save.
                    if ("1".equals(league_dayslimit)) {
                        subscribeSettingBeforeDaysCheck.setChecked(true);
                        subscribeSettingBeforeDaysLayout.setVisibility(View.VISIBLE);
                    } else {
                        subscribeSettingBeforeDaysCheck.setChecked(false);
                        subscribeSettingBeforeDaysLayout.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * 保存
     *
     * @param isSend 是否为确认提示后的再次提交
     */
    private void setAboutBeBeforehand(boolean isSend) {
        // Builds the same envelope as getData with the save action. Every setting is taken from
        // the current views and fields, so the same method also serves the confirmed resubmit.
        Map<String, Object> maps = new HashMap<>();
        maps.put("Android", "Y");
        maps.put("_token", MainApplication.getTOKEN(_context));
        maps.put("MCA", "system_yuYueSet");
        Map<String, Object> map = new HashMap<String, Object>();
        if (allowIndependentAppointmentCheck.isChecked()) {
            // 是否开启团课
            map.put("league_set", "1");
        } else {
            map.put("league_set", "2");
        }
        // An empty day count is sent as "0" rather than being left out, whether or not the day
        // limit is enabled.
        if (!StringUtil.isEmpty(subscribeSettingBeforeDays.getText().toString())) {
            //league_max_days    团课会员最多可提前X天预约
            map.put("league_max_days", subscribeSettingBeforeDays.getText().toString());
        } else {
            map.put("league_max_days", "0");
        }
        //league_before    团课会员最晚可自主预约时间为开课前多少分钟
        map.put("league_before", subscribeSettingBeforeOrder.getText().toString());
        if (lookOverOtherMemberCheck.isChecked()) {
            //arranged    是否允许查看其他会员预约（1=开启 0=关闭）
            map.put("arranged", "1");
        } else {
            map.put("arranged", "0");
        }

        if (wxEveryDayStartTimeCheck.isChecked()) {
//             orderlimit    微信端每日预约时间限制（1=开启 2=关闭）
            map.put("orderlimit", "1");
        } else {
            map.put("orderlimit", "2");
        }

//        orderlimit_start_sh    微信端每日预约时间限制开始时间（格式：HH:mm）
        map.put("orderlimit_start_sh", subscribeSettingWechatOrder.getText().toString());
//        orderlimit_end_sh    微信端每日预约时间限制结束时间（格式：HH:mm）
        map.put("orderlimit_end_sh", subscribeSettingWechatOrderEnd.getText().toString());
        //        league_cancel    团课会员自主取消规则，（1=开课前 2=开课后 3=课程结束后）
        if ("开课前".equals(subscribeSettingCanCancel.getText().toString())) {
            map.put("league_cancel", "1");
            map.put("league_cancel_mins_1", subscribeSettingNoLater.getText().toString());

        } else if ("开课后".equals(subscribeSettingCanCancel.getText())) {
            map.put("league_cancel", "2");
            map.put("league_cancel_mins_2", subscribeSettingNoLater.getText().toString());
        } else if ("课程结束后".equals(subscribeSettingCanCancel.getText())) {
            map.put("league_cancel", "3");
            map.put("league_cancel_mins_3", subscribeSettingNoLater.getText().toString());
        }

//        league_sign    团课会员自主签到设置（1=开启 2=关闭）
        if (memberIndependentSigninGroupCheck.isChecked()) {
            map.put("league_sign", "1");

        } else {
            map.put("league_sign", "2");
        }
//        league_sign_type    团课会员自主签到设置类型（1=当天随时 2=课程结束前 3=课程开始前/结束后X分钟内）
        map.put("league_sign_type", league_sign_type);
        map.put("league_sign_type_3", league_sign_type_3);
        map.put("league_sign_type_4", league_sign_type_4);
//        showsize    小程序是否显示约课人数（1=显示 0=关闭）
        if (wxSubscribeDisplayNumberCheck.isChecked()) {
            map.put("showsize", "1");
        } else {
            map.put("showsize", "0");
        }

        // msg_type "2" marks a resubmit after the user confirmed the server's warning; the first
        // attempt sends "1".
        if (isSend) {
            //确认提示后再次提交
            map.put("msg_type", "2");
        } else {
            map.put("msg_type", "1");
        }
//        league_dayslimit    是否开启可提前预约X天（1=是 2=否）
        if (subscribeSettingBeforeDaysCheck.isChecked()) {
            map.put("league_dayslimit", "1");
        } else {
            map.put("league_dayslimit", "2");
        }
        maps.put("pdata", map);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(maps)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The reply's code and msg are read as strings. Code 200 closes the screen
                    // after a toast, 199 is ignored, 3380 and 3381 ask for confirmation, and any
                    // other code shows the server message.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            toast("设置成功");
                            finish();
                            break;
                        case "199":
                            break;
                        case "3381":
                        case "3380":
                            // 需要用户确认后再次提交
                            initPopup(msg);
                            break;
                        default:
                            ToastUtil.showLong(_context, msg + "");
                            break;
                    }

                });

    }

    /**
     * Shows the server message in a centered popup. Confirming rebuilds the request from the views
     * as they are now and sends it with msg_type "2".
     */
    private void initPopup(String msg) {
        CustomGeneralCentrePopup centrePopup = new CustomGeneralCentrePopup(this, msg,
                new CustomGeneralCentrePopup.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        setAboutBeBeforehand(true);
                    }
                });
        new XPopup.Builder(this)
                .asCustom(centrePopup)
                .show();
    }

    // 选择时间
    private void chooseTime(boolean allHour, final TextView tv, final int type) {
        Calendar c = Calendar.getInstance();// 获得日历对象
        // When tv already holds a time, the picker opens on today's date at that time; otherwise
        // it opens on the current moment. The text must be in H:mm form, or the parse throws.
        if (!StringUtil.isEmpty(tv.getText().toString()) && !"请选择".equals(tv.getText().toString())) {
            String[] time1 = tv.getText().toString().split(":");
            int hour = Integer.parseInt(time1[0]);
            int minute = Integer.parseInt(time1[1]);
            String currentTime = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
            String[] time = currentTime.split("-");
            // 当天日期加上已选的时分
            c.set(Integer.parseInt(time[0]), Integer.parseInt(time[1]) - 1,
                    Integer.parseInt(time[2]), hour, minute);
        }
        //时间选择器
        timePickerBuilder = new CustomTimePickerBuilders(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (type == 1) {
                    String s = DateUitl.formatDate(date.getTime(), "HH:mm");
                    tv.setText(s);
                } else {
                    String s = DateUitl.formatDate(date.getTime(), "mm");
                    tv.setText(s);
                }
            }
        })
                .setType(new boolean[]{false, false, false, allHour, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择时间")
                .setSubmitColor(Color.parseColor("#FFFFFF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FFFFFF"))//取消按钮文字颜色
                .setTitleColor(Color.parseColor("#FFFFFF"))
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(Color.parseColor("#ea6b02"))//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier(1.6f)//设置间距
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)
                .setBackgroundId(Color.parseColor("#33000000")) //设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The date must be set after build() so the picker opens on the time parsed above and not
        // on its own default.
        timePickerBuilder.setDate(c);
        timePickerBuilder.show();
    }

    // 选择会员取消规则
    private void memberCancel(final TextView tv) {
        // Finds the index of the current label so the picker opens on it. For example, 课程结束后 gives
        // 2; an unmatched label, such as an empty one, falls back to 0.
        List<String> groupTypeList = Arrays.asList(memberCancelTypes);

        String classNumberStr = tv.getText().toString();
        int temPo = 0;
        for (int i = 0; i < groupTypeList.size(); i++) {
            if (classNumberStr.equals(groupTypeList.get(i))) {
                temPo = i;
                break;
            }
        }

        OptionsPickerView pickerView =
                new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        tv.setText(memberCancelTypes[options1]);
                    }
                })
                        .setSubmitColor(Color.parseColor("#FFFFFF"))//确定按钮文字颜色
                        .setCancelColor(Color.parseColor("#FFFFFF"))//取消按钮文字颜色
                        .setTitleColor(Color.parseColor("#FFFFFF"))
                        .setSubCalSize(18)//确定和取消文字大小
                        .setTitleSize(20)//标题文字大小
                        .setContentTextSize(18)
                        .setTitleBgColor(Color.parseColor("#ea6b02"))//标题背景颜色
                        .build();
        pickerView.setPicker(groupTypeList);
        pickerView.setSelectOptions(temPo);
        pickerView.show();
    }

    /**
     * Returns true when the form may be saved, checking the fields in order and toasting only the
     * first missing one. The day count is required only while the day-limit checkbox is checked.
     */
    private boolean isEmpty() {
        if (StringUtil.isEmpty(subscribeSettingBeforeOrder.getText().toString())) {
            toast("请填写" + title + "自主预约分钟数");
            return false;
        }
        if (StringUtil.isEmpty(subscribeSettingNoLater.getText().toString())) {
            toast("请填写" + title + "自主取消不晚于分钟数");
            return false;
        }
        if (subscribeSettingBeforeDaysCheck.isChecked() && StringUtil.isEmpty(subscribeSettingBeforeDays.getText().toString())) {
            toast("请填写可提前预约天数");
            return false;
        }

        return true;

    }


}
