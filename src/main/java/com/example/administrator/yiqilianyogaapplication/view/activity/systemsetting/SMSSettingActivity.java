/*
 * Shows and edits which SMS notifications are sent to members, and shows the SMS balance and
 * total. On start, initView binds the views, labels the two course sections with names from
 * AnotherCourseTypeNameUtils, and fires two requests: getSMSSetting ticks the boxes the server
 * reports as on, and getMsgAccount fills the balance and total. A click on any of the fourteen
 * notification checkboxes calls setSMSSetting, which posts the full set of ticked boxes, not just
 * the changed one, and on success reloads the settings through getSMSSetting. All three requests
 * post to YogaUrl.URL with the same Android and _token fields and differ only in MCA. Their
 * replies arrive on the main thread and are tied to this activity's lifecycle.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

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
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

/**
 * @ProjectName:YiQiLianYogaApplication
 * @Description:短信设置页面
 */

public class SMSSettingActivity extends BaseActivity {
    /**
     * Toolbar views looked up by the toolbar_general ids; initView restyles them for this page.
     */
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    /**
     * Balance and total are filled by getMsgAccount; the hint views are bound but their text is
     * not changed in this class.
     */
    private TextView smsSettingBalance, smsSettingBalanceHint, smsSettingTotal, smsSettingTotalHint;
    private View line;
    /**
     * Rows that open the recharge screen and the send-record screen from onClick.
     */
    private RelativeLayout smsSettingTopUpRecord, smsSettingSendRecord;
    private ImageView chongZhiPic, faSongPic;
    private TextView memberClassNotice;
    /**
     * Group-class toggles; each pairs with one server code such as TUAN_SUCCESS in both
     * setSMSSetting and getSMSSetting, and a click on any of them saves the whole set.
     */
    private CheckBox smsSettingGroupSuccess, smsSettingGroupCancel, smsSettingGroupStartClass, smsSettingGroupSlotCard, smsSettingGroupSignin;
    private CheckBox smsSettingGroupLineup, smsSettingGroupFewerThan;
    /**
     * Private-class toggles, paired with SK_ codes the same way; smsSettingPrivateCourseSuccess
     * carries SK_SUCCESS_COACH.
     */
    private CheckBox smsSettingPrivateSuccess, smsSettingPrivateCancel, smsSettingPrivateStartClass, smsSettingPrivateSlotCard, smsSettingPrivateSignin, smsSettingPrivateCourseSuccess;
    /**
     * Toggle paired with the FAKA code.
     */
    private CheckBox smsSettingSendCard;
    /**
     * Section and row labels whose text is built in initView from course names; mMemberClassNotice
     * is bound to the same member_class_notice view as memberClassNotice.
     */
    private TextView mMemberClassNotice, mMemberClassNotice1, mMemberClassNotice2, mMemberClassNotice3, mMemberClassNotice4, mMemberClassNotice5, mMemberClassNotice6, mMemberClassNotice7;
    private TextView mMemberClassNotice8, mMemberClassNotice9, mMemberClassNotice10, mMemberClassNotice11, mMemberClassNotice12, mMemberClassNotice13, mMemberClassNotice14, mMemberClassNotice15;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_smssetting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context feeds the token lookup and the toasts in every request, so it must be set
        // before getSMSSetting and getMsgAccount run below.
        _context=this;
        toolbarGeneralLayout=(ConstraintLayout)findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack=(ImageView)findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle=(TextView)findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu=(TextView)findViewById(R.id.toolbar_general_menu);
        smsSettingBalance=(TextView)findViewById(R.id.sms_setting_balance);
        smsSettingBalanceHint=(TextView)findViewById(R.id.sms_setting_balance_hint);
        line=findViewById(R.id.line);
        smsSettingTotal=(TextView)findViewById(R.id.sms_setting_total);
        smsSettingTotalHint=(TextView)findViewById(R.id.sms_setting_total_hint);
        smsSettingTopUpRecord=(RelativeLayout)findViewById(R.id.sms_setting_top_up_record);
        chongZhiPic=(ImageView)findViewById(R.id.chong_zhi_pic);
        smsSettingSendRecord=(RelativeLayout)findViewById(R.id.sms_setting_send_record);
        faSongPic=(ImageView)findViewById(R.id.fa_song_pic);
        memberClassNotice=(TextView)findViewById(R.id.member_class_notice);
        smsSettingGroupSuccess=(CheckBox)findViewById(R.id.sms_setting_group_success);
        smsSettingGroupCancel=(CheckBox)findViewById(R.id.sms_setting_group_cancel);
        smsSettingGroupStartClass=(CheckBox)findViewById(R.id.sms_setting_group_start_class);
        smsSettingGroupSlotCard=(CheckBox)findViewById(R.id.sms_setting_group_slot_card);
        smsSettingGroupSignin=(CheckBox)findViewById(R.id.sms_setting_group_signin);
        smsSettingGroupLineup=(CheckBox)findViewById(R.id.sms_setting_group_lineup);
        smsSettingGroupFewerThan=(CheckBox)findViewById(R.id.sms_setting_group_fewer_than);

