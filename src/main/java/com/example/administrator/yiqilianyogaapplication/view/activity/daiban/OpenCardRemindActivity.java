/*
 * Lists membership cards due to be opened, loaded with the "vnremind_getOpenCardList" action ten
 * rows per page, with pull-to-refresh and load-more. initView builds the list and requests page 1
 * through getOpenCardData. onRefresh and onLoadMore set the shared page, isRefresh and isFirst
 * fields before calling it again. The reply handler uses them to replace or append rows, and to
 * choose between the empty view and ending paging when nothing comes back. Failures go through
 * onLoadFailed, and row taps open a detail screen, the dialer or an SMS.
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
import com.example.administrator.yiqilianyogaapplication.adapter.OpenCardRemindAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.OpenCardRemindBean;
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

public class OpenCardRemindActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RecyclerView openCardRecycler;
    private SmartRefreshLayout replacePrivateRefreshLayout;
    /**
     * Page sent to the server, starting at 1; onLoadMore raises it before the request and
     * onLoadFailed lowers it after a failed load-more.
     */
    private int page = 1;
    /**
     * Is true until a "200" reply, and again from each refresh. It decides whether "199" shows the
     * empty view or only ends load-more.
     */
    private boolean isFirst = true;
    /**
     * True for the first load and each refresh, false for load-more; it picks replacing versus
     * appending rows and whether a failure rolls back page.
     */
    private boolean isRefresh = true;
    private OpenCardRemindAdapter openCardRemindAdapter;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_card_remind;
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
        openCardRecycler = (RecyclerView) findViewById(R.id.open_card_recycler);
        toolbarGeneralTitle.setText("开卡提醒");
        replacePrivateRefreshLayout.setOnRefreshListener(this);
        openCardRecycler.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(this);
        // Colour, height and the two float values are passed through to the decoration as given;
        // the height is converted from 10dp to pixels for the current screen.
        itemDecoration.setParam(R.color.grey_color, ConvertUtils.dp2px(10), 10f, 10f);
        itemDecoration.setShowTopDivider(false);
        openCardRecycler.addItemDecoration(itemDecoration);
        openCardRemindAdapter = new OpenCardRemindAdapter(new ArrayList<OpenCardRemindBean.TdataBean>());
        openCardRecycler.setAdapter(openCardRemindAdapter);
        // The load-more listener is attached before the first request here, unlike the first load
        // being sent before it.
        openCardRemindAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        getOpenCardData(page);
        openCardRemindAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter's data, which holds the rows of every page loaded
                // so far.
                OpenCardRemindBean.TdataBean item = openCardRemindAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.open_card_item_head:
                        // Status "-1" makes head taps do nothing; otherwise role "10" opens member
                        // details, roles "1" and "0" open visitor details, and other roles do
                        // nothing.
                        if ("-1".equals(item.getStatus())) {
                            return;
                        } else {
                            if ("10".equals(item.getUrole())) {
                                MemberDetailsActivity.start(OpenCardRemindActivity.this, null, item.getUser_id(), true);
                            } else if ("1".equals(item.getUrole()) || "0".equals(item.getUrole())) {
                                VisitorsDetailsActivity.start(OpenCardRemindActivity.this, null, item.getUser_id(), true);
                            }
                        }
                        break;
                    case R.id.open_card_item_call:
                        // Opens the dialer with the row's number rather than placing the call; the
                        // SMS case opens a message with an empty body.
                        PhoneUtils.dial(item.getMoblie().toString());
                        break;
                    case R.id.open_card_item_msg:
                        PhoneUtils.sendSms(item.getMoblie().toString(), "");
                        break;
                }
            }
        });
        setOnClickListener(R.id.toolbar_general_back);
    }

    /**
     * Uses ACTION_DIAL, so the user confirms the call; FLAG_ACTIVITY_NEW_TASK starts the dialer in
     * a new task.
     */
    private void callPhone(String phoneNum) {
        Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentPhone);
    }

    /**
     * Targets the messaging app through the SMS MIME type with the number in the "address" extra.
     */
    private void sendMsg(String path) {
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("address", path);
        intent.setType("vnd.android-dir/mms-sms");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }

    /**
     * Launches this screen from any Context with no extras; it loads everything it shows from the
     * server itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OpenCardRemindActivity.class);
        context.startActivity(intent);

    }

    /**
     * Posts one page request with ten rows per page and applies the reply on the main thread. The
     * parameter shadows the page field, so the request sends exactly the value passed. Callers
     * must set isRefresh and isFirst first, because the handler reads them when the reply arrives.
     */
    private void getOpenCardData(int page) {

        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "vnremind_getOpenCardList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("page", page);
        pdata.put("num", "10");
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
                            // Cleared on any reply with rows, so a "199" for a later page keeps
                            // the list and only ends load-more.
                            isFirst = false;
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
                                replacePrivateRefreshLayout.finishRefresh();
                            }
                            OpenCardRemindBean bean = GsonUtil.getBeanFromJson(json, OpenCardRemindBean.class);
                            if (isRefresh) {
                                openCardRemindAdapter.setNewInstance(bean.getTdata());

                            } else {
                                openCardRemindAdapter.addData(bean.getTdata());
                            }
                            // A short page ends paging. Example: 10 rows keep load-more open for
                            // the next page; 4 rows call loadMoreEnd.
                            if (bean.getTdata().size() < 10) {
                                openCardRemindAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                openCardRemindAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case "199":
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
                                replacePrivateRefreshLayout.finishRefresh();
                            }
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
                                replacePrivateRefreshLayout.finishRefresh();
                            }
                            // Example: page 1 gave ten rows and page 2 gives "199"; isFirst is
                            // false, so the rows stay and load-more ends.
                            if (!isFirst) {
                                openCardRemindAdapter.getLoadMoreModule().loadMoreEnd();
                                return;
                            } else {
                                // Emptying the data makes the adapter show the empty view set
                                // below instead of rows left from before the refresh.
                                openCardRemindAdapter.setNewInstance(new ArrayList<OpenCardRemindBean.TdataBean>());
                                View inflate = LayoutInflater.from(this).inflate(R.layout.backlog_empty_view_layout, null);
                                TextView content = inflate.findViewById(R.id.empty_content);
                                ShapeTextView jump = inflate.findViewById(R.id.jump_btn);
                                jump.setOnClickListener(v -> {
                                    startActivity(new Intent(this,RemindSettingActivity.class));
                                });

                                // Without rows, tdata still holds the reminder setting. "0" shows
                                // that no reminder is set; otherwise the message quotes
                                // open_card_remind_value as the days before opening.
                                String openCardRemind = GsonUtil.getJsonFromKey(tdata,"open_card_remind");
                                if ("0".equals(openCardRemind)) {
                                    content.setText("您还没有设置开卡提醒，如需修改设置，请到系统设置-提醒设置中进行设置。");
                                } else {
                                    String remindValue = GsonUtil.getJsonFromKey(tdata,"open_card_remind_value");
                                    content.setText("当前没有要开卡的会员卡，您已设置开卡前"+remindValue+"天提醒，如需修改设置，请到系统设置-提醒设置中进行设置。");
                                }
                                openCardRemindAdapter.setEmptyView(inflate);
                            }
                            break;
                        default:
                            // Settles the refresh or load-more state before the server's msg is
                            // shown.
                            onLoadFailed();
                            toast(msg);
                            break;
                    }
                }, throwable -> onLoadFailed());
    }

    /**
     * Used for non-"200" codes and request errors. It stops a running refresh, and for a failed
     * load-more lowers page by one so the next attempt repeats that page. Example: page 1 becomes
     * 2 on load-more, the request fails, page drops back to 1, and the retry asks for 2 again.
     */
    private void onLoadFailed() {
        if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
            replacePrivateRefreshLayout.finishRefresh();
        }
        if (!isRefresh) {
            page--;
            openCardRemindAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Starts over from page 1 as a first load, so the reply replaces the list and a "199"
        // shows the empty view.
        isRefresh = true;
        isFirst = true;
        page = 1;
        getOpenCardData(page);
    }

    @Override
    public void onLoadMore() {
        // Appends the next page; page is pre-incremented, and onLoadFailed undoes that if the
        // request fails.
        isRefresh = false;
        getOpenCardData(++page);
    }
}
