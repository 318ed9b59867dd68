// Stand-in for XPopup's PartShadowPopupView (library XPopup, com.lxj.xpopup), not served here: a drop-down across
// the screen's width, just below the builder's atView.
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class PartShadowPopupView extends AttachPopupView {
    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    void placeContent(int x, int y, int w, int h) {
        int[] at = new int[2], self = new int[2];
        popupInfo.atView.getLocationOnScreen(at);
        getLocationOnScreen(self);
        int top = at[1] - self[1] + popupInfo.atView.getHeight();
        content.layout(0, top, w, top + h);
    }
}
