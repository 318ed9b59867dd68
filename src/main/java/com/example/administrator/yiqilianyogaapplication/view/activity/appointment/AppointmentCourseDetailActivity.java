/*
 * Shows one class's details and the paged list of members booked into it, and lets staff sign
 * members in, cancel bookings, choose or change seats and open member pages. The header comes from
 * the parcelable that srartDaiYueKeDetailIntent puts in the intent. The booking list, the
 * signed-in and booked counts and the queue count each come from their own encrypted form post to
 * YogaUrl.URL, each naming its action in the MCA key. The fields page, isRefresh and isFirst are
 * shared by onResume, pull-to-refresh, load-more and the sign-in and cancel callbacks, and they
 * decide whether a list reply replaces the rows, appends to them or shows the empty view. Each
 * request is bound to this activity with RxLife and handled on the main thread.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.DaiYueKeDetalisBean;
import com.example.administrator.yiqilianyogaapplication.bean.SubscribeOrdinaryBean;
import com.example.administrator.yiqilianyogaapplication.bean.UpLineBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter.AboutDetailsAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationLast;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.hjq.image.ImageLoader;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.zhouzhuo.zzratingbar.ZzRatingBar;

import rxhttp.wrapper.param.RxHttp;

/**
 * Acts as its own pull-to-refresh and load-more listener, so onRefresh and onLoadMore below are
 * the entry points for list paging.
 */
