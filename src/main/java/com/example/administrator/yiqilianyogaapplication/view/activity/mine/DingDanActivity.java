/*
 * A simple screen that sets a fixed title in the shared toolbar and closes when the back icon is
 * tapped. Its views are filled by DingDanActivity_ViewBinding, and it does nothing with activity
 * results.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;

public class DingDanActivity extends BaseActivity {


    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.kong)
    ImageView kong;
    @BindView(R.id.rl_blank)
    RelativeLayout rlBlank;

    @Override
    protected int getLayoutResId() {
        // Layout for this screen. It must contain every id that DingDanActivity_ViewBinding looks
        // up, or binding fails.
        return R.layout.activity_ding_dan;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbarGeneralTitle.setText("我的订单");
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }


    @OnClick(R.id.toolbar_general_back)
    public void onViewClicked() {
        // Back only closes the screen and returns nothing to the caller.
        finish();
    }
}
