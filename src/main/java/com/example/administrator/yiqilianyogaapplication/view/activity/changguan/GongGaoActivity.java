/*
 * Shows a paged list of notices fetched from the server, with pull-to-refresh and load-more. Each
 * time the screen resumes and on every pull-to-refresh, the paging state in pageInfo is reset
 * before getList runs; load-more advances it first. getList posts an encrypted form request asking
 * for 10 items of the current page. A first page replaces the adapter's rows and a later page
 * appends to them. A failed later page is stepped back so the next load-more asks for the same
 * page again.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.AnnouncementAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.GongGaoBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.PageInfo;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.TopOffsetsItemDecoration;
import com.hjq.bar.TitleBar;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class GongGaoActivity extends AppActivity implements OnRefreshListener, OnLoadMoreListener {
    private ConstraintLayout toolbarGeneralLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView announcementRecycler;
    private AnnouncementAdapter announcementAdapter;
    private int page = 1;

    /**
     * The only paging state getList reads: every request sends pageInfo.page, so callers must
     * reset or advance it before calling getList.
     */
    private PageInfo pageInfo=new PageInfo();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gong_gao;
    }

    @Override
    protected void initView() {

        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        announcementRecycler = findViewById(R.id.announcement_recycler);
        announcementRecycler.setLayoutManager(new LinearLayoutManager(GongGaoActivity.this));
        announcementAdapter = new AnnouncementAdapter(new ArrayList<>());
        TopOffsetsItemDecoration topOffsetsItemDecoration = new TopOffsetsItemDecoration(ContextCompat.getColor(getContext(), R.color.color_A0A0A0));
        topOffsetsItemDecoration.setHorizontalPadding(ConvertUtils.dp2px(15));

        announcementRecycler.addItemDecoration(topOffsetsItemDecoration);
        // Registering on the adapter's load-more module routes end-of-list scrolling to onLoadMore
        // below.
        announcementAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        announcementRecycler.setAdapter(announcementAdapter);
        refreshLayout.setOnRefreshListener(this);

        // The bean is read from the adapter's current data at the clicked position, so it always
        // matches the row as displayed.
        announcementAdapter.setOnItemClickListener((adapter, view, position) -> {
            GongGaoBean.TdataBean tdataBean = announcementAdapter.getData().get(position);
            NoticeDetailActivity.start(getContext(),tdataBean);

        });
    }

    @Override
    protected void initData() {

    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "article_getNoticList");

        Map<String, Object> pdata = new HashMap<>();
        // The page size here must stay equal to the 10 in the short-page check further down, or
        // load-more ends too early or too late.
        pdata.put("num", 10);
        pdata.put("page", pageInfo.page);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // The refresh spinner is stopped before the code is examined, so it stops for
                    // success, for empty results and for server errors alike.
                    refreshLayout.finishRefresh();
                    switch (code) {
                        case "200":
                            GongGaoBean beanFromJson = GsonUtil.getBeanFromJson(s, GongGaoBean.class);
                            // On the first page, setList discards old rows, so a refresh never
                            // keeps stale notices; later pages are appended with addData.
                            if (pageInfo.isFirstPage()) {
                                announcementAdapter.setList(beanFromJson.getTdata());
                            } else {
                                announcementAdapter.addData(beanFromJson.getTdata());
                            }
                            // A short page means the data is exhausted. For example, 7 items on
                            // page 3 gives 7 < 10, so loadMoreEnd stops further requests. Exactly
                            // 10 items gives loadMoreComplete, so one more request follows, which
                            // then returns 199 or a short list.
                            if (beanFromJson.getTdata().size() < 10) {
                                announcementAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                announcementAdapter.getLoadMoreModule().loadMoreComplete();
                            }

                            break;
                        // 199 is handled as "no data". On the first page the list is cleared and
                        // the empty layout is shown; on a later page load-more simply ends.
                        case "199":

                            if (pageInfo.isFirstPage()) {
                                announcementAdapter.getLoadMoreModule().loadMoreEnd();
                                announcementAdapter.setList(new ArrayList<>());
                                announcementAdapter.setEmptyView(R.layout.empty_view_layout);

                            } else {
                                announcementAdapter.getLoadMoreModule().loadMoreEnd();

                            }


                            break;
                        default:
                            toast(msg);
                            // Also runs for server errors, not only network failures, so the page
                            // counter rolls back whenever a later page is not delivered.
                            stepBackOnFailure();
                            break;
                    }
                }, throwable -> {
                    refreshLayout.finishRefresh();
                    stepBackOnFailure();
                });
    }

    /** A failed load-more steps the page back so a retry asks for it again. */
    private void stepBackOnFailure() {
        if (!pageInfo.isFirstPage()) {
            pageInfo.page--;
            announcementAdapter.getLoadMoreModule().loadMoreFail();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from the first page on every resume makes notices added or edited on another
        // screen appear when the user comes back here.
        pageInfo.reset();
        getList();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        super.onRightClick(titleBar);
        NoticeAddOrEditActivity.start(getContext());
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        pageInfo.reset();
        getList();

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. If the request fails, stepBackOnFailure undoes
        // this increment.
        pageInfo.nextPage();
        getList();
    }
}
