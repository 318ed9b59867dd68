/*
 * Shows poster templates for one marketing type: a five-column grid of categories above a
 * three-column grid of templates. initData requests the category list, and its reply fills the top
 * grid and loads page 1 of the first category. Tapping a category resets paging and reloads.
 * Tapping a template records it and writes its id into the host PostersTemplateActivity. Reaching
 * the end of the grid calls onLoadMore for the next page. The shared fields group_id, page,
 * isRefresh and isFirst decide whether a reply replaces the grid, appends to it, or shows the
 * empty view.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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

public class MarketingActivitiesFragment extends UIFragment<PostersTemplateActivity> implements OnLoadMoreListener {

    private ShapeRecyclerView marketingClassifyRecycler;
    private TextView marketingPostersCount;
    private RecyclerView marketingPostersRecycler;
    private MarketingTypeAdapter marketingTypeAdapter;
    private MarketingPostersAdapter marketingPostersAdapter;
    /**
     * mktype is sent with every poster request. mktype, activityEntranceType and parcelableBean
     * are also passed on to PostersClassifyActivity.
     */
    private String mktype;
    private Parcelable parcelableBean;
    /**
     * The template the user last tapped. It stays null until the first tap, and
     * getMarketingPorsters returns it.
     */
    private MarketingPorstersBean.TdataBean.ListBean listBean;
    /**
     * Id of the category whose posters are shown. Replies made for any other id are dropped.
     */
    private String group_id;
    /**
     * page is the last page requested. isRefresh tells whether the next 200 reply replaces the
     * grid or appends to it. isFirst stays true until a 200 reply arrives for the current
     * category, so a 199 reply shows the empty view only before any page has loaded.
     */
    private int page = 1;
    private boolean isRefresh = true;
    private boolean isFirst = true;
    private boolean activityEntranceType;
    /**
     * A 200 reply ends load-more only when the adapter then holds fewer than PAGE_SIZE items. With
     * the value 1, that happens only for an empty grid; otherwise the end is reached through a 199
     * reply.
     */
    private int PAGE_SIZE = 1;

    /**
     * The values travel in the arguments Bundle so they survive the fragment being recreated.
     * initView reads them back under the same three keys.
     */
    public static MarketingActivitiesFragment newInstance(String mktype, boolean activityEntranceType, Parcelable bean) {
        MarketingActivitiesFragment fragment = new MarketingActivitiesFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("mktype", mktype);
        bundle.putParcelable("bean", bean);
        bundle.putBoolean("activityEntranceType", activityEntranceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_marketing_activities;
    }

    @Override
    protected void initView() {
        // Without a bundle, mktype and parcelableBean stay null and activityEntranceType stays
        // false.
        Bundle bundle = getArguments();
        marketingClassifyRecycler = findViewById(R.id.marketing_classify_recycler);
        marketingPostersCount = findViewById(R.id.marketing_posters_count);
        marketingPostersRecycler = findViewById(R.id.marketing_posters_recycler);
        if (bundle != null) {
            mktype = bundle.getString("mktype");
            parcelableBean = bundle.getParcelable("bean");
            activityEntranceType = bundle.getBoolean("activityEntranceType", false);
        }
        marketingClassifyRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // Starts empty; the getClassifyData reply fills it.
        marketingTypeAdapter = new MarketingTypeAdapter(new ArrayList<>());
        marketingClassifyRecycler.setAdapter(marketingTypeAdapter);
        marketingTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PosterClassListBean.TdataBean tdataBean = marketingTypeAdapter.getData().get(position);
                // An item whose name equals the literal 分类 is treated as a link rather than a
                // category. It opens PostersClassifyActivity with this fragment's arguments and
                // leaves the current selection and grid untouched.
                if ("分类".equals(tdataBean.getName())) {
                    PostersClassifyActivity.startPostersClassifyIntent(getActivity(), mktype, activityEntranceType, parcelableBean);
                } else {
                    // Resets paging so the reply replaces the grid and a 199 can show the empty
                    // view. group_id is set before the request, so the stale-reply check in
                    // getPostersData drops answers still arriving for the old category.
                    group_id = tdataBean.getId();
                    isRefresh = true;
                    isFirst = true;
                    page = 1;
                    getPostersData(group_id, mktype, page);
                    marketingTypeAdapter.setSelectedPosition(position);
                    // -1 clears the template highlight, since the old position would point into
                    // another category's list.
                    marketingPostersAdapter.setSelectedPosition(-1);
                }
            }
        });

        marketingPostersAdapter = new MarketingPostersAdapter(new ArrayList<>());
        marketingPostersRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The fragment itself answers the footer's load-more requests through onLoadMore.
        marketingPostersAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(getActivity())
                .setHorizontalSpan(R.dimen.dp_10)
                .setVerticalSpan(R.dimen.dp_2)
                .setColorResource(R.color.color_f5f5f5)
                .setShowLastLine(true).build();
        marketingPostersRecycler.addItemDecoration(gridItemDecoration);
        marketingPostersRecycler.setAdapter(marketingPostersAdapter);
        marketingPostersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Records the tapped template and writes its id into the host's templateId. The
                // cast assumes this fragment sits in a PostersTemplateActivity.
                listBean = marketingPostersAdapter.getData().get(position);
                ((PostersTemplateActivity) getActivity()).templateId = listBean.getId();
                marketingPostersAdapter.setSelectedPosition(position);
            }
        });

    }

    @Override
    protected void initData() {
        getClassifyData();
    }

    /**
     * Requests the category list with pdata type 1 as an encrypted form post. RxLife ties the
     * subscription to this fragment and delivers the reply on the main thread.
     */
    private void getClassifyData() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA", "activity_getPosterClassList");
        Map<String, Integer> pdataPara = new HashMap<>();
        pdataPara.put("type", 1);
        params.put("pdata", pdataPara);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params).toObservableString().as(RxLife.asOnMain(this)).subscribe(s -> {
            String mjsonCode = GsonUtil.getJsonFromKey(s, "code");
            String mjsonMsg = GsonUtil.getJsonFromKey(s, "msg");
            // A 200 reply fills the row, a 199 leaves it as it is, and any other code shows the
            // server's msg. Network errors are ignored.
            switch (mjsonCode) {
                case "200":
                    PosterClassListBean posterClassBean = GsonUtil.getBeanFromJson(s, PosterClassListBean.class);
                    marketingTypeAdapter.setNewInstance(posterClassBean.getTdata());
                    // The first category becomes current and its page 1 is loaded, which matches
                    // MarketingTypeAdapter highlighting position 0 while no selection is set.
                    group_id = posterClassBean.getTdata().get(0).getId();
                    getPostersData(posterClassBean.getTdata().get(0).getId(), mktype, 1);
                    break;
                case "199":
                    // do nothing
                    break;
                default:
                    ToastUtil.showLong(mjsonMsg);
                    break;
            }
        }, throwable -> {
        });
    }

    /**
     * The group_id parameter is the id this request was made for. On reply it is compared with the
     * field that names the current category.
     */
    private void getPostersData(String group_id, String mktype, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA", "activity_getPosterList");
        Map<String, Object> pdataPara = new HashMap<>();
        pdataPara.put("group_id", group_id);
        pdataPara.put("mktype", mktype);
        pdataPara.put("type", 1);
        pdataPara.put("page", page);
        params.put("pdata", pdataPara);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params).toObservableString().as(RxLife.asOnMain(this)).subscribe(s -> {
            // A reply for a group that is no longer selected is dropped.
            if (!group_id.equals(this.group_id)) {
                return;
            }
            String mjsonCode = GsonUtil.getJsonFromKey(s, "code");
            String mjsonMsg = GsonUtil.getJsonFromKey(s, "msg");
            switch (mjsonCode) {
                case "200":
                    // After any 200 reply, a later 199 means the last page was passed rather than
                    // that the category is empty.
                    isFirst = false;
                    MarketingPorstersBean marketingPorstersBean = GsonUtil.getBeanFromJson(s, MarketingPorstersBean.class);
                    if (isRefresh) {
                        // Only a refresh updates the total text; appended pages keep the count
                        // shown with page 1.
                        marketingPostersCount.setText("共" + marketingPorstersBean.getTdata().getTotal() + "套海报模板");
                        marketingPostersAdapter.setNewInstance(marketingPorstersBean.getTdata().getList());
                    } else {
                        marketingPostersAdapter.addData(marketingPorstersBean.getTdata().getList());
                    }
                    // Example: if page 2 appends 12 items to 12, the size 24 is not below 1, so
                    // loadMoreComplete lets the footer ask for page 3.
                    if (marketingPostersAdapter.getData().size() < PAGE_SIZE) {
                        marketingPostersAdapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        marketingPostersAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                    break;
                case "199":
                    // Once a page has loaded, 199 puts the footer in its end state. Before that,
                    // the grid is emptied, the count is set to zero and an empty view with its own
                    // message is installed.
                    if (!isFirst) {
                        marketingPostersAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        marketingPostersCount.setText("共0套海报");
                        marketingPostersAdapter.setNewInstance(new ArrayList<MarketingPorstersBean.TdataBean.ListBean>());
                        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_posters_view_layout, null);
                        ((TextView) empty.findViewById(R.id.empty_content)).setText("暂无海报模板");
                        marketingPostersAdapter.setEmptyView(empty);
                    }
                    break;
                default:
                    ToastUtil.showLong(mjsonMsg);
                    // Server errors and network failures both go through stepBackOnFailure, so the
                    // page number matches what is actually shown.
                    stepBackOnFailure();
                    break;
            }
        }, throwable -> stepBackOnFailure());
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

    /**
     * Returns the template last tapped, or null if none has been tapped yet.
     */
    public MarketingPorstersBean.TdataBean.ListBean getMarketingPorsters() {
        return listBean;
    }

    @Override
    public void onLoadMore() {
        // Example: with page 1 shown, page becomes 2 and isRefresh false, so the reply appends. If
        // it fails, stepBackOnFailure returns page to 1, so the retry asks for 2 again. isRefresh
        // stays false until a category is tapped.
        isRefresh = false;
        page++;
        getPostersData(group_id, mktype, page);
    }
}
