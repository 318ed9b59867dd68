/*
 * Lists the brand's venues with their shop on/off state and shows the mall access status.
 * getStoreData runs on every onResume. It fills the status text and the accessStatus, storeUri and
 * openType fields, and puts a made-up "all venues" row at index 0 before giving the list to the
 * adapter. A tap changes is_shop on the beans in place; storeSetting then posts every real venue's
 * id and state and reloads the list on success or on a network error. The status card uses the
 * three stored fields to open registration, a web page or a code screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.StoreManagementAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.StoreManagementBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.GridItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;

/**
 * 商城设置
 */
public class YogaArashiManagementActivity extends BaseActivity {

    //toolbar控件组
    private ConstraintLayout toolbarGeneralLayout;

    private ImageView toolbarGeneralBack;

    private TextView toolbarGeneralTitle;

    private TextView toolbarGeneralMenu;

    private CardView arashiManagementStatusCard;

    private TextView arashiManagementStatusText;

    private RecyclerView arashiManagementRecycler;

    private StoreManagementAdapter storeManagementAdapter;

    /**
     * These three are set only by a successful getStoreData. Until then accessStatus is null,
     * which onClick treats as nothing to do.
     */
    private String accessStatus;
    private String storeUri;
    private String openType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yoga_arashi_mangment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        _context = this;

        //control assign
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        arashiManagementStatusCard = (CardView) findViewById(R.id.arashi_management_status_card);
        arashiManagementStatusText = (TextView) findViewById(R.id.arashi_management_status_text);
        arashiManagementRecycler = (RecyclerView) findViewById(R.id.arashi_management_recycler);

        //toolbar title
        toolbarGeneralTitle.setText("商城设置");

