/*
 * Shows a paged list of member cards that the server reports for balance reminders, with
 * pull-to-refresh, load-more and an empty view that depends on the reminder settings. Refresh and
 * load-more both change the shared page counter and isRefresh flag, then call getList, which posts
 * one request per page. The response handler reads those flags to decide whether to replace or
 * append rows. It also decides whether to show the empty view, and the failure path rolls the page
 * back. Row icons open the member or visitor detail screen, the dialer or the SMS screen for that
 * row's phone number.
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
import com.example.administrator.yiqilianyogaapplication.adapter.YuEAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.YuEBean;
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

/**
 * Screen listener for both paging gestures: SmartRefreshLayout calls onRefresh and the adapter's
 * load-more module calls onLoadMore, so the two share the page and flag fields below.
 */
public class YuEActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private SmartRefreshLayout replacePrivateRefreshLayout;
    private RecyclerView balanceRecycler;
    private RelativeLayout rlBlank;
    private ImageView kong;
    private TextView tvBlank;
    /**
     * Owns the rows shown; getList replaces or appends its data, and row clicks read items back
     * from it by position.
     */
    YuEAdapter mAdapter;
    String phone;
    private String[] perms = {Manifest.permission.CALL_PHONE};
    private final int PERMS_REQUEST_CODE = 0x00c8;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yu_e;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Stored before getList runs because the request reads the token through _context.
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        replacePrivateRefreshLayout = findViewById(R.id.replace_private_refreshLayout);
        balanceRecycler = findViewById(R.id.balance_recycler);
        rlBlank = (RelativeLayout) findViewById(R.id.rl_blank);
        kong = findViewById(R.id.kong);
        tvBlank = findViewById(R.id.tv_blank);
        toolbarGeneralTitle.setText("会员卡余额");
        replacePrivateRefreshLayout.setOnRefreshListener(this);
        mAdapter = new YuEAdapter(new ArrayList<>());
        balanceRecycler.setLayoutManager(new LinearLayoutManager(this));
        balanceRecycler.addItemDecoration(new CustomDividerDecorationLast(this, LinearLayoutManager.VERTICAL, R.drawable.custom_divider_height_10_color_line));
        balanceRecycler.setAdapter(mAdapter);
        // The initial request runs directly here rather than through the refresh layout. It uses
        // page 1 and the initial isRefresh value of true, so the first result replaces the empty
        // list.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        getList(page);
        // Child views of a row are routed by id; the position indexes the adapter's current data,
        // so it must match the list the row was bound from.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                YuEBean.TdataBean item = mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_head:
                        // A row whose status is "-1" opens no detail screen.
                        if ("-1".equals(item.getStatus())) {
                            return;
                        }
                        // Role "10" opens the member details, roles "1" and "0" open visitor
                        // details, and any other role does nothing.
                        if ("10".equals(item.getUrole())) {
                            MemberDetailsActivity.start(YuEActivity.this, null, item.getUser_id(), true);
                        } else if ("1".equals(item.getUrole()) || "0".equals(item.getUrole())) {
                            VisitorsDetailsActivity.start(YuEActivity.this, null, item.getUser_id(), true);
                        }
                        break;
                    case R.id.iv_call:
                        // Hands the number to PhoneUtils to open the dialer with it, rather than
                        // calling directly.
                        PhoneUtils.dial(item.getMoblie().toString());
                        break;
                    case R.id.iv_msg:
                        // Opens the SMS screen addressed to the row's number with an empty message
                        // body.
                        PhoneUtils.sendSms(item.getMoblie().toString(), "");
                        break;
                }
            }
        });

        // Registers the back arrow with the base class. Its clicks then reach onClick, which
        // closes the screen.
        super.setOnClickListener(R.id.toolbar_general_back);
    }

    /**
     * 拨打电话（跳转到拨号界面）
     *
     * @param phoneNum 电话号码
     */
    private void callPhone(String phoneNum) {
        // ACTION_DIAL only fills in the number on the dial pad, so the call is placed by the user
        // and not by this code.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 跳转到短信界面
     */
    private void sendMsg(String tel) {
        // The recipient goes in the "address" extra rather than in the smsto: URI.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("address", tel);
        intent.setType("vnd.android-dir/mms-sms");
        startActivity(intent);
    }

    List<YuEBean.TdataBean> list = new ArrayList<>();
    /**
     * Page number of the most recent request, starting at 1; onLoadMore raises it before asking
     * and finishOnFailure lowers it when that request fails.
     */
    private int page = 1;

    /**
     * The page parameter hides the field, so the request sends the value the caller passed. The
     * page size "10" must match the size check in the "200" branch.
     */
    private void getList(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "vnremind_getCardVal");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("page", page);
        pdata.put("num", "10");
        map.put("pdata", pdata);
        // The form is posted encrypted, and RxLife delivers the result on the main thread tied to
        // this activity's lifecycle, so views can be touched directly in the callbacks.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            // Set on the first successful page, after which a "199" during
                            // load-more no longer clears the list.
                            isFirst = false;
                            // Only a pull-to-refresh sets the layout to Refreshing; the first
                            // request and load-more leave it alone, so the check avoids finishing
                            // a refresh that never started.
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
                                replacePrivateRefreshLayout.finishRefresh();
                            }
                            YuEBean yuEBean = GsonUtil.getBeanFromJson(s, YuEBean.class);
                            // A refresh replaces the rows and load-more appends them. For example,
                            // after pages 1 and 2 give 20 rows, a refresh leaves only the new page
                            // 1.
                            if (isRefresh) {
                                mAdapter.setNewInstance(yuEBean.getTdata());
                            } else {
                                mAdapter.addData(yuEBean.getTdata());
                            }
                            // A short page means the server has no more rows. For example, if page
                            // 3 returns 4 rows, loadMoreEnd stops further load-more, while a full
                            // 10 rows keeps it enabled.
                            if (yuEBean.getTdata().size() < 10) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case "199":
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
                                replacePrivateRefreshLayout.finishRefresh();
                            }
                            // A "199" before any data has loaded, or on a refresh, shows the empty
                            // view explaining the reminder settings. On load more it only stops
                            // load more and keeps the rows already shown.
                            if (isFirst || isRefresh) {
                                mAdapter.setNewInstance(new ArrayList<>());
                                View inflate = LayoutInflater.from(this).inflate(R.layout.backlog_empty_view_layout, null);
                                TextView emptyContent = inflate.findViewById(R.id.empty_content);
                                ShapeTextView jumpBtn = inflate.findViewById(R.id.jump_btn);
                                jumpBtn.setOnClickListener(v -> startActivity(new Intent(YuEActivity.this, RemindSettingActivity.class)));
                                // These flags and values come from the response's tdata, not from
                                // local settings, so the empty text reflects what the server
                                // holds.
                                String count_deficit_remind = GsonUtil.getJsonFromKey(tdata, "count_deficit_remind");
                                String store_deficit_remind = GsonUtil.getJsonFromKey(tdata, "store_deficit_remind");
                                String count_deficit_remind_value = GsonUtil.getJsonFromKey(tdata, "count_deficit_remind_value");
                                String store_deficit_remind_value = GsonUtil.getJsonFromKey(tdata, "store_deficit_remind_value");
                                // Both flags "0" gives the no-reminder text. One "1" flag names
                                // only that threshold: times in 次 for the count card or yuan in 元
                                // for the stored-value card. Any other pair, both "1" included,
                                // falls to the last branch, which names both thresholds.
                                if ("0".equals(count_deficit_remind) && "0".equals(store_deficit_remind)) {
                                    emptyContent.setText("当前没有余额不足的会员卡，您未设置会员卡余额不足提醒，如需修改设置，请到系统设置-提醒设置中进行设置。");
                                } else if ("1".equals(count_deficit_remind) && "0".equals(store_deficit_remind)) {
                                    emptyContent.setText("当前没有余额不足的会员卡，您已设置会员卡余额不足提醒设置为：次数卡余额低于" + count_deficit_remind_value + "次如需修改设置，请到系统设置-提醒设置中进行设置。");
                                } else if ("0".equals(count_deficit_remind) && "1".equals(store_deficit_remind)) {
                                    emptyContent.setText("当前没有余额不足的会员卡，您已设置会员卡余额不足提醒设置为：储值卡余额低于" + store_deficit_remind_value + "元如需修改设置，请到系统设置-提醒设置中进行设置。");
                                } else {
                                    emptyContent.setText("当前没有余额不足的会员卡，您已设置会员卡余额不足提醒设置为：次数卡余额低于" + count_deficit_remind_value
                                            + "次，储值卡余额低于" + store_deficit_remind_value + "元" +
                                            "提醒，如需修改设置，请到系统设置-提醒设置中进行设置。");
                                }
                                // The empty view is set after the list is cleared to empty, so the
                                // adapter has no rows to show besides it.
                                mAdapter.setEmptyView(inflate);
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            break;
                        default:
                            // Any code other than 200 or 199 shows the server's message and takes
                            // the same recovery path as a network error.
                            toast(msg);
                            finishOnFailure();
                    }
                }, throwable -> finishOnFailure());
    }

    /**
     * Shared recovery for an unexpected code or a request error, so the list is not left stuck in
     * a loading state.
     */
    private void finishOnFailure() {
        if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
            replacePrivateRefreshLayout.finishRefresh();
        }
        if (!isRefresh) {
            // On load-more the failed page is given back. For example, a failed request for page 3
            // resets page to 2, so the next load-more asks for page 3 again. On refresh page is
            // already 1 and stays there.
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        page = 1;
        getList(page);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        finish();
    }

    /**
     * True until a "200" response arrives; while true, a "199" shows the empty view even on a
     * load-more.
     */
    private boolean isFirst = true;
    /**
     * True for the first request and each pull-to-refresh, false once load-more starts. It decides
     * replace versus append and whether a failure rolls the page back.
     */
    private boolean isRefresh = true;

    @Override
    public void onLoadMore() {
        isRefresh = false;
        page++;
        getList(page);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
