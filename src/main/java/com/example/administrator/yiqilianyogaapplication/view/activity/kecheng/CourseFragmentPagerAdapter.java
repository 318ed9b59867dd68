/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry, in list order.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per course-type fragment, in the order given; only the page shown is resumed.
 */
public class CourseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public CourseFragmentPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        // With this behavior only the page on screen reaches the resumed state, so a page's
        // onResume runs each time it becomes current.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
