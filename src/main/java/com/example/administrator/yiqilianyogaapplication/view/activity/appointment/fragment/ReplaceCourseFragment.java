/*
 * Runs one paged, date-bound list for a single course type. initView builds the list from the
 * subclass's adapter. onResume, pull-to-refresh and event 1039 restart at page 1, and the
 * load-more module asks for the next page. Every load goes through getData, which posts
 * course_daiYueke for the date and type. It uses the shared page, isRefresh and isFirst flags to
 * choose between replacing rows, appending rows, ending paging or showing the empty view.
 * Subclasses decide where a tap on a row or a child view leads.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.AlternativeSubscribeActivity;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * One course type's page of 代约课, as ReplaceGoodQualityFragment does it for type 5: the day's
 * bookable rows of course_daiYueke (10 a page), reloaded on resume and on event 1039 (the host's
 * date). Subclasses give the type, the rows' adapter and bean, and what a tap opens.
 */
public abstract class ReplaceCourseFragment<T> extends UIFragment<AlternativeSubscribeActivity> implements OnRefreshLoadMoreListener, OnLoadMoreListener {

    /**
     * This is sent as sdate on every request and handed on to the detail and booking screens. It
     * is replaced whenever event 1039 arrives.
     */
    protected String chooseDate;
    private SmartRefreshLayout refreshLayout;
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * The page number is one-based. It goes up on each load-more and back down when that load-more
     * fails.
     */
    private int page = 1;
    /**
     * When true, a 200 reply replaces the rows and a failure leaves the page number alone. When
     * false, rows are appended and a failure steps the page back.
     */
    private boolean isRefresh = true;
    /**
     * Stays true until a 200 reply arrives after a reload, which lets a 199 reply tell "nothing at
     * all" apart from "no more pages".
     */
    private boolean isFirst = true;
    /**
     * Set while the fragment is paused, so event 1039 then only records the date and leaves
     * loading to the next onResume.
     */
    private boolean isPause = false;

    /** The course type sent as "type" and passed on as the "type" extra. */
    protected abstract String courseType();

    /** An empty adapter that implements LoadMoreModule. */
    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    /** The rows of a 200 reply. */
    protected abstract List<T> parseList(String response);

    protected abstract void onItemClick(T item);

    protected void onItemChildClick(View view, T item) {
    }

    /**
     * Stores the date under "selectDate" in the arguments. initView only checks that arguments
     * exist and then takes the date from the host activity.
     */
    static <F extends ReplaceCourseFragment<?>> F withDate(F fragment, String date) {
        Bundle bundle = new Bundle();
        bundle.putString("selectDate", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_replace_good_quality;
    }

    @Override
    protected void initView() {
        EventBusUtils.register(this);
        if (getArguments() != null) {
            // The date comes from the host activity's selectDate field, not from the bundle.
            // Without arguments, chooseDate stays null until event 1039 sets it.
            chooseDate = getAttachActivity().selectDate;
        }
        RecyclerView recyclerView = findViewById(R.id.replace_good_curse_recycler);
        refreshLayout = findViewById(R.id.good_refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // Paging is driven by the adapter's load-more module through onLoadMore(). The refresh
        // layout below handles pulling down.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Positions index the adapter's current data, so clicks always map to the row as it is
        // shown now.
        adapter.setOnItemClickListener((a, view, position) -> onItemClick(adapter.getData().get(position)));
        adapter.setOnItemChildClickListener((a, view, position) -> onItemChildClick(view, adapter.getData().get(position)));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // Reloading on every resume picks up bookings made in the screens opened from this list,
        // as well as a date that changed while the fragment was paused.
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
    }

    /**
     * POSTING delivers the event on the thread that posted it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EventMessage message) {
        if (message.getCode() == 1039) {
            chooseDate = (String) message.getData();
            if (!isPause) {
                // The old date's rows are cleared right away, so they are not shown while the new
                // day loads.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                reload();
            }
        }
    }

    /**
     * Puts all paging state back to a fresh first page, as onRefresh does, before fetching.
     */
    private void reload() {
        page = 1;
        isRefresh = true;
        isFirst = true;
        getData(page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        isFirst = true;
        page = 1;
        getData(page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore() {
        // Example: with page 2 loaded, this asks for page 3. If that request fails,
        // stepBackOnFailure returns page to 2.
        isRefresh = false;
        page++;
        getData(page);
    }

    /**
     * The parameter shadows the field. Callers pass the field's current value.
     */
    private void getData(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA", "course_daiYueke");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("sdate", chooseDate);
        pdata.put("type", courseType());
        pdata.put("page", page);
        pdata.put("num", "10");
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    // The pull animation is finished only if it is running, because reloads from
                    // resume or events never start it.
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                    switch (code) {
                        case "199":
                            // Example: after a reload, a 199 shows "暂无该课程信息". A 199 after a 200 (a
                            // later page) just ends load-more.
                            if (!isFirst) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.setNewInstance(new ArrayList<>());
                                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
                                ((TextView) inflate.findViewById(R.id.empty_content)).setText("暂无该课程信息");
                                adapter.setEmptyView(inflate);
                            }
                            break;
                        case "200":
                            isFirst = false;
                            List<T> list = parseList(response);
                            // Example: a reload returning 10 rows replaces the list and leaves
                            // paging open. A load-more returning 10 rows appends them.
                            if (isRefresh) {
                                adapter.setNewInstance(list);
                            } else {
                                adapter.addData(list);
                            }
                            // A page shorter than 10 rows is taken as the last one. For example,
                            // 10 rows then 7 rows gives 17 rows and the end footer. Exactly 10
                            // leaves paging open, and the following request then gets 199.
                            if (list.size() < 10) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        // Any other code shows the server's msg and, on a load-more, undoes the
                        // page step.
                        default:
                            ToastUtil.showLong(GsonUtil.getJsonFromKey(response, "msg"));
                            stepBackOnFailure();
                            break;
                    }
                }, throwable -> {
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                    stepBackOnFailure();
                });
    }

    /** A failed load-more steps the page back so a retry asks for it again. */
    private void stepBackOnFailure() {
        // A failed refresh keeps page at 1 and leaves the rows already shown in place.
        if (!isRefresh) {
            page--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }
}
