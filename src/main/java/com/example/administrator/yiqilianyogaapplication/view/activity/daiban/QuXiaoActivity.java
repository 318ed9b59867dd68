/*
 * Shows a paged list of course-cancellation reminders, ten rows per request, with pull-to-refresh
 * and load-more. initView delegates to initViewUi, which wires the list and asks for page 1.
 * onRefresh and onLoadMore both call getCancle, whose callback reads code and msg from the raw
 * JSON string and, on 200, parses the whole body into QuXiaoBean. The fields page, isFirst and
 * isRefresh carry state between requests, and finishOnFailure undoes a failed load-more's page
 * increment.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.QuXiaoAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.QuXiaoBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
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
 * 作用：课程取消提醒
 */
public class QuXiaoActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private SmartRefreshLayout replacePrivateRefreshLayout;
    private RecyclerView cancelCourseRecycler;
    private RelativeLayout rlBlank;
    private ImageView kong;
    QuXiaoAdapter mAdapter;
    List<QuXiaoBean.TdataBean> list = new ArrayList<>();
    /**
     * Page number of the last request. Refresh sets it back to 1, load-more increments it and a
     * failed load-more decrements it.
     */
    private int page = 1;
    /**
     * Cleared by the first 200 response and never set back to true.
     */
    private boolean isFirst = true;
    /**
     * True for the initial load and refreshes, false for load-more. It decides whether a response
     * replaces or appends rows, and whether a failure steps the page back.
     */
    private boolean isRefresh = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qu_xiao;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        initViewUi();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    private void initViewUi() {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        replacePrivateRefreshLayout = (SmartRefreshLayout) findViewById(R.id.replace_private_refreshLayout);
        cancelCourseRecycler = (RecyclerView) findViewById(R.id.cancel_course_recycler);

        rlBlank = (RelativeLayout) findViewById(R.id.rl_blank);
        kong = (ImageView) findViewById(R.id.kong);

        toolbarGeneralTitle.setText("课程取消提醒");

        replacePrivateRefreshLayout.setOnRefreshListener(this);
        cancelCourseRecycler.setLayoutManager(new LinearLayoutManager(this));
        cancelCourseRecycler.addItemDecoration(new CustomDividerDecorationLast(this, 1, R.drawable.custom_divider_height_10_color_line));
        mAdapter = new QuXiaoAdapter(new ArrayList<>());
        cancelCourseRecycler.setAdapter(mAdapter);
        // With the default isRefresh of true, the first response replaces the empty list, or shows
        // the empty view on a 199.
        getCancle(page);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        setOnClickListener(new int[]{R.id.toolbar_general_back});
    }

    private void getCancle(int pageIndex) {
        Map<String, Object> bmap = new HashMap<>();
        bmap.put("Android", "Y");
        bmap.put("_token", MainApplication.getTOKEN(_context));
        bmap.put("MCA", "vnremind_getResetCouse");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("page", pageIndex);
        pdata.put("num", "10");
        bmap.put("pdata", pdata);
        // The response is taken as a plain string rather than a typed bean, so the code is read by
        // key and compared as text.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(bmap).toObservableString().as(RxLife.asOnMain(this)).subscribe(s -> {
            final String code = GsonUtil.getJsonFromKey(s, "code");
            final String msg = GsonUtil.getJsonFromKey(s, "msg");
            switch (code) {
                case "200":
                    // From here on, a 199 on load-more closes load-more and no longer shows the empty view.
                    isFirst = false;
                    if(replacePrivateRefreshLayout.getState()== RefreshState.Refreshing)replacePrivateRefreshLayout.finishRefresh();
                    // The full body is parsed only in this branch. Its tdata list holds the rows
                    // for this page.
                    QuXiaoBean quXiaoBean = GsonUtil.getBeanFromJson(s, QuXiaoBean.class);
                    if(isRefresh){
                        mAdapter.setNewInstance(quXiaoBean.getTdata());
                    }else{
                        mAdapter.addData(quXiaoBean.getTdata());
                    }
                    // A page of fewer than 10 rows closes load-more. A full page of 10 leaves it
                    // open, so the next scroll asks for the following page.
                    if (quXiaoBean.getTdata().size() < 10) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                    break;
                case "199":
                    if(replacePrivateRefreshLayout.getState()== RefreshState.Refreshing)replacePrivateRefreshLayout.finishRefresh();
                    // A 199 before any data or on refresh shows the empty-state view. On load-more
                    // after data has loaded, it only closes load-more.
                    if(!isFirst && !isRefresh){
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }else {
                        mAdapter.setNewInstance(new ArrayList<>());
                        @SuppressLint("InflateParams") View empty = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                        TextView emptyTextView=empty.findViewById(R.id.empty_content);
                        emptyTextView.setText("暂无记录，请您关注一下其他页面吧");
                        mAdapter.setEmptyView(empty);
                    }
                    break;
                default:
                    toast(msg);
                    // Any code other than 200 or 199 shows the server's message, then stops the
                    // spinner and rolls back a load-more.
                    finishOnFailure();
                    break;
            }
        }, throwable -> finishOnFailure());
    }

    /** A failed request ends the refresh and, for load-more, steps the page back so a retry asks for it again. */
    private void finishOnFailure() {
        if(replacePrivateRefreshLayout.getState()== RefreshState.Refreshing)replacePrivateRefreshLayout.finishRefresh();
        // On a refresh, page is already 1, so only the spinner needs stopping. On load-more, for
        // example, a failed page 4 moves page back to 3, and the retry increments it to 4 again.
        if(!isRefresh){
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back arrow is the only registered view, so any click closes the screen.
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh=true;
        // The page is reset before the request so the result replaces the list from the start.
        page=1;
        getCancle(page);
    }

    @Override
    public void onLoadMore() {
        isRefresh=false;
        // Pre-increment means page holds the page just requested, which is the value
        // finishOnFailure decrements if the request fails.
        getCancle(++page);
    }
}