        smsSettingPrivateSuccess=(CheckBox)findViewById(R.id.sms_setting_private_success);
        smsSettingPrivateCancel=(CheckBox)findViewById(R.id.sms_setting_private_cancel);
        smsSettingPrivateStartClass=(CheckBox)findViewById(R.id.sms_setting_private_start_class);
        smsSettingPrivateSlotCard=(CheckBox)findViewById(R.id.sms_setting_private_slot_card);
        smsSettingPrivateSignin=(CheckBox)findViewById(R.id.sms_setting_private_signin);
        smsSettingPrivateCourseSuccess = (CheckBox) findViewById(R.id.sms_setting_private_course_success);
        smsSettingSendCard=(CheckBox)findViewById(R.id.sms_setting_send_card);
        mMemberClassNotice = (TextView) findViewById(R.id.member_class_notice);
        mMemberClassNotice1 = (TextView) findViewById(R.id.member_class_notice_1);
        mMemberClassNotice2 = (TextView) findViewById(R.id.member_class_notice_2);
        mMemberClassNotice3 = (TextView) findViewById(R.id.member_class_notice_3);
        mMemberClassNotice4 = (TextView) findViewById(R.id.member_class_notice_4);
        mMemberClassNotice5 = (TextView) findViewById(R.id.member_class_notice_5);
        mMemberClassNotice6 = (TextView) findViewById(R.id.member_class_notice_6);
        mMemberClassNotice7 = (TextView) findViewById(R.id.member_class_notice_7);
        mMemberClassNotice8 = (TextView) findViewById(R.id.member_class_notice_8);
        mMemberClassNotice9 = (TextView) findViewById(R.id.member_class_notice_9);
        mMemberClassNotice10 = (TextView) findViewById(R.id.member_class_notice_10);
        mMemberClassNotice11 = (TextView) findViewById(R.id.member_class_notice_11);
        mMemberClassNotice12 = (TextView) findViewById(R.id.member_class_notice_12);
        mMemberClassNotice13 = (TextView) findViewById(R.id.member_class_notice_13);
        mMemberClassNotice14 = (TextView) findViewById(R.id.member_class_notice_14);
        mMemberClassNotice15 = (TextView) findViewById(R.id.member_class_notice_15);

        // Red toolbar with colorPrimary title text and a white back arrow; the menu text is
        // hidden.
        toolbarGeneralLayout.setBackgroundColor(getResources().getColor(R.color.red));
        toolbarGeneralTitle.setText("短信管理");
        toolbarGeneralBack.setImageResource(R.mipmap.white_back);
        toolbarGeneralTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
        toolbarGeneralMenu.setVisibility(View.GONE);

        // Both requests run asynchronously, so the boxes, balance and total fill in after the
        // labels below are set, and the two replies may arrive in either order.
        getSMSSetting();
        getMsgAccount();
        // The list needs at least two entries: index 0 names the group-class section and index 1
        // the private-class section, and a shorter list throws IndexOutOfBoundsException on these
        // lines. Each label is the course name joined with fixed Chinese text, e.g. a name X at
        // index 0 gives row 1 the text X预约成功提醒.
        List<CourseAliasBean> list = AnotherCourseTypeNameUtils.getInstance().getList();
        mMemberClassNotice.setText("会员"+list.get(0).getCourse_name()+"通知");
        mMemberClassNotice1.setText(list.get(0).getCourse_name()+"预约成功提醒");
        mMemberClassNotice2.setText(list.get(0).getCourse_name()+"取消成功提醒");
        mMemberClassNotice3.setText(list.get(0).getCourse_name()+"开课前提醒");
        mMemberClassNotice4.setText(list.get(0).getCourse_name()+"刷卡提醒");
        mMemberClassNotice5.setText(list.get(0).getCourse_name()+"签到提醒");
        mMemberClassNotice6.setText(list.get(0).getCourse_name()+"预约排队成功提醒");
        mMemberClassNotice7.setText(list.get(0).getCourse_name()+"人数不足自动取消提醒");

