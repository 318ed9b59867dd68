/*
 * Screen for choosing which venues and courses a card supports, then saving that choice to the
 * server. On start it sends two independent requests: one loads the card's existing course
 * relations into the selected courses, and the other loads the venue list and pre-checks any venue
 * whose name equals the stored current venue name. The venue popup reports back through
 * confirmClick, which rebuilds the selected venues from check flags. Course picking opens another
 * screen with request code 99, and doActivityResult replaces the course selection. Saving sends
 * venue ids and per-course maps through improveCard, which closes the screen when the server
 * returns code "200".
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.cardadd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.Card_CourseBean;
import com.example.administrator.yiqilianyogaapplication.bean.CheckCGBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseCheckBean;
import com.example.administrator.yiqilianyogaapplication.bean.UniversalCardApplyVenueBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.OpenCardApplyCourseActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomListPopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomUpOpenPopup;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 完善卡项活动类
 */
public class UpDataTkActivity extends BaseActivity implements CustomUpOpenPopup.onConfirmListener {

    private ConstraintLayout toolbarGeneralLayout;
    private TextView textView;
    private TextView upDataTkChooseCourse;
    private ImageView ivCourse;

    private CustomListPopup customListPopup;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle, toolbarGeneralMenu;
    private RelativeLayout upDataTkChooseVenuesLayout;
    private TextView upDataTkChooseHeadtitleApplyVenues;
    private TextView upDataTkChooseVenues;
    private RelativeLayout upDataTkChooseCourseLayout;
    /**
     * Every venue shown in the selection popup, with its check flag. It is filled by getVenuesData
     * and replaced wholesale in confirmClick.
     */
    private List<UniversalCardApplyVenueBean.TdataBean> venuesList = new ArrayList<>();//场馆列表
    /**
     * Courses for this card. They are seeded from the server with choose set to true and replaced
     * by the result of the course screen. improveCard sends only the entries whose isChoose is
     * true.
     */
    private List<CourseCheckBean.TdataBean> selectedCourseList = new ArrayList<>();//选择的上课卡支持课程列表
    private String cardId;//卡项ID
    private String type;//卡项类型
    /**
     * Checked venues. The course screen cannot open while this is empty, and improveCard sends the
     * ids from this list.
     */
    private ArrayList<UniversalCardApplyVenueBean.TdataBean> selectvenuesList=new ArrayList<UniversalCardApplyVenueBean.TdataBean>();//已选场馆列表

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_up_data_tk;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This must be assigned before the calls below, because the requests and getVenuename use
        // _context.
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        upDataTkChooseVenuesLayout = (RelativeLayout) findViewById(R.id.up_data_tk_choose_venues_layout);
        upDataTkChooseHeadtitleApplyVenues = (TextView) findViewById(R.id.up_data_tk_choose_headtitle_apply_venues);
        upDataTkChooseVenues = (TextView) findViewById(R.id.up_data_tk_choose_venues);
        upDataTkChooseCourseLayout = (RelativeLayout) findViewById(R.id.up_data_tk_choose_course_layout);
        textView = (TextView) findViewById(R.id.textView);
        ivCourse = (ImageView) findViewById(R.id.iv_course);
        upDataTkChooseCourse = (TextView) findViewById(R.id.up_data_tk_choose_course);
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralTitle.setText("支持场馆与课程");
        toolbarGeneralMenu.setText("保存");

