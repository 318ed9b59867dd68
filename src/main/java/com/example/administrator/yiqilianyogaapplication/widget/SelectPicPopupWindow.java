package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Picture-source popup window; the one screen that declares it (CGCardActivity) never opens it.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Context context) {
        super(context);
    }
}
