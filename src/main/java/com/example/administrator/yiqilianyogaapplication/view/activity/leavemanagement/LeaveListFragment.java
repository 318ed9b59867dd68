/*
 * Pages through one state's leave requests ten at a time, with the page number held in a field
 * that reload resets to 1 and onLoadMore advances. Page 1 responses replace the list and later
 * ones append; a short page ends load-more. Approving or refusing goes through a confirm popup and
 * then audit, and a successful audit reloads from page 1.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.leavemanagement;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Members' leave requests of one state (user_leaveApplyList, 10 a page), reloaded on resume. On
 * the pending page each request can be approved or refused (user_leaveApplyAudit); the processed
 * page shows the outcome.
 */
public abstract class LeaveListFragment extends UIFragment<LeaveManagementActivity> implements OnLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    private LeaveAdapter leaveAdapter;
    /**
     * Number of the page last requested; it runs ahead of the loaded data while a load-more is in
     * flight and is stepped back if that fails.
     */
    private int page = 1;

    /** "1" pending, "2" processed. */
    protected abstract String leaveType();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page_list;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.page_list_refresh);
        RecyclerView recyclerView = findViewById(R.id.page_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Agree and refuse buttons are shown only when this is the pending page.
        leaveAdapter = new LeaveAdapter("1".equals(leaveType()));
        recyclerView.setAdapter(leaveAdapter);
        leaveAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(refreshLayout -> reload());
        leaveAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            LeaveBean bean = leaveAdapter.getData().get(position);
            // Any child view other than agree counts as refuse, which holds because only those two
            // ids are registered.
            boolean agree = view.getId() == R.id.item_leave_agree;
            String content = (agree ? "同意" : "拒绝") + bean.realname + "的请假申请?";
            // Audit runs only from the popup's confirm callback, with "1" for agree and "2" for
            // refuse.
            new XPopup.Builder(getActivity())
                    .asCustom(new CustomGeneralCentrePopup(getActivity(), content, () -> audit(bean.id, agree ? "1" : "2")))
                    .show();
        });
    }

    /**
     * Left empty because the first load comes from onResume, which also refreshes the list on
     * returning to this page.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    private void reload() {
        // Resetting the page makes the next response replace the list instead of appending to it.
        page = 1;
        getLeaveData();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so the response handler knows which page it got; a failure
        // steps it back.
        page++;
        getLeaveData();
    }

    private void getLeaveData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "user_leaveApplyList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("type", leaveType());
        pdata.put("page", page);
        pdata.put("num", "10");
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Stopping the pull indicator first covers every code, including load-more
                    // responses where it was not running.
                    refreshLayout.finishRefresh();
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    switch (code) {
                        case "200":
                            List<LeaveBean> list = GsonUtils.fromJson(GsonUtil.getJsonFromKey(s, "tdata"), GsonUtils.getListType(LeaveBean.class));
                            // Page 1 replaces the data, which also covers a pull or resume after
                            // several pages were appended.
                            if (page == 1) {
                                leaveAdapter.setNewInstance(list);
                            } else {
                                leaveAdapter.addData(list);
                            }
                            // A page shorter than 10 means no more data: 23 requests arrive as
                            // pages of 10, 10 and 3, and the third ends load-more.
                            if (list.size() < 10) {
                                leaveAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                leaveAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case "199":
                            // Past page 1, 199 only ends load-more and keeps the rows already
                            // shown; on page 1 the list is cleared and the placeholder set.
                            if (page > 1) {
                                leaveAdapter.getLoadMoreModule().loadMoreEnd();
                                break;
                            }
                            leaveAdapter.setNewInstance(new ArrayList<>());
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
                            ((TextView) view.findViewById(R.id.empty_content)).setText("暂无请假申请");
                            leaveAdapter.setEmptyView(view);
                            break;
                        default:
                            ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
                            // Server errors and network errors share this rollback, so a retry
                            // asks for the same page again.
                            stepBackOnFailure();
                            break;
                    }
                }, throwable -> {
                    // On page 1 a network error just stops the refresh and leaves the old rows in
                    // place.
                    refreshLayout.finishRefresh();
                    stepBackOnFailure();
                });
    }

    /** A failed load-more steps the page back so a retry asks for it again. */
    private void stepBackOnFailure() {
        // Page 1 failures are not rolled back: page is already 1 and no load-more footer is
        // waiting to be marked.
        if (page > 1) {
            page--;
            leaveAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /** status "1" approves the request, "2" refuses it. */
    private void audit(String id, String status) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "user_leaveApplyAudit");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id", id);
        pdata.put("status", status);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Only code 200 reloads the list; any other code shows the server's msg.
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        ToastUtil.showLong("操作成功");
                        // Reload restarts at page 1, so the whole list is fetched afresh after
                        // each audit.
                        reload();
                    } else {
                        ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                });
    }

    /** One leave request as user_leaveApplyList sends it; status "0" pending, "1" approved, "2" refused. */
    public static class LeaveBean {
        /**
         * Gson fills these by field name from the tdata entries, so they must keep the server's
         * key spellings, moblie included.
         */
        String id;
        String realname;
        String moblie;
        String card_name;
        String stime;
        String etime;
        String days;
        String reason;
        String status;
    }

    private static class LeaveAdapter extends BaseQuickAdapter<LeaveBean, BaseViewHolder> implements LoadMoreModule {

        /**
         * Fixed at construction from the page's type, so one adapter never mixes pending and
         * processed rows.
         */
        private final boolean pending;

        LeaveAdapter(boolean pending) {
            super(R.layout.item_leave_apply, new ArrayList<>());
            this.pending = pending;
            addChildClickViewIds(R.id.item_leave_agree, R.id.item_leave_refuse);
        }

        @Override
        protected void convert(BaseViewHolder holder, LeaveBean item) {
            holder.setText(R.id.item_leave_name, item.realname + "  " + item.moblie);
            holder.setText(R.id.item_leave_card, item.card_name);
            holder.setText(R.id.item_leave_time, item.stime + " 至 " + item.etime + "  共" + item.days + "天");
            holder.setText(R.id.item_leave_reason, "请假原因: " + item.reason);
            // Status "1" and "2" show approved and refused; any other value, null included, shows
            // as awaiting approval.
            holder.setText(R.id.item_leave_status, "1".equals(item.status) ? "已同意" : "2".equals(item.status) ? "已拒绝" : "待审批");
            holder.setGone(R.id.item_leave_agree, !pending);
            holder.setGone(R.id.item_leave_refuse, !pending);
        }
    }
}
