/*
 * Shows a paged list of private-lesson booking reminders, ten rows per request, with
 * pull-to-refresh and scroll-triggered load-more. initView wires the list and asks for page 1.
 * onRefresh resets to page 1 and onLoadMore moves to the next page, and both call
 * getPrivateAppointmentRemind, whose callback either replaces the rows, appends them, closes
 * load-more or shows an empty view. The fields page, isFirst and isRefresh are shared between
 * these calls: isRefresh records which kind of request is in flight, and stepBackOnFailure uses it
 * to undo the page increment of a failed load-more. Tapping a row's avatar opens member or visitor
 * details, depending on the row's status and role.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.daiban;

import android.annotation.SuppressLint;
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
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.PrivateAppointmentRemindAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.PrivateAppointmentRemindBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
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

public class PrivateAppointmentRemindActivity extends BaseActivity implements OnRefreshListener ,OnLoadMoreListener {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    //刷新
    private SmartRefreshLayout privateAppointmentRemindRefreshLayout;
    private RecyclerView privateAppointmentRemindRecycler;
    private PrivateAppointmentRemindAdapter privateAppointmentRemindAdapter;

    /**
     * Page number of the last request sent. It starts at 1, refresh sets it back to 1, load-more
     * increments it and a failed load-more decrements it.
     */
    private int page = 1;
    /**
     * Only a 200 response clears this flag, and nothing sets it back to true.
     */
    private boolean isFirst = true;
    /**
     * True for the initial load and for refreshes, false for load-more. It decides whether a
     * response replaces or appends rows, and whether a failure steps the page back.
     */
    private boolean isRefresh = true;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_private_appointment_remind;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        privateAppointmentRemindRefreshLayout = (SmartRefreshLayout) findViewById(R.id.private_appointment_remind_refreshLayout);
        privateAppointmentRemindRecycler = (RecyclerView) findViewById(R.id.private_appointment_remind_recycler);

        toolbarGeneralTitle.setText("私教约课提醒");
        // The adapter starts empty. Rows only ever come from the request callback.
        privateAppointmentRemindAdapter = new PrivateAppointmentRemindAdapter(new ArrayList<>());
        privateAppointmentRemindRefreshLayout.setOnRefreshListener(this);
        privateAppointmentRemindRecycler.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(this);
        spacesItemDecoration.setParam(R.color.color_f5f5f5, ConvertUtils.dp2px(10));
        spacesItemDecoration.setShowTopDivider(true);
        privateAppointmentRemindRecycler.addItemDecoration(spacesItemDecoration);
        privateAppointmentRemindRecycler.setAdapter(privateAppointmentRemindAdapter);
        privateAppointmentRemindAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // The first request runs with the field defaults, page 1 and isRefresh true. Its rows
        // replace the empty list, and a 199 shows the empty view.
        getPrivateAppointmentRemind(page);
        privateAppointmentRemindAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only taps on the avatar child view are handled. Other child clicks fall through
                // and do nothing.
                if(view.getId()==R.id.private_appointment_remind_head){
                    //头像
                    PrivateAppointmentRemindBean privateAppointmentRemindBean = privateAppointmentRemindAdapter.getData().get(position);
                    // A status of "-1" ignores the tap silently. A status of "2" shows a notice
                    // and stays on this screen. Both checks run before the role is looked at.
                    if("-1".equals(privateAppointmentRemindBean.getYstatus())){
                        return;
                    }
                    if("2".equals(privateAppointmentRemindBean.getYstatus())){
                        toast("通卡会员请在发卡场馆查看");
                        return;
                    }
                    // Role "10" opens member details, and role "1" or "0" opens visitor details.
                    // Any other role does nothing. The null and true arguments are passed through
                    // unchanged.
                    if("10".equals(privateAppointmentRemindBean.getUrole())){
                        MemberDetailsActivity.start(PrivateAppointmentRemindActivity.this,null,privateAppointmentRemindBean.getUser_id(),true);
                    }else if("1".equals(privateAppointmentRemindBean.getUrole())||"0".equals(privateAppointmentRemindBean.getUrole())){
                        VisitorsDetailsActivity.start(PrivateAppointmentRemindActivity.this,null,privateAppointmentRemindBean.getUser_id(),true);
                    }
                }
            }
        });
        // The back arrow is the only view registered for clicks, which is why onClick can finish
        // the activity without checking the id.
        setOnClickListener(new int[]{R.id.toolbar_general_back});
    }

    /**
     * 获取约课提醒列表
     * @param pageIndex
     */
    private void getPrivateAppointmentRemind(int pageIndex) {
        // The outer map carries the token and the action name. The nested pdata map carries the
        // page and the page size of 10, which the size check in the 200 branch compares against.
        Map<String, Object> bmap = new HashMap<>();
        bmap.put("Android", "Y");
        bmap.put("_token", MainApplication.getTOKEN(_context));
        bmap.put("MCA", "vnremind_getYueKeMyRemindList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("page", pageIndex);
        pdata.put("num", "10");
        bmap.put("pdata", pdata);
        // RxLife.asOnMain delivers both callbacks on the main thread and ties the subscription to
        // this activity's lifecycle, so the views touched below are used on the UI thread.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(bmap)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    // A code of 199 means the server returned no rows and 200 means a page of
                    // rows. Any other code shows the server's message and leaves the list
                    // unchanged.
                    switch (response.getCode()) {
                        case 199:
                            //返回值为空
                            if(privateAppointmentRemindRefreshLayout.getState()== RefreshState.Refreshing)
                                privateAppointmentRemindRefreshLayout.finishRefresh();
                            // isFirst stays true until a 200 arrives. A 199 before any data, or on
                            // a refresh, shows the empty-state view. A 199 on a load-more after
                            // data has loaded means the next page is past the end, so load-more is
                            // closed.
                            if(!isFirst && !isRefresh){
                                privateAppointmentRemindAdapter.getLoadMoreModule().loadMoreEnd();
                            }else {
                                //如果是第一页的没有数据，给出没有数据的布局
                                privateAppointmentRemindAdapter.setNewInstance(new ArrayList<>());
                                // The empty view is inflated with no parent because the adapter
                                // attaches it. The annotation silences the lint warning about the
                                // null root.
                                @SuppressLint("InflateParams") View empty = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                                TextView emptyTextView=empty.findViewById(R.id.empty_content);
                                emptyTextView.setText("暂无记录，请您关注一下其他页面吧");
                                privateAppointmentRemindAdapter.setEmptyView(empty);
                            }

                            break;
                        case 200:
                            //有数据
                            List<PrivateAppointmentRemindBean> list= GsonUtils.fromJson(response.getTdata(),GsonUtils.getListType(PrivateAppointmentRemindBean.class));
                            isFirst = false;
                            if(privateAppointmentRemindRefreshLayout.getState()== RefreshState.Refreshing)
                                privateAppointmentRemindRefreshLayout.finishRefresh();
                            if(isRefresh){
                                privateAppointmentRemindAdapter.setNewInstance(list);
                            }else{
                                privateAppointmentRemindAdapter.addData(list);
                            }
                            // A short page means the list has ended. For example, 7 rows on page 3
                            // call loadMoreEnd, so page 4 is never asked for. Exactly 10 rows call
                            // loadMoreComplete, so the next scroll asks for page 4, and if page 4
                            // comes back as 199 the branch above closes load-more.
                            if (list.size() < 10) {
                                privateAppointmentRemindAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                privateAppointmentRemindAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        default:
                            // The page is stepped back before the server's message is shown.
                            stepBackOnFailure();
                            toast(response.getMsg());
                            break;
                    }
                }, throwable -> {
                    // Transport or parse errors end the refresh spinner here, because
                    // stepBackOnFailure does not.
                    if(privateAppointmentRemindRefreshLayout.getState()== RefreshState.Refreshing)
                        privateAppointmentRemindRefreshLayout.finishRefresh();
                    stepBackOnFailure();
                    toast("加载失败，请稍后重试");
                });
    }

    /** A failed load-more steps the page back so a retry asks for it again. */
    private void stepBackOnFailure() {
        // A failed refresh has nothing to undo because page is already 1. Example: loading page 3
        // fails, so page goes back to 2 and loadMoreFail shows a retry. The retry calls
        // onLoadMore, which increments to 3 again.
        if(!isRefresh){
            page--;
            privateAppointmentRemindAdapter.getLoadMoreModule().loadMoreFail();
        }
    }
    /**
     * Launches this screen with no extras. All data is fetched after it starts.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,PrivateAppointmentRemindActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The back arrow is the only registered view, so every click closes the screen.
        finish();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The page is reset before the request, and isRefresh makes the result replace the current
        // rows instead of appending to them.
        isRefresh=true;
        page=1;
        getPrivateAppointmentRemind(page);
    }

    @Override
    public void onLoadMore() {
        isRefresh=false;
        // The page number is incremented before the call, so page holds the last page
        // requested; a failed load-more steps it back.
        getPrivateAppointmentRemind(++page);
    }
}
