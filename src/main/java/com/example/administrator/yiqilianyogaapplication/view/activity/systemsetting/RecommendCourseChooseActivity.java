/*
 * Shows the server's course list, grouped under one title row per course type, and returns the
 * tapped course to the caller as an activity result. initView reads the caller's extras, sets up
 * the RecyclerView and adapter, and builds the course-type picker. onResume then calls
 * getCourseData each time the screen returns to the front, so the list is rebuilt after coming
 * back from the add-course screen. In edit mode, courses already in selectCourseList are filtered
 * out, except the one currently chosen. A footer row opens the picker, and picking a type starts
 * AddCurriculumActivity with a type code and a coach code.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.RecommendCourseChooseAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseTypeEntity;
import com.example.administrator.yiqilianyogaapplication.bean.RecommendSettingBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.AddCurriculumActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationLast;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 推荐系统课程选择界面
 */
public class RecommendCourseChooseActivity extends BaseActivity {
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.choose_curriculum_recycler)
    RecyclerView chooseCurriculumRecycler;

    /**
     * Id of the course the caller has chosen now. getCourseData keeps it in the list while
     * filtering, and marks it as choosed.
     */
    private String chooseCourseId;

    /***课程类型*/
    private List<String> courseTypeList = new ArrayList<>();
    /**
     * 添加的课程类型
     */
    OptionsPickerView chooseCourseType;
    /**
     * Holds mixed rows: title rows have itemType 1 and course rows have itemType 2. The click
     * listener tells them apart by that value.
     */
    private RecommendCourseChooseAdapter chooseCurriculumAdapter;
    /**
     * 是否是编辑
     */
    private boolean isEditor;
    /**
     * 已选择的课程
     */
    private List<RecommendSettingBean.TdataBean.ListBean> selectCourseList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getCourseData uses _context to read the token, and goToAddActivity uses it to start the
        // add screen.
        _context = this;
        toolbarGeneralTitle.setText("选择课程");
        chooseCourseId = getIntent().getStringExtra("chooseCourseId");
        isEditor = getIntent().getBooleanExtra("isEditor", false);
        // selectCourseList is read only in edit mode. It can still be null if the extra is absent,
        // which getCourseData checks before using it.
        if (isEditor) {
            selectCourseList = getIntent().getParcelableArrayListExtra("selectCourseList");
        }
        chooseCurriculumRecycler.setLayoutManager(new LinearLayoutManager(this));
        CustomDividerDecorationLast divider = new CustomDividerDecorationLast(this, DividerItemDecoration.VERTICAL, R.drawable.divider_mileage);
        chooseCurriculumRecycler.addItemDecoration(divider);
        chooseCurriculumAdapter = new RecommendCourseChooseAdapter(new ArrayList<>());
        chooseCurriculumRecycler.setAdapter(chooseCurriculumAdapter);


        // Taps on title rows are ignored. A tapped course row is sent back as RESULT_OK under
        // "chooseCurriculumBean", and the screen closes.
        chooseCurriculumAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CourseTypeEntity.TdataBean tdataBean = chooseCurriculumAdapter.getData().get(position);
                if (tdataBean.getItemType() == 1) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("chooseCurriculumBean", tdataBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The picker is built here, before any response arrives. The footer rows that call
        // chooseCourseType.show() therefore never see it null.
        chooseCourseType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so a course added in AddCurriculumActivity
        // shows up on return.
        getCourseData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recommend_course_choose;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @OnClick(R.id.toolbar_general_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取课程数据列表
     */
    private void getCourseData() {
        // Form parameters for the request: the session token from MainApplication, and "MCA",
        // which names the server action.
        Map<String, String> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_getCouList");
        // RxLife.asOnMain delivers the response on the main thread and binds the subscription to
        // this activity's lifecycle, so the adapter is only touched from the UI thread.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    GsonUtil.getJsonFromKey(response, "tdata");
                    // "200" rebuilds the list and adds the footer. "199" adds only the footer and
                    // leaves the current rows as they are. Any other code shows the server's msg.
                    switch (code) {
                        case "200":
                            CourseTypeEntity courseTypeEntity = GsonUtil.getBeanFromJson(response, CourseTypeEntity.class);
                            if (isEditor) {
                                // A ListIterator is used so that courses can be removed safely
                                // while iterating. For each course, the inner loop stops at once
                                // if it is the chosen course, so that course stays. Otherwise it
                                // is removed at its first id match in selectCourseList. Example:
                                // with selected ids [7, 9] and chooseCourseId 9, course 7 is
                                // removed while courses 9 and 5 remain.
                                for (ListIterator<CourseTypeEntity.TdataBean> iterator = courseTypeEntity.getTdata().listIterator(); iterator.hasNext(); ) {
                                    CourseTypeEntity.TdataBean courseInfor = iterator.next();

                                    if (selectCourseList != null && selectCourseList.size() > 0) {
                                        for (int i = 0; i < selectCourseList.size(); i++) {
                                            if (!courseInfor.getId().equals(chooseCourseId)) {
                                                if (courseInfor.getId().equals(selectCourseList.get(i).getId())) {
                                                    iterator.remove();
                                                    break;
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Lists 1 to 5 collect courses by type_id2 "1" to "5". List 6 is the
                            // flattened result given to the adapter. A course whose type_id2 is
                            // outside "1" to "5" lands in no bucket and is not shown.
                            List<CourseTypeEntity.TdataBean> courseTypeList1 = new ArrayList<>();
                            List<CourseTypeEntity.TdataBean> courseTypeList2 = new ArrayList<>();
                            List<CourseTypeEntity.TdataBean> courseTypeList3 = new ArrayList<>();
                            List<CourseTypeEntity.TdataBean> courseTypeList4 = new ArrayList<>();
                            List<CourseTypeEntity.TdataBean> courseTypeList5 = new ArrayList<>();
                            List<CourseTypeEntity.TdataBean> courseTypeList6 = new ArrayList<>();
                            for (int i = 0; i < courseTypeEntity.getTdata().size(); i++) {
                                // Every server course is marked as a course row (itemType 2)
                                // before grouping. This is why the click listener treats it as
                                // selectable.
                                courseTypeEntity.getTdata().get(i).setItemType(2);
                                switch (courseTypeEntity.getTdata().get(i).getType_id2()) {
                                    case "1":
                                        courseTypeList1.add(courseTypeEntity.getTdata().get(i));
                                        break;
                                    case "2":
                                        courseTypeList2.add(courseTypeEntity.getTdata().get(i));
                                        break;
                                    case "3":
                                        courseTypeList3.add(courseTypeEntity.getTdata().get(i));
                                        break;
                                    case "4":
                                        courseTypeList4.add(courseTypeEntity.getTdata().get(i));
                                        break;
                                    case "5":
                                        courseTypeList5.add(courseTypeEntity.getTdata().get(i));
                                        break;
                                }
                            }
                            List<CourseAliasBean> list = AnotherCourseTypeNameUtils.getInstance().getList();
                            //按照课程别名列表的顺序排列各类课程，每类前加标题项
                            for (int i = 0; i < list.size(); i++) {
                                CourseAliasBean bean = list.get(i);
                                // course_id must parse as an integer. Alias ids other than 1 to 5
                                // add nothing, and a type with no courses gets no title. Example:
                                // alias order [3, 1] with courses of types 1 and 3 gives [title 3,
                                // type-3 courses, title 1, type-1 courses].
                                int course_id = Integer.parseInt(bean.getCourse_id());
                                switch (course_id) {
                                    case 1:
                                        if (courseTypeList1.size() > 0) {
                                            // The title row is built with itemType 1 and the alias
                                            // name, so it is drawn as a header and cannot be
                                            // tapped as a choice.
                                            CourseTypeEntity.TdataBean titleBean = new CourseTypeEntity.TdataBean(1, bean.getCourse_name());
                                            courseTypeList6.add(titleBean);
                                            courseTypeList6.addAll(courseTypeList1);
                                        }
                                        break;
                                    case 2:
                                        if (courseTypeList2.size() > 0) {
                                            CourseTypeEntity.TdataBean titleBean = new CourseTypeEntity.TdataBean(1, bean.getCourse_name());
                                            courseTypeList6.add(titleBean);
                                            courseTypeList6.addAll(courseTypeList2);
                                        }
                                        break;
                                    case 3:
                                        if (courseTypeList3.size() > 0) {
                                            CourseTypeEntity.TdataBean titleBean = new CourseTypeEntity.TdataBean(1, bean.getCourse_name());
                                            courseTypeList6.add(titleBean);
                                            courseTypeList6.addAll(courseTypeList3);
                                        }
                                        break;
                                    case 4:
                                        if (courseTypeList4.size() > 0) {
                                            CourseTypeEntity.TdataBean titleBean = new CourseTypeEntity.TdataBean(1, bean.getCourse_name());
                                            courseTypeList6.add(titleBean);
                                            courseTypeList6.addAll(courseTypeList4);
                                        }
                                        break;
                                    case 5:
                                        if (courseTypeList5.size() > 0) {
                                            CourseTypeEntity.TdataBean titleBean = new CourseTypeEntity.TdataBean(1, bean.getCourse_name());
                                            courseTypeList6.add(titleBean);
                                            courseTypeList6.addAll(courseTypeList5);
                                        }
                                        break;
                                }
                            }
                            // The flag is set on the objects in tdata. The same instances were
                            // placed in courseTypeList6, so the adapter sees the mark. An empty or
                            // null chooseCourseId marks nothing, and only the first match is
                            // marked.
                            if (!StringUtil.isEmpty(chooseCourseId)) {
                                for (int i = 0; i < courseTypeEntity.getTdata().size(); i++) {
                                    if (chooseCourseId.equals(courseTypeEntity.getTdata().get(i).getId())) {
                                        courseTypeEntity.getTdata().get(i).setChoosed(true);
                                        break;
                                    }
                                }
                            }
                            // Replaces all rows with the grouped list, then attaches a footer row
                            // that opens the course-type picker.
                            chooseCurriculumAdapter.setNewInstance(courseTypeList6);
                            View view = LayoutInflater.from(RecommendCourseChooseActivity.this).inflate(R.layout.bottom_foot_layout, null);
                            TextView newCourse = view.findViewById(R.id.bottom_foot_title);
                            newCourse.setText("新增课程");
                            view.setOnClickListener(v -> {
                                chooseCourseType.show();
                            });
                            chooseCurriculumAdapter.setFooterView(view);
                            break;
                        // With no course list returned, only the footer is set. The user can still
                        // reach the add-course flow this way.
                        case "199":
                            View view1 = LayoutInflater.from(RecommendCourseChooseActivity.this).inflate(R.layout.bottom_foot_layout, null);
                            TextView newCourse1 = view1.findViewById(R.id.bottom_foot_title);
                            newCourse1.setText("新增课程");
                            view1.setOnClickListener(v -> {
                                chooseCourseType.show();
                            });
                            chooseCurriculumAdapter.setFooterView(view1);
                            break;
                        default:
                            ToastUtils.show(msg);
                            break;
                    }

                }, throwable -> ToastUtils.show("获取课程列表失败"));
    }

    /**
     * 跳转到推荐系统课程选择界面
     *
     * @param aty
     */
    public static void startRecommendCourseChooseIntent(Activity aty, String chooseCourseId, List<? extends Parcelable> list, int requestCode) {
        // Opening the screen through this helper always enables edit mode. The cast requires the
        // given list to be an ArrayList at runtime.
        Intent intent = new Intent(aty, RecommendCourseChooseActivity.class);
        intent.putExtra("chooseCourseId", chooseCourseId);
        intent.putParcelableArrayListExtra("selectCourseList", (ArrayList<? extends Parcelable>) list);
        intent.putExtra("isEditor", true);
        aty.startActivityForResult(intent, requestCode);
    }


    /**
     * 选择课程类型
     */
    private void chooseCourseType() {

        // The order of these labels fixes the index that the picker reports as options1. The
        // listener maps that index back to a label through this same list.
        courseTypeList.add("团课");
        courseTypeList.add("私教课");
        courseTypeList.add("小班课");
        courseTypeList.add("教培课");
        courseTypeList.add("精品课");

        chooseCourseType = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Each label maps to a (type, coach) pair for the add screen. For example, 小班课
                // (small-group class) gives type 4 and coach 1, while 私教课 (private lesson) is the
                // only choice with coach 2.
                String str = courseTypeList.get(options1);
                switch (str) {
                    case "团课":
                        goToAddActivity(AddCurriculumActivity.class, 1, 1);
                        break;
                    case "私教课":
                        goToAddActivity(AddCurriculumActivity.class, 2, 2);
                        break;
                    case "小班课":
                        goToAddActivity(AddCurriculumActivity.class, 4, 1);
                        break;
                    case "教培课":
                        goToAddActivity(AddCurriculumActivity.class, 3, 1);
                        break;
                    case "精品课":
                        goToAddActivity(AddCurriculumActivity.class, 5, 1);
                        break;
                }

            }
        }).setContentTextSize(21)
                .setSelectOptions(0, 1, 1) //设置选中项;
                .setOutSideCancelable(true)//能否点击外部取消
                .isDialog(false)//是否显示为对话框样式
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择课程类型")
                .setSubmitColor(Color.parseColor("#FFFFFF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FFFFFF"))//取消按钮文字颜色
                .setTitleColor(Color.parseColor("#FFFFFF"))//标题文字颜色
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideColor(Color.parseColor("#33000000"))//设置外部遮罩颜色
                .setTitleBgColor(Color.parseColor("#ea6b02"))//标题背景颜色
                .build();
        // A single-level picker: only options1 is used by the listener.
        chooseCourseType.setPicker(courseTypeList);
    }

    //跳转到添加课程页面
    private void goToAddActivity(Class<?> aty, int type, int coach) {
        // type and coach are passed as strings, and isadd "1" marks the add mode. The screen is
        // started without awaiting a result; the new course appears through the refetch in
        // onResume.
        Intent intent = new Intent();
        intent.setClass(_context, aty);
        intent.putExtra("type", type + "");
        intent.putExtra("coach", coach + "");
        intent.putExtra("isadd", "1");
        startActivity(intent);
    }
}
