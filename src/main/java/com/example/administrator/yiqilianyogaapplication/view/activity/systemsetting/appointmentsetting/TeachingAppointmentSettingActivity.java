/*
 * Shows and edits the appointment settings for one kind of course, loading them from the server
 * and posting them back. initView sets the toolbar text from the passed title and then calls
 * getData. getData requests the settings and pushes each value into the checkboxes, edit texts and
 * labels, showing or hiding the section tied to each checkbox. onClick keeps those sections in
 * step as the user toggles boxes, opens the time and option pickers, and launches the sign-in rule
 * screen, whose result lands in the three sign-type fields. On save, isEmpty checks the required
 * inputs and setAboutBeBeforehand reads the widgets and fields back into a request, closing the
 * screen when the server answers with code 200.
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
 * getData treats each switch as on when its code is "1", and setAboutBeBeforehand writes "1" for a
 * checked box. The off code it writes is "2", except for the arranged and show-size switches,
 * which use "0".
 */
public class TeachingAppointmentSettingActivity extends BaseActivity {
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    /**
     * Its checked state decides whether teachingAppointmentLayout is visible, both when the
     * settings load and each time the box is clicked.
     */
    @BindView(R.id.teaching_appointment_check)
    CheckBox teachingAppointmentCheck;
    /**
     * Required by isEmpty and sent verbatim as teaching_before. getData fills it with the server
     * value even when that value is empty.
     */
    @BindView(R.id.teaching_subscribe_setting_before_order)
    AutoRightEditText teachingSubscribeSettingBeforeOrder;
    @BindView(R.id.teaching_look_over_other_member_check)
    CheckBox teachingLookOverOtherMemberCheck;
    /**
     * Controls the visibility of teachingWechatOrderLl, which holds the start and end time labels
     * set through chooseTime.
     */
    @BindView(R.id.teaching_wx_every_day_start_time_check)
    CheckBox teachingWxEveryDayStartTimeCheck;
    /**
     * When checked, teachingBeforeDays becomes visible and required by isEmpty. When unchecked,
     * the field is still sent, as "0" if it is empty.
     */
    @BindView(R.id.teaching_before_days_check)
    CheckBox teachingBeforeDaysCheck;
    @BindView(R.id.teaching_before_days)
    AutoRightEditText teachingBeforeDays;
    @BindView(R.id.teaching_display_number_check)
    CheckBox teachingDisplayNumberCheck;
    /**
     * Holds an "HH:mm" string. chooseTime splits it on ':' to seed the picker, so the text must
     * keep that form, be empty, or be the placeholder it skips.
     */
    @BindView(R.id.teaching_wechat_order)
    TextView teachingWechatOrder;
    @BindView(R.id.teaching_wechat_order_end)
    TextView teachingWechatOrderEnd;
    @BindView(R.id.teaching_wechat_order_ll)
    LinearLayout teachingWechatOrderLl;
    @BindView(R.id.teaching_before_course_stop_queue)
    AutoRightEditText teachingBeforeCourseStopQueue;
    @BindView(R.id.teaching_wechat_use_queue_line_ll)
    LinearLayout teachingWechatUseQueueLineLl;
    /**
     * Its text must equal one entry of memberCancelTypes. setAboutBeBeforehand matches the text to
     * choose the cancel code, and memberCancel matches it to preselect the picker row.
     */
    @BindView(R.id.teaching_subscribe_setting_can_cancel)
    TextView teachingSubscribeSettingCanCancel;
    @BindView(R.id.teaching_subscribe_setting_can_cancel_ll)
    LinearLayout teachingSubscribeSettingCanCancelLl;
    /**
     * One edit text serves all three cancel modes. The label in teachingSubscribeSettingCanCancel
     * decides which minutes key fills it on load and which key receives it on save.
     */
    @BindView(R.id.teaching_subscribe_setting_no_later)
    AutoRightEditText teachingSubscribeSettingNoLater;
    @BindView(R.id.teaching_member_independent_signin_group_check)
    CheckBox teachingMemberIndependentSigninGroupCheck;
    @BindView(R.id.teaching_subscribe_setting_can_sign_status_ll)
    LinearLayout teachingSubscribeSettingCanSignStatusLl;
    @BindView(R.id.teaching_subscribe_setting_can_sign_status)
    TextView teachingSubscribeSettingCanSignStatus;
    @BindView(R.id.teaching_max_queue_line)
    AutoRightEditText teachingMaxQueueLine;
    @BindView(R.id.teaching_appointment_layout)
    LinearLayout teachingAppointmentLayout;
    @BindView(R.id.teaching_appointment_title)
    TextView teachingAppointmentTitle;
    @BindView(R.id.teaching_before_course_stop_queue_add)
    AutoRightEditText teachingBeforeCourseStopQueueAdd;
    @BindView(R.id.advance_reservation_setting)
    TextView advanceReservationSetting;
    @BindView(R.id.teaching_before_days_layout)
    LinearLayout teachingBeforeDaysLayout;
    @BindView(R.id.wechat_start_title)
    TextView wechatStartTitle;
    /**
     * The order fixes the server codes: index 0 pairs with "1", index 1 with "2" and index 2 with
     * "3". getData and setAboutBeBeforehand both rely on this order, and memberCancel writes the
     * label at the picked index.
     */
    private String[] memberCancelTypes = {"开课前", "开课后", "课程结束后"};
    /**
     * Set once in initView. It prefixes the toolbar title, the advance-booking heading and the
     * missing-field toasts.
     */
    private String title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be assigned before getData runs, because getData and setAboutBeBeforehand pass
        // _context when fetching the token.
        _context = this;
        title = getString("title");
        toolbarGeneralTitle.setText(title + "预约设置");
        advanceReservationSetting.setText("仅" + title + "提前预约设置");
        getData();
    }

    /**
     * The title is stored under the "title" extra, the same key initView reads back.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, TeachingAppointmentSettingActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Each checkbox case runs after the click has already toggled the box, so the visibility
     * follows the new state. It uses the same box-to-section mapping as getData, so loaded and
     * toggled screens look alike.
     */
    @Override
    @OnClick({R.id.toolbar_general_back, R.id.teaching_appointment_check, R.id.teaching_subscribe_setting_can_sign_status_ll, R.id.teaching_member_independent_signin_group_check,
            R.id.teaching_wx_every_day_start_time_check, R.id.teaching_subscribe_setting_can_cancel_ll, R.id.bottom_save_btn, R.id.teaching_wechat_order,
            R.id.teaching_wechat_order_end, R.id.teaching_before_days_check

    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.teaching_wx_every_day_start_time_check:
                if (teachingWxEveryDayStartTimeCheck.isChecked()) {
                    teachingWechatOrderLl.setVisibility(View.VISIBLE);
                } else {
                    teachingWechatOrderLl.setVisibility(View.GONE);
                }
                break;
            case R.id.teaching_before_days_check:
                if (teachingBeforeDaysCheck.isChecked()) {
                    teachingBeforeDaysLayout.setVisibility(View.VISIBLE);
                } else {
                    teachingBeforeDaysLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.teaching_appointment_check:
                if (teachingAppointmentCheck.isChecked()) {
                    teachingAppointmentLayout.setVisibility(View.VISIBLE);
                } else {
                    teachingAppointmentLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.teaching_wechat_order:
                // Both time labels open chooseTime with isHour true and type 1, so the picker
                // shows hour and minute wheels and the result is written back as "HH:mm".
                chooseTime(true, teachingWechatOrder, 1);
                break;
            case R.id.teaching_wechat_order_end:
                chooseTime(true, teachingWechatOrderEnd, 1);
                break;
            case R.id.teaching_member_independent_signin_group_check:
                if (teachingMemberIndependentSigninGroupCheck.isChecked()) {
                    teachingSubscribeSettingCanSignStatusLl.setVisibility(View.VISIBLE);
                } else {
                    teachingSubscribeSettingCanSignStatusLl.setVisibility(View.GONE);
                }
                break;
            case R.id.teaching_subscribe_setting_can_cancel_ll:
                memberCancel(teachingSubscribeSettingCanCancel);
                break;
            case R.id.teaching_subscribe_setting_can_sign_status_ll:
                // Hands the current sign type and its two minute values to the sign-in screen so
                // it can start from them. The extra "type" is always "1" here.
                Intent intent = new Intent(TeachingAppointmentSettingActivity.this, MemberIndependentSigninActivity.class);
                intent.putExtra("league_sign_type", teaching_sign_type);
                intent.putExtra("league_sign_type_3", teaching_sign_type_3);
                intent.putExtra("league_sign_type_4", teaching_sign_type_4);
                intent.putExtra("type", "1");
                startActivityForResult(intent, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK) {
                            if (data != null) {
                                // A missing extra falls back to 1. For types 1 and 2,
                                // teaching_sign_type_3 and _4 keep whatever they held before, and
                                // those values are still sent on save.
                                teaching_sign_type = data.getIntExtra("league_sign_type", 1);
                                if (teaching_sign_type == 1) {
                                    teachingSubscribeSettingCanSignStatus.setText("课程当天,会员可随时签到");
                                } else if (teaching_sign_type == 2) {
                                    teachingSubscribeSettingCanSignStatus.setText("课程当天，会员可在课程结束前签到");
                                } else if (teaching_sign_type == 3) {
                                    teaching_sign_type_3 = data.getStringExtra("league_sign_type_3");
                                    teaching_sign_type_4 = data.getStringExtra("league_sign_type_4");
                                    teachingSubscribeSettingCanSignStatus.setText("课程当天,会员可在课程开始前" + teaching_sign_type_4 + "分钟内签到,结束后" + teaching_sign_type_3 + "分钟内签到");
                                }
                            }
                        }
                    }
                });

                break;
            case R.id.bottom_save_btn:
                // isEmpty returns true only when every required field is filled. The save call
                // passes false, so the request carries msg_type "1".
                if (isEmpty()) {
                    setAboutBeBeforehand(false);
                }
                break;

        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        //首先获取参数
        Map<String, Object> objectMap = new HashMap<>();
        // The request sends the platform flag, the session token, the server action name in MCA,
        // and a nested pdata map that asks with type 4. RxLife delivers the reply on the main
        // thread, tied to this activity's lifecycle.
        objectMap.put("Android", "Y");
        objectMap.put("_token", MainApplication.getTOKEN(_context));
        objectMap.put("MCA", "system_getAppointmentSetInfo");
        Map<String, Object> paramsData = new HashMap<>();
        paramsData.put("type", 4);
        objectMap.put("pdata", paramsData);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(objectMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The whole reply is parsed into YuekeSettingBean, and every widget below is
                    // filled from its tdata part.
                    YuekeSettingBean bean = GsonUtil.getBeanFromJson(s, YuekeSettingBean.class);
                    YuekeSettingBean.TdataBean data = bean.getTdata();
                    if ("1".equals(data.getTeaching_set())) {
                        teachingAppointmentCheck.setChecked(true);
                        teachingAppointmentLayout.setVisibility(View.VISIBLE);
                    } else {
                        teachingAppointmentCheck.setChecked(false);
                        teachingAppointmentLayout.setVisibility(View.GONE);
                    }
                    String teaching_before = data.getTeaching_before();
                    teachingSubscribeSettingBeforeOrder.setText(teaching_before);
                    String teaching_max_days = data.getTeaching_max_days();
                    // An empty max-days value leaves whatever text the layout already shows,
                    // rather than clearing the field.
                    if (!StringUtil.isEmpty(teaching_max_days)) {
                        teachingBeforeDays.setText(teaching_max_days);
                    }
                    if ("0".equals(data.getTeaching_arranged())) {
                        teachingLookOverOtherMemberCheck.setChecked(false);
                    } else {
                        teachingLookOverOtherMemberCheck.setChecked(true);
                    }
                    if ("1".equals(data.getTeaching_orderlimit())) {
                        teachingWxEveryDayStartTimeCheck.setChecked(true);
                        teachingWechatOrderLl.setVisibility(View.VISIBLE);
                    } else {
                        teachingWxEveryDayStartTimeCheck.setChecked(false);
                        teachingWechatOrderLl.setVisibility(View.GONE);
                    }
                    String teaching_orderlimit_start_sh = data.getTeaching_orderlimit_start_sh();
                    // Empty times fall back to "08:00" and "20:00", so chooseTime always finds a
                    // parsable "HH:mm" string in both labels.
                    if (StringUtil.isEmpty(teaching_orderlimit_start_sh)) {
                        teachingWechatOrder.setText("08:00");
                    } else {
                        teachingWechatOrder.setText(teaching_orderlimit_start_sh);
                    }
                    String teaching_orderlimit_end_sh = data.getTeaching_orderlimit_end_sh();
                    if (StringUtil.isEmpty(teaching_orderlimit_end_sh)) {
                        teachingWechatOrderEnd.setText("20:00");
                    } else {
                        teachingWechatOrderEnd.setText(teaching_orderlimit_end_sh);
                    }
                    if ("1".equals(data.getTeaching_showsize())) {
                        teachingDisplayNumberCheck.setChecked(true);
                    } else {
                        teachingDisplayNumberCheck.setChecked(false);
                    }
                    String teaching_cancel = data.getTeaching_cancel();

                    // Picks the minutes field that matches the mode. For example, teaching_cancel
                    // "2" loads teaching_cancel_mins_2 into the shared edit text and shows
                    // memberCancelTypes[1]. Any other code leaves both the label and the edit text
                    // as they were.
                    if ("1".equals(teaching_cancel)) {
                        teachingSubscribeSettingCanCancel.setText("开课前");
                        String teaching_cancel_mins_1 = data.getTeaching_cancel_mins_1();
                        teachingSubscribeSettingNoLater.setText(teaching_cancel_mins_1);
                    } else if ("2".equals(teaching_cancel)) {
                        String teaching_cancel_mins_2 = data.getTeaching_cancel_mins_2();
                        teachingSubscribeSettingNoLater.setText(teaching_cancel_mins_2);
                        teachingSubscribeSettingCanCancel.setText("开课后");
                    } else if ("3".equals(teaching_cancel)) {
                        String teaching_cancel_mins_3 = data.getTeaching_cancel_mins_3();
                        teachingSubscribeSettingNoLater.setText(teaching_cancel_mins_3);
                        teachingSubscribeSettingCanCancel.setText("课程结束后");
                    }
                    if ("1".equals(data.getTeaching_sign())) {
                        teachingSubscribeSettingCanSignStatusLl.setVisibility(View.VISIBLE);
                        teachingMemberIndependentSigninGroupCheck.setChecked(true);
                    } else {
                        teachingMemberIndependentSigninGroupCheck.setChecked(false);
                        teachingSubscribeSettingCanSignStatusLl.setVisibility(View.GONE);
                    }
                    // This local variable shadows the field, so the field is written through this.
                    // An unknown code leaves the field unchanged, which is 0 on the first load,
                    // along with the label text.
                    String teaching_sign_type = data.getTeaching_sign_type();
                    if ("1".equals(teaching_sign_type)) {
                        this.teaching_sign_type = 1;
                        teachingSubscribeSettingCanSignStatus.setText("课程当天,会员可随时签到");
                    } else if ("2".equals(teaching_sign_type)) {
                        this.teaching_sign_type = 2;
                        teachingSubscribeSettingCanSignStatus.setText("课程当天,会员可在课程结束前签到");
                    } else if ("3".equals(teaching_sign_type)) {
                        this.teaching_sign_type = 3;
                        teaching_sign_type_3 = data.getTeaching_sign_type_3();
                        teaching_sign_type_4 = data.getTeaching_sign_type_4();
                        teachingSubscribeSettingCanSignStatus.setText("课程当天,会员可在课程开始前" + teaching_sign_type_4 + "分钟内签到,结束后" + teaching_sign_type_3 + "分钟内签到");
                    }
                    if ("1".equals(data.getTeaching_dayslimit())) {
                        teachingBeforeDaysCheck.setChecked(true);
                        teachingBeforeDaysLayout.setVisibility(View.VISIBLE);
                    } else {
                        teachingBeforeDaysCheck.setChecked(false);
                        teachingBeforeDaysLayout.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Replaced with a new picker on every chooseTime call.
     */
    private CustomTimePickerView timePickerBuilder;

    /**
     * Seeds the picker from the label text. For example, "08:30" sets the calendar to today at
     * 08:30. month - 1 is needed because Calendar months start at 0, so today's date taken from
     * "yyyy-MM-dd" would otherwise land a month late. An empty or placeholder label leaves the
     * current time. Type 1 writes the choice back as "HH:mm"; any other type writes only "mm".
     */
    private void chooseTime(boolean isHour, TextView textView, int type) {
        Calendar selectedDate = Calendar.getInstance();
        if (!StringUtil.isEmpty(textView.getText().toString()) && !"请选择".equals(textView.getText().toString())) {
            String s = textView.getText().toString();
            String[] split2 = s.split(":");
            int hourOfDay = Integer.parseInt(split2[0]);
            int minute = Integer.parseInt(split2[1]);
            long l = System.currentTimeMillis();
            String format = DateUitl.formatDate(l, "yyyy-MM-dd");
            String[] split = format.split("-");
            int year = Integer.parseInt(split[0]);
            int month = Integer.parseInt(split[1]);
            int day = Integer.parseInt(split[2]);
            selectedDate.set(year, month - 1, day, hourOfDay, minute);
        }
        // The setType flags cover year, month, day, hour, minute and second in that order, so only
        // the hour wheel (when isHour is true) and the minute wheel are shown.
        timePickerBuilder = new CustomTimePickerBuilders(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (type == 1) {
                    String formatTime = DateUitl.formatDate(date.getTime(), "HH:mm");
                    textView.setText(formatTime);
                } else {
                    String formatTime = DateUitl.formatDate(date.getTime(), "mm");
                    textView.setText(formatTime);
                }
            }
        }).setType(new boolean[]{false, false, false, isHour, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择时间")//标题文字
                .setSubmitColor(Color.parseColor("#FFFFFF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FFFFFF"))//取消按钮文字颜色
                .setTitleColor(Color.parseColor("#FFFFFF"))//标题文字颜色
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(Color.parseColor("#ea6b02"))//标题背景颜色 Night mode
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示pickerview
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier(1.6f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)//起始终止年月日设定
                .setBackgroundId(Color.parseColor("#33000000"))//popup外部边框 0x33000000
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        timePickerBuilder.setDate(selectedDate);
        timePickerBuilder.show();
    }

    /**
     * Opens a one-column picker over memberCancelTypes with the current label preselected. For
     * example, a label equal to the second entry selects row 1. Text that matches no entry selects
     * row 0.
     */
    private void memberCancel(TextView editText) {
        List<String> list = Arrays.asList(memberCancelTypes);
        String str = editText.getText().toString();
        int num1 = 0;
        for (int i = 0; i < list.size(); i++) {
            if (str.equals(list.get(i))) {
                num1 = i;
                break;
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the picked row index, so the label always becomes one of the three
                // known strings that setAboutBeBeforehand recognises.
                editText.setText(memberCancelTypes[options1]);
            }
        })
                .setSubmitColor(Color.parseColor("#FFFFFF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FFFFFF"))//取消按钮文字颜色
                .setTitleColor(Color.parseColor("#FFFFFF"))//标题文字颜色
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setContentTextSize(18)
                .setTitleBgColor(Color.parseColor("#ea6b02"))
                .build();
        pvOptions.setPicker(list);
        pvOptions.setSelectOptions(num1);
        pvOptions.show();
    }

    /**
     * The three sign-type fields are shared state. They are filled by getData and by the sign-in
     * screen's callback, passed to that screen when it opens, and sent on save. The summary text
     * places _4 with the course start and _3 with its end.
     */
    private String teaching_sign_type_3;
    private String teaching_sign_type_4;
    private int teaching_sign_type;

    /**
     * Rebuilds the full settings request from the current widgets and sign-type fields, using the
     * same keys that getData reads. IsSendMessage selects msg_type "2" when true and "1" when
     * false.
     */
    private void setAboutBeBeforehand(boolean IsSendMessage) {
        //首先获取参数
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("Android", "Y");
        objectMap.put("_token", MainApplication.getTOKEN(_context));
        objectMap.put("MCA", "system_yuYueSet");
        Map<String, Object> paramsData = new HashMap<>();
        // Unlike the load side, where any code other than "1" means off, the save side writes the
        // off state explicitly as "2".
        if (teachingAppointmentCheck.isChecked()) {
            paramsData.put("teaching_set", "1");
        } else {
            paramsData.put("teaching_set", "2");
        }
        paramsData.put("teaching_before", teachingSubscribeSettingBeforeOrder.getText().toString());
        if (teachingLookOverOtherMemberCheck.isChecked()) {
            paramsData.put("teaching_arranged", "1");
        } else {
            paramsData.put("teaching_arranged", "0");
        }
        if (teachingWxEveryDayStartTimeCheck.isChecked()) {
            paramsData.put("teaching_orderlimit", "1");
        } else {
            paramsData.put("teaching_orderlimit", "2");
        }
        // The max-days value is sent even when its checkbox is off. An empty box becomes "0", so
        // the server always receives a number string.
        if (!StringUtil.isEmpty(teachingBeforeDays.getText().toString())) {
            paramsData.put("teaching_max_days", teachingBeforeDays.getText().toString());
        } else {
            paramsData.put("teaching_max_days", "0");
        }
        // The time labels are sent as shown, in "HH:mm" form, whether or not the daily time limit
        // is enabled.
        paramsData.put("teaching_orderlimit_start_sh", teachingWechatOrder.getText().toString());
        paramsData.put("teaching_orderlimit_end_sh", teachingWechatOrderEnd.getText().toString());
        if (teachingDisplayNumberCheck.isChecked()) {
            paramsData.put("teaching_showsize", "1");
        } else {
            paramsData.put("teaching_showsize", "0");
        }
        // Only the minutes key that matches the chosen mode is sent. For example, the third label
        // sends teaching_cancel "3" with teaching_cancel_mins_3. A label that matches no entry
        // sends no cancel keys at all.
        if ("开课前".equals(teachingSubscribeSettingCanCancel.getText().toString())) {
            paramsData.put("teaching_cancel", "1");
            paramsData.put("teaching_cancel_mins_1", teachingSubscribeSettingNoLater.getText().toString());
        } else if ("开课后".equals(teachingSubscribeSettingCanCancel.getText().toString())) {
            paramsData.put("teaching_cancel", "2");
            paramsData.put("teaching_cancel_mins_2", teachingSubscribeSettingNoLater.getText().toString());
        } else if ("课程结束后".equals(teachingSubscribeSettingCanCancel.getText().toString())) {
            paramsData.put("teaching_cancel", "3");
            paramsData.put("teaching_cancel_mins_3", teachingSubscribeSettingNoLater.getText().toString());
        }
        if (teachingMemberIndependentSigninGroupCheck.isChecked()) {
            paramsData.put("teaching_sign", "1");
        } else {
            paramsData.put("teaching_sign", "2");
        }
        // The sign type is sent as an int, which is 0 if it was never set. The two minute strings
        // are null until getData or the callback sets them.
        paramsData.put("teaching_sign_type", teaching_sign_type);
        paramsData.put("teaching_sign_type_3", teaching_sign_type_3);
        paramsData.put("teaching_sign_type_4", teaching_sign_type_4);
        if (teachingBeforeDaysCheck.isChecked()) {
            paramsData.put("teaching_dayslimit", "1");
        } else {
            paramsData.put("teaching_dayslimit", "2");
        }
        if (IsSendMessage) {
            paramsData.put("msg_type", "2");
        } else {
            paramsData.put("msg_type", "1");
        }
        objectMap.put("pdata", paramsData);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(objectMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Code 200 shows a success toast and closes the screen. Code 199 is ignored
                    // without any message. Any other code shows the server's msg text in a long
                    // toast.
                    String status = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (status) {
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
                });


    }


    /**
     * 非空判断
     */
    private boolean isEmpty() {
        // Checks run in order and stop at the first gap, which shows a toast naming the missing
        // field and returns false. The advance-days field is checked only while its checkbox is
        // on. The method returns true when every required input has text.
        if (StringUtil.isEmpty(teachingSubscribeSettingBeforeOrder.getText().toString())) {
            toast("请填写" + title + "自主预约分钟数");
            return false;
        }
        if (StringUtil.isEmpty(teachingSubscribeSettingNoLater.getText().toString())) {
            toast("请填写" + title + "自主取消不晚于分钟数");
            return false;
        }
        if (teachingBeforeDaysCheck.isChecked()) {
            if (StringUtil.isEmpty(teachingBeforeDays.getText().toString())) {
                toast("请填写可提前预约天数");
                return false;
            }

        }
        return true;
    }

    @Override
    protected int getLayoutResId() {
        // Supplies the layout resource whose ids the @BindView fields refer to.
        return R.layout.activity_teaching_appintment_setting;
    }

    /**
     * The sign-in screen's result is handled by the callback passed to startActivityForResult in
     * onClick, so this hook does nothing.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
