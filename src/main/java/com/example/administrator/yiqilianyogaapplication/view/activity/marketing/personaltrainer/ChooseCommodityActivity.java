/*
 * Lets the user pick one commodity from a list loaded from the server and hands it back to the
 * calling screen. A caller opens it through startChooseCommodityIntent and passes the id of the
 * commodity already chosen. initView reads that id, sets up an empty list and starts
 * getCommodityData. The response handler flags the matching entry as chosen before filling the
 * adapter. Tapping any row returns that row's bean with RESULT_OK and finishes, while the back
 * button finishes without a result.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.personaltrainer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.ChooseCommodityAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MillionPersonalTrainerCommodityBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationLast;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class ChooseCommodityActivity extends BaseActivity {

    private RecyclerView commodityRecycler;

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;

    ChooseCommodityAdapter chooseCommodityAdapter;

    /**
     * Id of the commodity the caller already selected. It may be null or empty when nothing was
     * picked, and then no row is flagged.
     */
    private String chooseCommodityId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is inherited and must be set before getCommodityData runs, because the login
        // token is read through it.
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        commodityRecycler = (RecyclerView) findViewById(R.id.commodity_Recycler);

        toolbarGeneralTitle.setText("选择商品");

        chooseCommodityId = getIntent().getStringExtra("chooseCommodityId");

        commodityRecycler.setLayoutManager(new LinearLayoutManager(this));
        CustomDividerDecorationLast itemVerticalDecoration = new CustomDividerDecorationLast(this, DividerItemDecoration.VERTICAL, R.drawable.divider_mileage);
        commodityRecycler.addItemDecoration(itemVerticalDecoration);
        // Starts empty; the loaded rows arrive later and replace this list through setNewInstance.
        chooseCommodityAdapter = new ChooseCommodityAdapter(new ArrayList<>());
        commodityRecycler.setAdapter(chooseCommodityAdapter);

        chooseCommodityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent();
                // The bean itself travels as an extra under the key chooseCommodityBean. position
                // indexes the adapter's current data, which is the list last passed to
                // setNewInstance.
                intent.putExtra("chooseCommodityBean", chooseCommodityAdapter.getData().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Started only after the adapter is attached, because the response handler writes straight
        // into it.
        getCommodityData();
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }

    /**
     * Posts the token and the action name to the shared endpoint and branches on the response's
     * code field: 200 fills the list, 199 shows an empty-state view, and any other code toasts the
     * server's msg. The subscription is tied to this activity's lifecycle and delivers on the main
     * thread, so the handler may touch views directly. Request failures are only logged.
     */
    private void getCommodityData(){
        Map<String, String> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_getBaiWanSiJiaoList");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            MillionPersonalTrainerCommodityBean millionPersonalTrainerCommodityBean = GsonUtil.getBeanFromJson(s, MillionPersonalTrainerCommodityBean.class);
                            // Every entry whose id equals the caller's id is flagged before
                            // display. For example, with chooseCommodityId "12" the row with id
                            // "12" is set as chosen; with no id passed, all rows stay unflagged.
                            if (!StringUtil.isEmpty(chooseCommodityId)){
                                for (int i = 0; i < millionPersonalTrainerCommodityBean.getTdata().size(); i++) {
                                    if (millionPersonalTrainerCommodityBean.getTdata().get(i).getId().equals(chooseCommodityId)){
                                        millionPersonalTrainerCommodityBean.getTdata().get(i).setChoose(true);
                                    }
                                }
                            }
                            chooseCommodityAdapter.setNewInstance(millionPersonalTrainerCommodityBean.getTdata());
                            break;
                        case "199":
                            // The data is cleared to an empty list, and the empty view tells the
                            // user that there are no goods for now.
                            chooseCommodityAdapter.setNewInstance(new ArrayList<>());
                            View emptyView = LayoutInflater.from(ChooseCommodityActivity.this).inflate(R.layout.empty_view_layout, null);
                            TextView emptyContent = emptyView.findViewById(R.id.empty_content);
                            emptyContent.setText("暂时没有商品");
                            chooseCommodityAdapter.setEmptyView(emptyView);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> Log.e("ChooseCommodity", "commodity request failed", throwable));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_commodity;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Opens this screen for a result. chooseCommodityId may be null to flag nothing. The caller
     * must match requestCode in its own onActivityResult to read the chooseCommodityBean extra.
     */
    public static void startChooseCommodityIntent(Activity activity, String chooseCommodityId, int requestCode){
        Intent intent = new Intent(activity, ChooseCommodityActivity.class);
        intent.putExtra("chooseCommodityId", chooseCommodityId);
        activity.startActivityForResult(intent, requestCode);
    }
}
