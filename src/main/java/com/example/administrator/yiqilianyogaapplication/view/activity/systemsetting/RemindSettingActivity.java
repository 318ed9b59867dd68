/*
 * Loads, edits and saves eight reminder settings, each an on/off switch plus a day count held in a
 * text input. initView starts a fetch whose result ticks the checkboxes, shows or hides each count
 * row and fills the inputs. After that, checkbox clicks toggle their rows, and the save button
 * validates the enabled reminders and posts every setting back. Both requests go to YogaUrl.URL,
 * with the operation chosen by the MCA parameter and the token taken from MainApplication. Both
 * results arrive on the main thread, tied to this activity's lifecycle through RxLife. The bound
 * views are the only shared state: the server response, user edits and the save request all read
 * or write them.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.RemindSettingBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.InputFilterMinMax;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class RemindSettingActivity extends BaseActivity {
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    /**
     * Each reminder owns three bound views: a CheckBox for on/off, a RelativeLayout row that
     * should be visible only while the box is checked, and an AutoRightEditText declared further
     * down for its day count. onViewClicked and getRemindSetting must both keep the box and its
     * row in step.
     */
    @BindView(R.id.remind_member_birthday_open)
    CheckBox remindMemberBirthdayOpen;
    @BindView(R.id.remind_member_birthday_layout)
    RelativeLayout remindMemberBirthdayLayout;
    @BindView(R.id.remind_not_have_class_open)
    CheckBox remindNotHaveClassOpen;
    @BindView(R.id.remind_not_have_class_open_layout)
    RelativeLayout remindNotHaveClassOpenLayout;
    @BindView(R.id.remind_initiation_open)
    CheckBox remindInitiationOpen;
    @BindView(R.id.remind_initiation_open_layout)
    RelativeLayout remindInitiationOpenLayout;
    @BindView(R.id.remind_validity_open)
    CheckBox remindValidityOpen;
    @BindView(R.id.remind_validity_open_layout)
    RelativeLayout remindValidityOpenLayout;
    @BindView(R.id.remind_count_balance_open)
    CheckBox remindCountBalanceOpen;
    @BindView(R.id.remind_count_balance_open_layout)
    RelativeLayout remindCountBalanceOpenLayout;
    @BindView(R.id.remind_stored_value_balance_open)
    CheckBox remindStoredValueBalanceOpen;
    @BindView(R.id.remind_stored_value_balance_open_layout)
    RelativeLayout remindStoredValueBalanceOpenLayout;
    @BindView(R.id.remind_open_card_cb)
    CheckBox remindOpenCardCb;
    @BindView(R.id.remind_open_card_layout)
    RelativeLayout remindOpenCardLayout;
    @BindView(R.id.remind_leave_expire_cb)
    CheckBox remindLeaveExpireCb;
    @BindView(R.id.remind_leave_expire_layout)
    RelativeLayout remindLeaveExpireLayout;
    @BindView(R.id.remind_member_birthday_input)
    AutoRightEditText remindMemberBirthdayInput;
    @BindView(R.id.remind_not_have_class_input)
    AutoRightEditText remindNotHaveClassInput;
    @BindView(R.id.remind_initiation_input)
    AutoRightEditText remindInitiationInput;
    @BindView(R.id.remind_validity_input)
    AutoRightEditText remindValidityInput;
    @BindView(R.id.remind_count_balance_input)
    AutoRightEditText remindCountBalanceInput;
    @BindView(R.id.remind_stored_value_balance_input)
    AutoRightEditText remindStoredValueBalanceInput;
    @BindView(R.id.remind_open_card_input)
    AutoRightEditText remindOpenCardInput;
    @BindView(R.id.remind_leave_expire_input)
    AutoRightEditText remindLeaveExpireInput;
    @BindView(R.id.remind_setting_save)
    TextView remindSettingSave;
    /**
     * Used only to bring the leave-expiry row into view after it is expanded.
     */
    @BindView(R.id.remind_nested_scroll)
    NestedScrollView remindNestedScroll;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_remind_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context must be set first, because the token lookup in getRemindSetting and every
        // ToastUtil call read it.
        _context = this;
        toolbarGeneralTitle.setText("提醒设置");
        toolbarGeneralMenu.setVisibility(View.GONE);

        // The fetch starts before the filters are installed, but its result is delivered to the
        // main thread after initView returns. So the filters are already in place when the server
        // values are written with setText.
        getRemindSetting();

        // One filter instance built with bounds 0 and 999 is shared by all eight inputs.
        // setFilters replaces any filter array the view already had, such as one declared in the
        // layout.
        InputFilterMinMax filterMinMax = new InputFilterMinMax(0, 999);
        remindMemberBirthdayInput.setFilters(new InputFilter[]{filterMinMax});
        remindNotHaveClassInput.setFilters(new InputFilter[]{filterMinMax});
        remindInitiationInput.setFilters(new InputFilter[]{filterMinMax});
        remindValidityInput.setFilters(new InputFilter[]{filterMinMax});
        remindCountBalanceInput.setFilters(new InputFilter[]{filterMinMax});
        remindStoredValueBalanceInput.setFilters(new InputFilter[]{filterMinMax});
        remindOpenCardInput.setFilters(new InputFilter[]{filterMinMax});
        remindLeaveExpireInput.setFilters(new InputFilter[]{filterMinMax});
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * ButterKnife routes all ten ids here. For a CheckBox the click is delivered after the box has
     * toggled, so isChecked already reports the new state.
     */
    @OnClick({R.id.remind_member_birthday_open, R.id.remind_not_have_class_open, R.id.remind_initiation_open,
            R.id.remind_validity_open, R.id.remind_count_balance_open, R.id.remind_stored_value_balance_open,
            R.id.remind_open_card_cb, R.id.remind_leave_expire_cb, R.id.toolbar_general_back, R.id.remind_setting_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Leaves without saving, so any edits made on this screen are dropped.
            case R.id.toolbar_general_back:
                finish();
                break;
            // This pattern repeats for each reminder. Checked shows the count row; unchecked hides
            // it with GONE so it takes no space. The typed value stays in the input and is still
            // sent on save.
            case R.id.remind_member_birthday_open:
                if (remindMemberBirthdayOpen.isChecked()) {
                    remindMemberBirthdayLayout.setVisibility(View.VISIBLE);
                } else {
                    remindMemberBirthdayLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.remind_not_have_class_open:
                if (remindNotHaveClassOpen.isChecked()) {
                    remindNotHaveClassOpenLayout.setVisibility(View.VISIBLE);
                } else {
                    remindNotHaveClassOpenLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.remind_initiation_open:
                if (remindInitiationOpen.isChecked()) {
                    remindInitiationOpenLayout.setVisibility(View.VISIBLE);
                } else {
                    remindInitiationOpenLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.remind_validity_open:
                if (remindValidityOpen.isChecked()) {
                    remindValidityOpenLayout.setVisibility(View.VISIBLE);
                } else {
                    remindValidityOpenLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.remind_count_balance_open:
                if (remindCountBalanceOpen.isChecked()) {
                    remindCountBalanceOpenLayout.setVisibility(View.VISIBLE);
                } else {
                    remindCountBalanceOpenLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.remind_stored_value_balance_open:
                if (remindStoredValueBalanceOpen.isChecked()) {
                    remindStoredValueBalanceOpenLayout.setVisibility(View.VISIBLE);
                } else {
                    remindStoredValueBalanceOpenLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.remind_open_card_cb:
                if (remindOpenCardCb.isChecked()) {
                    remindOpenCardLayout.setVisibility(View.VISIBLE);
                } else {
                    remindOpenCardLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.remind_leave_expire_cb:
                if (remindLeaveExpireCb.isChecked()) {
                    remindLeaveExpireLayout.setVisibility(View.VISIBLE);
                    // The 100 ms delay lets a layout pass place the newly visible row before
                    // getBottom is read; read at once, it would still reflect the hidden state. If
                    // the row's bottom edge sits at 2400 px in its parent, the view is asked to
                    // scroll to y = 2400, and NestedScrollView clamps that to its maximum scroll.
                    remindNestedScroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            remindNestedScroll.scrollTo(0, remindLeaveExpireLayout.getBottom());
                        }
                    }, 100);
                } else {
                    remindLeaveExpireLayout.setVisibility(View.GONE);
                }
                break;
            // Checks run in the listed order and stop at the first checked reminder whose count is
            // empty, showing that reminder's own message. Unchecked reminders are skipped even
            // when empty. Example: birthday on with "3" and no-class on with an empty input gives
            // the no-class message, and nothing is sent.
            case R.id.remind_setting_save:
                if (remindMemberBirthdayOpen.isChecked() && StringUtil.isEmpty(remindMemberBirthdayInput.getText().toString())) {
                    ToastUtil.showLong(_context, "请填写会员提醒天数");
                    return;
                }
                if (remindNotHaveClassOpen.isChecked() && StringUtil.isEmpty(remindNotHaveClassInput.getText().toString())) {
                    ToastUtil.showLong(_context, "请填写多天未上课提醒天数");
                    return;
                }
                if (remindInitiationOpen.isChecked() && StringUtil.isEmpty(remindInitiationInput.getText().toString())) {
                    ToastUtil.showLong(_context, "请填写入会纪念日提醒天数");
                    return;
                }
                if (remindValidityOpen.isChecked() && StringUtil.isEmpty(remindValidityInput.getText().toString())) {
                    ToastUtil.showLong(_context, "请填写有效期提醒天数");
                    return;
                }
                if (remindCountBalanceOpen.isChecked() && StringUtil.isEmpty(remindCountBalanceInput.getText().toString())) {
                    ToastUtil.showLong(_context, "请填写次数卡余额提醒天数");
                    return;
                }
                if (remindStoredValueBalanceOpen.isChecked() && StringUtil.isEmpty(remindStoredValueBalanceInput.getText().toString())) {
                    ToastUtil.showLong(_context, "请填写储值卡余额提醒天数");
                    return;
                }
                if (remindOpenCardCb.isChecked() && StringUtil.isEmpty(remindOpenCardInput.getText().toString())) {
                    ToastUtil.showLong(_context, "请填写开卡提醒天数");
                    return;
                }
                if (remindLeaveExpireCb.isChecked() && StringUtil.isEmpty(remindLeaveExpireInput.getText().toString())) {
                    ToastUtil.showLong(_context, "请填写请假到期提醒天数");
                    return;
                }
                // Reached only when every enabled reminder has a non-empty count.
                setRemindSetting();
                break;
        }
    }

    /**
     * 设置会员提醒
     */
    private void setRemindSetting() {
        // The outer form holds the Android flag, the token and the MCA action that selects the
        // save operation. All settings travel as a nested map under the pdata key.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "system_remindSet");

        Map<String, String> pdata = new HashMap<>();
        // Each flag is the string "1" when its box is checked and "0" otherwise, the same encoding
        // getRemindSetting reads back.
        if (remindMemberBirthdayOpen.isChecked())
            pdata.put("birthday_remind", "1");//是否提醒会员生日
        else
            pdata.put("birthday_remind", "0");
        if (remindNotHaveClassOpen.isChecked())
            pdata.put("disappear_remind", "1");//是否提醒多天未上课
        else
            pdata.put("disappear_remind", "0");
        if (remindInitiationOpen.isChecked())
            pdata.put("anniversary_remind", "1");//是否提醒入会纪念日
        else
            pdata.put("anniversary_remind", "0");
        if (remindValidityOpen.isChecked())
            pdata.put("expire_remind", "1");//是否提醒有效期到期
        else
            pdata.put("expire_remind", "0");
        if (remindCountBalanceOpen.isChecked())
            pdata.put("count_deficit_remind", "1");//是否提醒次数卡余额
        else
            pdata.put("count_deficit_remind", "0");
        if (remindStoredValueBalanceOpen.isChecked())
            pdata.put("store_deficit_remind", "1");//是否提醒储值卡余额
        else
            pdata.put("store_deficit_remind", "0");
        if (remindOpenCardCb.isChecked())
            pdata.put("open_card_remind", "1");//是否提醒开卡时间
        else
            pdata.put("open_card_remind", "0");
        if (remindLeaveExpireCb.isChecked())
            pdata.put("holiday_ends_remind", "1");//是否提醒请假到期
        else
            pdata.put("holiday_ends_remind", "0");

        // All eight counts are sent whatever their checkbox state, so a disabled reminder still
        // submits its last text, which may be empty.
        pdata.put("birthday_remind_value", remindMemberBirthdayInput.getText().toString());//会员生日提醒天数
        pdata.put("disappear_remind_value", remindNotHaveClassInput.getText().toString());//多天未上课提醒天数
        pdata.put("anniversary_remind_value", remindInitiationInput.getText().toString());//入会纪念日提醒天数
        pdata.put("expire_remind_value", remindValidityInput.getText().toString());//有效期到期提醒天数
        pdata.put("count_deficit_remind_value", remindCountBalanceInput.getText().toString());//次数卡余额提醒天数
        pdata.put("store_deficit_remind_value", remindStoredValueBalanceInput.getText().toString());//储值卡余额提醒天数
        pdata.put("open_card_remind_value", remindOpenCardInput.getText().toString());//开卡提醒天数
        pdata.put("holiday_ends_remind_value", remindLeaveExpireInput.getText().toString());//请假到期提醒天数
        params.put("pdata", pdata);

        // The encrypted form post is mapped to the raw response string. asOnMain delivers it on
        // the main thread and ties the subscription to this activity, so the callbacks are not run
        // once it is destroyed.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // code and msg are read as strings from the top level of the response JSON.
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    // "200" confirms and closes the screen. "199" is ignored with no message. Any
                    // other code shows the server's msg and leaves the screen open so the user can
                    // correct and save again. A failed request goes to the error handler with a
                    // fixed network message.
                    switch (code) {
                        case "200":
                            ToastUtil.showLong(_context, "设置成功");
                            finish();
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(_context, "请求失败，请检查网络"));
    }

    /**
     * Fetches the saved settings with the same endpoint and token but a different MCA action, then
     * copies them into the views.
     */
    private void getRemindSetting() {
        Map<String, String> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "system_getRemindByInfo");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    switch (code) {
                        case "200":
                            // The whole response is parsed into RemindSettingBean, with the
                            // settings under tdata. If parsing yields null, no view is touched, so
                            // the screen keeps its layout defaults.
                            RemindSettingBean bean = GsonUtil.getBeanFromJson(result, RemindSettingBean.class);
                            if (bean != null) {
                                // Only the exact string "1" turns a reminder on. "0", null or any
                                // other value unchecks it and hides its row. Visibility is set
                                // here explicitly because setChecked called from code does not
                                // fire the OnClick handler that normally toggles the row.
                                if ("1".equals(bean.getTdata().getBirthday_remind())) {
                                    remindMemberBirthdayOpen.setChecked(true);
                                    remindMemberBirthdayLayout.setVisibility(View.VISIBLE);
                                } else {
                                    remindMemberBirthdayOpen.setChecked(false);
                                    remindMemberBirthdayLayout.setVisibility(View.GONE);
                                }
                                if ("1".equals(bean.getTdata().getDisappear_remind())) {
                                    remindNotHaveClassOpen.setChecked(true);
                                    remindNotHaveClassOpenLayout.setVisibility(View.VISIBLE);
                                } else {
                                    remindNotHaveClassOpen.setChecked(false);
                                    remindNotHaveClassOpenLayout.setVisibility(View.GONE);
                                }
                                if ("1".equals(bean.getTdata().getAnniversary_remind())) {
                                    remindInitiationOpen.setChecked(true);
                                    remindInitiationOpenLayout.setVisibility(View.VISIBLE);
                                } else {
                                    remindInitiationOpen.setChecked(false);
                                    remindInitiationOpenLayout.setVisibility(View.GONE);
                                }
                                if ("1".equals(bean.getTdata().getExpire_remind())) {
                                    remindValidityOpen.setChecked(true);
                                    remindValidityOpenLayout.setVisibility(View.VISIBLE);
                                } else {
                                    remindValidityOpen.setChecked(false);
                                    remindValidityOpenLayout.setVisibility(View.GONE);
                                }
                                if ("1".equals(bean.getTdata().getCount_deficit_remind())) {
                                    remindCountBalanceOpen.setChecked(true);
                                    remindCountBalanceOpenLayout.setVisibility(View.VISIBLE);
                                } else {
                                    remindCountBalanceOpen.setChecked(false);
                                    remindCountBalanceOpenLayout.setVisibility(View.GONE);
                                }
                                if ("1".equals(bean.getTdata().getStore_deficit_remind())) {
                                    remindStoredValueBalanceOpen.setChecked(true);
                                    remindStoredValueBalanceOpenLayout.setVisibility(View.VISIBLE);
                                } else {
                                    remindStoredValueBalanceOpen.setChecked(false);
                                    remindStoredValueBalanceOpenLayout.setVisibility(View.GONE);
                                }
                                if ("1".equals(bean.getTdata().getOpen_card_remind())) {
                                    remindOpenCardCb.setChecked(true);
                                    remindOpenCardLayout.setVisibility(View.VISIBLE);
                                } else {
                                    remindOpenCardCb.setChecked(false);
                                    remindOpenCardLayout.setVisibility(View.GONE);
                                }
                                if ("1".equals(bean.getTdata().getHoliday_ends_remind())) {
                                    remindLeaveExpireCb.setChecked(true);
                                    remindLeaveExpireLayout.setVisibility(View.VISIBLE);
                                } else {
                                    remindLeaveExpireCb.setChecked(false);
                                    remindLeaveExpireLayout.setVisibility(View.GONE);
                                }
                                // Counts are written after the switches. Each setText passes
                                // through the shared filter installed in initView, and hidden rows
                                // still get their value, so it is ready if the user re-enables
                                // them.
                                remindMemberBirthdayInput.setText(bean.getTdata().getBirthday_remind_value());
                                remindNotHaveClassInput.setText(bean.getTdata().getDisappear_remind_value());
                                remindInitiationInput.setText(bean.getTdata().getAnniversary_remind_value());
                                remindValidityInput.setText(bean.getTdata().getExpire_remind_value());
                                remindCountBalanceInput.setText(bean.getTdata().getCount_deficit_remind_value());
                                remindStoredValueBalanceInput.setText(bean.getTdata().getStore_deficit_remind_value());
                                remindOpenCardInput.setText(bean.getTdata().getOpen_card_remind_value());
                                remindLeaveExpireInput.setText(bean.getTdata().getHoliday_ends_remind_value());
                            }
                            break;
                        case "199":
                            break;
                        default:
                            // This method shows messages with ToastUtils from com.hjq.toast, which
                            // takes no context, while setRemindSetting uses ToastUtil with
                            // _context. On failure the views keep whatever they held before the
                            // request.
                            ToastUtils.show(msg);
                            break;
                    }
                }, throwable -> ToastUtils.show("请求失败，请检查网络"));
    }

}
