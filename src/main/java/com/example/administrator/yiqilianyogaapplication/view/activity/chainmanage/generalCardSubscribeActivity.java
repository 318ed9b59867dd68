/*
 * Shows and saves the brand's is_tongka flag as a single checkbox. initView calls getgeneralCard
 * right away, which fetches brand info and checks the box only when tdata.is_tongka is "1".
 * Tapping save sends "1" or "0" from the current box state through setgeneralCard and closes the
 * screen on code 200. Both requests use the shared token envelope, ignore code 199, toast the
 * server msg for other codes and show a fixed toast on network failure.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.GeneralCardSubscribeBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class generalCardSubscribeActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private CheckBox generalCardSubscribeCheck;
    private TextView generalCardSubscribeSave;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Assigned before getgeneralCard runs, since that request and setgeneralCard both read it
        // to fetch the token.
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        generalCardSubscribeCheck = (CheckBox) findViewById(R.id.general_card_subscribe_check);
        generalCardSubscribeSave = (TextView) findViewById(R.id.general_card_subscribe_save);
        toolbarGeneralTitle.setText("通卡代约设置");
        // The load is asynchronous, so the box shows its layout default until the reply arrives; a
        // save tapped before then sends that default.
        getgeneralCard();
        setOnClickListener(R.id.toolbar_general_back, R.id.general_card_subscribe_save);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_general_card_subscribe;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.general_card_subscribe_save:
                setgeneralCard();
                break;
            default:
                break;
        }
    }

    /**
     * 通卡设置
     */
    private void setgeneralCard() {

        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "brand_tongkaSet");

        Map<String, Object> pdata = new HashMap<>();
        // Maps the box to the string flag, e.g. checked sends "1" and unchecked "0", the same
        // values getgeneralCard reads back.
        if (generalCardSubscribeCheck.isChecked()) pdata.put("is_tongka", "1");
        else pdata.put("is_tongka", "0");
        map.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {

                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");

                    // Only 200 closes the screen; 199 leaves it open with no message.
                    switch (code) {
                        case "200":
                            toast("设置成功");
                            finish();
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }

                }, throwable -> toast("网络请求失败"));

    }

    /**
     * 获取设置状态
     */
    private void getgeneralCard() {

        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "brand_getBrandInfo");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {

                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");

                    switch (code) {
                        case "200":
                            // The reply is parsed a second time, now into
                            // GeneralCardSubscribeBean, to reach tdata.is_tongka.
                            GeneralCardSubscribeBean bean = GsonUtil.getBeanFromJson(result, GeneralCardSubscribeBean.class);
                            // Calling equals on the literal means a missing is_tongka does not
                            // throw; any value other than "1", null included, leaves the box
                            // unchecked.
                            if ("1".equals(bean.getTdata().getIs_tongka())) generalCardSubscribeCheck.setChecked(true);
                            else generalCardSubscribeCheck.setChecked(false);
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }

                }, throwable -> toast("网络请求失败"));

    }
}
