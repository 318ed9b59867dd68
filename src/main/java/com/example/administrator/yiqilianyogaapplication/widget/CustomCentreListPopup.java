/*
 * Three constructors chain into one. The shortest shows the title and hides the cancel row, and
 * the middle one lets the caller hide the title. onCreate applies the title and the two visibility
 * flags and lists the items as plain one-line rows. A row tap closes the popup and then reports
 * the position with items[position]; the cancel row only closes.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Centred list to pick one item from, with an optional title and an optional cancel row; a tap
 * closes it and reports the item's position and text.
 */
public class CustomCentreListPopup extends CenterPopupView {

    public interface onCentreListListener {
        void onCentreList(int position, String text);
    }

    private final String title;
    private final boolean showTitle;
    private final boolean showCancel;
    private final String[] items;
    private onCentreListListener listener;

    public CustomCentreListPopup(Context context, String title, String[] items) {
        // Title shown, cancel row hidden.
        this(context, title, true, false, items);
    }

    public CustomCentreListPopup(Context context, String title, boolean showTitle, String[] items) {
        // Cancel row hidden.
        this(context, title, showTitle, false, items);
    }

    public CustomCentreListPopup(Context context, String title, boolean showTitle, boolean showCancel, String[] items) {
        super(context);
        this.title = title;
        this.showTitle = showTitle;
        this.showCancel = showCancel;
        this.items = items;
    }

    public void setOnCentreListListener(onCentreListListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_centre_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleView = findViewById(R.id.centre_list_title);
        titleView.setText(title);
        // GONE also removes the title's space; the text is set even when it is hidden.
        titleView.setVisibility(showTitle ? VISIBLE : GONE);
        findViewById(R.id.centre_list_cancel).setVisibility(showCancel ? VISIBLE : GONE);
        findViewById(R.id.centre_list_cancel).setOnClickListener(v -> dismiss());
        ListView list = findViewById(R.id.centre_list_list);
        // Rows keep array order, so the tapped position indexes items directly.
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The popup closes before the listener runs.
            dismiss();
            if (listener != null) listener.onCentreList(position, items[position]);
        });
    }
}
