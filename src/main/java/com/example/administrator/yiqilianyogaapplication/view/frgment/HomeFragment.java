/*
 * Drives the home screen: it binds the views, then on each visible resume sends seven encrypted
 * form posts to YogaUrl.URL together and, once every one has answered, parses each JSON reply into
 * the banner, the menu permissions, today's sales and new-member figures, today's appointment list
 * and the coach schedule. Every request has the same shape: a map with "Android", "_token", an
 * "MCA" action name and an optional nested "pdata" map, and only the MCA value and pdata differ
 * between requests. Permission checks go through checkMenu, whose reply, keyed by the mca it
 * echoes back, opens a screen, shows a no-permission toast or toggles the masks over the four
 * statistics cards. The isMaskHide flag is shared by those mask updates and onClick, and
 * selectBean carries a tapped appointment from the list click to the later permission reply.
 */
package com.example.administrator.yiqilianyogaapplication.view.frgment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.CoachScheduleAdapter;
import com.example.administrator.yiqilianyogaapplication.adapter.FirstSubscribeAdapter;
import com.example.administrator.yiqilianyogaapplication.adapter.HomeFramgentMenuAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.BannerBean;
import com.example.administrator.yiqilianyogaapplication.bean.CoachScheduleBean;
import com.example.administrator.yiqilianyogaapplication.bean.HomeMenuBean;
import com.example.administrator.yiqilianyogaapplication.bean.HomeMergeDataBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.bean.SubscribeArrangingBean;
import com.example.administrator.yiqilianyogaapplication.bean.SubscribeOrdinaryBean;
import com.example.administrator.yiqilianyogaapplication.bean.YuyueBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.AccessCode;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.PermissionsCheck;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.AdvertisingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.CoachScheduleActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.FirstDateShowActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.SaoMaActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.TouTiaoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.YYMoreActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.AlternativeSigninActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.AlternativeSubscribeActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.AppointmentCourseDetailActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.PrivateArrangingDetailActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.fangke.FangKeListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.bargaining.BargainingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.seckill.SecondsKillActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.messagelist.MessageListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.SellCardStatisticsActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.example.administrator.yiqilianyogaapplication.widget.PrivacyAgreementPopup;
import com.example.administrator.yiqilianyogaapplication.widget.RecycleViewDivider;
import com.example.administrator.yiqilianyogaapplication.widget.UpdataPopup;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.TimeLineDecoration2;
import com.hjq.image.ImageLoader;
import com.lxj.xpopup.XPopup;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.rxjava.rxlife.RxLife;
import com.stx.xhb.androidx.XBanner;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Fragment hosted by HomePageActivity and its own click listener for the header bar, the four
 * statistics cards, the appointment and coach schedule sections and the message bell. initView
 * builds the lists once; onResume refreshes all remote data each time the fragment is visible.
 */
public class HomeFragment extends UIFragment<HomePageActivity> implements View.OnClickListener {
    /**
     * View references assigned in initFindView; they stay null until initView has run, so no other
     * method may touch them earlier.
     */
    TextView homeFragmentVenuesName;
    ConstraintLayout homeFragmentBar;
    XBanner homeFragmentBanner;
    RecyclerView homeFragmentMenuRecycler;
    TextView homeFragmentSalesCardAmountTitle;
    TextView homeFragmentSalesCardAmount;
    TextView homeFragmentSalesCardAmountUnit;
    ImageView sellCardCountMask;
    /**
     * Starts true, so the four statistics cards ignore taps until a "shoukatongji" reply with
     * status "1" clears it. It is written by both checkMenu and setHomeMenuBean, and whichever
     * reply arrives last decides the state.
     */
    private boolean isMaskHide = true;
    TextView homeFragmentSalesCardStatistical;
    CardView homeFragmentSalesCardAmountLayout;
    TextView homeFragmentOnlineSalesCard;
    TextView homeFragmentOnlineSalesAmount;
    TextView homeFragmentOnlineSalesUnit;
    ImageView homeFragmentOnlineSalesMask;
    CardView homeFragmentOnlineSalesCardLayout;
    TextView homeFragmentStoresSalesCard;
    TextView homeFragmentStoresSalesAmount;
    TextView homeFragmentStoresSalesUnit;
    ImageView homeFragmentStoresSalesMask;
    CardView homeFragmentStoresSalesCardLayout;
    TextView homeFragmentMemberSalesCard;
    TextView homeFragmentMemberSalesAmount;
    TextView homeFragmentMemberSalesUnit;
    ImageView homeFragmentMemberSalesMask;
    CardView homeFragmentMemberSalesCardLayout;
    ConstraintLayout homeFragmentCourseAbstractLayout;
    RecyclerView homeFragmentCourseAbstractRecycler;
    CircleImageView home_fragment_venues_logo;

    /**
     * Menu grid adapter built in initMenu from the home_labels string array; its items are the raw
     * label strings that the click handler compares and passes on as mca values.
     */
    private HomeFramgentMenuAdapter homeFramgentMenuAdapter;
    /**
     * Adapter for today's appointments; setCourseAbstractData replaces its list, and its rows feed
     * selectBean on tap.
     */
    private FirstSubscribeAdapter firstSubscribeAdapter;

