/*
 * Shows a paged list of one day's type "2" course schedule, fetched from the server, and lets the
 * user change the day, open an entry for editing, or open the add, copy and download screens.
 * Every fresh load (resume, strip-calendar select, popup calendar pick, pull-to-refresh) resets
 * page, isFirst and isRefresh and then calls getCourseData. The adapter's load-more calls
 * getCourseData with the next page and isRefresh false. The response handler reads those flags to
 * replace or append rows, end paging, show an empty view or roll back through finishOnFailure.
 * onStop empties the list and onResume reloads the first page.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculumprivate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.bean.CurriculumTableBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.CopyTimeTableActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.CurriculumImageNoteActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter.CurriculumTableAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.CustomCalendarPopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomMemberRightPupop;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 显示私教课程表
 */
public class PrivateCurriculumTableActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, OnRefreshLoadMoreListener , OnLoadMoreListener {


    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private CalendarLayout calendarLayout;
    private CalendarView calendarView;
    private ImageView calendarIm;
    private CustomCalendarPopup customCalendarPopup;
    private SmartRefreshLayout privateCurriculumTableRefreshLayout;
    private RecyclerView privateCurriculumRecycler;
    private CurriculumTableAdapter curriculumTableAdapter;
    /**
     * 1-based page index sent as "page". onLoadMore increments it, every fresh load resets it to
     * 1, and finishOnFailure steps it back after a failed load-more.
     */
    private int page = 1;
    /**
     * When true the next successful response replaces the list; when false it is appended. Only
     * onLoadMore sets it false.
     */
    private boolean isRefresh = true;
    /**
     * Stays true until a request returns code 200. It decides whether a later code 199 means
     * "nothing for this day" (show the empty view) or "no further pages" (end load-more).
     */
    private boolean isFirst = true;
    /**
     * Holds the selected day as year-month-day from the calendar callbacks (not zero-padded) or as
     * a yyyy-MM-dd fallback. It is null until one of those sets it, so the first request may carry
     * a null sdate.
     */
    private String chooseDate;

