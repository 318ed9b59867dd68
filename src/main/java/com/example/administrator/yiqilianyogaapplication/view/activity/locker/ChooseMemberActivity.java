/*
 * Lets the user pick a member from a lettered list and returns that member's user_id and name to
 * the caller with RESULT_OK. onResume loads the full list through getMemList. The filter button
 * instead opens a screening page, whose answer arrives in doActivityResult and is sent to the
 * server by screeningData. Both loaders fill the shared tdataBeanList, which the adapter, the side
 * index bar and the header decoration all read. The flag field decides whether onResume reloads
 * the full list or leaves a filtered one in place.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.locker;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.MemberAndVisitorsAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MemberAndVisitorsBaen;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.AddNewMemberActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberScreeningActivity;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class ChooseMemberActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RelativeLayout chooseMemberSearchLayout;
    private RelativeLayout chooseMemberBtSearch;
    private ImageView chooseMemberSearchImage;
    private RelativeLayout chooseMemberShaixuanLayout;
    private RecyclerView chooseMemberRvMain;
    private IndexBar chooseMemberIndexBar;
    private TextView chooseMemberTvSideBarHint;
    private RelativeLayout rlBlank;
    private ImageView kong;
    private TextView tvBlank;

    private MemberAndVisitorsAdapter memberAndVisitorsAdapter;
    private SuspensionDecoration mDecoration;//这个是Item的Header分组的类
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set to true only before opening the screening page. While it is true, onResume skips
     * getMemList, so the filtered result is not overwritten. The add and search buttons set it
     * back to false, so coming back from either of them reloads the full list.
     */
    private boolean flag = false;
    /**
     * Shared data list. The decoration is built on this instance and the index bar is pointed at
     * it after each load, so both loaders refill it in place with clear and addAll.
     */
    private List<MemberAndVisitorsBaen.TdataBean> tdataBeanList = new ArrayList<MemberAndVisitorsBaen.TdataBean>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_member;
    }

    @Override
    protected void initView(Bundle bundle) {
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        chooseMemberSearchLayout = (RelativeLayout) findViewById(R.id.choose_member_search_layout);
        chooseMemberBtSearch = (RelativeLayout) findViewById(R.id.choose_member_bt_search);
        chooseMemberSearchImage = (ImageView) findViewById(R.id.choose_member_search_image);
        chooseMemberShaixuanLayout = (RelativeLayout) findViewById(R.id.choose_member_shaixuan_layout);
        chooseMemberRvMain = (RecyclerView) findViewById(R.id.choose_member_rv_main);
        chooseMemberIndexBar = (IndexBar) findViewById(R.id.choose_member_indexBar);
        chooseMemberTvSideBarHint = (TextView) findViewById(R.id.choose_member_tvSideBarHint);
        rlBlank = (RelativeLayout) findViewById(R.id.rl_blank);
        kong = (ImageView) findViewById(R.id.kong);
        tvBlank = (TextView) findViewById(R.id.tv_blank);

        toolbarGeneralTitle.setText("会员");
        toolbarGeneralMenu.setText("新增");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralMenu.setVisibility(View.VISIBLE);


        linearLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局管理器为 线性布局
        chooseMemberRvMain.setLayoutManager(linearLayoutManager);
        // Group headers are 25dp tall, with 15sp black text on a light grey band. applyDimension
        // turns these sizes into pixels; for example, 25dp becomes 50px on a screen with density
        // 2.
        mDecoration = new SuspensionDecoration(this, tdataBeanList)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xFFefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()))
                .setColorTitleFont(getResources().getColor(android.R.color.black));
        chooseMemberRvMain.addItemDecoration(mDecoration);

        //设置适配器
        memberAndVisitorsAdapter = new MemberAndVisitorsAdapter(tdataBeanList);
        chooseMemberRvMain.setAdapter(memberAndVisitorsAdapter);

        //使用indexBar
        chooseMemberIndexBar.setmPressedShowTextView(chooseMemberTvSideBarHint)//设置HintTextView
                .setmLayoutManager(linearLayoutManager);
        //注册item点击事件
        memberAndVisitorsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads from the adapter's own data, which is the list on screen, so the position
                // maps to the tapped row. The caller receives the id and name only through
                // setResult before finish.
                String user_id = memberAndVisitorsAdapter.getData().get(position).getUser_id();
                String realname = memberAndVisitorsAdapter.getData().get(position).getRealname();
                Intent intent = new Intent();
                intent.putExtra("user_id", user_id);
                intent.putExtra("memberName", realname);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // One listener covers back, add, search and filter, and onClick tells them apart by view
        // id.
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.choose_member_bt_search, R.id.choose_member_shaixuan_layout);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // 1856 is the request code used when the filter button opens MemberScreeningActivity, so
        // only that result is handled.
        if (requestCode == 1856) {
            String bstime = data.getStringExtra("bstime");
            String betime = data.getStringExtra("betime");
            String jstime = data.getStringExtra("jstime");
            String jetime = data.getStringExtra("jetime");
            // Integer extras fall back to 0 when absent and are turned into strings. For example,
            // a missing creditType becomes "0", which screeningData treats as a type without a
            // range.
            String cardflag = String.valueOf(data.getIntExtra("cardflag", 0));//会员卡
            String type = String.valueOf(data.getIntExtra("type", 0));
            String creditType = String.valueOf(data.getIntExtra("creditType", 0));
            String creditStartCount = data.getStringExtra("creditStartCount");
            String creditEndCount = data.getStringExtra("creditEndCount");

            screeningData(bstime, betime, jstime, jetime, cardflag, type, creditType, creditStartCount, creditEndCount);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                flag = false;
                // flag is cleared first so that onResume reloads the full list when this page
                // returns to the front.
                AddNewMemberActivity.start(this, false, null);
                break;
            case R.id.choose_member_bt_search:
                flag = false;
                Intent intent = new Intent(this, ChooseMemberSearchActivity.class);
                intent.putExtra("type", "1");
                // Started with startActivity rather than for a result, so nothing comes back from
                // the search page to doActivityResult.
                startActivity(intent);
                break;
            case R.id.choose_member_shaixuan_layout:
                flag = true;
                Bundle bundle = new Bundle();
                bundle.putString("isMember", "1");
                // The bundle tells the screening page isMember is 1, and request code 1856 routes
                // its answer back to doActivityResult.
                startActivityForResult(MemberScreeningActivity.class, bundle, 1856);
                break;
        }
    }

    private void screeningData(String bstime, String betime, String jstime, String jetime, String cardflag, String type, String creditType, String creditStartCount, String creditEndCount) {
        // The outer params carry the platform flag, the session token and the MCA action name. The
        // filter values go in the nested pdata map.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_iossearchUserByName");//会籍获取会员列表
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("urole", "10");//学员角色
        pdata.put("bstime", bstime);
        pdata.put("betime", betime);
        pdata.put("jstime", jstime);
        pdata.put("jetime", jetime);
        pdata.put("cardflag", cardflag);
        pdata.put("type", type);
        // Credit types 0 and 1 send no range. Any other value also sends start_credit and
        // end_credit; for example, creditType 2 with counts 5 and 20 asks for that range.
        if ("0".equals(creditType) || "1".equals(creditType)) {
            pdata.put("creditType", creditType);
        } else {
            pdata.put("creditType", creditType);
            pdata.put("start_credit", creditStartCount);
            pdata.put("end_credit", creditEndCount);
        }

        params.put("pdata", pdata);

        // RxLife.asOnMain delivers the reply on the main thread and binds the subscription to this
        // activity's lifecycle, so the view updates in the lambda run on the UI thread.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    // Code 200 shows the list, 199 shows the blank layout, and any other code
                    // shows the server message in a toast.
                    switch (code) {
                        case "200":
                            rlBlank.setVisibility(View.GONE);
                            MemberAndVisitorsBaen memberAndVisitorsBaen = GsonUtil.getBeanFromJson(result, MemberAndVisitorsBaen.class);
                            // The list is cleared and refilled in place rather than replaced,
                            // because the decoration was built on this same list object.
                            tdataBeanList.clear();
                            tdataBeanList.addAll(memberAndVisitorsBaen.getTdata());
                            // The shared list is refreshed before the index bar and the
                            // decoration, which read the same list for letters and group headers.
                            // setNewInstance skips the list the adapter already holds, so the
                            // refill is announced to it as well.
                            memberAndVisitorsAdapter.setNewInstance(tdataBeanList);
                            memberAndVisitorsAdapter.notifyDataSetChanged();

                            //使用indexBar
                            chooseMemberIndexBar.setmPressedShowTextView(chooseMemberTvSideBarHint)//设置HintTextView
                                    .setNeedRealIndex(false)//设置是否需要真实的索引
                                    .setmLayoutManager(linearLayoutManager)//设置RecyclerView的LayoutManager
                                    .setmSourceDatas(tdataBeanList)//设置数据
                                    .invalidate();
                            // The decoration is handed the list again after the refill, so its
                            // headers match the new rows.
                            mDecoration.setmDatas(tdataBeanList);

                            // The footer counts the parsed rows; for example, 37 members gives
                            // 共37名会员. A new footer view is inflated on every successful load.
                            View inflate = LayoutInflater.from(this).inflate(R.layout.course_footer_layout, null);
                            TextView course_footer_content = inflate.findViewById(R.id.course_footer_content);
                            course_footer_content.setText("共" + memberAndVisitorsBaen.getTdata().size() + "名会员");
                            memberAndVisitorsAdapter.setFooterView(inflate);
                            break;
                        case "199":
                            // On 199 the blank layout is shown, while the list and footer from the
                            // previous load stay as they were.
                            rlBlank.setVisibility(View.VISIBLE);
                            break;
                        default:
                            toast(msg);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the page first appears, so the full list loads once without any
        // click. After a return from the screening page, flag is true and this call is skipped.
        if (!flag) {
            getMemList();
        }
    }

    private void getMemList() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_getUserList");
        Map<String, Object> pdata = new HashMap<>();
        // Asks for page 1 with num set to 2000, so a single request fetches up to that many
        // members with no further paging.
        pdata.put("num", 2000);
        pdata.put("page", 1);
        params.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    switch (code) {
                        case "200":
                            rlBlank.setVisibility(View.GONE);
                            MemberAndVisitorsBaen memberAndVisitorsBaen = GsonUtil.getBeanFromJson(result, MemberAndVisitorsBaen.class);
                            tdataBeanList.clear();
                            tdataBeanList.addAll(memberAndVisitorsBaen.getTdata());
                            // The adapter gets the parsed list itself, while the index bar and the
                            // decoration read tdataBeanList, which holds the same items after
                            // addAll.
                            memberAndVisitorsAdapter.setNewInstance(memberAndVisitorsBaen.getTdata());

                            //使用indexBar
                            chooseMemberIndexBar.setmPressedShowTextView(chooseMemberTvSideBarHint)//设置HintTextView
                                    .setNeedRealIndex(false)//设置是否需要真实的索引
                                    .setmLayoutManager(linearLayoutManager)//设置RecyclerView的LayoutManager
                                    .setmSourceDatas(tdataBeanList)//设置数据
                                    .invalidate();
                            mDecoration.setmDatas(tdataBeanList);

                            View inflate = LayoutInflater.from(this).inflate(R.layout.course_footer_layout, null);
                            TextView course_footer_content = inflate.findViewById(R.id.course_footer_content);
                            // Same footer as in screeningData, counting the rows of this load.
                            course_footer_content.setText("共" + memberAndVisitorsBaen.getTdata().size() + "名会员");
                            memberAndVisitorsAdapter.setFooterView(inflate);
                            break;
                        case "199":
                            rlBlank.setVisibility(View.VISIBLE);
                            break;
                        default:
                            toast(msg);
                    }
                });
    }
}
