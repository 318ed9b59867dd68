/*
 * Lets the user choose when a campaign's cards open and sends that choice back to the caller.
 * startMarketingOpenCardSetting passes in the current values as extras, and initView uses them to
 * preselect a radio option. The date field is shown only while the specific-date option is
 * checked. onClick handles three views: back, the date field (which opens a picker) and save,
 * which checks the input and puts the values in the result.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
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
 * Card-activation rule of cards sold in a campaign: "open_opt" 1 opens at once, 2 at the first
 * booking, 3 on "opencard_time" (yyyy-MM-dd). Both come in and go back under the same keys.
 */
public class MarketingOpenCardSettingActivity extends BaseActivity {
    private RadioGroup openCardSettingGroup;
    private TextView openCardSettingTime;

    /**
     * Launched with startActivityForResult, so the caller gets the saved values in its
     * activity-result callback under requestCode.
     */
    public static void startMarketingOpenCardSetting(Activity activity, String open_opt, String opencard_time, int requestCode) {
        Intent intent = new Intent(activity, MarketingOpenCardSettingActivity.class);
        intent.putExtra("open_opt", open_opt);
        intent.putExtra("opencard_time", opencard_time);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_marketing_open_card_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("开卡设置");
        TextView toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        toolbarGeneralMenu.setText("保存");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        openCardSettingGroup = findViewById(R.id.open_card_setting_group);
        openCardSettingTime = findViewById(R.id.open_card_setting_time);
        // Any value other than "2" or "3" falls through to the "open now" option, including null
        // when the extra was never passed.
        String openOpt = getIntent().getStringExtra("open_opt");
        if ("2".equals(openOpt)) {
            openCardSettingGroup.check(R.id.open_card_setting_first);
        } else if ("3".equals(openOpt)) {
            openCardSettingGroup.check(R.id.open_card_setting_special);
            openCardSettingTime.setText(getIntent().getStringExtra("opencard_time"));
        } else {
            openCardSettingGroup.check(R.id.open_card_setting_now);
        }
        // The starting visibility is set by hand because the listener below is attached after the
        // check() calls, so it never sees them and only reacts to later user changes.
        openCardSettingTime.setVisibility("3".equals(openOpt) ? View.VISIBLE : View.GONE);
        openCardSettingGroup.setOnCheckedChangeListener((group, checkedId) ->
                openCardSettingTime.setVisibility(checkedId == R.id.open_card_setting_special ? View.VISIBLE : View.GONE));
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.open_card_setting_time);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.open_card_setting_time) {
            // The picker shows only year, month and day, and its range starts at the current time,
            // so past days can't be chosen. A date picked on the fifth of March is written as
            // "…-03-05".
            new TimePickerBuilder(this, (date, view) -> openCardSettingTime.setText(
                    new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)))
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setRangDate(Calendar.getInstance(), null)
                    .setTitleText("开卡时间")
                    .build().show();
        } else if (id == R.id.toolbar_general_menu) {
            int checked = openCardSettingGroup.getCheckedRadioButtonId();
            Intent intent = new Intent();
            if (checked == R.id.open_card_setting_special) {
                // The specific-date option needs a date: with an empty field the user sees a
                // toast, and the screen stays open with no result set.
                if (StringUtil.isEmpty(openCardSettingTime.getText())) {
                    toast("请选择开卡时间");
                    return;
                }
                intent.putExtra("open_opt", "3");
                intent.putExtra("opencard_time", openCardSettingTime.getText().toString());
            } else {
                // Any checked id other than "first" gives "1". initView always checks one of the
                // options, so a checked id always exists. For options 1 and 2 the result carries
                // no opencard_time.
                intent.putExtra("open_opt", checked == R.id.open_card_setting_first ? "2" : "1");
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
