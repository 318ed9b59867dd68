package com.example.administrator.yiqilianyogaapplication.view.popup;

import android.content.Context;
import android.view.View;

import com.example.administrator.yiqilianyogaapplication.R;
import com.hjq.base.BasePopupWindow;

/**
 * "粘贴" bubble shown over a phone field; a tap hands the popup window to the listener, which
 * pastes the clipboard and closes it.
 */
public class PasteBubblePopupX {

    public interface OnListener {

        void onPaste(BasePopupWindow popupWindow);
    }

    public static final class Builder extends BasePopupWindow.Builder<Builder> {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.popup_paste_bubble);
            setOnClickListener(R.id.paste_bubble_paste);
        }

        public Builder setOnListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) mListener.onPaste(getPopupWindow());
        }
    }
}
