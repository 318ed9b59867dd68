/*
 * Shows the sold-card rows for the filters passed in, 20 per page with load-more. start packs the
 * ten filter values into one string array, getData turns them back into the request's pdata under
 * KEYS on every load, and loadSales posts the request and fills the adapter. loadSales and
 * SaleAdapter are static and take the activity and adapter as arguments, so they keep no state of
 * this screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical;

import android.app.Activity;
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
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 售卡明细：售卡统计里某一卡种（card_type 1 次数卡、2 期限卡、3 储值卡）在当前筛选条件下的每一笔售卡，分页加载。
 */
public class SaleCardDetailActivity extends BaseActivity {

    /**
     * Must stay in the same order as the array built in start: filter i is sent under KEYS[i], so
     * index 3 is the card type read for the title.
     */
    private static final String[] KEYS = {"stime", "etime", "status", "card_types", "ordtype", "payment", "admin_ids", "stype", "venues", "name"};

    private TextView toolbarGeneralTitle;
    private SaleAdapter saleAdapter;
    private int page = 1;
    /**
     * Page size sent as num, and also the threshold below which a page counts as the last.
     */
    private final int num = 20;

    /**
     * The ten filter strings go out under KEYS in this order; chain mode adds venue_type "1".
     */
    public static void start(Activity activity, String stime, String etime, String status, String cardType, String ordtype,
                             String payment, String adminId, String stype, String venues, String name, boolean isChain) {
        Intent intent = new Intent(activity, SaleCardDetailActivity.class);
        // A missing argument becomes a null element, which getData then puts into pdata as a null
        // value.
        intent.putExtra("filters", new String[]{stime, etime, status, cardType, ordtype, payment, adminId, stype, venues, name});
        intent.putExtra("isChain", isChain);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sale_card_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        RecyclerView recycler = findViewById(R.id.sale_card_detail_recycler);
        String cardType = getIntent().getStringArrayExtra("filters")[3];
        // Any value other than 1 or 2 titles the screen as 储值卡.
        toolbarGeneralTitle.setText(("1".equals(cardType) ? "次数卡" : "2".equals(cardType) ? "期限卡" : "储值卡") + "售卡明细");
        saleAdapter = new SaleAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(saleAdapter);
        // page is advanced only by the onPage callback after a successful response, so after a
        // failure the next load-more asks for the same page.
        saleAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getData(page + 1));
        setOnClickListener(R.id.toolbar_general_back);
        getData(1);
    }

    private void getData(int page) {
        Map<String, Object> pdata = new HashMap<>();
        // The filters are read from the intent on every call, so each page uses exactly the values
        // the screen was opened with.
        String[] filters = getIntent().getStringArrayExtra("filters");
        for (int i = 0; i < KEYS.length; i++) {
            pdata.put(KEYS[i], filters[i]);
        }
        if (getIntent().getBooleanExtra("isChain", false)) {
            pdata.put("venue_type", "1");
        }
        pdata.put("page", page);
        pdata.put("num", num);
        // The lambda captures the requested page and runs only on a 200 response, keeping
        // this.page at the last page that loaded.
        loadSales(this, pdata, saleAdapter, page, num, () -> this.page = page);
    }

    /**
     * Posts tongji_shoukaList with pdata and puts the rows into adapter: page 1 replaces, later pages
     * append; onPage runs when the page arrived. Also used by FirstDateShowActivity.
     */
    public static void loadSales(BaseActivity activity, Map<String, Object> pdata, SaleAdapter adapter, int page, int num, Runnable onPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(activity));
        params.put("MCA", "tongji_shoukaList");
        params.put("pdata", pdata);
        // Every request goes to the same URL; the method name under MCA selects the sale-card
        // list.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(activity))
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        // Runs before the rows are parsed and shown, so the caller's page counter
                        // is already advanced by the time load-more can fire again.
                        onPage.run();
                        List<SaleBean> list = GsonUtils.fromJson(response.getTdata(), GsonUtils.getListType(SaleBean.class));
                        if (page == 1) {
                            adapter.setNewInstance(list);
                        } else {
                            adapter.addData(list);
                        }
                        // A short page ends load-more; e.g. with num 20, a page of 20 rows keeps
                        // it active and one of 13 rows ends it.
                        if (list.size() < num) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else if (response.getCode() == 199) {
                        // 199 is taken as no rows: page 1 clears the list and shows the empty
                        // view, and on any page load-more ends.
                        if (page == 1) {
                            adapter.setNewInstance(new ArrayList<>());
                            adapter.setEmptyView(R.layout.empty_view_layout);
                        }
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        // Other codes and request errors mark load-more as failed, which lets the
                        // user retry the same page from the footer.
                        activity.toast(response.getMsg());
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                }, (OnError) error -> {
                    activity.toast(error.getErrorMsg());
                    adapter.getLoadMoreModule().loadMoreFail();
                });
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

    /**
     * One sold card: buyer, card, amount paid, payment way and time.
     */
    public static class SaleBean {
        /**
         * Filled by Gson from the JSON field names, so these names, moblie included, must match
         * the server's keys.
         */
        private String realname;
        private String moblie;
        private String card_name;
        private String money;
        private String payment_name;
        private String create_time;
    }

    public static class SaleAdapter extends BaseQuickAdapter<SaleBean, BaseViewHolder> implements LoadMoreModule {

        public SaleAdapter() {
            super(R.layout.item_sale_card_detail, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder holder, SaleBean item) {
            // Joins name with phone and time with payment way; a missing payment name shows as
            // blank rather than the text null.
            holder.setText(R.id.item_sale_card_name, item.realname + "  " + item.moblie)
                    .setText(R.id.item_sale_card_money, "¥" + item.money)
                    .setText(R.id.item_sale_card_card, item.card_name)
                    .setText(R.id.item_sale_card_time, item.create_time + "  " + (item.payment_name == null ? "" : item.payment_name));
        }
    }
}
