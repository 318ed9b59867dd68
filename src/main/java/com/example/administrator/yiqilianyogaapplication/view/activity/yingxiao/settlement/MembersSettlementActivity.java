/*
 * Shows member and visitor commission earnings for a date range, and lets the user filter the list
 * and settle one row or all rows. initView sets up the list adapter and click handlers, sets the
 * range to the current week, and calls getMem. getMem posts an encrypted form to YogaUrl.URL and
 * fills the two totals and the list. The filter screen returns new stime, etime, name and timeType
 * values into shared fields, and getMem runs again with them. settlementCommission and
 * allSettlementCommission post settlement requests and, on code 200, reload through getMem using
 * the stored filter fields.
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
import com.example.administrator.yiqilianyogaapplication.adapter.MembersEarningsAdapter;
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

public class MembersSettlementActivity extends BaseActivity {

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
    @BindView(R.id.member_recycler)
    RecyclerView memberRecycler;
    @BindView(R.id.member_all_settlement)
    TextView memberAllSettlement;

    /**
     * Holds the rows currently shown. Its data supplies the ids for row clicks, single settlement
     * and the bulk settlement request.
     */
    private MembersEarningsAdapter membersEarningsAdapter;
    private int REQUEST_CODE_HIU_YUAN = 0x554;

    /**
     * Current filter state. getMem sends it to the server, and it is handed to the filter screen
     * and read back from it. initView overwrites startTime and endTime before their first use.
     */
    private String startTime="";
    private String endTime="";
    private String name="";
    /**
     * Only passed between this screen and the filter screen and never sent by getMem. 1 is also
     * the fallback when the result does not carry it.
     */
    private int timeType=1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_members_settlement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context=this;
        toolbarGeneralTitle.setText("会员/访客佣金收益");
        toolbarGeneralMenu.setText("筛选");
        // The toolbar menu text works as the filter button, so it is made visible here.
        toolbarGeneralMenu.setVisibility(View.VISIBLE);

        // Starts empty, and getMem replaces its data with setNewInstance once a response arrives.
        membersEarningsAdapter = new MembersEarningsAdapter(new ArrayList<>());
        memberRecycler.setLayoutManager(new LinearLayoutManager(this));
        memberRecycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divider_mileage));

        memberRecycler.setAdapter(membersEarningsAdapter);

        // Default range is the current week, formatted as yyyy-MM-dd. getWeeksStart's result is
        // unwrapped with getTime(), while getWeeksStop's result is passed directly.
        startTime = DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd");
        endTime = DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd");


        membersEarningsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the adapter's current data. The detail screen gets the row id
                // as orderId, and type 2 is passed as is.
                String id = membersEarningsAdapter.getData().get(position).getId();
                Intent intent = new Intent(MembersSettlementActivity.this, EarningsDetailActivity.class);
                intent.putExtra("orderId", id);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        membersEarningsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only a click on the child view with id settlement starts a single settlement.
                // Clicks on any other child view are ignored.
                if (view.getId()==R.id.settlement){
                    String id = membersEarningsAdapter.getData().get(position).getId();
                    settlementCommission(id);
                }
            }
        });
        // Computes the same week range again just before the first load, then fetches with the
        // initial name value.
        startTime = DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd");
        endTime = DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd");
        getMem(startTime,endTime,name);
    }

    @OnClick({R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.member_all_settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                //筛选
                Intent intent = new Intent(this, ShaiXuanActivity.class);
                // Hands the current filter state to the filter screen so it can show it. "1076" is
                // passed as is.
                intent.putExtra("typescreen", "1076");
                intent.putExtra("stime",startTime);
                intent.putExtra("etime",endTime);
                intent.putExtra("name",name);
                intent.putExtra("timeType",timeType);
                startActivityForResult(intent, new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // A cancelled result or null data leaves the previous filter and list
                        // untouched.
                        if (resultCode == Activity.RESULT_OK) {
                            if (data!=null){
                                // All four fields are replaced together before the reload.
                                // getStringExtra returns null for a missing key, so stime, etime
                                // or name can become null here and would then be sent as null.
                                startTime = data.getStringExtra("stime");
                                endTime = data.getStringExtra("etime");
                                name = data.getStringExtra("name");
                                timeType = data.getIntExtra("timeType", 1);
                                getMem(startTime,endTime,name);
                            }
                        }
                    }
                });
                break;

            case R.id.member_all_settlement:
                //全部结算
                if (membersEarningsAdapter.getData().size()>0){
                    allSettlementCommission();
                }else {
                    ToastUtil.showLong(_context,"无结算收益");
                }

                break;
        }

    }

    /**获取佣金收益
     *
     * @param stime
     * @param etime
     * @param name
     */
    private void getMem(String stime,String etime, String name) {
        // Each request uses the same envelope: the Android flag, the session token, the MCA action
        // name, and pdata holding the action's parameters as a nested map.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("Android","Y");
        bodyMap.put("_token", MainApplication.getTOKEN(_context));
        bodyMap.put("MCA", "activity_getMemberCommission");
        Map<String,String> pdata=new HashMap<>();
        pdata.put("stime",stime);
        pdata.put("etime",etime);
        pdata.put("username",name);
        bodyMap.put("pdata",pdata);//参数
        // postEncryptForm sends the map as an encrypted form. RxLife.asOnMain delivers the result
        // on the main thread and ties the subscription to this activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(bodyMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            //获取成功
                            ShouYiBean bean = GsonUtil.getBeanFromJson(s, ShouYiBean.class);
                            // Empty totals show as 0.00 rather than blank. total goes to tvPrice
                            // and dtotal goes to tvKeshi.
                            if (StringUtil.isEmpty(bean.getTdata().getTotal())){
                                tvPrice.setText("0.00");
                            }else {
                                tvPrice.setText(bean.getTdata().getTotal());
                            }

                            if (StringUtil.isEmpty(bean.getTdata().getDtotal())){
                                tvKeshi.setText("0.00");
                            }else {
                                tvKeshi.setText(bean.getTdata().getDtotal());
                            }

                            // An empty list clears the data and installs an empty view with its
                            // own message. That view is inflated fresh on each empty response.
                            if (bean.getTdata().getList().isEmpty()) {
                                membersEarningsAdapter.setNewInstance(new ArrayList<>());
                                View inflate = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                                TextView empty_content = inflate.findViewById(R.id.empty_content);
                                empty_content.setText("暂无佣金收益");
                                membersEarningsAdapter.setEmptyView(inflate);

                            } else {
                                membersEarningsAdapter.setNewInstance(bean.getTdata().getList());

                            }
                            break;
                        // Code 199 clears the list without a toast and leaves both totals as they
                        // were.
                        case "199":
                            membersEarningsAdapter.setNewInstance(new ArrayList<>());
                            break;
                        default:
                            // Any other code shows the server's msg. The empty-string prefix turns
                            // a null msg into the text "null" instead of passing null.
                            ToastUtil.showLong("" + msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(_context, "网络请求失败"));
    }

    /**
     * Settles one earning by id through activity_destoonFinanceCash. On 200 the list reloads with
     * the current filter, so the settled row's new state appears. Code 199 and every other code
     * both show msg.
     */
    private void settlementCommission(String id){
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("Android","Y");
        bodyMap.put("_token", MainApplication.getTOKEN(_context));
        bodyMap.put("MCA", "activity_destoonFinanceCash");
        Map<String,String> pdata=new HashMap<>();
        pdata.put("id",id);
        bodyMap.put("pdata",pdata);//参数
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(bodyMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            //获取成功
                            ToastUtil.showLong(_context,"结算成功");
                            getMem(startTime,endTime,name);
                            break;
                        case "199":
                            ToastUtil.showLong(_context,msg);
                            break;
                        default:
                            ToastUtil.showLong(_context,msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(_context, "网络请求失败"));
    }

    /**
     * Settles every loaded row in one request through activity_destoonFinanceCashs, with user_type
     * 10. pdata is a Map of Object so it can hold the id list. For example, rows with ids a, b and
     * c send id=[a, b, c].
     */
    private void allSettlementCommission(){
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("Android","Y");
        bodyMap.put("_token", MainApplication.getTOKEN(_context));
        bodyMap.put("MCA", "activity_destoonFinanceCashs");
        Map<String,Object> pdata=new HashMap<>();
        List<String> lise=new ArrayList<>();
        // Collects the ids in display order from the adapter's data at the moment of the click.
        for (int i = 0; i < membersEarningsAdapter.getData().size(); i++) {
            String id = membersEarningsAdapter.getData().get(i).getId();
            lise.add(id);
        }
        pdata.put("user_type","10");
        pdata.put("id",lise);
        bodyMap.put("pdata",pdata);//参数
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(bodyMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            //获取成功
                            ToastUtil.showLong(_context,"全部结算成功");
                            // Reloads with the stored filter so the totals and rows reflect the
                            // settlement.
                            getMem(startTime,endTime,name);
                            break;
                        case "199":
                            ToastUtil.showLong(_context,msg);
                            break;
                        default :
                            ToastUtil.showLong(_context,msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(_context, "网络请求失败"));
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }


}
