/*
 * Lists course sign-in records for one venue between a start and an end date, and lets the user
 * cancel a sign-in. initView sets both dates to today and calls getVenueList; the first venue it
 * returns becomes the venue filter before getSingCancelData fetches the first page. The page and
 * isRefresh fields drive paging: pull-to-refresh resets to page 1 and replaces the list, while
 * load-more increments page and appends. The toolbar menu opens SignCancelScreeningActivity with
 * the current filters and refetches from page 1 with the filters it returns. Cancelling posts
 * brand_cancelSign, resends it with msg_type 2 after a confirmation popup, and reloads the rows
 * already shown.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.SignCancelAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CGListBean;
import com.example.administrator.yiqilianyogaapplication.bean.SignCancelBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.SpacesItemDecoration;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Implements OnRefreshListener for the pull-to-refresh layout and OnLoadMoreListener for the
 * adapter's load-more module.
 */
public class SignCancelActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private SmartRefreshLayout liveRefreshLayout;
    private RecyclerView signCancelRecycler;
    private SignCancelAdapter signCancelAdapter;

    /**
     * page is 1-based and num is the page size sent to the server. isRefresh decides whether a
     * reply replaces or appends to the list. isFirst decides whether an empty reply shows the
     * empty view or just ends load-more.
     */
    private int page = 1;
    private int num = 10;
    private boolean isRefresh = true;
    private boolean isFirst = true;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SignCancelActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign_cancel;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        liveRefreshLayout = (SmartRefreshLayout) findViewById(R.id.live_refreshLayout);
        signCancelRecycler = (RecyclerView) findViewById(R.id.sign_cancel_recycler);

        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
        toolbarGeneralTitle.setText("签到取消");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralMenu.setText("筛选");
        // Pull-to-refresh goes through onRefresh below, which resets paging before fetching.
        liveRefreshLayout.setOnRefreshListener(this::onRefresh);
        signCancelAdapter = new SignCancelAdapter(new ArrayList<>());
        signCancelRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Scrolling to the end of the list triggers onLoadMore through the adapter's load-more
        // module.
        signCancelAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(this);
        spacesItemDecoration.setParam(R.color.white, ConvertUtils.dp2px(15));
        spacesItemDecoration.setNoShowDivider(-1, 1);
        spacesItemDecoration.setShowTopDivider(true);
        signCancelRecycler.addItemDecoration(spacesItemDecoration);
        signCancelRecycler.setAdapter(signCancelAdapter);

        // Both dates default to today in yyyy-MM-dd, so the first load covers a single day until
        // the screening page changes them.
        stime = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        etime = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        // The first list request is made from getVenueList's callback, because the venue filter
        // has to come from that reply.
        getVenueList();

        signCancelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only urole "10", "1" or "0" opens MemberDetailsActivity, and both branches pass
                // the same user id and venue name. Any other urole leaves the tap without effect.
                String urole = signCancelAdapter.getData().get(position).getUrole();
                if ("10".equals(urole)) {
                    //跳转至会员详情界面
                    String user_id = signCancelAdapter.getData().get(position).getUser_id();
                    String venues01 = signCancelAdapter.getData().get(position).getVenuename();
                    MemberDetailsActivity.start(SignCancelActivity.this, null, user_id, venues01, true);
                } else if ("1".equals(urole) || "0".equals(urole)) {
                    String user_id = signCancelAdapter.getData().get(position).getUser_id();
                    String venues01 = signCancelAdapter.getData().get(position).getVenuename();
                    MemberDetailsActivity.start(SignCancelActivity.this, null, user_id, venues01, true);
                }
            }
        });

        signCancelAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SignCancelBean.TdataBean dataBean = signCancelAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.sign_cancel_btn:
                        //取消签到
                        cancelSign(dataBean.getId(), 0);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // Set before leaving, so the load after screening replaces the list and, if empty,
                // shows the empty view.
                isFirst = true;
                isRefresh = true;
                //跳转至筛选页面
                Intent intent = new Intent(SignCancelActivity.this, SignCancelScreeningActivity.class);
                // The current filters go to the screening page so it opens with them already
                // applied.
                intent.putExtra("timeType", timeType);
                intent.putExtra("stime", stime);
                intent.putExtra("etime", etime);
                intent.putExtra("venues", venues);
                intent.putExtra("courseId", courseId);
                startActivityForResult(intent, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // A cancelled screen or a missing intent leaves the filters and the list
                        // unchanged; a missing timeType falls back to 1.
                        if (resultCode == RESULT_OK && data != null) {
                            //接收intent
                            timeType = data.getIntExtra("timeType", 1);
                            stime = data.getStringExtra("stime");
                            etime = data.getStringExtra("etime");
                            venues = data.getStringExtra("venues");
                            courseId = data.getStringExtra("courseId");
                            // New filters restart paging, so the request asks for page 1 with 10
                            // rows.
                            page = 1;
                            num = 10;
                            getSingCancelData(page, num);
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void doActivityResult(int resultCode, Intent data) {

    }

    /**
     * Filter state sent with every list request. The strings stay empty until initView,
     * getVenueList or the screening result fills them.
     */
    private int timeType = 1;
    private String stime = "";
    private String etime = "";
    private String venues = "";
    private String courseId = "";

    private void getVenueList() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "admin_venueList");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            CGListBean bean = GsonUtil.getBeanFromJson(s, CGListBean.class);
                            // Takes the first venue's id as the default filter, so a "200" reply
                            // is expected to carry at least one venue.
                            venues = bean.getTdata().get(0).getId();

                            getSingCancelData(page, num);
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }


    /**
     * 获取数据
     */
    private void getSingCancelData(int page, int num) {
        // Builds pdata from the current filter fields plus the page and num arguments; callers
        // pass these explicitly so cancelSign can reload several pages at once.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "brand_getCourseRecordList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("venues", venues);
        pdata.put("course_id", courseId);
        pdata.put("stime", stime);
        pdata.put("etime", etime);
        pdata.put("page", page);
        pdata.put("num", num);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            // Once any page has loaded, a later "199" is treated as no more pages
                            // instead of an empty result.
                            isFirst = false;
                            SignCancelBean bean = GsonUtil.getBeanFromJson(s, SignCancelBean.class);
                            //停止动画
                            if (liveRefreshLayout.getState() == RefreshState.Refreshing) {
                                liveRefreshLayout.finishRefresh();
                            }

                            // isRefresh true replaces the rows (refresh, new filters, after a
                            // cancel); false appends a further page.
                            if (isRefresh) {
                                signCancelAdapter.setNewInstance(bean.getTdata());
                            } else {
                                signCancelAdapter.addData(bean.getTdata());
                            }

                            signCancelAdapter.getLoadMoreModule().loadMoreEnd();
                            // A reply with fewer than 10 rows marks the end of the data. A full
                            // page marks load-more complete, so the next scroll to the bottom
                            // calls onLoadMore.
                            if (bean.getTdata().size() < 10) {
                                signCancelAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                signCancelAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case "199":
                            //停止动画
                            if (liveRefreshLayout.getState() == RefreshState.Refreshing) {
                                liveRefreshLayout.finishRefresh();
                            }

                            // If rows are already shown, "199" just ends load-more. On a first
                            // load it clears the list and shows empty_view_layout.
                            if (!isFirst) {
                                signCancelAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                signCancelAdapter.setNewInstance(new ArrayList<>());
                                View emptyView = LayoutInflater.from(SignCancelActivity.this).inflate(R.layout.empty_view_layout, null);
                                signCancelAdapter.setEmptyView(emptyView);
                            }
                            break;
                        default:
                            //停止动画
                            if (liveRefreshLayout.getState() == RefreshState.Refreshing) {
                                liveRefreshLayout.finishRefresh();
                            }
                            toast(msg);
                            break;
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets to page 1 and flags a replacing, first-load fetch, so an empty reply shows the
        // empty view.
        page = 1;
        isFirst = true;
        isRefresh = true;
        getSingCancelData(page, num);
    }

    /**
     * 取消签到
     *
     * @param id
     * @param msgType
     */
    private void cancelSign(String id, int msgType) {
        // Posts brand_cancelSign for one record. A non-zero msgType is added as msg_type, and
        // cancelSignPopup passes 2 to confirm.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "brand_cancelSign");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id", id);
        if (msgType != 0) {
            pdata.put("msg_type", msgType);
        }

        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            toast("取消签到成功");
                            isFirst = true;
                            isRefresh = true;
                            // Reloads every row loaded so far in one request. Example: with page
                            // at 3, it asks page 1 with num 30 and replaces the list, while page
                            // stays 3, so the next load-more asks page 4 with num 10.
                            getSingCancelData(1, page * 10);
                            break;
                        case "199":
                            break;
                        // On "3092" the server's msg goes to a confirmation popup instead of a
                        // toast.
                        case "3092":
                            cancelSignPopup(id,msg);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Shows the server's message in a centred popup; confirming calls cancelSign again for the
     * same id with msgType 2.
     */
    private void cancelSignPopup(String id,String msg) {
        CustomGeneralCentrePopup popup = new CustomGeneralCentrePopup(SignCancelActivity.this, msg, new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                //取消签到
                cancelSign(id,2);
            }
        });
        new XPopup.Builder(SignCancelActivity.this).asCustom(popup).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initView, separately from the list
        // loading.
        selectMainPavilion();
    }

    /**
     * Posts brand_changeVenue with only the token; the subscriber body is empty, so the reply
     * changes nothing on this screen.
     */
    private void selectMainPavilion() {
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "brand_changeVenue");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {

                });
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the fetch, and isRefresh false makes the reply append below
        // the rows already shown.
        ++page;
        isRefresh = false;
        getSingCancelData(page, num);
    }
}
