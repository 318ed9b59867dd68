/*
 * Shows the member source screen, a two-segment tab control above a pager that holds a
 * default-channel fragment and a custom-channel fragment. initView builds the tabs and the pager's
 * adapter. A tap on a tab then reaches onTabSelect, which moves the pager to the same index. The
 * titles array and the order of addFragment calls must match by index, because position 0 of the
 * tabs selects the first fragment added.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.memberchannel;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.tab.SegmentTabLayout;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.NoScrollViewPager;

public class MemberChannelActivity extends BaseActivity implements OnTabSelectListener {
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.member_channel_tab)
    SegmentTabLayout memberChannelTab;
    @BindView(R.id.member_channel_page)
    NoScrollViewPager memberChannelPage;
    /**
     * Index 0 pairs with DefaultChannelFragment and index 1 with CustomChannelFragment, matching
     * the addFragment order below.
     */
    private String[] mTitles = {"系统默认", "自 定 义"};
    private BaseFragmentAdapter<UIFragment> baseFragmentAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_channel;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle.setText("会员来源");
        memberChannelTab.setTabData(mTitles);
        memberChannelTab.setOnTabSelectListener(this);
        // Fragments are shown in the order they are added, so swapping these two calls would put
        // each under the wrong tab title.
        baseFragmentAdapter = new BaseFragmentAdapter<>(this);
        baseFragmentAdapter.addFragment(DefaultChannelFragment.newInstance());
        baseFragmentAdapter.addFragment(CustomChannelFragment.newInstance());
        memberChannelPage.setAdapter(baseFragmentAdapter);
    }

    @OnClick(R.id.toolbar_general_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * This screen starts no requests for a result, so it handles none.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onTabSelect(int position) {
        // The tab index is used directly as the page index, which is valid only because there are
        // two titles and two fragments.
        memberChannelPage.setCurrentItem(position);
    }

    /**
     * Tapping the segment that is already selected does nothing.
     */
    @Override
    public void onTabReselect(int position) {

    }
}
