/*
 * Runs a screen for booking classes on someone else's behalf, with a tab bar of course types above
 * a pager that holds one fragment per type, plus an inline calendar and a popup calendar for
 * picking the day. initView binds the views, seeds selectDate with today, then calls initTab
 * before initFragment, because initTab loads the course alias list that initFragment reads.
 * Fragments receive the starting date when they are created. Any later pick from either calendar
 * rewrites selectDate and posts it on the event bus with code 1039. Tab taps switch pager pages
 * directly by index.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aries.ui.view.tab.CommonTabLayout;
import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.entity.TabEntity;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment.ReplaceGoodQualityFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment.ReplaceGroupCourseFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment.ReplacePrivateCourceFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment.ReplaceSmallCourseFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment.ReplaceTeachCultivateFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.CustomCalendarPopup;
import com.example.administrator.yiqilianyogaapplication.widget.NoScrollViewPager;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class AlternativeSubscribeActivity extends BaseActivity implements OnTabSelectListener, CalendarView.OnCalendarSelectListener {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private CalendarLayout calendarLayout;
    private CalendarView calendarView;
    private ImageView calendarIm;
    /**
     * Day in year-month-day form without zero padding, so month 3 day 5 gives ...-3-5 rather than
     * ...-03-05; public so other code can read the current choice.
     */
    public String selectDate;
    private CommonTabLayout commonTabLayout;
    private NoScrollViewPager subscribePage;
    /**
     * Tab titles, filled in the same order as courseAliasBeans.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<CourseAliasBean> courseAliasBeans;
    private BaseFragmentAdapter<UIFragment> baseFragmentAdapter;
    /**
     * Created on the first calendar icon click and reused afterwards.
     */
    private CustomCalendarPopup customCalendarPopup;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_alternative_subscribe;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;

        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        calendarLayout = findViewById(R.id.calendarLayout);
        calendarView = findViewById(R.id.calendarView);
        calendarIm = findViewById(R.id.calendar_im);
        commonTabLayout = findViewById(R.id.common_tab_layout);
        subscribePage = findViewById(R.id.subscribe_page);
        toolbarGeneralTitle.setText("代约课");
        // Starts from the calendar's current day so the fragments built below have a date before
        // any selection is made.
        selectDate = calendarView.getCurYear() + "-" + calendarView.getCurMonth() + "-" + calendarView.getCurDay();
        // Keeps pages within six of the current one attached, so switching tabs among the course
        // pages does not recreate them.
        subscribePage.setOffscreenPageLimit(6);
        calendarView.setOnCalendarSelectListener(this);

        // Must run before initFragment, which reads the list this call fills.
        initTab();
        initFragment();

        // Routes clicks on both views into onClick below.
        setOnClickListener(new int[]{R.id.toolbar_general_back, R.id.calendar_im});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.calendar_im) {
            initCalendar();
        } else if (id == R.id.toolbar_general_back) {
            finish();
        }
    }

    public void initTab() {
        // 获取课程别名
        courseAliasBeans = AnotherCourseTypeNameUtils.getInstance().getList();
            for (int i = 0; i < courseAliasBeans.size(); i++) {
                mTabEntities.add(new TabEntity(courseAliasBeans.get(i).getCourse_name()));
            }
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(this);
    }

    /**
     * Builds one page per alias so that page i lines up with tab i. An id outside 1 to 5 matches
     * no case and adds no page, which shifts every later page relative to its tab.
     */
    public void initFragment() {
        baseFragmentAdapter = new BaseFragmentAdapter<>(this);
        if (courseAliasBeans != null && courseAliasBeans.size() > 0){
            for (int i = 0; i < courseAliasBeans.size(); i++) {
                // The id arrives as a string; a non-numeric value makes parseInt throw
                // NumberFormatException and stops the setup.
                int courseId = Integer.parseInt(courseAliasBeans.get(i).getCourse_id());
                switch (courseId) {
                    case 1:
                        baseFragmentAdapter.addFragment(ReplaceGroupCourseFragment.newInstance(selectDate));
                        break;
                    case 2:
                        baseFragmentAdapter.addFragment(ReplacePrivateCourceFragment.newInstance(selectDate));
                        break;
                    case 3:
                        baseFragmentAdapter.addFragment(ReplaceTeachCultivateFragment.newInstance(selectDate));
                        break;
                    case 4:
                        baseFragmentAdapter.addFragment(ReplaceSmallCourseFragment.newInstance(selectDate));
                        break;
                    case 5:
                        baseFragmentAdapter.addFragment(ReplaceGoodQualityFragment.newInstance(selectDate));
                        break;
                }
            }
        }

        // Set even when the list is empty, which leaves the pager with no pages.
        subscribePage.setAdapter(baseFragmentAdapter);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onTabSelect(int position) {
        // Passing false jumps straight to the page without the sliding animation.
        subscribePage.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * The first call builds the popup anchored at the calendar icon; every call toggles it, so a
     * second click closes it.
     */
    private void initCalendar() {
        if (customCalendarPopup == null) {
            CustomCalendarPopup customCalendarPopup1 = new CustomCalendarPopup(this);
            customCalendarPopup1.setOnCalendarChangeListener(new CustomCalendarPopup.onCalendarChangeListener() {
                @Override
                public void onChooseCalendar(Calendar calendar) {
                    // Uses the same format as initView. The date is stored and broadcast, then the
                    // inline calendar is moved to the same day so both calendars agree.
                    selectDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                    EventBusUtils.post(new EventMessage<>(1039, selectDate));
                    calendarView.scrollToCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                }
            });
            customCalendarPopup = (CustomCalendarPopup) new XPopup.Builder(this)
                    .atView(calendarIm)
                    .asCustom(customCalendarPopup1);
        }
        customCalendarPopup.toggle();
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Keeps selectDate current and broadcasts it with code 1039, since fragments were given
        // the date only once, when they were created.
        selectDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        EventBusUtils.post(new EventMessage<>(1039, selectDate));
    }
}
