/*
 * Builds a bottom sheet of card actions and picks the label of its stop row from the status
 * string. Each of the three action rows dismisses and then calls one method of the listener passed
 * to the constructor. The cancel row only dismisses. The listener is never null-checked, so it
 * must be non-null by the time any action row is tapped.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Actions on a general card: edit, stop selling (offered as lifting the stop when the card's
 * status is "2") and delete; a tap closes it and calls the matching callback.
 */
public class CustomGeneralCardBottomPopup extends BottomPopupView {

    public interface onCustomBottomPopupListener {
        void popupEditor();

        void popupStop();

        void popupDelete();
    }

    private final onCustomBottomPopupListener listener;
    /**
     * The status is compared with "2".equals, so a null status is allowed. Null, like any value
     * other than "2", gets the stop label.
     */
    private final String status;

    public CustomGeneralCardBottomPopup(Context context, onCustomBottomPopupListener listener, String status) {
        super(context);
        this.listener = listener;
        this.status = status;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_general_card_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView stop = findViewById(R.id.general_card_bottom_stop);
        stop.setText("2".equals(status) ? R.string.general_card_restore : R.string.general_card_stop);
        findViewById(R.id.general_card_bottom_editor).setOnClickListener(v -> {
            dismiss();
            listener.popupEditor();
        });
        stop.setOnClickListener(v -> {
            dismiss();
            // popupStop fires for both the stop and the restore label. The caller must tell the
            // two apart by the status it passed in.
            listener.popupStop();
        });
        findViewById(R.id.general_card_bottom_delete).setOnClickListener(v -> {
            dismiss();
            listener.popupDelete();
        });
        findViewById(R.id.general_card_bottom_cancel).setOnClickListener(v -> dismiss());
    }
}
