/*
 * Lets a user copy an existing class timetable onto a later span of dates by sending one of three
 * copy requests to the server. The reference date and course type come from the launching Intent.
 * A radio group picks next week, the current month, next month or a custom period, and the custom
 * choice reveals four date pickers whose values are checked against each other. Save runs
 * validation first. For any course type other than 2 it then shows a hint popup that chooses which
 * type to copy. A confirmation popup then warns that the target range is cleared, and only after
 * that is the request sent. A success reply closes the screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CopyTableHintCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Implements the radio listener itself so onCheckedChanged can toggle the custom-period section,
 * while the view ids registered in initView are routed to onClick.
 */
public class CopyTimeTableActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RadioGroup copyTimeRadioGroup;
    private RadioButton copyTimeTableNextWeek;
    private RadioButton copyTimeTableCurrentMonth;
    private RadioButton copyTimeTableNextMonth;
    private RadioButton copyTimeTableTimPeriod;
    /**
     * Holds the four date pickers and the two interval labels, and is visible only while the
     * custom-period radio button is checked.
     */
    private LinearLayoutCompat timePeriodBody;
    /**
     * Shows the day count of the copy range once its end date is accepted; pasteIntervalDay does
     * the same for the paste range.
     */
    private AppCompatTextView copyIntervalDay;
    private ShapeTextView chooseCopyStartTime;
    private ShapeTextView chooseCopyEndTime;
    private AppCompatTextView pasteIntervalDay;
    private ShapeTextView choosePasteStartTime;
    private ShapeTextView choosePasteEndTime;
    private TextView copyTimeTableSave;

    /**
     * Reference date sent as sdate in the next-week and month requests; it is read from the Intent
     * and is null if that extra is absent.
     */
    private String selectDate;
    /**
     * Course type from the Intent, defaulting to 0. The value 2 skips the type-choice popup, and
     * its string form is matched against course ids to find the name shown in that popup.
     */
    private int selectCourseType;

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_copy_time_table;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Assigned before any toast or token lookup, because the request and reply code read
        // _context.
        _context=this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);

        copyTimeRadioGroup = findViewById(R.id.copy_time_radio_group);
        copyTimeTableNextWeek = findViewById(R.id.copy_time_table_next_week);
        copyTimeTableCurrentMonth = findViewById(R.id.copy_time_table_current_month);
        copyTimeTableNextMonth = findViewById(R.id.copy_time_table_next_month);
        copyTimeTableTimPeriod = findViewById(R.id.copy_time_table_time_period);
        timePeriodBody = findViewById(R.id.time_period_body);
        copyIntervalDay = findViewById(R.id.copy_interval_day);
        chooseCopyStartTime = findViewById(R.id.choose_copy_start_time);
        chooseCopyEndTime = findViewById(R.id.choose_copy_end_time);
        pasteIntervalDay = findViewById(R.id.paste_interval_day);
        choosePasteStartTime = findViewById(R.id.choose_paste_start_time);
        choosePasteEndTime = findViewById(R.id.choose_paste_end_time);
        copyTimeTableSave = findViewById(R.id.copy_time_table_save);
        copyTimeRadioGroup.setOnCheckedChangeListener(this);
        toolbarGeneralTitle.setText("复制课程表");

        selectDate=getIntent().getStringExtra("selectDate");
        selectCourseType=getIntent().getIntExtra("selectCourseType",0);
        // Only these six ids reach onClick; the radio buttons are handled through onCheckedChanged
        // instead.
        setOnClickListener(new int[]{R.id.toolbar_general_back, R.id.copy_time_table_save, R.id.choose_copy_start_time,
                R.id.choose_copy_end_time, R.id.choose_paste_start_time, R.id.choose_paste_end_time});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.copy_time_table_save:
                // The four checks are separate ifs, but the radio group allows at most one checked
                // button, so at most one branch runs; with none checked, pressing save does
                // nothing.
                if (copyTimeTableNextWeek.isChecked()){
                    // For type 2 the hint popup is skipped and selectType 1 is passed, so the
                    // request carries selectCourseType itself.
                    if (selectCourseType==2){
                        isCopy(selectDate,1);
                    }else {
                        copyHintPopup("下周");
                    }

                }
                if (copyTimeTableCurrentMonth.isChecked()){
                    if (selectCourseType==2){
                        isCopyMonth(selectDate,false,1);
                    }else {
                        copyHintPopup("本月");
                    }
                }
                if (copyTimeTableNextMonth.isChecked()){
                    if (selectCourseType==2){
                        isCopyMonth(selectDate,true,1);
                    }else {
                        copyHintPopup("下月");
                    }
                }
                if (copyTimeTableTimPeriod.isChecked()){
                    // The four dates are checked in this order, and the first empty one stops the
                    // save with its own toast. A mismatch between the two interval lengths only
                    // triggers a warning in the pickers and does not block the save here.
                    if (StringUtil.isEmpty(chooseCopyStartTime.getText().toString())){
                        toast("请选择复制的开始时间");
                        return;
                    }
                    if (StringUtil.isEmpty(chooseCopyEndTime.getText().toString())){
                        toast("请选择复制的结束时间");
                        return;
                    }
                    if (StringUtil.isEmpty(choosePasteStartTime.getText().toString())){
                        toast("请选择粘贴的开始时间");
                        return;
                    }
                    if (StringUtil.isEmpty(choosePasteEndTime.getText().toString())){
                        toast("请选择粘贴的结束时间");
                        return;
                    }
                    if (selectCourseType==2){
                        showTimePeriodPopup(1);
                    }else {
                        // The period text shown in the hint is built from the paste dates, since
                        // that is the range that will be overwritten.
                        copyHintPopup(choosePasteStartTime.getText().toString()+"至"+choosePasteEndTime.getText().toString()+"时间段");
                    }

                }
                break;
            // Copy-range labels use chooseTime and paste-range labels use chooseTime2; the second
            // argument is 1 for a start date and 2 for an end date.
            case R.id.choose_copy_start_time://选择开始时间
                chooseTime(chooseCopyStartTime,1);
                break;
            case R.id.choose_copy_end_time://选择结束时间
                chooseTime(chooseCopyEndTime,2);
                break;
            case R.id.choose_paste_start_time://选择开始时间
                chooseTime2(choosePasteStartTime,1);
                break;
            case R.id.choose_paste_end_time://选择结束时间
                chooseTime2(choosePasteEndTime,2);
                break;
        }
    }

    private void copyHintPopup(String period){
        String selectName="";
        // Scans the alias list for an entry whose course id equals selectCourseType as text. A
        // later match overwrites an earlier one, and with no match or a null list the popup
        // receives an empty name.
        List<CourseAliasBean> list= AnotherCourseTypeNameUtils.getInstance().getList();
        if (list!=null) {
            for (int i = 0; i < list.size(); i++) {
                if (("" + selectCourseType).equals(list.get(i).getCourse_id())) {
                    selectName=list.get(i).getCourse_name();
                }
            }
        }
        CopyTableHintCentrePopup centrePopup = new CopyTableHintCentrePopup(getActivity(), selectName,period);
        // The radio state is read again when confirm is pressed rather than captured now, and the
        // popup's selectType is passed on to the confirmation step.
        centrePopup.setOnConfirmClickListener(new CopyTableHintCentrePopup.onConfirmClickListener() {
            @Override
            public void onConfirmClick(int selectType) {
                if (copyTimeTableNextWeek.isChecked()) {
                    isCopy(selectDate, selectType);
                }
                if (copyTimeTableCurrentMonth.isChecked()){
                    isCopyMonth(selectDate,false,selectType);
                }
                if (copyTimeTableNextMonth.isChecked()){
                    isCopyMonth(selectDate,true,selectType);
                }
                if (copyTimeTableTimPeriod.isChecked()){
                    showTimePeriodPopup(selectType);

                }
            }
        });
        new XPopup.Builder(getActivity())
                .asCustom(centrePopup)
                .show();
    }

    /**
     * Second confirmation for the next-week copy. selectType 1 sends the screen's course type and
     * 2 sends the fixed type 6; any other value closes the popup without a request.
     */
    private void isCopy(String selectDate,int selectType){
        CustomGeneralCentrePopup generalCentrePopup=
                new CustomGeneralCentrePopup(this, "复制课程表将清空下周课程表", new CustomGeneralCentrePopup.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        if (selectType==1){
                            initCopy(selectDate,selectCourseType);
                        }else if (selectType==2){
                            initCopy(selectDate,6);
                        }

                    }
                });
        new XPopup.Builder(this)
                .asCustom(generalCentrePopup)
                .show();
    }

    /**
     * Confirmation for the custom period. The warning text is built from the paste labels when the
     * popup is created, and selectType maps to the course type exactly as in isCopy.
     */
    private void showTimePeriodPopup(int selectType){
        CustomGeneralCentrePopup generalCentrePopup=
                new CustomGeneralCentrePopup(this, "复制课程表将清空"+choosePasteStartTime.getText().toString()+"至"
                        +choosePasteEndTime.getText().toString()+"时间段的课程表", new CustomGeneralCentrePopup.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        if (selectType==1){
                            initCopyTimePeriod(selectCourseType);
                        }else if (selectType==2){
                            initCopyTimePeriod(6);
                        }
                    }
                });
        new XPopup.Builder(this)
                .asCustom(generalCentrePopup)
                .show();
    }

    /**
     * Posts the next-week copy. The outer form carries the platform flag, the login token and the
     * operation name in MCA, while the date and course type travel nested in pdata.
     */
    private void initCopy(String selectDate,int courseType) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_copyCourseNextWeek");
        Map<String, Object> map = new HashMap<>();
        map.put("sdate", selectDate);
        map.put("type",courseType);
        params.put("pdata",map);
        // RxLife ties the subscription to this activity and delivers the reply on the main thread,
        // so the toasts and finish run on the UI thread.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // Code 199 is reported as a generic failure, and 200 as success, which also
                    // closes the screen. Any other code shows the server's own msg text.
                    switch (code) {
                        case "199":
                            toast("复制失败");
                            break;
                        case "200":
                            toast("复制成功");
                            finish();
                            break;
                        default:
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                });
    }

    /**
     * next selects both the warning text and the request variant: false warns that tomorrow
     * through the end of this month is cleared, and true warns that next month is cleared.
     */
    private void isCopyMonth(String selectDate,boolean next,int selectType){
        String text="复制课程表将清空明天至本月结束的课程表";
        if (next){
            text="复制课程表将清空下月课程表";
        }
        CustomGeneralCentrePopup generalCentrePopup=
                new CustomGeneralCentrePopup(this, text, new CustomGeneralCentrePopup.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        if (selectType==1){
                            initCopyMonth(selectDate,selectCourseType,next);
                        }else if (selectType==2){
                            initCopyMonth(selectDate,6,next);

                        }
                    }
                });
        new XPopup.Builder(this)
                .asCustom(generalCentrePopup)
                .show();
    }

    private void initCopyMonth(String selectDate,int courseType,boolean next) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_copyCourseNextMonth");
        Map<String, Object> map = new HashMap<>();
        map.put("sdate", selectDate);
        map.put("type",courseType);
        // The next key is added only for next month; the current-month request omits it entirely
        // rather than sending a false value.
        if (next){
            map.put("next","1");
        }
        params.put("pdata",map);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "199":
                            ToastUtil.showLong(_context,"复制失败");
                            break;
                        case "200":
                            ToastUtil.showLong(_context,"复制成功");
                            finish();
                            break;
                        default:
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                });
    }

    /**
     * Unlike the other two requests this sends no sdate. Both ranges are read from the four date
     * labels as yyyy-MM-dd text at the moment of sending, so they are whatever the screen shows
     * after confirmation.
     */
    private void initCopyTimePeriod(int courseType) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_copyCourseBydate");
        Map<String, Object> map = new HashMap<>();
        map.put("stime1", chooseCopyStartTime.getText().toString());
        map.put("etime1", chooseCopyEndTime.getText().toString());
        map.put("stime2", choosePasteStartTime.getText().toString());
        map.put("etime2", choosePasteEndTime.getText().toString());
        map.put("type",courseType);
        params.put("pdata",map);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "199":
                            ToastUtil.showLong(_context,"复制失败");
                            break;
                        case "200":
                            ToastUtil.showLong(_context,"复制成功");
                            finish();
                            break;
                        default:
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                });
    }

    /**
     * 选择开始结束日期
     * @param tv
     * @param type 开始结束日期标识
     */
    private void chooseTime(final TextView tv,final int type) {
        // The wheel starts on today unless the label already holds a date other than the
        // placeholder.
        Calendar calendar = Calendar.getInstance();
        if (!"请选择".equals(tv.getText().toString())&&!StringUtil.isEmpty(tv.getText().toString())) {
            // Only the text before the first space is used, split on hyphens into year, month and
            // day. The month is reduced by one because Calendar months start at zero, so a label
            // month of 3 sets index 2.
            String[] dateAll=tv.getText().toString().split(" ");
            String date=dateAll[0].toString();
            String[] dateSplit = date.split("-");
            calendar.set(Integer.parseInt(dateSplit[0]), Integer.parseInt(dateSplit[1])-1, Integer.parseInt(dateSplit[2]));
        }
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted to day precision so it can be parsed with the same
                // pattern as the stored labels.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // A start date is rejected when it falls after an already chosen end date; both
                // sides are compared as parsed yyyy-MM-dd text.
                if(type==1){
                    if (!StringUtil.isEmpty(chooseCopyEndTime.getText().toString())){
                        long endDate=DateUitl.formatMilliseconds(chooseCopyEndTime.getText().toString(),"yyyy-MM-dd");
                        if (DateUitl.formatMilliseconds(sdf.format(date),"yyyy-MM-dd")>endDate){
                            ToastUtil.showLong(_context,"开始时间不能晚于结束时间");
                            return;
                        }
                    }
                }
                if(type==2){
                    // An end date needs a start date first, and it must not precede that start.
                    if (StringUtil.isEmpty(chooseCopyStartTime.getText().toString())){
                        ToastUtil.showLong(_context,"请选择开始时间");
                        return;
                    }
                    long startDate=DateUitl.formatMilliseconds(chooseCopyStartTime.getText().toString(),"yyyy-MM-dd");
                    if (date.getTime()<startDate){
                        ToastUtil.showLong(_context,"结束时间不能小于开始时间");
                        return;
                    }
                    // getTimeSpan gives the distance between the two instants in whole days, so an
                    // end three days after the start shows 间隔 3 天.
                    long number=TimeUtils.getTimeSpan(date.getTime(),startDate, 24*60*60*1000);
                    copyIntervalDay.setText("间隔 "+number+" 天");

                    // If the paste range is complete, its length is computed the same way. A
                    // different count only raises a toast, and the end date is still stored.
                    if (!StringUtil.isEmpty(choosePasteStartTime.getText().toString()) &&!StringUtil.isEmpty(choosePasteEndTime.getText().toString())) {
                        long pasteStart =DateUitl.formatMilliseconds(choosePasteStartTime.getText().toString(),"yyyy-MM-dd");
                        long pasteEnd =DateUitl.formatMilliseconds(choosePasteEndTime.getText().toString(),"yyyy-MM-dd");
                        long pasteSpace=TimeUtils.getTimeSpan(pasteEnd,pasteStart, 24*60*60*1000);
                        if (number!=pasteSpace){
                            toast("两个时间段间隔天数不一致！");
                        }
                    }
                }
                // This line is reached only when no check returned early, so a rejected date
                // leaves the label unchanged.
                tv.setText(sdf.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年","月","日","时","分","")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier(1.2f)//行间距
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null,null)
                .setOutSideColor(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Preselects either today or the date parsed from the label before showing the picker.
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * 选择开始结束日期
     * @param tv
     * @param type 开始结束日期标识
     */
    private void chooseTime2(final TextView tv,final int type) {
        // Mirrors chooseTime for the paste range, using the same parsing and start/end rules but
        // applying them to the paste labels and writing the interval into pasteIntervalDay.
        Calendar calendar = Calendar.getInstance();
        if (!"请选择".equals(tv.getText().toString())&&!StringUtil.isEmpty(tv.getText().toString())) {
            String[] dateAll=tv.getText().toString().split(" ");
            String date=dateAll[0].toString();
            String[] dateSplit = date.split("-");
            calendar.set(Integer.parseInt(dateSplit[0]), Integer.parseInt(dateSplit[1])-1, Integer.parseInt(dateSplit[2]));
        }
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The start check here compares against the paste end label, not the copy end
                // label.
                if(type==1){
                    if (!StringUtil.isEmpty(choosePasteEndTime.getText().toString())){
                        long endDate=DateUitl.formatMilliseconds(choosePasteEndTime.getText().toString(),"yyyy-MM-dd");
                        if (DateUitl.formatMilliseconds(sdf.format(date),"yyyy-MM-dd")>endDate){
                            ToastUtil.showLong(_context,"开始时间不能晚于结束时间");
                            return;
                        }
                    }
                }
                if(type==2){
                    if (StringUtil.isEmpty(choosePasteStartTime.getText().toString())){
                        ToastUtil.showLong(_context,"请选择开始时间");
                        return;
                    }
                    long start=DateUitl.formatMilliseconds(choosePasteStartTime.getText().toString(),"yyyy-MM-dd");
                    if (date.getTime()<start){
                        ToastUtil.showLong(_context,"结束时间不能小于开始时间");
                        return;
                    }
                    // Like the copy-end branch, the copy range is compared only when it is filled in.
                    // The same day-count rule as in the copy range applies, so the two numbers can
                    // be compared directly.
                    long number=TimeUtils.getTimeSpan(date.getTime(),start, 24*60*60*1000);
                    pasteIntervalDay.setText("间隔 "+number+" 天");
                    if (!StringUtil.isEmpty(chooseCopyStartTime.getText().toString()) &&!StringUtil.isEmpty(chooseCopyEndTime.getText().toString())) {
                        long cStart =DateUitl.formatMilliseconds(chooseCopyStartTime.getText().toString(),"yyyy-MM-dd");
                        long cEnd =DateUitl.formatMilliseconds(chooseCopyEndTime.getText().toString(),"yyyy-MM-dd");
                        long copySpace=TimeUtils.getTimeSpan(cEnd,cStart, 24*60*60*1000);
                        if (number!=copySpace){
                            toast("两个时间段间隔天数不一致！");
                        }
                    }
                }
                // As in chooseTime, the label is written only after every check has passed.
                tv.setText(sdf.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年","月","日","时","分","")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier(1.2f)//行间距
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null,null)
                .setOutSideColor(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.setDate(calendar);
        pvTime.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Choosing any other option hides the custom-period section, but its labels keep their
        // text. The save branch ignores them unless this option is checked again.
        if (checkedId==R.id.copy_time_table_time_period){
            timePeriodBody.setVisibility(View.VISIBLE);
        }else {
            timePeriodBody.setVisibility(View.GONE);
        }
    }
}