        initPopup();
        // cardId has to be read before getCardSupportCourseData runs, because that request puts it
        // into pdata.
        cardId = getIntent().getStringExtra("cardID");
        type = getIntent().getStringExtra("cardType");
        getCardSupportCourseData();
        getVenuesData();
        // The label shows the stored venue name right away, before the venue list arrives.
        // getVenuesData later checks the venue with this same name.
        String venuename = MainApplication.getVenuename(_context);
        upDataTkChooseVenues.setText(venuename);
        setOnClickListener(R.id.toolbar_general_back,
                R.id.toolbar_general_menu,
                R.id.up_data_tk_choose_venues_layout,
                R.id.up_data_tk_choose_course_layout);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // A null result leaves both the selection and the label unchanged.
        if (data != null) {
            switch (requestCode) {
                case 99:
                    List<CourseCheckBean.TdataBean> listBean = (List<CourseCheckBean.TdataBean>) data.getSerializableExtra("ListBean");
                    // When the returned list is null, the previous selection is kept, but the
                    // label below is still refreshed with its count.
                    if (listBean != null) {
                        selectedCourseList.clear();
                        selectedCourseList.addAll(listBean);
                    }
                    _context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The label reports the total number of entries, chosen or not, so
                            // five returned courses give "支持5种课程".
                            upDataTkChooseCourse.setText("支持" + selectedCourseList.size() + "种课程");
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:// 返回
                finish();
                break;
            case R.id.toolbar_general_menu:// 保存
                improveCard(cardId);
                break;
            case R.id.up_data_tk_choose_venues_layout://场馆选择
                // The popup gets venuesList itself. That list stays empty until getVenuesData
                // succeeds, so an early tap shows no venues.
                CustomUpOpenPopup customUpOpenPopup = new CustomUpOpenPopup(this, this, venuesList);
                new XPopup.Builder(this).asCustom(customUpOpenPopup).show();
                break;
            case R.id.up_data_tk_choose_course_layout:// 课程选择
                Intent intent = new Intent();
                intent.setClass(_context, OpenCardApplyCourseActivity.class);
                Bundle bun = new Bundle();
                // With no checked venue, only a toast appears and the course screen is not
                // started.
                if(selectvenuesList.size()==0){
                    ToastUtil.showLong(_context,"请选择场馆");
                }else {
                    // The checked venues and the current course selection are passed on, so the
                    // course screen can start from what is already chosen. Its result comes back
                    // through doActivityResult under code 99.
                    bun.putParcelableArrayList("cList", selectvenuesList);
                    bun.putSerializable("courseList", (Serializable) selectedCourseList);
                    intent.putExtras(bun);
                    intent.putExtra("cardType", "" + type);
                    startActivityForResult(intent, 99);
                }
                break;
        }
    }

    /**
     * 初始化支持多场馆弹出框
     */
    private void initPopup() {
        // Builds a list popup with the background dimmed to 0.4. Its confirm callback only
        // dismisses the popup if it is still showing.
        customListPopup = CustomListPopup.create()
                .setContext(this)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .apply();
        customListPopup.setOnConfirmListener(new CustomListPopup.onConfirmListener() {
            @Override
            public void confirmClick(List<CheckCGBean.TdataBean> list) {
                if (customListPopup.isShowing()) {
                    customListPopup.dismiss();
                }
            }
        });
    }

