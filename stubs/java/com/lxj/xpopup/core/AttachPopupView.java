// Stand-in for XPopup's AttachPopupView (library XPopup, com.lxj.xpopup), not served here: a popup next to the
// builder's atView: below it (above it when there is no room, unless popupPosition is Bottom), from its left edge
// or, when that would leave the screen, ending at its right edge, moved by offsetX/offsetY.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return popupInfo.atView == null ? Gravity.CENTER : Gravity.TOP | Gravity.START;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo.atView;
        if (anchor == null || content == null) return;
        int[] at = new int[2], self = new int[2];
        anchor.getLocationOnScreen(at);
        getLocationOnScreen(self);
        int ax = at[0] - self[0], ay = at[1] - self[1];
        int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
        int x = ax + popupInfo.offsetX;
        if (x + w > getWidth()) x = ax + anchor.getWidth() - w - popupInfo.offsetX;
        int y = ay + anchor.getHeight() + popupInfo.offsetY;
        if (y + h > getHeight() && popupInfo.popupPosition != PopupPosition.Bottom) y = ay - h - popupInfo.offsetY;
        placeContent(Math.max(0, x), Math.max(0, y), w, h);
    }

    void placeContent(int x, int y, int w, int h) {
        content.layout(x, y, x + w, y + h);
    }
}
