/*
 * Reuses ShopListActivity's blank screen and back handling, changing only the title that title()
 * returns.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.mine;

/**
 * 我学过的：同"已购买"，只有标题栏与空白页，不取数据。
 */
public class StudiedActivity extends ShopListActivity {

    @Override
    protected String title() {
        return "我学过的";
    }
}
