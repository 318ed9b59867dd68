/*
 * Wraps EditorLockerGridDialog.Builder. The constructor retitles it and swaps the input hint, and
 * every other setter and show simply delegate to it.
 */
package com.example.administrator.yiqilianyogaapplication.view.dialog;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.hjq.base.BaseDialog;

/**
 * 编辑更衣柜: the grid editor (EditorLockerGridDialog) with the group's title and hint. Save passes
 * the new name, and the second button asks for deletion.
 */
public class EditorLockerGroupDialog {

    /**
     * Adds no methods, so an implementation handles exactly the grid dialog's callbacks.
     */
    public interface OnListener extends EditorLockerGridDialog.OnListener {
    }

    public static final class Builder {

        private final EditorLockerGridDialog.Builder mGridBuilder;

        public Builder(Context context) {
            // The title and hint are applied here, so they are already set before any content or
            // listener is given.
            mGridBuilder = new EditorLockerGridDialog.Builder(context)
                    .setText(R.id.tv_title, context.getString(R.string.editor_locker_group_title));
            ((TextView) mGridBuilder.findViewById(R.id.tv_input_message)).setHint(R.string.editor_locker_group_hint);
        }

        public Builder setContent(String content) {
            mGridBuilder.setContent(content);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mGridBuilder.setListener(listener);
            return this;
        }

        public BaseDialog show() {
            return mGridBuilder.show();
        }
    }
}
