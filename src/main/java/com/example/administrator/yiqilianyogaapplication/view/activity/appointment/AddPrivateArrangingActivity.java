/*
 * Screen for booking or make-up booking of a one-to-one course for a member, judged by the isPatch
 * extra. initView reads the course, date and mode from the intent, fills the course card through
 * initData and asks the server how many people may be booked. The member card comes back from
 * SearchAdvanceAboutMemberActivity and sets cardId, cardType and courseFees. calculateDeductions
 * uses those fields to show the charge whenever the card or the count changes. The confirm button
 * disables itself and posts either course_addYuyue or course_buYueke; each response path, and the
 * confirm popup, turns it back on.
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
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.bean.SearchSectionAboutBean;
import com.example.administrator.yiqilianyogaapplication.bean.SubscribeArrangingBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.ActivityStackManager;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhouzhuo.zzratingbar.ZzRatingBar;

import rxhttp.wrapper.param.RxHttp;

/**
 *  一对一 预约/补约
 */

public class AddPrivateArrangingActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private ConstraintLayout addPrivateCourseLayout;
    private RoundedImageView addPrivateCoursePic;
    private TextView addPrivateCourseName;
    private TextView addPrivateCourseCoachName;
    private TextView addPrivateCourseClassroom;
    private TextView addPrivateCourseDate;
    private TextView addPrivateCourseEasy;
    private ZzRatingBar addPrivateCourseStar;
    private TextView addPrivateCourseTime;
    private LinearLayout addPrivateCourseCardLayout;
    private TextView addPrivateCourseMembers;
    private TextView addPrivateCourseMembersCard;
    private AmountView addPrivateCourseCount;
    private TextView addPrivateDeduction;
    private EditText addPrivateNote;
    private TextView addPrivateDetermine;
    /**
     * Request code for the member/card picker; doActivityResult only handles a result that carries
     * this code.
     */
    private static int MEMBER_CODE = 3256;

    /**
     * Course passed in as the "arranging" parcelable; initData reads it, and it is passed on
     * unchanged to the detail screen after a successful booking.
     */
    private SubscribeArrangingBean.TdataBean.ListBean arrangingBean;
    private String selectDate;
    /**
     * 1 means make-up booking (buYueKe); any other value, including the default 0 when the extra
     * is missing, means a normal booking.
     */
    private int isPatch;
    /**
     * Starts empty so the count listener can refuse changes until a card has been picked in
     * doActivityResult.
     */
    private String cardId = "";
    private String courseId;
    /**
     * Card type from the picked card: "1", "2" or "3", matched in calculateDeductions and
     * doActivityResult.
     */
    private String cardType;
    /**
     * Per-person fee from the picked card's getPiont; it is multiplied by the count to get the
     * deduction.
     */
    private double courseFees;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_private_arranging;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        initFindView();
        arrangingBean = getIntent().getParcelableExtra("arranging");
        selectDate = getIntent().getStringExtra("selectDate");
        isPatch = getIntent().getIntExtra("isPatch", 0);
        // The toolbar title adds "补约" or "预约" to the name at index 1 of this alias list, so the
        // list must hold at least two entries.
        List<CourseAliasBean> list = AnotherCourseTypeNameUtils.getInstance().getList();
        if (isPatch == 1) {
            toolbarGeneralTitle.setText("补约" + list.get(1).getCourse_name());
        } else {
            toolbarGeneralTitle.setText("预约" + list.get(1).getCourse_name());
        }
        // Fires when the counter is pushed past the maximum set from the server's "people" value
        // in checkCourseSubscribeCount.
        addPrivateCourseCount.setOnBeyondMaxCountListener(new AmountView.onBeyondMaxCountListener() {
            @Override
            public void onBeyondMaxCount(int count) {
                ToastUtil.showLong(_context, "不能超过预约人次上限");
            }
        });
        addPrivateCourseCount.setOnAmountChangeListener(new AmountView.onAmountChangeListener() {
            @Override
            public void onAmountChange(int amount) {
                // Without a card there is no fee to multiply, so the count is forced back to 1 and
                // the user is asked to pick a card first.
                if (StringUtil.isEmpty(cardId)) {
                    addPrivateCourseCount.setAmount("1");
                    toast("请先选择卡");
                } else {
                    addPrivateCourseCount.setAmount(amount + "");
                    calculateDeductions(cardType);
                }
            }
        });
        // Runs after the views are found, because initData writes into them and its check request
        // later changes the counter.
        initData();
    }

    private void initFindView() {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        addPrivateCourseLayout = (ConstraintLayout) findViewById(R.id.add_private_course_layout);
        addPrivateCoursePic = (RoundedImageView) findViewById(R.id.add_private_course_pic);
        addPrivateCourseName = (TextView) findViewById(R.id.add_private_course_name);
        addPrivateCourseCoachName = (TextView) findViewById(R.id.add_private_course_coach_name);
        addPrivateCourseClassroom = (TextView) findViewById(R.id.add_private_course_classroom);
        addPrivateCourseDate = (TextView) findViewById(R.id.add_private_course_date);
        addPrivateCourseEasy = (TextView) findViewById(R.id.add_private_course_easy);
        addPrivateCourseStar = (ZzRatingBar) findViewById(R.id.add_private_course_star);
        addPrivateCourseTime = (TextView) findViewById(R.id.add_private_course_time);
        addPrivateCourseCardLayout = (LinearLayout) findViewById(R.id.add_private_course_card_layout);
        addPrivateCourseMembers = (TextView) findViewById(R.id.add_private_course_members);
        addPrivateCourseMembersCard = (TextView) findViewById(R.id.add_private_course_members_card);
        addPrivateCourseCount = (AmountView) findViewById(R.id.add_private_course_count);
        addPrivateDeduction = (TextView) findViewById(R.id.add_private_deduction);
        addPrivateNote = (EditText) findViewById(R.id.add_private_note);
        addPrivateDetermine = (TextView) findViewById(R.id.add_private_determine);
        // Only these three ids reach onClick; the other views are display-only.
        setOnClickListener(R.id.toolbar_general_back, R.id.add_private_course_card_layout, R.id.add_private_determine);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        if (requestCode == MEMBER_CODE) {
            // The picker returns the chosen member and card as a Serializable under
            // "searchAdvance".
            SearchSectionAboutBean bean = (SearchSectionAboutBean) data.getSerializableExtra("searchAdvance");
            cardType = bean.getCard_type();
            courseFees = bean.getPiont();
            // Runs before cardId is set, so it uses the new cardType and courseFees with the
            // current count and returns the card-type label.
            String attr = calculateDeductions(cardType);
            String balanceName = "";
            // The unit follows the card type: e.g. type "3" with a balance of 200 shows
            // "储值卡/200元/" followed by the valid-till value. An unmatched type leaves both the
            // label and the unit empty.
            switch (cardType) {
                case "1":
                    balanceName = bean.getBalance() + "次";
                    break;
                case "2":
                    balanceName = bean.getBalance() + "天";
                    break;
                case "3":
                    balanceName = bean.getBalance() + "元";
                    break;
            }
            addPrivateCourseMembers.setText(bean.getRealname());
            addPrivateCourseMembersCard.setText(attr + "/" + balanceName + "/" + bean.getValid_till());

            // Setting cardId last is what unlocks the amount listener for later count changes.
            cardId = bean.getId();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.add_private_course_card_layout:
                // The picker gets the course id and type "2" so it can list members and cards for
                // this course.
                Bundle bundle = new Bundle();
                bundle.putString("bcourse_id", courseId);
                bundle.putString("type", "2");
                startActivityForResult(SearchAdvanceAboutMemberActivity.class, bundle, MEMBER_CODE);
                break;
            case R.id.add_private_determine:
                // Blocks double submission while the request is in flight; the response handlers
                // or the popup callbacks enable it again.
                addPrivateDetermine.setEnabled(false);
                if (isPatch == 1) {
                    buYueKe();
                } else {
                    determineYuYeu("1");
                }
                addPrivateDetermine.setEnabled(false);
                addPrivateDetermine.setBackgroundResource(R.color.color_BEBEBE);
                break;
        }
    }

    /**
     * courseId must be set here before the permission check and before any booking request uses
     * it.
     */
    private void initData() {
        courseId = arrangingBean.getId();
        checkCourseSubscribeCount(courseId);
        if (!StringUtil.isEmpty(arrangingBean.getCourse_img().toString())) {
            ImageLoader.with(this)
                    .load(arrangingBean.getCourse_img())
                    .error(getResources().getDrawable(R.mipmap.ke))
                    .into(addPrivateCoursePic);
        } else {
            addPrivateCoursePic.setImageResource(R.mipmap.ke);
        }
        addPrivateCourseName.setText(arrangingBean.getName().toString().trim());
        addPrivateCourseCoachName.setText(arrangingBean.getCoach_name());
        addPrivateCourseClassroom.setText(arrangingBean.getRoomname());
        addPrivateCourseTime.setText(arrangingBean.getStime() + "-" + arrangingBean.getEtime());
        addPrivateCourseDate.setText(arrangingBean.getSdate());
        // "hard" is parsed as a whole number for the star rating; an empty or null value leaves
        // the rating untouched.
        if (arrangingBean.getHard() != null && !StringUtil.isEmpty(arrangingBean.getHard())) {
            addPrivateCourseStar.setRating(Integer.parseInt(arrangingBean.getHard()));
        }
    }

    /**
     * 计算扣费
     */
    private String calculateDeductions(String data) {
        String attr = "";
        if ("1".equals(data)) {
            if (addPrivateCourseCount.getAmount() >= 1) {
                addPrivateDeduction.setText(addPrivateCourseCount.getAmount() * courseFees + "次");
            }
            addPrivateCourseCount.setAmountEnabled(true);
            attr = "次数卡";
        } else if ("2".equals(data)) {
            addPrivateDeduction.setText("无");
            addPrivateCourseCount.setAmountEnabled(false);
            addPrivateCourseCount.setAmount("1");
            attr = "期限卡";
        } else if ("3".equals(data)) {
            if (addPrivateCourseCount.getAmount() >= 1) {
                addPrivateDeduction.setText(addPrivateCourseCount.getAmount() * courseFees + "元");
            }
            addPrivateCourseCount.setAmountEnabled(true);
            attr = "储值卡";
        }
        return attr;
    }

    /**
     * 判断约课
     */
    private void determineYuYeu(String msg_type) {
        // Outer form holds the client flag, login token and MCA action name; the booking fields go
        // in the nested pdata map.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_addYuyue");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("sdate", selectDate);
        pdata.put("courseid", courseId);
        pdata.put("card_id", cardId);
        pdata.put("ctype", "1");
        pdata.put("pay_num", addPrivateCourseCount.getAmount() + "");
        pdata.put("notes", addPrivateNote.getText().toString());
        pdata.put("msg_type", msg_type);
        pdata.put("timestamp", TimeUtils.getNowMills() * 1000);
        map.put("pdata", pdata);
        // RxLife.asOnMain delivers the response on the main thread and ties the subscription to
        // this activity's lifecycle, so the views can be touched in the callback.
        RxHttp
                .postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    addPrivateDetermine.setEnabled(true);
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    switch (code) {
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                            // An empty, "[]" or "0" tdata gives a plain success toast; any other
                            // value is shown as the points granted.
                            if (StringUtil.isEmpty(tdata) || "[]".equals(tdata) || "0".equals(tdata)) {
                                toast("约课成功");
                            } else {
                                toast("约课成功,赠送" + tdata + "积分");
                            }
                            // Any open detail screens are closed and a new one is started with the
                            // same course and date, so only one fresh detail screen sits behind
                            // this one after it finishes.
                            ActivityStackManager.getInstance().finishSpecifiedActivities(PrivateArrangingDetailActivity.class);
                            Intent intent = new Intent(this, PrivateArrangingDetailActivity.class);
                            intent.putExtra("arranging", arrangingBean);
                            intent.putExtra("selectDate", selectDate);
                            startActivity(intent);
                            finish();
                            break;
                        case "199":
                            addPrivateDetermine.setEnabled(true);
                            addPrivateDetermine.setBackgroundResource(R.color.color_E66D28);
                            break;
                        // The server message is shown in a confirm popup; the button stays
                        // disabled until that popup is confirmed, cancelled, dismissed or backed
                        // out of.
                        case "3378":
                            determineInitPopup(msg, code);
                            break;
                        default:
                            addPrivateDetermine.setEnabled(true);
                            addPrivateDetermine.setBackgroundResource(R.color.color_E66D28);
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * 判断约课初始化弹出
     */
    private void determineInitPopup(String msg, String code) {
        CustomGeneralCentrePopup popup = new CustomGeneralCentrePopup(this, msg, new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                if ("3378".equals(code)) {
                    determineYuYeu("2");
                }
            }
        });
        popup.setCancelListener(new CustomGeneralCentrePopup.onCancelListener() {
            @Override
            public void cancelClick() {
                addPrivateDetermine.setEnabled(true);
                addPrivateDetermine.setBackgroundResource(R.color.color_E66D28);
            }
        });
        new XPopup.Builder(this)
              .setPopupCallback(new SimpleCallback() {
                  @Override
                  public void onDismiss(BasePopupView popupView) {
                      super.onDismiss(popupView);
                      addPrivateDetermine.setEnabled(true);
                      addPrivateDetermine.setBackgroundResource(R.color.color_E66D28);
                  }

                  @Override
                  public boolean onBackPressed(BasePopupView popupView) {
                      addPrivateDetermine.setEnabled(true);
                      addPrivateDetermine.setBackgroundResource(R.color.color_E66D28);
                      // Returning false leaves XPopup's default back handling in place, so the
                      // popup still closes.
                      return false;
                  }
              }).asCustom(popup).show();
    }

    /**
     * 补约专用
     */
    public void buYueKe() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_buYueke");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("sdate", selectDate);
        pdata.put("courseid", courseId);
        pdata.put("card_id", cardId);
        pdata.put("ctype", "1");
        pdata.put("pay_num", addPrivateCourseCount.getAmount() + "");
        pdata.put("notes", addPrivateNote.getText().toString());
        pdata.put("timestamp", TimeUtils.getNowMills() * 1000L);
        map.put("pdata", pdata);
        RxHttp
                .postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    addPrivateDetermine.setEnabled(true);
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    addPrivateDetermine.setEnabled(true);
                    switch (code) {
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                            if (StringUtil.isEmpty(tdata) || "[]".equals(tdata) || "0".equals(tdata)) {
                                toast("补约课成功");
                            } else {
                                toast("补约课成功,赠送" + tdata + "积分");
                            }
                            ActivityStackManager.getInstance().finishSpecifiedActivities(PrivateArrangingDetailActivity.class);
                            Intent intent = new Intent(this, PrivateArrangingDetailActivity.class);
                            intent.putExtra("arranging", arrangingBean);
                            intent.putExtra("selectDate", selectDate);
                            startActivity(intent);
                            finish();
                            break;
                        case "199":
                            addPrivateDetermine.setEnabled(true);
                            addPrivateDetermine.setBackgroundResource(R.color.color_E66D28);
                            break;
                        default:
                            addPrivateDetermine.setEnabled(true);
                            addPrivateDetermine.setBackgroundResource(R.color.color_E66D28);
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                });
    }

    /**
     * 预约 检查预约是否允许
     */
    private void checkCourseSubscribeCount(String courseId) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_privateCourseAppointCheck");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("course_id", courseId);
        map.put("pdata", pdata);
        RxHttp
                .postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    switch (code) {
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                            String vall = GsonUtil.getJsonFromKey(tdata, "vall");
                            String people = GsonUtil.getJsonFromKey(tdata, "people");
                            if ("1".equals(vall)) {
                                addPrivateCourseCount.setVisibility(View.GONE);
                            } else {
                                addPrivateCourseCount.setVisibility(View.VISIBLE);
                                addPrivateCourseCount.setMaxCount(Integer.parseInt(people));
                            }
                            break;
                        // Code 199 is ignored here with no toast, while every other non-200 code
                        // shows its message.
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                });
    }

}
