// Stand-in for Aries UIWidget's OnTabSelectListener (library UIWidget, com.aries.ui.view.tab), not served here: a
// tap on another tab, or on the current one again.
package com.aries.ui.view.tab.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
