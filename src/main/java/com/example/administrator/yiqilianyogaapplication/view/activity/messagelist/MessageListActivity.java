/*
 * Hosts the system and venue message lists as pages of a view pager, driven by a segment tab bar.
 * initData adds the fragments in the same order as the tab titles, so tab position n shows page n.
 * The tab listener is the only code here that moves the pager, and setup ends by selecting the
 * second tab.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.messagelist;

import android.content.Context;
import android.content.Intent;

import com.aries.ui.view.tab.SegmentTabLayout;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.app.AppFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.NoScrollViewPager;

public class MessageListActivity extends AppActivity {

    private BaseFragmentAdapter<AppFragment> baseFragmentAdapter;
    private SegmentTabLayout messageClassification;
    private NoScrollViewPager messagePage;
    /**
     * Index 0 pairs with SystemMessageFragment and index 1 with VenueMessageFragment. Reordering
     * one array without the other leaves tabs and pages mismatched.
     */
    private String[] mTitles = {"系统消息", "馆内消息"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView() {
        messageClassification = findViewById(R.id.message_classification);
        messagePage = findViewById(R.id.message_page);
    }

    @Override
    protected void initData() {
        //初始化 ViewPage
        baseFragmentAdapter = new BaseFragmentAdapter<>(getSupportFragmentManager());
        // The order of the addFragment calls sets the page indexes: system is 0 and venue is 1.
        baseFragmentAdapter.addFragment(SystemMessageFragment.newInstance());
        baseFragmentAdapter.addFragment(VenueMessageFragment.newInstance());
        messagePage.setAdapter(baseFragmentAdapter);
        messageClassification.setTabData(mTitles);
        messageClassification.setOnTabSelectListener(new OnTabSelectListener() {
            // Uses the tab index directly as the pager index and switches pages without a scroll
            // animation.
            @Override
            public void onTabSelect(int position) {
                //设置当前页面显示
                messagePage.setCurrentItem(position, false);
            }

            // Reselecting the current tab does nothing.
            @Override
            public void onTabReselect(int position) {

            }
        });
        // Starts on index 1, the venue tab.
        messageClassification.setCurrentTab(1);
    }

    public static void start(Context context) {
        Intent inspectReportIntent = new Intent(context, MessageListActivity.class);
        context.startActivity(inspectReportIntent);
    }
}
