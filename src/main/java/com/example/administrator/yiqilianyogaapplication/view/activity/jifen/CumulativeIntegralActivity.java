/*
 * Shows one user's points history as a paged list under pull-to-refresh, with the current total
 * above it, and returns that total to the caller when the user leaves. onResume, onRefresh and the
 * adapter's load-more callback each set the shared page, num and isRefresh state and then call
 * getIntegralRecord. That method posts the "user_userCreditLog" action and, from the reply code,
 * either replaces the list and total, appends rows, shows the empty view, or rolls the page back
 * through onRecordLoadFailed. The edit button opens IntegralEditActivity, and the reload in
 * onResume shows its changes on return.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.jifen;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.IntegralRecordBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class CumulativeIntegralActivity extends BaseActivity implements OnRefreshLoadMoreListener, OnLoadMoreListener {

    private TextView toolbarGeneralMenu;
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private String userId;
    private String integral;
    private TextView cumulativeIntegralCurrentCount;
    private TextView cumulativeIntegralBtn;
    private SmartRefreshLayout integralRefreshLayout;
    private RecyclerView cumulativeIntegralRecord;
    private IntegralRecordAdapter integralRecordAdapter;

    /**
     * One-based page number of the last requested page; onLoadMore advances it before the request,
     * and onRecordLoadFailed steps it back if that request fails.
     */
    private int page = 1;
    private int num = 10;
    /**
     * Stays true until the first "200" reply. It decides whether a "199" reply means the user has
     * no records at all, or only that a later page is empty.
     */
    private boolean isFirst = true;
    /**
     * When true, a "200" reply replaces the list and updates the total; when false, its rows are
     * appended after the rows already shown.
     */
    private boolean isRefresh = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cumulative_integral;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);

        cumulativeIntegralCurrentCount = findViewById(R.id.cumulative_integral_current_count);
        cumulativeIntegralBtn = findViewById(R.id.cumulative_integral_btn);
        integralRefreshLayout = findViewById(R.id.integral_refreshLayout);
        cumulativeIntegralRecord = findViewById(R.id.cumulative_integral_record);

        userId = getIntent().getStringExtra("userId");
        integral = getIntent().getStringExtra("integral");

        toolbarGeneralLayout.setBackgroundColor(getResources().getColor(R.color.red));
        toolbarGeneralTitle.setText("累计积分");
        toolbarGeneralBack.setImageResource(R.mipmap.white_back);
        toolbarGeneralTitle.setTextColor(getResources().getColor(R.color.colorPrimary));

        integralRefreshLayout.setOnRefreshLoadMoreListener(this);
        integralRecordAdapter = new IntegralRecordAdapter(new ArrayList<>());
        // Paging comes from the adapter's load-more module, which calls the no-argument
        // onLoadMore, while the refresh layout only drives pull-down refresh.
        integralRecordAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        cumulativeIntegralRecord.setLayoutManager(new LinearLayoutManager(this));
        cumulativeIntegralRecord.setAdapter(integralRecordAdapter);

        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.cumulative_integral_btn);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Reloads the first page each time the screen becomes visible, including the return from
     * IntegralEditActivity. Since page is reset to 1 first, page * num asks for 10 rows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isRefresh = true;
        page = 1;
        getIntegralRecord(1, page * num);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                Intent oldIntent = new Intent();
                // The result carries the total exactly as it is shown on screen, so the caller
                // gets the value from the latest successful refresh.
                oldIntent.putExtra("integral", cumulativeIntegralCurrentCount.getText().toString());
                setResult(RESULT_OK, oldIntent);
                finish();
                break;
            case R.id.toolbar_general_menu:
                break;
            case R.id.cumulative_integral_btn:
                // No result is requested here, because onResume reloads the list and the total
                // when this screen comes back.
                Intent intent = new Intent(this, IntegralEditActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        page = 1;
        num = 10;
        getIntegralRecord(1, num);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * The page is advanced before the request. For example, page 2 becomes 3 and 10 rows of page 3
     * are requested; if that fails, onRecordLoadFailed sets page back to 2.
     */
    @Override
    public void onLoadMore() {
        isRefresh = false;
        page += 1;
        num = 10;
        getIntegralRecord(page, num);
    }

    /**
     * The outer form holds the platform flag, the session token and the action name, and the query
     * values are nested under "pdata". RxLife.asOnMain delivers the reply on the main thread and
     * ties the subscription to this activity's lifecycle.
     */
    private void getIntegralRecord(int page, int num) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "user_userCreditLog");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("user_id", userId);
        pdata.put("page", page);
        pdata.put("num", num);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // "199" is handled as no records, "200" as records present, and any other code
                    // shows the server message and ends the pending refresh or load-more.
                    switch (code) {
                        case "199":
                            // The spinner is stopped only when a pull-down refresh is actually
                            // running, so a load-more reply leaves the header alone.
                            if (integralRefreshLayout.getState() == RefreshState.Refreshing) {
                                integralRefreshLayout.finishRefresh();
                            }
                            // Before any success, the screen shows an empty list, a total of "0"
                            // and a placeholder message. After a success, the same code only marks
                            // load-more as finished.
                            if(isFirst){
                                integralRecordAdapter.setList(new ArrayList<>());
                                cumulativeIntegralCurrentCount.setText("0");
                                View emptyView = LayoutInflater.from(CumulativeIntegralActivity.this).inflate(R.layout.empty_view_layout, null);
                                TextView emptyContent = emptyView.findViewById(R.id.empty_content);
                                emptyContent.setText("暂时没有积分记录");
                                integralRecordAdapter.setEmptyView(emptyView);
                            }else{
                                integralRecordAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            break;
                        case "200":
                            isFirst=false;
                            IntegralRecordBean integralRecordBean = GsonUtil.getBeanFromJson(s, IntegralRecordBean.class);
                            if (integralRefreshLayout.getState() == RefreshState.Refreshing) {
                                integralRefreshLayout.finishRefresh();
                            }
                            if (isRefresh) {
                                // The total is taken from the newcredit of the first returned row,
                                // so this branch expects a "200" reply to carry at least one row.
                                cumulativeIntegralCurrentCount.setText(integralRecordBean.getTdata().get(0).getNewcredit());
                                integralRecordAdapter.setList(integralRecordBean.getTdata());
                            } else {
                                integralRecordAdapter.addData(integralRecordBean.getTdata());
                            }

                            // A short page means there is nothing more to fetch. With 7 rows,
                            // load-more ends for good; with exactly 10 rows, it completes and the
                            // next scroll asks for the following page.
                            if (integralRecordBean.getTdata().size() < 10) {
                                integralRecordAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                integralRecordAdapter.getLoadMoreModule().loadMoreComplete();
                            }

                            break;
                        default:
                            toast(msg);
                            // Here page is this method's parameter, captured by the lambda, so the
                            // rollback uses the page that was asked for and not whatever the field
                            // holds now.
                            onRecordLoadFailed(page);
                            break;
                    }
                }, throwable -> onRecordLoadFailed(page));
    }

    /**
     * For any page after the first, the field is restored to the previous page so the next
     * load-more retries the same one. For example, a failed page 3 sets page to 2, and the next
     * call asks for 3 again. Page 1 has nothing to roll back.
     */
    private void onRecordLoadFailed(int requestedPage) {
        if (integralRefreshLayout.getState() == RefreshState.Refreshing) {
            integralRefreshLayout.finishRefresh();
        }
        if (requestedPage > 1) {
            page = requestedPage - 1;
            integralRecordAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * The hardware back key sets the same result as the toolbar back arrow. The event then goes on
     * to super, whose default back handling closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent oldIntent = new Intent();
                oldIntent.putExtra("integral", cumulativeIntegralCurrentCount.getText().toString());
                setResult(RESULT_OK, oldIntent);
                break;
            case KeyEvent.KEYCODE_MENU:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
