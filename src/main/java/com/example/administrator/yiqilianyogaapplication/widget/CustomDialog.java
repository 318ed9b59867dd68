package com.example.administrator.yiqilianyogaapplication.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;

/**
 * Loading dialog: a spinner with a message ("加载中..." unless one is given), shown and closed by
 * the screen around a long request.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        this(context, context.getString(R.string.popup_loading));
    }

    public CustomDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        ((TextView) findViewById(R.id.custom_dialog_message)).setText(message);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
