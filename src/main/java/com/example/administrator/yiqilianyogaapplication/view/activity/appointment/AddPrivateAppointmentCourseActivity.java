/*
 * Books a private coaching session with one coach on one date, or makes one up (补约) when the
 * passed entry has isPatch 1. initView reads the coach entry and date from the intent and loads
 * the coach's hourly slots into a five-column grid. It also wires slot picking and the head-count
 * stepper. The user picks a course from a popup (the regular or make-up list, chosen by isPatch),
 * which also fetches the head-count limit, then picks a member card in a result activity that
 * fills cardType, courseFees and cardID. Confirm sends a booking or make-up request and keeps the
 * button disabled until the server answers; on success it reopens the detail screen and finishes.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.bean.PatchPrivateCourseBean;
import com.example.administrator.yiqilianyogaapplication.bean.PrivateDialogCourseBean;
import com.example.administrator.yiqilianyogaapplication.bean.SearchSectionAboutBean;
import com.example.administrator.yiqilianyogaapplication.bean.SubscribePrivateBean;
import com.example.administrator.yiqilianyogaapplication.bean.TimeStateBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.ActivityStackManager;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter.PrivateCoachWorkAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.AmountView;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomPrivateChoosePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomPrivatePatchChoosePopup;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.GridSpaceItemDecoration;
import com.hjq.image.ImageLoader;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

/**
 * 预约私教课
 **/
public class AddPrivateAppointmentCourseActivity extends BaseActivity {


    /**
     * View references are bound once in initFindView and stay null until initView has called it.
     */
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private ConstraintLayout addPrivateCourseLayout;
    private CircleImageView addPrivateCoursePic;
    private TextView addPrivateCourseName;
    private ShapeTextView addPrivateCourseData;
    private RecyclerView addPrivateChooseRecycler;
    private LinearLayout addPrivateSelectCourseLayout;
    private LinearLayout addPrivateCourseCardLayout;
    private TextView addPrivateCourseMembers;
    private TextView addPrivateCourseMembersCard;
    private AmountView addPrivateCourseCount;
    private TextView addPrivateCourseDeductions;
    private EditText addPrivateNote;
    private ImageView addYueYuBackManage;
    private TextView addPrivateConfirm;
    /**
     * Holds the slot list and the single selected position; getTimeLimitData replaces its data
     * when the server answers.
     */
    private PrivateCoachWorkAdapter coachWorkAdapter;
    /**
     * Intent extra compared with "5" in both course-choice callbacks; when it is "5", changing
     * course keeps the member and card text.
     */
    private String type;

    /**
     * Intent extra in yyyy-MM-dd form: it is split on '-' into three parts and parsed with that
     * pattern, and it is sent as sdate in every request.
     */
    private String selectDate;
    /**
     * Coach entry passed in; source of the coach id, avatar, gender, week and isPatch, and handed
     * back unchanged to the detail screen after success.
     */
    private SubscribePrivateBean.TdataBean.ListBean privateCourseBean;

