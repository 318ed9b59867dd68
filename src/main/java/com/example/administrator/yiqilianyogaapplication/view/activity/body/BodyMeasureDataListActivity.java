/*
 * Lists a member's body-measurement records page by page, with pull-to-refresh, load-more, a tap
 * that opens one record's detail, and a menu button that opens the add screen. onResume, onRefresh
 * and onLoadMore each set page, isRefresh and isFirst before calling getBodyData. Its response
 * handler reads those fields to choose between replacing the list, appending to it, ending paging
 * and showing an empty view. Failures go through onLoadFailed, which undoes the page step of a
 * failed load-more.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.body;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.BodyMeasureDataAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.BodyMeasureData;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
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
 * This class registers itself as both the refresh and the load-more listener, and both feed
 * getBodyData.
 */
public class BodyMeasureDataListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private SmartRefreshLayout bodyRefreshLayout;
    private RecyclerView bodyRecycler;

    private BodyMeasureDataAdapter bodyMeasureDataAdapter;
    private String user_id;
    private String user_name;
    /**
     * page starts at 1 and is sent with each request. num is the page size of 10, and the handler
     * compares each page against it to detect the last page.
     */
    private int page = 1;
    private int num = 10;
    /**
     * When true, the next response replaces the list; when false, it is appended.
     */
    private boolean isRefresh = true;
    /**
     * True until a 200 response arrives after the last resume or refresh. It decides whether a 199 response
     * means "no records at all" or "no more pages".
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_body_measure_data_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFirst = true;
        isRefresh = true;
        page = 1;
        num = 10;
        getBodyData(page, num);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        bodyRefreshLayout = findViewById(R.id.body_refreshLayout);
        bodyRecycler = findViewById(R.id.body_recycler);


        toolbarGeneralTitle.setText("体测数据");
        toolbarGeneralMenu.setText("新增");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        user_id = getIntent().getStringExtra("user_id");

        // The avatar and sex are only passed through to the adapter and are not kept in fields.
        String head_image = getIntent().getStringExtra("head_image");
        user_name = getIntent().getStringExtra("user_name");
        String user_sex = getIntent().getStringExtra("user_sex");
        bodyRefreshLayout.setOnRefreshListener(this);
        bodyMeasureDataAdapter = new BodyMeasureDataAdapter(user_name, head_image, user_sex, new ArrayList<>());
        // The adapter's load-more module calls onLoadMore when the end of the list is reached.
        bodyMeasureDataAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        bodyRecycler.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(this);
        // White 10dp spacing between rows, with spacing above the first row as well.
        spacesItemDecoration.setParam(R.color.white, ConvertUtils.dp2px(10));
        spacesItemDecoration.setShowTopDivider(true);
        bodyRecycler.addItemDecoration(spacesItemDecoration);
        bodyRecycler.setAdapter(bodyMeasureDataAdapter);
        bodyMeasureDataAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The detail screen needs the tapped row's record id plus this member's id and
                // name.
                String body_list_id =  bodyMeasureDataAdapter.getData().get(position).getId();
                BodyMeasureDataDetailActivity.start(BodyMeasureDataListActivity.this, user_id, user_name, body_list_id);
            }
        });

        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.toolbar_general_back) {
            finish();
        } else if (view.getId() == R.id.toolbar_general_menu) {
            // Opens the add screen for this member. The list reloads through onResume on return.
            AddBodyCheckDetailsActivity.start(this, true, user_id, user_name);
        }
    }


    /**
     * The arguments are sent as the page and num entries of pdata. The handler reads the fields
     * isFirst, isRefresh and num, so callers must set those before calling.
     */
    private void getBodyData(int page, int num) {
        Map<String, Object> source = new HashMap<>();
        source.put("Android", "Y");
        source.put("_token", MainApplication.getTOKEN(_context));
        source.put("MCA", "user_getUserDetectionList");
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("page", page);
        map.put("num", num);
        source.put("pdata", map);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(source)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    switch (response.getCode()) {
                        case 199:
                            // Any running pull-to-refresh animation is stopped first.
                            if (bodyRefreshLayout.getState() == RefreshState.Refreshing) {
                                bodyRefreshLayout.finishRefresh();
                            }
                            // Once a page has loaded, 199 ends paging. Before that, the list is
                            // cleared and an empty view with a no-data message is shown.
                            if (!isFirst) {
                                bodyMeasureDataAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                bodyMeasureDataAdapter.setNewInstance(new ArrayList<>());
                                View view = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                                TextView empty_content = view.findViewById(R.id.empty_content);
                                empty_content.setText("暂无该会员体测数据");
                                bodyMeasureDataAdapter.setEmptyView(view);
                            }
                            break;
                        case 200:
                            // Cleared so that a later 199 ends paging instead of emptying the
                            // list.
                            isFirst = false;
                            final List<BodyMeasureData.TdataBean> tdataBean = GsonUtils.fromJson(response.getTdata(), GsonUtils.getListType(BodyMeasureData.TdataBean.class));
                            if (bodyRefreshLayout.getState() == RefreshState.Refreshing) {
                                bodyRefreshLayout.finishRefresh();
                            }
                            if (isRefresh) {
                                bodyMeasureDataAdapter.setNewInstance(tdataBean);
                            } else {
                                bodyMeasureDataAdapter.addData(tdataBean);
                            }

                            // A short page marks the end. With num 10, a page of 7 ends load-more,
                            // while a full page of 10 leaves it open for one more request.
                            if (tdataBean.size() < num) {
                                bodyMeasureDataAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                bodyMeasureDataAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        default:
                            // Any other code shows the server message and is then treated like a
                            // network error.
                            toast(response.getMsg());
                            onLoadFailed();
                            break;
                    }
                }, throwable -> onLoadFailed());
    }

    /**
     * Stops a running refresh and, for a failed load-more, steps the page back so a retry asks for
     * the same page.
     */
    private void onLoadFailed() {
        if (bodyRefreshLayout.getState() == RefreshState.Refreshing) {
            bodyRefreshLayout.finishRefresh();
        }
        // A failed refresh keeps the current list, and only a load-more rolls back. For example, a
        // failed request for page 3 sets page to 2, so the next onLoadMore asks for page 3 again.
        if (!isRefresh) {
            page -= 1;
            bodyMeasureDataAdapter.getLoadMoreModule().loadMoreFail();
        }
    }


    /**
     * The four extras written here are read in initView under the same keys.
     */
    public static void start(Context context, String user_id, String head_image, String user_name, String user_sex) {
        Intent starter = new Intent(context, BodyMeasureDataListActivity.class);
        starter.putExtra("user_id", user_id);
        starter.putExtra("head_image", head_image);
        starter.putExtra("user_name", user_name);
        starter.putExtra("user_sex", user_sex);
        context.startActivity(starter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // isFirst is reset here, so a refresh that gets 199 clears the list and shows the empty view.
        isFirst = true;
        page = 1;
        isRefresh = true;
        getBodyData(page, num);
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the response arrives, and a failed load moves it back.
        page += 1;
        // isFirst is left as it is, so a 199 here ends paging once a page has loaded.
        isRefresh = false;
        getBodyData(page, num);
    }

    /**
     * Left empty: returning from other screens is handled by the reload in onResume.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
