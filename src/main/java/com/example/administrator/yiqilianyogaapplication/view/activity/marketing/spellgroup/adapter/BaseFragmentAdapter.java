/*
 * Keeps fragments in a list that fixes the page order and the page count for a ViewPager. Pages
 * are appended one at a time, and no method here removes them.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over the fragments added in order; only the page shown is resumed.
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    /**
     * A fragment's index in this list is its page position.
     */
    private final List<F> mFragments = new ArrayList<>();

    public BaseFragmentAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public BaseFragmentAdapter(FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Notifying makes the ViewPager read the new count. The new fragment takes the next free
     * position.
     */
    public void addFragment(F fragment) {
        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public F getItem(int position) {
        // FragmentPagerAdapter only asks for pages its manager does not already hold, so the
        // instance stored at each position is the one that gets shown.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
