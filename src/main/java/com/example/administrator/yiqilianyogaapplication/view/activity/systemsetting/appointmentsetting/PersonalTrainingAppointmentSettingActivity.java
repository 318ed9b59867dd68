/*
 * Loads, edits and saves the personal-training appointment settings for one kind of class, whose
 * display name arrives as the "title" extra. initView relabels the screen with that title and
 * calls getData, which posts a "system_getAppointmentSetInfo" request with type 2 and copies every
 * returned setting into the bound views and a few fields. The user changes values through option
 * pickers, time pickers and two child screens, and the save button runs isEmpty and then
 * setAboutBeBeforehand. setAboutBeBeforehand reads the views and fields back into a
 * "system_yuYueSet" request. When the server answers with code 3380 or 3381, initPopup shows the
 * message, and confirming it resends the whole form with msg_type "2". The fields
 * private_sign_type, private_sign_type_3/4, private_appoint_set/people and private_type hold
 * values that no single view shows, so they must stay in step with the labels the code sets for
 * them.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting;

import android.app.Activity;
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
import com.elvishew.xlog.XLog;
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
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.PrivateMoreSubscribeActivity;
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
 * getLayoutResId, initView and doActivityResult are the BaseActivity hooks this screen fills in,
 * and the startActivityForResult overload that takes an OnActivityCallback, used in onClick, comes
 * from the same base class. Most form state is held as view text: saving reads the labels back and
 * maps their exact strings to server codes.
 */
