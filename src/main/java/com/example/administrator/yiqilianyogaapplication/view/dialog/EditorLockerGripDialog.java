/*
 * Shows a dialog for renting a locker grid to a member and passes the chosen member's id to a
 * listener. A member can arrive in two ways. Tapping the member row opens a chooser activity whose
 * result fills the row. A sticky EventBus event with code 1052 can also carry the name and id.
 * Both paths write mUserId and the row's right text, which save then reads. The builder registers
 * for events when shown and unregisters on save, on delete and on cancel.
 */
package com.example.administrator.yiqilianyogaapplication.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.locker.ChooseMemberActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.locker.LockerContentActivity;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.layout.SettingBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 租用储物格
 */
public class EditorLockerGripDialog {

    public interface OnListener {

        /**
         * Despite the parameter name, this receives the selected member's user id.
         */
        void onConfirm(BaseDialog dialog, String name);

        void onDelete(BaseDialog dialog);
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseDialog.OnShowListener , BaseDialog.OnCancelListener {

        ShapeTextView mSave;
        ShapeTextView mDelete;
        SettingBar mInputView;
        private AppCompatTextView mGroupName;
        private AppCompatTextView mGridName;

        private OnListener mListener;
        /**
         * Set only by a chooser result or a 1052 event; it stays null until one arrives, and save
         * then refuses to confirm.
         */
        private String mUserId;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.rent_locker_grid_dialog_layout);
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.8));
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            mSave = (ShapeTextView) findViewById(R.id.btn_save);
            mDelete = (ShapeTextView) findViewById(R.id.btn_delete);
            mInputView = (SettingBar) findViewById(R.id.stb_message);
            mGroupName = (AppCompatTextView) findViewById(R.id.group_name);
            mGridName = (AppCompatTextView) findViewById(R.id.grid_name);
            // The member row is registered for clicks so that tapping it opens the chooser.
            setOnClickListener(mSave, mDelete, mInputView);
            addOnShowListener(this);
            addOnCancelListener(this);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setGroupGridName(String groupName, String gridName) {
            // Appends a fixed label suffix to each name; for example, group "A" is shown as "A"
            // followed by that suffix.
            mGroupName.setText(groupName + "更衣柜");
            mGridName.setText(gridName + "储物格");
            return this;
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            int viewId = view.getId();
            if (viewId == R.id.btn_save) {
                // Registration happens in onShow, so every exit path, this one included,
                // unregisters before dismissing.
                EventBusUtils.unregister(this);
                dismiss();
                if (mListener == null) {
                    return;
                }
                // With no member chosen, the toast shows after the dialog has closed and the
                // listener is not called.
                if (StringUtils.isEmpty(mUserId)) {
                    ToastUtil.showLong("请选择会员");
                    return;
                }
                mListener.onConfirm(getDialog(), mUserId);
            } else if (viewId == R.id.btn_delete) {
                EventBusUtils.unregister(this);
                dismiss();
            } else if (viewId == R.id.stb_message) {
                // Without a listener, the chooser is never opened.
                if (mListener == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), ChooseMemberActivity.class);
                ((LockerContentActivity) getActivity()).startActivityForResult(intent, new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, @Nullable Intent data) {
                        // 选择会员成功后回填会员名并记录会员 id
                        if (Activity.RESULT_OK == resultCode) {
                            // A result without data keeps the previous member.
                            if (data == null) {
                                return;
                            }
                            String memberName = data.getStringExtra("memberName");
                            mInputView.setRightText(memberName);
                            mUserId = data.getStringExtra("user_id");
                        }
                    }
                });
            }
        }

        @Override
        public void onShow(BaseDialog dialog) {
            postDelayed(() -> showKeyboard(mInputView), 500);
            // Registering on each show delivers any pending sticky event at once, so a member
            // picked before the dialog opened is applied.
            EventBusUtils.register(this);
        }

        @Override
        public void onCancel(BaseDialog dialog) {
            // Cancellation does not go through onClick, so it needs its own unregister to match
            // the registration made on show.
            EventBusUtils.unregister(this);
        }


        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void onEvent(EventMessage event) {
            // Events with other codes are ignored and left sticky.
            if (event.getCode() == 1052) {
                // The data must be a String array with the member name at index 0 and the user id
                // at index 1.
                String[] data = (String[]) event.getData();
                String memberName = data[0];
                mInputView.setRightText(memberName);
                mUserId = data[1];
                XLog.e("mUserId>" + mUserId);
                // Removing the sticky event stops it from being delivered again the next time a
                // dialog registers.
                EventBusUtils.removeStickyEvent(event);
            }
        }
    }
}
