/*
 * Books one member onto a scheduled class. The launching Intent supplies the class detail, the
 * course type, the selected date and a make-up flag, and the screen shows that class. The operator
 * then picks a member card on a search screen that returns with request code 3256. That result
 * fills cardID, cardType and deductions, and calculateDeductions shows the cost for the current
 * count each time the count or card changes. Confirm disables the button and posts either a normal
 * booking or a make-up booking to the encrypted endpoint. Code 3378 opens a confirmation popup
 * that resubmits with msg_type "2".
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.SearchSectionAboutBean;
import com.example.administrator.yiqilianyogaapplication.bean.SubscribeOrdinaryBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.ActivityStackManager;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AmountView;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.hjq.image.ImageLoader;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 预约添加预约会员详情
 */

public class AddAppointmentCourseActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private ConstraintLayout addDaiYueCourseLayout;
    private RoundedImageView addDaiYueCoursePic;
    private TextView addDaiYueCourseName;
    private TextView addDaiYueCourseCoachName;
    private TextView addDaiYueCourseClassroom;
    private TextView addDaiYueCourseDate;
    private TextView addDaiYueCourseWeek;
    private TextView addDaiYueCourseTime;
    private LinearLayout addDaiYueCourseCardLayout;
    private TextView addDaiYueCourseMembers;
    private TextView addDaiYueCourseMembersCard;
    private AmountView addYueYuCount;
    private TextView addYueYuDeduction;
    private ImageView addYueYuBackManage;
    private EditText addYueYuNote;
    private TextView addYueYuDetermine;

    /**
     * Class record parcelled in by the launching screen. The card-result, confirm and deduction
     * paths read it without a null check, so they expect the "detail" extra to be present.
     */
    private SubscribeOrdinaryBean.TdataBean.ListBean detailBean;
    /**
     * Card kind of the picked card: "1" is a times card, "2" a term card and "3" a stored-value
     * card. It is empty until a card comes back from the search screen.
     */
    private String cardType = "";
    /**
     * Stays empty until doActivityResult sets it. The count listener checks for empty to refuse
     * count changes before a card is chosen.
     */
    private String cardID = "";
    /**
     * Cost of one booking for the picked card, taken from getPiont. calculateDeductions multiplies
     * it by the count.
     */
    private double deductions;
    private String bcourseId;//课程id
    /**
     * Sent as sdate in both booking requests and handed on to the detail screen after a booking
     * succeeds.
     */
    private String selectDate = "";
    private int isPatch = 0;//是否是补课  1是

    /**
     * Course-type id used only to look up the toolbar title.
     */
    private String type;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_yu_yue;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = AddAppointmentCourseActivity.this;
        findView();

        // The filter calls equals on type, so the "type" extra is needed whenever the course-type
        // list is non-empty. If no entry matches, the layout's own title stays.
        type = getIntent().getStringExtra("type");
        AnotherCourseTypeNameUtils.getInstance().getList().stream()
                .filter(bean -> type.equals(bean.getCourse_id()))
                .findFirst()
                .ifPresent(bean -> {
                    toolbarGeneralTitle.setText("预约"+bean.getCourse_name());
                });



        selectDate = getIntent().getStringExtra("selectDate");
        isPatch = getIntent().getIntExtra("isPatch", 0);
        // Runs after the course-name lookup, so a make-up booking always gets the make-up title.
        if (isPatch == 1) {
            toolbarGeneralTitle.setText("补约课");
        }
        detailBean = getIntent().getParcelableExtra("detail");
        if (detailBean != null) {
            setYueKeDetail();
            bcourseId = detailBean.getId();
        }

        // A single booking can take at most 10 places.
        addYueYuCount.setMaxCount(10);
        // Before a card is chosen, any change snaps the count back to 1 and prompts for a card.
        // After that, the new amount is written back and the deduction text is recomputed for the
        // current card type.
        addYueYuCount.setOnAmountChangeListener(new AmountView.onAmountChangeListener() {
            @Override
            public void onAmountChange(int amount) {
                if (StringUtil.isEmpty(cardID)) {
                    addYueYuCount.setAmount("1");
                    toast("请先选择卡");
                } else {
                    addYueYuCount.setAmount(amount + "");
                    calculateDeductions(cardType);
                }
            }
        });
    }

    private void findView() {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        addDaiYueCourseLayout = (ConstraintLayout) findViewById(R.id.add_dai_yue_course_layout);
        addDaiYueCoursePic = (RoundedImageView) findViewById(R.id.add_dai_yue_course_pic);
        addDaiYueCourseName = (TextView) findViewById(R.id.add_dai_yue_course_name);
        addDaiYueCourseCoachName = (TextView) findViewById(R.id.add_dai_yue_course_coach_name);
        addDaiYueCourseClassroom = (TextView) findViewById(R.id.add_dai_yue_course_classroom);
        addDaiYueCourseDate = (TextView) findViewById(R.id.add_dai_yue_course_date);
        addDaiYueCourseWeek = (TextView) findViewById(R.id.add_dai_yue_course_week);
        addDaiYueCourseTime = (TextView) findViewById(R.id.add_dai_yue_course_time);
        addDaiYueCourseCardLayout = (LinearLayout) findViewById(R.id.add_dai_yue_course_card_layout);
        addDaiYueCourseMembers = (TextView) findViewById(R.id.add_dai_yue_course_members);
        addDaiYueCourseMembersCard = (TextView) findViewById(R.id.add_dai_yue_course_members_card);
        addYueYuCount = (AmountView) findViewById(R.id.add_yue_yu_count);
        addYueYuDeduction = (TextView) findViewById(R.id.add_yue_yu_deduction);
        addYueYuBackManage = (ImageView) findViewById(R.id.add_yue_yu_back_manage);
        addYueYuNote = (EditText) findViewById(R.id.add_yue_yu_note);
        addYueYuDetermine = (TextView) findViewById(R.id.add_yue_yu_determine);

        // Only these three views are routed to onClick.
        setOnClickListener(R.id.toolbar_general_back, R.id.add_dai_yue_course_card_layout, R.id.add_yue_yu_determine);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // 3256 is the request code passed when the card layout starts the member search. The
        // method reads data without a null check.
        if (requestCode == 3256) {
            SearchSectionAboutBean adhanceDataBean = (SearchSectionAboutBean) data.getSerializableExtra("searchAdvance");
            deductions = adhanceDataBean.getPiont();
            addDaiYueCourseMembers.setText(adhanceDataBean.getRealname());
            cardType = adhanceDataBean.getCard_type();
            // The count is reset to 1 before the deduction is computed. A card with piont 2.0 on a
            // times card therefore first shows "2.0次".
            addYueYuCount.setAmount("1");
            // Classes flagged "排队" keep the count locked at its value.
            if ("排队".equals(detailBean.getFlag())) {
                addYueYuCount.setAmountEnabled(false);
            }
            // Besides returning the card label, this call also sets whether the count can change
            // and fills the deduction text.
            String day = calculateDeductions(cardType);
            String dayNumber = "";
//            1次 2期限 3储值
            switch (cardType) {
                // BigDecimal drops redundant zeros from the times-card balance. A balance of 10.50
                // shows "10.5次", and 10.00 becomes 1E+1, which toPlainString prints as "10次".
                case "1":
                    // 去掉余额末尾多余的 0
                    BigDecimal answer = new BigDecimal(adhanceDataBean.getBalance().toString());
                    dayNumber = answer.stripTrailingZeros().toPlainString()  + "次";
                    break;
                case "2":
                    dayNumber = adhanceDataBean.getBalance() + "天";
                    break;
                case "3":
                    dayNumber = adhanceDataBean.getBalance() + "元";
                    break;
            }
            // Builds the card summary as label/balance/valid-till, for example "次数卡/10次/" followed
            // by the expiry. An unknown card type leaves the first two parts empty.
            addDaiYueCourseMembersCard.setText(day + "/" + dayNumber + "/" + adhanceDataBean.getValid_till());
            // cardID is assigned only here, so the count listener keeps refusing changes until a
            // card has been returned.
            cardID = adhanceDataBean.getId();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.add_dai_yue_course_card_layout:
                Bundle bundl = new Bundle();
                // The search screen receives the class id and type "1" so it can list this class's
                // eligible members and cards.
                bundl.putString("bcourse_id", bcourseId);
                bundl.putString("type", "1");
                startActivityForResult(SearchAdvanceAboutMemberActivity.class, bundl, 3256);
                break;
            case R.id.add_yue_yu_determine:
                // A make-up booking calls a different action that has no msg_type and no
                // confirmation path. Both requests send the current count and the chosen card.
                if (isPatch == 1) {
                    buYueKe(selectDate, detailBean.getId(), addYueYuCount.getAmount()+"", cardID);
                } else {
                    determineYuYeu(selectDate, detailBean.getId(), addYueYuCount.getAmount()+"", cardID, "1");
                }
                // Responses are observed on the main thread, so this disable always happens before
                // any callback that re-enables the button.
                addYueYuDetermine.setEnabled(false);//点击了按钮不在相应点击事件 防止二次添加
                addYueYuDetermine.setBackgroundResource(R.color.color_BEBEBE);
                break;
        }
    }

    private void setYueKeDetail() {
        // A null or empty image value falls back to the placeholder. A load failure falls back to
        // the same drawable.
        if (detailBean.getCourse_img() != null && !"".equals(detailBean.getCourse_img().toString())) {
            ImageLoader.with(this).load(detailBean.getCourse_img()).error(this.getResources().getDrawable(R.mipmap.ke)).into(addDaiYueCoursePic);
        } else {
            addDaiYueCoursePic.setImageResource(R.mipmap.ke);
        }
        addDaiYueCourseName.setText(detailBean.getName().toString().trim());
        addDaiYueCourseCoachName.setText(detailBean.getCoach_name());
        addDaiYueCourseClassroom.setText(detailBean.getRoomname());
        // Shows the start and end times joined by a dash, for example "09:00-10:00".
        addDaiYueCourseTime.setText(detailBean.getStime() + "-" + detailBean.getEtime());
        addDaiYueCourseDate.setText(detailBean.getSdate());
        // The weekday number is converted by DateUitl.switchWeek and wrapped as "(周…)".
        addDaiYueCourseWeek.setText("(周" + DateUitl.switchWeek(detailBean.getWeek()) + ")");
    }

    /**
     * Returns the card label and updates the count controls and deduction text to match cardType.
     * For a times card with deductions 1.0 and count 3, the text becomes "3.0次", since the double
     * product keeps its ".0". An unrecognised type returns "" and changes nothing.
     */
    private String calculateDeductions(String cardType) {
        String day = "";
//		1 次数 2 期限 3 储值
        if ("1".equals(cardType)) {
            day = "次数卡";
            // Queued classes lock the count. Otherwise times cards and stored-value cards may
            // change it.
            if ("排队".equals(detailBean.getFlag())) {
                addYueYuCount.setAmountEnabled(false);
            } else {
                addYueYuCount.setAmountEnabled(true);
            }
            // A count below 1 leaves the previous deduction text in place.
            if (addYueYuCount.getAmount() >= 1) {
                String dayNumber = addYueYuCount.getAmount() * deductions + "次";
                addYueYuDeduction.setText(dayNumber);
            }
        } else if ("2".equals(cardType)) {
            day = "期限卡";
            // A term card is always booked with count 1 and shows no deduction.
            addYueYuCount.setAmount("1");
            addYueYuDeduction.setText("无");
            addYueYuCount.setAmountEnabled(false);
        } else if ("3".equals(cardType)) {
            day = "储值卡";
            if ("排队".equals(detailBean.getFlag())) {
                addYueYuCount.setAmountEnabled(false);
            } else {
                addYueYuCount.setAmountEnabled(true);
            }
            if (addYueYuCount.getAmount() >= 1) {
                // Stored-value cards show a money amount. For example, 2 bookings at 30.0 show
                // "60.0元".
                String dayNumber = addYueYuCount.getAmount() * deductions + "元";
                addYueYuDeduction.setText(dayNumber);
            }
        }
        return day;
    }

    //确定预约课程
    private void determineYuYeu(String ctime, String courseid, String pay_num, String card_id, String msg_type) {
        // Outer fields carry the platform flag, the session token and the action name under MCA.
        // The booking fields are nested under "pdata".
        Map map= new HashMap();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_addYuyue");
        Map intMap  = new HashMap<>();
        intMap.put("sdate", ctime);
        intMap.put("courseid", courseid);
        intMap.put("card_id", card_id);
        // ctype is fixed at "1" for both booking calls on this screen.
        intMap.put("ctype", "1");

        intMap.put("pay_num", pay_num);
        intMap.put("notes", addYueYuNote.getText().toString());
        // "1" on the first submit and "2" when resubmitted from the 3378 popup.
        intMap.put("msg_type", msg_type);
        // Milliseconds are multiplied by 1000, so a reading of 5 ms is sent as 5000.
        intMap.put("timestamp", TimeUtils.getNowMills() * 1000L);
        map.put("pdata", intMap);
        // RxLife.asOnMain delivers the result on the main thread and ties the subscription to this
        // screen's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        // 199 re-enables the button without showing any message.
                        case "199":
                            addYueYuDetermine.setEnabled(true);
                            addYueYuDetermine.setBackgroundResource(R.color.color_E66D28);
                            break;
                        // tdata holds the points awarded. An empty value, "[]" or "0" means none
                        // were awarded, so a plain success toast is shown. Any open detail screens
                        // are closed before a fresh one is started, so the new screen is not
                        // closed along with them.
                        case "200": {
                            String integral = GsonUtil.getJsonFromKey(s, "tdata");
                            if (StringUtil.isEmpty(integral) || "[]".equals(integral) || "0".equals(integral)) {
                                toast("约课成功");
                            } else {
                                integral = "约课成功,赠送" + integral + "积分";
                                toast(integral);
                            }
                            ActivityStackManager.getInstance().finishSpecifiedActivities(AppointmentCourseDetailActivity.class);
                            AppointmentCourseDetailActivity.srartDaiYueKeDetailIntent(AddAppointmentCourseActivity.this, detailBean, selectDate);
                            finish();
                            break;
                        }
                        // 309 shows the server message and closes both this screen and the detail
                        // screens without opening a new one. The button stays disabled.
                        case "309":
                            toast(msg);
                            finish();
                            ActivityStackManager.getInstance().finishSpecifiedActivities(AppointmentCourseDetailActivity.class);
                            break;
                        case "3378":
                            // 弹窗确认后以 msg_type 2 重新提交
                            determineInitPopup(msg, ctime, courseid, pay_num, card_id, code);
                            break;
                        // Any other code shows the server message and lets the user try again.
                        default:
                            ToastUtil.showLong(_context, msg);
                            addYueYuDetermine.setEnabled(true);
                            addYueYuDetermine.setBackgroundResource(R.color.color_E66D28);
                            break;
                    }
                }, throwable -> {
                    addYueYuDetermine.setEnabled(true);
                    addYueYuDetermine.setBackgroundResource(R.color.color_E66D28);
                });
    }

    //补约课
    public void buYueKe(String sdate, String courseid, String pay_num, String card_id) {
        // Uses the same envelope as determineYuYeu but with the make-up action. Codes 309 and 3378
        // get no special handling here and fall into default.
        Map map= new HashMap();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_buYueke");
        Map  intMap = new HashMap<>();
        intMap.put("sdate", sdate);
        intMap.put("courseid", courseid);
        intMap.put("card_id", card_id);
        intMap.put("ctype", "1");
        intMap.put("pay_num", pay_num);
        intMap.put("notes", addYueYuNote.getText().toString());
        intMap.put("timestamp", TimeUtils.getNowMills() * 1000L);
        map.put("pdata", intMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "199":
                            addYueYuDetermine.setEnabled(true);
                            addYueYuDetermine.setBackgroundResource(R.color.color_E66D28);
                            break;
                        case "200":
                            // Uses the same points rule as a normal booking, with make-up wording.
                            String integral = GsonUtil.getJsonFromKey(s, "tdata");
                            if (StringUtil.isEmpty(integral) || "[]".equals(integral) || "0".equals(integral)) {
                                toast("补约课成功");
                            } else {
                                integral = "补约课成功,赠送" + integral + "积分";
                                toast(integral);
                            }
                            ActivityStackManager.getInstance().finishSpecifiedActivities(AppointmentCourseDetailActivity.class);
                            AppointmentCourseDetailActivity.srartDaiYueKeDetailIntent(AddAppointmentCourseActivity.this, detailBean, selectDate);
                            finish();
                            break;
                        // Shows the server message and re-enables the button for another try.
                        default:
                            addYueYuDetermine.setEnabled(true);
                            addYueYuDetermine.setBackgroundResource(R.color.color_E66D28);
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                }, throwable -> {
                    addYueYuDetermine.setEnabled(true);
                    addYueYuDetermine.setBackgroundResource(R.color.color_E66D28);
                });
    }

    /**
     * title is the server message from the 3378 response. The other arguments are the original
     * request values, so a resubmit sends the same booking.
     */
    private void determineInitPopup(String title, String ctime, String courseid, String pay_num, String card_id, String code) {
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(AddAppointmentCourseActivity.this, title, new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                // Only code 3378 leads to a resubmit. Any other code simply closes the popup.
                if ("3378".equals(code)) {
                    determineYuYeu(ctime, courseid, pay_num, card_id, "2");
                }
            }
        });
        // Cancelling gives the button back so the operator can change the booking.
        customGeneralCentrePopup.setCancelListener(new CustomGeneralCentrePopup.onCancelListener() {
            @Override
            public void cancelClick() {
                addYueYuDetermine.setEnabled(true);
                addYueYuDetermine.setBackgroundResource(R.color.color_E66D28);
            }
        });
        new XPopup.Builder(AddAppointmentCourseActivity.this)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        addYueYuDetermine.setEnabled(true);
                        addYueYuDetermine.setBackgroundResource(R.color.color_E66D28);
                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        addYueYuDetermine.setEnabled(true);
                        addYueYuDetermine.setBackgroundResource(R.color.color_E66D28);
                        return false;
                    }
                })
                .asCustom(customGeneralCentrePopup).show();
    }
}