public class PersonalTrainingAppointmentSettingActivity extends BaseActivity {
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    /**
     * initView overwrites this label as "仅" + title + the fixed suffix, so the layout text is
     * never what the user sees.
     */
    @BindView(R.id.advance_reservation_setting)//仅*提前预约设置
            TextView advanceReservationSetting;
    /**
     * One minute count shared by all three cancel types. getData fills it from
     * private_cancel_mins_1, _2 or _3 according to private_cancel, and saving sends it under the
     * key that matches the current cancel-type label. isEmpty blocks saving while it is blank.
     */
    @BindView(R.id.subscribe_setting_personal_no_later)//包含开课前，开课分钟数
            AutoRightEditText subscribeSettingPersonalNoLater;
    /**
     * The label text is the cancel-type state itself. Saving compares it with the three strings in
     * memberCancelTypes, and if it matches none of them (for example, when the server sent an
     * unknown code), no private_cancel key is sent.
     */
    @BindView(R.id.subscribe_setting_personal_can_cancel)//取消类型
            TextView subscribeSettingPersonalCanCancel;
    @BindView(R.id.subscribe_setting_personal_can_cancel_ll)
    LinearLayout subscribeSettingPersonalCanCancelLl;
    /**
     * Blank is allowed. Saving then sends the integer 0 instead of the text.
     */
    @BindView(R.id.subscribe_setting_private_max_days)//次*天内预约限制
            AutoRightEditText subscribeSettingPrivateMaxDays;
    /**
     * Its checked state shows or hides subscribeSettingPrivateMaxDaysLayout and is saved as
     * private_dayslimit "1" when checked or "2" when not.
     */
    @BindView(R.id.subscribe_setting_private_max_days_check)
    CheckBox subscribeSettingPrivateMaxDaysCheck;
    @BindView(R.id.subscribe_setting_private_max_days_layout)
    LinearLayout subscribeSettingPrivateMaxDaysLayout;
    /**
     * Holds "HH:mm" text. chooseCoachTime splits it on ":" to open the picker at that time and
     * compares against it to keep start before end.
     */
    @BindView(R.id.coach_go_work_time)//开始上班时间
            TextView coachGoWorkTime;
    @BindView(R.id.coach_go_work_time_layout)
    LinearLayout coachGoWorkTimeLayout;
    @BindView(R.id.coach_after_work_time)//下班时间
            TextView coachAfterWorkTime;
    /**
     * Shows one of the minute values from chooseIntervalTime. initChooseCoach finds the current
     * option by exact text match, so a server value outside the list opens the picker on the first
     * entry.
     */
    @BindView(R.id.coach_time_calibration)//时间校准
            TextView coachTimeCalibration;
    @BindView(R.id.subscribe_setting_private_before_order)//须*分钟前预约
            AutoRightEditText subscribeSettingPrivateBeforeOrder;
    /**
     * When getData finds no lunch window (empty or "00:00"), this view and the lunch end view show
     * 12:00 and 13:00, and the dinner views show 18:00 and 19:00. That way, ticking a meal check
     * shows a ready window.
     */
    @BindView(R.id.coach_lunch_start_time)//午休开始时间
            TextView coachLunchStartTime;
    @BindView(R.id.coach_lunch_end_time)// 午休结束时间
            TextView coachLunchEndTime;
    @BindView(R.id.coach_dinner_start_time)//晚饭开始时间
            TextView coachDinnerStartTime;
    @BindView(R.id.coach_dinner_end_time)//晚饭结束时间
            TextView coachDinnerEndTime;
    @BindView(R.id.coach_lunch_time_layout)//午饭时间控制layout
            LinearLayout coachLunchTimeLayout;
    @BindView(R.id.coach_dinner_time_layout)//晚饭时间控制layout
            LinearLayout coachDinnerTimeLayout;
    /**
     * Its text is derived from private_sign_type (and, for type 3, the two minute fields). It is
     * only display text, because saving sends the fields and not this label.
     */
    @BindView(R.id.subscribe_setting_personal_can_sign_status)//可签到状态（签到类型）
            TextView subscribeSettingPersonalCanSignStatus;
    @BindView(R.id.private_subscribe_more)//私教多约设置
            TextView privateSubscribeMore;
    /**
     * Holds one of chooseRecessIntervalTime's values. Unlike the interval list, that list includes
     * "0", so a recess can be switched off.
     */
    @BindView(R.id.coach_recess)//课间休息时间
            TextView coachRecess;
    @BindView(R.id.coach_dinner_time_check)
    CheckBox coachDinnerTimeCheck;
    @BindView(R.id.coach_lunch_time_check)
    CheckBox coachLunchTimeCheck;
    @BindView(R.id.subscribe_setting_personal_can_sign_status_ll)
    LinearLayout subscribeSettingPersonalCanSignStatusLl;
    @BindView(R.id.coach_time_calibration_layout)
    LinearLayout coachTimeCalibrationLayout;
    @BindView(R.id.coach_recess_layout)
    LinearLayout coachRecessLayout;
    @BindView(R.id.private_subscribe_more_ll)
    LinearLayout privateSubscribeMoreLl;
    @BindView(R.id.coach_divide) View coachDivide;
    @BindView(R.id.coach_lunch_divide) View coachLunchDivide;
    @BindView(R.id.coach_dinner_divide) View coachDinnerDivide;
    /**
     * Positions 0, 1 and 2 correspond to server cancel codes "1", "2" and "3". getData and
     * setAboutBeBeforehand convert through these exact strings, so editing one here breaks both
     * conversions.
     */
    private String[]memberCancelTypes = {"开课前","开课后","课程结束后"};
    /**
     * Rebuilt on every tap of the interval or recess row. Only the latest picker is kept.
     */
    private OptionsPickerView<String> chooseInterval;
    /**
     * Minute options for the interval wheel, which shows them with the "分钟" unit label.
     * chooseRecessIntervalTime is the same list with a leading "0" for the recess wheel.
     */
    String[] chooseIntervalTime = {"5","10","15","20","30","60"};
    String[] chooseRecessIntervalTime = {"0","5","10","15","20","30","60"};
    /**
     * Shared by the work-hour and meal pickers. Each open replaces it with a freshly built picker,
     * so only one time picker is referenced at a time.
     */
    private CustomTimePickerView timePickerBuilder;
    /**
     * Set once in initView and prefixed to the toolbar title, the section labels and the
     * validation toast in isEmpty.
     */
    private String title;
    /**
     * 1 means members may sign in any time that day, 2 means before the class ends, and 3 uses the
     * minute windows below. It stays 0 until getData or the sign-in screen sets it, and it is sent
     * as an int on save.
     */
    private int private_sign_type;//可签到类型(私教)
    /**
     * For sign type 3, this is the number of minutes after the class ends in which members may
     * still sign in. private_sign_type_4 holds the number of minutes before the class starts. Both
     * are refreshed only when the type is 3, but they are always sent on save.
     */
    private String private_sign_type_3;//可签到分钟数   结束后
    private String private_sign_type_4;//可签到分钟数    开始前
    /**
     * "1" means multi-booking is off. Any other value means it is on, with private_appoint_people
     * as the per-class limit. Both values come from getData or from PrivateMoreSubscribeActivity's
     * result, and both are sent back unchanged on save.
     */
    private String private_appoint_set;//预约设置
    private String private_appoint_people;//预约人数
    /**
     * Index 0 is free booking, which maps to private_type 2. Index 1 is scheduling mode, which
     * maps to private_type 1. The mapping is done by comparing the chosen text with "自由预约", so the
     * two places must keep the same string.
     */
    private String []privateCourseModels = {"自由预约","排课模式"};
    @BindView(R.id.private_subscribe_more_title)
    TextView privateSubscribeMoreTitle;
    @BindView(R.id.free_model_layout)
    LinearLayout freeModelLayout;
    @BindView(R.id.arranging_model_layout)
    LinearLayout arrangingModelLayout;
    @BindView(R.id.private_group_consistent)
    CheckBox privateGroupConsistent;
    @BindView(R.id.member_independent_signin_private_check)
    CheckBox memberIndependentSigninPrivateCheck;
    @BindView(R.id.personal_trainer_setting)
    TextView personalTrainerSetting;
    @BindView(R.id.personal_trainer_appointment)
    TextView personalTrainerAppointment;
    @BindView(R.id.personal_trainer_cancel)
    TextView personalTrainerCancel;
    @BindView(R.id.personal_trainer_signin)
    TextView personalTrainerSignin;
    @BindView(R.id.personal_mode_ll)
    LinearLayout personalModeLl;
    /**
     * Starts as 2 (free booking) until getData or privateCourseModel changes it. It is sent as an
     * int on save.
     */
    private int private_type=2;
    @BindView(R.id.personal_mode)
    TextView personalMode;
    @BindView(R.id.personal_mode_free)
    TextView personalModeFree;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_training_appointment_setting;
    }

    /**
     * Left empty because this screen receives child results through the OnActivityCallback passed
     * to startActivityForResult in onClick.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is what getData and setAboutBeBeforehand use for the token lookup and for the
        // long toast in the save callback.
        _context = this;
        //1.获取传递的值
        title = getString("title");
        //2.文案根据传的值变化
        toolbarGeneralTitle.setText(title+"预约设置");
        // Each label is built by concatenation, so a title of "X" gives "X预约设置" in the toolbar and
        // "仅X提前预约设置" here.
        advanceReservationSetting.setText("仅"+title+"提前预约设置");
        personalTrainerSetting.setText(title+"设置");
        personalTrainerAppointment.setText(title+"预约");
        personalTrainerCancel.setText(title+"取消");
        personalTrainerSignin.setText(title+"签到");
        privateSubscribeMoreTitle.setText(title+"多约设置");

        //3.设置网络请求
        getData();
    }
    /**
     * Puts the name under the "title" key that initView reads, so callers must launch this screen
     * through start or supply the same extra.
     */
    public static void start(Context context, String title) {
        Intent starter = new Intent(context, PersonalTrainingAppointmentSettingActivity.class);
        starter.putExtra("title",title);
        context.startActivity(starter);
    }
    @Override
    @OnClick({R.id.toolbar_general_back, R.id.member_independent_signin_private_check,
            R.id.coach_go_work_time, R.id.coach_after_work_time, R.id.coach_time_calibration_layout,
            R.id.coach_lunch_start_time, R.id.coach_lunch_end_time, R.id.coach_dinner_start_time,
            R.id.coach_recess_layout, R.id.coach_dinner_end_time, R.id.bottom_save_btn, R.id.coach_lunch_time_check,
            R.id.private_subscribe_more_ll, R.id.coach_dinner_time_check, R.id.subscribe_setting_private_max_days_check,
    R.id.subscribe_setting_personal_can_sign_status_ll,R.id.subscribe_setting_personal_can_cancel_ll,R.id.personal_mode_ll})
    public void onClick(View view) {
        // Each row with a picker or child screen is routed to its own helper. The three checkboxes
        // only show or hide the section they control.
        switch (view.getId()){
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.coach_go_work_time:
                // Both work-hour views are passed so that the picker can check the new value
                // against the other bound. Type 1 edits the start and type 2 edits the end.
                chooseCoachTime(coachGoWorkTime,coachAfterWorkTime,1);
                break;
            case R.id.coach_after_work_time:
                chooseCoachTime(coachGoWorkTime,coachAfterWorkTime,2);
                break;
            case R.id.coach_time_calibration_layout:
                // Type 1 opens the interval wheel and type 2 the recess wheel. These are the only
                // values initChooseCoach is given.
                initChooseCoach(1);
                break;
            case R.id.coach_recess_layout:
                initChooseCoach(2);
                break;
            case R.id.coach_lunch_start_time:
                // Lunch and dinner share chooseMealTime, which is only given a different pair of
                // views. Type 1 edits the start of the window and type 2 the end.
                chooseMealTime(coachLunchStartTime,coachLunchEndTime,1);
                break;
            case R.id.coach_lunch_end_time:
                chooseMealTime(coachLunchStartTime,coachLunchEndTime,2);
                break;
            case R.id.coach_dinner_start_time:
                chooseMealTime(coachDinnerStartTime,coachDinnerEndTime,1);
                break;
            case R.id.coach_dinner_end_time:
                chooseMealTime(coachDinnerStartTime,coachDinnerEndTime,2);
                break;
            case R.id.coach_lunch_time_check:
                // A CheckBox toggles itself before click listeners run, so isChecked already gives
                // the new state here and the layout follows it.
                if (coachLunchTimeCheck.isChecked()){
                    coachLunchTimeLayout.setVisibility(View.VISIBLE);
                }else {
                    coachLunchTimeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.coach_dinner_time_check:
                if (coachDinnerTimeCheck.isChecked()){
                    coachDinnerTimeLayout.setVisibility(View.VISIBLE);
                }else {
                    coachDinnerTimeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.bottom_save_btn:
                // isEmpty returns true only when both required minute fields are filled. The first
                // submission passes false, which is sent as msg_type "1".
                if (isEmpty()){
                    setAboutBeBeforehand(false);
                }
                break;
            case R.id.subscribe_setting_private_max_days_check:
                if (subscribeSettingPrivateMaxDaysCheck.isChecked()){
                    subscribeSettingPrivateMaxDaysLayout.setVisibility(View.VISIBLE);
                }else {
                    subscribeSettingPrivateMaxDaysLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.private_subscribe_more_ll:
                // Hands the current multi-booking values to the child screen. They are replaced
                // only if it returns RESULT_OK with data.
                Intent intent = new Intent(this, PrivateMoreSubscribeActivity.class);
                intent.putExtra("private_appoint_set", private_appoint_set);
                intent.putExtra("private_appoint_people", private_appoint_people);
                startActivityForResult(intent, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // On cancel or missing data the previous values and label stay as they
                        // were.
                        if (resultCode == Activity.RESULT_OK&&null != data){
                            private_appoint_set = data.getStringExtra("private_appoint_set");
                            private_appoint_people = data.getStringExtra("private_appoint_people");
                            // The same rule as in getData: "1" shows the closed text, and anything
                            // else shows the open text with the people limit.
                            if ("1".equals(private_appoint_set)){
                                privateSubscribeMore.setText("关闭");
                            }else {
                                privateSubscribeMore.setText("开启,一节课允许预约上限"+private_appoint_people+"人");
                            }
                        }
                    }
                });
                break;
            case R.id.subscribe_setting_personal_can_sign_status_ll:
                //签到方式设置
                Intent signinIntent = new Intent(this, MemberIndependentSigninActivity.class);
                // Sends the current sign type and both minute values, plus type "2", to
                // MemberIndependentSigninActivity. The reply is handled in the callback below.
                signinIntent.putExtra("private_sign_type", private_sign_type);
                signinIntent.putExtra("private_sign_type_3", private_sign_type_3);
                signinIntent.putExtra("private_sign_type_4", private_sign_type_4);
                signinIntent.putExtra("type","2");
                startActivityForResult(signinIntent, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK&&null != data){
                            // A result without the extra counts as type 1. For types 1 and 2 the
                            // old minute values are kept in the fields and still sent on save.
                            private_sign_type = data.getIntExtra("private_sign_type",1);
                            if (private_sign_type == 1){
                                subscribeSettingPersonalCanSignStatus.setText("课程当天,会员可随时签到");
                            }else if (private_sign_type == 2){
                                subscribeSettingPersonalCanSignStatus.setText("课程当天，会员可在课程结束前签到");
                            }else if (private_sign_type == 3){
                                // The minute values are read from the result only for type 3. The
                                // status text then shows the before-start minutes first and the
                                // after-end minutes second.
                                private_sign_type_3 = data.getStringExtra("private_sign_type_3");
                                private_sign_type_4 = data.getStringExtra("private_sign_type_4");
                                subscribeSettingPersonalCanSignStatus.setText("课程当天,会员可在课程开始前"+private_sign_type_4+"分钟内签到,结束后"+private_sign_type_3+"分钟内签到");
                            }
                        }
                    }
                });
                break;
            case R.id.subscribe_setting_personal_can_cancel_ll:
                //会员取消自由预约课程
                memberCancel(subscribeSettingPersonalCanCancel);
                break;
            case R.id.member_independent_signin_private_check:
                if (memberIndependentSigninPrivateCheck.isChecked()){
                    subscribeSettingPersonalCanSignStatusLl.setVisibility(View.VISIBLE);
                }else {
                    subscribeSettingPersonalCanSignStatusLl.setVisibility(View.GONE);
                }
                break;
            case R.id.personal_mode_ll:
                // Changing the mode also changes private_type and which sections are visible. See
                // privateCourseModel.
                privateCourseModel(personalMode);
                break;
        default:
        }
    }
    /**
     * 选择私教模式
     * @param textView 显示文案的textview
     */
    private void privateCourseModel(TextView textView){
        // Opens the wheel on the option whose text equals the current label, falling back to index
        // 0 when nothing matches.
        List<String> memberCardWayName = Arrays.asList(privateCourseModels);
        String original = textView.getText().toString();
        int orginalPosition = 0;
        for (int i = 0; i < memberCardWayName.size(); i++) {
            if (original.equals(memberCardWayName.get(i))){
                orginalPosition = i;
                break;
            }
        }
        OptionsPickerView<String> pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Decides by the text just set: "自由预约" gives private_type 2 and shows the
                // free-booking and multi-booking sections, and anything else gives 1 and hides
                // them. getData applies the same visibility rules.
                textView.setText(privateCourseModels[options1]);
                //自由预约
                if ("自由预约".equals(textView.getText().toString())){
                    private_type = 2;
                    freeModelLayout.setVisibility(View.VISIBLE);
                    privateSubscribeMoreLl.setVisibility(View.VISIBLE);
                    privateSubscribeMoreTitle.setVisibility(View.VISIBLE);
                }else {
                    private_type = 1;
                    freeModelLayout.setVisibility(View.GONE);
                    privateSubscribeMoreLl.setVisibility(View.GONE);
                    privateSubscribeMoreTitle.setVisibility(View.GONE);
                }
            }
        })
                .setSubmitColor(Color.parseColor("#FFFFFF"))
                .setCancelColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#FFFFFF"))
                .setContentTextSize(18)
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleBgColor(Color.parseColor("#ea6b02"))
                .build();
        pvOptions.setPicker(memberCardWayName);
        pvOptions.setSelectOptions(orginalPosition);
        pvOptions.show();
    }
    /**
     * 会员取消自由预约课程
     */

    private void memberCancel(TextView textView) {
        // Uses the same preselect-by-text lookup as privateCourseModel, so the wheel opens on the
        // current cancel type, or on the first type when the label is blank.
        List<String> memberCardWayName = Arrays.asList(memberCancelTypes);
        String original = textView.getText().toString();
        int orginalPosition = 0;
        for (int i = 0; i < memberCardWayName.size(); i++) {
            if (original.equals(memberCardWayName.get(i))){
                orginalPosition = i;
                break;
            }
        }
        OptionsPickerView<String> pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                textView.setText(memberCancelTypes[options1]);
            }
        })
                .setSubmitColor(Color.parseColor("#FFFFFF"))
                .setCancelColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#FFFFFF"))
                .setSubCalSize(18)
                .setTitleSize(20)
                .setContentTextSize(18)
                .setTitleBgColor(Color.parseColor("#ea6b02"))
                .build();
        pvOptions.setPicker(memberCardWayName);
        pvOptions.setSelectOptions(orginalPosition);
        pvOptions.show();

    }
    private void initChooseCoach(final int type) {
        // The list and the label used for the preselect both depend on type. onClick passes only 1
        // (interval) or 2 (recess).
        List<String> chooseIntervalType= null;
        if (type == 1){
            chooseIntervalType = Arrays.asList(chooseIntervalTime);
        }else if (type == 2){
            chooseIntervalType = Arrays.asList(chooseRecessIntervalTime);
        }
        int orginalPosition = 0;//获得原数据的位置，并选中
        String original = "";
        if (type == 1){
            original = coachTimeCalibration.getText().toString();
        }else if (type == 2){
            original = coachRecess.getText().toString();
        }
        // Finds the option that matches the current text. For example, a recess of "15" is index 3
        // in chooseRecessIntervalTime ("0","5","10","15"...), so the wheel opens there.
        for (int i = 0; i < chooseIntervalType.size(); i++) {
            if (original.equals(chooseIntervalType.get(i))){
                orginalPosition = i;
                break;
            }
        }
        chooseInterval = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (type == 1){
                    // Reads from the array instead of the list. Both have the same order, so
                    // options1 indexes either one.
                    String timeStr = chooseIntervalTime[options1];
                    coachTimeCalibration.setText(timeStr);
                }else {
                    String timeStr = chooseRecessIntervalTime[options1];
                    coachRecess.setText(timeStr);
                }
            }
        }).setSubmitText("确定")
                .setLabels("分钟","","")
                .setCancelText("取消")
                .setTitleText(type == 1?"间隔时间":"课间休息时间")
                .setSubmitColor(Color.parseColor("#FFFFFF"))
                .setCancelColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#FFFFFF"))
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleBgColor(Color.parseColor("#ea6b02"))
                .setOutSideCancelable(true)
                .isCenterLabel(false)
                .setContentTextSize(21)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        chooseInterval.setPicker(chooseIntervalType);
        chooseInterval.setSelectOptions(orginalPosition);
        chooseInterval.show();
    }

    /**
     * 选择上班时间,下班时间
     *
     * @param coachGoWorkTime   上班时间
     * @param coachAfterWorkTime 下班时间
     * @param type              1上班时间，2下班时间
     */
    private void chooseCoachTime(TextView coachGoWorkTime, TextView coachAfterWorkTime, int type) {
        // The pickerview type flags are year, month, day, hour, minute, second, so only the hour
        // and minute wheels are shown.
        boolean[] booleans = {false, false, false, true, true, false};
        // Calendar.getInstance() starts at the current time. When the edited view already holds an
        // "HH:mm" value (and not the "请选择" placeholder), the calendar is moved to today at that
        // hour and minute so the picker opens there.
        Calendar c = Calendar.getInstance();
        if (1 == type) {
            if (!StringUtil.isEmpty(coachGoWorkTime.getText()) && !"请选择".equals(coachGoWorkTime.getText())) {
                String time = coachGoWorkTime.getText().toString();
                String[] times = time.split(":");
                int hour = Integer.parseInt(times[0]);
                int minute = Integer.parseInt(times[1]);
                // Today's date is formatted as yyyy-MM-dd and split into numbers. The month is
                // reduced by 1 because Calendar months count from 0, so "03" becomes 2.
                String format = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                String[] split = format.split("-");
                c.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]), hour, minute);
            }
        } else {
            if (!StringUtil.isEmpty(coachAfterWorkTime.getText().toString()) && !"请选择".equals(coachAfterWorkTime.getText().toString())) {
                String time = coachAfterWorkTime.getText().toString();
                String[] times = time.split(":");
                int hour = Integer.parseInt(times[0]);
                int minute = Integer.parseInt(times[1]);
                String format = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                String[] split = format.split("-");
                c.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]), hour, minute);
            }
        }
        timePickerBuilder =new CustomTimePickerBuilders(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The text written back to the view is only "HH:mm". The checks below use full
                // timestamps so that the two times can be compared as numbers.
                String timeValue = DateUitl.formatDate(date.getTime(), "HH:mm");
                if (1 == type) {
                    // time1 is the picked value pushed through "yyyy-MM-dd HH:mm", which drops its
                    // seconds. time2 is today's date joined to the end-time text. Because both
                    // fall on the same day, only the clock times decide the result.
                    long time1 = DateUitl.formatMilliseconds(DateUitl.formatDate(date.getTime(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
                    String p3 = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd") + " " + coachAfterWorkTime.getText().toString();
                    XLog.e(p3);
                    long time2 = DateUitl.formatMilliseconds(p3, "yyyy-MM-dd HH:mm");
                    XLog.e(time2 + "<><><>" + time1);
                    // A start equal to or later than the end is refused with a toast, and the view
                    // keeps its old text. For example, with an end of 18:00, picking 18:00 fails
                    // and 17:30 is accepted.
                    if (time2 <= time1) {
                        toast("上班时间不能晚于下班时间");
                        return;
                    }
                    coachGoWorkTime.setText(timeValue);
                } else {
                    // Only an empty start text is refused here. Otherwise the end must be strictly
                    // later than the start, so an equal time is also rejected.
                    if (StringUtil.isEmpty(coachGoWorkTime.getText().toString())) {
                        toast("请先选择教练上班时间");
                    } else {
                        long time1 = DateUitl.formatMilliseconds(DateUitl.formatDate(date.getTime(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
                        String p1 = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd") + " " + coachGoWorkTime.getText().toString();
                        XLog.e(p1);
                        long time2 = DateUitl.formatMilliseconds(p1, "yyyy-MM-dd HH:mm");
                        if (time1 <= time2) {
                            toast("下班时间不能早于上班时间");
                            return;
                        }
                        coachAfterWorkTime.setText(timeValue);
                    }
                }

            }
        }).setType(booleans)
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择时间")
                .setSubmitColor(Color.parseColor("#FFFFFF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FFFFFF"))//取消按钮文字颜色
                .setTitleColor(Color.parseColor("#FFFFFF"))//标题文字颜色
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(Color.parseColor("#ea6b02"))//标题背景颜色 Night mode
                .setOutSideCancelable(true) // default is true
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier(1.6f)//设置两横线之间的间隔倍数
                .setTextXOffset(0, 0, 0, 0, 0, 0)  //设置X轴倾斜角度[ -90 , 90°]
                .setRangDate(null, null)//起始终止年月日设定//暂无默认为起止时间
                .setBackgroundId(Color.parseColor("#33000000")) //设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build()
        ;
        // Opens the picker at the calendar prepared above, which is either now or today at the
        // current text's time.
        timePickerBuilder.setDate(c);
        timePickerBuilder.show();
    }

    /**
     * 选择用餐时间
     */
    private void chooseMealTime(TextView coachMealStartTime, TextView coachMealEndTime, int type) {
        //coachMealStartTime 开始时间
        //coachMealEndTime 结束时间
        //1开始时间，2结束时间

        boolean[] booleans = {false, false, false, true, true, false};
        // Works the same way as chooseCoachTime, with meal wording, applied to one meal's start
        // and end views. It keeps start before end within that pair only and does not compare the
        // window with the other meal or with working hours.
        Calendar c = Calendar.getInstance();
        if (1 == type) {
            if (!StringUtil.isEmpty(coachMealStartTime.getText().toString()) && !"请选择".equals(coachMealStartTime.getText().toString())) {
                String time = coachMealStartTime.getText().toString();
                String[] times = time.split(":");
                int hour = Integer.parseInt(times[0]);
                int minute = Integer.parseInt(times[1]);
                String format = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                String[] split = format.split("-");
                c.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]), hour, minute);
            }
        } else {
            if (!StringUtil.isEmpty(coachMealEndTime.getText().toString()) && !"请选择".equals(coachMealEndTime.getText().toString())) {
                String time = coachMealEndTime.getText().toString();
                String[] times = time.split(":");
                int hour = Integer.parseInt(times[0]);
                int minute = Integer.parseInt(times[1]);
                String format = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                String[] split = format.split("-");
                c.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]), hour, minute);
            }
        }
         // The new picker replaces the shared timePickerBuilder field. Its listener writes only to
         // the two meal views captured in this call.
         timePickerBuilder =new CustomTimePickerBuilders(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String timeValue = DateUitl.formatDate(date.getTime(), "HH:mm");
                if (1 == type) {
                    long time1 = DateUitl.formatMilliseconds(DateUitl.formatDate(date.getTime(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
                    String p3 = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd") + " " + coachMealEndTime.getText().toString();
                    long time2 = DateUitl.formatMilliseconds(p3, "yyyy-MM-dd HH:mm");
                    if (time2 <= time1) {
                        toast("开始时间不能晚于结束时间");
                        return;
                    }
                    coachMealStartTime.setText(timeValue);
                } else {
                    if (StringUtil.isEmpty(coachMealStartTime.getText().toString())) {
                        toast("请先选择开始时间");
                    } else {
                        long time1 = DateUitl.formatMilliseconds(DateUitl.formatDate(date.getTime(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
                        String p1 = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd") + " " + coachMealStartTime.getText().toString();
                        XLog.e(p1);
                        long time2 = DateUitl.formatMilliseconds(p1, "yyyy-MM-dd HH:mm");
                        if (time1 <= time2) {
                            toast("结束时间不能早于开始时间");
                            return;
                        }
                        coachMealEndTime.setText(timeValue);
                    }
                }

            }
        }).setType(booleans)
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择时间")
                .setSubmitColor(Color.parseColor("#FFFFFF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FFFFFF"))//取消按钮文字颜色
                .setTitleColor(Color.parseColor("#FFFFFF"))//标题文字颜色
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(Color.parseColor("#ea6b02"))//标题背景颜色 Night mode
                .setOutSideCancelable(true) // default is true
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier(1.6f)//设置两横线之间的间隔倍数
                .setTextXOffset(0, 0, 0, 0, 0, 0)  //设置X轴倾斜角度[ -90 , 90°]
                .setRangDate(null, null)//起始终止年月日设定//暂无默认为起止时间
                .setBackgroundId(Color.parseColor("#33000000")) //设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        timePickerBuilder.setDate(c);
        timePickerBuilder.show();
    }
    /**
     * Sends the token, the server action name in MCA, and pdata type 2. The success callback then
     * fills every section of the form from the parsed response.
     */
    private void getData() {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("Android", "Y");
        mapParams.put("_token", MainApplication.getTOKEN(_context));
        mapParams.put("MCA", "system_getAppointmentSetInfo");
        Map<String, Object> pdata = new HashMap<>();
        //2为私教
        pdata.put("type",2);
        mapParams.put("pdata",pdata);
        //接口
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(mapParams)
                .toObservableString()
               .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The response's tdata carries every setting as a string. Most of them are
                    // written straight into views, and the code values are converted to labels or
                    // fields below.
                    YuekeSettingBean yuekeSettingBean = GsonUtil.getBeanFromJson(s, YuekeSettingBean.class);
                    YuekeSettingBean.TdataBean tdata = yuekeSettingBean.getTdata();
                    //可预约天数
                    String private_max_days = tdata.getPrivate_max_days();
                    subscribeSettingPrivateMaxDays.setText(private_max_days);
                    String private_cancel = tdata.getPrivate_cancel();
                    // Codes "1", "2" and "3" select the cancel-type label and the matching minute
                    // field, which becomes the shared minute text. An unknown code leaves both
                    // views as they were.
                    if ("1".equals(private_cancel)){
                        subscribeSettingPersonalCanCancel.setText("开课前");
                        String private_cancel_mins_1 = tdata.getPrivate_cancel_mins_1();
                        subscribeSettingPersonalNoLater.setText(private_cancel_mins_1);
                    }else if ("2".equals(private_cancel)){
                        String private_cancel_mins_2 = tdata.getPrivate_cancel_mins_2();
                        subscribeSettingPersonalNoLater.setText(private_cancel_mins_2);
                        subscribeSettingPersonalCanCancel.setText("开课后");
                    }else if ("3".equals(private_cancel)){
                        String private_cancel_mins_3 = tdata.getPrivate_cancel_mins_3();
                        subscribeSettingPersonalNoLater.setText(private_cancel_mins_3);
                        subscribeSettingPersonalCanCancel.setText("课程结束后");
                    }
                    //签到类型(私教)
                    String private_sign = tdata.getPrivate_sign();
                    // Only "1" enables member sign-in and shows the sign-status row. Any other
                    // value, including null, unchecks it and hides the row.
                    if ("1".equals(private_sign)){
                        subscribeSettingPersonalCanSignStatusLl.setVisibility(View.VISIBLE);
                        memberIndependentSigninPrivateCheck.setChecked(true);
                    }else {
                        memberIndependentSigninPrivateCheck.setChecked(false);
                        subscribeSettingPersonalCanSignStatusLl.setVisibility(View.GONE);
                    }
                    // This local variable has the same name as the field, so the field is updated
                    // through this.private_sign_type. The status text follows the same three cases
                    // as the sign-in screen's result handler.
                    String private_sign_type = tdata.getPrivate_sign_type();
                    if ("1".equals(private_sign_type)){
                        this.private_sign_type = 1;
                        subscribeSettingPersonalCanSignStatus.setText("课程当天,会员可随时签到");
                    }else if ("2".equals(private_sign_type)){
                        this.private_sign_type = 2;
                        subscribeSettingPersonalCanSignStatus.setText("课程当天,会员可在课程结束前签到");
                    }else if ("3".equals(private_sign_type)){
                        this.private_sign_type = 3;
                        private_sign_type_3 = tdata.getPrivate_sign_type_3();
                        private_sign_type_4 = tdata.getPrivate_sign_type_4();
                        subscribeSettingPersonalCanSignStatus.setText("课程当天,会员可在课程开始前"+private_sign_type_4+"分钟内签到,结束后"+
                                private_sign_type_3+"分钟内签到");
                    }
                    //上班时间-时间
                    String private_up_time = tdata.getPrivate_up_time();
                    coachGoWorkTime.setText(private_up_time);
                    //下班时间-时间
                    String private_down_time = tdata.getPrivate_down_time();
                    coachAfterWorkTime.setText(private_down_time);
                    //间隔时间-时间
                    String private_interval_time = tdata.getPrivate_interval_time();
                    coachTimeCalibration.setText(private_interval_time);
                    // "1" selects scheduling mode and hides the free-booking sections. Every other
                    // value, including a missing one, selects free booking.
                    String private_type = tdata.getPrivate_type();
                    if ("1".equals(private_type)){
                        this.private_type = 1;
                        personalMode.setText("排课模式");
                        freeModelLayout.setVisibility(View.GONE);
                        privateSubscribeMoreLl.setVisibility(View.GONE);
                        privateSubscribeMoreTitle.setVisibility(View.GONE);
                    }else {
                        this.private_type = 2;
                        personalMode.setText("自由预约");
                        freeModelLayout.setVisibility(View.VISIBLE);
                        privateSubscribeMoreLl.setVisibility(View.VISIBLE);
                        privateSubscribeMoreTitle.setVisibility(View.VISIBLE);
                    }
                    //须*分钟前预约
                    String private_before = tdata.getPrivate_before();
                    subscribeSettingPrivateBeforeOrder.setText(private_before);
                    //午休开始时间-时间
                    String private_lunch_stime = tdata.getPrivate_lunch_stime();
                    // An empty value or "00:00" means no lunch break, which matches what
                    // setAboutBeBeforehand sends when the check is off. In that case the check is
                    // cleared and the default start time shown.
                    if (!StringUtil.isEmpty(private_lunch_stime) && !"00:00".equals(private_lunch_stime)){
                        coachLunchTimeLayout.setVisibility(View.VISIBLE);
                        coachLunchTimeCheck.setChecked(true);
                        coachLunchStartTime.setText(private_lunch_stime);
                    }else {
                        coachLunchTimeLayout.setVisibility(View.GONE);
                        coachLunchTimeCheck.setChecked(false);
                        coachLunchStartTime.setText("12:00");
                    }
                    //午休结束时间-时间
                    String private_lunch_etime = tdata.getPrivate_lunch_etime();
                    // The end time is defaulted on its own, so a saved start with a "00:00" end
                    // still shows "13:00" here.
                    if (!StringUtil.isEmpty(private_lunch_etime) && !"00:00".equals(private_lunch_etime)){
                        coachLunchEndTime.setText(private_lunch_etime);
                    }else coachLunchEndTime.setText("13:00");
                    //晚饭开始时间-时间
                    String private_supper_stime = tdata.getPrivate_supper_stime();
                    if (!StringUtil.isEmpty(private_supper_stime) && !"00:00".equals(private_supper_stime)){
                        coachDinnerTimeLayout.setVisibility(View.VISIBLE);
                        coachDinnerTimeCheck.setChecked(true);
                        coachDinnerStartTime.setText(private_supper_stime);
                    }else {
                        coachDinnerTimeLayout.setVisibility(View.GONE);
                        coachDinnerTimeCheck.setChecked(false);
                        coachDinnerStartTime.setText("18:00");
                    }
                    //晚饭结束时间-时间
                    String private_supper_etime = tdata.getPrivate_supper_etime();
                    if (!StringUtil.isEmpty(private_supper_etime) && !"00:00".equals(private_supper_etime)){
                        coachDinnerEndTime.setText(private_supper_etime);
                    }else coachDinnerEndTime.setText("19:00");
                    //私教多约设置，1为关闭
                    private_appoint_set = tdata.getPrivate_appoint_set();
                    //预约上限人数
                    private_appoint_people = tdata.getPrivate_appoint_people();
                    // Same display rule as the PrivateMoreSubscribeActivity callback: "1" shows
                    // the closed text, and anything else shows the open text with the limit.
                    if ("1".equals(private_appoint_set)){
                        privateSubscribeMore.setText("关闭");
                    }else {
                        privateSubscribeMore.setText("开启,一节课允许预约上限"+private_appoint_people+"人");
                    }
                    //课间休息时间
                    String private_recess_time = tdata.getPrivate_recess_time();
                    coachRecess.setText(private_recess_time);
                    //次*天内预约限制
                    String private_dayslimit = tdata.getPrivate_dayslimit();
                    // "1" checks the box and shows the day-count row. Any other value hides it,
                    // though the day count filled in above stays in the view.
                    if ("1".equals(private_dayslimit)){
                        subscribeSettingPrivateMaxDaysCheck.setChecked(true);
                        subscribeSettingPrivateMaxDaysLayout.setVisibility(View.VISIBLE);
                    }else {
                        subscribeSettingPrivateMaxDaysCheck.setChecked(false);
                        subscribeSettingPrivateMaxDaysLayout.setVisibility(View.GONE);
                    }
                });

    }
    /**
     * msg_type false sends "1" for a first submission, and true sends "2" after the user confirms
     * the server's warning popup. The rest of the request is rebuilt from the current views each
     * time.
     */
    private void setAboutBeBeforehand(boolean msg_type) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("Android", "Y");
        mapParams.put("_token", MainApplication.getTOKEN(_context));
        mapParams.put("MCA", "system_yuYueSet");
        Map<String, Object> pdata = new HashMap<>();
         //取消限制
        if ("开课前".equals(subscribeSettingPersonalCanCancel.getText().toString())){
            pdata.put("private_cancel", "1");
            pdata.put("private_cancel_mins_1", subscribeSettingPersonalNoLater.getText().toString());
        }else if ("开课后".equals(subscribeSettingPersonalCanCancel.getText().toString())){
            pdata.put("private_cancel", "2");
            pdata.put("private_cancel_mins_2", subscribeSettingPersonalNoLater.getText().toString());
        }else if ("课程结束后".equals(subscribeSettingPersonalCanCancel.getText().toString())){
            pdata.put("private_cancel", "3");
            pdata.put("private_cancel_mins_3", subscribeSettingPersonalNoLater.getText().toString());
        }
        //可签到(私教)
        if (memberIndependentSigninPrivateCheck.isChecked()){
            pdata.put("private_sign", "1");
        }else {
            pdata.put("private_sign", "2");
        }
        //可预约天数，为空时传0
        if (StringUtil.isEmpty(subscribeSettingPrivateMaxDays.getText().toString())) {
            pdata.put("private_max_days", 0);
        } else {
            pdata.put("private_max_days", subscribeSettingPrivateMaxDays.getText().toString());
        }
        //签到类型-类型
        pdata.put("private_sign_type", private_sign_type);
        //签到类型-会员可在课程结束后n分钟内签到
        pdata.put("private_sign_type_3", private_sign_type_3);
        //签到类型-会员可在课程开始前n分钟内签到
        pdata.put("private_sign_type_4", private_sign_type_4);
        //上班时间
        pdata.put("private_up_time", coachGoWorkTime.getText().toString());
        //下班时间
        pdata.put("private_down_time", coachAfterWorkTime.getText().toString());
        //间隔时间
        pdata.put("private_interval_time", coachTimeCalibration.getText().toString());
        //预约模式
        pdata.put("private_type", private_type);
        //须*分钟前预约
        pdata.put("private_before", subscribeSettingPrivateBeforeOrder.getText().toString());
        //1首次提交，2弹窗确认后提交
        if (msg_type){
            // "2" tells the server that the user already confirmed the 3380/3381 prompt. "1" marks
            // a first attempt.
            pdata.put("msg_type", "2");
        }else {
            pdata.put("msg_type", "1");
        }
        //午休、用餐的设置
        if (coachLunchTimeCheck.isChecked()) {
            // Meal times are sent only while the matching check is on. Otherwise both ends are
            // sent as "00:00", which getData reads back as no break.
            pdata.put("private_lunch_stime", coachLunchStartTime.getText().toString());
            pdata.put("private_lunch_etime", coachLunchEndTime.getText().toString());
        } else {
            pdata.put("private_lunch_stime", "00:00");
            pdata.put("private_lunch_etime", "00:00");
        }
        //晚餐、用餐的设置
        if (coachDinnerTimeCheck.isChecked()) {
            pdata.put("private_supper_stime", coachDinnerStartTime.getText().toString());
            pdata.put("private_supper_etime", coachDinnerEndTime.getText().toString());
        } else {
            pdata.put("private_supper_stime", "00:00");
            pdata.put("private_supper_etime", "00:00");
        }
        //私教多约设置
        pdata.put("private_appoint_set", private_appoint_set);
        // Both values come from the last getData or PrivateMoreSubscribeActivity result and are
        // not validated here.
        pdata.put("private_appoint_people", private_appoint_people);
        //课间休息时间
        pdata.put("private_recess_time", coachRecess.getText().toString());
        // Same coding as getData reads: "1" when the day limit is on, "2" when it is off.
        if (subscribeSettingPrivateMaxDaysCheck.isChecked()){
            pdata.put("private_dayslimit", "1");
        }else {
            pdata.put("private_dayslimit", "2");
        }
        mapParams.put("pdata", pdata);
        //接口
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(mapParams)
                .toObservableString()
               .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // code and msg are read as strings from the raw JSON. The switch below depends
                    // on the exact code text.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // 200 shows a success toast and closes the screen. 199 does nothing. 3380 and
                    // 3381 ask for confirmation. Any other code shows the server's msg as a long
                    // toast.
                    switch (code) {
                        case "200":
                            //接口请求成功
                            toast("设置成功");
                            finish();
                            break;
                        case "199":
                            break;
                        case "3380":
                        case "3381":
                            //需二次确认的提示弹窗
                            initPopup(msg);
                            // Only confirming the popup sends the form again. Dismissing it leaves
                            // the form unsaved and the screen open.
                            break;
                        default:
                            ToastUtil.showLong(_context, "" + msg);
                            break;
                    }
                });
    }

    /**
     * Confirming calls setAboutBeBeforehand(true), which reads the views again, so any edit made
     * while the popup was open is also sent.
     */
    private void initPopup(String msg) {
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this,msg, new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                setAboutBeBeforehand(true);
            }
        });
        new XPopup.Builder(this)
                .asCustom(customGeneralCentrePopup)
                .show();
    }
    /**
     * Returns true only when both required minute fields are non-empty, checking the cancel
     * minutes first. The first failure shows its own toast and returns false.
     */
    private boolean isEmpty() {
        if (StringUtil.isEmpty(subscribeSettingPersonalNoLater.getText().toString())) {
            toast("请填写"+title+"自主取消不晚于分钟数");
            return false;
        }
        if (StringUtil.isEmpty(subscribeSettingPrivateBeforeOrder.getText().toString())) {
            toast("请填写自主预约需早于开课前分钟数");
            return false;
        }
        return true;
    }
}
