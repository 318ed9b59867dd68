package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.CheckBox;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Confirms deleting a scheduled class. The check box extends the deletion to the same class on
 * that weekday in later weeks; confirm closes it and reports whether it was ticked.
 */
public class CustomDeleteCoursePopup extends CenterPopupView {

    public interface onDeleteConfirmListener {
        void onDeleteClick(boolean delAll);
    }

    private final onDeleteConfirmListener listener;
    private String week;
    private CheckBox all;

    public CustomDeleteCoursePopup(Context context, onDeleteConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    /** The weekday of the class ("1"…"7" or its name); may be set after the popup is shown. */
    public void setCustomNextWeektext(String week) {
        this.week = week;
        if (all != null) all.setText(weekText());
    }

    private String weekText() {
        String day = DateUitl.switchWeek(week);
        return "同时删除以后每" + (day.isEmpty() ? (week == null ? "周" : week) : "周" + day) + "的该课程";
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_delete_course;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        all = findViewById(R.id.delete_course_all);
        all.setText(weekText());
        findViewById(R.id.delete_course_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.delete_course_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onDeleteClick(all.isChecked());
        });
    }
}
