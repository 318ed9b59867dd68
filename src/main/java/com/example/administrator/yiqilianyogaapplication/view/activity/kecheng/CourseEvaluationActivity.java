/*
 * Shows course evaluation statistics for a date range plus optional course, coach, grade and type
 * filters, starting with the current week. All range and filter state lives in fields.
 * getCourseEvaluation sends them to the server, and the filter button hands them to
 * EvaluationScreeningActivity. When that screen returns RESULT_OK, every field is overwritten from
 * its result, the list is fetched again and the range label is redrawn. Tapping a row opens
 * EvaluationDetailsActivity with that row's bean and the current range.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.CourseEvaluationAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CourseEvaluationBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationNotLast;
import com.example.administrator.yiqilianyogaapplication.widget.CustomLoadMoreView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class CourseEvaluationActivity extends BaseActivity implements OnLoadMoreListener{
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle,toolbarGeneralMenu;
    private TextView courseEvaluationTime;
    private RecyclerView courseEvaluationRecycler;
    private CourseEvaluationAdapter courseEvaluationAdapter;
    /**
     * Range bounds as "yyyy-MM-dd" strings. They are sent to the server in this form, and the
     * label shows them with dots in place of hyphens.
     */
    private String stime = "",etime="";
    /**
     * Filters sent with every request. They start as empty strings and are replaced only by the
     * filter screen's result.
     */
    private String courseid="",admin_id="",grade="",ctype="";
    /**
     * Passed to the filter screen and read back from it, but never sent in the request. It
     * defaults to 1 here and when the result lacks it.
     */
    private int timeType = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_evaluation;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        courseEvaluationTime = (TextView) findViewById(R.id.course_evaluation_time);
        courseEvaluationRecycler = (RecyclerView) findViewById(R.id.course_evaluation_recycler);

        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralTitle.setText("评价统计");
        toolbarGeneralMenu.setText("筛选");
        courseEvaluationRecycler.setLayoutManager(new LinearLayoutManager(this));
        CustomDividerDecorationNotLast customDividerDecoration = new CustomDividerDecorationNotLast(this,
                RecyclerView.VERTICAL, false);
        customDividerDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_mileage_high));
        courseEvaluationRecycler.addItemDecoration(customDividerDecoration);
        courseEvaluationAdapter = new CourseEvaluationAdapter(new ArrayList<>());
        courseEvaluationRecycler.setAdapter(courseEvaluationAdapter);
        // Attaches the custom footer view and this activity as the load-more listener. A "200"
        // reply calls loadMoreEnd, since each reply carries the full list.
        courseEvaluationAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        courseEvaluationAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        // default range: the current week
        stime = DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd");
        etime = DateUitl.formatDate(DateUitl.getWeeksStop(),"yyyy-MM-dd");
        // The request is asynchronous, so setting the label on the next line does not wait for the
        // reply.
        getCourseEvaluation();
        // Each date's hyphens become dots, and a single hyphen then joins the two dates, so the
        // separator stays unambiguous.
        courseEvaluationTime.setText(stime.replace("-",".")+"-"+etime.replace("-","."));
        courseEvaluationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CourseEvaluationBean.TdataBean bean = courseEvaluationAdapter.getData().get(position);
                Intent intent = new Intent(CourseEvaluationActivity.this,EvaluationDetailsActivity.class);
                intent.putExtra("bean",bean);
                // The range goes along with the bean so the details screen uses the same period as
                // this list.
                intent.putExtra("stime",stime);
                intent.putExtra("etime",etime);
                startActivity(intent);
            }
        });

        setOnClickListener(R.id.toolbar_general_back,R.id.toolbar_general_menu);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // The current range, filters and timeType are passed in so the filter screen can
                // open with the present selection.
                Intent intent = new Intent(CourseEvaluationActivity.this,EvaluationScreeningActivity.class);
                intent.putExtra("stime",stime);
                intent.putExtra("etime",etime);
                intent.putExtra("courseid",courseid);
                intent.putExtra("admin_id",admin_id);
                intent.putExtra("grade",grade);
                intent.putExtra("ctype",ctype);
                intent.putExtra("timeType",timeType);
                startActivityForResult(intent, new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, @Nullable Intent data) {
                        if(resultCode==RESULT_OK){
                            if(data!=null){
                                // Every filter is overwritten from the result, so a key the screen
                                // leaves out replaces the old value with null. The only fallback
                                // is timeType, which falls back to 1.
                                stime = data.getStringExtra("stime");
                                etime = data.getStringExtra("etime");
                                courseid = data.getStringExtra("courseid");
                                admin_id = data.getStringExtra("admin_id");
                                grade = data.getStringExtra("grade");
                                ctype = data.getStringExtra("ctype");
                                timeType = data.getIntExtra("timeType",1);
                                // Refetch first, then redraw the label from the new stime and
                                // etime.
                                getCourseEvaluation();
                                courseEvaluationTime.setText(stime.replace("-",".")+"-"+etime.replace("-","."));
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Sends all six range and filter fields in "pdata" with the "course_courseEvaluationList"
     * action. It reads only "code" and "msg" before deciding what to parse.
     */
    private void getCourseEvaluation(){
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_courseEvaluationList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("stime",stime);
        pdata.put("etime",etime);
        pdata.put("courseid",courseid);
        pdata.put("admin_id",admin_id);
        pdata.put("grade",grade);
        pdata.put("ctype",ctype);
        params.put("pdata",pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s,"code");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    // "199": no evaluations in the selected range
                    switch (code){
                        // Any other code shows the server message and keeps whatever list was
                        // already shown.
                        default:
                            toast(msg);
                            break;
                        case "199":
                            // Clears the old rows first, so a narrower filter that finds nothing
                            // shows the empty view instead of stale results.
                            courseEvaluationAdapter.setNewInstance(new ArrayList());
                            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout,null);
                            TextView emptyContent = emptyView.findViewById(R.id.empty_content);
                            emptyContent.setText("暂无课程评价");
                            courseEvaluationAdapter.setEmptyView(emptyView);
                            break;
                        case "200":
                            CourseEvaluationBean courseEvaluationBean =
                                    GsonUtil.getBeanFromJson(s,CourseEvaluationBean.class);

                            courseEvaluationAdapter.setNewInstance(courseEvaluationBean.getTdata());
                            // Marks loading as finished, because the whole result set arrives in
                            // this one reply.
                            courseEvaluationAdapter.getLoadMoreModule().loadMoreEnd();
                            break;
                    }
    });}
}
