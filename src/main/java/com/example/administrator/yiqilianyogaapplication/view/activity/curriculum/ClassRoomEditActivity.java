package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.AddClassRoomActivity;

/**
 * 新增教室: the room picker's footer opens the classroom form with no extras, i.e. in add mode
 * (venue_addRoom); the picker reloads its rooms on resume.
 */
public class ClassRoomEditActivity extends AddClassRoomActivity {
}