public class AppointmentCourseDetailActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private final static String TAG = AppointmentCourseDetailActivity.class.toString() ;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private ConstraintLayout toolbarGeneralLayout;
    private RoundedImageView replaceDetailCourseItemPic;
    private TextView replaceDetailCourseItemName;
    private TextView replaceDetailCourseItemCoachName;
    private TextView replaceDetailCourseItemClassroom;
    private TextView replaceDetailCourseItemEasy;
    private ZzRatingBar replaceDetailCourseItemEasyStar;
    private TextView replaceDetailCourseItemTime;
    private TextView replaceDetailCourseItemHasAbout;
    private TextView replaceDetailCourseItemLineUp;
    private TextView replaceDetailCourseItemDate;
    private TextView replaceDetailCourseItemSeatingPlan;
    private SmartRefreshLayout replaceDetailRefreshLayout;
    private RecyclerView replaceDetailRecycler;

    /**
     * Course row passed in through the intent. It drives the header and the toolbar menu
     * visibility, and it supplies bcourseId and roomSwitch. onClick and getLineUp dereference it
     * without a null check.
     */
    private SubscribeOrdinaryBean.TdataBean.ListBean detailBean;

    /**
     * Sent unchanged as pdata.type in every list request made from onResume, refresh and
     * load-more. It is also passed on to AddAppointmentCourseActivity.
     */
    private String type;
    private String selectDate;
    /**
     * Seat-selection switch string. initView defaults it to "0" when empty, then parses it as an
     * int for the adapter, so any other non-numeric value throws there.
     */
    private String roomSwitch;
    /**
     * Course id for the list, count and seating-plan requests. It stays null when no detail bean
     * was passed in.
     */
    private String bcourseId;
    private int singInCount = 0 ;
    /**
     * One-based index of the last page loaded by load-more. onRefresh resets it to 1, and a failed
     * load-more steps it back by one.
     */
    private int page = 1 ;
    /**
     * True when the next list reply should replace the adapter data, false when it should be
     * appended (load-more).
     */
    private boolean isRefresh = true ;
    //    是否是刚进来的
    private boolean isFirst = true ;
    /**
     * Multiplier for the page size used by load-more. With the value 1 each load-more asks for 1 *
     * 10 = 10 rows.
     */
    private int PAGE_SIZE = 1 ;
    private AboutDetailsAdapter aboutDetailsAdapter ;
    private ConstraintLayout replaceDetailCourseLineUpLayout;
    private TextView replaceDetailCourseCurrent;
    private TextView replaceDetailCourseLineUpCount;
    private TextView replaceDetailCourseHeadTail;
    private ImageView replaceDetailCourseRightPic;
    /**
     * Queue flag from the intent. Only "1" shows the queue row.
     */
    private String upLine;

    /**
     * Reads the intent extras first, because the header, the queue row and the adapter's seat mode
     * all depend on them, and only then wires the list. Data loading starts in onResume, not here.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this ;

        initFindView();
        // Toolbar shows a fixed title and a menu entry that opens the booking screen. The menu may
        // be hidden again below for courses that can no longer take bookings.
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralTitle.setText("代约课详情");
        toolbarGeneralMenu.setText("代约");
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        selectDate = intent.getStringExtra("selectDate");
        upLine = intent.getStringExtra("upLine");
        // When queueing is on, the count starts from the paiDui extra and is refreshed later by
        // getUpLineData from onResume.
        if ("1".equals(upLine)) {
            String paiDui = intent.getStringExtra("paiDui");
            replaceDetailCourseLineUpLayout.setVisibility(View.VISIBLE);
            setUpLineCount(paiDui);
        }else {
            replaceDetailCourseLineUpLayout.setVisibility(View.GONE);
        }
        detailBean = intent.getParcelableExtra("detail");
        if (detailBean != null) {
            // Hides the booking menu when the flag is any one of the listed states or when status
            // is "4". Any other flag keeps the menu visible.
            if ("补约课".equals(detailBean.getFlag())||"已过期".equals(detailBean.getFlag())||"已取消".equals(detailBean.getFlag())||"已结束".equals(detailBean.getFlag())||"停课中".equals(detailBean.getFlag())||"4".equals(detailBean.getStatus())||"上课中".equals(detailBean.getFlag())) {
                toolbarGeneralMenu.setVisibility(View.GONE);
            }
            setYueKeDetail();
            bcourseId = detailBean.getId();
            roomSwitch = detailBean.getRoomswitch();
        }

        replaceDetailRefreshLayout.setOnRefreshListener(this);
        // An empty or missing room switch is treated as "0" so that the parseInt below gets a
        // number.
        if (StringUtil.isEmpty(roomSwitch)) {
            roomSwitch = "0" ;
        }
        // The adapter starts empty. The first reply from getYueKeDetail fills it.
        aboutDetailsAdapter = new AboutDetailsAdapter(new ArrayList<DaiYueKeDetalisBean.TdataBean>(),this,Integer.parseInt(roomSwitch));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        CustomDividerDecorationLast dividerItemDecoration = new CustomDividerDecorationLast(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.custom_divider_line));
        replaceDetailRecycler.addItemDecoration(dividerItemDecoration);
        replaceDetailRecycler.setLayoutManager(linearLayoutManager);
        replaceDetailRecycler.setAdapter(aboutDetailsAdapter);
        // Load-more is handled by this activity's onLoadMore, which appends the next page of ten.
        aboutDetailsAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        aboutDetailsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Looks up the row by adapter position at click time, so the row used is the one
                // currently shown at that position.
                DaiYueKeDetalisBean.TdataBean tdataBean = aboutDetailsAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.replace_course_details_item_cancel:
                        // A ystatus of "-1" blocks cancelling and shows a toast instead of the
                        // confirm dialog.
                        if ("-1".equals(tdataBean.getYstatus())) {
                            toast("该会员已不存在");
                            return;
                        }
                        isCancel(tdataBean.getId());
                        break;
                    case R.id.replace_course_details_item_pic:
                        if ("-1".equals(tdataBean.getYstatus())) {
                            toast("该会员已不存在");
                            return;
                        }
                        // A ystatus of "2" still allows cancel and sign-in but blocks opening the
                        // profile. Only "-1" and "2" are screened here.
                        if ("2".equals(tdataBean.getYstatus())) {
                            toast("通卡会员请在发卡场馆查看");
                            return;
                        }
                        // A urole of "10" opens the member screen. Any other role, including null,
                        // opens the visitor screen. Both get the row's user_id.
                        if ("10".equals(tdataBean.getUrole())) {
                            MemberDetailsActivity.start(AppointmentCourseDetailActivity.this,null,tdataBean.getUser_id(),true);
                        }else{
                            VisitorsDetailsActivity.start(AppointmentCourseDetailActivity.this,null,tdataBean.getUser_id(),true);
                        }
                        break;
                    case R.id.replace_course_details_item_signin:
                        isSigin(tdataBean.getId());
                        break;
                    case R.id.replace_course_details_item_choose_seat:
                        // The seat button's tag, set by the adapter, picks the mode. "1" chooses a
                        // new seat, "2" changes the current seat and also sends user_seat, and any
                        // other tag does nothing.
                        String flag = (String) view.getTag();
                        Bundle bundle = new Bundle();
                        if ("1".equals(flag)) {
                            //选座
                            bundle.putString("selectType","1");
                            bundle.putString("course_id",bcourseId);
                            bundle.putString("ykid",tdataBean.getId()+"");
                            startActivity(ChooseSeatActivity.class,bundle);
                        }else if ("2".equals(flag)) {
                            //修改座位
                            bundle.putString("selectType","2");
                            bundle.putString("course_id",bcourseId);
                            bundle.putString("ykid",tdataBean.getId()+"");
                            bundle.putString("user_seat",tdataBean.getUser_seat());
                            startActivity(ChooseSeatActivity.class,bundle);
                        }
                        break;
                }
            }
        });


    }

    /**
     * Binds every view field. It must run before anything in initView touches a view, and it
     * registers the four clickable ids routed to onClick.
     */
    private void initFindView() {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        replaceDetailCourseItemPic = (RoundedImageView) findViewById(R.id.replace_detail_course_item_pic);
        replaceDetailCourseItemName = (TextView) findViewById(R.id.replace_detail_course_item_name);
        replaceDetailCourseItemCoachName = (TextView) findViewById(R.id.replace_detail_course_item_coach_name);
        replaceDetailCourseItemClassroom = (TextView) findViewById(R.id.replace_detail_course_item_classroom);
        replaceDetailCourseItemEasy = (TextView) findViewById(R.id.replace_detail_course_item_easy);
        replaceDetailCourseItemEasyStar = (ZzRatingBar) findViewById(R.id.replace_detail_course_item_easy_star);
        replaceDetailCourseItemTime = (TextView) findViewById(R.id.replace_detail_course_item_time);
        replaceDetailCourseItemHasAbout = (TextView) findViewById(R.id.replace_detail_course_item_has_about);
        replaceDetailCourseItemLineUp = (TextView) findViewById(R.id.replace_detail_course_item_line_up);
        replaceDetailCourseItemDate = (TextView) findViewById(R.id.replace_detail_course_item_date);
        replaceDetailCourseItemSeatingPlan = (TextView) findViewById(R.id.replace_detail_course_item_seating_plan);
        replaceDetailRefreshLayout = (SmartRefreshLayout) findViewById(R.id.replace_detail_refreshLayout);
        replaceDetailRecycler = (RecyclerView) findViewById(R.id.replace_detail_recycler);
        replaceDetailCourseLineUpLayout = (ConstraintLayout) findViewById(R.id.replace_detail_course_line_up_layout);
        replaceDetailCourseCurrent = (TextView) findViewById(R.id.replace_detail_course_current);
        replaceDetailCourseLineUpCount = (TextView) findViewById(R.id.replace_detail_course_line_up_count);
        replaceDetailCourseHeadTail = (TextView) findViewById(R.id.replace_detail_course_head_tail);
        replaceDetailCourseRightPic = (ImageView) findViewById(R.id.replace_detail_course_right_pic);
        // Only these four ids reach onClick. List-row buttons go through the adapter's child-click
        // listener instead.
        setOnClickListener(new int[]{R.id.toolbar_general_back,R.id.toolbar_general_menu,R.id.replace_detail_course_item_seating_plan,R.id.replace_detail_course_line_up_layout});
    }

    /**
     * Every return to this screen reloads the counts, the list and the queue count, so changes
     * made in the booking, seat or queue screens show up. Both flags are set to true so the reply
     * replaces the list and an empty reply shows the empty view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isRefresh = true ;
        isFirst = true ;
        getSignnum(bcourseId);
        // Reloads all pages loaded so far in one request, page 1 with page * 10 rows. For example,
        // after two load-mores page is 3, so 30 rows are asked for and replace the list.
        getYueKeDetail(type,bcourseId,1, page * 10);
        getUpLineData(bcourseId);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Routes toolbar and header clicks. The booking menu forwards type, the detail bean and
     * selectDate unchanged.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                Intent intent = new Intent(this, AddAppointmentCourseActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("detail",detailBean);
                intent.putExtra("selectDate",selectDate);
                startActivity(intent);
                break;
            case R.id.replace_detail_course_item_seating_plan:
                //座位布局规划
                Bundle seatBundle = new Bundle();
                seatBundle.putString("course_id",bcourseId);
                startActivity(SeatingPlanActivity.class,seatBundle);
                break;
            case R.id.replace_detail_course_line_up_layout:
                //排对
                Intent lineUpIntent = new Intent(this, LineUpActivity.class);
                // The queue screen gets the course id from detailBean, so this click needs a
                // non-null detail bean.
                lineUpIntent.putExtra("courseid", detailBean.getId());
                startActivity(lineUpIntent);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dai_yue_ke_detail;
    }

    /**
     * 约课详情
     * @param type
     * @param BCId
     */
    private void getYueKeDetail(String type,final String BCId,final int page, final int num){
        // Builds the shared request envelope: the Android marker, the session token, the action
        // name under MCA, and the action arguments nested under pdata.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_daiYueDetail");
        Map<String, Object> pData = new HashMap<String, Object>();
        pData.put("type", type);
        pData.put("bcourse_id", BCId);
        pData.put("page", page);
        pData.put("num",num);
        params.put("pdata", pData);

        // The reply is read as a raw string. The code field picks the branch: "200" holds rows,
        // "199" means none, and any other code is a failure.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    final String msg = GsonUtil.getJsonFromKey(response, "msg");
                    switch (code) {
                        case "200":
                            // After the first success, an empty "199" reply is read as the end of
                            // paging rather than as an empty course.
                            isFirst = false ;
                            // Counts are re-fetched on every successful or empty list reply, so
                            // the header stays in step with sign-ins and cancellations that just
                            // reloaded the list.
                            getSignnum(bcourseId);
                            singInCount = 0 ;
                            DaiYueKeDetalisBean daiYueKeDetalisBean = GsonUtil.getBeanFromJson(response, DaiYueKeDetalisBean.class);
                            if (replaceDetailRefreshLayout.getState() == RefreshState.Refreshing) {
                                replaceDetailRefreshLayout.finishRefresh();
                            }
                            // Refresh, resume, sign-in and cancel replace the rows. Load-more
                            // appends them.
                            if (isRefresh) {
                                aboutDetailsAdapter.setList(daiYueKeDetalisBean.getTdata());
                            }else{
                                aboutDetailsAdapter.addData(daiYueKeDetalisBean.getTdata());
                            }
                            // A page shorter than ten rows marks the end of paging. For example, 7
                            // rows call loadMoreEnd and 10 rows allow another load-more. With the
                            // page * 10 request from onResume, a reply of 30 rows for page 3 also
                            // lets load-more continue.
                            if (daiYueKeDetalisBean.getTdata().size() < 10){
                                aboutDetailsAdapter.getLoadMoreModule().loadMoreEnd();
                            }else{
                                aboutDetailsAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case "199":
                            getSignnum(bcourseId);
                            if (replaceDetailRefreshLayout.getState() == RefreshState.Refreshing) {
                                replaceDetailRefreshLayout.finishRefresh();
                            }
                            // Once a load has succeeded, isFirst is false and an empty reply only
                            // ends load-more, so the rows already shown stay. Only a fresh entry,
                            // resume, pull-to-refresh, sign-in or cancel (isFirst true) clears the
                            // list and shows the empty view.
                            if (!isFirst) {
                                aboutDetailsAdapter.getLoadMoreModule().loadMoreEnd();
                            }else{
                                aboutDetailsAdapter.setList(new ArrayList<DaiYueKeDetalisBean.TdataBean>());
                                View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout,null);
                                TextView emptyContent = emptyView.findViewById(R.id.empty_content);
                                emptyContent.setText("暂时没有人预约签到");
                                aboutDetailsAdapter.setEmptyView(emptyView);
                            }

                            break;
                        // Any other code shows the server message and undoes the in-flight refresh
                        // or load-more state, just as a transport error does.
                        default: ToastUtil.showLong(msg); onListRequestFailed(); break;
                    }

                }, throwable -> onListRequestFailed()
        );

    }

    /**
     * 列表请求失败时结束刷新或加载更多
     */
    private void onListRequestFailed() {
        // Stops the pull-to-refresh spinner if a refresh was running, so the header does not stay
        // stuck after a failed reply.
        if (replaceDetailRefreshLayout.getState() == RefreshState.Refreshing) {
            replaceDetailRefreshLayout.finishRefresh();
        }
        // Only a load-more failure rolls back page. For example, page 3 falls back to 2, so the
        // retry asks for page 3 again. Refresh requests leave page alone.
        if (!isRefresh) {
            page = page - 1;
            aboutDetailsAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Signs in one booking after the user confirms. On success it reloads the list, and that
     * reload also re-fetches the counts.
     */
    private void signIn(final String id , final String type){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_sign");
        Map<String, Object> pData = new HashMap<String, Object>();
        pData.put("id", id);
        pData.put("type",type);
        params.put("pdata", pData);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                            String code = GsonUtil.getJsonFromKey(response, "code");
                            final String msg = GsonUtil.getJsonFromKey(response, "msg");
                            switch (code) {
                                case "200":
                                    String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                                    // An empty tdata, or one equal to "0" or "[]", shows the plain
                                    // success toast. Anything else is shown as the number of
                                    // points awarded.
                                    if (StringUtil.isEmpty(tdata) || "0".equals(tdata) || "[]".equals(tdata)) {
                                        toast("签到成功");
                                    }else{
                                        toast("签到成功,赠送"+tdata+"积分");
                                    }
                                    // Forces a replacing reload that shows the empty view if no
                                    // bookings remain.
                                    isFirst = true ;
                                    isRefresh = true;
                                    // The type here is this method's parameter, which isSigin
                                    // always passes as "1", so this reload sends that value rather
                                    // than the activity's type field. It requests page * 10 rows
                                    // so all loaded pages come back.
                                    getYueKeDetail(type,bcourseId,1, page * 10);
                                    break;
                                case "199":
                                    break;
                                default:
                                    ToastUtil.showLong(msg);
                                    break;
                            }
                        }, throwable -> toast("网络请求失败")
                );
    }

    /**
     * Cancels one booking after the user confirms. On success it reloads the list and the queue
     * count, because a freed place can change the queue.
     */
    private void cancleYueke(final String id , final String type){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_cancelReservation1");
        Map<String, Object> pData = new HashMap<String, Object>();
        pData.put("id", id);
        pData.put("type",type);
        params.put("pdata", pData);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                            String code = GsonUtil.getJsonFromKey(response, "code");
                            final String msg = GsonUtil.getJsonFromKey(response, "msg");
                            switch (code) {
                                case "200":
                                    ToastUtil.showLong(_context,"取消成功");
                                    isRefresh = true ;
                                    isFirst = true ;
                                    // The type here is the parameter, which isCancel always passes
                                    // as "1". Like onResume, it requests every page loaded so far
                                    // in one call.
                                    getYueKeDetail(type,bcourseId,1,page * 10);
                                    getLineUp();
                                    break;
                                case "199":

                                    break;
                                default:
                                    ToastUtil.showLong(msg);
                                    break;
                            }
                        }, throwable -> toast("网络请求失败")
                );
    }

    //显示课程信息
    private void setYueKeDetail() {
        // Shows the placeholder when there is no image URL, and also when loading the URL fails.
        if (detailBean.getCourse_img() != null && !"".equals(detailBean.getCourse_img().toString())) {
            ImageLoader.with(this).load(detailBean.getCourse_img()).error(getResources().getDrawable(R.mipmap.ke)).into(replaceDetailCourseItemPic);
        }else{
            replaceDetailCourseItemPic.setImageResource(R.mipmap.ke);
        }
        replaceDetailCourseItemName.setText(detailBean.getName().toString().trim());
        replaceDetailCourseItemCoachName.setText(detailBean.getCoach_name());
        replaceDetailCourseItemClassroom.setText(detailBean.getRoomname());
        // hard must be an integer string. Anything else makes parseInt throw while the header is
        // drawn.
        replaceDetailCourseItemEasyStar.setRating(Integer.parseInt(detailBean.getHard()));
        // The time range is built as start-end from two separate fields. The date shown is the one
        // passed in the intent, not one from the bean.
        replaceDetailCourseItemTime.setText(detailBean.getStime()+"-"+detailBean.getEtime());
        replaceDetailCourseItemDate.setText(selectDate);
//        roomswitch（1开启，0关闭）
        if ("1".equals(detailBean.getRoomswitch())) {
            // The seating-plan entry is shown only when roomswitch is "1".
            replaceDetailCourseItemSeatingPlan.setVisibility(View.VISIBLE);
        }else{
            replaceDetailCourseItemSeatingPlan.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the "signed in N people" label with only the digits coloured. The span starts after
     * the two-character prefix and covers one to three characters. For example, 42 gives "签到42人"
     * with characters 2 to 4 coloured, and 1000 or more leaves the label uncoloured.
     */
    private void setSingInCount(int num){
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("签到");
        stringBuilder.append(num+"");
        stringBuilder.append("人");
        // Each branch differs only in the span length, matched to the digit count of num from one
        // to three.
        if (num <= 9) {
            int statIndex = "签到".length();
            int endIndex = statIndex + 1;
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#56b0f8"));
            stringBuilder.setSpan(foregroundColorSpan,statIndex,endIndex,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }else if(num <= 99){
            int statIndex = "签到".length();
            int endIndex = statIndex + 2;
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#56b0f8"));
            stringBuilder.setSpan(foregroundColorSpan,statIndex,endIndex,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }else if(num <= 999){
            int statIndex = "签到".length();
            int endIndex = statIndex + 3;
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#56b0f8"));
            stringBuilder.setSpan(foregroundColorSpan,statIndex,endIndex,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        replaceDetailCourseItemLineUp.setText(stringBuilder);
    }

    /**
     * Builds the "booked N/capacity" label. The prefix includes a space, so the digits start at
     * index 3. For example, 12 booked with capacity 20 gives "已约 12/20" with characters 3 to 5
     * coloured, and only the booked count is coloured.
     */
    private void setSubscribeCount(int num){
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("已约 ");
        stringBuilder.append(num+"");
        stringBuilder.append("/");
        // The capacity is appended exactly as the bean holds it, without parsing.
        stringBuilder.append(detailBean.getGalleryful());
        if (num <= 9) {
            int statIndex = "已约 ".length();
            int endIndex = statIndex + 1;
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ea6b02"));
            stringBuilder.setSpan(foregroundColorSpan,statIndex,endIndex,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }else if(num <= 99){
            int statIndex = "已约 ".length();
            int endIndex = statIndex + 2;
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ea6b02"));
            stringBuilder.setSpan(foregroundColorSpan,statIndex,endIndex,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }else if(num <= 999){
            int statIndex = "已约 ".length();
            int endIndex = statIndex + 3;
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ea6b02"));
            stringBuilder.setSpan(foregroundColorSpan,statIndex,endIndex,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        replaceDetailCourseItemHasAbout.setText(stringBuilder);
    }

    /**
     * Shows a queue count taken from free text by keeping only its digits. For example, "12
     * people" becomes "12". A null or empty string leaves the label unchanged.
     */
    private void setUpLineCount(String count){
        // The pattern matches any character that is not a digit, so the replaceAll below deletes
        // everything but 0 to 9.
        Pattern pattern = Pattern.compile("[^0-9]");
        if (!StringUtil.isEmpty(count)) {

            Matcher matcher = pattern.matcher(count);
            String trim = matcher.replaceAll("").trim();
            replaceDetailCourseLineUpCount.setText(trim);
        }
    }

    /**
     * Requests the next page of ten and marks the reply to be appended. If the request fails,
     * onListRequestFailed moves page back again.
     */
    @Override
    public void onLoadMore() {
        isRefresh = false ;
        ++page ;
        getYueKeDetail(type,bcourseId,page, PAGE_SIZE * 10);
    }

    /**
     * Pull-to-refresh starts over from page 1 with ten rows, discarding any pages loaded by
     * load-more.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true ;
        isFirst = true ;
        page = 1 ;
        getYueKeDetail(type,bcourseId,1,10);
    }

    /**
     * Asks for confirmation before cancelling. Only the confirm button sends the request, and the
     * type is always "1".
     */
    private void isCancel(final String id){
        CustomGeneralCentrePopup isCancelPopup = new CustomGeneralCentrePopup(this,"确定要取消已预约的课程吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                cancleYueke(id,"1");
            }
        });
        new XPopup.Builder(this).asCustom(isCancelPopup).show();
    }

    /**
     * Asks for confirmation before signing in. The request is sent only on confirm, with the type
     * always "1".
     */
    private void isSigin(final String id){
        CustomGeneralCentrePopup isSignPopup = new CustomGeneralCentrePopup(this,"确定要签到吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                signIn(id,"1");
            }
        });
        new XPopup.Builder(this).asCustom(isSignPopup).show();
    }

    /**
     * 签到人数和约课人数
     *
     * @param id
     */
    private void getSignnum(final String id) {
        // Fetches the booked and signed-in totals for the course. It is called from onResume and
        // again after every successful or empty list reply.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_userSignnum");
        Map<String, Object> pdata = new HashMap<String, Object>();
        pdata.put("bcourse_id",id);
        params.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                            String code = GsonUtil.getJsonFromKey(response, "code");
                            final String msg = GsonUtil.getJsonFromKey(response, "msg");
                            switch (code) {
                                case "200":
                                    String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                                    String userNum = GsonUtil.getJsonFromKey(tdata, "user_num");
                                    String signNum = GsonUtil.getJsonFromKey(tdata, "sign_num");
                                    // Both counts are parsed from the nested tdata object. A
                                    // missing or non-numeric value makes parseInt throw inside the
                                    // subscriber.
                                    setSubscribeCount(Integer.parseInt(userNum));
                                    setSingInCount(Integer.parseInt(signNum));
                                    break;
                                case "199":
                                    break;
                                default:
                                    ToastUtil.showLong(msg);
                                    break;
                            }
                        }, throwable -> toast("网络请求失败")
                );
    }

    /**
     * Refreshes the queue count after a cancellation. It writes the number straight to the label,
     * and a "199" reply shows "0".
     */
    private void getLineUp(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_paiDuiDetail");
        Map<String, Object> pdata = new HashMap<String, Object>();
        // The course id is read from detailBean, not from bcourseId. Both come from the same bean
        // in initView.
        pdata.put("courseid",detailBean.getId());
        params.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                            String code = GsonUtil.getJsonFromKey(response, "code");
                            final String msg = GsonUtil.getJsonFromKey(response, "msg");
                            switch (code) {
                                case "200":
                                    UpLineBean upLineBean = GsonUtil.getBeanFromJson(response, UpLineBean.class);
                                    replaceDetailCourseLineUpCount.setText(upLineBean.getTdata().getNum()+"");
                                    break;
                                case "199":
                                    replaceDetailCourseLineUpCount.setText("0");
                                    break;
                                default:
                                    ToastUtil.showLong(msg);
                                    break;
                            }
                        }, throwable -> toast("网络请求失败")
                );
    }

    /**
     * Queue count request used by onResume. It shares the action with getLineUp but routes the
     * number through setUpLineCount, so only digits are shown, and failure messages use the
     * activity's toast.
     */
    private void getUpLineData(final String courseid) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_paiDuiDetail");
        Map<String, Object> pdata = new HashMap<String, Object>();
        pdata.put("courseid",courseid);
        params.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                            String code = GsonUtil.getJsonFromKey(response, "code");
                            String msg = GsonUtil.getJsonFromKey(response, "msg");
                            switch (code) {
                                case "200":
                                    UpLineBean upLineBean = GsonUtil.getBeanFromJson(response, UpLineBean.class);
                                    // The numeric count is turned into a string so it can pass
                                    // through the same digit filter used for the intent extra.
                                    setUpLineCount(upLineBean.getTdata().getNum()+"");
                                    break;
                                case "199":
                                    setUpLineCount("0");
                                    break;
                                default:
                                    toast(msg);
                                    break;
                            }
                        }, throwable -> toast("网络请求失败")
                );
    }

    /**
     * Starts this screen with every extra that initView reads. type is fixed at "1", and the queue
     * flag and queue text come from the bean, so the queue row appears only when the bean's
     * queue_flag is "1".
     */
    public static void srartDaiYueKeDetailIntent(Context context, SubscribeOrdinaryBean.TdataBean.ListBean bean, String selectDate) {
        Intent intent = new Intent(context, AppointmentCourseDetailActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("detail", bean);
        intent.putExtra("selectDate", selectDate);
        intent.putExtra("upLine",bean.getQueue_flag());
        intent.putExtra("paiDui",bean.getPaidui());
        context.startActivity(intent);
    }

}
