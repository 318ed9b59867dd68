/*
 * Shows course names from the bean list in a ListView. A row tap dismisses the popup and passes
 * that bean's name, bcourse_id and start date to the optional listener. The bean list both feeds
 * the displayed names and serves as the lookup on tap, so row positions match bean indexes.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PrivateDialogCourseBean;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the private course of an appointment: one row per course; a tap closes it and reports the
 * row's position, the course name, its bcourse_id and start date.
 */
public class CustomPrivateChoosePopup extends CenterPopupView {

    public interface onChooseListener {
        void onChooseClick(int position, String name, String bcourseId, String startDate);
    }

    private final List<PrivateDialogCourseBean.TdataBean> courses;
    private onChooseListener listener;

    public CustomPrivateChoosePopup(Context context, List<PrivateDialogCourseBean.TdataBean> courses) {
        super(context);
        // A null list becomes empty, so no rows are shown and no tap can reach courses.get.
        this.courses = courses == null ? new ArrayList<>() : courses;
    }

    public void setOnChooseListener(onChooseListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_private_choose;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        List<String> names = new ArrayList<>();
        // Names are copied in list order, so names.get(i) is the row shown for courses.get(i).
        for (PrivateDialogCourseBean.TdataBean course : courses) names.add(course.getName());
        ListView list = findViewById(R.id.private_choose_list);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            // The bean is looked up by the tapped position. For example, a tap on the third row
            // reports position 2 with the fields of courses.get(2).
            PrivateDialogCourseBean.TdataBean course = courses.get(position);
            if (listener != null) listener.onChooseClick(position, course.getName(), course.getBcourse_id(), course.getStart_date());
        });
    }
}
