/*
 * Shows one member's profile, held cards and return-visit list, and routes to related screens and
 * member actions. Each time the screen resumes, three requests (profile, cards, visits) are
 * zipped, so the three sections are filled together only after all of them arrive. A fourth
 * request decides whether the scan-verification row shows. The profile parsed into personBean is
 * shared state, and most navigation handlers and the management menu do nothing until it has
 * loaded. The menu can delete the member or convert their identity; conversion may ask for
 * confirmation and resend with a second flag, and both actions close the screen on success.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.MemberHoldCardAdapter;
import com.example.administrator.yiqilianyogaapplication.adapter.ReturnVisitAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MemberDetailsMergeBean;
import com.example.administrator.yiqilianyogaapplication.bean.MembershipCardBean;
import com.example.administrator.yiqilianyogaapplication.bean.PersonBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.bean.ReturnVisitBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.body.BodyMeasureDataListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.jifen.CumulativeIntegralActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.bodyfat.BodyFatDataActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomMemberRightPupop;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.SpacesItemDecoration;
import com.hjq.image.ImageLoader;
import com.hjq.widget.layout.SettingBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.permissionx.guolindev.PermissionX;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

//会员详情
public class MemberDetailsActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private ConstraintLayout memberDetailsInfoLayout;
    private CircleImageView memberDetailsHeadIm;
    private TextView memberDetailsName;
    private ImageView memberDetailsSex;
    private TextView memberDetailsPhone;
    private ImageView memberDetailsSms;
    private ImageView memberDetailsCall;
    private ImageView memberDetailsGoIm;
    private SettingBar memberDetailsAccumulativeIntegral;
    private SettingBar memberDetailsOnlineCourse;
    private SettingBar memberDetailsBodyMeasurementData;
    /** 体脂数据 */
    private SettingBar memberDetailsBodyFatData;
    private SettingBar memberDetailsAppointmentCalendar;
    private SettingBar memberDetailsScanVerification;
    private TextView memberDetailsCardHint;
    private RecyclerView memberDetailsCardRecycler;
    private SettingBar memberReturnDetailsStb;
    private RecyclerView memberDetailsReturnVisitRecycler;

    /**
     * Lookup mode read from the intent. When true, the member is fetched by user_id with type 1
     * and the list id is never read, so memberListJumpId stays null.
     */
    private boolean others;
    /**
     * Member-list key, sent as the profile lookup key only when others is false; it is also handed
     * on to the return-visit screen.
     */
    private String memberListJumpId;
    /**
     * Key for the card, visit, delete and conversion requests and for the integral screen,
     * whatever the lookup mode.
     */
    private String user_id;

    private MemberHoldCardAdapter memberHoldCardAdapter;
    private ReturnVisitAdapter returnVisitAdapter;
    /**
     * Profile from the last successful member-info response. It stays null until then, and several
     * click handlers check it before doing anything.
     */
    private PersonBean personBean;

    /**
     * Labels for the management popup. Their positions are the which index tested in
     * initManagementPopup, so reordering them here needs the same change there.
     */
    String[] popupData = {"添加回访", "发会员卡", "发体验卡", "删除会员", "转为访客"};


    /**
     * Launches the screen. The screen ignores id when others is true; in that case user_id alone
     * identifies the member.
     */
    public static void start(Context context, String id, String user_id, boolean others) {
        Intent starter = new Intent(context, MemberDetailsActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("user_id", user_id);
        starter.putExtra("others", others);
        context.startActivity(starter);
    }

    /**
     * Same launch as the four-argument overload, but also adds a venueName extra to the intent.
     */
    public static void start(Context context, String id, String user_id, String venueName, boolean others) {
        Intent starter = new Intent(context, MemberDetailsActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("user_id", user_id);
        starter.putExtra("venueName", venueName);
        starter.putExtra("others", others);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set before any request is built, because the request builders read _context to get the
        // token.
        _context = this;

        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        memberDetailsInfoLayout = findViewById(R.id.member_details_info_layout);
        memberDetailsHeadIm = findViewById(R.id.member_details_head_im);
        memberDetailsName = findViewById(R.id.member_details_name);
        memberDetailsSex = findViewById(R.id.member_details_sex);
        memberDetailsPhone = findViewById(R.id.member_details_phone);
        memberDetailsSms = findViewById(R.id.member_details_sms);
        memberDetailsCall = findViewById(R.id.member_details_call);
        memberDetailsGoIm = findViewById(R.id.member_details_go_im);
        memberDetailsAccumulativeIntegral = findViewById(R.id.member_details_accumulative_integral);
        memberDetailsOnlineCourse = findViewById(R.id.member_details_online_course);
        memberDetailsBodyMeasurementData = findViewById(R.id.member_details_body_measurement_data);
        memberDetailsBodyFatData = findViewById(R.id.member_details_body_fat_data);
        memberDetailsAppointmentCalendar = findViewById(R.id.member_details_appointment_calendar);
        memberDetailsScanVerification = findViewById(R.id.member_details_scan_verification);
        memberDetailsCardHint = findViewById(R.id.member_details_card_hint);
        memberDetailsCardRecycler = findViewById(R.id.member_details_card_recycler);
        memberReturnDetailsStb = findViewById(R.id.member_return_details_stb);
        memberDetailsReturnVisitRecycler = findViewById(R.id.member_details_return_visit_recycler);

        toolbarGeneralTitle.setText("会员详情");
        toolbarGeneralMenu.setText("管理");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);

        // Defaults to false when the extra is absent, which means the lookup uses the list id.
        others = getIntent().getBooleanExtra("others", false);
        if (!others) {
            memberListJumpId = getIntent().getStringExtra("id");
        }
        user_id = getIntent().getStringExtra("user_id");

        // The card list starts empty and is filled by setHaveCard. Cards are separated by 10dp
        // gaps in the f5f5f5 colour, with no divider above the first card.
        memberHoldCardAdapter = new MemberHoldCardAdapter(new ArrayList<>());
        memberDetailsCardRecycler.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration decoration = new SpacesItemDecoration(this);
        decoration.setParam(R.color.color_f5f5f5, ConvertUtils.dp2px(10));
        decoration.setShowTopDivider(false);
        memberDetailsCardRecycler.addItemDecoration(decoration);
        memberDetailsCardRecycler.setAdapter(memberHoldCardAdapter);
        memberHoldCardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(MemberDetailsActivity.this, CardManageActivity.class);
                // The clicked card is given the member's id, phone, sex and name so that
                // CardManageActivity receives everything in one extra. If the profile has not
                // loaded yet, the click does nothing.
                MembershipCardBean.TdataBean tdataBean = memberHoldCardAdapter.getData().get(position);
                if (personBean != null) {
                    tdataBean.setUser_id(personBean.getUser_id());
                    tdataBean.setMoblie(personBean.getMoblie());
                    tdataBean.setSex(personBean.getSex());
                    tdataBean.setRealname(personBean.getRealname());
                    intent.putExtra("Bean", tdataBean);
                    startActivity(intent);
                }
            }
        });

        // The visit list also starts empty and is filled only by a 200 response in setReturnVisit.
        returnVisitAdapter = new ReturnVisitAdapter(new ArrayList<>());
        memberDetailsReturnVisitRecycler.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration decoration1 = new SpacesItemDecoration(this);
        decoration1.setParam(R.color.white, ConvertUtils.dp2px(10));
        decoration1.setShowTopDivider(true);
        decoration1.setNoShowDivider(0, 0);
        memberDetailsReturnVisitRecycler.addItemDecoration(decoration1);
        memberDetailsReturnVisitRecycler.setAdapter(returnVisitAdapter);


        // Routes clicks on these views to onClick below; a view left out of this list never
        // reaches the switch.
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.member_details_sms, R.id.member_details_call
                , R.id.member_details_info_layout, R.id.member_details_accumulative_integral, R.id.member_details_body_measurement_data
                , R.id.member_details_online_course, R.id.member_details_body_fat_data
                , R.id.member_return_details_stb, R.id.member_details_scan_verification
                , R.id.member_details_appointment_calendar);

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // The menu opens only after the profile has loaded, because its actions depend on
                // the member having been resolved.
                if (personBean != null) {
                    initManagementPopup();
                }
                break;
            case R.id.member_details_sms:
                // Takes the number from the phone label, which setMemberInfo fills from the
                // profile; the message body starts empty.
                PhoneUtils.sendSms(memberDetailsPhone.getText().toString(), "");
                break;
            case R.id.member_details_call:
                PhoneUtils.dial(memberDetailsPhone.getText().toString());
                break;
            case R.id.member_details_info_layout:
                if (personBean != null) {
                    // Opens the member editor in its true mode with the loaded profile. onResume
                    // reloads the screen on return, so any edits show up.
                    AddNewMemberActivity.start(this, true, personBean);
                }
                break;
            case R.id.member_details_accumulative_integral:
                // Passes the currently shown integral to the integral screen. If that screen
                // returns RESULT_OK with data, the row takes the returned value at once, without
                // waiting for a reload.
                Intent intent = new Intent(this, CumulativeIntegralActivity.class);
                intent.putExtra("userId", user_id);
                intent.putExtra("integral", memberDetailsAccumulativeIntegral.getRightText().toString());
                startActivityForResult(intent, (resultCode, data) -> {
                    if (resultCode == RESULT_OK && data != null) {
                        String integral = data.getStringExtra("integral");
                        memberDetailsAccumulativeIntegral.setRightText(integral);
                    }
                });
                break;
            case R.id.member_details_body_measurement_data:
                if (personBean != null) {
                    BodyMeasureDataListActivity.start(this,user_id,personBean.getHeadimg(),
                            personBean.getRealname(),personBean.getSex());
                }

                break;
            case R.id.member_details_online_course:
                if (personBean != null) {
                    OnLineCoursesActivity.start(this, personBean.getUser_id());
                }
                break;
            case R.id.member_details_body_fat_data:
                if (personBean != null) {
                    BodyFatDataActivity.start(this, personBean.getUser_id(), personBean.getSex(), personBean.getBirthday(), personBean.getHeight());
                }
                break;
            case R.id.member_return_details_stb:
                // Needs no profile, only the ids from the intent, so it works even before the
                // first response.
                ReturnVisitActivity.start(this, memberListJumpId, user_id, others);
                break;
            case R.id.member_details_scan_verification:
                // Camera and storage are requested together. Denied permissions first get a reason
                // dialog, and permissions the user must enable in settings get a settings dialog.
                // Scanning opens with the member's phone only when every permission is granted and
                // the profile is loaded.
                PermissionX.init(this)
                        .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onExplainRequestReason((scope, deniedList) ->
                                scope.showRequestReasonDialog(new PermissionPromptDialog(this,
                                        "扫码需要您同意以下权限才能正常使用", deniedList)))
                        .onForwardToSettings((scope, deniedList) ->
                                scope.showForwardToSettingsDialog(new PermissionPromptDialog(this, "您需要去设置中手动开启以下权限", deniedList)))
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                if (personBean != null) {
                                    ScanCodeVerificationActivity.start(this, personBean.getMoblie());
                                }
                            } else {
                                // Shown when at least one permission is still denied after the
                                // dialogs.
                                toast("权限不足,无法扫码");
                            }
                        });
                break;
            case R.id.member_details_appointment_calendar:
                if (personBean != null) {
                    AppointmentCalendarActivity.start(this, personBean.getUser_id());
                }
                break;
        }
    }

    /**
     * Builds the form shared by all requests here: an Android flag, the token, MCA naming the
     * server action, and a pdata map. With others true the member is keyed by user_id plus type 1;
     * otherwise the list id is used. For example, others false with id "15" sends pdata {id=15}.
     */
    private Observable<Response> getMemberInfo(boolean others, String id, String user_id) {
        Map<String, Object> head = new HashMap<>();
        head.put("Android", "Y");
        head.put("_token", MainApplication.getTOKEN(_context));
        head.put("MCA", "user_getUserInfo");

        Map<String, String> pdata = new HashMap<>();
        if (others) {
            pdata.put("user_id", user_id);
            pdata.put("type", "1");
        } else {
            pdata.put("id", id);
        }
        head.put("pdata", pdata);
        // Returns a cold Observable, so nothing is sent until mergeNetWork subscribes to it
        // through zip.
        return RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(head)
                .toObservable(Response.class);
    }

    /**
     * Card request keyed only by user_id; it works the same in both lookup modes.
     */
    private Observable<Response> getHaveCard(String UserId) {
        Map<String, Object> head = new HashMap<>();
        head.put("Android", "Y");
        head.put("_token", MainApplication.getTOKEN(_context));
        head.put("MCA", "user_getUserCardInfo");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("user_id", UserId);
        head.put("pdata", pdata);
        return RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(head)
                .toObservable(Response.class);
    }

    /**
     * Return-visit request, also keyed only by user_id.
     */
    private Observable<Response> getReturnVisit(String UserId) {
        Map<String, Object> head = new HashMap<>();
        head.put("Android", "Y");
        head.put("_token", MainApplication.getTOKEN(_context));
        head.put("MCA", "user_visitList");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("user_id", UserId);
        head.put("pdata", pdata);
        return RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(head)
                .toObservable(Response.class);
    }

    /**
     * 删除会员
     */
    private void deleteMember() {
        // Runs only from the confirm popup. Code 200 toasts and closes the screen, 199 is silent,
        // and any other code shows the server message. Network errors are only printed.
        Map<String, Object> head = new HashMap<>();
        head.put("Android", "Y");
        head.put("_token", MainApplication.getTOKEN(_context));
        head.put("MCA", "user_delUserBYid");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("user_id", user_id);
        head.put("pdata", pdata);

        // RxLife delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(head)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(MemberDetailsActivity.this))
                .subscribe(response -> {
                    switch (response.getCode()) {
                        case 200://删除成功
                            toast("删除成功");
                            finish();
                            break;
                        case 199://失败
                            break;
                        default:
                            toast(response.getMsg());
                            break;
                    }
                }, Throwable::printStackTrace);
    }


    /**
     * 获取设置,决定是否显示扫码核销
     */
    private void getSetting() {
        // Sends no pdata and reads the raw JSON string, picking code, msg and tdata out by key
        // instead of mapping to Response.
        Map<String, Object> head = new HashMap<>();
        head.put("Android", "Y");
        head.put("_token", MainApplication.getTOKEN(getActivity()));
        head.put("MCA", "dy_getDySet");

        RxHttp.postEncryptForm(YogaUrl.URL).addAll(head)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String getTdata = GsonUtil.getJsonFromKey(s, "tdata");
                    // Code 200 shows the scan row and 6003 hides it. Code 199 leaves the row in
                    // its current state, and any other code toasts the message.
                    switch (code) {
                        case "200"://成功
                            memberDetailsScanVerification.setVisibility(View.VISIBLE);
                            break;
                        case "199"://失败
                            break;
                        case "6003"://隐藏扫码核销
                            memberDetailsScanVerification.setVisibility(View.GONE);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 身份转换
     *
     * @param msg_type 0 首次转换，2 确认提示后再次转换
     */
    private void conversionIdentity(int msg_type) {
        // The first call sends no msg_type. When the server answers 354, its message is shown in a
        // confirm popup whose confirm resends with msg_type 2. For example: 0, then 354, then
        // confirm, then 2, then 200, which closes the screen. pdata is a Map of Object here so
        // that the int can be put directly.
        Map<String, Object> head = new HashMap<>();
        head.put("Android", "Y");
        head.put("_token", MainApplication.getTOKEN(_context));
        head.put("MCA", "user_changeStatus");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("user_id", user_id);
        // Zero means the first attempt, so the key is left out rather than sent as 0.
        if (msg_type != 0) {
            pdata.put("msg_type", msg_type);
        }
        head.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL).addAll(head)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    switch (response.getCode()) {
                        case 200://成功转换
                            toast("转换成功");
                            finish();
                            break;
                        case 354://弹出提示,确认后再次转换
                            conversionIdentityPopup(response.getMsg());
                            break;
                        case 199://失败
                            break;
                        default:
                            toast(response.getMsg());
                            break;
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, not just on create, so changes made on the editor, card, visit
        // or integral screens appear when the user comes back.
        super.onResume();
        mergeNetWork();
        getSetting();
    }

    private void mergeNetWork() {
        // zip emits only once all three responses are in and combines them into one
        // MemberDetailsMergeBean. If any request errors, the whole zip errors, none of the three
        // sections update, and the error is only printed.
        Observable.zip(getMemberInfo(others, memberListJumpId, user_id),
                getHaveCard(user_id),
                getReturnVisit(user_id),
                (Function3<Response, Response, Response, Object>) (memberInfo, haveCard, returnVisit) -> {
                    return new MemberDetailsMergeBean(memberInfo, haveCard, returnVisit);
                })
                .as(RxLife.asOnMain(this))
                .subscribe(o -> {
                            // The cast holds because the combiner above always returns a
                            // MemberDetailsMergeBean.
                            MemberDetailsMergeBean memberDetailsMergeBean = (MemberDetailsMergeBean) o;
                            // Member info is applied first so that personBean is set before the
                            // card and visit sections are drawn.
                            setMemberInfo(memberDetailsMergeBean.getMemberInfo());
                            setHaveCard(memberDetailsMergeBean.getHaveCard());
                            setReturnVisit(memberDetailsMergeBean.getReturnVisit());

                        }
                        , Throwable::printStackTrace
                );
    }

    /**
     * Only code 200 changes anything. Any other code leaves the previous personBean and views as
     * they were, and on the first load personBean stays null.
     */
    private void setMemberInfo(Response response) {
        switch (response.getCode()) {
            case 200:
                personBean = GsonUtils.fromJson(response.getTdata(), PersonBean.class);
                // If the avatar fails to load, the default member icon is shown instead.
                ImageLoader.with(this)
                        .load(personBean.getHeadimg())
                        .error(ContextCompat.getDrawable(this, R.mipmap.member_icon))
                        .into(memberDetailsHeadIm);
                memberDetailsName.setText(personBean.getRealname());
                // Only the string "1" picks the male icon; any other value, including null, shows
                // the female icon.
                if ("1".equals(personBean.getSex())) {
                    memberDetailsSex.setImageResource(R.drawable.sex_man);
                } else {
                    memberDetailsSex.setImageResource(R.drawable.sex_girl);
                }
                memberDetailsPhone.setText(personBean.getMoblie());
                // Fills the integral row, which the integral click handler later reads back as the
                // starting value.
                memberDetailsAccumulativeIntegral.setRightText(personBean.getCredit());
                break;
            case 199:
                break;
            default:
                break;
        }
    }

    /**
     * Code 200 hides the no-card hint and replaces the whole list. Code 199 shows the hint and
     * clears the list. Any other code keeps the previous state.
     */
    private void setHaveCard(Response response) {
        switch (response.getCode()) {
            case 200:
                memberDetailsCardHint.setVisibility(View.GONE);
                List<MembershipCardBean.TdataBean> tdataBeans = GsonUtils.fromJson(response.getTdata(), GsonUtils.getListType(MembershipCardBean.TdataBean.class));
                memberHoldCardAdapter.setNewInstance(tdataBeans);
                break;
            case 199:
                memberDetailsCardHint.setVisibility(View.VISIBLE);
                memberHoldCardAdapter.setNewInstance(new ArrayList<>());
                break;
            default:
                break;
        }
    }

    /**
     * Only code 200 replaces the list. Code 199 and any other code keep whatever the previous load
     * showed.
     */
    private void setReturnVisit(Response response) {
        switch (response.getCode()) {
            case 200:
                List<ReturnVisitBean> returnVisitBeans = GsonUtils.fromJson(response.getTdata(), GsonUtils.getListType(ReturnVisitBean.class));
                returnVisitAdapter.setNewInstance(returnVisitBeans);
                break;
            case 199:
                break;
            default:
                break;
        }
    }

    /** 管理 */
    private void initManagementPopup() {
        // which is the index into popupData. Issuing a member card passes type 2 and issuing a
        // trial card passes type 1, with user_id in both cases.
        CustomMemberRightPupop customMemberRightPupop = new CustomMemberRightPupop(this, popupData);
        customMemberRightPupop.setOnChooseListener(new CustomMemberRightPupop.OnChooseListener() {
            @Override
            public void onChoose(int which, String text) {
                if (which == 0) {//添加回访
                    ReturnVisitActivity.start(MemberDetailsActivity.this, memberListJumpId, user_id, others);
                } else if (which == 1) {//发会员卡
                    SellingMemberAndExperienceActivity.startSellingMemberAndExperienceIntent(_context, 2, user_id);
                } else if (which == 2) {//发体验卡
                    SellingMemberAndExperienceActivity.startSellingMemberAndExperienceIntent(_context, 1, user_id);
                } else if (which == 3) {//删除会员,提示信息后点击确认直接删除
                    // Deletion goes through a confirmation popup first. Nothing is sent unless the
                    // user confirms.
                    showDeleteMemberPopup();
                } else if (which == 4) {//转换为访客
                    conversionIdentity(0);
                }
            }
        });
        // Anchors the popup to the menu text, shifted 20 px right and 10 px up, scaling in from
        // the top right.
        new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                .offsetY(-10)
                .offsetX(20)
                .atView(toolbarGeneralMenu)
                .asCustom(customMemberRightPupop)
                .show();
    }

    /**
     * The text warns that the member's cards and related revenue data go too. Only the confirm
     * button calls deleteMember; dismissing the popup sends nothing.
     */
    private void showDeleteMemberPopup() {
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this,
                "删除会员数据不可恢复! \n (会同时删除该会员名下所有会员卡以及营业统计数据中相关的卡收入金额!)",
                new CustomGeneralCentrePopup.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        deleteMember();
                    }
                });
        new XPopup.Builder(this)
                .asCustom(customGeneralCentrePopup)
                .show();

    }

    /**
     * Shows the server's own 354 message. Confirming resends the conversion with msg_type 2, which
     * leads back into conversionIdentity's switch.
     */
    private void conversionIdentityPopup(String msg) {
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this,
                msg,
                new CustomGeneralCentrePopup.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        conversionIdentity(2);
                    }
                });
        new XPopup.Builder(this)
                .asCustom(customGeneralCentrePopup)
                .show();
    }
}
