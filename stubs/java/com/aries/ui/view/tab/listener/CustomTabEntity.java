// Stand-in for Aries UIWidget's CustomTabEntity (library UIWidget, com.aries.ui.view.tab), not served here: a tab's
// title for CommonTabLayout.
package com.aries.ui.view.tab.listener;

public interface CustomTabEntity {
    String getTabTitle();
}
