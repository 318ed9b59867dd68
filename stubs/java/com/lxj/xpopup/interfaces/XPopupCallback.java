// Stand-in for XPopup's XPopupCallback (library XPopup, com.lxj.xpopup), not served here: a popup reports showing,
// dismissing and the back key through it.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    /** true: the back key is handled here and the popup stays. */
    default boolean onBackPressed(BasePopupView popupView) {
        return false;
    }
}
