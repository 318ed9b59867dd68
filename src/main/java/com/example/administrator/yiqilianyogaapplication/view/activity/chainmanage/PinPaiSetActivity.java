/*
 * Shows brand settings: the brand logo and name, the headquarters venue name and a list of branch
 * venues. getUser_2() and choose() run in initView and again on every onResume, so the screen
 * refreshes after returning from the edit screens it opens. getUser_2() fills the header and binds
 * the change row to PinPaiPhoptActivity with the current name and logo. choose() splits the venue
 * list into the headquarters entry, shown on tvZongven with its id kept in mianVenueId, and the
 * branches in list. Tapping the headquarters or a branch opens ManageActivity with that venue's
 * id; the add row opens it with no id.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.MyCGFShowAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CGListBean;
import com.example.administrator.yiqilianyogaapplication.bean.GZBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.ManageActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.example.administrator.yiqilianyogaapplication.widget.MyListView;
import com.hjq.image.ImageLoader;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class PinPaiSetActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private CircleImageView civHead;
    private RelativeLayout rlChange;
    private TextView tvName;
    private TextView tvZongven;
    private RelativeLayout rlAdd;
    private MyListView lvFendian;
    CGListBean cgListBean;
    GZBean gzBean;
    /**
     * Replaced with a new instance on every successful venue load instead of being notified.
     */
    MyCGFShowAdapter mAdapter;
    /**
     * Holds only branch venues; the headquarters entry is kept out of it so list indexes match the
     * rows of lvFendian.
     */
    List<CGListBean.TdataBean> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pin_pai_set;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetching here picks up changes made in PinPaiPhoptActivity or ManageActivity once the
        // user comes back.
        getUser_2();
        choose();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        //初始化布局
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        rlChange = (RelativeLayout) findViewById(R.id.rl_change);
        civHead = (CircleImageView) findViewById(R.id.civ_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvZongven = (TextView) findViewById(R.id.tv_zongven);
        rlAdd = (RelativeLayout) findViewById(R.id.rl_add);
        lvFendian = (MyListView) findViewById(R.id.lv_fendian);

        getUser_2();
        toolbarGeneralTitle.setText("品牌设置");
        choose();
        rlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, ManageActivity.class);
                startActivity(intent);
            }
        });
        tvZongven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, ManageActivity.class);
                // Sends whatever id the latest load stored; before a successful load that contains
                // a headquarters entry, mianVenueId is still null.
                intent.putExtra("VenID",mianVenueId);
                intent.putExtra("isMain",true);
                startActivity(intent);
            }
        });
        setOnClickListener(new int[]{R.id.toolbar_general_back});
    }

    /**
     * Posts venue_brandLogoUrl. On code "200" it reads logo and bname from the nested tdata JSON,
     * loads the logo into civHead with the blanklogo drawable as the error image, and shows the
     * name. Code "199" is ignored, and any other code toasts msg.
     */
    private void getUser_2() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("Android", "Y");
        objectMap.put("_token", MainApplication.getTOKEN(_context));
        objectMap.put("MCA", "venue_brandLogoUrl");
        RxHttp.postEncryptForm(YogaUrl.URL)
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
                            String logo = GsonUtil.getJsonFromKey(tdata, "logo");
                            String bname = GsonUtil.getJsonFromKey(tdata, "bname");
                            ImageLoader.with(PinPaiSetActivity.this).load(logo).error(getResources().getDrawable(R.mipmap.blanklogo)).into(civHead);
                            tvName.setText(bname);
                            // Bound only after a successful response, so rlChange does nothing
                            // before then. Rebinding on each refresh makes the click pass the
                            // latest name and logo.
                            rlChange.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PinPaiPhoptActivity.start(PinPaiSetActivity.this,bname,logo);
                                }
                            });
                            break;
                        case "199":
                            break;
                    }
                });
    }

    /**
     * Id of the headquarters venue from the last load, read when tvZongven is tapped.
     */
    private String mianVenueId;

    /**
     * Posts the same admin_venueList request as the chain hub, but splits the result into
     * headquarters and branches.
     */
    private void choose() {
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
                    // Code "2" shows a long toast, code "199" is silent, and any other code except
                    // "200" toasts msg.
                    String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                    switch (code) {
                        default:
                            toast(msg);
                            break;
                        case "200":
                            //得到响应的json数据，写相相对应的逻辑
                            cgListBean = GsonUtil.getBeanFromJson(response, CGListBean.class);
                            list.clear();
                            if (cgListBean != null) {
                                // Each venue with headquarters equal to 1 goes to the header, and
                                // all others go to list; if several have 1, the last one wins. For
                                // example, tdata [A(1), B(0), C(0)] puts A's name on tvZongven and
                                // A's id in mianVenueId, leaving list = [B, C].
                                for (int i = 0; i < cgListBean.getTdata().size(); i++) {
                                    if(1==cgListBean.getTdata().get(i).getHeadquarters()){
                                        tvZongven.setText(cgListBean.getTdata().get(i).getVenuename());
                                        mianVenueId = cgListBean.getTdata().get(i).getId();
                                    }else {
                                        list.add(cgListBean.getTdata().get(i));
                                    }
                                }

                            }

                            mAdapter = new MyCGFShowAdapter(_context, list, R.layout.choosepp_item);
                            lvFendian.setAdapter(mAdapter);
                            lvFendian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(PinPaiSetActivity.this, ManageActivity.class);
                                    // Reads from list rather than cgListBean, because cgListBean's
                                    // indexes still count the headquarters entry and would be
                                    // shifted by one or more.
                                    intent.putExtra("VenID", list.get(position).getId());
                                    startActivity(intent);
                                }
                            });
                            break;
                        case "2":
                            ToastUtil.showLong(_context, "该场馆正在审核中...");
                            break;
                        case "199":
                            break;
                    }
                });
    }

    /**
     * Only the back arrow is registered through the base-class helper, so any click reaching here
     * closes the screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }
}
