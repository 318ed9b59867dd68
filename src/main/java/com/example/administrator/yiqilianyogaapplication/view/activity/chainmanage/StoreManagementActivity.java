/*
 * Lists the brand's venues and lets the user toggle each venue's shop and shop-window flags, and
 * opens the store from a status card. onResume runs getStoreData every time the page becomes
 * visible. On code 200 it fills the list, putting a synthetic "全部场馆" row first that is on when at
 * least one venue is in the shop. On code 199 it hides the list and loads a QR image through
 * getQrcode. Item clicks change the flags locally, refresh the adapter, then call storeSetting to
 * send the change keyed by venue id; a 200 reply triggers getStoreData again so the list matches
 * the server. The status card routes using accessStatus, storeUri and openType, which are saved by
 * the last successful load.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.StoreManagementAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.bean.StoreManagementBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.GridItemDecoration;
import com.hjq.image.ImageLoader;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 商城设置
 */
public class StoreManagementActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private CardView storeManagementStatusCard;
    private TextView storeManagementStatusText;
    private RecyclerView storeManagementRecycler;
    private ImageView storeManagementQrcode;
    private StoreManagementAdapter storeManagementAdapter;
    /**
     * These three fields are set only in the 200 branch of getStoreData, so they stay null until
     * the first successful load. While accessStatus is empty, the status card does nothing.
     */
    private String accessStatus;    //状态
    private String storeUri;    // 商城地址
    /**
     * "1" opens the URL in StoreWebActivity; any other value shows it as a QR code in
     * StoreCodeActivity.
     */
    private String openType;    //1:H5

    @Override
    protected void onResume() {
        // Reloading here keeps the card and list current after returning from registration, the
        // web page or the QR screen.
        super.onResume();
        /**
         * 获取商城地址
         */
        getStoreData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_management;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        storeManagementStatusCard = findViewById(R.id.store_management_status_card);
        storeManagementStatusText = findViewById(R.id.store_management_status_text);
        storeManagementRecycler = findViewById(R.id.store_management_recycler);
        storeManagementQrcode = findViewById(R.id.store_management_qrcode);

        toolbarGeneralTitle.setText("商城设置");

        GridItemDecoration arrayDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.dp_1)
                .setVerticalSpan(R.dimen.dp_1)
                .setColorResource(R.color.color_E1E4EC)
                .setShowLastLine(false)
                .build();
        // The adapter starts empty and is filled only by getStoreData.
        storeManagementAdapter = new StoreManagementAdapter(new ArrayList<>());
        storeManagementRecycler.setLayoutManager(new LinearLayoutManager(this));
        storeManagementRecycler.addItemDecoration(arrayDecoration);
        storeManagementRecycler.setAdapter(storeManagementAdapter);

        /**
         * 商品模式
         */
        storeManagementAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter's list holds the synthetic all-venues row at index 0 followed by the
                // server's venues, which is why every loop below starts at 1.
                StoreManagementBean.TdataBean.ListBean bean = storeManagementAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.store_management:
                        // Toggling the all-venues row flips it and copies its new value to both
                        // flags of every venue. For example, if it was "1", every venue gets
                        // is_shop "0" and is_shop_window "0". If its value is neither "1" nor "0",
                        // no flag changes but the full list is still sent.
                        if (bean.isAll()) {
                            //最顶部全部勾选
                            if ("1".equals(bean.getIs_shop())) {
                                bean.setIs_shop("0");
                                for (int i = 1; i < storeManagementAdapter.getData().size(); i++) {
                                    storeManagementAdapter.getData().get(i).setIs_shop("0");
                                    storeManagementAdapter.getData().get(i).setIs_shop_window("0");
                                }
                            } else if ("0".equals(bean.getIs_shop())) {
                                bean.setIs_shop("1");
                                for (int i = 1; i < storeManagementAdapter.getData().size(); i++) {
                                    storeManagementAdapter.getData().get(i).setIs_shop("1");
                                    storeManagementAdapter.getData().get(i).setIs_shop_window("1");
                                }
                            }
                            storeManagementAdapter.notifyDataSetChanged();
                            storeSetting(0, null);
                        } else {
                            // A single venue's shop-window flag follows its shop flag, so
                            // switching the shop off also switches the window off.
                            if ("1".equals(bean.getIs_shop())) {
                                bean.setIs_shop("0");
                                bean.setIs_shop_window("0");
                            } else if ("0".equals(bean.getIs_shop())) {
                                bean.setIs_shop("1");
                                bean.setIs_shop_window("1");
                            }

                            //全部场馆的选中状态，根据其子项选中状态决定
                            int is_on = 0;
                            for (int i = 1; i < storeManagementAdapter.getData().size(); i++) {
                                if ("1".equals(storeManagementAdapter.getData().get(i).getIs_shop()))
                                    is_on++;
                            }
                            if (is_on >= 1) {
                                storeManagementAdapter.getData().get(0).setIs_shop("1");
                            } else {
                                storeManagementAdapter.getData().get(0).setIs_shop("0");
                            }

                            storeManagementAdapter.notifyDataSetChanged();
                            storeSetting(1, bean);
                        }

                        break;
                    case R.id.shop_window:
                        // Turning the window off leaves is_shop unchanged. Turning it on forces
                        // is_shop to "1", because a window needs the venue in the shop. The
                        // all-venues row is not recomputed here and only catches up on the reload
                        // after a 200 reply.
                        if ("1".equals(bean.getIs_shop_window())) {
                            bean.setIs_shop_window("0");
                        } else {
                            bean.setIs_shop_window("1");
                            if (!"1".equals(bean.getIs_shop()))
                                bean.setIs_shop("1");
                        }
                        storeManagementAdapter.notifyDataSetChanged();
                        storeSetting(2, bean);
                        break;

                    default:
                        break;
                }
            }
        });

        setOnClickListener(R.id.toolbar_general_back, R.id.store_management_status_card);
    }

    /**
     * Opens the store settings screen; it takes no extras.
     */
    public static void srartStoreManagementIntent(Context context) {
        Intent intent = new Intent(context, StoreManagementActivity.class);
        context.startActivity(intent);
    }

    /**
     * 获取商城地址
     */
    private void getStoreData() {
        Map<String, String> mapRxhttp = new HashMap<>();
        mapRxhttp.put("Android", "Y");
        mapRxhttp.put("_token", MainApplication.getTOKEN(_context));
        // MCA selects the server action; all three requests post to the same YogaUrl.URL with the
        // current token.
        mapRxhttp.put("MCA", "brand_getBrandVenueList");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(mapRxhttp)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200": {

                            // The same response string is parsed again into the typed bean; the
                            // code, msg and tdata strings above are only used to choose the
                            // branch.
                            StoreManagementBean bean = GsonUtil.getBeanFromJson(s, StoreManagementBean.class);
                            storeManagementRecycler.setVisibility(View.VISIBLE);
                            storeManagementQrcode.setVisibility(View.GONE);
                            storeManagementStatusText.setText(bean.getTdata().getRemark());
                            accessStatus = bean.getTdata().getStat();
                            storeUri = bean.getTdata().getUrl();
                            openType = bean.getTdata().getType();

                            // If the list is null or empty, the adapter is not updated, so rows
                            // from an earlier load stay on screen.
                            if (bean.getTdata().getList() != null && bean.getTdata().getList().size() > 0) {

                                // Counts venues in the shop before the synthetic row is inserted,
                                // so every counted entry is a real venue.
                                int is_on = 0;
                                for (int i = 0; i < bean.getTdata().getList().size(); i++) {
                                    if (bean.getTdata().getList().get(i).getIs_shop().equals("1"))
                                        is_on++;
                                }

                                // The all-venues row has no id and no shop-window value. The
                                // status 0 path of storeSetting skips index 0, so this row is
                                // never sent to the server.
                                StoreManagementBean.TdataBean.ListBean bean2 = new StoreManagementBean.TdataBean.ListBean();
                                bean2.setVenuename("全部场馆");
                                bean2.setAll(true);
                                bean2.setHead(true);
                                if (is_on >= 1) {
                                    bean2.setIs_shop("1");
                                } else {
                                    bean2.setIs_shop("0");
                                }

                                // Inserting at index 0 sets up the layout that the click handler
                                // and storeSetting rely on.
                                bean.getTdata().getList().add(0, bean2);
                                storeManagementAdapter.setNewInstance(bean.getTdata().getList());
                            }
                            break;
                        }
                        // A 199 reply replaces the venue list with a QR image fetched separately.
                        case "199":
                            storeManagementRecycler.setVisibility(View.GONE);
                            storeManagementQrcode.setVisibility(View.VISIBLE);
                            getQrcode();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * 设置商城商品展示模式
     */
    private void storeSetting(int status, StoreManagementBean.TdataBean.ListBean bean) {
        // status 0 sends every venue row. Statuses 1 and 2 send only the given bean and build the
        // same payload; the number only tells where the call came from.
        Map<String, Object> mapRxhttp = new HashMap<>();
        mapRxhttp.put("Android", "Y");
        mapRxhttp.put("_token", MainApplication.getTOKEN(_context));
        mapRxhttp.put("MCA", "brand_venueShopSet");

        // Entries are keyed by venue id, so venues that share an id collapse into a single entry.
        Map<String, Map<String, String>> venues_ = new HashMap<>();
        if (status == 0) {
            for (int i = 1; i < storeManagementAdapter.getData().size(); i++) {
                Map<String, String> vv = new HashMap<>();
                String venueid = storeManagementAdapter.getData().get(i).getId();
                String is_shop = storeManagementAdapter.getData().get(i).getIs_shop();
                String is_shop_window = storeManagementAdapter.getData().get(i).getIs_shop_window();
                vv.put("is_shop", is_shop);
                vv.put("is_shop_window", is_shop_window);
                venues_.put(venueid, vv);
            }
        } else {
            Map<String, String> vv = new HashMap<>();
            String venueid = bean.getId();
            String is_shop = bean.getIs_shop();
            String is_shop_window = bean.getIs_shop_window();
            vv.put("is_shop", is_shop);
            vv.put("is_shop_window", is_shop_window);
            venues_.put(venueid, vv);
        }

        // The server receives pdata = {venues: {id: {is_shop, is_shop_window}}}.
        Map<String, Map<String, Map<String, String>>> pdata = new HashMap<>();
        pdata.put("venues", venues_);
        mapRxhttp.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(mapRxhttp)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // Only a 200 reply reloads the list. On 199 or any error the local
                            // flags stay as the user set them, even if the server did not apply
                            // them, until the next reload.
                            getStoreData();
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * 获取二维码
     */
    private void getQrcode() {
        Map<String, String> mapRxhttp = new HashMap<>();
        mapRxhttp.put("Android", "Y");
        mapRxhttp.put("_token", MainApplication.getTOKEN(_context));
        mapRxhttp.put("MCA", "brand_getQrcode");

        // On success, tdata's string form is loaded into the QR image view; an unsuccessful reply
        // changes nothing and shows nothing.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(mapRxhttp)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        ImageLoader.with(this)
                                .load(response.getTdata().toString())
                                .into(storeManagementQrcode);

                    }
                });
    }

    /**
     * 监听页面控件事件
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.store_management_status_card:
                // accessStatus "-2" opens registration and "1" opens the store; any other value,
                // including an empty or missing one, does nothing.
                if (StringUtil.isEmpty(accessStatus)) {
                    break;
                } else if ("-2".equals(accessStatus)) { //未开通
                    StoreRegisteredActivity.startStoreRegisteredIntent(StoreManagementActivity.this);
                } else if ("1".equals(accessStatus)) { //已开通
                    if ("1".equals(openType)) { //H5
                        StoreWebActivity.startStoreWebIntent(StoreManagementActivity.this, storeUri);
                    } else {    //小程序
                        // Passing type 0 makes StoreCodeActivity show the shop wording rather than
                        // the mall wording.
                        StoreCodeActivity.startStoreCodeIntent(StoreManagementActivity.this, storeUri, 0);
                    }
                }
                break;
            default:

                break;
        }
    }

    /**
     * This screen starts no activity for a result, so there is nothing to handle.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
