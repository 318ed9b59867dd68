/*
 * Shows a string array as a bottom-sheet list through an ArrayAdapter. A row tap dismisses the
 * sheet and then calls the optional OnChooseListener. The cancel row only dismisses. The listener
 * is read when a row is tapped, so it can be set before or after the popup is built.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom action sheet: one row per item and a cancel row; a tap on an item closes it and reports
 * the item's position and text.
 */
public class CustomGeneralBottomPopup extends BottomPopupView {

    public interface OnChooseListener {
        void onChoose(int position, String text);
    }

    /**
     * Both the adapter and the click handler use this array, so the tapped position indexes the
     * same array that produced the row. For example, items {"A","B"} and a tap on the second row
     * give onChoose(1, "B").
     */
    private final String[] items;
    private OnChooseListener listener;

    public CustomGeneralBottomPopup(Context context, String[] items) {
        super(context);
        this.items = items;
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_general_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ListView list = findViewById(R.id.general_bottom_list);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The popup is told to close before the listener runs, so the callback always follows
            // the dismiss call.
            dismiss();
            if (listener != null) listener.onChoose(position, items[position]);
        });
        findViewById(R.id.general_bottom_cancel).setOnClickListener(v -> dismiss());
    }
}
