/*
 * Shows a paged list fetched from the server action "vnremind_giveCardList", 10 rows per request,
 * with pull-to-refresh and load-more. Tapping a row's head image opens a member or visitor details
 * screen. onRefresh and onLoadMore set page, isRefresh and isFirst before calling getTiXing. Its
 * reply handler reads those fields to replace or append rows, end paging, or show a fixed-text
 * empty view. finishOnFailure undoes the page step of a failed load-more.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.daiban;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.example.administrator.yiqilianyogaapplication.adapter.SendCardListAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CardListBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationLast;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class SendCardListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private SmartRefreshLayout replacePrivateRefreshLayout;
    private RecyclerView sendCardRecycler;
    private RelativeLayout rlBlank;
    private ImageView kong;
    List<CardListBean.TdataBean> list = new ArrayList<>();
    /**
     * One-based page number sent as pdata.page; raised by onLoadMore before the request and
     * lowered by finishOnFailure when a load-more fails.
     */
    private int page = 1;
    /**
     * Set true on each refresh and stays true until the next "200" reply, and tells an empty first result apart from running
     * out of pages.
     */
    private boolean isFirst = true;
    /**
     * True for the first load and pull-to-refresh, false for load-more; it chooses between
     * replacing and appending rows and whether a failure rolls page back.
     */
    private boolean isRefresh = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = this.findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = this.findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = this.findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = this.findViewById(R.id.toolbar_general_menu);
        replacePrivateRefreshLayout = this.findViewById(R.id.replace_private_refreshLayout);
        sendCardRecycler = this.findViewById(R.id.send_card_recycler);
        rlBlank = this.findViewById(R.id.rl_blank);
        kong = this.findViewById(R.id.kong);
        toolbarGeneralTitle.setText("发会员卡");
        replacePrivateRefreshLayout.setOnRefreshListener(this);
        sendCardRecycler.setLayoutManager(new LinearLayoutManager(this));
        sendCardRecycler.addItemDecoration(new CustomDividerDecorationLast(this, DividerItemDecoration.VERTICAL, R.drawable.custom_divider_height_10_color_line));
        // The adapter starts empty and is filled only from getTiXing's replies.
        sendCardListAdapter = new SendCardListAdapter(new ArrayList<>());
        sendCardRecycler.setAdapter(sendCardListAdapter);

        getTiXing(page);
        sendCardListAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        sendCardListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CardListBean.TdataBean tdataBean = sendCardListAdapter.getData().get(position);
                // Only the head image reacts; taps on any other child view of a row are ignored.
                if (view.getId() == R.id.iv_head) {
                    // Rows with status "-1" open no details screen.
                    if ("-1".equals(tdataBean.getStatus())){
                        return;
                    }
                    //会员
                    if ("10".equals(tdataBean.getUrole())) {
                        // Only urole "10" opens member details, "1" or "0" open visitor details,
                        // and any other role does nothing.
                        MemberDetailsActivity.start(SendCardListActivity.this, null, tdataBean.getUser_id(), true);
                    } else if ("1".equals(tdataBean.getUrole())
                            || "0".equals(tdataBean.getUrole())) { //体验、访客
                        VisitorsDetailsActivity.start(SendCardListActivity.this, null, tdataBean.getUser_id(), true);
                    }
                }
            }
        });

        // The back button is the only view routed to onClick, which closes the screen.
        setOnClickListener(R.id.toolbar_general_back);
    }

    /**
     * pdata carries the page number and a num of the string "10"; that count must match the size
     * check in the "200" branch, or paging would stop early or never end.
     */
    private void getTiXing(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "vnremind_giveCardList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("page", page);
        pdata.put("num", "10");
        params.put("pdata", pdata);
        // The form is posted encrypted and the reply read as a string; RxLife.asOnMain delivers
        // callbacks on the main thread and binds them to this activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // "200" carries rows in tdata, "199" means this page has no rows, and any
                    // other code shows msg and ends the pending refresh or load-more.
                    switch (code) {
                        case "200":
                            CardListBean beanFromJson = GsonUtil.getBeanFromJson(s, CardListBean.class);
                            // Clearing isFirst makes a later "199" during load-more end paging
                            // instead of clearing the list.
                            isFirst = false;
                            // Only pull-to-refresh enters the Refreshing state; the first load and
                            // load-more requests do not.
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing)
                                replacePrivateRefreshLayout.finishRefresh();
                            if (isRefresh) {
                                //第一页刷新
                                sendCardListAdapter.setNewInstance(beanFromJson.getTdata());
                            } else {
                                //加载更多
                                sendCardListAdapter.addData(beanFromJson.getTdata());
                            }
                            // Fewer than 10 rows marks the last page: 15 rows come as 10 then 5,
                            // and the 5-row page ends paging. With exactly 10 rows, page 2 returns
                            // "199" and ends paging through the isFirst check.
                            if (beanFromJson.getTdata().size() < 10) {
                                //加载完成
                                sendCardListAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                sendCardListAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case "199":
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing)
                                replacePrivateRefreshLayout.finishRefresh();
                            // An empty page after earlier rows only means no further pages; the
                            // rows already shown stay.
                            if (!isFirst) {
                                sendCardListAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                // The list is cleared before the empty view is set so that no rows
                                // from before the refresh remain.
                                sendCardListAdapter.setNewInstance(new ArrayList<>());
                                View view = LayoutInflater.from(SendCardListActivity.this)
                                        .inflate(R.layout.empty_view_layout, null);
                                TextView emptyContent = view.findViewById(R.id.empty_content);
                                emptyContent.setText("暂无记录，请您关注一下其他页面吧");
                                sendCardListAdapter.setEmptyView(view);
                            }
                            break;
                        default:
                            // Unknown codes show the server's msg, then clean up as for a failed
                            // request.
                            toast(msg);
                            finishOnFailure();
                            break;
                    }
                }, throwable -> finishOnFailure());

    }

    /** A failed request ends the refresh and, for load-more, steps the page back so a retry asks for it again. */
    private void finishOnFailure() {
        // A failed refresh leaves page at 1 and keeps the current rows.
        if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing)
            replacePrivateRefreshLayout.finishRefresh();
        if (!isRefresh) {
            // Example: when loading page 3 fails, page returns to 2, so the next onLoadMore
            // requests page 3 again.
            page--;
            sendCardListAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }

    /**
     * Activity results are accepted but nothing is done with them.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_send_card_list;
    }

    /**
     * Assigned in initView before any callback can reach it.
     */
    SendCardListAdapter sendCardListAdapter;

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        // Resetting isFirst lets an empty reply to this refresh show the empty view.
        isFirst = true;
        page = 1;
        getTiXing(page);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The page is raised before the call, so the request asks for the page after the last one
        // loaded.
        page++;
        getTiXing(page);
    }
}
