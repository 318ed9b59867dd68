/*
 * Shows one visitor's profile and lets staff act on it: call or text them, view points and body
 * data, scan-verify, add return visits, issue cards, delete the visitor or convert them to a
 * member. Every onResume runs two things. One is a zipped set of three server requests whose
 * results fill the profile header, the held-card list and the return-visit list. The other is a
 * separate settings request that shows or hides the scan-verification row. All requests post an
 * encrypted form to one URL, naming the server action in "MCA" and nesting its arguments under
 * "pdata". The personBean field is filled only by a successful profile response, and most
 * navigation checks it first.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.Manifest;
import android.app.Activity;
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
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 游客详情页
 */
public class VisitorsDetailsActivity extends BaseActivity {
    
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private ConstraintLayout visitorsDetailsInfoLayout;
    private CircleImageView visitorsDetailsHeadIm;
    private TextView visitorsDetailsName;
    private ImageView visitorsDetailsSex;
    private TextView visitorsDetailsPhone;
    private ImageView visitorsDetailsSms;
    private ImageView visitorsDetailsCall;
    private ImageView visitorsDetailsGoIm;
    private SettingBar visitorsDetailsAccumulativeIntegral;
    private SettingBar visitorsDetailsBodyMeasurementData;
    private SettingBar visitorsDetailsBodyFatData;
    private SettingBar visitorsDetailsAppointmentCalendar;
    private SettingBar visitorsDetailsScanVerification;
    private TextView visitorsDetailsCardHint;
    private RecyclerView visitorsDetailsCardRecycler;
    private SettingBar visitorsDetailsStb;
    private RecyclerView visitorsDetailsReturnVisitRecycler;
    
    private boolean others; //true 其他场馆游客
    private String visitorsListJumpId; //场馆游客列表的id
    /**
     * Read from the "user_id" extra in both modes; it goes to the card, return-visit, points,
     * delete and conversion requests, and, when others is true, it also identifies the visitor for
     * the profile request.
     */
    private String user_id;

    /**
     * Starts with an empty list; setHaveCard replaces its contents after each refresh, and its
     * items are handed to CardManageActivity on click.
     */
    private MemberHoldCardAdapter memberHoldCardAdapter;
    private ReturnVisitAdapter returnVisitAdapter;
    /**
     * Stays null until setVisitorsInfo parses a code-200 profile response, so taps that need it do
     * nothing before the first successful load.
     */
    private PersonBean personBean;

