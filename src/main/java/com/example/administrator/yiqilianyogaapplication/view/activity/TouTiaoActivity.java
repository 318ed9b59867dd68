/*
 * Shows a paged list of articles fetched from the server, ten per request, and opens a tapped
 * article in WebShowActivity, passing its title and address. The first request is made in
 * initView. Each later page is requested by the adapter's load-more listener. The response handler
 * decides three things: whether to replace or append the rows, whether more pages remain, and
 * whether to flag a failure. The `page` field is advanced only after a successful reply, so a
 * failed load-more asks for the same page again.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.hjq.image.ImageLoader;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 瑜伽头条：文章列表（分页加载），点一篇在 WebShowActivity 中打开。
 */
public class TouTiaoActivity extends BaseActivity {

    private TextView toolbarGeneralTitle;
    private TouTiaoAdapter touTiaoAdapter;
    /**
     * Last page that loaded successfully. Only the code-200 branch of getList sets it, so an error
     * or a 199 reply leaves it unchanged.
     */
    private int page = 1;
    /**
     * Page size sent to the server. It is also compared with each reply's size to detect the last
     * page.
     */
    private final int num = 10;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tou_tiao;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        RecyclerView recycler = findViewById(R.id.tou_tiao_recycler);
        toolbarGeneralTitle.setText("瑜伽头条");
        touTiaoAdapter = new TouTiaoAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(touTiaoAdapter);
        // Asks for the page after the last successful one. After page 2 has loaded, for example,
        // the next scroll to the end requests page 3.
        touTiaoAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getList(page + 1));
        touTiaoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The nested bean's private fields can be read here because an enclosing class may
            // access a nested class's private members.
            TouTiaoBean bean = touTiaoAdapter.getData().get(position);
            Intent intent = new Intent(this, WebShowActivity.class);
            // These extra keys are the ones WebShowActivity reads for its title and address.
            intent.putExtra("From", bean.title);
            intent.putExtra("URL", bean.url);
            startActivity(intent);
        });
        setOnClickListener(R.id.toolbar_general_back);
        getList(1);
    }

    /**
     * The parameter shadows the field. The field is overwritten only once the server confirms that
     * this page arrived.
     */
    private void getList(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "article_getTouTiaoList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("page", page);
        pdata.put("num", num);
        params.put("pdata", pdata);
        // RxLife.asOnMain delivers the reply on the main thread and ties the request to this
        // activity's lifecycle, so the handlers below may touch views directly.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        this.page = page;
                        // tdata holds a JSON array. Gson fills TouTiaoBean by matching its field
                        // names to the JSON keys.
                        List<TouTiaoBean> list = GsonUtils.fromJson(response.getTdata(), GsonUtils.getListType(TouTiaoBean.class));
                        // Page 1 replaces the current rows, which keeps a reload from duplicating
                        // them. Later pages are appended.
                        if (page == 1) {
                            touTiaoAdapter.setNewInstance(list);
                        } else {
                            touTiaoAdapter.addData(list);
                        }
                        // A short page marks the end. For example, 7 rows against num 10 stops
                        // load-more. Exactly 10 rows keeps it on, and the next request then
                        // decides.
                        if (list.size() < num) {
                            touTiaoAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            touTiaoAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else if (response.getCode() == 199) {
                        if (page == 1) {
                            touTiaoAdapter.setNewInstance(new ArrayList<>());
                            touTiaoAdapter.setEmptyView(R.layout.empty_view_layout);
                        }
                        touTiaoAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        toast(response.getMsg());
                        touTiaoAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }, (OnError) error -> {
                    // Request or parse errors are handled like a bad code: a toast plus a
                    // retryable load-more failure.
                    toast(error.getErrorMsg());
                    touTiaoAdapter.getLoadMoreModule().loadMoreFail();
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
     * One article: its title, cover picture, page address and publish time.
     */
    public static class TouTiaoBean {
        private String id;
        private String title;
        private String imgurl;
        private String url;
        /**
         * Named to match the server's JSON key, because Gson binds by field name.
         */
        private String create_time;
    }

    private static class TouTiaoAdapter extends BaseQuickAdapter<TouTiaoBean, BaseViewHolder> implements LoadMoreModule {

        TouTiaoAdapter() {
            // Starts with an empty list so the first setNewInstance or addData has a list to work
            // on.
            super(R.layout.item_tou_tiao, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder holder, TouTiaoBean item) {
            holder.setText(R.id.item_tou_tiao_title, item.title)
                    .setText(R.id.item_tou_tiao_time, item.create_time);
            ImageLoader.with(getContext()).load(item.imgurl).into((ImageView) holder.getView(R.id.item_tou_tiao_pic));
        }
    }
}