    /**
     * Card type from the chosen member card: "1" count card, "2" term card, "3" stored-value card;
     * set only in doActivityResult.
     */
    private String cardType;
    /**
     * Empty until a member card is chosen; while empty, the stepper snaps back to 1 and no
     * deduction is computed.
     */
    private String cardID = "";
    /**
     * Per-head cost of the chosen card (its getPiont), multiplied by the head count in
     * calculateDeductions.
     */
    private double courseFees;
    /**
     * Today's date taken when the activity object is built; compared with selectDate to decide
     * whether past slots are blocked.
     */
    private String today = DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
    /**
     * Start time sent as stime; null until a slot is tapped or a type-1 make-up course supplies
     * its own time.
     */
    private String selectTime = null;
    //是否补约课
    private int isPatch;
    /**
     * Defaults to 2, so a time slot is required; set from the chosen make-up course's etype, and 1
     * means the course carries its own time. Also sent as ctype by buYueKe.
     */
    int patchType = 2;
    //补约课的课程id
    String patchDataCourseId;
    private String lockCheckToken, bcourseId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context must be set first because the toast calls and the token lookups below read it.
        _context = this;
        // Views must be bound before the title, details and grid are set up below.
        initFindView();
        type = getIntent().getStringExtra("type");
        selectDate = getIntent().getStringExtra("selectDate");
        privateCourseBean = getIntent().getParcelableExtra("privatedetail");
        // The title takes its course name from index 1 of the alias list and is prefixed with 补约
        // for a make-up and 预约 otherwise.
        if (privateCourseBean != null) {
            isPatch = privateCourseBean.getIsPatch();
            List<CourseAliasBean> list = AnotherCourseTypeNameUtils.getInstance().getList();
            if (isPatch == 1) {
                toolbarGeneralTitle.setText("补约" + list.get(1).getCourse_name());
            } else {
                toolbarGeneralTitle.setText("预约" + list.get(1).getCourse_name());
            }
            setPrivateYueKeDetail();
            bcourseId = privateCourseBean.getId();
        }
        // Requests the coach's slots for the date; the response handler fills coachWorkAdapter,
        // which is assigned just below.
        getTimeLimitData(selectDate, privateCourseBean.getCoach_id());
        coachWorkAdapter = new PrivateCoachWorkAdapter(new ArrayList<TimeStateBean>());
        addPrivateChooseRecycler.setHasFixedSize(true);
        addPrivateChooseRecycler.setNestedScrollingEnabled(false);
        // Five time slots per row.
        addPrivateChooseRecycler.setLayoutManager(new GridLayoutManager(this, 5));

        // Adds 5dp spacing between grid cells.
        addPrivateChooseRecycler.addItemDecoration(new GridSpaceItemDecoration(ConvertUtils.dp2px(5), false).setNoShowSpace(0, -1));
        addPrivateChooseRecycler.setAdapter(coachWorkAdapter);

        coachWorkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only slots whose state is "0" can be chosen; taps on any other state are
                // ignored.
                if (!"0".equals(coachWorkAdapter.getData().get(position).getState())) {
                    return;
                }
                // Keeps a single selection: the previously checked slot is unchecked and only that
                // row is redrawn with the "choose" payload.
                if (coachWorkAdapter.getSelectPosition() != -1) {
                    coachWorkAdapter.getItem(coachWorkAdapter.getSelectPosition()).setChecked(false);
                    coachWorkAdapter.notifyItemChanged(coachWorkAdapter.getSelectPosition(), "choose");
                }
                coachWorkAdapter.getItem(position).setChecked(true);
                coachWorkAdapter.setSelectPosition(position);
                // Stores the slot's time key (such as "14:00"), which later joins selectDate as
                // yyyy-MM-dd HH:mm.
                selectTime = coachWorkAdapter.getData().get(position).getTime();

