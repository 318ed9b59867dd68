/*
 * Edits the automatic course-cancel rule and hands it back to the calling screen as an activity
 * result; nothing is sent to a server here. The caller passes the current on/off flag, head-count
 * threshold and cancel time as intent extras, and initView shows them. The open and close
 * checkboxes are kept opposite to each other, with "1" meaning on and "2" meaning off, and the
 * threshold inputs are shown only while the rule is on. Save checks that the inputs are filled and
 * returns them with RESULT_OK.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;

import java.util.List;

public class CourseAutoCancelSettingActivity extends BaseActivity {
    /**
     * On/off flag, "1" for on and "2" for off; it is set from the intent and then from each
     * checkbox tap, and is always returned on save.
     */
    private String course_auto_cancel_set;
    /**
     * Head-count threshold and cancel time as received from the caller; they are shown only when
     * the flag is "1".
     */
    private String course_auto_deficiency_people;
    private String course_auto_cancel_time;
    @BindView(R.id.course_auto_cancel_open)
    CheckBox courseAutoCancelOpen;
    @BindView(R.id.course_auto_cancel_close)
    CheckBox courseAutoCancelClose;
    @BindView(R.id.course_auto_cancel_number)
    AutoRightEditText courseAutoCancelNumber;
    @BindView(R.id.advance_reservation_setting)
    TextView advanceReservationSetting;
    @BindView(R.id.course_auto_cancel_time)
    AutoRightEditText courseAutoCancelTime;
    @BindView(R.id.course_auto_cancel_layout)
    LinearLayout courseAutoCancelLayout;
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    /**
     * Text of the cancel-time field just before the latest edit, kept so an edit over the limit
     * can be rolled back.
     */
    private String beforeText;

    @Override
    protected void initView(Bundle savedInstanceState) {
    _context=this;
        toolbarGeneralTitle.setText("课程取消设置");
        List<CourseAliasBean> courseAliasBeans = AnotherCourseTypeNameUtils.getInstance().getList();
        // The label names the type held at index 1 of the shared alias list, so it follows any
        // name saved on the alias settings screen.
        advanceReservationSetting.setText("非"+courseAliasBeans.get(1).getCourse_name()+"课程,每节课预约人数不足");
        course_auto_cancel_set=getIntent().getStringExtra("course_auto_cancel_set");
        course_auto_deficiency_people=getIntent().getStringExtra("course_auto_deficiency_people");
        course_auto_cancel_time=getIntent().getStringExtra("course_auto_cancel_time");
        // Any value other than "1", including a missing extra, shows the off state, and then the
        // threshold fields are not filled in.
        if ("1".equals(course_auto_cancel_set)){
            courseAutoCancelOpen.setChecked(true);
            courseAutoCancelClose.setChecked(false);
            courseAutoCancelLayout.setVisibility(View.VISIBLE);
            courseAutoCancelNumber.setText(course_auto_deficiency_people);
            courseAutoCancelTime.setText(course_auto_cancel_time);
        }else {
            courseAutoCancelOpen.setChecked(false);
            courseAutoCancelClose.setChecked(true);
            courseAutoCancelLayout.setVisibility(View.GONE);
        }
        // Caps the cancel time at 1440 minutes by restoring the previous text
        courseAutoCancelTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captured before each change, so afterTextChanged can restore exactly what was
                // there.
                beforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(s.toString().trim())){
                    // The length test runs first, so parseInt sees at most nine digits, which
                    // always fits in an int. Example: the field holds "144" and the user types
                    // "1"; "1441" is above 1440, so the field goes back to "144". That setText
                    // runs the watcher again, but "144" passes.
                    if (s.length()>9 || Integer.parseInt(s.toString())>1440){
                        String previousText = beforeText;
                        courseAutoCancelTime.setText(previousText);
                        // Moves the cursor to the end of the restored text so typing can continue
                        // there.
                        courseAutoCancelTime.setSelection(previousText.length());
                    }
                }
            }
        });
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_auto_cancel_setting;
    }

    @OnClick({R.id.course_auto_cancel_open, R.id.course_auto_cancel_close, R.id.bottom_save_btn, R.id.toolbar_general_back})
    public void onViewClicked(View view) {
        // Built on every click but only filled and returned by the save branch.
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.course_auto_cancel_open:
                // The checkbox has already toggled when the click arrives, so isChecked gives its
                // new state; tapping an already checked box unchecks it and the other box is
                // checked, so exactly one stays checked.
                course_auto_cancel_set=courseAutoCancelOpen.isChecked()?"1":"2";
                if (courseAutoCancelOpen.isChecked()){
                    courseAutoCancelLayout.setVisibility(View.VISIBLE);
                    courseAutoCancelClose.setChecked(false);
                }else {
                    courseAutoCancelLayout.setVisibility(View.GONE);
                    courseAutoCancelClose.setChecked(true);
                }
                break;
            case R.id.course_auto_cancel_close:
                // Mirror of the open branch: the flag follows the close box, and the layout and
                // the open box are set to the opposite state.
                course_auto_cancel_set=courseAutoCancelClose.isChecked()?"2":"1";
                if (courseAutoCancelClose.isChecked()){
                    courseAutoCancelLayout.setVisibility(View.GONE);
                    courseAutoCancelOpen.setChecked(false);
                }else {
                    courseAutoCancelLayout.setVisibility(View.VISIBLE);
                    courseAutoCancelOpen.setChecked(true);
                }
                break;
            case R.id.bottom_save_btn:
                // The flag is always returned; the threshold and time are checked and added only
                // when the rule is on.
                intent.putExtra("course_auto_cancel_set",course_auto_cancel_set);
                if ("1".equals(course_auto_cancel_set)){
                    // Without trimming, a field holding only spaces passes this check.
                    if (StringUtil.isEmpty(courseAutoCancelNumber.getText().toString())){
                        toast("请填写预约不足人数");
                        return;
                    }else if (StringUtil.isEmpty(courseAutoCancelTime.getText().toString())){
                        toast("请填提前取消分钟");
                        return;
                    }
                    intent.putExtra("course_auto_deficiency_people",courseAutoCancelNumber.getText().toString());
                    intent.putExtra("course_auto_cancel_time",courseAutoCancelTime.getText().toString());
                }
                // The caller gets the values from the result intent; pressing back in the toolbar
                // finishes without setting a result.
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

}
