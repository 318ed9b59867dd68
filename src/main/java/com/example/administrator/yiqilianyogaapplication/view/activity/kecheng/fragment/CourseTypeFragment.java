/*
 * Builds the list of one course type's courses and keeps it current by fetching on every resume
 * and on pull-to-refresh. The type id comes from courseType() in each subclass and is used by the
 * request, the row adapter and the tap action. A tap hands the tapped row's bean to onCourseClick,
 * which subclasses may override.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseManagementBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter.ChooseCurriculumAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.AddCurriculumActivity;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * One course type's page of 课程管理: every course of the type (course_getCouList), reloaded on
 * resume and on pull; a tap opens the course in the course form's edit mode. The class-fee pages
 * extend it and open the course's fee setting instead.
 */
public abstract class CourseTypeFragment extends UIFragment<BaseActivity> {

    private SmartRefreshLayout refreshLayout;
    private ChooseCurriculumAdapter courseAdapter;

    /** The course type id: 1 group, 2 private, 3 training, 4 small class, 5 boutique. */
    protected abstract String courseType();

    /**
     * Default tap action: the course type, the "0" add flag and the tapped bean go as extras, so
     * the form gets the course it shows.
     */
    protected void onCourseClick(CourseManagementBean.TdataBean bean) {
        Intent intent = new Intent(getActivity(), AddCurriculumActivity.class);
        intent.putExtra("type", courseType());
        intent.putExtra("isadd", "0");
        intent.putExtra("dataBean", bean);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page_list;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.page_list_refresh);
        RecyclerView recyclerView = findViewById(R.id.page_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built with the same type id the request uses and starts empty; rows
        // arrive with the first resume.
        courseAdapter = new ChooseCurriculumAdapter(new ArrayList<>(), courseType());
        recyclerView.setAdapter(courseAdapter);
        // The position indexes the adapter's current data, which each successful reload replaces.
        courseAdapter.setOnItemClickListener((adapter, view, position) -> onCourseClick(courseAdapter.getData().get(position)));
        refreshLayout.setOnRefreshListener(refreshLayout -> getCourseData());
    }

    /**
     * Left empty because onResume does the first load and also reloads after returning from the
     * course form, so edits show without a manual pull.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        getCourseData();
    }

    private void getCourseData() {
        Map<String, Object> data = new HashMap<>();
        data.put("Android", "Y");
        data.put("_token", MainApplication.getTOKEN(getActivity()));
        data.put("MCA", "course_getCouList");
        Map<String, String> pData = new HashMap<>();
        pData.put("type_id", courseType());
        // Page 1 with num 999 asks for the whole list in one request, which is why this page has
        // no load-more.
        pData.put("page", "1");
        pData.put("num", "999");
        data.put("pdata", pData);
        // The result is bound to this fragment's lifecycle and delivered on the main thread; a
        // network or parse error only stops the refresh, with no message.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(data)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(str -> {
                    // The refresh indicator is stopped before the code check, so every answer ends
                    // the pull animation.
                    refreshLayout.finishRefresh();
                    String code = GsonUtil.getJsonFromKey(str, "code");
                    switch (code) {
                        case "200":
                            courseAdapter.setNewInstance(GsonUtil.getBeanFromJson(str, CourseManagementBean.class).getTdata());
                            break;
                        // 199 is treated as an empty result: the list is cleared and a placeholder
                        // with the no-course text is set.
                        case "199":
                            courseAdapter.setNewInstance(new ArrayList<>());
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
                            ((TextView) view.findViewById(R.id.empty_content)).setText("暂无课程");
                            courseAdapter.setEmptyView(view);
                            break;
                        // Any other code shows the server's msg and leaves the previous list on
                        // screen.
                        default:
                            ToastUtil.showLong(GsonUtil.getJsonFromKey(str, "msg"));
                            break;
                    }
                }, throwable -> refreshLayout.finishRefresh());
    }
}
