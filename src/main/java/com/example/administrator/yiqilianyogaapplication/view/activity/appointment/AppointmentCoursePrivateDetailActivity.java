/*
 * Shows one coach's private-lesson bookings for a chosen date, which another person can book for
 * or sign in on this screen. A course bean passed in the intent fills the header and supplies the
 * course id and coach id for the requests. onResume, pull-to-refresh and load-more all call
 * getYueKeDetail. Each reply of 199 or 200 also calls getSignnum, which rewrites the "booked" and
 * "signed in" counts. Sign-in and cancel each ask for confirmation in a popup, call the server,
 * and on success reload the list. The page, isRefresh and isFirst fields decide whether a reply
 * replaces or appends rows, and whether an empty reply shows the empty view or ends paging.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment;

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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.DaiYueKePrivateDetalisBean;
import com.example.administrator.yiqilianyogaapplication.bean.SubscribePrivateBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter.AboutPrivateDetailsAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationLast;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.hjq.image.ImageLoader;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 约课详情
 */
public class AppointmentCoursePrivateDetailActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private CircleImageView replacePrivateCourseDetailPic;
    private TextView replacePrivateCourseDetailName;
    private TextView replacePrivateCourseItemDetailName;
    private TextView replacePrivateCourseItemDetailSignin;
    private TextView replacePrivateCourseDetailData;
    private SmartRefreshLayout subscribePrivateDetailRefreshLayout;
    private RecyclerView replacePrivateCourseRecycler;
    /**
     * Course passed in under the "privatedetail" extra. onResume and the refresh and load-more
     * handlers read its coach id, so the activity needs this extra to load its list.
     */
    private SubscribePrivateBean.TdataBean.ListBean privateCourseBean;
    /**
     * Course type from the intent. It is sent unchanged with list requests and passed on to the
     * booking screen.
     */
    private String type;
    private String bcourseId;//私教课id
    private String mCoach_id;//教练id
    /**
     * Date from the "selectDate" extra. It is shown in the header and sent as sdate to both the
     * list and the count requests.
     */
    private String selectDate = "";//选择时间
    /**
     * Last page loaded by load-more. onResume asks for page*10 rows from page 1 so that one reply
     * covers every page already shown.
     */
    private int page = 1;
    /**
     * True when the next list reply should replace the adapter data, false when it should be
     * appended (load-more).
     */
    private boolean isRefresh = true;// 是否刷新
    /**
     * Stays true until a 200 reply arrives. While true, a 199 reply shows the empty view instead
     * of ending load-more.
     */
    private boolean isFirst = true;// 是否是第一次请求数据
    private int PAGE_SIZE = 1;
    private AboutPrivateDetailsAdapter aboutPrivateDetailsAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dai_yue_private_detail;
    }


    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * 初始化画面
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Token lookups in the request builders read _context, so it is set before any request is
        // made.
        _context = AppointmentCoursePrivateDetailActivity.this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);


        replacePrivateCourseDetailPic = (CircleImageView) findViewById(R.id.replace_private_course_detail_pic);
        replacePrivateCourseDetailName = (TextView) findViewById(R.id.replace_private_course_detail_name);
        replacePrivateCourseItemDetailName = (TextView) findViewById(R.id.replace_private_course_item_detail_name);
        replacePrivateCourseItemDetailSignin = (TextView) findViewById(R.id.replace_private_course_item_detail_signin);
        replacePrivateCourseDetailData = (TextView) findViewById(R.id.replace_private_course_detail_data);
        subscribePrivateDetailRefreshLayout = (SmartRefreshLayout) findViewById(R.id.subscribe_private_detail_refreshLayout);
        replacePrivateCourseRecycler = (RecyclerView) findViewById(R.id.replace_private_course_recycler);
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);

        toolbarGeneralTitle.setText("代约课详情");
        toolbarGeneralMenu.setText("代约");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);

        // Both extras are read as strings and may be null if the caller left them out. They are
        // forwarded as they are.
        type = getIntent().getStringExtra("type");
        selectDate = getIntent().getStringExtra("selectDate");

        privateCourseBean = (SubscribePrivateBean.TdataBean.ListBean) getIntent().getParcelableExtra("privatedetail");
        // The header and the ids are filled only when the bean is present. The bean's isPatch
        // value switches the menu label between supplementary booking (1) and booking on someone's
        // behalf.
        if (privateCourseBean != null) {
            setPrivateYueKeDetail();

            if (privateCourseBean.getIsPatch() == 1) {
                toolbarGeneralMenu.setText("补约");
            } else {
                toolbarGeneralMenu.setText("代约");
            }
            bcourseId = privateCourseBean.getId();
            mCoach_id = privateCourseBean.getCoach_id();
        }
        subscribePrivateDetailRefreshLayout.setOnRefreshListener(this);
        // The adapter starts empty. Rows arrive through setList or addData in getYueKeDetail once
        // onResume has run.
        aboutPrivateDetailsAdapter = new AboutPrivateDetailsAdapter(new ArrayList<DaiYueKePrivateDetalisBean.TdataBean>());
        CustomDividerDecorationLast customDivider = new CustomDividerDecorationLast(this,
                DividerItemDecoration.VERTICAL);
        customDivider.setDrawable(getResources().getDrawable(R.drawable.custom_divider_line));
        replacePrivateCourseRecycler.addItemDecoration(customDivider);
        replacePrivateCourseRecycler.setLayoutManager(new LinearLayoutManager(this));
        replacePrivateCourseRecycler.setAdapter(aboutPrivateDetailsAdapter);
        // Scrolling to the end calls onLoadMore. The load-more module is then closed with
        // loadMoreEnd, loadMoreComplete or loadMoreFail, depending on the reply.
        aboutPrivateDetailsAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        aboutPrivateDetailsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Position indexes the adapter's current data, so the tapped row maps straight to
                // its booking bean.
                DaiYueKePrivateDetalisBean.TdataBean detailBean = aboutPrivateDetailsAdapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.replace_course_details_private_item_cancel:
                        // A ystatus of "-1" blocks cancelling, and only shows a toast saying the
                        // member no longer exists. Other statuses go to the confirm popup.
                        if ("-1".equals(detailBean.getYstatus())) {
                            toast("该会员已不存在");
                        } else {
                            isCancel(detailBean.getId());
                        }

                        break;
                    case R.id.replace_course_details_private_item_pic:

                        if ("-1".equals(detailBean.getYstatus())) {
                            toast("该会员已不存在");
                        } else {
                            // A ystatus of "2" only shows a toast, so no detail page opens.
                            // Otherwise urole "10" opens the member detail page, and "1" or "0"
                            // opens the visitor detail page. Any other role does nothing.
                            if ("2".equals(detailBean.getYstatus())) {
                                toast("通卡会员请在发卡场馆查看");
                                return;
                            }
                            if ("10".equals(detailBean.getUrole())) {
                                MemberDetailsActivity.start(AppointmentCoursePrivateDetailActivity.this, null, detailBean.getUser_id(), true);
                            } else if ("1".equals(detailBean.getUrole()) || "0".equals(detailBean.getUrole())) {
                                VisitorsDetailsActivity.start(AppointmentCoursePrivateDetailActivity.this, null, detailBean.getUser_id(), true);
                            }
                        }
                        break;
                    case R.id.replace_course_details_private_item_signin:
                        // Sign-in does not check ystatus; it always shows the confirm popup.
                        isSigin(detailBean.getId());
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the booking screen, or any other resume, reloads from page 1 and replaces
        // the list. For example, with page = 3 it requests num = 30, so the three pages already
        // shown come back in one reply.
        isRefresh = true;
        isFirst = true;
        getYueKeDetail(type, bcourseId, selectDate, privateCourseBean.getCoach_id(), 1, page * 10);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            // Opens the booking screen with the same type, course bean and date. The list reloads
            // on return because onResume runs again.
            case R.id.toolbar_general_menu:
                Intent intent = new Intent(AppointmentCoursePrivateDetailActivity.this, AddPrivateAppointmentCourseActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("privatedetail", privateCourseBean);
                intent.putExtra("selectDate", selectDate);
                startActivity(intent);
                break;
        }
    }

    /**
     * 私教课详情列表查询
     */
    private void getYueKeDetail(String type, String bcourse_id, String sdate, String coach_id, int page, int num) {
        // Every request has the same shape: top-level flags and token, an MCA value naming the
        // server action, and the parameters nested in pdata.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("Android", "Y");
        bodyMap.put("_token", MainApplication.getTOKEN(_context));
        bodyMap.put("MCA", "course_daiYueDetail");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("type", type);
        pdata.put("bcourse_id", bcourse_id);
        pdata.put("sdate", sdate);
        pdata.put("coach_id", coach_id);
        pdata.put("num", num);
        pdata.put("page", page);
        bodyMap.put("pdata", pdata);

        // Posted as an encrypted form. RxLife.asOnMain delivers the reply on the main thread and
        // ties the subscription to this activity's lifecycle, so the callbacks can touch views
        // directly.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(bodyMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");

                    switch (code) {
                        case "199": {
                            // The counts are fetched again after every list reply, empty or not,
                            // so the header matches the server.
                            getSignnum(mCoach_id);

                            /**
                             * 结束刷新
                             */
                            if (subscribePrivateDetailRefreshLayout.getState() == RefreshState.Refreshing) {
                                subscribePrivateDetailRefreshLayout.finishRefresh();
                            }

                            // On a first or refresh load, no rows means the list is cleared and
                            // replaced by an inflated empty view. On a later load-more, the same
                            // code only stops further paging.
                            if (isFirst) {
                                // 首次请求无数据时显示空布局
                                aboutPrivateDetailsAdapter.setList(new ArrayList<DaiYueKePrivateDetalisBean.TdataBean>());
                                View view = LayoutInflater.from(AppointmentCoursePrivateDetailActivity.this).inflate(R.layout.empty_view_layout, null);
                                TextView emptyTxt = (TextView) view.findViewById(R.id.empty_content);
                                emptyTxt.setText("暂时没有人预约签到");
                                aboutPrivateDetailsAdapter.setEmptyView(view);
                            } else {
                                aboutPrivateDetailsAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            break;
                        }
                        case "200": {
                            // From here on, "199" replies mean there are no more pages, until a
                            // resume, pull-to-refresh, sign-in or cancel sets isFirst again.
                            isFirst = false;
                            DaiYueKePrivateDetalisBean daiYueKePrivateDetalisBean = GsonUtil.getBeanFromJson(response, DaiYueKePrivateDetalisBean.class);

                            getSignnum(mCoach_id);

                            /**
                             * 结束刷新
                             */
                            if (subscribePrivateDetailRefreshLayout.getState() == RefreshState.Refreshing) {
                                subscribePrivateDetailRefreshLayout.finishRefresh();
                            }

                            // Refresh and resume replace the rows. Load-more appends the new page
                            // after those already shown.
                            if (isRefresh) {
                                aboutPrivateDetailsAdapter.setList(daiYueKePrivateDetalisBean.getTdata());
                            } else {
                                aboutPrivateDetailsAdapter.addData(daiYueKePrivateDetalisBean.getTdata());
                            }
                            // A reply shorter than 10 rows is taken as the last page. With num =
                            // 30 from onResume, a full 30 rows keeps load-more open, and 29 closes
                            // it.
                            if (daiYueKePrivateDetalisBean.getTdata().size() < 10) {
                                aboutPrivateDetailsAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                aboutPrivateDetailsAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        }
                        default: {
                            // Any other code shows the server's message and is then handled the
                            // same way as a network failure.
                            ToastUtil.showLong(msg);
                            onListRequestFailed();
                            break;
                        }
                    }

                }, throwable -> onListRequestFailed());
    }

    /**
     * 列表请求失败时结束刷新或加载更多
     */
    private void onListRequestFailed() {
        // The refresh spinner is stopped whichever request failed. Only a failed load-more rolls
        // back the page counter.
        if (subscribePrivateDetailRefreshLayout.getState() == RefreshState.Refreshing) {
            subscribePrivateDetailRefreshLayout.finishRefresh();
        }
        if (!isRefresh) {
            // Undoes the increment made in onLoadMore, so the next load-more asks for the same
            // page again. For example, going from page 2 to 3 fails, page returns to 2, and the
            // retry asks for 3 again.
            page = page - 1;
            aboutPrivateDetailsAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * 设置选择的课程
     */
    private void setPrivateYueKeDetail() {
        // With an avatar URL, the image is loaded and the sex-based placeholder is used only as
        // the error image. Without one, the placeholder is set directly. Sex "1" picks the boy
        // image, and any other value picks the girl image.
        if (!StringUtil.isEmpty(privateCourseBean.getAvatarurl())) {
            if ("1".equals(privateCourseBean.getSex())) {
                ImageLoader.with(this)
                        .load(privateCourseBean.getAvatarurl())
                        .error(getResources().getDrawable(R.mipmap.employ_boy))
                        .into(replacePrivateCourseDetailPic);
            } else {
                ImageLoader.with(this)
                        .load(privateCourseBean.getAvatarurl())
                        .error(getResources().getDrawable(R.mipmap.employ_girl))
                        .into(replacePrivateCourseDetailPic);
            }
        } else {
            if ("1".equals(privateCourseBean.getSex())) {
                replacePrivateCourseDetailPic.setImageResource(R.mipmap.employ_boy);
            } else {
                replacePrivateCourseDetailPic.setImageResource(R.mipmap.employ_girl);
            }
        }

        replacePrivateCourseDetailName.setText(privateCourseBean.getRealname());
        replacePrivateCourseDetailData.setText(selectDate);
        // Shows the booked count carried by the bean right away. This text is later overwritten by
        // setSubscribeCount when getSignnum replies.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("已约 ");
        builder.append(privateCourseBean.getSYuyue_num());
        builder.append("人");
        // "已约 " takes three characters, so the digits start at index 3. A count of 7 colours range
        // 3..4, and 42 colours 3..5. Counts above 999 are left uncoloured.
        if (Integer.parseInt(privateCourseBean.getSYuyue_num().toString()) <= 9) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ea6b02")), 3, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (Integer.parseInt(privateCourseBean.getSYuyue_num().toString()) <= 99) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ea6b02")), 3, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (Integer.parseInt(privateCourseBean.getSYuyue_num().toString()) <= 999) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ea6b02")), 3, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        replacePrivateCourseItemDetailName.setText(builder);
    }

    /**
     * 签到
     */
    private void signIn(String id, String classType) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("Android", "Y");
        bodyMap.put("_token", MainApplication.getTOKEN(_context));
        bodyMap.put("MCA", "course_sign");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id", id);
        pdata.put("type", classType);
        bodyMap.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(bodyMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");

                    switch (code) {
                        case "199": {
                            break;
                        }
                        case "200": {
                            String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                            // An empty tdata, or "0" or "[]", means no points were awarded, so
                            // only the plain success toast is shown. Any other value is shown as
                            // the points gained.
                            if (StringUtil.isEmpty(tdata) || "0".equals(tdata) || "[]".equals(tdata)) {
                                toast("签到成功");
                            } else {
                                toast("签到成功,赠送" + tdata + "积分");
                            }
                            isRefresh = true;
                            isFirst = true;
                            // Reloads from page 1 with num = page*10, so the rows already shown
                            // stay in view. The reload sends classType as the list type, not the
                            // type from the intent.
                            getYueKeDetail(classType, bcourseId, selectDate, privateCourseBean.getCoach_id(), 1, page * 10);
                            break;
                        }
                        default: {
                            toast(msg);
                            break;
                        }
                    }

                }, throwable -> toast("网络请求失败"));
    }

    /**
     * 取消预约
     */
    private void cancleYueke(String id, String classType) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("Android", "Y");
        bodyMap.put("_token", MainApplication.getTOKEN(_context));
        bodyMap.put("MCA", "course_cancelReservation1");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id", id);
        pdata.put("type", classType);
        bodyMap.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(bodyMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");

                    switch (code) {
                        // A 199 reply is ignored, with no toast and no reload.
                        case "199": {
                            break;
                        }
                        case "200": {
                            ToastUtil.showLong(AppointmentCoursePrivateDetailActivity.this, "取消成功");
                            isRefresh = true;
                            isFirst = true;
                            // Same full reload as after sign-in, so the cancelled booking leaves
                            // the list and the counts update through getSignnum.
                            getYueKeDetail(classType, bcourseId, selectDate, privateCourseBean.getCoach_id(), 1, page * 10);
                            break;
                        }
                        default: {
                            toast(msg);
                            break;
                        }
                    }

                }, throwable -> toast("网络请求失败"));
    }

    /**
     * 设置签到人数
     */
    private void setSingInCount(int signnum) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("签到");
        builder.append("" + signnum);
        builder.append("人");
        // "签到" is two characters, so the digits start at index 2. For example, signnum 12 gives
        // "签到12人", with range 2..4 coloured blue.
        if (signnum <= 9) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#56b0f8")), 2, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (signnum <= 99) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#56b0f8")), 2, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (signnum <= 999) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#56b0f8")), 2, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        replacePrivateCourseItemDetailSignin.setText(builder);
    }

    /**
     * 设置已约 人数
     */
    private void setSubscribeCount(int subusernum) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("已约 ");
        builder.append("" + subusernum);
        builder.append("人");
        // Same layout as the header set from the bean: the digits start after the three-character
        // "已约 " prefix. A count of 150 colours range 3..6.
        if (subusernum <= 9) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ea6b02")), 3, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (subusernum <= 99) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ea6b02")), 3, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (subusernum <= 999) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ea6b02")), 3, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        replacePrivateCourseItemDetailName.setText(builder);
    }

    /**
     * 是否签到
     */
    private void isSigin(String id) {
        CustomGeneralCentrePopup generalCentrePopup = new CustomGeneralCentrePopup(AppointmentCoursePrivateDetailActivity.this, "是否签到?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                // Sign-in from this screen always sends type "2".
                signIn(id,"2");
            }
        });
        new XPopup.Builder(AppointmentCoursePrivateDetailActivity.this)
                .asCustom(generalCentrePopup)
                .show();
    }

    /**
     * 是否取消预约
     */
    private void isCancel(String id) {
        CustomGeneralCentrePopup generalCentrePopup = new CustomGeneralCentrePopup(AppointmentCoursePrivateDetailActivity.this, "是否取消预约?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                // Cancelling from this screen always sends type "2", and that value is also used
                // as the type of the reload that follows.
                cancleYueke(id,"2");
            }
        });
        new XPopup.Builder(AppointmentCoursePrivateDetailActivity.this)
                .asCustom(generalCentrePopup)
                .show();
    }

    /**
     * 获取签到人数
     */
    private void getSignnum(String coach_id) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("Android", "Y");
        bodyMap.put("_token", MainApplication.getTOKEN(_context));
        bodyMap.put("MCA", "course_userSignnum");
        Map<String, Object> pdata = new HashMap<>();
        // Counts are asked for by coach, with ctype fixed to "2" and the current selectDate. They
        // do not depend on the course id.
        pdata.put("coach_id", coach_id);
        pdata.put("ctype", "2");
        pdata.put("sdate", selectDate);
        bodyMap.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(bodyMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    switch (code) {
                        case "200": {
                            String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                            String user_num = GsonUtil.getJsonFromKey(tdata, "user_num");
                            String sign_num = GsonUtil.getJsonFromKey(tdata, "sign_num");
                            // Missing counts default to "0" before parsing. Both numbers are then
                            // read from the nested tdata object.
                            if (StringUtil.isEmpty(user_num)) {
                                user_num = "0";
                            }
                            if (StringUtil.isEmpty(sign_num)) {
                                sign_num = "0";
                            }

                            setSubscribeCount(Integer.parseInt(user_num));// 设置已约
                            setSingInCount(Integer.parseInt(sign_num));// 设置签到
                            break;
                        }
                        // A 199 reply resets both counts to zero rather than keeping the previous
                        // values.
                        case "199": {
                            setSubscribeCount(0);// 设置已约
                            setSingInCount(0);// 设置签到
                            break;
                        }
                        default: {
                            toast(msg);
                            break;
                        }
                    }

                }, throwable -> toast("网络请求失败"));
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Sets isFirst again, so an empty first page shows the empty view instead of only closing
        // load-more.
        isRefresh = true;
        isFirst = true;
        page = 1;
        // Asks for one fixed page of 10 rows. Unlike onResume, it does not ask for page*10,
        // because page has just been reset to 1.
        getYueKeDetail(type, bcourseId, selectDate, privateCourseBean.getCoach_id(), page, 10);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // The page is advanced before the request. onListRequestFailed steps it back if the
        // request fails, so pages stay in order.
        isRefresh = false;
        page = page + 1;
        getYueKeDetail(type, bcourseId, selectDate, privateCourseBean.getCoach_id(), page, 10);
    }
}
