/*
 * Lists one course type's classes for a selected day in pages of ten, with pull-to-refresh and
 * load-more on scroll. Subclasses supply only courseType(). The date comes from the fragment
 * arguments, then from the host activity's selectDate, then from 1039 events. reload() starts
 * again from page 1 and onLoadMore() asks for the next page; both go through getCourseData, whose
 * reply replaces or extends the list according to isRefresh. A reply is applied only while its
 * date is still chooseDate, and a failed page load rolls page back so the next attempt asks for
 * the same page.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CurriculumTableBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.AddCurriculumTableActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.CurriculumTableActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter.CurriculumTableAdapter;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * One course type's page of the timetable: the classes scheduled on the chosen day
 * (course_syllabus, 10 a page). The day follows the host's calendar through event 1039; a tap
 * opens the class in the schedule editor.
 */
public abstract class CurriculumTableCourseFragment extends UIFragment<CurriculumTableActivity> implements OnRefreshLoadMoreListener, OnLoadMoreListener {

    /**
     * The day sent as sdate. Each reply is checked against it when it arrives.
     */
    private String chooseDate;
    private SmartRefreshLayout refreshLayout;
    private CurriculumTableAdapter curriculumTableAdapter;
    /**
     * The last page requested. It advances before a load-more request and steps back if that
     * request fails.
     */
    private int page = 1;
    /**
     * When true, the next successful reply replaces the list; when false, it is appended.
     */
    private boolean isRefresh = true;
    /**
     * Stays true until a code 200 reply arrives after a reload. It lets a 199 reply be read either
     * as an empty day (true) or as the end of the pages (false).
     */
    private boolean isFirst = true;
    /**
     * Set between onPause and onResume. While it is set, a date change is stored but not fetched,
     * and the reload in onResume fetches it.
     */
    private boolean isPause = false;

    /** The course type id sent as "type": 1 group, 3 training, 4 small class, 5 boutique. */
    protected abstract String courseType();

    /**
     * Generic, so each subclass's newInstance gets back its own type. The date goes into the
     * arguments under selectDate, which initView reads.
     */
    static <F extends CurriculumTableCourseFragment> F withDate(F fragment, String date) {
        Bundle bundle = new Bundle();
        bundle.putString("selectDate", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page_list;
    }

    @Override
    protected void initView() {
        // Registered when the view is built and unregistered in onDestroyView, so events reach
        // this fragment only while it has a view.
        EventBusUtils.register(this);
        if (getArguments() != null) {
            chooseDate = getArguments().getString("selectDate");
        }
        // A date already chosen on the host overrides the argument, so a page created or recreated
        // later shows the host's current day.
        if (getAttachActivity().selectDate != null) {
            chooseDate = getAttachActivity().selectDate;
        }
        refreshLayout = findViewById(R.id.page_list_refresh);
        RecyclerView recyclerView = findViewById(R.id.page_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        curriculumTableAdapter = new CurriculumTableAdapter(new ArrayList<>(), getActivity());
        recyclerView.setAdapter(curriculumTableAdapter);
        curriculumTableAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Opens the class in AddCurriculumTableActivity in editing mode (isEditor "1"), passing
        // its id and status. Returning runs onResume, which reloads page 1.
        curriculumTableAdapter.setOnItemClickListener((adapter, view, position) -> {
            CurriculumTableBean.TdataBean bean = curriculumTableAdapter.getData().get(position);
            Intent intent = new Intent(getActivity(), AddCurriculumTableActivity.class);
            intent.putExtra("isEditor", "1");
            intent.putExtra("courseID", bean.getId());
            intent.putExtra("status", bean.getStatus());
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // This also runs when the page is first shown, so it is the initial load as well.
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

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EventMessage message) {
        // Any other event code is ignored.
        if (message.getCode() == 1039) {
            chooseDate = (String) message.getData();
            if (!isPause) {
                reload();
            }
        }
    }

    /**
     * Resets paging and both flags before asking for page 1. onResume, the 1039 event and
     * pull-to-refresh all share it.
     */
    private void reload() {
        page = 1;
        isRefresh = true;
        isFirst = true;
        getCourseData(page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reload();
    }

    /**
     * The refresh layout's own load-more does nothing. Paging is driven by the adapter's load-more
     * module through onLoadMore().
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore() {
        // Example: after page 2 showed 10 rows, scrolling to the end requests page 3 and appends
        // its rows.
        isRefresh = false;
        page++;
        getCourseData(page);
    }

    private void getCourseData(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "course_syllabus");
        Map<String, Object> pdata = new HashMap<>();
        // The date is captured here so the callbacks can tell whether chooseDate has changed since
        // this request was sent.
        String sdate = chooseDate;
        pdata.put("sdate", sdate);
        pdata.put("type", courseType());
        pdata.put("page", page);
        pdata.put("num", "10");
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(res -> {
                    // A reply for a day no longer chosen is dropped.
                    if (!sdate.equals(chooseDate)) {
                        return;
                    }
                    String code = GsonUtil.getJsonFromKey(res, "code");
                    // The refresh spinner is stopped for every reply that is still current,
                    // whatever its code.
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                    switch (code) {
                        case "200":
                            isFirst = false;
                            CurriculumTableBean bean = GsonUtil.getBeanFromJson(res, CurriculumTableBean.class);
                            if (isRefresh) {
                                curriculumTableAdapter.setNewInstance(bean.getTdata());
                            } else {
                                curriculumTableAdapter.addData(bean.getTdata());
                            }
                            // Fewer than 10 rows marks the last page. Example: 23 classes arrive
                            // as 10, 10 and 3, and the 3 ends paging. With exactly 20, page 2
                            // still reports complete, and page 3's 199 reply ends paging below.
                            if (bean.getTdata().size() < 10) {
                                curriculumTableAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                curriculumTableAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case "199":
                            // If isFirst is already false, earlier pages have loaded, so 199 only
                            // ends paging and keeps the rows on screen.
                            if (!isFirst) {
                                curriculumTableAdapter.getLoadMoreModule().loadMoreEnd();
                                break;
                            }
                            // On a first load, 199 clears the list and shows the empty view with
                            // the no-course text.
                            curriculumTableAdapter.setNewInstance(new ArrayList<>());
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
                            ((TextView) view.findViewById(R.id.empty_content)).setText("暂无该课程信息");
                            curriculumTableAdapter.setEmptyView(view);
                            break;
                        default:
                            // Other codes show the server's msg. The list and the load-more state
                            // are left as they were.
                            ToastUtil.showLong(GsonUtil.getJsonFromKey(res, "msg"));
                            break;
                    }
                }, throwable -> {
                    if (!sdate.equals(chooseDate)) {
                        return;
                    }
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                    // A failed refresh keeps the current list. A failed load-more moves page back
                    // one, so a retry asks for the same page again.
                    if (!isRefresh) {
                        this.page--;
                        curriculumTableAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }
}
