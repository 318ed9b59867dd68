package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.CheckBox;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Asked when an edited course is saved: save without syncing (closes it), or sync to the ticked
 * targets. "同步" leaves the popup open: the caller checks the choice and closes it. A private
 * course has no group timetable, so that target is hidden for it.
 */
public class CustomEditorSaveCoursePopup extends CenterPopupView {

    public interface onEditorSaveCourseListener {
        void onSyncSaveCourse(boolean pre, boolean group, boolean another);

        void onNotSyncSaveCourse();
    }

    private final boolean isPrivate;
    private onEditorSaveCourseListener listener;

    public CustomEditorSaveCoursePopup(Context context, boolean isPrivate) {
        super(context);
        this.isPrivate = isPrivate;
    }

    public void setEditorSaveCourseListener(onEditorSaveCourseListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_editor_save_course;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        CheckBox pre = findViewById(R.id.editor_save_course_pre);
        CheckBox group = findViewById(R.id.editor_save_course_group);
        CheckBox another = findViewById(R.id.editor_save_course_another);
        group.setVisibility(isPrivate ? GONE : VISIBLE);
        findViewById(R.id.editor_save_course_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onNotSyncSaveCourse();
        });
        findViewById(R.id.editor_save_course_confirm).setOnClickListener(v -> {
            if (listener != null) listener.onSyncSaveCourse(pre.isChecked(), !isPrivate && group.isChecked(), another.isChecked());
        });
    }
}
