/*
 * Shows and saves the member self-leave setting: an on/off checkbox and an effect option, either
 * after approval (1) or without approval (2). initView fetches the current values through getData.
 * The option row opens a picker that updates both the label and mMemberLeaveOption. Save posts the
 * checkbox state and that option back to the same endpoint. Both requests go through RxHttp with
 * an encrypted form and are bound to the activity lifecycle via RxLife. The response "code"
 * decides the outcome: 200 succeeds, 199 is ignored, and anything else is shown as a toast.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.rxjava.rxlife.RxLife;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * @Description : 会员自主请假
 */
public class MemberLeaveIndependentActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.member_leave_independent_check)
    CheckBox memberLeaveIndependentCheck;
    @BindView(R.id.member_leave_independent_choose)
    TextView memberLeaveIndependentChoose;
    @BindView(R.id.member_leave_independent_choose_ll)
    LinearLayout memberLeaveIndependentChooseLl;
    @BindView(R.id.member_leave_independent_save)
    TextView memberLeaveIndependentSave;

    /**
     * Picker labels, in order; an index i here maps to option value i + 1, as memberCancel and
     * getData assume.
     */
    private String[] memberCancelTypes = {"审批后生效", "无需审批即生效"};
    /**
     * Stays at 1 until getData or the picker changes it, so saving before the data arrives sends
     * option 1.
     */
    private int mMemberLeaveOption = 1;  // 审批后生效

    /**
     * Opens the screen without extras and without expecting a result.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MemberLeaveIndependentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is set before getData runs, because getData reads it for the token.
        _context = this;
        toolbarGeneralTitle.setText("会员自主请假");

        getData();
    }

    /**
     * Opens a single-column picker preselected at the entry whose label equals the TextView's
     * current text, falling back to index 0. For example, the text "无需审批即生效" matches index 1, so
     * the picker opens on the second entry.
     */
    private void memberCancel(final TextView et) {
        List<String> user = Arrays.asList(memberCancelTypes);
        int dft = 0;
        String name2 = et.getText().toString();
        for (int i = 0; i < user.size(); i++) {
            if (name2.equals(user.get(i))) {
                dft = i;
                break;
            }
        }
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                // Choosing a row updates both the label and the numeric option, keeping them in
                // step for the next save: index 0 gives 1 and index 1 gives 2.
                et.setText(memberCancelTypes[option1]);
                if (option1 == 0) {
                    mMemberLeaveOption = 1;
                } else if (option1 == 1) {
                    mMemberLeaveOption = 2;
                }
            }
        }).setSubmitColor(Color.parseColor("#FFFFFF")).setCancelColor(Color.parseColor("#FFFFFF")).setTitleColor(Color.parseColor("#FFFFFF")).setSubCalSize(18).setTitleSize(20).setContentTextSize(18).setTitleBgColor(Color.parseColor("#ea6b02")).build();
        pvNoLinkOptions.setPicker(user);
        pvNoLinkOptions.setSelectOptions(dft);
        pvNoLinkOptions.show();
    }

    /**
     * Bound by the ViewBinding class to the back icon, the option row and the save text.
     */
    @Override
    @OnClick({R.id.toolbar_general_back, R.id.member_leave_independent_choose_ll, R.id.member_leave_independent_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.member_leave_independent_choose_ll:
                memberCancel(memberLeaveIndependentChoose);
                break;
            case R.id.member_leave_independent_save:
                setLeaveIndependentSetting();
                break;
        }
    }

    /**
     * Posts "system_leaveSet" with the shared Android, _token and MCA fields, plus a nested pdata
     * map holding the checkbox as "1"/"2" and the current numeric option.
     */
    private void setLeaveIndependentSetting() {

        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "system_leaveSet");

        Map<String, Object> pdata = new HashMap<>();
        // The checkbox is encoded as "1" when checked and "2" when not, the same encoding getData
        // decodes.
        if (memberLeaveIndependentCheck.isChecked()) {
            pdata.put("member_leave_set", "1");
        } else {
            pdata.put("member_leave_set", "2");
        }
        pdata.put("member_leave_option", mMemberLeaveOption);
        map.put("pdata", pdata);

        // RxLife.asOnMain delivers the result on the main thread and stops it once the activity is
        // destroyed, so the callback can touch views and call finish().
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // Only code "200" closes the screen. "199" is dropped silently, and any other
                    // code shows the server's msg while leaving the screen open.
                    switch (code) {
                        case "200":
                            toast("保存成功");
                            finish();
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                });
    }

    /**
     * Loads the saved values with MCA "system_getMemberLeaveInfo". On code "200" it fills the
     * checkbox and the option from the "tdata" object.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "system_getMemberLeaveInfo");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            String leave = GsonUtil.getJsonFromKey(tdata, "member_leave_option");
                            String member_leave_set = GsonUtil.getJsonFromKey(tdata, "member_leave_set");
                            // Only an exact "1" enables the checkbox; any other value, including a
                            // missing key, unchecks it.
                            if ("1".equals(member_leave_set)) {
                                // 是否开启请假
                                memberLeaveIndependentCheck.setChecked(true);
                            } else {
                                memberLeaveIndependentCheck.setChecked(false);
                            }
                            // Any value other than "1" is treated as option 2, so the label and
                            // mMemberLeaveOption always end up on one of the two picker entries.
                            if ("1".equals(leave)) {
                                mMemberLeaveOption = 1;
                                memberLeaveIndependentChoose.setText("审批后生效");
                            } else {
                                mMemberLeaveOption = 2;
                                memberLeaveIndependentChoose.setText("无需审批即生效");
                            }

                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                });
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_leave_independent;
    }
}
