/*
 * Builds a multi-choice list from the venue beans in list order, so row i and venue i always refer
 * to the same bean. The beans' check flags set the initial row checks, and they are overwritten
 * only when confirm is tapped. The beans are changed in place, so a caller that still holds the
 * list passed in sees the new flags even before its listener runs.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.UniversalCardApplyVenueBean;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the venues a card is opened for when it is completed: each venue with a check box,
 * starting from the venues' check flags. Confirm writes the flags back and hands back a new list
 * of all venues.
 */
public class CustomUpOpenPopup extends CenterPopupView {

    public interface onConfirmListener {
        void confirmClick(List<UniversalCardApplyVenueBean.TdataBean> venues);
    }

    private final onConfirmListener listener;
    private final List<UniversalCardApplyVenueBean.TdataBean> venues;

    public CustomUpOpenPopup(Context context, onConfirmListener listener, List<UniversalCardApplyVenueBean.TdataBean> venues) {
        super(context);
        this.listener = listener;
        // A null list becomes an empty one, so both loops run zero times and confirm reports an
        // empty list.
        this.venues = venues == null ? new ArrayList<>() : venues;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_up_open;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        List<String> names = new ArrayList<>();
        for (UniversalCardApplyVenueBean.TdataBean venue : venues) names.add(venue.getVenuename());
        ListView list = findViewById(R.id.up_open_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, names));
        // This must run after setAdapter, because setItemChecked indexes the adapter's rows and
        // they do not exist before it.
        for (int i = 0; i < venues.size(); i++) list.setItemChecked(i, venues.get(i).isCheck());
        findViewById(R.id.up_open_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.up_open_confirm).setOnClickListener(v -> {
            for (int i = 0; i < venues.size(); i++) venues.get(i).setCheck(list.isItemChecked(i));
            dismiss();
            // The listener gets a new ArrayList that holds the same beans, so adding or removing
            // entries in it leaves this popup's list untouched. dismiss comes first, so the
            // callback runs while the popup is closing.
            if (listener != null) listener.confirmClick(new ArrayList<>(venues));
        });
    }
}
