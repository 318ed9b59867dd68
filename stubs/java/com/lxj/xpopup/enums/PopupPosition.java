// Stand-in for XPopup's PopupPosition (library XPopup, com.lxj.xpopup), not served here: where an attached popup goes.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Bottom
}
