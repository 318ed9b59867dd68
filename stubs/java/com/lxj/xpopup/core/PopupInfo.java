// Stand-in for XPopup's PopupInfo (library XPopup, com.lxj.xpopup), not served here: the settings XPopup.Builder
// gives a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public View atView;
    public int offsetX, offsetY;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean autoOpenSoftInput;
    public boolean isRequestFocus = true;
    public XPopupCallback xPopupCallback;
}
