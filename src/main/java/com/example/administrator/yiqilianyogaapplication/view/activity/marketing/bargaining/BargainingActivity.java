/*
 * Lists bargaining campaigns, fetched from the server as encrypted form posts. onResume reloads
 * page 1, so the list is fresh when the page first opens and after returning from the add or edit
 * screen. Load-more asks for page + 1, and the page field moves forward only when a page actually
 * arrives. Tapping a row opens a bottom menu. Deleting needs a confirmation and then reloads from
 * page 1.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.bargaining;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.BargainingBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.DingDanDetailActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.posters.PostersTemplateActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralBottomPopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.hjq.image.ImageLoader;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Bargaining (砍价) campaigns, paged 10 at a time with pull-to-refresh. A row offers edit or
 * delete; its buttons open the orders and the poster templates (campaign type "4").
 */
public class BargainingActivity extends BaseActivity {
    private SmartRefreshLayout bargainingRefreshLayout;
    private BargainingAdapter bargainingAdapter;
    /**
     * The last page loaded successfully. It changes only on a 200 response, so a failed load-more
     * is retried with the same page number.
     */
    private int page = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bargaining;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("砍价");
        TextView toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        toolbarGeneralMenu.setText("新增");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        bargainingRefreshLayout = findViewById(R.id.bargaining_refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.bargaining_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bargainingAdapter = new BargainingAdapter();
        recyclerView.setAdapter(bargainingAdapter);
        // Pull-to-refresh always restarts from page 1 and replaces the list.
        bargainingRefreshLayout.setOnRefreshListener(refreshLayout -> getBargainingData(1));
        bargainingAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getBargainingData(page + 1));
        bargainingAdapter.setOnItemClickListener((adapter, view, position) -> showMenu(bargainingAdapter.getData().get(position)));
        bargainingAdapter.addChildClickViewIds(R.id.item_bargaining_order, R.id.item_bargaining_posters);
        bargainingAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BargainingBean.TdataBean bean = bargainingAdapter.getData().get(position);
            if (view.getId() == R.id.item_bargaining_order) {
                Intent intent = new Intent(_context, DingDanDetailActivity.class);
                intent.putExtra("ID", bean.getId());
                intent.putExtra("mktype", "4");
                startActivity(intent);
            } else {
                PostersTemplateActivity.startPostersTemplateIntent(_context, "4", true, bean);
            }
        });
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBargainingData(1);
    }

    /**
     * The parameter shadows the field. The field is updated only once the response succeeds.
     */
    private void getBargainingData(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_kanjiaList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("page", page);
        pdata.put("num", 10);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Called on every response, including load-more responses, so the refresh
                    // indicator never stays spinning.
                    bargainingRefreshLayout.finishRefresh();
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        BargainingBean bean = GsonUtil.getBeanFromJson(s, BargainingBean.class);
                        this.page = page;
                        // Page 1 replaces the adapter's list; later pages are appended.
                        if (page == 1) {
                            bargainingAdapter.setNewInstance(bean.getTdata());
                        } else {
                            bargainingAdapter.addData(bean.getTdata());
                        }
                        // A short page means no more data: 7 rows ends load-more. Exactly 10 rows
                        // allows another request, which may come back as 199.
                        if (bean.getTdata().size() < 10) {
                            bargainingAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            bargainingAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else if ("199".equals(code)) {
                        if (page == 1) {
                            bargainingAdapter.setNewInstance(new ArrayList<>());
                            bargainingAdapter.setEmptyView(R.layout.empty_view_layout);
                        } else {
                            bargainingAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    } else {
                        // For other codes, only load-more is marked failed so it can be retried. A
                        // failed page 1 keeps the old list and shows the message.
                        if (page > 1) {
                            bargainingAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) e -> {
                    bargainingRefreshLayout.finishRefresh();
                    if (page > 1) {
                        bargainingAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    toast(e.getErrorMsg());
                });
    }

    private void showMenu(BargainingBean.TdataBean bean) {
        CustomGeneralBottomPopup popup = new CustomGeneralBottomPopup(this, new String[]{"编辑", "删除"});
        // The chosen option is matched by its text, so the labels here and in the comparison must
        // stay the same.
        popup.setOnChooseListener((position, text) -> {
            if ("编辑".equals(text)) {
                Intent intent = new Intent(_context, AddNewAndEditorBargainingActivity.class);
                intent.putExtra("bargainingBean", bean);
                intent.putExtra("isEditorBargaining", true);
                startActivity(intent);
            } else {
                // The delete request is sent only after the user confirms in the centre popup.
                new XPopup.Builder(this).asCustom(new CustomGeneralCentrePopup(this, "确定要删除该活动吗?",
                        () -> deleteBargaining(bean.getId()))).show();
            }
        });
        new XPopup.Builder(this).asCustom(popup).show();
    }

    private void deleteBargaining(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_delKanjia");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id", id);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        // After a successful delete the list reloads from page 1, so the removed
                        // row disappears and paging starts over.
                        getBargainingData(1);
                    } else {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) e -> toast(e.getErrorMsg()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The menu opens the add screen in non-edit mode. The only other registered view is back,
        // which finishes.
        if (v.getId() == R.id.toolbar_general_menu) {
            Intent intent = new Intent(_context, AddNewAndEditorBargainingActivity.class);
            intent.putExtra("isEditorBargaining", false);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Implementing LoadMoreModule is what makes getLoadMoreModule available on this adapter.
     */
    private static class BargainingAdapter extends BaseQuickAdapter<BargainingBean.TdataBean, BaseViewHolder> implements LoadMoreModule {
        BargainingAdapter() {
            super(R.layout.item_bargaining, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder holder, BargainingBean.TdataBean item) {
            // Builds each row from one item: name, price range, time span and stock/sold counts,
            // plus the top picture below.
            holder.setText(R.id.item_bargaining_name, item.getName())
                    .setText(R.id.item_bargaining_price, "原价￥" + item.getPrice() + "  最低可砍至￥" + item.getMinprice())
                    .setText(R.id.item_bargaining_time, item.getStime() + " 至 " + item.getEtime())
                    .setText(R.id.item_bargaining_stock, "库存 " + item.getMnum() + "  已售 " + item.getSold_out());
            ImageLoader.with(getContext()).load(item.getPictop()).into((ImageView) holder.getView(R.id.item_bargaining_pic));
        }
    }
}
