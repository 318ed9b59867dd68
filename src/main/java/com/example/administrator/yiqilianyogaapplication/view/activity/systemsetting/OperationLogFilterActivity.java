/*
 * Lets the user edit the filters that the caller passes in as intent extras, and hands the edited
 * set back. initView copies the extras into the fields and checks the period radio before it
 * attaches the radio's listener, so opening the screen keeps the passed dates instead of
 * recomputing them. From then on, checking week or month rewrites both dates through setPeriod.
 * Picking a date switches the radio to custom, which setPeriod leaves alone. Confirm checks the
 * date order, then maps the radio back to timeType and returns every field.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;

/**
 * 筛选 for the operation log: the period (this week, this month or picked dates), the module and
 * the operator. 确定 returns stime, etime, modules, group_id, opuser and timeType (1 week, 2 month,
 * 3 picked) with RESULT_OK; 重置 goes back to this week and no other filter.
 */
public class OperationLogFilterActivity extends BaseActivity {

    private RadioGroup filterTimeGroup;
    private TextView filterStime, filterEtime;
    private EditText filterModules, filterOpuser;
    private String groupId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_operation_log_filter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("筛选");
        TextView toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralMenu.setText("重置");
        filterTimeGroup = findViewById(R.id.filter_time_group);
        filterStime = findViewById(R.id.filter_stime);
        filterEtime = findViewById(R.id.filter_etime);
        filterModules = findViewById(R.id.filter_modules);
        filterOpuser = findViewById(R.id.filter_opuser);

        Intent intent = getIntent();
        filterStime.setText(intent.getStringExtra("stime"));
        filterEtime.setText(intent.getStringExtra("etime"));
        filterModules.setText(intent.getStringExtra("modules"));
        filterOpuser.setText(intent.getStringExtra("opuser"));
        // Not shown anywhere on screen: it is only carried through to the result, and 重置 clears it
        // to an empty string.
        groupId = intent.getStringExtra("group_id");
        int timeType = intent.getIntExtra("timeType", 1);
        // A missing timeType defaults to 1, and any value other than 2 or 3 checks week; the dates
        // still come from the extras as passed, not from setPeriod.
        filterTimeGroup.check(timeType == 2 ? R.id.filter_time_month : timeType == 3 ? R.id.filter_time_custom : R.id.filter_time_week);
        filterTimeGroup.setOnCheckedChangeListener((group, checkedId) -> setPeriod(checkedId));
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.filter_stime, R.id.filter_etime, R.id.filter_confirm);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.toolbar_general_menu) {
            filterTimeGroup.check(R.id.filter_time_week);
            // RadioGroup.check does not call the listener when week is already checked, so
            // setPeriod is called directly to refresh the dates in that case too.
            setPeriod(R.id.filter_time_week);
            filterModules.setText("");
            filterOpuser.setText("");
            groupId = "";
        } else if (id == R.id.filter_stime || id == R.id.filter_etime) {
            // Picking a date makes the period a custom one.
            new TimePickerBuilder(this, (date, view) -> {
                // Checking custom fires the listener, but setPeriod changes nothing for custom, so
                // the other date keeps its value.
                filterTimeGroup.check(R.id.filter_time_custom);
                ((TextView) v).setText(DateUitl.formatDate(date.getTime(), "yyyy-MM-dd"));
            }).setType(new boolean[]{true, true, true, false, false, false}).build().show();
        } else if (id == R.id.filter_confirm) {
            // Zero-padded yyyy-MM-dd strings sort in date order, so a plain string compare is
            // enough. An empty start compares below any date and passes, while a set start with an
            // empty end is refused.
            if (filterStime.getText().toString().compareTo(filterEtime.getText().toString()) > 0) {
                toast("开始时间不能晚于结束时间");
                return;
            }
            int checked = filterTimeGroup.getCheckedRadioButtonId();
            Intent intent = new Intent();
            intent.putExtra("stime", filterStime.getText().toString());
            intent.putExtra("etime", filterEtime.getText().toString());
            intent.putExtra("modules", filterModules.getText().toString().trim());
            intent.putExtra("group_id", groupId);
            intent.putExtra("opuser", filterOpuser.getText().toString().trim());
            // The inverse of the mapping in initView: month gives 2, custom gives 3 and anything
            // else gives 1.
            intent.putExtra("timeType", checked == R.id.filter_time_month ? 2 : checked == R.id.filter_time_custom ? 3 : 1);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /** This week or this month; a custom period keeps the picked dates. */
    private void setPeriod(int checkedId) {
        // Both the radio listener and 重置 land here; the custom id, or any other id, changes
        // neither date.
        if (checkedId == R.id.filter_time_week) {
            filterStime.setText(DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd"));
            filterEtime.setText(DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd"));
        } else if (checkedId == R.id.filter_time_month) {
            filterStime.setText(DateUitl.formatDate(DateUitl.getMonthStart().getTime(), "yyyy-MM-dd"));
            filterEtime.setText(DateUitl.formatDate(DateUitl.getMonthStop().getTime(), "yyyy-MM-dd"));
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
