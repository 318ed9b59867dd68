package com.example.administrator.yiqilianyogaapplication.view.activity.locker;

import com.example.administrator.yiqilianyogaapplication.view.activity.member.SearchActivity;

/**
 * 租柜选择会员时的会员搜索（"type" "1"）：与会员列表的搜索相同，点一行查看该会员详情。
 */
public class ChooseMemberSearchActivity extends SearchActivity {
}
