/*
 * Loads the appointment settings from the server, shows them in text fields, checkboxes and
 * summary lines, and posts the edited values back. initView reads the course aliases and calls
 * getData, which fills the views and the string fields that hold the sign-in, scan-code and
 * auto-cancel settings. Clicking one of those three rows opens a sub-screen with the current
 * strings and copies the returned strings back into the fields. Save runs isEmpty and then
 * setAboutBeBeforehand(false), which builds pdata from the views and those fields. A 3380 or 3381
 * reply opens a popup whose confirm resubmits with notice set to true.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.bean.YuekeSettingBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.CourseAutoCancelSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.CourseSinginSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.ScanCadeSettingActivity;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 通用设置
 */
public class GeneralAppointmentSettingActivity extends BaseActivity {

    /**
     * Input for max_days; if it is blank when saved, the integer 0 is sent instead of the text.
     */
    @BindView(R.id.subscribe_setting_can_before_days)
    AutoRightEditText subscribeSettingCanBeforeDays;

    /**
     * Input for miss_nums. It is sent only while timeLimitPunishmentCheck is ticked; otherwise "0"
     * is sent.
     */
    @BindView(R.id.subscribe_setting_unsign_count)
    AutoRightEditText subscribeSettingUnsignCount;

    /**
     * Ticking this shows punishLl and unticking hides it. getData ticks it only when both
     * miss_nums and limit_cycle are non-empty and not "0".
     */
    @BindView(R.id.time_limit_punishment_check)
    CheckBox timeLimitPunishmentCheck;

    /**
     * Input for limit_cycle, sent under the same rule as subscribeSettingUnsignCount.
     */
    @BindView(R.id.subscribe_setting_can_not_order)
    AutoRightEditText subscribeSettingCanNotOrder;

    /**
     * Holds the two time-limit inputs and is visible exactly when timeLimitPunishmentCheck is
     * ticked.
     */
    @BindView(R.id.punish_ll)
    LinearLayout punishLl;

    /**
     * Summary line for the sign-in mode. It is rewritten by getData and by the sign-in sub-screen
     * callback.
     */
    @BindView(R.id.course_signin_tv)
    TextView courseSigninTv;

    @BindView(R.id.course_signin_layout)
    LinearLayout courseSigninLayout;

    /**
     * Sign-in mode: "1" means manual. On save, any other value, null included, is sent as "2"
     * together with course_sign_auto_time.
     */
    private String course_sign_set;

    /**
     * Minutes used for automatic sign-in. It is sent only when course_sign_set is not "1".
     */
    private String course_sign_auto_time;

    @BindView(R.id.member_card_punishment_title)
    TextView memberCardPunishmentTitle;

    /**
     * Ticking this shows punishmentLl and ticks all three card-type boxes. Unticking only hides
     * the section, and save then sends zeros and "000" whatever the boxes show.
     */
    @BindView(R.id.cancellation_punishment_check)
    CheckBox cancellationPunishmentCheck;

    /**
     * Holds the card punishment inputs and the three card-type boxes.
     */
    @BindView(R.id.punishment_ll)
    LinearLayout punishmentLl;

    /**
     * Input for card_miss_nums, read only while cancellationPunishmentCheck is ticked.
     */
    @BindView(R.id.punishment_setting_unsign_count)
    AutoRightEditText punishmentSettingUnsignCount;

    /**
     * Input for card_limit_cycle, read under the same rule.
     */
    @BindView(R.id.punishment_setting_can_not_order)
    AutoRightEditText punishmentSettingCanNotOrder;

    /**
     * First card-type box; its state becomes the first character of cancel_card_types.
     */
    @BindView(R.id.punishment_setting_count_check)
    CheckBox punishmentSettingCountCheck;

    /**
     * Second card-type box, second character of cancel_card_types.
     */
    @BindView(R.id.punishment_setting_time_limit_check)
    CheckBox punishmentSettingTimeLimitCheck;

    /**
     * Third card-type box, third character of cancel_card_types.
     */
    @BindView(R.id.punishment_setting_stored_check)
    CheckBox punishmentSettingStoredCheck;

    /**
     * Summary line for the scan-code refresh mode.
     */
    @BindView(R.id.scan_code_tv)
    TextView scanCodeTv;

