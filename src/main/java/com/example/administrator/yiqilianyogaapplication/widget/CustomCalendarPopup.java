package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.CalendarView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.haibin.calendarview.Calendar;
import com.lxj.xpopup.core.PartShadowPopupView;

/**
 * Month calendar dropped down under the timetable's calendar icon: picking a day closes it and
 * reports the day (month 1 to 12) for the week strip to jump to.
 */
public class CustomCalendarPopup extends PartShadowPopupView {

    public interface onCalendarChangeListener {
        void onChooseCalendar(Calendar calendar);
    }

    private onCalendarChangeListener listener;

    public CustomCalendarPopup(Context context) {
        super(context);
    }

    public void setOnCalendarChangeListener(onCalendarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_calendar;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        CalendarView calendarView = findViewById(R.id.custom_calendar_view);
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month + 1);
            calendar.setDay(dayOfMonth);
            dismiss();
            if (listener != null) listener.onChooseCalendar(calendar);
        });
    }
}
