// Stand-in for ZLoading (zyao89), not served here: the loading animation kinds (all drawn as a spinning circle).
package com.zyao89.view.zloading;

public enum Z_TYPE {
    SINGLE_CIRCLE
}
