package com.example.administrator.yiqilianyogaapplication.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.hjq.base.BaseDialog;

/**
 * 编辑更衣柜
 */
public class EditorLockerGroupDialog {

    public interface OnListener {

        void onConfirm(BaseDialog dialog, String name);

        void onDelete(BaseDialog dialog);
    }

    /**
     * Builder for editing one locker group's name. Save passes the new name, and the second button
     * asks for deletion.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements TextView.OnEditorActionListener, BaseDialog.OnShowListener {

        TextView mSave;
        TextView mCancel;
        EditText mInputView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_editor_locker_group);
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.8));
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            mSave = findViewById(R.id.btn_save);
            mCancel = findViewById(R.id.btn_cancel);
            mInputView = findViewById(R.id.tv_input_message);
            mInputView.setOnEditorActionListener(this);
            setOnClickListener(mSave, mCancel);
            addOnShowListener(this);
        }

        /**
         * content must not be null because its length is read. The cursor is placed after the last
         * character.
         */
        public Builder setContent(String content) {
            mInputView.setText(content);
            mInputView.setSelection(content.length());
            return this;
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
                if (null == mListener) {
                    return;
                }
                mListener.onDelete(getDialog());
            }
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done on the keyboard is handled as a save tap.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(mSave);
                return true;
            }
            return false;
        }

        @Override
        public void onShow(BaseDialog dialog) {
            postDelayed(() -> showKeyboard(mInputView), 500);
        }
    }
}
