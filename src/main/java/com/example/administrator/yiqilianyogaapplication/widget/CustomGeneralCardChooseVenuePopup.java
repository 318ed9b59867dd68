/*
 * Lets the user tick venues in a multiple-choice ListView built from the venue beans, starting
 * from each bean's check flag. The bean list is the shared state. onCreate reads names and flags
 * from it, and confirm writes the ticked states back into the same bean objects, dismisses, and
 * then passes a new list holding those beans to the optional listener. Cancel dismisses without
 * touching any flag.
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
 * Picks the venues a general card applies to: each venue with a check box, starting from the
 * venues' check flags. Confirm writes the flags back and hands back the whole list.
 */
public class CustomGeneralCardChooseVenuePopup extends CenterPopupView {

    public interface onChooseVenueListener {
        void onChooseVenue(List<UniversalCardApplyVenueBean.TdataBean> venues);
    }

    private final List<UniversalCardApplyVenueBean.TdataBean> venues;
    private onChooseVenueListener listener;

    public CustomGeneralCardChooseVenuePopup(Context context, List<UniversalCardApplyVenueBean.TdataBean> venues) {
        super(context);
        // A null list becomes an empty one. The popup then shows no rows, both loops run zero
        // times, and confirm reports an empty list.
        this.venues = venues == null ? new ArrayList<>() : venues;
    }

    public void setOnChooseVenueListener(onChooseVenueListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_general_card_choose_venue;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        List<String> names = new ArrayList<>();
        for (UniversalCardApplyVenueBean.TdataBean venue : venues) names.add(venue.getVenuename());
        ListView list = findViewById(R.id.card_choose_venue_list);
        // Multiple choice must be on before setItemChecked runs, because ListView ignores
        // setItemChecked while the choice mode is none.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, names));
        // Row i maps to venues.get(i) because names was filled in list order. For example, flags
        // {true,false} open with only the first row ticked.
        for (int i = 0; i < venues.size(); i++) list.setItemChecked(i, venues.get(i).isCheck());
        findViewById(R.id.card_choose_venue_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.card_choose_venue_confirm).setOnClickListener(v -> {
            // The flags are written into the caller's bean objects, so they change even though the
            // listener gets a new ArrayList. The copy separates only the list itself, not the
            // beans.
            for (int i = 0; i < venues.size(); i++) venues.get(i).setCheck(list.isItemChecked(i));
            dismiss();
            if (listener != null) listener.onChooseVenue(new ArrayList<>(venues));
        });
    }
}
