// Stand-in for JCore (jiguang), a push service core that is not rebuilt here: the auto-wake-up setting is accepted
// and has no effect.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void enableAutoWakeup(Context context, boolean enable) {
    }
}
