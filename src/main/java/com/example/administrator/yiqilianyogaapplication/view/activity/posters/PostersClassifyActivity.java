/*
 * Lists the poster categories in a five-column grid and, below it, the templates of the chosen
 * category in a three-column grid loaded 10 per page with load-more. Loading the categories picks
 * the first one and fetches its page 1; tapping a category fetches page 1 for it again. page,
 * groupId and selectedPosition are shared between the click handlers and the response callbacks,
 * and selectedPosition must index the template adapter's current data when the menu button is
 * pressed.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MarketingPorstersBean;
import com.example.administrator.yiqilianyogaapplication.bean.PosterClassListBean;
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
import java.util.Objects;

import rxhttp.wrapper.param.RxHttp;

/**
 * Every campaign poster category with its templates (10 a page); "下一步" opens the editor of the
 * picked template for the campaign passed in, as PostersTemplateActivity does.
 */
public class PostersClassifyActivity extends BaseActivity {
    private MarketingTypeAdapter marketingTypeAdapter;
    private MarketingPostersAdapter marketingPostersAdapter;
    private TextView postersClassifyCount;
    private String mktype;
    /**
     * Category id sent with every template request; a response is dropped unless this is unchanged
     * since its request went out.
     */
    private String groupId;
    /**
     * Last template page that loaded; load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * Index into the template adapter's data; -1 means nothing picked, which the menu button
     * refuses.
     */
    private int selectedPosition = -1;

    /**
     * activityEntranceType and bean are not read here until the menu button passes them on to the
     * editor; mktype also goes into every template request.
     */
    public static void startPostersClassifyIntent(Activity activity, String mktype, boolean activityEntranceType, Parcelable bean) {
        Intent intent = new Intent(activity, PostersClassifyActivity.class);
        intent.putExtra("mktype", mktype);
        intent.putExtra("activityEntranceType", activityEntranceType);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_posters_classify;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("全部分类");
        TextView toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        toolbarGeneralMenu.setText("下一步");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        mktype = getString("mktype");
        postersClassifyCount = findViewById(R.id.posters_classify_count);
        RecyclerView classifyRecycler = findViewById(R.id.posters_classify_recycler);
        classifyRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        marketingTypeAdapter = new MarketingTypeAdapter(new ArrayList<>());
        classifyRecycler.setAdapter(marketingTypeAdapter);
        // groupId changes before the request, so any response still pending for the previous
        // category is ignored.
        marketingTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            marketingTypeAdapter.setSelectedPosition(position);
            groupId = marketingTypeAdapter.getData().get(position).getId();
            getPostersData(1);
        });
        RecyclerView postersRecycler = findViewById(R.id.posters_classify_posters_recycler);
        postersRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        marketingPostersAdapter = new MarketingPostersAdapter(new ArrayList<>());
        postersRecycler.setAdapter(marketingPostersAdapter);
        // page only changes in a successful response, so a load-more after a failure requests the
        // same page again.
        marketingPostersAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getPostersData(page + 1));
        marketingPostersAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedPosition = position;
            marketingPostersAdapter.setSelectedPosition(position);
        });
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
        getClassifyData();
    }

    /**
     * Wraps a request: the method name goes under MCA and the request fields as a nested map under
     * pdata, together with the login token.
     */
    private Map<String, Object> params(String mca, Map<String, Object> pdata) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", mca);
        map.put("pdata", pdata);
        return map;
    }

    private void getClassifyData() {
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("type", 1);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params("activity_getPosterClassList", pdata))
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        // The "分类" entry only leads here, so it is left out.
                        List<PosterClassListBean.TdataBean> list = new ArrayList<>();
                        for (PosterClassListBean.TdataBean bean : GsonUtil.getBeanFromJson(s, PosterClassListBean.class).getTdata()) {
                            if (!"分类".equals(bean.getName())) {
                                list.add(bean);
                            }
                        }
                        marketingTypeAdapter.setNewInstance(list);
                        // With no categories left, no template request is sent and the template
                        // list stays as it was.
                        if (!list.isEmpty()) {
                            groupId = list.get(0).getId();
                            getPostersData(1);
                        }
                    } else if (!"199".equals(code)) {
                        // Only codes other than 200 and 199 reach here; 199 is passed over without
                        // a toast.
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) e -> toast(e.getErrorMsg()));
    }

    private void getPostersData(int page) {
        Map<String, Object> pdata = new HashMap<>();
        // Captures the category this request is for, so the callback can compare it with groupId
        // when the response arrives; e.g. tap category A, then B, and A's late page-1 response is
        // discarded instead of replacing B's list.
        String requestGroupId = groupId;
        pdata.put("group_id", groupId);
        pdata.put("mktype", mktype);
        pdata.put("type", 1);
        pdata.put("num", "10");
        pdata.put("page", page);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params("activity_getPosterList", pdata))
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if (!Objects.equals(requestGroupId, groupId)) {
                        return;
                    }
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        MarketingPorstersBean.TdataBean tdata = GsonUtil.getBeanFromJson(s, MarketingPorstersBean.class).getTdata();
                        this.page = page;
                        // Page 1 replaces the list, so the pick is cleared both here and in the
                        // adapter; otherwise selectedPosition could index a template of the
                        // previous list.
                        if (page == 1) {
                            postersClassifyCount.setText("共" + tdata.getTotal() + "套海报模板");
                            selectedPosition = -1;
                            marketingPostersAdapter.setSelectedPosition(-1);
                            marketingPostersAdapter.setNewInstance(tdata.getList());
                        } else {
                            marketingPostersAdapter.addData(tdata.getList());
                        }
                        // A page of fewer than 10 rows is the last one, and loadMoreEnd(true) also
                        // hides the load-more footer; a full page of 10 keeps load-more active, so
                        // an exactly full last page costs one more request.
                        if (tdata.getList().size() < 10) {
                            marketingPostersAdapter.getLoadMoreModule().loadMoreEnd(true);
                        } else {
                            marketingPostersAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else if ("199".equals(code)) {
                        // 199 is treated as no rows: on page 1 the list empties and the count
                        // reads 0, on a later page load-more just ends.
                        if (page == 1) {
                            postersClassifyCount.setText("共0套海报模板");
                            selectedPosition = -1;
                            marketingPostersAdapter.setNewInstance(new ArrayList<>());
                        } else {
                            marketingPostersAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    } else {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) e -> toast(e.getErrorMsg()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only back and menu are registered, so any other click reaching this method is handled as
        // the menu button.
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        } else if (selectedPosition < 0) {
            toast("请选择海报模板");
        } else {
            // The template is looked up by selectedPosition in the adapter's current data, which
            // stays in range because every page-1 reload resets the pick and later pages only
            // append.
            PostersTemplateActivity.editTemplate(this, mktype, getIntent().getBooleanExtra("activityEntranceType", false),
                    getIntent().getParcelableExtra("bean"), marketingPostersAdapter.getData().get(selectedPosition));
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
