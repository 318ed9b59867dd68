/*
 * Lets the user choose how members earn points, by appointment or by sign-in, and whether any such
 * action counts or only a member's own. The code "0" to "3" from the "appointCreditSet" extra sets
 * the type label and which radio button starts checked. The type picker swaps the labels and
 * re-checks the first button. Save turns the shown label and checked button back into a code,
 * returns it as "appointCreditSetModify" with RESULT_OK, and closes the screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.jifen;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;

import java.util.Arrays;
import java.util.List;

public class ObtainIntegralSettingActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle,toolbarGeneralMenu;
    private RelativeLayout obtainIntegralTypeLayout;
    private TextView obtainIntegralTypeTv;
    /**
     * Picker options. The picker reports an index into this array, and onClick compares the label
     * text against these same literals, so the order and wording must stay in step with both.
     */
    private String[] obtainIntegralType = new String[]{"预约","签到"};
    private RadioButton obtainIntegralCheckbox,obtainIntegralMemberCheckbox;
    /**
     * Result code sent back on save. It stays "" if neither button reports checked or the label
     * matches neither type.
     */
    private String appointCreditSetModify = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_obtain_integral_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        obtainIntegralTypeLayout = (RelativeLayout) findViewById(R.id.obtain_integral_type_layout);
        obtainIntegralTypeTv = (TextView) findViewById(R.id.obtain_integral_type_tv);
        obtainIntegralCheckbox = (RadioButton) findViewById(R.id.obtain_integral_checkbox);
        obtainIntegralMemberCheckbox = (RadioButton) findViewById(R.id.obtain_integral_member_checkbox);

        _context = this;
        toolbarGeneralTitle.setText("获取方式");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralMenu.setText("保存");
        // "0"/"1": points for appointments, "2"/"3": points for sign-in; "1"/"3" only for members' own actions
        String dictName = getIntent().getStringExtra("appointCreditSet");
        // Any value but "0" or "1" takes the sign-in branch, including null when the extra is
        // absent. For example, "3" gives the sign-in label here and the member-only button below.
        if(("0".equals(dictName)) || ("1".equals(dictName))){
            obtainIntegralTypeTv.setText("预约");
            obtainIntegralCheckbox.setText("预约获得积分");
            obtainIntegralMemberCheckbox.setText("仅会员自主预约获得积分");
        }else{
            obtainIntegralTypeTv.setText("签到");
            obtainIntegralCheckbox.setText("签到获得积分");
            obtainIntegralMemberCheckbox.setText("仅会员自主签到获得积分");
        }
        // A null extra falls to the else branch here too, so it behaves the same as "3": sign-in
        // with the member-only button checked.
        if(("0".equals(dictName)) || ("2".equals(dictName))){
            obtainIntegralCheckbox.setChecked(true);
        }else{
            obtainIntegralMemberCheckbox.setChecked(true);
        }

        setOnClickListener(R.id.toolbar_general_back,R.id.toolbar_general_menu,R.id.obtain_integral_type_layout);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // The code is derived from the label on screen, not from the incoming extra, so a
                // type changed in the picker is saved. Appointment maps to 0/1 and sign-in to 2/3.
                // If both buttons report checked, the member-only value wins because it is
                // assigned second.
                if(obtainIntegralTypeTv.getText().toString().equals("预约")) {
                    if (obtainIntegralCheckbox.isChecked()) {
                        appointCreditSetModify = "0";
                    }
                    if (obtainIntegralMemberCheckbox.isChecked()) {
                        appointCreditSetModify = "1";
                    }
                }else if(obtainIntegralTypeTv.getText().toString().equals("签到")) {
                    if (obtainIntegralCheckbox.isChecked()) {
                        appointCreditSetModify = "2";
                    }
                    if (obtainIntegralMemberCheckbox.isChecked()) {
                        appointCreditSetModify = "3";
                    }
                }
                // RESULT_OK is returned even when appointCreditSetModify is still "".
                Intent intent = new Intent();
                intent.putExtra("appointCreditSetModify",appointCreditSetModify);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.obtain_integral_type_layout:
                privateCourseModel(obtainIntegralTypeTv);
                break;
        }
    }

    /**
     * Finds the index of the current label in obtainIntegralType so the picker opens on it. If
     * nothing matches, it defaults to index 0, the appointment entry.
     */
    private void privateCourseModel(final TextView contentView){
        List courseModelList = Arrays.asList(obtainIntegralType);
        String contentModel = contentView.getText().toString();
        int courseModelInt = 0;
        for(int i=0; i<courseModelList.size(); i++){
            if(contentModel.equals(courseModelList.get(i))){
                courseModelInt = i;
                break;
            }
        }
        final OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes obtainIntegralType directly, because the picker list is built
                // from that array in the same order.
                contentView.setText(obtainIntegralType[options1]);
                if("预约".equals(contentView.getText().toString())){
                    obtainIntegralCheckbox.setText("预约获得积分");
                    obtainIntegralMemberCheckbox.setText("仅会员自主预约获得积分");
                }else{
                    obtainIntegralCheckbox.setText("签到获得积分");
                    obtainIntegralMemberCheckbox.setText("仅会员自主签到获得积分");
                }
                // Any type change resets the choice to the "any action" button.
                obtainIntegralCheckbox.setChecked(true);
            }
        }).setSubmitColor(Color.parseColor("#FFFFFF"))
                .setCancelColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#FFFFFF"))
                .setContentTextSize(18)
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleBgColor(Color.parseColor("#ea6b02")).build();
        pvOptions.setPicker(courseModelList);
        pvOptions.setSelectOptions(courseModelInt);
        pvOptions.show();
    }
}
