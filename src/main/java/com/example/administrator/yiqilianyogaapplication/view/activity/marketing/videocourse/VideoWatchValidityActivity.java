/*
 * Lets the user choose how long a bought video stays watchable and returns the choice. start sends
 * the current type and value, and initView checks the matching radio button and fills the days
 * field or the date label. Tapping the date label opens a year-month-day picker. The save button
 * checks the selected mode before returning expiration_type and, except for the unlimited mode,
 * expiration_time.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Viewing validity of a bought video: "expiration_type" 0 unlimited, 1 a number of days after
 * buying, 2 until a date; "expiration_time" holds the days or the date (yyyy-MM-dd). Both come back
 * under the request code START_RESULT_CODE.
 */
public class VideoWatchValidityActivity extends BaseActivity {
    /**
     * Used by start as the request code of the launch, so results are matched against it.
     */
    public static final int START_RESULT_CODE = 0x1022;
    private RadioGroup watchValidityGroup;
    private EditText watchValidityDays;
    private TextView watchValidityDate;

    public static void start(Activity activity, String expiration_time, int expiration_type) {
        Intent intent = new Intent(activity, VideoWatchValidityActivity.class);
        intent.putExtra("expiration_time", expiration_time);
        intent.putExtra("expiration_type", expiration_type);
        activity.startActivityForResult(intent, START_RESULT_CODE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_watch_validity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("观看有效期");
        TextView toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        toolbarGeneralMenu.setText("保存");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        watchValidityGroup = findViewById(R.id.watch_validity_group);
        watchValidityDays = findViewById(R.id.watch_validity_days);
        watchValidityDate = findViewById(R.id.watch_validity_date);
        // A missing extra reads as -1, which, like 0 or any other value besides 1 and 2, selects
        // the unlimited option.
        int type = getIntent().getIntExtra("expiration_type", -1);
        if (type == 1) {
            watchValidityGroup.check(R.id.watch_validity_days_type);
            watchValidityDays.setText(getString("expiration_time"));
        } else if (type == 2) {
            watchValidityGroup.check(R.id.watch_validity_date_type);
            watchValidityDate.setText(getString("expiration_time"));
        } else {
            watchValidityGroup.check(R.id.watch_validity_unlimited);
        }
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.watch_validity_date);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Back finishes with no result set.
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.watch_validity_date) {
            // Opening the picker also switches the mode to the date option, so a picked date is
            // the one saved.
            watchValidityGroup.check(R.id.watch_validity_date_type);
            // Only year, month and day are offered, the range starts at the current moment, and
            // the picked date is written as yyyy-MM-dd.
            new TimePickerBuilder(this, (date, view) -> watchValidityDate.setText(
                    new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)))
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setRangDate(Calendar.getInstance(), null)
                    .build().show();
        } else if (id == R.id.toolbar_general_menu) {
            int checked = watchValidityGroup.getCheckedRadioButtonId();
            Intent intent = new Intent();
            if (checked == R.id.watch_validity_days_type) {
                // Days must be a positive whole number with no leading zero: "30" passes, while
                // "0", "07" or an empty field shows a toast and keeps the screen open.
                if (!watchValidityDays.getText().toString().matches("[1-9]\\d*")) {
                    toast("请填写有效天数");
                    return;
                }
                intent.putExtra("expiration_type", 1);
                intent.putExtra("expiration_time", watchValidityDays.getText().toString());
            } else if (checked == R.id.watch_validity_date_type) {
                // The date label must hold text, set either from the incoming extra or by the
                // picker.
                if (StringUtil.isEmpty(watchValidityDate.getText())) {
                    toast("请选择截止日期");
                    return;
                }
                intent.putExtra("expiration_type", 2);
                intent.putExtra("expiration_time", watchValidityDate.getText().toString());
            } else {
                // The unlimited mode puts no expiration_time into the result.
                intent.putExtra("expiration_type", 0);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
