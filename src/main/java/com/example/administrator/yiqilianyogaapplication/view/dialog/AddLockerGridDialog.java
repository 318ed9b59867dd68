/*
 * Shows a centered dialog for adding locker grids either one at a time or as a numbered range,
 * chosen by a radio group. The constructor inflates the layout, binds the views and makes the
 * builder itself the click, editor-action, show and radio-change listener. Switching the radio
 * shows one input section and hides the other. Tapping save checks only the visible section and
 * hands its text to the listener, either as a single value or as a start/end pair. The keyboard is
 * requested half a second after the dialog shows.
 */
package com.example.administrator.yiqilianyogaapplication.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.view.RegexEditText;

/**
 * 增加格口
 */
public class AddLockerGridDialog {

    /**
     * Receives the entered text together with the builder's dialog, which the builder dismisses
     * after either callback returns.
     */
    public interface OnListener {

        void onSeparate(BaseDialog dialog, String inputText);

        void onBatch(BaseDialog dialog, String start, String end);
    }

    public static final class Builder
            extends BaseDialog.Builder<AddLockerGridDialog.Builder>
            implements TextView.OnEditorActionListener, BaseDialog.OnShowListener, RadioGroup.OnCheckedChangeListener {

        RegexEditText mInputStart;
        RegexEditText mInputEnd;
        LinearLayoutCompat mSeparateBodyLayout;
        LinearLayoutCompat mBatchBodyLayout;
        RadioGroup mRadioGroup;
        ShapeTextView mSave;
        ShapeTextView mCancel;
        AppCompatEditText mInputView;
        private AddLockerGridDialog.OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.add_locker_grid_dialog_layout);
            // The width is 80% of the screen width, truncated to an int; for example, 1080 px
            // gives 864 px.
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.8));
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            mInputStart = (RegexEditText) findViewById(R.id.tv_input_start);
            mInputEnd = (RegexEditText) findViewById(R.id.tv_input_end);
            mSeparateBodyLayout = (LinearLayoutCompat) findViewById(R.id.separate_body_layout);
            mBatchBodyLayout = (LinearLayoutCompat) findViewById(R.id.batch_body_layout);
            mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
            mSave = (ShapeTextView) findViewById(R.id.btn_save);
            mCancel = (ShapeTextView) findViewById(R.id.btn_cancel);
            mInputView = (AppCompatEditText) findViewById(R.id.tv_input_message);
            // Only the single-entry field can trigger save from the keyboard; the range fields
            // have no editor-action listener.
            mInputView.setOnEditorActionListener(this);
            setOnClickListener(mSave, mCancel);
            addOnShowListener(this);
            mRadioGroup.setOnCheckedChangeListener(this);
        }

        public AddLockerGridDialog.Builder setListener(AddLockerGridDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            int viewId = view.getId();
            if (viewId == R.id.btn_save) {
                // Without a listener, save does nothing, not even close the dialog.
                if (mListener == null) {
                    return;
                }
                // The checked radio decides which fields are read; text left in the hidden section
                // is ignored.
                if (mRadioGroup.getCheckedRadioButtonId() == R.id.add_separate_btn) {
                    Editable inputText = mInputView.getText();
                    // An empty field shows a toast and returns before dismiss, so the dialog stays
                    // open for correction.
                    if (StringUtils.isEmpty(inputText)) {
                        ToastUtil.showLong("请输入储物格序号");
                        return;
                    }
                    mListener.onSeparate(getDialog(), inputText != null ? inputText.toString() : "");
                } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.add_batch_btn) {
                    Editable start = mInputStart.getText();
                    // Start is checked before end, so when both are empty only the start prompt
                    // appears.
                    if (StringUtils.isEmpty(start)) {
                        ToastUtil.showLong("请输入开始序号");
                        return;
                    }
                    Editable end = mInputEnd.getText();
                    if (StringUtils.isEmpty(end)) {
                        ToastUtil.showLong("请输入结束序号");
                        return;
                    }
                    // Both bounds are passed as raw strings; nothing here parses them as numbers
                    // or compares start with end.
                    mListener.onBatch(getDialog(), start != null ? start.toString() : "", end != null ? end.toString() : "");
                }

                // This line is also reached when neither radio button is checked, and then the
                // dialog closes without calling the listener.
                dismiss();
            } else if (viewId == R.id.btn_cancel) {
                dismiss();
            }
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done on the keyboard runs the same save path, including validation and dismissal.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(mSave);
                return true;
            }
            return false;
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // The keyboard is requested for the single-entry field 500 ms after show, even when
            // the range section is the visible one.
            postDelayed(() -> showKeyboard(mInputView), 500);
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any other checked id leaves both sections' visibility unchanged.
            if (checkedId == R.id.add_separate_btn) {
                mSeparateBodyLayout.setVisibility(View.VISIBLE);
                mBatchBodyLayout.setVisibility(View.GONE);
            } else if (checkedId == R.id.add_batch_btn) {
                mSeparateBodyLayout.setVisibility(View.GONE);
                mBatchBodyLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