    /**
     * 下拉管理
     */
    String[] popupData = {"添加回访", "发会员卡", "发体验卡", "删除访客","转为会员"};
    
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_visitors_details;
    }

    /**
     * Binds the views and reads the launch extras, then sets up both lists and registers clicks;
     * no data is requested here because onResume does the loading.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        _context=this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        visitorsDetailsInfoLayout = findViewById(R.id.visitors_details_info_layout);
        visitorsDetailsHeadIm = findViewById(R.id.visitors_details_head_im);
        visitorsDetailsName = findViewById(R.id.visitors_details_name);
        visitorsDetailsSex = findViewById(R.id.visitors_details_sex);
        visitorsDetailsPhone = findViewById(R.id.visitors_details_phone);
        visitorsDetailsSms = findViewById(R.id.visitors_details_sms);
        visitorsDetailsCall = findViewById(R.id.visitors_details_call);
        visitorsDetailsGoIm = findViewById(R.id.visitors_details_go_im);
        visitorsDetailsAccumulativeIntegral = findViewById(R.id.visitors_details_accumulative_integral);
        visitorsDetailsBodyMeasurementData = findViewById(R.id.visitors_details_body_measurement_data);
        visitorsDetailsBodyFatData = findViewById(R.id.visitors_details_body_fat_data);
        visitorsDetailsAppointmentCalendar = findViewById(R.id.visitors_details_appointment_calendar);
        visitorsDetailsScanVerification = findViewById(R.id.visitors_details_scan_verification);
        visitorsDetailsCardHint = findViewById(R.id.visitors_details_card_hint);
        visitorsDetailsCardRecycler = findViewById(R.id.visitors_details_card_recycler);
        visitorsDetailsStb = findViewById(R.id.visitors_details_stb);
        visitorsDetailsReturnVisitRecycler = findViewById(R.id.visitors_details_return_visit_recycler);

        toolbarGeneralTitle.setText("访客详情");
        toolbarGeneralMenu.setText("管理");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        // For other-venue visitors the "id" extra is never read, so visitorsListJumpId stays null
        // and the profile is looked up by user_id instead.
        others = getIntent().getBooleanExtra("others", false);
        if (others == false) {
            visitorsListJumpId = getIntent().getStringExtra("id");
        }
        user_id = getIntent().getStringExtra("user_id");

        // The card list gets spacing without a top divider, while the return-visit list below it
        // uses a top divider.
        memberHoldCardAdapter = new MemberHoldCardAdapter(new ArrayList<MembershipCardBean.TdataBean>());
        visitorsDetailsCardRecycler.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration powerSpaceItem = new SpacesItemDecoration(this);
        powerSpaceItem.setParam(R.color.color_f5f5f5, ConvertUtils.dp2px(10));
        powerSpaceItem.setShowTopDivider(false);
        visitorsDetailsCardRecycler.addItemDecoration(powerSpaceItem);
        visitorsDetailsCardRecycler.setAdapter(memberHoldCardAdapter);
        // Before opening card management, the tapped card bean is filled with the visitor's id,
        // mobile, sex and name from personBean and passed as the "Bean" extra. Because that bean
        // is the adapter's own item, those fields also stay set on it. If the profile has not
        // loaded yet, the tap does nothing.
        memberHoldCardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(VisitorsDetailsActivity.this, CardManageActivity.class);
                MembershipCardBean.TdataBean bean = memberHoldCardAdapter.getData().get(position);
                if (personBean != null) {
                    bean.setUser_id(personBean.getUser_id());
                    bean.setMoblie(personBean.getMoblie());
                    bean.setSex(personBean.getSex());
                    bean.setRealname(personBean.getRealname());
                    intent.putExtra("Bean",bean);
                    startActivity(intent);
                }
            }
        });

        // The return-visit list is filled only by setReturnVisit, and taps on its items are not
        // handled here.
        returnVisitAdapter = new ReturnVisitAdapter(new ArrayList<ReturnVisitBean>());
        visitorsDetailsReturnVisitRecycler.setLayoutManager(new LinearLayoutManager(this));
        powerSpaceItem = new SpacesItemDecoration(this);
        powerSpaceItem.setParam(R.color.color_f5f5f5, ConvertUtils.dp2px(10));
        powerSpaceItem.setShowTopDivider(true);
        powerSpaceItem.setNoShowDivider(0,0);
        visitorsDetailsReturnVisitRecycler.addItemDecoration(powerSpaceItem);
        visitorsDetailsReturnVisitRecycler.setAdapter(returnVisitAdapter);

        // These ids are routed to onClick below; the card rows and the profile fields are not in
        // the list.
        setOnClickListener(
                R.id.toolbar_general_back,
                R.id.toolbar_general_menu,
                R.id.visitors_details_sms,
                R.id.visitors_details_call,
                R.id.visitors_details_info_layout,
                R.id.visitors_details_accumulative_integral,
                R.id.visitors_details_body_measurement_data,
                R.id.visitors_details_body_fat_data,
                R.id.visitors_details_stb,
                R.id.visitors_details_scan_verification,
                R.id.visitors_details_appointment_calendar
        );
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Dispatches taps by view id, and each branch opens a screen, a dialog or a phone action.
     * Branches that need profile data check personBean first, so before the profile has loaded
     * they are silent no-ops.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId=v.getId();
        if (vId == R.id.toolbar_general_back) {	//返回
            finish();
        }else if (vId == R.id.toolbar_general_menu) {	//点击右侧菜单
            initManagementPopup();
        }else if (vId == R.id.visitors_details_sms){	//发送短信
            // Both SMS and dial take whatever phone text is currently on screen, which
            // setVisitorsInfo sets from the profile's mobile field.
            PhoneUtils.sendSms(visitorsDetailsPhone.getText().toString(),"");
        }else if (vId == R.id.visitors_details_call){	//拨打电话
            PhoneUtils.dial(visitorsDetailsPhone.getText().toString());
        }else if (vId == R.id.visitors_details_info_layout){	//访客基本信息
            if(personBean != null){
                // Opens the visitor form with the first flag true and the loaded profile; changes
                // saved there reach this screen through the next onResume refresh.
                AddNewVisitorsActivity.start(this,true,personBean);
            }
        }else if (vId==R.id.visitors_details_accumulative_integral) { //累计积分
            Intent intent=new Intent(this, CumulativeIntegralActivity.class);
            intent.putExtra("userId",user_id);
            // The points screen is given the total currently shown. When it returns RESULT_OK with
            // data, its "integral" extra replaces the shown text directly, without a new request.
            intent.putExtra("integral",visitorsDetailsAccumulativeIntegral.getRightText().toString());
            startActivityForResult(intent,(resultCode,data)->{
                if (resultCode==Activity.RESULT_OK&&data!=null){
                    String integral=data.getStringExtra("integral");
                    visitorsDetailsAccumulativeIntegral.setRightText(integral);
                }
            });
        }else if(vId == R.id.visitors_details_body_measurement_data){	//身体测量数据
            if(personBean != null){
                BodyMeasureDataListActivity.start(this,user_id, personBean.getHeadimg(), personBean.getRealname(), personBean.getSex());
            }
        }else if(vId == R.id.visitors_details_body_fat_data){	//体脂检测
            if(personBean != null){
                // Body fat data is keyed by the profile's own user id, plus sex, birthday and
                // height, and not by the user_id extra.
                BodyFatDataActivity.start(this,personBean.getUser_id(), personBean.getSex(), personBean.getBirthday(), personBean.getHeight());

            }
        }else if(vId == R.id.visitors_details_stb){	//回访
            // For other-venue visitors visitorsListJumpId is null here; the others flag is passed
            // along so the return-visit screen can tell the cases apart.
            ReturnVisitActivity.start(_context,visitorsListJumpId,user_id,others);
        }else if(vId == R.id.visitors_details_scan_verification){  //扫码核销
            // Scanning needs camera and storage permission. PermissionX shows a reason dialog for
            // denied permissions and, when they are permanently denied, a dialog pointing to
            // settings. The scan screen opens only if every permission is granted and the profile
            // is loaded, and otherwise a toast reports missing permission.
            PermissionX.init(this)
                    .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean beforeRequest) -> {
                        scope.showRequestReasonDialog(new PermissionPromptDialog(this, "扫码需要您同意以下权限才能正常使用", deniedList));

                    })
                    .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                        scope.showForwardToSettingsDialog(new PermissionPromptDialog(this, "您需要去设置中手动开启以下权限", deniedList));
                    })
                    .request((boolean allGranted, List<String> grantedList, List<String> deniedList) -> {
                        if (allGranted) {
                            if (personBean != null){
                                ScanCodeVerificationActivity.start(this,personBean.getMoblie());
                            }
                        } else {
                            toast("权限不足,无法扫码");
                        }
                    });


        }else if(vId == R.id.visitors_details_appointment_calendar){	//预约日程
            if(personBean != null){
                AppointmentCalendarActivity.start(this,personBean.getUser_id());
            }
        }
    }

    /**
     * 初始化会员管理的弹窗
     */
    private void initManagementPopup() {
        // The chooseNum passed back is the index into popupData, so reordering that array changes
        // which action each entry runs.
        CustomMemberRightPupop customRightPupop = new CustomMemberRightPupop(this,popupData);
        customRightPupop.setOnChooseListener(new CustomMemberRightPupop.OnChooseListener() {
            @Override
            public void onChoose(int chooseNum, String content) {
                if (chooseNum==0){
                    ReturnVisitActivity.start(_context,visitorsListJumpId,user_id,others);
                }else if (chooseNum==1){	//发会员卡
                    // The membership-card entry passes 2 and the trial-card entry passes 1 as the
                    // first argument; both send the visitor's user_id.
                    SellingMemberAndExperienceActivity.startSellingMemberAndExperienceIntent(_context,2,user_id);
                }else if (chooseNum==2){	//发体验卡
                    SellingMemberAndExperienceActivity.startSellingMemberAndExperienceIntent(_context,1,user_id);
                }else if (chooseNum==3){	//删除访客
                    showDeleteVisitorsPopup();
                }else if (chooseNum==4) {   //转为会员
                    // Starts the conversion without a msg_type; a second round with msg_type 2
                    // happens only through the 354 confirmation dialog.
                    conversionIdentity(0);
                }
            }
        });

        // Anchors the menu popup under the toolbar's "管理" text, shifted 20 px right and 10 px up,
        // and scales it in from the top right.
        new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                .offsetY(-10)
                .offsetX(20)
                .atView(toolbarGeneralMenu)
                .asCustom(customRightPupop)
                .show();
    }

    /**
     * 显示删除访客的提示框
     */
    private void showDeleteVisitorsPopup() {
        // The request is sent only after the user confirms; dismissing the dialog sends nothing.
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "删除会员数据不可恢复! \n (会同时删除该会员名下所有会员卡以及营业统计数据中相关的卡收入金额!)", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                deleteVisitors();
            }
        });
        new XPopup.Builder(this)
                .asCustom(customGeneralCentrePopup)
                .show();
    }

    /**
     * 删除访客
     */
    private void deleteVisitors() {
        // Builds the envelope every request in this class uses: an "Android" flag, the stored
        // token, the action name in "MCA", and a nested "pdata" map holding only user_id.
        Map<String,Object> params=new HashMap<>();
        params.put("Android","Y");
        params.put("_token",MainApplication.getTOKEN(_context));
        params.put("MCA","user_delUserBYid");
        Map<String,String> map=new HashMap<>();
        map.put("user_id",user_id);
        params.put("pdata",map);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code= GsonUtil.getJsonFromKey(s,"code");
                    String msg=GsonUtil.getJsonFromKey(s,"msg");
                    // Code is compared as a string taken from the raw JSON. 200 toasts and closes
                    // the screen, 199 is ignored silently, and any other code shows the server's
                    // msg.
                    switch (code){
                        case "199":
                            break;
                        case "200":
                            //删除成功
                            toast("删除成功");
                            // The screen is closed because the visitor it shows no longer exists.
                            this.finish();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * 转换身份
     */
    private void conversionIdentity(int msg_type) {
        // msg_type 0 means the key is left out of pdata. First call: conversionIdentity(0) sends
        // pdata {user_id}. If the server answers 354, its msg is shown for confirmation, and
        // confirming calls conversionIdentity(2), which sends pdata {user_id, msg_type: 2}.
        Map<String,Object> params=new HashMap<>();
        params.put("Android","Y");
        params.put("_token",MainApplication.getTOKEN(_context));
        params.put("MCA","user_changeStatus");
        Map<String,Object> map=new HashMap<>();
        map.put("user_id",user_id);
        if (msg_type!=0){
            map.put("msg_type",msg_type);
        }
        params.put("pdata",map);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code= GsonUtil.getJsonFromKey(s,"code");
                    String msg=GsonUtil.getJsonFromKey(s,"msg");
                    String tdata= GsonUtil.getJsonFromKey(s,"tdata");
                    switch (code){
                        case "199":
                            break;
                        case "200":
                            toast("转换成功");
                            //成功
                            this.finish();
                            break;
                        // A 354 reply does not end the flow; the server's msg becomes the
                        // confirmation text. If the second request also returns 354, the dialog
                        // appears again.
                        case "354":
                            conversionIdentityPopup(msg);
                            break;
                        default:
                            // Any code other than 199, 200 or 354 toasts the server's msg, and the
                            // screen stays open.
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * 转换身份的弹窗
     */
    private void conversionIdentityPopup(String msg) {
        CustomGeneralCentrePopup centrePopup = new CustomGeneralCentrePopup(this, msg, new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                // Confirmation resends the same conversion with msg_type 2; cancelling leaves the
                // visitor unchanged.
                conversionIdentity(2);
            }
        });
        new XPopup.Builder(this)
                .asCustom(centrePopup)
                .show();
    }

    /**
     * Reloading here on every resume, not once in initView, means edits made in child screens
     * (profile, cards, return visits) appear when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mergeNetWork();
        getSetting();
    }

    /**
     * Builds the three requests and zips them. zip waits for all three and emits one merged bean,
     * so the header and both lists update together. If any one request fails, the error is only
     * printed and none of the three sections update on that refresh.
     */
    private void mergeNetWork(){
            Observable<Response> visitorsInfo= getVisitorsInfo(others,visitorsListJumpId,user_id);
            Observable<Response> haveCard=getHaveCard(user_id);
            Observable<Response> returnVisit=getReturnVisit(user_id);
            
        // MemberDetailsMergeBean only carries the three responses; each setter below reads its own
        // response's code, so one section can fail while the others render.
        Observable.zip(visitorsInfo, haveCard, returnVisit, (Response mInfo, Response haCard, Response returnV) -> new MemberDetailsMergeBean(mInfo, haCard, returnV))
                    .as(RxLife.asOnMain(this))
                    .subscribe(memberDetailsMergeBean -> {
                            setVisitorsInfo(memberDetailsMergeBean.getMemberInfo());
                            setHaveCard(memberDetailsMergeBean.getHaveCard());
                            setReturnVisit(memberDetailsMergeBean.getReturnVisit());
                    }, Throwable::printStackTrace);
    }

    /**
     * 请求场馆设置接口，判断是否显示扫码核销
     */
    private void getSetting() {
        // This request runs independently of the zip, so the scan row can change before or after
        // the profile appears. The token comes from getActivity() here, while the other requests
        // use _context.
        Map<String,Object> params=new HashMap<>();
        params.put("Android","Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA","dy_getDySet");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code= GsonUtil.getJsonFromKey(s,"code");
                    String msg=GsonUtil.getJsonFromKey(s,"msg");
                    String tdata= GsonUtil.getJsonFromKey(s,"tdata");
                    // 200 shows the scan-verification row and 6003 hides it. 199 leaves the row as
                    // it is, and other codes toast msg without changing visibility.
                    switch (code){
                        case "199":
                            break;
                        case "200":
                            //成功
                            visitorsDetailsScanVerification.setVisibility(View.VISIBLE);
                            break;
                        case "6003":
                            visitorsDetailsScanVerification.setVisibility(View.GONE);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * 获取访客的详情信息
     */
    private Observable<Response> getVisitorsInfo(boolean others, String visitorsListJumpId, String user_id) {
        // The parameters shadow the fields of the same names. For another venue's visitor pdata is
        // {user_id, type: "1"}; for this venue's visitor it is {id}, the list id. The request is
        // sent only when the zip subscribes.
        Map<String,Object> params=new HashMap<>();
        params.put("Android","Y");
        params.put("_token",MainApplication.getTOKEN(_context));
        params.put("MCA","user_getUserInfo");
        Map<String,String> map=new HashMap<>();
        if (others) {
            map.put("user_id",user_id);
            map.put("type","1");
        } else {
            map.put("id",visitorsListJumpId);
        }
        params.put("pdata",map);
        // Unlike the direct requests above, this one is parsed into a Response object, so the
        // setters switch on an int code rather than a string.
        return  RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservable(Response.class);

    }

    /**
     * 获取持卡信息
     */
    private   Observable<Response> getHaveCard(String user_id){
        // Held cards are always looked up by user_id, whichever mode the screen was opened in.
        Map<String,Object> params=new HashMap<>();
        params.put("Android","Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA","user_getUserCardInfo");
        Map<String,String> map=new HashMap<>();
        map.put("user_id",user_id);
        params.put("pdata",map);
        return RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservable(Response.class);

    }

    /**
     * 获取回访记录
     */
    private  Observable<Response>  getReturnVisit(String user_id){
        // Return visits are also looked up by user_id; the list id is not used here.
        Map<String,Object> params=new HashMap<>();
        params.put("Android","Y");
        params.put("_token",MainApplication.getTOKEN(_context));
        params.put("MCA","user_visitList");
        Map<String,String> map=new HashMap<>();
        map.put("user_id",user_id);
        params.put("pdata",map);
        return RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservable(Response.class);

    }

    /**
     * 获取访客详情信息
     */
    private void setVisitorsInfo(Response response) {
        // 199 changes nothing and other non-200 codes toast msg, so after a failed load personBean
        // keeps its previous value, or stays null on the first load.
        switch (response.getCode()){
            case 199:

                break;
            case 200:
                //成功
                personBean=GsonUtils.fromJson(response.getTdata(),PersonBean.class);
                ImageLoader.with(this)
                        .load(personBean.getHeadimg())
                        .error(ContextCompat.getDrawable(this, R.mipmap.member_icon))
                        .into(visitorsDetailsHeadIm);
                visitorsDetailsName.setText(personBean.getRealname());
                // Only the sex string "1" shows the male icon; any other value, null included,
                // shows the female icon.
                if ("1".equals(personBean.getSex())) {
                    visitorsDetailsSex.setImageResource(R.drawable.sex_man);
                }else {
                    visitorsDetailsSex.setImageResource(R.drawable.sex_girl);
                }
                visitorsDetailsPhone.setText(personBean.getMoblie());
                // The points total is shown from the profile's credit field; this text is what the
                // points screen receives as "integral".
                visitorsDetailsAccumulativeIntegral.setRightText(personBean.getCredit());
                break;
            default:
                toast(response.getMsg());
                break;
        }
    }

    /**
     * 获取持有卡信息
     */
    private void setHaveCard(Response response) {
        // 199 shows the no-cards hint and clears the list, so cards from an earlier refresh do not
        // linger. 200 hides the hint and replaces the list with the parsed tdata array.
        switch (response.getCode()){
            case 199:
                //暂无持卡信息
                visitorsDetailsCardHint.setVisibility(View.VISIBLE);
                memberHoldCardAdapter.setNewInstance(new ArrayList<MembershipCardBean.TdataBean>());
                break;
            case 200:
                //成功
                visitorsDetailsCardHint.setVisibility(View.GONE);
                // tdata is parsed as a JSON array of card beans, and the parsed list replaces the
                // adapter's data.
                List<MembershipCardBean.TdataBean> tdataBeans=GsonUtils.fromJson(response.getTdata(),GsonUtils.getListType(MembershipCardBean.TdataBean.class));
                memberHoldCardAdapter.setNewInstance(tdataBeans);
                break;
            default:
                toast(response.getMsg());
                break;
        }
    }

    /**
     * 获取回访记录
     */
    private void setReturnVisit(Response response) {
        // Unlike setHaveCard, code 199 leaves the existing return-visit list untouched, so entries
        // from a previous refresh stay on screen.
        switch (response.getCode()){
            case 199:

                break;
            case 200:
                //成功
                List<ReturnVisitBean> returnVisitBeanList=GsonUtils.fromJson(response.getTdata(),GsonUtils.getListType(ReturnVisitBean.class));
                returnVisitAdapter.setNewInstance(returnVisitBeanList);
                break;
            default:
                toast(response.getMsg());
                break;
        }
    }

    /**
     * 需要 others 参数判断是其他场馆的游客还是本场馆的游客
     * 1、其他场馆游客，id string 非必传
     * 2、本场馆游客，id string 必传
     */
    public static void start(Context context, String id, String user_id, boolean others) {
        // The "id" extra is stored in both modes, but initView reads it only when others is false.
        Intent intent = new Intent(context, VisitorsDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("user_id", user_id);
        intent.putExtra("others", others);
        context.startActivity(intent);
    }

    /**
     * Same as the four-argument start, but it also stores the given venueName under a "venueName"
     * extra.
     */
    public static void start(Context context,String id, String user_id, String venueName, boolean others) {
        Intent intent = new Intent(context, VisitorsDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("user_id", user_id);
        intent.putExtra("venueName", venueName);
        intent.putExtra("others", others);
        context.startActivity(intent);
    }
}
