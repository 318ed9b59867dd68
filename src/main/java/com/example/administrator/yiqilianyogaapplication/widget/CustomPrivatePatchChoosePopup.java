/*
 * Builds one label per make-up course bean, shows the labels in a ListView, and on a row tap
 * dismisses and passes the bean's etype, name, bcourse_id and start time to the optional listener.
 * The label list is used only for display. The callback reads its fields from the bean at the same
 * index.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PatchPrivateCourseBean;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the private course of a make-up appointment: one row per course (with its start time when
 * it has one); a tap closes it and reports the row's position, the course's etype, name,
 * bcourse_id and start time.
 */
public class CustomPrivatePatchChoosePopup extends CenterPopupView {

    public interface onChooseListener {
        void onChooseClick(int position, String etype, String name, String bcourseId, String stime);
    }

    private final List<PatchPrivateCourseBean.TdataBean> courses;
    private onChooseListener listener;

    public CustomPrivatePatchChoosePopup(Context context, List<PatchPrivateCourseBean.TdataBean> courses) {
        super(context);
        // A null list becomes empty, so no rows are shown and no tap can reach courses.get.
        this.courses = courses == null ? new ArrayList<>() : courses;
    }

    public void setOnChooseListener(onChooseListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_private_patch_choose;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        List<String> rows = new ArrayList<>();
        for (PatchPrivateCourseBean.TdataBean course : courses) {
            // Name and time are joined with two spaces, so name "X" and stime "10:00" show as "X
            // 10:00". A start time that StringUtil.isEmpty judges empty shows the name alone.
            rows.add(StringUtil.isEmpty(course.getStime()) ? course.getName() : course.getName() + "  " + course.getStime());
        }
        ListView list = findViewById(R.id.private_patch_choose_list);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            PatchPrivateCourseBean.TdataBean course = courses.get(position);
            if (listener != null) {
                // stime is passed as stored even when the row showed only the name, so the
                // listener can receive an empty start time.
                listener.onChooseClick(position, course.getEtype(), course.getName(), course.getBcourse_id(), course.getStime());
            }
        });
    }
}
