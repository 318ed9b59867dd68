/*
 * Shows the paged promotion records for one promoter, identified by the promote_id, code and
 * cstatus extras that start puts in the intent, together with cumulative earnings and the amount
 * not yet withdrawn. initView reads the extras, sets the title from type, and requests page 1
 * through activity_getPromotionDetail. onLoadMore requests the following pages, and the page,
 * isRefresh and isFirst fields decide whether a response replaces the list, appends to it or shows
 * the placeholder. Tapping a row's picture opens the member or visitor detail screen depending on
 * that row's urole.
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.PromoteDetailAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.EarningsDetailBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class PromoteDetailActivity extends BaseActivity implements OnLoadMoreListener {

    //返回按钮
    private ImageView toolbarGeneralBack;
    //标题
    private TextView toolbarGeneralTitle;
    //右侧菜单
    private TextView toolbarGeneralMenu;
    //总层布局
    private ConstraintLayout toolbarGeneralLayout;
    //累计收益
    private TextView promoteTotalCommission;
    //未提现金额
    private TextView promoteNoWithdrawal;
    //累计收益标题
    private TextView promoteTotalCommissionHint;
    //未提现金额标题
    private TextView promoteNoWithdrawalHint;
    //推广明细列表
    private RecyclerView promoteRecycler;
    /**
     * Only chooses the title: 1, which is also the default when the extra is missing, gives the
     * staff title, and any other value gives the member/visitor title.
     */
    private int type;
    /**
     * promote_id, code and cstatus come from the intent once and are sent unchanged with every
     * page request.
     */
    private String promote_id;
    private String code;
    private String cstatus;
    private int page = 1;
    private int num = 10;
    /**
     * Starts true so the first response replaces the list; onLoadMore sets it false, and no code
     * here sets it back.
     */
    private boolean isRefresh = true;
    /**
     * Cleared by the first 200 response whether or not it has rows; after that, a 199 response
     * only ends paging.
     */
    private boolean isFirst = true;
    private PromoteDetailAdapter promoteDetailAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_promote_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        promoteTotalCommission = findViewById(R.id.promote_total_commission);
        promoteNoWithdrawal = findViewById(R.id.promote_no_withdrawal);
        promoteTotalCommissionHint = findViewById(R.id.promote_total_commission_hint);
        promoteNoWithdrawalHint = findViewById(R.id.promote_no_withdrawal_hint);
        promoteRecycler = findViewById(R.id.promote_recycler);
        type = getIntent().getIntExtra("type", 1);
        promote_id = getIntent().getStringExtra("promote_id");
        code = getIntent().getStringExtra("code");
        cstatus = getIntent().getStringExtra("cstatus");
        if (type == 1) {
            toolbarGeneralTitle.setText("员工推广明细");
        } else {
            toolbarGeneralTitle.setText("会员/访客推广明细");
        }
        promoteRecycler.setLayoutManager(new LinearLayoutManager(this));
        promoteDetailAdapter = new PromoteDetailAdapter(new ArrayList<>());
        promoteDetailAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        promoteRecycler.setAdapter(promoteDetailAdapter);
        // The first request asks for page 1 with a page size of 10.
        getPromoteDetail(page, num);
        promoteDetailAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                EarningsDetailBean.TdataBean.ListBean bean = promoteDetailAdapter.getData().get(position);
                // Only taps on the picture child view react. A urole of "10" opens member details,
                // "1" or "0" opens visitor details, and any other value does nothing.
                if (view.getId() == R.id.promote_detail_pic) {
                    if ("10".equals(bean.getUrole())) {
                        MemberDetailsActivity.start(PromoteDetailActivity.this, null, bean.getUser_id(), true);
                    } else if ("1".equals(bean.getUrole()) || "0".equals(bean.getUrole())) {
                        VisitorsDetailsActivity.start(PromoteDetailActivity.this, null, bean.getUser_id(), true);
                    }
                }
            }
        });
        //添加点击事件,方便
        setOnClickListener(new int[]{R.id.toolbar_general_back});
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
        //返回
        finish();
    }

    /**
     * 推广明细
     *
     * @param page
     * @param num
     */
    private void getPromoteDetail(int page, int num) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        // The outer fields match the list screen's request; pdata adds the promoter's id, code and
        // cstatus with the paging values.
        map.put("MCA", "activity_getPromotionDetail");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("page", page);
        pdata.put("num", num);
        pdata.put("id", promote_id);
        pdata.put("code", code);
        pdata.put("cstatus", cstatus);
        map.put("pdata", pdata);
        // RxLife.asOnMain delivers the response on the main thread, tied to this activity's
        // lifecycle; no error callback is passed.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    switch (response.getCode()) {
                        case 200:
                            // isFirst is cleared before the rows are examined, so a 200 response
                            // with an empty list shows an empty list without the placeholder and
                            // then ends paging.
                            isFirst = false;
                            EarningsDetailBean.TdataBean tdataBeen = GsonUtils.fromJson(response.getTdata(), EarningsDetailBean.TdataBean.class);
                            if (StringUtil.isEmpty(tdataBeen.getTotal())) {
                                promoteTotalCommission.setText("0.00");
                            } else {
                                promoteTotalCommission.setText(tdataBeen.getTotal());
                            }
                            if (StringUtil.isEmpty(tdataBeen.getDtotal())) {
                                promoteNoWithdrawal.setText("0.00");
                            } else {
                                promoteNoWithdrawal.setText(tdataBeen.getDtotal());
                            }
                            if (isRefresh) {
                                promoteDetailAdapter.setNewInstance(tdataBeen.getList());
                            } else {
                                promoteDetailAdapter.addData(tdataBeen.getList());
                            }
                            // Fewer than 10 rows ends paging. For example, 4 rows call
                            // loadMoreEnd, while 10 rows call loadMoreComplete so another page can
                            // be requested.
                            if (tdataBeen.getList().size() < 10) {
                                promoteDetailAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                promoteDetailAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case 199:
                            //查询数据为空
                            if (isFirst) {
                                promoteDetailAdapter.setNewInstance(new ArrayList<>());
                                View view = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                                TextView textView = view.findViewById(R.id.empty_content);
                                textView.setText("暂无推广明细");
                                promoteDetailAdapter.setEmptyView(view);
                            } else {
                                promoteDetailAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            break;
                        default:
                            // Other codes only show the server message; page and the list state
                            // are left as they are.
                            toast(response.getMsg());
                            break;
                    }
                });
    }

    /**
     * Packs the values into intent extras under the same keys that initView reads back, so the two
     * must stay in sync.
     */
    public static void start(Context context, int type, String promote_id, String code, String cstatus) {
        Intent intent = new Intent(context, PromoteDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("promote_id", promote_id);
        intent.putExtra("code", code);
        intent.putExtra("cstatus", cstatus);
        context.startActivity(intent);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The page is raised before the request and isRefresh is cleared, so the response is
        // appended; the size is the literal 10, matching the end-of-list check.
        page++;
        isRefresh = false;
        getPromoteDetail(page, 10);
    }
}
