/*
 * Builds a centered dialog with a title, a message and two buttons; the title and message are set
 * through chained setters.
 */
package com.example.administrator.yiqilianyogaapplication.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.hjq.base.BaseDialog;

/**
 * 消息对话框: a title and a message with cancel and confirm. Either button closes it; confirm
 * then calls the listener.
 */
public class MessageDialog {

    public interface OnListener {

        void onConfirm(BaseDialog dialog);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mMessageView;
        /**
         * Optional; when it is null, confirm only closes the dialog.
         */
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message);
            // The cast truncates, so 0.8 of a 1081 px-wide screen gives 864.
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.8));
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            mTitleView = findViewById(R.id.message_dialog_title);
            mMessageView = findViewById(R.id.message_dialog_message);
            // Registers both buttons with the base builder, which routes their clicks to onClick
            // below.
            setOnClickListener(R.id.message_dialog_cancel, R.id.message_dialog_confirm);
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessageView.setText(message);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            // Dismisses before calling back, so the listener receives a dialog that is already
            // closing; cancel does nothing further.
            dismiss();
            if (view.getId() == R.id.message_dialog_confirm && mListener != null) {
                mListener.onConfirm(getDialog());
            }
        }
    }
}
