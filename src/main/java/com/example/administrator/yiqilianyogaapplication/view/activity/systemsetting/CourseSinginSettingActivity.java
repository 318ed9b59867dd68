/*
 * Edits the course sign-in setting: manual mode "1", or automatic mode "2" with a number of
 * minutes. The starting values come from the extras of the launching Intent. initView checks the
 * box that matches the incoming mode, and onViewClicked keeps the two checkboxes opposite to each
 * other. Save sends the mode back under the same extra names, plus the minute text in automatic
 * mode, via setResult with RESULT_OK. That lets a caller feed the last result straight back into a
 * later launch.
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

/**
 * 功    能：课程签到设置
 */
public class CourseSinginSettingActivity extends BaseActivity {

    /**
     * These fields are assigned by CourseSinginSettingActivity_ViewBinding from the matching
     * layout ids.
     */
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;


    @BindView(R.id.singin_setting_manually_refresh)
    CheckBox singinSettingManuallyRefresh;
    @BindView(R.id.singin_setting_auto_refresh)
    CheckBox singinSettingAutoRefresh;
    @BindView(R.id.singin_setting_auto_time)
    AutoRightEditText singinSettingAutoTime;
    @BindView(R.id.singin_setting_auto_refresh_layout)
    LinearLayout singinSettingAutoRefreshLayout;

    private String beforeText;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_singin_setting;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = CourseSinginSettingActivity.this;
        toolbarGeneralTitle.setText("课程签到设置");
        // Either extra may be missing. Any mode other than "1" or "2", null included, checks
        // neither box here.
        String course_sign_set = getIntent().getStringExtra("course_sign_set");
        String course_sign_auto_time = getIntent().getStringExtra("course_sign_auto_time");
        if ("1".equals(course_sign_set)) {
            singinSettingManuallyRefresh.setChecked(true);
        } else if ("2".equals(course_sign_set)) {
            singinSettingAutoRefresh.setChecked(true);
            // The minute text is shown only in automatic mode. In manual mode the incoming time is
            // ignored.
            singinSettingAutoTime.setText(course_sign_auto_time);
        }
        // The minute field gets InputFilterMinMax with bounds 0 and 1440, and 1440 is the number
        // of minutes in a day.
        singinSettingAutoTime.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1440)});
    }

    @OnClick({R.id.toolbar_general_back, R.id.singin_setting_manually_refresh, R.id.singin_setting_auto_refresh, R.id.bottom_save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back://返回
                finish();
                break;
            case R.id.singin_setting_manually_refresh://手动下课
                // The CheckBox has already toggled itself when the click arrives, so isChecked
                // reads the new state. The other box is set to the opposite, which keeps exactly
                // one checked. For example, tapping a checked manual box unchecks it and checks
                // auto.
                if (singinSettingManuallyRefresh.isChecked()) {
                    singinSettingAutoRefresh.setChecked(false);
                } else {
                    singinSettingAutoRefresh.setChecked(true);
                }
                break;
            case R.id.singin_setting_auto_refresh://自动下课
                if (singinSettingAutoRefresh.isChecked()) {
                    singinSettingManuallyRefresh.setChecked(false);
                } else {
                    singinSettingManuallyRefresh.setChecked(true);
                }
                break;
            case R.id.bottom_save_btn://保存
                Intent intent = new Intent();
                // Manual wins when it is checked. Otherwise the auto branch runs, even if neither
                // box is checked because the incoming mode was unknown.
                if (singinSettingManuallyRefresh.isChecked()) {
                    intent.putExtra("course_sign_set", "1");
                } else {
                    // An empty minute field shows a toast and returns early. No result is set and
                    // the screen stays open.
                    if (StringUtil.isEmpty(singinSettingAutoTime.getText().toString())) {
                        toast("请填写分钟数");
                        return;
                    }
                    intent.putExtra("course_sign_set", "2");
                    // The minutes go back as the raw field text, not parsed into a number.
                    intent.putExtra("course_sign_auto_time", singinSettingAutoTime.getText().toString());
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
