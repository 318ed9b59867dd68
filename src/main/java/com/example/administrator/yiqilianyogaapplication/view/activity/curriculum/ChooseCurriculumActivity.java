/*
 * Shows the courses of one type, loaded from the server, in a list with a side index bar, and
 * returns the tapped course to the caller as the activity result. initView reads the course type
 * and the previously chosen course id from the intent and sets up the empty list. onResume calls
 * getCourseData on each resume, so a course added through the footer's add page shows up on
 * return. The server reply decides what appears: rows plus an add footer, the footer alone, or a
 * toast with the server message.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseManagementBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter.ChooseCurriculumAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationLast;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

//选择课程
public class ChooseCurriculumActivity extends BaseActivity {


    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RecyclerView chooseCurriculumRecycler;
    private OptionsPickerView chooseCourseType;
    private ChooseCurriculumAdapter chooseCurriculumAdapter;
    private IndexBar indexBar;
    private TextView tvSideBarHint;
    /**
     * Shared by the list and the index bar so the bar can scroll the list; getCourseData hands it
     * to the bar again along with the loaded data.
     */
    LinearLayoutManager linearLayoutManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_curriculum;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set here because getCourseData reads the token through _context and goToAddActivity
        // builds its intent with it.
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        chooseCurriculumRecycler = findViewById(R.id.choose_curriculum_recycler);
        indexBar = findViewById(R.id.indexBar);
        tvSideBarHint = findViewById(R.id.tvSideBarHint);

        toolbarGeneralTitle.setText("选择课程");

        //课程分类
        courseType = getIntent().getStringExtra("courseType");
        //已选课程
        chooseCourseId = getIntent().getStringExtra("chooseCourseId");


        linearLayoutManager = new LinearLayoutManager(this);
        chooseCurriculumRecycler.setLayoutManager(linearLayoutManager);
        //需要分割线
        CustomDividerDecorationLast divider = new CustomDividerDecorationLast(this, DividerItemDecoration.VERTICAL, R.drawable.divider_mileage);
        chooseCurriculumRecycler.addItemDecoration(divider);
        // The list starts empty and is filled only once onResume has run getCourseData.
        chooseCurriculumAdapter = new ChooseCurriculumAdapter(new ArrayList<>(), courseType);
        chooseCurriculumRecycler.setAdapter(chooseCurriculumAdapter);


        //indexBar初始化
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setmLayoutManager(linearLayoutManager);


        // Tapping a row ends the screen with RESULT_OK and puts the row's bean under the extra key
        // chooseCurriculumBean, which the caller must read. Position indexes getData(), which
        // holds the rows only, since the footer comes after them.
        chooseCurriculumAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CourseManagementBean.TdataBean chooseCurriculumBean = chooseCurriculumAdapter.getData().get(position);

                //把点击项传到详情页
                Intent intent = new Intent();
                intent.putExtra("chooseCurriculumBean", chooseCurriculumBean);
                setResult(RESULT_OK, intent);
                finish();

            }
        });

        // Only the back arrow is registered, and onClick finishes on any view it receives, so back
        // closes without setting a result and the caller sees RESULT_CANCELED.
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a course type no request is made and the list stays empty. With a type, every
        // resume reloads and replaces the marking and footer from the last load.
        if (!StringUtil.isEmpty(courseType)) {
            getCourseData(courseType);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }


    /**
     * Read from the intent in initView and sent as type_id; when it is null or empty, loading is
     * skipped.
     */
    String courseType;//课程分类

    /**
     * Only used after a load, to flag the row whose id matches.
     */
    private String chooseCourseId;


    //获取所有课程

    private void getCourseData(String type) {
        // Outer fields carry the token and the MCA action name, and pdata nests the filter. Page 1
        // with num 999 asks for up to 999 courses in a single page, so there is no paging here.
        Map<String, Object> data = new HashMap<>();
        data.put("Android", "Y");
        data.put("_token", MainApplication.getTOKEN(_context));
        data.put("MCA", "course_getCouList");
        Map<String, String> pData = new HashMap<>();
        pData.put("type_id", type);
        pData.put("page", "1");
        pData.put("num", "999");
        data.put("pdata", pData);

        // RxLife.asOnMain delivers the reply on the main thread and ties the subscription to this
        // activity's lifecycle, so the lambda can touch views directly.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(data)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(str -> {

                    String code = GsonUtil.getJsonFromKey(str, "code");
                    String msg = GsonUtil.getJsonFromKey(str, "msg");
                    String tData = GsonUtil.getJsonFromKey(str, "tdata");

                    // Code 200 means data and 199 means none. Any other code only shows the
                    // server's msg and leaves the current list as it is.
                    switch (code) {
                        case "200":
                            //数据处理
                            CourseManagementBean courseManagementBean = GsonUtil.getBeanFromJson(str, CourseManagementBean.class);

                            //把选择的课程标注出来
                            if (!StringUtil.isEmpty(chooseCourseId)) {

                                // The loop stops at the first id match, so only one row is
                                // flagged. Example: chooseCourseId "12" over ids "10", "12", "12"
                                // flags index 1 only.
                                for (int i = 0; i < courseManagementBean.getTdata().size(); i++) {
                                    if (chooseCourseId.equals(courseManagementBean.getTdata().get(i).getId())) {
                                        courseManagementBean.getTdata().get(i).setChoose(true);
                                        break;
                                    }
                                }
                            }

                            // The bar gets the same list that the adapter receives next, so its
                            // indexes refer to the same rows.
                            indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                                    .setNeedRealIndex(false)//设置是否需要真实的索引
                                    .setmLayoutManager(linearLayoutManager)//设置RecyclerView的LayoutManager
                                    .setmSourceDatas(courseManagementBean.getTdata())
                                    .invalidate();
                            chooseCurriculumAdapter.setList(courseManagementBean.getTdata());

                            // Each successful load inflates a new footer view and gives it to the
                            // adapter. Tapping it opens the add page instead of choosing a course.
                            View courseFootView = LayoutInflater.from(this).inflate(R.layout.bottom_foot_layout, null);
                            ((TextView) courseFootView.findViewById(R.id.bottom_foot_title)).setText("新增课程");
                            courseFootView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The add page is started without asking for a result, so the
                                    // new course reaches this list only through the reload in
                                    // onResume.
                                    goToAddActivity(ChooseCurriculumAddActivity.class, MainApplication.SWIMMING, 1);
                                }
                            });
                            chooseCurriculumAdapter.setFooterView(courseFootView);

                            break;
                        // Here rows from an earlier load are cleared and only the footer is set.
                        case "199":
                            //无数据
                            chooseCurriculumAdapter.setList(new ArrayList<>());
                            View nullFoot = LayoutInflater.from(this).inflate(R.layout.bottom_foot_layout, null);
                            ((TextView) nullFoot.findViewById(R.id.bottom_foot_title)).setText("新增课程");

                            nullFoot.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goToAddActivity(ChooseCurriculumAddActivity.class, MainApplication.SWIMMING, 1);
                                }
                            });
                            chooseCurriculumAdapter.setFooterView(nullFoot);

                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    //跳转课程添加页
    final void goToAddActivity(Class<?> cls, int type, int coach) {
        // type and coach are sent as strings built by concatenation, so coach 1 becomes "1". isadd
        // is always "1".
        Intent intent = new Intent();
        intent.setClass(_context, cls);
        intent.putExtra("type", type + "");
        intent.putExtra("coach", coach + "");
        intent.putExtra("isadd", "1");

        startActivity(intent);
    }

    /**
     * Left empty because this screen starts nothing for a result.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
