/*
 * Shows employees' commission earnings for a date range and lets the user settle one entry or
 * every listed entry. initView sets up the list, defaults the range to the current week, wires row
 * taps to the detail screen and settle-button taps to settlementCommission, then loads data
 * through getEm. The filter menu opens ShaiXuanActivity with the current startTime, endTime, name
 * and timeType; an OK result replaces those fields and reloads. Both settle requests reload
 * through getEm with the same stored fields on code "200", so these fields are the state shared
 * across the screen. Every request posts an encrypted form to YogaUrl.URL carrying the token and
 * an MCA action name, and RxLife binds each subscription to this activity and delivers results on
 * the main thread.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.settlement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.EmployeeEarningsAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.ShouYiBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.EarningsDetailActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.ShaiXuanActivity;
import com.example.administrator.yiqilianyogaapplication.widget.RecycleViewDivider;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class EmployeeSettlementActivity extends BaseActivity {

    /**
     * Each bound field is assigned directly by EmployeeSettlementActivity_ViewBinding, so it must
     * stay non-private.
     */
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_keshi)
    TextView tvKeshi;
    @BindView(R.id.jie)
    TextView jie;
    @BindView(R.id.price_layout)
    LinearLayout priceLayout;
    @BindView(R.id.employee_recycler)
    RecyclerView employeeRecycler;
    @BindView(R.id.employee_all_settlement)
    TextView employeeAllSettlement;

    /**
     * Holds the displayed rows; its getData() is the source of the ids used by row taps, single
     * settlement and settle-all.
     */
    private EmployeeEarningsAdapter employeeEarningsAdapter;
    private int REQUEST_CODE_YUAN_GONG = 1369;
    /**
     * startTime and endTime are overwritten in initView with the current week before the first
     * request, and are later replaced by the filter screen's result.
     */
    private String startTime = "";
    private String endTime = "";
    private String name = "";
    /**
     * Only passed to and from the filter screen; it falls back to 1 when the result omits it.
     */
    private int timeType = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_employee_settlement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context comes from BaseActivity and is what the token lookup and the toasts use.
        _context = this;

        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralTitle.setText("员工佣金收益");
        toolbarGeneralMenu.setText("筛选");

        // Starts empty; rows arrive only through setNewInstance in getEm.
        employeeEarningsAdapter = new EmployeeEarningsAdapter(new ArrayList<>());
        employeeRecycler.setLayoutManager(new LinearLayoutManager(this));
        employeeRecycler.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, R.drawable.divider_mileage));
        employeeRecycler.setAdapter(employeeEarningsAdapter);

        // Both bounds are sent as yyyy-MM-dd strings, so the request filter is day-granular.
        startTime = DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd");
        endTime = DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd");

        employeeEarningsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the adapter's data directly, so the row's id is sent to the
                // detail screen as orderId together with type 1.
                String orderId = employeeEarningsAdapter.getData().get(position).getId();
                Intent intent = new Intent(EmployeeSettlementActivity.this, EarningsDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        employeeEarningsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Child clicks from any other view in the row are ignored; only the settlement
                // button triggers a request.
                if (view.getId() == R.id.settlement) {
                    String id = employeeEarningsAdapter.getData().get(position).getId();
                    settlementCommission(id);
                }
            }
        });

        // First load uses the current week and the initial empty name.
        getEm(startTime,endTime,name);

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CODE_YUAN_GONG){
            data.getBundleExtra("cycle");
        }
    }

    @OnClick({R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.employee_all_settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                Intent intent = new Intent(this, ShaiXuanActivity.class);
                intent.putExtra("typescreen","1075");
                intent.putExtra("stime",startTime);
                intent.putExtra("etime",endTime);
                intent.putExtra("name",name);
                intent.putExtra("timeType",timeType);
                // Uses BaseActivity's callback form of startActivityForResult; a cancelled or
                // data-less result keeps the previous filter and skips the reload.
                startActivityForResult(intent, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            if (data != null){
                                startTime = data.getStringExtra("stime");
                                endTime = data.getStringExtra("etime");
                                name = data.getStringExtra("name");
                                timeType = data.getIntExtra("timeType",1);
                                // Reloads immediately with the newly returned filter values.
                                getEm(startTime,endTime,name);
                            }
                        }
                    }
                });
                break;
            case R.id.employee_all_settlement:
                // Stops before building an empty id list for the settle-all request.
                if (employeeEarningsAdapter.getData().size() <= 0){
                    ToastUtil.showLong(_context, "无结算收益");
                    return;
                }
                allSettlementCommission();
                break;
        }
    }

    /**
     * 获取员工佣金收益
     */
    private void getEm(String stime, String etime, String uname){
        // The outer map carries the fixed request keys; the filter goes in a nested map under
        // pdata.
        Map<String, Object> steMap = new HashMap<>();
        steMap.put("Android", "Y");
        steMap.put("_token", MainApplication.getTOKEN(_context));
        steMap.put("MCA", "activity_getEmployeeCommission");
        Map<String, Object> serMap = new HashMap<>();
        serMap.put("stime",stime);
        serMap.put("etime",etime);
        serMap.put("username",uname);
        steMap.put("pdata", serMap);
        // Response is read as a raw string and parsed by key, so code and msg are compared and
        // shown as text.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(steMap)
                .toObservableString()
                .as(RxLife.asOnMain(EmployeeSettlementActivity.this))
                .subscribe(responseData -> {
                    String code = GsonUtil.getJsonFromKey(responseData, "code");
                    String msg = GsonUtil.getJsonFromKey(responseData, "msg");
                    GsonUtil.getJsonFromKey(responseData, "tdata");
                    switch (code) {
                        case "200":
                            ShouYiBean shouYiBean = GsonUtil.getBeanFromJson(responseData, ShouYiBean.class);
                            // A missing or empty total is shown as "0.00" instead of blank.
                            if (StringUtil.isEmpty(shouYiBean.getTdata().getTotal())){
                                tvPrice.setText("0.00");
                            }else{
                                tvPrice.setText(shouYiBean.getTdata().getTotal());
                            }
                            if (StringUtil.isEmpty(shouYiBean.getTdata().getDtotal())){
                                tvKeshi.setText("0.00");
                            }else{
                                tvKeshi.setText(shouYiBean.getTdata().getDtotal());
                            }
                            // An empty list also clears old rows and installs an empty view with a
                            // message, so the previous range's rows don't linger.
                            if (shouYiBean.getTdata().getList().isEmpty()){
                                employeeEarningsAdapter.setNewInstance(new ArrayList<>());
                                View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                                TextView textView = emptyView.findViewById(R.id.empty_content);
                                textView.setText("暂无佣金收益");
                                employeeEarningsAdapter.setEmptyView(emptyView);
                            }else{
                                employeeEarningsAdapter.setNewInstance(shouYiBean.getTdata().getList());
                            }
                            break;
                        // Code "199" only clears the list; the two totals keep the values from the
                        // last successful load and no message is shown.
                        case "199":
                            employeeEarningsAdapter.setNewInstance(new ArrayList<>());
                            break;
                        default:
                            // Concatenating with "" turns a null msg into the text "null" rather
                            // than throwing.
                            ToastUtil.showLong( msg + "");
                            break;
                    }
                }, throwable -> ToastUtil.showLong(throwable.getMessage() + ""));
    }

    /**
     * 结算列表中的全部佣金
     */
    private void allSettlementCommission(){
        Map<String, Object> steMap = new HashMap<>();
        steMap.put("Android", "Y");
        steMap.put("_token", MainApplication.getTOKEN(_context));
        steMap.put("MCA", "activity_destoonFinanceCashs");
        Map<String, Object> serMap = new HashMap<>();
        // Collects the id of every row currently shown, in display order, and sends them as one
        // list under "id".
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < employeeEarningsAdapter.getData().size(); i++) {
            strings.add(employeeEarningsAdapter.getData().get(i).getId());
        }
        serMap.put("user_type","100");
        serMap.put("id",strings);
        steMap.put("pdata", serMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(steMap)
                .toObservableString()
                .as(RxLife.asOnMain(EmployeeSettlementActivity.this))
                .subscribe(responseData -> {
                    String code = GsonUtil.getJsonFromKey(responseData, "code");
                    String msg = GsonUtil.getJsonFromKey(responseData, "msg");
                    switch (code) {
                        case "200":
                            ToastUtil.showLong(_context, "全部结算成功");

                            // On success the list is reloaded with the stored filter so settled
                            // rows are refreshed.
                            getEm(startTime,endTime,name);
                            break;
                        // "199" and other codes are handled the same way: the server's msg is
                        // shown and the list is not reloaded.
                        case "199":
                            ToastUtil.showLong(_context,msg);
                            break;
                        default:
                            ToastUtil.showLong(_context,msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(throwable.getMessage() + ""));
    }

    /**
     * 结算此佣金
     */
    private void settlementCommission(String id){
        // Sends only the single row's id; the pdata shape differs from settle-all, which also
        // sends user_type.
        Map<String, Object> steMap = new HashMap<>();
        steMap.put("Android", "Y");
        steMap.put("_token", MainApplication.getTOKEN(_context));
        steMap.put("MCA", "activity_destoonFinanceCash");
        Map<String, Object> serMap = new HashMap<>();
        serMap.put("id",id);
        steMap.put("pdata", serMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(steMap)
                .toObservableString()
                .as(RxLife.asOnMain(EmployeeSettlementActivity.this))
                .subscribe(responseData -> {
                    String code = GsonUtil.getJsonFromKey(responseData, "code");
                    String msg = GsonUtil.getJsonFromKey(responseData, "msg");
                    switch (code) {
                        case "200":
                            ToastUtil.showLong(_context, "结算成功");

                            // Reloads with the same filter so the settled row's state and the
                            // totals update.
                            getEm(startTime,endTime,name);
                            break;
                        case "199":
                            ToastUtil.showLong(_context,msg);
                            break;
                        default:
                            ToastUtil.showLong(_context,msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(throwable.getMessage() + ""));
    }


}
