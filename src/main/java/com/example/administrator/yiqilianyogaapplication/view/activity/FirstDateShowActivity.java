/*
 * Shows one of three lists of today's data, chosen by the "From" extra. Values "1" and "2" list
 * card sales page by page through SaleCardDetailActivity's adapter and loader, with "From" sent as
 * the sales channel; "3" loads today's new members once into a list whose rows open that member's
 * details. today is fixed when the screen opens and limits every request to that single day.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.MemberAndVisitorsAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MemberAndVisitorsBaen;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.SaleCardDetailActivity;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 首页重点数据明细，"From"：1 今日线上售卡、2 今日门店售卡（逐笔售卡），3 今日新增会员（点一行看会员详情）。
 */
public class FirstDateShowActivity extends BaseActivity {

    private TextView toolbarGeneralTitle;
    private RecyclerView firstDateRecycler;
    private SaleCardDetailActivity.SaleAdapter saleAdapter;
    /**
     * Any value other than "3", including a missing extra, takes the sales branch.
     */
    private String from;
    /**
     * Formatted as yyyy-MM-dd once in initView, so a screen left open past midnight keeps asking
     * for the earlier day.
     */
    private String today;
    /**
     * Last sales page loaded; load-more asks for page + 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_first_date_show;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        firstDateRecycler = findViewById(R.id.first_date_recycler);
        firstDateRecycler.setLayoutManager(new LinearLayoutManager(this));
        from = getIntent().getStringExtra("From");
        today = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd");
        setOnClickListener(R.id.toolbar_general_back);
        if ("3".equals(from)) {
            toolbarGeneralTitle.setText("今日新增会员");
            getNewMembers();
        } else {
            // Only "1" gets the online title; "2" or any other value is titled as store sales.
            toolbarGeneralTitle.setText("1".equals(from) ? "今日线上售卡" : "今日门店售卡");
            saleAdapter = new SaleCardDetailActivity.SaleAdapter();
            firstDateRecycler.setAdapter(saleAdapter);
            // Reads the field at each trigger, so it relies on getSales having updated page after
            // the previous load.
            saleAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getSales(page + 1));
            getSales(1);
        }
    }

    /**
     * The parameter shadows the page field; the callback passed last writes it back to the field
     * through this.page.
     */
    private void getSales(int page) {
        Map<String, Object> pdata = new HashMap<>();
        // The same date as start and end makes a one-day range.
        pdata.put("stime", today);
        pdata.put("etime", today);
        pdata.put("channel", from);
        pdata.put("page", page);
        pdata.put("num", 20);
        // 20 rows per request, passed both in pdata and as the page-size argument.
        SaleCardDetailActivity.loadSales(this, pdata, saleAdapter, page, 20, () -> this.page = page);
    }

    private void getNewMembers() {
        // Adapter kept only locally; the click listener and the reply handler both capture it.
        MemberAndVisitorsAdapter adapter = new MemberAndVisitorsAdapter(new ArrayList<>());
        firstDateRecycler.setAdapter(adapter);
        // The row position indexes the adapter's current data to get the id and user_id for the
        // details screen.
        adapter.setOnItemClickListener((a, view, position) -> MemberDetailsActivity.start(this,
                adapter.getData().get(position).getId(), adapter.getData().get(position).getUser_id(), false));
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_iossearchUserByName");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("urole", "10");
        pdata.put("jstime", today);
        pdata.put("jetime", today);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        adapter.setNewInstance(GsonUtil.getBeanFromJson(s, MemberAndVisitorsBaen.class).getTdata());
                    } else if ("199".equals(code)) {
                        adapter.setEmptyView(R.layout.empty_view_layout);
                    } else {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
