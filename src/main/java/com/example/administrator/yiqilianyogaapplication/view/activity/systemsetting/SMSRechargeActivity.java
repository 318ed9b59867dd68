/*
 * Loads three things on open, each through post: the package list once, and the balance and the
 * top-up records through reload. Tapping a package opens a confirm popup, and only confirming
 * calls recharge, which reloads after a successful answer. post wraps every request in the same
 * form, unpacks code, tdata and msg from the reply, and calls back on the main thread.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

/**
 * 短信充值: the balance (system_messageAccount), the packages on sale
 * (system_messagePackageList) and the past top-ups (system_messageRechargeList). Buying a
 * package only asks the server for an order (system_messageRecharge); nothing is credited here:
 * the balance and records shown are always the server's, reloaded after its answer.
 */
public class SMSRechargeActivity extends BaseActivity {

    private TextView smsRechargeBalance;
    private SmsAdapter packageAdapter, recordAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_smsrecharge;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("短信充值");
        smsRechargeBalance = findViewById(R.id.sms_recharge_balance);
        RecyclerView packagesRecycler = findViewById(R.id.sms_recharge_packages);
        RecyclerView recordsRecycler = findViewById(R.id.sms_recharge_records);
        packageAdapter = new SmsAdapter(true);
        // Packages show three to a row; the records list is a single column.
        packagesRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        packagesRecycler.setAdapter(packageAdapter);
        recordAdapter = new SmsAdapter(false);
        recordsRecycler.setLayoutManager(new LinearLayoutManager(this));
        recordsRecycler.setAdapter(recordAdapter);
        packageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The bean is read at tap time and captured, so the popup's confirm buys the package
            // that was tapped.
            SmsBean bean = packageAdapter.getData().get(position);
            new XPopup.Builder(this)
                    .asCustom(new CustomGeneralCentrePopup(this, "购买" + bean.name + "(" + bean.num + "条),需支付¥" + bean.price, () -> recharge(bean.id)))
                    .show();
        });
        setOnClickListener(R.id.toolbar_general_back);
        // The three requests go out together and may answer in any order; each one touches only
        // its own view.
        reload();
        post("system_messagePackageList", null, tdata -> packageAdapter.setNewInstance(GsonUtils.fromJson(tdata, GsonUtils.getListType(SmsBean.class))));
    }

    /** The balance and the top-up records, as the server has them. */
    private void reload() {
        // The balance is the "val" key of tdata, shown as text without change.
        post("system_messageAccount", null, tdata -> smsRechargeBalance.setText(GsonUtil.getJsonFromKey(tdata, "val")));
        post("system_messageRechargeList", null, tdata -> recordAdapter.setNewInstance(GsonUtils.fromJson(tdata, GsonUtils.getListType(SmsBean.class))));
    }

    private void recharge(String packageId) {
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("package_id", packageId);
        // On any code but 200 nothing reloads, so the screen keeps the old balance and records.
        post("system_messageRecharge", pdata, tdata -> {
            toast("订单已提交,支付完成后到账");
            reload();
        });
    }

    /** Posts an action; onOk gets tdata on 200, other codes but 199 show msg. */
    private void post(String action, Map<String, Object> pdata, Consumer<String> onOk) {
        Map<String, Object> map = new HashMap<>();
        // Every request carries the same three fields. pdata is nested as a map only when it is
        // given, so a null pdata sends no pdata key.
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", action);
        if (pdata != null) {
            map.put("pdata", pdata);
        }
        // RxLife.asOnMain delivers the results on the main thread and disposes of the subscription
        // when the activity is destroyed, so the callbacks do not touch views after that.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // code is compared as a string: 200 runs onOk, 199 is dropped without a
                    // message, and any other code shows msg in a long toast.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        // An exception thrown by onOk, for example while parsing tdata, goes to
                        // the error handler below and shows the network failure toast.
                        onOk.accept(GsonUtil.getJsonFromKey(s, "tdata"));
                    } else if (!"199".equals(code)) {
                        ToastUtil.showLong(_context, GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> toast("网络请求失败,请稍后重试"));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so any click closes the screen.
        super.onClick(v);
        finish();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /** A package (id, name, num, price) or a top-up record (num, price, create_time, status). */
    public static class SmsBean {
        String id;
        String name;
        String num;
        String price;
        String create_time;
        String status;
    }

    private static class SmsAdapter extends BaseQuickAdapter<SmsBean, BaseViewHolder> {

        private final boolean isPackage;

        SmsAdapter(boolean isPackage) {
            super(R.layout.item_sms_recharge, new ArrayList<>());
            this.isPackage = isPackage;
        }

        @Override
        protected void convert(BaseViewHolder holder, SmsBean item) {
            // A package row shows its name above "500条 ¥50". A record row shows "500条  ¥50" above
            // create_time and status.
            holder.setText(R.id.item_sms_title, isPackage ? item.name : item.num + "条  ¥" + item.price);
            holder.setText(R.id.item_sms_content, isPackage ? item.num + "条 ¥" + item.price : item.create_time + "  " + item.status);
        }
    }
}
