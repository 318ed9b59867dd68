/*
 * Shows a paged list of follow-up reminder records from the server, with pull-to-refresh and
 * load-more. initView wires the views, adapter and listeners and requests page 1. onRefresh and
 * onLoadMore set the shared page, isRefresh and isFirst fields and then call getTiXing. Its reply
 * handler reads those fields to replace the rows, append them, end load-more or show an empty
 * view. Failures go through finishLoading, which stops the refresh spinner and, for a load-more,
 * rolls page back; row buttons send an SMS, dial, or open a member or visitor detail screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.daiban;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.HFTXAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.HFTXBean;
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

/**
 * 回访提醒
 */
public class HuiFangTixingActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private SmartRefreshLayout replacePrivateRefreshLayout;
    private RecyclerView huiFangRecycler;
    private RelativeLayout rlBlank;
    private ImageView kong;
    List<HFTXBean.TdataBean> list = new ArrayList<>();
    HFTXAdapter mAdapter;
    String phone;
    private String[] perms = {Manifest.permission.CALL_PHONE};
    private final int PERMS_REQUEST_CODE = 200;
    /**
     * Page number of the last request: it starts at 1, onRefresh resets it to 1, each load-more
     * raises it by one before the request, and finishLoading lowers it again when that load-more
     * fails.
     */
    private int page = 1;
    private boolean isFirst = true;
    /**
     * True when the pending request is a refresh, so a "200" reply replaces the adapter data.
     * onLoadMore sets it false so replies are appended, and it stays false until the next refresh.
     */
    private boolean isRefresh = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hui_fang_tixing;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context must be set before getTiXing runs, because the request reads the token through
        // it.
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        replacePrivateRefreshLayout = (SmartRefreshLayout) findViewById(R.id.replace_private_refreshLayout);
        huiFangRecycler = (RecyclerView) findViewById(R.id.hui_fang_recycler);
        rlBlank = (RelativeLayout) findViewById(R.id.rl_blank);
        kong = (ImageView) findViewById(R.id.kong);
        // Registers the back button with the base class's click handling; onClick below closes the
        // activity for any registered view.
        setOnClickListener(new int[]{R.id.toolbar_general_back});
        toolbarGeneralTitle.setText("回访提醒");
        replacePrivateRefreshLayout.setOnRefreshListener(this);
        huiFangRecycler.setLayoutManager(new LinearLayoutManager(this));
        huiFangRecycler.addItemDecoration(new CustomDividerDecorationLast(this, 1, R.drawable.custom_divider_height_10_color_line));
        // The adapter starts empty, and rows arrive only from getTiXing replies.
        mAdapter = new HFTXAdapter(new ArrayList<>());
        huiFangRecycler.setAdapter(mAdapter);
        // Initial request for page 1, sent while isRefresh and isFirst still hold their initial
        // true values, so the reply either replaces the list or shows the empty view.
        getTiXing(page);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the adapter's own data, which holds every loaded page in order.
                HFTXBean.TdataBean data = mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_msg:
                        PhoneUtils.sendSms(data.getMoblie().toString(), "");
                        break;
                    case R.id.iv_call:
                        PhoneUtils.dial(data.getMoblie().toString());
                        break;
                    case R.id.iv_head:
                        // A row whose status is "-1" ignores taps on the head image.
                        if ("-1".equals(data.getStatus())) {
                            return;
                        }
                        // 会员
                        if ("10".equals(data.getUrole())) {
                            // Both detail screens receive the row's user_id; a urole other than
                            // "10", "1" or "0" falls through without opening anything.
                            MemberDetailsActivity.start(HuiFangTixingActivity.this, null, data.getUser_id(), true);
                        } else if ("1".equals(data.getUrole()) || "0".equals(data.getUrole())) { // 访客
                            VisitorsDetailsActivity.start(HuiFangTixingActivity.this, null, data.getUser_id(), true);
                        }
                        break;
                }
            }
        });
    }

    private void getTiXing(int page) {
        // Builds the form fields: MCA names the server action, and pdata nests the page number
        // with a page size of "10", the same size the "200" branch checks against.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("Android", "Y");
        requestParams.put("_token", MainApplication.getTOKEN(_context));
        requestParams.put("MCA", "vnremind_getRecordList");
        Map<String, Object> pdataMap = new HashMap<>();
        pdataMap.put("page", page);
        pdataMap.put("num", "10");
        requestParams.put("pdata", pdataMap);
        /* --------------------------------- params end --------------------------------- */

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(requestParams)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // code picks the branch. "199" and "200" are handled; any other code shows msg
                    // as a toast and is then handled like a request error.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "199":
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
                                replacePrivateRefreshLayout.finishRefresh();
                            }
                            // isFirst is true until a "200" reply, and again from each refresh.
                            // While it is, an empty reply clears the list and shows the empty
                            // view. Otherwise an empty reply only ends load-more, so the rows
                            // already shown stay.
                            if (!isFirst) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                mAdapter.setNewInstance(new ArrayList<>());
                                View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                                TextView emptyContent = (TextView) emptyView.findViewById(R.id.empty_content);
                                emptyContent.setText("暂无记录，请您关注一下其他页面吧");
                                mAdapter.setEmptyView(emptyView);
                            }
                            break;
                        case "200":
                            isFirst = false;
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
                                replacePrivateRefreshLayout.finishRefresh();
                            }
                            // The whole reply string is parsed into HFTXBean, and its tdata list
                            // becomes the rows.
                            HFTXBean todayNotArrivedBean = GsonUtil.getBeanFromJson(s, HFTXBean.class);
                            if (isRefresh) {
                                mAdapter.setNewInstance(todayNotArrivedBean.getTdata());
                            } else {
                                mAdapter.addData(todayNotArrivedBean.getTdata());
                            }

                            // A short page marks the end. With 10 per page, 7 rows ends load-more,
                            // while exactly 10 keeps it open; if the next page then comes back
                            // "199", the isFirst check above ends it there.
                            if (todayNotArrivedBean.getTdata().size() < 10) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        default:
                            toast(msg);
                            finishLoading();
                            break;
                    }
                }, throwable -> finishLoading());
    }

    /**
     * Shared by unhandled codes and request errors. A failed refresh only stops the spinner and
     * leaves page at 1. A failed load-more undoes onLoadMore's increment: going from page 2 to 3
     * and failing leaves page at 2, so the retry asks for page 3 again.
     */
    private void finishLoading() {
        if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
            replacePrivateRefreshLayout.finishRefresh();
        }
        if (!isRefresh) {
            this.page -= 1;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting isFirst as well lets an empty first page clear stale rows and show the empty
        // view.
        isRefresh = true;
        isFirst = true;
        page = 1;
        getTiXing(page);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        finish();
    }

    @Override
    public void onLoadMore() {
        // Marks the request as a load-more, so its rows are appended and a failure rolls page
        // back.
        isRefresh = false;
        page += 1;
        getTiXing(page);
    }
}
