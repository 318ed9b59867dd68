// Stand-in for CalendarView (com.haibin:calendarview), not served here: a View of day cells, Monday first. Inside a
// CalendarLayout it shows the week of the selected day (weekday row, day row); elsewhere the month (title, weekday
// row, six week rows). Tapping a day selects it; the selection goes to the OnCalendarSelectListener, which also gets
// the current selection when it is set. Today is selected at start.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the month or, inside a CalendarLayout, the week of the selected day, and moves the
 * selection on taps and scrolls, passing each change to the listener. The stub has no date range,
 * so onCalendarOutOfRange is never called.
 */
public class CalendarView extends View {
    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar today = new Calendar(java.util.Calendar.getInstance());
    private Calendar selected = today;
    private OnCalendarSelectListener listener;

    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private boolean weekMode() {
        return getParent() instanceof CalendarLayout;
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
        if (listener != null) listener.onCalendarSelect(selected, false);
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        select(new Calendar(c.toJava()), false);
    }

    /** The next week (week view) or month (month view). */
    public void scrollToNext() {
        move(1);
    }

    /** The previous week (week view) or month (month view). */
    public void scrollToPre() {
        move(-1);
    }

    private void move(int step) {
        java.util.Calendar c = selected.toJava();
        if (weekMode()) c.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
        else c.add(java.util.Calendar.MONTH, step);
        select(new Calendar(c), false);
    }

    private void select(Calendar c, boolean isClick) {
        selected = c;
        invalidate();
        if (listener != null) listener.onCalendarSelect(c, isClick);
    }

    /** The seven days, Monday to Sunday, of the shown week. */
    public List<Calendar> getCurrentWeekCalendars() {
        return weekOf(selected.toJava());
    }

    private static List<Calendar> weekOf(java.util.Calendar c) {
        c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7));
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(new Calendar(c));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The 42 (month view) or 7 (week view) days shown. */
    private List<Calendar> shownDays() {
        if (weekMode()) return getCurrentWeekCalendars();
        java.util.Calendar first = selected.toJava();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        List<Calendar> days = new ArrayList<>();
        java.util.Calendar c = (java.util.Calendar) first.clone();
        c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7));
        for (int i = 0; i < 42; i++) {
            days.add(new Calendar(c));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private float headerHeight() {
        return weekMode() ? dp(24) : dp(64);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (headerHeight() + dp(44) * (weekMode() ? 1 : 6));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        float rowH = dp(44);
        float top = headerHeight();
        if (!weekMode()) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(16));
            canvas.drawText(selected.getYear() + "年" + selected.getMonth() + "月", getWidth() / 2f, dp(28), paint);
        }
        paint.setTextSize(dp(12));
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], cell * (i + 0.5f), top - dp(8), paint);
        paint.setTextSize(dp(15));
        List<Calendar> days = shownDays();
        for (int i = 0; i < days.size(); i++) {
            Calendar d = days.get(i);
            float cx = cell * (i % 7 + 0.5f);
            float cy = top + rowH * (i / 7) + rowH / 2;
            if (d.equals(selected)) {
                paint.setColor(Color.parseColor("#E66D28"));
                canvas.drawCircle(cx, cy, Math.min(cell, rowH) * 0.4f, paint);
                paint.setColor(Color.WHITE);
            } else if (d.equals(today)) {
                paint.setColor(Color.parseColor("#E66D28"));
            } else {
                paint.setColor(!weekMode() && d.getMonth() != selected.getMonth() ? Color.LTGRAY : Color.DKGRAY);
            }
            canvas.drawText(String.valueOf(d.getDay()), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP || event.getY() < headerHeight()) return super.onTouchEvent(event);
        int col = (int) (event.getX() / (getWidth() / 7f));
        int row = (int) ((event.getY() - headerHeight()) / dp(44));
        int index = row * 7 + Math.max(0, Math.min(6, col));
        List<Calendar> days = shownDays();
        if (index >= 0 && index < days.size()) select(days.get(index), true);
        return true;
    }
}
