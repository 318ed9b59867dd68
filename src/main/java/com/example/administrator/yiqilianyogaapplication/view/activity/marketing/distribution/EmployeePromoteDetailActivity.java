/*
 * Shows a paged list of employee promotion commissions, with total and not-yet-withdrawn amounts,
 * that can be narrowed by a filter screen. The filter values (stime, etime, name, cstatus,
 * timeType) and the paging state (page, num, isRefresh, isFirst) are fields shared by initView,
 * onClick, onLoadMore and the request method. initView sets the current week as the default range
 * and loads page 1. The adapter's load-more callback then appends later pages, and a returned
 * filter resets everything and reloads page 1. Tapping a row opens PromoteDetailActivity for that
 * record.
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
import com.example.administrator.yiqilianyogaapplication.adapter.EmployeePromoteDetailAdapter;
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
 * @description: 推广明细---员工推广
 */
public class EmployeePromoteDetailActivity extends BaseActivity implements OnLoadMoreListener {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private TextView employeeTotalCommissionHint;
    private TextView employeeTotalCommission;
    private TextView employeeNoWithdrawalHint;
    private TextView employeeNoWithdrawal;
    private RecyclerView employeePromoteRecycler;
    private EmployeePromoteDetailAdapter employeePromoteDetailAdapter;

