/*
 * Lets a user edit one coach's weekly schedule: which weekdays are worked, each day's working
 * hours, each day's lunch and dinner break, and up to three recurring rest periods, each tied to a
 * set of weekdays. The stored schedule arrives through onEvent as a PrivateWorkTimeBean and is
 * written straight into the views. From then on the views themselves are the state, along with a
 * counter of visible rest groups and three Monday-first lists of seven "1"/"0" day flags. Every
 * time tap goes through chooseTime, which opens an hour-and-minute wheel, checks that start comes
 * before end and mirrors meal times between today's row and the summary row. Saving checks that
 * every visible rest group is complete, then setWorkTime reads all the views back into a form,
 * posts it and closes the screen on success.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PrivateWorkTimeBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.widget.CustomBottomPopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

//场馆编辑作息时间
public class PrivateEditorWorkTimeActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private NestedScrollView nestedScroll;
    /**
     * The per-day working-hour views must hold text in HH:mm form, because chooseTime splits it on
     * ":" and parses both halves with no fallback for placeholder text.
     */
    private TextView editorMondayWorkStartTime;
    private TextView editorMondayWorkEndTime;
    /**
     * The checked state becomes that day's "1" or "0" flag in the weeks list at save. onEvent sets
     * it from the loaded data, and the tap case in onClick leaves the toggling to the CheckBox.
     */
    private CheckBox editorMondayWorkTimeCheck;
    private TextView editorTuesdayWorkStartTime;
    private TextView editorTuesdayWorkEndTime;
    private CheckBox editorTuesdayWorkTimeCheck;
    private TextView editorWednesdayWorkStartTime;
    private TextView editorWednesdayWorkEndTime;
    private CheckBox editorWednesdayWorkTimeCheck;
    private TextView editorThursdayWorkStartTime;
    private TextView editorThursdayWorkEndTime;
    private CheckBox editorThursdayWorkTimeCheck;
    private TextView editorFridayWorkStartTime;
    private TextView editorFridayWorkEndTime;
    private CheckBox editorFridayWorkTimeCheck;
    private TextView editorSaturdayWorkStartTime;
    private TextView editorSaturdayWorkEndTime;
    private CheckBox editorSaturdayTimeCheck;
    private TextView editorSundayWorkStartTime;
    private TextView editorSundayWorkEndTime;
    private CheckBox editorSundayWorkTimeCheck;
    /**
     * Summary lunch row for today's weekday. chooseTime keeps it in step with today's per-day
     * lunch views in both directions.
     */
    private TextView editorLunchWorkStartTime;
    private TextView editorLunchWorkEndTime;
    /**
     * Tracks whether the per-day lunch list is expanded; each tap on lunchDetail flips it and
     * shows or hides lunchDetailLayout to match.
     */
    private boolean isLunchDetail = false;
    private TextView lunchDetail;
    private LinearLayout lunchDetailLayout;
    /**
     * Per-day lunch views, Monday first. Their chooseTime calls pass week 1 to 6 for Monday to
     * Saturday and 0 for Sunday, matching DateUitl.getNowWeek, so the summary row is touched only
     * when the edited day is today.
     */
    private TextView editorMondayLunchStartTime;
    private TextView editorMondayLunchEndTime;
    private TextView editorTuesdayLunchStartTime;
    private TextView editorTuesdayLunchEndTime;
    private TextView editorWednesdayLunchStartTime;
    private TextView editorWednesdayLunchEndTime;
    private TextView editorThursdayLunchStartTime;
    private TextView editorThursdayLunchEndTime;
    private TextView editorFridayLunchStartTime;
    private TextView editorFridayLunchEndTime;
    private TextView editorSaturdayLunchStartTime;
    private TextView editorSaturdayLunchEndTime;
    private TextView editorSundayLunchStartTime;
    private TextView editorSundayLunchEndTime;
    /**
     * Summary dinner row, kept in step with today's per-day dinner views in the same way as the
     * lunch summary.
     */
    private TextView editorDinnerStartTime;
    private TextView editorDinnerEndTime;
    /**
     * Same expand and collapse flag as isLunchDetail, applied to dinnerDetailLayout.
     */
    private boolean isDinnerDetail = false;
    private TextView dinnerDetail;
    private LinearLayout dinnerDetailLayout;
    private TextView editorMondayDinnerStartTime;
    private TextView editorMondayDinnerEndTime;
    private TextView editorTuesdayDinnerStartTime;
    private TextView editorTuesdayDinnerEndTime;
    private TextView editorWednesdayDinnerStartTime;
    private TextView editorWednesdayDinnerEndTime;
    private TextView editorThursdayDinnerStartTime;
    private TextView editorThursdayDinnerEndTime;
    private TextView editorFridayDinnerStartTime;
    private TextView editorFridayDinnerEndTime;
    private TextView editorSaturdayDinnerStartTime;
    private TextView editorSaturdayDinnerEndTime;
    private TextView editorSundayDinnerStartTime;
    private TextView editorSundayDinnerEndTime;
    /**
     * Tapping this layout reveals one more rest group, up to three.
     */
    private LinearLayout editorWorkAddRestLayout;
    private TextView editorWorkAddRest;
    /**
     * Each rest group has a weekday label, a start view and an end view. Their placeholder texts
     * "请选择日期", "开始时间" and "结束时间" count as unfilled when saving, when opening the picker and when
     * deleting.
     */
    private RelativeLayout editorLeaveFirstLayout;
    private TextView editorLeaveFirstTime;
    private TextView editorLeaveFirstStartTime;
    private TextView editorLeaveFirstEndTime;
    private ImageView editorWorkLeaveFirstDel;
    private RelativeLayout editorLeaveSecondLayout;
    private TextView editorLeaveSecondTime;
    private TextView editorLeaveSecondStartTime;
    private TextView editorLeaveSecondEndTime;
    private ImageView editorWorkLeaveSecondDel;
    private RelativeLayout editorLeaveThirdLayout;
    private TextView editorLeaveThirdTime;
    private TextView editorLeaveThirdStartTime;
    private TextView editorLeaveThirdEndTime;
    private ImageView editorWorkLeaveThirdDel;
    /**
     * Save button. It runs the rest-group checks in onClick before setWorkTime.
     */
    private TextView editorWorkTimeSave;
    private CustomBottomPopup customBottomPopup;
    /**
     * Coach id taken from the launching intent and sent as pdata.coach_id on save.
     */
    private String coach_id;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is used by every toast and by the token lookup in setWorkTime.
        _context = this;
        initFindView();
        toolbarGeneralTitle.setText("编辑作息时间");
        toolbarGeneralMenu.setVisibility(View.GONE);
        EventBusUtils.register(this);
        // No default is applied here, so an intent without "coach_id" leaves the field null and
        // that null goes into the saved form.
        coach_id = getIntent().getStringExtra("coach_id");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_private_editor_work_time;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Binds every view field. It then registers this activity as click listener for all the ids,
     * so each tap is routed into the switch in onClick.
     */
    private void initFindView() {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        nestedScroll = (NestedScrollView) findViewById(R.id.nested_scroll);
        editorMondayWorkStartTime = (TextView) findViewById(R.id.editor_monday_work_start_time);
        editorMondayWorkEndTime = (TextView) findViewById(R.id.editor_monday_work_end_time);
        editorMondayWorkTimeCheck = (CheckBox) findViewById(R.id.editor_monday_work_time_check);
        editorTuesdayWorkStartTime = (TextView) findViewById(R.id.editor_tuesday_work_start_time);
        editorTuesdayWorkEndTime = (TextView) findViewById(R.id.editor_tuesday_work_end_time);
        editorTuesdayWorkTimeCheck = (CheckBox) findViewById(R.id.editor_tuesday_work_time_check);
        editorWednesdayWorkStartTime = (TextView) findViewById(R.id.editor_wednesday_work_start_time);
        editorWednesdayWorkEndTime = (TextView) findViewById(R.id.editor_wednesday_work_end_time);
        editorWednesdayWorkTimeCheck = (CheckBox) findViewById(R.id.editor_wednesday_work_time_check);
        editorThursdayWorkStartTime = (TextView) findViewById(R.id.editor_thursday_work_start_time);
        editorThursdayWorkEndTime = (TextView) findViewById(R.id.editor_thursday_work_end_time);
        editorThursdayWorkTimeCheck = (CheckBox) findViewById(R.id.editor_thursday_work_time_check);
        editorFridayWorkStartTime = (TextView) findViewById(R.id.editor_friday_work_start_time);
        editorFridayWorkEndTime = (TextView) findViewById(R.id.editor_friday_work_end_time);
        editorFridayWorkTimeCheck = (CheckBox) findViewById(R.id.editor_friday_work_time_check);
        editorSaturdayWorkStartTime = (TextView) findViewById(R.id.editor_saturday_work_start_time);
        editorSaturdayWorkEndTime = (TextView) findViewById(R.id.editor_saturday_work_end_time);
        editorSaturdayTimeCheck = (CheckBox) findViewById(R.id.editor_saturday_time_check);
        editorSundayWorkStartTime = (TextView) findViewById(R.id.editor_sunday_work_start_time);
        editorSundayWorkEndTime = (TextView) findViewById(R.id.editor_sunday_work_end_time);
        editorSundayWorkTimeCheck = (CheckBox) findViewById(R.id.editor_sunday_work_time_check);
        editorLunchWorkStartTime = (TextView) findViewById(R.id.editor_lunch_work_start_time);
        editorLunchWorkEndTime = (TextView) findViewById(R.id.editor_lunch_work_end_time);
        lunchDetail = (TextView) findViewById(R.id.lunch_detail);
        lunchDetailLayout = (LinearLayout) findViewById(R.id.lunch_detail_layout);
        editorMondayLunchStartTime = (TextView) findViewById(R.id.editor_monday_lunch_start_time);
        editorMondayLunchEndTime = (TextView) findViewById(R.id.editor_monday_lunch_end_time);
        editorTuesdayLunchStartTime = (TextView) findViewById(R.id.editor_tuesday_lunch_start_time);
        editorTuesdayLunchEndTime = (TextView) findViewById(R.id.editor_tuesday_lunch_end_time);
        editorWednesdayLunchStartTime = (TextView) findViewById(R.id.editor_wednesday_lunch_start_time);
        editorWednesdayLunchEndTime = (TextView) findViewById(R.id.editor_wednesday_lunch_end_time);
        editorThursdayLunchStartTime = (TextView) findViewById(R.id.editor_thursday_lunch_start_time);
        editorThursdayLunchEndTime = (TextView) findViewById(R.id.editor_thursday_lunch_end_time);
        editorFridayLunchStartTime = (TextView) findViewById(R.id.editor_friday_lunch_start_time);
        editorFridayLunchEndTime = (TextView) findViewById(R.id.editor_friday_lunch_end_time);
        editorSaturdayLunchStartTime = (TextView) findViewById(R.id.editor_saturday_lunch_start_time);
        editorSaturdayLunchEndTime = (TextView) findViewById(R.id.editor_saturday_lunch_end_time);
        editorSundayLunchStartTime = (TextView) findViewById(R.id.editor_sunday_lunch_start_time);
        editorSundayLunchEndTime = (TextView) findViewById(R.id.editor_sunday_lunch_end_time);
        editorDinnerStartTime = (TextView) findViewById(R.id.editor_dinner_start_time);
        editorDinnerEndTime = (TextView) findViewById(R.id.editor_dinner_end_time);
        dinnerDetail = (TextView) findViewById(R.id.dinner_detail);
        dinnerDetailLayout = (LinearLayout) findViewById(R.id.dinner_detail_layout);
        editorMondayDinnerStartTime = (TextView) findViewById(R.id.editor_monday_dinner_start_time);
        editorMondayDinnerEndTime = (TextView) findViewById(R.id.editor_monday_dinner_end_time);
        editorTuesdayDinnerStartTime = (TextView) findViewById(R.id.editor_tuesday_dinner_start_time);
        editorTuesdayDinnerEndTime = (TextView) findViewById(R.id.editor_tuesday_dinner_end_time);
        editorWednesdayDinnerStartTime = (TextView) findViewById(R.id.editor_wednesday_dinner_start_time);
        editorWednesdayDinnerEndTime = (TextView) findViewById(R.id.editor_wednesday_dinner_end_time);
        editorThursdayDinnerStartTime = (TextView) findViewById(R.id.editor_thursday_dinner_start_time);
        editorThursdayDinnerEndTime = (TextView) findViewById(R.id.editor_thursday_dinner_end_time);
        editorFridayDinnerStartTime = (TextView) findViewById(R.id.editor_friday_dinner_start_time);
        editorFridayDinnerEndTime = (TextView) findViewById(R.id.editor_friday_dinner_end_time);
        editorSaturdayDinnerStartTime = (TextView) findViewById(R.id.editor_saturday_dinner_start_time);
        editorSaturdayDinnerEndTime = (TextView) findViewById(R.id.editor_saturday_dinner_end_time);
        editorSundayDinnerStartTime = (TextView) findViewById(R.id.editor_sunday_dinner_start_time);
        editorSundayDinnerEndTime = (TextView) findViewById(R.id.editor_sunday_dinner_end_time);
        editorWorkAddRestLayout = (LinearLayout) findViewById(R.id.editor_work_add_rest_layout);
        editorWorkAddRest = (TextView) findViewById(R.id.editor_work_add_rest);
        editorLeaveFirstLayout = (RelativeLayout) findViewById(R.id.editor_leave_first_layout);
        editorLeaveFirstTime = (TextView) findViewById(R.id.editor_leave_first_time);
        editorLeaveFirstStartTime = (TextView) findViewById(R.id.editor_leave_first_start_time);
        editorLeaveFirstEndTime = (TextView) findViewById(R.id.editor_leave_first_end_time);
        editorWorkLeaveFirstDel = (ImageView) findViewById(R.id.editor_work_leave_first_del);
        editorLeaveSecondLayout = (RelativeLayout) findViewById(R.id.editor_leave_second_layout);
        editorLeaveSecondTime = (TextView) findViewById(R.id.editor_leave_second_time);
        editorLeaveSecondStartTime = (TextView) findViewById(R.id.editor_leave_second_start_time);
        editorLeaveSecondEndTime = (TextView) findViewById(R.id.editor_leave_second_end_time);
        editorWorkLeaveSecondDel = (ImageView) findViewById(R.id.editor_work_leave_second_del);
        editorLeaveThirdLayout = (RelativeLayout) findViewById(R.id.editor_leave_third_layout);
        editorLeaveThirdTime = (TextView) findViewById(R.id.editor_leave_third_time);
        editorLeaveThirdStartTime = (TextView) findViewById(R.id.editor_leave_third_start_time);
        editorLeaveThirdEndTime = (TextView) findViewById(R.id.editor_leave_third_end_time);
        editorWorkLeaveThirdDel = (ImageView) findViewById(R.id.editor_work_leave_third_del);
        editorWorkTimeSave = (TextView) findViewById(R.id.editor_work_time_save);
        /*
         * 设置点击监听
         * */
        setOnClickListener(R.id.toolbar_general_back, R.id.editor_monday_work_start_time, R.id.editor_monday_work_end_time, R.id.editor_monday_work_time_check, R.id.editor_tuesday_work_start_time, R.id.editor_tuesday_work_end_time, R.id.editor_tuesday_work_time_check, R.id.editor_wednesday_work_start_time, R.id.editor_wednesday_work_end_time, R.id.editor_wednesday_work_time_check, R.id.editor_thursday_work_start_time, R.id.editor_thursday_work_end_time, R.id.editor_thursday_work_time_check, R.id.editor_friday_work_start_time, R.id.editor_friday_work_end_time, R.id.editor_friday_work_time_check, R.id.editor_saturday_work_start_time, R.id.editor_saturday_work_end_time, R.id.editor_saturday_time_check, R.id.editor_sunday_work_start_time, R.id.editor_sunday_work_end_time, R.id.editor_sunday_work_time_check, R.id.editor_lunch_work_start_time, R.id.editor_lunch_work_end_time, R.id.lunch_detail, R.id.editor_monday_lunch_start_time, R.id.editor_monday_lunch_end_time, R.id.editor_tuesday_lunch_start_time, R.id.editor_tuesday_lunch_end_time, R.id.editor_wednesday_lunch_start_time, R.id.editor_wednesday_lunch_end_time, R.id.editor_thursday_lunch_start_time, R.id.editor_thursday_lunch_end_time, R.id.editor_friday_lunch_start_time, R.id.editor_friday_lunch_end_time, R.id.editor_saturday_lunch_start_time, R.id.editor_saturday_lunch_end_time, R.id.editor_sunday_lunch_start_time, R.id.editor_sunday_lunch_end_time, R.id.lunch_detail_layout, R.id.editor_dinner_start_time, R.id.editor_dinner_end_time, R.id.dinner_detail, R.id.editor_monday_dinner_start_time, R.id.editor_monday_dinner_end_time, R.id.editor_tuesday_dinner_start_time, R.id.editor_tuesday_dinner_end_time, R.id.editor_wednesday_dinner_start_time, R.id.editor_wednesday_dinner_end_time, R.id.editor_thursday_dinner_start_time, R.id.editor_thursday_dinner_end_time, R.id.editor_friday_dinner_start_time, R.id.editor_friday_dinner_end_time, R.id.editor_saturday_dinner_start_time, R.id.editor_saturday_dinner_end_time, R.id.editor_sunday_dinner_start_time, R.id.editor_sunday_dinner_end_time, R.id.dinner_detail_layout, R.id.editor_work_add_rest_layout, R.id.editor_leave_second_time, R.id.editor_leave_second_start_time, R.id.editor_leave_second_end_time, R.id.editor_work_leave_second_del, R.id.editor_leave_second_layout, R.id.editor_leave_third_time, R.id.editor_leave_third_start_time, R.id.editor_leave_third_end_time, R.id.editor_work_leave_third_del, R.id.editor_leave_third_layout, R.id.editor_leave_first_time, R.id.editor_leave_first_start_time, R.id.editor_leave_first_end_time, R.id.editor_work_leave_first_del, R.id.editor_leave_first_layout, R.id.editor_work_time_save);
    }
    /*
     * 点击事件
     * */
    @Override
    public void onClick(View view) {
        // The base class handles the tap first, then the switch below dispatches on the view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.editor_monday_work_start_time:
                // Working-hour picks pass isMeal 0 and week 9. Neither matches any meal flag or
                // any getNowWeek value, so they never touch the meal rows.
                chooseTime(editorMondayWorkStartTime, editorMondayWorkEndTime, 1, 0, 9);
                break;
            case R.id.editor_monday_work_end_time:
                chooseTime(editorMondayWorkStartTime, editorMondayWorkEndTime, 2, 0, 9);
                break;
            // No action here; the CheckBox changes its own state and the state is read only at
            // save.
            case R.id.editor_monday_work_time_check:
                break;
            case R.id.editor_tuesday_work_start_time:
                chooseTime(editorTuesdayWorkStartTime, editorTuesdayWorkEndTime, 1, 0, 9);
                break;
            case R.id.editor_tuesday_work_end_time:
                chooseTime(editorTuesdayWorkStartTime, editorTuesdayWorkEndTime, 2, 0, 9);
                break;
            case R.id.editor_tuesday_work_time_check:
                break;
            case R.id.editor_wednesday_work_start_time:
                chooseTime(editorWednesdayWorkStartTime, editorWednesdayWorkEndTime, 1, 0, 9);
                break;
            case R.id.editor_wednesday_work_end_time:
                chooseTime(editorWednesdayWorkStartTime, editorWednesdayWorkEndTime, 2, 0, 9);
                break;
            case R.id.editor_wednesday_work_time_check:
                break;
            case R.id.editor_thursday_work_start_time:
                chooseTime(editorThursdayWorkStartTime, editorThursdayWorkEndTime, 1, 0, 9);
                break;
            case R.id.editor_thursday_work_end_time:
                chooseTime(editorThursdayWorkStartTime, editorThursdayWorkEndTime, 2, 0, 9);
                break;
            case R.id.editor_thursday_work_time_check:
                break;
            case R.id.editor_friday_work_start_time:
                chooseTime(editorFridayWorkStartTime, editorFridayWorkEndTime, 1, 0, 9);
                break;
            case R.id.editor_friday_work_end_time:
                chooseTime(editorFridayWorkStartTime, editorFridayWorkEndTime, 2, 0, 9);
                break;
            case R.id.editor_friday_work_time_check:
                break;
            case R.id.editor_saturday_work_start_time:
                chooseTime(editorSaturdayWorkStartTime, editorSaturdayWorkEndTime, 1, 0, 9);
                break;
            case R.id.editor_saturday_work_end_time:
                chooseTime(editorSaturdayWorkStartTime, editorSaturdayWorkEndTime, 2, 0, 9);
                break;
            case R.id.editor_saturday_time_check:
                break;
            case R.id.editor_sunday_work_start_time:
                chooseTime(editorSundayWorkStartTime, editorSundayWorkEndTime, 1, 0, 9);
                break;
            case R.id.editor_sunday_work_end_time:
                chooseTime(editorSundayWorkStartTime, editorSundayWorkEndTime, 2, 0, 9);
                break;
            case R.id.editor_sunday_work_time_check:
                break;
            case R.id.editor_lunch_work_start_time:
                // The summary row passes today's weekday as week, so the weekday check in
                // chooseTime always passes. For example, on a Wednesday (3) a new start of 12:00
                // is also written into the Wednesday lunch start view.
                chooseTime(editorLunchWorkStartTime, editorLunchWorkEndTime, 1, 1, DateUitl.getNowWeek());
                break;
            case R.id.editor_lunch_work_end_time:
                // End picks use isMeal 2 for lunch, so the callback's end branch copies the value
                // into the lunch end views.
                chooseTime(editorLunchWorkStartTime, editorLunchWorkEndTime, 2, 2, DateUitl.getNowWeek());
                break;
            case R.id.lunch_detail:
                // Toggles both the flag and the visibility, so the two stay consistent.
                if (isLunchDetail) {
                    isLunchDetail = false;
                    lunchDetailLayout.setVisibility(View.GONE);
                } else {
                    isLunchDetail = true;
                    lunchDetailLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.editor_monday_lunch_start_time:
                // Monday lunch is week 1; Sunday uses week 0 further down, matching getNowWeek's
                // Sunday value.
                chooseTime(editorMondayLunchStartTime, editorMondayLunchEndTime, 1, 1, 1);
                break;
            case R.id.editor_monday_lunch_end_time:
                chooseTime(editorMondayLunchStartTime, editorMondayLunchEndTime, 2, 2, 1);
                break;
            case R.id.editor_tuesday_lunch_start_time:
                chooseTime(editorTuesdayLunchStartTime, editorTuesdayLunchEndTime, 1, 1, 2);
                break;
            case R.id.editor_tuesday_lunch_end_time:
                chooseTime(editorTuesdayLunchStartTime, editorTuesdayLunchEndTime, 2, 2, 2);
                break;
            case R.id.editor_wednesday_lunch_start_time:
                chooseTime(editorWednesdayLunchStartTime, editorWednesdayLunchEndTime, 1, 1, 3);
                break;
            case R.id.editor_wednesday_lunch_end_time:
                chooseTime(editorWednesdayLunchStartTime, editorWednesdayLunchEndTime, 2, 2, 3);
                break;
            case R.id.editor_thursday_lunch_start_time:
                chooseTime(editorThursdayLunchStartTime, editorThursdayLunchEndTime, 1, 1, 4);
                break;
            case R.id.editor_thursday_lunch_end_time:
                chooseTime(editorThursdayLunchStartTime, editorThursdayLunchEndTime, 2, 2, 4);
                break;
            case R.id.editor_friday_lunch_start_time:
                chooseTime(editorFridayLunchStartTime, editorFridayLunchEndTime, 1, 1, 5);
                break;
            case R.id.editor_friday_lunch_end_time:
                chooseTime(editorFridayLunchStartTime, editorFridayLunchEndTime, 2, 2, 5);
                break;
            case R.id.editor_saturday_lunch_start_time:
                chooseTime(editorSaturdayLunchStartTime, editorSaturdayLunchEndTime, 1, 1, 6);
                break;
            case R.id.editor_saturday_lunch_end_time:
                chooseTime(editorSaturdayLunchStartTime, editorSaturdayLunchEndTime, 2, 2, 6);
                break;
            case R.id.editor_sunday_lunch_start_time:
                chooseTime(editorSundayLunchStartTime, editorSundayLunchEndTime, 1, 1, 0);
                break;
            case R.id.editor_sunday_lunch_end_time:
                chooseTime(editorSundayLunchStartTime, editorSundayLunchEndTime, 2, 2, 0);
                break;
            // Taps on the container itself do nothing; it is registered only so the switch
            // swallows them.
            case R.id.lunch_detail_layout:
                break;
            case R.id.editor_dinner_start_time:
                // Dinner uses isMeal 3 for start and 4 for end, which selects the dinner branch of
                // the sync in chooseTime.
                chooseTime(editorDinnerStartTime, editorDinnerEndTime, 1, 3, DateUitl.getNowWeek());
                break;
            case R.id.editor_dinner_end_time:
                chooseTime(editorDinnerStartTime, editorDinnerEndTime, 2, 4, DateUitl.getNowWeek());
                break;
            case R.id.dinner_detail:
                if (isDinnerDetail) {
                    isDinnerDetail = false;
                    dinnerDetailLayout.setVisibility(View.GONE);
                } else {
                    isDinnerDetail = true;
                    dinnerDetailLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.editor_monday_dinner_start_time:
                chooseTime(editorMondayDinnerStartTime, editorMondayDinnerEndTime, 1, 3, 1);
                break;
            case R.id.editor_monday_dinner_end_time:
                chooseTime(editorMondayDinnerStartTime, editorMondayDinnerEndTime, 2, 4, 1);
                break;
            case R.id.editor_tuesday_dinner_start_time:
                chooseTime(editorTuesdayDinnerStartTime, editorTuesdayDinnerEndTime, 1, 3, 2);
                break;
            case R.id.editor_tuesday_dinner_end_time:
                chooseTime(editorTuesdayDinnerStartTime, editorTuesdayDinnerEndTime, 2, 4, 2);
                break;
            case R.id.editor_wednesday_dinner_start_time:
                chooseTime(editorWednesdayDinnerStartTime, editorWednesdayDinnerEndTime, 1, 3, 3);
                break;
            case R.id.editor_wednesday_dinner_end_time:
                chooseTime(editorWednesdayDinnerStartTime, editorWednesdayDinnerEndTime, 2, 4, 3);
                break;
            case R.id.editor_thursday_dinner_start_time:
                chooseTime(editorThursdayDinnerStartTime, editorThursdayDinnerEndTime, 1, 3, 4);
                break;
            case R.id.editor_thursday_dinner_end_time:
                chooseTime(editorThursdayDinnerStartTime, editorThursdayDinnerEndTime, 2, 4, 4);
                break;
            case R.id.editor_friday_dinner_start_time:
                chooseTime(editorFridayDinnerStartTime, editorFridayDinnerEndTime, 1, 3, 5);
                break;
            case R.id.editor_friday_dinner_end_time:
                chooseTime(editorFridayDinnerStartTime, editorFridayDinnerEndTime, 2, 4, 5);
                break;
            case R.id.editor_saturday_dinner_start_time:
                chooseTime(editorSaturdayDinnerStartTime, editorSaturdayDinnerEndTime, 1, 3, 6);
                break;
            case R.id.editor_saturday_dinner_end_time:
                chooseTime(editorSaturdayDinnerStartTime, editorSaturdayDinnerEndTime, 2, 4, 6);
                break;
            case R.id.editor_sunday_dinner_start_time:
                chooseTime(editorSundayDinnerStartTime, editorSundayDinnerEndTime, 1, 3, 0);
                break;
            case R.id.editor_sunday_dinner_end_time:
                chooseTime(editorSundayDinnerStartTime, editorSundayDinnerEndTime, 2, 4, 0);
                break;
            case R.id.dinner_detail_layout:
                break;
            case R.id.editor_work_add_rest_layout:
                //增加一组请假时间
                isLeaveCount++;
                //限制只可以加3组假期时间
                if (isLeaveCount > 3) {
                    isLeaveCount = 3;
                    ToastUtil.showLong(_context, "最多增加3个休息时间段");
                }
                // Shows the first n groups for n = 1, 2 or 3. Groups are revealed strictly in
                // order, and a newly shown group keeps whatever text its views already hold, the
                // placeholders after a delete.
                if (isLeaveCount == 1) {
                    editorLeaveFirstLayout.setVisibility(View.VISIBLE);
                    editorLeaveThirdLayout.setVisibility(View.GONE);
                    editorLeaveSecondLayout.setVisibility(View.GONE);
                } else if (isLeaveCount == 2) {
                    editorLeaveFirstLayout.setVisibility(View.VISIBLE);
                    editorLeaveSecondLayout.setVisibility(View.VISIBLE);
                    editorLeaveThirdLayout.setVisibility(View.GONE);
                } else {
                    editorLeaveFirstLayout.setVisibility(View.VISIBLE);
                    editorLeaveSecondLayout.setVisibility(View.VISIBLE);
                    editorLeaveThirdLayout.setVisibility(View.VISIBLE);
                }
                // Scrolls by the view's own height toward the bottom, where the newly shown group
                // sits.
                nestedScroll.smoothScrollTo(0, nestedScroll.getHeight());
                break;
            case R.id.editor_leave_second_time:
                //选择第二组请假时间对应的星期
                leaveTypeCount = 2;
                initSecondLeavePopup(secondLeaveList);
                break;
            case R.id.editor_leave_second_start_time:
                // Rest-time picks use timeType 3 and 4, which let chooseTime start from the
                // current clock time while the views still show placeholders.
                chooseTime(editorLeaveSecondStartTime, editorLeaveSecondEndTime, 3, 0, 9);
                break;
            case R.id.editor_leave_second_end_time:
                chooseTime(editorLeaveSecondStartTime, editorLeaveSecondEndTime, 4, 0, 9);
                break;
            case R.id.editor_work_leave_second_del:
                // isDelte asks for confirmation and only then removes the group, moving any later
                // groups up.
                isDelte(2);
                break;
            case R.id.editor_leave_second_layout:
                break;
            case R.id.editor_leave_third_time:
                leaveTypeCount = 3;
                initThirdLeavePopup(thirdLeaveList);
                break;
            case R.id.editor_leave_third_start_time:
                chooseTime(editorLeaveThirdStartTime, editorLeaveThirdEndTime, 3, 0, 9);
                break;
            case R.id.editor_leave_third_end_time:
                chooseTime(editorLeaveThirdStartTime, editorLeaveThirdEndTime, 4, 0, 9);
                break;
            case R.id.editor_work_leave_third_del:
                isDelte(3);
                break;
            case R.id.editor_leave_third_layout:
                break;
            case R.id.editor_leave_first_time:
                leaveTypeCount = 1;
                initFirstLeavePopup(firstLeaveList);
                break;
            case R.id.editor_leave_first_start_time:
                chooseTime(editorLeaveFirstStartTime, editorLeaveFirstEndTime, 3, 0, 9);
                break;
            case R.id.editor_leave_first_end_time:
                chooseTime(editorLeaveFirstStartTime, editorLeaveFirstEndTime, 4, 0, 9);
                break;
            case R.id.editor_work_leave_first_del:
                isDelte(1);
                break;
            case R.id.editor_leave_first_layout:
                break;
            case R.id.editor_work_time_save:
                //设置作息时间
                //检测请假时间段是否填写完整
                if (isLeaveCount == 1) {
                    if (editorLeaveFirstTime.getText().toString().equals("请选择日期")) {
                        ToastUtil.showLong(_context, "请选择日期");
                        return;
                    }
                    if (editorLeaveFirstStartTime.getText().toString().equals("开始时间")) {
                        ToastUtil.showLong(_context, "开始时间");
                        return;
                    }
                    if (editorLeaveFirstEndTime.getText().toString().equals("结束时间")) {
                        ToastUtil.showLong(_context, "结束时间");
                        return;
                    }
                }
                if (isLeaveCount == 2) {
                    if (editorLeaveFirstTime.getText().toString().equals("请选择日期")) {
                        ToastUtil.showLong(_context, "请选择日期");
                        return;
                    }
                    if (editorLeaveFirstStartTime.getText().toString().equals("开始时间")) {
                        ToastUtil.showLong(_context, "开始时间");
                        return;
                    }
                    if (editorLeaveFirstEndTime.getText().toString().equals("结束时间")) {
                        ToastUtil.showLong(_context, "结束时间");
                        return;
                    }
                    if (editorLeaveSecondTime.getText().toString().equals("请选择日期")) {
                        ToastUtil.showLong(_context, "请选择日期");
                        return;
                    }
                    if (editorLeaveSecondStartTime.getText().toString().equals("开始时间")) {
                        ToastUtil.showLong(_context, "开始时间");
                        return;
                    }
                    if (editorLeaveSecondEndTime.getText().toString().equals("结束时间")) {
                        ToastUtil.showLong(_context, "结束时间");
                        return;
                    }
                }
                if (isLeaveCount == 3) {
                    if (editorLeaveFirstTime.getText().toString().equals("请选择日期")) {
                        ToastUtil.showLong(_context, "请选择日期");
                        return;
                    }
                    if (editorLeaveFirstStartTime.getText().toString().equals("开始时间")) {
                        ToastUtil.showLong(_context, "开始时间");
                        return;
                    }
                    if (editorLeaveFirstEndTime.getText().toString().equals("结束时间")) {
                        ToastUtil.showLong(_context, "结束时间");
                        return;
                    }
                    if (editorLeaveSecondTime.getText().toString().equals("请选择日期")) {
                        ToastUtil.showLong(_context, "请选择日期");
                        return;
                    }
                    if (editorLeaveSecondStartTime.getText().toString().equals("开始时间")) {
                        ToastUtil.showLong(_context, "开始时间");
                        return;
                    }
                    if (editorLeaveSecondEndTime.getText().toString().equals("结束时间")) {
                        ToastUtil.showLong(_context, "结束时间");
                        return;
                    }
                    if (editorLeaveThirdTime.getText().toString().equals("请选择日期")) {
                        ToastUtil.showLong(_context, "请选择日期");
                        return;
                    }
                    if (editorLeaveThirdStartTime.getText().toString().equals("开始时间")) {
                        ToastUtil.showLong(_context, "开始时间");
                        return;
                    }
                    if (editorLeaveThirdEndTime.getText().toString().equals("结束时间")) {
                        ToastUtil.showLong(_context, "结束时间");
                        return;
                    }
                }
                // Reached only when every visible rest group has a weekday label, a start and an
                // end.
                setWorkTime();
                break;
        }
    }

    /**
     * 时间选择器
     * 如果是显示日常工作开始结束时间，直接拿取文字进行展示
     * 如果是饭点时间，需要判断当前星期与对应的星期一致的情况下才同步写入
     * 0表示周日，1表示周一，2表示周二，3表示周三，4表示周四，5表示周五，6表示周六
     * <p>
     * isMeal = 1,午饭开始
     * isMeal = 2,午饭结束
     * isMeal = 3,晚饭开始
     * isMeal = 4,晚饭结束
     *
     * @param startView 开始控件
     * @param endView   结束控件
     * @param timeType  1、3为选择开始时间，2、4为选择结束时间；3、4允许控件尚未填写
     * @param isMeal    饭点的开始或结束标志
     * @param week      控件对应的星期
     */
    private void chooseTime(TextView startView, TextView endView, int timeType, int isMeal, int week) {
        // nowCalendar supplies today's date and, for unfilled rest views, the fallback hour and
        // minute. It is then reused as the picker's initial value.
        Calendar nowCalendar = Calendar.getInstance();
        int mYear = nowCalendar.get(Calendar.YEAR);
        // The +1 here is undone by the -1 in the set call below, so the month goes back into
        // Calendar unchanged.
        int mMonth = nowCalendar.get(Calendar.MONTH) + 1;
        int mDay = nowCalendar.get(Calendar.DATE);
        int selectedHour = 0;
        int selectedMinute = 0;
        // Types 1 and 2 (working hours and meals) require the view to already hold "HH:mm". For
        // example, "09:30" gives hour 9 and minute 30, while any other text makes Integer.parseInt
        // or the index [1] throw.
        if (timeType == 1 || timeType == 2) {
            if (timeType == 1) {
                //选择开始时间
                selectedHour = Integer.parseInt(startView.getText().toString().split(":")[0]);
                selectedMinute = Integer.parseInt(startView.getText().toString().split(":")[1]);
            } else {
                //选择结束时间
                selectedHour = Integer.parseInt(endView.getText().toString().split(":")[0]);
                selectedMinute = Integer.parseInt(endView.getText().toString().split(":")[1]);
            }
        } else {
            // For rest times the saved value is reused only when both views of the pair are filled
            // and neither reads "null". If either one is unfilled, both the start and end pickers
            // open at the current time.
            if (!"开始时间".equals(startView.getText().toString()) && !"结束时间".equals(endView.getText().toString()) && !"null".equals(startView.getText().toString()) && !"null".equals(endView.getText().toString())) {

                if (timeType == 3) {
                    //选择开始时间
                    selectedHour = Integer.parseInt(startView.getText().toString().split(":")[0]);
                    selectedMinute = Integer.parseInt(startView.getText().toString().split(":")[1]);
                } else {
                    //选择结束时间
                    selectedHour = Integer.parseInt(endView.getText().toString().split(":")[0]);
                    selectedMinute = Integer.parseInt(endView.getText().toString().split(":")[1]);
                }
            } else {
                selectedHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
                selectedMinute = nowCalendar.get(Calendar.MINUTE);
            }
        }
        // Puts the chosen hour and minute on today's date; the seconds left over from getInstance
        // are not cleared.
        nowCalendar.set(mYear, mMonth - 1, mDay, selectedHour, selectedMinute);

        TimePickerView appraisalViewBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked value is written back as 24-hour "HH:mm", the same form the parsing
                // above expects.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                // Both start types (1 and 3) share this branch and differ only in whether the meal
                // sync below can fire.
                if (timeType == 1 || timeType == 3) {
                    //判断开始时间必须小于结束时间，如果结束时间没有选，则不需要进行比较
                    String end;
                    // When the end view is unfilled, any start is accepted. Otherwise the end text
                    // is put on today's date so the two times can be compared as milliseconds.
                    if (!"结束时间".equals(endView.getText().toString())) {
                        end = endView.getText().toString();
                        long longEnd = DateUitl.formatMilliseconds(DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd") + " " + end, "yyyy-MM-dd HH:mm");
                        // The start must be strictly before the end. For example, with end
                        // "18:00", picking 18:00 is rejected and nothing is written, while 17:59
                        // is accepted.
                        if (date.getTime() >= longEnd) {
                            ToastUtil.showLong(_context, "开始时间必须小于结束时间");
                            return;
                        }
                    }
                    //选择开始时间
                    startView.setText(sdf.format(date.getTime()).toString());
                    // Mirrors the value only when the edited row belongs to today. A per-day pick
                    // updates the summary row, and a summary pick updates today's per-day row
                    // through wuFanStart or wanFanStart, so both show the same time.
                    if(DateUitl.getNowWeek() == week){
                        if (isMeal == 1){
                            editorLunchWorkStartTime.setText(sdf.format(date.getTime()).toString());
                            wuFanStart(sdf.format(date.getTime()).toString());
                        }
                        if (isMeal == 3){
                            editorDinnerStartTime.setText(sdf.format(date.getTime()).toString());
                            wanFanStart(sdf.format(date.getTime()).toString());
                        }
                    }
                } else {
                    //判断结束时间必须大于开始时间，如果开始时间没有选，则提示先选择开始时间
                    if ("开始时间".equals(startView.getText().toString())) {
                        ToastUtil.showLong(_context, "请先选择开始时间");
                        return;
                    }
                    String start = startView.getText().toString();
                    // Formatting the picked value to minutes and parsing it back drops its
                    // seconds, so both sides of the comparison are whole minutes on today's date.
                    String stringDate = DateUitl.formatDate(date.getTime(), "yyyy-MM-dd HH:mm");
                    long selected = DateUitl.formatMilliseconds(stringDate, "yyyy-MM-dd HH:mm");
                    long longStart = DateUitl.formatMilliseconds((DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd") + " " + start), "yyyy-MM-dd HH:mm");
                    // The end must be strictly after the start. For example, with start "09:00",
                    // picking 09:00 or 08:30 shows the toast and leaves the view unchanged.
                    if (longStart >= selected) {
                        ToastUtil.showLong(_context, "结束时间必须大于开始时间");
                        return;
                    }
                    //选择结束时间
                    endView.setText(sdf.format(date.getTime()).toString());
                    // Same today-only mirroring as the start branch, using isMeal 2 for lunch and
                    // 4 for dinner.
                    if(DateUitl.getNowWeek() == week){
                        if (isMeal == 2){
                            editorLunchWorkEndTime.setText(sdf.format(date.getTime()).toString());
                            wuFanEnd(sdf.format(date.getTime()).toString());
                        }
                        if (isMeal == 4){
                            editorDinnerEndTime.setText(sdf.format(date.getTime()).toString());
                            wanFanEnd(sdf.format(date.getTime()).toString());
                        }
                    }
                }
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})//只显示时和分
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setOutSideCancelable(true)
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(Calendar.getInstance(), null)//起始终止年月日设定
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The initial value must be set after build, on the built view, so the wheels open at the
        // time worked out above.
        appraisalViewBuilder.setDate(nowCalendar);
        appraisalViewBuilder.show();
    }

    /**
     * Number of rest groups currently shown, 0 to 3. The add and delete paths keep the first
     * isLeaveCount layouts visible, and the save checks and setWorkTime decide which groups to use
     * from this count. Each group's weekday choice lives in firstLeaveList, secondLeaveList or
     * thirdLeaveList: seven "1"/"0" flags, Monday first, in the same order as weeks.
     */
    private int isLeaveCount = 0;
    private int[] firstLeave = {0, 0, 0, 0, 0, 0, 0};
    private int[] secondLeave = {0, 0, 0, 0, 0, 0, 0};
    private int[] thirdLeave = {0, 0, 0, 0, 0, 0, 0};
    /**
     * 存放第一个请假时间
     */
    private List<String> firstLeaveList = new ArrayList<>();
    /**
     * 存放第二个请假时间
     */
    private List<String> secondLeaveList = new ArrayList<>();
    /**
     * 存放第三个请假时间
     */
    private List<String> thirdLeaveList = new ArrayList<>();

    /**
     * A sticky subscriber with POSTING mode runs on whichever thread delivers the event, and the
     * body touches views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(EventMessage message) {
        // Only code 1032 is handled; it carries the saved schedule to load into the views.
        switch (message.getCode()) {
            case 1032:
                //获取作息时间
                initCustomLeaveData();
                PrivateWorkTimeBean privateWorkTimeBean = (PrivateWorkTimeBean) message.getData();
                // The data's getTdata and its weekday, working-hour and end lists are used without
                // null checks; only the bean itself and the meal and rest start lists are checked.
                if (privateWorkTimeBean != null) {

                    //设置上班日
                    if (privateWorkTimeBean.getTdata().getWeeks().get(0) == 1) {
                        editorMondayWorkTimeCheck.setChecked(true);
                    } else {
                        editorMondayWorkTimeCheck.setChecked(false);
                    }
                    if (privateWorkTimeBean.getTdata().getWeeks().get(1) == 1) {
                        editorTuesdayWorkTimeCheck.setChecked(true);
                    } else {
                        editorTuesdayWorkTimeCheck.setChecked(false);
                    }
                    if (privateWorkTimeBean.getTdata().getWeeks().get(2) == 1) {
                        editorWednesdayWorkTimeCheck.setChecked(true);
                    } else {
                        editorWednesdayWorkTimeCheck.setChecked(false);
                    }
                    if (privateWorkTimeBean.getTdata().getWeeks().get(3) == 1) {
                        editorThursdayWorkTimeCheck.setChecked(true);
                    } else {
                        editorThursdayWorkTimeCheck.setChecked(false);
                    }
                    if (privateWorkTimeBean.getTdata().getWeeks().get(4) == 1) {
                        editorFridayWorkTimeCheck.setChecked(true);
                    } else {
                        editorFridayWorkTimeCheck.setChecked(false);
                    }
                    if (privateWorkTimeBean.getTdata().getWeeks().get(5) == 1) {
                        editorSaturdayTimeCheck.setChecked(true);
                    } else {
                        editorSaturdayTimeCheck.setChecked(false);
                    }
                    if (privateWorkTimeBean.getTdata().getWeeks().get(6) == 1) {
                        editorSundayWorkTimeCheck.setChecked(true);
                    } else {
                        editorSundayWorkTimeCheck.setChecked(false);
                    }
                    //设置上班时间
                    editorMondayWorkStartTime.setText(privateWorkTimeBean.getTdata().getUdtime_s().get(0));
                    editorTuesdayWorkStartTime.setText(privateWorkTimeBean.getTdata().getUdtime_s().get(1));
                    editorWednesdayWorkStartTime.setText(privateWorkTimeBean.getTdata().getUdtime_s().get(2));
                    editorThursdayWorkStartTime.setText(privateWorkTimeBean.getTdata().getUdtime_s().get(3));
                    editorFridayWorkStartTime.setText(privateWorkTimeBean.getTdata().getUdtime_s().get(4));
                    editorSaturdayWorkStartTime.setText(privateWorkTimeBean.getTdata().getUdtime_s().get(5));
                    editorSundayWorkStartTime.setText(privateWorkTimeBean.getTdata().getUdtime_s().get(6));

                    editorMondayWorkEndTime.setText(privateWorkTimeBean.getTdata().getUdtime_e().get(0));
                    editorTuesdayWorkEndTime.setText(privateWorkTimeBean.getTdata().getUdtime_e().get(1));
                    editorWednesdayWorkEndTime.setText(privateWorkTimeBean.getTdata().getUdtime_e().get(2));
                    editorThursdayWorkEndTime.setText(privateWorkTimeBean.getTdata().getUdtime_e().get(3));
                    editorFridayWorkEndTime.setText(privateWorkTimeBean.getTdata().getUdtime_e().get(4));
                    editorSaturdayWorkEndTime.setText(privateWorkTimeBean.getTdata().getUdtime_e().get(5));
                    editorSundayWorkEndTime.setText(privateWorkTimeBean.getTdata().getUdtime_e().get(6));

                    //设置午饭时间
                    if (null != privateWorkTimeBean.getTdata().getLunch_time_s()) {
                        // Only Monday's entry decides whether all seven days get "00:00". If index
                        // 0 is empty, every day is reset even when other days have values;
                        // otherwise every day takes its own entry.
                        if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getLunch_time_s().get(0))) {
                            editorMondayLunchStartTime.setText("00:00");
                            editorTuesdayLunchStartTime.setText("00:00");
                            editorWednesdayLunchStartTime.setText("00:00");
                            editorThursdayLunchStartTime.setText("00:00");
                            editorFridayLunchStartTime.setText("00:00");
                            editorSaturdayLunchStartTime.setText("00:00");
                            editorSundayLunchStartTime.setText("00:00");
                        } else {
                            editorMondayLunchStartTime.setText(privateWorkTimeBean.getTdata().getLunch_time_s().get(0));
                            editorTuesdayLunchStartTime.setText(privateWorkTimeBean.getTdata().getLunch_time_s().get(1));
                            editorWednesdayLunchStartTime.setText(privateWorkTimeBean.getTdata().getLunch_time_s().get(2));
                            editorThursdayLunchStartTime.setText(privateWorkTimeBean.getTdata().getLunch_time_s().get(3));
                            editorFridayLunchStartTime.setText(privateWorkTimeBean.getTdata().getLunch_time_s().get(4));
                            editorSaturdayLunchStartTime.setText(privateWorkTimeBean.getTdata().getLunch_time_s().get(5));
                            editorSundayLunchStartTime.setText(privateWorkTimeBean.getTdata().getLunch_time_s().get(6));
                        }
                        if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getLunch_time_e().get(0))) {
                            editorMondayLunchEndTime.setText("00:00");
                            editorTuesdayLunchEndTime.setText("00:00");
                            editorWednesdayLunchEndTime.setText("00:00");
                            editorThursdayLunchEndTime.setText("00:00");
                            editorFridayLunchEndTime.setText("00:00");
                            editorSaturdayLunchEndTime.setText("00:00");
                            editorSundayLunchEndTime.setText("00:00");
                        } else {
                            editorMondayLunchEndTime.setText(privateWorkTimeBean.getTdata().getLunch_time_e().get(0));
                            editorTuesdayLunchEndTime.setText(privateWorkTimeBean.getTdata().getLunch_time_e().get(1));
                            editorWednesdayLunchEndTime.setText(privateWorkTimeBean.getTdata().getLunch_time_e().get(2));
                            editorThursdayLunchEndTime.setText(privateWorkTimeBean.getTdata().getLunch_time_e().get(3));
                            editorFridayLunchEndTime.setText(privateWorkTimeBean.getTdata().getLunch_time_e().get(4));
                            editorSaturdayLunchEndTime.setText(privateWorkTimeBean.getTdata().getLunch_time_e().get(5));
                            editorSundayLunchEndTime.setText(privateWorkTimeBean.getTdata().getLunch_time_e().get(6));
                        }
                        // Maps today to the server's Monday-first index: Sunday (0) reads index 6,
                        // and any other day n reads index n - 1. For example, on a Thursday (4)
                        // the summary row shows index 3, with an empty entry becoming "00:00".
                        switch (DateUitl.getNowWeek()){
                            case 0:
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getLunch_time_s().get(6))) {
                                    editorLunchWorkStartTime.setText("00:00");
                                } else {
                                    editorLunchWorkStartTime.setText(privateWorkTimeBean.getTdata().getLunch_time_s().get(6));
                                }
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getLunch_time_e().get(6))) {
                                    editorLunchWorkEndTime.setText("00:00");
                                } else {
                                    editorLunchWorkEndTime.setText(privateWorkTimeBean.getTdata().getLunch_time_e().get(6));
                                }
                                break;
                            case 1:
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getLunch_time_s().get(0))) {
                                    editorLunchWorkStartTime.setText("00:00");
                                } else {
                                    editorLunchWorkStartTime.setText(privateWorkTimeBean.getTdata().getLunch_time_s().get(0));
                                }
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getLunch_time_e().get(0))) {
                                    editorLunchWorkEndTime.setText("00:00");
                                } else {
                                    editorLunchWorkEndTime.setText(privateWorkTimeBean.getTdata().getLunch_time_e().get(0));
                                }
                                break;
                            case 2:
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getLunch_time_s().get(1))) {
                                    editorLunchWorkStartTime.setText("00:00");
                                } else {
                                    editorLunchWorkStartTime.setText(privateWorkTimeBean.getTdata().getLunch_time_s().get(1));
                                }
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getLunch_time_e().get(1))) {
                                    editorLunchWorkEndTime.setText("00:00");
                                } else {
                                    editorLunchWorkEndTime.setText(privateWorkTimeBean.getTdata().getLunch_time_e().get(1));
                                }
                                break;
                            case 3:
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getLunch_time_s().get(2))) {
                                    editorLunchWorkStartTime.setText("00:00");
                                } else {
                                    editorLunchWorkStartTime.setText(privateWorkTimeBean.getTdata().getLunch_time_s().get(2));
                                }
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getLunch_time_e().get(2))) {
                                    editorLunchWorkEndTime.setText("00:00");
                                } else {
                                    editorLunchWorkEndTime.setText(privateWorkTimeBean.getTdata().getLunch_time_e().get(2));
                                }
                                break;
                            case 4:
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getLunch_time_s().get(3))) {
                                    editorLunchWorkStartTime.setText("00:00");
                                } else {
                                    editorLunchWorkStartTime.setText(privateWorkTimeBean.getTdata().getLunch_time_s().get(3));
                                }
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getLunch_time_e().get(3))) {
                                    editorLunchWorkEndTime.setText("00:00");
                                } else {
                                    editorLunchWorkEndTime.setText(privateWorkTimeBean.getTdata().getLunch_time_e().get(3));
                                }
                                break;
                            case 5:
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getLunch_time_s().get(4))) {
                                    editorLunchWorkStartTime.setText("00:00");
                                } else {
                                    editorLunchWorkStartTime.setText(privateWorkTimeBean.getTdata().getLunch_time_s().get(4));
                                }
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getLunch_time_e().get(4))) {
                                    editorLunchWorkEndTime.setText("00:00");
                                } else {
                                    editorLunchWorkEndTime.setText(privateWorkTimeBean.getTdata().getLunch_time_e().get(4));
                                }
                                break;
                            case 6:
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getLunch_time_s().get(5))) {
                                    editorLunchWorkStartTime.setText("00:00");
                                } else {
                                    editorLunchWorkStartTime.setText(privateWorkTimeBean.getTdata().getLunch_time_s().get(5));
                                }
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getLunch_time_e().get(5))) {
                                    editorLunchWorkEndTime.setText("00:00");
                                } else {
                                    editorLunchWorkEndTime.setText(privateWorkTimeBean.getTdata().getLunch_time_e().get(5));
                                }
                                break;
                        }
                    }
                    //设置晚饭时间
                    if (null != privateWorkTimeBean.getTdata().getSupper_time_s()) {
                        if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getSupper_time_s().get(0))) {
                            editorMondayDinnerStartTime.setText("00:00");
                            editorTuesdayDinnerStartTime.setText("00:00");
                            editorWednesdayDinnerStartTime.setText("00:00");
                            editorThursdayDinnerStartTime.setText("00:00");
                            editorFridayDinnerStartTime.setText("00:00");
                            editorSaturdayDinnerStartTime.setText("00:00");
                            editorSundayDinnerStartTime.setText("00:00");
                        } else {
                            editorMondayDinnerStartTime.setText(privateWorkTimeBean.getTdata().getSupper_time_s().get(0));
                            editorTuesdayDinnerStartTime.setText(privateWorkTimeBean.getTdata().getSupper_time_s().get(1));
                            editorWednesdayDinnerStartTime.setText(privateWorkTimeBean.getTdata().getSupper_time_s().get(2));
                            editorThursdayDinnerStartTime.setText(privateWorkTimeBean.getTdata().getSupper_time_s().get(3));
                            editorFridayDinnerStartTime.setText(privateWorkTimeBean.getTdata().getSupper_time_s().get(4));
                            editorSaturdayDinnerStartTime.setText(privateWorkTimeBean.getTdata().getSupper_time_s().get(5));
                            editorSundayDinnerStartTime.setText(privateWorkTimeBean.getTdata().getSupper_time_s().get(6));
                        }
                        if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getSupper_time_e().get(0))) {
                            editorMondayDinnerEndTime.setText("00:00");
                            editorTuesdayDinnerEndTime.setText("00:00");
                            editorWednesdayDinnerEndTime.setText("00:00");
                            editorThursdayDinnerEndTime.setText("00:00");
                            editorFridayDinnerEndTime.setText("00:00");
                            editorSaturdayDinnerEndTime.setText("00:00");
                            editorSundayDinnerEndTime.setText("00:00");
                        } else {
                            editorMondayDinnerEndTime.setText(privateWorkTimeBean.getTdata().getSupper_time_e().get(0));
                            editorTuesdayDinnerEndTime.setText(privateWorkTimeBean.getTdata().getSupper_time_e().get(1));
                            editorWednesdayDinnerEndTime.setText(privateWorkTimeBean.getTdata().getSupper_time_e().get(2));
                            editorThursdayDinnerEndTime.setText(privateWorkTimeBean.getTdata().getSupper_time_e().get(3));
                            editorFridayDinnerEndTime.setText(privateWorkTimeBean.getTdata().getSupper_time_e().get(4));
                            editorSaturdayDinnerEndTime.setText(privateWorkTimeBean.getTdata().getSupper_time_e().get(5));
                            editorSundayDinnerEndTime.setText(privateWorkTimeBean.getTdata().getSupper_time_e().get(6));
                        }
                        switch (DateUitl.getNowWeek()){
                            case 0:
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getSupper_time_s().get(6))) {
                                    editorDinnerStartTime.setText("00:00");
                                } else {
                                    editorDinnerStartTime.setText(privateWorkTimeBean.getTdata().getSupper_time_s().get(6));
                                }
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getSupper_time_e().get(6))) {
                                    editorDinnerEndTime.setText("00:00");
                                } else {
                                    editorDinnerEndTime.setText(privateWorkTimeBean.getTdata().getSupper_time_e().get(6));
                                }
                                break;
                            case 1:
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getSupper_time_s().get(0))) {
                                    editorDinnerStartTime.setText("00:00");
                                } else {
                                    editorDinnerStartTime.setText(privateWorkTimeBean.getTdata().getSupper_time_s().get(0));
                                }
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getSupper_time_e().get(0))) {
                                    editorDinnerEndTime.setText("00:00");
                                } else {
                                    editorDinnerEndTime.setText(privateWorkTimeBean.getTdata().getSupper_time_e().get(0));
                                }
                                break;
                            case 2:
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getSupper_time_s().get(1))) {
                                    editorDinnerStartTime.setText("00:00");
                                } else {
                                    editorDinnerStartTime.setText(privateWorkTimeBean.getTdata().getSupper_time_s().get(1));
                                }
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getSupper_time_e().get(1))) {
                                    editorDinnerEndTime.setText("00:00");
                                } else {
                                    editorDinnerEndTime.setText(privateWorkTimeBean.getTdata().getSupper_time_e().get(1));
                                }
                                break;
                            case 3:
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getSupper_time_s().get(2))) {
                                    editorDinnerStartTime.setText("00:00");
                                } else {
                                    editorDinnerStartTime.setText(privateWorkTimeBean.getTdata().getSupper_time_s().get(2));
                                }
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getSupper_time_e().get(2))) {
                                    editorDinnerEndTime.setText("00:00");
                                } else {
                                    editorDinnerEndTime.setText(privateWorkTimeBean.getTdata().getSupper_time_e().get(2));
                                }
                                break;
                            case 4:
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getSupper_time_s().get(3))) {
                                    editorDinnerStartTime.setText("00:00");
                                } else {
                                    editorDinnerStartTime.setText(privateWorkTimeBean.getTdata().getSupper_time_s().get(3));
                                }
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getSupper_time_e().get(3))) {
                                    editorDinnerEndTime.setText("00:00");
                                } else {
                                    editorDinnerEndTime.setText(privateWorkTimeBean.getTdata().getSupper_time_e().get(3));
                                }
                                break;
                            case 5:
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getSupper_time_s().get(4))) {
                                    editorDinnerStartTime.setText("00:00");
                                } else {
                                    editorDinnerStartTime.setText(privateWorkTimeBean.getTdata().getSupper_time_s().get(4));
                                }
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getSupper_time_e().get(4))) {
                                    editorDinnerEndTime.setText("00:00");
                                } else {
                                    editorDinnerEndTime.setText(privateWorkTimeBean.getTdata().getSupper_time_e().get(4));
                                }
                                break;
                            case 6:
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getSupper_time_s().get(5))) {
                                    editorDinnerStartTime.setText("00:00");
                                } else {
                                    editorDinnerStartTime.setText(privateWorkTimeBean.getTdata().getSupper_time_s().get(5));
                                }
                                if (StringUtil.isEmpty(privateWorkTimeBean.getTdata().getSupper_time_e().get(5))) {
                                    editorDinnerEndTime.setText("00:00");
                                } else {
                                    editorDinnerEndTime.setText(privateWorkTimeBean.getTdata().getSupper_time_e().get(5));
                                }
                                break;
                        }
                    }

                    //设置请假时间
                    if (privateWorkTimeBean.getTdata().getOtime1_s() != null) {
                        isLeaveCount++;
                        leaveTypeCount = 1;
                        editorLeaveFirstLayout.setVisibility(View.VISIBLE);
                        editorLeaveThirdLayout.setVisibility(View.GONE);
                        editorLeaveSecondLayout.setVisibility(View.GONE);
                        // Rebuilds the flags from the data, dropping the seven zeros seeded above,
                        // one entry per server element.
                        firstLeaveList.clear();
                        int w = 0;
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < privateWorkTimeBean.getTdata().getOtime1_s().size(); i++) {
                            // A day belongs to the group unless its trimmed entry is the text
                            // "null". Every such day overwrites the start view, so the last listed
                            // day's start is the one shown.
                            if (!"null".equals(privateWorkTimeBean.getTdata().getOtime1_s().get(i).trim())) {
                                w++;
                                editorLeaveFirstStartTime.setText(privateWorkTimeBean.getTdata().getOtime1_s().get(i));
                                // Day i is labelled with weeks[i], so the server list is read
                                // Monday first.
                                sb.append(weeks[i]);
                                sb.append(",");
                                firstLeaveList.add("1");
                            } else {
                                firstLeaveList.add("0");
                            }
                        }
                        // All seven days listed gives "每天". Otherwise the comma-joined day names
                        // are shown with the trailing comma cut; for example, entries on index 0
                        // and 2 give "周一,周三". The cut expects at least one listed day.
                        if (w == 7) {
                            editorLeaveFirstTime.setText("每天");
                        } else {
                            editorLeaveFirstTime.setText(sb.substring(0, sb.length() - 1));
                        }
                        // The end view takes only the first end entry that isn't "null"; the rest
                        // are not read.
                        for (int i = 0; i < privateWorkTimeBean.getTdata().getOtime1_e().size(); i++) {
                            if (!"null".equals(privateWorkTimeBean.getTdata().getOtime1_e().get(i).trim())) {
                                editorLeaveFirstEndTime.setText(privateWorkTimeBean.getTdata().getOtime1_e().get(i));
                                break;
                            }
                        }

                    }
                    // Same loading as group 1, into the second group's views and secondLeaveList;
                    // this block also makes the first layout visible.
                    if (privateWorkTimeBean.getTdata().getOtime2_s() != null) {
                        isLeaveCount++;
                        leaveTypeCount = 2;
                        editorLeaveFirstLayout.setVisibility(View.VISIBLE);
                        editorLeaveSecondLayout.setVisibility(View.VISIBLE);
                        editorLeaveThirdLayout.setVisibility(View.GONE);
                        secondLeaveList.clear();
                        int w = 0;
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < privateWorkTimeBean.getTdata().getOtime2_s().size(); i++) {
                            if (!"null".equals(privateWorkTimeBean.getTdata().getOtime2_s().get(i).trim())) {
                                w++;
                                editorLeaveSecondStartTime.setText(privateWorkTimeBean.getTdata().getOtime2_s().get(i));
                                secondLeaveList.add("1");
                                sb.append(weeks[i]);
                                sb.append(",");
                            } else {
                                secondLeaveList.add("0");
                            }
                        }
                        if (w == 7) {
                            editorLeaveSecondTime.setText("每天");
                        } else {
                            editorLeaveSecondTime.setText(sb.substring(0, sb.length() - 1));
                        }
                        for (int i = 0; i < privateWorkTimeBean.getTdata().getOtime2_e().size(); i++) {
                            if (!"null".equals(privateWorkTimeBean.getTdata().getOtime2_e().get(i).trim())) {
                                editorLeaveSecondEndTime.setText(privateWorkTimeBean.getTdata().getOtime2_e().get(i));
                                break;
                            }
                        }
                    }
                    // Same loading again for the third group, showing all three layouts.
                    if (privateWorkTimeBean.getTdata().getOtime3_s() != null) {
                        isLeaveCount++;
                        leaveTypeCount = 3;
                        editorLeaveFirstLayout.setVisibility(View.VISIBLE);
                        editorLeaveSecondLayout.setVisibility(View.VISIBLE);
                        editorLeaveThirdLayout.setVisibility(View.VISIBLE);
                        thirdLeaveList.clear();
                        int w = 0;
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < privateWorkTimeBean.getTdata().getOtime3_s().size(); i++) {
                            if (!"null".equals(privateWorkTimeBean.getTdata().getOtime3_s().get(i).trim())) {
                                w++;
                                editorLeaveThirdStartTime.setText(privateWorkTimeBean.getTdata().getOtime3_s().get(i));
                                thirdLeaveList.add("1");
                                sb.append(weeks[i]);
                                sb.append(",");
                            } else {
                                thirdLeaveList.add("0");
                            }
                        }
                        if (w == 7) {
                            editorLeaveThirdTime.setText("每天");
                        } else {
                            editorLeaveThirdTime.setText(sb.substring(0, sb.length() - 1));
                        }
                        for (int i = 0; i < privateWorkTimeBean.getTdata().getOtime3_e().size(); i++) {
                            if (!"null".equals(privateWorkTimeBean.getTdata().getOtime3_e().get(i).trim())) {
                                editorLeaveThirdEndTime.setText(privateWorkTimeBean.getTdata().getOtime3_e().get(i));
                                break;
                            }
                        }
                    }


                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in initView, so events stop reaching this activity
        // once it is destroyed.
        EventBusUtils.unregister(this);

    }

    /*
     *
     * 私教设置作息时间
     * */
    private void setWorkTime() {
        Map<String, Object> hashMap = new HashMap<>();
        // Outer form fields; MCA names the server action, and the schedule itself goes nested
        // under "pdata".
        hashMap.put("Android", "Y");
        hashMap.put("_token", MainApplication.getTOKEN(_context));
        hashMap.put("MCA", "venue_privateCoachRestScheduleEdit");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("coach_id", coach_id);
        // Seven "1"/"0" flags, Monday first, from the checkboxes; the same order onEvent reads.
        List<String> week = new ArrayList<>();
        if (editorMondayWorkTimeCheck.isChecked()) {
            week.add("1");
        } else {
            week.add("0");
        }
        if (editorTuesdayWorkTimeCheck.isChecked()) {
            week.add("1");
        } else {
            week.add("0");
        }
        if (editorWednesdayWorkTimeCheck.isChecked()) {
            week.add("1");
        } else {
            week.add("0");
        }
        if (editorThursdayWorkTimeCheck.isChecked()) {
            week.add("1");
        } else {
            week.add("0");
        }
        if (editorFridayWorkTimeCheck.isChecked()) {
            week.add("1");
        } else {
            week.add("0");
        }
        if (editorSaturdayTimeCheck.isChecked()) {
            week.add("1");
        } else {
            week.add("0");
        }
        if (editorSundayWorkTimeCheck.isChecked()) {
            week.add("1");
        } else {
            week.add("0");
        }
        pdata.put("weeks", week);

        // Each day is sent as "start-end" with no spaces, for example "09:00-18:00". Both parts
        // are whatever text the views hold at that moment.
        List<String> udtime = new ArrayList<>();
        udtime.add(editorMondayWorkStartTime.getText().toString() + "-" + editorMondayWorkEndTime.getText().toString());
        udtime.add(editorTuesdayWorkStartTime.getText().toString() + "-" + editorTuesdayWorkEndTime.getText().toString());
        udtime.add(editorWednesdayWorkStartTime.getText().toString() + "-" + editorWednesdayWorkEndTime.getText().toString());
        udtime.add(editorThursdayWorkStartTime.getText().toString() + "-" + editorThursdayWorkEndTime.getText().toString());
        udtime.add(editorFridayWorkStartTime.getText().toString() + "-" + editorFridayWorkEndTime.getText().toString());
        udtime.add(editorSaturdayWorkStartTime.getText().toString() + "-" + editorSaturdayWorkEndTime.getText().toString());
        udtime.add(editorSundayWorkStartTime.getText().toString() + "-" + editorSundayWorkEndTime.getText().toString());
        pdata.put("udtime", udtime);

        // Lunch and dinner use the same Monday-first "start-end" format as the working hours.
        List<String> lunch_time = new ArrayList<>();
        lunch_time.add(editorMondayLunchStartTime.getText().toString() + "-" + editorMondayLunchEndTime.getText().toString());
        lunch_time.add(editorTuesdayLunchStartTime.getText().toString() + "-" + editorTuesdayLunchEndTime.getText().toString());
        lunch_time.add(editorWednesdayLunchStartTime.getText().toString() + "-" + editorWednesdayLunchEndTime.getText().toString());
        lunch_time.add(editorThursdayLunchStartTime.getText().toString() + "-" + editorThursdayLunchEndTime.getText().toString());
        lunch_time.add(editorFridayLunchStartTime.getText().toString() + "-" + editorFridayLunchEndTime.getText().toString());
        lunch_time.add(editorSaturdayLunchStartTime.getText().toString() + "-" + editorSaturdayLunchEndTime.getText().toString());
        lunch_time.add(editorSundayLunchStartTime.getText().toString() + "-" + editorSundayLunchEndTime.getText().toString());

        pdata.put("lunch_time", lunch_time);

        List<String> supper_time = new ArrayList<>();
        supper_time.add(editorMondayDinnerStartTime.getText().toString() + "-" + editorMondayDinnerEndTime.getText().toString());
        supper_time.add(editorTuesdayDinnerStartTime.getText().toString() + "-" + editorTuesdayDinnerEndTime.getText().toString());
        supper_time.add(editorWednesdayDinnerStartTime.getText().toString() + "-" + editorWednesdayDinnerEndTime.getText().toString());
        supper_time.add(editorThursdayDinnerStartTime.getText().toString() + "-" + editorThursdayDinnerEndTime.getText().toString());
        supper_time.add(editorFridayDinnerStartTime.getText().toString() + "-" + editorFridayDinnerEndTime.getText().toString());
        supper_time.add(editorSaturdayDinnerStartTime.getText().toString() + "-" + editorSaturdayDinnerEndTime.getText().toString());
        supper_time.add(editorSundayDinnerStartTime.getText().toString() + "-" + editorSundayDinnerEndTime.getText().toString());
        pdata.put("supper_time", supper_time);

        // Rest lists are added only when at least one group is shown, so with no groups the keys
        // otime1 to otime3 are left out of pdata entirely.
        int leaveCount = isLeaveCount;
        if (leaveCount > 0) {
            List<String> otime1 = new ArrayList<>();
            List<String> otime2 = new ArrayList<>();
            List<String> otime3 = new ArrayList<>();
            // For n groups, only otime1 to otimen are filled and the remaining lists go out empty.
            // Each filled list has one entry per flag in its list: the group's "start-end" on days
            // flagged "1", and "null - null" on the others.
            if (leaveCount == 1) {
                for (int i = 0; i < firstLeaveList.size(); i++) {
                    if ("1".equals(firstLeaveList.get(i))) {
                        otime1.add(editorLeaveFirstStartTime.getText().toString() + "-" + editorLeaveFirstEndTime.getText().toString());
                    } else {
                        // Days without the group are sent as "null - null", with spaces around the
                        // dash unlike real ranges. For example, Monday only with 12:00–13:00 gives
                        // ["12:00-13:00", then six "null - null"].
                        otime1.add("null - null");
                    }
                }
            }
            if (leaveCount == 2) {
                for (int i = 0; i < firstLeaveList.size(); i++) {
                    if ("1".equals(firstLeaveList.get(i))) {
                        otime1.add(editorLeaveFirstStartTime.getText().toString() + "-" + editorLeaveFirstEndTime.getText().toString());
                    } else {
                        otime1.add("null - null");
                    }
                }
                for (int i = 0; i < secondLeaveList.size(); i++) {
                    if ("1".equals(secondLeaveList.get(i))) {
                        otime2.add(editorLeaveSecondStartTime.getText().toString() + "-" + editorLeaveSecondEndTime.getText().toString());
                    } else {
                        otime2.add("null - null");
                    }
                }
            }
            if (leaveCount == 3) {
                for (int i = 0; i < firstLeaveList.size(); i++) {
                    if ("1".equals(firstLeaveList.get(i))) {
                        otime1.add(editorLeaveFirstStartTime.getText().toString() + "-" + editorLeaveFirstEndTime.getText().toString());
                    } else {
                        otime1.add("null - null");
                    }
                }
                for (int i = 0; i < secondLeaveList.size(); i++) {
                    if ("1".equals(secondLeaveList.get(i))) {
                        otime2.add(editorLeaveSecondStartTime.getText().toString() + "-" + editorLeaveSecondEndTime.getText().toString());
                    } else {
                        otime2.add("null - null");
                    }
                }
                for (int i = 0; i < thirdLeaveList.size(); i++) {
                    if ("1".equals(thirdLeaveList.get(i))) {
                        otime3.add(editorLeaveThirdStartTime.getText().toString() + "-" + editorLeaveThirdEndTime.getText().toString());
                    } else {
                        otime3.add("null - null");
                    }
                }
            }
            // All three keys are written even when some lists are empty, so the request always
            // carries the same shape whenever rest groups exist.
            pdata.put("otime1", otime1);
            pdata.put("otime2", otime2);
            pdata.put("otime3", otime3);
        }
        hashMap.put("pdata", pdata);
        // RxLife.asOnMain delivers the response on the main thread and ties the subscription to
        // this activity's lifecycle, so the toasts and finish run on the UI thread.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(hashMap).toObservableString().as(RxLife.asOnMain(this)).subscribe(s -> {
            // Both fields are read by key from the raw JSON string: "code" for the branch and
            // "mag" for the text shown by the default case.
            String code = GsonUtil.getJsonFromKey(s, "code");
            String msg = GsonUtil.getJsonFromKey(s, "mag");
            // "200" confirms and closes the screen, "199" is ignored without feedback, and any
            // other code shows the server's message; a request error shows "设置失败" instead.
            switch (code) {
                case "200":
                    ToastUtil.showLong(_context, "设置成功");
                    finish();
                    break;
                case "199":
                    break;
                default:
                    ToastUtil.showLong(_context, msg);
                    break;
            }
        }, throwable -> ToastUtil.showLong(_context, "设置失败"));
    }

    /*
     *
     * 请假时间的界面
     * */
    private int leaveTypeCount = 0;

    private String weekCount = "";
    /**
     * Day names for the weekday labels, indexed Monday first to match the flag lists and the
     * server arrays.
     */
    private String[] weeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日",};

    /**
     * 将当天的午饭结束时间同步到对应星期的控件
     * */
    private void wuFanEnd(String time) {
        switch (DateUitl.getNowWeek()) {
            case 0:
                editorSundayLunchEndTime.setText(time);
                break;
            case 1:
                editorMondayLunchEndTime.setText(time);
                break;
            case 2:
                editorTuesdayLunchEndTime.setText(time);
                break;
            case 3:
                editorWednesdayLunchEndTime.setText(time);
                break;
            case 4:
                editorThursdayLunchEndTime.setText(time);
                break;
            case 5:
                editorFridayLunchEndTime.setText(time);
                break;
            case 6:
                editorSaturdayLunchEndTime.setText(time);
                break;
        }
    }
    /**
     * Start-time counterpart of wuFanEnd: writes into today's per-day lunch start view using the
     * same weekday mapping.
     */
    private void wuFanStart(String time) {
        switch (DateUitl.getNowWeek()) {
            case 0:
                editorSundayLunchStartTime.setText(time);
                break;
            case 1:
                editorMondayLunchStartTime.setText(time);
                break;
            case 2:
                editorTuesdayLunchStartTime.setText(time);
                break;
            case 3:
                editorWednesdayLunchStartTime.setText(time);
                break;
            case 4:
                editorThursdayLunchStartTime.setText(time);
                break;
            case 5:
                editorFridayLunchStartTime.setText(time);
                break;
            case 6:
                editorSaturdayLunchStartTime.setText(time);
                break;
        }
    }
    /**
     * Dinner counterpart of wuFanEnd, writing into today's per-day dinner end view.
     */
    private void wanFanEnd(String time) {
        switch (DateUitl.getNowWeek()) {
            case 0:
                editorSundayDinnerEndTime.setText(time);
                break;
            case 1:
                editorMondayDinnerEndTime.setText(time);
                break;
            case 2:
                editorTuesdayDinnerEndTime.setText(time);
                break;
            case 3:
                editorWednesdayDinnerEndTime.setText(time);
                break;
            case 4:
                editorThursdayDinnerEndTime.setText(time);
                break;
            case 5:
                editorFridayDinnerEndTime.setText(time);
                break;
            case 6:
                editorSaturdayDinnerEndTime.setText(time);
                break;
        }
    }

    /**
     * Dinner counterpart of wuFanStart, writing into today's per-day dinner start view.
     */
    private void wanFanStart(String time) {
        switch (DateUitl.getNowWeek()) {
            case 0:
                editorSundayDinnerStartTime.setText(time);
                break;
            case 1:
                editorMondayDinnerStartTime.setText(time);
                break;
            case 2:
                editorTuesdayDinnerStartTime.setText(time);
                break;
            case 3:
                editorWednesdayDinnerStartTime.setText(time);
                break;
            case 4:
                editorThursdayDinnerStartTime.setText(time);
                break;
            case 5:
                editorFridayDinnerStartTime.setText(time);
                break;
            case 6:
                editorSaturdayDinnerStartTime.setText(time);
                break;
        }
    }

    /**
     * Asks for confirmation before removing rest group 1, 2 or 3. Nothing changes until confirm,
     * and then isLeaveCount drops by one and every later group moves up a slot, with its views and
     * its flag list, so the visible groups stay contiguous from the first.
     */
    private void isDelte(int type) {
        CustomGeneralCentrePopup confirmCancelPopup = new CustomGeneralCentrePopup(PrivateEditorWorkTimeActivity.this, "确定删除该请假时间吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                // Each case reads the count after the decrement to tell how many groups were there
                // before. For example, deleting group 1 of three leaves 2, so groups 2 and 3 both
                // shift up.
                switch (type) {
                    case 1:
                        isLeaveCount--;
                        if (isLeaveCount == 2) {
                            // Shifts texts and flags up one slot, then resets the last slot to its
                            // placeholders, hides it and refills its flags with seven "0" entries
                            // so the save checks treat it as unfilled.
                            editorLeaveFirstEndTime.setText(editorLeaveSecondEndTime.getText().toString());
                            editorLeaveFirstStartTime.setText(editorLeaveSecondStartTime.getText().toString());
                            editorLeaveSecondEndTime.setText(editorLeaveThirdEndTime.getText().toString());
                            editorLeaveSecondStartTime.setText(editorLeaveThirdStartTime.getText().toString());
                            editorLeaveFirstTime.setText(editorLeaveSecondTime.getText().toString());
                            editorLeaveSecondTime.setText(editorLeaveThirdTime.getText().toString());
                            editorLeaveThirdEndTime.setText("结束时间");
                            editorLeaveThirdStartTime.setText("开始时间");
                            editorLeaveThirdTime.setText("请选择日期");
                            editorLeaveThirdLayout.setVisibility(View.GONE);
                            // The flag lists are copied entry by entry rather than swapped, so
                            // each field keeps its own list object; the popups are handed these
                            // lists directly.
                            firstLeaveList.clear();
                            for (int i = 0; i < secondLeaveList.size(); i++) {
                                firstLeaveList.add(secondLeaveList.get(i));
                            }
                            secondLeaveList.clear();
                            for (int i = 0; i < thirdLeaveList.size(); i++) {
                                secondLeaveList.add(thirdLeaveList.get(i));
                            }
                            thirdLeaveList.clear();
                            for (int i = 0; i < weeks.length; i++) {
                                thirdLeaveList.add("0");
                            }
                        } else if (isLeaveCount == 1) {
                            editorLeaveFirstEndTime.setText(editorLeaveSecondEndTime.getText().toString());
                            editorLeaveFirstStartTime.setText(editorLeaveSecondStartTime.getText().toString());
                            editorLeaveFirstTime.setText(editorLeaveSecondTime.getText());
                            editorLeaveSecondEndTime.setText("结束时间");
                            editorLeaveSecondStartTime.setText("开始时间");
                            editorLeaveSecondTime.setText("请选择日期");
                            editorLeaveSecondLayout.setVisibility(View.GONE);
                            firstLeaveList.clear();
                            for (int i = 0; i < secondLeaveList.size(); i++) {
                                firstLeaveList.add(secondLeaveList.get(i));
                            }
                            secondLeaveList.clear();
                            for (int i = 0; i < weeks.length; i++) {
                                secondLeaveList.add("0");
                            }
                        } else {
                            editorLeaveFirstLayout.setVisibility(View.GONE);
                            editorLeaveFirstEndTime.setText("结束时间");
                            editorLeaveFirstStartTime.setText("开始时间");
                            editorLeaveFirstTime.setText("请选择日期");
                            firstLeaveList.clear();
                            for (int i = 0; i < weeks.length; i++) {
                                firstLeaveList.add("0");
                            }
                        }
                        break;
                    // Deleting group 2 moves group 3 up when three were shown; otherwise slot 2 is
                    // simply reset and hidden.
                    case 2:
                        isLeaveCount--;
                        if (isLeaveCount == 2) {
                            editorLeaveSecondEndTime.setText(editorLeaveThirdEndTime.getText().toString());
                            editorLeaveSecondStartTime.setText(editorLeaveThirdStartTime.getText().toString());
                            editorLeaveSecondTime.setText(editorLeaveThirdTime.getText().toString());
                            editorLeaveThirdEndTime.setText("结束时间");
                            editorLeaveThirdStartTime.setText("开始时间");
                            editorLeaveThirdTime.setText("请选择日期");
                            editorLeaveThirdLayout.setVisibility(View.GONE);
                            secondLeaveList.clear();
                            for (int i = 0; i < thirdLeaveList.size(); i++) {
                                secondLeaveList.add(thirdLeaveList.get(i));
                            }
                            thirdLeaveList.clear();
                            for (int i = 0; i < weeks.length; i++) {
                                thirdLeaveList.add("0");
                            }
                        } else {
                            editorLeaveSecondLayout.setVisibility(View.GONE);
                            editorLeaveSecondEndTime.setText("结束时间");
                            editorLeaveSecondStartTime.setText("开始时间");
                            editorLeaveSecondTime.setText("请选择日期");
                            secondLeaveList.clear();
                            for (int i = 0; i < weeks.length; i++) {
                                secondLeaveList.add("0");
                            }
                        }
                        break;
                    // The last slot has nothing after it, so deleting it only resets and hides it.
                    case 3:
                        isLeaveCount--;
                        editorLeaveThirdLayout.setVisibility(View.GONE);
                        editorLeaveThirdEndTime.setText("结束时间");
                        editorLeaveThirdStartTime.setText("开始时间");
                        editorLeaveThirdTime.setText("请选择日期");
                        thirdLeaveList.clear();
                        for (int i = 0; i < weeks.length; i++) {
                            thirdLeaveList.add("0");
                        }
                        break;
                }

            }
        });
        // The confirm button text is drawn in the app's red color resource before the dialog is
        // shown.
        confirmCancelPopup.setConfirmTextColor(this.getResources().getColor(R.color.red));
        new XPopup.Builder(this)
                .asCustom(confirmCancelPopup)
                .show();
    }

    /**
     * Adds seven "0" flags to each of the three lists, one per entry in weeks. It appends without
     * clearing, and onEvent calls it before loading the data.
     */
    private void initCustomLeaveData() {
        //初始化
        for (int i = 0; i < weeks.length; i++) {
            firstLeaveList.add("0");
            secondLeaveList.add("0");
            thirdLeaveList.add("0");
        }
    }

    /**
     * 弹窗列表-设置-第一组请假时间的星期
     */
    private void initFirstLeavePopup(List<String> checkedSource) {
        CustomBottomPopup customBottomPopup = new CustomBottomPopup(this, checkedSource);
        customBottomPopup.setWeekConfirmListener(new CustomBottomPopup.weekConfirmListener() {
            @Override
            public void weekConfirm(List<String> checkList) {
                // Replaces the contents rather than the list object, so the list passed to the
                // popup and read by setWorkTime stays the same instance.
                firstLeaveList.clear();
                firstLeaveList.addAll(checkList);
                int sum = 0;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < firstLeaveList.size(); i++) {
                    // A day counts as chosen when its entry is neither empty nor "0"; its position
                    // i picks the name from weeks.
                    if (!StringUtil.isEmpty(firstLeaveList.get(i)) && !"0".equals(firstLeaveList.get(i))) {
                        sum++;
                        sb.append(weeks[i]);
                        sb.append(",");
                    }
                }
                // Choosing no day puts back the "请选择日期" placeholder, which the save check then
                // rejects. Seven days gives "每天". Otherwise the names are joined with the trailing
                // comma cut, for example flags 1,1,0,0,1,0,0 give "周一,周二,周五".
                if (sum == 0) {
                    editorLeaveFirstTime.setText("请选择日期");
                } else if (sum == 7) {
                    editorLeaveFirstTime.setText("每天");
                } else {
                    editorLeaveFirstTime.setText(sb.toString().substring(0, sb.toString().length() - 1));
                }

            }
        });
        new XPopup.Builder(this)
                .asCustom(customBottomPopup)
                .show();
    }

    /**
     * 弹窗列表-设置-第二组请假时间的星期
     */
    private void initSecondLeavePopup(List<String> checkedSource) {
        CustomBottomPopup customBottomPopup = new CustomBottomPopup(this, checkedSource);
        customBottomPopup.setWeekConfirmListener(new CustomBottomPopup.weekConfirmListener() {
            @Override
            public void weekConfirm(List<String> checkList) {
                secondLeaveList.clear();
                secondLeaveList.addAll(checkList);
                int sum = 0;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < secondLeaveList.size(); i++) {
                    if (!StringUtil.isEmpty(secondLeaveList.get(i)) && !"0".equals(secondLeaveList.get(i))) {
                        sum++;
                        sb.append(weeks[i]);
                        sb.append(",");
                    }
                }
                if (sum == 0) {
                    editorLeaveSecondTime.setText("请选择日期");
                } else if (sum == 7) {
                    editorLeaveSecondTime.setText("每天");
                } else {
                    editorLeaveSecondTime.setText(sb.toString().substring(0, sb.toString().length() - 1));
                }
            }
        });
        new XPopup.Builder(this)
                .asCustom(customBottomPopup)
                .show();
    }

    /**
     * 弹窗列表-设置-第三组请假时间的星期
     */
    private void initThirdLeavePopup(List<String> checkedSource) {
        CustomBottomPopup customBottomPopup = new CustomBottomPopup(this, checkedSource);
        customBottomPopup.setWeekConfirmListener(new CustomBottomPopup.weekConfirmListener() {
            @Override
            public void weekConfirm(List<String> checkList) {
                thirdLeaveList.clear();
                thirdLeaveList.addAll(checkList);
                int sum = 0;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < thirdLeaveList.size(); i++) {
                    if (!StringUtil.isEmpty(thirdLeaveList.get(i)) && !"0".equals(thirdLeaveList.get(i))) {
                        sum++;
                        sb.append(weeks[i]);
                        sb.append(",");
                    }
                }
                if (sum == 0) {
                    editorLeaveThirdTime.setText("请选择日期");
                } else if (sum == 7) {
                    editorLeaveThirdTime.setText("每天");
                } else {
                    editorLeaveThirdTime.setText(sb.toString().substring(0, sb.toString().length() - 1));
                }
            }
        });
        new XPopup.Builder(this)
                .asCustom(customBottomPopup)
                .show();
    }
}
