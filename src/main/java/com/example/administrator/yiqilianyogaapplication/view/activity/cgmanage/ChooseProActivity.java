/*
 * Lets the user drill down a server-supplied place list, from province to city to district, and
 * returns the chosen codes plus a combined name to the calling activity. addressType holds the
 * current level. A tap on an item stores that level's name and code, moves addressType one level
 * down and calls getPlace with the tapped code as the parent. Back moves addressType one level up
 * and refetches the parent's list. getPlace fills the adapter, and it ends the screen with the
 * current selection when a list comes back empty or the response code is 199.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.cgmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.AddressAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.PlaceBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class ChooseProActivity extends BaseActivity {

    /** * ***************************************** 顶部标题栏  ***************************************** */
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;

    private RecyclerView addressRecycler;
    private AddressAdapter addressAdapter;
    /**
     * The current level decides three things: the type sent to getPlace, which branch an item tap
     * takes, and how far back goes. It must match what the adapter is currently showing.
     */
    private String addressType = "1"; //1省 2市 3区县

    /**
     * These values are kept across levels and sent back as extras. City and region names are
     * stored with a leading space so plain concatenation reads well. For example, "A" + " B" + "
     * C" gives the addressName "A B C".
     */
    private String provincesCode = "";
    private String cityCode = "";
    private String regionCode = "";
    private String provincesName = "";
    private String cityName = "";
    private String regionName = "";

    private List<PlaceBean.TdataBean> provincesDataList = new ArrayList<>();
    private List<PlaceBean.TdataBean> cityDataList = new ArrayList<>();
    private List<PlaceBean.TdataBean> regionDataList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_pro;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;

        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        addressRecycler = findViewById(R.id.address_recycler);

        toolbarGeneralTitle.setText("地区");
        addressRecycler.setLayoutManager(new LinearLayoutManager(ChooseProActivity.this));
        // The adapter starts empty and is filled asynchronously by the getPlace callback.
        addressAdapter = new AddressAdapter(new ArrayList<>());
        setOnClickListener(R.id.toolbar_general_back);
        addressRecycler.setAdapter(addressAdapter);
        // Parent code "0" with type "1" requests the province list.
        getPlace(addressType,"0");

        addressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                if ("1".equals(addressType)) {
                    provincesName = addressAdapter.getData().get(i).getName();
                    provincesCode = addressAdapter.getData().get(i).getCode();
                    addressType = "2";
                    // Clearing the list before fetching keeps stale provinces from being tapped
                    // while the city request is still in flight.
                    addressAdapter.setNewInstance(new ArrayList<>());
                    getPlace(addressType,provincesCode);
                    // setIsRegion is false for the province and city lists and true only for the
                    // district list.
                    addressAdapter.setIsRegion(false);
                } else if ("2".equals(addressType)) {
                    cityName = " "+addressAdapter.getData().get(i).getName();
                    cityCode = addressAdapter.getData().get(i).getCode();
                    addressType = "3";
                    addressAdapter.setNewInstance(new ArrayList<>());
                    getPlace(addressType,cityCode);
                    addressAdapter.setIsRegion(true);
                } else if ("3".equals(addressType)) {
                    regionCode = addressAdapter.getData().get(i).getCode();
                    regionName = " "+addressAdapter.getData().get(i).getName();
                    // The "其他区域" entry that getPlace appends (code "0") leaves regionName empty,
                    // so addressName ends at the city while regionCode is still "0".
                    if (regionName.trim().equals("其他区域")) {
                        regionName = "";
                    }

                    Intent intent = new Intent();
                    intent.putExtra("provincesCode",provincesCode);
                    intent.putExtra("cityCode",cityCode);
                    intent.putExtra("regionCode",regionCode);
                    intent.putExtra("addressName",provincesName+cityName+regionName);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // From districts this reloads the cities of the stored province; from cities it reloads
        // the provinces with parent "0". Only at the province level does it leave the screen.
        // Stored city and region values stay until the next selection overwrites them.
        if("3".equals(addressType)) {
            addressType="2";
            addressAdapter.setIsRegion(false);
            getPlace(addressType,provincesCode);
        } else if ("2".equals(addressType)) {
            addressType="1";
            getPlace(addressType,"0");
            addressAdapter.setIsRegion(false);
        } else if ("1".equals(addressType)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
    }

//=================================================================================================================================================================
//=====================================================================   网络请求区  ===============================================================================
//=================================================================================================================================================================
    // 省市区
    private void getPlace(String type, String code) {
        //提交数据 (公共接口)
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "brand_provinceCityCountyList");
        //请求参数 (接口)
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("type", type);    //类型*:1省 2市 3区县
        pdata.put("code", code);    //code*: 3是传市编号 默认传0

        params.put("pdata", pdata);

        // RxLife.asOnMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle, so callbacks after it is destroyed are dropped.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String res_code = GsonUtil.getJsonFromKey(result, "code");
                    String res_msg = GsonUtil.getJsonFromKey(result, "msg");
                    String res_data = GsonUtil.getJsonFromKey(result, "tdata");
                    switch (res_code) {
                        case "200":
                            PlaceBean placeBean = GsonUtil.getBeanFromJson(result, PlaceBean.class);

                            // An empty list means the tapped parent has no children, so the
                            // selection made so far is returned as final. For example, a province
                            // with no cities returns with whatever city and region values are
                            // stored, which are empty on a first pass.
                            if(placeBean.getTdata().size() <= 0) {
                                Intent intent = new Intent();
                                intent.putExtra("provincesCode",provincesCode);
                                intent.putExtra("cityCode",cityCode);
                                intent.putExtra("regionCode",regionCode);
                                intent.putExtra("addressName",provincesName+cityName+regionName);
                                setResult(RESULT_OK,intent);
                                finish();
                                break;
                            }

                            // District lists get a synthetic fallback entry with code "0". The tap
                            // handler recognises it by name and leaves it out of addressName.
                            if(type.equals("3")){
                                PlaceBean.TdataBean item = new PlaceBean.TdataBean();
                                item.setCode("0");
                                item.setId("0");
                                item.setName("其他区域");
                                placeBean.getTdata().add(item);
                            }
                            addressAdapter.setNewInstance(placeBean.getTdata());
                            break;
                        // Response code 199 also ends the screen, with whatever selection is
                        // stored at that point.
                        case "199":
                            Intent intent = new Intent();
                            intent.putExtra("provincesCode",provincesCode);
                            intent.putExtra("cityCode",cityCode);
                            intent.putExtra("regionCode",regionCode);
                            intent.putExtra("addressName",provincesName+cityName+regionName);
                            setResult(RESULT_OK,intent);
                            finish();
                            break;
                        default:
                            toast(res_msg);
                            break;
                    }
                }, throwable -> toast("网络异常"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Mirrors onBackPressed, but passes the level literals directly and closes with finish()
        // at the province level.
        if (v.getId() == R.id.toolbar_general_back) {
            if("3".equals(addressType)) {
                addressType="2";
                addressAdapter.setIsRegion(false);
                getPlace("2",provincesCode);
            } else if ("2".equals(addressType)) {
                addressType="1";
                getPlace("1","0");
            } else if ("1".equals(addressType)) {
                finish();
            }
        }
    }

}
