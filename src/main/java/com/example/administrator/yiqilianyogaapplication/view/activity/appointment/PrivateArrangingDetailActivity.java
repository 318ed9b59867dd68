/*
 * Shows one private course in a header and, below it, a paged list of its reservations, from which
 * the user can sign a member in, cancel a reservation, pick or change a seat, open a member's
 * page, or add another reservation. The course record and selected date arrive as intent extras.
 * initView fills the header through initData and wires the adapter, and every onResume resets
 * paging and fetches the first page. getYueKeDetail posts the list request and uses the shared
 * fields page, num, isRefresh and isFirst to replace or append rows, show an empty view, or end
 * paging. Sign-in and cancel each ask for confirmation, post their own request, and on success
 * reload every row loaded so far.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.DaiYueKeDetalisBean;
import com.example.administrator.yiqilianyogaapplication.bean.SubscribeArrangingBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter.AboutDetailsAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.hjq.image.ImageLoader;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.zhouzhuo.zzratingbar.ZzRatingBar;

import rxhttp.wrapper.param.RxHttp;

/**
 * Pull-to-refresh comes from the SmartRefreshLayout listener's onRefresh. Paging is driven by the
 * adapter's load-more module, which calls the no-argument onLoadMore at the bottom of the file.
 */
public class PrivateArrangingDetailActivity extends BaseActivity implements OnRefreshLoadMoreListener, OnLoadMoreListener {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;

    private ConstraintLayout addPrivateCourseLayout;
    private RoundedImageView addPrivateCoursePic;
    private TextView addPrivateCourseName;
    private TextView addPrivateCourseCoachName;
    private TextView addPrivateCourseClassroom;
    private TextView addPrivateCourseDate;
    private TextView addPrivateCourseEasy;
    private ZzRatingBar addPrivateCourseStar;
    private TextView addPrivateCourseTime;

    private SmartRefreshLayout arrangingDetailRefreshLayout;
    private RecyclerView arrangingDetailRecycler;

    /**
     * Course record passed in the "arranging" extra. initData dereferences it, so the extra must
     * be present before initView runs initData.
     */
    private SubscribeArrangingBean.TdataBean.ListBean arrangingBean;
    private String selectDate;

    /**
     * Last page requested. Sign-in and cancel multiply it by 10 to reload all pages seen so far in
     * one request.
     */
    private int page = 1;
    private int num = 10;
    /**
     * True when a response should replace the list, and false when it should be appended after
     * load-more.
     */
    private boolean isRefresh = true;
    /**
     * True until a non-empty page arrives. It decides whether an empty answer shows the empty view
     * (first page) or just ends paging (later pages).
     */
    private boolean isFirst = true;
    private int PAGE_SIZE = 1;

