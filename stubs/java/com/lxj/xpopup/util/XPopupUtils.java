// Stand-in for XPopup's XPopupUtils (library XPopup, com.lxj.xpopup), not served here: screen size helper.
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
