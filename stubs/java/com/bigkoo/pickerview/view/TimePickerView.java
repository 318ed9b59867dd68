// Stand-in for Android-PickerView's TimePickerView (library Android-PickerView, com.bigkoo.pickerview), not served
// here: one wheel per field the builder's type shows (year, month, day, hour, minute, second), each value followed
// by its label; the days follow the picked month. The picked date, kept within setRangDate's range (years 1900 to
// 2100 without one) when date wheels show, goes to onTimeSelect; a time-only picker keeps the time picked.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        int[] min = {options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100, 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            if (i >= options.type.length || !options.type[i]) continue;
            pickers[i] = addWheel(min[i], max[i]);
            String label = i < options.labels.length && options.labels[i] != null ? options.labels[i] : "";
            boolean pad = i > 0;
            pickers[i].setFormatter(value -> (pad && value < 10 ? "0" + value : String.valueOf(value)) + label);
            if (i < 2) pickers[i].setOnValueChangedListener((picker, oldValue, newValue) -> updateDays());
        }
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) continue;
            int value = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            pickers[i].setValue(Math.max(pickers[i].getMinValue(), Math.min(pickers[i].getMaxValue(), value)));
        }
        updateDays();
    }

    private void updateDays() {
        if (pickers[2] == null) return;
        Calendar month = picked();
        month.set(Calendar.DAY_OF_MONTH, 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The date on the wheels, hidden fields as set; the day kept within the month. */
    private Calendar picked() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null && i != 2) c.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
        }
        int day = pickers[2] != null ? pickers[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    @Override
    public void returnData() {
        Calendar c = picked();
        boolean dated = pickers[0] != null || pickers[1] != null || pickers[2] != null;
        if (dated && mPickerOptions.startDate != null && c.before(mPickerOptions.startDate)) c = mPickerOptions.startDate;
        if (dated && mPickerOptions.endDate != null && c.after(mPickerOptions.endDate)) c = mPickerOptions.endDate;
        if (mPickerOptions.timeSelectListener != null) mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), clickView);
    }
}
