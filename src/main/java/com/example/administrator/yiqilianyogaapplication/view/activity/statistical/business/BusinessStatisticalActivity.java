/*
 * Shows a store's business figures for a chosen period next to the period before it. initData
 * loads the course alias names and asks for day data. The title bar's right button opens a
 * day/week/month popup that asks again with date_type 1, 2 or 3. A reply with code 200 is split
 * into list (the current period) and lastlist (the previous one). Each half fills member counts, a
 * course-attendance pie chart with five legend labels, and a card-consumption pie chart with four
 * legend labels, through matching method pairs that write to separate view fields. Chart slices
 * come from string counts through createPieEntry, and each chart's center text shows a total.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.business;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.BusinessStaticalBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomMemberRightPupop;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import rxhttp.wrapper.param.RxHttp;

/**
 * description: 经营统计
 */
public class BusinessStatisticalActivity extends AppActivity {

    /**
     * List of course_id to course_name aliases, read by both course-chart builders to label their
     * legends. Filled in initData before the first request, so those lookups have data.
     */
    private List<CourseAliasBean> mCourseAliasBean;

    /**
     * Views for the current period, filled from the reply's list section. The Last-prefixed fields
     * below mirror them one for one.
     */
    private PieChart mAttendanceCourseChart;
    private AppCompatTextView mBusinessCurrentThatDay;
    private AppCompatTextView mGroupCourse;
    private AppCompatTextView mTrainingCourse;
    private AppCompatTextView mSmallCourse;
    private AppCompatTextView mExcellentCourse;
    private AppCompatTextView mPersonalCourse;
    private AppCompatTextView mStoreMember;
    private AppCompatTextView mNewMember;
    private AppCompatTextView mNewVisitor;
    private PieChart mNumberCardConsumptionChart;
    private AppCompatTextView mNumberCard;
    private AppCompatTextView mDateCard;
    private AppCompatTextView mStoredValueCard;
    private AppCompatTextView mTrialPeriodCard;

