package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;

/**
 * Main screen after venue login: a bottom bar over the tab fragments (UIFragment<HomePageActivity>).
 */
public class HomePageActivity extends BaseActivity {

    private static final String FRAGMENTS = "com.example.administrator.yiqilianyogaapplication.view.frgment.";
    /**
     * Tabs numbered as HomeFragment numbers them: its "更多" entry calls chooseFourth(2), the
     * hub tab. The tabs are named, not referenced, while the issues that write what they use are
     * open: a tab whose class is not in the build keeps its button hidden. The first commit does
     * not name the hub's class; the hub issue puts it in place of the null.
     */
    private static final String[] TABS = {FRAGMENTS + "HomeFragment", FRAGMENTS + "FifthFragment", null};
    /** Bar buttons of TABS, same order (the bar shows them as 首页, 更多, 我的). */
    private static final int[] BUTTONS = {R.id.home_page_tab_home, R.id.home_page_tab_mine, R.id.home_page_tab_more};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        for (int i = 0; i < TABS.length; i++) {
            findViewById(BUTTONS[i]).setVisibility(inBuild(TABS[i]) ? View.VISIBLE : View.GONE);
        }
        setOnClickListener(BUTTONS);
        chooseFourth(0);
    }

    private static boolean inBuild(String name) {
        try {
            return name != null && Class.forName(name) != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Shows tab {@code index} of TABS and hides the others. */
    public void chooseFourth(int index) {
        if (!inBuild(TABS[index])) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            Fragment fragment = TABS[i] == null ? null : fm.findFragmentByTag(TABS[i]);
            if (i == index && fragment == null) {
                transaction.add(R.id.home_page_container, fm.getFragmentFactory().instantiate(getClassLoader(), TABS[i]), TABS[i]);
            } else if (i == index) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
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
