/*
 * Shows one course's summary and its list of evaluations for a time range. Both come from the
 * Intent extras bean, stime and etime. initView reads these extras first, then sends the
 * evaluation request and fills the header from the bean. It also sets up the list with a divider
 * and a custom load-more footer. The server answer fills the list in one go and then marks
 * load-more as ended, so onLoadMore does nothing.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.EvaluationDatailsAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CourseEvaluationBean;
import com.example.administrator.yiqilianyogaapplication.bean.EvaluationDetailsBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomLoadMoreView;
import com.example.administrator.yiqilianyogaapplication.widget.RecycleViewDivider;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.zhouzhuo.zzratingbar.ZzRatingBar;

import rxhttp.wrapper.param.RxHttp;

public class EvaluationDetailsActivity extends BaseActivity implements OnLoadMoreListener {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RoundedImageView evaluationDetailsCoursePic;
    private RelativeLayout titleLayout;
    private TextView evaluationDetailsCourseType;
    private TextView evaluationDetailsCourseName;
    private TextView evaluationDetailsMinutes;
    private TextView evaluationDetailsHean;
    private ZzRatingBar evaluationDetailsEasyStar;
    private TextView evaluationDetailsCount;
    private RecyclerView evaluationDetailsRecycler;

    private EvaluationDatailsAdapter evaluationDatailsAdapter;
    /**
     * Summary of the course being viewed, passed in as a Serializable extra named bean.
     */
    private CourseEvaluationBean.TdataBean tdataBean;

    /**
     * Start and end of the evaluation time range, forwarded unchanged to the server.
     */
    private String stime;
    private String etime;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_evaluation_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        evaluationDetailsCoursePic = (RoundedImageView) findViewById(R.id.evaluation_details_course_pic);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        evaluationDetailsCourseType = (TextView) findViewById(R.id.evaluation_details_course_type);
        evaluationDetailsCourseName = (TextView) findViewById(R.id.evaluation_details_course_name);
        evaluationDetailsMinutes = (TextView) findViewById(R.id.evaluation_details_minutes);
        evaluationDetailsHean = (TextView) findViewById(R.id.evaluation_details_hean);
        evaluationDetailsEasyStar = (ZzRatingBar) findViewById(R.id.evaluation_details_easy_star);
        evaluationDetailsCount = (TextView) findViewById(R.id.evaluation_details_count);
        evaluationDetailsRecycler = (RecyclerView) findViewById(R.id.evaluation_details_recycler);
        toolbarGeneralTitle.setText("评价详情");
        toolbarGeneralMenu.setVisibility(View.GONE);

        // These extras must be read before getEvaluation, which uses tdataBean's id and the stime
        // and etime fields when it builds the request.
        tdataBean = (CourseEvaluationBean.TdataBean) getIntent().getSerializableExtra("bean");
        stime = getIntent().getStringExtra("stime");
        etime = getIntent().getStringExtra("etime");

        getEvaluation(tdataBean.getId());

        initData(tdataBean);

        evaluationDetailsRecycler.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, R.drawable.divider_mileage));
        evaluationDetailsRecycler.setLayoutManager(new LinearLayoutManager(this));
        evaluationDatailsAdapter = new EvaluationDatailsAdapter(new ArrayList<>(), this);
        evaluationDetailsRecycler.setAdapter(evaluationDatailsAdapter);

        // 设置自定义加载布局
        evaluationDatailsAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // 设置分页加载监听
        evaluationDatailsAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        setOnClickListener(new int[]{R.id.toolbar_general_back});
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        finish();
    }

    /**
     * Asks the server for every evaluation of courseId between stime and etime, and puts the
     * result in the adapter.
     */
    private void getEvaluation(String courseId) {

        // The outer map is typed with Object values so it can carry the nested pdata map next to
        // the plain string fields.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_courseEvaluationList");

        Map<String, String> pdata = new HashMap<String, String>();
        pdata.put("courseId", courseId);
        pdata.put("stime", stime);
        pdata.put("etime", etime);
        map.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe((String response) -> {

                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");

                    // Code 200 shows tdata. Code 199 clears the list, as the empty result. Both
                    // end load-more, because all results arrive in one response. Any other code
                    // shows msg as a long toast and leaves the list unchanged.
                    switch (code) {

                        case "200":

                            EvaluationDetailsBean bean = GsonUtil.getBeanFromJson(response, EvaluationDetailsBean.class);
                            evaluationDatailsAdapter.setNewInstance(bean.getTdata());
                            evaluationDatailsAdapter.getLoadMoreModule().loadMoreEnd();
                            break;

                        case "199":

                            evaluationDatailsAdapter.setNewInstance(new ArrayList<>());
                            evaluationDatailsAdapter.getLoadMoreModule().loadMoreEnd();
                            break;

                        default:
                            ToastUtil.showLong(_context, msg);
                            break;
                    }

                });
    }

    /**
     * Fills the header from the passed bean; the rating bar shows the hard field as a whole
     * number.
     */
    private void initData(CourseEvaluationBean.TdataBean tdataBean) {

        evaluationDetailsCourseName.setText(tdataBean.getName());
        evaluationDetailsMinutes.setText(tdataBean.getLtime() + "分钟");
        // hard is a numeric string; a value that is not numeric makes parseInt throw
        // NumberFormatException.
        evaluationDetailsEasyStar.setRating(Integer.parseInt(tdataBean.getHard()));
        evaluationDetailsCount.setText(tdataBean.getNum() + "条评价");
    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }

    /**
     * Left empty because each request returns the full list and load-more is ended as soon as it
     * arrives.
     */
    @Override
    public void onLoadMore() {

    }
}
