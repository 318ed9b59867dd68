/*
 * Course timetable screen with a week calendar strip above a row of tabs, one per course type,
 * each tab backed by a fragment page. initView must call initTab before initFragment, because
 * initTab loads and filters the course type list that both the tab titles and the pages are built
 * from. Picking a day stores it in selectDate and posts it over EventBus. Picking a tab records
 * its course id in selectCourseType. The toolbar menu opens a popup that starts other schedule
 * screens, and the copy requests send selectDate and selectCourseType to the server after the user
 * confirms a dialog.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aries.ui.view.tab.CommonTabLayout;
import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.blankj.utilcode.util.TimeUtils;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.entity.TabEntity;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.fragment.CurriculumTableGoodQualityFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.fragment.CurriculumTableGroupCourseFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.fragment.CurriculumTableSmallCourseFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.fragment.CurriculumTableTeachCultivateFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.CustomCalendarPopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomMemberRightPupop;
import com.example.administrator.yiqilianyogaapplication.widget.NoScrollViewPager;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 课程表
 */
public class CurriculumTableActivity extends BaseActivity implements OnTabSelectListener, CalendarView.OnCalendarSelectListener {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private CalendarLayout calendarLayout;
    private CalendarView calendarView;
    private ImageView calendarIm;
    private CommonTabLayout commonTabLayout;
    private NoScrollViewPager tablePage;

    /**
     * Holds the fragment pages; page index i is expected to line up with tab index i.
     */
    private BaseFragmentAdapter<UIFragment> baseFragmentAdapter;

    //自定义下拉日历
    private CustomCalendarPopup customCalendarPopup;

    /**
     * Tab选项实体
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * 课程类型列表
     */
    private List<CourseAliasBean> courseAliasBeans;

    /**
     * 选择的日期
     */
    public String selectDate;

    /**
     * 复制课程表传递选择课程类型
     */
    private int selectCourseType = 1;

    /**
     * The order matters here: initTab fills courseAliasBeans and the tab row, then initFragment
     * builds the pages from that same list.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        calendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        calendarIm = (ImageView) findViewById(R.id.calendar_im);
        commonTabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        tablePage = (NoScrollViewPager) findViewById(R.id.table_page);

        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralTitle.setText("课程表");
        toolbarGeneralMenu.setText("管理");
        // Keeps up to six pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        tablePage.setOffscreenPageLimit(6);

        initTab();
        // selectDate has not been assigned yet at this point, so each fragment's newInstance
        // receives null; today's date is set only after the pages are built.
        initFragment();

        calendarView.setOnCalendarSelectListener(this);

        // Today's date in yyyy-MM-dd is the starting selection used by the menu actions until a
        // calendar day is picked.
        selectDate = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");

        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.calendar_im);
    }

    /**
     * Adds a page only for course ids 1, 3, 4 and 5. A type with any other id still gets a tab but
     * no page, so tabs and pages line up only when every remaining id is one of these four.
     * Integer.parseInt throws if an id is not numeric.
     */
    public void initFragment() {
        baseFragmentAdapter = new BaseFragmentAdapter<>(this);

        /**Tab加载Fragment,必须和mTabEntities的长度一致,否则会出现数组越界*/

        if (courseAliasBeans != null && courseAliasBeans.size() > 0) {
            for (int i = 0; i < courseAliasBeans.size(); i++) {
                switch (Integer.parseInt(courseAliasBeans.get(i).getCourse_id())) {
                    case 1:
                        baseFragmentAdapter.addFragment(CurriculumTableGroupCourseFragment.newInstance(selectDate));
                        break;
                    case 3:
                        baseFragmentAdapter.addFragment(CurriculumTableTeachCultivateFragment.newInstance(selectDate));
                        break;
                    case 4:
                        baseFragmentAdapter.addFragment(CurriculumTableSmallCourseFragment.newInstance(selectDate));
                        break;
                    case 5:
                        baseFragmentAdapter.addFragment(CurriculumTableGoodQualityFragment.newInstance(selectDate));
                        break;
                }
            }
        }

        tablePage.setAdapter(baseFragmentAdapter);
    }

