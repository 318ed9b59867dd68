/*
 * Shows poster templates of one marketing type, grouped into categories, and records the template
 * the user picks. initData requests the category list, and that reply loads the first category's
 * posters at once. Tapping another category resets paging and reloads page 1. The poster grid
 * fetches further pages through onLoadMore, and the page, isRefresh and isFirst fields tell each
 * reply whether to replace or append and how to end the footer. Tapping a poster keeps its bean
 * for getMarketingPorsters and writes its id into the host activity's templateId.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MarketingPorstersBean;
import com.example.administrator.yiqilianyogaapplication.bean.PosterClassListBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.GridItemDecoration;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class NotActivitiesFragment extends UIFragment<PostersTemplateActivity> implements OnLoadMoreListener {

    private ShapeRecyclerView notClassifyRecycler;
    private TextView notPostersCount;
    private RecyclerView notPostersRecycler;

    /**
     * Marketing type passed in through newInstance and sent with every poster request; it stays
     * null if the fragment has no arguments.
     */
    private String mktype;

    private MarketingTypeAdapter marketingTypeAdapter;

    /**
     * Page last requested for the current group. onLoadMore raises it before the request, and
     * stepBackOnFailure lowers it again when a load-more fails.
     */
    private int page = 1;
    //是否刷新
    private boolean isRefresh = true;

    /**
     * True until a poster request for the current group returns 200; it decides whether a 199
     * reply means an empty group or the end of paging.
     */
    private boolean isFirst = true;

    /**
     * Compared with the whole adapter size, not with the per-request num of 10. At 1, the 200
     * branch ends the footer only when the list is empty after the reply.
     */
    private int PAGE_SIZE = 1;

    private MarketingPostersAdapter marketingPostersAdapter;
    //分组id
    private String group_id;

    /**
     * Poster last tapped; null until the first tap, and not cleared when the group changes.
     */
    private MarketingPorstersBean.TdataBean.ListBean tdataBean;


    /**
     * Stores the type under the key "mktype", which initView reads back.
     */
    public static NotActivitiesFragment newInstance(String type) {
        NotActivitiesFragment notActivitiesFragment = new NotActivitiesFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("mktype", type);
        notActivitiesFragment.setArguments(bundle);
        return notActivitiesFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_not_activities;

    }

    /**
     * Binds both grids and their adapters, which the reply handlers of both requests write into.
     */
    protected void initView() {
        Bundle bundle = getArguments();
        notClassifyRecycler = findViewById(R.id.not_classify_recycler);
        notPostersCount = findViewById(R.id.not_posters_count);
        notPostersRecycler = findViewById(R.id.not_posters_recycler);
        if (bundle != null) {
            mktype = bundle.getString("mktype");
        }

        notClassifyRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        marketingTypeAdapter = new MarketingTypeAdapter(new ArrayList<>());
        notClassifyRecycler.setAdapter(marketingTypeAdapter);
        marketingTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped group becomes current at once, so replies still pending for the old
                // group fail the group check in getPostersData and are dropped. Resetting isFirst,
                // isRefresh and page makes the next reply replace the grid and lets an empty group
                // show the empty view.
                group_id = marketingTypeAdapter.getData().get(position).getId();
                isFirst = true;
                isRefresh = true;
                page = 1;
                //点击分组，获取对应的海报
                getPostersData(group_id, mktype, page);
                marketingTypeAdapter.setSelectedPosition(position);
            }
        });

        marketingPostersAdapter = new MarketingPostersAdapter(new ArrayList<>());
        notPostersRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Scrolling to the end of the poster grid calls onLoadMore on this fragment.
        marketingPostersAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(getActivity()).setHorizontalSpan(R.dimen.dp_10).setVerticalSpan(R.dimen.dp_2).setColorResource(R.color.color_f5f5f5).setShowLastLine(true).build();
        notPostersRecycler.addItemDecoration(itemDecoration);
        notPostersRecycler.setAdapter(marketingPostersAdapter);
        marketingPostersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped poster is kept for getMarketingPorsters, and its id is written into
                // the host's templateId field, which requires the host to be a
                // PostersTemplateActivity.
                tdataBean = marketingPostersAdapter.getData().get(position);
                ((PostersTemplateActivity) getActivity()).templateId = tdataBean.getId();
                marketingPostersAdapter.setSelectedPosition(position);
            }
        });


    }

    /**
     * Only the category list is requested here; the first poster page follows from its reply.
     */
    protected void initData() {
        getClassifyData();


    }

    /**
     * 获取分组数据
     */
    private void getClassifyData() {
        // Request envelope shared with getPostersData: an Android flag, the session token, the
        // server action name under MCA and the action's own parameters nested under pdata.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "activity_getPosterClassList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("type", 2);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // 200 carries data, 199 is passed over silently, and any other code shows the
                    // server's msg as a toast.
                    switch (code) {
                        case "200":
                            PosterClassListBean posterClassListBean = GsonUtil.getBeanFromJson(s, PosterClassListBean.class);
                            marketingTypeAdapter.setNewInstance(posterClassListBean.getTdata());
                            // The first category becomes current, and its page 1 is loaded while
                            // isRefresh is still true, so the reply replaces the poster grid.
                            group_id = posterClassListBean.getTdata().get(0).getId();
                            getPostersData(group_id, mktype, 1);
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 获取分组对应的海报数据
     *
     * @param group_id 分组id
     * @param mktype   类型
     * @param page     页码
     */
    private void getPostersData(String group_id, String mktype, int page) {
        // Only page differs between a refresh and a load-more. isRefresh itself is not sent; its
        // value is read from the field when the reply arrives.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "activity_getPosterList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("group_id", group_id);
        pdata.put("mktype", mktype);
        pdata.put("type", 2);
        // Ten posters are asked for per page.
        pdata.put("num", "10");
        pdata.put("page", page);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // A reply for a group that is no longer selected is dropped.
                    if (!group_id.equals(this.group_id)) {
                        return;
                    }
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            isFirst = false;
                            MarketingPorstersBean marketingPorstersBean = GsonUtil.getBeanFromJson(s, MarketingPorstersBean.class);
                            // On a refresh the total-count label and the list are replaced; on a
                            // load-more the new page is appended and the label is left as is.
                            if (isRefresh) {
                                notPostersCount.setText("共" + marketingPorstersBean.getTdata().getTotal() + "套海报模板");
                                marketingPostersAdapter.setNewInstance(marketingPorstersBean.getTdata().getList());
                            } else {
                                marketingPostersAdapter.addData(marketingPorstersBean.getTdata().getList());
                            }
                            // Example: after page 1 brings 10 items, a size of 10 is not below 1,
                            // so loadMoreComplete runs and the next scroll requests page 2.
                            if (marketingPostersAdapter.getData().size() < PAGE_SIZE) {
                                marketingPostersAdapter.getLoadMoreModule().loadMoreEnd(true);
                            } else {
                                marketingPostersAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case "199":
                            //没有更多数据了
                            if (!isFirst) {
                                // After a successful page, 199 ends paging. For example, page 3 of
                                // a group holding 20 posters ends the footer, and page stays at 3.
                                marketingPostersAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                // When a group's first request gets 199, the grid is cleared and a
                                // zero count and an empty view are shown instead.
                                notPostersCount.setText("共0套海报");
                                marketingPostersAdapter.setNewInstance(new ArrayList<>());
                                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_posters_view_layout, null);
                                TextView emptyContent = emptyView.findViewById(R.id.empty_content);
                                emptyContent.setText("暂无海报模板");
                                marketingPostersAdapter.setEmptyView(emptyView);
                            }
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            // An error code is shown to the user and, for a load-more, rolls page
                            // back.
                            stepBackOnFailure();
                            break;
                    }


                }, throwable -> {
                    // Network or parse errors take the same rollback as an error code.
                    throwable.printStackTrace();
                    stepBackOnFailure();
                });
    }

    /**
     * A failed load-more steps the page back and marks the footer failed, so that a retry asks
     * for the same page. A failed refresh leaves both alone.
     */
    private void stepBackOnFailure() {
        if (!isRefresh) {
            page--;
            marketingPostersAdapter.getLoadMoreModule().loadMoreFail();
        }
    }


    //获取当前海报模板数据
    public MarketingPorstersBean.TdataBean.ListBean getMarketingPorsters() {
        // Returns null until a poster has been tapped.
        return tdataBean;
    }

    @Override
    public void onLoadMore() {
        // Raising page before the call and clearing isRefresh make the reply append. A later group
        // tap sets isRefresh back to true.
        page++;
        isRefresh = false;
        getPostersData(group_id, mktype, page);

    }
}
