/*
 * Lets the user pick the member who receives a transferred card from a list with letter headers
 * and a side index bar, then returns the picked row to the caller. initView wires the
 * RecyclerView, adapter, header decoration and index bar to one shared list. onResume loads the
 * full member list through getMemList unless flag is set. The filter button opens the screening
 * page with request 1856, and its result reaches screeningData through doActivityResult. Both
 * loaders drop the member whose id came in as user_id, refill the shared list and push it to all
 * three views. Tapping a row returns it with RESULT_OK and closes the page.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member.turncard;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import java.util.ListIterator;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * The layout and click handling come from the bound fields and onViewClicked; the data comes from
 * two server requests that end in the same list-refresh steps.
 */
public class RecipientCardMemberActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.choose_member_search_image)
    ImageView chooseMemberSearchImage;
    @BindView(R.id.choose_member_bt_search)
    RelativeLayout chooseMemberBtSearch;
    @BindView(R.id.choose_member_shaixuan_layout)
    RelativeLayout chooseMemberShaixuanLayout;
    @BindView(R.id.choose_member_search_layout)
    RelativeLayout chooseMemberSearchLayout;
    @BindView(R.id.choose_member_rv_main)
    RecyclerView chooseMemberRvMain;
    @BindView(R.id.choose_member_indexBar)
    IndexBar chooseMemberIndexBar;
    @BindView(R.id.choose_member_tvSideBarHint)
    TextView chooseMemberTvSideBarHint;
    @BindView(R.id.kong)
    ImageView kong;
    @BindView(R.id.tv_blank)
    TextView tvBlank;
    @BindView(R.id.rl_blank)
    RelativeLayout rlBlank;

    /**
     * Draws the sticky group headers from the same rows the adapter shows, so after each load it
     * gets setmDatas with the refilled list.
     */
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The one list that the adapter, index bar and decoration all read; loaders clear and refill
     * this same object instead of replacing it, so the reference the decoration received in its
     * constructor stays current.
     */
    private List<MemberAndVisitorsBaen.TdataBean> tdataBeanList = new ArrayList<>();
    private MemberAndVisitorsAdapter memberAndVisitorsAdapter;
    // true while returning from the screening page, so onResume does not reload the full list
    private boolean flag = false;
    //用户ID
    private String user_id;

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle.setText("选择收卡人");
        // The toolbar menu text is made visible here and doubles as the add-member button handled
        // in onViewClicked.
        toolbarGeneralMenu.setText("新增");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
        linearLayoutManager = new LinearLayoutManager(this);
        chooseMemberRvMain.setLayoutManager(linearLayoutManager);
        // Header height is 25dp and font size 15sp, converted to pixels for the current screen; on
        // a density of 3, for example, 25dp becomes 75 pixels.
        mDecoration = new SuspensionDecoration(this, tdataBeanList).setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xffefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()))
                .setColorTitleFont(getResources().getColor(android.R.color.black));
        chooseMemberRvMain.addItemDecoration(mDecoration);

        memberAndVisitorsAdapter = new MemberAndVisitorsAdapter(tdataBeanList);
        chooseMemberRvMain.setAdapter(memberAndVisitorsAdapter);
        // The index bar gets its hint view and layout manager now, but its rows only arrive after
        // a load sets them.
        chooseMemberIndexBar.setmPressedShowTextView(chooseMemberTvSideBarHint)//设置HintTextView
                .setmLayoutManager(linearLayoutManager);//设置RecyclerView的LayoutManager

        memberAndVisitorsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position is looked up in the adapter's current data, which is the shared
                // list.
                MemberAndVisitorsBaen.TdataBean item = memberAndVisitorsAdapter.getData().get(position);
                // The chosen bean travels under the "recipientCardBean" key, so the caller must
                // read that key from the result intent.
                Intent intent1 = new Intent();
                intent1.putExtra("recipientCardBean",item);
                setResult(RESULT_OK,intent1);
                finish();
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recipient_card_member;
    }

    /**
     * Handles results from pages started for a result; only request 1856, the screening page, is
     * acted on.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case 1856:
                String bstime = data.getStringExtra("bstime");//入会开始时间
                String betime = data.getStringExtra("betime");//入会结束时间
                String jstime = data.getStringExtra("jstime");//加入开始时间
                String jetime = data.getStringExtra("jetime");//加入结束时间
                // Integer extras fall back to 0 when absent and are sent to the server as strings.
                String cardflag = String.valueOf(data.getIntExtra("cardflag", 0));//会卡
                String type = String.valueOf(data.getIntExtra("type", 0));//状态
                String creditType = String.valueOf(data.getIntExtra("creditType", 0));//信用分
                String start_credit;//开始信用分
                String end_credit;//结束信用分
                // Credit types "0" and "1" carry no range, so both bounds become empty; any other
                // type takes creditStartCount and creditEndCount, e.g. type "2" with "60" and
                // "90".
                if ("0".equals(creditType) || "1".equals(creditType)) {
                    start_credit = "";//开始信用分
                    end_credit = "";//结束信用分
                } else {
                    start_credit = data.getStringExtra("creditStartCount");
                    end_credit = data.getStringExtra("creditEndCount");
                }
                screeningData(bstime, betime, jstime, jetime, cardflag, type, creditType, start_credit, end_credit);
                break;
        }
    }

    @OnClick({R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.choose_member_bt_search, R.id.choose_member_shaixuan_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // Clearing flag lets onResume reload the full list when the user comes back from
                // adding a member.
                flag = false;
                AddNewMemberActivity.start(this, false, null);
                break;
            case R.id.choose_member_bt_search:
                // The same reset applies on return from the search page.
                flag = false;

                Intent intent = new Intent(this, RecipientCardSearchActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.choose_member_shaixuan_layout:
                // Setting flag stops onResume from fetching the full list after the screening page
                // closes, so the filtered result requested in doActivityResult is not overwritten.
                flag = true;
                Bundle bundle = new Bundle();
                bundle.putString("isMember", "1");
                startActivityForResult(MemberScreeningActivity.class, bundle, 1856);
                break;
        }
    }

    /**
     * Sends the screening filters to the "user_iossearchUserByName" action with urole "10" and
     * shows the filtered members in place of the current list.
     */
    private void screeningData(String bstime, String betime, String jstime, String jetime, String cardflag, String type,
                               String creditType, String start_credit, String end_credit) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_iossearchUserByName");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("urole", "10");
        pdata.put("bstime", bstime);//入会开始时间
        pdata.put("betime", betime);//入会结束时间
        pdata.put("jstime", jstime);//加入开始时间
        pdata.put("jetime", jetime);//加入结束时间
        pdata.put("cardflag", cardflag);//会卡
        pdata.put("type", type);//状态
        // Both branches send creditType; only the range types add start_credit and end_credit.
        if ("0".equals(creditType) || "1".equals(creditType)) {
            pdata.put("creditType", creditType);//信用分类型
        } else {
            pdata.put("creditType", creditType);//信用分类型
            pdata.put("start_credit", start_credit);//开始信用分
            pdata.put("end_credit", end_credit);//结束信用分
        }
        params.put("pdata", pdata);
        // The form is posted encrypted; RxLife.asOnMain delivers the reply on the main thread and
        // drops it once the activity's lifecycle ends, so the views are only touched while they
        // exist.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    // Code "200" refreshes the list, "199" only shows the blank layout and leaves
                    // the current rows in place, and any other code shows the server's msg as a
                    // toast.
                    switch (code) {
                        case "200":
                            rlBlank.setVisibility(View.GONE);
                            MemberAndVisitorsBaen entity = GsonUtil.getBeanFromJson(result, MemberAndVisitorsBaen.class);
                            // leave the current member out of the recipient list
                            ListIterator<MemberAndVisitorsBaen.TdataBean> iterator = entity.getTdata().listIterator();
                            // The loop stops at the first match, so only one row with the giver's
                            // id is removed.
                            while (iterator.hasNext()) {
                                if (user_id.equals(iterator.next().getUser_id())) {
                                    iterator.remove();
                                    break;
                                }
                            }
                            // The list is refilled before setList and the index bar and decoration
                            // updates, so all three see the same rows.
                            tdataBeanList.clear();
                            tdataBeanList.addAll(entity.getTdata());
                            memberAndVisitorsAdapter.setList(tdataBeanList);
                            chooseMemberIndexBar.setmPressedShowTextView(chooseMemberTvSideBarHint)//设置HintTextView
                                    .setNeedRealIndex(false)
                                    .setmLayoutManager(linearLayoutManager)//设置RecyclerView的LayoutManager
                                    .setmSourceDatas(tdataBeanList)//设置数据
                                    .invalidate();
                            mDecoration.setmDatas(tdataBeanList);

                            View foot = LayoutInflater.from(this).inflate(R.layout.course_footer_layout, null);
                            TextView mTextView = foot.findViewById(R.id.course_footer_content);

                            // The footer counts the rows after removal: 31 returned with the giver
                            // among them shows 30.
                            mTextView.setText("共" + entity.getTdata().size() + "名会员");
                            memberAndVisitorsAdapter.setFooterView(foot);
                            break;
                        case "199":
                            rlBlank.setVisibility(View.VISIBLE);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Runs on first display and on every return to this page, reloading the full list unless the
     * screening page set flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!flag) {
            getMemList();
        }
    }

    /**
     * Requests page 1 with num 2000 from "user_getUserList", so the list holds at most the first
     * 2000 members the server returns.
     */
    private void getMemList() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_getUserList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("num", 2000);
        pdata.put("page", 1);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    // Handles the reply codes exactly as screeningData does: "200" refreshes,
                    // "199" shows the blank layout, anything else toasts msg.
                    switch (code) {
                        case "200":
                            rlBlank.setVisibility(View.GONE);
                            MemberAndVisitorsBaen entity = GsonUtil.getBeanFromJson(result, MemberAndVisitorsBaen.class);

                            // leave the current member out of the recipient list
                            ListIterator<MemberAndVisitorsBaen.TdataBean> iterable = entity.getTdata().listIterator();
                            while (iterable.hasNext()) {
                                MemberAndVisitorsBaen.TdataBean tdataBean = iterable.next();
                                if (user_id.equals(tdataBean.getUser_id())){
                                    iterable.remove();
                                    break;
                                }
                            }
                            tdataBeanList.clear();
                            tdataBeanList.addAll(entity.getTdata());
                            // The adapter, the index bar and the decoration all read tdataBeanList,
                            // so they hold the same rows in the same order for the headers to line up.
                            memberAndVisitorsAdapter.setList(tdataBeanList);
                            chooseMemberIndexBar.setmPressedShowTextView(chooseMemberTvSideBarHint)//设置HintTextView
                                    .setNeedRealIndex(false)
                                    .setmLayoutManager(linearLayoutManager)//设置RecyclerView的LayoutManager
                                    .setmSourceDatas(tdataBeanList)//设置数据
                                    .invalidate();
                            mDecoration.setmDatas(tdataBeanList);

                            // A new footer view is inflated and set on every successful load,
                            // carrying the count of rows left after removal.
                            View foot = LayoutInflater.from(this).inflate(R.layout.course_footer_layout, null);
                            TextView mTextView = foot.findViewById(R.id.course_footer_content);

                            mTextView.setText("共" + entity.getTdata().size() + "名会员");
                            memberAndVisitorsAdapter.setFooterView(foot);
                            break;
                        case "199":
                            rlBlank.setVisibility(View.VISIBLE);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }
}
