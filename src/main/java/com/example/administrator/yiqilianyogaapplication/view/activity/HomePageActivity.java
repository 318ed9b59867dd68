package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.view.frgment.FifthFragment;
import com.example.administrator.yiqilianyogaapplication.view.frgment.HomeFragment;
import com.example.administrator.yiqilianyogaapplication.view.frgment.MoreFragment;

/**
 * Main screen after venue login: a bottom bar over the tab fragments (UIFragment<HomePageActivity>).
 */
public class HomePageActivity extends BaseActivity {

    /** Tabs numbered as HomeFragment numbers them: its "更多" entry calls chooseFourth(2). */
    private final Fragment[] tabs = new Fragment[3];
    /** Bar buttons of the tabs, same order (the bar shows them as 首页, 更多, 我的). */
    private static final int[] BUTTONS = {R.id.home_page_tab_home, R.id.home_page_tab_mine, R.id.home_page_tab_more};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        setOnClickListener(BUTTONS);
        chooseFourth(0);
    }

    /** Shows tab {@code index} and hides the others. */
    public void chooseFourth(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index && tabs[i] == null) {
                tabs[i] = i == 0 ? HomeFragment.newInstance() : i == 1 ? FifthFragment.newInstance() : MoreFragment.newInstance();
                transaction.add(R.id.home_page_container, tabs[i]);
            } else if (i == index) {
                transaction.show(tabs[i]);
            } else if (tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
            findViewById(BUTTONS[i]).setSelected(i == index);
        }
        transaction.commit();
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
