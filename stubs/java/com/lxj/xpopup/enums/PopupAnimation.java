// Stand-in for XPopup's PopupAnimation (library XPopup, com.lxj.xpopup), not served here: the one animation the app names.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromRightTop
}
