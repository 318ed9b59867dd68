/*
 * Shows a paged list fetched from the server action "vnremind_getRegDate", 10 rows per request,
 * with pull-to-refresh and load-more, and opens a member or visitor details screen when a row's
 * child view is tapped. onRefresh and onLoadMore set page, isRefresh and isFirst, then call
 * getRuHui. Its reply handler reads those same fields to decide whether to replace or append rows,
 * end paging, or show an empty view. That empty view explains the anniversary reminder setting and
 * links to RemindSettingActivity. finishOnFailure undoes the page step of a failed load-more so
 * the same page is asked for again.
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
import com.example.administrator.yiqilianyogaapplication.adapter.RuHuiAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.RuHuiBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.RemindSettingActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationLast;
import com.hjq.shape.view.ShapeTextView;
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

public class RuHuiActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private SmartRefreshLayout replacePrivateRefreshLayout;
    private RecyclerView ruHiuRecycler;
    private RelativeLayout rlBlank;
    private ImageView kong;
    private TextView tvBlank;
    List<RuHuiBean.TdataBean> list = new ArrayList<>();
    /**
     * One-based page number sent as pdata.page; onLoadMore raises it before each request and
     * finishOnFailure lowers it again when a load-more fails.
     */
    private int page = 1;
    /**
     * True while the pending request should replace the list (first load and pull-to-refresh),
     * false for load-more; it picks setNewInstance or addData and decides whether a failure rolls
     * page back.
     */
    private boolean isRefresh = true;

    /**
     * Is true until a "200" reply, and again from each refresh. It decides whether a "199" reply means an empty
     * list, which shows the empty view, or simply no further pages.
     */
    private boolean isFirst = true;
    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = this.findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = this.findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = this.findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = this.findViewById(R.id.toolbar_general_menu);
        replacePrivateRefreshLayout = this.findViewById(R.id.replace_private_refreshLayout);
        ruHiuRecycler = this.findViewById(R.id.ru_hiu_recycler);
        rlBlank = this.findViewById(R.id.rl_blank);
        kong = this.findViewById(R.id.kong);
        tvBlank = this.findViewById(R.id.tv_blank);
        toolbarGeneralTitle.setText("入会纪念日");
        replacePrivateRefreshLayout.setOnRefreshListener(this);
        ruHiuRecycler.setLayoutManager(new LinearLayoutManager(this));
        ruHiuRecycler.addItemDecoration(new CustomDividerDecorationLast(this,DividerItemDecoration.VERTICAL,R.drawable.custom_divider_height_10_color_line));
        // The adapter starts with no rows; rows only arrive through getRuHui's reply handler.
        mAdapter = new RuHuiAdapter(new ArrayList<>());
        ruHiuRecycler.setAdapter(mAdapter);
        getRuHui(page);

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                RuHuiBean.TdataBean tdataBean = mAdapter.getData().get(position);
                // Rows with status "-1" ignore taps and open no details screen.
                if ("-1".equals(tdataBean.getStatus())){
                    return;
                }
                //会员
                if ("10".equals(tdataBean.getUrole())) {
                    // A urole other than "10", "1" or "0" matches neither branch, so the tap does
                    // nothing.
                    MemberDetailsActivity.start(RuHuiActivity.this, null, tdataBean.getUser_id(), true);
                } else if ("1".equals(tdataBean.getUrole()) || "0".equals(tdataBean.getUrole())) { //体验、访客
                    VisitorsDetailsActivity.start(RuHuiActivity.this, null, tdataBean.getUser_id(), true);
                }
            }
        });

        // The back button is the only view routed to onClick, which closes the screen.
        setOnClickListener(R.id.toolbar_general_back);
    }

    /**
     * The form carries the Android flag, the stored token, MCA naming the server action, and a
     * nested pdata map; num is sent as the string "10" and must stay in step with the size check
     * in the "200" branch.
     */
    private void getRuHui(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "vnremind_getRegDate");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("page",page);
        pdata.put("num","10");
        params.put("pdata", pdata);
        // The form is posted encrypted and the reply read as a raw string; RxLife.asOnMain
        // delivers callbacks on the main thread and ties the subscription to this activity's
        // lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(sesult -> {
                    String s = GsonUtil.getJsonFromKey(sesult, "code");
                    String msg = GsonUtil.getJsonFromKey(sesult, "msg");
                    // In a "199" reply tdata is read as a JSON object holding the reminder
                    // settings, not as rows.
                    String msg1 = GsonUtil.getJsonFromKey(sesult, "tdata");

                    // "199" means this page has no rows, "200" carries rows in tdata, and any
                    // other code shows msg and ends the pending refresh or load-more.
                    switch (s) {
                        case "199":
                            // Only a pull-to-refresh puts the layout in the Refreshing state; the
                            // first load and load-more requests do not, so the check avoids
                            // finishing a refresh that never started.
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing)
                                replacePrivateRefreshLayout.finishRefresh();
                            // isFirst is false once an earlier page returned rows, so an empty
                            // page here just means there are no further pages.
                            if (!isFirst) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();

                            } else {
                                // The list is cleared first so the empty view is shown instead of
                                // stale rows left from before the refresh.
                                mAdapter.setNewInstance(new ArrayList<>());
                                View view = LayoutInflater.from(RuHuiActivity.this)
                                        .inflate(R.layout.backlog_empty_view_layout, null);
                                TextView textView = view.findViewById(R.id.empty_content);
                                ShapeTextView jumpBtn = view.findViewById(R.id.jump_btn);
                                jumpBtn.setOnClickListener(v -> startActivity(new Intent(RuHuiActivity.this, RemindSettingActivity.class)));
                                // An anniversary_remind of "0" gives the reminder-off text; any
                                // other value puts anniversary_remind_value into the sentence as a
                                // day count, so "7" reads as a reminder 7 days ahead.
                                if ("0".equals(GsonUtil.getJsonFromKey(msg1, "anniversary_remind"))) {
                                    textView.setText("暂无快到入会纪念日的会员，您未设置会员到达入会纪念日提醒，如需修改设置，请到系统设置-提醒设置中进行设置。");
                                } else {
                                    textView.setText("暂无快到入会纪念日的会员，您已设置会员到达入会纪念日前" +
                                            GsonUtil.getJsonFromKey(msg1, "anniversary_remind_value")
                                            + "天提醒，如需修改设置，请到系统设置-提醒设置中进行设置。");
                                }
                                mAdapter.setEmptyView(view);
                            }
                            break;
                        case "200":
                            // Once rows have arrived, a later "199" during load-more ends paging
                            // instead of replacing the list with the empty view.
                            isFirst = false;
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing)
                                replacePrivateRefreshLayout.finishRefresh();
                            // The whole reply is parsed again, this time into a bean whose tdata
                            // holds the rows.
                            RuHuiBean ruHuiBean = GsonUtil.getBeanFromJson(sesult, RuHuiBean.class);
                            if (isRefresh) {
                                //第一页刷新
                                mAdapter.setNewInstance(ruHuiBean.getTdata());
                            } else {
                                //加载更多
                                mAdapter.addData(ruHuiBean.getTdata());
                            }
                            // A short page is taken as the last one: 23 rows come as 10, 10 and 3,
                            // and the 3-row page ends paging. With exactly 20 rows, page 3 comes
                            // back as "199" and ends paging through the isFirst check.
                            if (ruHuiBean.getTdata().size() < 10) {
                                //加载完成
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        default:
                            // Unknown codes show the server's msg, then clean up like a network
                            // failure.
                            toast(msg);
                            finishOnFailure();
                            break;
                    }
                }, throwable -> finishOnFailure());
    }

    /** A failed request ends the refresh and, for load-more, steps the page back so a retry asks for it again. */
    private void finishOnFailure() {
        // A failed refresh keeps page at 1 and leaves the rows already shown in place.
        if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing)
            replacePrivateRefreshLayout.finishRefresh();
        if (!isRefresh) {
            // Example: a failed load-more of page 2 puts page back to 1, so the next onLoadMore
            // asks for page 2 again.
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        // isFirst is reset so that an empty reply to this refresh shows the empty view rather than
        // only ending load-more.
        isFirst = true;
        page = 1;
        getRuHui(page);
    }

    /**
     * Activity results are received but nothing is done with them.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ru_hui;
    }

    /**
     * Declared here but assigned in initView; every callback that uses it runs after initView.
     */
    RuHuiAdapter mAdapter;

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The increment happens before the call, so the request asks for the page after the last
        // one loaded.
        page++;
        getRuHui(page);
    }
}