        //线性分割线
        GridItemDecoration dividerDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.dp_1)
                .setVerticalSpan(R.dimen.dp_1)
                .setColorResource(R.color.color_E1E4EC)
                .setShowLastLine(false)
                .build();

        //初始化 adapter
        storeManagementAdapter = new StoreManagementAdapter(new ArrayList<>());
        arashiManagementRecycler.setLayoutManager(new LinearLayoutManager(this));
        arashiManagementRecycler.addItemDecoration(dividerDecoration);
        arashiManagementRecycler.setAdapter(storeManagementAdapter);

        // The listener edits the beans in the adapter's own list, and storeSetting sends those
        // beans. The adapter is not told to redraw here; the rows change on screen when a reload
        // replaces the list.
        storeManagementAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                StoreManagementBean.TdataBean.ListBean listBean = storeManagementAdapter.getData().get(position);
                //是否是全部场馆
                boolean isAll = listBean.isAll();
                String is_shop = listBean.getIs_shop();
                // Index 0 is the all-venues row added in getStoreData, so loops over real venues
                // start at 1. Only "2" and "0" toggle; any other is_shop value leaves the tapped
                // row as it was.
                if (isAll) {
                    //全部场馆点击
                    if ("2".equals(is_shop)) {
                        //由上架变为下架
                        listBean.setIs_shop("0");
                        // Tapping the all row while it is "2" turns every venue off. For example,
                        // [all 2, A 2, B 2] becomes [all 0, A 0, B 0].
                        for (int i = 1; i < storeManagementAdapter.getData().size(); i++) {
                            storeManagementAdapter.getData().get(i).setIs_shop("0");
                        }
                    } else if ("0".equals(is_shop)) {
                        //由下架变为上架
                        listBean.setIs_shop("2");
                        // Tapping it while it is "0" turns every venue on, including ones already
                        // on. For example, [all 0, A 2, B 0] becomes [all 2, A 2, B 2].
                        for (int i = 1; i < storeManagementAdapter.getData().size(); i++) {
                            storeManagementAdapter.getData().get(i).setIs_shop("2");
                        }
                    }
                } else {
                    //单个场馆点击
                    if ("2".equals(is_shop)) {
                        //由上架变为下架
                        listBean.setIs_shop("0");
                    } else if ("0".equals(is_shop)) {
                        //由下架变为上架
                        listBean.setIs_shop("2");
                    }
                    // This counts the venues that are "2" after the toggle; row 0 is skipped
                    // because its value is being worked out from the others.
                    int upCount = 0;
                    for (int i = 1; i < storeManagementAdapter.getData().size(); i++) {
                        if ("2".equals(storeManagementAdapter.getData().get(i).getIs_shop())) {
                            upCount++;
                        }
                    }

                    // After a single venue is toggled, the all-venues row shows "2" only when every
                    // venue is "2". Example: 1 of 3 venues up gives "0".
                    if (upCount == storeManagementAdapter.getData().size() - 1) {
                        storeManagementAdapter.getData().get(0).setIs_shop("2");
                    } else {
                        storeManagementAdapter.getData().get(0).setIs_shop("0");
                    }

                }

                //请求服务器进行商城设置
                storeSetting(isAll, position);

            }
        });


        //set listeners
        setOnClickListener(new int[]{R.id.toolbar_general_back, R.id.arashi_management_status_card});

    }

    @Override
    protected void onResume() {
        // Loading here refreshes the list and status each time the screen comes back, for example
        // after a screen opened from the status card.
        super.onResume();

        //获取数据
        getStoreData();
    }

    //商城设置
    private void storeSetting(boolean isAll, int position) {
        //设置请求参数
        HashMap<String, Object> allBodies = new HashMap<>();
        allBodies.put("Android", "Y");
        allBodies.put("_token", MainApplication.getTOKEN(_context));
        allBodies.put("MCA", "brand_venueShopSet");

        //开始需要加密的data
        HashMap<String, Object> values = new HashMap<>();
        //场馆id
        HashMap<String, String> venues = new HashMap<>();
        // Builds a map from venue id to is_shop for rows 1 onward, so the made-up row is never
        // sent. Two rows with the same id would leave only the last one. Example: A on and B off
        // gives {A:"2", B:"0"}. The whole set is sent, not just the tapped row.
        for (int i = 1; i < storeManagementAdapter.getData().size(); i++) {
            venues.put(storeManagementAdapter.getData().get(i).getId(), storeManagementAdapter.getData().get(i).getIs_shop());
        }
        values.put("venues", venues);

        //中间部分data的值
        allBodies.put("pdata", values);

        //设置请求参数，并发出请求
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(allBodies)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(string -> {

                    String code = GsonUtil.getJsonFromKey(string, "code");
                    String msg = GsonUtil.getJsonFromKey(string, "msg");

                    // On "200" the list is reloaded from the server. Codes other than "199" show
                    // msg; in both cases the tapped changes stay in the beans.
                    switch (code) {
                        case "200":
                            //刷新数据
                            getStoreData();
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }

                }, throwable -> {
                    // After the toast the list is reloaded, so the beans changed by the tap are
                    // replaced by server data if that reload succeeds.
                    toast("网络异常");
                    //刷新数据
                    getStoreData();
                });
    }

    //获取商城信息
    private void getStoreData() {
        //设置请求参数
        HashMap<String, Object> allBodies = new HashMap<>();
        // This request has no pdata, only the top-level envelope.
        allBodies.put("Android", "Y");
        allBodies.put("_token", MainApplication.getTOKEN(_context));
        allBodies.put("MCA", "brand_getBrandVenueList");

        //设置请求参数，并发出请求
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(allBodies)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(string -> {

                    String code = GsonUtil.getJsonFromKey(string, "code");
                    String msg = GsonUtil.getJsonFromKey(string, "msg");

                    String tdata = GsonUtil.getJsonFromKey(string, "tdata");

                    switch (code) {
                        case "200":
                            // The full reply is parsed into StoreManagementBean. Its tdata gives
                            // the remark shown on the card and the stat, url and type kept for
                            // onClick.
                            StoreManagementBean storeManagementBean = GsonUtil.getBeanFromJson(string, StoreManagementBean.class);

                            //设置状态
                            arashiManagementStatusText.setText(storeManagementBean.getTdata().getRemark());
                            accessStatus = storeManagementBean.getTdata().getStat();
                            storeUri = storeManagementBean.getTdata().getUrl();
                            openType = storeManagementBean.getTdata().getType();

                            //设置list场馆
                            if (storeManagementBean.getTdata().getList() != null && storeManagementBean.getTdata().getList().size() > 0) {
                                //统计已上架个数
                                int upShelfCount = 0;
                                // Counts the venues already "2" so the all row starts as "2" only
                                // when every venue is on. With 2 of 3 on, it starts as "0".
                                for (int i = 0; i < storeManagementBean.getTdata().getList().size(); i++) {
                                    if (storeManagementBean.getTdata().getList().get(i).getIs_shop().equals("2")) {
                                        upShelfCount++;
                                    }
                                }

                                //全部场馆
                                StoreManagementBean.TdataBean.ListBean listBean = new StoreManagementBean.TdataBean.ListBean();
                                listBean.setVenuename("全部场馆");
                                listBean.setAll(true);
                                if (upShelfCount == storeManagementBean.getTdata().getList().size()) {
                                    listBean.setIs_shop("2");
                                } else {
                                    listBean.setIs_shop("0");
                                }

                                // The all row is inserted into the server's own list, which
                                // becomes the adapter's data, and every loop that starts at 1
                                // depends on this position. A null or empty list skips this block
                                // and leaves the adapter's previous data in place.
                                storeManagementBean.getTdata().getList().add(0, listBean);
                                storeManagementAdapter.setNewInstance(storeManagementBean.getTdata().getList());

                            }
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }

                }, throwable -> toast("网络异常"));
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            // The card acts on the stat from the last load: an empty stat does nothing and "-2"
            // opens YogaArashiRegisteredActivity. For "1", storeUri opens in StoreWebActivity when
            // openType is "1" and in StoreCodeActivity with a last argument of 1 otherwise. Any
            // other stat does nothing.
            case R.id.arashi_management_status_card:

                //状态为空时不处理
                if (StringUtil.isEmpty(accessStatus)) {
                    return;
                }
                //未申请
                if ("-2".equals(accessStatus)) {
                    //进行商城申请
                    YogaArashiRegisteredActivity.start(this);
                    return;
                }

                //已认证
                if ("1".equals(accessStatus)) {
                    if ("1".equals(openType)) {
                        //打开webview
                        StoreWebActivity.startStoreWebIntent(this, storeUri);
                    } else {
                        //打开二维码界面
                        StoreCodeActivity.startStoreCodeIntent(this, storeUri, 1);
                    }
                }
                break;
        }
    }

    /**
     * This is a static entry point with no extras; all data comes from the server in onResume.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, YogaArashiManagementActivity.class));
    }

}