    /**
     * Multiplied by 10 to give the row count below which a page counts as the last one. It matches
     * the "num" of "10" sent per request.
     */
    private int PAGE_SIZE = 1;



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_private_curriculum_table;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is the context the network calls use to read the token.
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);

        calendarLayout = findViewById(R.id.calendarLayout);
        calendarView = findViewById(R.id.private_calendar_view);
        calendarIm = findViewById(R.id.calendar_im);
        privateCurriculumTableRefreshLayout = findViewById(R.id.private_curriculum_table_refreshLayout);
        privateCurriculumRecycler = findViewById(R.id.private_curriculum_recycler);

        calendarView.setOnCalendarSelectListener(this);


        List<CourseAliasBean> list = AnotherCourseTypeNameUtils.getInstance().getList();
        // Needs the alias list to hold at least two entries, because the name of the entry at
        // index 1 becomes the title prefix.
        toolbarGeneralTitle.setText(list.get(1).getCourse_name() + "课程表");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralMenu.setText("管理");


        //设置下拉刷新监听
        privateCurriculumTableRefreshLayout.setOnRefreshLoadMoreListener(this);

        // The adapter starts empty. Rows arrive only through getCourseData's setNewInstance and
        // addData.
        curriculumTableAdapter = new CurriculumTableAdapter(new ArrayList<>(), this);
        privateCurriculumRecycler.setAdapter(curriculumTableAdapter);
        privateCurriculumRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Paging runs through the adapter's load-more module, which calls onLoadMore() below. The
        // refresh layout is used here for pull-to-refresh.
        curriculumTableAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        curriculumTableAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(PrivateCurriculumTableActivity.this, AddPrivateCurriculumTableActivity.class);
                // "1" opens the add screen in edit mode for this row's id and status; the menu's
                // new-course entry sends "0" with no id.
                intent.putExtra("isEditor", "1");
                intent.putExtra("courseID", curriculumTableAdapter.getData().get(position).getId());
                intent.putExtra("status", curriculumTableAdapter.getData().get(position).getStatus());
                startActivity(intent);
            }
        });



        setOnClickListener(new int[]{R.id.toolbar_general_back, R.id.calendar_im, R.id.toolbar_general_menu});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting all three flags makes the response replace the list from page 1, which onStop
        // has emptied.
        page = 1;
        isFirst = true;
        isRefresh = true ;
        getCourseData(chooseDate, page);
    }


    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.toolbar_general_back) {
            finish();

        } else if (id == R.id.calendar_im) {
            initCalendar();

        } else if (id == R.id.toolbar_general_menu) {
            initPopup();

        }
    }


    /**
     * 初始化日历选择pop
     */
    private void initCalendar() {
        // The popup is built once, on first tap, and reused. Later taps only toggle it open or
        // closed.
        if (customCalendarPopup == null) {
            CustomCalendarPopup calendarPopup = new CustomCalendarPopup(this);
            calendarPopup.setOnCalendarChangeListener(new CustomCalendarPopup.onCalendarChangeListener() {
                @Override
                public void onChooseCalendar(Calendar calendar) {
                    // Built from the picked calendar without padding, so month 3 and day 5 give
                    // "...-3-5". Paging is then reset exactly as for the strip calendar.
                    chooseDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                    page = 1;
                    isFirst = true;
                    isRefresh = true;
                    getCourseData(chooseDate, page);
                    // Moves the inline calendar to the day picked in the popup so both views show
                    // the same date.
                    calendarView.scrollToCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                }
            });

            customCalendarPopup = (CustomCalendarPopup) new XPopup.Builder(this)
                    .atView(calendarIm)
                    .asCustom(calendarPopup);
        }
        customCalendarPopup.toggle();
    }


    /**
     * 获取课程信息
     */
    private void getCourseData(String sdate, int page) {
        Map<String, Object> map = new HashMap<>();
        // The outer map carries the token and the "MCA" action name. Filters go into the nested
        // "pdata" map: day, type "2", the page index and ten rows per page.
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_syllabus");
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("sdate", sdate);
        mapData.put("type", "2");
        mapData.put("page", page);
        mapData.put("num", "10");
        map.put("pdata", mapData);

        // RxLife.asOnMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle, so the handlers below can touch views directly.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(res -> {
            String code = GsonUtil.getJsonFromKey(res, "code");
            String msg = GsonUtil.getJsonFromKey(res, "msg");
            switch (code) {
                case "200":
                    // A successful page marks that data has been seen, so a later 199 is read as
                    // the end of paging rather than as an empty day.
                    isFirst = false ;
                    CurriculumTableBean curriculumTableBean = GsonUtil.getBeanFromJson(res, CurriculumTableBean.class);

                    // The refresh animation is finished only when a pull-to-refresh is running.
                    // getCourseData also runs from onResume and calendar changes, when there is
                    // nothing to finish.
                    if(privateCurriculumTableRefreshLayout.getState() == RefreshState.Refreshing){
                        privateCurriculumTableRefreshLayout.finishRefresh();
                    }

                    if(isRefresh){
                        curriculumTableAdapter.setNewInstance(curriculumTableBean.getTdata());
                    }else{
                        curriculumTableAdapter.addData(curriculumTableBean.getTdata());
                    }
                    // Example: with PAGE_SIZE 1 a page of 7 rows is under 10, so load-more is
                    // ended; a full page of 10 marks it complete and allows the next page.
                    if(curriculumTableBean.getTdata().size() < PAGE_SIZE * 10 ){
                        curriculumTableAdapter.getLoadMoreModule().loadMoreEnd();
                    }else{
                        curriculumTableAdapter.getLoadMoreModule().loadMoreComplete();
                    }

                    break;
                case "199":
                    if(privateCurriculumTableRefreshLayout.getState() == RefreshState.Refreshing){
                        privateCurriculumTableRefreshLayout.finishRefresh();
                    }
                    // After a successful page, 199 on a later page just stops load-more and keeps
                    // the rows shown. On a fresh load it falls through to clear the list.
                    if (!isFirst){
                        curriculumTableAdapter.getLoadMoreModule().loadMoreEnd();
                        break;
                    }
                    curriculumTableAdapter.setNewInstance(new ArrayList<>());
                    // The empty view is inflated anew on each empty fresh load and replaces any
                    // earlier one on the adapter.
                    View view = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                    TextView textView = view.findViewById(R.id.empty_content);
                    textView.setText("暂无该课程信息");
                    curriculumTableAdapter.setEmptyView(view);

                    break;
                default:
                    // Any other code is treated as a failure: the refresh or load-more is unwound
                    // first and the server's message is then shown.
                    finishOnFailure();
                    toast(msg);
                    break;
            }
        }, throwable -> finishOnFailure());
    }

    /** A failed request ends the refresh and, for load-more, steps the page back so a retry asks for it again. */
    private void finishOnFailure() {
        if(privateCurriculumTableRefreshLayout.getState() == RefreshState.Refreshing){
            privateCurriculumTableRefreshLayout.finishRefresh();
        }
        // Fresh loads always request page 1, so only a failed load-more has a page increment to
        // undo. Marking it failed lets the adapter offer a retry of the same page.
        if (!isRefresh) {
            page--;
            curriculumTableAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        String day = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        chooseDate = day ;
        page = 1 ;
        isFirst = true ;
        isRefresh = true;
        getCourseData(day, page);

    }


    private void initPopup() {
        // Menu labels double as the switch keys in onChoose, so a label change must be mirrored in
        // the matching case.
        String[] str = new String[]{"新增排课", "复制课程表", "下载课程表"};
        CustomMemberRightPupop centerPop = new CustomMemberRightPupop(PrivateCurriculumTableActivity.this, str);
        centerPop.setOnChooseListener(new CustomMemberRightPupop.OnChooseListener() {
            @Override
            public void onChoose(int position, String type) {
                switch (type) {
                    case "新增排课":

                        Intent intent = new Intent(PrivateCurriculumTableActivity.this, AddPrivateCurriculumTableActivity.class);
                        intent.putExtra("isEditor", "0");
                        startActivity(intent);

                        break;

                    case "复制课程表":
                        Intent copyIntent = new Intent(PrivateCurriculumTableActivity.this, CopyTimeTableActivity.class);
                        // chooseDate is passed as is and may still be null here. Course type 2
                        // matches the "type" of "2" used by the schedule request.
                        copyIntent.putExtra("selectDate", chooseDate);
                        copyIntent.putExtra("selectCourseType", 2);
                        startActivity(copyIntent);
                        break;
                    case "下载课程表":
                        // Falls back to today in yyyy-MM-dd when no day has been chosen yet. The
                        // fallback is also stored, so later requests use it.
                        if (StringUtil.isEmpty(chooseDate)) {
                            chooseDate = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                        }
                        Intent saveIntent = new Intent(PrivateCurriculumTableActivity.this, CurriculumImageNoteActivity.class);
                        saveIntent.putExtra("selectDate", chooseDate);
                        saveIntent.putExtra("type", "2");
                        // The first and seventh entries of the inline calendar's current week are
                        // sent as the range start and end. This requires that week list to hold
                        // seven days.
                        saveIntent.putExtra("startTime", TimeUtils.millis2String(calendarView.getCurrentWeekCalendars().get(0).getTimeInMillis(),"yyyy-MM-dd") );
                        saveIntent.putExtra("endTime", TimeUtils.millis2String(calendarView.getCurrentWeekCalendars().get(6).getTimeInMillis(),"yyyy-MM-dd") );
                        startActivity(saveIntent);
                        break;
                    case "复制课程表到下周":
                        if (StringUtil.isEmpty(chooseDate)) {
                            chooseDate = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                        }
                        isCopy(chooseDate);
                        break;
                    case "复制课程表到下月":
                        if (StringUtil.isEmpty(chooseDate)) {
                            chooseDate = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                        }
                        isCopyMonth(chooseDate, true);
                        break;
                    case "复制课程表到本月":
                        if (StringUtil.isEmpty(chooseDate)) {
                            chooseDate = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                        }
                        isCopyMonth(chooseDate, false);
                        break;
                    default:
                        break;
                }
            }
        });
        new XPopup.Builder(PrivateCurriculumTableActivity.this)
                .offsetY(-10)
                .offsetX(20)
                .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                .atView(toolbarGeneralMenu)
                .asCustom(centerPop)
                .show();
    }

    /**
     * 确认后复制课程表到下周
     */
    private void isCopy(final String date) {

        // The copy request is sent only from confirmClick, after the user accepts the warning that
        // next week's schedule will be cleared.
        final CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "复制课程表将清空下周课程表", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                initCopy(date, "2");
            }
        });

        new XPopup.Builder(this)
                .asCustom(customGeneralCentrePopup)
                .show();
    }

    /**
     * 确认后复制课程表到本月或下月
     */
    private void isCopyMonth(final String date, final boolean isNext) {
        // Only the warning text differs between the two targets; isNext is carried on unchanged to
        // initCopyMonth.
        String con = "";
        if (isNext) {
            con = "复制课程表将清空下月课程表";
        } else {
            con = "复制课程表将清空明天至本月结束的课程表";
        }

        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, con, new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                initCopyMonth(date, "2", isNext);
            }
        });

        new XPopup.Builder(this)
                .asCustom(customGeneralCentrePopup)
                .show();
    }


    /**
     * 复制课程表到本月 或 下月
     */
    private void initCopyMonth(String date, String type, final boolean isNext) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_copyCourseNextMonth");
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("sdate", date);
        mapData.put("type", type);
        // "next" is sent as "1" only for the next-month copy and left out entirely for the
        // current-month copy.
        if (isNext) {
            mapData.put("next", "1");
        }
        map.put("pdata", mapData);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(res -> {
            String code = GsonUtil.getJsonFromKey(res, "code");
            String msg = GsonUtil.getJsonFromKey(res, "msg");
            // The outcome is only reported by toast; the shown list is not reloaded after a copy.
            // Code 199 is ignored without a message.
            switch (code) {
                case "200":
                    ToastUtil.showLong(_context, "复制成功");
                    break;
                case "199":
                    break;
                default:
                    toast(msg);
                    break;
            }

        }, throwable -> ToastUtil.showLong(_context, "网络异常，请稍后重试"));
    }


    /**
     * 复制课程表到下周
     */
    private void initCopy(String date, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        // Same request shape as the month copy, but with the week action name and no "next" flag.
        map.put("MCA", "course_copyCourseNextWeek");
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("sdate", date);
        mapData.put("type", type);
        map.put("pdata", mapData);

         RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(res -> {
            String code = GsonUtil.getJsonFromKey(res, "code");
            String msg = GsonUtil.getJsonFromKey(res, "msg");
            switch (code) {
                case "200":
                    ToastUtil.showLong(_context, "复制成功");
                    break;
                case "199":
                    break;
                default:
                    // Unlike initCopyMonth, a non-200/199 message is shown with a long toast
                    // instead of toast().
                    ToastUtil.showLong(_context, msg);
                    break;
            }

        }, throwable -> ToastUtil.showLong(_context, "网络异常，请稍后重试"));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 of the current day and replaces the list. The response
        // handler then finishes the refresh animation.
        isRefresh = true;
        isFirst = true;
        page = 1 ;
        getCourseData(chooseDate, page);
    }

    @Override
    protected void onStop() {
        super.onStop();
        XLog.e("onStop");
        // Emptying the list here, paired with the page-1 reload in onResume, means returning from
        // the add, edit or copy screens shows freshly fetched rows rather than stale ones.
        curriculumTableAdapter.setNewInstance(new ArrayList<>());
    }

    @Override
    protected void onPause() {
        super.onPause();
        XLog.e("onPause");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        
    }

    /**
     * Called by the adapter's load-more module at the list end. It asks for the following page of
     * the same day and appends the result.
     */
    @Override
    public void onLoadMore() {
        isRefresh = false;
        page++;
        getCourseData(chooseDate, page);
    }
}
