package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;
import com.example.administrator.yiqilianyogaapplication.view.frgment.FifthFragment;
import com.example.administrator.yiqilianyogaapplication.view.frgment.HomeFragment;
import com.example.administrator.yiqilianyogaapplication.view.frgment.MoreFragment;
import com.example.administrator.yiqilianyogaapplication.widget.NoScrollViewPager;

/**
 * Main screen after venue login: a bottom bar over the tab fragments (UIFragment<HomePageActivity>), paged
 * without swiping. Only the tab shown is resumed, so each tab reloads (in its onResume, while visible) when it
 * is chosen.
 */
public class HomePageActivity extends BaseActivity {

    /** Bar buttons of the tabs, in page order (the bar shows them as 首页, 更多, 我的). */
    private static final int[] BUTTONS = {R.id.home_page_tab_home, R.id.home_page_tab_mine, R.id.home_page_tab_more};
    private NoScrollViewPager pager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        // Pages numbered as HomeFragment numbers them: its "更多" entry calls chooseFourth(2).
        BaseFragmentAdapter<Fragment> adapter = new BaseFragmentAdapter<>(this);
        adapter.addFragment(HomeFragment.newInstance());
        adapter.addFragment(FifthFragment.newInstance());
        adapter.addFragment(MoreFragment.newInstance());
        pager = findViewById(R.id.home_page_container);
        pager.setOffscreenPageLimit(BUTTONS.length - 1);
        pager.setAdapter(adapter);
        setOnClickListener(BUTTONS);
        chooseFourth(0);
    }

    /** Shows tab {@code index}. */
    public void chooseFourth(int index) {
        pager.setCurrentItem(index, false);
        for (int i = 0; i < BUTTONS.length; i++) {
            findViewById(BUTTONS[i]).setSelected(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < BUTTONS.length; i++) {
            if (v.getId() == BUTTONS[i]) {
                chooseFourth(i);
            }
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
