/*
 * Writes the target period into the title and the course name into the first radio button,
 * pre-selects that button, and on confirm closes and reports which button is checked. Cancel only
 * closes. Only the all button maps to 2; any other checked id maps to 1.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Before a timetable is copied to a period: copy only the screen's course type (1) or every course
 * (2). Confirm closes it and reports the choice.
 */
public class CopyTableHintCentrePopup extends CenterPopupView {

    public interface onConfirmClickListener {
        void onConfirmClick(int selectType);
    }

    private final String courseName;
    private final String period;
    private onConfirmClickListener listener;

    /**
     * Both strings are only concatenated into texts, so a null shows up as the word null.
     */
    public CopyTableHintCentrePopup(Context context, String courseName, String period) {
        super(context);
        this.courseName = courseName;
        this.period = period;
    }

    public void setOnConfirmClickListener(onConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_copy_table_hint_centre;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.copy_table_hint_title)).setText("复制课程表到" + period);
        ((RadioButton) findViewById(R.id.copy_table_hint_course)).setText("仅复制" + courseName);
        RadioGroup group = findViewById(R.id.copy_table_hint_group);
        // Pre-checking gives the group a selection before any tap, so confirm reports 1 when the
        // user changes nothing.
        group.check(R.id.copy_table_hint_course);
        findViewById(R.id.copy_table_hint_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.copy_table_hint_confirm).setOnClickListener(v -> {
            dismiss();
            // Tapping the all button and confirming passes 2; leaving the default passes 1.
            if (listener != null) listener.onConfirmClick(group.getCheckedRadioButtonId() == R.id.copy_table_hint_all ? 2 : 1);
        });
    }
}