    /**
     * Coach schedule adapter; setCoachSchedule replaces its whole list on each refresh.
     */
    private CoachScheduleAdapter coachScheduleAdapter;

    private ConstraintLayout mHomeFragmentCourseCoachScheduleLayout;
    private RecyclerView mHomeFragmentCoachScheduleRecycler;

    /**
     * Container for the coach schedule section, shown or hidden in onResume by the coach
     * permission check.
     */
    private LinearLayoutCompat mCoachScheduleBody;

    /**
     * Bell icon in the header that opens the message list, the same target as the "message" menu
     * item.
     */
    private AppCompatImageView mMessageBell;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by UIFragment; every id looked up in initFindView must exist in it or
        // the cast views will be null.
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Must run first: every later step in this method uses the view fields that initFindView
        // assigns.
        initFindView();
        initMenu();
        // Reports the privacy grant to MobSDK as true on every initView; both callbacks are left
        // empty, so the outcome is ignored.
        submitPrivacyGrantResult();
        // Synchronous cleanup of a leftover downloaded file; see checkingApk.
        checkingApk();
        // Fires asynchronously and returns at once; the domain is stored in a static field when
        // the reply lands, not before this method continues.
        getDomain();

        /**
         * 约课概述集合
         */
        homeFragmentCourseAbstractRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws the divider_mileage drawable between vertical rows.
        homeFragmentCourseAbstractRecycler.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL,R.drawable.divider_mileage));
        // Item size changes do not resize the RecyclerView itself, which lets it skip a relayout
        // when the adapter data changes.
        homeFragmentCourseAbstractRecycler.setHasFixedSize(true);
        // Nested scrolling is off, so this list does not take part in nested scroll handling with
        // an enclosing scroller.
        homeFragmentCourseAbstractRecycler.setNestedScrollingEnabled(false);
        // Starts empty; rows appear only after mergeNetWork's reply reaches setCourseAbstractData.
        firstSubscribeAdapter = new FirstSubscribeAdapter(new ArrayList<>());
        homeFragmentCourseAbstractRecycler.setAdapter(firstSubscribeAdapter);
        // Venue name comes from MainApplication; onResume sets it again so a changed venue shows
        // after returning to this screen.
        homeFragmentVenuesName.setText(MainApplication.getVenuename(getActivity()));

        // 课程-教练课表
        coachScheduleAdapter = new CoachScheduleAdapter();
        // Plain vertical list with TimeLineDecoration2 drawn over it for the schedule rows.
        mHomeFragmentCoachScheduleRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mHomeFragmentCoachScheduleRecycler.setAdapter(coachScheduleAdapter);
        mHomeFragmentCoachScheduleRecycler.addItemDecoration(new TimeLineDecoration2(getContext()));
        /*
         *  隐私政策
         */
        if(!SPStaticUtils.getBoolean("isAgreement")) {
            privacyAgreement();
        }
        // Falls back to the blanklogo mipmap when the brand logo URL fails to load.
        ImageLoader.with(this).load(MainApplication.getBrandLogo()).error(getResources().getDrawable(R.mipmap.blanklogo)).into(home_fragment_venues_logo);

        // A tap does not navigate directly: it records the row, then asks the server for the
        // "course_daiYueke" right, and checkMenu's reply opens the detail screen.
        firstSubscribeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Stored in a field because the permission reply arrives later on another callback
                // and needs the row there.
                selectBean = firstSubscribeAdapter.getData().get(position);
                checkMenu("course_daiYueke");
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible guards the whole refresh, so none of these requests run while the fragment is
        // hidden.
        if (isVisible()){
            // Separate permission request for the statistics masks; it races with the menu reply
            // in mergeNetWork, and both set the same masks.
            checkMenu("shoukatongji");
            // Checks whether this version is still served; a non-"1" reply blocks the screen with
            // an update popup.
            getStopVersion();
            // Reloads all seven home data blocks in one combined request on each visible resume.
            mergeNetWork();
            homeFragmentVenuesName.setText(MainApplication.getVenuename(getActivity()));
            ImageLoader.with(this).load(MainApplication.getBrandLogo()).error(getResources().getDrawable(R.mipmap.blanklogo)).into(home_fragment_venues_logo);
            // Shows the coach schedule block only when the stored role code passes the COACH_CODE
            // check; the schedule data is still requested either way.
            if (PermissionsCheck.isAllow( MainApplication.getRcode(getContext()), AccessCode.COACH_CODE)) {
                mCoachScheduleBody.setVisibility(View.VISIBLE);
            }else {
                mCoachScheduleBody.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化广告顶
     */
    private void initBanner() {
        // The adapter casts each model to BannerBean.TdataBean, which holds because setBannerBean
        // hands the XBanner the tdata list of that type.
        homeFragmentBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                String url = ((BannerBean.TdataBean) model).getUrl();
                ImageLoader.with(HomeFragment.this).load(url).into((ImageView) view);
            }
        });
        // Loader and click listener are set again on each successful banner reply; reassigning
        // them replaces the previous ones.
        homeFragmentBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                BannerBean.TdataBean tdataBean = (BannerBean.TdataBean) model;
                // The count request is sent on every tap, before and independently of navigation;
                // its reply does not gate opening the page.
                getBannerDataCount(tdataBean.getId());
                // Banners with an empty jump URL are counted but open nothing.
                if (!StringUtil.isEmpty(tdataBean.getJump_url())) {
                    Intent intent = new Intent(getContext(), AdvertisingActivity.class);
                    intent.putExtra("url", tdataBean.getJump_url());
                    intent.putExtra("title", tdataBean.getTitle());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reports a banner tap by id under "article_getBannerDataCount"; the result is only used to
     * show the server message for codes other than 199 and 200.
     */
    private void getBannerDataCount(String id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA", "article_getBannerDataCount");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("id", id);

        params.put("pdata", param);

        // Parsed straight into the Response type, unlike the merged requests, which stay as raw
        // strings and are parsed by each setter.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    int code = response.getCode();
                    switch (code) {
                        // 199 and 200 both pass silently; any other code toasts the server
                        // message.
                        case 199:
                        case 200:
                            break;
                        default:
                            ToastUtil.showLong(response.getMsg());
                            break;
                    }
                });
    }

    /**
     * 获取banner
     */
    private Observable<String> getBannerData() {
        // Banner request under "article_scrolPic", asking for up to 5 items through pdata.num; it
        // is only built here and sent when mergeNetWork subscribes.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA", "article_scrolPic");

        Map<String, Object> param = new HashMap<>();
        param.put("num", 5);
        params.put("pdata", param);

        return RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString();
    }

    /**
     * 获取今日收卡金额
     */
    private Observable<String> getSalesCardAmountData() {
        // Today's card sales request under "index_todayCount"; it carries the same pdata num of 5
        // as the banner request.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA", "index_todayCount");

        Map<String, Object> param = new HashMap<>();
        param.put("num", 5);
        params.put("pdata", param);

        return RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString();
    }

    /**
     * 获取线上销售数据
     */
    private Observable<String> getOnLinePrice() {
        // No pdata here; the reply's tdata supplies both online_num and offline_num, which
        // setOnLinePrice splits over two cards.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA", "index_onlineAuctionCard");


        return RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString();
    }

    /**
     * 获取今日新增人数
     */
    private Observable<String> getNewMemberCountData() {
        // New-member count request under "index_todayAddMemberCount", with no pdata.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA", "index_todayAddMemberCount");

        return RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString();
    }

    /**
     * 获取首页概述数据
     */
    private Observable<String> getCourseAbstractData() {
        // Asks for the first page of 5 today's appointments; num and page are sent as strings
        // here, while the coach schedule request sends them as integers.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA", "index_getTodayYuyue");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("num", "5");
        param.put("page", "1");
        params.put("pdata", param);

        return RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString();
    }

    /**
     * 获取教练课表
     */
    private Observable<String> getCoachScheduleData() {
        // Coach schedule for today: sdate is the current time formatted as yyyy-MM-dd, with type
        // 2, page 1 and num 5 in pdata.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA", "course_coachSyllabus");

        Map<String, Object> param = new HashMap<>();
        param.put("type", 2);
        param.put("sdate", TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd"));
        param.put("page", 1);
        param.put("num", 5);
        params.put("pdata", param);
        return RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString();
    }

    /**
     * 初始化View id
     */
    private void initFindView() {
        // The explicit casts must match the view types in fragment_home; a mismatch throws
        // ClassCastException when the view is created.
        homeFragmentVenuesName = (TextView) findViewById(R.id.home_fragment_venues_name);
        homeFragmentBar = (ConstraintLayout) findViewById(R.id.home_fragment_bar);
        homeFragmentBanner = (XBanner) findViewById(R.id.home_fragment_banner);
        homeFragmentMenuRecycler = (RecyclerView) findViewById(R.id.home_fragment_menu_recycler);
        homeFragmentSalesCardAmountTitle = (TextView) findViewById(R.id.home_fragment_sales_card_amount_title);
        homeFragmentSalesCardAmount = (TextView) findViewById(R.id.home_fragment_sales_card_amount);
        homeFragmentSalesCardAmountUnit = (TextView) findViewById(R.id.home_fragment_sales_card_amount_unit);
        homeFragmentSalesCardStatistical = (TextView) findViewById(R.id.home_fragment_sales_card_statistical);
        sellCardCountMask = findViewById(R.id.sell_card_count_mask);
        homeFragmentSalesCardAmountLayout = (CardView) findViewById(R.id.home_fragment_sales_card_amount_layout);
        homeFragmentOnlineSalesCard = (TextView) findViewById(R.id.home_fragment_online_sales_card);
        homeFragmentOnlineSalesAmount = (TextView) findViewById(R.id.home_fragment_online_sales_amount);
        homeFragmentOnlineSalesUnit = (TextView) findViewById(R.id.home_fragment_online_sales_unit);
        homeFragmentOnlineSalesMask = (ImageView) findViewById(R.id.home_fragment_online_sales_mask);
        homeFragmentOnlineSalesCardLayout = (CardView) findViewById(R.id.home_fragment_online_sales_card_layout);
        homeFragmentStoresSalesCard = (TextView) findViewById(R.id.home_fragment_stores_sales_card);
        homeFragmentStoresSalesAmount = (TextView) findViewById(R.id.home_fragment_stores_sales_amount);
        homeFragmentStoresSalesUnit = (TextView) findViewById(R.id.home_fragment_stores_sales_unit);
        homeFragmentStoresSalesMask = (ImageView) findViewById(R.id.home_fragment_stores_sales_mask);
        homeFragmentStoresSalesCardLayout = (CardView) findViewById(R.id.home_fragment_stores_sales_card_layout);
        homeFragmentMemberSalesCard = (TextView) findViewById(R.id.home_fragment_member_sales_card);
        homeFragmentMemberSalesAmount = (TextView) findViewById(R.id.home_fragment_member_sales_amount);
        homeFragmentMemberSalesUnit = (TextView) findViewById(R.id.home_fragment_member_sales_unit);
        homeFragmentMemberSalesMask = (ImageView) findViewById(R.id.home_fragment_member_sales_mask);
        homeFragmentMemberSalesCardLayout = (CardView) findViewById(R.id.home_fragment_member_sales_card_layout);
        homeFragmentCourseAbstractLayout = (ConstraintLayout) findViewById(R.id.home_fragment_course_abstract_layout);
        homeFragmentCourseAbstractRecycler = (RecyclerView) findViewById(R.id.home_fragment_course_abstract_recycler);
        home_fragment_venues_logo=(CircleImageView)findViewById(R.id.home_fragment_venues_logo);
        mCoachScheduleBody = findViewById(R.id.coach_schedule_body);
        mHomeFragmentCourseCoachScheduleLayout = findViewById(R.id.home_fragment_course_coach_schedule_layout);
        mHomeFragmentCoachScheduleRecycler = findViewById(R.id.home_fragment_coach_schedule_recycler);
        mMessageBell =findViewById(R.id.message_bell);

        // This fragment is the one listener for all eight clickable views; onClick tells them
        // apart by view id.
        homeFragmentBar.setOnClickListener(this);
        homeFragmentCourseAbstractLayout.setOnClickListener(this);
        homeFragmentSalesCardAmountLayout.setOnClickListener(this);
        homeFragmentOnlineSalesCardLayout.setOnClickListener(this);
        homeFragmentStoresSalesCardLayout.setOnClickListener(this);
        homeFragmentMemberSalesCardLayout.setOnClickListener(this);
        mHomeFragmentCourseCoachScheduleLayout.setOnClickListener(this);
        mMessageBell.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatch by id; ids not listed fall to the default branch and do nothing.
        switch (v.getId()) {
            /*今日约课*/
            case R.id.home_fragment_course_abstract_layout:
                intent = new Intent(getActivity(), YYMoreActivity.class);
                getActivity().startActivity(intent);
                break;
            /*首页头部*/
            case R.id.home_fragment_bar:
                // The false argument is passed through to ChooseActivity.start as it stands.
                ChooseActivity.start(getContext(), false);
                break;
            case R.id.home_fragment_course_coach_schedule_layout:
                CoachScheduleActivity.start(getContext());
                break;
            /*会员重点数据*/
            case R.id.home_fragment_member_sales_card_layout:
                // The three FirstDateShowActivity cards differ only in the "From" extra: "1" for
                // online, "2" for stores, "3" for members. All of them stay inert while isMaskHide
                // is true.
                if(!isMaskHide) {
                    intent = new Intent(getActivity(), FirstDateShowActivity.class);
                    intent.putExtra("From", "3");
                    getActivity().startActivity(intent);
                }
                break;
            /*线上重点数据*/
            case R.id.home_fragment_online_sales_card_layout:
                if(!isMaskHide) {
                    intent = new Intent(getActivity(), FirstDateShowActivity.class);
                    intent.putExtra("From", "1");
                    getActivity().startActivity(intent);
                }
                break;
            /*今日收卡*/
            case R.id.home_fragment_sales_card_amount_layout:
                if(!isMaskHide) {
                    // The sales card opens its own statistics screen instead of
                    // FirstDateShowActivity, under the same mask condition.
                    SellCardStatisticsActivity.startStatisticsIntent(getActivity(),false);
                }
                break;
            /*门店重点数据*/
            case R.id.home_fragment_stores_sales_card_layout:
                if(!isMaskHide) {
                    intent = new Intent(getActivity(), FirstDateShowActivity.class);
                    intent.putExtra("From", "2");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.message_bell:
                MessageListActivity.start(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * 获取首页菜单
     */
    private Observable<String> getHomeMenuData() {
        // Menu rights request under "admin_checkIndexRight"; setHomeMenuBean reads its reply for
        // the mask state.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA", "admin_checkIndexRight");

        return RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString();
    }

    /**
     * 初始化首页菜单
     */
    private void initMenu() {
        // Each label string serves both as the item data and as the mca key sent to checkMenu, so
        // the array entries must match the server's keys.
        String[] homeLabels = getActivity().getResources().getStringArray(R.array.home_labels);
        homeFramgentMenuAdapter = new HomeFramgentMenuAdapter(Arrays.asList(homeLabels));
        // Four menu items per row.
        homeFragmentMenuRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        homeFragmentMenuRecycler.setHasFixedSize(true);
        homeFragmentMenuRecycler.setNestedScrollingEnabled(false);
        homeFragmentMenuRecycler.setAdapter(homeFramgentMenuAdapter);
        homeFramgentMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String menuStr = homeFramgentMenuAdapter.getData().get(position);
                // Three labels are handled locally with no permission request; every other label
                // is checked through checkMenu before anything opens.
                if ("gengduo".equals(menuStr)) {
                    ((HomePageActivity) getActivity()).chooseFourth(2);
                } else if ("message".equals(menuStr)) {
                    MessageListActivity.start(getContext());
                } else if ("saoma".equals(menuStr)) {
                    SaoMaActivity.start(getContext());
                } else {
                    checkMenu(menuStr);
                }
            }
        });
    }

    /**
     * 判断是否有权限操作
     */
    private void checkMenu(String menu) {
        // Asks whether the current account may use the given entry, under
        // "admin_checkAndroidIndexRight" with the entry key in pdata.mca.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA", "admin_checkAndroidIndexRight");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("mca", menu);
        params.put("pdata", param);

        // RxLife binds the request to this fragment's lifecycle and delivers the reply on the main
        // thread, so the view updates below run on the UI thread.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String msg = GsonUtil.getJsonFromKey(json, "msg");
                    // Codes other than "200" toast the server message, including "199", which the
                    // setters elsewhere pass silently.
                    switch (code) {
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(json, "tdata");
                            String mca = GsonUtil.getJsonFromKey(tdata, "mca");
                            String status = GsonUtil.getJsonFromKey(tdata, "status");
                            // The branch is chosen by the mca echoed in tdata, not by the argument
                            // sent; an mca matching no case does nothing. For example, a tapped
                            // "huiyuan" item whose reply carries mca "huiyuan" and status "1"
                            // opens MemberListActivity.
                            switch (mca) {
                                //收卡统计
                                case "shoukatongji":
                                    // Status "1" unlocks: the flag clears and all four masks hide;
                                    // any other status, null included, masks and locks the cards
                                    // again.
                                    if ("1".equals(status)) {
                                        isMaskHide = false;
                                        sellCardCountMask.setVisibility(View.GONE);
                                        homeFragmentOnlineSalesMask.setVisibility(View.GONE);
                                        homeFragmentStoresSalesMask.setVisibility(View.GONE);
                                        homeFragmentMemberSalesMask.setVisibility(View.GONE);
                                    } else {
                                        isMaskHide = true;
                                        sellCardCountMask.setVisibility(View.VISIBLE);
                                        homeFragmentOnlineSalesMask.setVisibility(View.VISIBLE);
                                        homeFragmentStoresSalesMask.setVisibility(View.VISIBLE);
                                        homeFragmentMemberSalesMask.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                //更多
                                case "gengduo":
                                    ((HomePageActivity) getActivity()).chooseFourth(2);
                                    break;
                                //代约课
                                case "daiyueke":
                                    // Every navigation case below follows the same pattern: status
                                    // "1" opens the screen, any other status shows the "暂无权限"
                                    // toast.
                                    if ("1".equals(status)) {
                                        Intent intent = new Intent(getActivity(), AlternativeSubscribeActivity.class);
                                        getActivity().startActivity(intent);
                                    } else {
                                        ToastUtil.showLong(getActivity(), "暂无权限");
                                    }
                                    break;
                                //瑜伽头条
                                case "yujiatoutiao":
                                    if ("1".equals(status)) {
                                        Intent intent = new Intent(getActivity(), TouTiaoActivity.class);
                                        getActivity().startActivity(intent);
                                    } else {
                                        ToastUtil.showLong(getActivity(), "暂无权限");
                                    }
                                    break;
                                //代签到
                                case "course_sign":
                                    if ("1".equals(status)) {
                                        Intent intent = new Intent(getActivity(), AlternativeSigninActivity.class);
                                        getActivity().startActivity(intent);
                                    } else {
                                        ToastUtil.showLong(getActivity(), "暂无权限");
                                    }
                                    break;
                                //秒杀
                                case "miaoshahuodong":
                                    if ("1".equals(status)) {
                                        Intent intent = new Intent(getActivity(), SecondsKillActivity.class);
                                        getActivity().startActivity(intent);
                                    } else {
                                        ToastUtil.showLong(getActivity(), "暂无权限");
                                    }
                                    break;
                                //砍价
                                case "kanjiahuodong":
                                    if ("1".equals(status)) {
                                        Intent intent = new Intent(getActivity(), BargainingActivity.class);
                                        getActivity().startActivity(intent);
                                    } else {
                                        ToastUtil.showLong(getActivity(), "暂无权限");
                                    }
                                    break;
                                case "huiyuan":
                                    if ("1".equals(status)) {
                                        Intent intent = new Intent(getActivity(), MemberListActivity.class);
                                        getActivity().startActivity(intent);
                                    } else {
                                        ToastUtil.showLong(getActivity(), "暂无权限");
                                    }
                                    break;
                                case "fangke":
                                    if ("1".equals(status)) {
                                        Intent intent = new Intent(getActivity(), FangKeListActivity.class);
                                        getActivity().startActivity(intent);
                                    } else {
                                        ToastUtil.showLong(getActivity(), "暂无权限");
                                    }
                                    break;
                                // This key is sent only from the appointment list click, so
                                // selectBean holds the row tapped just before this reply.
                                case "course_daiYueke":
                                    if ("1".equals(status)) {
                                        YuyueBean.TdataBean bean = selectBean;
                                        String isPrivateCourse = bean.getCourse_type();
                                        // Course type "2" rows are converted into an
                                        // arranging-list bean and opened in
                                        // PrivateArrangingDetailActivity; every other type, null
                                        // included, goes to AppointmentCourseDetailActivity with
                                        // the ordinary-list bean.
                                        if ("2".equals(isPrivateCourse)) {
                                            SubscribeArrangingBean.TdataBean.ListBean listBean = new SubscribeArrangingBean.TdataBean.ListBean();
                                            listBean.setId(bean.getId());
                                            listBean.setCoach_name(bean.getCoach_name());
                                            listBean.setName(bean.getCourse_name());
                                            listBean.setCourse_img(bean.getCourse_img());
                                            listBean.setFlag(bean.getFlag());
                                            // That bean stores roomswitch as an int, so the string
                                            // is parsed only when it is non-empty; an empty value
                                            // leaves the field at its default.
                                            if (!StringUtil.isEmpty(bean.getRoomswitch())) {
                                                listBean.setRoomswitch(Integer.parseInt(bean.getRoomswitch()));
                                            }
                                            listBean.setCoach_name(bean.getCoach_name());
                                            listBean.setSdate(bean.getSdate());
                                            listBean.setHard(bean.getHard());
                                            listBean.setRoomname(bean.getRoomname());
                                            listBean.setStime(bean.getStime());
                                            listBean.setEtime(bean.getEtime());
                                            listBean.setGalleryful(bean.getGalleryful());
                                            listBean.setUser_num(bean.getUser_num());
                                            listBean.setSign_num(bean.getSign_num());
                                            listBean.setWeek(bean.getWeek());
                                            listBean.setStatus(bean.getStatus());
                                            PrivateArrangingDetailActivity.startPrivateArrangingDetailIntent(getActivity(), bean.getSdate(), listBean);
                                        } else {
                                            SubscribeOrdinaryBean.TdataBean.ListBean listBean = new SubscribeOrdinaryBean.TdataBean.ListBean();
                                            listBean.setId(bean.getId());
                                            listBean.setCoach_name(bean.getCoach_name());
                                            listBean.setName(bean.getCourse_name());
                                            listBean.setCourse_img(bean.getCourse_img());
                                            listBean.setFlag(bean.getFlag());
                                            // The ordinary-list bean takes roomswitch as the
                                            // string, so no parsing is needed on this side.
                                            listBean.setRoomswitch(bean.getRoomswitch());
                                            listBean.setCoach_name(bean.getCoach_name());
                                            listBean.setSdate(bean.getSdate());
                                            listBean.setHard(bean.getHard());
                                            listBean.setRoomname(bean.getRoomname());
                                            listBean.setStime(bean.getStime());
                                            listBean.setEtime(bean.getEtime());
                                            listBean.setGalleryful(bean.getGalleryful());
                                            listBean.setUser_num(bean.getUser_num());
                                            listBean.setSign_num(bean.getSign_num());
                                            listBean.setWeek(bean.getWeek());
                                            // Only the ordinary branch carries the paidui and
                                            // queue_flag fields across.
                                            listBean.setPaidui(bean.getPaidui());
                                            listBean.setQueue_flag(bean.getQueue_flag());
                                            listBean.setStatus(bean.getStatus());
                                            AppointmentCourseDetailActivity.srartDaiYueKeDetailIntent(getActivity(), listBean, bean.getSdate());
                                        }
                                    } else {
                                        ToastUtil.showLong(getActivity(), "暂无权限");
                                    }
                                    break;
                            }
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, onError -> {
                });
    }

    /**
     * 提交隐私授权结果
     */
    private void submitPrivacyGrantResult() {
        // Passes true with empty callbacks, so the result of the submission is neither checked nor
        // retried.
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void aVoid) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * 隐私政策提示
     */
    private void privacyAgreement() {
        // Attaches to the host activity rather than this fragment's context.
        PrivacyAgreementPopup privacyAgreementPopup = new PrivacyAgreementPopup(getAttachActivity());
        // Neither the back key nor a touch outside closes the popup, so it stays until the popup's
        // own controls dismiss it.
        new XPopup.Builder(getAttachActivity()).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(privacyAgreementPopup).show();
    }

    /**
     * 合并请求
     */
    private void mergeNetWork() {
        // Observable.zip waits until all seven requests have emitted and then combines their first
        // results; if any one fails, the error goes to the error callback and none of the setters
        // below run, so every section keeps its old content.
        Observable.zip(getBannerData(), getHomeMenuData(), getSalesCardAmountData(), getOnLinePrice(), getNewMemberCountData(),
                getCourseAbstractData(), getCoachScheduleData(),
                (bannerBean, s, s2, s3, s4, s5, s1) -> new HomeMergeDataBean(bannerBean, s, s2, s3, s4, s5, s1))
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Each setter parses its own raw JSON string and checks its own code, so one
                    // section's error code does not stop the others from updating.
                    setBannerBean(bean.getBannerBean()); // banner
                    setHomeMenuBean(bean.getHomeMenuBean()); // 首页菜单、菜单权限
                    setSalesCardAmountData(bean.getSalesCardAmountData()); // 今日收卡
                    setOnLinePrice(bean.getOnLinePriceData());
                    setNewMemberCountData(bean.getNewMemberCountData());
                    setCourseAbstractData(bean.getYuyueBean());
                    setCoachSchedule(bean.getCoachScheduleData());
                }, (OnError) error -> {
                    ToastUtil.showLong(error.getErrorMsg());
                });
    }

    // 设置教练课表
    private void setCoachSchedule(String coachScheduleData) {
        // Uses the parsed tdata without checking the reply code, so any reply replaces the whole
        // schedule list.
        CoachScheduleBean coachScheduleBean = GsonUtils.fromJson(coachScheduleData, CoachScheduleBean.class);
        coachScheduleAdapter.setList(coachScheduleBean.getTdata());
    }

    /**
     * 设置banner
     */
    private void setBannerBean(String json) {
        BannerBean bannerBean = GsonUtils.fromJson(json, BannerBean.class);
        // Here the code is compared as an int; on any code other than 200 the banner keeps its
        // previous images.
        if (bannerBean.getCode() == 200) {
            initBanner();
            homeFragmentBanner.setBannerData(bannerBean.getTdata());
        }
    }

    /**
     * 设置首页菜单
     */
    private void setHomeMenuBean(String json) {
        // Here the code is compared as a string, unlike setBannerBean.
        HomeMenuBean bean = GsonUtils.fromJson(json, HomeMenuBean.class);
        if ("200".equals(bean.getCode())) {
            // Scans for the "shoukatongji" entry, applies its status to the masks in the same way
            // as checkMenu, then removes it from the parsed list; the break stops at the first
            // match, so a second such entry would stay.
            ListIterator<HomeMenuBean.TdataBean> it = bean.getTdata().listIterator();
            while (it.hasNext()) {
                //收卡统计
                HomeMenuBean.TdataBean d = it.next();
                if ("shoukatongji".equals(d.getMca())) {
                    if ("1".equals(d.getStatus())) {
                        isMaskHide = false;
                        sellCardCountMask.setVisibility(View.GONE);
                        homeFragmentOnlineSalesMask.setVisibility(View.GONE);
                        homeFragmentStoresSalesMask.setVisibility(View.GONE);
                        homeFragmentMemberSalesMask.setVisibility(View.GONE);
                    } else {
                        isMaskHide = true;
                        sellCardCountMask.setVisibility(View.VISIBLE);
                        homeFragmentOnlineSalesMask.setVisibility(View.VISIBLE);
                        homeFragmentStoresSalesMask.setVisibility(View.VISIBLE);
                        homeFragmentMemberSalesMask.setVisibility(View.VISIBLE);
                    }
                    it.remove();
                    break;
                }
            }
            // After the scan, a "gengduo" entry with status "0" and the 更多 note is appended to the
            // end of the parsed list.
            HomeMenuBean.TdataBean moreBean = new HomeMenuBean.TdataBean();
            moreBean.setStatus("0");
            moreBean.setNote("更多");
            moreBean.setMca("gengduo");
            bean.getTdata().add(moreBean);

        } else {
            // "199" is passed silently; any other non-200 code shows the server message.
            if (!"199".equals(bean.getCode())) {
                ToastUtil.showLong(bean.getMsg());
            }
        }
    }

    /**
     * 今日收卡金额
     */
    private void setSalesCardAmountData(String json) {
        // Pattern shared by the three stat setters: "199" shows nothing, "200" writes the tdata
        // value, and any other code toasts msg.
        String code = GsonUtil.getJsonFromKey(json, "code");
        String msg = GsonUtil.getJsonFromKey(json, "msg");
        switch (code) {
            case "199":
                break;
            case "200":
                String tdata = GsonUtil.getJsonFromKey(json, "tdata");
                String todayaccount = GsonUtil.getJsonFromKey(tdata, "todayaccount");
                // An empty or missing todayaccount shows "0" rather than a blank card.
                if (StringUtil.isEmpty(todayaccount)) {
                    homeFragmentSalesCardAmount.setText("0");
                } else {
                    homeFragmentSalesCardAmount.setText(todayaccount);
                }
                break;
            default:
                ToastUtil.showLong(msg);
                break;
        }
    }

    /**
     * 线上金额
     */
    private void setOnLinePrice(String json) {
        String code = GsonUtil.getJsonFromKey(json, "code");
        String msg = GsonUtil.getJsonFromKey(json, "msg");
        switch (code) {
            case "199":
                break;
            case "200":
                String tdata = GsonUtil.getJsonFromKey(json, "tdata");
                // One reply fills two cards: online_num goes to the online card and offline_num to
                // the stores card, each shown as "0" when empty.
                String offline = GsonUtil.getJsonFromKey(tdata, "offline_num"); //线下
                String online = GsonUtil.getJsonFromKey(tdata, "online_num"); //线上
                if (StringUtil.isEmpty(online)) {
                    homeFragmentOnlineSalesAmount.setText("0");
                } else {
                    homeFragmentOnlineSalesAmount.setText(online);
                }
                if (StringUtil.isEmpty(offline)) {
                    homeFragmentStoresSalesAmount.setText("0");
                } else {
                    homeFragmentStoresSalesAmount.setText(offline);
                }
                break;
            default:
                ToastUtil.showLong(msg);
                break;
        }
    }

    /**
     * 新增人数
     */
    private void setNewMemberCountData(String json) {
        String code = GsonUtil.getJsonFromKey(json, "code");
        String msg = GsonUtil.getJsonFromKey(json, "msg");
        switch (code) {
            case "199":
                break;
            case "200":
                String tdata = GsonUtil.getJsonFromKey(json, "tdata");
                // member_num fills the member card; an empty value shows "0".
                String member_num = GsonUtil.getJsonFromKey(tdata, "member_num");
                if (StringUtil.isEmpty(member_num)) {
                    homeFragmentMemberSalesAmount.setText("0");
                } else {
                    homeFragmentMemberSalesAmount.setText(member_num);
                }
                break;
            default:
                ToastUtil.showLong(msg);
                break;
        }
    }

    /**
     * 首页概述
     */
    private void setCourseAbstractData(String json) {
        // 200 replaces the list with tdata, 199 clears it, and any other code leaves the previous
        // rows in place.
        YuyueBean bean = GsonUtils.fromJson(json, YuyueBean.class);
        if (bean.getCode() == 200) {
            firstSubscribeAdapter.setList(bean.getTdata());
        } else if (bean.getCode() == 199) {
            firstSubscribeAdapter.setList(new ArrayList<>());
        }
    }

    /**
     * The today's appointment row that was tapped. The item click writes it just before the
     * "course_daiYueke" check, and the reply opens it, so a list reload before the reply does not
     * change which row opens.
     */
    private YuyueBean.TdataBean selectBean;

    /**
     * Deletes a leftover wdzg.apk from the app's external files directory on every initView; any
     * exception, including a null directory when external storage is unavailable, is caught and
     * ignored.
     */
    private void checkingApk() {
        try {
            String apkPath = getContext().getExternalFilesDir("").getAbsolutePath() + "/wdzg.apk";
            if (FileUtils.isFileExists(apkPath)) {
                FileUtils.delete(apkPath);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取域名
     */
    private void getDomain() {
        // Fetches the domain under "article_getDomainNameUrl"; only a "200" reply changes
        // anything.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "article_getDomainNameUrl");

        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String msg = GsonUtil.getJsonFromKey(json, "msg");
                    switch (code) {
                        case "200":
                            // Written to a static field on YogaUrl, so the value is shared by
                            // every reader of YogaUrl.DomainNameUrl in the process and stays until
                            // the next successful reply.
                            YogaUrl.DomainNameUrl = GsonUtil.getJsonFromKey(json, "tdata");
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                });
    }

    /**
     * 停服判断
     */
    private void getStopVersion() {
        // Stop-service check under "admin_getStopVersion", run on every visible onResume.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "admin_getStopVersion");

        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    int code = response.getCode();
                    switch (code) {
                        case 199:
                            break;
                        case 200:
                            // Any tdata other than "1", null included, counts as a stopped version
                            // and shows the update popup.
                            if (!"1".equals(response.getTdata())) {
                                // The download URL comes from the "downloadurl" preference; the
                                // popup is given whatever is stored there.
                                UpdataPopup updatasPopup = new UpdataPopup(getContext(), "当前版本停止服务请更新至新版本", "", SPStaticUtils.getString("downloadurl"));
                                // Neither a touch outside nor the back key closes this popup, so
                                // the user cannot get past it from here.
                                new XPopup.Builder(getContext())
                                        .dismissOnTouchOutside(false)     //点击外部是否可以关闭
                                        .dismissOnBackPressed(false)     //按返回健是否可以关闭
                                        .asCustom(updatasPopup)
                                        .show();
                            }
                            break;
                        default:
                            // Codes other than 199 and 200 only toast the server message; the
                            // screen stays usable.
                            ToastUtil.showLong(response.getMsg());
                            break;
                    }
                });
    }
}
