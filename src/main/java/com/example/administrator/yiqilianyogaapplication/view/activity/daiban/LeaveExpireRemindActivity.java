/*
 * Lists member cards whose leave is ending, paged 10 at a time from the server, with
 * pull-to-refresh and load-more. onRefresh and onLoadMore update the shared page, isRefresh and
 * isFirst fields before calling getLeaveExpire. Its reply handler reads those fields to replace
 * rows, append rows, end load-more or build the empty view. On an empty first load, that view's
 * text is chosen from the reminder setting in the reply's tdata, and its button opens the reminder
 * settings screen. Errors go through finishOnFailure.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.daiban;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.LeaveExpireRemindAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.LeaveExpireRemindBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.RemindSettingActivity;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.SpacesItemDecoration;
import com.hjq.shape.view.ShapeTextView;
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
 * 请假到期提醒
 */
public class LeaveExpireRemindActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private SmartRefreshLayout leaveRefreshLayout;
    private RecyclerView leaveRecycler;
    private LeaveExpireRemindAdapter leaveExpireRemindAdapter;
    /**
     * Page number of the last request: 1 at start and after each refresh, raised before each
     * load-more, and lowered again by finishOnFailure when that load-more fails.
     */
    private int page = 1;
    private boolean isFirst = true;
    /**
     * True for the first load and for refreshes, so a "200" reply replaces the rows. onLoadMore
     * sets it false so replies are appended, and it stays false until the next refresh.
     */
    private boolean isRefresh = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_leave_expire_remind;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        leaveRefreshLayout = (SmartRefreshLayout) findViewById(R.id.leave_refreshLayout);
        leaveRecycler = (RecyclerView) findViewById(R.id.leave_recycler);
        toolbarGeneralTitle.setText("请假到期提醒");
        // Assigned before the getLeaveExpire call below, which reads the token through _context.
        _context = this;
        leaveRefreshLayout.setOnRefreshListener(this);
        leaveRecycler.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(this);
        // Row spacing uses grey_color and 10dp converted to pixels, so the gap looks the same
        // across screen densities.
        itemDecoration.setParam(R.color.grey_color, ConvertUtils.dp2px(10), 10, 10);
        itemDecoration.setShowTopDivider(false);
        leaveRecycler.addItemDecoration(itemDecoration);
        leaveExpireRemindAdapter = new LeaveExpireRemindAdapter(new ArrayList<>());
        leaveRecycler.setAdapter(leaveExpireRemindAdapter);
        // The load-more listener is attached before the first request goes out.
        leaveExpireRemindAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        getLeaveExpire(page);
        leaveExpireRemindAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the adapter's data, which holds every loaded page in order.
                LeaveExpireRemindBean.TdataBean data = leaveExpireRemindAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.leave_expire_item_msg:
                        PhoneUtils.sendSms(data.getMoblie().toString(), "");
                        break;
                    case R.id.leave_expire_item_call:
                        PhoneUtils.dial(data.getMoblie().toString());
                        break;
                    case R.id.leave_expire_item_head:
                        // A row whose status is "-1" ignores taps on the head image.
                        if ("-1".equals(data.getStatus())) {
                            return;
                        }
                        // 会员
                        if ("10".equals(data.getUrole())) {
                            // Both detail screens get the row's user_id; a urole other than "10",
                            // "1" or "0" opens nothing.
                            MemberDetailsActivity.start(LeaveExpireRemindActivity.this, null, data.getUser_id(), true);
                        } else if ("1".equals(data.getUrole()) || "0".equals(data.getUrole())) { // 访客
                            VisitorsDetailsActivity.start(LeaveExpireRemindActivity.this, null, data.getUser_id(), true);
                        }
                        break;
                }
            }
        });
        // The back button is the only view registered here, so onClick always closes the screen.
        setOnClickListener(new int[]{R.id.toolbar_general_back});
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        finish();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call;
     * FLAG_ACTIVITY_NEW_TASK starts it as a new task.
     */
    private void callPhone(String phone) {
        Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(call);
    }

    /**
     * Opens a messaging screen, passing the number in the "address" extra.
     */
    private void sendMsg(String phone) {
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.putExtra("address", phone);
        it.setType("vnd.android-dir/mms-sms");
        startActivity(it);
    }

    private void getLeaveExpire(int page) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("Android", "Y");
        requestParams.put("_token", MainApplication.getTOKEN(_context));
        // MCA names the server action; pdata carries the page and a page size of "10", which
        // matches the size check in the "200" branch.
        requestParams.put("MCA", "vnremind_getHolidayEndsList");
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
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // tdata is read as a raw string because, on an empty reply, it carries the
                    // reminder settings used for the empty view's text rather than rows.
                    String jsonFromKey = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "199":
                            if (leaveRefreshLayout.getState() == RefreshState.Refreshing) {
                                leaveRefreshLayout.finishRefresh();
                            }
                            // isFirst is true until a "200" reply, and again from each refresh.
                            // While it is, an empty reply clears the list and shows the
                            // settings-aware empty view. Otherwise an empty reply only ends
                            // load-more and keeps the rows already shown.
                            if (!isFirst) {
                                leaveExpireRemindAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                leaveExpireRemindAdapter.setNewInstance(new ArrayList<>());
                                View emptyView = LayoutInflater.from(this).inflate(R.layout.backlog_empty_view_layout, null);
                                TextView emptyContent = (TextView) emptyView.findViewById(R.id.empty_content);
                                ShapeTextView jumpBtn = (ShapeTextView) emptyView.findViewById(R.id.jump_btn);
                                // The button leads to the reminder settings screen, which the
                                // empty text points the user to.
                                jumpBtn.setOnClickListener(v -> {
                                    startActivity(new Intent(this, RemindSettingActivity.class));
                                });
                                // A holiday_ends_remind of "0" gets the not-set text. Any other
                                // value gets text that names holiday_ends_remind_value as the days
                                // before expiry; for example, "3" reads as a reminder 3 days
                                // ahead.
                                if ("0".equals(GsonUtil.getJsonFromKey(jsonFromKey, "holiday_ends_remind"))) {
                                    emptyContent.setText("您还没有设置请假到期提醒，如需修改设置，请到系统设置-提醒设置中进行设置。");
                                } else {
                                    emptyContent.setText("当前没有请假到期的会员卡，您已设置请假到期前" + GsonUtil.getJsonFromKey(jsonFromKey, "holiday_ends_remind_value") + "天提醒，如需修改设置，请到系统设置-提醒设置中进行设置。");
                                }
                                leaveExpireRemindAdapter.setEmptyView(emptyView);
                            }
                            break;
                        case "200":
                            isFirst = false;
                            if (leaveRefreshLayout.getState() == RefreshState.Refreshing) {
                                leaveRefreshLayout.finishRefresh();
                            }
                            // The whole reply is parsed into LeaveExpireRemindBean, and its tdata
                            // list becomes the rows.
                            LeaveExpireRemindBean leaveExpireRemindBean = GsonUtil.getBeanFromJson(s, LeaveExpireRemindBean.class);
                            if (isRefresh) {
                                leaveExpireRemindAdapter.setNewInstance(leaveExpireRemindBean.getTdata());
                            } else {
                                leaveExpireRemindAdapter.addData(leaveExpireRemindBean.getTdata());
                            }

                            // With 10 rows per page, 6 rows ends load-more, while exactly 10 keeps
                            // it open. A following "199" reply then ends it, because isFirst is
                            // false by then.
                            if (leaveExpireRemindBean.getTdata().size() < 10) {
                                leaveExpireRemindAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                leaveExpireRemindAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        default:
                            toast(msg);
                            finishOnFailure();
                            break;
                    }
                }, throwable -> finishOnFailure());
    }

    /**
     * Shared by unhandled codes and request errors. A failed refresh only stops the spinner. A
     * failed load-more undoes onLoadMore's increment, so a failed request for page 3 leaves page
     * at 2 and the retry asks for 3 again.
     */
    private void finishOnFailure() {
        if (leaveRefreshLayout.getState() == RefreshState.Refreshing) {
            leaveRefreshLayout.finishRefresh();
        }
        if (!isRefresh) {
            page -= 1;
            leaveExpireRemindAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Launches this screen from the given context, with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LeaveExpireRemindActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        // Resetting isFirst lets an empty first page clear stale rows and rebuild the empty view.
        isFirst = true;
        page = 1;
        getLeaveExpire(page);
    }

    @Override
    public void onLoadMore() {
        // Marks the request as a load-more, so its rows are appended and a failure rolls page
        // back.
        isRefresh = false;
        page += 1;
        getLeaveExpire(page);
    }
}
