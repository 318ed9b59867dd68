// Stand-in for XPopup's OnSrcViewUpdateListener (library XPopup, com.lxj.xpopup), not served here: the image viewer
// reports the page it moved to, so the caller can hand it the matching source ImageView.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
