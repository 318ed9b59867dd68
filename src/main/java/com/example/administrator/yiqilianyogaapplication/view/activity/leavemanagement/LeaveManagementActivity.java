/*
 * Shows leave requests on two pages, pending and processed, with a tab strip above a ViewPager.
 * initView builds one tab per title and then calls addFragment to fill the pager. Two listeners
 * keep the strip and the pager on the same index in both directions. The back arrow is the only
 * view registered for clicks, and it closes the page.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.leavemanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.CommonTabLayout;
import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.entity.TabEntity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;

import java.util.ArrayList;

/**
 * 请假管理
 */
public class LeaveManagementActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private CommonTabLayout leaveManagementTab;
    private ViewPager leaveManagementVp;
    private BaseFragmentAdapter<UIFragment> baseFragmentAdapter;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab titles by index. Their order has to match the fragments added in addFragment, so index 0
     * is the pending page and index 1 the processed page.
     */
    private String[] mTitles = {"待审批", "已处理"};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_leave_management;
    }

    @Override
    protected void initView(Bundle bundle) {
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        leaveManagementTab = (CommonTabLayout) findViewById(R.id.leave_management_tab);
        leaveManagementVp = (ViewPager) findViewById(R.id.leave_management_vp);

        toolbarGeneralTitle.setText("请假管理");

        // Builds one TabEntity per title, giving two tabs. The list is filled before setTabData
        // hands it to the strip.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        leaveManagementTab.setTabData(mTabEntities);

        addFragment();

        // 监听切换
        leaveManagementTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false switches pages without the sliding animation, so tapping tab 1
                // while on tab 0 jumps straight to page 1.
                leaveManagementVp.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        setOnClickListener(R.id.toolbar_general_back);
    }

    // 添加 Fragment
    private void addFragment() {
        // Fragments are added in tab order, PendingFragment at index 0 and ProcessedFragment at
        // index 1, so a tab position and a page position name the same page.
        baseFragmentAdapter = new BaseFragmentAdapter<>(this);
        baseFragmentAdapter.addFragment(PendingFragment.getInstance());
        baseFragmentAdapter.addFragment(ProcessedFragment.getInstance());

        leaveManagementVp.setAdapter(baseFragmentAdapter);

        // 绑定 Fragment 切换
        leaveManagementVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This is the reverse direction: a swipe to page 1 highlights tab 1, so the strip
                // follows the pager as well as driving it.
                leaveManagementTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back arrow was registered in initView, so any click that reaches here closes
        // the page.
        finish();
    }
}
