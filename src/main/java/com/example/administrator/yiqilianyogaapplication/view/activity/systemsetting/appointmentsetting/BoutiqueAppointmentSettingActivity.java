/*
 * Shows and edits the self-booking rules for one course category, whose display name arrives as
 * the "title" extra and appears in the toolbar, the labels and the validation messages. initView
 * asks the server for the stored rules with a request whose pdata type is 5, and getData copies
 * each returned field into a checkbox, text field or label. In onClick, the checkboxes only show
 * or hide their dependent sections, the pickers rewrite label text, and the sign-in screen hands
 * back a sign type. On save, isEmpty checks the required fields, then setAboutBeBeforehand reads
 * every widget back into the system_yuYueSet request and closes the screen when the server answers
 * code "200". The three boutique_sign_type fields are the only state kept outside the widgets, and
 * the loader, the sign-in callback and the save request all share them.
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
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.MemberIndependentSigninActivity;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomTimePickerBuilders;
import com.example.administrator.yiqilianyogaapplication.widget.CustomTimePickerView;
import com.rxjava.rxlife.RxLife;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * The widgets hold most settings: the save step reads their checked state and text, not a cached
 * copy of the server response.
 */
public class BoutiqueAppointmentSettingActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    /**
     * Master switch for self-booking; on save its checked state maps to boutique_set "1" or "2",
     * and onClick uses it to show or hide boutiqueAppointmentLayout.
     */
    @BindView(R.id.boutique_appointment_check)
    CheckBox boutiqueAppointmentCheck;
    @BindView(R.id.boutique_appointment_title)
    TextView boutiqueAppointmentTitle;
    /**
     * Minutes in advance that a booking must be made; isEmpty requires it, and the save step sends
     * it unchanged as boutique_before.
     */
    @BindView(R.id.boutique_subscribe_setting_before_order)
    AutoRightEditText boutiqueSubscribeSettingBeforeOrder;
    @BindView(R.id.advance_reservation_setting)
    TextView advanceReservationSetting;
    @BindView(R.id.boutique_look_over_other_member_check)
    CheckBox boutiqueLookOverOtherMemberCheck;
    @BindView(R.id.wechat_start_title)
    TextView wechatStartTitle;
    @BindView(R.id.boutique_wx_every_day_start_time_check)
    CheckBox boutiqueWxEveryDayStartTimeCheck;
    @BindView(R.id.boutique_wechat_order)
    TextView boutiqueWechatOrder;
    @BindView(R.id.boutique_wechat_order_ll)
    LinearLayout boutiqueWechatOrderLl;
    @BindView(R.id.boutique_wechat_order_end)
    TextView boutiqueWechatOrderEnd;
    @BindView(R.id.boutique_display_number_check)
    CheckBox boutiqueDisplayNumberCheck;
    @BindView(R.id.boutique_appointment_layout)
    LinearLayout boutiqueAppointmentLayout;
    @BindView(R.id.boutique_before_course_stop_queue)
    AutoRightEditText boutiqueBeforeCourseStopQueue;
    @BindView(R.id.boutique_before_course_stop_queue_add)
    AutoRightEditText boutiqueBeforeCourseStopQueueAdd;
    @BindView(R.id.boutique_max_queue_line)
    AutoRightEditText boutiqueMaxQueueLine;
    /**
     * Holds one of the three memberCancelTypes labels; the save step maps the label text back to
     * boutique_cancel 1, 2 or 3, so this text is the stored choice and not just a caption.
     */
    @BindView(R.id.boutique_subscribe_setting_can_cancel)
    TextView boutiqueSubscribeSettingCanCancel;
    @BindView(R.id.boutique_subscribe_setting_can_cancel_ll)
    LinearLayout boutiqueSubscribeSettingCanCancelLl;
    /**
     * Minute count paired with the chosen cancel label; it is sent under boutique_cancel_mins_1,
     * _2 or _3, depending on that label.
     */
    @BindView(R.id.boutique_subscribe_setting_no_later)
    AutoRightEditText boutiqueSubscribeSettingNoLater;
    @BindView(R.id.boutique_member_independent_signin_group_check)
    CheckBox boutiqueMemberIndependentSigninGroupCheck;
    @BindView(R.id.boutique_subscribe_setting_can_sign_status)
    TextView boutiqueSubscribeSettingCanSignStatus;
    @BindView(R.id.boutique_subscribe_setting_can_sign_status_ll)
    LinearLayout boutiqueSubscribeSettingCanSignStatusLl;
    /**
     * Days-ahead limit, sent as boutique_max_days, with "0" sent instead when it is left blank.
     */
    @BindView(R.id.boutique_before_days)
    AutoRightEditText boutiqueBeforeDays;
    @BindView(R.id.boutique_before_days_check)
    CheckBox boutiqueBeforeDaysCheck;
    @BindView(R.id.boutique_before_days_layout)
    LinearLayout boutiqueBeforeDaysLayout;

    @BindView(R.id.boutique_wechat_use_queue_line_ll)
    LinearLayout boutiqueWechatUseQueueLineLl;


    /**
     * Category name from the launching Intent, used in the toolbar title, the advance-booking
     * label and the validation toasts.
     */
    private String title;
    /**
     * Rebuilt on every chooseTime call, so only the latest picker is kept.
     */
    private CustomTimePickerView timePickerBuilder;
    /**
     * The order matters: each label's index is its picker option index, and the save step maps
     * these same three strings to cancel codes 1, 2 and 3.
     */
    private String[] memberCancelTypes = {"开课前", "开课后", "课程结束后"};
    /**
     * Sign-in mode 1, 2 or 3, as last loaded or returned by the sign-in screen; it stays 0 until
     * one of those values is set, and is sent as it is on save.
     */
    private int boutique_sign_type;
    /**
     * Minutes after the class ends during which sign-in is allowed under mode 3; the status label
     * shows it after the 结束后 part.
     */
    private String boutique_sign_type_3;
    /**
     * Minutes before the class starts during which sign-in is allowed under mode 3; the status
     * label shows it first, before boutique_sign_type_3.
     */
    private String boutique_sign_type_4;

    /**
     * Launch helper; the title passed here is the value initView reads back into the title field.
     */
    public static void start(Context context, String title) {
        Intent starter = new Intent(context, BoutiqueAppointmentSettingActivity.class);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        // Read before any label is built, because the toolbar, the advance label and the isEmpty
        // toasts all concatenate it.
        title = getString("title");

        toolbarGeneralTitle.setText(title + "预约设置");
        advanceReservationSetting.setText("仅" + title + "提前预约设置");
        // The request is asynchronous, so the widgets show their layout defaults until the
        // response arrives and getData overwrites them.
        getData();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * The checkbox cases only change visibility here; the save step reads each checkbox and field
     * directly, so values inside a hidden section are still sent.
     */
    @Override
    @OnClick({R.id.toolbar_general_back, R.id.bottom_save_btn, R.id.boutique_appointment_check,
            R.id.boutique_wechat_order, R.id.boutique_wechat_order_end,
            R.id.boutique_subscribe_setting_can_cancel_ll,
            R.id.boutique_subscribe_setting_can_sign_status_ll,
            R.id.boutique_member_independent_signin_group_check,
            R.id.boutique_before_days_check,
            R.id.boutique_wx_every_day_start_time_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.bottom_save_btn:
                // isEmpty returns true only when every required field is filled, so the request
                // goes out only after validation passes; the false argument selects msg_type "1".
                if (isEmpty()) {
                    setAboutBeBeforehand(false);
                }
                break;
            case R.id.boutique_appointment_check:
                if (boutiqueAppointmentCheck.isChecked()) {
                    boutiqueAppointmentLayout.setVisibility(View.VISIBLE);
                } else {
                    boutiqueAppointmentLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.boutique_member_independent_signin_group_check:
                if (boutiqueMemberIndependentSigninGroupCheck.isChecked()) {
                    boutiqueSubscribeSettingCanSignStatusLl.setVisibility(View.VISIBLE);
                } else {
                    boutiqueSubscribeSettingCanSignStatusLl.setVisibility(View.GONE);
                }
                break;
            case R.id.boutique_wx_every_day_start_time_check:
                if (boutiqueWxEveryDayStartTimeCheck.isChecked()) {
                    boutiqueWechatOrderLl.setVisibility(View.VISIBLE);
                } else {
                    boutiqueWechatOrderLl.setVisibility(View.GONE);
                }
                break;
            // Opens the three-option picker, preselecting the option that matches the label's
            // current text.
            case R.id.boutique_subscribe_setting_can_cancel_ll://自主取消
                memberCancel(boutiqueSubscribeSettingCanCancel);
                break;
            // Passes the current sign state to the sign-in screen under league_* keys with "type"
            // set to "1", then reads the chosen mode back from the result.
            case R.id.boutique_subscribe_setting_can_sign_status_ll://自主签到
                //会员自主签到状态
                Intent intent = new Intent(this, MemberIndependentSigninActivity.class);
                intent.putExtra("league_sign_type", boutique_sign_type);
                intent.putExtra("league_sign_type_3", boutique_sign_type_3);
                intent.putExtra("league_sign_type_4", boutique_sign_type_4);
                intent.putExtra("type", "1");
                startActivityForResult(intent, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK && data != null) {
                            // Defaults to 1 when the result has no such extra; for example, an
                            // Intent without league_sign_type gives mode 1 and the 随时签到 text.
                            boutique_sign_type = data.getIntExtra("league_sign_type", 1);
                            if (boutique_sign_type == 1) {
                                boutiqueSubscribeSettingCanSignStatus
                                        .setText("课程当天,会员可随时签到");
                            } else if (boutique_sign_type == 2) {
                                boutiqueSubscribeSettingCanSignStatus
                                        .setText("课程当天，会员可在课程结束前签到");
                            } else if (boutique_sign_type == 3) {
                                // The minute values are refreshed only for mode 3; for modes 1 and
                                // 2, the earlier _3 and _4 values stay in the fields and are still
                                // sent on save.
                                boutique_sign_type_3 = data.getStringExtra("league_sign_type_3");
                                boutique_sign_type_4 = data.getStringExtra("league_sign_type_4");
                                boutiqueSubscribeSettingCanSignStatus
                                        .setText("课程当天,会员可在课程开始前" + boutique_sign_type_4
                                                + "分钟内签到,结束后" + boutique_sign_type_3 + "分钟内签到");
                            }
                        }
                    }
                });
                break;
            // Both time labels go through chooseTime with type 1, so the picked value is written
            // back as HH:mm.
            case R.id.boutique_wechat_order://微信预约开始时间
                chooseTime(true, boutiqueWechatOrder, 1);
                break;
            case R.id.boutique_wechat_order_end://微信预约结束时间
                chooseTime(true, boutiqueWechatOrderEnd, 1);
                break;
            case R.id.boutique_before_days_check://可提前天数复选框
                if (boutiqueBeforeDaysCheck.isChecked()) {
                    boutiqueBeforeDaysLayout.setVisibility(View.VISIBLE);
                } else {
                    boutiqueBeforeDaysLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Loads the stored settings and maps each server field onto its widget; most flags arrive as
     * string codes compared with equals, so a null never matches.
     */
    private void getData() {
        Map<String, Object> allParams = new HashMap<String, Object>();
        allParams.put("Android", "Y");
        allParams.put("_token", MainApplication.getTOKEN(_context));
        allParams.put("MCA", "system_getAppointmentSetInfo");

        Map<String, Object> pDataMap = new HashMap<String, Object>();
        pDataMap.put("type", 5);

        allParams.put("pdata", pDataMap);

        // Posts the form through RxHttp's encrypting form call, bound with RxLife to this activity
        // so the callbacks run on the main thread and can set views directly.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(allParams)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(netResultJson -> {
                    YuekeSettingBean yuekeSettingBean = GsonUtil
                            .getBeanFromJson(netResultJson, YuekeSettingBean.class);
                    // A null bean or missing tdata leaves every widget at its layout default, with
                    // no message shown.
                    if (yuekeSettingBean == null || yuekeSettingBean.getTdata() == null) {
                        return;
                    }
                    YuekeSettingBean.TdataBean tdata = yuekeSettingBean.getTdata();

                    String boutique_set = tdata.getBoutique_set();//是否可以自主预约
                    if ("1".equals(boutique_set)) {
                        boutiqueAppointmentCheck.setChecked(true);
                        boutiqueAppointmentLayout.setVisibility(View.VISIBLE);
                    } else {
                        boutiqueAppointmentCheck.setChecked(false);
                        boutiqueAppointmentLayout.setVisibility(View.GONE);
                    }
                    String boutique_before = tdata.getBoutique_before();//自主预约提前分钟数
                    // Set even when empty, unlike boutique_max_days below, which keeps the
                    // existing text when blank.
                    boutiqueSubscribeSettingBeforeOrder.setText(boutique_before);
                    String boutique_max_days = tdata.getBoutique_max_days();//提前天数
                    if (!StringUtil.isEmpty(boutique_max_days)) {
                        boutiqueBeforeDays.setText(boutique_max_days);
                    }

                    String boutique_arranged = tdata.getBoutique_arranged();//是否可以查看他人预约呢? 1可以 0不可以
                    // Only an explicit "0" unchecks the box; any other value, null included,
                    // checks it.
                    if ("0".equals(boutique_arranged)) {
                        boutiqueLookOverOtherMemberCheck.setChecked(false);
                    } else {
                        boutiqueLookOverOtherMemberCheck.setChecked(true);
                    }

                    String boutique_orderlimit = tdata.getBoutique_orderlimit();//微信预约时间限制
                    if ("1".equals(boutique_orderlimit)) {
                        boutiqueWxEveryDayStartTimeCheck.setChecked(true);
                        boutiqueWechatOrderLl.setVisibility(View.VISIBLE);
                    } else {
                        boutiqueWxEveryDayStartTimeCheck.setChecked(false);
                        boutiqueWechatOrderLl.setVisibility(View.GONE);
                    }
                    String boutique_orderlimit_start_sh = tdata.getBoutique_orderlimit_start_sh();//开始时间点
                    // Blank start and end times fall back to 08:00 and 20:00, and these values are
                    // sent on save unless the user changes them.
                    if (StringUtil.isEmpty(boutique_orderlimit_start_sh)) {
                        boutiqueWechatOrder.setText("08:00");
                    } else {
                        boutiqueWechatOrder.setText(boutique_orderlimit_start_sh);
                    }
                    String boutique_orderlimit_end_sh = tdata.getBoutique_orderlimit_end_sh();//结束时间点
                    if (StringUtil.isEmpty(boutique_orderlimit_end_sh)) {
                        boutiqueWechatOrderEnd.setText("20:00");
                    } else {
                        boutiqueWechatOrderEnd.setText(boutique_orderlimit_end_sh);
                    }
                    String boutique_showsize = tdata.getBoutique_showsize();//是否显示会员约课空闲位置
                    if ("1".equals(boutique_showsize)) {
                        boutiqueDisplayNumberCheck.setChecked(true);
                    } else {
                        boutiqueDisplayNumberCheck.setChecked(false);
                    }
                    String boutique_cancel = tdata.getBoutique_cancel();//自主取消选择
                    // Any value other than 1, 2 or 3 leaves both the cancel label and the minutes
                    // field untouched.
                    if ("1".equals(boutique_cancel)) {
                        boutiqueSubscribeSettingCanCancel.setText("开课前");
                        String boutique_cancel_mins_1 = tdata.getBoutique_cancel_mins_1();
                        boutiqueSubscribeSettingNoLater.setText(boutique_cancel_mins_1);
                    } else if ("2".equals(boutique_cancel)) {
                        String boutique_cancel_mins_2 = tdata.getBoutique_cancel_mins_2();
                        boutiqueSubscribeSettingNoLater.setText(boutique_cancel_mins_2);
                        boutiqueSubscribeSettingCanCancel.setText("开课后");
                    } else if ("3".equals(boutique_cancel)) {
                        String boutique_cancel_mins_3 = tdata.getBoutique_cancel_mins_3();
                        boutiqueSubscribeSettingNoLater.setText(boutique_cancel_mins_3);
                        boutiqueSubscribeSettingCanCancel.setText("课程结束后");
                    }

                    //会员自主签到状态
                    String boutique_sign = tdata.getBoutique_sign();
                    // The sign-status row's visibility follows the same checkbox that onClick
                    // toggles, so the two agree after loading.
                    if ("1".equals(boutique_sign)) {
                        boutiqueSubscribeSettingCanSignStatusLl.setVisibility(View.VISIBLE);
                        boutiqueMemberIndependentSigninGroupCheck.setChecked(true);
                    } else {
                        boutiqueMemberIndependentSigninGroupCheck.setChecked(false);
                        boutiqueSubscribeSettingCanSignStatusLl.setVisibility(View.GONE);
                    }

                    //会员自主签到状态
                    String boutique_sign_type = tdata.getBoutique_sign_type();
                    // The local string has the same name as the int field, hence
                    // this.boutique_sign_type for the writes; a value outside 1 to 3 leaves the
                    // field at its earlier value.
                    if ("1".equals(boutique_sign_type)) {
                        this.boutique_sign_type = 1;
                        boutiqueSubscribeSettingCanSignStatus.setText("课程当天,会员可随时签到");
                    } else if ("2".equals(boutique_sign_type)) {
                        this.boutique_sign_type = 2;
                        boutiqueSubscribeSettingCanSignStatus.setText("课程当天,会员可在课程结束前签到");
                    } else if ("3".equals(boutique_sign_type)) {
                        // For example, with _4 = "10" and _3 = "15", the label reads
                        // 课程当天,会员可在课程开始前10分钟内签到,结束后15分钟内签到.
                        this.boutique_sign_type = 3;
                        boutique_sign_type_3 = tdata.getBoutique_sign_type_3();
                        boutique_sign_type_4 = tdata.getBoutique_sign_type_4();
                        boutiqueSubscribeSettingCanSignStatus
                                .setText("课程当天,会员可在课程开始前" + boutique_sign_type_4
                                        + "分钟内签到,结束后" + boutique_sign_type_3 + "分钟内签到");
                    }
                    //可提前天数
                    String boutique_dayslimit = tdata.getBoutique_dayslimit();//自主预约提前天数
                    // Only "1" enables the days-ahead limit; the save step writes it back as "1"
                    // or "2".
                    if ("1".equals(boutique_dayslimit)) {
                        boutiqueBeforeDaysCheck.setChecked(true);
                        boutiqueBeforeDaysLayout.setVisibility(View.VISIBLE);
                    } else {
                        boutiqueBeforeDaysCheck.setChecked(false);
                        boutiqueBeforeDaysLayout.setVisibility(View.GONE);
                    }

                }, throwable -> toast("网络异常，请稍后重试"));
    }

    /**
     * Opens a picker that can show only the hour and minute wheels: isScrollLoop sets the fourth
     * (hour) flag, and type picks the output format, 1 for HH:mm and any other value for mm alone.
     */
    private void chooseTime(boolean isScrollLoop, TextView tv, int type) {
        Calendar selectedDate = Calendar.getInstance();
        // When present, the text must be two colon-separated integers such as "08:00", or the
        // parsing below throws; a blank label or 请选择 skips preselection, and the picker opens on
        // the current time.
        if (!StringUtil.isEmpty(tv.getText().toString()) //表示有选中时间
                && !"请选择".equals(tv.getText().toString())) {
            String[] s = tv.getText().toString().split(":");
            int    hour = Integer.parseInt(s[0]);
            int    min  = Integer.parseInt(s[1]);
            // Today's date is combined with the parsed time, so "20:00" presets the picker to
            // 20:00 today; the month is reduced by one because Calendar months start at 0.
            String date = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
            String[] split1 = date.split("-");
            selectedDate.set(Integer.parseInt(split1[0]), Integer.parseInt(split1[1]) - 1, Integer.parseInt
                    (split1[2]), hour, min);
        }

        //时间选择器 ，自定义布局
        timePickerBuilder = new CustomTimePickerBuilders(this, new
                OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The format keeps only the hour and minute (or the minute alone), so the
                        // date and seconds of the chosen Date are dropped.
                        if (type == 1) {
                            String time = DateUitl.formatDate(date.getTime(), "HH:mm");
                            tv.setText(time);
                        } else {
                            String time = DateUitl.formatDate(date.getTime(), "mm");
                            tv.setText(time);
                        }
                    }
                }).setType(new boolean[]{false, false, false, isScrollLoop, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择时间")

                .setSubmitColor(Color.parseColor("#FFFFFF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FFFFFF"))//取消按钮文字颜色
                .setTitleColor(Color.parseColor("#FFFFFF"))//标题文字颜色
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(Color.parseColor("#ea6b02"))//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier((float) 1.6)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)
                .setBackgroundId(Color.parseColor("#33000000"))//弹出时背景的颜色
                .setDecorView(null)
                .isDialog(false)
                .build();
        // Applied to the newly built picker so its wheels open on selectedDate.
        timePickerBuilder.setDate(selectedDate);
        timePickerBuilder.show();
    }

    /**
     * Lets the user pick one of memberCancelTypes into tv, starting from the label currently
     * shown.
     */
    private void memberCancel(TextView tv) {
        List<String> memberCancel = Arrays.asList(memberCancelTypes);
        String       type         = tv.getText().toString();
        int          index        = 0;
        // With no match, for instance an empty label before loading finishes, index stays 0 and
        // 开课前 is preselected.
        for (int i = 0; i < memberCancel.size(); i++) {
            if (type.equals(memberCancel.get(i))) {
                index = i;
                break;
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder
                (this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Only the label changes here; the minutes field keeps its number, which
                        // is then sent under the key that matches the new label.
                        tv.setText(memberCancelTypes[options1]);
                    }
                })
                .setSubmitColor(Color.parseColor("#FFFFFF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FFFFFF"))//取消按钮文字颜色
                .setTitleColor(Color.parseColor("#FFFFFF"))//标题文字颜色
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setContentTextSize(18)//选项文字大小
                .setTitleBgColor(Color.parseColor("#ea6b02"))//标题背景颜色
                .build();
        // The option list is set before the selection, so index refers to this list.
        pvOptions.setPicker(memberCancel);
        pvOptions.setSelectOptions(index);
        pvOptions.show();
    }

    /**
     * Builds the save request directly from widget state; msg picks msg_type "2" when true and "1"
     * when false.
     */
    private void setAboutBeBeforehand(boolean msg) {
        Map<String, Object> allParams = new HashMap<String, Object>();
        allParams.put("Android", "Y");
        allParams.put("_token", MainApplication.getTOKEN(_context));
        allParams.put("MCA", "system_yuYueSet");

        Map<String, Object> pDataMap = new HashMap<String, Object>();

        // The codes differ per field: boutique_set, boutique_orderlimit, boutique_sign and
        // boutique_dayslimit use 1/2, while boutique_arranged and boutique_showsize use 1/0.
        if (boutiqueAppointmentCheck.isChecked()) {
            pDataMap.put("boutique_set", "1");//是否可以自主预约
        } else {
            pDataMap.put("boutique_set", "2");
        }

        // isEmpty requires this field, so it is never blank when this method is reached from the
        // save button.
        pDataMap.put("boutique_before", boutiqueSubscribeSettingBeforeOrder.getText().toString());
        //能否查其他会员约课
        if (boutiqueLookOverOtherMemberCheck.isChecked()) {
            pDataMap.put("boutique_arranged", "1");//是否可以查看他人预约呢? 1可以 0不可以
        } else {
            pDataMap.put("boutique_arranged", "0");
        }
        if (boutiqueWxEveryDayStartTimeCheck.isChecked()) {
            pDataMap.put("boutique_orderlimit", "1");//微信预约时间限制 1是限制 2是不限制
        } else {
            pDataMap.put("boutique_orderlimit", "2");
        }
        //可提前天数
        if (!StringUtil.isEmpty(boutiqueBeforeDays.getText().toString())) {
            pDataMap.put("boutique_max_days", boutiqueBeforeDays.getText().toString());
        } else {
            pDataMap.put("boutique_max_days", "0");
        }

        // Both times are sent whether or not the time limit is enabled.
        pDataMap.put("boutique_orderlimit_start_sh", boutiqueWechatOrder.getText().toString());
        pDataMap.put("boutique_orderlimit_end_sh", boutiqueWechatOrderEnd.getText().toString());
        //是否显示会员约课空闲位置
        if (boutiqueDisplayNumberCheck.isChecked()) {
            pDataMap.put("boutique_showsize", "1");
        } else {
            pDataMap.put("boutique_showsize", "0");
        }
        // Reverses the loader's mapping: exactly one minutes key is sent, named by the chosen
        // code, and no cancel keys are added when the label matches none of the three.
        String  text = boutiqueSubscribeSettingCanCancel.getText().toString();
        if ("开课前".equals(text)) {
            pDataMap.put("boutique_cancel", "1");
            pDataMap.put("boutique_cancel_mins_1", boutiqueSubscribeSettingNoLater.getText().toString());
        } else if ("开课后".equals(text)) {
            pDataMap.put("boutique_cancel", "2");
            pDataMap.put("boutique_cancel_mins_2", boutiqueSubscribeSettingNoLater.getText().toString());
        } else if ("课程结束后".equals(text)) {
            pDataMap.put("boutique_cancel", "3");
            pDataMap.put("boutique_cancel_mins_3", boutiqueSubscribeSettingNoLater.getText().toString());
        }

        if (boutiqueMemberIndependentSigninGroupCheck.isChecked()) {
            pDataMap.put("boutique_sign", "1");//1开启、2关闭
        } else {
            pDataMap.put("boutique_sign", "2");
        }

        // The int mode is sent next to the two minute strings; those strings stay null until a
        // mode 3 value has been loaded or returned.
        pDataMap.put("boutique_sign_type", boutique_sign_type);
        pDataMap.put("boutique_sign_type_3", boutique_sign_type_3);
        pDataMap.put("boutique_sign_type_4", boutique_sign_type_4);

        if (msg) {
            pDataMap.put("msg_type", "2");
        } else {
            pDataMap.put("msg_type", "1");
        }

        //可提前天数
        if (boutiqueBeforeDaysCheck.isChecked()) {
            pDataMap.put("boutique_dayslimit", "1");
        } else {
            pDataMap.put("boutique_dayslimit", "2");
        }

        // All settings are nested under the single pdata key, the same shape as the getData
        // request.
        allParams.put("pdata", pDataMap);

        // Uses the same transport as getData; a failed call only shows a toast and keeps the
        // screen open.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(allParams)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(netResultJson -> {
                    // The code is compared as a string: "200" shows a success toast and closes the
                    // screen, and codes outside the listed cases show the server's msg in a long
                    // toast.
                    String code = GsonUtil.getJsonFromKey(netResultJson, "code");
                    String msg2 = GsonUtil.getJsonFromKey(netResultJson, "msg");
                    switch (code) {
                        case "199":// 登陆失效

                            break;
                        case "200":// 请求成功
                            toast("设置成功");
                            finish();
                            break;
                        default:
                            ToastUtil.showLong(_context, "" + msg2);
                            break;

                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    /**
     * Returns true when the required inputs are present; otherwise it toasts the first missing one
     * and returns false, checking advance minutes, then cancel minutes, then days ahead.
     */
    private boolean isEmpty() {
        if (StringUtil.isEmpty(boutiqueSubscribeSettingBeforeOrder.getText().toString())) {
            toast("请填写" + title + "自主预约分钟数");
            return false;
        }
        if (StringUtil.isEmpty(boutiqueSubscribeSettingNoLater.getText().toString())) {
            toast("请填写" + title + "自主取消不晚于分钟数");
            return false;
        }
        // Days ahead is required only while its checkbox is ticked; unticked and blank is allowed,
        // and the save step then sends "0".
        if (boutiqueBeforeDaysCheck.isChecked() &&
                StringUtil.isEmpty(boutiqueBeforeDays.getText().toString())) {
            toast("请填写可提前预约天数");
            return false;
        }
        return true;
    }

    /**
     * Layout resource that contains every view id bound above.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_boutique_appointment_setting;
    }
}
