/*
 * Runs a member filter screen. It restores the caller's current filter from Intent extras, lets
 * the user change birthday and enrollment date ranges, card ownership, card kind and a points
 * range, and sends the result back with setResult. Every radio group reports to onCheckedChanged,
 * which keeps the chosen option in int fields and shows or hides the matching date or points
 * inputs. Tapping a date field sets flag and calls setTime; the picker callback reads flag to know
 * which section to fill. The complete button checks the inputs and returns them under the same
 * extra keys that initView reads, apart from isMember.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 筛选页面
 */
public class MemberScreeningActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    private Button memberScreeningReset, memberScreeningComplete;
    /**
     * flag tells the picker callback which section a picked date belongs to (1 birthday, 2
     * enrollment). cardflag is 0 for the all button, 1 for have and 2 for without. cardType is 0
     * for all, 1 count, 2 deadline and 3 stored. creditType is 0 for all, 1 for the below-zero
     * button and 2 for a typed range. These codes are the values sent back on completion.
     */
    private int flag = 1,cardflag = 0,cardType = 0, creditType = 0;
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private LinearLayout birthdayLayout;
    private LinearLayout birthdayTimeLayout;
    private TextView birthdayStartTime;
    private View zhouQiLine;
    private TextView birthdayEndTime;
    private RadioGroup zhouQiRadioGroup;
    private RadioButton birthdayAll;
    private RadioButton birthdayWeek;
    private RadioButton birthdayCurrentMonth;
    private RadioButton birthdayCustom;
    private View lineOne;
    private LinearLayout enrollmentLayout;
    private LinearLayout enrollmentTimeLayout;
    private TextView enrollmentStartTime;
    private View zhouQiLineTow;
    private TextView enrollmentEndTime;
    private RadioGroup enrollmentRadioGroup;
    private RadioButton enrollmentAll;
    private RadioButton enrollmentCurrentMonth;
    private RadioButton enrollmentCustom;
    private View lineTow;
    private LinearLayout clubCardLayout;
    private RadioGroup clubCardRadioGroup;
    private RadioButton clubCardAll;
    private RadioButton clubCardHave;
    private RadioButton clubCardWithout;
    private View lineThree;
    private LinearLayout clubCardTypeLayout;
    private RadioGroup clubCardTypeRadioGroup;
    private RadioButton clubCardTypeAll;
    private RadioButton clubCardTypeCount;
    private RadioButton clubCardTypeDeadline;
    private RadioButton clubCardTypeStored;
    private View lineFour;
    private LinearLayout integralTimeLayout;
    private EditText integralStartCount;
    private View zhouQiLineThree;
    private EditText integralEndCount;
    private RadioGroup integralRadioGroup;
    private RadioButton integralAll;
    private RadioButton integralDown;
    private RadioButton integralCentre;
    private RadioButton integralUp;
    private View lineFive;
    private LinearLayout expiredMemberTypeLayout;
    private LinearLayout expiredMemberRadioGroup;
    private RadioButton expiredMemberNot;
    private RadioButton expiredMemberOneMonth;
    private RadioButton expiredMemberThreeMonth;
    private LinearLayout screeningBottom;
    private View divider;
    /**
     * currentYears holds the four-digit current year, set at the end of initView. The birthday
     * end-time check prefixes it to the month-day start text to build a full date for comparison.
     */
    private String currentYears = "", type;
    /**
     * birthdayType runs from 1 to 4 (all, week, current month, custom) and enrollmentType from 1
     * to 3 (all, current month, custom). Only onCheckedChanged changes them, and both are returned
     * on completion.
     */
    private int birthdayType = 1,enrollmentType = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_screening;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is what the ToastUtil calls in this class receive, including those made from
        // inside the picker callback.
        _context = this;
        // Every view field is null until this lookup runs, so it has to come before any code below
        // that touches a widget.
        initFindView();
        toolbarGeneralTitle.setText("筛选");
        // The enrollment section is shown only when the isMember extra is exactly the string "1";
        // a missing extra hides it.
        if ("1".equals(getIntent().getStringExtra("isMember"))){
            enrollmentLayout.setVisibility(View.VISIBLE);
        }else {
            enrollmentLayout.setVisibility(View.GONE);
        }
        // The listeners are registered before the saved state is restored. Each setChecked(true)
        // below that changes a group's selection then runs onCheckedChanged, which updates
        // birthdayType, enrollmentType and the field visibility to match.
        clubCardRadioGroup.setOnCheckedChangeListener(this);
        zhouQiRadioGroup.setOnCheckedChangeListener(this);
        enrollmentRadioGroup.setOnCheckedChangeListener(this);
        clubCardTypeRadioGroup.setOnCheckedChangeListener(this);
        integralRadioGroup.setOnCheckedChangeListener(this);
        String bstime = getIntent().getStringExtra("bstime");
        String betime = getIntent().getStringExtra("betime");
        String jstime = getIntent().getStringExtra("jstime");
        String jetime = getIntent().getStringExtra("jetime");
        // The fallbacks 0 and 1 here match the values that the reset button sets, so a caller that
        // sends no extras opens with the all options selected.
        cardflag = getIntent().getIntExtra("cardflag", 0);
        cardType = getIntent().getIntExtra("type", 0);
        creditType = getIntent().getIntExtra("creditType", 0);
        String creditStartCount = getIntent().getStringExtra("creditStartCount");
        String creditEndCount = getIntent().getStringExtra("creditEndCount");
        int birthdayTypeExtra = getIntent().getIntExtra("birthdayType", 1);
        int enrollmentTypeExtra = getIntent().getIntExtra("enrollmentType", 1);
        // birthdayTypeExtra uses the same 1 to 4 codes as birthdayType. The texts set before
        // setChecked in cases 2 and 3 can be overwritten by the listener, which writes this week's
        // or this month's range once the button becomes checked.
        if (birthdayTypeExtra == 1){
            birthdayStartTime.setEnabled(false);
            birthdayEndTime.setEnabled(false);
            birthdayTimeLayout.setVisibility(View.GONE);
            birthdayAll.setChecked(true);
            birthdayWeek.setChecked(false);
            birthdayCurrentMonth.setChecked(false);
            birthdayCustom.setChecked(false);
        }else if (birthdayTypeExtra == 2){
            birthdayTimeLayout.setVisibility(View.VISIBLE);
            birthdayStartTime.setText(bstime);
            birthdayEndTime.setText(betime);
            birthdayStartTime.setEnabled(false);
            birthdayEndTime.setEnabled(false);
            birthdayAll.setChecked(false);
            birthdayWeek.setChecked(true);
            birthdayCurrentMonth.setChecked(false);
            birthdayCustom.setChecked(false);
        }else if (birthdayTypeExtra == 3){
            birthdayTimeLayout.setVisibility(View.VISIBLE);
            birthdayStartTime.setText(bstime);
            birthdayEndTime.setText(betime);
            birthdayStartTime.setEnabled(false);
            birthdayEndTime.setEnabled(false);
            birthdayAll.setChecked(false);
            birthdayWeek.setChecked(false);
            birthdayCurrentMonth.setChecked(true);
            birthdayCustom.setChecked(false);
        }else if (birthdayTypeExtra == 4){
            birthdayTimeLayout.setVisibility(View.VISIBLE);
            birthdayStartTime.setEnabled(true);
            birthdayEndTime.setEnabled(true);
            birthdayAll.setChecked(false);
            birthdayWeek.setChecked(false);
            birthdayCurrentMonth.setChecked(false);
            // Checking custom puts the placeholders in, so the saved dates are written after it.
            birthdayCustom.setChecked(true);
            birthdayStartTime.setText(bstime);
            birthdayEndTime.setText(betime);
        }
        // enrollmentTypeExtra uses the same 1 to 3 codes as enrollmentType.
        if (enrollmentTypeExtra == 1){
            enrollmentTimeLayout.setVisibility(View.GONE);
            enrollmentAll.setChecked(true);
            enrollmentCurrentMonth.setChecked(false);
            enrollmentCustom.setChecked(false);
        }else if (enrollmentTypeExtra == 2){
            enrollmentEndTime.setEnabled(false);
            enrollmentStartTime.setEnabled(false);
            zhouQiLineTow.setVisibility(View.GONE);
            enrollmentEndTime.setVisibility(View.GONE);
            enrollmentStartTime.setVisibility(View.VISIBLE);
            // jstime is expected as yyyy-MM-dd, the form that complete sends for the current-month
            // case. Dropping its last three characters leaves yyyy-MM, the same form the listener
            // shows for this option.
            enrollmentStartTime.setText(jstime.substring(0,jstime.length() - 3));
            enrollmentAll.setChecked(false);
            enrollmentCurrentMonth.setChecked(true);
            enrollmentCustom.setChecked(false);
        }else if (enrollmentTypeExtra == 3){
            // The custom button is checked before the saved dates are written, because the
            // listener puts the placeholder texts into both fields.
            enrollmentAll.setChecked(false);
            enrollmentCurrentMonth.setChecked(false);
            enrollmentCustom.setChecked(true);
            enrollmentEndTime.setEnabled(true);
            enrollmentStartTime.setEnabled(true);
            zhouQiLineTow.setVisibility(View.VISIBLE);
            enrollmentEndTime.setVisibility(View.VISIBLE);
            enrollmentStartTime.setVisibility(View.VISIBLE);
            enrollmentStartTime.setText(jstime);
            enrollmentEndTime.setText(jetime);
        }
        // The three club card buttons are set one by one instead of through the group, so each
        // code gets an explicit checked state.
        if (cardflag == 0){
            clubCardAll.setChecked(true);
            clubCardHave.setChecked(false);
            clubCardWithout.setChecked(false);
        }else if (cardflag == 1){
            clubCardAll.setChecked(false);
            clubCardHave.setChecked(true);
            clubCardWithout.setChecked(false);
        }else if (cardflag == 2){
            clubCardAll.setChecked(false);
            clubCardHave.setChecked(false);
            clubCardWithout.setChecked(true);
        }
        // Codes 2 and 3 map to the deadline and stored buttons, in the same order as the cases in
        // onCheckedChanged.
        if (cardType == 0){
            clubCardTypeAll.setChecked(true);
            clubCardTypeCount.setChecked(false);
            clubCardTypeStored.setChecked(false);
            clubCardTypeDeadline.setChecked(false);
        }else if (cardType == 1){
            clubCardTypeAll.setChecked(false);
            clubCardTypeCount.setChecked(true);
            clubCardTypeStored.setChecked(false);
            clubCardTypeDeadline.setChecked(false);
        }else if (cardType == 2){
            clubCardTypeAll.setChecked(false);
            clubCardTypeCount.setChecked(false);
            clubCardTypeStored.setChecked(false);
            clubCardTypeDeadline.setChecked(true);
        }else if (cardType == 3){
            clubCardTypeAll.setChecked(false);
            clubCardTypeCount.setChecked(false);
            clubCardTypeStored.setChecked(true);
            clubCardTypeDeadline.setChecked(false);
        }
        // No branch checks integralUp, so only codes 0 to 2 are restored.
        if (creditType == 0){
            integralAll.setChecked(true);
            integralDown.setChecked(false);
            integralCentre.setChecked(false);
            integralTimeLayout.setVisibility(View.GONE);
        }else if (creditType == 1){
            integralAll.setChecked(false);
            integralDown.setChecked(true);
            integralCentre.setChecked(false);
            integralTimeLayout.setVisibility(View.GONE);
        }else if (creditType == 2){
            integralAll.setChecked(false);
            integralDown.setChecked(false);
            // The range button is checked first because its listener case clears both count
            // fields. The saved counts written next would be lost if the order were reversed.
            integralCentre.setChecked(true);
            integralStartCount.setText(creditStartCount);
            integralEndCount.setText(creditEndCount);
            integralTimeLayout.setVisibility(View.VISIBLE);
        }
        // The current year is read when the screen opens and is kept for the whole session.
        currentYears =  DateUitl.formatDate(System
                .currentTimeMillis(), "yyyy");
    }

    /**
     * Binds every view field by id. The ids handed to the base class's setOnClickListener are the
     * ones that onClick below handles.
     */
    private void initFindView(){
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        birthdayLayout = (LinearLayout) findViewById(R.id.birthday_layout);
        birthdayTimeLayout = (LinearLayout) findViewById(R.id.birthday_time_layout);
        birthdayStartTime = (TextView) findViewById(R.id.birthday_start_time);
        zhouQiLine = findViewById(R.id.zhou_qi_line);
        birthdayEndTime = (TextView) findViewById(R.id.birthday_end_time);
        zhouQiRadioGroup = (RadioGroup) findViewById(R.id.zhou_qi_radio_group);
        birthdayAll = (RadioButton) findViewById(R.id.birthday_all);
        birthdayWeek = (RadioButton) findViewById(R.id.birthday_week);
        birthdayCurrentMonth = (RadioButton) findViewById(R.id.birthday_current_month);
        birthdayCustom = (RadioButton) findViewById(R.id.birthday_custom);
        lineOne = findViewById(R.id.line_one);
        enrollmentLayout = (LinearLayout) findViewById(R.id.enrollment_layout);
        enrollmentTimeLayout = (LinearLayout) findViewById(R.id.enrollment_time_layout);
        enrollmentStartTime = (TextView) findViewById(R.id.enrollment_start_time);
        zhouQiLineTow = findViewById(R.id.zhou_qi_line_tow);
        enrollmentEndTime = (TextView) findViewById(R.id.enrollment_end_time);
        enrollmentRadioGroup = (RadioGroup) findViewById(R.id.enrollment_radio_group);
        enrollmentAll = (RadioButton) findViewById(R.id.enrollment_all);
        enrollmentCurrentMonth = (RadioButton) findViewById(R.id.enrollment_current_month);
        enrollmentCustom = (RadioButton) findViewById(R.id.enrollment_custom);
        lineTow = findViewById(R.id.line_tow);
        clubCardLayout = (LinearLayout) findViewById(R.id.club_card_layout);
        clubCardRadioGroup = (RadioGroup) findViewById(R.id.club_card_radio_group);
        clubCardAll = (RadioButton) findViewById(R.id.club_card_all);
        clubCardHave = (RadioButton) findViewById(R.id.club_card_have);
        clubCardWithout = (RadioButton) findViewById(R.id.club_card_without);
        lineThree = findViewById(R.id.line_three);
        clubCardTypeLayout = (LinearLayout) findViewById(R.id.club_card_type_layout);
        clubCardTypeRadioGroup = (RadioGroup) findViewById(R.id.club_card_type_radio_group);
        clubCardTypeAll = (RadioButton) findViewById(R.id.club_card_type_all);
        clubCardTypeCount = (RadioButton) findViewById(R.id.club_card_type_count);
        clubCardTypeDeadline = (RadioButton) findViewById(R.id.club_card_type_deadline);
        clubCardTypeStored = (RadioButton) findViewById(R.id.club_card_type_stored);
        lineFour = findViewById(R.id.line_four);
        integralTimeLayout = (LinearLayout) findViewById(R.id.integral_time_layout);
        integralStartCount = (EditText) findViewById(R.id.integral_start_count);
        zhouQiLineThree = findViewById(R.id.zhou_qi_line_three);
        integralEndCount = (EditText) findViewById(R.id.integral_end_count);
        integralRadioGroup = (RadioGroup) findViewById(R.id.integral_radio_group);
        integralAll = (RadioButton) findViewById(R.id.integral_all);
        integralDown = (RadioButton) findViewById(R.id.integral_down);
        integralCentre = (RadioButton) findViewById(R.id.integral_centre);
        integralUp = (RadioButton) findViewById(R.id.integral_up);
        lineFive = findViewById(R.id.line_five);
        expiredMemberTypeLayout = (LinearLayout) findViewById(R.id.expired_member_type_layout);
        expiredMemberRadioGroup = (LinearLayout) findViewById(R.id.expired_member_radio_group);
        expiredMemberNot = (RadioButton) findViewById(R.id.expired_member_not);
        expiredMemberOneMonth = (RadioButton) findViewById(R.id.expired_member_one_month);
        expiredMemberThreeMonth = (RadioButton) findViewById(R.id.expired_member_three_month);
        divider = findViewById(R.id.divider);
        screeningBottom = (LinearLayout) findViewById(R.id.screening_bottom);
        memberScreeningReset = (Button)findViewById(R.id.member_screening_reset);
        memberScreeningComplete = (Button)findViewById(R.id.member_screening_complete);
        setOnClickListener(new int[]{R.id.toolbar_general_back,R.id.birthday_start_time,R.id.birthday_end_time,
        R.id.enrollment_start_time,R.id.enrollment_end_time,R.id.member_screening_complete,R.id.member_screening_reset});
    }

    /**
     * Handles the back button, the four date fields, complete and reset; every other click is left
     * to the base class through super.onClick.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.birthday_start_time://生日选择开始时间
                // flag is written before the picker opens because the callback reads the field
                // when a date is chosen, not when setTime is called.
                flag = 1;
                // The second argument hides the picker's year column for birthdays, since only
                // month and day are kept for them.
                setTime(1, false);
                break;
            case R.id.birthday_end_time://生日选择结束时间
                flag = 1;
                setTime(2,false);
                break;
            case R.id.enrollment_start_time://入会选择开始时间
                flag = 2;
                // Enrollment pickers show the year because enrollment dates are stored as full
                // yyyy-MM-dd values.
                setTime(3,true);
                break;
            case R.id.enrollment_end_time://入会选择结束时间
                flag = 2;
                setTime(4,true);
                break;
            case R.id.member_screening_complete:
                //完成事件
                Intent intent = new Intent();
                // With all checked, both fields are emptied so that empty strings are returned.
                // Otherwise the placeholder text means no date was chosen yet. The week and month
                // options fill real dates, so in practice only custom can fail this check.
                if (birthdayAll.isChecked()){
                    birthdayStartTime.setText("");
                    birthdayEndTime.setText("");
                }else {
                    if ("开始时间".equals(birthdayStartTime.getText().toString()) || "结束时间".equals(birthdayEndTime.getText().toString())){
                        ToastUtil.showLong(_context,"请选择会员生日的起止日期");
                        return;
                    }
                }
                if (enrollmentAll.isChecked()){
                    enrollmentStartTime.setText("");
                    enrollmentEndTime.setText("");
                }else {
                    // The current-month option is exempt because its end field is hidden and its
                    // range is computed below at submit time.
                    if (!enrollmentCurrentMonth.isChecked()){
                        if ("开始时间".equals(enrollmentStartTime.getText().toString()) || "结束时间".equals(enrollmentEndTime.getText().toString())){
                            ToastUtil.showLong(_context,"请选择入会的起止日期");
                            return;
                        }
                    }
                }
                intent.putExtra("bstime",birthdayStartTime.getText().toString());
                intent.putExtra("betime",birthdayEndTime.getText().toString());
                // The current-month bounds are worked out again at submit time as full yyyy-MM-dd
                // values, so the caller gets day precision even though the field shows only
                // yyyy-MM.
                if (enrollmentCurrentMonth.isChecked()){
                    intent.putExtra("jstime",DateUitl.formatDate(DateUitl.getMonthStart().getTime(), "yyyy-MM-dd"));
                    intent.putExtra("jetime",DateUitl.formatDate(DateUitl.getMonthStop().getTime(), "yyyy-MM-dd"));
                }else {
                    intent.putExtra("jstime",enrollmentStartTime.getText().toString());
                    intent.putExtra("jetime",enrollmentEndTime.getText().toString());
                }
                // These extras are added before the points check, but every failed check returns
                // before setResult, so a rejected submission sends nothing back.
                intent.putExtra("cardflag",cardflag);
                intent.putExtra("creditType",creditType);
                intent.putExtra("type",cardType);
                intent.putExtra("birthdayType",birthdayType);
                intent.putExtra("enrollmentType",enrollmentType);
                // The points counts are checked and sent only for the range option. For code 1 the
                // below-zero text left in the start field is never sent.
                if (creditType == 2){
                    if (StringUtil.isEmpty(integralStartCount.getText().toString())){
                        ToastUtil.showLong(_context,"请填写开始积分");
                        return;
                    }else if (StringUtil.isEmpty(integralEndCount.getText().toString())){
                        ToastUtil.showLong(_context,"请填写结束积分");
                        return;
                    }else {
                        // Both counts are compared as integers; for example a start of 50 and an
                        // end of 20 shows the toast, and the screen stays open.
                        if (Integer.parseInt(integralEndCount.getText().toString()) < Integer.parseInt(integralStartCount.getText().toString())){
                            ToastUtil.showLong(_context,"结束积分不能小于开始积分");
                            return;
                        }
                    }
                    intent.putExtra("creditStartCount",""+integralStartCount.getText().toString());
                    intent.putExtra("creditEndCount",""+integralEndCount.getText().toString());
                }
                setResult(RESULT_OK,intent);
                finish();
                break;
            // Reset changes only the widgets and three of the codes. birthdayType and
            // enrollmentType follow through the listener when the all buttons become checked.
            // Nothing is sent back until complete is pressed.
            case R.id.member_screening_reset://重置筛选条件
                birthdayTimeLayout.setVisibility(View.GONE);
                birthdayAll.setChecked(true);
                birthdayWeek.setChecked(false);
                birthdayCurrentMonth.setChecked(false);
                birthdayCustom.setChecked(false);
                enrollmentTimeLayout.setVisibility(View.GONE);
                enrollmentAll.setChecked(true);
                enrollmentCurrentMonth.setChecked(false);
                enrollmentCustom.setChecked(false);
                clubCardAll.setChecked(true);
                clubCardHave.setChecked(false);
                clubCardWithout.setChecked(false);
                cardflag = 0;
                clubCardTypeAll.setChecked(true);
                clubCardTypeCount.setChecked(false);
                clubCardTypeStored.setChecked(false);
                clubCardTypeDeadline.setChecked(false);
                cardType = 0;
                integralAll.setChecked(true);
                integralDown.setChecked(false);
                integralCentre.setChecked(false);
                integralTimeLayout.setVisibility(View.GONE);
                creditType = 0;
                break;
        }
    }

    /**
     * Switches on the checked button id alone and ignores which group it came from, so it depends
     * on every id in these groups being distinct. It also runs for the setChecked calls in
     * initView and reset.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i){
            // For all, every birthday input is hidden and the start field is disabled.
            case R.id.birthday_all://生日不限
                birthdayType = 1;
                birthdayStartTime.setEnabled(false);
                birthdayEndTime.setVisibility(View.GONE);
                zhouQiLine.setVisibility(View.GONE);
                birthdayStartTime.setVisibility(View.GONE);
                birthdayTimeLayout.setVisibility(View.GONE);
                break;
            case R.id.birthday_week://生日本周
                birthdayType = 2;
                birthdayEndTime.setVisibility(View.VISIBLE);
                zhouQiLine.setVisibility(View.VISIBLE);
                birthdayStartTime.setVisibility(View.VISIBLE);
                birthdayStartTime.setEnabled(false);
                birthdayEndTime.setEnabled(false);
                // Week bounds are shown as MM-dd, the same month-day form that the custom birthday
                // picker writes.
                birthdayStartTime.setText(DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "MM-dd"));
                birthdayEndTime.setText(DateUitl.formatDate(DateUitl.getWeeksStop(), "MM-dd"));
                birthdayTimeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.birthday_current_month://生日本月
                birthdayType = 3;
                birthdayEndTime.setVisibility(View.VISIBLE);
                zhouQiLine.setVisibility(View.VISIBLE);
                birthdayStartTime.setVisibility(View.VISIBLE);
                birthdayStartTime.setEnabled(false);
                birthdayEndTime.setEnabled(false);
                // The month bounds also use MM-dd, so complete returns month-day strings for every
                // birthday option except all.
                birthdayStartTime.setText(DateUitl.formatDate(DateUitl.getMonthStart().getTime(), "MM-dd"));
                birthdayEndTime.setText(DateUitl.formatDate(DateUitl.getMonthStop().getTime(), "MM-dd"));
                birthdayTimeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.birthday_custom://生日自定义
                birthdayType = 4;
                birthdayEndTime.setVisibility(View.VISIBLE);
                zhouQiLine.setVisibility(View.VISIBLE);
                birthdayStartTime.setVisibility(View.VISIBLE);
                birthdayStartTime.setEnabled(true);
                birthdayEndTime.setEnabled(true);
                // The placeholders act as a not-yet-chosen marker. complete checks for them, and
                // the end-time picker refuses to run its check while the start field still holds
                // one.
                birthdayStartTime.setText("开始时间");
                birthdayEndTime.setText("结束时间");
                birthdayTimeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.enrollment_all://会员入会不限
                enrollmentType = 1;
                enrollmentStartTime.setEnabled(false);
                enrollmentStartTime.setVisibility(View.GONE);
                zhouQiLineTow.setVisibility(View.GONE);
                enrollmentEndTime.setVisibility(View.GONE);
                enrollmentTimeLayout.setVisibility(View.GONE);
                break;
            // Only the start field stays visible, showing the month as yyyy-MM. The end text is
            // still set, but it stays hidden and is not the value that complete sends.
            case R.id.enrollment_current_month://会员入会本月
                enrollmentType = 2;
                enrollmentStartTime.setEnabled(false);
                enrollmentStartTime.setVisibility(View.VISIBLE);
                enrollmentEndTime.setEnabled(false);
                zhouQiLineTow.setVisibility(View.GONE);
                enrollmentEndTime.setVisibility(View.GONE);
                enrollmentStartTime.setText(DateUitl.formatDate(DateUitl.getMonthStart().getTime(), "yyyy-MM"));
                enrollmentEndTime.setText(DateUitl.formatDate(DateUitl.getMonthStop().getTime(), "yyyy-MM"));
                enrollmentTimeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.enrollment_custom://会员入会自定义
                enrollmentType = 3;
                zhouQiLineTow.setVisibility(View.VISIBLE);
                enrollmentEndTime.setVisibility(View.VISIBLE);
                enrollmentStartTime.setVisibility(View.VISIBLE);
                enrollmentStartTime.setEnabled(true);
                enrollmentEndTime.setEnabled(true);
                // Placeholders again mark dates that are not yet chosen, in the same way as the
                // birthday custom case.
                enrollmentStartTime.setText("开始时间");
                enrollmentEndTime.setText("结束时间");
                enrollmentTimeLayout.setVisibility(View.VISIBLE);
                break;
            // The card choices only record a code; the layout does not change.
            case R.id.club_card_have://拥有会员卡
                cardflag = 1;
                break;
            case R.id.club_card_without://无会员卡
                cardflag = 2;
                break;
            case R.id.club_card_all://不限会员卡
                cardflag = 0;
                break;
            case R.id.club_card_type_all://不限会员卡类型
                cardType = 0;
                break;
            case R.id.club_card_type_deadline://期限卡
                cardType = 2;
                break;
            case R.id.club_card_type_stored://储值卡
                cardType = 3;
                break;
            case R.id.club_card_type_count://计次卡
                cardType = 1;
                break;
            case R.id.integral_all://积分不限
                creditType = 0;
                integralStartCount.setEnabled(false);
                integralTimeLayout.setVisibility(View.GONE);
                break;
            // The below-zero option writes a label into the start field and hides the range
            // inputs. Choosing the range option later clears that label.
            case R.id.integral_down://积分0分以下
                creditType = 1;
                integralStartCount.setEnabled(false);
                integralStartCount.setText("0分以下");
                integralTimeLayout.setVisibility(View.GONE);
                break;
            // Choosing the range option empties both counts, so any value restored from the Intent
            // has to be written after this runs.
            case R.id.integral_centre://积分区间
                creditType = 2;
                integralStartCount.setEnabled(true);
                integralStartCount.setText("");
                integralEndCount.setText("");
                integralEndCount.setVisibility(View.VISIBLE);
                zhouQiLineThree.setVisibility(View.VISIBLE);
                integralStartCount.setVisibility(View.VISIBLE);
                integralTimeLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * 日期选择控件
     */
    private void setTime(final int type, boolean isShowYear) {
        // Builds a new picker on every call. type says which field to fill: 1 and 2 are the
        // birthday start and end, 3 and 4 the enrollment start and end. flag picks the section;
        // inside each section only the start code is tested, so any other value is treated as the
        // end field.
        TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is always formatted as yyyy-MM-dd first; the birthday branch
                // then trims it.
                SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
                final String timeBirthday = myFmt.format(date);
                // flag is read from the field when the user confirms, so it reflects the last date
                // field that was tapped.
                if (flag == 1){
                    //说明点击的是选择生日时间
                    if (type == 1){
                        //开始时间
                        String birthdayStartTime1 = timeBirthday.substring(5, timeBirthday.length());
                        // substring(5) on a yyyy-MM-dd string drops the year and the dash after
                        // it, which leaves MM-dd for the birthday field.
                        birthdayStartTime.setText(birthdayStartTime1);
                    }else {
                        //结束时间
                        if (birthdayStartTime.getText().toString().equals("开始时间")){
                            ToastUtil.showLong(_context,"请选择开始时间");
                            return;
                        }
                        // The start text is only MM-dd, so the current year is put in front to
                        // rebuild yyyy-MM-dd before converting it. The end date is the full picked
                        // value. With the year column hidden and the picker opened on today, both
                        // usually share the same year.
                        long starTimeLong = DateUitl.formatMillisecond(currentYears + "-" + birthdayStartTime.getText().toString());
                        long endTimeLong = DateUitl.formatMillisecond(timeBirthday);
                        // An end date before the start shows a toast and leaves the end field
                        // unchanged, so it keeps its earlier text.
                        if (endTimeLong < starTimeLong){
                            ToastUtil.showLong(_context,"结束时间不能小于开始时间");
                            return;
                        }
                        String birthdayEndTime1 = timeBirthday.substring(5, timeBirthday.length());
                        birthdayEndTime.setText(birthdayEndTime1);
                    }
                }else {
                    //说明点击的是选择入会时间
                    if (type == 3){
                        //开始时间
                        enrollmentStartTime.setText(timeBirthday);
                    }else {
                        //结束时间
                        if (enrollmentStartTime.getText().toString().equals("开始时间")){
                            ToastUtil.showLong(_context,"请选择开始时间");
                            return;
                        }
                        // Enrollment fields already hold full yyyy-MM-dd text, so the start is
                        // converted directly without adding a year.
                        long starTimeLong = DateUitl.formatMillisecond(enrollmentStartTime.getText().toString());
                        long endTimeLong = DateUitl.formatMillisecond(timeBirthday);
                        if (endTimeLong < starTimeLong){
                            ToastUtil.showLong(_context,"结束时间不能小于开始时间");
                            return;
                        }
                        // Only an end date that passed the check is written to the field.
                        enrollmentEndTime.setText(timeBirthday);
                    }
                }
            }
        })
                .setType(new boolean[]{isShowYear, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(18)//确定和取消按钮字体大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier((float) 1.2)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)//起始终止年月日设定
                .setOutSideColor(0xFFFFFF)//非中心区域颜色
                .setDecorView(null)//设置外部布局
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The picker opens on the current date and time instead of the date already in the field.
        pickerView.setDate(Calendar.getInstance());// 设置选中当前时间
        // The view passed to show is what the library hands back as v in onTimeSelect, which the
        // callback does not use.
        pickerView.show(memberScreeningComplete);
    }
}
