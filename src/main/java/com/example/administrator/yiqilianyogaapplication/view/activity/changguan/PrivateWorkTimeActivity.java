/*
 * Shows one coach's weekly rest schedule as a read-only table, with weekdays as columns. initView
 * reads coach_id from the launching intent. Each onResume posts a request for that coach. A reply
 * with code 200 is parsed into workTimeBean, which intiTable turns into rows: start and end of
 * work, optional lunch and supper pairs, and up to three leave pairs. The edit button hands the
 * same stored bean to the editor screen as a sticky event. Because every resume reloads, coming
 * back from the editor shows the saved changes without any result handling.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.format.title.TitleImageDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PrivateWorkTimeBean;
import com.example.administrator.yiqilianyogaapplication.bean.WorkTimeTableBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.widget.CustomSmartTable;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class PrivateWorkTimeActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private CustomSmartTable workTimeTable;

    /**
     * Coach whose schedule is shown. It is set once from the intent and sent as pdata.coach_id on
     * every reload. It is also forwarded to the editor screen.
     */
    private String coach_id;

    /**
     * Last parsed server reply. It is replaced on each code-200 response and is null until the
     * first one arrives. The edit button posts whatever this holds at tap time.
     */
    private PrivateWorkTimeBean workTimeBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_private_work_time;
    }

    /**
     * Reloading here, not only at creation, means the table is rebuilt each time the screen
     * returns to the foreground, for example after the editor activity finishes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWorkTimeData(coach_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getWorkTimeData reads the token through _context, so it must be assigned here before the
        // first onResume triggers a request.
        _context = this;

        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);

        workTimeTable = findViewById(R.id.work_time_table);

        // The shared toolbar's menu text is used as the edit button on this screen, so it is shown
        // and labelled here.
        toolbarGeneralMenu.setVisibility(View.VISIBLE);

        toolbarGeneralTitle.setText("作息时间");
        toolbarGeneralMenu.setText("编辑");

        // If the extra is absent, coach_id stays null and the request is sent with a null coach_id
        // inside pdata.
        coach_id = getIntent().getStringExtra("coach_id");

        setOnClickListener(new int[]{R.id.toolbar_general_back, R.id.toolbar_general_menu});

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // 编辑作息时间
                EventBusUtils.postSticky(new EventMessage<PrivateWorkTimeBean>(1032, workTimeBean));
                Intent goEditorWorkTime = new Intent(this, PrivateEditorWorkTimeActivity.class);
                goEditorWorkTime.putExtra("coach_id",coach_id);
                startActivity(goEditorWorkTime);
                break;
        }
    }

    /**
     * Builds the row beans from the reply and installs them in the table together with column,
     * cell-colour and header-icon formats. Each row bean holds one string per weekday. Every list
     * read here is indexed 0 to 6, Monday first, so any list that is present needs at least seven
     * entries or get() throws IndexOutOfBoundsException. Rows are added in a fixed order: work
     * start, work end, then lunch, supper and leave pairs only when their start list is non-null.
     */
    private void intiTable(PrivateWorkTimeBean workTimeBean) {
        //---------------------------------------定义列--------------------------------------------
        Column<String> titleColumn = new Column<>("", "title");
        // Fixed keeps the row-label column visible during horizontal scrolling. Auto-merge joins
        // vertically adjacent equal cells, so two consecutive "午饭" rows show one label cell. The
        // same happens with "晚饭", and all leave rows ("请假"), up to six, collapse into one label.
        titleColumn.setFixed(true);
        titleColumn.setAutoMerge(true);
        Column<String> monColumn = new Column<>("周一", "monday");
        Column<String> tuesColumn = new Column<>("周二", "tuesday");
        Column<String> wedColumn = new Column<>("周三", "wednesday");
        Column<String> thurColumn = new Column<>("周四", "thursday");
        Column<String> friColumn = new Column<>("周五", "friday");
        Column<String> satColumn = new Column<>("周六", "saturday");
        Column<String> sunColumn = new Column<>("周日", "sunday");
        //---------------------------------------定义行--------------------------------------------
        List<Integer> weeks = workTimeBean.getTdata().getWeeks();
        List<WorkTimeTableBean> tableBean = new ArrayList<>();
        final WorkTimeTableBean timeOnS = new WorkTimeTableBean();
        timeOnS.setTitle("上班");
        // Work start and end times are copied as-is without any empty check, so an empty entry
        // shows an empty cell. Unlike lunch or leave, these two rows are always present.
        timeOnS.setMonday(workTimeBean.getTdata().getUdtime_s().get(0));
        timeOnS.setTuesday(workTimeBean.getTdata().getUdtime_s().get(1));
        timeOnS.setWednesday(workTimeBean.getTdata().getUdtime_s().get(2));
        timeOnS.setThursday(workTimeBean.getTdata().getUdtime_s().get(3));
        timeOnS.setFriday(workTimeBean.getTdata().getUdtime_s().get(4));
        timeOnS.setSaturday(workTimeBean.getTdata().getUdtime_s().get(5));
        timeOnS.setSunday(workTimeBean.getTdata().getUdtime_s().get(6));
        tableBean.add(timeOnS);

        final WorkTimeTableBean timeOnE = new WorkTimeTableBean();
        timeOnE.setTitle("下班");
        timeOnE.setMonday(workTimeBean.getTdata().getUdtime_e().get(0));
        timeOnE.setTuesday(workTimeBean.getTdata().getUdtime_e().get(1));
        timeOnE.setWednesday(workTimeBean.getTdata().getUdtime_e().get(2));
        timeOnE.setThursday(workTimeBean.getTdata().getUdtime_e().get(3));
        timeOnE.setFriday(workTimeBean.getTdata().getUdtime_e().get(4));
        timeOnE.setSaturday(workTimeBean.getTdata().getUdtime_e().get(5));
        timeOnE.setSunday(workTimeBean.getTdata().getUdtime_e().get(6));
        tableBean.add(timeOnE);

        // Only the start list is null-checked. When lunch start exists, getLunch_time_e() is read
        // directly in the next block and is expected to be non-null with seven entries as well.
        if (workTimeBean.getTdata().getLunch_time_s()!=null) {
            final WorkTimeTableBean timeNoon1 = new WorkTimeTableBean();
            timeNoon1.setTitle("午饭");
            // Only Monday's entry is tested. If it is empty, Monday shows "00:00" and each later
            // day shows its own value, or "00:00" when that is empty. Otherwise all seven are
            // copied as they are, empty ones included.
            if (StringUtil.isEmpty(workTimeBean.getTdata().getLunch_time_s().get(0))) {
                timeNoon1.setMonday("00:00");
                timeNoon1.setTuesday(lunchOrZero(workTimeBean.getTdata().getLunch_time_s().get(1)));
                timeNoon1.setWednesday(lunchOrZero(workTimeBean.getTdata().getLunch_time_s().get(2)));
                timeNoon1.setThursday(lunchOrZero(workTimeBean.getTdata().getLunch_time_s().get(3)));
                timeNoon1.setFriday(lunchOrZero(workTimeBean.getTdata().getLunch_time_s().get(4)));
                timeNoon1.setSaturday(lunchOrZero(workTimeBean.getTdata().getLunch_time_s().get(5)));
                timeNoon1.setSunday(lunchOrZero(workTimeBean.getTdata().getLunch_time_s().get(6)));
            } else {
                timeNoon1.setMonday(workTimeBean.getTdata().getLunch_time_s().get(0));
                timeNoon1.setTuesday(workTimeBean.getTdata().getLunch_time_s().get(1));
                timeNoon1.setWednesday(workTimeBean.getTdata().getLunch_time_s().get(2));
                timeNoon1.setThursday(workTimeBean.getTdata().getLunch_time_s().get(3));
                timeNoon1.setFriday(workTimeBean.getTdata().getLunch_time_s().get(4));
                timeNoon1.setSaturday(workTimeBean.getTdata().getLunch_time_s().get(5));
                timeNoon1.setSunday(workTimeBean.getTdata().getLunch_time_s().get(6));
            }

            tableBean.add(timeNoon1);

            final WorkTimeTableBean timeNoon2 = new WorkTimeTableBean();
            timeNoon2.setTitle("午饭");
            // Like the start row, this tests only Monday's end time before falling back to "00:00"
            // for each empty day.
            if (StringUtil.isEmpty(workTimeBean.getTdata().getLunch_time_e().get(0))) {
                timeNoon2.setMonday("00:00");
                timeNoon2.setTuesday(lunchOrZero(workTimeBean.getTdata().getLunch_time_e().get(1)));
                timeNoon2.setWednesday(lunchOrZero(workTimeBean.getTdata().getLunch_time_e().get(2)));
                timeNoon2.setThursday(lunchOrZero(workTimeBean.getTdata().getLunch_time_e().get(3)));
                timeNoon2.setFriday(lunchOrZero(workTimeBean.getTdata().getLunch_time_e().get(4)));
                timeNoon2.setSaturday(lunchOrZero(workTimeBean.getTdata().getLunch_time_e().get(5)));
                timeNoon2.setSunday(lunchOrZero(workTimeBean.getTdata().getLunch_time_e().get(6)));
            } else {
                timeNoon2.setMonday(workTimeBean.getTdata().getLunch_time_e().get(0));
                timeNoon2.setTuesday(workTimeBean.getTdata().getLunch_time_e().get(1));
                timeNoon2.setWednesday(workTimeBean.getTdata().getLunch_time_e().get(2));
                timeNoon2.setThursday(workTimeBean.getTdata().getLunch_time_e().get(3));
                timeNoon2.setFriday(workTimeBean.getTdata().getLunch_time_e().get(4));
                timeNoon2.setSaturday(workTimeBean.getTdata().getLunch_time_e().get(5));
                timeNoon2.setSunday(workTimeBean.getTdata().getLunch_time_e().get(6));
            }

            tableBean.add(timeNoon2);
        }

        // Supper follows the lunch rules exactly, including the Monday-only emptiness test and the
        // "00:00" fallback through lunchOrZero, applied to the supper start and end lists.
        if (workTimeBean.getTdata().getSupper_time_s()!=null) {

            final WorkTimeTableBean timeAfternoon1 = new WorkTimeTableBean();
            timeAfternoon1.setTitle("晚饭");
            if (StringUtil.isEmpty(workTimeBean.getTdata().getSupper_time_s().get(0))) {
                timeAfternoon1.setMonday("00:00");
                timeAfternoon1.setTuesday(lunchOrZero(workTimeBean.getTdata().getSupper_time_s().get(1)));
                timeAfternoon1.setWednesday(lunchOrZero(workTimeBean.getTdata().getSupper_time_s().get(2)));
                timeAfternoon1.setThursday(lunchOrZero(workTimeBean.getTdata().getSupper_time_s().get(3)));
                timeAfternoon1.setFriday(lunchOrZero(workTimeBean.getTdata().getSupper_time_s().get(4)));
                timeAfternoon1.setSaturday(lunchOrZero(workTimeBean.getTdata().getSupper_time_s().get(5)));
                timeAfternoon1.setSunday(lunchOrZero(workTimeBean.getTdata().getSupper_time_s().get(6)));
            } else {
                timeAfternoon1.setMonday(workTimeBean.getTdata().getSupper_time_s().get(0));
                timeAfternoon1.setTuesday(workTimeBean.getTdata().getSupper_time_s().get(1));
                timeAfternoon1.setWednesday(workTimeBean.getTdata().getSupper_time_s().get(2));
                timeAfternoon1.setThursday(workTimeBean.getTdata().getSupper_time_s().get(3));
                timeAfternoon1.setFriday(workTimeBean.getTdata().getSupper_time_s().get(4));
                timeAfternoon1.setSaturday(workTimeBean.getTdata().getSupper_time_s().get(5));
                timeAfternoon1.setSunday(workTimeBean.getTdata().getSupper_time_s().get(6));
            }

            tableBean.add(timeAfternoon1);

            final WorkTimeTableBean timeAfternoon2 = new WorkTimeTableBean();
            timeAfternoon2.setTitle("晚饭");
            if (StringUtil.isEmpty(workTimeBean.getTdata().getSupper_time_e().get(0))) {
                timeAfternoon2.setMonday("00:00");
                timeAfternoon2.setTuesday(lunchOrZero(workTimeBean.getTdata().getSupper_time_e().get(1)));
                timeAfternoon2.setWednesday(lunchOrZero(workTimeBean.getTdata().getSupper_time_e().get(2)));
                timeAfternoon2.setThursday(lunchOrZero(workTimeBean.getTdata().getSupper_time_e().get(3)));
                timeAfternoon2.setFriday(lunchOrZero(workTimeBean.getTdata().getSupper_time_e().get(4)));
                timeAfternoon2.setSaturday(lunchOrZero(workTimeBean.getTdata().getSupper_time_e().get(5)));
                timeAfternoon2.setSunday(lunchOrZero(workTimeBean.getTdata().getSupper_time_e().get(6)));
            } else {
                timeAfternoon2.setMonday(workTimeBean.getTdata().getSupper_time_e().get(0));
                timeAfternoon2.setTuesday(workTimeBean.getTdata().getSupper_time_e().get(1));
                timeAfternoon2.setWednesday(workTimeBean.getTdata().getSupper_time_e().get(2));
                timeAfternoon2.setThursday(workTimeBean.getTdata().getSupper_time_e().get(3));
                timeAfternoon2.setFriday(workTimeBean.getTdata().getSupper_time_e().get(4));
                timeAfternoon2.setSaturday(workTimeBean.getTdata().getSupper_time_e().get(5));
                timeAfternoon2.setSunday(workTimeBean.getTdata().getSupper_time_e().get(6));
            }

            tableBean.add(timeAfternoon2);
        }

        // Leave pair 1 follows a different rule from the meal rows. Each day is tested on its own,
        // and an entry whose trimmed text is the four letters "null" becomes "-". Any other entry
        // is shown trimmed. For example, " 09:00 " shows as "09:00", and an empty string stays
        // empty because only the literal "null" is replaced.
        if (workTimeBean.getTdata().getOtime1_s()!=null) {

            final WorkTimeTableBean private1ons = new WorkTimeTableBean();
            private1ons.setTitle("请假");
            // Calling toString() on the list entry assumes the entry itself is a non-null String.
            // The "null" comparison only catches the text value, not a missing element.
            if ("null".equals(workTimeBean.getTdata().getOtime1_s().get(0).toString().trim())) {
                private1ons.setMonday("-");
            } else {
                private1ons.setMonday(workTimeBean.getTdata().getOtime1_s().get(0).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime1_s().get(1).toString().trim())) {
                private1ons.setTuesday("-");
            } else {
                private1ons.setTuesday(workTimeBean.getTdata().getOtime1_s().get(1).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime1_s().get(2).toString().trim())) {
                private1ons.setWednesday("-");
            } else {
                private1ons.setWednesday(workTimeBean.getTdata().getOtime1_s().get(2).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime1_s().get(3).toString().trim())) {
                private1ons.setThursday("-");
            } else {
                private1ons.setThursday(workTimeBean.getTdata().getOtime1_s().get(3).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime1_s().get(4).toString().trim())) {
                private1ons.setFriday("-");
            } else {
                private1ons.setFriday(workTimeBean.getTdata().getOtime1_s().get(4).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime1_s().get(5).toString().trim())) {
                private1ons.setSaturday("-");
            } else {
                private1ons.setSaturday(workTimeBean.getTdata().getOtime1_s().get(5).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime1_s().get(6).toString().trim())) {
                private1ons.setSunday("-");
            } else {
                private1ons.setSunday(workTimeBean.getTdata().getOtime1_s().get(6).trim());
            }
            tableBean.add(private1ons);

            // End times for leave pair 1. The rule is the same as for its start row: "null" text
            // becomes "-", and everything else is trimmed. It is read from getOtime1_e(), which is
            // not null-checked separately.
            final WorkTimeTableBean private1onss = new WorkTimeTableBean();
            private1onss.setTitle("请假");
            if ("null".equals(workTimeBean.getTdata().getOtime1_e().get(0).toString().trim())) {
                private1onss.setMonday("-");
            } else {
                private1onss.setMonday(workTimeBean.getTdata().getOtime1_e().get(0).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime1_e().get(1).toString().trim())) {
                private1onss.setTuesday("-");
            } else {
                private1onss.setTuesday(workTimeBean.getTdata().getOtime1_e().get(1).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime1_e().get(2).toString().trim())) {
                private1onss.setWednesday("-");
            } else {
                private1onss.setWednesday(workTimeBean.getTdata().getOtime1_e().get(2).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime1_e().get(3).toString().trim())) {
                private1onss.setThursday("-");
            } else {
                private1onss.setThursday(workTimeBean.getTdata().getOtime1_e().get(3).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime1_e().get(4).toString().trim())) {
                private1onss.setFriday("-");
            } else {
                private1onss.setFriday(workTimeBean.getTdata().getOtime1_e().get(4).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime1_e().get(5).toString().trim())) {
                private1onss.setSaturday("-");
            } else {
                private1onss.setSaturday(workTimeBean.getTdata().getOtime1_e().get(5).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime1_e().get(6).toString().trim())) {
                private1onss.setSunday("-");
            } else {
                private1onss.setSunday(workTimeBean.getTdata().getOtime1_e().get(6).trim());
            }
            tableBean.add(private1onss);
        }

        // Leave pair 2 uses the same per-day rule as pair 1: trimmed "null" becomes "-", other
        // values are trimmed. It is shown only when otime2_s is non-null.
        if (workTimeBean.getTdata().getOtime2_s()!=null) {

            final WorkTimeTableBean private2ons = new WorkTimeTableBean();
            private2ons.setTitle("请假");
            if ("null".equals(workTimeBean.getTdata().getOtime2_s().get(0).toString().trim())) {
                private2ons.setMonday("-");
            } else {
                private2ons.setMonday(workTimeBean.getTdata().getOtime2_s().get(0).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime2_s().get(1).toString().trim())) {
                private2ons.setTuesday("-");
            } else {
                private2ons.setTuesday(workTimeBean.getTdata().getOtime2_s().get(1).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime2_s().get(2).toString().trim())) {
                private2ons.setWednesday("-");
            } else {
                private2ons.setWednesday(workTimeBean.getTdata().getOtime2_s().get(2).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime2_s().get(3).toString().trim())) {
                private2ons.setThursday("-");
            } else {
                private2ons.setThursday(workTimeBean.getTdata().getOtime2_s().get(3).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime2_s().get(4).toString().trim())) {
                private2ons.setFriday("-");
            } else {
                private2ons.setFriday(workTimeBean.getTdata().getOtime2_s().get(4).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime2_s().get(5).toString().trim())) {
                private2ons.setSaturday("-");
            } else {
                private2ons.setSaturday(workTimeBean.getTdata().getOtime2_s().get(5).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime2_s().get(6).toString().trim())) {
                private2ons.setSunday("-");
            } else {
                private2ons.setSunday(workTimeBean.getTdata().getOtime2_s().get(6).trim());
            }
            tableBean.add(private2ons);

            final WorkTimeTableBean private2onss = new WorkTimeTableBean();
            private2onss.setTitle("请假");
            if ("null".equals(workTimeBean.getTdata().getOtime2_e().get(0).toString().trim())) {
                private2onss.setMonday("-");
            } else {
                private2onss.setMonday(workTimeBean.getTdata().getOtime2_e().get(0).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime2_e().get(1).toString().trim())) {
                private2onss.setTuesday("-");
            } else {
                private2onss.setTuesday(workTimeBean.getTdata().getOtime2_e().get(1).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime2_e().get(2).toString().trim())) {
                private2onss.setWednesday("-");
            } else {
                private2onss.setWednesday(workTimeBean.getTdata().getOtime2_e().get(2).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime2_e().get(3).toString().trim())) {
                private2onss.setThursday("-");
            } else {
                private2onss.setThursday(workTimeBean.getTdata().getOtime2_e().get(3).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime2_e().get(4).toString().trim())) {
                private2onss.setFriday("-");
            } else {
                private2onss.setFriday(workTimeBean.getTdata().getOtime2_e().get(4).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime2_e().get(5).toString().trim())) {
                private2onss.setSaturday("-");
            } else {
                private2onss.setSaturday(workTimeBean.getTdata().getOtime2_e().get(5).trim());
            }
            if ("null".equals(workTimeBean.getTdata().getOtime2_e().get(6).toString().trim())) {
                private2onss.setSunday("-");
            } else {
                private2onss.setSunday(workTimeBean.getTdata().getOtime2_e().get(6).trim());
            }
            tableBean.add(private2onss);
        }

        // Leave pair 3 differs from pairs 1 and 2 in two ways. Values are not trimmed, and "null"
        // becomes an empty cell instead of "-". So " null " with spaces does not match and is
        // shown as is, while "null" shows blank.
        if (workTimeBean.getTdata().getOtime3_s()!=null) {

            final WorkTimeTableBean private3ons = new WorkTimeTableBean();
            private3ons.setTitle("请假");
            if ("null".equals(workTimeBean.getTdata().getOtime3_s().get(0).toString())) {
                private3ons.setMonday("");
            } else {
                private3ons.setMonday(workTimeBean.getTdata().getOtime3_s().get(0));
            }
            if ("null".equals(workTimeBean.getTdata().getOtime3_s().get(1).toString())) {
                private3ons.setTuesday("");
            } else {
                private3ons.setTuesday(workTimeBean.getTdata().getOtime3_s().get(1));
            }
            if ("null".equals(workTimeBean.getTdata().getOtime3_s().get(2).toString())) {
                private3ons.setWednesday("");
            } else {
                private3ons.setWednesday(workTimeBean.getTdata().getOtime3_s().get(2));
            }
            if ("null".equals(workTimeBean.getTdata().getOtime3_s().get(3).toString())) {
                private3ons.setThursday("");
            } else {
                private3ons.setThursday(workTimeBean.getTdata().getOtime3_s().get(3));
            }
            if ("null".equals(workTimeBean.getTdata().getOtime3_s().get(4).toString())) {
                private3ons.setFriday("");
            } else {
                private3ons.setFriday(workTimeBean.getTdata().getOtime3_s().get(4));
            }
            if ("null".equals(workTimeBean.getTdata().getOtime3_s().get(5).toString())) {
                private3ons.setSaturday("");
            } else {
                private3ons.setSaturday(workTimeBean.getTdata().getOtime3_s().get(5));
            }
            if ("null".equals(workTimeBean.getTdata().getOtime3_s().get(6).toString())) {
                private3ons.setSunday("");
            } else {
                private3ons.setSunday(workTimeBean.getTdata().getOtime3_s().get(6));
            }
            tableBean.add(private3ons);

            // End row of leave pair 3, with the same untrimmed comparison and empty-string
            // replacement as its start row. Its label also merges with the other leave labels
            // above it.
            final WorkTimeTableBean private3onss = new WorkTimeTableBean();
            private3onss.setTitle("请假");
            if ("null".equals(workTimeBean.getTdata().getOtime3_e().get(0).toString())) {
                private3onss.setMonday("");
            } else {
                private3onss.setMonday(workTimeBean.getTdata().getOtime3_e().get(0));
            }
            if ("null".equals(workTimeBean.getTdata().getOtime3_e().get(1).toString())) {
                private3onss.setTuesday("");
            } else {
                private3onss.setTuesday(workTimeBean.getTdata().getOtime3_e().get(1));
            }
            if ("null".equals(workTimeBean.getTdata().getOtime3_e().get(2).toString())) {
                private3onss.setWednesday("");
            } else {
                private3onss.setWednesday(workTimeBean.getTdata().getOtime3_e().get(2));
            }
            if ("null".equals(workTimeBean.getTdata().getOtime3_e().get(3).toString())) {
                private3onss.setThursday("");
            } else {
                private3onss.setThursday(workTimeBean.getTdata().getOtime3_e().get(3));
            }
            if ("null".equals(workTimeBean.getTdata().getOtime3_e().get(4).toString())) {
                private3onss.setFriday("");
            } else {
                private3onss.setFriday(workTimeBean.getTdata().getOtime3_e().get(4));
            }
            if ("null".equals(workTimeBean.getTdata().getOtime3_e().get(5).toString())) {
                private3onss.setSaturday("");
            } else {
                private3onss.setSaturday(workTimeBean.getTdata().getOtime3_e().get(5));
            }
            if ("null".equals(workTimeBean.getTdata().getOtime3_e().get(6).toString())) {
                private3onss.setSunday("");
            } else {
                private3onss.setSunday(workTimeBean.getTdata().getOtime3_e().get(6));
            }
            tableBean.add(private3onss);
        }

        // The table title given here is not displayed, because setShowTableTitle(false) is applied
        // further down. Column order on screen follows the order of the Column arguments.
        TableData<WorkTimeTableBean> tableData =
                new TableData<>("作息", tableBean,
                        titleColumn, monColumn, tuesColumn, wedColumn, thurColumn, friColumn, satColumn, sunColumn);

        // Colours content cells per column. The label column (col 0) is always grey. A weekday
        // column is grey when its weeks flag is 0. For example, weeks [1,1,1,1,1,0,0] greys the
        // Saturday and Sunday columns, where col 6 maps to weeks index 5. Returning 0 leaves a
        // cell without a fill from this format.
        BaseCellBackgroundFormat<CellInfo> backgroundFormat = new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                if (cellInfo.col == 0) {
                    return ContextCompat.getColor(PrivateWorkTimeActivity.this, R.color.grey_color);
                } else {
                    // The column index is shifted by one because col 0 is the label column, so
                    // weeks needs at least seven entries. The Integer is unboxed for the
                    // comparison, so a null flag would throw here.
                    if (cellInfo.col != 0 && weeks.get(cellInfo.col - 1) == 0) {
                        return ContextCompat.getColor(PrivateWorkTimeActivity.this, R.color.grey_color);
                    }
                    return 0;
                }
            }

            @Override
            public int getTextColor(CellInfo cellInfo) {
                if (cellInfo.col == 0) {
                    return ContextCompat.getColor(PrivateWorkTimeActivity.this, R.color.red);
                }
                return 0;
            }
        };

        // This format is registered on the table config, not on the TableData, so it applies to
        // whatever data is installed next, including reloads.
        workTimeTable.getConfig().setContentCellBackgroundFormat(backgroundFormat);

        // Row numbers, column letters and the table title are all turned off, leaving only the
        // weekday header row and the content.
        workTimeTable.getConfig().setShowXSequence(false);
        workTimeTable.getConfig().setShowYSequence(false);
        workTimeTable.getConfig().setShowTableTitle(false);

        // Header and content fonts are both 16sp converted to pixels for the current screen
        // density. White header text sits on the red header background set on the next line.
        workTimeTable.getConfig().setColumnTitleStyle(new FontStyle(DensityUtils.sp2px(this, 16), getResources().getColor(R.color.white)));
        workTimeTable.getConfig().setColumnTitleBackground(new BaseBackgroundFormat(getResources().getColor(R.color.red)));
        workTimeTable.getConfig().setContentStyle(new FontStyle(DensityUtils.sp2px(this, 16), getResources().getColor(R.color.color_838383)));

        // Side length in pixels of the header icon drawn by the title format below: 20dp converted
        // for the current density.
        int dimen = DensityUtils.dp2px(this, 20);

        // The freshly built TableData replaces any previous one, so each reload fully rebuilds the
        // rows, including optional rows that may have appeared or disappeared.
        workTimeTable.setTableData(tableData);

        // The header draw format is attached to the same TableData object the table now holds. It
        // draws a dimen-by-dimen image from getResourceID for each column header.
        tableData.setTitleDrawFormat(new TitleImageDrawFormat(dimen, dimen, 2) {
            @Override
            protected Context getContext() {
                return PrivateWorkTimeActivity.this;
            }

            @Override
            protected int getResourceID(Column column) {
                // Only the label column's header, field "title", gets the calendar icon. Weekday
                // headers return 0, meaning no image, and keep their text only.
                if (column.getFieldName().equals("title")) {
                    return R.mipmap.calendar_im;
                }
                return 0;
            }

        });
    }

    /**
     * Fallback for meal times. An empty value becomes "00:00" and any other value is returned
     * unchanged. For example, "" gives "00:00" and "12:30" stays "12:30". It is used for Tuesday
     * to Sunday whenever Monday's meal entry is empty.
     */
    private static String lunchOrZero(String time) {
        return StringUtil.isEmpty(time) ? "00:00" : time;
    }

    /**
     * Posts one form request for the coach's schedule and handles the reply. The form carries a
     * platform flag, the session token from MainApplication, the action name in MCA, and a nested
     * pdata map holding coach_id. The callback runs on the main thread through RxLife.asOnMain and
     * is tied to this activity's lifecycle, so it can rebuild views directly.
     */
    private void getWorkTimeData(final String coach_id) {
        Map<String, Object> par = new HashMap<>();
        par.put("Android", "Y");
        par.put("_token", MainApplication.getTOKEN(_context));
        par.put("MCA", "venue_getPrivateCoachRestScheduleList");
        Map<String, String> jsonPar = new HashMap<>();
        jsonPar.put("coach_id", coach_id);
        par.put("pdata", jsonPar);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(par)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The reply is examined twice: once for code and msg, and again, on success,
                    // as a whole PrivateWorkTimeBean.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        // Code 199 is swallowed with no message. The previous table and bean stay
                        // as they were.
                        case "199":
                            break;
                        case "200":
                            // Storing the bean before building the table means the edit button
                            // forwards the same data that is on screen.
                            workTimeBean = GsonUtil.getBeanFromJson(s, PrivateWorkTimeBean.class);
                            intiTable(workTimeBean);
                            // A new layout pass is requested because the number of rows can change
                            // between loads, since lunch, supper and leave rows are optional.
                            workTimeTable.requestLayout();
                            break;
                        // Any other code shows the server's msg text, and the current table is
                        // kept.
                        default:
                            toast(msg);
                    }
                }, throwable -> toast("加载失败"));
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
