/*
 * Loads the points rules from the server, shows them in an editable form, and posts the edited
 * form back. initView binds the views and calls getData, which requests the "user_creditList"
 * action and copies each returned key/value pair into its matching input. The earning mode is kept
 * in appointCreditSet, which both getData and the result from ObtainIntegralSettingActivity can
 * change. That mode drives the mode label (switchObtainType) and the per-course titles
 * (setCourseIntegralTitle). Saving first checks the check-in inputs in onClick, then
 * setIntegralSetting sends every field as the "user_creditSet" action and closes the screen if the
 * server answers "200".
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.jifen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.bean.IntegralDetalisBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

//积分设置
public class IntegralSettingActivity extends BaseActivity {
    /**
     * Request code for ObtainIntegralSettingActivity; doActivityResult matches on it to pick up
     * the earning mode the user chose there.
     */
    private static final int OBTAIN_INTEGRAL_SETTING_CODE = 3014;
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RelativeLayout integralObtainSettingLayout;
    private TextView integralObtainTypeTv;
    private TextView integralGroupTitle;
    private AutoRightEditText integralGroupObtainInput;
    private TextView fenCi1;
    private TextView integralPrivateTitle;
    private AutoRightEditText integralPrivateObtainInput;
    private TextView fenCi2;
    private TextView integralSmallTitle;
    private AutoRightEditText integralSmallObtainInput;
    private TextView fenCi3;
    private TextView integralTeachingTitle;
    private AutoRightEditText integralTeachingCultureObtainInput;
    private TextView fenCi4;
    private TextView integralGoodsTitle;
    private AutoRightEditText integralGoodsObtainInput;
    private TextView fenCi5;
    private AutoRightEditText integralEvaluationObtainInput;
    private TextView fenCi6;
    private CheckBox integralEvaluationEnableClock;
    private AutoRightEditText integralEvaluationClockInInput;
    private TextView fenCi7;
    private AutoRightEditText integralEvaluationClockInSevenInput;
    private TextView fenCi8;
    private AutoRightEditText integralEvaluationShareInput;
    private TextView fenCi9;
    private AutoRightEditText integralAcquisitionRuleInput;
    private AutoRightEditText integralUseRuleInput;
    private TextView integralSaveSetting;
    /**
     * Earning-mode code shared by getData, doActivityResult, onClick and setIntegralSetting;
     * "0"–"3" are the values switchObtainType knows. It stays "" until the server or the child
     * screen supplies one, and it is sent as-is on save.
     */
    private String appointCreditSet = "";



    /**
     * Binds every view once and wires the clicks, then starts the load; the inputs stay empty
     * until the server response arrives.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        integralObtainSettingLayout = (RelativeLayout) findViewById(R.id.integral_obtain_setting_layout);
        integralObtainTypeTv = (TextView) findViewById(R.id.integral_obtain_type_tv);
        integralGroupTitle = (TextView) findViewById(R.id.integral_group_title);
        integralGroupObtainInput = (AutoRightEditText) findViewById(R.id.integral_group_obtain_input);
        fenCi1 = (TextView) findViewById(R.id.fen_ci_1);
        integralPrivateTitle = (TextView) findViewById(R.id.integral_private_title);
        integralPrivateObtainInput = (AutoRightEditText) findViewById(R.id.integral_private_obtain_input);
        fenCi2 = (TextView) findViewById(R.id.fen_ci_2);
        integralSmallTitle = (TextView) findViewById(R.id.integral_small_title);
        integralSmallObtainInput = (AutoRightEditText) findViewById(R.id.integral_small_obtain_input);
        fenCi3 = (TextView) findViewById(R.id.fen_ci_3);
        integralTeachingTitle = (TextView) findViewById(R.id.integral_teaching_title);
        integralTeachingCultureObtainInput = (AutoRightEditText) findViewById(R.id.integral_teaching_culture_obtain_input);
        fenCi4 = (TextView) findViewById(R.id.fen_ci_4);
        integralGoodsTitle = (TextView) findViewById(R.id.integral_goods_title);
        integralGoodsObtainInput = (AutoRightEditText) findViewById(R.id.integral_goods_obtain_input);
        fenCi5 = (TextView) findViewById(R.id.fen_ci_5);
        integralEvaluationObtainInput = (AutoRightEditText) findViewById(R.id.integral_evaluation_obtain_input);
        fenCi6 = (TextView) findViewById(R.id.fen_ci_6);
        integralEvaluationEnableClock = (CheckBox) findViewById(R.id.integral_evaluation_enable_clock);
        integralEvaluationClockInInput = (AutoRightEditText) findViewById(R.id.integral_evaluation_clock_in_input);
        fenCi7 = (TextView) findViewById(R.id.fen_ci_7);
        integralEvaluationClockInSevenInput = (AutoRightEditText) findViewById(R.id.integral_evaluation_clock_in_seven_input);
        fenCi8 = (TextView) findViewById(R.id.fen_ci_8);
        integralEvaluationShareInput = (AutoRightEditText) findViewById(R.id.integral_evaluation_share_input);
        fenCi9 = (TextView) findViewById(R.id.fen_ci_9);
        integralAcquisitionRuleInput = (AutoRightEditText) findViewById(R.id.integral_acquisition_rule_input);
        integralUseRuleInput = (AutoRightEditText) findViewById(R.id.integral_use_rule_input);
        integralSaveSetting = (TextView) findViewById(R.id.integral_save_setting);
        // The checkbox is registered here too, so each toggle reaches onClick and enables or
        // disables the three check-in and share inputs.
        setOnClickListener(R.id.toolbar_general_back,R.id.integral_save_setting, R.id.integral_obtain_setting_layout, R.id.integral_evaluation_enable_clock);
        toolbarGeneralTitle.setText("积分设置");

        // Runs asynchronously; if the user saves before the response fills the form, the current
        // (possibly empty) field text is what gets sent.
        getData();


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_integral_setting;
    }

    /**
     * Only OBTAIN_INTEGRAL_SETTING_CODE is handled. The new mode updates the label and titles at
     * once but reaches the server only when the user saves on this screen.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case OBTAIN_INTEGRAL_SETTING_CODE:
                //跳转到获取积分设置页面返回刷新结果
                appointCreditSet = data.getStringExtra("appointCreditSetModify");
                switchObtainType(appointCreditSet);
                // Modes "0" and "1" get the booking titles and every other value gets the check-in
                // titles; for example "3" calls setCourseIntegralTitle(2), giving "<course
                // name>签到获得积分".
                if ("0".equals(appointCreditSet) || "1".equals(appointCreditSet)) {
                    //设置页面标题
                    setCourseIntegralTitle(1);
                } else {
                    setCourseIntegralTitle(2);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Leaves without saving; any edits in the form are dropped.
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.integral_obtain_setting_layout) {
            //跳转到获取积分设置页面
            Intent intent = new Intent(IntegralSettingActivity.this, ObtainIntegralSettingActivity.class);
            // Passes the current mode so the child screen can start from it; the edited value
            // returns under a different key, "appointCreditSetModify".
            intent.putExtra("appointCreditSet", appointCreditSet);
            startActivityForResult(intent, OBTAIN_INTEGRAL_SETTING_CODE);
        } else if (id == R.id.integral_evaluation_enable_clock) {
            // isChecked already reflects the new state when the click arrives. The three inputs
            // follow it, using the same rule getData applies to credit_set.
            if (integralEvaluationEnableClock.isChecked()) {
                integralEvaluationClockInInput.setEnabled(true);
                integralEvaluationClockInSevenInput.setEnabled(true);
                integralEvaluationShareInput.setEnabled(true);
            } else {
                integralEvaluationClockInInput.setEnabled(false);
                integralEvaluationClockInSevenInput.setEnabled(false);
                integralEvaluationShareInput.setEnabled(false);

            }

        } else if (id == R.id.integral_save_setting) {
            // Validation runs only while check-in points are enabled; when the box is off, the
            // three inputs are still sent with whatever text they hold.
            if (integralEvaluationEnableClock.isChecked()) {


                if (StringUtil.isEmpty(integralEvaluationClockInInput.getText().toString())) {
                    ToastUtil.showLong(_context, "请输入打卡积分");
                    return;
                }
                if (StringUtil.isEmpty(integralEvaluationClockInSevenInput.getText().toString())) {
                    ToastUtil.showLong(_context, "请输入连续打卡7天积分");
                    return;
                }
                if (StringUtil.isEmpty(integralEvaluationShareInput.getText().toString())) {
                    ToastUtil.showLong(_context, "请输入微信分享送积分数");
                    return;
                }
                // Both values are known to be non-empty here, but parseInt still throws on text
                // that is not a whole number. Only a seven-day value strictly below the daily
                // value is refused: daily 5 with seven-day 3 stops the save, while 5 and 5 passes.
                if (Integer.parseInt(integralEvaluationClockInSevenInput.getText().toString()) < Integer.parseInt(integralEvaluationClockInInput.getText().toString())) {
                    ToastUtil.showLong(_context, "连续打卡7天积分需大于每天打卡积分");
                    return;
                }
            }
            // Reached either with check-in disabled or after all four checks above pass.
            setIntegralSetting();
        }
    }

    /**
     * 积分设置入口
     */
    private void setIntegralSetting() {
        // The outer map holds the platform flag, the login token and the action name in MCA; the
        // field values go in the nested pdata map under the same keys getData reads.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(this._context));
        params.put("MCA", "user_creditSet");
        Map<String, String> pdata = new HashMap<>();
        // Each value is the raw text of its input with no check; an empty input is sent as an
        // empty string.
        pdata.put("league_reservation_point", integralGroupObtainInput.getText().toString());
        pdata.put("private_reservation_point", integralPrivateObtainInput.getText().toString());
        pdata.put("teach_reservation_point", integralTeachingCultureObtainInput.getText().toString());
        pdata.put("smallclass_reservation_point", integralSmallObtainInput.getText().toString());
        pdata.put("workshop_reservation_point", integralGoodsObtainInput.getText().toString());
        pdata.put("comment_point", integralEvaluationObtainInput.getText().toString());
        pdata.put("earn_way", integralAcquisitionRuleInput.getText().toString());
        pdata.put("use_way", integralUseRuleInput.getText().toString());
        // Written as "1" or "0". getData treats only "0" as off, so a saved value reloads to the
        // same checkbox state.
        if (integralEvaluationEnableClock.isChecked()) {
            pdata.put("credit_set", "1");
        } else {
            pdata.put("credit_set", "0");
        }
        // These three are sent whether or not check-in is enabled, so values typed earlier are
        // kept even while the feature is off.
        pdata.put("credit_one_sign", integralEvaluationClockInInput.getText().toString());
        pdata.put("credit_seven_sign", integralEvaluationClockInSevenInput.getText().toString());
        pdata.put("credit_share", integralEvaluationShareInput.getText().toString());
        // Sent as "" if neither the server nor the child screen ever supplied a mode.
        pdata.put("appoint_credit_set", appointCreditSet);
        params.put("pdata", pdata);
        // postEncryptForm posts the map to the single YogaUrl.URL endpoint; RxLife.asOnMain
        // delivers the response on the main thread and stops the subscription when this activity's
        // lifecycle ends.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params).toObservableString()
                .as(RxLife.asOnMain(this)).subscribe(s -> {
                    // The reply is handled as raw JSON text; only its "code" and "msg" keys are
                    // read here.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            ToastUtil.showLong(_context, "设置成功");
                            // After a success toast the form reloads and the screen then closes
                            // right away.
                            getData();
                            finish();
                            break;
                        // A "199" reply ends with no message shown; any other code other than
                        // "200" shows the server's msg.
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(_context, msg);

                            break;
                    }
                });
    }

    /**
     * 获取积分详情
     */
    private void getData() {
        // Carries the same three outer parameters as the save request, but with no pdata and with
        // the list action.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(this._context));
        params.put("MCA", "user_creditList");
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params).toObservableString()
                .as(RxLife.asOnMain(this)).subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // tdata is a list of code_name/vall pairs, and each recognised key
                            // fills one control. Unknown keys are skipped, and if a key appears
                            // twice the later pair overwrites the earlier one.
                            IntegralDetalisBean bean = GsonUtil.getBeanFromJson(s, IntegralDetalisBean.class);
                            for (int i = 0; i < bean.getTdata().size(); i++) {
                                switch (bean.getTdata().get(i).getCode_name()) {
                                    case "league_reservation_point":
                                        // The keys match those sent by setIntegralSetting, so a
                                        // saved form reloads into the same inputs.
                                        integralGroupObtainInput.setText(bean.getTdata().get(i).getVall());
                                        break;
                                    case "private_reservation_point":
                                        integralPrivateObtainInput.setText(bean.getTdata().get(i).getVall());
                                        break;
                                    case "teach_reservation_point":
                                        integralTeachingCultureObtainInput.setText(bean.getTdata().get(i).getVall());
                                        break;
                                    case "smallclass_reservation_point":
                                        integralSmallObtainInput.setText(bean.getTdata().get(i).getVall());
                                        break;
                                    case "workshop_reservation_point":
                                        integralGoodsObtainInput.setText(bean.getTdata().get(i).getVall());
                                        break;
                                    case "comment_point":
                                        integralEvaluationObtainInput.setText(bean.getTdata().get(i).getVall());
                                        break;
                                    case "earn_way":
                                        integralAcquisitionRuleInput.setText(bean.getTdata().get(i).getVall());
                                        break;
                                    case "use_way":
                                        integralUseRuleInput.setText(bean.getTdata().get(i).getVall());
                                        break;
                                    case "credit_set":
                                        // Any value other than "0", including an empty one, turns
                                        // check-in points on and enables the three related inputs.
                                        if ("0".equals(bean.getTdata().get(i).getVall())) {
                                            integralEvaluationEnableClock.setChecked(false);
                                            integralEvaluationClockInInput.setEnabled(false);
                                            integralEvaluationClockInSevenInput.setEnabled(false);
                                            integralEvaluationShareInput.setEnabled(false);
                                        } else {
                                            integralEvaluationEnableClock.setChecked(true);
                                            integralEvaluationClockInInput.setEnabled(true);
                                            integralEvaluationClockInSevenInput.setEnabled(true);
                                            integralEvaluationShareInput.setEnabled(true);

                                        }
                                        break;
                                    case "credit_one_sign":
                                        integralEvaluationClockInInput.setText(bean.getTdata().get(i).getVall());
                                        break;
                                    case "credit_seven_sign":
                                        integralEvaluationClockInSevenInput.setText(bean.getTdata().get(i).getVall());
                                        break;
                                    case "credit_share":
                                        integralEvaluationShareInput.setText(bean.getTdata().get(i).getVall());
                                        break;
                                    case "appoint_credit_set":
                                        // Sets the shared mode field, the mode label and the
                                        // course titles from one value, the same way
                                        // doActivityResult does.
                                        appointCreditSet = bean.getTdata().get(i).getVall();
                                        switchObtainType(appointCreditSet);
                                        if ("0".equals(appointCreditSet) || "1".equals(appointCreditSet)) {
                                            //设置页面标题
                                            setCourseIntegralTitle(1);
                                        } else {
                                            setCourseIntegralTitle(2);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case "199":
                            break;
                        default:
                            // Unlike the save path, this uses the base activity's toast helper
                            // rather than ToastUtil.
                            toast(msg);

                            break;
                    }
                });
    }

    /**
     * 设置课程名关键字
     *
     * @param isPre    1预约获得，其它，重置为签到获得
     */
    private void setCourseIntegralTitle(int isPre) {
        // Course aliases come from the shared singleton. Each course_id is parsed as an int, so a
        // non-numeric id throws; ids outside 1–5 are ignored.
        List<CourseAliasBean> list = AnotherCourseTypeNameUtils.getInstance().getList();
        // For value 1 each title reads "约<course name>获得积分"; for any other value it reads "<course
        // name>签到获得积分". A course name "Yoga" with id 1 gives "约Yoga获得积分" on the group title.
        if (isPre == 1) {
            for (int i = 0; i < list.size(); i++) {
                switch (Integer.parseInt(list.get(i).getCourse_id())) {
                    case 1:
                        integralGroupTitle.setText("约" + list.get(i).getCourse_name() + "获得积分");
                        break;
                    case 2:
                        integralPrivateTitle.setText("约" + list.get(i).getCourse_name() + "获得积分");
                        break;
                    // Id 3 sets the teaching title and id 4 the small-class title. This order
                    // differs from the order the views are bound in initView, so check it before
                    // adding or reordering ids.
                    case 3:
                        integralTeachingTitle.setText("约" + list.get(i).getCourse_name() + "获得积分");
                        break;
                    case 4:
                        integralSmallTitle.setText("约" + list.get(i).getCourse_name() + "获得积分");
                        break;
                    case 5:
                        integralGoodsTitle.setText("约" + list.get(i).getCourse_name() + "获得积分");
                        break;
                }
            }

        } else {
            for (int i = 0; i < list.size(); i++) {
                switch (Integer.parseInt(list.get(i).getCourse_id())) {
                    // Same id-to-title mapping as the branch above, with only the wording changed.
                    case 1:
                        integralGroupTitle.setText(list.get(i).getCourse_name() + "签到获得积分");
                        break;
                    case 2:
                        integralPrivateTitle.setText(list.get(i).getCourse_name() + "签到获得积分");
                        break;
                    case 3:
                        integralTeachingTitle.setText(list.get(i).getCourse_name() + "签到获得积分");
                        break;
                    case 4:
                        integralSmallTitle.setText(list.get(i).getCourse_name() + "签到获得积分");
                        break;
                    case 5:
                        integralGoodsTitle.setText(list.get(i).getCourse_name() + "签到获得积分");
                        break;
                }
            }
        }
    }

    /**
     * Maps each mode code "0"–"3" to its label. Any other value, including "" or null, leaves the
     * label's current text unchanged.
     */
    private void switchObtainType(String appointCreditSet) {
        if ("0".equals(appointCreditSet)) {
            integralObtainTypeTv.setText("预约获得积分");
        } else if ("1".equals(appointCreditSet)) {
            integralObtainTypeTv.setText("仅会员自主预约获得积分");
        } else if ("2".equals(appointCreditSet)) {
            integralObtainTypeTv.setText("签到获得积分");
        } else if ("3".equals(appointCreditSet)) {
            integralObtainTypeTv.setText("仅会员自主签到获得积分");
        }
    }
}
