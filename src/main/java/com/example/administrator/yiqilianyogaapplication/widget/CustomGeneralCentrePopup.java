/*
 * Centred message popup with confirm and cancel buttons, set up through a constructor and setters
 * before it is shown. onCreate reads those fields once when building the view. Each button
 * dismisses and then calls up to two listeners, if set: first the interface listener, then the
 * View.OnClickListener. Text and color overrides apply only when set; otherwise the layout's own
 * texts and color stay.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * General centred confirm popup: a message with cancel and confirm. Either button closes it and
 * then calls its listener; the button texts can be replaced (e.g. "同步"/"不同步").
 */
public class CustomGeneralCentrePopup extends CenterPopupView {

    public interface onConfirmListener {
        void confirmClick();
    }

    public interface onCancelListener {
        void cancelClick();
    }

    private final String content;
    private String confirmText;
    private String cancelText;
    private int confirmTextColor;
    private onConfirmListener confirmListener;
    private onCancelListener cancelListener;
    private View.OnClickListener confirmClickListener;
    private View.OnClickListener cancelClickListener;

    /**
     * This constructor is the only way to set the onConfirmListener; setConfirmListener takes a
     * View.OnClickListener instead. If both are set, both run on confirm.
     */
    public CustomGeneralCentrePopup(Context context, String content, onConfirmListener listener) {
        super(context);
        this.content = content;
        this.confirmListener = listener;
    }

    /**
     * This constructor leaves every listener null, so both buttons only dismiss until
     * setConfirmListener or setCancelListener is called.
     */
    public CustomGeneralCentrePopup(Context context, String content, String confirmText, String cancelText) {
        super(context);
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmClickListener = listener;
    }

    public void setCancelListener(onCancelListener listener) {
        cancelListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelClickListener = listener;
    }

    /**
     * Takes a resolved color int, not a resource id. 0 counts as unset, so a fully transparent
     * 0x00000000 is never applied.
     */
    public void setConfirmTextColor(int color) {
        confirmTextColor = color;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_general_centre;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.general_centre_content)).setText(content);
        TextView confirm = findViewById(R.id.general_centre_confirm);
        TextView cancel = findViewById(R.id.general_centre_cancel);
        // Null keeps the layout's text. An empty string is applied and blanks the button.
        if (confirmText != null) confirm.setText(confirmText);
        if (cancelText != null) cancel.setText(cancelText);
        if (confirmTextColor != 0) confirm.setTextColor(confirmTextColor);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) confirmListener.confirmClick();
            // The View.OnClickListener gets the tapped confirm view v, just as a normal click
            // handler would.
            if (confirmClickListener != null) confirmClickListener.onClick(v);
        });
        cancel.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) cancelListener.cancelClick();
            if (cancelClickListener != null) cancelClickListener.onClick(v);
        });
    }
}
