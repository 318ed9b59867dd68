/*
 * Loads the seminar booking settings from the server, shows them in check boxes, text fields and
 * pickers, lets staff edit them and posts them back. initView sets the titles from the launch
 * title and calls getData. getData requests system_getAppointmentSetInfo with type 3 and copies
 * each server flag into a view state and into the sign-in fields. Clicks on the check boxes show
 * or hide their sections. Save runs isEmpty first, and only if it passes does setAboutBeBeforehand
 * read the views and the sign-in fields into one request. The three seminar_sign_type fields are
 * shared by getData, the sign-in screen callback and the save request.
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
 * 讲座预约设置
 */
public class SeminarAppointmentSettingActivity extends BaseActivity {


    /**
     * Butter Knife fills these views from their layout ids; each check box pairs with the section
     * it shows or hides in onClick and getData.
     */
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.seminar_appointment_check)
    CheckBox seminarAppointmentCheck;
    @BindView(R.id.advance_reservation_setting)
    TextView advanceReservationSetting;
    @BindView(R.id.seminar_appointment_title)
    TextView seminarAppointmentTitle;
    /**
     * Minutes value sent as seminar_before; isEmpty refuses to save while it is blank.
     */
    @BindView(R.id.seminar_subscribe_setting_before_order)
    AutoRightEditText seminarSubscribeSettingBeforeOrder;
    /**
     * One minutes field serves all three cancel modes; the label in
     * seminarSubscribeSettingCanCancel decides which seminar_cancel_mins_N key it is loaded from
     * and saved to.
     */
    @BindView(R.id.seminar_subscribe_setting_no_later)
    AutoRightEditText seminarSubscribeSettingNoLater;
    @BindView(R.id.seminar_look_over_other_member_check)
    CheckBox seminarLookOverOtherMemberCheck;
    @BindView(R.id.seminar_member_independent_signin_group_check)
    CheckBox seminarMemberIndependentSigninGroupCheck;
    @BindView(R.id.seminar_before_days_check)
    CheckBox seminarBeforeDaysCheck;
    @BindView(R.id.seminar_wx_every_day_start_time_check)
    CheckBox seminarWxEveryDayStartTimeCheck;
    /**
     * Holds one of the memberCancelTypes labels; save compares this text literally to pick the
     * cancel code.
     */
    @BindView(R.id.seminar_subscribe_setting_can_cancel)
    TextView seminarSubscribeSettingCanCancel;
    @BindView(R.id.wechat_start_title)
    TextView wechatStartTitle;
    @BindView(R.id.seminar_wechat_order)
    TextView seminarWechatOrder;
    @BindView(R.id.seminar_wechat_order_end)
    TextView seminarWechatOrderEnd;
    @BindView(R.id.seminar_display_number_check)
    CheckBox seminarDisplayNumberCheck;
    @BindView(R.id.seminar_wechat_order_ll)
    LinearLayout seminarWechatOrderLl;
    @BindView(R.id.seminar_before_course_stop_queue)
    AutoRightEditText seminarBeforeCourseStopQueue;
    @BindView(R.id.seminar_before_course_stop_queue_add)
    AutoRightEditText seminarBeforeCourseStopQueueAdd;
    @BindView(R.id.seminar_max_queue_line)
    AutoRightEditText seminarMaxQueueLine;
    @BindView(R.id.seminar_wechat_use_queue_line_ll)
    LinearLayout seminarWechatUseQueueLineLl;
    @BindView(R.id.seminar_subscribe_setting_can_cancel_ll)
    LinearLayout seminarSubscribeSettingCanCancelLl;
    @BindView(R.id.seminar_subscribe_setting_can_sign_status)
    TextView seminarSubscribeSettingCanSignStatus;
    @BindView(R.id.seminar_subscribe_setting_can_sign_status_ll)
    LinearLayout seminarSubscribeSettingCanSignStatusLl;
    /**
     * Days value sent as seminar_max_days; an empty field is sent as "0", and it is only required
     * when seminarBeforeDaysCheck is on.
     */
    @BindView(R.id.seminar_before_days)
    AutoRightEditText seminarBeforeDays;
    @BindView(R.id.seminar_before_days_layout)
    LinearLayout seminarBeforeDaysLayout;
    @BindView(R.id.seminar_appointment_layout)
    LinearLayout seminarAppointmentLayout;


    /**
     * Launch extra; prefixes the toolbar title, the advance-booking label and the validation
     * toasts.
     */
    private String title;
    /**
     * Rebuilt on every chooseTime call, so it only ever refers to the most recently opened picker.
     */
    private CustomTimePickerView timePickerBuilder;
    /**
     * The order matters: index 0, 1 and 2 stand for seminar_cancel codes "1", "2" and "3" in
     * getData and setAboutBeBeforehand, which compare these exact strings. If a label changes here
     * but not there, save drops the cancel keys.
     */
    private String[] memberCancelTypes = {"开课前", "开课后", "课程结束后"};
    private String course_auto_cancel_set;
    private String course_auto_cancel_time;
    private String course_auto_deficiency_people;
    //会员签到方式：1 课程当天随时签到，2 课程结束前签到，3 课程开始前/结束后指定分钟内签到
    private int seminar_sign_type;
    /**
     * Minutes allowed after the class ends for sign type 3 (shown as 结束后…分钟). It is assigned only
     * for type 3, so it keeps earlier values, or null, for the other types, and it is still sent.
     */
    private String seminar_sign_type_3;
    /**
     * Minutes allowed before the class starts for sign type 3 (shown as 开始前…分钟). It follows the
     * same assignment rule as seminar_sign_type_3.
     */
    private String seminar_sign_type_4;

    @Override
    protected int getLayoutResId() {
        // Layout whose ids the bound fields above refer to.
        return R.layout.activity_seminar_appointment_setting;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be set before getData, which passes _context to getTOKEN for the request token.
        _context = this;
        // Read with the same "title" key that start puts in the intent.
        title = getString("title");
        toolbarGeneralTitle.setText(title + "预约设置");
        advanceReservationSetting.setText("仅" + title + "提前预约设置");
        // Until the response arrives, the views show the layout defaults.
        getData();
    }


    /**
     * Launches the screen with the title text that initView reads back.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, SeminarAppointmentSettingActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    @Override
    @OnClick({R.id.toolbar_general_back, R.id.bottom_save_btn, R.id.seminar_subscribe_setting_can_cancel_ll,
            R.id.seminar_wechat_order, R.id.seminar_wechat_order_end, R.id.seminar_subscribe_setting_can_sign_status_ll,
            R.id.seminar_member_independent_signin_group_check, R.id.seminar_wx_every_day_start_time_check,
            R.id.seminar_before_days_check, R.id.seminar_appointment_check})
    public void onClick(View v) {
        // For the check box cases, the box has already toggled before this runs, so isChecked()
        // gives the new state, and the matching section is shown or hidden to match it.
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.bottom_save_btn:
                // isEmpty returns true only when every required field is filled. Passing false
                // makes the request carry msg_type "1".
                if (isEmpty())
                    setAboutBeBeforehand(false);
                break;
            case R.id.seminar_subscribe_setting_can_cancel_ll:
                //选择会员取消方式
                memberCancel(seminarSubscribeSettingCanCancel);
                break;
            case R.id.seminar_wechat_order:
                // choiceFlag 1 formats the pick as HH:mm, and isShowHour true adds the hour wheel;
                // the end time below uses the same settings.
                chooseTime(true, seminarWechatOrder, 1);
                break;
            case R.id.seminar_wechat_order_end:
                chooseTime(true, seminarWechatOrderEnd, 1);
                break;
            case R.id.seminar_subscribe_setting_can_sign_status_ll:
                // Passes the current sign type and minutes, plus type "1", to the sign-in screen.
                // The callback writes the chosen values back into the fields that save sends.
                Intent intent = new Intent(this, MemberIndependentSigninActivity.class);
                intent.putExtra("league_sign_type", seminar_sign_type);
                intent.putExtra("league_sign_type_3", seminar_sign_type_3);
                intent.putExtra("league_sign_type_4", seminar_sign_type_4);
                intent.putExtra("type", "1");
                startActivityForResult(intent,new OnActivityCallback() {

                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK){
                            if (null != data) {
                                // Defaults to 1 when the result has no type. Types outside 1–3 are
                                // stored but leave the label unchanged.
                                seminar_sign_type = data.getIntExtra("league_sign_type", 1);
                                if (seminar_sign_type == 1) {
                                    seminarSubscribeSettingCanSignStatus.setText("课程当天,会员可随时签到");
                                } else if(seminar_sign_type == 2) {
                                    seminarSubscribeSettingCanSignStatus.setText("课程当天，会员可在课程结束前签到");
                                } else if(seminar_sign_type == 3) {
                                    // Minutes are read only for type 3, so picking type 1 or 2
                                    // keeps the old minute values in the fields.
                                    seminar_sign_type_3 = data.getStringExtra("league_sign_type_3");
                                    seminar_sign_type_4 = data.getStringExtra("league_sign_type_4");
                                    seminarSubscribeSettingCanSignStatus.setText("课程当天,会员可在课程开始前" + seminar_sign_type_4 + "分钟内签到,结束后" + seminar_sign_type_3 + "分钟内签到");
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.seminar_member_independent_signin_group_check:
                if (seminarMemberIndependentSigninGroupCheck.isChecked()) {
                    seminarSubscribeSettingCanSignStatusLl.setVisibility(View.VISIBLE);
                } else {
                    seminarSubscribeSettingCanSignStatusLl.setVisibility(View.GONE);
                }
                break;
            case R.id.seminar_wx_every_day_start_time_check:
                if (seminarWxEveryDayStartTimeCheck.isChecked()) {
                    seminarWechatOrderLl.setVisibility(View.VISIBLE);
                } else {
                    seminarWechatOrderLl.setVisibility(View.GONE);
                }
                break;
            case R.id.seminar_before_days_check:
                if (seminarBeforeDaysCheck.isChecked()) {
                    seminarBeforeDaysLayout.setVisibility(View.VISIBLE);
                } else {
                    seminarBeforeDaysLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.seminar_appointment_check:
                if (seminarAppointmentCheck.isChecked()) {
                    seminarAppointmentLayout.setVisibility(View.VISIBLE);
                } else {
                    seminarAppointmentLayout.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * The response fills every section. Each flag turns its check box on only for "1", except
     * seminar_arranged, which is on for anything but "0". A failed request shows a network toast
     * and leaves the layout defaults.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "system_getAppointmentSetInfo");
        Map<String, Object> pdata = new HashMap<>();
        // Type 3 selects the seminar settings out of the shared appointment settings call.
        pdata.put("type", 3);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    YuekeSettingBean yuekeSettingBean = GsonUtil.getBeanFromJson(response, YuekeSettingBean.class);
                    YuekeSettingBean.TdataBean tdata = yuekeSettingBean.getTdata();
                    // seminar_set controls the whole booking section; any value except "1",
                    // including null, turns it off and hides it.
                    if ("1".equals(tdata.getSeminar_set())) {
                        seminarAppointmentCheck.setChecked(true);
                        seminarAppointmentLayout.setVisibility(View.VISIBLE);
                    } else {
                        seminarAppointmentCheck.setChecked(false);
                        seminarAppointmentLayout.setVisibility(View.GONE);
                    }

                    String seminar_before = tdata.getSeminar_before();
                    seminarSubscribeSettingBeforeOrder.setText(seminar_before);

                    String seminar_max_days = tdata.getSeminar_max_days();
                    // Only overwrites when the server sends a value, so an empty value keeps the
                    // layout's default text.
                    if (!StringUtil.isEmpty(seminar_max_days))
                        seminarBeforeDays.setText(seminar_max_days);

                    // This flag is inverted compared with the others: null or any value other than
                    // "0" checks the box.
                    if ("0".equals(tdata.getSeminar_arranged())) {
                        seminarLookOverOtherMemberCheck.setChecked(false);
                    } else {
                        seminarLookOverOtherMemberCheck.setChecked(true);
                    }

                    if ("1".equals(tdata.getSeminar_orderlimit())) {
                        seminarWxEveryDayStartTimeCheck.setChecked(true);
                        seminarWechatOrderLl.setVisibility(View.VISIBLE);
                    } else {
                        seminarWxEveryDayStartTimeCheck.setChecked(false);
                        seminarWechatOrderLl.setVisibility(View.GONE);
                    }

                    String seminar_orderlimit_start_sh = tdata.getSeminar_orderlimit_start_sh();
                    // Empty times fall back to 08:00 and 20:00. chooseTime later splits this text
                    // on ":", so it needs an HH:mm value here.
                    if (StringUtil.isEmpty(seminar_orderlimit_start_sh))
                        seminarWechatOrder.setText("08:00");
                    else
                        seminarWechatOrder.setText(seminar_orderlimit_start_sh);

                    String seminar_orderlimit_end_sh = tdata.getSeminar_orderlimit_end_sh();
                    if (StringUtil.isEmpty(seminar_orderlimit_end_sh))
                        seminarWechatOrderEnd.setText("20:00");
                    else
                        seminarWechatOrderEnd.setText(seminar_orderlimit_end_sh);

                    if ("1".equals(tdata.getSeminar_showsize()))
                        seminarDisplayNumberCheck.setChecked(true);else
                        seminarDisplayNumberCheck.setChecked(false);


                    String seminar_cancel = tdata.getSeminar_cancel();
                    // 当seminar_cancel值等于1时，seminar_cancel_mins_1有值，=2时，seminar_cancel_mins_2有值，=3时，seminar_cancel_mins_3有值
                    if ("1".equals(seminar_cancel)) {
                        seminarSubscribeSettingCanCancel.setText("开课前");
                        String seminar_cancel_mins_1 = tdata.getSeminar_cancel_mins_1();
                        seminarSubscribeSettingNoLater.setText(seminar_cancel_mins_1);
                    } else if ("2".equals(seminar_cancel)) {
                        String seminar_cancel_mins_2 = tdata.getSeminar_cancel_mins_2();
                        seminarSubscribeSettingNoLater.setText(seminar_cancel_mins_2);
                        seminarSubscribeSettingCanCancel.setText("开课后");
                    } else if ("3".equals(seminar_cancel)) {
                        String seminar_cancel_mins_3 = tdata.getSeminar_cancel_mins_3();
                        seminarSubscribeSettingNoLater.setText(seminar_cancel_mins_3);
                        seminarSubscribeSettingCanCancel.setText("课程结束后");
                    }

                    if ("1".equals(tdata.getSeminar_sign())) {
                        seminarSubscribeSettingCanSignStatusLl.setVisibility(View.VISIBLE);
                        seminarMemberIndependentSigninGroupCheck.setChecked(true);
                    } else {
                        seminarMemberIndependentSigninGroupCheck.setChecked(false);
                        seminarSubscribeSettingCanSignStatusLl.setVisibility(View.GONE);
                    }


                    // This local shadows the int field, so this.seminar_sign_type is used to store
                    // the parsed type 1–3; any other value leaves the field as it was.
                    String seminar_sign_type = tdata.getSeminar_sign_type();
                    if ("1".equals(seminar_sign_type)) {
                        this.seminar_sign_type = 1;
                        seminarSubscribeSettingCanSignStatus.setText("课程当天,会员可随时签到");
                    } else if ("2".equals(seminar_sign_type)) {
                        this.seminar_sign_type = 2;
                        seminarSubscribeSettingCanSignStatus.setText("课程当天,会员可在课程结束前签到");
                    } else if ("3".equals(seminar_sign_type)) {
                        this.seminar_sign_type = 3;
                        seminar_sign_type_3 = tdata.getSeminar_sign_type_3();
                        seminar_sign_type_4 = tdata.getSeminar_sign_type_4();
                        seminarSubscribeSettingCanSignStatus.setText("课程当天,会员可在课程开始前" + seminar_sign_type_4 + "分钟内签到,结束后" + seminar_sign_type_3 + "分钟内签到");
                    }

                    // seminar_dayslimit switches the max-days field on and off; the stored
                    // seminar_max_days was already loaded above whatever this flag says.
                    if ("1".equals(tdata.getSeminar_dayslimit())) {
                        seminarBeforeDaysCheck.setChecked(true);
                        seminarBeforeDaysLayout.setVisibility(View.VISIBLE);
                    } else {
                        seminarBeforeDaysCheck.setChecked(false);
                        seminarBeforeDaysLayout.setVisibility(View.GONE);
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }


    /**
     * 选择时间
     */
    private void chooseTime(boolean isShowHour, TextView mTimerText, int choiceFlag) {
        // Starts as the current time. If the label holds a time other than the 请选择 placeholder, it
        // is moved to today at that hour and minute so the wheels open there. For example, "08:30"
        // gives hour 8 and minute 30, and the month from yyyy-MM-dd is reduced by 1 because
        // Calendar months start at 0, so "07" becomes 6.
        final Calendar selectedDate = Calendar.getInstance();
        // 默认系统当前时间，已有时间则取今天的该时分
        if (!StringUtil.isEmpty(mTimerText.getText().toString()) && !"请选择".equals(mTimerText.getText().toString())) {
            String[] time = mTimerText.getText().toString().split(":");
            int hour = Integer.parseInt(time[0]);
            int minute = Integer.parseInt(time[1]);
            String date = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
            String[] darray = date.split("-");
            selectedDate.set(Integer.parseInt(darray[0]),
                    Integer.parseInt(darray[1]) - 1,
                    Integer.parseInt(darray[2]),
                    hour, minute);
        }
        //时间选择器
        timePickerBuilder = new CustomTimePickerBuilders(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // choiceFlag 1 writes HH:mm. Any other flag writes only the two-digit minutes.
                if (choiceFlag == 1) {
                    String time = DateUitl.formatDate(date.getTime(), "HH:mm");
                    mTimerText.setText(time);
                } else {
                    String time = DateUitl.formatDate(date.getTime(), "mm");
                    mTimerText.setText(time);
                }
            }
        })
                .setType(new boolean[]{false, false, false, isShowHour, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择时间")//标题文字
                .setSubmitColor(Color.parseColor("#FFFFFF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FFFFFF"))//取消按钮文字颜色
                .setTitleColor(Color.parseColor("#FFFFFF"))//标题文字颜色
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(Color.parseColor("#ea6b02"))//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier((float) 1.6)//设置两横线之间的间隔倍数
                .setTextXOffset(0, 0, 0, 0, 0, 0)//设置分割线之间的文字的间距
                .setRangDate(null, null)
                .setBackgroundId(Color.parseColor("#33000000")) //设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)
                .build();
        // Sets the wheels to selectedDate before the picker is shown.
        timePickerBuilder.setDate(selectedDate);
        timePickerBuilder.show();
    }


    /**
     * Finds where the current label sits in memberCancelTypes to preselect it, opens a
     * single-column picker and writes the chosen label back into tv. For example, "开课后" gives
     * localValue 1. An empty or unknown label matches nothing and preselects index 0.
     */
    private void memberCancel(TextView tv) {
        final List<String> baseTypeList = Arrays.asList(memberCancelTypes);
        String pp = tv.getText().toString();
        int localValue = 0;
        for (int i = 0; i < baseTypeList.size(); i++) {
            if (pp.equals(baseTypeList.get(i))) {
                localValue = i;
                break;
            }
        }
        OptionsPickerView pvBaseType = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the same array that baseTypeList wraps, so the written label
                // always matches one that save recognises.
                tv.setText(memberCancelTypes[options1]);
            }
        })
                .setSubmitColor(Color.parseColor("#FFFFFF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FFFFFF"))//取消按钮文字颜色
                .setTitleColor(Color.parseColor("#FFFFFF"))//标题文字颜色
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setContentTextSize(18)//滚轮文字大小
                .setTitleBgColor(Color.parseColor("#ea6b02"))//标题背景颜色
                .build();
        pvBaseType.setPicker(baseTypeList);
        pvBaseType.setSelectOptions(localValue);
        pvBaseType.show();
    }


    /**
     * 保存预约设置
     */
    private void setAboutBeBeforehand(final boolean isClickBottom) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "system_yuYueSet");
        Map<String, Object> pdata = new HashMap<>();
        // Unchecking the whole booking section still sends every other field below with its
        // current value.
        if (seminarAppointmentCheck.isChecked()) {
            pdata.put("seminar_set", "1");
        } else {
            pdata.put("seminar_set", "2");
        }
        pdata.put("seminar_before", seminarSubscribeSettingBeforeOrder.getText().toString());

        if (seminarLookOverOtherMemberCheck.isChecked()) {
            pdata.put("seminar_arranged", "1");
        } else {
            pdata.put("seminar_arranged", "0");
        }

        if (seminarWxEveryDayStartTimeCheck.isChecked()) {
            pdata.put("seminar_orderlimit", "1");
        } else {
            pdata.put("seminar_orderlimit", "2");
        }

        if (!StringUtil.isEmpty(seminarBeforeDays.getText().toString())){
            pdata.put("seminar_max_days", seminarBeforeDays.getText().toString());
        } else {
            pdata.put("seminar_max_days", "0");
        }

        // The time labels are sent as they are; getData's 08:00/20:00 defaults mean they normally
        // hold HH:mm.
        pdata.put("seminar_orderlimit_start_sh", seminarWechatOrder.getText().toString());
        pdata.put("seminar_orderlimit_end_sh", seminarWechatOrderEnd.getText().toString());

        if (seminarDisplayNumberCheck.isChecked())
            pdata.put("seminar_showsize", "1");
        else
            pdata.put("seminar_showsize", "0");


        // The cancel code comes from the label text. Only the minutes key for that code is sent,
        // and if the label matches no type, no seminar_cancel keys are sent at all.
        if ("开课前".equals(seminarSubscribeSettingCanCancel.getText().toString())) {
            pdata.put("seminar_cancel", "1");
            pdata.put("seminar_cancel_mins_1", seminarSubscribeSettingNoLater.getText().toString());
        } else if ("开课后".equals(seminarSubscribeSettingCanCancel.getText().toString())) {
            pdata.put("seminar_cancel", "2");
            pdata.put("seminar_cancel_mins_2", seminarSubscribeSettingNoLater.getText().toString());
        } else if ("课程结束后".equals(seminarSubscribeSettingCanCancel.getText().toString())) {
            pdata.put("seminar_cancel", "3");
            pdata.put("seminar_cancel_mins_3", seminarSubscribeSettingNoLater.getText().toString());
        }


        if (seminarMemberIndependentSigninGroupCheck.isChecked()) {
            pdata.put("seminar_sign", "1");
        } else {
            pdata.put("seminar_sign", "2");
        }

        // All three sign-in values are sent whether or not member sign-in is checked; the minutes
        // may be null unless type 3 was loaded or chosen.
        pdata.put("seminar_sign_type", seminar_sign_type);
        pdata.put("seminar_sign_type_3", seminar_sign_type_3);
        pdata.put("seminar_sign_type_4", seminar_sign_type_4);

        if (seminarBeforeDaysCheck.isChecked()) {
            pdata.put("seminar_dayslimit", "1");
        } else {
            pdata.put("seminar_dayslimit", "2");
        }

        // The only shown caller passes false, so save requests send msg_type "1".
        if (isClickBottom) {
            pdata.put("msg_type", "2");
        } else {
            pdata.put("msg_type", "1");
        }
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    // "200" confirms and closes the screen. "199" stays on the screen without a
                    // message. Any other code shows the server's msg for a long duration.
                    switch (code) {
                        case "200":
                            toast("设置成功");
                            finish();
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(_context, "" + msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }


    /**
     * Checks the fields in order and toasts the first missing one: booking minutes, then cancel
     * minutes, then days, which is checked only when the days limit is on. Returns false on the
     * first failure and true if all pass.
     */
    private boolean isEmpty() {
        if (StringUtil.isEmpty(seminarSubscribeSettingBeforeOrder.getText().toString())) {
            toast("请填写" + title + "自主预约分钟数");
            return false;
        } else if (StringUtil.isEmpty(seminarSubscribeSettingNoLater.getText().toString())) {
            toast("请填写" + title + "自主取消不晚于分钟数");
            return false;
        } else if (seminarBeforeDaysCheck.isChecked() && StringUtil.isEmpty(seminarBeforeDays.getText().toString())){
            toast("请填写可提前预约天数");
            return false;
        }
        return true;
    }

    /**
     * Left empty because the sign-in screen's result is handled by the callback passed to
     * startActivityForResult in onClick.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
