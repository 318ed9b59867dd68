/*
 * Lets the user pick filters for a list of course evaluations and returns them to the calling
 * screen as an activity result. initView first stores the current filters from the launching
 * intent, then builds four single-choice chip rows: course type from a local list, course name and
 * coach from two server requests, and star grade from two parallel arrays. Each row keeps its
 * chosen index in a choose*Position field, which chip taps and the reset methods write and the
 * get*Value methods read on save. The date range comes from three radio options, and the custom
 * option opens a year-month-day picker that keeps start no later than end. Saving writes back the
 * same extra keys that were read at launch, so the caller can pass the result straight into the
 * next launch to restore the screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CoachBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseManagementBean;
import com.example.administrator.yiqilianyogaapplication.bean.ScreenBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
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
  筛选评论
 */
public class EvaluationScreeningActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private LinearLayout enrollmentLayout;
    private TextView enrollmentStartTime;
    private View zhouQiLineTow;
    private TextView enrollmentEndTime;
    private RadioGroup enrollmentRadioGroup;
    private RadioButton enrollmentAll;
    private RadioButton enrollmentCurrentMonth;
    private RadioButton enrollmentCustom;
    private FlowLayout2 evaluationScreeningCourseType;//课程类型
    private FlowLayout2 evaluationScreeningCourseName;//课程名称
    private FlowLayout2 evaluationScreeningCoach;//教练
    private FlowLayout2 evaluationScreeningStar;//星级
    private View divider;
    private LinearLayout screeningBottom;
    private Button evaluationScreeningReset;//重置
    private Button evaluationScreeningSave;//保存
    private EvaluationCourseAdapter evaluationCourseAdapter;
    private EvaluationCoachAdapter evaluationCoachAdapter;
    /**
     * Display labels for the star row. Index i pairs with starTypeArray[i], so both arrays must
     * keep the same length and order.
     */
    String[] courseStarName = {"全部", "一星", "二星", "三星", "四星", "五星"};
    /**
     * Grade value returned under the grade extra for each star chip. Index 0, 全部, returns an empty
     * string, and an incoming grade is matched against these entries to preselect a chip.
     */
    String[] starTypeArray = {"", "1", "2", "3", "4", "5"};
    /**
     * Chosen index into each chip row's adapter data, read by the matching get*Value on save.
     * Index 0 is the 全部 chip that every row puts first.
     */
    private int chooseCourseTypePosition = 0;
    private int chooseCourseNamePosition = 0;
    private int chooseStarTypePosition = 0;
    private int chooseCoachPosition = 0;
    /**
     * Incoming course id, used only to preselect a course-name chip when getCourse's response
     * arrives. It is cleared when a new course type is tapped, so the reloaded name list falls
     * back to 全部.
     */
    private String courseid;
    private String admin_id;
    /**
     * Incoming course type and grade. initCourseType and initStar compare them with each row's
     * values to decide which chip starts chosen.
     */
    private String courseType = "";
    private String starType = "";
    /**
     * Active date option: 1 for 全部, 2 for the current month and 3 for custom dates. onClick
     * updates it and save returns it under timeType.
     */
    private int timeType = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_evaluation_screening;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context must be set before the lists are built, because getCourse and getCoach pass it
        // to MainApplication.getTOKEN and the toasts use it.
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        enrollmentLayout = (LinearLayout) findViewById(R.id.enrollment_layout);
        enrollmentStartTime = (TextView) findViewById(R.id.enrollment_start_time);
        zhouQiLineTow = findViewById(R.id.zhou_qi_line_tow);
        enrollmentEndTime = (TextView) findViewById(R.id.enrollment_end_time);
        enrollmentRadioGroup = (RadioGroup) findViewById(R.id.enrollment_radio_group);
        enrollmentAll = (RadioButton) findViewById(R.id.enrollment_all);
        enrollmentCurrentMonth = (RadioButton) findViewById(R.id.enrollment_current_month);
        enrollmentCustom = (RadioButton) findViewById(R.id.enrollment_custom);
        evaluationScreeningCourseType = (FlowLayout2) findViewById(R.id.evaluation_screening_course_type);
        evaluationScreeningCourseName = (FlowLayout2) findViewById(R.id.evaluation_screening_course_name);
        evaluationScreeningCoach = (FlowLayout2) findViewById(R.id.evaluation_screening_coach);
        evaluationScreeningStar = (FlowLayout2) findViewById(R.id.evaluation_screening_star);
        divider = findViewById(R.id.divider);
        screeningBottom = (LinearLayout) findViewById(R.id.screening_bottom);
        evaluationScreeningReset = (Button) findViewById(R.id.evaluation_screening_reset);
        evaluationScreeningSave = (Button) findViewById(R.id.evaluation_screening_save);

        toolbarGeneralTitle.setText("筛选评论");
        toolbarGeneralMenu.setVisibility(View.GONE);


        // The filter extras are stored in fields before the init calls below, since each list
        // reads them to decide which chip starts chosen.
        String reStartTime = getIntent().getStringExtra("stime");
        String reEndTime = getIntent().getStringExtra("etime");
        courseid = getIntent().getStringExtra("courseid");
        admin_id = getIntent().getStringExtra("admin_id");
        starType = getIntent().getStringExtra("grade");
        courseType = getIntent().getStringExtra("ctype");
        timeType = getIntent().getIntExtra("timeType", 1);
        initCourseType();//课程
        initCourse();//课程名称
        initCoach();//教练
        initStar();//等级
        //初始化时间
        if (timeType == 1) {
            // Option 1 fills both fields from DateUitl.getWeeksStart and getWeeksStop and disables
            // them, so the picker cannot be opened. A timeType outside 1 to 3 checks no radio
            // button and leaves the fields as the layout defines them.
            enrollmentAll.setChecked(true);
            enrollmentStartTime.setEnabled(false);
            enrollmentEndTime.setEnabled(false);
            enrollmentStartTime.setText(DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd"));
            enrollmentEndTime.setText(DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd"));
        } else if (timeType == 2) {
            // Option 2 shows the dates passed in rather than recomputing the month range, then
            // locks the fields.
            enrollmentStartTime.setText(reStartTime);
            enrollmentEndTime.setText(reEndTime);
            enrollmentStartTime.setEnabled(false);
            enrollmentEndTime.setEnabled(false);
            enrollmentCurrentMonth.setChecked(true);
        } else if (timeType == 3) {
            // Option 3 shows the passed dates and leaves the fields clickable, so the picker can
            // change them.
            enrollmentCustom.setChecked(true);
            enrollmentStartTime.setText(reStartTime);
            enrollmentEndTime.setText(reEndTime);
        }
        // Registers the ids handled in onClick's switch. The radio buttons are included, so
        // choosing an option updates timeType and the date fields through onClick.
        setOnClickListener(R.id.toolbar_general_back, R.id.evaluation_screening_save, R.id.evaluation_screening_reset, R.id.enrollment_all, R.id.enrollment_current_month, R.id.enrollment_custom, R.id.enrollment_start_time, R.id.enrollment_end_time);

    }

    /**
     * Builds the course-type row from the list returned by AnotherCourseTypeNameUtils, with a 全部
     * entry (empty id) inserted first. Each entry becomes a ScreenBean whose extend holds the
     * course id. When ctype was passed, the entry whose id equals it starts chosen and its index
     * is stored; otherwise index 0 is chosen. Example: a match at index 2 of the fetched list sits
     * at index 3 after the insert, so chooseCourseTypePosition becomes 3.
     */
    private void initCourseType() {
        List<CourseAliasBean> beans = AnotherCourseTypeNameUtils.getInstance().getList();
        CourseAliasBean courseAliasBean = new CourseAliasBean();
        courseAliasBean.setCourse_name("全部");
        courseAliasBean.setCourse_id("");
        beans.add(0, courseAliasBean);
        SellCardGeneralAdapter sellCardGeneralAdapter = new SellCardGeneralAdapter();
        evaluationScreeningCourseType.setAdapter(sellCardGeneralAdapter);
        List<ScreenBean> screenBeanList = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            ScreenBean screenBean = new ScreenBean();
            screenBean.setName(beans.get(i).getCourse_name());
            screenBean.setExtend(beans.get(i).getCourse_id());
            //根据入参初始化
            if (!StringUtil.isEmpty(courseType)) {
                // If no id matches the passed ctype, no chip is drawn as chosen, while
                // chooseCourseTypePosition keeps its default 0. Save then returns the 全部 chip's
                // empty id.
                if (beans.get(i).getCourse_id().equals(courseType)) {
                    chooseCourseTypePosition = i;
                    screenBean.setChoose(true);
                }
            } else {
                if (i == 0) {
                    chooseCourseTypePosition = i;
                    screenBean.setChoose(true);
                }
            }
            screenBeanList.add(screenBean);
        }
        sellCardGeneralAdapter.setNewData(screenBeanList);
        sellCardGeneralAdapter.setOnItemClickListener(new BaseFlowLayout2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseFlowLayout2Adapter flowLayoutAdapter, View itemView, int position) {
                chooseCourseTypePosition = position;
                // Every flag is cleared first, so the check below always finds the tapped chip
                // unchosen and selects it. Tapping the chosen chip again keeps it chosen, which
                // gives single selection.
                for (int i = 0; i < screenBeanList.size(); i++) {
                    ScreenBean bean = screenBeanList.get(i);
                    bean.setChoose(false);
                }
                ScreenBean bean = screenBeanList.get(position);
                if (bean.isChoose()) {
                    bean.setChoose(false);
                } else {
                    bean.setChoose(true);
                }
                // Clearing courseid before reloading makes getCourse take its no-incoming-id
                // branch, which chooses 全部 and resets chooseCourseNamePosition to 0 for the new
                // list. Without this, the old incoming course id would be matched again.
                courseid = "";
                String id = bean.getExtend();
                // The tapped type's extend is passed on. For the 全部 chip this is an empty id, so
                // getCourse sends no pdata.
                getCourse(id);
                sellCardGeneralAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Attaches the coach adapter and starts the coach request. getCoach fills the list
     * asynchronously, so this listener only has chips to act on once the response has arrived.
     */
    private void initCoach() {
        evaluationCoachAdapter = new EvaluationCoachAdapter();
        evaluationScreeningCoach.setAdapter(evaluationCoachAdapter);
        getCoach(15);
        evaluationCoachAdapter.setOnItemClickListener(new BaseFlowLayout2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseFlowLayout2Adapter flowLayoutAdapter, View itemView, int position) {
                chooseCoachPosition = position;
                // Reads the adapter's current list instead of a captured one, because getCoach
                // replaces the data when its response arrives.
                List<CoachBean> coachBeanList = evaluationCoachAdapter.getDatas();

                for (int i = 0; i < coachBeanList.size(); i++) {
                    CoachBean bean = coachBeanList.get(i);
                    bean.setChoose(false);
                }

                CoachBean bean = coachBeanList.get(position);
                if (bean.isChoose()) {
                    bean.setChoose(false);
                } else {
                    bean.setChoose(true);
                }
                evaluationCoachAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Builds the fixed star row from the two parallel arrays; an incoming grade equal to
     * starTypeArray[i] chooses chip i. Example: grade "3" chooses index 3, 三星, and save later
     * returns starTypeArray[3], which is "3". An unmatched grade such as "7" leaves every chip
     * unchosen and the index at 0, so save returns the empty 全部 value.
     */
    private void initStar() {
        SellCardGeneralAdapter sellCardGeneralAdapter = new SellCardGeneralAdapter();
        evaluationScreeningStar.setAdapter(sellCardGeneralAdapter);
        List<ScreenBean> screenBeanList = new ArrayList<>();
        for (int i = 0; i < courseStarName.length; i++) {
            ScreenBean screenBean = new ScreenBean();
            screenBean.setName(courseStarName[i]);
            screenBean.setExtend(starTypeArray[i]);
            //根据入参初始化
            if (!StringUtil.isEmpty(starType)) {
                if (starTypeArray[i].equals(starType)) {
                    chooseStarTypePosition = i;
                    screenBean.setChoose(true);
                }
            } else {
                if (i == 0) {
                    chooseStarTypePosition = i;
                    screenBean.setChoose(true);
                }
            }
            screenBeanList.add(screenBean);
        }

        sellCardGeneralAdapter.setNewData(screenBeanList);
        sellCardGeneralAdapter.setOnItemClickListener(new BaseFlowLayout2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseFlowLayout2Adapter flowLayoutAdapter, View itemView, int position) {
                chooseStarTypePosition = position;
                // Same single-choice rule as the course-type row: after the clear, the tapped chip
                // always ends up chosen.
                for (int i = 0; i < screenBeanList.size(); i++) {
                    ScreenBean bean = screenBeanList.get(i);
                    bean.setChoose(false);
                }
                ScreenBean bean = screenBeanList.get(position);
                if (bean.isChoose()) {
                    bean.setChoose(false);
                } else {
                    bean.setChoose(true);
                }
                sellCardGeneralAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.evaluation_screening_save:
                // The placeholder texts are written by the custom option, so these checks block a
                // save while a custom date is still unpicked. The 全部 and month options always fill
                // real dates.
                if ("开始时间".equals(enrollmentStartTime.getText().toString())) {
                    toast("请选择开始时间");
                    return;
                }
                if ("结束时间".equals(enrollmentEndTime.getText().toString())) {
                    toast("请选择结束时间");
                    return;
                }
                Intent intent = new Intent();
                // Each value is read from its row's adapter at the stored index. The extra keys
                // mirror the ones initView reads, so the caller can feed this result into its next
                // launch.
                String courseTypeStatus = getCourseTypeValue();
                String courseNameStatus = getCourseNameValue();
                String coachStatus = getCoachValue();
                String starTypeStatus = getStarValue();
                intent.putExtra("stime", enrollmentStartTime.getText().toString());
                intent.putExtra("etime", enrollmentEndTime.getText().toString());
                intent.putExtra("courseid", courseNameStatus);
                intent.putExtra("admin_id", coachStatus);
                intent.putExtra("grade", starTypeStatus);
                intent.putExtra("ctype", courseTypeStatus);
                intent.putExtra("timeType", timeType);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.enrollment_all:
                //所有
                timeType = 1;
                enrollmentStartTime.setEnabled(false);
                enrollmentEndTime.setEnabled(false);
                enrollmentStartTime.setText(DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd"));
                enrollmentEndTime.setText(DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd"));
                break;
            case R.id.enrollment_current_month:
                //当月
                timeType = 2;
                // The current-month option takes its range from DateUitl.getMonthStart and
                // getMonthStop and also locks the fields.
                enrollmentStartTime.setEnabled(false);
                enrollmentEndTime.setEnabled(false);
                enrollmentStartTime.setText(DateUitl.formatDate(DateUitl.getMonthStart().getTime(), "yyyy-MM-dd"));
                enrollmentEndTime.setText(DateUitl.formatDate(DateUitl.getMonthStop().getTime(), "yyyy-MM-dd"));
                break;
            case R.id.enrollment_custom:
                // 自定义
                timeType = 3;
                // Custom unlocks the fields and writes the placeholders that save and setTime test
                // for. A fresh range must then be picked, start date first.
                enrollmentStartTime.setEnabled(true);
                enrollmentEndTime.setEnabled(true);
                enrollmentStartTime.setText("开始时间");
                enrollmentEndTime.setText("结束时间");
                break;
            // The date fields only receive clicks in custom mode, because the other options
            // disable them. Argument 1 picks the start date and 2 the end date.
            case R.id.enrollment_start_time:
                //开始时间
                setTime(1);
                break;
            case R.id.enrollment_end_time:
                //结束时间
                setTime(2);
                break;
            case R.id.evaluation_screening_reset:
                // Returns to the 全部 date option. setChecked does not fire the radio's click
                // handler, so timeType and the fields are set here directly.
                timeType = 1;
                enrollmentAll.setChecked(true);
                enrollmentStartTime.setEnabled(false);
                enrollmentEndTime.setEnabled(false);
                enrollmentStartTime.setText(DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd"));
                enrollmentEndTime.setText(DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd"));
                // Each reset chooses index 0 of the list its adapter currently holds. The
                // course-name list is not requested again, so it may still be the one filtered by
                // the previously tapped type.
                resetCourseType();
                resetCourseName();
                resetCoach();
                resetStar();

                break;

        }

    }


    /**
     * Marks only the first chip chosen, sets the index to 0 and redraws. The three reset methods
     * below apply the same rule to their own rows.
     */
    private void resetCourseType() {
        List<ScreenBean> beanList = evaluationScreeningCourseType.getAdapter().getDatas();
        for (int i = 0; i < beanList.size(); i++) {
            ScreenBean bean = beanList.get(i);
            if (i == 0) {
                chooseCourseTypePosition = 0;
                bean.setChoose(true);
            } else {
                bean.setChoose(false);
            }

        }
        evaluationScreeningCourseType.getAdapter().notifyDataSetChanged();
    }

    private void resetCourseName() {
        List<CourseManagementBean.TdataBean> beanList = evaluationScreeningCourseName.getAdapter().getDatas();
        for (int i = 0; i < beanList.size(); i++) {
            CourseManagementBean.TdataBean bean = beanList.get(i);
            if (i == 0) {
                chooseCourseNamePosition = 0;
                bean.setChoose(true);
            } else {
                bean.setChoose(false);
            }

        }
        evaluationScreeningCourseName.getAdapter().notifyDataSetChanged();
    }

    /**
     * On an empty coach list the loop does nothing, so chooseCoachPosition keeps whatever value it
     * had.
     */
    private void resetCoach() {
        List<CoachBean> beanList = evaluationScreeningCoach.getAdapter().getDatas();
        for (int i = 0; i < beanList.size(); i++) {
            CoachBean bean = beanList.get(i);
            if (i == 0) {
                chooseCoachPosition = 0;
                bean.setChoose(true);
            } else {
                bean.setChoose(false);
            }

        }
        evaluationScreeningCoach.getAdapter().notifyDataSetChanged();
    }

    private void resetStar() {
        List<ScreenBean> beanList = evaluationScreeningStar.getAdapter().getDatas();
        for (int i = 0; i < beanList.size(); i++) {
            ScreenBean bean = beanList.get(i);
            if (i == 0) {
                chooseStarTypePosition = 0;
                bean.setChoose(true);
            } else {
                bean.setChoose(false);
            }
        }
        evaluationScreeningStar.getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns the extend of the chip at the stored index: the course type id, or the empty id for
     * 全部. The index must lie inside the adapter's current list for List.get to succeed.
     */
    private String getCourseTypeValue() {
        List<ScreenBean> beanList = evaluationScreeningCourseType.getAdapter().getDatas();
        ScreenBean bean = beanList.get(chooseCourseTypePosition);
        return bean.getExtend();
    }

    /**
     * Returns the id of the chosen course-name chip. The 全部 chip built in getCourse's
     * no-incoming-id branch and in the 199 branch has no id assigned; the one built when courseid
     * was passed has it set to an empty string.
     */
    private String getCourseNameValue() {
        List<CourseManagementBean.TdataBean> beanList = evaluationScreeningCourseName.getAdapter().getDatas();
        CourseManagementBean.TdataBean bean = beanList.get(chooseCourseNamePosition);
        return bean.getId();
    }

    /**
     * Returns the admin_id of the chosen coach chip. As with course names, only the 全部 chip built
     * when admin_id was passed gets an empty admin_id set.
     */
    private String getCoachValue() {
        List<CoachBean> beanList = evaluationScreeningCoach.getAdapter().getDatas();
        CoachBean bean = beanList.get(chooseCoachPosition);
        return bean.getAdmin_id();
    }

    /**
     * Returns the grade string from starTypeArray for the chosen star chip.
     */
    private String getStarValue() {
        List<ScreenBean> beanList = evaluationScreeningStar.getAdapter().getDatas();
        ScreenBean bean = beanList.get(chooseStarTypePosition);
        return bean.getExtend();
    }


    /**
     * Attaches the course-name adapter and loads the names for the incoming course type. getCourse
     * fills the list asynchronously and sets the chosen index, while this listener handles later
     * taps with the usual clear-then-select rule. It reads the adapter's list because each reload
     * replaces it.
     */
    private void initCourse() {
        evaluationCourseAdapter = new EvaluationCourseAdapter();
        evaluationScreeningCourseName.setAdapter(evaluationCourseAdapter);
        getCourse(courseType);
        evaluationCourseAdapter.setOnItemClickListener(new BaseFlowLayout2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseFlowLayout2Adapter flowLayoutAdapter, View itemView, int position) {
                chooseCourseNamePosition = position;
                List<CourseManagementBean.TdataBean> beanList = evaluationCourseAdapter.getDatas();
                for (int i = 0; i < beanList.size(); i++) {
                    CourseManagementBean.TdataBean bean = beanList.get(i);
                    bean.setChoose(false);
                }
                CourseManagementBean.TdataBean bean = beanList.get(position);
                if (bean.isChoose()) {
                    bean.setChoose(false);
                } else {
                    bean.setChoose(true);
                }
                evaluationCourseAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 按课程类型加载课程名称列表
     *
     * @param type_id 课程类型id，为空时不限类型
     */
    private void getCourse(String type_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_getCouList");
        Map<String, Object> pdataParams = new HashMap<>();
        pdataParams.put("type_id", type_id);
        if (!StringUtil.isEmpty(type_id)) {
            params.put("pdata", pdataParams);
        }
        // The reply is read as a string on the main thread and tied to this activity's lifecycle
        // through RxLife. Its code field picks the branch below.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String codeStr = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (codeStr) {
                        case "200":

                            CourseManagementBean beans = GsonUtil.getBeanFromJson(s, CourseManagementBean.class);
                            //初始化数据的解决方案
                            if (!StringUtil.isEmpty(courseid)) {
                                //默认以入参方式
                                CourseManagementBean.TdataBean tdataBean = new CourseManagementBean.TdataBean();
                                // With an incoming courseid, an unchosen 全部 chip with empty id
                                // goes first, and the chip whose id equals courseid is chosen and
                                // its index stored. Example: if the match is the server's second
                                // course, it sits at index 2 after the insert, so
                                // chooseCourseNamePosition is 2. With no match, nothing is drawn
                                // as chosen and the index keeps its earlier value.
                                tdataBean.setName("全部");
                                tdataBean.setChoose(false);
                                tdataBean.setId("");
                                beans.getTdata().add(0, tdataBean);
                                for (int i = 0; i < beans.getTdata().size(); i++) {
                                    CourseManagementBean.TdataBean bean = beans.getTdata().get(i);
                                    if (bean.getId().equals(courseid)) {
                                        chooseCourseNamePosition = i;
                                        bean.setChoose(true);
                                    }
                                }
                            } else {
                                //默认一个全部
                                CourseManagementBean.TdataBean tdataBean = new CourseManagementBean.TdataBean();
                                // In this branch 全部 is selected by flag, and
                                // chooseCourseNamePosition is set to its index.
                                tdataBean.setName("全部");
                                tdataBean.setChoose(true);
                                beans.getTdata().add(0, tdataBean);
                                chooseCourseNamePosition = 0;
                            }
                            // The server list, with 全部 added at the front, becomes the adapter
                            // data that later taps and getCourseNameValue index into.
                            evaluationCourseAdapter.setNewData(beans.getTdata());
                            break;
                        case "199":
                            // Code 199 replaces the list with a single chosen 全部 chip and resets
                            // the index, so save still finds an item at index 0.
                            List<CourseManagementBean.TdataBean> nowBeans = new ArrayList<>();
                            //默认一个全部
                            CourseManagementBean.TdataBean tdataBean2 = new CourseManagementBean.TdataBean();
                            tdataBean2.setName("全部");
                            tdataBean2.setChoose(true);
                            chooseCourseNamePosition = 0;
                            nowBeans.add(tdataBean2);
                            evaluationCourseAdapter.setNewData(nowBeans);// 上一次数据可能有，所以这里也不能给null
                            evaluationCourseAdapter.notifyDataSetChanged();//刷新一下
                            break;
                        default:
                            // Other codes only toast the message and leave the previous list and
                            // index in place.
                            toast(msg);
                            break;
                    }

                });
    }

    /**
     * Draws each course name as a chip whose background and text colour follow its choose flag.
     * The two adapters below render the same item layout the same way, for coaches by real name
     * and for ScreenBean rows by name.
     */
    class EvaluationCourseAdapter extends BaseFlowLayout2Adapter<CourseManagementBean.TdataBean, BaseFlowLayout2ViewHolder> {

        public EvaluationCourseAdapter() {
            super(R.layout.course_screening_item_layout);
        }

        @Override
        public void convert(BaseFlowLayout2ViewHolder viewHolder, int position, CourseManagementBean.TdataBean dataEntity) {
            TextView textView = viewHolder.getView(R.id.course_screening_title);
            textView.setText(dataEntity.getName());
            // Colour and background depend only on isChoose, so each selection change must be
            // followed by notifyDataSetChanged to become visible.
            if (dataEntity.isChoose()) {
                textView.setBackground(getResources().getDrawable(R.drawable.screen_select_bg));
                textView.setTextColor(getResources().getColor(R.color.color_E66D28));
            } else {
                textView.setBackground(getResources().getDrawable(R.drawable.shaixuan_ed_input_bg));
                textView.setTextColor(getResources().getColor(R.color.color_333333));
            }

        }
    }

    class EvaluationCoachAdapter extends BaseFlowLayout2Adapter<CoachBean, BaseFlowLayout2ViewHolder> {

        public EvaluationCoachAdapter() {
            super(R.layout.course_screening_item_layout);
        }

        @Override
        public void convert(BaseFlowLayout2ViewHolder viewHolder, int position, CoachBean dataEntity) {
            TextView textView = viewHolder.getView(R.id.course_screening_title);
            textView.setText(dataEntity.getRealname());
            if (dataEntity.isChoose()) {
                textView.setBackground(getResources().getDrawable(R.drawable.screen_select_bg));
                textView.setTextColor(getResources().getColor(R.color.color_E66D28));
            } else {
                textView.setBackground(getResources().getDrawable(R.drawable.shaixuan_ed_input_bg));
                textView.setTextColor(getResources().getColor(R.color.color_333333));
            }

        }

    }

    class SellCardGeneralAdapter extends BaseFlowLayout2Adapter<ScreenBean, BaseFlowLayout2ViewHolder> {

        public SellCardGeneralAdapter() {
            super(R.layout.course_screening_item_layout);
        }


        @Override
        public void convert(BaseFlowLayout2ViewHolder viewHolder, int position, ScreenBean dataEntity) {
            TextView textView = viewHolder.getView(R.id.course_screening_title);
            textView.setText(dataEntity.getName());
            if (dataEntity.isChoose()) {
                textView.setBackground(getResources().getDrawable(R.drawable.screen_select_bg));
                textView.setTextColor(getResources().getColor(R.color.color_E66D28));
            } else {
                textView.setBackground(getResources().getDrawable(R.drawable.shaixuan_ed_input_bg));
                textView.setTextColor(getResources().getColor(R.color.color_333333));
            }

        }
    }

    /**
     * Requests the staff list with the given urtype and turns the tdata array into CoachBean
     * chips, with a 全部 chip first. When admin_id was passed, the coach whose admin_id equals it is
     * chosen and its index stored. Otherwise 全部 is chosen and chooseCoachPosition is left at its 0
     * default, which is 全部's position. Code 199 yields only a chosen 全部 chip, and other codes show
     * the message in a long toast.
     */
    private void getCoach(int urTyep) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "venue_getEmpList");
        Map<String, Object> pdataParams = new HashMap<>();
        pdataParams.put("urtype", urTyep);
        params.put("pdata", pdataParams);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String codeStr = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // tdata is extracted first so the list parse below works on that field alone.
                    String tData = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (codeStr) {

                        case "200":

                            List<CoachBean> beans = GsonUtil.getListFromJson(tData, new TypeToken<List<CoachBean>>() {
                            });
                            if (!StringUtil.isEmpty(admin_id)) {
                                //默认以入参方式
                                CoachBean tdataBean = new CoachBean();
                                tdataBean.setRealname("全部");
                                tdataBean.setChoose(false);
                                tdataBean.setAdmin_id("");
                                beans.add(0, tdataBean);
                                for (int i = 0; i < beans.size(); i++) {
                                    CoachBean bean = beans.get(i);
                                    // Example: with two coaches returned and admin_id equal to the
                                    // second one's, the 全部 insert moves that coach to index 2, so
                                    // chooseCoachPosition is 2.
                                    if (bean.getAdmin_id().equals(admin_id)) {
                                        chooseCoachPosition = i;
                                        bean.setChoose(true);
                                    }
                                }
                            } else {
                                //默认一个全部
                                CoachBean tdataBean = new CoachBean();
                                tdataBean.setRealname("全部");
                                tdataBean.setChoose(true);
                                beans.add(0, tdataBean);
                            }

                            evaluationCoachAdapter.setNewData(beans);
                            break;

                        case "199":
                            List<CoachBean> nowBeans = new ArrayList<>();
                            //默认一个全部
                            CoachBean tdataBean = new CoachBean();
                            tdataBean.setRealname("全部");
                            tdataBean.setChoose(true);
                            nowBeans.add(tdataBean);
                            evaluationCoachAdapter.setNewData(nowBeans);// 上一次数据可能有，所以这里也不能给null
                            evaluationCoachAdapter.notifyDataSetChanged();//刷新一下

                            break;
                        default:
                            ToastUtil.showLong(_context, msg);
                            break;
                    }


                });

    }

    /**
     * Opens a date-only picker; type 1 writes the start field and any other value writes the end
     * field. The checks compare the field texts through DateUitl.formatMillisecond, so both fields
     * hold yyyy-MM-dd text in the same format the picker produces here.
     */
    private void setTime(int type) {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(EvaluationScreeningActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = simpleDateFormat.format(date);
                // A new start date is checked only when an end date is already set, and is refused
                // if it falls after that end. Choosing the same day passes because the test is
                // strictly less-than.
                if (type == 1) {
                    if (!"结束时间".equals(enrollmentEndTime.getText().toString())) {
                        if (DateUitl.formatMillisecond(enrollmentEndTime.getText().toString()) < DateUitl.formatMillisecond(dateStr)) {
                            ToastUtil.showLong(_context, "开始时间不能大于结束时间");
                            return;
                        }
                    }
                    enrollmentStartTime.setText(dateStr);
                } else {
                    // An end date needs a start date first, and an end earlier than the start is
                    // refused with a toast. On any refusal the field keeps its old text.
                    if ("开始时间".equals(enrollmentStartTime.getText().toString())) {
                        ToastUtil.showLong(_context, "请选择开始时间");
                        return;
                    }
                    long start = DateUitl.formatMillisecond(enrollmentStartTime.getText().toString());
                    long end = DateUitl.formatMillisecond(dateStr);
                    if (end < start) {
                        ToastUtil.showLong(_context, "结束时间不能小于开始时间");
                        return;
                    }
                    enrollmentEndTime.setText(dateStr);
                }


            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "") //年月日标签
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.GRAY)//设置分割线的颜色
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)
                .setOutSideColor(0x00FFFFFF)
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The picker opens on the current date each time, not on the date already shown in the
        // field.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
    }
}
