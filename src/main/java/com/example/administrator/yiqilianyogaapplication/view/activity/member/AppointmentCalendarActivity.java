/*
 * Shows the appointment calendar of one member, whose id arrives as the "user_id" extra. Each day
 * picked on the CalendarView sends a request for that member's bookings on the date. The response
 * replaces the list, and the "no bookings" label shows when the list ends up empty. It reuses the
 * coach-schedule layout and its view ids.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.FirstSubscribeAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.YuyueBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 预约日程：会员 (user_id) 的约课日历，选一天列出他当天约的课。
 */
public class AppointmentCalendarActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener {

    /**
     * A label that is visible only while the adapter holds no rows. It is updated after every
     * reply that parses.
     */
    private TextView appointmentCalendarEmpty;
    private FirstSubscribeAdapter subscribeAdapter;
    /**
     * Read once in initView and sent with every request. It is null if the screen is started
     * without the "user_id" extra.
     */
    private String userId;

    /**
     * The entry point that puts the member id under the key initView reads.
     */
    public static void start(Activity activity, String userId) {
        Intent intent = new Intent(activity, AppointmentCalendarActivity.class);
        intent.putExtra("user_id", userId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coach_schedule;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getTOKEN reads the login token through _context, so this must be set before any request
        // is sent.
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("预约日程");
        userId = getIntent().getStringExtra("user_id");
        appointmentCalendarEmpty = findViewById(R.id.coach_schedule_empty);
        appointmentCalendarEmpty.setText("当天没有约课");
        RecyclerView recycler = findViewById(R.id.coach_schedule_recycler);
        // The adapter starts with an empty list, so nothing is shown until the first day is
        // selected.
        subscribeAdapter = new FirstSubscribeAdapter(new ArrayList<>());
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(subscribeAdapter);
        // The back id is registered here and handled in onClick, which finishes the screen.
        setOnClickListener(R.id.toolbar_general_back);
        ((CalendarView) findViewById(R.id.coach_schedule_calendar)).setOnCalendarSelectListener(this);
    }

    /**
     * isClick is ignored, so a selection made by the calendar itself also sends a request. Each
     * selection sends its own request.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_getUserYuyueList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("user_id", userId);
        // The date goes out as year-month-day with the month and day zero-padded, so month 3 and
        // day 5 become "03" and "05".
        pdata.put("sdate", String.format(Locale.CHINA, "%d-%02d-%02d", calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    YuyueBean bean = GsonUtils.fromJson(s, YuyueBean.class);
                    // Code 200 replaces the list with tdata. Code 199 clears it. Any other code
                    // shows the server message and leaves the previous list in place.
                    if (bean.getCode() == 200) {
                        subscribeAdapter.setList(bean.getTdata());
                    } else if (bean.getCode() == 199) {
                        subscribeAdapter.setList(new ArrayList<>());
                    } else {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                    // This runs after all three code branches, so the label always reflects what
                    // the list holds. A network failure skips it and only shows a toast.
                    appointmentCalendarEmpty.setVisibility(subscribeAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    /**
     * Selecting a date outside the calendar's range does nothing.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        }
    }

    /**
     * No other screen is started for a result, so there is nothing to handle here.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
