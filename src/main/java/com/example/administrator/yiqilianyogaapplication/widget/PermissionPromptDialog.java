/*
 * PermissionX shows this dialog. It reads getPositiveButton and getNegativeButton to attach its
 * own request and give-up actions, and it requests the list returned by getPermissionsToRequest.
 * Those lookups use findViewById, so they find the buttons only after onCreate has set the layout.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.permissionx.guolindev.dialog.RationaleDialog;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * PermissionX rationale dialog: the reason message and the permissions it asks for, with a button
 * that goes on to request them (or to the settings page) and one that gives up.
 */
public class PermissionPromptDialog extends RationaleDialog {

    private final String message;
    private final List<String> permissions;

    public PermissionPromptDialog(Context context, String message, List<String> permissions) {
        super(context);
        this.message = message;
        this.permissions = permissions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this line has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_prompt);
        ((TextView) findViewById(R.id.permission_prompt_message)).setText(message);
        // A LinkedHashSet drops duplicate labels and keeps them in first-seen order, so two
        // storage permissions show a single 存储 line.
        Set<String> names = new LinkedHashSet<>();
        for (String permission : permissions) {
            // Any permission containing "CAMERA" shows as 相机, and any containing "STORAGE" shows
            // as 存储, which covers both read and write external storage. Otherwise the text after
            // the last dot is shown, so android.permission.RECORD_AUDIO becomes RECORD_AUDIO.
            // CAMERA is checked first.
            names.add(permission.contains("CAMERA") ? "相机" : permission.contains("STORAGE") ? "存储"
                    : permission.substring(permission.lastIndexOf('.') + 1));
        }
        ((TextView) findViewById(R.id.permission_prompt_permissions)).setText(TextUtils.join("\n", names));
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets only the layout's own background show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is 80% of the screen width, for example 864 on a 1080-pixel screen, and
            // its height wraps the content.
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View getPositiveButton() {
        return findViewById(R.id.permission_prompt_confirm);
    }

    @Override
    public View getNegativeButton() {
        return findViewById(R.id.permission_prompt_cancel);
    }

    @Override
    public List<String> getPermissionsToRequest() {
        // This returns the same list given to the constructor, which is also the one the labels
        // were built from.
        return permissions;
    }
}