    /**
     * Start and end dates as "yyyy-MM-dd" strings. They are sent as stime/etime, set in initView,
     * and replaced by the filter result.
     */
    private String stime;
    private String etime;
    /**
     * Name and status filters start as empty strings and are sent that way until the filter screen
     * returns other values.
     */
    private String name = "";
    private String cstatus = "";
    /**
     * Passed to the filter screen and read back from it, defaulting to 1 when the result lacks it.
     */
    private int timeType=1;//时间筛选
    /**
     * Page number starting at 1. onLoadMore increments it, and a filter change resets it.
     */
    private int page = 1;
    /**
     * Page size. A reply with fewer rows than this marks the last page.
     */
    private int num = 10;
    /**
     * True means the next reply replaces the list, false means it is appended.
     */
    private boolean isRefresh = true;
    /**
     * True until a reply has put rows in the list since the last reset; it decides between the
     * empty view and ending load-more.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_employee_distribution_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        employeeTotalCommission = (TextView) findViewById(R.id.employee_total_commission);
        employeeNoWithdrawal = (TextView) findViewById(R.id.employee_no_withdrawal);
        employeeTotalCommissionHint = (TextView) findViewById(R.id.employee_total_commission_hint);
        employeeNoWithdrawalHint = (TextView) findViewById(R.id.employee_no_withdrawal_hint);
        employeePromoteRecycler = (RecyclerView) findViewById(R.id.employee_promote_recycler);

        toolbarGeneralTitle.setText("员工推广明细");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralMenu.setText("筛选");
        // The default range is the week bounded by DateUitl's start and stop, both formatted to
        // dates.
        stime = DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd");
        etime = DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd");
        employeePromoteDetailAdapter = new EmployeePromoteDetailAdapter(new ArrayList<>());
        // The adapter calls onLoadMore when the end of the list is reached, which drives paging.
        employeePromoteDetailAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        employeePromoteRecycler.setLayoutManager(new LinearLayoutManager(this));
        employeePromoteRecycler.setAdapter(employeePromoteDetailAdapter);
        // This is the first request, with page 1 and isRefresh/isFirst at their initial true
        // values.
        getEmployeePromoteDetail(page, num);
        employeePromoteDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the adapter's current data, so id and code belong to the
                // tapped record.
                String id = employeePromoteDetailAdapter.getData().get(position).getId();
                String code = employeePromoteDetailAdapter.getData().get(position).getCode();
                // Passes 1 as the first argument and the current status filter along with the
                // record.
                PromoteDetailActivity.start(EmployeePromoteDetailActivity.this, 1, id, code,cstatus);
            }
        });
        setOnClickListener(new int[]{R.id.toolbar_general_back, R.id.toolbar_general_menu});
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, EmployeePromoteDetailActivity.class));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu: {
                Intent intent = new Intent(this, ShaiXuanActivity.class);
                // The current filter values go out under the same keys the result is read back
                // from, so the filter screen receives the active filter.
                intent.putExtra("typescreen", "1077");
                intent.putExtra("stime", stime);
                intent.putExtra("etime", etime);
                intent.putExtra("name", name);
                intent.putExtra("cstatus", cstatus);
                intent.putExtra("timeType", timeType);
                startActivityForResult(intent, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // A cancel or a result without data keeps the current filter and triggers
                        // no reload.
                        if (resultCode == RESULT_OK && data != null) {
                            stime = data.getStringExtra("stime");
                            etime = data.getStringExtra("etime");
                            name = data.getStringExtra("name");
                            timeType = data.getIntExtra("timeType",1);
                            cstatus = data.getStringExtra("cstatus");
                            // All three are reset so page 1 replaces the list, and an empty result
                            // can show the empty view again.
                            isFirst = true;
                            isRefresh = true;
                            page = 1;
                            getEmployeePromoteDetail(page, num);
                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * 推广明细-员工推广
     *
     * @param page
     * @param num
     */
    private void getEmployeePromoteDetail(int page, int num) {
        // The value type is Object because the paging and filter fields go in a nested map under
        // pdata.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_getNewMemberCommissionList");

        Map<String, Object> pdataMap = new HashMap<>();
        pdataMap.put("page", page);
        pdataMap.put("num", num);
        pdataMap.put("cstatus", cstatus);
        pdataMap.put("stime", stime);
        pdataMap.put("etime", etime);
        pdataMap.put("username", name);
        // urole is fixed at 100 for every request from this screen.
        pdataMap.put("urole", 100);
        map.put("pdata", pdataMap);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    switch (response.getCode()) {
                        case 200:
                            // tdata comes back as a string and is parsed again into the bean that
                            // holds the totals and the row list.
                            ShouYiBean.TdataBean shouYiBean = GsonUtils.fromJson(response.getTdata(), ShouYiBean.TdataBean.class);
                            // Both totals are rewritten on every successful page. A missing or
                            // empty value shows "0.00".
                            if (StringUtil.isEmpty(shouYiBean.getTotal())) {
                                employeeTotalCommission.setText("0.00");
                            } else {
                                employeeTotalCommission.setText(shouYiBean.getTotal());
                            }
                            if (StringUtil.isEmpty(shouYiBean.getDtotal())) {
                                employeeNoWithdrawal.setText("0.00");
                            } else {
                                employeeNoWithdrawal.setText(shouYiBean.getDtotal());
                            }

                            // An empty first page clears the list and shows the empty view. The
                            // return skips the load-more state, and isFirst stays true.
                            if (isFirst && shouYiBean.getList().isEmpty()) {
                                employeePromoteDetailAdapter.setNewInstance(new ArrayList<>());
                                View view = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                                TextView btEmpty = view.findViewById(R.id.empty_content);
                                btEmpty.setText("暂无推广明细");
                                employeePromoteDetailAdapter.setEmptyView(view);
                                return;
                            }

                            // From here on, an empty or 199 reply only ends paging and keeps the
                            // rows already shown.
                            isFirst = false;
                            if (isRefresh) {
                                employeePromoteDetailAdapter.setList(shouYiBean.getList());
                            } else {
                                employeePromoteDetailAdapter.addData(shouYiBean.getList());
                            }
                            // With num 10, a page of 7 rows ends load-more. A page of 10 allows
                            // one more request, and if that returns an empty list, 0 < 10 ends it.
                            if (shouYiBean.getList().size() < num) {
                                employeePromoteDetailAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                employeePromoteDetailAdapter.getLoadMoreModule().loadMoreComplete();
                            }

                            break;
                        // Code 199 means no rows. After data has been shown it only stops paging;
                        // otherwise it clears the list and shows the empty view.
                        case 199:
                            if (!isFirst) {
                                employeePromoteDetailAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                employeePromoteDetailAdapter.setNewInstance(new ArrayList<>());
                                View view = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                                TextView btEmpty = view.findViewById(R.id.empty_content);
                                btEmpty.setText("暂无推广明细");
                                employeePromoteDetailAdapter.setEmptyView(view);
                            }
                            break;
                        // For other codes the load-more state is not updated, only the message is
                        // shown.
                        default:
                            toast(response.getMsg());
                            break;
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and isRefresh false makes the reply append. The
        // literal 10 matches num.
        page++;
        isRefresh = false;
        getEmployeePromoteDetail(page, 10);
    }
}
