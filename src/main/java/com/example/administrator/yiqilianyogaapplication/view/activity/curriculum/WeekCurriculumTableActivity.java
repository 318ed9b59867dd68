/*
 * Shows the classes of one day of the current week, chosen from a strip of seven tabs. initView
 * works out the week's dates into weekDates, labels the tabs from them, then selects today's tab
 * and loads it. Each later tab selection calls getCourseData with the date at the same index.
 * Every request records its date in requestedDate. A reply or failure is applied only while that
 * date is still the latest one requested, so fast tab switching cannot leave an earlier day's
 * classes on screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.tab.CommonTabLayout;
import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CurriculumTableBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.entity.TabEntity;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter.CurriculumTableAdapter;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 周课表: one tab per day of the current week (Monday to Sunday); the picked day shows every
 * scheduled class of all course types (course_syllabus with an empty type).
 */
public class WeekCurriculumTableActivity extends BaseActivity implements OnTabSelectListener {

    private TextView toolbarGeneralTitle;
    private CommonTabLayout weekTableTab;
    private RecyclerView weekTableRecycler;
    private CurriculumTableAdapter curriculumTableAdapter;
    /**
     * Labels in Monday-first order. Index i here, in weekDates and in the tab strip all refer to
     * the same day, because initView builds all three in one loop.
     */
    private final String[] weekNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /** The seven dates of this week, yyyy-MM-dd. */
    private final String[] weekDates = new String[7];
    /** The date of the most recently requested day. */
    private String requestedDate;

    /**
     * Entry point for callers. It needs no extras, because the week and the selected day are both
     * derived from the current time when the screen opens.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WeekCurriculumTableActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_week_curriculum_table;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        weekTableTab = findViewById(R.id.week_table_tab);
        weekTableRecycler = findViewById(R.id.week_table_recycler);
        toolbarGeneralTitle.setText("周课表");

        // The calendar starts at DateUitl.getWeeksStart() and moves one day per pass. Calendar.add
        // rolls over month and year ends, so a week spanning two months still gets seven
        // consecutive dates.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUitl.getWeeksStart());
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            weekDates[i] = DateUitl.formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd");
            // substring(5) drops the "yyyy-" prefix, so each tab reads as the weekday name
            // followed by MM-dd.
            tabEntities.add(new TabEntity(weekNames[i] + " " + weekDates[i].substring(5)));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        weekTableTab.setTabData(tabEntities);
        weekTableTab.setOnTabSelectListener(this);

        // The adapter starts empty. getCourseData only ever replaces its whole contents and never
        // appends.
        curriculumTableAdapter = new CurriculumTableAdapter(new ArrayList<>(), this);
        weekTableRecycler.setLayoutManager(new LinearLayoutManager(this));
        weekTableRecycler.setAdapter(curriculumTableAdapter);

        // Opens on today's tab.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // The index above maps Calendar's Sunday=1 … Saturday=7 onto the Monday-first tabs: Monday
        // 2 gives (2+5)%7=0, Saturday 7 gives 5 and Sunday 1 gives 6. The same index selects the
        // tab and the date to load, so the two always agree.
        weekTableTab.setCurrentTab(today);
        getCourseData(weekDates[today]);
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    public void onTabSelect(int position) {
        // position indexes weekDates directly, since the tabs were built in the same order as the
        // dates.
        getCourseData(weekDates[position]);
    }

    @Override
    public void onTabReselect(int position) {

    }

    private void getCourseData(String sdate) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        // Set before the request is sent, so any reply still arriving for a previously selected
        // day compares unequal in the callbacks and is ignored.
        requestedDate = sdate;
        map.put("MCA", "course_syllabus");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("sdate", sdate);
        pdata.put("type", "");
        pdata.put("page", 1);
        // Page 1 with num 999 asks for the whole day in one response. This screen never requests a
        // second page.
        pdata.put("num", "999");
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(res -> {
                    if (!sdate.equals(requestedDate)) {
                        return;
                    }
                    String code = GsonUtil.getJsonFromKey(res, "code");
                    String msg = GsonUtil.getJsonFromKey(res, "msg");
                    switch (code) {
                        case "200":
                            // Code 200 replaces the list with the day's classes.
                            curriculumTableAdapter.setNewInstance(GsonUtil.getBeanFromJson(res, CurriculumTableBean.class).getTdata());
                            break;
                        // Code 199 is handled as a day with nothing scheduled: the list is cleared
                        // and an empty view with the no-classes text takes its place.
                        case "199":
                            curriculumTableAdapter.setNewInstance(new ArrayList<>());
                            View view = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                            ((TextView) view.findViewById(R.id.empty_content)).setText("当天暂无排课");
                            curriculumTableAdapter.setEmptyView(view);
                            break;
                        default:
                            // Any other code shows the server's msg, and the list is not changed.
                            toast(msg);
                            break;
                    }
                }, throwable -> {
                    // Network or parse failures are toasted only for the latest requested day,
                    // matching the reply check above.
                    if (sdate.equals(requestedDate)) {
                        toast("课程加载失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered in initView, so a click that reaches here closes the
        // screen.
        super.onClick(v);
        finish();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
