/*
 * Shows a form for choosing how the sign-in scan code refreshes, either manually or automatically
 * after an interval, prefilled from the launching intent's extras. initView reads "saoma_sign_set"
 * and "saoma_sign_refresh_time" to set the check boxes and the time field. onViewClicked keeps the
 * two boxes opposite each other. On save it returns the choice under the same extra keys through
 * setResult, then finishes.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.util.InputFilterMinMax;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;

public class ScanCadeSettingActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.scan_code_manually_refresh)
    CheckBox scanCodeManuallyRefresh;
    @BindView(R.id.scan_code_auto_refresh)
    CheckBox scanCodeAutoRefresh;
    @BindView(R.id.scan_code_auto_time)
    AutoRightEditText scanCodeAutoTime;
    @BindView(R.id.scan_code_auto_refresh_layout)
    LinearLayout scanCodeAutoRefreshLayout;
    private String beforeText;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scan_cade_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle.setText("扫码签到设置");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralMenu.setText("保存");

        // Type "1" checks the manual box, and "2" checks the auto box and fills the time; any
        // other value, including a missing extra, leaves both boxes unchecked.
        String type = getIntent().getStringExtra("saoma_sign_set");
        String time = getIntent().getStringExtra("saoma_sign_refresh_time");
        if ("1".equals(type)) {
            scanCodeManuallyRefresh.setChecked(true);
        } else if ("2".equals(type)) {
            scanCodeAutoRefresh.setChecked(true);
            scanCodeAutoTime.setText(time);
        }
        // setFilters replaces any filters the time field already has with a single
        // InputFilterMinMax built with the bounds 0 and 1440.
        scanCodeAutoTime.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1440)});
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @OnClick({R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.scan_code_manually_refresh, R.id.scan_code_auto_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                Intent intent = new Intent();
                // Any state other than manual checked is saved as type "2", so a screen opened
                // with neither box checked still needs a time here.
                if (scanCodeManuallyRefresh.isChecked()) {
                    intent.putExtra("saoma_sign_set", "1");
                } else {
                    // The emptiness test uses the trimmed text, but the untrimmed text is what
                    // gets returned; an empty time shows a toast and keeps the screen open without
                    // setting a result.
                    if (StringUtil.isEmpty(scanCodeAutoTime.getText().toString().trim())) {
                        toast("请输入刷新间隔时间");
                        return;
                    }
                    intent.putExtra("saoma_sign_set", "2");
                    intent.putExtra("saoma_sign_refresh_time", scanCodeAutoTime.getText().toString());
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Each box click sets the other box to the opposite of the clicked one, so after any
            // click exactly one is checked; unchecking manual, for example, checks auto.
            case R.id.scan_code_manually_refresh:
                if (scanCodeManuallyRefresh.isChecked()) {
                    scanCodeAutoRefresh.setChecked(false);
                } else {
                    scanCodeAutoRefresh.setChecked(true);
                }
                break;
            case R.id.scan_code_auto_refresh:
                if (scanCodeAutoRefresh.isChecked()) {
                    scanCodeManuallyRefresh.setChecked(false);
                } else {
                    scanCodeManuallyRefresh.setChecked(true);
                }
                break;
        }
    }
}
