/*
 * Shows a paged list of member and visitor promotion records, plus two totals (cumulative earnings
 * and the amount not yet withdrawn), loaded from the activity_getNewMemberCommissionList call.
 * initView sets the filter range from DateUitl's week start and stop and requests page 1. The
 * adapter's load-more callback advances the page and appends the next page. A result from the
 * filter screen resets page, isFirst and isRefresh and requests page 1 again. The fields stime,
 * etime, name and cstatus are shared by the filter intent and every request, so a new filter
 * applies to all later pages. Tapping a row opens PromoteDetailActivity with type 2 and that row's
 * id and code.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.distribution;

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

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.MemberVisitorsDistributionDetailAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.bean.ShouYiBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.ShaiXuanActivity;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 会员/访客推广明细
 */
public class MemberVisitorsPromoteDetailActivity extends BaseActivity implements OnLoadMoreListener {

    //返回按钮
    private ImageView toolbarGeneralBack;
    //标题
    private TextView toolbarGeneralTitle;
    //筛选菜单
    private TextView toolbarGeneralMenu;
    //总层布局
    private ConstraintLayout toolbarGeneralLayout;
    //累计收益
    private TextView memberVisitorsTotalCommission;
    //未提现金额
    private TextView memberVisitorsNoWithdrawal;
    //累计收益标题
    private TextView memberVisitorsTotalCommissionHint;
    //未提现金额标题
    private TextView memberVisitorsNoWithdrawalHint;
    //推广明细列表
    private RecyclerView memberVisitorsDistributionRecycler;
    /**
     * Start and end of the date filter as yyyy-MM-dd strings; both go into every request and are
     * handed to the filter screen so it opens on the current range.
     */
    private String stime;
    private String etime;
    /**
     * name and cstatus start as empty strings, so the first request sends empty values rather than
     * null for username and cstatus.
     */
    private String name = "";
    private String cstatus = "";
    /**
     * timeType is only passed to and read back from the filter screen; it is never put in the
     * request body.
     */
    private int timeType = 1;
    /**
     * The one-based page most recently requested; onLoadMore raises it before calling, and
     * stepBackOnFailure lowers it when a load-more fails.
     */
    private int page = 1;
    /**
     * Page size of the first request; the response handler compares row counts against a literal
     * 10, so changing this alone would misjudge the last page.
     */
    private int num = 10;
    /**
     * True means a 200 response replaces the list, false means it appends; it is true at start and
     * after filtering, and false once onLoadMore has run.
     */
    private boolean isRefresh = true;
    /**
     * Stays true until a 200 response carries rows; while true, an empty result shows the "暂无推广明细"
     * placeholder instead of ending load-more.
     */
    private boolean isFirst = true;
    private MemberVisitorsDistributionDetailAdapter memberVisitorsDistributionDetailAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_visitors_distribution_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        memberVisitorsTotalCommission = findViewById(R.id.member_visitors_total_commission);
        memberVisitorsNoWithdrawal = findViewById(R.id.member_visitors_no_withdrawal);
        memberVisitorsTotalCommissionHint = findViewById(R.id.member_visitors_total_commission_hint);
        memberVisitorsNoWithdrawalHint = findViewById(R.id.member_visitors_no_withdrawal_hint);
        memberVisitorsDistributionRecycler = findViewById(R.id.member_visitors_distribution_recycler);
        toolbarGeneralTitle.setText("会员/访客推广明细");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralMenu.setText("筛选");
        // The initial filter spans the week start and stop returned by DateUitl, both formatted as
        // yyyy-MM-dd.
        stime = DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd");
        etime = DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd");
        memberVisitorsDistributionDetailAdapter = new MemberVisitorsDistributionDetailAdapter(new ArrayList<>());
        // The load-more listener is registered before the first request, so paging is live as soon
        // as rows arrive.
        memberVisitorsDistributionDetailAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        memberVisitorsDistributionRecycler.setLayoutManager(new LinearLayoutManager(this));
        memberVisitorsDistributionRecycler.setAdapter(memberVisitorsDistributionDetailAdapter);
        getMemberVisitorsDistributionDetail(page, num);
        memberVisitorsDistributionDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row is read by position from the adapter's current data, which holds every
                // replaced and appended page.
                final String promote_id = memberVisitorsDistributionDetailAdapter.getData().get(position).getId();
                final String code = memberVisitorsDistributionDetailAdapter.getData().get(position).getCode();
                // Type 2 gives the detail screen its member/visitor title; cstatus is the current
                // filter value, not a per-row value.
                PromoteDetailActivity.start(MemberVisitorsPromoteDetailActivity.this, 2, promote_id, code, cstatus);
            }
        });
        //添加点击事件,方便
        setOnClickListener(new int[]{R.id.toolbar_general_back, R.id.toolbar_general_menu});
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MemberVisitorsPromoteDetailActivity.class));
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_general_back) {//返回
            finish();
        } else if (id == R.id.toolbar_general_menu) {
            //菜单
            Intent shaiXuan = new Intent(this, ShaiXuanActivity.class);
            // The extras carry the current filter state so the filter screen can preselect it;
            // "typescreen" is always the fixed value "1077".
            shaiXuan.putExtra("typescreen", "1077");
            shaiXuan.putExtra("stime", stime);
            shaiXuan.putExtra("etime", etime);
            shaiXuan.putExtra("name", name);
            shaiXuan.putExtra("cstatus", cstatus);
            shaiXuan.putExtra("timeType", timeType);
            startActivityForResult(shaiXuan, new OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    // Only an OK result with data changes the filter; a cancel leaves the state
                    // and the list as they were.
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            stime = data.getStringExtra("stime");
                            etime = data.getStringExtra("etime");
                            name = data.getStringExtra("name");
                            // If the result lacks timeType it falls back to 1, the same as the
                            // initial value.
                            timeType = data.getIntExtra("timeType", 1);
                            cstatus = data.getStringExtra("cstatus");
                            // Resetting both flags makes the next response replace the list, and
                            // lets the placeholder show again if the new filter matches nothing.
                            isFirst = true;
                            isRefresh = true;
                            // Also assigns 1 to the page field, so a later onLoadMore continues
                            // from page 2 of the new filter.
                            int _page = page = 1;
                            int _num = 10;
                            getMemberVisitorsDistributionDetail(_page, _num);
                        }
                    }

                }
            });
        }
    }

    /**
     * 会员/访客推广明细
     *
     * @param page
     * @param num
     */
    private void getMemberVisitorsDistributionDetail(int page, int num) {
        // The outer fields carry the platform flag, the session token and the server method name;
        // the filter and paging values go in the nested pdata map.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_getNewMemberCommissionList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("stime", stime);
        pdata.put("etime", etime);
        pdata.put("username", name);
        pdata.put("cstatus", cstatus);
        pdata.put("page", page);
        pdata.put("num", num);
        map.put("pdata", pdata);
        // RxLife.asOnMain delivers the response on the main thread, tied to this activity's
        // lifecycle, so the view updates below run on the UI thread.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    // Code 200 carries data, 199 means the query found nothing, and any other code
                    // shows the server's message.
                    switch (response.getCode()) {
                        case 200:
                            ShouYiBean.TdataBean tdataBeen = GsonUtils.fromJson(response.getTdata(), ShouYiBean.TdataBean.class);
                            // An empty total is shown as "0.00", so the labels never appear blank.
                            if (StringUtil.isEmpty(tdataBeen.getTotal())) {
                                memberVisitorsTotalCommission.setText("0.00");
                            } else {
                                memberVisitorsTotalCommission.setText(tdataBeen.getTotal());
                            }
                            if (StringUtil.isEmpty(tdataBeen.getDtotal())) {
                                memberVisitorsNoWithdrawal.setText("0.00");
                            } else {
                                memberVisitorsNoWithdrawal.setText(tdataBeen.getDtotal());
                            }
                            // An empty first page shows the placeholder and returns before isFirst
                            // is cleared, so the next 200 response is still treated as the first
                            // load.
                            if (isFirst && tdataBeen.getList().isEmpty()) {
                                memberVisitorsDistributionDetailAdapter.setNewInstance(new ArrayList<>());
                                View view = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                                TextView textView = view.findViewById(R.id.empty_content);
                                textView.setText("暂无推广明细");
                                memberVisitorsDistributionDetailAdapter.setEmptyView(view);
                                return;
                            }
                            isFirst = false;
                            if (isRefresh) {
                                memberVisitorsDistributionDetailAdapter.setNewInstance(tdataBeen.getList());
                            } else {
                                memberVisitorsDistributionDetailAdapter.addData(tdataBeen.getList());
                            }
                            // A page shorter than 10 rows is the last one. For example, 7 rows
                            // call loadMoreEnd and stop further requests, while exactly 10 rows
                            // call loadMoreComplete so the next scroll triggers onLoadMore.
                            if (tdataBeen.getList().size() < 10) {
                                memberVisitorsDistributionDetailAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                memberVisitorsDistributionDetailAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case 199:
                            //查询数据为空
                            if (isFirst) {
                                memberVisitorsDistributionDetailAdapter.setNewInstance(new ArrayList<>());
                                View view = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                                TextView textView = view.findViewById(R.id.empty_content);
                                textView.setText("暂无推广明细");
                                memberVisitorsDistributionDetailAdapter.setEmptyView(view);
                            } else {
                                memberVisitorsDistributionDetailAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            break;
                        default:
                            toast(response.getMsg());
                            // An unexpected server code is handled like a network error, so a
                            // failed load-more still rewinds the page.
                            stepBackOnFailure();
                            break;
                    }
                }, throwable -> stepBackOnFailure());
    }

    /** A failed load-more steps the page back so a retry asks for it again. */
    private void stepBackOnFailure() {
        // Only a load-more failure is undone. For example, if page 3 fails, page returns to 2 and
        // the next onLoadMore asks for 3 again. A failed first load or filter refresh leaves page
        // and the list untouched.
        if (!isRefresh) {
            page--;
            memberVisitorsDistributionDetailAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The page is raised before the request and isRefresh is cleared, so the response is
        // appended; the size is the literal 10 rather than num.
        page++;
        isRefresh = false;
        getMemberVisitorsDistributionDetail(page, 10);
    }
}