    /**
     * Reads the course type list from the AnotherCourseTypeNameUtils singleton and removes the id
     * 2 entry in place from the list that getList returned.
     */
    public void initTab() {
        courseAliasBeans = AnotherCourseTypeNameUtils.getInstance().getList();

        Iterator<CourseAliasBean> iterator = courseAliasBeans.iterator();
        while (iterator.hasNext()) {
            CourseAliasBean positionBean = iterator.next();
            String courseId = positionBean.getCourse_id();
            // The loop stops at the first match, so at most one entry with id 2 is removed. The
            // remaining order sets the tab order: ids 1, 2, 3, 4, 5 leave tabs for 1, 3, 4, 5.
            if (Integer.parseInt(courseId) == 2) {// 删除课程类型为2的课程
                iterator.remove();
                break;
            }
        }

        for (int i = 0; i < courseAliasBeans.size(); i++) {
            // Tab titles come from course_name, in list order.
            mTabEntities.add(new TabEntity(courseAliasBeans.get(i).getCourse_name()));
        }

        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(this);
    }

    @Override
    public void onTabSelect(int position) {
        // Passing false switches pages without the scroll animation; the tab position is used
        // directly as the page index.
        tablePage.setCurrentItem(position, false);

        // The selected tab's course id becomes the type sent by the copy actions; until a tab is
        // selected it keeps its initial value of 1.
        selectCourseType = Integer.parseInt(courseAliasBeans.get(position).getCourse_id());
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Back closes the screen, the menu text opens the action popup, and the calendar icon
        // toggles the month calendar.
        int id = view.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.toolbar_general_menu) {
            initPopup();
        } else if (id == R.id.calendar_im) {
            initCalendar();
        }
    }

    /**
     * 显示弹框
     */
    private void initPopup() {
        // onChoose switches on the chosen label text, so each label here must match its case
        // string exactly.
        String[] strings = {"新增排课", "复制课程表", "下载课程表", "查看周课表"};
        CustomMemberRightPupop customMemberRightPupop = new CustomMemberRightPupop(this, strings);
        customMemberRightPupop.setOnChooseListener(new CustomMemberRightPupop.OnChooseListener() {
            @Override
            public void onChoose(int position, String chooseText) {
                switch (chooseText) {
                    case "新增排课":
                        // isEditor "0" is passed to the add screen.
                        startActivity(new Intent(CurriculumTableActivity.this, AddCurriculumTableActivity.class).putExtra("isEditor", "0"));
                        break;
                    case "复制课程表":
                        // The copy screen receives the current date and course type.
                        startActivity(new Intent(CurriculumTableActivity.this, CopyTimeTableActivity.class)
                                .putExtra("selectDate", selectDate)
                                .putExtra("selectCourseType", selectCourseType));
                        break;
                    case "下载课程表":
                        // Falls back to today's date in yyyy-MM-dd when no date is set.
                        if (StringUtil.isEmpty(selectDate)) {
                            selectDate = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                        }
                        // The date range comes from the calendar strip's current week. The first
                        // of its seven days is startTime and the seventh is endTime, both
                        // formatted yyyy-MM-dd. type is sent empty.
                        startActivity(new Intent(CurriculumTableActivity.this, CurriculumImageNoteActivity.class)
                                .putExtra("selectDate", selectDate)
                                .putExtra("type", "")
                                .putExtra("startTime", TimeUtils.millis2String(calendarView.getCurrentWeekCalendars().get(0).getTimeInMillis(),"yyyy-MM-dd"))
                                .putExtra("endTime", TimeUtils.millis2String(calendarView.getCurrentWeekCalendars().get(6).getTimeInMillis(),"yyyy-MM-dd")));
                        break;
                    case "查看周课表":
                        WeekCurriculumTableActivity.start(getActivity());
                        break;
                    case "复制课程表到下周":
                        if (StringUtil.isEmpty(selectDate)) {
                            selectDate = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                        }
                        // isCopy and isCopyMonth only show a confirmation dialog; the copy request
                        // is sent from its confirm callback.
                        isCopy(selectDate);
                        break;
                    case "复制课程表到下月":
                        if (StringUtil.isEmpty(selectDate)) {
                            selectDate = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                        }
                        // true copies into next month; the case below passes false for the rest of
                        // the current month.
                        isCopyMonth(selectDate, true);
                        break;
                    case "复制课程表到本月":
                        if (StringUtil.isEmpty(selectDate)) {
                            selectDate = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                        }
                        isCopyMonth(selectDate, false);
                        break;
                }
            }
        });

        // The popup is anchored to the menu text, offset by 20 horizontally and -10 vertically,
        // and scales in from the top-right corner.
        new XPopup.Builder(this)
                .offsetY(-10)
                .offsetX(20)
                .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                .atView(toolbarGeneralMenu)
                .asCustom(customMemberRightPupop).show();
    }

    /**
     * 初始化月份日历弹框
     */
    private void initCalendar() {
        // The popup is built only on the first tap; later taps reuse it, and toggle switches it
        // between shown and hidden.
        if (customCalendarPopup == null) {
            // This local shadows the field; the field is assigned below from the builder's result.
            CustomCalendarPopup customCalendarPopup = new CustomCalendarPopup(this);
            customCalendarPopup.setOnCalendarChangeListener(new CustomCalendarPopup.onCalendarChangeListener() {
                @Override
                public void onChooseCalendar(Calendar calendar) {
                    // Choosing a day in the month popup scrolls the week strip to that year, month
                    // and day.
                    calendarView.scrollToCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                }
            });
            this.customCalendarPopup = (CustomCalendarPopup) new XPopup.Builder(this)
                    .atView(calendarIm)
                    .asCustom(customCalendarPopup);
        }

        customCalendarPopup.toggle();
    }

    /**
     * 一键复制课程表到下周
     */
    private void initCopy(String sdate, String type) {
        // The top level carries Android, _token and MCA; the action's own arguments are nested
        // under pdata as sdate and type.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_copyCourseNextWeek");

        Map<String, String> params_info = new HashMap<>();
        params_info.put("sdate", sdate);
        // type is the selected course id as a string; selectCourseType 3 is sent as "3".
        params_info.put("type", type);
        params.put("pdata", params_info);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The reply is read as a raw string, and code and msg are pulled out by key.
                    // 200 confirms the copy, 199 stays silent, and any other code shows msg. A
                    // failed request shows a generic network error instead.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            toast("复制成功");
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(_context, "网络异常，请稍后重试"));
    }

    /**
     * 一键复制课程表到下月或本月
     */
    private void initCopyMonth(String sdate, String type, boolean next) {
        // Same request shape as initCopy, but with the course_copyCourseNextMonth action.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_copyCourseNextMonth");

        Map<String, String> params_info = new HashMap<>();
        params_info.put("sdate", sdate);
        params_info.put("type", type);
        // next=1 is added only when copying into next month. When next is false the key is left
        // out, and the dialog text describes that case as tomorrow through the end of this month.
        if (next) {
            params_info.put("next", "1");
        }
        params.put("pdata", params_info);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            ToastUtil.showLong(_context, "复制成功");
                            break;
                        case "199":
                            break;
                        default:
                            // Inside the lambda, this is the activity, so it serves as the toast
                            // context just like _context.
                            ToastUtil.showLong(this, msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(_context, "网络异常，请稍后重试"));
    }

    /**
     * 弹窗提示确认复制
     */
    private void isCopy(String sdate) {
        // The warning says copying clears next week's timetable; the request goes out only when
        // the user confirms.
        CustomGeneralCentrePopup generalCentrePopup = new CustomGeneralCentrePopup(this, "复制课程表将清空下周课程表", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                // selectCourseType is read when the user confirms, not when the dialog is built,
                // so a tab change in between is picked up.
                initCopy(sdate, selectCourseType + "");
            }
        });

        new XPopup.Builder(this)
                .asCustom(generalCentrePopup).show();
    }

    /**
     * 弹窗提示确认复制
     */
    private void isCopyMonth(String sdate, boolean next) {
        // The warning text depends on next: next month's timetable, or tomorrow through the end of
        // this month.
        String content = "";
        if (next) {
            content = "复制课程表将清空下月课程表";
        } else {
            content = "复制课程表将清空明天至本月结束的课程表";
        }
        CustomGeneralCentrePopup generalCentrePopup = new CustomGeneralCentrePopup(this, content, new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                // next is passed through unchanged and decides whether pdata gets next=1.
                initCopyMonth(sdate, selectCourseType + "", next);
            }
        });

        new XPopup.Builder(this)
                .asCustom(generalCentrePopup).show();
    }

    /**
     * 监听日历选择事件
     *
     * @param calendar 　阳历对象
     * @param isClick  是否点击
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Year, month and day are joined as plain numbers without zero padding, unlike the
        // yyyy-MM-dd value set in initView. A month of 3 and a day of 5 end in "-3-5", not
        // "-03-05".
        selectDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();

        // Logs the date at error level, then posts it in an EventMessage with code 1039 through
        // EventBusUtils.
        XLog.e(selectDate);

        //刷新课程表时间
        EventBusUtils.post(new EventMessage<>(1039, selectDate));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_curriculum_table;
    }

    @Override
    protected void doActivityResult(int requestCode, @Nullable Intent data) {

    }
}
