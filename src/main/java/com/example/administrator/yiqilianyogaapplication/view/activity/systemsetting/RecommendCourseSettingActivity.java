/*
 * Fills in the hooks of ChosenListSettingActivity for recommended courses: the two action names,
 * the key for the ids, the row adapter, how a response becomes a list, how an item gives its id
 * and which chooser to open. A course picked in the chooser comes back through doActivityResult,
 * and its id is handed to onChosen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.bean.CourseManagementBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseTypeEntity;
import com.example.administrator.yiqilianyogaapplication.bean.RecommendSettingBean;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter.ChooseCurriculumAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐课程: the courses the member side recommends (system_getRecommendCourse); 添加 picks a
 * course not yet recommended (RecommendCourseChooseActivity), saved with system_recommendCourseSet.
 */
public class RecommendCourseSettingActivity extends ChosenListSettingActivity<CourseManagementBean.TdataBean> {

    /**
     * Request code for the chooser; doActivityResult acts only on results that carry it.
     */
    private static final int CHOOSE_COURSE_CODE = 3100;
    /** The recommended ids, handed to the chooser so it leaves them out. */
    private List<RecommendSettingBean.TdataBean.ListBean> selectCourseList = new ArrayList<>();

    public static void startRecommendCourseSettingIntent(Activity activity) {
        activity.startActivity(new Intent(activity, RecommendCourseSettingActivity.class));
    }

    @Override
    protected String title() {
        return "推荐课程";
    }

    @Override
    protected String getAction() {
        return "system_getRecommendCourse";
    }

    @Override
    protected String setAction() {
        return "system_recommendCourseSet";
    }

    @Override
    protected String idsKey() {
        return "course_ids";
    }

    @Override
    protected BaseQuickAdapter<CourseManagementBean.TdataBean, BaseViewHolder> createAdapter() {
        return new ChooseCurriculumAdapter(new ArrayList<>(), "");
    }

    @Override
    protected List<CourseManagementBean.TdataBean> parseList(String response, String tdata) {
        // The same list is read twice: the whole response as RecommendSettingBean for the chooser,
        // and the "list" key of tdata as course beans for the rows. Each parse replaces
        // selectCourseList.
        selectCourseList = GsonUtil.getBeanFromJson(response, RecommendSettingBean.class).getTdata().getList();
        return GsonUtils.fromJson(GsonUtil.getJsonFromKey(tdata, "list"), GsonUtils.getListType(CourseManagementBean.TdataBean.class));
    }

    @Override
    protected String idOf(CourseManagementBean.TdataBean item) {
        return item.getId();
    }

    @Override
    protected void startChooser() {
        // Hands the chooser a fresh copy of the list, so the chooser sees the recommended courses
        // as of the last parse.
        RecommendCourseChooseActivity.startRecommendCourseChooseIntent(this, null, new ArrayList<>(selectCourseList), CHOOSE_COURSE_CODE);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // A null data, as when the chooser closes without a result, is ignored. The result's bean
        // is a different type from the rows, and only its id is used.
        if (requestCode == CHOOSE_COURSE_CODE && data != null) {
            CourseTypeEntity.TdataBean bean = data.getParcelableExtra("chooseCurriculumBean");
            onChosen(bean.getId());
        }
    }
}
