/*
 * Lets the member self sign-in rule be chosen and returned to the screen that opened this one.
 * There are three mutually exclusive rows, numbered 1 to 3, and two minute fields that can be
 * edited only under rule 3. initView reads the current rule from the launching Intent and mirrors
 * it in the checkboxes. Row clicks update both rule fields and the widget states. Save checks the
 * minutes when rule 3 is chosen, then returns the rule and both texts with RESULT_OK, using the
 * same key family that was read.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;

/**
 * @Description : 会员自主签到
 */
public class MemberIndependentSigninActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.all_free_ck)
    CheckBox allFreeCk;
    @BindView(R.id.all_free_ll)
    LinearLayout allFreeLl;
    @BindView(R.id.before_course_ck)
    CheckBox beforeCourseCk;
    @BindView(R.id.before_course_ll)
    LinearLayout beforeCourseLl;
    @BindView(R.id.after_course_ck)
    CheckBox afterCourseCk;
    @BindView(R.id.after_course_ll)
    LinearLayout afterCourseLl;
    @BindView(R.id.after_course_et)
    AutoRightEditText afterCourseEt;
    @BindView(R.id.after_course_end_et)
    AutoRightEditText afterCourseEndEt;

    /**
     * Rule number (1, 2 or 3) and the two minute texts for the private variant; the "_3" text is
     * shown in afterCourseEndEt and the "_4" text in afterCourseEt.
     */
    private int private_sign_type;
    private String private_sign_type_3;
    private String private_sign_type_4;
    /**
     * The same three values for the variant used when the extra "type" is "1".
     */
    private int league_sign_type;
    private String league_sign_type_3;
    private String league_sign_type_4;
    /**
     * Chooses which key family is read in initView and written on save; any value other than "1",
     * including null, selects the private keys.
     */
    private String type;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_independent_signin;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbarGeneralTitle.setText("会员自主签到");
        type = getIntent().getStringExtra("type");
        // "1".equals(type) is used instead of type.equals("1") so that a missing extra falls to
        // the else branch rather than failing.
        if ("1".equals(type)) {
            league_sign_type = getIntent().getIntExtra("league_sign_type", 1);
            league_sign_type_3 = getIntent().getStringExtra("league_sign_type_3");
            league_sign_type_4 = getIntent().getStringExtra("league_sign_type_4");
            // A missing extra defaults to rule 1. A value outside 1..3 checks no box and leaves
            // afterCourseEt in whatever enabled state the layout gave it.
            if (league_sign_type == 1) {
                allFreeCk.setChecked(true);
                afterCourseEt.setEnabled(false);
            } else if (league_sign_type == 2) {
                beforeCourseCk.setChecked(true);
                afterCourseEt.setEnabled(false);
            } else if (league_sign_type == 3) {
                afterCourseCk.setChecked(true);
                afterCourseEt.setEnabled(true);
            }
            // The end field copies the start field's enabled state, so both are editable only when
            // rule 3 was passed in.
            afterCourseEndEt.setEnabled(afterCourseEt.isEnabled());
            // The "_4" extra fills the start field and the "_3" extra fills the end field; save
            // writes them back under the same keys, so the pairing must stay matched on both
            // sides.
            afterCourseEt.setText(league_sign_type_4);
            afterCourseEndEt.setText(league_sign_type_3);
        } else {
            // Mirrors the branch above, using the private keys and the same default of 1.
            private_sign_type = getIntent().getIntExtra("private_sign_type", 1);
            private_sign_type_3 = getIntent().getStringExtra("private_sign_type_3");
            private_sign_type_4 = getIntent().getStringExtra("private_sign_type_4");
            if (private_sign_type == 1) {
                allFreeCk.setChecked(true);
                afterCourseEt.setEnabled(false);
            } else if (private_sign_type == 2) {
                beforeCourseCk.setChecked(true);
                afterCourseEt.setEnabled(false);
            } else if (private_sign_type == 3) {
                afterCourseCk.setChecked(true);
                afterCourseEt.setEnabled(true);
            }
            afterCourseEndEt.setEnabled(afterCourseEt.isEnabled());
            afterCourseEt.setText(private_sign_type_4);
            afterCourseEndEt.setText(private_sign_type_3);
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * One handler serves the back icon, the three option rows and the save button. Each row click
     * checks its own box, clears the other two and sets both minute fields' enabled state.
     */
    @OnClick({R.id.toolbar_general_back, R.id.all_free_ll, R.id.before_course_ll, R.id.after_course_ll, R.id.bottom_save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.all_free_ll:
                // Both rule fields are set together, so whichever key family is saved carries the
                // rule just clicked.
                league_sign_type = 1;
                private_sign_type = 1;
                allFreeCk.setChecked(true);
                beforeCourseCk.setChecked(false);
                afterCourseCk.setChecked(false);
                afterCourseEt.setEnabled(false);
                afterCourseEndEt.setEnabled(false);
                break;
            case R.id.before_course_ll:
                league_sign_type = 2;
                private_sign_type = 2;
                beforeCourseCk.setChecked(true);
                allFreeCk.setChecked(false);
                afterCourseCk.setChecked(false);
                afterCourseEt.setEnabled(false);
                afterCourseEndEt.setEnabled(false);
                break;
            case R.id.after_course_ll:
                league_sign_type = 3;
                private_sign_type = 3;
                afterCourseCk.setChecked(true);
                allFreeCk.setChecked(false);
                beforeCourseCk.setChecked(false);
                afterCourseEt.setEnabled(true);
                afterCourseEndEt.setEnabled(true);
                break;
            case R.id.bottom_save_btn:
                // Because the row clicks keep the two fields equal, this is true exactly when rule
                // 3 was last chosen or was passed in. Save then requires both minute fields to be
                // non-empty before returning.
                if (league_sign_type == 3 || private_sign_type == 3){
                    if (StringUtil.isEmpty(afterCourseEt.getText().toString())) {
                        toast("请输入课程开始前签到分钟数");
                        return;
                    }
                    if (StringUtil.isEmpty(afterCourseEndEt.getText().toString())) {
                        toast("请输入课程结束后签到分钟数");
                        return;
                    }
                }
                // The result carries only the family selected by type. Under rules 1 and 2 the
                // minute texts are still returned, unchanged from what was passed in.
                Intent intent = new Intent();
                if ("1".equals(type)){
                    intent.putExtra("league_sign_type", league_sign_type);
                    // The end field goes out under "_3" and the start field under "_4", matching
                    // how initView filled them.
                    intent.putExtra("league_sign_type_3", afterCourseEndEt.getText().toString());
                    intent.putExtra("league_sign_type_4", afterCourseEt.getText().toString());
                } else {
                    intent.putExtra("private_sign_type", private_sign_type);
                    intent.putExtra("private_sign_type_3", afterCourseEndEt.getText().toString());
                    intent.putExtra("private_sign_type_4", afterCourseEt.getText().toString());
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
