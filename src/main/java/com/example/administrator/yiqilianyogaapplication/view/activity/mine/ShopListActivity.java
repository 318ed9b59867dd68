/*
 * Shows a blank page with a toolbar and loads no data. initView takes the toolbar title from
 * title(), so a subclass gets the same layout and back button by overriding only that method.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;

/**
 * 已购买：同"我的订单"(DingDanActivity)，只有标题栏与空白页，不取数据。
 */
public class ShopListActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_blank;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.toolbar_general_title)).setText(title());
        setOnClickListener(R.id.toolbar_general_back);
    }

    /**
     * The override point. It is called once, from initView, when the title is set.
     */
    protected String title() {
        return "已购买";
    }

    @Override
    public void onClick(View v) {
        // Back is the only registered click, and it closes the screen.
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
