/*
 * Shows a centered dialog with one text field for naming a new locker group, and passes the
 * entered name to a listener on save. The builder is its own click, keyboard-action and show
 * listener. Save and the keyboard's Done action share one path, and the keyboard is requested 500
 * ms after the dialog shows.
 */
package com.example.administrator.yiqilianyogaapplication.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeTextView;

/**
 * 增加更衣柜
 */
public class AddLockerGroupDialog {

    public interface OnListener {

        /**
         * Called with the non-empty name and the builder's dialog, after that dialog has already
         * been dismissed.
         */
        void onConfirm(BaseDialog dialog, String name);
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements TextView.OnEditorActionListener, BaseDialog.OnShowListener {

        ShapeTextView mSave;
        ShapeTextView mCancel;
        AppCompatEditText mInputView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.add_locker_group_dialog_layout);
            // The width is 80% of the screen width, truncated; a 720 px screen gives 576 px.
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.8));
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            mSave = (ShapeTextView) findViewById(R.id.btn_save);
            mInputView = (AppCompatEditText) findViewById(R.id.tv_input_message);
            mCancel = (ShapeTextView) findViewById(R.id.btn_cancel);
            mInputView.setOnEditorActionListener(this);
            setOnClickListener(mSave, mCancel);
            addOnShowListener(this);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            int viewId = view.getId();
            if (viewId == R.id.btn_save) {
                // Dismissal comes first, so every save tap closes the dialog whether or not a
                // listener is set; an empty name shows its toast after the dialog has closed and
                // skips the callback.
                dismiss();
                if (mListener == null) {
                    return;
                }
                Editable inputText = mInputView.getText();
                if (StringUtils.isEmpty(inputText)) {
                    ToastUtil.showLong("请输入更衣柜名称");
                    return;
                }
                mListener.onConfirm(getDialog(), inputText != null ? inputText.toString() : "");
            } else if (viewId == R.id.btn_cancel) {
                dismiss();
            }
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done is routed to the save handler, so it too closes the dialog before the name is
            // checked.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(mSave);
                return true;
            }
            return false;
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // Waits 500 ms after show before requesting the keyboard for the name field.
            postDelayed(() -> showKeyboard(mInputView), 500);
        }
    }
}
