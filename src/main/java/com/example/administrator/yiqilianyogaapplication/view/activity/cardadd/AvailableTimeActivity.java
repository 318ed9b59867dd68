/*
 * Edits a card's usable-time settings: which weekdays it applies to, whether it is usable all day
 * or only in custom slots, and up to three start/end slots. initView reads a
 * CardSeniorBean.TdataBean from the "seniorBean" extra and copies its weekday flags, mode and slot
 * times into the views. onClick then edits those views in place, with timeCount tracking how many
 * slot rows are in use and weekList holding the weekday flags. Slot times are filled through
 * chooseTime, an hour/minute picker that keeps each row's start no later than its end. Save checks
 * the rows in use, builds a fresh bean and returns it to the caller as the "available" extra with
 * RESULT_OK.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.cardadd;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardSeniorBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomBottomPopup;
import com.lxj.xpopup.XPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AvailableTimeActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private CheckBox availableWholeTime;
    private CheckBox availableCustomTime;
    private LinearLayout availableCustomChildLayout;
    private RelativeLayout availableTimeLayout;
    private TextView availableTime;
    private ImageView rightPic1;
    private RelativeLayout availableOneLayout;
    private TextView availableStartTimeOne;
    private TextView availableEndTimeOne;
    private ImageView availableOneDel;
    private RelativeLayout availableTowLayout;
    private TextView availableStartTimeTow;
    private TextView availableEndTimeTow;
    private ImageView availableTowDel;
    private RelativeLayout availableThreeLayout;
    private TextView availableStartTimeThree;
    private TextView availableEndTimeThree;
    private ImageView availableThreeDel;
    private LinearLayout availableNewTimeLayout;
    private TextView availableSave;
    /**
     * Number of slot rows in use. It decides which rows the add handler shows and which rows save
     * reads. It starts from the caller's slot count, and the add handler clamps it at 3. Delete
     * handlers lower it before deciding how to shift rows, so their branches test the count after
     * removal.
     */
    private int timeCount=0;
    /**
     * Bean received from the caller. It only seeds the views, because save builds and returns a
     * new bean instead of changing this one.
     */
    private CardSeniorBean.TdataBean tdataBean;
    /**
     * Number of entries in weekList that count as selected. It is recounted from zero whenever the
     * summary text is rebuilt, and the values 0 and 7 choose the special summary texts.
     */
    private int weekCountLimt=0;
    /**
     * Weekday flags, paired by index with weeks (index 0 is 周一, index 6 is 周日). An entry counts as
     * selected when StringUtil.isEmpty rejects it and it is not "0". When the caller sends no
     * list, it is filled with seven "1" entries, meaning every day.
     */
    private List<String> weekList=new ArrayList<>();
    /**
     * Display names used only to build the weekday summary, looked up with the same index as
     * weekList.
     */
    private String [] weeks={"周一","周二","周三","周四","周五","周六","周日"};
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_available_time;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The ToastUtil calls in the click handlers and picker callbacks pass _context, so it must
        // be set before any of them can run.
        _context=this;
        initFindView();
        toolbarGeneralTitle.setText("可用时间");
        toolbarGeneralMenu.setVisibility(View.GONE);
        // Null when the caller sends no "seniorBean" extra; that case falls through to the
        // all-days default at the end of this method.
        CardSeniorBean.TdataBean intentBean=getIntent().getParcelableExtra("seniorBean");
        tdataBean=intentBean;
        if (tdataBean != null) {
            if (tdataBean.getWeekss()!=null){
                // Copies the caller's entries into this activity's own list, so later clear and
                // addAll calls on weekList leave the caller's list alone.
                weekList.addAll(tdataBean.getWeekss());
                StringBuilder stringBuilder=new StringBuilder();
                for (int i=0;i<weekList.size();i++){
                    // Skips days that are empty or "0" and appends the name of every other day
                    // with a trailing comma.
                    if (!StringUtil.isEmpty(weekList.get(i))&& !"0".equals(weekList.get(i))){
                        weekCountLimt++;
                        stringBuilder.append(weeks[i]).append(",");
                    }
                }
                // The summary text depends on the count: no day gives "请选择", all seven give "每天",
                // and anything else lists the names, e.g. flags "1","0","1","0","0","0","0" give
                // "周一,周三".
                if (weekCountLimt==0){
                    availableTime.setText("请选择");
                }else if(weekCountLimt==7){
                    availableTime.setText("每天");
                }else {
                    // Only reached when at least one day was appended, so the builder is non-empty
                    // and cutting the last character just drops the final comma ("周一,周三," becomes
                    // "周一,周三").
                    availableTime.setText(stringBuilder.toString().substring(0,stringBuilder.toString().length()-1));
                }
            }else {
                //默认全部
                for (int i=0;i<7;i++){
                    // No weekday list from the caller means every day is selected, so save returns
                    // seven "1" flags unless the popup changes them.
                    weekList.add("1");
                }
            }
            // "2" selects custom slots. Any other value, including null, checks the whole-day
            // option instead.
            if ("2".equals(tdataBean.getFull())) {//自定义
                availableCustomTime.setChecked(true);
                availableWholeTime.setChecked(false);
                // The slot container is made visible only in this branch. The whole-day branch
                // leaves its visibility as the layout defines it.
                availableCustomChildLayout.setVisibility(View.VISIBLE);
            }else {
                availableCustomTime.setChecked(false);
                availableWholeTime.setChecked(true);
            }
            if (tdataBean.getUsable_start()!=null) {//时段
                //显示时间个数
                timeCount=tdataBean.getUsable_start().size();
                if (tdataBean.getUsable_start().size() > 0) {
                    // Each branch reads usable_end at the same index as usable_start, so the end
                    // list must be at least as long as the start list. Counts above three set
                    // timeCount but show no row here.
                    if (tdataBean.getUsable_start().size() == 1) {
                        availableOneLayout.setVisibility(View.VISIBLE);
                        // Stored times may use "-" between hour and minute. It is turned into ":"
                        // (e.g. "09-30" becomes "09:30") to match the "HH:mm" text that chooseTime
                        // writes and compares against.
                        if (tdataBean.getUsable_end().get(0).contains("-")){
                            availableEndTimeOne.setText(tdataBean.getUsable_end().get(0).replace("-",":"));
                        }else{
                            availableEndTimeOne.setText(tdataBean.getUsable_end().get(0));
                        }
                        if (tdataBean.getUsable_start().get(0).contains("-")){
                            availableStartTimeOne.setText(tdataBean.getUsable_start().get(0).replace("-",":"));
                        }else {
                            availableStartTimeOne.setText(tdataBean.getUsable_start().get(0));
                        }
                    } else if (tdataBean.getUsable_start().size() == 2) {
                        // Two slots repeat the one-row filling for rows one and two. Each value is
                        // checked for "-" separately, so start and end may arrive in different
                        // forms.
                        availableOneLayout.setVisibility(View.VISIBLE);
                        if (tdataBean.getUsable_end().get(0).contains("-")){
                            availableEndTimeOne.setText(tdataBean.getUsable_end().get(0).replace("-",":"));
                        }else{
                            availableEndTimeOne.setText(tdataBean.getUsable_end().get(0));
                        }
                        if (tdataBean.getUsable_start().get(0).contains("-")){
                            availableStartTimeOne.setText(tdataBean.getUsable_start().get(0).replace("-",":"));
                        }else{
                            availableStartTimeOne.setText(tdataBean.getUsable_start().get(0));
                        }
                        availableTowLayout.setVisibility(View.VISIBLE);
                        if (tdataBean.getUsable_end().get(1).contains("-")){
                            availableEndTimeTow.setText(tdataBean.getUsable_end().get(1).replace("-",":"));
                        }else {
                            availableEndTimeTow.setText(tdataBean.getUsable_end().get(1));
                        }
                        if (tdataBean.getUsable_start().get(1).contains("-")){
                            availableStartTimeTow.setText(tdataBean.getUsable_start().get(1).replace("-",":"));
                        }else {
                            availableStartTimeTow.setText(tdataBean.getUsable_start().get(1));
                        }
                    }else if (tdataBean.getUsable_start().size() == 3) {
                        // Three slots fill all three rows in index order. Row n always shows
                        // usable_start and usable_end at index n-1, which is also the order save
                        // collects them in.
                        availableOneLayout.setVisibility(View.VISIBLE);
                        if (tdataBean.getUsable_end().get(0).contains("-")){
                            availableEndTimeOne.setText(tdataBean.getUsable_end().get(0).replace("-",":"));
                        }else{
                            availableEndTimeOne.setText(tdataBean.getUsable_end().get(0));
                        }
                        if (tdataBean.getUsable_start().get(0).contains("-")){
                            availableStartTimeOne.setText(tdataBean.getUsable_start().get(0).replace("-",":"));
                        }else{
                            availableStartTimeOne.setText(tdataBean.getUsable_start().get(0));
                        }
                        availableTowLayout.setVisibility(View.VISIBLE);
                        if (tdataBean.getUsable_end().get(1).contains("-")){
                            availableEndTimeTow.setText(tdataBean.getUsable_end().get(1).replace("-",":"));
                        }else {
                            availableEndTimeTow.setText(tdataBean.getUsable_end().get(1));
                        }
                        if (tdataBean.getUsable_start().get(1).contains("-")){
                            availableStartTimeTow.setText(tdataBean.getUsable_start().get(1).replace("-",":"));
                        }else {
                            availableStartTimeTow.setText(tdataBean.getUsable_start().get(1));
                        }
                        availableThreeLayout.setVisibility(View.VISIBLE);
                        if (tdataBean.getUsable_end().get(2).contains("-")){
                            availableEndTimeThree.setText(tdataBean.getUsable_end().get(2).replace("-",":"));
                        }else {
                            availableEndTimeThree.setText(tdataBean.getUsable_end().get(2));
                        }
                        if (tdataBean.getUsable_start().get(2).contains("-")){
                            availableStartTimeThree.setText(tdataBean.getUsable_start().get(2).replace("-",":"));
                        }else {
                            availableStartTimeThree.setText(tdataBean.getUsable_start().get(2));
                        }
                    }
                }
            }
        }else{
            //默认全部
            for (int i=0;i<7;i++){
                // No caller bean means all seven days are selected, the same default as a bean
                // without a weekday list. The mode checkboxes and slot rows stay as the layout
                // defines them.
                weekList.add("1");
            }
        }
    }

    private void initFindView() {
        toolbarGeneralLayout=findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack=findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle=findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu=findViewById(R.id.toolbar_general_menu);
        availableWholeTime=findViewById(R.id.available_whole_time);
        availableCustomTime=findViewById(R.id.available_custom_time);
        availableCustomChildLayout=findViewById(R.id.available_custom_child_layout);
        availableTimeLayout=findViewById(R.id.available_time_layout);
        availableTime=findViewById(R.id.available_time);
        rightPic1=findViewById(R.id.right_pic1);
        availableOneLayout=findViewById(R.id.available_one_layout);
        availableStartTimeOne=findViewById(R.id.available_start_time_one);
        availableEndTimeOne=findViewById(R.id.available_end_time_one);
        availableOneDel=findViewById(R.id.available_one_del);
        availableTowLayout=findViewById(R.id.available_tow_layout);
        availableStartTimeTow=findViewById(R.id.available_start_time_tow);
        availableEndTimeTow=findViewById(R.id.available_end_time_tow);
        availableTowDel=findViewById(R.id.available_tow_del);
        availableThreeLayout=findViewById(R.id.available_three_layout);
        availableStartTimeThree=findViewById(R.id.available_start_time_three);
        availableEndTimeThree=findViewById(R.id.available_end_time_three);
        availableThreeDel=findViewById(R.id.available_three_del);
        availableNewTimeLayout=findViewById(R.id.available_new_time_layout);
        availableSave=findViewById(R.id.available_save);
        // Hands these ids to the base class's click registration. Every id listed here has a
        // branch in onClick below, and the slot container's branch does nothing.
        setOnClickListener(new int[]{R.id.available_save, R.id.toolbar_general_back,R.id.available_whole_time,
                R.id.available_custom_time,R.id.available_time_layout,R.id.available_one_del,
                R.id.available_tow_del,R.id.available_three_del,R.id.available_new_time_layout,
                R.id.available_custom_child_layout,R.id.available_start_time_one,R.id.available_end_time_one,
                R.id.available_start_time_tow,R.id.available_end_time_tow,R.id.available_start_time_three,
                R.id.available_end_time_three});

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, before this method dispatches on the view id.
        super.onClick(v);
        int id=  v.getId();
        if (id == R.id.toolbar_general_back) {
            // Finishing without setResult gives the caller RESULT_CANCELED, so nothing edited here
            // is passed back.
            finish();
        } else if (id == R.id.available_whole_time) {
            // The two checkboxes act as a radio pair, so each click sets both states explicitly.
            // The slot rows keep their contents while hidden, but save ignores them while
            // whole-day is checked.
            availableWholeTime.setChecked(true);
            availableCustomTime.setChecked(false);
            availableCustomChildLayout.setVisibility(View.GONE);
        } else if (id == R.id.available_custom_time) {
            availableWholeTime.setChecked(false);
            availableCustomTime.setChecked(true);
            availableCustomChildLayout.setVisibility(View.VISIBLE);

        } else if (id == R.id.available_time_layout) {
            // The popup receives the current weekList as its starting selection. The confirmed
            // list comes back through weekConfirm below.
            CustomBottomPopup customBottomPopup=new CustomBottomPopup(AvailableTimeActivity.this,weekList);
            customBottomPopup.setWeekConfirmListener(new CustomBottomPopup.weekConfirmListener() {
                @Override
                public void weekConfirm(List<String> list) {
                    //清空一次数据
                    weekCountLimt=0;
                    // The count and the list are reset before the new selection is copied in.
                    // Without this, days from the earlier selection would add to the new count.
                    weekList.clear();
                    weekList.addAll(list);
                    StringBuilder stringBuilder=new StringBuilder();
                    for (int i=0;i<weekList.size();i++){
                        if (!StringUtil.isEmpty(weekList.get(i))&& !"0".equals(weekList.get(i))){
                            weekCountLimt++;
                            stringBuilder.append(weeks[i]).append(",");
                        }
                    }
                    if (weekCountLimt==0){
                        availableTime.setText("请选择");
                    }else if(weekCountLimt==7){
                        availableTime.setText("每天");
                    }else {
                        availableTime.setText(stringBuilder.toString().substring(0,stringBuilder.toString().length()-1));
                    }
                }
            });
                // Shows the weekday popup through XPopup. The summary text changes only when the
                // popup confirms.
                new XPopup.Builder(AvailableTimeActivity.this).asCustom(customBottomPopup).show();
        } else if (id == R.id.available_one_del) {
            // The count is lowered first, and the remaining rows then shift up to close the gap.
            // Example with three rows: the count becomes 2, rows two and three move into rows one
            // and two, and row three is reset to its placeholders and hidden.
            timeCount--;
            if (timeCount == 2) {
                availableEndTimeOne.setText(availableEndTimeTow.getText().toString());
                availableStartTimeOne.setText(availableStartTimeTow.getText().toString());
                availableEndTimeTow.setText(availableEndTimeThree.getText().toString());
                availableStartTimeTow.setText(availableStartTimeThree.getText().toString());
                availableEndTimeThree.setText("结束时间");
                availableStartTimeThree.setText("开始时间");
                availableThreeLayout.setVisibility(View.GONE);
            }else if (timeCount == 1) {
                // With two rows, deleting row one moves row two up and clears and hides row two.
                availableEndTimeOne.setText(availableEndTimeTow.getText().toString());
                availableStartTimeOne.setText(availableStartTimeTow.getText().toString());
                availableEndTimeTow.setText("结束时间");
                availableStartTimeTow.setText("开始时间");
                availableTowLayout.setVisibility(View.GONE);
            }else{
                // Reached when row one was the only row (count now 0). The row is hidden and its
                // placeholders are restored, so save treats it as empty.
                availableOneLayout.setVisibility(View.GONE);
                availableEndTimeOne.setText("结束时间");
                availableStartTimeOne.setText("开始时间");
            }
        } else if (id == R.id.available_tow_del) {
            // With three rows (count now 2), row three moves into row two and row three is cleared
            // and hidden. With two rows, row two itself is cleared and hidden.
            timeCount--;
            if (timeCount == 2) {
                availableThreeLayout.setVisibility(View.GONE);
                availableEndTimeTow.setText(availableEndTimeThree.getText().toString());
                availableStartTimeTow.setText(availableStartTimeThree.getText().toString());
                availableEndTimeThree.setText("结束时间");
                availableStartTimeThree.setText("开始时间");
            } else {
                availableTowLayout.setVisibility(View.GONE);
                availableEndTimeTow.setText("结束时间");
                availableStartTimeTow.setText("开始时间");
            }
        } else if (id == R.id.available_three_del) {
            timeCount--;
            // Row three is always the last row, so deleting it needs no shifting; it is just
            // cleared and hidden.
            availableThreeLayout.setVisibility(View.GONE);
            availableEndTimeThree.setText("结束时间");
            availableStartTimeThree.setText("开始时间");
        } else if (id == R.id.available_new_time_layout) {
            // Example: with three rows, the count becomes 4, is clamped back to 3 with a toast,
            // and the else branch below keeps all three rows visible.
            timeCount++;
            if (timeCount>3){
                timeCount=3;
                ToastUtil.showLong(_context,"最多增加3个时间段");
            }
            // Visibility is set from the count alone, so rows one to timeCount are shown and the
            // rest are hidden. New rows show whatever text they last held, which is the
            // placeholder after a delete.
            if (timeCount == 1) {
                availableOneLayout.setVisibility(View.VISIBLE);
                availableTowLayout.setVisibility(View.GONE);
                availableThreeLayout.setVisibility(View.GONE);
            } else if (timeCount == 2) {
                availableOneLayout.setVisibility(View.VISIBLE);
                availableTowLayout.setVisibility(View.VISIBLE);
                availableThreeLayout.setVisibility(View.GONE);
            } else {
                availableThreeLayout.setVisibility(View.VISIBLE);
                availableTowLayout.setVisibility(View.VISIBLE);
                availableOneLayout.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.available_custom_child_layout) {
        } else if (id == R.id.available_start_time_one) {
            // The second argument is the row number (1 to 3). The third is 1 for the row's start
            // time and 2 for its end time.
            chooseTime(availableStartTimeOne,1,1);
        } else if (id == R.id.available_end_time_one) {
            chooseTime(availableEndTimeOne,1,2);
        } else if (id == R.id.available_start_time_tow) {
            chooseTime(availableStartTimeTow,2,1);
        } else if (id == R.id.available_end_time_tow) {
            chooseTime(availableEndTimeTow,2,2);
        } else if (id == R.id.available_start_time_three) {
            chooseTime(availableStartTimeThree,3,1);
        } else if (id == R.id.available_end_time_three) {
            chooseTime(availableEndTimeThree,3,2);
        } else if (id == R.id.available_save) {
            Intent intent = new Intent();
            // A new local bean hides the field of the same name. Only full, the slot lists (in
            // custom mode) and weekss are set on it, so other values from the caller's bean are
            // not returned.
            CardSeniorBean.TdataBean tdataBean = new CardSeniorBean.TdataBean();
            if (availableWholeTime.isChecked()) {
                // Whole-day mode sends "1" and leaves both slot lists unset, whatever the hidden
                // rows contain.
                tdataBean.setFull("1");
            } else {
                tdataBean.setFull("2");
                // Rows one to timeCount are checked in order. The first field still showing its
                // "开始时间" or "结束时间" placeholder stops the save with a toast, and nothing is
                // returned.
                List<String> startTimeList=new ArrayList<>();
                List<String> endTimeList=new ArrayList<>();
                //自定义  判断 选几个时间
                if (timeCount >= 3) {
                    //自定义  判断 选几个时间
                    if ("开始时间".equals(availableStartTimeOne.getText().toString())) {
                        toast("请选择开始时间");
                        return;
                    }
                    if ("结束时间".equals(availableEndTimeOne.getText().toString())) {
                        toast("请选择结束时间");
                        return;
                    }
                    if ("开始时间".equals(availableStartTimeTow.getText().toString())) {
                        toast("请选择开始时间");
                        return;
                    }
                    if ("结束时间".equals(availableEndTimeTow.getText().toString())) {
                        toast("请选择结束时间");
                        return;
                    }
                    if ("开始时间".equals(availableStartTimeThree.getText().toString())) {
                        toast("请选择开始时间");
                        return;
                    }
                    if ("结束时间".equals(availableEndTimeThree.getText().toString())) {
                        toast("请选择结束时间");
                        return;
                    }
                    // Starts and ends are added in row order, so index n of both lists describes
                    // the same slot, matching how initView reads them back.
                    startTimeList.add(availableStartTimeOne.getText().toString());
                    startTimeList.add(availableStartTimeTow.getText().toString());
                    startTimeList.add(availableStartTimeThree.getText().toString());
                    endTimeList.add(availableEndTimeOne.getText().toString());
                    endTimeList.add(availableEndTimeTow.getText().toString());
                    endTimeList.add(availableEndTimeThree.getText().toString());
                } else if (timeCount == 2) {
                    //自定义  判断 选几个时间
                    if ("开始时间".equals(availableStartTimeOne.getText().toString())) {
                        toast("请选择开始时间");
                        return;
                    }
                    if ("结束时间".equals(availableEndTimeOne.getText().toString())) {
                        toast("请选择结束时间");
                        return;
                    }
                    if ("开始时间".equals(availableStartTimeTow.getText().toString())) {
                        toast("请选择开始时间");
                        return;
                    }
                    if ("结束时间".equals(availableEndTimeTow.getText().toString())) {
                        toast("请选择结束时间");
                        return;
                    }
                    // With two rows, only rows one and two are checked and collected, and row
                    // three is ignored.
                    startTimeList.add(availableStartTimeOne.getText().toString());
                    startTimeList.add(availableStartTimeTow.getText().toString());
                    endTimeList.add(availableEndTimeOne.getText().toString());
                    endTimeList.add(availableEndTimeTow.getText().toString());
                } else if (timeCount==1) {
                    //自定义  判断 选几个时间
                    if ("开始时间".equals(availableStartTimeOne.getText().toString())) {
                        toast("请选择开始时间");
                        return;
                    }
                    if ("结束时间".equals(availableEndTimeOne.getText().toString())) {
                        toast("请选择结束时间");
                        return;
                    }
                    // With one row, only row one is checked and collected.
                    startTimeList.add(availableStartTimeOne.getText().toString());
                    endTimeList.add(availableEndTimeOne.getText().toString());
                }
                // Both lists stay empty only when timeCount is 0 or less. Because the lists are
                // filled in pairs, their sizes always match.
                if (startTimeList.size()<=0&&endTimeList.size()<=0){
                    ToastUtil.showLong(_context,"请添加时段时间");
                    return;
                }
                tdataBean.setUsable_start(startTimeList);
                tdataBean.setUsable_end(endTimeList);
            }
            //选择的周
            tdataBean.setWeekss(weekList);
            // The weekday flags are attached in either mode just before this, even when no day is
            // selected. The caller reads the bean from the "available" extra on RESULT_OK.
            intent.putExtra("available", tdataBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Opens an hour/minute picker for one slot field. type selects the row whose fields are
     * compared, and selectType says whether textView is that row's start (1) or end (2). A pick
     * that breaks the row's start-before-end order is rejected with a toast and leaves textView
     * unchanged.
     */
    private void chooseTime(TextView textView, int type, int selectType) {
        TimePickerView pvCustomTime = new TimePickerBuilder(AvailableTimeActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // "HH:mm" is 24-hour and zero-padded, so these strings sort in time order. The
                // start check below relies on this when it compares strings.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                switch (type) {
                    case 1:
                        // An end can only be chosen after its row's start. The start text is
                        // attached to today's date and turned into milliseconds. The picker opens
                        // on the current date, so both values share the day and differ only by
                        // time. Example: start "09:30" and a picked 08:00 is rejected, while an
                        // equal time is accepted.
                        if (selectType == 2) {
                            if (availableStartTimeOne.getText().toString().equals("开始时间")) {
                                ToastUtil.showLong(_context, "请选择开始时间");
                                return;
                            } else {
                                long startTime = DateUitl.formatMilliseconds(DateUitl.formatDate(System.currentTimeMillis(),"yyyy-MM-dd")
                                                                             + " " + availableStartTimeOne.getText().toString(), "yyyy-MM-dd HH:mm");
                                if (date.getTime()<startTime) {
                                    ToastUtil.showLong(_context, "结束时间不能小于开始时间");
                                    return;
                                }
                            }
                        }
                        break;
                    case 2:
                        // Same end check against row two's start.
                        if (selectType == 2) {
                            if (availableStartTimeTow.getText().toString().equals("开始时间")) {
                                ToastUtil.showLong(_context, "请选择开始时间");
                                return;
                            } else {
                                long startTime = DateUitl.formatMilliseconds(DateUitl.formatDate(System.currentTimeMillis(),"yyyy-MM-dd")
                                                                             + " " + availableStartTimeTow.getText().toString(), "yyyy-MM-dd HH:mm");
                                if (date.getTime()<startTime) {
                                    ToastUtil.showLong(_context, "结束时间不能小于开始时间");
                                    return;
                                }
                            }
                        }
                        break;
                    case 3:
                        // Same end check against row three's start.
                        if (selectType == 2) {
                            if (availableStartTimeThree.getText().toString().equals("开始时间")) {
                                ToastUtil.showLong(_context, "请选择开始时间");
                                return;
                            } else {
                                long startTime = DateUitl.formatMilliseconds(DateUitl.formatDate(System.currentTimeMillis(),"yyyy-MM-dd")
                                                                             + " " + availableStartTimeThree.getText().toString(), "yyyy-MM-dd HH:mm");
                                if (date.getTime()<startTime) {
                                    ToastUtil.showLong(_context, "结束时间不能小于开始时间");
                                    return;
                                }
                            }
                        }
                        break;
                    default:
                }
                // A new start is compared with the row's end only when that end holds a real time.
                // Example: end "18:00" and a picked start "19:00" compare greater and are
                // rejected, while "18:00" itself is allowed.
                if (selectType == 1) {
                    // Any type other than 1 or 2 falls to row three's end field.
                    String endText = (type == 1 ? availableEndTimeOne : type == 2 ? availableEndTimeTow : availableEndTimeThree).getText().toString();
                    if (!"结束时间".equals(endText) && !StringUtil.isEmpty(endText) && format.format(date).compareTo(endText) > 0) {
                        ToastUtil.showLong(_context, "结束时间不能小于开始时间");
                        return;
                    }
                }
                // Only reached after the checks pass. Writing the time replaces the placeholder,
                // which is what lets save accept this field.
                textView.setText(format.format(date));
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题文字
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)//设置X轴倾斜角度[ -90 , 90°]
                .setRangDate(Calendar.getInstance(), null)//起始终止年月日设定
                .setOutSideColor(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Opens the wheels on the current date and time. This also supplies the date part that the
        // end-time check assumes is today.
        pvCustomTime.setDate(Calendar.getInstance());
        pvCustomTime.show();
    }
}
