package com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.fragment;

import android.content.Intent;

import com.example.administrator.yiqilianyogaapplication.bean.CourseManagementBean;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.fragment.CourseTypeFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.ClassFeesSettingActivity;

/**
 * One course type's page of 课时费设置: the courses of the type; a tap opens the course's coach
 * fees ("istype", "bean").
 */
public abstract class CourseFeesFragment extends CourseTypeFragment {

    @Override
    protected void onCourseClick(CourseManagementBean.TdataBean bean) {
        Intent intent = new Intent(getActivity(), ClassFeesSettingActivity.class);
        intent.putExtra("istype", courseType());
        intent.putExtra("bean", bean);
        startActivity(intent);
    }
}