    @BindView(R.id.scan_code_layout)
    LinearLayout scanCodeLayout;

    /**
     * Scan-code mode: "1" means manual refresh. On save, any other value is sent as "2" with
     * saoma_sign_refresh_time.
     */
    private String saoma_sign_set;

    /**
     * Refresh interval in minutes, used in the summary text and sent only for non-manual mode.
     */
    private String saoma_sign_refresh_time;

    @BindView(R.id.course_auto_cancel_tv)
    TextView courseAutoCancelTv;

    @BindView(R.id.course_auto_cancel_layout)
    LinearLayout courseAutoCancelLayout;

    /**
     * Auto-cancel switch: "1" means enabled. Any other value is saved as "2", and then the two
     * companion values are left out.
     */
    private String course_auto_cancel_set;

    /**
     * Minimum number of bookings for auto-cancel, sent and displayed only while enabled.
     */
    private String course_auto_deficiency_people;

    /**
     * Minutes before class for auto-cancel, sent and displayed only while enabled.
     */
    private String course_auto_cancel_time;


    /**
     * Header text built from the names at alias indexes 0 and 1.
     */
    @BindView(R.id.advance_reservation_setting)
    TextView advanceReservationSetting;

    /**
     * Course aliases. The code reads indexes 0 and 1, so the list must hold at least two entries
     * before initView, a result callback or getData reads it.
     */
    private List<CourseAliasBean> courseAliasBeans;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_general_appointment_setting;
    }

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;

    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;

    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;

    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;

    /**
     * The aliases must be loaded before the header text is built. getData runs last so its
     * response fills views that are already bound.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is used later for the token lookup and for ToastUtil.
        _context = this;

        courseAliasBeans = AnotherCourseTypeNameUtils.getInstance().getList();

        toolbarGeneralTitle.setText("通用预约设置");

        advanceReservationSetting.setText("通用设置（"+courseAliasBeans.get(0).getCourse_name()
                +"及"+courseAliasBeans.get(1).getCourse_name()+"一致）");

        getData();
    }

    /**
     * Opens this screen with no extras; everything shown is fetched by getData.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, GeneralAppointmentSettingActivity.class);
        context.startActivity(starter);
    }

    /**
     * Sub-screen results arrive through the OnActivityCallback passed to startActivityForResult in
     * onClick, so nothing is handled here.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * One handler serves the toolbar back button, the save button, the checkboxes and the three
     * setting rows.
     */
    @OnClick({R.id.toolbar_general_back, R.id.cancellation_punishment_check, R.id.bottom_save_btn,
            R.id.punishment_setting_count_check, R.id.punishment_setting_time_limit_check,
            R.id.punishment_setting_stored_check,
            R.id.scan_code_layout,
            R.id.course_signin_layout,
            R.id.time_limit_punishment_check,
            R.id.course_auto_cancel_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                GeneralAppointmentSettingActivity.this.finish();
                break;
            case R.id.time_limit_punishment_check:

                // This runs after the click has toggled the box, so isChecked already holds the
                // new state.
                if (timeLimitPunishmentCheck.isChecked()) {
                    punishLl.setVisibility(View.VISIBLE);
                } else {
                    punishLl.setVisibility(View.GONE);
                }

                break;
            case R.id.cancellation_punishment_check:

                // Ticking all three types makes sure at least one card type is selected when the
                // section opens.
                if (cancellationPunishmentCheck.isChecked()) {
                    punishmentLl.setVisibility(View.VISIBLE);

                    punishmentSettingCountCheck.setChecked(true);
                    punishmentSettingTimeLimitCheck.setChecked(true);
                    punishmentSettingStoredCheck.setChecked(true);
                } else {
                    punishmentLl.setVisibility(View.GONE);
                }

                break;
        case R.id.course_signin_layout:
            // The current values are passed so the sub-screen opens with the saved settings.
            Intent courseSiginLayoutIntent = new Intent(this, CourseSinginSettingActivity.class);
            courseSiginLayoutIntent.putExtra("course_sign_set", course_sign_set);
            courseSiginLayoutIntent.putExtra("course_sign_auto_time", course_sign_auto_time);
            startActivityForResult(courseSiginLayoutIntent, new OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    // A cancel, or a result without an intent, leaves the fields and the summary
                    // unchanged.
                    if (resultCode == RESULT_OK && data != null) {

                        course_sign_set = data.getStringExtra("course_sign_set");
                        course_sign_auto_time = data.getStringExtra("course_sign_auto_time");

                        // "1" shows manual, and "2" shows the automatic text; for example, a time
                        // of "10" puts 10 minutes in the sentence. Any other value keeps the old
                        // summary but still replaces the fields.
                        if (course_sign_set.equals("1")) {
                            courseSigninTv.setText("手动签到");
                        } else if ("2".equals(course_sign_set)) {
                            courseSigninTv.setText("自动签到,课程结束后" + course_sign_auto_time + "分钟未签到会员会自动签到");
                        }
                    }
                }
            });
            break;
        case R.id.scan_code_layout:
            // Same pattern as the sign-in row, using the scan-code keys.
            Intent scanCodeLayoutIntent = new Intent(this, ScanCadeSettingActivity.class);
            scanCodeLayoutIntent.putExtra("saoma_sign_set", saoma_sign_set);
            scanCodeLayoutIntent.putExtra("saoma_sign_refresh_time", saoma_sign_refresh_time);
            startActivityForResult(scanCodeLayoutIntent, new OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (resultCode == RESULT_OK && data != null) {

                        saoma_sign_set = data.getStringExtra("saoma_sign_set");
                        saoma_sign_refresh_time = data.getStringExtra("saoma_sign_refresh_time");

                        // "1" shows manual refresh, and "2" shows the interval, for example "5"
                        // minutes. Other values leave the text as it was.
                        if (saoma_sign_set.equals("1")) {
                            scanCodeTv.setText("手动刷新");
                        } else if ("2".equals(saoma_sign_set)) {
                            scanCodeTv.setText("自动刷新,间隔" + saoma_sign_refresh_time + "分钟");
                        }
                    }
                }
            });
            break;
        case R.id.course_auto_cancel_layout:
            // All three auto-cancel values are passed so the sub-screen can show the current
            // threshold and lead time.
            Intent courseAutoCancelLayoutIntent = new Intent(this, CourseAutoCancelSettingActivity.class);
            courseAutoCancelLayoutIntent.putExtra("course_auto_cancel_set", course_auto_cancel_set);
            courseAutoCancelLayoutIntent.putExtra("course_auto_deficiency_people", course_auto_deficiency_people);
            courseAutoCancelLayoutIntent.putExtra("course_auto_cancel_time", course_auto_cancel_time);
            startActivityForResult(courseAutoCancelLayoutIntent, new OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (resultCode == RESULT_OK && data != null) {

                        // The people and time extras are read only when the returned switch is
                        // "1". Turning it off keeps the earlier values in the fields, but save
                        // leaves them out.
                        course_auto_cancel_set = data.getStringExtra("course_auto_cancel_set");
                        if ("1".equals(course_auto_cancel_set)) {

                            course_auto_deficiency_people = data.getStringExtra("course_auto_deficiency_people");
                            course_auto_cancel_time = data.getStringExtra("course_auto_cancel_time");

                            // The summary uses the alias at index 1.
                            courseAutoCancelTv.setText("已开启," + "非"+ courseAliasBeans.get(1).getCourse_name()+"课程,每节课预约人数不足"
                                    + course_auto_deficiency_people + "人,提前" + course_auto_cancel_time + "分钟" + "自动取消");
                        } else {
                            courseAutoCancelTv.setText("已关闭");
                        }
                    }
                }
            });
            break;
            case R.id.bottom_save_btn:

                // isEmpty returns true when validation passes. A save from the button always sends
                // msg_type "1"; only the popup confirm sends "2".
                if (isEmpty()) {
                    setAboutBeBeforehand(false);
                }

                break;
            case R.id.punishment_setting_count_check:

                // When the last ticked card type is cleared, the whole section collapses and the
                // master box is cleared. Because of this, an open section always has at least one
                // type ticked.
                if (!punishmentSettingCountCheck.isChecked() && !punishmentSettingTimeLimitCheck.isChecked() &&
                        !punishmentSettingStoredCheck.isChecked()) {
                    punishmentLl.setVisibility(View.GONE);
                    cancellationPunishmentCheck.setChecked(false);
                }

                break;
            case R.id.punishment_setting_time_limit_check:

                if (!punishmentSettingCountCheck.isChecked() && !punishmentSettingTimeLimitCheck.isChecked() &&
                        !punishmentSettingStoredCheck.isChecked()) {
                    punishmentLl.setVisibility(View.GONE);
                    cancellationPunishmentCheck.setChecked(false);
                }

                break;
            case R.id.punishment_setting_stored_check:

                if (!punishmentSettingCountCheck.isChecked() && !punishmentSettingTimeLimitCheck.isChecked() &&
                        !punishmentSettingStoredCheck.isChecked()) {
                    punishmentLl.setVisibility(View.GONE);
                    cancellationPunishmentCheck.setChecked(false);
                }

                break;
        }
    }

    /**
     * Builds and posts the full settings payload from the current views and fields. The notice
     * flag only chooses msg_type: true gives "2" and false gives "1". It is called from the save
     * button with false and from the popup confirm with true.
     */
    private void setAboutBeBeforehand(boolean notice) {

        Map<String, Object> paramMap = new HashMap<>();
        // The envelope keys match getData; MCA selects the save action.
        paramMap.put("Android", "Y");
        paramMap.put("_token", MainApplication.getTOKEN(_context));
        paramMap.put("MCA", "system_yuYueSet");


        Map<String, Object> jsonMap = new HashMap<>();

        // The blank case sends the integer 0 rather than a string, while the filled case sends the
        // raw text.
        if (StringUtil.isEmpty(subscribeSettingCanBeforeDays.getText().toString())) {
            jsonMap.put("max_days", 0);
        } else {
            jsonMap.put("max_days", subscribeSettingCanBeforeDays.getText().toString());
        }

        // Disabled time-limit punishment is sent as "0" for both values, whatever the inputs still
        // hold.
        if (timeLimitPunishmentCheck.isChecked()) {
            jsonMap.put("miss_nums", subscribeSettingUnsignCount.getText().toString());
            jsonMap.put("limit_cycle", subscribeSettingCanNotOrder.getText().toString());
        } else {
            jsonMap.put("miss_nums", "0");
            jsonMap.put("limit_cycle", "0");
        }

        if (notice) {
            jsonMap.put("msg_type", "2");
        } else {
            jsonMap.put("msg_type", "1");
        }

        // A null course_sign_set, for example before getData answers, falls into the automatic
        // branch.
        if ("1".equals(course_sign_set)) {
            jsonMap.put("course_sign_set", "1");
        } else {
            jsonMap.put("course_sign_set", "2");
            jsonMap.put("course_sign_auto_time", course_sign_auto_time);
        }


        if (cancellationPunishmentCheck.isChecked()) {
            jsonMap.put("card_miss_nums", punishmentSettingUnsignCount.getText().toString());
            jsonMap.put("card_limit_cycle", punishmentSettingCanNotOrder.getText().toString());

            // The string has one character per card-type box in a fixed order. For example, boxes
            // one and three ticked with box two clear gives "101".
            StringBuilder cancel_card_types = new StringBuilder();

            if (punishmentSettingCountCheck.isChecked()) {
                cancel_card_types.append("1");
            } else {
                cancel_card_types.append("0");
            }

            if (punishmentSettingTimeLimitCheck.isChecked()) {
                cancel_card_types.append("1");
            } else {
                cancel_card_types.append("0");
            }
            if (punishmentSettingStoredCheck.isChecked()) {
                cancel_card_types.append("1");
            } else {
                cancel_card_types.append("0");
            }

            jsonMap.put("cancel_card_types", cancel_card_types.toString());

        } else {
            jsonMap.put("card_miss_nums", "0");
            jsonMap.put("card_limit_cycle", "0");
            StringBuilder cancel_card_types = new StringBuilder();
            cancel_card_types.append("000");
            jsonMap.put("cancel_card_types", cancel_card_types.toString());
        }

        if ("1".equals(saoma_sign_set)) {
            jsonMap.put("saoma_sign_set", "1");
        } else {
            jsonMap.put("saoma_sign_set", "2");
            jsonMap.put("saoma_sign_refresh_time", saoma_sign_refresh_time);
        }


        // Only an enabled auto-cancel carries the threshold and the lead time.
        if ("1".equals(course_auto_cancel_set)) {
            jsonMap.put("course_auto_cancel_set", "1");

            jsonMap.put("course_auto_deficiency_people", course_auto_deficiency_people);
            jsonMap.put("course_auto_cancel_time", course_auto_cancel_time);
        } else {
            jsonMap.put("course_auto_cancel_set", "2");
        }


        // All settings travel as a nested map under pdata.
        paramMap.put("pdata", jsonMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(paramMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {

                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");

                    // "199" is ignored, and "200" closes the screen. "3380" and "3381" show the
                    // server message in a popup that offers resubmission with notice. Any other
                    // code shows the message in a long toast.
                    switch (code) {
                        case "199":
                            break;
                        case "200": {
                            toast("设置成功");
                            GeneralAppointmentSettingActivity.this.finish();
                            break;
                        }
                        case "3380":
                        case "3381":
                            initPopup(msg);
                            break;
                        default:
                            ToastUtil.showLong(_context, "" + msg);
                            break;
                    }
                }, throwable -> toast("设置失败，请检查网络"));
    }

    /**
     * The confirm callback rebuilds the payload from the current views, so edits made while the
     * popup is open are included.
     */
    private void initPopup(String msg) {

        CustomGeneralCentrePopup centrePopup = new CustomGeneralCentrePopup(this,
                msg
                , new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                setAboutBeBeforehand(true);
            }
        });
        new XPopup.Builder(this)
                .asCustom(centrePopup)
                .show();
    }

    /**
     * Requests the settings with type 6 and copies every value into the views and the shared
     * string fields.
     */
    private void getData() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("Android", "Y");
        paramMap.put("_token", MainApplication.getTOKEN(_context));
        paramMap.put("MCA", "system_getAppointmentSetInfo");

        Map<String, Object> pdataMap = new HashMap<>();
        pdataMap.put("type", 6);
        paramMap.put("pdata", pdataMap);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(paramMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // tdata supplies every value below, so the rest of the handler depends on it
                    // being present.
                    YuekeSettingBean bean = GsonUtil.getBeanFromJson(s, YuekeSettingBean.class);
                    YuekeSettingBean.TdataBean tdata = bean.getTdata();

                    String max_days = tdata.getMax_days();
                    subscribeSettingCanBeforeDays.setText(max_days);

                    String miss_nums = tdata.getMiss_nums();
                    String limit_cycle = tdata.getLimit_cycle();

                    // Both values must be non-empty and not "0". For example, "3" and "7" tick the
                    // box, and "0" and "7" untick it; both inputs are filled either way.
                    if (!"0".equals(miss_nums) && !"0".equals(limit_cycle)
                            && !StringUtil.isEmpty(miss_nums)
                            && !StringUtil.isEmpty(limit_cycle)) {
                        timeLimitPunishmentCheck.setChecked(true);
                        punishLl.setVisibility(View.VISIBLE);
                    } else {
                        timeLimitPunishmentCheck.setChecked(false);
                        punishLl.setVisibility(View.GONE);
                    }

                    subscribeSettingUnsignCount.setText(miss_nums);
                    subscribeSettingCanNotOrder.setText(limit_cycle);

                    saoma_sign_set = tdata.getSaoma_sign_set();
                    saoma_sign_refresh_time = tdata.getSaoma_sign_refresh_time();

                    // Any value other than "1", including null, shows the automatic text.
                    if ("1".equals(saoma_sign_set)) {
                        scanCodeTv.setText("手动刷新");
                    } else {
                        scanCodeTv.setText("自动刷新,间隔" + saoma_sign_refresh_time + "分钟");
                    }


                    String card_miss_nums = tdata.getCard_miss_nums();
                    String card_limit_cycle = tdata.getCard_limit_cycle();

                    // && binds tighter than ||, so this reads (both "0") or either empty. For
                    // example, "2" and "0" enable the section, while "0" and "0" disable it.
                    if ( "0".equals(card_miss_nums) && "0".equals(card_limit_cycle) ||
                            StringUtil.isEmpty(card_miss_nums)
                            || StringUtil.isEmpty(card_limit_cycle)) {
                        cancellationPunishmentCheck.setChecked(false);
                        punishmentLl.setVisibility(View.GONE);
                    } else {
                        cancellationPunishmentCheck.setChecked(true);
                        punishmentLl.setVisibility(View.VISIBLE);
                    }

                    // Empty card values are shown as "0", so the inputs never start blank.
                    if (StringUtil.isEmpty(card_miss_nums)) {
                        punishmentSettingUnsignCount.setText("0");
                    } else {
                        punishmentSettingUnsignCount.setText(card_miss_nums);
                    }
                    if (StringUtil.isEmpty(card_limit_cycle)) {
                        punishmentSettingCanNotOrder.setText("0");
                    } else {
                        punishmentSettingCanNotOrder.setText(card_limit_cycle);
                    }

                    // Read by position, so the string needs at least three characters. Each
                    // position equal to '1' ticks the matching box; for example, "110" ticks the
                    // first two.
                    String cancel_card_types = tdata.getCancel_card_types();

                    String s1 = String.valueOf(cancel_card_types.charAt(0));
                    String s2 = String.valueOf(cancel_card_types.charAt(1));
                    String s3 = String.valueOf(cancel_card_types.charAt(2));

                    if ("1".equals(s1)) {
                        punishmentSettingCountCheck.setChecked(true);
                    } else {
                        punishmentSettingCountCheck.setChecked(false);
                    }

                    if ("1".equals(s2)) {
                        punishmentSettingTimeLimitCheck.setChecked(true);
                    } else {
                        punishmentSettingTimeLimitCheck.setChecked(false);
                    }

                    if ("1".equals(s3)) {
                        punishmentSettingStoredCheck.setChecked(true);
                    } else {
                        punishmentSettingStoredCheck.setChecked(false);
                    }

                    // As in the scan-code block, any mode other than "1" is shown as automatic.
                    course_sign_set = tdata.getCourse_sign_set();
                    course_sign_auto_time = tdata.getCourse_sign_auto_time();

                    if ("1".equals(course_sign_set)) {
                        courseSigninTv.setText("手动签到");
                    } else {
                        courseSigninTv.setText("自动签到,课程结束后" + course_sign_auto_time + "分钟未签到会员会自动签到");
                    }

                    // The threshold and lead time are stored even when auto-cancel is off, so the
                    // sub-screen still receives them.
                    course_auto_cancel_set = tdata.getCourse_auto_cancel_set();

                    course_auto_deficiency_people = tdata.getCourse_auto_deficiency_people();
                    course_auto_cancel_time = tdata.getCourse_auto_cancel_time();

                    if ("1".equals(course_auto_cancel_set)) {
                        courseAutoCancelTv.setText("已开启," + "非" + courseAliasBeans.get(1).getCourse_name()+"课程,每节课预约人数不足"
                                + course_auto_deficiency_people + "人,提前" + course_auto_cancel_time + "分钟" + "自动取消");
                    } else {
                        courseAutoCancelTv.setText("已关闭");
                    }
                }, throwable -> toast("加载设置失败，请检查网络"));
    }

    /**
     * Only sections that are ticked are checked. The first blank required input shows a toast and
     * returns false, and true means the save can go ahead.
     */
    private boolean isEmpty() {
        if (timeLimitPunishmentCheck.isChecked()) {
            if (StringUtil.isEmpty(subscribeSettingUnsignCount.getText().toString())) {
                toast("请填写期限卡失约惩罚未到次数");
                return false;
            }
            if (StringUtil.isEmpty(subscribeSettingCanNotOrder.getText().toString())) {
                toast("请填写期限卡失约惩罚不能自主约课天数");
                return false;
            }
        }

        if (cancellationPunishmentCheck.isChecked()) {
            if (StringUtil.isEmpty(punishmentSettingUnsignCount.getText().toString())) {
                toast("请填写会员卡失约惩罚取消次数");
                return false;
            }
            if (StringUtil.isEmpty(punishmentSettingCanNotOrder.getText().toString())) {
                toast("请填写会员卡失约惩罚不能自主约课天数");
                return false;
            }
        }

        return true;
    }
}
