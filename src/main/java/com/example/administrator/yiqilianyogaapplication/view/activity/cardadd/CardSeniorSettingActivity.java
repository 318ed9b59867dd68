/*
 * Edits the advanced settings of a membership card, all held in one CardSeniorBean.TdataBean that
 * is received through the "seniorBean" extra and returned under "senior" with RESULT_OK on save.
 * initView turns the bean's coded values into row labels and number inputs. The leave,
 * available-time and schedule-conflict rows open sub-screens whose results are written back into
 * the same bean and into their labels. The numeric limits use 0 for no limit: 0 is shown as an
 * empty input with a hint, and an empty input is saved as "0", so an untouched limit round-trips
 * unchanged.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.cardadd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardSeniorBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;

import java.util.ArrayList;

public class CardSeniorSettingActivity extends BaseActivity {

    /**
     * Request code for the leave screen; doActivityResult tells the two sub-screen replies apart
     * by these codes.
     */
    private static int LEAVE_CODE = 2064;
    /**
     * Request code for the available-time screen.
     */
    private static int AVAILABLE_TIME_CODE = 2065;

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private TextView seniorAutoOpenCardTime;
    private TextView seniorAutoOpenCardHeadline;
    private AutoRightEditText seniorAutoOpenCardTimeInput;
    private TextView seniorMaxPeople;
    private TextView seniorMaxPeopleHeadline;
    private AutoRightEditText seniorMaxPeopleInput;
    private TextView seniorEveryDayCeiling;
    private TextView seniorEveryDayCeilingHeadline;
    private AutoRightEditText seniorEveryDayCeilingInput;
    private TextView seniorWeeklyCeiling;
    private TextView seniorWeeklyCeilingHeadline;
    private AutoRightEditText seniorWeeklyCeilingInput;
    private TextView seniorTimeLimit;
    private TextView seniorTimeLimitHeadline;
    private AutoRightEditText seniorTimeLimitInput;
    private TextView seniorMonthlyCeiling;
    private TextView seniorMonthlyCeilingHeadline;
    private AutoRightEditText seniorMonthlyCeilingInput;
    private TextView seniorSave;
    private RelativeLayout seniorLeaveSettingLayout;
    private TextView seniorLeaveSetting;
    private ImageView rightPic1;
    private RelativeLayout seniorScheduleConflictsLayout;
    private TextView seniorScheduleConflicts;
    private ImageView rightPic3;
    private RelativeLayout seniorAvailableTimeLayout;
    private TextView seniorAvailableTime;
    private ImageView rightPic2;
    /**
     * The bean being edited; every change from the sub-screens and from save goes into this one
     * object, which is what save returns.
     */
    private CardSeniorBean.TdataBean seniorBean;
    private String leaveCount = "";
    private int isLeaveSetting;
    private String leaveDay = "";
    private String[] endTime;
    private String[] startTime;
    private int isAvailableTime;
    private int[] week;

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        initFindView();
        toolbarGeneralTitle.setText("会员卡高级设置");
        toolbarGeneralMenu.setVisibility(View.GONE);
        // May be null when the extra is absent, in which case every row keeps its layout default.
        seniorBean = getIntent().getParcelableExtra("seniorBean");
        if (seniorBean != null) {
            //请假设置
            if (!StringUtil.isEmpty(seniorBean.getRule_type())) {
                String type = seniorBean.getRule_type();
                if ("-1".equals(type)) {
                    seniorLeaveSetting.setText("不允许");
                } else if ("0".equals(type)) {
                    seniorLeaveSetting.setText("不限制");
                } else if ("1".equals(type)) {
                    seniorLeaveSetting.setText("允许");
                }
            }
            //课程冲突
            if (!StringUtil.isEmpty(seniorBean.getTime_check())) {
                if ("1".equals(seniorBean.getTime_check())) {
                    seniorScheduleConflicts.setText("不允许");
                } else {
                    seniorScheduleConflicts.setText("允许");
                }
            }
            //自动开卡时间设置
            if (StringUtil.isEmpty(seniorBean.getDate())) {
                seniorAutoOpenCardTimeInput.setText("");
            } else {
                if (Integer.parseInt(seniorBean.getDate()) == 0) {
                    seniorAutoOpenCardTimeInput.setHint("不限制");
                    seniorAutoOpenCardTimeInput.setText("");
                } else {
                    seniorAutoOpenCardTimeInput.setText(seniorBean.getDate());
                }
            }
            //每日约课上限
            if (StringUtil.isEmpty(seniorBean.getOneday_appoint_limit())) {
                seniorEveryDayCeilingInput.setText("");
            } else {
                if (Integer.parseInt(seniorBean.getOneday_appoint_limit()) == 0) {
                    seniorEveryDayCeilingInput.setHint("不限制");
                    seniorEveryDayCeilingInput.setText("");
                } else {
                    seniorEveryDayCeilingInput.setText(seniorBean.getOneday_appoint_limit());
                }
            }
            //每周约课上限
            if (StringUtil.isEmpty(seniorBean.getOneweek_appoint_limit())) {
                seniorWeeklyCeilingInput.setText("");
            } else {
                if (Integer.parseInt(seniorBean.getOneweek_appoint_limit()) == 0) {
                    seniorWeeklyCeilingInput.setText("");
                    seniorWeeklyCeilingInput.setHint("不限制");
                } else {
                    seniorWeeklyCeilingInput.setText(seniorBean.getOneweek_appoint_limit());
                }
            }
            // The single appointment limit fills the max-people input.
            if (StringUtil.isEmpty(seniorBean.getSingle_appoint_limit())) {
                seniorMaxPeopleInput.setText("");
            } else {
                if (Integer.parseInt(seniorBean.getSingle_appoint_limit()) == 0) {
                    seniorMaxPeopleInput.setText("");
                    seniorMaxPeopleInput.setHint("不限制");
                } else {
                    seniorMaxPeopleInput.setText(seniorBean.getSingle_appoint_limit());
                }
            }
            if (StringUtil.isEmpty(seniorBean.getOnemonth_appoint_limit())) {
                seniorMonthlyCeilingInput.setText("");
            } else {
                if (Integer.parseInt(seniorBean.getOnemonth_appoint_limit()) == 0) {
                    seniorMonthlyCeilingInput.setText("");
                    seniorMonthlyCeilingInput.setHint("不限制");
                } else {
                    seniorMonthlyCeilingInput.setText(seniorBean.getOnemonth_appoint_limit());
                }
            }
            //可用时段
            if (!StringUtil.isEmpty(seniorBean.getFull())) {
                if ("1".equals(seniorBean.getFull())) {
                    seniorAvailableTime.setText("全时段");
                } else {
                    seniorAvailableTime.setText("自定义时段");
                }
            }
        }
    }

    /**
     * Binds every view by id and registers five ids, namely save, back and the three setting rows,
     * so their clicks arrive in onClick.
     */
    private void initFindView() {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        seniorLeaveSettingLayout = (RelativeLayout) findViewById(R.id.senior_leave_setting_layout);
        seniorLeaveSetting = (TextView) findViewById(R.id.senior_leave_setting);
        rightPic1 = (ImageView) findViewById(R.id.right_pic1);
        seniorScheduleConflictsLayout = (RelativeLayout) findViewById(R.id.senior_schedule_conflicts_layout);
        seniorScheduleConflicts = (TextView) findViewById(R.id.senior_schedule_conflicts);
        rightPic3 = (ImageView) findViewById(R.id.right_pic3);
        seniorAvailableTimeLayout = (RelativeLayout) findViewById(R.id.senior_available_time_layout);
        seniorAvailableTime = (TextView) findViewById(R.id.senior_available_time);
        rightPic2 = (ImageView) findViewById(R.id.right_pic2);
        seniorAutoOpenCardTime = (TextView) findViewById(R.id.senior_auto_open_card_time);
        seniorAutoOpenCardHeadline = (TextView) findViewById(R.id.senior_auto_open_card_headline);
        seniorAutoOpenCardTimeInput = (AutoRightEditText) findViewById(R.id.senior_auto_open_card_time_input);
        seniorMaxPeople = (TextView) findViewById(R.id.senior_max_people);
        seniorMaxPeopleHeadline = (TextView) findViewById(R.id.senior_max_people_headline);
        seniorMaxPeopleInput = (AutoRightEditText) findViewById(R.id.senior_max_people_input);
        seniorEveryDayCeiling = (TextView) findViewById(R.id.senior_every_day_ceiling);
        seniorEveryDayCeilingHeadline = (TextView) findViewById(R.id.senior_every_day_ceiling_headline);
        seniorEveryDayCeilingInput = (AutoRightEditText) findViewById(R.id.senior_every_day_ceiling_input);
        seniorWeeklyCeiling = (TextView) findViewById(R.id.senior_weekly_ceiling);
        seniorWeeklyCeilingHeadline = (TextView) findViewById(R.id.senior_weekly_ceiling_headline);
        seniorWeeklyCeilingInput = (AutoRightEditText) findViewById(R.id.senior_weekly_ceiling_input);
        seniorTimeLimit = (TextView) findViewById(R.id.senior_time_limit);
        seniorTimeLimitHeadline = (TextView) findViewById(R.id.senior_time_limit_headline);
        seniorTimeLimitInput = (AutoRightEditText) findViewById(R.id.senior_time_limit_input);
        seniorMonthlyCeiling = (TextView) findViewById(R.id.senior_monthly_ceiling);
        seniorMonthlyCeilingHeadline = (TextView) findViewById(R.id.senior_monthly_ceiling_headline);
        seniorMonthlyCeilingInput = (AutoRightEditText) findViewById(R.id.senior_monthly_ceiling_input);
        seniorSave = (TextView) findViewById(R.id.senior_save);
        setOnClickListener(R.id.senior_save, R.id.toolbar_general_back, R.id.senior_leave_setting_layout, R.id.senior_available_time_layout, R.id.senior_schedule_conflicts_layout);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_card_senior_setting;
    }

    /**
     * Handles the two screens started with request codes; the conflict screen's result is handled
     * by its own callback in onClick.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // When not full, the returned start and end lists and weekdays are kept; when full, the
        // weekdays are kept and the start and end lists are replaced with empty lists, so no
        // custom periods are saved alongside the all-day mode.
        if (requestCode == AVAILABLE_TIME_CODE) {
            CardSeniorBean.TdataBean bean = data.getParcelableExtra("available");
            seniorBean.setFull(bean.getFull());
            if (!"1".equals(bean.getFull())) {
                seniorAvailableTime.setText("自定义时间");
                seniorBean.setUsable_start(bean.getUsable_start());
                seniorBean.setUsable_end(bean.getUsable_end());
                seniorBean.setWeekss(bean.getWeekss());
            } else {
                seniorAvailableTime.setText("全时段");
                seniorBean.setWeekss(bean.getWeekss());
                seniorBean.setUsable_start(new ArrayList<>());
                seniorBean.setUsable_end(new ArrayList<>());
            }
        }
        // Rule "1" also copies days and times; for "0" or "-1" only the type and label change, and
        // the bean's earlier days and times stay as they were.
        if (requestCode == LEAVE_CODE) {
            CardSeniorBean.TdataBean leaveBean = data.getParcelableExtra("leave");
            seniorBean.setRule_type(leaveBean.getRule_type());
            if ("1".equals(leaveBean.getRule_type())) {
                seniorLeaveSetting.setText("允许");
                seniorBean.setDays(leaveBean.getDays());
                seniorBean.setTimes(leaveBean.getTimes());
            } else if ("0".equals(leaveBean.getRule_type())) {
                seniorLeaveSetting.setText("不限制");
            } else if ("-1".equals(leaveBean.getRule_type())) {
                seniorLeaveSetting.setText("不允许");
            }
        }
    }

    /**
     * The leave and available-time screens receive the whole current bean, so they open with the
     * values edited so far; the conflict screen receives only time_check.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.senior_leave_setting_layout) {
            Intent intent = new Intent(this, LeaveSettingActivity.class);
            intent.putExtra("seniorBean", seniorBean);
            // The reply comes back through doActivityResult with LEAVE_CODE.
            startActivityForResult(intent, LEAVE_CODE);
        } else if (id == R.id.senior_available_time_layout) {
            Intent intent = new Intent(this, AvailableTimeActivity.class);
            intent.putExtra("seniorBean", seniorBean);
            // The reply comes back through doActivityResult with AVAILABLE_TIME_CODE.
            startActivityForResult(intent, AVAILABLE_TIME_CODE);
        } else if (id == R.id.senior_schedule_conflicts_layout) {
            Intent intent = new Intent(this, ScheduleConflictSettingActivity.class);
            intent.putExtra("time_check", seniorBean.getTime_check());
            // BaseActivity's callback form of startActivityForResult, so this result is handled
            // inline instead of by request code.
            startActivityForResult(intent, new BaseActivity.OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    // Only an OK result that carries data changes the bean, and the label follows
                    // the same "1" rule as initView.
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            String time_check = data.getStringExtra("time_check");
                            seniorBean.setTime_check(time_check + "");
                            if ("1".equals(time_check)) {
                                seniorScheduleConflicts.setText("不允许");
                            } else {
                                seniorScheduleConflicts.setText("允许");
                            }
                        }
                    }
                }
            });
        } else if (id == R.id.senior_save) {
            // Copies the five numeric inputs into the bean, storing an empty input as "0" for no
            // limit; worked: an empty weekly input saves "0" and an input of 3 saves "3".
            Intent intent = new Intent();
            if (StringUtil.isEmpty(seniorAutoOpenCardTimeInput.getText().toString())) {
                seniorBean.setDate("0");
            } else {
                seniorBean.setDate(seniorAutoOpenCardTimeInput.getText().toString());
            }
            if (StringUtil.isEmpty(seniorEveryDayCeilingInput.getText().toString())) {
                seniorBean.setOneday_appoint_limit("0");
            } else {
                seniorBean.setOneday_appoint_limit(seniorEveryDayCeilingInput.getText().toString());
            }
            if (StringUtil.isEmpty(seniorWeeklyCeilingInput.getText().toString().toString())) {
                seniorBean.setOneweek_appoint_limit("0");
            } else {
                seniorBean.setOneweek_appoint_limit(seniorWeeklyCeilingInput.getText().toString());
            }
            if (StringUtil.isEmpty(seniorMonthlyCeilingInput.getText().toString())) {
                seniorBean.setOnemonth_appoint_limit("0");
            } else {
                seniorBean.setOnemonth_appoint_limit(seniorMonthlyCeilingInput.getText().toString());
            }
            if (StringUtil.isEmpty(seniorMaxPeopleInput.getText().toString())) {
                seniorBean.setSingle_appoint_limit("0");
            } else {
                seniorBean.setSingle_appoint_limit(seniorMaxPeopleInput.getText().toString());
            }
            // Returned under "senior", a different key from the "seniorBean" extra this screen
            // reads.
            intent.putExtra("senior", seniorBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
