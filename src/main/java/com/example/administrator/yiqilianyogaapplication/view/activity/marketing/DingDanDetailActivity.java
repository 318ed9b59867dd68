/*
 * Loads a campaign's orders page by page and shows each as name, phone, price and time. The first
 * page is requested at start and the load-more module asks for page + 1; the page field moves only
 * when a page arrives, so a failed load-more retries the same number. The "ID" and "mktype" extras
 * go unchanged into every request.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Orders of one campaign ("ID"; "mktype" 1 buy-gift, 2 seckill), paged 10 at a time.
 */
public class DingDanDetailActivity extends BaseActivity {
    private OrderAdapter orderAdapter;
    /**
     * Last page successfully loaded, not last requested; the load-more listener reads it to pick
     * the next page.
     */
    private int page = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ding_dan_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("订单详情");
        RecyclerView recyclerView = findViewById(R.id.ding_dan_detail_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new OrderAdapter();
        recyclerView.setAdapter(orderAdapter);
        // After pages 1 and 2 load, page is 2 and a scroll asks for 3; if that fails page stays 2
        // and the retry asks for 3 again.
        orderAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getOrderData(page + 1));
        setOnClickListener(R.id.toolbar_general_back);
        // The first load runs once from initView; there is no reload on resume or pull.
        getOrderData(1);
    }

    /**
     * The parameter shadows the field: page is the number being requested, this.page the last one
     * loaded.
     */
    private void getOrderData(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_getOrderList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("mkid", getString("ID"));
        pdata.put("mktype", getString("mktype"));
        pdata.put("page", page);
        pdata.put("num", 10);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        List<Order> list = GsonUtils.fromJson(GsonUtil.getJsonFromKey(s, "tdata"), GsonUtils.getListType(Order.class));
                        // Recorded only here, after a successful parse, which is what lets a
                        // failure retry the same page.
                        this.page = page;
                        if (page == 1) {
                            orderAdapter.setNewInstance(list);
                        } else {
                            orderAdapter.addData(list);
                        }
                        // Fewer than 10 rows means the end: 25 orders arrive as 10, 10 and 5, and
                        // the 5 ends load-more.
                        if (list.size() < 10) {
                            orderAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            orderAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else if ("199".equals(code)) {
                        if (page == 1) {
                            orderAdapter.setNewInstance(new ArrayList<>());
                            // The stock empty layout is used as it is, so its text is whatever the
                            // layout holds.
                            orderAdapter.setEmptyView(R.layout.empty_view_layout);
                        } else {
                            orderAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    } else {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                        // Page 1 has no load-more in progress to mark failed, so only later pages
                        // report the failure to the module.
                        if (page > 1) orderAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }, (OnError) e -> {
                    toast(e.getErrorMsg());
                    if (page > 1) orderAdapter.getLoadMoreModule().loadMoreFail();
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back button is registered, so any click closes the screen.
        finish();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /** One order as the server lists it. */
    static class Order {
        /**
         * Filled by field name from the tdata entries, so these names must match the server's
         * keys.
         */
        String username;
        String phone;
        String price;
        String addtime;
    }

    private static class OrderAdapter extends BaseQuickAdapter<Order, BaseViewHolder> implements LoadMoreModule {
        OrderAdapter() {
            super(R.layout.item_ding_dan_detail, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder holder, Order item) {
            // Name and phone share one view, two spaces apart, and the price gets a currency sign
            // prefix.
            holder.setText(R.id.item_ding_dan_name, item.username + "  " + item.phone)
                    .setText(R.id.item_ding_dan_price, "￥" + item.price)
                    .setText(R.id.item_ding_dan_time, item.addtime);
        }
    }
}
