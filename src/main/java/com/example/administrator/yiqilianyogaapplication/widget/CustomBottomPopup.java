/*
 * Builds a seven-row multiple-choice list of weekday labels, ticks rows from the caller's flags,
 * and on confirm reads each row into a new list before closing and calling the listener. Cancel
 * closes without calling it. The caller's list is only read.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks weekdays, Monday to Sunday. The given list holds one flag per weekday (empty or "0" =
 * not chosen); confirm closes it and hands back a new list of seven flags, "1" or "0".
 */
public class CustomBottomPopup extends BottomPopupView {

    public interface weekConfirmListener {
        void weekConfirm(List<String> list);
    }

    /**
     * Row order fixes flag order: index 0 is Monday and index 6 is Sunday, both when reading flags
     * and when building the result.
     */
    private static final String[] WEEKS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private final List<String> checked;
    private weekConfirmListener listener;

    public CustomBottomPopup(Context context, List<String> checked) {
        super(context);
        this.checked = checked;
    }

    public void setWeekConfirmListener(weekConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ListView list = findViewById(R.id.bottom_week_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, WEEKS));
        // Runs up to the shorter of seven and the given list's size, and not at all for null.
        // Extra entries are ignored and missing ones leave their rows unticked. Any value other
        // than "0" or empty ticks its row, so ["1", "0", "2"] ticks Monday and Wednesday.
        for (int i = 0; i < WEEKS.length && checked != null && i < checked.size(); i++) {
            list.setItemChecked(i, !StringUtil.isEmpty(checked.get(i)) && !"0".equals(checked.get(i)));
        }
        findViewById(R.id.bottom_week_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.bottom_week_confirm).setOnClickListener(v -> {
            List<String> result = new ArrayList<>();
            // Always seven entries, whatever the length of the input.
            for (int i = 0; i < WEEKS.length; i++) result.add(list.isItemChecked(i) ? "1" : "0");
            dismiss();
            if (listener != null) listener.weekConfirm(result);
        });
    }
}
