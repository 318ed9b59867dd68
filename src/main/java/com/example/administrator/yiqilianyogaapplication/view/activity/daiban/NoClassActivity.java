/*
 * Shows a paged list of members who have not attended class for several days, fetched ten rows at
 * a time, with pull-to-refresh and load-more. initView wires the views and adapter and requests
 * page 1 through getTiXing. onRefresh and onLoadMore set the shared page, isRefresh and isFirst
 * fields before calling getTiXing again. The reply handler reads those fields to decide whether to
 * replace or append rows, and whether an empty reply shows an explanatory empty view or only ends
 * paging. Errors go through finishLoadWithError, and row taps open a detail screen, the dialer or
 * an SMS.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.daiban;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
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
import com.example.administrator.yiqilianyogaapplication.adapter.NoClassAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.NoClassBean;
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

public class NoClassActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RecyclerView noClassRecycler;
    /**
     * Holds the rows on screen; getTiXing replaces or appends its data, and the click listener
     * reads rows from it by position.
     */
    NoClassAdapter mAdapter;
    private SmartRefreshLayout replacePrivateRefreshLayout;
    private RelativeLayout rlBlank;
    private ImageView kong;
    private TextView tvBlank;
    List<NoClassBean.TdataBean> list = new ArrayList<>();
    private String[] perms = {Manifest.permission.CALL_PHONE};
    private final int PERMS_REQUEST_CODE = 200;
    /**
     * Is true until a "200" reply, and again from each refresh. It decides whether a "199" reply
     * means an empty list (show the empty view) or simply no further pages.
     */
    private boolean isFirst = true;
    /**
     * True for the first load and for each pull-to-refresh, false for load-more. The reply handler
     * replaces the adapter data when true and appends when false, and finishLoadWithError only
     * rolls back page when it is false.
     */
    private boolean isRefresh = true;
    /**
     * Page number sent to the server, starting at 1; onLoadMore raises it before the request and a
     * failed load-more lowers it again.
     */
    private int page = 1;
    String  phoneno;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_no_class;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        replacePrivateRefreshLayout = (SmartRefreshLayout) findViewById(R.id.replace_private_refreshLayout);
        noClassRecycler = (RecyclerView) findViewById(R.id.no_class_recycler);
        rlBlank = (RelativeLayout) findViewById(R.id.rl_blank);
        kong = (ImageView) findViewById(R.id.kong);
        tvBlank = (TextView) findViewById(R.id.tv_blank);
        toolbarGeneralTitle.setText("多天未上课");
        replacePrivateRefreshLayout.setOnRefreshListener(this);

        noClassRecycler.setLayoutManager(new LinearLayoutManager(this));
        noClassRecycler.addItemDecoration(new CustomDividerDecorationLast(this, LinearLayoutManager.VERTICAL, R.drawable.custom_divider_height_10_color_line));
        // Starts empty; the first reply fills it through setNewInstance because isRefresh begins
        // true.
        mAdapter = new NoClassAdapter(new ArrayList<NoClassBean.TdataBean>());
        noClassRecycler.setAdapter(mAdapter);
        // Requests page 1 straight away; the load-more listener is attached on the next line,
        // before any reply can arrive on the main thread.
        getTiXing(page);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter's own data, which holds every row loaded so far
                // across all pages.
                NoClassBean.TdataBean item = mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_head:
                        // Rows with status "-1" ignore head taps; otherwise role "10" opens member
                        // details, roles "1" and "0" open visitor details, and any other role does
                        // nothing.
                        if ("-1".equals(item.getStatus())) {
                            return;
                        } else {
                            if ("10".equals(item.getUrole())) {
                                MemberDetailsActivity.start(NoClassActivity.this, null, item.getUser_id(), true);
                            } else if ("1".equals(item.getUrole()) || "0".equals(item.getUrole())) {
                                VisitorsDetailsActivity.start(NoClassActivity.this, null, item.getUser_id(), true);
                            }
                        }
                        break;
                    case R.id.iv_call:
                        // Opens the dialer with the row's number filled in; the SMS case below
                        // opens a message to the same number with an empty body.
                        PhoneUtils.dial(item.getMoblie().toString());
                        break;
                    case R.id.iv_msg:
                        PhoneUtils.sendSms(item.getMoblie().toString(),"");
                        break;
                }
            }
        });
        setOnClickListener(R.id.toolbar_general_back);
    }

    /**
     * Uses ACTION_DIAL, so the user still confirms the call in the dialer; FLAG_ACTIVITY_NEW_TASK
     * starts it in a new task.
     */
    private void callPhone(String phoneNum) {
        Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentPhone);
    }
    /**
     * Targets the messaging app through the SMS MIME type and passes the number in the "address"
     * extra.
     */
    private void sendMsg(String path) {
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("address", path);
        intent.setType("vnd.android-dir/mms-sms");
        startActivity(intent);
    }
    /**
     * Posts one page request with the "vnremind_getNosign" action and ten rows per page, then
     * updates the list on the main thread. The parameter shadows the page field, so the request
     * uses whatever value the caller passed. How the reply is applied depends on the isRefresh and
     * isFirst values the caller set before the call.
     */
    private void getTiXing(int page) {

        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "vnremind_getNosign");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("page", page);
        pdata.put("num", "10");
        // Page and size travel in a nested pdata map, apart from the token and action keys at the
        // top level.
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String msg = GsonUtil.getJsonFromKey(json, "msg");
                    String tdata = GsonUtil.getJsonFromKey(json, "tdata");
                    // "200" carries rows, "199" means nothing was returned, and any other code
                    // shows the server's msg and ends the pending refresh or load-more.
                    switch (code) {
                        case "200":
                            // Cleared once rows arrive, so a later "199" for a further page only
                            // ends load-more instead of replacing the list with the empty view.
                            isFirst = false;
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
                                replacePrivateRefreshLayout.finishRefresh();
                            }
                            NoClassBean bean = GsonUtil.getBeanFromJson(json, NoClassBean.class);
                            if (isRefresh) {
                                mAdapter.setNewInstance(bean.getTdata());

                            } else {
                                mAdapter.addData(bean.getTdata());
                            }
                            // Fewer than the ten requested rows marks the last page. Example: 10
                            // rows leave load-more open so the next page can be asked for; 7 rows
                            // end it.
                            if (bean.getTdata().size() < 10) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case "199":
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
                                replacePrivateRefreshLayout.finishRefresh();
                            }
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
                                replacePrivateRefreshLayout.finishRefresh();
                            }
                            // Example: page 1 returned ten rows and page 2 returns "199"; isFirst
                            // is false, so the loaded rows stay and load-more simply ends.
                            if (!isFirst) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                                return;
                            } else {
                                // Clearing the data lets the adapter show the empty view set below
                                // in place of any rows left from before the refresh.
                                mAdapter.setNewInstance(new ArrayList<NoClassBean.TdataBean>());
                                View inflate = LayoutInflater.from(this).inflate(R.layout.backlog_empty_view_layout, null);
                                TextView content = inflate.findViewById(R.id.empty_content);
                                ShapeTextView jump = inflate.findViewById(R.id.jump_btn);
                                jump.setOnClickListener(v -> {
                                    startActivity(new Intent(this, RemindSettingActivity.class));
                                });

                                // tdata still carries the reminder setting when no rows come back.
                                // "0" gives a message that no reminder is set; any other value
                                // gives one quoting disappear_remind_value as the number of days.
                                String disappearRemind = GsonUtil.getJsonFromKey(tdata,"disappear_remind");
                                if ("0".equals(disappearRemind)) {
                                    content.setText("您的会员上课很积极哦，暂时没有多日未上课的会员，您未设置会员未上课提醒，如需修改设置，请到系统设置-提醒设置中进行设置。");
                                } else {
                                    String disappearRemindValue = GsonUtil.getJsonFromKey(tdata,"disappear_remind_value");
                                    content.setText("您的会员上课很积极哦，暂时没有多日未上课的会员，您已设置会员连续"+disappearRemindValue+"天未上课提醒，如需修改设置，请到系统设置-提醒设置中进行设置。");
                                }
                                mAdapter.setEmptyView(inflate);
                            }
                            break;
                        default:
                            toast(msg);
                            finishLoadWithError();
                            break;
                    }
                }, throwable -> finishLoadWithError());
    }

    /**
     * Shared by non-"200" codes and request errors. It stops a running refresh, and for a failed
     * load-more lowers page by one so the next attempt asks for the same page. Example: page is 2,
     * load-more makes it 3, the request fails, page returns to 2, and the retry asks for 3 again.
     * A failed refresh leaves page at 1.
     */
    private void finishLoadWithError() {
        if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
            replacePrivateRefreshLayout.finishRefresh();
        }
        if (!isRefresh) {
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets to page 1 and treats the next reply as a first load, so it replaces the list and
        // a "199" shows the empty view.
        isRefresh = true;
        isFirst = true;
        page = 1;
        getTiXing(page);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request; if the request fails, finishLoadWithError lowers it
        // again.
        isRefresh = false;
        getTiXing(++page);
    }
}
