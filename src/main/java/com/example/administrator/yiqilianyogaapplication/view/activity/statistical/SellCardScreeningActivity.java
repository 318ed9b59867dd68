/*
 * Edits the sale-card filters and hands them back to the caller as a result. initTime wires the
 * time range (a radio group whose listener fills or clears the two date fields, date pickers on
 * those fields, and the reset and save buttons); initView then builds the payment and card-type
 * radio groups from parallel name and value arrays. On save, putTime checks the dates and
 * putResult adds the other filters before the screen finishes.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;

/**
 * 售卡统计筛选：时间（1 本周、2 本月、3 自定义）、支付方式、卡种；其余条件（ordtype、status、admin_id、stype、
 * venues）原样带回。确定时以与传入相同的键返回 RESULT_OK。
 */
public class SellCardScreeningActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Parallel to PAYMENT_VALUES: button i shows name i and sends value i, the empty value going
     * with 全部.
     */
    private static final String[] PAYMENT_NAMES = {"全部", "现金", "储蓄卡", "信用卡", "微信", "支付宝", "其他"};
    private static final String[] PAYMENT_VALUES = {"", "18", "19", "20", "21", "22", "33"};
    private static final String[] CARD_NAMES = {"全部", "次数卡", "期限卡", "储值卡"};
    private static final String[] CARD_VALUES = {"", "1", "2", "3"};

    private TextView screeningStartTime;
    private TextView screeningEndTime;
    private RadioGroup screeningTimeGroup;
    private RadioGroup screeningPaymentGroup;
    private RadioGroup screeningCardGroup;
    private int timeType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sell_card_screening;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTime();
        screeningPaymentGroup = findViewById(R.id.screening_payment_group);
        screeningCardGroup = findViewById(R.id.screening_card_group);
        // The extras read here use the same keys that putResult writes, so a previous result
        // passed back in restores these choices.
        fillGroup(screeningPaymentGroup, PAYMENT_NAMES, PAYMENT_VALUES, getIntent().getStringExtra("payment"));
        fillGroup(screeningCardGroup, CARD_NAMES, CARD_VALUES, getIntent().getStringExtra("card_type"));
    }

    /**
     * Sets up the shared time block (screening_time_block) from the "timeType", "stime" and "etime"
     * extras, and the toolbar, reset and save clicks.
     */
    protected void initTime() {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("筛选");
        screeningStartTime = findViewById(R.id.screening_start_time);
        screeningEndTime = findViewById(R.id.screening_end_time);
        screeningTimeGroup = findViewById(R.id.screening_time_group);
        // The listener is set before check so that checking the starting button fills the dates
        // and sets whether they can be edited.
        screeningTimeGroup.setOnCheckedChangeListener(this);
        timeType = getIntent().getIntExtra("timeType", 1);
        screeningTimeGroup.check(timeType == 2 ? R.id.screening_month : timeType == 3 ? R.id.screening_custom : R.id.screening_week);
        // For a custom range the check above has just cleared the dates, so the passed-in ones are
        // written back after it.
        if (timeType == 3) {
            screeningStartTime.setText(getIntent().getStringExtra("stime"));
            screeningEndTime.setText(getIntent().getStringExtra("etime"));
        }
        setOnClickListener(R.id.toolbar_general_back, R.id.screening_start_time, R.id.screening_end_time,
                R.id.screening_reset, R.id.screening_save);
    }

    /**
     * One radio button per name, its tag the value sent; the one whose value equals current is checked.
     */
    public static void fillGroup(RadioGroup group, String[] names, String[] values, String current) {
        // Each button is added before it is checked, since the RadioGroup gives a button without
        // an id a generated one when it joins.
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(group.getContext());
            button.setText(names[i]);
            button.setTag(values[i]);
            group.addView(button);
            // A null current counts as empty, so with no extra the 全部 button (value "") is
            // checked; a value matching no button leaves none checked.
            if (values[i].equals(current == null ? "" : current)) {
                group.check(button.getId());
            }
        }
    }

    public static String checkedValue(RadioGroup group) {
        // With nothing checked the id is -1 and no view is found, giving an empty string, the same
        // value as 全部.
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        return checked == null ? "" : (String) checked.getTag();
    }

    /**
     * Week and month fill their fixed ranges and lock the dates; custom clears them for picking.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than month or custom counts as week.
        timeType = checkedId == R.id.screening_month ? 2 : checkedId == R.id.screening_custom ? 3 : 1;
        if (timeType == 1) {
            screeningStartTime.setText(DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd"));
            screeningEndTime.setText(DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd"));
        } else if (timeType == 2) {
            screeningStartTime.setText(DateUitl.formatDate(DateUitl.getMonthStart().getTime(), "yyyy-MM-dd"));
            screeningEndTime.setText(DateUitl.formatDate(DateUitl.getMonthStop().getTime(), "yyyy-MM-dd"));
        } else {
            screeningStartTime.setText("");
            screeningEndTime.setText("");
        }
        // The date fields only take taps in custom mode, so week and month ranges cannot be
        // changed by hand.
        screeningStartTime.setEnabled(timeType == 3);
        screeningEndTime.setEnabled(timeType == 3);
    }

    private static void pickDate(BaseActivity activity, TextView target) {
        // The picker shows year, month and day only, and writes the chosen date into the tapped
        // field as yyyy-MM-dd.
        new TimePickerBuilder(activity, (date, v) -> target.setText(TimeUtils.date2String(date, "yyyy-MM-dd")))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("请选择")
                .build()
                .show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.screening_start_time || id == R.id.screening_end_time) {
            pickDate(this, (TextView) v);
        } else if (id == R.id.screening_reset) {
            // Reset returns the time to this week through the group listener and the other groups
            // to their first button, 全部; it neither saves nor finishes.
            screeningTimeGroup.check(R.id.screening_week);
            reset();
        } else if (id == R.id.screening_save) {
            Intent intent = new Intent();
            // Nothing is returned until the dates pass putTime; on failure the screen stays open.
            if (putTime(intent)) {
                putResult(intent);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Puts timeType, stime and etime; false (with a toast) when the dates are missing or reversed.
     */
    private boolean putTime(Intent intent) {
        String stime = screeningStartTime.getText().toString();
        String etime = screeningEndTime.getText().toString();
        if (stime.isEmpty() || etime.isEmpty()) {
            toast("请选择时间");
            return false;
        }
        // Equal dates pass, since only an end strictly before the start is refused.
        if (DateUitl.formatMillisecond(etime) < DateUitl.formatMillisecond(stime)) {
            toast("结束时间不能小于开始时间");
            return false;
        }
        intent.putExtra("timeType", timeType);
        intent.putExtra("stime", stime);
        intent.putExtra("etime", etime);
        return true;
    }

    protected void reset() {
        // Child 0 is the first button fillGroup added, the one with an empty value.
        screeningPaymentGroup.check(screeningPaymentGroup.getChildAt(0).getId());
        screeningCardGroup.check(screeningCardGroup.getChildAt(0).getId());
    }

    /**
     * The screen's own result extras besides the time.
     */
    protected void putResult(Intent intent) {
        intent.putExtra("payment", checkedValue(screeningPaymentGroup));
        intent.putExtra("card_type", checkedValue(screeningCardGroup));
        // These filters are not edited here; they are copied from the incoming intent so the
        // caller gets the full set back.
        for (String key : new String[]{"ordtype", "status", "admin_id", "stype", "venues"}) {
            intent.putExtra(key, getIntent().getStringExtra(key));
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