    private AboutDetailsAdapter aboutDetailsAdapter;
    private String courseId;
    private int roomSwitch;

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = PrivateArrangingDetailActivity.this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);

        addPrivateCourseLayout = (ConstraintLayout) findViewById(R.id.add_private_course_layout);
        addPrivateCoursePic = (RoundedImageView) findViewById(R.id.add_private_course_pic);
        addPrivateCourseName = (TextView) findViewById(R.id.add_private_course_name);
        addPrivateCourseCoachName = (TextView) findViewById(R.id.add_private_course_coach_name);
        addPrivateCourseClassroom = (TextView) findViewById(R.id.add_private_course_classroom);
        addPrivateCourseDate = (TextView) findViewById(R.id.add_private_course_date);
        addPrivateCourseEasy = (TextView) findViewById(R.id.add_private_course_easy);
        addPrivateCourseStar = (ZzRatingBar) findViewById(R.id.add_private_course_star);
        addPrivateCourseTime = (TextView) findViewById(R.id.add_private_course_time);

        arrangingDetailRefreshLayout = (SmartRefreshLayout) findViewById(R.id.arranging_detail_refreshLayout);
        arrangingDetailRecycler = (RecyclerView) findViewById(R.id.arranging_detail_recycler);

        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);

        // The menu is made visible here, but initData runs next and hides it again unless the
        // course flag allows adding reservations.
        toolbarGeneralTitle.setText("代约课详情");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralMenu.setText("代约");
        arrangingBean = getIntent().getParcelableExtra("arranging");
        selectDate =  getIntent().getStringExtra("selectDate");

        arrangingDetailRefreshLayout.setOnRefreshLoadMoreListener(this);

        // initData runs before the adapter exists because it only fills the header views. The list
        // itself is fetched later in onResume.
        initData();
        aboutDetailsAdapter = new AboutDetailsAdapter(new ArrayList(), this,0);
        aboutDetailsAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        arrangingDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        arrangingDetailRecycler.setAdapter(aboutDetailsAdapter);
        aboutDetailsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, so the row clicked is the bean
                // whose id is sent in the requests below.
                DaiYueKeDetalisBean.TdataBean tdataBean = aboutDetailsAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.replace_course_details_item_cancel:
                        // A ystatus of "-1" blocks cancelling, with a message that the member no
                        // longer exists.
                        if ("-1".equals(tdataBean.getYstatus())) {
                            toast("该会员已不存在");
                            return;
                        }
                        isCancel(tdataBean.getId());
                        break;
                    case R.id.replace_course_details_item_choose_seat:
                        // The adapter stores a String tag on the seat view. "1" opens seat
                        // selection without a current seat, "2" also passes the member's user_seat
                        // so it can be changed, and any other tag does nothing.
                        String type  = (String) view.getTag();
                        Bundle bundle = new Bundle();
                        if ("1".equals(type)) {
                            bundle.putString("selectType", "1");
                            bundle.putString("course_id",courseId);
                            bundle.putString("ykid", tdataBean.getId() + "");
                            startActivity(ChooseSeatActivity.class, bundle);
                        }else if ("2".equals(type)) {
                            bundle.putString("selectType", "2");
                            bundle.putString("course_id",courseId);
                            bundle.putString("ykid", tdataBean.getId() + "");
                            bundle.putString("user_seat",tdataBean.getUser_seat());
                            startActivity(ChooseSeatActivity.class, bundle);
                        }
                        break;
                    case R.id.replace_course_details_item_pic:
                        if ("-1".equals(tdataBean.getYstatus())) {
                            toast("该会员已不存在");
                            return;
                        }
                        // ystatus "2" stops here with a message instead of opening a detail page
                        // for this member.
                        if ("2".equals(tdataBean.getYstatus())) {
                            toast("通卡会员请在发卡场馆查看");
                            return;
                        }
                        // urole "10" opens the member detail screen, and "0" or "1" opens the
                        // visitor detail screen. Any other role leaves the click without effect.
                        if ("10".equals(tdataBean.getUrole())) {
                            MemberDetailsActivity.start(PrivateArrangingDetailActivity.this,null,tdataBean.getUser_id(),true);
                        } else if ("1".equals(tdataBean.getUrole()) || "0".equals(tdataBean.getUrole())) {
                            VisitorsDetailsActivity.start(PrivateArrangingDetailActivity.this,null,tdataBean.getUser_id(),true);
                        }
                        break;
                    case R.id.replace_course_details_item_signin:
                        // Sign-in has no ystatus check, unlike cancel and the avatar click.
                        isSigin(tdataBean.getId());
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        num = 10;
        isRefresh = true;
        isFirst = true;
        getYueKeDetail(1,10);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()){
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // Passes on the same two extras this screen received, so the add-reservation
                // screen works on the same course and date.
                Intent intent = new Intent(this, AddPrivateArrangingActivity.class);
                intent.putExtra("arranging", arrangingBean);
                intent.putExtra("selectDate", selectDate);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_private_arranging_detail;
    }

    /**
     * Copies the course id used by every list request and seat selection, then fills the header
     * from the passed record.
     */
    private void initData() {
        courseId = arrangingBean.getId();
        roomSwitch = arrangingBean.getRoomswitch();
        // The menu stays visible only when the course's flag equals the same word as the menu
        // text.
        if ("代约".equals(arrangingBean.getFlag())) {
            toolbarGeneralMenu.setVisibility(View.VISIBLE);
        } else {
            toolbarGeneralMenu.setVisibility(View.GONE);
        }

       // A null or empty image falls back to the placeholder. The placeholder is also the error
       // drawable if loading the URL fails.
       if (arrangingBean.getCourse_img() != null && !"".equals(arrangingBean.getCourse_img().toString())) {
           ImageLoader.with(this).load(arrangingBean.getCourse_img()).error(getResources().getDrawable(R.mipmap.ke))
                   .into(addPrivateCoursePic);
       } else {
           addPrivateCoursePic.setImageResource(R.mipmap.ke);
       }
        // getName is dereferenced without a null check, so the record must carry a name.
        addPrivateCourseName.setText(arrangingBean.getName().toString().trim());
        addPrivateCourseCoachName.setText(arrangingBean.getCoach_name());
        addPrivateCourseClassroom.setText(arrangingBean.getRoomname());
        // Start and end are joined with a hyphen, for example "09:00" and "10:00" give
        // "09:00-10:00".
        addPrivateCourseTime.setText(arrangingBean.getStime() + "-" + arrangingBean.getEtime());
        addPrivateCourseDate.setText(arrangingBean.getSdate());

        // hard must be an integer string when present, since Integer.parseInt throws otherwise.
        // For example "3" sets a rating of 3.
        if (arrangingBean.getHard() != null && !StringUtil.isEmpty(arrangingBean.getHard())) {
            addPrivateCourseStar.setRating(Integer.parseInt(arrangingBean.getHard()));
        }

    }

    /**
     * The page and num parameters shadow the fields. Callers decide what is sent; the fields are
     * not changed here, except that a failed load-more steps the page field back.
     */
    private void getYueKeDetail(int page, int num) {
        // The outer map holds the token and the server action name, and the nested pdata map
        // carries the course id and paging values.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_daiYueDetail");
        Map<String, Object> p = new HashMap<>();
        p.put("type", "2");
        p.put("bcourse_id", courseId);
        p.put("page", page);
        p.put("num", num);
        params.put("pdata", p);
        // RxLife.asOnMain delivers the response on the main thread and ties the subscription to
        // this activity's lifecycle, so the view updates below run on the UI thread.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        // "199": the list is empty
                        case "199":
                            if (arrangingDetailRefreshLayout.getState() == RefreshState.Refreshing) {
                                arrangingDetailRefreshLayout.finishRefresh();
                            }
                            // After a non-empty page has arrived, an empty answer means there are
                            // no more rows, so only the load-more footer changes and the existing
                            // rows stay.
                            if (!isFirst) {
                                aboutDetailsAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                // On a first or refresh load the list is cleared before the empty
                                // view is set, so rows from an earlier load do not remain.
                                aboutDetailsAdapter.setNewInstance(new ArrayList<>());
                                View view = LayoutInflater.from(PrivateArrangingDetailActivity.this).inflate(R.layout.empty_view_layout, null);
                                TextView textView = (TextView) view.findViewById(R.id.empty_content);
                                textView.setText("暂时没有人预约签到");
                                aboutDetailsAdapter.setEmptyView(view);
                            }
                            break;
                        case "200":
                            // Cleared so that any later empty answer is treated as the end of
                            // paging rather than an empty list.
                            isFirst = false;
                            DaiYueKeDetalisBean listBean = GsonUtil.getBeanFromJson(s, DaiYueKeDetalisBean.class);
                            if (arrangingDetailRefreshLayout.getState() == RefreshState.Refreshing) {
                                arrangingDetailRefreshLayout.finishRefresh();
                            }
                            if (isRefresh) {
                                aboutDetailsAdapter.setNewInstance(listBean .getTdata());
                            } else {
                                aboutDetailsAdapter.addData(listBean.getTdata());
                            }
                            // num is the requested count, not the field. With num 10, 7 rows end
                            // paging and 10 rows leave load-more open. A reload after sign-in on
                            // page 3 asks for 30 rows, so 30 returned keeps paging open.
                            if (listBean.getTdata().size() < num) {
                                aboutDetailsAdapter.getLoadMoreModule().loadMoreEnd(true);
                            } else {
                                aboutDetailsAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        default:
                            // Any other code shows the server's message and goes through the same
                            // failure path as a network error.
                            toast(msg);
                            finishOnFailure();
                            break;
                    }
                }, throwable -> finishOnFailure());
    }

    /** A failed request ends the refresh and, for load-more, steps the page back so a retry asks for it again. */
    private void finishOnFailure() {
        if (arrangingDetailRefreshLayout.getState() == RefreshState.Refreshing) {
            arrangingDetailRefreshLayout.finishRefresh();
        }
        if (!isRefresh) {
            // Example: load-more raised page from 2 to 3, the request failed, and page returns to
            // 2, so the next load-more asks for 3 again.
            page--;
            aboutDetailsAdapter.getLoadMoreModule().loadMoreFail();
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // isFirst is reset here, so an empty answer clears the list and shows the empty view.
        isFirst = true;
        isRefresh = true;
        page = 1;
        // Uses the num field, which stays 10, so a pull refresh always returns to a single first
        // page.
        getYueKeDetail(1, num);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    private void isSigin(String id) {
        // The request is sent only when the user confirms in the popup, and dismissing it does
        // nothing. Type "2" is passed through to the server.
        CustomGeneralCentrePopup generalCentrePopup = new CustomGeneralCentrePopup(this, "确定要签到吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                signIn(id, "2");
            }
        });
        new XPopup.Builder(this).asCustom(generalCentrePopup).show();
    }

    private void isCancel(String id) {
        CustomGeneralCentrePopup generalCentrePopup = new CustomGeneralCentrePopup(this, "确定要取消已预约的课程吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                cancleYueke(id, "2");
            }
        });
        new XPopup.Builder(this).asCustom(generalCentrePopup).show();
    }

    private void signIn(String id, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_sign");
        Map<String, Object> p = new HashMap<>();
        p.put("id", id);
        p.put("type", type);
        params.put("pdata", p);
        // Same lifecycle-bound posting as the list request, but there is no error handler, and
        // code "199" is ignored with no message.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            String data = GsonUtil.getJsonFromKey(s, "tdata");
                            // tdata is treated as a points value. It is shown only when it is not
                            // empty, "0" or "[]", for example "5" gives a success message naming 5
                            // points.
                            if (!StringUtil.isEmpty(data) && !"0".equals(data) && !"[]".equals(data)) {
                                toast("签到成功,赠送" + data + "积分");
                            } else {
                                toast("签到成功");
                            }
                            isFirst = true;
                            isRefresh = true;
                            // Reloads everything seen so far in one request while leaving the page
                            // field unchanged. For example, with page 2 it fetches 20 rows from
                            // page 1, and the next load-more still asks for page 3 with 10 rows.
                            getYueKeDetail(1, page * 10);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Posts the cancel action for the reservation id, then refreshes the list the same way sign-in
     * does.
     */
    private void cancleYueke(String id, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_cancelReservation1");
        Map<String, Object> p = new HashMap<>();
        p.put("id", id);
        p.put("type", type);
        params.put("pdata", p);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            ToastUtil.showLong(_context, "取消成功");
                            isFirst = true;
                            isRefresh = true;
                            // Same reload as after sign-in. Setting isFirst and isRefresh makes
                            // the answer replace the list, or show the empty view if the last
                            // reservation was cancelled.
                            getYueKeDetail(1, page * 10);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Entry point for callers. The two extra keys match those read in initView and forwarded to
     * the add-reservation screen.
     */
    public static void startPrivateArrangingDetailIntent(Context context, String selectDate, SubscribeArrangingBean.TdataBean.ListBean arrangingBean) {
        Intent intent = new Intent(context, PrivateArrangingDetailActivity.class);
        intent.putExtra("arranging", arrangingBean);
        intent.putExtra("selectDate", selectDate);
        context.startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // page is incremented before the request and stepped back if that request fails, so a
        // retry asks for the same page. isRefresh is false so the rows are appended.
        getYueKeDetail(++page, num);
    }
}
