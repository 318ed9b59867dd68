/*
 * Lists today's courses from the server and refreshes them every time the screen resumes, so
 * counts changed on a detail screen show up on return. Tapping a row does not navigate right away.
 * It first asks the server whether the "course_daiYueke" right is granted. Only if it is granted
 * are the row's fields copied into the bean type the target screen expects. That target is the
 * private arranging detail for course_type "2" and the ordinary booking detail for anything else.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.FirstSubscribeAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.SubscribeArrangingBean;
import com.example.administrator.yiqilianyogaapplication.bean.SubscribeOrdinaryBean;
import com.example.administrator.yiqilianyogaapplication.bean.YuyueBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.AppointmentCourseDetailActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.PrivateArrangingDetailActivity;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 今日约课（首页"今日约课"的更多）：今天全部课程，点一行在有 course_daiYueke 权限时打开该课的约课详情（同首页）。
 */
public class YYMoreActivity extends BaseActivity {

    private TextView toolbarGeneralTitle;
    /**
     * Empty-state text. It is toggled after every reply that the success handler receives.
     */
    private TextView yyMoreEmpty;
    private FirstSubscribeAdapter firstSubscribeAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yy_more;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        yyMoreEmpty = findViewById(R.id.yy_more_empty);
        RecyclerView recycler = findViewById(R.id.yy_more_recycler);
        toolbarGeneralTitle.setText("今日约课");
        // Starts empty. Each reply replaces the whole list through setList instead of appending.
        firstSubscribeAdapter = new FirstSubscribeAdapter(new ArrayList<>());
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(firstSubscribeAdapter);
        // A tap only starts the permission request. Navigation, if any, happens in that request's
        // handler.
        firstSubscribeAdapter.setOnItemClickListener((adapter, view, position) -> checkRight(firstSubscribeAdapter.getData().get(position)));
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView makes no request, so this call also performs the first load.
        getTodayYuyue();
    }

    private void getTodayYuyue() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "index_getTodayYuyue");
        Map<String, Object> pdata = new HashMap<>();
        // Only page 1 is ever requested, and the screen has no load-more, so the list shows at
        // most what that single request returns.
        pdata.put("num", "100");
        pdata.put("page", "1");
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The whole reply is parsed into YuyueBean, which carries the code and the
                    // list.
                    YuyueBean bean = GsonUtils.fromJson(s, YuyueBean.class);
                    if (bean.getCode() == 200) {
                        firstSubscribeAdapter.setList(bean.getTdata());
                    } else if (bean.getCode() == 199) {
                        // Code 199 means no courses today: the list is cleared so the empty text
                        // appears.
                        firstSubscribeAdapter.setList(new ArrayList<>());
                    } else {
                        // For other codes the message is read straight from the raw JSON, and the
                        // previous list stays on screen.
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                    // This runs after each of the three branches. When the reply is an error, it
                    // reflects whatever list was already shown. Request errors never reach this
                    // line.
                    yyMoreEmpty.setVisibility(firstSubscribeAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    /**
     * Opens the row's booking detail only when the server grants the "course_daiYueke" menu key.
     */
    private void checkRight(YuyueBean.TdataBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "admin_checkAndroidIndexRight");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("mca", "course_daiYueke");
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Three checks run in order. A code other than "200" shows the server message.
                    // A status inside tdata other than "1" shows "暂无权限". Otherwise course_type
                    // picks the detail screen. tdata is pulled out as its own JSON string before
                    // status is read from it.
                    if (!"200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    } else if (!"1".equals(GsonUtil.getJsonFromKey(GsonUtil.getJsonFromKey(s, "tdata"), "status"))) {
                        toast("暂无权限");
                    } else if ("2".equals(bean.getCourse_type())) {
                        // Fields are copied one by one. A field the detail screen needs must be
                        // added here, or it arrives unset.
                        SubscribeArrangingBean.TdataBean.ListBean listBean = new SubscribeArrangingBean.TdataBean.ListBean();
                        listBean.setId(bean.getId());
                        listBean.setName(bean.getCourse_name());
                        listBean.setCourse_img(bean.getCourse_img());
                        listBean.setFlag(bean.getFlag());
                        // This bean stores roomswitch as an int while the row holds a string. It
                        // is parsed only when non-empty, so an empty value leaves the bean's
                        // default.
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
                        // The course date is passed both inside the bean and as a separate
                        // argument.
                        PrivateArrangingDetailActivity.startPrivateArrangingDetailIntent(this, bean.getSdate(), listBean);
                    } else {
                        // The ordinary bean keeps roomswitch as a string and also receives paidui
                        // and queue_flag, which the private path does not copy.
                        SubscribeOrdinaryBean.TdataBean.ListBean listBean = new SubscribeOrdinaryBean.TdataBean.ListBean();
                        listBean.setId(bean.getId());
                        listBean.setName(bean.getCourse_name());
                        listBean.setCourse_img(bean.getCourse_img());
                        listBean.setFlag(bean.getFlag());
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
                        listBean.setPaidui(bean.getPaidui());
                        listBean.setQueue_flag(bean.getQueue_flag());
                        listBean.setStatus(bean.getStatus());
                        AppointmentCourseDetailActivity.srartDaiYueKeDetailIntent(this, listBean, bean.getSdate());
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
