/*
 * Serves as the chain-management hub. On creation it binds a toolbar and a set of entry rows,
 * gives each row a click that opens a statistics, settings or management screen, and sends two
 * POST requests to YogaUrl.URL. choose() loads the venue list into lvChangguan, and ckKeyMenu()
 * shows or hides the activation-code row from the server's answer. Tapping a venue either opens
 * YQLApplication with its id and permission or, for one exact venue name, asks for confirmation
 * through isDelete(). The dialog's positive button then calls selPhone(), which posts a delete and
 * reloads the list by calling choose() again, with venID carrying the chosen id from the tap to
 * the button.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.MyCGShowAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CGListBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.InformationFillingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.ManageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.SellCardStatisticsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.classfees.ClassFeesStatisticalActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.expendcard.ExpendCardStatisticalActivity;
import com.example.administrator.yiqilianyogaapplication.widget.MyListView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class PinPaiActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RelativeLayout rlCard;
    private RelativeLayout rlPinpai;
    private RelativeLayout rlShouka,rlKsf,rl_hk;
    private LinearLayout addBranch;
    private LinearLayout searchMember;
    private MyListView lvChangguan;
    /**
     * Created lazily on the first successful venue load; later loads keep this instance and only
     * notify it.
     */
    MyCGShowAdapter mAdapter;
    private LinearLayout generalCardSubscribe;
    private LinearLayout rolePermissions;
    private LinearLayout yogaBlueMall;
    private LinearLayout integralReset;
    private LinearLayout store_management;
    private LinearLayout signCancelLayout;
    private LinearLayout coachSynchronization;
    private RelativeLayout activationCodeLayout;
    private RelativeLayout withdrawCashLayout;

    private LinearLayout otherLayout;

    /**
     * Holds the most recently parsed venue response; the item click reads venue data from here
     * rather than from list.
     */
    CGListBean cgListBean;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the same instance
     * stays attached to the adapter across reloads.
     */
    List<CGListBean.TdataBean> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pin_pai;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must come first: choose() and ckKeyMenu() read the token through _context, and the click
        // handlers build intents with it.
        _context=this;
        //初始化布局
        toolbarGeneralLayout = (ConstraintLayout)findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView)findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView)findViewById(R.id.toolbar_general_menu);
        rlCard = (RelativeLayout)findViewById(R.id.rl_card);
        rlPinpai = (RelativeLayout)findViewById(R.id.rl_pinpai);
        searchMember = (LinearLayout)findViewById(R.id.search_member);
        rlShouka = (RelativeLayout)findViewById(R.id.rl_shouka);
        rlKsf = (RelativeLayout)findViewById(R.id.rl_ksf);
        rl_hk = (RelativeLayout)findViewById(R.id.rl_hk);
        generalCardSubscribe = (LinearLayout)findViewById(R.id.general_card_subscribe);
        coachSynchronization = (LinearLayout)findViewById(R.id.coach_synchronization);
        rolePermissions = (LinearLayout)findViewById(R.id.role_permissions);
        yogaBlueMall = (LinearLayout)findViewById(R.id.yoga_blue_mall);
        integralReset = (LinearLayout)findViewById(R.id.integral_reset);
        signCancelLayout = (LinearLayout)findViewById(R.id.sign_cancel_layout);
        store_management = (LinearLayout)findViewById(R.id.store_management);
        otherLayout = (LinearLayout)findViewById(R.id.other_layout);
        activationCodeLayout = (RelativeLayout)findViewById(R.id.activation_code_layout);
        withdrawCashLayout = (RelativeLayout)findViewById(R.id.withdraw_cash_layout);


        addBranch = (LinearLayout)findViewById(R.id.add_branch);
        lvChangguan = (MyListView)findViewById(R.id.lv_changguan);

        //设置点击事件
        setOnClickListener(new int[]{R.id.toolbar_general_back});
        toolbarGeneralTitle.setText("连锁管理");

        // Both requests run once here; this activity does not override onResume, so the venue list
        // is reloaded only after a successful delete.
        choose();
        ckKeyMenu();

        rlShouka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same true flag as the class-fee and card-consumption entries below;
                // the receiving screens decide what it means.
                SellCardStatisticsActivity.startStatisticsIntent(PinPaiActivity.this,true);
            }
        });

        rlKsf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassFeesStatisticalActivity.startClassFeesStatisticalIntent(PinPaiActivity.this,true);
            }
        });

        rlPinpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, PinPaiSetActivity.class);
                startActivity(intent);
            }
        });
        rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, CGCardActivity.class);
                startActivity(intent);
            }
        });
        addBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, ManageActivity.class);
                startActivity(intent);
            }
        });
        searchMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, ChainMemberSearchActivity.class);
                startActivity(intent);
            }
        });
        generalCardSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, generalCardSubscribeActivity.class);
                startActivity(intent);
            }
        });
        rolePermissions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoleListActivity.startRoleListIntent(_context);
            }
        });
        rl_hk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpendCardStatisticalActivity.startExpendCardStatisticalIntent(PinPaiActivity.this,true);
            }
        });
        store_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreManagementActivity.srartStoreManagementIntent(PinPaiActivity.this);
            }
        });
        integralReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralResetActivity.start(PinPaiActivity.this);
            }
        });
        yogaBlueMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YogaArashiManagementActivity.start(PinPaiActivity.this);
            }
        });
        signCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignCancelActivity.start(PinPaiActivity.this);
            }
        });
        coachSynchronization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoachSynchronizationSettingActivity.start(PinPaiActivity.this);
            }
        });
        activationCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivationCodeActivity.start(PinPaiActivity.this);
            }
        });
        withdrawCashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InformationFillingActivity.start(PinPaiActivity.this);
            }
        });
    }
    /**
     * Id of the venue last picked for deletion; the item click sets it just before isDelete(), and
     * the dialog's positive button reads it.
     */
    String venID;
    /**
     * Posts admin_venueList with the Android flag and token. Code "200" parses the whole response
     * into CGListBean and refills list. Code "199" is ignored silently, any other code toasts the
     * server's msg, and a network error toasts a retry message.
     */
    private void choose(){
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("Android", "Y");
        objectMap.put("_token", MainApplication.getTOKEN(_context));
        objectMap.put("MCA", "admin_venueList");

        rxhttp.wrapper.param.RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(objectMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                    // Java matches String cases regardless of their order, so default runs only
                    // for codes other than "200" and "199" even though it is written first.
                    switch (code) {
                        default:
                            toast(msg);
                            break;
                        case "200":
                            //得到响应的json数据，写相相对应的逻辑
                            cgListBean = GsonUtil.getBeanFromJson(response,CGListBean.class);
                            // Clearing first makes a reload after a delete replace the rows
                            // instead of appending them; if parsing yields null, the list stays
                            // empty.
                            list.clear();
                            if (cgListBean!=null) {
                                list.addAll(cgListBean.getTdata());
                            }
                            // The first load creates the adapter and the item listener; a reload
                            // after selPhone() reaches the else-free branch and just notifies,
                            // because list is the same instance the adapter already holds.
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter = new MyCGShowAdapter(_context, list, R.layout.choosepp_item);
                                lvChangguan.setAdapter(mAdapter);
                                lvChangguan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Reads from cgListBean, which is reassigned on every
                                        // load; list was filled from that same tdata in the same
                                        // order, so position indexes both alike.
                                        String name = cgListBean.getTdata().get(position).getVenuename();
                                        String venuePermission = cgListBean.getTdata().get(position).getVenuePermission();
                                        // Only the venue whose name equals this exact literal
                                        // leads to the delete confirmation. Every other venue
                                        // opens YQLApplication with its id, its permission string
                                        // and type 5.
                                        if(!"请我一杯".equals(name)){
                                            Intent intent = new Intent(PinPaiActivity.this, YQLApplication.class);
                                            intent.putExtra("venueId", cgListBean.getTdata().get(position).getId());
                                            intent.putExtra("venuePermission",venuePermission );
                                            intent.putExtra("type", 5);
                                            startActivity(intent);
                                        }else {
                                            venID = cgListBean.getTdata().get(position).getId();
                                            isDelete();
                                        }
                                    }
                                });
                            }
                            break;
                        case "199":
                            break;
                    }
                }, throwable -> toast("加载失败请重试"));
    }

    /**
     * Shared by both dialog buttons. setButton registers the positive button and setButton2 the
     * negative one, so only confirming calls selPhone(venID); cancelling just lets the dialog
     * close.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    selPhone(venID);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:

                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    break;
            }
        }
    };
    /**
     * Shows a confirm/cancel dialog and relies on venID having been set by the caller beforehand.
     */
    public void isDelete(){
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("系统提示");
        alertDialog.setMessage("确定要删除此场馆吗");
        alertDialog.setButton("确定",listener);
        alertDialog.setButton2("取消",listener);
        alertDialog.show();
    }
    /**
     * Posts brand_delVenue with the venue id nested under pdata as ven_id. Code "200" toasts
     * completion and calls choose() so the list drops the deleted venue; code "199" toasts a
     * failure message; any other code toasts the server's msg.
     */
    private void selPhone(String venID){
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("Android", "Y");
        objectMap.put("_token", MainApplication.getTOKEN(_context));
        objectMap.put("MCA", "brand_delVenue");
        Map<String,Object> pdata = new HashMap<>();
        pdata.put("ven_id",venID);
        objectMap.put("pdata",pdata);
        rxhttp.wrapper.param.RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(objectMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                    switch (code) {
                        default:
                            toast(msg);
                            break;
                        case "200":
                            ToastUtil.showLong(_context,"删除完成");
                            choose();
                            break;
                        case "199":
                            ToastUtil.showLong(_context,"删除失败请重试");
                            break;
                    }
                });
    }


    /**
     * Reached only for ids registered through setOnClickListener(int[]), which here is just the
     * back arrow, so any click that arrives closes the screen after the base handling runs.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }

    /**
     * 激活码权限查询
     */
    private void ckKeyMenu() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("Android", "Y");
        objectMap.put("_token", MainApplication.getTOKEN(_context));
        objectMap.put("MCA", "brand_cdKeyMenu");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(objectMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    switch (code) {
                        default:
                            toast(msg);
                            break;
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                            // Comparing from the literal side keeps a missing tdata from throwing
                            // and simply hides the row.
                            if ("1".equals(tdata)) {
                                activationCodeLayout.setVisibility(View.VISIBLE);
                            } else {
                                activationCodeLayout.setVisibility(View.GONE);
                            }
                            break;
                        case "199":
                            break;
                    }
                });
    }
}
