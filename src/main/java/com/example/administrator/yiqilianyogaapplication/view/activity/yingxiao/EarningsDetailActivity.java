/*
 * Shows the commission earnings for one order and lets the user settle them. The "orderId" intent
 * extra is the id sent to both server actions. The detail request fills the list with income
 * entries and the two totals. The settlement request runs from the settlement button and closes
 * the screen on success. The "type" extra only picks the toolbar title. Tapping an entry's picture
 * opens member or visitor details, depending on the entry's role.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao;

import android.content.Intent;
import android.os.Bundle;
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
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.EarningsDetailAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.EarningsDetailBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.widget.RecycleViewDivider;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class EarningsDetailActivity extends BaseActivity {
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
    @BindView(R.id.settlement)
    TextView settlement;
    @BindView(R.id.price_layout)
    LinearLayout priceLayout;
    @BindView(R.id.jie)
    TextView jie;
    @BindView(R.id.earnings_detail_recycler)
    RecyclerView earningsDetailRecycler;
    private String orderId;
    private EarningsDetailAdapter earningsDetailAdapter;
    /**
     * If the extra is missing it defaults to 1, which gives the staff title.
     */
    private int type;//1代表员工佣金收益明细 其他代表会员/访客佣金收益
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_earnings_detail;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = EarningsDetailActivity.this;
        type = getIntent().getIntExtra("type",1);
        if (type==1){
            toolbarGeneralTitle.setText("员工佣金收益明细");
        }else {
            toolbarGeneralTitle.setText("会员/访客佣金收益明细");
        }

        // Used as the id in both requests; it is read before getEarningsDetail is called below.
        orderId = getIntent().getStringExtra("orderId");
        toolbarGeneralMenu.setVisibility(View.GONE);

        //适配器设置
        earningsDetailAdapter = new EarningsDetailAdapter(new ArrayList<EarningsDetailBean.TdataBean.ListBean>());
        earningsDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        earningsDetailRecycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager
                .VERTICAL, R.drawable.divider_mileage));
        earningsDetailRecycler.setAdapter(earningsDetailAdapter);
        //网络请求
        getEarningsDetail();
        //点击事件设置
        earningsDetailAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                EarningsDetailBean.TdataBean.ListBean item = earningsDetailAdapter.getData().get(position);
                switch (view.getId()){
                    case R.id.earnings_detail_pic:
                        // Role "10" opens member details, "1" or "0" opens visitor details, and
                        // any other role does nothing. Comparing from the constant side keeps a
                        // null role from throwing.
                        if ("10".equals(item.getUrole())){//会员详情
                            MemberDetailsActivity.start(EarningsDetailActivity.this,null,item.getUser_id(),true);
                        }else if ("1".equals(item.getUrole())||"0".equals(item.getUrole())){//访客详情
                            VisitorsDetailsActivity.start(EarningsDetailActivity.this,null,item.getUser_id(),true);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick({R.id.toolbar_general_back, R.id.settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.settlement:
                settlementCommission();
                break;
        }
    }

    //获取佣金收益明细
    private void getEarningsDetail(){
        Map<String,Object> map = new HashMap<>();
        // Same envelope as the other requests: platform flag, token and MCA action name, with the
        // action's arguments in pdata.
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_cashDetail");
        Map<String,Object> data = new HashMap<>();
        data.put("id",orderId);
        map.put("pdata",data);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    String code = GsonUtil.getJsonFromKey(s,"code");
                    switch (code){
                        // Code 199 leaves the screen unchanged and shows no message.
                        case "199":
                            break;
                        case "200"://成功
                            EarningsDetailBean earningsDetailBean = GsonUtil.getBeanFromJson(s,EarningsDetailBean.class);
                            // Replaces the whole list with the entries from the response.
                            earningsDetailAdapter.setNewInstance(earningsDetailBean.getTdata().getList());
                            // A blank or missing total shows "0.00" instead of an empty label.
                            // tvPrice gets total and tvKeshi gets dtotal.
                            if (StringUtil.isEmpty(earningsDetailBean.getTdata().getTotal())){
                                tvPrice.setText("0.00");
                            }else {
                                tvPrice.setText(earningsDetailBean.getTdata().getTotal());
                            }
                            if (StringUtil.isEmpty(earningsDetailBean.getTdata().getDtotal())){
                                tvKeshi.setText("0.00");
                            }else {
                                tvKeshi.setText(earningsDetailBean.getTdata().getDtotal());
                            }
                            break;
                        default:
                            ToastUtil.showLong(""+msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(_context, "网络异常，请稍后重试"));
    }

    //佣金结算
    private void settlementCommission(){
        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(_context));
        // Same order id as the detail request, sent under a different action.
        map.put("MCA", "activity_destoonFinanceCash");
        Map<String,Object> data = new HashMap<>();
        data.put("id",orderId);
        map.put("pdata",data);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s,"code");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    switch (code){
                        case "200":
                            // On success the screen closes, so no refreshed totals are shown here.
                            ToastUtil.showLong(_context,"结算成功");
                            finish();
                            break;
                        default:
                            // Any non-200 code, including 199, shows the server's msg and keeps
                            // the screen open.
                            ToastUtil.showLong(_context,msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(_context, "网络异常，请稍后重试"));
    }
}