    /**
     * Previous-period views, written only by setLastData and the helpers it calls.
     */
    private PieChart mLastAttendanceCourseChart;
    private AppCompatTextView mBusinessLastThatDay;
    private AppCompatTextView mLastGroupCourse;
    private AppCompatTextView mLastTrainingCourse;
    private AppCompatTextView mLastSmallCourse;
    private AppCompatTextView mLastExcellentCourse;
    private AppCompatTextView mLastPersonalCourse;
    private AppCompatTextView mLastStoreMember;
    private AppCompatTextView mLastNewMember;
    private AppCompatTextView mLastNewVisitor;
    private PieChart mLastNumberCardConsumptionChart;
    private AppCompatTextView mLastNumberCard;
    private AppCompatTextView mLastDateCard;
    private AppCompatTextView mLastStoredValueCard;
    private AppCompatTextView mLastTrialPeriodCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_statistical;
    }

    @Override
    protected void initView() {
        // Every view field is bound here. The reply callbacks write into these fields without null
        // checks.
        mAttendanceCourseChart = (PieChart) findViewById(R.id.attendance_course_chart);
        mBusinessCurrentThatDay = (AppCompatTextView) findViewById(R.id.business_current_that_day);
        mGroupCourse = (AppCompatTextView) findViewById(R.id.group_course);
        mTrainingCourse = (AppCompatTextView) findViewById(R.id.training_course);
        mSmallCourse = (AppCompatTextView) findViewById(R.id.small_course);
        mExcellentCourse = (AppCompatTextView) findViewById(R.id.excellent_course);
        mPersonalCourse = (AppCompatTextView) findViewById(R.id.personal_course);
        mStoreMember = (AppCompatTextView) findViewById(R.id.store_member);
        mNewMember = (AppCompatTextView) findViewById(R.id.new_member);
        mNewVisitor = (AppCompatTextView) findViewById(R.id.new_visitor);
        mNumberCardConsumptionChart = (PieChart) findViewById(R.id.number_card_consumption_chart);
        mNumberCard = (AppCompatTextView) findViewById(R.id.number_card);
        mDateCard = (AppCompatTextView) findViewById(R.id.date_card);
        mStoredValueCard = (AppCompatTextView) findViewById(R.id.stored_value_card);
        mTrialPeriodCard = (AppCompatTextView) findViewById(R.id.trial_period_card);

        mBusinessLastThatDay = (AppCompatTextView) findViewById(R.id.business_last_that_day);
        mLastAttendanceCourseChart = (PieChart) findViewById(R.id.last_attendance_course_chart);
        mLastGroupCourse = (AppCompatTextView) findViewById(R.id.last_group_course);
        mLastTrainingCourse = (AppCompatTextView) findViewById(R.id.last_training_course);
        mLastSmallCourse = (AppCompatTextView) findViewById(R.id.last_small_course);
        mLastExcellentCourse = (AppCompatTextView) findViewById(R.id.last_excellent_course);
        mLastPersonalCourse = (AppCompatTextView) findViewById(R.id.last_personal_course);
        mLastStoreMember = (AppCompatTextView) findViewById(R.id.last_store_member);
        mLastNewMember = (AppCompatTextView) findViewById(R.id.last_new_member);
        mLastNewVisitor = (AppCompatTextView) findViewById(R.id.last_new_visitor);
        mLastNumberCardConsumptionChart = (PieChart) findViewById(R.id.last_number_card_consumption_chart);
        mLastNumberCard = (AppCompatTextView) findViewById(R.id.last_number_card);
        mLastDateCard = (AppCompatTextView) findViewById(R.id.last_date_card);
        mLastStoredValueCard = (AppCompatTextView) findViewById(R.id.last_stored_value_card);
        mLastTrialPeriodCard = (AppCompatTextView) findViewById(R.id.last_trial_period_card);

        //面板是否显示一个图例
        mAttendanceCourseChart.getLegend().setEnabled(false);
        // Hiding the description as well as the legend keeps the ring chart bare. The hole, with a
        // transparent circle of radius 67 just outside the hole radius of 65, carries the center
        // text set later. The same setup is repeated for all four charts.
        mAttendanceCourseChart.getDescription().setEnabled(false);
        //绘制饼图中间的圆
        mAttendanceCourseChart.setDrawHoleEnabled(true);
        //设置饼图中间透明圆的半径
        mAttendanceCourseChart.setTransparentCircleRadius(67f);
        //设置饼图内层圆环的半径
        mAttendanceCourseChart.setHoleRadius(65f);

        //面板是否显示一个图例
        mNumberCardConsumptionChart.getLegend().setEnabled(false);
        mNumberCardConsumptionChart.getDescription().setEnabled(false);
        //绘制饼图中间的圆
        mNumberCardConsumptionChart.setDrawHoleEnabled(true);
        //设置饼图中间透明圆的半径
        mNumberCardConsumptionChart.setTransparentCircleRadius(67f);
        //设置饼图内层圆环的半径
        mNumberCardConsumptionChart.setHoleRadius(65f);

        //面板是否显示一个图例
        mLastAttendanceCourseChart.getLegend().setEnabled(false);
        mLastAttendanceCourseChart.getDescription().setEnabled(false);
        //绘制饼图中间的圆
        mLastAttendanceCourseChart.setDrawHoleEnabled(true);
        //设置饼图中间透明圆的半径
        mLastAttendanceCourseChart.setTransparentCircleRadius(67f);
        //设置饼图内层圆环的半径
        mLastAttendanceCourseChart.setHoleRadius(65f);

        //面板是否显示一个图例
        mLastNumberCardConsumptionChart.getLegend().setEnabled(false);
        mLastNumberCardConsumptionChart.getDescription().setEnabled(false);
        //绘制饼图中间的圆
        mLastNumberCardConsumptionChart.setDrawHoleEnabled(true);
        //设置饼图中间透明圆的半径
        mLastNumberCardConsumptionChart.setTransparentCircleRadius(67f);
        //设置饼图内层圆环的半径
        mLastNumberCardConsumptionChart.setHoleRadius(65f);
    }

    @Override
    protected void initData() {
        // The alias list is fetched before the request because the course legend code looks names
        // up in it. The first load asks for day data, date_type 1.
        mCourseAliasBean = AnotherCourseTypeNameUtils.getInstance().getList();
        getBusinessData("1");
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        super.onRightClick(titleBar);
        // The right title-bar view is passed as the anchor, so the period menu is placed against
        // it.
        initPopup(titleBar.getRightView());
    }

    /**
     * 日/周/月 切换弹窗
     *
     * @param anchor
     */
    private void initPopup(View anchor) {
        // Labels are padded with spaces to size the popup rows. onChoose trims them before
        // matching, so the padding never reaches the switch.
        final String[] items = new String[]{"      日      ", "      周      ", "      月      "};
        CustomMemberRightPupop customMemberRightPupop = new CustomMemberRightPupop(this, items);
        customMemberRightPupop.setOnChooseListener(new CustomMemberRightPupop.OnChooseListener() {
            @Override
            public void onChoose(int position, String text) {
                // Each choice requests date_type 1, 2 or 3 and sets the right title to the chosen
                // label. Text that matches no case does nothing.
                switch (text.trim()) {
                    case "日":
                        getBusinessData("1");
                        setRightTitle("日");
                        break;
                    case "周":
                        getBusinessData("2");
                        setRightTitle("周");
                        break;
                    case "月":
                        getBusinessData("3");
                        setRightTitle("月");
                        break;
                }
            }
        });
        // The anchor and offsets place the popup relative to the title-bar view, and the animation
        // scales it in from the right top.
        new XPopup.Builder(this)
                .offsetY(-10)
                .offsetX(20)
                .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                .atView(anchor)//参照view
                .asCustom(customMemberRightPupop)
                .show();
    }

    /**
     * 获取经营统计数据
     */
    private void getBusinessData(String flag) {
        // The request body puts the token and the MCA action name at the top level and nests the
        // period flag under pdata.
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("Android", "Y");
        rootMap.put("_token", MainApplication.getTOKEN(getContext()));
        rootMap.put("MCA", "tongji_BusinessCount");

        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("date_type", flag);

        rootMap.put("pdata", dataMap);

        // Posted as an encrypted form. The raw reply string is delivered on the main thread, and
        // RxLife binds the subscription to this activity's lifecycle, so the views are only
        // touched from the main thread.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(rootMap)
                .toObservableString().as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    // code and msg are read from the raw JSON before full parsing, so a non-200
                    // reply is handled without being mapped onto BusinessStaticalBean.
                    String code = GsonUtil.getJsonFromKey(data, "code");
                    String msg = GsonUtil.getJsonFromKey(data, "msg");
                    switch (code) {
                        case "200":
                            BusinessStaticalBean businessStaticalBean = GsonUtil.getBeanFromJson(data, BusinessStaticalBean.class);
                            // The current period is rendered first, then the previous one. Both
                            // come from the same tdata object.
                            setTodayData(businessStaticalBean.getTdata().getList());
                            setLastData(businessStaticalBean.getTdata().getLastlist());
                            break;
                        // Code 199 produces no toast and no view change. Any other code besides
                        // 200 shows the server's msg.
                        case "199":
                            break;
                        default:
                            toast(msg);
                    }
                });
    }


    /**
     * 当前日期
     * @param listBean
     */
    private void setTodayData(BusinessStaticalBean.TdataBean.ListBean listBean) {
        // Order: date label, member counts, course chart, card chart. user_num and hk_num both
        // come from userCardCount; hk_num becomes the card chart's center total.
        mBusinessCurrentThatDay.setText(listBean.getDate());
        setMember(listBean.getUserCardCount().getUser_num(), listBean.getMember());
        convertCourseChartData(listBean.getCourse());
        convertCardChartData(listBean.getCardCount(), listBean.getUserCardCount().getHk_num());
    }

    /**
     * 上一个日期
     * @param lastlistBean
     */
    private void setLastData(BusinessStaticalBean.TdataBean.LastlistBean lastlistBean) {
        // Previous-period version of setTodayData, writing to the Last views. Its bean types
        // differ, so each step calls a separate helper.
        mBusinessLastThatDay.setText(lastlistBean.getDate());
        setLastDayMember(lastlistBean.getUserCardCount().getUser_num(), lastlistBean.getMember());
        convertLastDayCourseChartData(lastlistBean.getCourse());
        convertLaseDayCardChartData(lastlistBean.getCardCount(), lastlistBean.getUserCardCount().getHk_num());
    }

    /**
     * 会员数据
     *
     * @param userNum 门店会员
     */
    private void setMember(String userNum, List<BusinessStaticalBean.TdataBean.ListBean.MemberBean> member) {
        // Store member count in black at 33dp, followed by the person unit at 20dp. Each
        // setFontSize styles only the segment just appended.
        SpanUtils.with(mStoreMember)
                .append(userNum)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.black))
                .setFontSize(ConvertUtils.dp2px(33))
                .append("人").setFontSize(ConvertUtils.dp2px(20))
                .create();
        // urole "1" is shown as new visitors and urole "10" as new members. findFirst takes the
        // first match, and get() needs such a match in the member list.
        Optional<BusinessStaticalBean.TdataBean.ListBean.MemberBean> mNewVisitorResult = member.stream().filter(x -> x.getUrole().equals("1")).findFirst();
        SpanUtils.with(mNewVisitor)
                .append(mNewVisitorResult.get().getNum())
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.black))
                .setFontSize(ConvertUtils.dp2px(33))
                .append("名").setFontSize(ConvertUtils.dp2px(20))
                .create();

        Optional<BusinessStaticalBean.TdataBean.ListBean.MemberBean> mNewMemberResult = member.stream().filter(x -> x.getUrole().equals("10")).findFirst();

        SpanUtils.with(mNewMember)
                .append(mNewMemberResult.get().getNum())
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.black))
                .setFontSize(ConvertUtils.dp2px(33))
                .append("名").setFontSize(ConvertUtils.dp2px(20))
                .create();
    }

    /**
     * 上一个日期 -- 会员数据
     *
     * @param userNum 门店会员
     */
    private void setLastDayMember(String userNum, List<BusinessStaticalBean.TdataBean.LastlistBean.MemberBeanX> member) {
        // Same layout as setMember for the previous period, matching urole "1" and "10" on
        // MemberBeanX.
        SpanUtils.with(mLastStoreMember)
                .append(userNum)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.black))
                .setFontSize(ConvertUtils.dp2px(33))
                .append("人").setFontSize(ConvertUtils.dp2px(20))
                .create();
        Optional<BusinessStaticalBean.TdataBean.LastlistBean.MemberBeanX> mNewVisitorResult = member.stream().filter(x -> x.getUrole().equals("1")).findFirst();
        SpanUtils.with(mLastNewVisitor)
                .append(mNewVisitorResult.get().getNum())
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.black))
                .setFontSize(ConvertUtils.dp2px(33))
                .append("名").setFontSize(ConvertUtils.dp2px(20))
                .create();

        Optional<BusinessStaticalBean.TdataBean.LastlistBean.MemberBeanX> mNewMemberResult = member.stream().filter(x -> x.getUrole().equals("10")).findFirst();

        SpanUtils.with(mLastNewMember)
                .append(mNewMemberResult.get().getNum())
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.black))
                .setFontSize(ConvertUtils.dp2px(33))
                .append("名").setFontSize(ConvertUtils.dp2px(20))
                .create();
    }

    /**
     * 会员卡数据
     *
     * @param cardCountBeans
     */
    private void convertCardChartData(
            List<BusinessStaticalBean.TdataBean.ListBean.CardCountBean> cardCountBeans, String consumptionNumber) {
        // A null or empty list returns at once, leaving the card chart and its four legends as
        // they were.
        if (cardCountBeans == null || cardCountBeans.size() <= 0) {
            return;
        }
        // One slot per card_type 1 to 4. A repeated type overwrites both its earlier slot and its
        // legend text.
        List<PieEntry> pieEntries = new ArrayList<>();
        PieEntry numberCard = null;
        PieEntry dateCard = null;
        PieEntry storedValueCard = null;
        PieEntry trialPeriodCard = null;
        for (int i = 0; i < cardCountBeans.size(); i++) {
            BusinessStaticalBean.TdataBean.ListBean.CardCountBean cardCountBean = cardCountBeans.get(i);
            // An empty card_type ends the loop, so later items are not read. A type outside 1 to 4
            // matches no case and is ignored.
            if (StringUtil.isEmpty(cardCountBean.getCard_type())) break;
            switch (Integer.parseInt(cardCountBean.getCard_type())) {
                case 1:
                    setCardLegend(mNumberCard, "次数卡", cardCountBean.getNum());
                    numberCard = createPieEntry(cardCountBean.getNum());
                    break;
                case 2:
                    setCardLegend(mDateCard, "期限卡", cardCountBean.getNum());
                    dateCard = createPieEntry(cardCountBean.getNum());
                    break;
                case 3:
                    setCardLegend(mStoredValueCard, "储值卡", cardCountBean.getNum());
                    storedValueCard = createPieEntry(cardCountBean.getNum());
                    break;
                case 4:
                    setCardLegend(mTrialPeriodCard, "体验卡", cardCountBean.getNum());
                    trialPeriodCard = createPieEntry(cardCountBean.getNum());
                    break;
            }
        }
        // The fixed order count, term, stored-value, trial pairs index by index with the four
        // colors in initCardConsumptionChart. A type missing from the reply leaves its slot null
        // in this list.
        pieEntries.add(numberCard);
        pieEntries.add(dateCard);
        pieEntries.add(storedValueCard);
        pieEntries.add(trialPeriodCard);
        // The chart's center total is hk_num from the reply, not a sum of the slices.
        initCardConsumptionChart(mNumberCardConsumptionChart, pieEntries, consumptionNumber);
    }

    /**
     * 上一个日期 -- 会员卡
     *
     * @param cardCountBeans
     */
    private void convertLaseDayCardChartData(List<BusinessStaticalBean.TdataBean.LastlistBean.CardCountBeanX> cardCountBeans, String consumptionNumber) {
        // Previous-period version of convertCardChartData, filling the Last card legends and
        // chart.
        if (cardCountBeans == null || cardCountBeans.size() <= 0) {
            return;
        }
        List<PieEntry> pieEntries = new ArrayList<>();
        PieEntry numberCard = null;
        PieEntry dateCard = null;
        PieEntry storedValueCard = null;
        PieEntry trialPeriodCard = null;
        for (int i = 0; i < cardCountBeans.size(); i++) {
            BusinessStaticalBean.TdataBean.LastlistBean.CardCountBeanX cardCountBeanX = cardCountBeans.get(i);
            // Here an empty card_type skips just that item, and the loop goes on to the rest.
            if (StringUtil.isEmpty(cardCountBeanX.getCard_type())) continue;
            switch (Integer.parseInt(cardCountBeanX.getCard_type())) {
                case 1:
                    setCardLegend(mLastNumberCard, "次数卡", cardCountBeanX.getNum());
                    numberCard = createPieEntry(cardCountBeanX.getNum());
                    break;
                case 2:
                    setCardLegend(mLastDateCard, "期限卡", cardCountBeanX.getNum());
                    dateCard = createPieEntry(cardCountBeanX.getNum());
                    break;
                case 3:
                    setCardLegend(mLastStoredValueCard, "储值卡", cardCountBeanX.getNum());
                    storedValueCard = createPieEntry(cardCountBeanX.getNum());
                    break;
                case 4:
                    setCardLegend(mLastTrialPeriodCard, "体验卡", cardCountBeanX.getNum());
                    trialPeriodCard = createPieEntry(cardCountBeanX.getNum());
                    break;
            }
        }
        pieEntries.add(numberCard);
        pieEntries.add(dateCard);
        pieEntries.add(storedValueCard);
        pieEntries.add(trialPeriodCard);
        initCardConsumptionChart(mLastNumberCardConsumptionChart, pieEntries, consumptionNumber);
    }

    /**
     * 课程数据
     *
     * @param courseBeans
     */
    private void convertCourseChartData(List<BusinessStaticalBean.TdataBean.ListBean.CourseBean> courseBeans) {
        // A null or empty course list leaves the attendance chart and its five legends unchanged.
        if (courseBeans == null || courseBeans.size() <= 0) {
            return;
        }
        List<PieEntry> pieEntries = new ArrayList<>();
        // Five slots for tuan_type 1 to 5. Case 2 fills personalCourse and case 3 fills
        // trainingCourse, so slot names and type numbers do not run in the same order.
        PieEntry groupCourse = null;
        PieEntry trainingCourse = null;
        PieEntry smallCourse = null;
        PieEntry excellentCourse = null;
        PieEntry personalCourse = null;
        for (int i = 0; i < courseBeans.size(); i++) {
            BusinessStaticalBean.TdataBean.ListBean.CourseBean courseBean = courseBeans.get(i);
            // An empty tuan_type stops the loop. Types outside 1 to 5 match no case.
            if (StringUtil.isEmpty(courseBean.getTuan_type())) break;
            switch (Integer.parseInt(courseBean.getTuan_type())) {
                case 1:
                    // The legend name comes from the alias whose course_id equals this tuan_type.
                    // Both are parsed as ints, so "01" and "1" match. get() needs the alias list
                    // to hold that id.
                    Optional<CourseAliasBean> course1ResultList = mCourseAliasBean.stream().filter(x -> Integer.parseInt(x.getCourse_id()) == Integer.parseInt(courseBean.getTuan_type())).findFirst();
                    setCourseLegend(mGroupCourse, course1ResultList.get().getCourse_name(), courseBean.getNum());
                    groupCourse = createPieEntry(courseBean.getNum());
                    break;
                case 2:
                    Optional<CourseAliasBean> course2ResultList = mCourseAliasBean.stream().filter(x -> Integer.parseInt(x.getCourse_id()) == Integer.parseInt(courseBean.getTuan_type())).findFirst();
                    setCourseLegend(mPersonalCourse, course2ResultList.get().getCourse_name(), courseBean.getNum());
                    personalCourse = createPieEntry(courseBean.getNum());
                    break;
                case 3:
                    Optional<CourseAliasBean> course3ResultList = mCourseAliasBean.stream().filter(x -> Integer.parseInt(x.getCourse_id()) == Integer.parseInt(courseBean.getTuan_type())).findFirst();
                    setCourseLegend(mTrainingCourse, course3ResultList.get().getCourse_name(), courseBean.getNum());
                    trainingCourse = createPieEntry(courseBean.getNum());
                    break;
                case 4:
                    Optional<CourseAliasBean> course4ResultList = mCourseAliasBean.stream().filter(x -> Integer.parseInt(x.getCourse_id()) == Integer.parseInt(courseBean.getTuan_type())).findFirst();
                    setCourseLegend(mSmallCourse, course4ResultList.get().getCourse_name(), courseBean.getNum());
                    smallCourse = createPieEntry(courseBean.getNum());
                    break;
                case 5:
                    Optional<CourseAliasBean> course5ResultList = mCourseAliasBean.stream().filter(x -> Integer.parseInt(x.getCourse_id()) == Integer.parseInt(courseBean.getTuan_type())).findFirst();
                    setCourseLegend(mExcellentCourse, course5ResultList.get().getCourse_name(), courseBean.getNum());
                    excellentCourse = createPieEntry(courseBean.getNum());
                    break;
            }
        }
        // List order group, training, small, excellent, personal (types 1, 3, 4, 5, 2) pairs with
        // the five colors in initAttendanceCourseChart.
        pieEntries.add(groupCourse);
        pieEntries.add(trainingCourse);
        pieEntries.add(smallCourse);
        pieEntries.add(excellentCourse);
        pieEntries.add(personalCourse);

        // Center total. Each slice's y is cut to an int, so a 0.2 placeholder adds 0: counts 3, 0,
        // 2, 0, 5 give slices 3, 0.2, 2, 0.2, 5 and a total of 10. The sum reads all five slots,
        // so every type 1 to 5 must have been seen in the loop.
        int count = (int) groupCourse.getY() + (int) trainingCourse.getY() + (int) smallCourse.getY() + (int) excellentCourse.getY() + (int) personalCourse.getY();
        initAttendanceCourseChart(mAttendanceCourseChart, pieEntries, count);
    }

    /**
     * 上一个日期 -- 课程
     *
     * @param courseBeanXes
     */
    private void convertLastDayCourseChartData(List<BusinessStaticalBean.TdataBean.LastlistBean.CourseBeanX> courseBeanXes) {
        // Previous-period version of convertCourseChartData, writing the Last course legends and
        // chart with the same type-to-slot mapping.
        if (courseBeanXes == null || courseBeanXes.size() <= 0) {
            return;
        }
        List<PieEntry> pieEntries = new ArrayList<>();
        PieEntry groupCourse = null;
        PieEntry trainingCourse = null;
        PieEntry smallCourse = null;
        PieEntry excellentCourse = null;
        PieEntry personalCourse = null;
        for (int i = 0; i < courseBeanXes.size(); i++) {
            BusinessStaticalBean.TdataBean.LastlistBean.CourseBeanX courseBeanX = courseBeanXes.get(i);
            if (StringUtil.isEmpty(courseBeanX.getTuan_type())) break;
            switch (Integer.parseInt(courseBeanX.getTuan_type())) {
                case 1:
                    Optional<CourseAliasBean> course1ResultList = mCourseAliasBean.stream().filter(x -> Integer.parseInt(x.getCourse_id()) == Integer.parseInt(courseBeanX.getTuan_type())).findFirst();
                    setCourseLegend(mLastGroupCourse, course1ResultList.get().getCourse_name(), courseBeanX.getNum());
                    groupCourse = createPieEntry(courseBeanX.getNum());
                    break;
                case 2:
                    Optional<CourseAliasBean> course2ResultList = mCourseAliasBean.stream().filter(x -> Integer.parseInt(x.getCourse_id()) == Integer.parseInt(courseBeanX.getTuan_type())).findFirst();
                    setCourseLegend(mLastPersonalCourse, course2ResultList.get().getCourse_name(), courseBeanX.getNum());
                    personalCourse = createPieEntry(courseBeanX.getNum());
                    break;
                case 3:
                    Optional<CourseAliasBean> course3ResultList = mCourseAliasBean.stream().filter(x -> Integer.parseInt(x.getCourse_id()) == Integer.parseInt(courseBeanX.getTuan_type())).findFirst();
                    setCourseLegend(mLastTrainingCourse, course3ResultList.get().getCourse_name(), courseBeanX.getNum());
                    trainingCourse = createPieEntry(courseBeanX.getNum());
                    break;
                case 4:
                    Optional<CourseAliasBean> course4ResultList = mCourseAliasBean.stream().filter(x -> Integer.parseInt(x.getCourse_id()) == Integer.parseInt(courseBeanX.getTuan_type())).findFirst();
                    setCourseLegend(mLastSmallCourse, course4ResultList.get().getCourse_name(), courseBeanX.getNum());
                    smallCourse = createPieEntry(courseBeanX.getNum());
                    break;
                case 5:
                    Optional<CourseAliasBean> course5ResultList = mCourseAliasBean.stream().filter(x -> Integer.parseInt(x.getCourse_id()) == Integer.parseInt(courseBeanX.getTuan_type())).findFirst();
                    setCourseLegend(mLastExcellentCourse, course5ResultList.get().getCourse_name(), courseBeanX.getNum());
                    excellentCourse = createPieEntry(courseBeanX.getNum());
                    break;
            }
        }
        // Same slot order as the current-period chart, so both charts use matching colors for each
        // course type.
        pieEntries.add(groupCourse);
        pieEntries.add(trainingCourse);
        pieEntries.add(smallCourse);
        pieEntries.add(excellentCourse);
        pieEntries.add(personalCourse);

        // Same truncating sum as the current period, e.g. slices 4, 0.2, 0.2, 1, 6 give 11.
        int count = (int) groupCourse.getY() + (int) trainingCourse.getY() + (int) smallCourse.getY() + (int) excellentCourse.getY() + (int) personalCourse.getY();

        initAttendanceCourseChart(mLastAttendanceCourseChart, pieEntries, count);
    }

    /**
     * 初始化出勤课程图表数据
     *
     * @param chart
     * @param pieEntries
     * @param count      中心文字上方次数
     */
    private void initAttendanceCourseChart(PieChart chart, List<PieEntry> pieEntries, int count) {
        // The Results label never shows, because initView disables the legend.
        PieDataSet pieDataSet = new PieDataSet(pieEntries, "Results");
        pieDataSet.setValueTextColor(ContextCompat.getColor(getContext(), R.color.white));
        pieDataSet.setValueTextSize(12f);
        // Slice labels are cut to ints, so a 0.2 placeholder slice reads 0 and whole counts show
        // no decimals.
        pieDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
        // Colors apply by entry index: the first color to the group slice, and so on for all five
        // slots.
        pieDataSet.setColors(ContextCompat.getColor(getContext(), R.color.color_754BFE)
                , ContextCompat.getColor(getContext(), R.color.color_FC5010)
                , ContextCompat.getColor(getContext(), R.color.color_FE6A6C)
                , ContextCompat.getColor(getContext(), R.color.color_4599FC)
                , ContextCompat.getColor(getContext(), R.color.color_02C4A9));
        // The center text and data are both set before invalidate, so one redraw shows the new
        // slices and total together.
        PieData data = new PieData(pieDataSet);

        //中心文本
        chart.setCenterText(generateCourseCenterSpannableText(count));

        //设置图表数据
        chart.setData(data);
        //刷新图表
        chart.invalidate();
    }

    /**
     * 初始化卡消费图表数据
     *
     * @param chart
     * @param pieEntries
     * @param count      中心文字上方次数
     */
    private void initCardConsumptionChart(PieChart chart, List<PieEntry> pieEntries, String count) {
        // Card version of the chart setup. count is a String and goes into the center text
        // unchanged.
        PieDataSet pieDataSet = new PieDataSet(pieEntries, "Results");
        pieDataSet.setValueTextColor(ContextCompat.getColor(getContext(), R.color.white));
        pieDataSet.setValueTextSize(12f);
        // Same int-cut labels as the course chart, so a zero card count's 0.2 slice reads 0.
        pieDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
        // Four colors for the four card slots, in count, term, stored-value, trial order.
        pieDataSet.setColors(ContextCompat.getColor(getContext(), R.color.color_FECA79)
                , ContextCompat.getColor(getContext(), R.color.color_8F9FFE)
                , ContextCompat.getColor(getContext(), R.color.color_FE9D7C)
                , ContextCompat.getColor(getContext(), R.color.color_AE7FFA));
        PieData data = new PieData(pieDataSet);

        //中心文本
        chart.setCenterText(generateCardCenterSpannableText(count));

        //设置图表数据
        chart.setData(data);
        //刷新图表
        chart.invalidate();
    }

    /**
     * 课程图表中心的文本
     *
     * @param count 次数
     */
    private SpannableStringBuilder generateCourseCenterSpannableText(int count) {

        // Builds two lines. The count plus a unit sits on the first, styled black, bold and 1.8
        // times larger; the caption follows at normal size. With count 10 the first line reads 10
        // followed by the unit.
        SpannableStringBuilder spannableStringBuilders = new SpannableStringBuilder();

        SpannableString spannableStringBuilder = new SpannableString(count + "节");
        // Each span covers its whole SpannableString from 0 to length, so the styles stay on their
        // own line once both are appended.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black)), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.8f), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilders.append(spannableStringBuilder);

        SpannableString spannableString = new SpannableString("共出勤课程");
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_333333)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1f), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The newline goes in unstyled between the two parts, so the caption sits on its own line
        // below the count.
        spannableStringBuilders.append("\n");
        spannableStringBuilders.append(spannableString);

        return spannableStringBuilders;
    }

    /**
     * 卡图表中心的文本
     *
     * @param count 次数
     */
    private SpannableStringBuilder generateCardCenterSpannableText(String count) {

        // Same two-line layout as the course center text. The String count is used as given, so
        // hk_num "12" shows as 12 followed by the times unit.
        SpannableStringBuilder spannableStringBuilders = new SpannableStringBuilder();

        SpannableString spannableStringBuilder = new SpannableString(count + "次");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black)), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.8f), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilders.append(spannableStringBuilder);

        // Card consumption caption under the count, in the 333333 color at normal size.
        SpannableString spannableString = new SpannableString("耗卡次数");
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_333333)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1f), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilders.append("\n");
        spannableStringBuilders.append(spannableString);

        return spannableStringBuilders;
    }

    /**
     * 图表数据，0 或无法解析时用 0.2 占位
     *
     * @param y
     * @return
     */
    private PieEntry createPieEntry(String y) {
        // Any parse failure, including null, blank or non-numeric text, leaves number at 0.
        int number = 0;
        try {
            number = Integer.parseInt(y);
        } catch (Exception e) {

        }
        // Zero becomes 0.2 so the slice still takes a sliver of the ring: "0" gives 0.2, "abc"
        // gives 0.2, "7" gives 7.0. Negative numbers pass through as they are.
        float number1 = number != 0 ? (float) number : 0.2f;
        return new PieEntry(number1);
    }

    /**
     * 课程图例
     */
    private void setCourseLegend(AppCompatTextView textView, String text, String number) {
        // Names longer than 5 characters become their first 3 characters plus an ellipsis, so a
        // 7-character name shows 3 characters and "...". Names of 3 to 5 characters stay whole.
        String substring = "";
        if (text.length() > 5) {
            substring = text.substring(0, 3) + "...";
        } else {
            substring = text;
        }
        // Two-character names get four spaces between their characters, spreading them apart in
        // the legend row.
        if (text.length() == 2) {
            String substring1 = text.substring(0, 1);
            String substring2 = text.substring(1, text.length());
            substring = substring1 + "    " + substring2;
        }
        // The name is set at 13dp, then the count at 20dp, bold and centered vertically, then the
        // lesson unit at 13dp. Each style call applies to the segment just appended, so the three
        // spaces keep the view's own size.
        SpanUtils.with(textView)
                .append(substring).setFontSize(ConvertUtils.dp2px(13))
                .append("   ").append(number).setFontSize(ConvertUtils.dp2px(20)).setBold().setVerticalAlign(SpanUtils.ALIGN_CENTER)
                .append(" 节").setFontSize(ConvertUtils.dp2px(13))
                .create();
    }

    /**
     * 卡图例
     */
    private void setCardLegend(AppCompatTextView textView, String text, String number) {
        // Same legend layout as setCourseLegend with the times unit, but card names are used whole
        // with no cutting or spacing.
        SpanUtils.with(textView)
                .append(text).setFontSize(ConvertUtils.dp2px(13))
                .append("   ").append(number).setFontSize(ConvertUtils.dp2px(20)).setBold().setVerticalAlign(SpanUtils.ALIGN_CENTER)
                .append(" 次").setFontSize(ConvertUtils.dp2px(13))
                .create();
    }
}
