package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.AddCurriculumActivity;

/**
 * 新增课程: the course picker's footer opens the course form in add mode. It takes the same
 * string extras as the form ("type", "coach", "isadd" = "1"); the picker reloads its list on
 * resume, so the new course shows up there.
 */
public class ChooseCurriculumAddActivity extends AddCurriculumActivity {
}
