/*
 * Lists system operation logs page by page for a date range and filters, starting with the current
 * week. initView sets up the list and requests page 1. onLoadMore requests the next page, and a
 * result from the filter screen resets the filters and reloads from page 1. Every request goes
 * through getOperationLog, whose reply handler uses isRefresh to decide whether to replace or
 * append rows and isFirst to decide whether an empty reply means no logs at all or just no more
 * pages. On failure, stepBackOnFailure undoes a load-more page increment so that a retry asks for
 * the same page.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.OperationLogAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.OperationLogBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.ErrorInfo;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.SpacesItemDecoration;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

@SuppressWarnings("All")
public class OperationLogActivity extends AppActivity implements OnLoadMoreListener{

    private RecyclerView operationLogRecycler;
    private OperationLogAdapter operationLogAdapter;
    /**
     * Date range in yyyy-MM-dd form, sent with each request and passed to and back from the filter
     * screen.
     */
    private String stime;
    private String etime;
    /**
     * These filters start empty and are sent as they are until the filter screen returns other
     * values.
     */
    private String modules = "";
    private String group_id = "";
    private String opuser = "";
    /**
     * The filter screen's time choice, stored here only so it can be handed back to that screen;
     * it defaults to 1.
     */
    private int timeType = 1;
    /**
     * page counts from 1, and num is the number of rows asked for per request.
     */
    private int page = 1;
    private int num = 10;
    /**
     * True for a first load or a filter reload, where rows replace the list; false for load-more,
     * where rows are appended.
     */
    private boolean isRefresh = true;
    /**
     * Stays true until a request succeeds, so a no-data reply before that shows the empty view
     * instead of ending paging.
     */
    private boolean isFirst = true;

    /**
     * Starts the screen from any Context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context,OperationLogActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_operation_log;
    }

    @Override
    protected void initView() {
        operationLogRecycler = findViewById(R.id.operation_log_recycler);
        operationLogAdapter = new OperationLogAdapter(new ArrayList<>());
        operationLogRecycler.setLayoutManager(new LinearLayoutManager(this));
        operationLogRecycler.setAdapter(operationLogAdapter);
        // The adapter's load-more module calls onLoadMore when the list is scrolled to its end.
        operationLogAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(this);
        spacesItemDecoration.setShowTopDivider(true);
        // Spacing between rows is 10dp in the F0F0F0 colour, with a divider above the first row
        // too.
        spacesItemDecoration.setParam(R.color.color_F0F0F0, ConvertUtils.dp2px(10));
        operationLogRecycler.addItemDecoration(spacesItemDecoration);
        // The default range is this week's start to its end.
        stime = DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd");
        etime = DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd");
        // The initial load uses page 1 with isRefresh and isFirst still true.
        getOperationLog(page,num);
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the request with the fixed keys at the top level and the query inside pdata, taking
     * page and num from the arguments and the rest from the fields.
     */
    private void getOperationLog(int page,int num){
        HashMap<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "system_getSystemLogList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("stime",stime);
        pdata.put("etime",etime);
        pdata.put("modules",modules);
        pdata.put("group_id",group_id);
        pdata.put("opuser",opuser);
        pdata.put("page",page);
        pdata.put("num",num);
        map.put("pdata", pdata);
        // The reply is parsed as a Response. RxLife delivers it on the main thread and ends the
        // subscription with this activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(o -> {
                    switch (o.getCode()) {
                        case 200://请求成功
                            isFirst = false;
                            // tdata holds the JSON list of log rows for this page.
                            List<OperationLogBean.TdataBean> tdataBeans = GsonUtils.fromJson(o.getTdata(), GsonUtils.getListType(OperationLogBean.TdataBean.class));
                            if (isRefresh){
                                operationLogAdapter.setNewInstance(tdataBeans);
                            }else {
                                operationLogAdapter.addData(tdataBeans);
                            }
                            // A full page of 10 rows keeps load-more open; for example, 7 rows on
                            // page 3 end it. If the last page has exactly 10 rows, the next
                            // request gets code 199 and ends paging below.
                            if (tdataBeans.size()<10){
                                operationLogAdapter.getLoadMoreModule().loadMoreEnd();
                            }else {
                                operationLogAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case 199://暂无数据
                            // A no-data reply on the first load clears the list and shows an empty
                            // view with a message. On a later page it only ends paging.
                            if (isFirst){
                                operationLogAdapter.setNewInstance(new ArrayList<>());
                                View view = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                                TextView emptyContent = view.findViewById(R.id.empty_content);
                                emptyContent.setText("暂无操作日志");
                                operationLogAdapter.setEmptyView(view);
                            }else {
                                operationLogAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            break;
                        default:
                            ToastUtils.show(o.getMsg());
                            // Any other code shows the server message and, for load-more, steps
                            // the page back.
                            stepBackOnFailure();
                            break;
                    }
                }, (OnError) (ErrorInfo errorInfo) -> {
                    // Network or parse failures are logged, and a failed load-more can be retried.
                    XLog.e(errorInfo.getErrorCode() + "<><><>" + errorInfo.getErrorMsg());
                    stepBackOnFailure();
                });
    }

    /**
     * A failed load-more steps the page back and marks the footer failed, so that a retry asks
     * for the same page. A failed refresh leaves both alone.
     */
    private void stepBackOnFailure() {
        // page was incremented in onLoadMore before the request, so decrementing it here means a
        // retry asks for the same page again.
        if (!isRefresh) {
            page--;
            operationLogAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        super.onRightClick(titleBar);
        Intent intent = new Intent(this, OperationLogFilterActivity.class);
        intent.putExtra("stime",this.stime);
        intent.putExtra("etime",this.etime);
        intent.putExtra("modules",this.modules);
        intent.putExtra("group_id",this.group_id);
        intent.putExtra("opuser",this.opuser);
        intent.putExtra("timeType",this.timeType);
        // The filter screen is given every current filter and may return changed values.
        startActivityForResult(intent, new BaseActivity.OnActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Filters change only if the screen returns RESULT_OK with data; otherwise the
                // current list stays as it is.
                if (resultCode == RESULT_OK){
                    if (data != null){
                        stime = data.getStringExtra("stime");
                        etime = data.getStringExtra("etime");
                        modules = data.getStringExtra("modules");
                        group_id = data.getStringExtra("group_id");
                        opuser = data.getStringExtra("opuser");
                        // Missing extras give null strings, and a missing timeType falls back to
                        // 1.
                        timeType = data.getIntExtra("timeType",1);
                        // Resetting these flags and the page makes the next reply replace the
                        // list, and lets a no-data reply show the empty view again.
                        isRefresh = true;
                        isFirst = true;
                        page = 1;
                        getOperationLog(page,num);
                    }
                }
            }
        });

    }


    @Override
    public void onLoadMore() {
        // The page is moved forward before the request, and stepBackOnFailure moves it back if the
        // request fails.
        page++;
        isRefresh = false;
        getOperationLog(page,num);
    }
}
