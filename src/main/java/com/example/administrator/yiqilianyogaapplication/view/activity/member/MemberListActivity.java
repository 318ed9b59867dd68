/*
 * Shows the venue's members in a RecyclerView with sticky letter headers and an A-Z index bar, and
 * lets the user add, search, open details or filter. onResume loads the full list through
 * getMemList unless flag is set. The filter screen returns its criteria through a result callback,
 * which stores them in the fields and calls screeningData. Both loaders post an encrypted form
 * with a token and an MCA action name to the same URL, then refill the shared list, push it to the
 * adapter, index bar and decoration, and add a footer with the row count.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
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
import com.hjq.shape.view.ShapeTextView;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 会员
 */
public class MemberListActivity extends BaseActivity {

    /**
     * The list, sticky headers and A-Z index are hidden until a load returns code 200, or the
     * full load returns 199.
     */
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RelativeLayout searchLayout;
    private RelativeLayout btSearch;
    private ImageView memberSearchImage;
    private RelativeLayout shaixuanLayout;
    private RelativeLayout contentLayout;
    private RecyclerView rvMain;
    private IndexBar indexBar;//A-Z 导航
    private TextView tvSideBarHint;//显示指示器 中间显示
    private LinearLayoutManager linearLayoutManager;
    private SuspensionDecoration mDecoration;
    private MemberAndVisitorsAdapter memberAndVisitorsAdapter;
    private LinearLayoutCompat bottomBody;
    private ShapeTextView massBtn;

    /**
     * When true, onResume skips the full reload so filtered rows stay on screen. It becomes true
     * on opening the filter screen and false again only when the add or search screen is opened,
     * so after a filter every later resume keeps the filtered rows until one of those is tapped.
     */
    private boolean flag = false;
    /**
     * This one list object is shared by the sticky-header decoration, the index bar and the
     * adapter. It is refilled in place, never replaced, so their references stay
     * valid.
     */
    private List<MemberAndVisitorsBaen.TdataBean> tdataBeanList = new ArrayList<>();
    /**
     * Last filter criteria, kept so the filter screen opens with them filled in; the strings start
     * empty and the ints at 0, except birthdayType and enrollmentType, which start at 1.
     */
    private String bstime = "";
    private String betime = "";
    private String jstime = "";
    private String jetime = "";
    private int cardflag = 0;
    private int type = 0;
    private int creditType = 0;
    private String start_credit = "";
    private String end_credit = "";
    private int birthdayType = 1;
    private int enrollmentType = 1;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_list;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // _context is the context both loaders pass to MainApplication.getTOKEN for the request
        // token.
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        btSearch = (RelativeLayout) findViewById(R.id.bt_search);
        memberSearchImage = (ImageView) findViewById(R.id.member_search_image);
        shaixuanLayout = (RelativeLayout) findViewById(R.id.shaixuan_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        rvMain = (RecyclerView) findViewById(R.id.rv_main);
        indexBar = (IndexBar) findViewById(R.id.indexBar);
        tvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        bottomBody = (LinearLayoutCompat) findViewById(R.id.bottom_body);
        massBtn = (ShapeTextView) findViewById(R.id.mass_btn);

        toolbarGeneralTitle.setText("会员");
        toolbarGeneralMenu.setText("新增");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);

        massBtn.setOnClickListener(v -> MassTextingActivity.start(getActivity()));

        toolbarGeneralBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbarGeneralMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing flag makes the next onResume reload the full list, so a member added on
                // that screen shows up on return.
                flag = false;
                AddNewMemberActivity.start(MemberListActivity.this, false, null);
            }
        });

        findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing flag here means returning from search reloads the full list instead of
                // keeping earlier filter results.
                flag = false;
                flag = false;
                Intent intent = new Intent(MemberListActivity.this, SearchActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        //创建布局管理
        linearLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        rvMain.setLayoutManager(linearLayoutManager);
        //设置悬停
        mDecoration = new SuspensionDecoration(this, tdataBeanList)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        25, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xFFEFEFEF)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        15, getResources().getDisplayMetrics()))
                .setColorTitleFont(getResources().getColor(android.R.color.black));
        //如果add两个，那么按照先后顺序，依次渲染。
        rvMain.addItemDecoration(mDecoration);

        // The adapter starts on the shared list, so the decoration and the adapter see the same
        // rows after every load.
        memberAndVisitorsAdapter = new MemberAndVisitorsAdapter(tdataBeanList);
        rvMain.setAdapter(memberAndVisitorsAdapter);

        //indexBar初始化
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setmLayoutManager(linearLayoutManager);//设置RecyclerView的LayoutManager

        memberAndVisitorsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Rows are read from the adapter's data, which holds the same list as
                // tdataBeanList.
                String user_id = memberAndVisitorsAdapter.getData().get(i).getUser_id();
                String id = memberAndVisitorsAdapter.getData().get(i).getId();
                // Both the record id and the user_id of the tapped row go to the details screen.
                MemberDetailsActivity.start(MemberListActivity.this, id, user_id, false);
            }
        });

        shaixuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before launching so the resume that follows the filter screen's return does
                // not replace the filtered rows with the full list.
                flag = true;
                Intent intent = new Intent(MemberListActivity.this, MemberScreeningActivity.class);
                // Current criteria go out so the filter screen can show them; the credit range
                // travels under the keys creditStartCount and creditEndCount, not under the field
                // names.
                intent.putExtra("isMember", "1");
                intent.putExtra("bstime", bstime);
                intent.putExtra("betime", betime);
                intent.putExtra("jstime", jstime);
                intent.putExtra("jetime", jetime);
                intent.putExtra("cardflag", cardflag);
                intent.putExtra("type", type);
                intent.putExtra("creditType", creditType);
                intent.putExtra("creditStartCount", start_credit);
                intent.putExtra("creditEndCount", end_credit);
                intent.putExtra("birthdayType", birthdayType);
                intent.putExtra("enrollmentType", enrollmentType);
                startActivityForResult(intent, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, @Nullable Intent data) {
                        // Only an OK result with data applies; any other result leaves the fields
                        // and the shown list as they were.
                        if (resultCode == Activity.RESULT_OK) {
                            if (data != null) {
                                bstime = data.getStringExtra("bstime");
                                betime = data.getStringExtra("betime");
                                jstime = data.getStringExtra("jstime");
                                jetime = data.getStringExtra("jetime");
                                // Missing int extras fall back to 0, except birthdayType and
                                // enrollmentType, which fall back to 1, the same as their starting
                                // values.
                                cardflag = data.getIntExtra("cardflag", 0);
                                type = data.getIntExtra("type", 0);
                                creditType = data.getIntExtra("creditType", 0);
                                start_credit = data.getStringExtra("creditStartCount");
                                end_credit = data.getStringExtra("creditEndCount");
                                birthdayType = data.getIntExtra("birthdayType", 1);
                                enrollmentType = data.getIntExtra("enrollmentType", 1);

                                // The int criteria become strings by concatenation, so cardflag 2
                                // is sent as "2"; birthdayType and enrollmentType are stored for
                                // the next visit but not passed to the request.
                                screeningData(bstime, betime, jstime, jetime, cardflag + "", type + "", creditType + "", start_credit, end_credit);
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void doActivityResult(int requestCode, @Nullable Intent data) {
        // Request code 1856 carries every criterion as a string extra, including cardflag, type
        // and creditType, and passes them to screeningData without storing them in the fields.
        if (requestCode == 1856) {
            String bstime = data.getStringExtra("bstime");
            String betime = data.getStringExtra("betime");
            String jstime = data.getStringExtra("jstime");
            String jetime = data.getStringExtra("jetime");
            String cardflag = data.getStringExtra("cardflag");
            String type = data.getStringExtra("type");
            String creditType = data.getStringExtra("creditType");
            String creditStartCount = data.getStringExtra("creditStartCount");
            String creditEndCount = data.getStringExtra("creditEndCount");
            screeningData(bstime, betime, jstime, jetime, cardflag, type, creditType, creditStartCount, creditEndCount);
        }
    }

    //会员/访客列表
    private void getMemList() {
        // Asks for page 1 with num 5000 in a single request; no later page is ever requested, so
        // the list is whatever that one page returns.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_getUserList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("num", 5000);
        pdata.put("page", 1);
        params.put("pdata", pdata);
        // RxLife.asOnMain delivers the reply on the main thread and ties the subscription to this
        // activity's lifecycle, so views can be changed inside the callback.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // The reply is kept as a raw string and code and msg are pulled out as
                    // strings, so the switch compares text such as "200".
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    switch (code) {
                        case "200":
                            contentLayout.setVisibility(View.VISIBLE);
                            MemberAndVisitorsBaen memberAndVisitorsBaen = GsonUtil.getBeanFromJson(result, MemberAndVisitorsBaen.class);
                            tdataBeanList.clear();
                            tdataBeanList.addAll(memberAndVisitorsBaen.getTdata());
                            // setList is given the shared list itself, so the adapter's data and
                            // tdataBeanList hold the same rows when a click looks up a position.
                            memberAndVisitorsAdapter.setList(tdataBeanList);
                            // The index bar is handed the refreshed rows and redrawn with
                            // invalidate, so a letter tap scrolls through linearLayoutManager to
                            // the new positions.
                            indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                                    .setNeedRealIndex(false)//实际存在的index,就是有really is
                                    .setmLayoutManager(linearLayoutManager)//设置RecyclerView的LayoutManager
                                    .setmSourceDatas(tdataBeanList)//设置数据
                                    .invalidate();
                            // The decoration gets the same list so sticky headers are worked out
                            // from the rows now shown.
                            mDecoration.setmDatas(tdataBeanList);
                            // A footer is inflated on each load and given to setFooterView with
                            // the row count; for example 37 rows show 共37名会员.
                            View footerView = LayoutInflater.from(this).inflate(R.layout.course_footer_layout, null);
                            TextView footerText = footerView.findViewById(R.id.course_footer_content);
                            footerText.setText("共" + memberAndVisitorsBaen.getTdata().size() + "名会员");
                            memberAndVisitorsAdapter.setFooterView(footerView);
                            break;
                        // Code 199 means the venue has no members. The content is shown, the
                        // adapter emptied and the empty view shown.
                        case "199":
                            contentLayout.setVisibility(View.VISIBLE);
                            memberAndVisitorsAdapter.setList(new ArrayList<>());
                            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                            TextView emptyContent = emptyView.findViewById(R.id.empty_content);
                            emptyContent.setText("场馆暂无会员");
                            memberAndVisitorsAdapter.setEmptyView(emptyView);
                            break;
                        default:
                            // Any other code shows the server's msg and leaves the current rows
                            // and visibility as they were.
                            toast(msg);
                            break;
                    }
                });
    }

    //筛选数据
    private void screeningData(String bstime, String betime, String jstime,
                               String jetime, String cardflag, String type,
                               String creditType, String creditStartCount, String creditEndCount) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        // Filtering uses a different action from the full load and always sends urole "10".
        params.put("MCA", "user_iossearchUserByName");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("urole", "10");
        pdata.put("bstime", bstime);
        pdata.put("betime", betime);
        pdata.put("jstime", jstime);
        pdata.put("jetime", jetime);
        pdata.put("cardflag", cardflag);
        pdata.put("type", type);
        // creditType "0" or "1" sends only the type; any other value, null included, also sends
        // the start and end credit, so "2" with "5" and "20" sends all three.
        if ("0".equals(creditType) || "1".equals(creditType)) {
            pdata.put("creditType", creditType);
        } else {
            pdata.put("creditType", creditType);
            pdata.put("start_credit", creditStartCount);
            pdata.put("end_credit", creditEndCount);
        }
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
                            contentLayout.setVisibility(View.VISIBLE);
                            MemberAndVisitorsBaen memberAndVisitorsBaen = GsonUtil.getBeanFromJson(result, MemberAndVisitorsBaen.class);
                            tdataBeanList.clear();
                            tdataBeanList.addAll(memberAndVisitorsBaen.getTdata());
                            // Here the adapter, the index bar and decoration all read
                            // tdataBeanList, so they hold the same rows in
                            // the same order for the headers to line up.
                            memberAndVisitorsAdapter.setList(tdataBeanList);
                            indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                                    .setNeedRealIndex(false)//实际存在的index,就是有really is
                                    .setmLayoutManager(linearLayoutManager)//设置RecyclerView的LayoutManager
                                    .setmSourceDatas(tdataBeanList)//设置数据
                                    .invalidate();
                            mDecoration.setmDatas(tdataBeanList);

                            // Here the footer counts only the filtered rows, not every member of
                            // the venue.
                            View footerView = LayoutInflater.from(this).inflate(R.layout.course_footer_layout, null);
                            TextView footerText = footerView.findViewById(R.id.course_footer_content);
                            footerText.setText("共" + memberAndVisitorsBaen.getTdata().size() + "名会员");
                            memberAndVisitorsAdapter.setFooterView(footerView);
                            break;
                        case "199":
                            // The adapter is given a new empty list, so it stops sharing
                            // tdataBeanList, which keeps its previous rows until a later 200 reply
                            // refills it; contentLayout's visibility is not changed in this
                            // branch.
                            memberAndVisitorsAdapter.setList(new ArrayList<>());
                            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                            TextView emptyContent = emptyView.findViewById(R.id.empty_content);
                            emptyContent.setText("场馆暂无会员");
                            memberAndVisitorsAdapter.setEmptyView(emptyView);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, the first display included, so the full list is
        // fetched whenever flag is false.
        if (!flag) {
            getMemList();
        }
    }
}
