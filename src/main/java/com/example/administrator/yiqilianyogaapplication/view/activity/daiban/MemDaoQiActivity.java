/*
 * Lists member cards that are about to expire, paged ten rows at a time from the
 * vnremind_getCardValDate server method, with pull-to-refresh and scroll-to-end loading. initView
 * requests page 1, onRefresh restarts at page 1, and onLoadMore asks for the next page. All go
 * through getList, whose reply handler does one of three things: it replaces or appends rows on
 * "200", shows a reminder-settings empty view or ends load-more on "199", and otherwise calls
 * finishLoadFailed. The page, isRefresh and isFirst fields are set by the listeners and read when
 * each reply arrives.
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
import com.example.administrator.yiqilianyogaapplication.adapter.DaoQiAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.DaoQiBean;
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
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Serves as both the pull-to-refresh listener and the adapter's load-more listener, so both
 * gestures reach onRefresh and onLoadMore here.
 */
public class MemDaoQiActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private ConstraintLayout toolbarGeneralLayout;
    private TextView toolbarGeneralMenu;
    private TextView toolbarGeneralTitle;
    private ImageView toolbarGeneralBack;
    private SmartRefreshLayout replacePrivateRefreshLayout;
    private RecyclerView memberCardExpireRecycler;

    DaoQiAdapter mAdapter;
    private RelativeLayout rlBlank;
    private ImageView kong;
    private TextView tvBlank;
    String phone;
    private String[] perms = {Manifest.permission.CALL_PHONE};
    private final int PERMS_REQUEST_CODE = 200;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mem_dao_qi;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Assigned before getList because the request reads the session token through _context.
        _context=this;

        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        replacePrivateRefreshLayout = (SmartRefreshLayout) findViewById(R.id.replace_private_refreshLayout);
        memberCardExpireRecycler = (RecyclerView) findViewById(R.id.member_card_expire_recycler);
        rlBlank = (RelativeLayout) findViewById(R.id.rl_blank);
        kong = (ImageView) findViewById(R.id.kong);
        tvBlank = (TextView) findViewById(R.id.tv_blank);

        toolbarGeneralTitle.setText("会员卡有效期");
        replacePrivateRefreshLayout.setOnRefreshListener(this);
        memberCardExpireRecycler.setLayoutManager(new LinearLayoutManager(this));
        memberCardExpireRecycler.addItemDecoration(new CustomDividerDecorationLast(this, LinearLayoutManager.VERTICAL, R.drawable.custom_divider_height_10_color_line));
        mAdapter = new DaoQiAdapter(new ArrayList<>());
        memberCardExpireRecycler.setAdapter(mAdapter);
        // page is already 1 here even though its declaration sits lower in the class, since field
        // initializers run when the activity object is constructed, before initView.
        getList(page);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DaoQiBean.TdataBean item = mAdapter.getData().get(position);
                switch (view.getId()){
                    case R.id.iv_call:
                        // Opens the dialer with the member's number.
                        PhoneUtils.dial(item.getMoblie().toString());

                        break;
                    case R.id.iv_head:
                        // Avatar taps on rows with status "-1" are ignored.
                        if("-1".equals(item.getStatus())){
                            return;
                        }
                        // Role "10" goes to member details and roles "1" or "0" go to visitor
                        // details; other roles leave the tap unhandled.
                        if("10".equals(item.getUrole())){
                            MemberDetailsActivity.start(MemDaoQiActivity.this, null, item.getUser_id(), true);
                        }else if ("1".equals(item.getUrole())||("0").equals(item.getUrole())){
                            VisitorsDetailsActivity.start(MemDaoQiActivity.this, null, item.getUser_id(), true);
                        }
                        break;
                    case R.id.iv_msg:
                        // Starts an SMS to the member with an empty body.
                        PhoneUtils.sendSms(item.getMoblie().toString(),"");

                        break;
                }
            }
        });
        // Registers the back button for onClick, which finishes the activity.
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }


    //打电话
    private void callPhone(String phone) {
        // ACTION_DIAL just prefills the dialer, so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);


    }

    //发短信
    private void sendMsg(String phone) {
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("address", phone);
        intent.setType("vnd.android-dir/mms-sms");
        startActivity(intent);
    }
    /**
     * page is the last page requested. isRefresh means replace rather than append. isFirst turns
     * false on a "200" response and true again on each refresh.
     */
    private int page =1;
    private boolean isRefresh=true;
    private boolean isFirst=true;
    private void getList(int pages ){

        // Envelope fields are the Android flag, the session token and MCA, which selects the
        // server method. Per-call parameters go into the nested pdata map.
        Map<String,Object> data=new HashMap<>();
        data.put("Android","Y");
        data.put("_token", MainApplication.getTOKEN(_context));
        data.put("MCA","vnremind_getCardValDate");
        //本次业务所需参数
        Map<String,Object> pdata=new HashMap<>();
        pdata.put("page",pages);
        // Ten rows per page, matching the size < 10 end-of-list check in the reply handler.
        pdata.put("num","10");
        data.put("pdata",pdata);
        // Encrypted form post read back as a string. RxLife hands the reply to the main thread and
        // ends the subscription with this activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(data)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // tdata holds reminder settings used just for the "199" empty message. code
                    // picks the branch, and msg is shown for unknown codes.
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code){
                        case "200":
                            DaoQiBean b = GsonUtil.getBeanFromJson(s,DaoQiBean.class);
                            isFirst=false;
                            // A running pull-to-refresh has a spinner to stop; the first load and
                            // load-more replies skip this.
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {

                                replacePrivateRefreshLayout.finishRefresh();
                            }
                            if (isRefresh) {
                                mAdapter.setNewInstance(b.getTdata());
                            } else {
                                mAdapter.addData(b.getTdata());
                            }
                            // Example: page 3 returns 4 rows, so load-more ends. A full page of 10
                            // leaves it enabled, and the next scroll calls onLoadMore.
                            if (b.getTdata().size() < 10) {

                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreComplete();

                            }
                            break;
                        case "199":
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {

                                replacePrivateRefreshLayout.finishRefresh();
                            }
                            // After a successful page, a "199" from load-more only ends
                            // load-more. The existing rows stay on screen.
                            if(isFirst==false){
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }else {
                                // No rows since the last refresh: the list is emptied, which makes
                                // the adapter show the empty view set below.
                                mAdapter.setNewInstance(new ArrayList<>());
                                View viewNoData= LayoutInflater.from(this).inflate(R.layout.backlog_empty_view_layout,null);
                                TextView tvContext =  viewNoData.findViewById(R.id.empty_content);
                                ShapeTextView jumpBtn=viewNoData.findViewById(R.id.jump_btn);
                                jumpBtn.setOnClickListener(v->{
                                    Intent remindSet = new Intent(MemDaoQiActivity.this, RemindSettingActivity.class);
                                    startActivity(remindSet);
                                });
                                // expire_remind "0" selects the text for no reminder. Otherwise
                                // the text embeds expire_remind_value as the number of days before
                                // expiry.
                                tvContext.setText("0".equals(GsonUtil.getJsonFromKey(tdata,"expire_remind"))?"目前没有即将到期的会员卡，您未设置会员卡到期提醒。如需修改设置，请到系统设置-提醒设置中进行设置。"
                                                                                                            :("目前没有即将到期的会员卡，您已设置会员卡到期前"+GsonUtil.getJsonFromKey(tdata,"expire_remind_value")+"天提醒。如需修改设置，请到系统设置-提醒设置中进行设置。"));

                                mAdapter.setEmptyView(viewNoData);
                            }
                            break;
                        default:
                            // Unknown codes show the server message, then roll back the request
                            // state like a network error.
                            toast(msg);
                            finishLoadFailed();
                            break;
                    }
                }, throwable -> finishLoadFailed());

    }

    /**
     * Called on unknown codes and request errors. It stops a running refresh. For load-more, it
     * lowers page by one and puts the load-more module into its failed state. A failed refresh
     * leaves page at 1.
     */
    private void finishLoadFailed() {
        if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
            replacePrivateRefreshLayout.finishRefresh();
        }
        if (!isRefresh) {
            // Example: a failed request for page 4 sets page back to 3, so the next onLoadMore
            // raises it to 4 and repeats that request.
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts from page 1, replaces the list, and lets a "199" reply show the empty
        // view again.
        isRefresh=true;
        isFirst=true;
        page=1;
        getList(page);
    }

    @Override
    public void onLoadMore() {
        isRefresh=false;
        // Pre-incremented, so a load-more after page 1 asks for page 2. The counter keeps its new
        // value after a "200" or "199" response.
        getList(++page);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any click reaching here closes the screen once BaseActivity has handled it.
        finish();
    }
}