                coachWorkAdapter.notifyItemChanged(position, "choose");

            }
        });

        // Shows a toast when the stepper is pushed past the max set by checkCourseSubscribeCount.
        addPrivateCourseCount.setOnBeyondMaxCountListener(new AmountView.onBeyondMaxCountListener() {
            @Override
            public void onBeyondMaxCount(int amount) {
                ToastUtil.showLong(_context, "不能超过预约人次上限");

            }
        });

        addPrivateCourseCount.setOnAmountChangeListener(new AmountView.onAmountChangeListener() {
            @Override
            public void onAmountChange(int amount) {

                // Without a chosen card, any change is forced back to 1 with a prompt; otherwise
                // the new amount is written back and the deduction text is recomputed for the
                // current card type.
                if (StringUtil.isEmpty(cardID)) {
                    addPrivateCourseCount.setAmount("1");
                    toast("请先选择卡");
                } else {
                    addPrivateCourseCount.setAmount(amount + "");
                    calculateDeductions(cardType);
                }
            }
        });
    }

    /**
     * Looks up every view once and routes clicks on the back button, card row, course row and
     * confirm button to onClick.
     */
    private void initFindView() {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        addPrivateCourseLayout = (ConstraintLayout) findViewById(R.id.add_private_course_layout);
        addPrivateCoursePic = (CircleImageView) findViewById(R.id.add_private_course_pic);
        addPrivateCourseName = (TextView) findViewById(R.id.add_private_course_name);
        addPrivateCourseData = (ShapeTextView) findViewById(R.id.add_private_course_data);
        addPrivateChooseRecycler = (RecyclerView) findViewById(R.id.add_private_choose_recycler);
        addPrivateSelectCourseLayout = (LinearLayout) findViewById(R.id.add_private_select_course_layout);
        addPrivateSelectCourseTitle = (TextView) findViewById(R.id.add_private_select_course_title);
        addPrivateCourseCardLayout = (LinearLayout) findViewById(R.id.add_private_course_card_layout);
        addPrivateCourseMembers = (TextView) findViewById(R.id.add_private_course_members);
        addPrivateCourseMembersCard = (TextView) findViewById(R.id.add_private_course_members_card);
        addPrivateCourseCount = (AmountView) findViewById(R.id.add_private_course_count);
        addPrivateCourseDeductions = (TextView) findViewById(R.id.add_private_course_deductions);
        addPrivateNote = (EditText) findViewById(R.id.add_private_note);
        addYueYuBackManage = (ImageView) findViewById(R.id.add_yue_yu_back_manage);
        addPrivateConfirm = (TextView) findViewById(R.id.add_private_confirm);
        setOnClickListener(R.id.toolbar_general_back,
                R.id.add_private_course_card_layout,
                R.id.add_private_select_course_layout,
                R.id.add_private_confirm);
    }

    /**
     * Shows the chosen course name; bound in initFindView and updated by both course-choice
     * popups.
     */
    TextView addPrivateSelectCourseTitle;


    /**
     * 设置预约详情
     */
    private void setPrivateYueKeDetail() {
        // With an avatar URL, the image loads with a gender-based fallback on error ("1" picks the
        // boy image, anything else the girl image). Without a URL, that same image is set
        // directly.
        if (!StringUtil.isEmpty(privateCourseBean.getAvatarurl())) {
            if ("1".equals(privateCourseBean.getSex())) {
                ImageLoader.with(this)
                        .load(privateCourseBean.getAvatarurl())
                        .error(getDrawable(R.mipmap.employ_boy))
                        .into(addPrivateCoursePic);
            } else {
                ImageLoader.with(this)
                        .load(privateCourseBean.getAvatarurl())
                        .error(getDrawable(R.mipmap.employ_girl))
                        .into(addPrivateCoursePic);
            }
        } else {
            if ("1".equals(privateCourseBean.getSex())) {
                addPrivateCoursePic.setImageResource(R.mipmap.employ_boy);
            } else {
                addPrivateCoursePic.setImageResource(R.mipmap.employ_girl);
            }
        }
        // Needs at least three '-'-separated parts; they are rejoined as year 年 month 月 day 日.
        String[] to = this.selectDate.split("-");
        String s = to[0] + "年" + to[1] + "月" + to[2] + "日";
        // The weekday number comes from the entry, not from selectDate, and is turned into a label
        // by DateUitl.switchWeek.
        addPrivateCourseData.setText(s + "  周" + DateUitl.switchWeek(privateCourseBean.getWeek()));
        addPrivateCourseName.setText(privateCourseBean.getRealname());
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // 3258 is the request code used when the card row opens SearchAdvanceAboutMemberActivity.
        if (requestCode == 3258) {
            SearchSectionAboutBean bean = (SearchSectionAboutBean) data.getSerializableExtra("searchAdvance");
            addPrivateCourseMembers.setText(bean.getRealname());
            // cardType and courseFees are set before calculateDeductions so the deduction text
            // uses the newly chosen card.
            cardType = bean.getCard_type();
            courseFees = bean.getPiont();
            String types = calculateDeductions(cardType);
            String cardSy = "";
            // The balance unit follows the card type; any other type leaves the suffix empty.
            switch (cardType) {
                case "1":
                    cardSy = bean.getBalance() + "次";
                    break;
                case "2":
                    cardSy = bean.getBalance() + "天";

                    break;
                case "3":
                    cardSy = bean.getBalance() + "元";
                    break;
            }
            // For example, a count card with balance 10 shows "次数卡/10次/" followed by its
            // valid-till value.
            addPrivateCourseMembersCard.setText(types + "/" +cardSy+"/" + bean.getValid_till());
            // Once cardID is set, later stepper changes recompute deductions instead of resetting
            // to 1.
            cardID = bean.getId();

        }
    }

    String courseID;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.add_private_confirm:
                // A time is required only in make-up mode when the chosen course has no fixed time
                // (patchType not 1).
                if (isPatch == 1 && patchType != 1) {
                    if (StringUtil.isEmpty(selectTime)) {
                        toast("请选择时间");
                        return;
                    }
                }
                // A regular booking is sent with msg_type "1"; "2" is used only for the resend
                // after the user accepts the 3378 prompt.
                if (isPatch == 1) {
                    buYueKe(selectDate, selectTime, courseID, privateCourseBean.getCoach_id(), cardID);
                } else {
                    determineYuYeu(selectDate, selectTime, privateCourseBean.getCoach_id(), cardID, addPrivateCourseCount.getAmount() + "", courseID, "1");
                }
                // Greys out and disables confirm to block repeat submits; the response handlers
                // re-enable it on every non-success code, while success leaves the screen.
                addPrivateConfirm.setBackgroundResource(R.color.color_BEBEBE);
                addPrivateConfirm.setEnabled(false);
                break;
            case R.id.add_private_course_card_layout:
                // A course must be picked first because the card search is filtered by its course
                // id.
                if (courseID == null) {
                    ToastUtil.showLong(_context, "请先选择课程");
                    return;
                }
                Bundle bundle = new Bundle();
                // For a fixed-time make-up course the search uses patchDataCourseId, which the
                // make-up callback sets to the same id as courseID.
                if (patchType == 1) {
                    bundle.putString("bcourse_id", patchDataCourseId);
                } else {
                    bundle.putString("bcourse_id", courseID);
                }
                // type "2" is sent to the search screen; its result returns through
                // doActivityResult under code 3258.
                bundle.putString("type", "2");
                startActivityForResult(SearchAdvanceAboutMemberActivity.class, bundle, 3258);
                break;
            case R.id.add_private_select_course_layout:
                // Make-up mode lists the coach's make-up courses for the date; otherwise it lists
                // all of the coach's private courses.
                if (isPatch == 1) {
                    getPatchCourse(privateCourseBean.getCoach_id(), selectDate);
                } else {
                    getCourseListData(privateCourseBean.getCoach_id());
                }
                break;
        }
    }


    /**
     * Returns the card-type label and updates the deduction text from the head count times
     * courseFees. For example, 2 people at a fee of 1.5 on a count card shows "3.0次". A term card
     * always shows 无 and does not enable the stepper; an unknown type returns "" and changes
     * nothing.
     */
    private String calculateDeductions(String cardTypeData) {
        String types = "";
        if ("1".equals(cardTypeData)) {
            addPrivateCourseCount.setAmountEnabled(true);
            if (addPrivateCourseCount.getAmount() >= 1) {
                addPrivateCourseDeductions.setText((addPrivateCourseCount.getAmount() * courseFees) + "次");
            }
            types = "次数卡";
        } else if ("2".equals(cardTypeData)) {
            addPrivateCourseDeductions.setText("无");
            types = "期限卡";
        } else if ("3".equals(cardTypeData)) {
            addPrivateCourseCount.setAmountEnabled(true);
            if (addPrivateCourseCount.getAmount() >= 1) {
                addPrivateCourseDeductions.setText((addPrivateCourseCount.getAmount() * courseFees) + "元");
            }
            types = "储值卡";
        }
        return types;
    }


    /**
     * 获取私教课程列表
     */
    private void getCourseListData(String coach_id) {
        // Every request uses the same envelope: an Android flag, the login token, the MCA action
        // name and a nested pdata map of parameters.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_getCouList");

        Map<String, Object> mapb = new HashMap<>();
        mapb.put("coach_id", coach_id);
        // type_id 2 is sent with the coach id to select the course list for this screen.
        mapb.put("type_id", 2);
        map.put("pdata", mapb);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Response codes: "200" is handled, "199" is silently ignored, and any other
                    // code shows the server msg.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            PrivateDialogCourseBean courseBean = GsonUtil.getBeanFromJson(s, PrivateDialogCourseBean.class);
                            CustomPrivateChoosePopup customPrivateChoosePopup = new CustomPrivateChoosePopup(AddPrivateAppointmentCourseActivity.this, courseBean.getTdata());
                            customPrivateChoosePopup.setOnChooseListener(new CustomPrivateChoosePopup.onChooseListener() {
                                @Override
                                public void onChooseClick(int position, String name, String bcourse_id, String start_date) {
                                    addPrivateSelectCourseTitle.setText(name);
                                    // Unless type is "5", picking a course that differs from the
                                    // entry's bcourse_id clears the member and card text; cardID,
                                    // cardType and courseFees keep their values.
                                    if (!type.equals("5")) {
                                        if (!privateCourseBean.getBcourse_id().equals(bcourse_id)) {
                                            addPrivateCourseMembers.setText("");
                                            addPrivateCourseMembersCard.setText("");
                                        }
                                    }
                                    // Fetches the head-count limit for the newly chosen course
                                    // before storing its id.
                                    checkCourseSubscribeCount(bcourse_id);
                                    courseID = bcourse_id;
                                }
                            });
                            new XPopup.Builder(AddPrivateAppointmentCourseActivity.this)
                                    .asCustom(customPrivateChoosePopup)
                                    .show();
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                });
    }


    /**
     * 获取私教补约课程列表
     */
    private void getPatchCourse(String coach_id,String sdate) {
        // Same envelope as the regular list, with the date added so the server returns make-up
        // courses for that day.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_getPrivateCouList");

        Map<String, Object> mapb = new HashMap<>();
        mapb.put("coach_id", coach_id);
        mapb.put("sdate", sdate);

        map.put("pdata", mapb);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            PatchPrivateCourseBean patchBean = GsonUtil.getBeanFromJson(s, PatchPrivateCourseBean.class);

                            CustomPrivatePatchChoosePopup customPrivateChoosePopup = new CustomPrivatePatchChoosePopup(AddPrivateAppointmentCourseActivity.this, patchBean.getTdata());
                            customPrivateChoosePopup.setOnChooseListener(new CustomPrivatePatchChoosePopup.onChooseListener() {
                                @Override
                                public void onChooseClick(int position, String etype, String name, String bcourse_id, String stime) {
                                    addPrivateSelectCourseTitle.setText(name);
                                    if (!type.equals("5")) {
                                        if (!privateCourseBean.getBcourse_id().equals(bcourse_id)) {
                                            addPrivateCourseMembers.setText("");
                                            addPrivateCourseMembersCard.setText("");
                                        }
                                    }
                                    checkCourseSubscribeCount(bcourse_id);
                                    courseID = bcourse_id;
                                    patchDataCourseId = bcourse_id;
                                    // etype must be numeric, or parseInt throws
                                    // NumberFormatException.
                                    patchType = Integer.parseInt(etype);
                                    // A type-1 course brings its own start time, so the grid is
                                    // hidden and the date line shows that time. Any other type
                                    // shows the grid again and clears selectTime, so a slot must
                                    // be tapped before confirming.
                                    if (patchType == 1) {
                                        selectTime = stime;
                                        addPrivateCourseData.setText(selectDate + " " + selectTime + "" + "  周" + DateUitl.switchWeek(privateCourseBean.getWeek()));
                                        addPrivateChooseRecycler.setVisibility(View.GONE);
                                    } else {
                                        addPrivateChooseRecycler.setVisibility(View.VISIBLE);
                                        selectTime = null;
                                        addPrivateCourseData.setText(selectDate + "" + "  周" + DateUitl.switchWeek(privateCourseBean.getWeek()));
                                    }

                                }
                            });
                            new XPopup.Builder(AddPrivateAppointmentCourseActivity.this)
                                    .asCustom(customPrivateChoosePopup)
                                    .show();
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                });
    }


    /**
     * Shared across calls: getJsonKey appends to this list and returns it.
     */
    List<String> keyList = new ArrayList<>();

    /**
     * 获取私教课预约时间
     */
    private void getTimeLimitData(String sdate, String coach_id) {
        // The response tdata is a JSON array of objects, each keyed by a time with a state value.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_coachTimeLimit");

        Map<String, Object> mapb = new HashMap<>();
        mapb.put("sdate", sdate);
        mapb.put("coach_id", coach_id);

        map.put("pdata", mapb);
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
                            List<TimeStateBean> timeList = new ArrayList<>();
                            try {
                                JSONArray array = new JSONArray(tdata);
                                // True when the chosen date is after today; then no slot is
                                // blocked for being in the past.
                                boolean future = DateUitl.formatMilliseconds(selectDate, "yyyy-MM-dd") > DateUitl.formatMilliseconds(today, "yyyy-MM-dd");
                                // The current time truncated to the whole hour; for example, 14:35
                                // becomes 14:00.
                                long currentMilli = DateUitl.formatMilliseconds(DateUitl.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:00"), "yyyy-MM-dd HH:mm");
                                for (int i = 0; i < array.length(); i++) {
                                    TimeStateBean bean = new TimeStateBean();

                                    JSONObject jsonObject2 = new JSONObject(array.get(i).toString());

                                    // keyList grows by each object's keys in turn, so index i
                                    // picks object i's key when every object holds one key. For
                                    // example, [{"09:00":"0"},{"10:00":"2"}] yields 09:00 then
                                    // 10:00.
                                    JSONObject json = new JSONObject(GsonUtils.toJson(mapb));
                                    List<String> jsonKey = getJsonKey(jsonObject2.keys(), json);
                                    String value = jsonObject2.getString(jsonKey.get(i));
                                    bean.setTime(jsonKey.get(i));
                                    // For a regular booking on today's date, slots starting before
                                    // the current hour are forced to "1" so they can't be tapped.
                                    // With currentMilli at 14:00, a 13:00 slot becomes "1", while
                                    // 14:00 keeps the server state because it is not earlier.
                                    if (isPatch == 0) {
                                        if (future) {
                                            bean.setState(value);
                                        } else {
                                            long selectMilli = DateUitl.formatMilliseconds(selectDate + " " + jsonKey.get(i).toString(), "yyyy-MM-dd HH:mm");
                                            if (selectMilli < currentMilli) {

                                                bean.setState("1");
                                            } else {
                                                bean.setState(value);
                                            }
                                        }
                                    } else {
                                        // In make-up mode, past times are not blocked: states "2"
                                        // and "3" are kept, and every other value becomes "0",
                                        // which is tappable.
                                        if ("2".equals(value)) {
                                            bean.setState(value);
                                        } else if ("3".equals(value)) {
                                            bean.setState(value);
                                        } else {
                                            bean.setState("0");//可预约的
                                        }
                                    }
                                    timeList.add(bean);

                                }
                                // Replaces the grid data in one step; if a JSONException is
                                // thrown, the grid keeps its previous list.
                                coachWorkAdapter.setNewInstance(timeList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                });
    }

    /**
     * Drains the iterator into the shared keyList and returns that list, so the result also holds
     * keys from earlier calls.
     */
    private List<String> getJsonKey(Iterator<String> jsonKeySet, JSONObject jsonObject) {
        while (jsonKeySet.hasNext()) {
            String jsonKey = jsonKeySet.next();
            keyList.add(jsonKey);

        }
        return keyList;

    }


    /**
     * 确定预约私教课
     */
    private void determineYuYeu(String sdate, String stime, String coach_id, String card_id, String pay_num, String courseid, String msg_type) {
        // Posts a regular booking with ctype "2"; pay_num is the stepper amount as a string and
        // remark is the note text.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_addYuyue");

        Map<String, Object> mapb = new HashMap<>();
        mapb.put("sdate", sdate);
        mapb.put("stime", stime);
        mapb.put("card_id", card_id);
        mapb.put("ctype", "2");
        mapb.put("pay_num", pay_num);
        mapb.put("coach_id", coach_id);
        mapb.put("courseid", courseid);
        mapb.put("msg_type", msg_type);
        mapb.put("remark", addPrivateNote.getText().toString());
        // Sends the current milliseconds multiplied by 1000.
        mapb.put("timestamp", TimeUtils.getNowMills() * 1000);
        map.put("pdata", mapb);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // tdata is read as awarded points and shown only when it is not empty,
                            // "[]" or "0".
                            String integral = GsonUtil.getJsonFromKey(s, "tdata");
                            if (!StringUtil.isEmpty(integral) && !"[]".equals(integral) && !"0".equals(integral)) {
                                toast("约课成功,赠送" + integral + "积分");
                            } else {
                                toast("约课成功");
                            }
                            // Closes any open detail screens first, then opens a fresh one with
                            // the same entry and date, so only one stays on the stack.
                            ActivityStackManager.getInstance().finishSpecifiedActivities(AppointmentCoursePrivateDetailActivity.class);
                            Intent intent = new Intent(AddPrivateAppointmentCourseActivity.this, AppointmentCoursePrivateDetailActivity.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("privatedetail", privateCourseBean);
                            intent.putExtra("selectDate", selectDate);
                            startActivity(intent);
                            finish();
                            break;
                        case "199":
                            addPrivateConfirm.setEnabled(true);

                            addPrivateConfirm.setBackgroundResource(R.color.color_E66D28);
                            break;
                        // 3378 re-enables confirm and shows the server msg in a confirm dialog;
                        // accepting resends the same booking with msg_type "2".
                        case "3378":
                            addPrivateConfirm.setEnabled(true);

                            addPrivateConfirm.setBackgroundResource(R.color.color_E66D28);
                            determineInitPopup(msg, sdate, stime, coach_id, card_id, pay_num, courseid, code);
                            break;
                        default:
                            ToastUtil.showLong(_context, msg);
                            addPrivateConfirm.setEnabled(true);

                            addPrivateConfirm.setBackgroundResource(R.color.color_E66D28);
                            break;
                    }
                });
    }

    /**
     * msg_type receives the response code here, and the confirm callback resends only when it is
     * "3378".
     */
    private void determineInitPopup(String data, String sdate, String stime, String coach_id, String card_id, String pay_num, String courseid, String msg_type) {
        CustomGeneralCentrePopup generalCentrePopup = new CustomGeneralCentrePopup(this, data, new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                if ("3378".equals(msg_type)) {
                    determineYuYeu(sdate, stime, coach_id, card_id, pay_num, courseid, "2");
                }
            }
        });
        // Cancelling the dialog restores the confirm button.
        generalCentrePopup.setCancelListener(new CustomGeneralCentrePopup.onCancelListener() {
            @Override
            public void cancelClick() {
                addPrivateConfirm.setEnabled(true);
                addPrivateConfirm.setBackgroundResource(R.color.color_E66D28);
            }
        });
        // Dismissing the dialog also re-enables confirm, so the button is enabled again even while
        // a resend started from the dialog is still pending.
        XPopup.Builder builder = new XPopup.Builder(AddPrivateAppointmentCourseActivity.this).setPopupCallback(new SimpleCallback() {
            @Override
            public void onDismiss(BasePopupView popupView) {
                super.onDismiss(popupView);
                addPrivateConfirm.setEnabled(true);
                addPrivateConfirm.setBackgroundResource(R.color.color_E66D28);
            }

            @Override
            // 监听back按键点击事件，return true表示拦截此事件
            public boolean onBackPressed(BasePopupView popupView) {
                addPrivateConfirm.setEnabled(true);
                addPrivateConfirm.setBackgroundResource(R.color.color_E66D28);
                // Returning false leaves normal back handling to the popup after the button is
                // restored.
                return false;
            }
        });
        builder.asCustom(generalCentrePopup).show();

    }


    /**
     * 补约课
     */
    public void buYueKe(String sdate, String stime, String courseid, String coach_id, String card_id) {

        // Posts a make-up booking; ctype is patchType as an int, and stime is null for a non-fixed
        // course until a slot is tapped.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_buYueke");

        Map<String, Object> mapb = new HashMap<>();
        // pay_num comes straight from the stepper; it is also sent when the stepper is hidden.
        mapb.put("pay_num", addPrivateCourseCount.getAmount() + "");
        mapb.put("sdate", sdate);
        mapb.put("card_id", card_id);
        mapb.put("courseid", courseid);
        mapb.put("ctype", patchType);
        mapb.put("stime", stime);
        mapb.put("coach_id", coach_id);
        mapb.put("timestamp", TimeUtils.getNowMills() * 1000);
        mapb.put("remark", addPrivateNote.getText().toString());

        map.put("pdata", mapb);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":

                            // Same points check and navigation as determineYuYeu.
                            String integral = GsonUtil.getJsonFromKey(s, "tdata");
                            if (!StringUtil.isEmpty(integral) && !"[]".equals(integral) && !"0".equals(integral)) {
                                toast("补约课成功,赠送" + integral + "积分");
                            } else {
                                toast("补约课成功");
                            }

                            ActivityStackManager.getInstance().finishSpecifiedActivities(AppointmentCoursePrivateDetailActivity.class);
                            Intent intent = new Intent(AddPrivateAppointmentCourseActivity.this, AppointmentCoursePrivateDetailActivity.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("privatedetail", privateCourseBean);
                            intent.putExtra("selectDate", selectDate);
                            startActivity(intent);
                            finish();
                            break;

                        case "199":
                            addPrivateConfirm.setEnabled(true);

                            addPrivateConfirm.setBackgroundResource(R.color.color_E66D28);
                            break;
                        // 3378 has no case here, so it only shows the msg like any other unhandled
                        // code.
                        default:
                            addPrivateConfirm.setEnabled(true);
                            ToastUtil.showLong(_context, msg);
                            addPrivateConfirm.setBackgroundResource(R.color.color_E66D28);
                            break;
                    }
                });
    }

    /**
     * 检测私教课程预约人次
     */
    final void checkCourseSubscribeCount(String course_id) {
        // Asks the server how many people may book the course, reading vall and people from tdata.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_privateCourseAppointCheck");

        Map<String, Object> mapb = new HashMap<>();
        mapb.put("course_id", course_id);

        map.put("pdata", mapb);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            String vall = GsonUtil.getJsonFromKey(tdata, "vall");
                            String people = GsonUtil.getJsonFromKey(tdata, "people");
                            // vall "1" hides the stepper. Otherwise people becomes its max, and it
                            // must be numeric, or parseInt throws. The current amount is left
                            // unchanged either way.
                            if ("1".equals(vall)) {
                                addPrivateCourseCount.setVisibility(View.GONE);
                            } else {
                                addPrivateCourseCount.setVisibility(View.VISIBLE);
                                addPrivateCourseCount.setMaxCount(Integer.parseInt(people));
                            }

                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                });
    }


    @Override
    protected int getLayoutResId() {
        // Layout inflated by BaseActivity before initView runs.
        return R.layout.activity_add_private_yu_ke;
    }

}
