/*
 * Shows a centered read-only dialog for returning a rented locker grid. It displays the group and
 * grid names plus state and renter rows that the caller fills in. Confirming closes the dialog and
 * notifies the listener, and the other button only closes it. No input is read, so the listener
 * receives only the dialog.
 */
package com.example.administrator.yiqilianyogaapplication.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.layout.SettingBar;

/**
 * 归还储物格
 */
public class ReturnGridDialog {

    public interface OnListener {

        /**
         * Called after the dialog has been dismissed.
         */
        void onConfirm(BaseDialog dialog);
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        ShapeTextView mSave;
        ShapeTextView mCancel;
        SettingBar mStbState;//状态
        SettingBar mStbLeaseholder;//租借人
        private AppCompatTextView mGroupName;
        private AppCompatTextView mGridName;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.return_locker_grid_dialog_layout);
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.8));
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            mSave = (ShapeTextView) findViewById(R.id.btn_save);
            // The close-only button is bound from the btn_delete id, which is the id onClick
            // checks for.
            mCancel = (ShapeTextView) findViewById(R.id.btn_delete);
            mStbState = (SettingBar) findViewById(R.id.stb_state);
            mStbLeaseholder = (SettingBar) findViewById(R.id.stb_leaseholder);
            mGroupName = (AppCompatTextView) findViewById(R.id.group_name);
            mGridName = (AppCompatTextView) findViewById(R.id.grid_name);
            setOnClickListener(mSave, mCancel);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setStateLeaseholder(String state, String rentName) {
            // Both values are shown as given, in the right-hand text of each row.
            mStbState.setRightText(state);
            mStbLeaseholder.setRightText(rentName);
            return this;
        }

        public Builder setGroupGridName(String groupName, String gridName) {
            // Uses the same fixed suffixes as the rent dialog's header, appended to each name.
            mGroupName.setText(groupName + "更衣柜");
            mGridName.setText(gridName + "储物格");
            return this;
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            int viewId = view.getId();
            if (viewId == R.id.btn_save) {
                // Dismissal comes before the listener check, so confirm always closes the dialog,
                // even without a listener.
                dismiss();
                if (mListener == null) {
                    return;
                }

                mListener.onConfirm(getDialog());
            } else if (viewId == R.id.btn_delete) {
                dismiss();
            }
        }

    }

}
