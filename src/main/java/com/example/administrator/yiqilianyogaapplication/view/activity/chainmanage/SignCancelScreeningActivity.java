/*
 * Shows a filter screen for sign-up and refund records and hands the chosen filter back to the
 * caller as a result Intent. The filter has a date range (today, this week, or custom start and
 * end days), one venue and one course. The caller's previous choices arrive as extras in initView
 * and preselect those options. initVenue requests the venue list; only when that list arrives does
 * initCourse create the course adapter and load the courses for the selected venue. Tapping a
 * venue reloads the course list, and saving writes timeType, stime, etime, venues and courseId
 * into the result.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CGListBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseManagementBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.rxjava.rxlife.RxLife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import ysn.com.view.flowlayout2.FlowLayout2;
import ysn.com.view.flowlayout2.base.BaseFlowLayout2Adapter;
import ysn.com.view.flowlayout2.base.BaseFlowLayout2ViewHolder;

/*
 * 签约 退费-搜索 页面
 * */
public class SignCancelScreeningActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private LinearLayout enrollmentLayout;
    private TextView singCancelStartTime;
    private View zhouQiLineTow;
    private TextView singCancelEndTime;
    private RadioGroup singCancelRadioGroup;
    private RadioButton singCancelDay;
    private RadioButton singCancelWeek;
    private RadioButton singCancelCustom;
    private LinearLayout singCancelVenueLayout;
    private FlowLayout2 singCancelVenue;
    private FlowLayout2 singCancelCourse;
    private FlowLayout2 singCancelType;
    private FlowLayout2 singCancelName;
    private View divider;
    private LinearLayout screeningBottom;
    private Button sellCardScreeningReset;
    private Button sellCardScreeningSave;
    /**
     * Range mode: 1 is today only, 2 is the current week, 3 is a custom range. onCheckedChanged
     * keeps it in step with the radio group, and save reads it to choose which fields to send.
     */
    private int timeType = 1;//默认今日
    /**
     * Incoming custom range; it is only shown when the caller opens the screen with timeType 3.
     * Saving reads the date TextViews instead.
     */
    private String stime = "";
    private String etime = "";
    private String[] chooseVenueArray;
    /**
     * Venue id passed in by the caller. When the venue list arrives, the entry with this id is
     * marked chosen instead of the first one.
     */
    private String venuesId;//场馆
    /**
     * Course id passed in by the caller and matched after each course load. resetCourseName blanks
     * it, so later loads select the 全部 entry.
     */
    private String courseId;//课程id
    private EvaluationCourseAdapter evaluationCourseAdapter;
    private StatisticsVenueAdapter statisticsVenueAdapter;
    /**
     * Index into the course adapter's data that save reports. getCourse inserts 全部 at index 0, so
     * 0 means all courses.
     */
    private int chooseCourseNamePosition = 0;
    /**
     * Index into the venue adapter's data. getVenues reads the id at this index both for the
     * result and for every course request.
     */
    private int chooseVenusPosition = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign_cancel_screening;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context comes from BaseActivity; the token lookups and toasts below use it.
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        enrollmentLayout = (LinearLayout) findViewById(R.id.enrollment_layout);
        singCancelStartTime = (TextView) findViewById(R.id.sing_cancel_start_time);
        zhouQiLineTow = findViewById(R.id.zhou_qi_line_tow);
        singCancelEndTime = (TextView) findViewById(R.id.sing_cancel_end_time);
        singCancelRadioGroup = (RadioGroup) findViewById(R.id.sing_cancel_radio_group);
        singCancelDay = (RadioButton) findViewById(R.id.sing_cancel_day);
        singCancelWeek = (RadioButton) findViewById(R.id.sing_cancel_week);
        singCancelCustom = (RadioButton) findViewById(R.id.sing_cancel_custom);
        singCancelVenueLayout = (LinearLayout) findViewById(R.id.sing_cancel_venue_layout);
        singCancelVenue = (FlowLayout2) findViewById(R.id.sing_cancel_venue);
        singCancelCourse = (FlowLayout2) findViewById(R.id.sing_cancel_course);
        singCancelType = (FlowLayout2) findViewById(R.id.sing_cancel_type);
        singCancelName = (FlowLayout2) findViewById(R.id.sing_cancel_name);
        divider = findViewById(R.id.divider);
        screeningBottom = (LinearLayout) findViewById(R.id.screening_bottom);
        sellCardScreeningReset = (Button) findViewById(R.id.sell_card_screening_reset);
        sellCardScreeningSave = (Button) findViewById(R.id.sell_card_screening_save);
        toolbarGeneralTitle.setText("筛选");
        // The listener is set before the setChecked calls below. Any change those calls make to
        // the checked button runs onCheckedChanged too.
        singCancelRadioGroup.setOnCheckedChangeListener(this);
        // Defaults to today (1) when the extra is missing, as it is when the screen is opened
        // through start().
        timeType = getIntent().getIntExtra("timeType", 1);
        stime = getIntent().getStringExtra("stime");
        etime = getIntent().getStringExtra("etime");
        venuesId = getIntent().getStringExtra("venues");
        courseId = getIntent().getStringExtra("courseId");
        // Starts the async chain: venue list first, then courses. The radio setup below runs
        // before any response arrives.
        initVenue();
        // Day and week modes lock both date fields, so the picker cannot open; only custom mode
        // lets the user choose dates.
        if (timeType == 1) {
            singCancelEndTime.setVisibility(View.GONE);
            zhouQiLineTow.setVisibility(View.GONE);
            singCancelStartTime.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
            singCancelStartTime.setEnabled(false);
            singCancelEndTime.setEnabled(false);

            singCancelDay.setChecked(true);
            singCancelWeek.setChecked(false);
            singCancelCustom.setChecked(false);
        } else if (timeType == 2) {
            singCancelEndTime.setVisibility(View.VISIBLE);
            zhouQiLineTow.setVisibility(View.VISIBLE);
            singCancelStartTime.setText(DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd"));
            singCancelEndTime.setText(DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd"));
            singCancelWeek.setChecked(true);
            singCancelDay.setChecked(false);
            singCancelCustom.setChecked(false);
            singCancelStartTime.setEnabled(false);
            singCancelEndTime.setEnabled(false);
        } else if (timeType == 3) {
            // Checking custom can run onCheckedChanged, which fills the fields with the 开始时间/结束时间
            // placeholders. The setText calls below come afterwards, so the caller's stime and
            // etime replace them.
            singCancelCustom.setChecked(true);
            singCancelDay.setChecked(false);
            singCancelWeek.setChecked(false);
            singCancelEndTime.setVisibility(View.VISIBLE);
            zhouQiLineTow.setVisibility(View.VISIBLE);
            singCancelStartTime.setText(stime);
            singCancelEndTime.setText(etime);
            singCancelStartTime.setEnabled(true);
            singCancelEndTime.setEnabled(true);
        }

        // BaseActivity routes clicks on these ids to onClick below.
        setOnClickListener(R.id.toolbar_general_back,
                R.id.sell_card_screening_reset,
                R.id.sell_card_screening_save,
                R.id.sing_cancel_start_time,
                R.id.sing_cancel_end_time);
    }

    /**
     * Opens the screen with no extras, so it starts in today mode with no preselected venue or
     * course.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SignCancelScreeningActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.sell_card_screening_reset:
                // Checking the day button runs onCheckedChanged when the choice actually changes,
                // which sets timeType to 1 and shows today's date.
                singCancelRadioGroup.check(R.id.sing_cancel_day);
                resetVenue();
                // resetVenue has already sent a course request. That result is delivered on the
                // main thread after this handler returns, so blanking courseId here makes the
                // reloaded list select 全部.
                resetCourseName();
                break;
            case R.id.sell_card_screening_save:
                // In week or custom mode, a field that still holds its placeholder text means no
                // day was picked. Only custom mode can leave placeholders, because week mode
                // always fills both fields.
                if (timeType != 1) {
                    if ("开始时间".equals(singCancelStartTime.getText().toString())) {
                        toast("请选择开始时间");
                        return;
                    }
                    if ("结束时间".equals(singCancelEndTime.getText().toString())) {
                        toast("请选择结束时间");
                        return;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("timeType", timeType);
                // Today mode hides the end field, so the start field's date is sent as both ends
                // of the range.
                if (timeType == 1) {
                    intent.putExtra("stime", singCancelStartTime.getText().toString());
                    intent.putExtra("etime", singCancelStartTime.getText().toString());
                } else {
                    intent.putExtra("stime", singCancelStartTime.getText().toString());
                    intent.putExtra("etime", singCancelEndTime.getText().toString());
                }
                // getVenues gives "" when no venues loaded. getCourseNameValue gives "" when the
                // course list never loaded or is empty.
                intent.putExtra("venues", getVenues());
                intent.putExtra("courseId", getCourseNameValue());
                // The caller receives the filter through onActivityResult with RESULT_OK. Leaving
                // with the back button sends no result.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.sing_cancel_start_time:
                // 1 edits the start day and 2 the end day; setTime checks the order of the two
                // before writing.
                setTime(1);
                break;
            case R.id.sing_cancel_end_time:
                setTime(2);
                break;
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case sets timeType and the date fields together, so save always finds the fields
        // matching the mode.
        switch (checkedId) {
            case R.id.sing_cancel_day:
                timeType = 1;
                singCancelEndTime.setVisibility(View.GONE);
                zhouQiLineTow.setVisibility(View.GONE);
                singCancelStartTime.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
                singCancelStartTime.setEnabled(false);
                singCancelEndTime.setEnabled(false);
                break;
            case R.id.sing_cancel_week:
                timeType = 2;
                singCancelStartTime.setEnabled(false);
                singCancelEndTime.setEnabled(false);
                singCancelEndTime.setVisibility(View.VISIBLE);
                zhouQiLineTow.setVisibility(View.VISIBLE);
                singCancelStartTime.setText(DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd"));
                singCancelEndTime.setText(DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd"));
                break;
            case R.id.sing_cancel_custom:
                timeType = 3;
                singCancelEndTime.setVisibility(View.VISIBLE);
                zhouQiLineTow.setVisibility(View.VISIBLE);
                // These placeholder strings also act as markers: save and setTime compare the text
                // against them to detect a field with no day picked.
                singCancelStartTime.setText("开始时间");
                singCancelEndTime.setText("结束时间");
                singCancelStartTime.setEnabled(true);
                singCancelEndTime.setEnabled(true);
                break;
        }
    }



    //重置课程
    private void resetCourseName() {
        // Cleared first, even when no course adapter exists yet, so a course load that arrives
        // later also selects 全部.
        courseId = "";
        // The course adapter exists only after the venue list has loaded, so before that there is
        // nothing to reset.
        if (singCancelCourse.getAdapter() == null) {
            return;
        }
        List<CourseManagementBean.TdataBean> courseDate = singCancelCourse.getAdapter().getDatas();
        for (int i = 0; i < courseDate.size(); i++) {
            CourseManagementBean.TdataBean venue = courseDate.get(i);
            if (i == 0) {
                chooseCourseNamePosition = 0;
                venue.setChoose(true);
            } else {
                venue.setChoose(false);
            }
        }
        singCancelCourse.getAdapter().notifyDataSetChanged();
    }

    //重置场馆
    private void resetVenue() {
        // Selects index 0 and clears every other venue. This reads the venue adapter directly;
        // initVenue creates it inside initView.
        List<CGListBean.TdataBean> vegues = singCancelVenue.getAdapter().getDatas();
        for (int i = 0; i < vegues.size(); i++) {
            CGListBean.TdataBean venue = vegues.get(i);
            if (i == 0) {
                chooseVenusPosition = 0;
                venue.setChoose(true);
            } else {
                venue.setChoose(false);
            }
        }
        singCancelVenue.getAdapter().notifyDataSetChanged();
        // The course section exists only after the venue list has loaded. Once it does, the
        // courses are refetched for the first venue.
        if (evaluationCourseAdapter != null) {
            getCourse(getVenues());
        }
    }

    private String getCourseNameValue() {
        // Returns "" when the course adapter is missing or empty, for example when the venue
        // request failed and initCourse never ran.
        if (singCancelCourse.getAdapter() == null || singCancelCourse.getAdapter().getDatas() == null || singCancelCourse.getAdapter().getDatas().size() <= 0) {
            return "";
        }
        // After a load the position is 0 (全部) or the index of the matching courseId, and a tap
        // moves it to the tapped index.
        CourseManagementBean.TdataBean course = (CourseManagementBean.TdataBean) singCancelCourse.getAdapter().getDatas().get(chooseCourseNamePosition);
        return course.getId();
    }

    private String getVenues() {
        // Returns "" for an empty venue list, so a course request then sends an empty venues
        // value.
        if (statisticsVenueAdapter.getDatas() == null || statisticsVenueAdapter.getDatas().size() <= 0) {
            return "";
        }
        CGListBean.TdataBean venue = (CGListBean.TdataBean) singCancelVenue.getAdapter().getDatas().get(chooseVenusPosition);
        return venue.getId();
    }

    //获取全部场馆的id
    private String getAllVenuesId() {
        if (statisticsVenueAdapter.getDatas() == null || statisticsVenueAdapter.getDatas().size() <= 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Starts at index 1, so the first entry is left out. Each id is followed by a comma, and
        // the last comma is then cut off: ids x, 5, 7 give "5,7".
        for (int i = 1; i < statisticsVenueAdapter.getDatas().size(); i++) {
            CGListBean.TdataBean item = statisticsVenueAdapter.getDatas().get(i);
            stringBuilder.append(item.getId());
            stringBuilder.append(",");
        }
        if (!StringUtil.isEmpty(stringBuilder.toString())) {
            return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        }
        return "";
    }

    /**
     * The adapter is attached before the request, so getVenues and resetVenue can read it (empty)
     * even before the list arrives.
     */
    private void initVenue() {
        statisticsVenueAdapter = new StatisticsVenueAdapter();
        singCancelVenue.setAdapter(statisticsVenueAdapter);
        getVenueList();
        statisticsVenueAdapter.setOnItemClickListener(new BaseFlowLayout2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseFlowLayout2Adapter adapter, View view, int position) {
                // Every venue is cleared first, so the isChoose test below always sees false and
                // the tapped venue always ends up chosen; tapping never leaves no venue chosen.
                chooseVenusPosition = position;
                List<CGListBean.TdataBean> vegues = statisticsVenueAdapter.getDatas();
                for (int i = 0; i < vegues.size(); i++) {
                    CGListBean.TdataBean venue = vegues.get(i);
                    venue.setChoose(false);
                }
                CGListBean.TdataBean venue = vegues.get(position);
                if (venue.isChoose()) {
                    venue.setChoose(false);
                } else {
                    venue.setChoose(true);
                }
                statisticsVenueAdapter.notifyDataSetChanged();
                // Each venue tap refetches courses for that venue. When they arrive, the course
                // list and chooseCourseNamePosition are replaced.
                getCourse(getVenues());
            }
        });
    }

    /**
     * Called from the venue response handler, so chooseVenusPosition is already set when getVenues
     * is read below.
     */
    private void initCourse() {
        evaluationCourseAdapter = new EvaluationCourseAdapter();
        singCancelCourse.setAdapter(evaluationCourseAdapter);
        getCourse(getVenues());
        evaluationCourseAdapter.setOnItemClickListener(new BaseFlowLayout2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseFlowLayout2Adapter adapter, View view, int position) {
                // Same pattern as the venue click: all courses are cleared, then the tapped course
                // becomes the only chosen one.
                chooseCourseNamePosition = position;
                List<CourseManagementBean.TdataBean> courseList = evaluationCourseAdapter.getDatas();
                for (int i = 0; i < courseList.size(); i++) {
                    CourseManagementBean.TdataBean course = courseList.get(i);
                    course.setChoose(false);
                }
                CourseManagementBean.TdataBean course = courseList.get(position);
                if (course.isChoose()) {
                    course.setChoose(false);
                } else {
                    course.setChoose(true);
                }
                evaluationCourseAdapter.notifyDataSetChanged();
            }
        });
    }

    /*
     * 场馆列表
     * */
    private void getVenueList() {
        // Form fields for the encrypted POST: the Android flag, the session token, and the MCA
        // name of the server action. RxLife ties the subscription to this activity and delivers
        // the result on the main thread.
        final Map<String, String> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "admin_venueList");
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map)
                .toObservableString().as(RxLife.asOnMain(this)).subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    GsonUtil.getJsonFromKey(result, "tdata");
                    switch (code) {
                        case "200":
                            final CGListBean venueList = GsonUtil.getBeanFromJson(result, CGListBean.class);
                            // Each venue whose id equals venuesId is marked chosen, and the last
                            // match sets chooseVenusPosition. With no match, no venue is marked
                            // and the position stays at its previous value.
                            if (!StringUtil.isEmpty(venuesId)) {
                                //选中
                                for (int i = 0; i < venueList.getTdata().size(); i++) {
                                    CGListBean.TdataBean venueBean = venueList.getTdata().get(i);
                                    if (venuesId.equals(venueBean.getId())) {
                                        chooseVenusPosition = i;
                                        venueBean.setChoose(true);
                                    }
                                }
                            } else {
                                //选中第一个
                                venueList.getTdata().get(0).setChoose(true);
                            }
                            statisticsVenueAdapter.setNewData(venueList.getTdata());
                            // The course section is built only here and in the 199 case. Any other
                            // code leaves the course adapter null, and the course filter then
                            // stays empty.
                            initCourse();
                            break;
                        // Code 199 means no data: the venue list is emptied and courses are still
                        // requested, with an empty venue id.
                        case "199"://未获取到数据
                            List<CGListBean.TdataBean> venueLists = new ArrayList<>();
                            statisticsVenueAdapter.setNewData(venueLists);
                            initCourse();
                            break;
                        // For any other code, the server's msg is shown and neither list changes.
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /*
     * 课程列表
     * */
    private void getCourse(String venues) {
        // The value is Object because pdata is a nested map holding the venue filter, sent next to
        // the flat token and MCA fields.
        final Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_getCouList");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("venues", venues);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map)
                .toObservableString().as(RxLife.asOnMain(this)).subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");

                    switch (code) {
                        case "200":
                            final CourseManagementBean courseList = GsonUtil.getBeanFromJson(result, CourseManagementBean.class);
                            // A "全部" entry is always inserted at index 0, so resetCourseName and
                            // the initial chooseCourseNamePosition of 0 both mean "all courses".
                            // When courseId is set and no course matches it, "全部" is chosen.
                            if (!StringUtil.isEmpty(courseId)) {
                                //添加一个全部
                                CourseManagementBean.TdataBean courseBean = new CourseManagementBean.TdataBean();
                                courseBean.setName("全部");
                                courseBean.setChoose(false);
                                courseBean.setId("");
                                courseList.getTdata().add(0, courseBean);
                                //选中
                                chooseCourseNamePosition = 0;
                                // Scans every entry, 全部 included. 全部 has id "" and courseId is
                                // non-empty here, so it never matches. With several matches the
                                // last one sets chooseCourseNamePosition.
                                for (int i = 0; i < courseList.getTdata().size(); i++) {
                                    CourseManagementBean.TdataBean course = courseList.getTdata().get(i);
                                    if (course.getId().equals(courseId)) {
                                        chooseCourseNamePosition = i;
                                        course.setChoose(true);
                                    }
                                }
                                // Ensures the entry at chooseCourseNamePosition is marked chosen,
                                // which matters when nothing matched and 全部 was left unmarked.
                                courseList.getTdata().get(chooseCourseNamePosition).setChoose(true);
                            } else {
                                //添加一个全部
                                CourseManagementBean.TdataBean courseBean = new CourseManagementBean.TdataBean();
                                courseBean.setName("全部");
                                courseBean.setChoose(true);
                                courseList.getTdata().add(0, courseBean);
                                chooseCourseNamePosition = 0;
                            }
                            // Replacing the data also discards any course the user tapped earlier,
                            // because chooseCourseNamePosition was reset above.
                            evaluationCourseAdapter.setNewData(courseList.getTdata());
                            break;
                        // With no courses the list is empty, and getCourseNameValue then returns
                        // "" on save.
                        case "199"://未获取到数据
                            List<CourseManagementBean.TdataBean> courseLists = new ArrayList<>();
                            evaluationCourseAdapter.setNewData(courseLists);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Shows each venue's name as a tag. The look depends only on the item's choose flag, so a
     * click handler changes the flags and then calls notifyDataSetChanged.
     */
    class StatisticsVenueAdapter extends BaseFlowLayout2Adapter<CGListBean.TdataBean, BaseFlowLayout2ViewHolder> {

        public StatisticsVenueAdapter() {
            super(R.layout.course_screening_item_layout);
        }

        @Override
        public void convert(BaseFlowLayout2ViewHolder holder, int position, final CGListBean.TdataBean item) {
            TextView courseName = holder.getView(R.id.course_screening_title);
            courseName.setText(item.getVenuename());
            // Chosen items use the select background and the orange text color; all others use the
            // plain input background and dark text.
            if (item.isChoose()) {
                courseName.setBackground(SignCancelScreeningActivity.this.getResources().getDrawable(R.drawable.screen_select_bg));
                courseName.setTextColor(SignCancelScreeningActivity.this.getResources().getColor(R.color.color_E66D28));
            } else {
                courseName.setBackground(SignCancelScreeningActivity.this.getResources().getDrawable(R.drawable.shaixuan_ed_input_bg));
                courseName.setTextColor(SignCancelScreeningActivity.this.getResources().getColor(R.color.color_333333));
            }
        }
    }

    /**
     * Same tag styling as the venue adapter, but it shows the course name.
     */
    class EvaluationCourseAdapter extends BaseFlowLayout2Adapter<CourseManagementBean.TdataBean, BaseFlowLayout2ViewHolder> {

        public EvaluationCourseAdapter() {
            super(R.layout.course_screening_item_layout);
        }

        @Override
        public void convert(BaseFlowLayout2ViewHolder holder, int position, final CourseManagementBean.TdataBean item) {
            TextView courseName = holder.getView(R.id.course_screening_title);
            courseName.setText(item.getName());
            if (item.isChoose()) {
                courseName.setBackground(SignCancelScreeningActivity.this.getResources().getDrawable(R.drawable.screen_select_bg));
                courseName.setTextColor(SignCancelScreeningActivity.this.getResources().getColor(R.color.color_E66D28));
            } else {
                courseName.setBackground(SignCancelScreeningActivity.this.getResources().getDrawable(R.drawable.shaixuan_ed_input_bg));
                courseName.setTextColor(SignCancelScreeningActivity.this.getResources().getColor(R.color.color_333333));
            }
        }
    }

    /**
     * Opens a year-month-day wheel picker that starts at today. type 1 writes the start field and
     * type 2 the end field, each only after the order check passes.
     */
    private void setTime(final int type) {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen day is stored as yyyy-MM-dd text. The checks below turn that text
                // back into milliseconds to compare days.
                String day = TimeUtils.millis2String(date.getTime(), "yyyy-MM-dd");
                if (type == 1) {
                    // A start day is refused only when an end day exists and comes before it. A
                    // start equal to the end is allowed, since the comparison is strict.
                    if (!singCancelEndTime.getText().toString().equals("结束时间")
                            && DateUitl.formatMillisecond(singCancelEndTime.getText().toString()) < DateUitl.formatMillisecond(day)) {
                        ToastUtil.showLong(_context, "结束时间不能小于开始时间");
                        return;
                    }
                    singCancelStartTime.setText(day);
                } else {
                    // The end day needs a start day first, because the order check below compares
                    // against it.
                    if (singCancelStartTime.getText().toString().equals("开始时间")) {
                        ToastUtil.showLong(_context, "请选择开始时间");
                        return;
                    }
                    long stime = DateUitl.formatMillisecond(singCancelStartTime.getText().toString());
                    long etime = DateUitl.formatMillisecond(day);
                    if (etime < stime) {
                        ToastUtil.showLong(_context, "结束时间不能小于开始时间");
                        return;
                    }
                    singCancelEndTime.setText(day);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleBgColor(0xFFFFFFFF)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .isCenterLabel(false)
                .setDividerColor(0xFF888888)
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)
                .setOutSideColor(0xFFFFFF)
                .setDecorView(null)
                .isDialog(false)
                .build();
        // The picker always opens at the current date, not at the day already shown in the field.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
}
