/*
 * Lists members with upcoming birthdays in a pull-to-refresh list that pages ten rows at a time
 * from the vnremind_getUserBothDate server method. initView wires the views and asks for page 1,
 * onRefresh restarts at page 1, and onLoadMore asks for the next page. All three go through
 * getBirth, whose reply handler replaces or appends rows, shows a reminder-settings empty view, or
 * falls back to finishOnFailure. The listeners set page, isRefresh and isFirst before each
 * request, and the reply handler reads them when the reply arrives. Taps on a row's icons dial,
 * text or open a details screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.daiban;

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
import com.example.administrator.yiqilianyogaapplication.adapter.MemBirthAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MemBirthBean;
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
 * Registered as the refresh listener of the SmartRefreshLayout and as the load-more listener of
 * the adapter's load-more module, so pull-down and scroll-to-end both arrive in this class.
 */
public class MemBirthActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private ConstraintLayout toolbarGeneralLayout;
    private TextView toolbarGeneralMenu;
    private TextView toolbarGeneralTitle;
    private ImageView toolbarGeneralBack;
    private SmartRefreshLayout replacePrivateRefreshLayout;
    private RecyclerView memberRecycler;
    private RelativeLayout rlBlank;
    private ImageView kong;
    private TextView tvBlank;
    /**
     * page holds the last page requested. isRefresh chooses between replacing and appending the
     * rows. isFirst is true until a "200" response arrives, and again from each refresh.
     */
    private int page =1;
    private boolean isRefresh=true;
    private boolean isFirst=true;
    /**
     * Owns the displayed rows: getBirth replaces or appends its data, and the child-click handler
     * reads rows from it by position.
     */
    MemBirthAdapter mAdapter;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mem_birth;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set first because getBirth uses _context to read the session token for the request.
        _context=this;

        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        replacePrivateRefreshLayout = (SmartRefreshLayout) findViewById(R.id.replace_private_refreshLayout);
        memberRecycler = (RecyclerView) findViewById(R.id.member_recycler);
        rlBlank = (RelativeLayout) findViewById(R.id.rl_blank);
        kong = (ImageView) findViewById(R.id.kong);
        tvBlank = (TextView) findViewById(R.id.tv_blank);

        toolbarGeneralTitle.setText("会员生日");
        replacePrivateRefreshLayout.setOnRefreshListener(this);
        memberRecycler.setLayoutManager(new LinearLayoutManager(this));
        memberRecycler.addItemDecoration(new CustomDividerDecorationLast(this, LinearLayoutManager.VERTICAL, R.drawable.custom_divider_height_10_color_line));
        mAdapter = new MemBirthAdapter(new ArrayList<>());
        memberRecycler.setAdapter(mAdapter);
        // Initial request for page 1. isRefresh starts true, so its reply replaces the empty list
        // rather than appending to it.
        getBirth(page);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MemBirthBean.TdataBean item = mAdapter.getData().get(position);
                switch (view.getId()){
                    case R.id.iv_call:
                        PhoneUtils.dial(item.getMoblie().toString());
                        break;
                    case R.id.iv_head:
                        // Rows with status "-1" ignore avatar taps.
                        if("-1".equals(item.getStatus())){
                            return;
                        }
                        // Role "10" opens member details and roles "1" and "0" open visitor
                        // details; any other role leaves the tap unhandled.
                        if("10".equals(item.getUrole())){
                            MemberDetailsActivity.start(MemBirthActivity.this, null, item.getUser_id(), true);
                        }else if ("1".equals(item.getUrole())||("0").equals(item.getUrole())){
                            VisitorsDetailsActivity.start(MemBirthActivity.this, null, item.getUser_id(), true);
                        }
                        break;
                    case R.id.iv_msg:
                        // Opens the messaging app addressed to the member, with an empty message
                        // body.
                        PhoneUtils.sendSms(item.getMoblie().toString(),"");

                        break;
                }
            }
        });
        // Registers the back button for onClick, which closes the screen.
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }


    //打电话
    private void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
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

    private void getBirth(int pages ){

        // The outer map is the request envelope: the Android flag, the session token and MCA,
        // which names the server method. The business parameters are nested under pdata.
        Map<String,Object> data=new HashMap<>();
        data.put("Android","Y");
        data.put("_token",MainApplication.getTOKEN(_context));
        data.put("MCA","vnremind_getUserBothDate");
        //本次业务所需参数
        Map<String,Object> pdata=new HashMap<>();
        pdata.put("page",pages);
        // Page size. The size < 10 check in the reply handler relies on this being 10.
        pdata.put("num","10");
        data.put("pdata",pdata);
        // Posts as an encrypted form and reads the body as a string. RxLife delivers the result on
        // the main thread and ties the subscription to this activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(data)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // code, msg and tdata are read straight from the top-level JSON. tdata is used
                    // only by the "199" branch, for the reminder settings.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code){
                        case "200":
                            isFirst=false;
                            // The spinner is stopped just when a pull-to-refresh is running; the
                            // first load and load-more replies have no spinner to end.
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {

                                replacePrivateRefreshLayout.finishRefresh();
                            }
                            MemBirthBean b = GsonUtil.getBeanFromJson(s,MemBirthBean.class);
                            if (isRefresh) {
                                mAdapter.setNewInstance(b.getTdata());
                            } else {
                                mAdapter.addData(b.getTdata());
                            }
                            // A short page means nothing follows it. 7 rows ends load-more, while
                            // exactly 10 rows lets the next scroll request another page, which may
                            // then come back as "199".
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
                            // isFirst is reset on each refresh. Once a page has loaded, a later
                            // "199" on load-more only ends load-more and keeps the rows already
                            // shown.
                            if(isFirst==false){
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }else {
                                // No data since the last refresh: the list is cleared, so rows
                                // from before the refresh disappear and the empty view becomes
                                // visible.
                                mAdapter.setNewInstance(new ArrayList<>());
                                View viewNoData= LayoutInflater.from(this).inflate(R.layout.backlog_empty_view_layout,null);
                                TextView tvContext =  viewNoData.findViewById(R.id.empty_content);
                                ShapeTextView jumpBtn=viewNoData.findViewById(R.id.jump_btn);
                                // The empty view's button opens RemindSettingActivity.
                                jumpBtn.setOnClickListener(v->{
                                    Intent remindSet = new Intent(MemBirthActivity.this, RemindSettingActivity.class);
                                    startActivity(remindSet);
                                });
                                // birthday_remind "0" picks the not-configured message. Any other
                                // value picks the message that embeds birthday_remind_value as the
                                // number of days before the birthday.
                                tvContext.setText("0".equals(GsonUtil.getJsonFromKey(tdata,"birthday_remind"))?"当前没有即将过生日的会员，您未设置会员生日提醒，如需修改设置，请到系统设置-提醒设置中进行设置。"
                                        :("当前没有即将过生日的会员，您已设置会员生日前"+GsonUtil.getJsonFromKey(tdata,"birthday_remind_value")+"天提醒，如需修改设置，请到系统设置-提醒设置中进行设置。"));

                                mAdapter.setEmptyView(viewNoData);
                            }
                            break;
                        default:
                            // Any other code shows the server message and is then handled like a
                            // network error.
                            toast(msg);
                            finishOnFailure();
                            break;
                    }
                }, throwable -> finishOnFailure());
    }

    /**
     * Shared by unknown codes and the error callback. It stops the refresh spinner if one is
     * running. For load-more alone, it undoes the page increment and puts the load-more module
     * into its failed state.
     */
    private void finishOnFailure() {
        if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
            replacePrivateRefreshLayout.finishRefresh();
        }
        if (!isRefresh) {
            // Example: onLoadMore raised page from 2 to 3 and the request failed. page drops back
            // to 2, so the next load-more asks for page 3 again.
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Setting isFirst back to true lets a "199" reply show the empty view, and isRefresh makes
        // a "200" reply replace the list.
        isRefresh =true;
        isFirst=true;
        page=1;
        getBirth(page);
    }

    @Override
    public void onLoadMore() {

        isRefresh =false;
        // The page is pre-incremented, so after page 1 this requests page 2. It is rolled back
        // only when the request fails.
        getBirth(++page);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any click delivered here closes the activity after the base class handles it.
        finish();
    }
}
