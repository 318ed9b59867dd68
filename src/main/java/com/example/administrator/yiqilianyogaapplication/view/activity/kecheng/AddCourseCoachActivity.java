package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng;

import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.CoachHomepageActivity;

/**
 * 新增教练 from the course-coach picker: the staff form in add mode.
 */
public class AddCourseCoachActivity extends CoachHomepageActivity {
}