        // The second section's header is 会员 + name + 课通知, while the first section's is 会员 + name +
        // 通知.
        mMemberClassNotice8.setText("会员"+list.get(1).getCourse_name()+"课通知");
        mMemberClassNotice9.setText("约"+list.get(1).getCourse_name()+"成功提醒");
        mMemberClassNotice10.setText(list.get(1).getCourse_name()+"取消成功提醒");
        mMemberClassNotice11.setText(list.get(1).getCourse_name()+"开课前提醒");
        mMemberClassNotice12.setText(list.get(1).getCourse_name()+"刷卡提醒");
        mMemberClassNotice13.setText(list.get(1).getCourse_name()+"签到提醒");
        // Row 15 gets the same 约 + name + 成功提醒 text as row 9.
        mMemberClassNotice15.setText("约"+list.get(1).getCourse_name()+"成功提醒");

        // Registers click handling for the back arrow, the two record rows and all fourteen
        // toggles; each id here has a matching branch in onClick.
        setOnClickListener(new int[]{
                R.id.toolbar_general_back,
                R.id.sms_setting_top_up_record,
                R.id.sms_setting_send_record,
                R.id.sms_setting_group_success,
                R.id.sms_setting_group_cancel,
                R.id.sms_setting_group_start_class,
                R.id.sms_setting_group_slot_card,
                R.id.sms_setting_group_signin,
                R.id.sms_setting_group_lineup,
                R.id.sms_setting_group_fewer_than,
                R.id.sms_setting_private_success,
                R.id.sms_setting_private_cancel,
                R.id.sms_setting_private_start_class,
                R.id.sms_setting_private_slot_card,
                R.id.sms_setting_private_signin,
                R.id.sms_setting_send_card,
                R.id.sms_setting_private_course_success
        });
    }

    /**
     * No results are handled; both screens opened from here are started with startActivity, not
     * for a result.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Back closes the page, the two rows open their record screens, and every toggle id falls
        // into the last branch.
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.sms_setting_top_up_record) {
            startActivity(new Intent(SMSSettingActivity.this,SMSRechargeActivity.class));
        } else if (id == R.id.sms_setting_send_record) {
            startActivity(new Intent(SMSSettingActivity.this,SMSSendRecordActivity.class));
        } else if (id == R.id.sms_setting_group_success
                || id == R.id.sms_setting_group_cancel
                || id == R.id.sms_setting_group_start_class
                || id == R.id.sms_setting_group_slot_card
                || id == R.id.sms_setting_group_signin
                || id == R.id.sms_setting_group_lineup
                || id == R.id.sms_setting_group_fewer_than
                || id == R.id.sms_setting_private_success
                || id == R.id.sms_setting_private_cancel
                || id == R.id.sms_setting_private_start_class
                || id == R.id.sms_setting_private_slot_card
                || id == R.id.sms_setting_private_signin
                || id == R.id.sms_setting_send_card
                || id == R.id.sms_setting_private_course_success) {
            // By the time onClick runs, CompoundButton has already flipped the box, so
            // setSMSSetting reads the new state. Because the whole ticked set is resent each time,
            // the server ends up matching the boxes even if an earlier save did not go through.
            setSMSSetting();
        }
    }

    /**
     * 设置短信
     * */
    private void setSMSSetting() {
        // Values are Object rather than String because pdata below is a nested map.
        Map<String,Object> _param=new HashMap<String,Object>();
        _param.put("Android","Y");
        _param.put("_token", MainApplication.getTOKEN(_context));
        // MCA selects the server action; the two loading requests use the same fields with a
        // different MCA value.
        _param.put("MCA","system_messageSet");
        Map<String,Map<String,String>> pdata=new HashMap<String,Map<String,String>>();
        // Keys 1 to 14 are fixed slot numbers, each paired with one code; an unticked box has no
        // entry at all. Example: with only the group-success and send-card boxes ticked, txname is
        // {1: TUAN_SUCCESS, 13: FAKA}. Slot numbers do not follow the on-screen order, e.g. lineup
        // is 2 and cancel is 3.
        Map<String,String> txname=new HashMap<String,String>();
        if(smsSettingGroupSuccess.isChecked()){
            txname.put("1","TUAN_SUCCESS");
        }
        if(smsSettingGroupLineup.isChecked()){
            txname.put("2","TUAN_HOUBU");
        }
        if(smsSettingGroupCancel.isChecked()){
            txname.put("3","TUAN_QUXIAO");
        }
        if(smsSettingGroupFewerThan.isChecked()){
            txname.put("4","TUAN_RENSHU");
        }
        if(smsSettingGroupStartClass.isChecked()){
            txname.put("5","TUAN_KAIKE");
        }
        if(smsSettingGroupSlotCard.isChecked()){
            txname.put("6","TUAN_SHUAKA");
        }
        if(smsSettingGroupSignin.isChecked()){
            txname.put("7","TUAN_QIANDAO");
        }
        if(smsSettingPrivateSuccess.isChecked()){
            txname.put("8","SK_SUCCESS");
        }
        if(smsSettingPrivateCancel.isChecked()){
            txname.put("9","SK_QUXIAO");
        }
        if(smsSettingPrivateStartClass.isChecked()){
            txname.put("10","SK_KAIKE");
        }
        if(smsSettingPrivateSlotCard.isChecked()){
            txname.put("11","SK_SHUAKA");
        }
        if(smsSettingPrivateSignin.isChecked()){
            txname.put("12","SK_QIANDAO");
        }
        if(smsSettingSendCard.isChecked()){
            txname.put("13","FAKA");
        }
        if(smsSettingPrivateCourseSuccess.isChecked()){
            txname.put("14","SK_SUCCESS_COACH");
        }
        // With nothing ticked, an empty txname map is still sent, so the request carries an empty
        // selection instead of omitting the field.
        pdata.put("txname",txname);
        _param.put("pdata",pdata);
        // The reply is delivered on the main thread, and RxLife disposes the request if the
        // activity is destroyed first, so the callbacks do not touch a finished page's views. A
        // transport error shows 网络请求失败 instead.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(_param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String _code=GsonUtil.getJsonFromKey(s,"code");
                    String _msg=GsonUtil.getJsonFromKey(s,"msg");
                    // Codes 200 and 199 both reload the settings so the boxes show what the server
                    // holds after the save; any other code shows the server's msg.
                    switch (_code){
                        case "200":
                            getSMSSetting();
                            break;
                        case "199":
                            getSMSSetting();
                            break;
                        default:
                            ToastUtil.showLong(_context,_msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(_context, "网络请求失败"));
    }

    /**
     * 短信推送设置信息
     * */
    private void getSMSSetting(){
        // Same request fields as the save, but with no pdata.
        Map<String,String> _param=new HashMap<String,String>();
        _param.put("Android","Y");
        _param.put("_token", MainApplication.getTOKEN(_context));
        _param.put("MCA","system_getMessageInfo");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(_param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String _msg=GsonUtil.getJsonFromKey(s,"msg");
                    String _code=GsonUtil.getJsonFromKey(s,"code");
                    switch (_code){
                        case "200":
                            // The enabled codes sit at tdata.msg_code, a JSON object whose values
                            // are the codes; its keys are only used to reach the values.
                            String _tdata=GsonUtil.getJsonFromKey(s,"tdata");
                            String _msg_code=GsonUtil.getJsonFromKey(_tdata,"msg_code");
                            try{
                                JSONObject json=new JSONObject(_msg_code);
                                // Keys are collected into a list first, then each value is read by
                                // its key and matched to a checkbox.
                                List<String> list=getJsonKey(json.keys());
                                for(int i=0;i<list.size();i++){
                                    String _value=json.getString(list.get(i));
                                    // This switch only ticks boxes: a box whose code is absent
                                    // keeps its current state, and an unknown code matches no case
                                    // and changes nothing. Example: msg_code {1: TUAN_SUCCESS, 13:
                                    // FAKA} ticks smsSettingGroupSuccess and smsSettingSendCard
                                    // and leaves the other twelve as they were.
                                    switch(_value){
                                        case "TUAN_SUCCESS":
                                            // setChecked fires no click, so ticking boxes here
                                            // does not call setSMSSetting again.
                                            smsSettingGroupSuccess.setChecked(true);
                                            break;
                                        case "TUAN_QUXIAO":
                                            smsSettingGroupCancel.setChecked(true);
                                            break;
                                        case "TUAN_KAIKE":
                                            smsSettingGroupStartClass.setChecked(true);
                                            break;
                                        case "TUAN_SHUAKA":
                                            smsSettingGroupSlotCard.setChecked(true);
                                            break;
                                        case "TUAN_QIANDAO":
                                            smsSettingGroupSignin.setChecked(true);
                                            break;
                                        case "TUAN_HOUBU":
                                            smsSettingGroupLineup.setChecked(true);
                                            break;
                                        case "TUAN_RENSHU":
                                            smsSettingGroupFewerThan.setChecked(true);
                                            break;
                                        case "SK_SUCCESS":
                                            smsSettingPrivateSuccess.setChecked(true);
                                            break;
                                        case "SK_QUXIAO":
                                            smsSettingPrivateCancel.setChecked(true);
                                            break;
                                        case "SK_KAIKE":
                                            smsSettingPrivateStartClass.setChecked(true);
                                            break;
                                        case "SK_SHUAKA":
                                            smsSettingPrivateSlotCard.setChecked(true);
                                            break;
                                        case "SK_QIANDAO":
                                            smsSettingPrivateSignin.setChecked(true);
                                            break;
                                        case "FAKA":
                                            smsSettingSendCard.setChecked(true);
                                            break;
                                        case "SK_SUCCESS_COACH":
                                            smsSettingPrivateCourseSuccess.setChecked(true);
                                            break;
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed msg_code is only logged; boxes ticked before the
                                // failing entry stay ticked, and no message is shown.
                                e.printStackTrace();
                            }
                            break;
                        // Code 199 unticks thirteen toggles; smsSettingPrivateCourseSuccess is not
                        // reset by this branch.
                        case "199":
                            smsSettingGroupSuccess.setChecked(false);
                            smsSettingGroupCancel.setChecked(false);
                            smsSettingGroupStartClass.setChecked(false);
                            smsSettingGroupSlotCard.setChecked(false);
                            smsSettingGroupSignin.setChecked(false);
                            smsSettingGroupLineup.setChecked(false);
                            smsSettingGroupFewerThan.setChecked(false);
                            smsSettingPrivateSuccess.setChecked(false);
                            smsSettingPrivateCancel.setChecked(false);
                            smsSettingPrivateStartClass.setChecked(false);
                            smsSettingPrivateSlotCard.setChecked(false);
                            smsSettingPrivateSignin.setChecked(false);
                            smsSettingSendCard.setChecked(false);
                            break;
                        default:
                            // Other codes show msg through the hjq ToastUtils rather than
                            // ToastUtil.
                            ToastUtils.show(_msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(_context, "网络请求失败"));
    }
    /**
     * 查询短信余额和短信总数
     * */
    private void getMsgAccount() {
        Map<String, String> _param = new HashMap<String, String>();
        _param.put("Android", "Y");
        _param.put("_token", MainApplication.getTOKEN(_context));
        // Same request shape again, with MCA asking for the SMS account figures.
        _param.put("MCA", "system_messageAccount");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(_param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String _code = GsonUtil.getJsonFromKey(s, "code");
                    String _msg = GsonUtil.getJsonFromKey(s, "msg");
                    // Only code 200 fills both views; 199 and the default branch leave the total
                    // view as it was.
                    switch (_code) {
                        case "200":
                            String _tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            // val goes to the balance view and total to the total view, shown as
                            // the server's strings with no parsing or formatting.
                            String _val = GsonUtil.getJsonFromKey(_tdata, "val");
                            String _total = GsonUtil.getJsonFromKey(_tdata, "total");
                            smsSettingBalance.setText(_val);
                            smsSettingTotal.setText(_total);
                            break;
                        case "199":
                            // Code 199 shows a balance of 0.
                            smsSettingBalance.setText("0");
                            break;
                        default:
                            // Any other code shows the server's msg as a long toast.
                            ToastUtil.showLong(_context, _msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(_context, "网络请求失败"));
    }
    /**
     * 获取json对象里面的Key
     * */
    private List<String> getJsonKey(Iterator<String> keys){
        // Drains the iterator into a list so the caller can read the keys by index. The order is
        // whatever order the JSONObject yields, an empty object gives an empty list, and the
        // iterator is used up afterwards.
        List<String> list=new ArrayList<String>();
        while(keys.hasNext()) {
            list.add(keys.next());
        }
        return list;
    }
}
