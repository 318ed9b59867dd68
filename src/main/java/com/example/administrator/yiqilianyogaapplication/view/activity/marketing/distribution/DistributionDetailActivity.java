/*
 * Shows the total promotion commission and two rows that open the employee and the member/visitor
 * promotion detail screens. initView binds the views, sets the title, starts the one commission
 * request and registers the click ids that onClick routes. getPrice posts the session token and a
 * server action name, then reads the reply as a raw JSON string. On code 200 it shows the total,
 * or "0.00" when the total is missing. Code 199 changes nothing, and any other code shows the
 * server message as a toast.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.distribution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 *@description: 推广收益
 */
public class DistributionDetailActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private TextView distributionDetailMoney;
    private RelativeLayout distributionDetailEmployeeLayout;
    private ImageView distributionDetailEmployeeIm;
    private RelativeLayout distributionDetailMemberLayout;
    private ImageView distributionDetailMemberIm;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_distribution_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context must be set before getPrice runs, because getPrice reads the login token
        // through it.
        _context=this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        distributionDetailMoney = (TextView) findViewById(R.id.distribution_detail_money);
        distributionDetailEmployeeLayout = (RelativeLayout) findViewById(R.id.distribution_detail_employee_layout);
        distributionDetailEmployeeIm = (ImageView) findViewById(R.id.distribution_detail_employee_im);
        distributionDetailMemberLayout = (RelativeLayout) findViewById(R.id.distribution_detail_member_layout);
        distributionDetailMemberIm = (ImageView) findViewById(R.id.distribution_detail_member_im);
        toolbarGeneralTitle.setText("推广明细");

        // The total is requested only here, so it is loaded once when the view is built.
        getPrice();
        // These ids are the same ones that onClick switches on, so a click on each view reaches
        // its case.
        setOnClickListener(new int[]{R.id.toolbar_general_back,R.id.distribution_detail_employee_layout,R.id.distribution_detail_member_layout});
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first, then the screen's own routing.
        super.onClick(v);
        switch (v.getId()){
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.distribution_detail_employee_layout:
                EmployeePromoteDetailActivity.start(this);
                break;
            case R.id.distribution_detail_member_layout:
                MemberVisitorsPromoteDetailActivity.start(this);
                break;
        }
    }

    private void getPrice(){
        Map<String, String> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        // The endpoint is a single URL, and MCA names the server action. Here the action returns
        // the commission total.
        map.put("MCA", "activity_getFenxiaoCommission");
        // RxLife.asOnMain delivers the reply on the main thread and ends the subscription with the
        // activity's lifecycle, so the TextView is not updated after the screen is gone.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // tdata is kept as a JSON string and searched again by key, because the total
                    // sits inside it.
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");

                    switch (code) {
                        case "200":
                            String total = GsonUtil.getJsonFromKey(tdata, "total");
                            // For example, a missing or "" total shows "0.00", and "12.50" is
                            // shown unchanged.
                            if (total==null || "".equals(total)){
                                distributionDetailMoney.setText("0.00");
                            }else {
                                distributionDetailMoney.setText(total + "");
                            }

                            break;
                        // Code 199 leaves the money text as it was in the layout, with no toast.
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });

    }
    /**
     * Opens this screen without extras, so callers need only a Context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DistributionDetailActivity.class));
    }
}
