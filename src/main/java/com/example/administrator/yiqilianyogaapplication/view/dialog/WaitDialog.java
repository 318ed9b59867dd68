/*
 * Builds a centered, scale-animated loading dialog with a message line and no buttons or click
 * handling.
 */
package com.example.administrator.yiqilianyogaapplication.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.hjq.base.BaseDialog;

/**
 * 等待对话框: a spinner with a message, shown while something loads; the caller closes it.
 */
public class WaitDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mMessageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_wait);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);
            // Found once here so setMessage can change the text before or after the dialog is
            // shown.
            mMessageView = findViewById(R.id.wait_dialog_message);
        }

        /**
         * Returns the builder so the call chains with the base builder's setters.
         */
        public Builder setMessage(CharSequence message) {
            mMessageView.setText(message);
            return this;
        }
    }
}
