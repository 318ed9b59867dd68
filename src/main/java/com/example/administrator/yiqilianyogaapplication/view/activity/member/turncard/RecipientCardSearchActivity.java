package com.example.administrator.yiqilianyogaapplication.view.activity.member.turncard;

import com.example.administrator.yiqilianyogaapplication.view.activity.member.SearchActivity;

/**
 * 选择收卡人时的会员搜索（"type" "1"）：与会员列表的搜索相同，点一行查看该会员详情。
 */
public class RecipientCardSearchActivity extends SearchActivity {
}
