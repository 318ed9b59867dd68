// Stand-in for CalendarView (com.haibin:calendarview), not served here: the vertical container of a CalendarView
// and the content under it; a CalendarView inside it shows one week.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
