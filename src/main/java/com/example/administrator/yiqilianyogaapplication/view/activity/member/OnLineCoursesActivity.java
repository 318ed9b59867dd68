/*
 * Shows one member's online course orders in a paged list with pull-to-refresh and load-more.
 * start passes the member's user_id; initView wires the refresh layout and the adapter's load-more
 * module to this activity and fetches page 1. onRefresh and onLoadMore set page and isRefresh
 * before calling getOnlineCourseData, and the reply's code decides whether rows replace or extend
 * the list, whether load-more ends, and whether the empty view is shown.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.OnLineCoursesAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.OnlineCourseBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.ErrorInfo;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.SpacesItemDecoration;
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
 * 线上课程
 */
public class OnLineCoursesActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.online_course_recycler)
    RecyclerView onlineCourseRecycler;
    @BindView(R.id.online_course_refreshLayout)
    SmartRefreshLayout onlineCourseRefreshLayout;

    private OnLineCoursesAdapter onLineCoursesAdapter;
    private String user_id;
    /**
     * page is the page the next request asks for, starting at 1; num sets the size only for the
     * first call, since onRefresh and onLoadMore pass 10 directly.
     */
    private int page = 1;
    private int num = 10;
    /**
     * isRefresh chooses replace or append for the next 200 reply; isFirst stays true until any 200
     * reply and decides whether a 199 or an error shows the empty view.
     */
    private boolean isRefresh = true;
    private boolean isFirst = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_on_line_courses;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        _context = this;
        // user_id comes from the extra set in start and is sent with every page request;
        // getStringExtra gives null if the activity was started without it.
        user_id = getIntent().getStringExtra("user_id");
        toolbarGeneralTitle.setText("线上课程");

        onlineCourseRefreshLayout.setOnRefreshListener(this);

        onLineCoursesAdapter = new OnLineCoursesAdapter(new ArrayList<>());
        onlineCourseRecycler.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(this);
        // The decoration draws a 10dp gap, converted to pixels by dp2px, in color_f5f5f5 between
        // rows, with a divider above the first row too.
        spacesItemDecoration.setParam(R.color.color_f5f5f5, ConvertUtils.dp2px(10));
        spacesItemDecoration.setShowTopDivider(true);
        onlineCourseRecycler.addItemDecoration(spacesItemDecoration);

        onlineCourseRecycler.setAdapter(onLineCoursesAdapter);
        // The adapter's load-more module calls onLoadMore on this activity when the user reaches
        // the end of the list.
        onLineCoursesAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        getOnlineCourseData(page, num);
    }

    private void getOnlineCourseData(int page, int num) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_getUserOnlineCourseOrderList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("page", page);
        pdata.put("num", num);
        pdata.put("user_id", user_id);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    switch (response.getCode()) {
                        case 200:
                            //解析数据
                            isFirst = false;
                            // The reply's tdata is parsed a second time with GsonUtils into a list
                            // of TdataBean.
                            List<OnlineCourseBean.TdataBean> tdataBeans = GsonUtils.fromJson(response.getTdata(), GsonUtils.getListType(OnlineCourseBean.TdataBean.class));
                            // Finishing the refresh only when it is running lets this one handler
                            // serve the first load, a refresh and a load-more.
                            if (onlineCourseRefreshLayout.getState() == RefreshState.Refreshing) {
                                onlineCourseRefreshLayout.finishRefresh();
                            }
                            // A refresh replaces the rows with setNewInstance; a load-more appends
                            // them with addData.
                            if (isRefresh) {
                                onLineCoursesAdapter.setNewInstance(tdataBeans);
                            } else {
                                onLineCoursesAdapter.addData(tdataBeans);
                            }
                            //判断是否无更多
                            if (tdataBeans.size() < 10) {
                                onLineCoursesAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                onLineCoursesAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case 199:
                            if (onlineCourseRefreshLayout.getState() == RefreshState.Refreshing) {
                                onlineCourseRefreshLayout.finishRefresh();
                            }
                            // After any successful page, 199 only ends load-more and keeps the
                            // rows shown; before one, it clears the list and shows the empty view.
                            if (!isFirst) {
                                onLineCoursesAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                //没有数据
                                onLineCoursesAdapter.setNewInstance(new ArrayList<>());
                                View emptyView = LayoutInflater.from(OnLineCoursesActivity.this).inflate(R.layout.empty_view_layout, null);
                                TextView emptyContent = emptyView.findViewById(R.id.empty_content);
                                emptyContent.setText("暂无线上课程");
                                onLineCoursesAdapter.setEmptyView(emptyView);
                            }
                            break;
                        default:
                            toast(response.getMsg());
                            if (onlineCourseRefreshLayout.getState() == RefreshState.Refreshing) {
                                onlineCourseRefreshLayout.finishRefresh();
                            }
                            // Other codes show the server's msg and end load-more, so scrolling
                            // asks for no further page.
                            onLineCoursesAdapter.getLoadMoreModule().loadMoreEnd();
                            break;
                    }
                }, new OnError() {
                    @Override
                    public void onError(@NonNull ErrorInfo info) {
                        // Network or parse failures toast the error text, then take the same path
                        // as 199.
                        toast(info.getErrorMsg());
                        if (onlineCourseRefreshLayout.getState() == RefreshState.Refreshing) {
                            onlineCourseRefreshLayout.finishRefresh();
                        }
                        if (!isFirst) {
                            onLineCoursesAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            //没有数据
                            onLineCoursesAdapter.setNewInstance(new ArrayList<>());
                            View emptyView = LayoutInflater.from(OnLineCoursesActivity.this).inflate(R.layout.empty_view_layout, null);
                            TextView emptyContent = emptyView.findViewById(R.id.empty_content);
                            emptyContent.setText("暂无线上课程");
                            onLineCoursesAdapter.setEmptyView(emptyView);
                        }
                    }
                });
    }

    @OnClick(R.id.toolbar_general_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Only the user_id extra is set, under the key initView reads back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, OnLineCoursesActivity.class);
        intent.putExtra("user_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void doActivityResult(int requestCode, @Nullable Intent data) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 and marks the reply to replace the rows.
        this.page = 1;
        this.isRefresh = true;
        getOnlineCourseData(this.page, 10);
    }

    @Override
    public void onLoadMore() {
        // page moves forward before the request, and isRefresh false makes the reply append to the
        // rows already shown.
        this.page++;
        this.isRefresh = false;
        getOnlineCourseData(this.page, 10);
    }
}
