// Stand-in for JCore (jiguang), a push service core that is not rebuilt here: the wake-up setting is accepted and
// has no effect.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    public static void setWakeEnable(Context context, boolean enable) {
    }
}
