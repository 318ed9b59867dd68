// Stand-in for Aries UIWidget's SegmentTabLayout (library UIWidget, com.aries.ui.view.tab), not served here: the
// same tab row as the CommonTabLayout stand-in, its tabs given as plain titles.
package com.aries.ui.view.tab;

import android.content.Context;
import android.util.AttributeSet;

public class SegmentTabLayout extends CommonTabLayout {
    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        buildTabs(titles);
    }
}
