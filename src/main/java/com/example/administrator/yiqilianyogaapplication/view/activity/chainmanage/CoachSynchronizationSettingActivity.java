/*
 * Shows and saves one chain-level flag, which the server calls is_coach, through a single
 * checkbox. initView loads the current value with brand_getBrandInfo and ticks the box when the
 * value is "1". The save button sends the box state back through brand_brandCoachSyncSet and
 * closes the screen on success. Both requests handle replies the same way: "200" is acted on,
 * "199" is ignored, and any other code shows the server's msg.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Context;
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

/**
 * 功能：教练同步设置
 */
public class CoachSynchronizationSettingActivity extends BaseActivity {

    private ConstraintLayout  toolbarGeneralLayout;
    private ImageView  toolbarGeneralBack;
    private TextView  toolbarGeneralTitle;
    private TextView  toolbarGeneralMenu;
    private CheckBox generalCardSubscribeCheck;
    private TextView generalCardSubscribeSave;

    /**
     * Launches with no extras, because the screen loads everything it needs from the server.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CoachSynchronizationSettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coach_synchronization_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context=this;
        toolbarGeneralLayout=findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack=findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle=findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu=findViewById(R.id.toolbar_general_menu);
        generalCardSubscribeCheck=findViewById(R.id.general_card_subscribe_check);
        generalCardSubscribeSave=findViewById(R.id.general_card_subscribe_save);
        toolbarGeneralTitle.setText("教练同步设置");
        // The box keeps its layout default until this reply arrives, so a save tapped before then
        // sends that default.
        getgeneralCard();
        setOnClickListener(new int[]{R.id.toolbar_general_back,R.id.general_card_subscribe_save});
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the back and save ids are registered, so these two cases cover every click routed
        // here.
        switch (view.getId()){
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.general_card_subscribe_save:
                setgeneralCard();
                break;
        }

    }

    private void setgeneralCard() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "brand_brandCoachSyncSet");
        Map<String, String> pdata = new HashMap<>();
        // Maps the checkbox to the string flag the server expects: checked sends "1" and unchecked
        // sends "0".
        if (generalCardSubscribeCheck.isChecked()){
            pdata.put("is_coach","1");
        }else {
            pdata.put("is_coach","0");
        }


        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String msg = GsonUtil.getJsonFromKey(json, "msg");
                    switch (code) {
                        case "200":
                            // The screen closes only on "200", so it stays open for another try
                            // when the save fails.
                            toast("设置成功");
                            finish();
                            break;
                        // "199" neither confirms nor reports anything, and the screen stays open.
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    private void getgeneralCard() {
        // Only the token and the action are sent; the reply's tdata carries is_coach.
        Map<String, String> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "brand_getBrandInfo");


        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String msg = GsonUtil.getJsonFromKey(json, "msg");
                    switch (code) {
                        case "200":
                            GeneralCardSubscribeBean generalCardSubscribeBean= GsonUtil.getBeanFromJson(json, GeneralCardSubscribeBean.class);
                            // Only the exact string "1" ticks the box; "0", any other value or
                            // null clears it.
                            if ("1".equals(generalCardSubscribeBean.getTdata().getIs_coach())){
                                generalCardSubscribeCheck.setChecked(true);
                            }else {
                                generalCardSubscribeCheck.setChecked(false);
                            }
                            break;
                        case "199":

                            break;
                        default:
                            // Any other code reports the server's msg and leaves the box as it
                            // was.
                            toast(msg);
                            break;
                    }
                });
    }
}
