/*
 * Attach-style popup that lists a string array through an ArrayAdapter. A row tap dismisses the
 * popup and then calls the optional OnChooseListener. The same items array is indexed by the
 * tapped position, so the reported text is the text of the tapped row.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.AttachPopupView;

/**
 * Menu next to the toolbar's menu button: one row per item; a tap closes it and reports the
 * row's position and text.
 */
public class CustomMemberRightPupop extends AttachPopupView {

    public interface OnChooseListener {
        void onChoose(int position, String text);
    }

    private final String[] items;
    private OnChooseListener listener;

    public CustomMemberRightPupop(Context context, String[] items) {
        super(context);
        this.items = items;
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_member_right;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ListView list = findViewById(R.id.member_right_list);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            // position comes from the adapter over this same array, so items[position] is in
            // range. For example, items {"A","B"} and a tap on row 0 give onChoose(0, "A").
            if (listener != null) listener.onChoose(position, items[position]);
        });
    }
}
