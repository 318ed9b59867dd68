/*
 * Shows the order summary for one live session. The start helper puts the session into the intent,
 * and initView reads it back, sets up two lists under a two-tab switcher and requests the order
 * data once. The reply fills six summary counters and feeds the card-consumption list and the
 * WeChat-payment list. Either list shows an empty view when it has no rows. Tapping an avatar in
 * either list opens a member or visitor detail screen, chosen by the row's role code. The session
 * extra must be present before initView runs, because the request reads its id.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.tab.CommonTabLayout;
import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.LiveOrderDetailsCardExpendAdapter;
import com.example.administrator.yiqilianyogaapplication.adapter.LiveOrderDetailsWeChatPayAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.LiveBean;
import com.example.administrator.yiqilianyogaapplication.bean.LiveOrderBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.entity.TabEntity;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class LiveOrderDetailsActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private TextView liveOrderBrowse;
    private TextView liveOrderTotalBuy;
    private TextView liveOrderCountCardNumber;
    private TextView liveOrderCountCardNumberUnit;
    private TextView liveOrderDeadlineCardNumber;
    private TextView liveOrderDeadlineCardNumberUnit;
    private TextView liveOrderStoredValueCardNumber;
    private TextView storedValueCardUnit;
    private TextView liveOrderWxPayNumber;
    private TextView wxPayUnit;
    private CommonTabLayout liveOrderTab;
    private RecyclerView liveOrderCardRecycler;
    private RecyclerView liveOrderWxRecycler;
    /**
     * Tab entries built from mTitles in initView; index 0 is the card-consumption tab and index 1
     * the WeChat-order tab, which is the order onTabSelect relies on when it switches list
     * visibility.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"会员耗卡", "微信订单"};
    /**
     * Backs liveOrderWxRecycler with WeChat-payment rows, while the card rows use
     * liveOrderDetailsCardExpendAdapter.
     */
    private LiveOrderDetailsWeChatPayAdapter liveOrderDetailsAdapter;
    private LiveBean.TdataBean liveBean;//直播信息
    private LiveOrderDetailsCardExpendAdapter liveOrderDetailsCardExpendAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_order_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        liveOrderBrowse = (TextView) findViewById(R.id.live_order_browse);
        liveOrderTotalBuy = (TextView) findViewById(R.id.live_order_total_buy);
        liveOrderCountCardNumber = (TextView) findViewById(R.id.live_order_count_card_number);
        liveOrderCountCardNumberUnit = (TextView) findViewById(R.id.live_order_count_card_number_unit);
        liveOrderDeadlineCardNumber = (TextView) findViewById(R.id.live_order_deadline_card_number);
        liveOrderDeadlineCardNumberUnit = (TextView) findViewById(R.id.live_order_deadline_card_number_unit);
        liveOrderStoredValueCardNumber = (TextView) findViewById(R.id.live_order_stored_value_card_number);
        storedValueCardUnit = (TextView) findViewById(R.id.stored_value_card_unit);
        liveOrderWxPayNumber = (TextView) findViewById(R.id.live_order_wx_pay_number);
        wxPayUnit = (TextView) findViewById(R.id.wx_pay_unit);
        liveOrderTab = (CommonTabLayout) findViewById(R.id.live_order_tab);
        liveOrderCardRecycler = (RecyclerView) findViewById(R.id.live_order_card_recycler);
        liveOrderWxRecycler = (RecyclerView) findViewById(R.id.live_order_wx_recycler);
        toolbarGeneralTitle.setText("查看订单");
        // Read under the same "liveBean" key that start writes; getLiveOrderDetails needs its id,
        // so the screen has to be opened through start or with an equivalent extra.
        liveBean = getIntent().getParcelableExtra("liveBean");
        // Both adapters start with empty lists and get real rows or an empty view only when the
        // server reply arrives.
        liveOrderDetailsAdapter = new LiveOrderDetailsWeChatPayAdapter(new ArrayList<>());
        liveOrderDetailsCardExpendAdapter = new LiveOrderDetailsCardExpendAdapter(new ArrayList<>());
        liveOrderCardRecycler.setLayoutManager(new LinearLayoutManager(this));
        liveOrderWxRecycler.setLayoutManager(new LinearLayoutManager(this));
        liveOrderWxRecycler.setAdapter(liveOrderDetailsAdapter);
        liveOrderCardRecycler.setAdapter(liveOrderDetailsCardExpendAdapter);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        liveOrderTab.setTabData(mTabEntities);
        liveOrderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only one list is visible at a time: position 0 shows card consumption and hides
                // WeChat orders, and any other position does the reverse.
                if (position == 0) {
                    liveOrderCardRecycler.setVisibility(View.VISIBLE);
                    liveOrderWxRecycler.setVisibility(View.GONE);
                } else {
                    liveOrderWxRecycler.setVisibility(View.VISIBLE);
                    liveOrderCardRecycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The only request this screen makes; nothing here reloads the data later.
        getLiveOrderDetails();
        liveOrderDetailsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Takes the row from the adapter's current data at the tapped position, so it
                // matches whatever the last setNewInstance installed.
                LiveOrderBean.TdataBean.ListBean.WxListBean wxListBean = liveOrderDetailsAdapter.getData().get(position);
                // Only the avatar view navigates; a role code other than "10", "1" or "0" opens
                // nothing, and taps on other child views are ignored.
                if (view.getId() == R.id.video_order_pic) {
                    if ("10".equals(wxListBean.getUrole())) {//会员
                        MemberDetailsActivity.start(LiveOrderDetailsActivity.this, null, wxListBean.getUser_id(), true);
                    } else if ("1".equals(wxListBean.getUrole()) || "0".equals(wxListBean.getUrole())) {//游客
                        VisitorsDetailsActivity.start(LiveOrderDetailsActivity.this, null, wxListBean.getUser_id(), true);
                    }
                }
            }
        });
        liveOrderDetailsCardExpendAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Same routing as the WeChat list, applied to the card-consumption rows.
                LiveOrderBean.TdataBean.ListBean.CardListBean cardListBean = liveOrderDetailsCardExpendAdapter.getData().get(position);
                if (view.getId() == R.id.video_order_pic) {
                    if ("10".equals(cardListBean.getUrole())) {//会员
                        MemberDetailsActivity.start(LiveOrderDetailsActivity.this, null, cardListBean.getUser_id(), true);
                    } else if ("1".equals(cardListBean.getUrole()) || "0".equals(cardListBean.getUrole())) {//游客
                        VisitorsDetailsActivity.start(LiveOrderDetailsActivity.this, null, cardListBean.getUser_id(), true);
                    }
                }
            }
        });

        // Only the back arrow is registered for clicks, which is why onClick can close the screen
        // without checking the view id.
        setOnClickListener(new int[]{R.id.toolbar_general_back});
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
    }

    /**
     * Every click that reaches this handler comes from the back arrow registered in initView, so
     * after the base handling it just finishes the activity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }

    /**
     * Sends the "live_getLiveOrderList" action with the session id nested under "pdata" as an
     * encrypted form post, then applies the JSON reply. The reply's code picks the branch: "200"
     * fills counters and lists, "199" shows empty views in both lists, and anything else shows the
     * server message. A transport error shows a generic network toast.
     */
    private void getLiveOrderDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "live_getLiveOrderList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("live_id", liveBean.getId());
        map.put("pdata", pdata);
        // RxLife.asOnMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle, so the view updates below run on the UI thread.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(res -> {
                    String code = GsonUtil.getJsonFromKey(res, "code");
                    String msg = GsonUtil.getJsonFromKey(res, "msg");
                    String tdata = GsonUtil.getJsonFromKey(res, "tdata");
                    switch (code) {
                        case "200":
                            // The whole reply, not only tdata, is mapped onto LiveOrderBean; the
                            // six getters below feed the six counter views in the same order the
                            // fields are declared.
                            LiveOrderBean liveOrderBean = GsonUtil.getBeanFromJson(res, LiveOrderBean.class);
                            liveOrderBrowse.setText(liveOrderBean.getTdata().getHits());
                            liveOrderTotalBuy.setText(liveOrderBean.getTdata().getNum());
                            liveOrderCountCardNumber.setText(liveOrderBean.getTdata().getC_total());
                            liveOrderDeadlineCardNumber.setText(liveOrderBean.getTdata().getQ_count());
                            liveOrderStoredValueCardNumber.setText(liveOrderBean.getTdata().getZ_total());
                            liveOrderWxPayNumber.setText(liveOrderBean.getTdata().getW_total());
                            // An empty WeChat list installs the empty view and leaves the
                            // adapter's initial empty list in place; a non-empty list replaces the
                            // data wholesale through setNewInstance.
                            if (liveOrderBean.getTdata().getList().getWx_list().size() <= 0) {
                                View empty = LayoutInflater.from(this).inflate(R.layout.empty_view_short_layout, null);
                                liveOrderDetailsAdapter.setEmptyView(empty);
                            } else {
                                liveOrderDetailsAdapter.setNewInstance(liveOrderBean.getTdata().getList().getWx_list());
                            }
                            // Checked independently of the WeChat list, so one tab can show rows
                            // while the other shows its empty view.
                            if (liveOrderBean.getTdata().getList().getCard_list().size() <= 0) {
                                View empty = LayoutInflater.from(this).inflate(R.layout.empty_view_short_layout, null);
                                liveOrderDetailsCardExpendAdapter.setEmptyView(empty);
                            } else {
                                liveOrderDetailsCardExpendAdapter.setNewInstance(liveOrderBean.getTdata().getList().getCard_list());
                            }
                            break;
                        case "199":
                            // Each adapter gets its own freshly inflated empty view because an
                            // Android view can be attached to only one parent.
                            View empty = LayoutInflater.from(this).inflate(R.layout.empty_view_short_layout, null);
                            liveOrderDetailsCardExpendAdapter.setEmptyView(empty);
                            View wxEmpty = LayoutInflater.from(this).inflate(R.layout.empty_view_short_layout, null);
                            liveOrderDetailsAdapter.setEmptyView(wxEmpty);
                            break;
                        default:
                            // For any other code the server's msg text is shown and both lists
                            // keep their initial empty state, since this is the only request.
                            toast(msg);
                            break;
                    }

                }, throwable -> toast("网络异常，请稍后重试"));
    }

    /**
     * Packs the session under the "liveBean" key that initView reads back with getParcelableExtra,
     * so LiveBean.TdataBean has to travel as a Parcelable.
     */
    public static void start(Context context, LiveBean.TdataBean liveBean) {
        Intent intent = new Intent(context, LiveOrderDetailsActivity.class);
        intent.putExtra("liveBean", liveBean);
        context.startActivity(intent);
    }
}
