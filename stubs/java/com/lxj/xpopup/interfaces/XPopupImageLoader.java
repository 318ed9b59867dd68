// Stand-in for XPopup's XPopupImageLoader (library XPopup, com.lxj.xpopup), not served here: the image viewer asks it
// to load each picture into its ImageView.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}
