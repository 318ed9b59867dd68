/*
 * Lets the user choose whether booked class times may conflict, and returns that choice to the
 * caller. The starting value is read through the base class's getString under "time_check" and
 * sets the two radio buttons. Saving puts the matching code back under the same key with
 * RESULT_OK, and back finishes without a result.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.cardadd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;

public class ScheduleConflictSettingActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RadioButton scheduleConflictSettingAllowCheck;
    private RadioButton scheduleConflictSettingNotAllowCheck;
    private TextView scheduleConflictSettingSave;

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_schedule_conflict_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context=this;
        toolbarGeneralLayout = (ConstraintLayout)findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView)findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView)findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView)findViewById(R.id.toolbar_general_menu);
        scheduleConflictSettingAllowCheck = (RadioButton)findViewById(R.id.schedule_conflict_setting_allow_check);
        scheduleConflictSettingNotAllowCheck = (RadioButton)findViewById(R.id.schedule_conflict_setting_not_allow_check);
        scheduleConflictSettingSave = (TextView)findViewById(R.id.schedule_conflict_setting_save);

        toolbarGeneralTitle.setText("约课时间冲突设置");
        // "2" = conflicts allowed, otherwise not allowed
        String time_check=getString("time_check");
        // Any value other than "2", including null, preselects the not-allowed button.
        if ("2".equals(time_check)){
            scheduleConflictSettingAllowCheck.setChecked(true);
            scheduleConflictSettingNotAllowCheck.setChecked(false);
        }else {
            scheduleConflictSettingAllowCheck.setChecked(false);
            scheduleConflictSettingNotAllowCheck.setChecked(true);
        }
        // Only back and save are wired to onClick; the radio buttons change state on their own and
        // are read only at save time.
        setOnClickListener(new int[]{R.id.toolbar_general_back,R.id.schedule_conflict_setting_save});
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);

        int id = arg0.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.schedule_conflict_setting_save) {
            Intent intent = new Intent();
            // Each checked button writes its code in turn, so if both were checked "1" would win.
            // If neither is checked, the result intent carries no time_check extra. Example: allow
            // selected returns "2", not allowed returns "1".
            if (scheduleConflictSettingAllowCheck.isChecked()){
                intent.putExtra("time_check","2");
            }
            if (scheduleConflictSettingNotAllowCheck.isChecked()){
                intent.putExtra("time_check","1");
            }

            _context.setResult(RESULT_OK,intent);
            //销毁当前activity
            _context.finish();
        }
    }
}
