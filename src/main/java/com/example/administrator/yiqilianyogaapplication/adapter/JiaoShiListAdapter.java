package com.example.administrator.yiqilianyogaapplication.adapter;

/**
 * Only the type of a field that JiaoShiManageActivity declares and never sets; that screen lists
 * its classrooms with ClassroomAdapter.
 */
public class JiaoShiListAdapter {
}
