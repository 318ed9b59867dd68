/*
 * Lists a coach's classes for a date picked in a calendar view. Each selection calls getSchedule,
 * which builds the request from putParams plus the date and fixed paging, posts it, and either
 * replaces the whole list with the reply or clears it and shows the empty text. Subclasses change
 * only the title and putParams, so the request and display path is shared.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.CoachScheduleAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CoachScheduleBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.TimeLineDecoration2;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 教练课表（首页"教练课表"的更多）：当前教练从所选日期起的课程（type 2，同首页），日历选日期。
 */
public class CoachScheduleActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener {

    /**
     * Protected rather than private so subclasses can set their own title after initView.
     */
    protected TextView toolbarGeneralTitle;
    /**
     * Shown only when the server answers 199 for the chosen date.
     */
    private TextView coachScheduleEmpty;
    private CoachScheduleAdapter coachScheduleAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CoachScheduleActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coach_schedule;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        coachScheduleEmpty = findViewById(R.id.coach_schedule_empty);
        RecyclerView recycler = findViewById(R.id.coach_schedule_recycler);
        toolbarGeneralTitle.setText("教练课表");
        coachScheduleAdapter = new CoachScheduleAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new TimeLineDecoration2(this));
        recycler.setAdapter(coachScheduleAdapter);
        setOnClickListener(R.id.toolbar_general_back);
        // Setting the listener reports today's selection at once, which loads the first list.
        ((CalendarView) findViewById(R.id.coach_schedule_calendar)).setOnCalendarSelectListener(this);
    }

    /**
     * The request's own arguments besides sdate, page and num.
     */
    protected void putParams(Map<String, Object> pdata) {
        // Type 2 here; an override replaces this whole method, so it must put its own type.
        pdata.put("type", 2);
    }

    /**
     * Called for each calendar selection; each call asks for page 1 with up to 100 rows, and there
     * is no load-more.
     */
    private void getSchedule(String sdate) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_coachSyllabus");
        Map<String, Object> pdata = new HashMap<>();
        // The hook runs before sdate, page and num are set, so those three override any same-named
        // key it puts.
        putParams(pdata);
        pdata.put("sdate", sdate);
        pdata.put("page", 1);
        pdata.put("num", 100);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        // setList replaces the rows, so a newly picked date never shows entries
                        // left from the previous one.
                        coachScheduleAdapter.setList(GsonUtils.fromJson(s, CoachScheduleBean.class).getTdata());
                        coachScheduleEmpty.setVisibility(View.GONE);
                    } else if ("199".equals(code)) {
                        // An empty list rather than a skipped update, so the previous date's
                        // classes disappear when this date has none.
                        coachScheduleAdapter.setList(new ArrayList<>());
                        coachScheduleEmpty.setVisibility(View.VISIBLE);
                    } else {
                        // Other codes keep the current list and empty-text state and only show the
                        // server message.
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Month and day are zero-padded to two digits, so month 3 and day 5 become "03" and "05";
        // the fixed locale keeps the digits ASCII whatever the device locale is.
        getSchedule(String.format(Locale.CHINA, "%d-%02d-%02d", calendar.getYear(), calendar.getMonth(), calendar.getDay()));
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