    /**
     * 完善卡项
     */
    private void improveCard(String cardID) {
        // pams holds the outer form fields, and map becomes the nested pdata object that carries
        // the card data.
        Map<String, Object> pams = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        pams.put("Android", "Y");
        pams.put("_token", MainApplication.getTOKEN(_context));
        pams.put("MCA", "brand_editTCard");
        map.put("card_id", cardID);
        List<String> lis = new ArrayList<>();
        // Venue ids are sent in the same order as selectvenuesList.
        for (int i = 0; i < selectvenuesList.size(); i++) {
            lis.add(selectvenuesList.get(i).getId());
        }
        map.put("venue", lis);

        List<Object> list1 = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        List<Object> list2 = new ArrayList<>();
        Map<String, Object> map2 = new HashMap<>();
        // Two maps are keyed by course id: supportVenues maps each chosen id to 1, and price_1
        // maps it to its fee. For example, course A (chosen, fee 5) and course B (not chosen) give
        // {A:1} and {A:5}. A repeated id keeps only its last fee.
        if (selectedCourseList != null) {
            for (int i = 0; i < selectedCourseList.size(); i++) {
                CourseCheckBean.TdataBean courseCheckBean = selectedCourseList.get(i);
                if (courseCheckBean.isChoose()) {
                    map1.put(courseCheckBean.getId(), 1);
                    map2.put(courseCheckBean.getId(), courseCheckBean.getFee());
                }
            }
        }
        list1.add(map1);
        map.put("supportVenues", map1);
        list2.add(map2);
        map.put("price_1", map2);

        pams.put("pdata", map);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(pams)
                .toObservableString()
                .as(RxLife.asOnMain(UpDataTkActivity.this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s,"code");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    // Code "199" does nothing. Code "200" shows a success toast and closes the
                    // screen. Any other code shows the server's msg and stays open so the user can
                    // retry.
                    switch (code) {
                        case "199":
                            break;
                        case "200"://成功返回信息
                            toast("设置成功");
                            finish();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * 获取卡项支持课程信息
     */
    private void getCardSupportCourseData() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(UpDataTkActivity.this));
        params.put("MCA", "card_cardCourseRelation");

        // The key is the lowercase "cardid", unlike the "card_id" used when saving.
        map.put("cardid", cardId);
        params.put("pdata", map);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(UpDataTkActivity.this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s,"code");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    String tdata = GsonUtil.getJsonFromKey(s,"tdata");
                    switch (code) {
                        case "199":
                            break;
                        case "200"://成功返回信息
                            List<Card_CourseBean> cli = GsonUtil.getListFromJson(tdata, new TypeToken<List<Card_CourseBean>>() {
                            });
                            // Each relation becomes a course that is already chosen. Its fee is
                            // taken from getPiont, and its venue id is the stored current venue.
                            // Entries are appended, not replacing the list.
                            if (null != cli) {
                                for (int i = 0; i < cli.size(); i++) {
                                    CourseCheckBean.TdataBean tdataBean = new CourseCheckBean.TdataBean();
                                    tdataBean.setId(cli.get(i).getCourse_id());
                                    tdataBean.setChoose(true);
                                    tdataBean.setFee(cli.get(i).getPiont());
                                    tdataBean.setVenId(MainApplication.getven_id(UpDataTkActivity.this));
                                    selectedCourseList.add(tdataBean);
                                }
                            }
                            // The count includes every entry in selectedCourseList, so three
                            // relations give "支持3种课程".
                            upDataTkChooseCourse.setText("支持" + selectedCourseList.size() + "种课程");
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * 获取场馆信息
     */
    private void getVenuesData() {
        Map<String, String> params = new HashMap<>();

        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "admin_venueList");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s,"code");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    GsonUtil.getJsonFromKey(s,"tdata");
                    switch (code) {
                        // Code "2" shows a venue-under-review message and loads no venues.
                        case "2":
                            ToastUtil.showLong(_context, "该场馆正在审核中...");
                            break;
                        case "200":
                            UniversalCardApplyVenueBean bean = GsonUtil.getBeanFromJson(s, UniversalCardApplyVenueBean.class);
                            String ven_name = MainApplication.getVenuename(_context);
                            // Venues are matched by exact name equality with the stored venue
                            // name. Each match is flagged as checked and added to the selected
                            // venues.
                            for (int y = 0; y < bean.getTdata().size(); y++) {
                                if(bean.getTdata().get(y).getVenuename().equals(ven_name)){
                                    bean.getTdata().get(y).setCheck(true);
                                    selectvenuesList.add(bean.getTdata().get(y));
                                }
                            }
                            // The full list, with the checked flags set above, is kept so the
                            // popup opens with the current venue ticked.
                            venuesList.addAll(bean.getTdata());
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * 场馆选择弹框代理方法
     *
     * @param tdataBeans
     */
    @Override
    public void confirmClick(List<UniversalCardApplyVenueBean.TdataBean> tdataBeans) {
        // The popup's list, including its check flags, becomes the new master venue list.
        venuesList.clear();
        venuesList.addAll(tdataBeans);
        String venuesss = "";
        // Checked venue names are joined with newlines, and the trim below removes the trailing
        // one. For example, A checked and B unchecked gives "A".
        for (int i = 0; i < tdataBeans.size(); i++) {
            if (tdataBeans.get(i).isCheck()) {
                venuesss += tdataBeans.get(i).getVenuename().toString();
                venuesss += "\n";
            }
        }
        // When nothing is checked, the trimmed string is empty and the label falls back to "请选择".
        if (!StringUtil.isEmpty(venuesss.trim())) {
            upDataTkChooseVenues.setText(venuesss.trim());
        }else {
            upDataTkChooseVenues.setText("请选择");
        }
        // The selected venues are rebuilt only when the popup returned at least one venue. An
        // empty list leaves the previous selection in place even though the label was already
        // updated above.
        if (venuesList.size() > 0) {
            selectvenuesList.clear();
            for (int j = 0; j < venuesList.size(); j++) {
                if (venuesList.get(j).isCheck()) {
                    selectvenuesList.add(venuesList.get(j));
                }
            }
        }
    }

}
