/*
 * Edits a card's leave rule and returns it to the caller as a CardSeniorBean.TdataBean. Three
 * checkboxes stand for not allowed, unlimited and limited leave. They act as a single choice only
 * because each tap handler unchecks the other two. Starting values come from a parcelable
 * "seniorBean" extra, and the limited choice also shows a panel with a times count and a
 * cumulative days count. Saving builds a fresh bean from the current checkboxes and fields and
 * returns it under "leave"; back finishes with no result.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.cardadd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardSeniorBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;

public class LeaveSettingActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private CheckBox leaveNotLimitCheck;
    private CheckBox leaveNotAllowCheck;
    private CheckBox leaveAllowCheck;
    private LinearLayout leaveAllowChildLayout;
    private AutoRightEditText leaveAllowCount;
    private AutoRightEditText leaveCumulativeCount;
    private TextView leaveSave;
    /**
     * Incoming settings; null when the extra is absent, and then initView checks no box.
     */
    private CardSeniorBean.TdataBean tdataBean;


    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbarGeneralLayout = (ConstraintLayout)findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView)findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView)findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView)findViewById(R.id.toolbar_general_menu);
        leaveNotLimitCheck = (CheckBox)findViewById(R.id.leave_not_limit_check);
        leaveNotAllowCheck = (CheckBox)findViewById(R.id.leave_not_allow_check);
        leaveAllowCheck = (CheckBox)findViewById(R.id.leave_allow_check);
        leaveAllowChildLayout = (LinearLayout)findViewById(R.id.leave_allow_child_layout);
        leaveAllowCount = (AutoRightEditText)findViewById(R.id.leave_allow_count);
        leaveCumulativeCount = (AutoRightEditText)findViewById(R.id.leave_cumulative_count);
        leaveSave = (TextView)findViewById(R.id.leave_save);

        toolbarGeneralTitle.setText("请假设置");
        toolbarGeneralMenu.setVisibility(View.GONE);

        tdataBean = getIntent().getParcelableExtra("seniorBean");
        // A rule_type that matches none of the three codes leaves every box untouched, though the
        // two counts are still filled in below.
        if (tdataBean!=null){
            // rule type: -1 = not allowed, 0 = unlimited, 1 = limited
            if (!StringUtil.isEmpty(tdataBean.getRule_type())){
                if ("-1".equals(tdataBean.getRule_type())){
                    leaveNotAllowCheck.setChecked(true);
                    leaveNotLimitCheck.setChecked(false);
                    leaveAllowCheck.setChecked(false);
                }else if ("0".equals(tdataBean.getRule_type())){
                    leaveNotLimitCheck.setChecked(true);
                    leaveAllowCheck.setChecked(false);
                    leaveNotAllowCheck.setChecked(false);
                }else if ("1".equals(tdataBean.getRule_type())){
                    leaveAllowCheck.setChecked(true);
                    leaveNotLimitCheck.setChecked(false);
                    leaveNotAllowCheck.setChecked(false);
                    // Only the limited rule reveals the count panel at startup.
                    leaveAllowChildLayout.setVisibility(View.VISIBLE);
                }
            }
            if (!StringUtil.isEmpty(tdataBean.getTimes())){
                leaveAllowCount.setText(tdataBean.getTimes());
            }
            if (!StringUtil.isEmpty(tdataBean.getDays())){
                leaveCumulativeCount.setText(tdataBean.getDays());
            }
        }

        // The setChecked calls above are not clicks, so they never reach onClick; the exclusivity
        // handling runs only on user taps.
        setOnClickListener(new int[]{R.id.toolbar_general_back,R.id.leave_not_limit_check,R.id.leave_not_allow_check,R.id.leave_allow_check,R.id.leave_save});
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);

        int id = arg0.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.leave_not_limit_check) {
            // The tap has already toggled the tapped box, possibly off. Setting it back to true
            // keeps one option selected even when the user taps the box that was already checked.
            leaveNotAllowCheck.setChecked(false);
            leaveAllowCheck.setChecked(false);
            leaveNotLimitCheck.setChecked(true);
            leaveAllowChildLayout.setVisibility(View.GONE);
        } else if (id == R.id.leave_not_allow_check) {
            leaveNotLimitCheck.setChecked(false);
            leaveAllowCheck.setChecked(false);
            leaveNotAllowCheck.setChecked(true);
            leaveAllowChildLayout.setVisibility(View.GONE);
        } else if (id == R.id.leave_allow_check) {
            leaveNotLimitCheck.setChecked(false);
            leaveNotAllowCheck.setChecked(false);
            leaveAllowCheck.setChecked(true);
            leaveAllowChildLayout.setVisibility(View.VISIBLE);
            if (!leaveAllowCheck.isChecked()){
                leaveAllowChildLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.leave_save) {
            //实例化意图对象
            Intent intent = new Intent();
            CardSeniorBean.TdataBean dataBean = new CardSeniorBean.TdataBean();
            // The three checks run in sequence, so the last checked box wins. If none is checked,
            // rule_type is never set on the new bean.
            if (leaveNotLimitCheck.isChecked()){
                dataBean.setRule_type("0");
            }
            if (leaveNotAllowCheck.isChecked()){
                dataBean.setRule_type("-1");
            }
            if (leaveAllowCheck.isChecked()){
                dataBean.setRule_type("1");
                // For the limited rule at least one of the two counts must be filled. Otherwise a
                // toast appears and the method returns before any result is set, leaving the
                // screen open.
                if (StringUtil.isEmpty(leaveCumulativeCount.getText().toString()) && StringUtil.isEmpty(leaveAllowCount.getText().toString())){
                    ToastUtil.showLong(_context,"请至少填写一项");
                    return;
                }
            }
            // Both counts are copied for every rule type, even when the panel is hidden, so values
            // entered earlier under the limited rule still travel back. Example: rule "0" with "3"
            // left in the times field and the days field empty returns rule_type "0", times "3"
            // and days "".
            dataBean.setDays(leaveCumulativeCount.getText().toString());
            dataBean.setTimes(leaveAllowCount.getText().toString());
            intent.putExtra("leave",dataBean);
            setResult(RESULT_OK,intent);

            //销毁当前activity
            finish();
        }
    }


    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_leave_setting;
    }
}
