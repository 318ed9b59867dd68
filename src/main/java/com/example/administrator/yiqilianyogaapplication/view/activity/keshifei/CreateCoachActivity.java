package com.example.administrator.yiqilianyogaapplication.view.activity.keshifei;

import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.CoachHomepageActivity;

/**
 * 新增教练 from the class-fee coach picker ("NotFrist" = true): the staff form in add mode.
 */
public class CreateCoachActivity extends CoachHomepageActivity {
}
